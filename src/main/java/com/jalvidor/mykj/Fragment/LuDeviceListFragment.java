package com.jalvidor.mykj.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.GunBall.LuFourChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.GunBall.LuFourChannelPlaybackActivity;
import com.jalvidor.mykj.Activity.GunBall.LuThreeChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.GunBall.LuThreeChannelPlaybackActivity;
import com.jalvidor.mykj.Activity.GunBall.LuTwoChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.GunBall.LuTwoChannelPlaybackActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosLiveviewActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosRootSettingActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosSDPlaybackActivity;
import com.jalvidor.mykj.Activity.LuLiveviewActivity;
import com.jalvidor.mykj.Activity.Playback.LuRemoteFilesActivity;
import com.jalvidor.mykj.Activity.Settings.LuRootSettingActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.DataCenter.hivideo_P6SServerCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.DateUtil;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.FragmentCameraListBinding;
import com.jalvidor.mykj.databinding.ViewLuDevlistItemBinding;
import com.scwang.smart.refresh.header.ClassicsHeader;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The camera list of the Devices tab. Pull to refresh reloads the list from the account; each row
 * shows the last preview and the connection state, and its buttons open live view, playback, the
 * device's files and its settings for the device's family (battery, multi-lens or P2P camera),
 * switch alarm push and hide the preview.
 */
public class LuDeviceListFragment extends LuRootBasicFragment implements LuDataCenter.LuDataCenterInterface {
    /** The device whose push subscription is waiting for its P2PV2 reply; null when none is. */
    public static String waitPushStateDID = null;

