package com.jalvidor.mykj.View;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.databinding.ViewLuSelectDeviceDialogBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks a device from the account's device list. Without a filter (live view) there is one row
 * per channel, "alias(CH01)", and the choice reports devid and the 0-based channel. With the
 * filter form (album) there is one row per device plus a first "all" row that reports a null
 * devid; the row of the current filter starts checked. Confirm reports the checked row.
 */
public class LuSelectDeviceDialog extends Dialog {

    public interface LuSelectDeviceDialogCallback {
        void willSelectDevice(String devid, int channel);
    }

    LuSelectDeviceDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public static class Builder {
        private final Context m_context;
        private final boolean filterMode;
        private final String filterDevid;
        private final LuSelectDeviceDialogCallback callback;

        public Builder(Context m_context, LuSelectDeviceDialogCallback callback) {
            this.m_context = m_context;
            this.filterMode = false;
            this.filterDevid = null;
            this.callback = callback;
        }

        public Builder(Context m_context, String filterDevid, LuSelectDeviceDialogCallback callback) {
            this.m_context = m_context;
            this.filterMode = true;
            this.filterDevid = filterDevid;
            this.callback = callback;
        }

        public LuSelectDeviceDialog create() {
            final LuSelectDeviceDialog dialog = new LuSelectDeviceDialog(m_context);
            ViewLuSelectDeviceDialogBinding binding = ViewLuSelectDeviceDialogBinding.inflate(LayoutInflater.from(m_context));
            final LuCheckListAdapter adapter = new LuCheckListAdapter(m_context);
            final List<String> devids = new ArrayList<>();
            final List<Integer> channels = new ArrayList<>();
            List<LuCameraModel> cams = LuDataCenter.getInstance().curDeviceArr();
            if (filterMode) {
                binding.titleTextview.setText(m_context.getString(R.string.lu_album_filter_all));
                adapter.add(m_context.getString(R.string.lu_album_filter_all), filterDevid == null);
                devids.add(null);
                channels.add(0);
            }
            if (cams != null) {
                for (LuCameraModel cam : cams) {
                    if (filterMode) {
                        adapter.add(String.format(Locale.ENGLISH, "%s(%s)", cam.camAlias, cam.devId), cam.devId.equals(filterDevid));
                        devids.add(cam.devId);
                        channels.add(0);
                    } else {
                        for (int ch = 0; ch < Math.max(1, cam.channelNum); ch++) {
                            adapter.add(String.format(Locale.ENGLISH, "%s(CH%02d)", cam.camAlias, ch + 1), false);
                            devids.add(cam.devId);
                            channels.add(ch);
                        }
                    }
                }
            }
            if (!filterMode) {
                binding.titleTextview.setText(m_context.getString(R.string.liveview_select_channel));
            }
            binding.listview.setAdapter(adapter);
            binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.checkOnly(position);
                }
            });
            binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            binding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = adapter.checked.indexOf(Boolean.TRUE);
                    if (index < 0) {
                        return;
                    }
                    dialog.dismiss();
                    if (callback != null) {
                        callback.willSelectDevice(devids.get(index), channels.get(index));
                    }
                }
            });
            dialog.setContentView(binding.getRoot());
            LuDialogWindow.center(dialog.getWindow());
            return dialog;
        }
    }
}
