package com.jalvidor.mykj.Activity.Liteos;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Adapter.ListViewItems.LuCheckItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.linkwil.easycamsdk.EasyCamApi;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Time zone of a battery camera. devInfoModel.timeZone is minutes east of GMT (as the app sends
 * device offsets elsewhere); the list offers the standard offsets with the current one checked, and
 * a tap sends the whole parameter set with the new zone (command 513).
 */
public class LuLiteosTimezoneInfoActivity extends LuLiteosSettingBasicActivity implements LuSettingAdapter.LuSettingAdapterCallback {
    /** Standard offsets in minutes east of GMT, west to east. */
    static final int[] ZONES = {-720, -660, -600, -570, -540, -480, -420, -360, -300, -240, -210, -180, -120, -60, 0,
            60, 120, 180, 210, 240, 270, 300, 330, 345, 360, 390, 420, 480, 525, 540, 570, 600, 630, 660, 720, 765, 780, 840};

    private ActivityLuRootSettingBinding binding;
    private LuSettingAdapter mListAdapter = null;
    private final List<LuSettingItem> mDataList = new ArrayList<>();
    private boolean mLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_time_timezone));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void setupSubviews() {
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener((parent, view, position, id) -> itemClickedAction(position));
        mDataList.clear();
        for (int zone : ZONES) {
            LuSettingItem item = new LuSettingItem(9, zoneText(zone), true);
            item.setTag(zone);
            mDataList.add(item);
        }
        mListAdapter.setDataList(mDataList);
    }

    /** 480 gives "GMT +08:00", -210 gives "GMT -03:30", 0 gives "GMT 00:00". */
    static String zoneText(int minutes) {
        String sign = minutes > 0 ? "+" : (minutes < 0 ? "-" : "");
        int abs = Math.abs(minutes);
        return String.format(Locale.ENGLISH, "GMT %s%02d:%02d", sign, abs / 60, abs % 60);
    }

    @Override
    public void didLoadDeviceInfo() {
        mLoaded = true;
        mListAdapter.notifyDataSetChanged();
        for (int i = 0; i < mDataList.size(); i++) {
            if ((int) mDataList.get(i).getTag() == devInfoModel.timeZone) {
                binding.listview.setSelection(i);
                break;
            }
        }
    }

    void itemClickedAction(int position) {
        // Saving needs the parameters the camera sent, so nothing is sent before they are loaded.
        if (!mLoaded || loginHandler < 0) {
            return;
        }
        final int oldZone = devInfoModel.timeZone;
        devInfoModel.timeZone = (int) mDataList.get(position).getTag();
        mListAdapter.notifyDataSetChanged();
        mDialog.showLoad(m_context, null, 0, -1L, null);
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String data, int seq) {
                EasyCamApi.getInstance().removeCommandResultCallback(this);
                LuLog.d(TAG, "set timezone errCode = " + errCode);
                runOnUiThread(() -> {
                    mDialog.close();
                    if (errCode < 0) {
                        devInfoModel.timeZone = oldZone;
                        mListAdapter.notifyDataSetChanged();
                        showMessage(m_context, R.string.global_save_failed);
                    } else {
                        showMessage(m_context, R.string.global_save_succeed);
                    }
                });
            }
        }, 513);
        if (mCamModel.encrypt != null) {
            EasyCamApi.getInstance().SetSecretString(mCamModel.encrypt);
        }
        final String param = devInfoModel.saveParam();
        new Thread(() -> EasyCamApi.getInstance().sendCommand(loginHandler, param, param.length(), 513)).start();
    }

    @Override
    public Object createHolder(int position, View itemView) {
        return new LuCheckItemViewHolde(m_context, itemView);
    }

    @Override
    public void updateHolder(int position, Object holder) {
        if (holder == null) {
            return;
        }
        LuSettingItem item = mDataList.get(position);
        LuCheckItemViewHolde cell = (LuCheckItemViewHolde) holder;
        cell.titleTextView.setText(item.cellid);
        cell.setChecked(mLoaded && (int) item.getTag() == devInfoModel.timeZone, !mLoaded);
    }
}
