/*
 * Builds and shows the settings menu for one channel of a device, where each row opens a screen
 * for one kind of setting. onCreate looks up the camera model by the "devid" extra and reads the
 * 1-based "channelID", and reloadData picks which rows to show from the device kind and the
 * channel's alarm type. The adapter calls back into createHolder and updateHolder to draw each
 * row, and itemClickedAction turns a tapped row into a new activity for the same device and
 * channel. onStart registers for data-center notifications and a logging broadcast receiver, and
 * it asks for the device and AI capabilities once, on first appearance.
 */
package com.jalvidor.mykj.Activity.Settings.Channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.Settings.Alarm.LuAlarmConfigActivity;
import com.jalvidor.mykj.Activity.Settings.Alarm.LuHumanAlarmDetecActivity;
import com.jalvidor.mykj.Activity.Settings.Alarm.TCGLOBAL_AIConfigActivity;
import com.jalvidor.mykj.Activity.Settings.Encode.LuAudioParamActivity;
import com.jalvidor.mykj.Activity.Settings.Encode.LuVideoParamActivity;
import com.jalvidor.mykj.Activity.Settings.LuOSDInfoActivity;
import com.jalvidor.mykj.Activity.Settings.RecordInfo.LuRecordInfoActivity;
import com.jalvidor.mykj.Activity.Settings.RecordInfo.LuRecordInfoV2Activity;
import com.jalvidor.mykj.Activity.Settings.System.LuIRCutActivity;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as both the row-drawing callback for LuSettingAdapter and the listener for LuDataCenter
 * notifications, so the rows and their handling of device events share mDataList, mCamModel and
 * channelID.
 */
