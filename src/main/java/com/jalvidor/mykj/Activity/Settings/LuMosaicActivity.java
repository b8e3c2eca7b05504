/*
 * Edits a camera's picture mosaic: an enable switch plus four masked regions drawn over live
 * video. setupSubviews binds the monitor view to channel 0 and opens the video stream, and
 * willReturnBack unregisters the listener and closes the stream again. On first resume it requests
 * GET /Pictures/1/Mosaic, and the "Mosaic" reply loads mosaicModel, then copies its enable flag
 * and four regions onto the switch and the cover view. The save action copies the edited regions
 * back into the model and sends a PUT, whose ResponseStatus reply reports the result.
 */
package com.jalvidor.mykj.Activity.Settings;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_PictureMosaicModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.databinding.ActivityLuMosaicSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LuMosaicActivity extends TCGLOBAL_BasicSettingActivity implements LuDataCenter.LuDataCenterInterface {


    private ActivityLuMosaicSettingBinding binding;


    hivideo_PictureMosaicModel mosaicModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_mosaic));
        ((LuActionBar)mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);

        // 适配刘海屏
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // The switch and regions stay undrawn until the "Mosaic" reply calls reloadData.
        mosaicModel = new hivideo_PictureMosaicModel(m_context);
        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_mosaic_setting;
    }


    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLuMosaicSettingBinding.inflate(getLayoutInflater());
        return binding;
    }


    @Override
    protected void onResume() {
        super.onResume();
        LuDataCenter.getInstance().setInterface(this);
        // Requested only on the first resume, so coming back to the screen keeps unsaved region
        // edits on the cover view.
        if(mIsFirstAppear == true) {
            mIsFirstAppear = false;
            mDialog.showLoad(m_context, this, 0, -1L, null, true);
            loadDeviceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void willReturnBack() {
        LuDataCenter.getInstance().setInterface(null);
        // The video teardown mirrors setupSubviews: the listener registered for channel 0 is
        // removed and stream "0" is closed before leaving.
        DevicesManage.getInstance().unregAVListener(mCamModel.devId, 0, binding.monitorView);
        DevicesManage.getInstance().closeVideoStream(mCamModel.devId, "0");
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();
        // The monitor view is given the device and channel before it is registered as the AV
        // listener for channel 0 and the stream is opened.
        binding.monitorView.setDID(mCamModel.devId);
        binding.monitorView.setMchannel(0);
        DevicesManage.getInstance().regAVListener(mCamModel.devId, 0, binding.monitorView);
        DevicesManage.getInstance().openVideoStream(mCamModel.devId, "0", "1", null);

        binding.switcherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switcherBtnAction(v);
            }
        });

        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearBtnAction(v);
            }
        });

        binding.allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allBtnAction(v);
            }
        });

    }

    /**
     * Pushes the model onto the screen: the switch image from enable(), and regions 0 to 3 into
     * the cover view slots with the same indices, which willEnterEditMode reads back when saving.
     */
    private void reloadData() {
        binding.switcherButton.setImageResource(mosaicModel.enable() ? R.mipmap.switcher_kai : R.mipmap.switcher_guan);
        for(int i = 0;i<4;i++) {
            RectF rectF = mosaicModel.regionForIndex(i);
            binding.coverView.setDrawRect(rectF, i);
        }
    }

    public void loadDeviceInfo() {
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /Pictures/1/Mosaic", "");
    }


    @Override
    public void didReceiveNotificationForName(String name, String did, JSONObject jsonObject) {
        if(!did.equals(mCamModel.devId)) {
            return;
        }
        LuLog.d(TAG, "name: " + name + " capacity: " + jsonObject);
        if(name.equals("Mosaic")) {
            try {
                // If the reply lacks "xml" or "capacity", the model is left unchanged but is still
                // drawn, and the dialog is still closed.
                mosaicModel.setConfigInfo(jsonObject.getString("xml"), jsonObject.getJSONObject("capacity"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reloadData();
            mDialog.close();
        } else if(name.equals("ResponseStatus")) {
            try {
                JSONObject temp = jsonObject.getJSONObject("capacity");
                String requestUrl = temp.getString("requestURL");
                String errorCode = temp.getString("statusCode");
                // Matches any picture index in the status URL, such as /Pictures/1/Mosaic. A
                // statusCode of "0" means saved.
                if(requestUrl.startsWith("/Pictures/") && requestUrl.endsWith("/Mosaic")) {
                    mDialog.close();
                    if(errorCode.equals("0")) {
                        showMessage(m_context, R.string.global_save_succeed);
                    } else {
                        showMessage(m_context, R.string.global_save_failed);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flips the flag in the model directly and updates only the switch image, so the regions drawn
     * on the cover view are not overwritten from the model.
     */
    public void switcherBtnAction(View v) {
        boolean on = !mosaicModel.enable();
        mosaicModel.setEnable(on);
        binding.switcherButton.setImageResource(on ? R.mipmap.switcher_kai : R.mipmap.switcher_guan);
    }

    /**
     * Clear and all act only on the cover view; the model sees the result only when saving.
     */
    public void clearBtnAction(View v) {
        binding.coverView.clearBtnAction();
    }

    public void allBtnAction(View v) {
        binding.coverView.allBtnAction();
    }

    @Override
    public void onLuDialogManuleCancel(int type) {
        willReturnBack();
    }


    @Override
    public void willEnterEditMode(boolean isEdit) {
        // The four cover-view rectangles overwrite the model's regions before saveParam serializes
        // it. The request is the PUT line, a blank CRLF line, then the body.
        mosaicModel.setRegion(binding.coverView.getDrawRect(0), binding.coverView.getDrawRect(1), binding.coverView.getDrawRect(2), binding.coverView.getDrawRect(3));
        mDialog.showLoad(m_context, null, 0, -1L, null);
        String body = "PUT /Pictures/1/Mosaic\r\n\r\n" + mosaicModel.saveParam();
        DevicesManage.getInstance().cmd902(mCamModel.devId, body, "");
    }
}