    private FragmentCameraListBinding binding = null;
    private final List<LuCameraModel> mDataList = new ArrayList<>();
    private final LuDeviceListAdapter mAdapter = new LuDeviceListAdapter();
    private LuGlobalIntentReceiver mGlobalReceiver = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding != null) {
            return binding.getRoot();
        }
        binding = FragmentCameraListBinding.inflate(inflater, container, false);
        binding.listview.setAdapter(mAdapter);
        binding.refreshLayout.setEnableLoadMore(false);
        // The refresh layout has no header of its own, and without one a pull never refreshes.
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(m_context));
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh();
            refreshDeviceList();
        });
        binding.addDeviceBtn.setOnClickListener(v -> {
            if (TabbarMainActivity.g_TabbarMainActivity != null) {
                TabbarMainActivity.g_TabbarMainActivity.showAddDeviceFragment(true);
            }
        });
        reloadData();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        LuDataCenter.getInstance().setInterface(this);
        registerReceiver();
        reloadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver();
    }

    /** Rebuilds the rows from the devices already loaded; the empty view shows when there are none. */
    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();
            List<LuCameraModel> list = LuDataCenter.getInstance().curDeviceArr();
            if (list != null) {
                mDataList.addAll(list);
            }
            // Devices put on top come first (highest ontopIndex first), the rest newest first.
            Collections.sort(mDataList, (a, b) -> a.ontopIndex != b.ontopIndex ? b.ontopIndex - a.ontopIndex : a.compareTo(b));
        }
        if (binding == null) {
            return;
        }
        boolean empty = mDataList.isEmpty();
        binding.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.refreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /** Reloads the list from the account (or local settings) and reconnects the devices. */
    public void refreshDeviceList() {
        if (m_context == null) {
            return;
        }
        mDialog.showLoad(m_context, null, 0, -1, null);
        new Thread(() -> {
            if (LuDataCenter.getInstance().isLogined()) {
                LuDataCenter.getInstance().loadDeviceList();
            }
            LuDataCenter.getInstance().autoReconnectDevices(true);
            mUIHandler.post(() -> {
                mDialog.close();
                reloadData();
            });
        }).start();
    }

    //--------------------- row actions per device family
    /** Live view: battery cameras, multi-lens cameras by lens count, every other camera. */
    static Class<?> liveviewActivityFor(LuCameraModel model) {
        if (model.isLiteosDevice()) {
            return LuLiteosLiveviewActivity.class;
        }
        if (model.isGunBallDevice()) {
            if (model.channelNum == 3) return LuThreeChannelLiveviewActivity.class;
            if (model.channelNum == 4) return LuFourChannelLiveviewActivity.class;
            return LuTwoChannelLiveviewActivity.class;
        }
        return LuLiveviewActivity.class;
    }

    /** Playback: the battery camera's SD list, the multi-lens playback, else live view in playback mode. */
    static Class<?> playbackActivityFor(LuCameraModel model) {
        if (model.isLiteosDevice()) {
            return LuLiteosSDPlaybackActivity.class;
        }
        if (model.isGunBallDevice()) {
            if (model.channelNum == 3) return LuThreeChannelPlaybackActivity.class;
            if (model.channelNum == 4) return LuFourChannelPlaybackActivity.class;
            return LuTwoChannelPlaybackActivity.class;
        }
        return LuLiveviewActivity.class;
    }

    static Class<?> sdFileActivityFor(LuCameraModel model) {
        return model.isLiteosDevice() ? LuLiteosSDPlaybackActivity.class : LuRemoteFilesActivity.class;
    }

    static Class<?> settingActivityFor(LuCameraModel model) {
        return model.isLiteosDevice() ? LuLiteosRootSettingActivity.class : LuRootSettingActivity.class;
    }

    static Bundle liveviewBundle(LuCameraModel model) {
        Bundle bundle = new Bundle();
        bundle.putString("devid", model.devId);
        return bundle;
    }

    static Bundle playbackBundle(LuCameraModel model) {
        Bundle bundle = liveviewBundle(model);
        if (!model.isLiteosDevice() && !model.isGunBallDevice()) {
            bundle.putBoolean("isLiveView", false);
        }
        return bundle;
    }

    static Bundle sdFileBundle(LuCameraModel model) {
        Bundle bundle = liveviewBundle(model);
        if (!model.isLiteosDevice()) {
            bundle.putBoolean("isVideo", true);
        }
        return bundle;
    }

    static Bundle settingBundle(LuCameraModel model) {
        Bundle bundle = liveviewBundle(model);
        if (!model.isLiteosDevice()) {
            bundle.putBoolean("isOffline", !model.isOnline());
            bundle.putBoolean("isFromLiveview", false);
        }
        return bundle;
    }

    /** Battery cameras keep no P2P session: they count as online while they last answered. */
    static int stateOf(LuCameraModel model) {
        LuDeviceStateCenter center = LuDeviceStateCenter.getInstance();
        if ((model.isLiteosDevice() || model.isLiteosV2Device()) && center.liteosStateForDevid(model.devId)) {
            return LuDeviceStateCenter.LuDeviceState_online;
        }
        return center.stateForDevID(model.devId);
    }

    void privacyAction(LuCameraModel model) {
        final boolean privacy = !model.isPrivacy;
        model.isPrivacy = privacy;
        LuDefaultSetting.setPrivacyForDevice(m_context, model.devId, privacy);
        // Saved with the local list, and as the device's "privacy" attribute of the account.
        new Thread(() -> hivideo_P6SServerCenter.getInstance().updateAttribute("privacy", privacy, model)).start();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Subscribing asks the camera for its push support first (GET /Network/P2PV2, answered as
     * "P2PList"); unsubscribing goes straight to the push server. Results come back as
     * (Un)SubscribResultOK/Fail.
     */
    void subscribAction(final LuCameraModel model) {
        if (model.isSubscribed) {
            mDialog.showLoad(m_context, null, 0, -1, null);
            new Thread(() -> LuDataCenter.getInstance().unsubscribForDID(model.devId)).start();
            return;
        }
        int state = stateOf(model);
        if (state != LuDeviceStateCenter.LuDeviceState_online) {
            showMessage(m_context, LuDeviceStateCenter.getInstance().errorForState(state));
            if (state == LuDeviceStateCenter.LuDeviceState_offline) {
                LuDataCenter.getInstance().reconnectDevice(model.devId);
            }
            return;
        }
        mDialog.showLoad(m_context, null, 0, -1, null);
        if (model.isLiteosDevice() || model.isLiteosV2Device()) {
            subscribNow(model.devId);
            return;
        }
        waitPushStateDID = model.devId;
        DevicesManage.getInstance().cmd902(model.devId, "GET /Network/P2PV2", "");
    }

    private void subscribNow(final String devid) {
        final LuCameraModel model = LuDataCenter.getInstance().camModelForDevID(devid);
        if (model == null) {
            mDialog.close();
            return;
        }
        new Thread(() -> {
            if (!LuDataCenter.getInstance().subscribForDID(devid, model.pushSubkey)) {
                mUIHandler.post(() -> {
                    mDialog.close();
                    LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.device_subscrib_sub_failed), null);
                });
            }
        }).start();
    }

    @Override
    public void didReceiveNotificationForName(String name, final String devid, JSONObject obj) {
        if (name == null || devid == null) {
            return;
        }
        mUIHandler.post(() -> {
            LuCameraModel model = LuDataCenter.getInstance().camModelForDevID(devid);
            switch (name) {
                case "P2PList": {
                    if (!devid.equals(waitPushStateDID)) {
                        return;
                    }
                    waitPushStateDID = null;
                    if (model != null && model.supportPush) {
                        subscribNow(devid);
                    } else {
                        mDialog.close();
                        String alias = (model == null) ? "" : model.camAlias;
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                                String.format(Locale.ENGLISH, "%s(%s) %s", alias, devid, getString(R.string.device_subscrib_not_support)), null);
                    }
                    break;
                }
                case "SubscribResultOK":
                case "SubscribResultFail": {
                    boolean ok = name.equals("SubscribResultOK");
                    mDialog.close();
                    if (ok && model != null) {
                        model.setSubscribed(m_context, true);
                    }
                    LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                            getString(ok ? R.string.device_subscrib_ok_arming : R.string.device_subscrib_sub_failed), null);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
                case "UnSubscribResultOK":
                case "UnSubscribResultFail": {
                    boolean ok = name.equals("UnSubscribResultOK");
                    mDialog.close();
                    if (ok && model != null) {
                        model.setSubscribed(m_context, false);
                    }
                    LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip),
                            getString(ok ? R.string.device_subscrib_unsub_ok : R.string.device_subscrib_unsub_failed), null);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        });
    }

    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LuDeviceStateCenter.g_LuDeviceStateUpdateIntentAction.equals(intent.getAction())) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void registerReceiver() {
        if (mGlobalReceiver != null || m_context == null) {
            return;
        }
        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter filter = new IntentFilter(LuDeviceStateCenter.g_LuDeviceStateUpdateIntentAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            m_context.registerReceiver(mGlobalReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            m_context.registerReceiver(mGlobalReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        try {
            m_context.unregisterReceiver(mGlobalReceiver);
        } catch (Exception e) {
        }
        mGlobalReceiver = null;
    }

    class LuDeviceListAdapter extends BaseAdapter implements View.OnClickListener {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewLuDevlistItemBinding row;
            if (convertView == null) {
                row = ViewLuDevlistItemBinding.inflate(LayoutInflater.from(m_context), parent, false);
                row.getRoot().setTag(row);
                row.previewImageview.setOnClickListener(this);
                row.playBtn.setOnClickListener(this);
                row.privacyBtn.setOnClickListener(this);
                row.playbackButton.setOnClickListener(this);
                row.sdfileButton.setOnClickListener(this);
                row.settingButton.setOnClickListener(this);
                row.subscribButton.setOnClickListener(this);
            } else {
                row = (ViewLuDevlistItemBinding) convertView.getTag();
            }
            LuCameraModel model = mDataList.get(position);
            // Every button carries its row's position.
            row.previewImageview.setTag(position);
            row.playBtn.setTag(position);
            row.privacyBtn.setTag(position);
            row.playbackButton.setTag(position);
            row.sdfileButton.setTag(position);
            row.settingButton.setTag(position);
            row.subscribButton.setTag(position);

            row.aliasTextview.setText(model.camAlias);
            int state = stateOf(model);
            String stateText = LuDeviceStateCenter.getInstance().errorForState(state);
            row.stateTextview.setText(stateText == null ? "" : stateText);
            row.stateImageview.setImageResource(state == LuDeviceStateCenter.LuDeviceState_online ? R.mipmap.network_online : R.mipmap.network_offline);
            row.subscribButton.setSelected(model.isSubscribed);
            row.privacyBtn.setSelected(model.isPrivacy);
            // A private device shows the placeholder instead of its last picture.
            if (!model.isPrivacy && model.previewPath != null && new File(model.previewPath).exists()) {
                Glide.with(m_context).load(model.previewPath).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).into(row.previewImageview);
            } else {
                Glide.with(m_context).clear(row.previewImageview);
                row.previewImageview.setImageResource(R.mipmap.default_preview);
            }
            return row.getRoot();
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (position >= mDataList.size()) {
                return;
            }
            LuCameraModel model = mDataList.get(position);
            int id = v.getId();
            LuLog.d(TAG, "row action " + id + " for " + model.devId);
            if (id == R.id.preview_imageview || id == R.id.play_btn) {
                LuUtils.gotoActivity(m_context, liveviewActivityFor(model), liveviewBundle(model));
            } else if (id == R.id.playback_button) {
                LuUtils.gotoActivity(m_context, playbackActivityFor(model), playbackBundle(model));
            } else if (id == R.id.sdfile_button) {
                // A file's preview opens the playback (as the playback button does) at the file's time.
                LuRemoteFilesActivity.mInterface = new LuRemoteFilesActivity.LuRemoteFilesActivityInterface() {
                    @Override
                    public void willPlaybackByTime(long timeInterval, String createdate) {
                        Bundle bundle = playbackBundle(model);
                        bundle.putString("playbacktime", DateUtil.parseDateToStr(new Date(timeInterval * 1000), "yyyy-MM-dd HH:mm:ss"));
                        LuUtils.gotoActivity(m_context, playbackActivityFor(model), bundle);
                    }
                };
                LuUtils.gotoActivity(m_context, sdFileActivityFor(model), sdFileBundle(model));
            } else if (id == R.id.setting_button) {
                LuRootSettingActivity.mInterface = null;
                LuUtils.gotoActivity(m_context, settingActivityFor(model), settingBundle(model));
            } else if (id == R.id.subscrib_button) {
                subscribAction(model);
            } else if (id == R.id.privacy_btn) {
                privacyAction(model);
            }
        }
    }
}
