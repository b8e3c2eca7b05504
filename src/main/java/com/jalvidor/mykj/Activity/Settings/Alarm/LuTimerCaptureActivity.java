/*
 * Shows and edits a camera's timed snapshot settings: whether snapshots go to the SD card and to
 * FTP, and the interval for each. On first resume it sends a GET for /Snapshot/TimedCaptureCfg
 * through DevicesManage.cmd902. The reply arrives in didReceiveNotificationForName, which fills
 * captureModel and rebuilds the list. Switches and interval dialogs change only captureModel;
 * nothing reaches the device until the save button calls willEnterEditMode, which PUTs the
 * serialized model. Status replies for that path close the loader and report success, failure or
 * lack of support.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.Settings.TCGLOBAL_BasicSettingActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_TimerCaptureModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.LuTextfieldDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定时快照设置Activity
 */
public class LuTimerCaptureActivity extends TCGLOBAL_BasicSettingActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
    /**
     * Assigned in getViewBinding; setupSubviews dereferences binding.listview, so the binding must
     * exist before setupSubviews runs.
     */
    private ActivityLuRootSettingBinding binding;
    //定时快照配置模型
    hivideo_TimerCaptureModel captureModel;
    /**
     * Cell ids used in three places: as LuSettingItem.cellid, as keys into mTitleMap, and as the
     * switch button's tag. Being final and initialized with literals, they are compile-time
     * constants, which is what lets them serve as case labels in the switch statements below.
     */
    private final String g_save_sd_cell = "g_save_sd_cell", g_save_sd_space_cell = "g_save_sd_space_cell", g_save_ftp_cell = "g_save_ftp_cell", g_save_ftp_space_cell = "g_save_ftp_space_cell";

    /**
     * Activity创建回调
     *
     * @param savedInstanceState Activity状态数据集合
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the screen title and puts the save icon on the action bar's right button; that
        // button's save action ends in willEnterEditMode.
        applayCustomActionBar(getString(R.string.device_setting_snap));
        ((LuActionBar) mActionBar).setNormalRightBtnSrc(R.mipmap.setting_save);
        //刘海屏适配
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        //使状态栏透明
        translucentStatusBar();
        //初始化定时快照配置模型
        captureModel = new hivideo_TimerCaptureModel(m_context);
        //UI初始化
        setupSubviews();
        //刷新控件中的数据
        reloadData();
    }

    /**
     * 获取当前Activity使用的视图Id
     *
     * @return Activity视图Id
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    /**
     * 绑定Activity视图控件
     *
     * @return 视图对象
     */
    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次都重置数据中心接口
        LuDataCenter.getInstance().setInterface(this);
        // Only the first appearance shows the loader and requests the config; later resumes just
        // re-register this activity with LuDataCenter, so returning from another screen does not
        // refetch.
        if (mIsFirstAppear) {
            //如果是第一次进入本界面，显示加载界面
            mIsFirstAppear = false;
            // The activity itself is handed to this loading dialog; a manual cancel of it is
            // handled in onLuDialogManuleCancel, which leaves the screen. The save loader in
            // willEnterEditMode passes null instead.
            mDialog.showLoad(m_context, this, 0, -1, null, true);
            //加载设备信息
            loadDeviceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void willReturnBack() {
        // Unregisters from LuDataCenter before leaving, so device notifications stop being
        // delivered to this screen.
        LuDataCenter.getInstance().setInterface(null);
        super.willReturnBack();
    }

    /**
     * 设置本Activity内的控件
     */
    @Override
    public void setupSubviews() {
        super.setupSubviews();
        //初始化列表适配对象
        mListAdapter = new LuSettingAdapter(m_context);
        // The adapter calls back into createHolder and updateHolder through this interface to
        // build and fill each row.
        mListAdapter.setInterface(this);
        //设置适配对象
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickedAction(position);
            }
        });
        //初始化标题字典
        initTitleMap();
        //刷新界面显示
        reloadData();
    }

    /**
     * 刷新数据列表
     */
    public void reloadData() {
        // The list is cleared and refilled while holding its own lock, so other code that locks on
        // mDataList never sees it half built.
        synchronized (mDataList) {
            //清空数据列表
            mDataList.clear();
            //添加表格Cell信息
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) {
                //只在HiPlus适配时显示本Cell
                mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            }
            // Insertion order defines the row positions that createHolder, updateHolder and
            // itemClickedAction read back by index. Type 1 rows get a switch holder, type 0 rows a
            // plain holder, and type 17 separators get no holder at all.
            mDataList.add(new LuSettingItem(1, g_save_sd_cell, true));
            mDataList.add(new LuSettingItem(0, g_save_sd_space_cell, true));
            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));

            mDataList.add(new LuSettingItem(1, g_save_ftp_cell, true));
            mDataList.add(new LuSettingItem(0, g_save_ftp_space_cell, true));
            mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
            //设置数据列表
            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap() {
        // Separator rows have no entry here, and only the four ids below are looked up by
        // updateHolder.
        mTitleMap.put(g_save_sd_cell, getString(R.string.device_setting_timersnap_save_sd));
        mTitleMap.put(g_save_sd_space_cell, getString(R.string.device_setting_timersnap_save_sd_space));
        mTitleMap.put(g_save_ftp_cell, getString(R.string.device_setting_timersnap_save_ftp));
        mTitleMap.put(g_save_ftp_space_cell, getString(R.string.device_setting_timersnap_save_ftp_space));
    }

    public void loadDeviceInfo() {
        // The reply is not returned here; it arrives later as a "TimedCaptureConfig" notification
        // in didReceiveNotificationForName.
        String content = "GET /Snapshot/TimedCaptureCfg";
        DevicesManage.getInstance().cmd902(mCamModel.devId, content, "");
    }

    //MARK: - LuDataCenterInterface
    @Override
    public void didReceiveNotificationForName(String name, String devId, JSONObject capacity) {

        //判断数据是否属于本设备
        if (!devId.equals(mCamModel.devId)) {
            return;
        }
        // Reached only for this camera's notifications; the name selects which of the two handled
        // payloads it is.
        LuLog.d(TAG, "name: " + name + " capacity: " + capacity);
        if (name.equals("TimedCaptureConfig")) {
            //定时快照配置信息
            try {
                // The payload carries the raw "xml" text and a parsed "capacity" object. If either
                // key is missing, the exception is only printed, and the loader is still closed
                // and the list redrawn.
                captureModel.setConfigInfo(capacity.getString("xml"), capacity.getJSONObject("capacity"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 关闭等待框
            mDialog.close();
            // 刷新数据
            reloadData();
        } else if (name.equals("ResponseStatus")) {
            //提示状态
            try {
                JSONObject abilityJSON = capacity.getJSONObject("capacity");
                String requestURL = abilityJSON.getString("requestURL");
                String statusCode = abilityJSON.getString("statusCode");
                // ResponseStatus is shared by all commands, so only replies whose requestURL
                // starts with this path are handled. Both the initial GET and the save PUT use
                // this path.
                if (requestURL.startsWith("/Snapshot/TimedCaptureCfg")) {
                    //本Activity所属的指令回应
                    mDialog.close();
                    // An "unsupport" status means the device lacks this feature; after OK, the
                    // screen is left.
                    if (statusCode.equals("unsupport")) {
                        //不支持的指令
                        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), getString(R.string.global_notsupport), new LuUtils.LuConfirmDialogInterface() {
                            @Override
                            public void didClickedOK() {
                                //返回上一级
                                willReturnBack();
                            }

                            @Override
                            public void didClickedCancel() {

                            }
                        });
                    } else {
                        //其它指令情况
                        if (statusCode.equals("0")) {
                            // Any other code counts as failure: "0" shows the saved message, while
                            // for example "-1" shows the failed one.
                            showMessage(m_context, R.string.global_save_succeed);
                        } else {
                            showMessage(m_context, R.string.global_save_failed);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据界面类型产生不同的Item，本方法与updateHolder()都是由系统自动触发
     *
     * @param position 当前行的位置索引
     * @param view     布局填充得到的基础视图对象
     * @return Item对应布局的视图持有者对象，对于图片，此处就应该产生对图片视图控件的引用
     */
    @Override
    public Object createHolder(int position, View view) {
        // Called with the same position indexing as mDataList. Separator rows fall through and
        // return null, which updateHolder then skips.
        LuSettingItem item = mDataList.get(position);
        //普通Cell
        if (item.celltype == 0) {
            LuGeneralItemViewHolde generalHolder = new LuGeneralItemViewHolde(m_context, view);
            return generalHolder;
            //滑块Cell
        } else if (item.celltype == 1) {
            LuSwitcherItemViewHolde holder = new LuSwitcherItemViewHolde(m_context, view);
            holder.switcherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Holders are reused across rows, so the cell id is read from the tag that
                    // updateHolder set, not captured when the holder was created.
                    String tag = (String) v.getTag();
                    // The new value is the inverse of what the switch currently shows. reloadData
                    // then redraws it from captureModel, and the change stays local until saved.
                    boolean enabled = !holder.getOn();
                    switch (tag) {
                        case g_save_sd_cell:
                            captureModel.setEnableSDCapture(enabled);
                            break;
                        case g_save_ftp_cell:
                            captureModel.setEnableFTPCapture(enabled);
                            break;
                    }

                    reloadData();
                }
            });
            return holder;
        }
        return null;
    }

    /**
     * 更新Item显示信息，本方法与上面的createHolder()都是由系统自动触发
     *
     * @param position     当前行的位置索引
     * @param holderObject Item对应布局的视图持有者对象，对于图片，此处就应该产生对图片视图控件的引用
     */
    @Override
    public void updateHolder(int position, Object holderObject) {
        // Null for separator rows, which createHolder gives no holder.
        if (holderObject == null) {
            return;
        }
        //先读取数据
        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }
        //普通Cell
        if (item.celltype == 0) {
            LuGeneralItemViewHolde holder = (LuGeneralItemViewHolde) holderObject;
            //复位UI的状态
            holder.detailTextView.setText("");
            holder.showBottomLine(item.bHasBottomLine);
            //设置标题
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            // Until the config has arrived, rows show only their titles and bottom lines.
            if (captureModel.configInfo == null) {
                return;
            }
            switch (item.cellid) {
                //存储卡
                case g_save_sd_cell:
                    break;
                case g_save_sd_space_cell:
                    // Concatenating with "" turns the numeric interval into text, e.g. 600 shows
                    // as "600".
                    holder.detailTextView.setText("" + captureModel.SDCaptureTime());
                    break;
                //FTP
                case g_save_ftp_cell:
                    break;
                case g_save_ftp_space_cell:
                    holder.detailTextView.setText("" + captureModel.FTPCaptureTime());
                    break;
            }
            //滑块Cell
        } else if (item.celltype == 1) {
            LuSwitcherItemViewHolde holder = (LuSwitcherItemViewHolde) holderObject;
            holder.titleTextView.setText(mTitleMap.get(item.cellid));
            holder.showBottomLine(item.bHasBottomLine);
            // The tag is refreshed on every bind so the click listener in createHolder acts on the
            // row this holder currently shows.
            holder.switcherButton.setTag(item.cellid);
            if (captureModel.configInfo == null) {
                return;
            }

            switch (item.cellid) {
                case g_save_sd_cell:
                    holder.setOn(captureModel.enableSDCapture());
                    break;
                case g_save_ftp_cell:
                    holder.setOn(captureModel.enableFTPCapture());
                    break;
            }
        }
    }

    /**
     * 当Cell被点击时的动作响应
     *
     * @param position Cell的位置索引
     */
    public void itemClickedAction(int position) {
        LuSettingItem item = mDataList.get(position);
        if (item == null) {
            return;
        }
        //显示快照间隔设置对话框
        switch (item.cellid) {
            case g_save_sd_space_cell:
                // Opens an input dialog titled with the cell's title, with the hint "(10~86400s)"
                // and the current SD interval as the start value. Returning false from
                // willSetValue rejects the entry.
                LuTextfieldDialog.Builder sdSpaceBuilder = new LuTextfieldDialog.Builder(m_context, mTitleMap.get(item.cellid), "(10~86400s)", null, "" + captureModel.SDCaptureTime(), new LuTextfieldDialog.LuTextfieldDialogCallback() {
                    @Override
                    public boolean willSetValue(String value, String tags) {
                        int time;
                        try {
                            // Empty text, non-digits and values beyond int range all throw here
                            // and are reported as invalid.
                            time = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                            showMessage(m_context, getString(R.string.device_setting_timersnap_save_sd_space_invalid));
                            return false;
                        }
                        // Accepted range is 10 to 86400 seconds inclusive: "5" is rejected, while
                        // "10" and "600" are accepted.
                        if (time < 10 || time > 86400) {
                            showMessage(m_context, getString(R.string.device_setting_timersnap_save_sd_space_invalid));
                            return false;
                        }
                        captureModel.setSDCaptureTime(time);
                        // Only redraws the detail text from captureModel; the device gets the new
                        // interval only on save.
                        mListAdapter.notifyDataSetChanged();
                        return true;
                    }
                });
                LuTextfieldDialog sdSpaceDialog = sdSpaceBuilder.create();
                // A phone-style keypad makes digits easy to type, but parseInt above still does
                // the real validation.
                sdSpaceBuilder.usernameEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                sdSpaceDialog.show();
                break;
            case g_save_ftp_space_cell:
                // Same flow as the SD interval dialog, but it reads and writes the FTP interval
                // and uses the FTP error text.
                LuTextfieldDialog.Builder ftpSpaceBuilder = new LuTextfieldDialog.Builder(m_context, mTitleMap.get(item.cellid), "(10~86400s)", null, "" + captureModel.FTPCaptureTime(), new LuTextfieldDialog.LuTextfieldDialogCallback() {
                    @Override
                    public boolean willSetValue(String value, String tags) {
                        int time;
                        try {
                            time = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                            showMessage(m_context, getString(R.string.device_setting_timersnap_save_ftp_space_invalid));
                            return false;
                        }
                        if (time < 10 || time > 86400) {
                            showMessage(m_context, getString(R.string.device_setting_timersnap_save_ftp_space_invalid));
                            return false;
                        }
                        captureModel.setFTPCaptureTime(time);
                        mListAdapter.notifyDataSetChanged();
                        return true;
                    }
                });
                LuTextfieldDialog ftpSpaceDialog = ftpSpaceBuilder.create();
                ftpSpaceBuilder.usernameEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                ftpSpaceDialog.show();
                break;
        }
    }

    /**
     * 点击保存按钮时提交配置
     *
     * @param enable 编辑状态
     */
    @Override
    public void willEnterEditMode(boolean enable) {
        //隐藏键盘
        hideKeyboard();
        //显示加载
        mDialog.showLoad(m_context, null, 0, -1, null);
        //提交数据
        String content = "PUT /Snapshot/TimedCaptureCfg\r\n\r\n";
        // The blank line formed by \r\n\r\n separates the request line from the body, which is
        // captureModel serialized by saveParam.
        content += captureModel.saveParam();
        // The result comes back as a ResponseStatus notification for /Snapshot/TimedCaptureCfg,
        // which closes the loader and shows the outcome.
        DevicesManage.getInstance().cmd902(mCamModel.devId, content, "");
    }

    /**
     * 对话框被手动关闭的回调
     *
     * @param type 对话框的类型值
     */
    @Override
    public void onLuDialogManuleCancel(int type) {
        //点击对话框外部或点击返回键触发的取消动作，返回上一级
        willReturnBack();
    }
}