public class TCGLOBAL_ChannelSettingActivity extends LuBasicActivity
        implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {

    private ActivityLuRootSettingBinding binding;

    /**
     * The cell ids are keys into mTitleMap and mImageMap and are also the case labels in
     * updateHolder and itemClickedAction, so they must stay final constants for those switches to
     * compile.
     */
    private final String g_video_param_cell = "g_video_param_cell";
    private final String g_audio_param_cell = "g_audio_param_cell";
    private final String g_alarm_cell = "g_alarm_cell";
    private final String g_osd_cell = "g_osd_cell";
    private final String g_infrared_cell = "g_infrared_cell";
    private final String g_record_cell = "g_record_cell";
    private final String g_record_v2_cell = "g_record_v2_cell";
    private final String g_AI_cell = "g_AI_cell";
    private final String g_human_alarm_cell = "g_human_alarm_cell";
    private final String g_device_version_cell = "g_device_version_cell";
    private final String g_devinfo_cell = "g_devinfo_cell";
    private final String g_general_split_cell = "g_general_split_cell";

    private LuSettingAdapter mListAdapter = null;
    /**
     * Holds the rows in display order; indexes from the adapter's positions point straight into
     * this list, so it has to match what the adapter was last given.
     */
    private List<LuSettingItem> mDataList = new ArrayList<>();
    private Map<String, String> mTitleMap = new HashMap<>();
    private Map<String, Integer> mImageMap = new HashMap<>();

    private LuCameraModel mCamModel = null;
    /**
     * Stays 1-based here and in the title and extras, while requests to the device send channelID
     * - 1.
     */
    private int channelID = 1;

    private LuGlobalIntentReceiver mGlobalReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String devid = intent.getStringExtra("devid");
        mCamModel = LuDataCenter.getInstance().camModelForDevID(devid);
        channelID = intent.getIntExtra("channelID", 1);
        // For channel 3 the %02d pattern gives the localized channel word followed by "03".
        String title = String.format(Locale.ENGLISH,"%s %02d",
                m_context.getString(R.string.gran_channel), channelID);
        applayCustomActionBar(title);

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // setupSubviews already calls reloadData once, and this later call rebuilds the same rows
        // again.
        setupSubviews();
        reloadData();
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
    protected void onStart() {
        super.onStart();
        // Registering again after each onStop is needed because unregisterReceiver sets the field
        // back to null.
        this.registerReceiver();
        // Routes data-center notifications to didReceiveNotificationForName while this screen is
        // visible; willReturnBack clears the slot again.
        LuDataCenter.getInstance().setInterface(this);
        // The capability requests go out only once per instance, not on every return from a child
        // settings screen.
        if (this.mIsFirstAppear) {
            this.mIsFirstAppear = false;
            loadDeviceInfo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.unregisterReceiver();
    }

    @Override
    public void willReturnBack() {
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // 获取系统栏高度
                int bottom = insets.getSystemWindowInsetBottom();
                int top = insets.getSystemWindowInsetTop();
                insets.getSystemWindowInsetLeft();
                insets.getSystemWindowInsetRight();

                // 打印系统栏高度
                LuLog.d("MainMenu", "WindowInsets - 底部偏移: " + bottom +
                        ", 顶部偏移: " + top);

                // 动态调整底部布局
                binding.llRoot.setPadding(0, 0, 0, bottom);
                return insets;
            }
        });

        // The adapter must be built before reloadData runs, since reloadData hands its rows to
        // mListAdapter.
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);

        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });

        // The maps are filled before reloadData so that updateHolder can find titles and icons for
        // the rows it draws.
        this.initTitleMap();
        reloadData();
    }

    private void registerReceiver() {
        // Returning early keeps a second onStart without an onStop from registering a second
        // receiver.
        if (mGlobalReceiver != null) {
            return;
        }

        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("LuDeviceStateUpdateIntentAction");

        // From Android O onward the three-argument overload sets the exported flag; older versions
        // take the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            m_context.registerReceiver(mGlobalReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            m_context.registerReceiver(mGlobalReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        // unregisterReceiver throws if the receiver is not registered, for example when it is
        // null, so the error is swallowed and the field is reset either way.
        try {
            m_context.unregisterReceiver(mGlobalReceiver);
        } catch (Exception e) {
        }
        mGlobalReceiver = null;
    }

    /**
     * The alarm and human-alarm cells share one title but have different icons, and the record and
     * record_v2 cells share both title and icon; cells missing from mImageMap are shown with no
     * icon.
     */
    public void initTitleMap() {
        mTitleMap.put(g_video_param_cell, getString(R.string.device_setting_video_param));
        mTitleMap.put(g_audio_param_cell, getString(R.string.device_setting_audio_param));
        mTitleMap.put(g_alarm_cell, getString(R.string.device_setting_alarm));
        mTitleMap.put(g_human_alarm_cell, getString(R.string.device_setting_alarm));
        mTitleMap.put(g_AI_cell, getString(R.string.device_setting_ai));
        mTitleMap.put(g_osd_cell, getString(R.string.device_setting_osd));
        mTitleMap.put(g_infrared_cell, getString(R.string.device_setting_infrared));
        mTitleMap.put(g_record_cell, getString(R.string.device_setting_record));
        mTitleMap.put(g_record_v2_cell, getString(R.string.device_setting_record));
        mTitleMap.put(g_devinfo_cell, getString(R.string.device_setting_devinfo));

        mImageMap.put(g_video_param_cell, R.mipmap.setting_video_param);
        mImageMap.put(g_audio_param_cell, R.mipmap.setting_audio);
        mImageMap.put(g_alarm_cell, R.mipmap.setting_alarm);
        mImageMap.put(g_human_alarm_cell, R.mipmap.setting_human);
        mImageMap.put(g_AI_cell, R.mipmap.icon_ai);
        mImageMap.put(g_osd_cell, R.mipmap.setting_osd);
        mImageMap.put(g_infrared_cell, R.mipmap.setting_infrared);
        mImageMap.put(g_record_cell, R.mipmap.setting_record);
        mImageMap.put(g_record_v2_cell, R.mipmap.setting_record);
        mImageMap.put(g_devinfo_cell, R.mipmap.setting_device_info);
    }

    public void reloadData() {
        // Locking the list keeps a clear-and-rebuild from interleaving with another rebuild that
        // locks the same list.
        synchronized (this.mDataList) {
            mDataList.clear();

            // Builds for the jalvidor OEM start with a split row of celltype 17.
            if(LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            }

            List<LuSettingItem> tmpList = new ArrayList<>();

            // DVR devices, and HVR devices whose channel is idle, show only video, alarm and OSD
            // rows; any other device gets the full set below.
            if (mCamModel.isDVRDevice() || (mCamModel.isHVRDevice() && mCamModel.channelModel.isIdleForChannel(channelID))) {
                tmpList.add(new LuSettingItem(0, g_video_param_cell, false));
                tmpList.add(new LuSettingItem(0, g_alarm_cell, false));
                tmpList.add(new LuSettingItem(0, g_osd_cell, false));
            } else {
                tmpList.add(new LuSettingItem(0, g_video_param_cell, false));
                tmpList.add(new LuSettingItem(0, g_audio_param_cell, false));
                // Maps the channel's alarm type to a single alarm row: 5 gives the AI row, 2, 3 or
                // 4 give the human-alarm row, 1 gives the plain alarm row, and any other value
                // gives no alarm row at all.
                int alarmType = mCamModel.alarmSettingType(channelID);
                if (alarmType == 5) {
                    tmpList.add(new LuSettingItem(0, g_AI_cell, false));
                }
                else if (alarmType == 2 || alarmType == 4 || alarmType == 3) {
                    tmpList.add(new LuSettingItem(0, g_human_alarm_cell, false));
                }
                else if(alarmType == 1)
                {
                    tmpList.add(new LuSettingItem(0, g_alarm_cell, false));
                }
                tmpList.add(new LuSettingItem(0, g_record_cell, false));
                tmpList.add(new LuSettingItem(0, g_osd_cell, false));
                tmpList.add(new LuSettingItem(0, g_infrared_cell, false));
                tmpList.add(new LuSettingItem(0, g_devinfo_cell, false));
            }

            // The chosen rows go through the shared helper in TCGLOBAL_BasicSettingActivity, which
            // places them into mDataList.
            TCGLOBAL_BasicSettingActivity.addSettingItems(mDataList, tmpList);

            // A split row of celltype 17 always ends the list, after whatever the helper added.
            mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            mListAdapter.setDataList(mDataList);
        }
    }

    public void loadDeviceInfo() {
        // Both requests use the 0-based index, so channel 1 is sent as channelID 0 in the body and
        // as the channel argument; any answers reach this screen through the data-center
        // notification path.
        LuDataCenter.getInstance().transferRequestWithUrl("/System/DeviceCap", "GET", channelID - 1, null,
                "{\"channelID\": " + (channelID - 1) + "}", mCamModel.devId);

        LuDataCenter.getInstance().transferRequestWithUrl("/System/AICap", "GET", channelID - 1, null,
                "{\"channelID\": " + (channelID - 1) + "}", mCamModel.devId);
    }

    @Override
    public Object createHolder(int position, View convertView) {
        // Only celltype 0 rows get a holder, sized to the general_margin_50 height; split rows and
        // any other type return null.
        if (mDataList.get(position).celltype == 0) {
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    m_context.getResources().getDimensionPixelSize(R.dimen.general_margin_50)));
            return new LuGeneralItemViewHolde(m_context, convertView);
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object viewHolder) {
        // A null holder means the row is not a celltype 0 row, so nothing is drawn into it.
        if (viewHolder == null) {
            return;
        }
        LuSettingItem itemData = mDataList.get(position);
        if (itemData == null) {
            return;
        }
        if (itemData.celltype == 0) {
            LuGeneralItemViewHolde holder = (LuGeneralItemViewHolde) viewHolder;
            // Clears the detail text first because holders are reused, and a recycled row must not
            // keep text left over from another cell.
            holder.detailTextView.setText("");
            holder.titleTextView.setText(mTitleMap.get(itemData.cellid));
            holder.showBottomLine(itemData.bHasBottomLine);
            if (mImageMap.containsKey(itemData.cellid)) {
                holder.iconImageView.setImageResource(mImageMap.get(itemData.cellid));
                holder.iconImageView.setVisibility(View.VISIBLE);
            } else {
                holder.iconImageView.setVisibility(View.GONE);
            }

            // Looks up the channel's detail JSON; only the device-version cell uses it, showing
            // its SoftwareVersion field, and it leaves the text blank when the lookup returns
            // null.
            JSONObject audioModel = mCamModel.channelModel.detailInfoForChannel(channelID);
            switch (itemData.cellid) {
                case g_device_version_cell:
                    if (audioModel == null) {
                        break;
                    }
                    holder.detailTextView.setText(audioModel.optString("SoftwareVersion"));
                    break;
                default:
                    break;
            }
        }
    }

    public void itemClickedAction(int position) {
        // Every branch passes the same "devid" and 1-based "channelID" extras to its target
        // screen; split rows and any other id fall to default and do nothing.
        switch (mDataList.get(position).cellid) {
            case g_audio_param_cell: {
                Bundle bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                LuUtils.gotoActivity(m_context, LuAudioParamActivity.class, bundle);
            }
            break;

            case g_video_param_cell: {
                Bundle bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                LuUtils.gotoActivity(m_context, LuVideoParamActivity.class, bundle);
            }
            break;

            case g_human_alarm_cell: {
                Bundle bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                LuUtils.gotoActivity(m_context, LuHumanAlarmDetecActivity.class, bundle);
            }
            break;

            case g_alarm_cell: {
                Bundle bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                LuUtils.gotoActivity(m_context, LuAlarmConfigActivity.class, bundle);
            }
            break;
                case g_AI_cell: {
                Bundle bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                LuUtils.gotoActivity(m_context, TCGLOBAL_AIConfigActivity.class, bundle);
            }
            break;
            case g_osd_cell: {
                Bundle bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                LuUtils.gotoActivity(m_context, LuOSDInfoActivity.class, bundle);
            }
            break;
            case g_record_cell: {
                Bundle bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                LuUtils.gotoActivity(m_context, LuRecordInfoActivity.class, bundle);
            }
            break;
            case g_record_v2_cell: {
                Bundle bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                LuUtils.gotoActivity(m_context, LuRecordInfoV2Activity.class, bundle);
            }
            break;
            case g_infrared_cell: {
                Bundle bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                LuUtils.gotoActivity(m_context, LuIRCutActivity.class, bundle);
            }
            break;
            case g_devinfo_cell: {
                Bundle bundle = new Bundle();
                bundle.putString("devid", mCamModel.devId);
                bundle.putInt("channelID", channelID);
                LuUtils.gotoActivity(m_context, TCGLOBAL_ChannelInfoActivity.class, bundle);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void didReceiveNotificationForName(String notificationName, String devid, JSONObject jsonObject) {
        // Notifications for other devices are ignored, so a busy multi-device data center does not
        // rebuild this list.
        if (!devid.equals(mCamModel.devId)) {
            return;
        }

        // Only "Channel" and "Device" notifications change the rows, because the device kind,
        // channel idleness and alarm type that reloadData reads come from those models.
        if (notificationName.equals("Channel") || notificationName.equals("Device")) {
            reloadData();
        }
    }

    /**
     * Handles the "LuDeviceStateUpdateIntentAction" broadcast; as written it only writes the
     * action and its extras to the log and changes no screen state.
     */
    class LuGlobalIntentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The switch matches the one registered action but takes no action for it, so every
            // received intent goes on to the logging below.
            switch (intent.getAction()) {
                case "LuDeviceStateUpdateIntentAction":
                    break;
            }

            LuLog.d(TAG, "----------action begin " + intent.getAction());
            // An empty Bundle stands in when there are no extras, so the loop runs zero times;
            // inside the loop getExtras is therefore known to be non-null.
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            for (String key : extras.keySet()) {
                try {
                    // A value that cannot be read as a string is logged by key alone in the catch
                    // branch, so one bad extra does not stop the rest from being logged.
                    LuLog.d(TAG, key + " = " + intent.getExtras().getString(key));
                } catch (Exception ignored) {
                    LuLog.d(TAG, "conver failed: " + key);
                }
            }
            LuLog.d(TAG, "----------action end----------");
        }
    }
}
