package com.jalvidor.mykj.View;

import android.app.Dialog;
import android.content.DialogInterface;

import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.DataCenter.LuCameraModel;

/** Live video behind the region dialogs: opened when the dialog shows, closed when it goes. */
final class LuRegionVideo {
    private LuRegionVideo() {}

    static void start(Dialog dialog, final Monitor monitor, final LuCameraModel camModel, final int channel) {
        monitor.setDID(camModel.devId);
        monitor.setMchannel(channel);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                DevicesManage.getInstance().regAVListener(camModel.devId, channel, monitor);
                DevicesManage.getInstance().openVideoStream(camModel.devId, Integer.toString(channel), "6", null);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                DevicesManage.getInstance().unregAVListener(camModel.devId, channel, monitor);
                DevicesManage.getInstance().closeVideoStream(camModel.devId, Integer.toString(channel));
            }
        });
    }
}
