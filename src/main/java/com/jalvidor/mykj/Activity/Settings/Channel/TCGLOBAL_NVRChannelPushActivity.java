/*
 * Shows one push switch per NVR channel and sends each channel's motion-alarm push setting to the
 * device. On first resume it asks the device for its front-connected devices and for each
 * channel's motion config, recording the serial number of each channel query in serialNoMap. Each
 * "Motion" reply is matched back to a zero-based channel through that map, stored in alarmMap, and
 * the list is rebuilt. Switch taps and the close-all and enable-all buttons change models in
 * alarmMap and send PUT requests; saveCmd holds the URL whose "ResponseStatus" reply ends a bulk
 * save. The data center callback is set in onResume and cleared in willReturnBack.
 */
package com.jalvidor.mykj.Activity.Settings.Channel;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuTipStringItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AlarmInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityNvrChannelPushBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TCGLOBAL_NVRChannelPushActivity extends TCGLOBAL_BasicSettingActivity
        implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
    private ActivityNvrChannelPushBinding binding;

    /**
     * Keyed by zero-based channel index. Only channels whose Motion reply has arrived have an
     * entry, so a missing key shows the switch as off and a tap on it sends nothing.
     */
    Map<Integer, hivideo_AlarmInfoModel> alarmMap = new HashMap<>();
    /**
     * Maps the serial number that cmd902 returned for each "GET /Pictures/n/Motion" request to its
     * zero-based channel; for example, the request for device channel 3 stores serial -> 2.
     */
    Map<Short, Integer> serialNoMap = new HashMap<>();
    /**
     * URL without the method verb whose ResponseStatus reply ends a bulk save. A single-switch
     * save sets it to null, so only "/System/TransferRequest" replies can match then.
     */
    String saveCmd = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_nvr_channel_push;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityNvrChannelPushBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_setting_push));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        setupSubviews();
        reloadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LuDataCenter.getInstance().setInterface(this);

        // The loading dialog and the device queries run only on the first appearance, so returning
        // from another screen keeps the configs already loaded.
        if (mIsFirstAppear) {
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
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        // 监听整个DecorView（窗口根视图）
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // 获取底部偏移（通常对应导航栏高度）
                int bottomInset = insets.getSystemWindowInsetBottom();
                // 获取顶部偏移（通常对应状态栏高度）
                int topInset = insets.getSystemWindowInsetTop();
                // 获取左侧偏移
                int leftInset = insets.getSystemWindowInsetLeft();
                // 获取右侧偏移
                int rightInset = insets.getSystemWindowInsetRight();

                LuLog.d("MainMenu", "WindowInsets - 底部偏移: " + bottomInset + ", 顶部偏移: " + topInset);

                // 为底部工具栏动态设置bottom padding（避免被导航栏遮挡）
                binding.llRoot.setPadding(
                        0,
                        0,
                        0,
                        bottomInset
                );

                return insets;
            }
        });

        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);

        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAllBtnAction();
            }
        });
        binding.btnEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableAllBtnAction();
            }
        });

        // reloadData runs here and again at the end of onCreate; it clears mDataList first, so the
        // second call does not duplicate rows.
        reloadData();
    }

    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();

            // The split row is added only for this OEM; with no holder for celltype 17, it gets
            // null from createHolder.
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                LuSettingItem item = new LuSettingItem(17, "g_general_split_cell", false);
                mDataList.add(item);
            }

            // Row ids are zero-based channel strings; channelNum 4 gives cellids "0" to "3", shown
            // as channels 1 to 4 in updateHolder.
            for (int i = 0; i < mCamModel.channelNum; i++) {
                LuSettingItem item = new LuSettingItem(1, "" + i, true);
                mDataList.add(item);
            }

            mListAdapter.setDataList(mDataList);
        }
    }

    public void loadDeviceInfo() {
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/FrontConnectDevicetList", "");
        DevicesManage.getInstance().cmd902(mCamModel.devId, "GET /System/FrontConnectDeviceStatusList", "");

        // 记录每个通道请求的序列号，用于匹配回复
        for (int i = 1; i <= mCamModel.channelNum; i++) {
            String cmd = String.format(Locale.ENGLISH, "GET /Pictures/%d/Motion", i);
            short serialNO = DevicesManage.getInstance().cmd902(mCamModel.devId, cmd, "");
            serialNoMap.put(serialNO, i-1);
        }
    }

    @Override
    public void didReceiveNotificationForName(String notificationName, String
            did, JSONObject capacity) {

        // The data center interface carries notifications for every device, so replies from other
        // devices are dropped here.
        if (!did.equals(mCamModel.devId)) {
            return;
        }

        LuLog.d(TAG, "name: " + notificationName + " capacity: " + capacity);

        if (notificationName.equals("Motion")) {
            try {
                // The serial number is narrowed to short so it matches the keys cmd902 returned.
                short serialNo = (short) capacity.optInt("serialNo");
                int index = serialNoMap.get(serialNo);

                hivideo_AlarmInfoModel alarmInfoModel = new hivideo_AlarmInfoModel(m_context);
                alarmInfoModel.setConfigInfo(capacity.getString("xml"), capacity.getJSONObject("capacity"));
                alarmMap.put(index, alarmInfoModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is closed on every Motion reply, so the first reply to arrive dismisses
            // it; the list is rebuilt after each reply so switches fill in as configs come back.
            mDialog.close();
            reloadData();
        } else if (notificationName.equals("ResponseStatus")) {
            try {
                JSONObject json_obj = capacity.getJSONObject("capacity");
                String statusCode = json_obj.getString("statusCode");
                String requestURL = json_obj.getString("requestURL");

                // A reply for "/System/TransferRequest" or for the URL in saveCmd closes the
                // dialog and reports success when statusCode is "0", failure otherwise; other
                // ResponseStatus replies are ignored.
                if (requestURL.equals("/System/TransferRequest") || requestURL.equals(saveCmd)) {
                    mDialog.close();
                    showMessage(m_context, statusCode.equals("0") ? R.string.global_save_succeed : R.string.global_save_failed);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object createHolder(int index, View convertView) {
        LuSettingItem theItem = mDataList.get(index);
        // Celltype 1 is a channel switch row and celltype 4 a tip row; any other type gets null,
        // which updateHolder skips.
        if (theItem.celltype == 1) {

            LuSwitcherItemViewHolde holde = new LuSwitcherItemViewHolde(m_context, convertView);
            holde.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the row's cellid set in updateHolder, i.e. the zero-based
                    // channel.
                    int channel = Integer.parseInt((String) v.getTag());
                    // The new state is the opposite of the current selection. The button is not
                    // changed here; notifyDataSetChanged redraws it from the model via
                    // updateHolder.
                    boolean selected = !v.isSelected();
                    hivideo_AlarmInfoModel alarmInfoModel = alarmMap.get(channel);
                    if (alarmInfoModel != null) {
                        // Cleared so a bulk-save URL left over from before does not match this
                        // single-channel reply.
                        saveCmd = null;
                        alarmInfoModel.setEnablePush(selected);
                        String param = alarmInfoModel.saveParam();
                        // The request is the method line, a blank line (CRLF CRLF), then the
                        // model's parameters; channel + 1 converts back to device numbering, e.g.
                        // index 0 gives "PUT /Pictures/1/Motion".
                        String command = String.format(Locale.ENGLISH, "PUT /Pictures/%d/Motion", channel + 1) + "\r\n\r\n" + param;
                        DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");
                    }
                    mListAdapter.notifyDataSetChanged();
                }
            });
            return holde;
        } else if (theItem.celltype == 4) {
            LuTipStringItemViewHolde holde = new LuTipStringItemViewHolde(convertView);
            return holde;
        }
        return null;
    }

    @Override
    public void updateHolder(int idx, Object holder) {
        if (holder == null) {
            return;
        }

        LuSettingItem item = mDataList.get(idx);
        if (item == null) {
            return;
        }

        if (item.celltype == 1) {
            // The cellid is parsed back to the zero-based channel for the alarmMap lookup, and the
            // title shows it one-based.
            int channel = Integer.parseInt(item.cellid);
            LuSwitcherItemViewHolde holde = (LuSwitcherItemViewHolde) holder;
            holde.titleTextView.setText(String.format(Locale.ENGLISH, "%s: %d", getString(R.string.device_channel_name), channel + 1));
            holde.showBottomLine(item.bHasBottomLine);
            // The tag lets the shared click listener in createHolder find which channel was
            // tapped.
            holde.switcherButton.setTag(item.cellid);
            hivideo_AlarmInfoModel alarmInfoModel = alarmMap.get(channel);
            if (alarmInfoModel != null) {
                holde.setOn(alarmInfoModel.enablePush());
            } else {
                holde.setOn(false);
            }
        }
    }

    /**
     * Turns push off on every model in alarmMap, then saves them all; channels with no reply yet
     * are not touched.
     */
    void closeAllBtnAction() {
        Set<Integer> keys = alarmMap.keySet();
        for (Integer key : keys) {
            hivideo_AlarmInfoModel alarmInfoModel = alarmMap.get(key);

            alarmInfoModel.setEnablePush(false);
        }
        mListAdapter.notifyDataSetChanged();
        saveBtnAction();
    }

    /**
     * Same as closeAllBtnAction but turns push on for every loaded channel.
     */
    void enableAllBtnAction() {
        Set<Integer> keys = alarmMap.keySet();
        for (Integer key : keys) {
            hivideo_AlarmInfoModel alarmInfoModel = alarmMap.get(key);

            alarmInfoModel.setEnablePush(true);
        }
        mListAdapter.notifyDataSetChanged();

        saveBtnAction();
    }

    void saveBtnAction() {
        // With no loaded models, nothing is sent and no dialog is shown.
        if (alarmMap.isEmpty()) return;
        mDialog.showLoad(m_context, this, 0, -1L, null, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The keys are copied on the background thread, and the PUT requests below are
                // sent in this list's order.
                List<Integer> keys = new ArrayList<>(alarmMap.keySet());
                int lastChannel = keys.get(keys.size() - 1);

                // Scans backward for the last key that is a registered channel (has detail info or
                // is not idle); that channel's reply ends the save. If none qualifies, lastChannel
                // stays the last key.
                for (int i = keys.size() - 1; i >= 0; i--) {
                    int channel = keys.get(i);
                    if (mCamModel.channelModel.detailInfoForChannel(channel) != null
                            || !mCamModel.isIdleForChannel(channel)) { // 排除没有注册的通道
                        lastChannel = channel;
                        break;
                    }
                }

                // For example, lastChannel 3 gives "/Pictures/4/Motion", the requestURL expected
                // in the matching ResponseStatus reply.
                saveCmd = String.format(Locale.ENGLISH, "/Pictures/%d/Motion", lastChannel + 1);
                // The same test as above skips unregistered channels, so only registered ones are
                // sent a PUT.
                for (Integer channel : keys) {
                    if (mCamModel.channelModel.detailInfoForChannel(channel) == null
                            && mCamModel.isIdleForChannel(channel)) { // 排除没有注册的通道
                        continue;
                    }
                    hivideo_AlarmInfoModel alarmInfoModel = alarmMap.get(channel);
                    String cmd = String.format(Locale.ENGLISH, "PUT /Pictures/%d/Motion", channel + 1);
                    String command = String.format(Locale.ENGLISH, cmd + "\r\n\r\n" + alarmInfoModel.saveParam());
                    DevicesManage.getInstance().cmd902(mCamModel.devId, command, "");
                }
            }
        }).start();
    }
}
