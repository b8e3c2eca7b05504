/*
 * Collects an alias, device ID, username and password from an editable list, then adds the camera
 * to the signed-in account's server or to local storage. Saving branches on the ID type. Liteos
 * IDs go through an EasyCamApi chain: log in, fetch device info with command 512, fetch the push
 * subkey with command 4, log out, then add. Other IDs connect through LuDataCenter and are driven
 * by broadcasts that an inner receiver handles. Worker threads and SDK callbacks report back by
 * posting numbered messages to mUIHandler, which handleMessage turns into dialogs. The
 * add-in-progress fields, mStep and pushSubkey are the state these paths share.
 */
package com.jalvidor.mykj.Activity.AddDevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuTextEditItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.DataCenter.LuDeviceStateCenter;
import com.jalvidor.mykj.DataCenter.LuJSONPath;
import com.jalvidor.mykj.DataCenter.hivideo_P6SServerCenter;
import com.jalvidor.mykj.DataCenter.liteos.LuLiteosDeviceInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.linkwil.easycamsdk.EasyCamApi;
import com.smarx.notchlib.NotchScreenManager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list adapter's callback through createHolder, updateHolder and willEnterEditMode,
 * and as the data-center listener through didReceiveNotificationForName.
 */
public class LuManuleAddActivity extends LuBasicActivity implements LuSettingAdapter.LuSettingAdapterCallback, LuDataCenter.LuDataCenterInterface {
    /**
     * Assigned in getViewBinding; setupSubviews and saveBtnAction both read its listview.
     */
    private ActivityLuRootSettingBinding binding;
    /**
     * These cell ids are the keys of mTitleMap and mPlaceholdMap, and saveBtnAction matches them
     * to find each row's position.
     */
    private final String g_alias_cell = "g_alias_cell";
    private final String g_DID_cell = "g_DID_cell";
    private final String g_username_cell = "g_username_cell";
    private final String g_password_cell = "g_password_cell";
    private LuSettingAdapter mListAdapter = null;
    /**
     * Row models rebuilt by reloadData while holding this list's lock; saveBtnAction maps each
     * row's position here to the ListView child at the same position.
     */
    private List<LuSettingItem> mDataList = new ArrayList<>();
    private Map<String, String> mTitleMap = new HashMap<>();
    private Map<String, String> mPlaceholdMap = new HashMap<>();
    /**
     * Non-null only while registered, so registerReceiver can use it as a guard against
     * registering twice.
     */
    private LuGlobalIntentReceiver mGlobalReceiver = null;
    /**
     * Separator row that is added only for one OEM; when present it moves every edit row down by
     * one position.
     */
    private final String g_general_split_cell = "g_general_split_cell";

    /**
     * Stages of the non-liteos add; the receiver drops events while the stage is none, meaning no
     * add is pending or the last one has settled.
     */
    private enum LuAddDeviceStep {
        LuAddDeviceStep_none,
        LuAddDeviceStep_connecting,
        LuAddDeviceStep_get_sscode,
    }
    /**
     * Set to connecting in saveBtnAction and to get_sscode when the auth reply asks for a bind
     * code; every result path resets it to none.
     */
    LuAddDeviceStep mStep = LuAddDeviceStep.LuAddDeviceStep_none;
    /**
     * Optional ID passed by the caller through the "devid" extra, used only to prefill empty
     * fields.
     */
    private String defaultDevid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The right button says save; willEnterEditMode, the adapter callback, is what runs
        // saveBtnAction.
        applayCustomActionBar(this.getString(R.string.device_add_online_manule));
        ((LuActionBar) mActionBar).setNormalRightBtnText(getString(R.string.global_save));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        // Read before setupSubviews so updateHolder can already prefill from it when the rows are
        // first bound.
        defaultDevid = getIntent().getStringExtra("devid");

        setupSubviews();
        // setupSubviews has already called reloadData; reloadData clears the list first, so this
        // call rebuilds the same rows.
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The receiver is registered only when a non-liteos add starts; once stopped, broadcasts
        // for a pending add are no longer seen.
        unregisterReceiver();
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();

        // The adapter calls back into createHolder and updateHolder for each row.
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);

        // Titles and hints must be in the maps before any row is bound, because updateHolder reads
        // them.
        initTitleMap();
        reloadData();
    }

    private void registerReceiver() {
        if (mGlobalReceiver != null)
            return;
        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter filter = new IntentFilter();
        // Each action matches one branch of LuGlobalIntentReceiver.onReceive.
        filter.addAction("LuDeviceStateUpdateIntentAction");
        filter.addAction("com.echosoft.gcd10000.RET_AUTH");
        filter.addAction("com.echosoft.gcd10000.GET_SET_CONFIG_BY_HTTP");
        // From API 26 on, the receiver is registered as not exported, so broadcasts from other
        // apps cannot reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            m_context.registerReceiver(mGlobalReceiver, filter, RECEIVER_NOT_EXPORTED);
        else
            m_context.registerReceiver(mGlobalReceiver, filter);
    }

    private void unregisterReceiver() {
        // Any exception is swallowed, such as when no receiver was ever registered because only
        // the liteos path was used.
        try {
            m_context.unregisterReceiver(mGlobalReceiver);
        } catch (Exception e) {

        }
        // Cleared so the next registerReceiver call creates and registers a new receiver.
        mGlobalReceiver = null;
    }

    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();

            // Celltype 17 is the separator and 8 is a text-edit row. For the jalvidor OEM the rows
            // are separator, alias, DID, user and password at positions 0 to 4; otherwise alias is
            // at 0.
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor)
                mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            mDataList.add(new LuSettingItem(8, g_alias_cell, true));
            mDataList.add(new LuSettingItem(8, g_DID_cell, true));
            mDataList.add(new LuSettingItem(8, g_username_cell, true));
            mDataList.add(new LuSettingItem(8, g_password_cell, true));

            // Hands the adapter this same list instance, which createHolder and updateHolder index
            // into.
            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap() {
        mTitleMap.put(g_alias_cell, getString(R.string.device_add_alias));
        mTitleMap.put(g_DID_cell,  getString(R.string.device_add_did));
        mTitleMap.put(g_username_cell,  getString(R.string.device_add_username));
        mTitleMap.put(g_password_cell,  getString(R.string.device_add_password));

        mPlaceholdMap.put(g_alias_cell, getString(R.string.device_add_input_alias_placehold));
        mPlaceholdMap.put(g_DID_cell, getString(R.string.device_add_input_did_placehold));
        mPlaceholdMap.put(g_username_cell, getString(R.string.device_add_input_user_placehold));
        mPlaceholdMap.put(g_password_cell, getString(R.string.device_add_input_pwd_placehold));
    }

    @Override
    public Object createHolder(int sectionIndex, View convertView) {
        // Only edit rows get a holder; the separator gets null, which updateHolder returns on at
        // once.
        if (mDataList.get(sectionIndex).celltype == 8)
            return new LuTextEditItemViewHolde(convertView);
        return null;
    }

    @Override
    public void updateHolder(int sectionIndex, Object holder) {
        if (holder == null)
            return;

        LuSettingItem data = mDataList.get(sectionIndex);
        if (data == null)
            return;

        if (data.celltype == 8) {
            LuTextEditItemViewHolde _holder = (LuTextEditItemViewHolde) holder;
            _holder.showBottomLine(data.bHasBottomLine);

            // Title and hint come from the maps by cell id, so the same holder type serves all
            // four fields.
            _holder.titleTextView.setText(mTitleMap.get(data.cellid));
            _holder.editTextView.setHint(mPlaceholdMap.get(data.cellid));

            // Defaults go only into an empty field, so rebinding a row never overwrites what the
            // user typed.
            if (data.cellid.equals(g_username_cell)) {
                if (_holder.editTextView.getText().toString().isEmpty())
                    _holder.editTextView.setText("admin");
            } else if (data.cellid.equals(g_DID_cell)) {
                if (_holder.editTextView.getText().toString().isEmpty() && defaultDevid != null)
                    _holder.editTextView.setText(defaultDevid);
            } else if (data.cellid.equals(g_alias_cell)) {
                if (_holder.editTextView.getText().toString().isEmpty() && defaultDevid != null) {
                    // An ID with exactly three dash-separated parts prefills the alias with the
                    // middle part, for example "AB-123456-XYZ" gives "123456"; any other shape
                    // leaves the alias empty.
                    String[] devid_array = defaultDevid.split("-");
                    if (devid_array.length == 3)
                        _holder.editTextView.setText(devid_array[1]);
                }
            } else if (data.cellid.equals(g_password_cell)) {
                if (_holder.editTextView.getText().toString().isEmpty() && defaultDevid != null) {
                    // Only liteos IDs get a default password of "admin"; for other IDs the
                    // password field stays empty.
                    if (LuDataCenter.isLiteosDevice(defaultDevid)) {
                        _holder.editTextView.setText("admin");
                    }
                }
            }
        }
    }

    /**
     * Validates the form, records the values in the adding fields, shows a loading dialog and
     * starts the liteos chain or the connect-and-broadcast flow.
     */
    public void saveBtnAction() {
        int alias_index = 0, did_index = 0, user_index = 0, pwd_index = 0;
        // Finds each field's position in mDataList; a field that isn't found keeps position 0.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).cellid.equals(g_alias_cell))
                alias_index = i;
            else if (mDataList.get(i).cellid.equals(g_DID_cell))
                did_index = i;
            else if (mDataList.get(i).cellid.equals(g_username_cell))
                user_index = i;
            else if (mDataList.get(i).cellid.equals(g_password_cell))
                pwd_index = i;
        }

        String alias = null, devid = null, username = null, pwd = null;
        // Reads text through the ListView child at the same position. getChildAt counts only the
        // children on screen, so this relies on every row being visible with the list not
        // scrolled; a child without an edit holder leaves the value null.
        View alias_cell = binding.listview.getChildAt(alias_index);
        if (alias_cell != null && alias_cell.getTag() instanceof LuTextEditItemViewHolde)
            alias = ((LuTextEditItemViewHolde) alias_cell.getTag()).editTextView.getText().toString().trim();

        View did_cell = binding.listview.getChildAt(did_index);
        if (did_cell != null && did_cell.getTag() instanceof LuTextEditItemViewHolde)
            devid = ((LuTextEditItemViewHolde) did_cell.getTag()).editTextView.getText().toString().trim();

        View user_cell = binding.listview.getChildAt(user_index);
        if (user_cell != null && user_cell.getTag() instanceof LuTextEditItemViewHolde)
            username = ((LuTextEditItemViewHolde) user_cell.getTag()).editTextView.getText().toString().trim();

        View pwd_cell = binding.listview.getChildAt(pwd_index);
        if (pwd_cell != null && pwd_cell.getTag() instanceof LuTextEditItemViewHolde)
            pwd = ((LuTextEditItemViewHolde) pwd_cell.getTag()).editTextView.getText().toString().trim();

        // The device ID is required; a missing row view also leaves it null and is rejected here.
        if (devid == null || devid.isEmpty()) {
            showMessage(m_context, R.string.device_add_did_empty);
            return;
        }

        // The ID is normalized before the duplicate check, so both forms of a liteos ID match the
        // same stored camera.
        devid = LuDataCenter.removeRSForLiteosID(devid);

        // Refuses an ID that already has a camera model, before any connection is attempted.
        if (LuDataCenter.getInstance().camModelForDevID(devid) != null) {
            showMessage(m_context, R.string.device_add_camera_exist);
            return;
        }

        // An empty alias falls back to the ID's middle part, for example "AB-123456-XYZ" gives
        // "123456", or else to the whole ID, for example "ABC123".
        if (alias.isEmpty()) {
            String[] devid_array = devid.split("-");
            if (devid_array.length == 3)
                alias = devid_array[1];
            else
                alias = devid;
        }

        // A username is required on both paths.
        if (username.isEmpty()) {
            showMessage(m_context, R.string.device_add_username_empty);
            return;
        }

        // Liteos devices also need a password. This path registers no receiver and leaves mStep at
        // none; its results come only through EasyCamApi callbacks.
        if (LuDataCenter.isLiteosDevice(devid)) {
            if (pwd.isEmpty()) {
                showMessage(m_context, R.string.account_login_pwd_placehold);
                return;
            }

            addingDevid = devid;
            addingAlias = alias;
            addingUsername = username;
            addingPwd = pwd;
            mDialog.showLoad(m_context, null, 0, -1L, null);
            addLiteosDevice();
        } else {
            // The adding fields are filled and the receiver registered before the connect starts,
            // so broadcasts about this ID pass the receiver's addingDevid and mStep checks.
            mDialog.showLoad(m_context, null, 0, -1L, null);
            mStep = LuAddDeviceStep.LuAddDeviceStep_connecting;
            addingDevid = devid;
            addingAlias = alias;
            addingUsername = username;
            addingPwd = pwd;
            registerReceiver();
            // Liteos V2 IDs use the add-specific connect; doBindSuccess and showAddFailedInfo
            // disconnect them again afterwards.
            if (LuDataCenter.isLiteosV2Device(devid))
                LuDataCenter.getInstance().connectDeviceByAdd(devid);
            else
                LuDataCenter.getInstance().reconnectDevice(devid);
        }
    }

    @Override
    public void willEnterEditMode(boolean editable) {
        // The action bar save triggers this callback, which runs the whole add flow.
        saveBtnAction();
    }

    /**
     * Message codes posted to mUIHandler. arg1 carries a server status that counts as success only
     * when it is 200. arg2 equal to 1 marks a failure as shouldBack.
     */
    private final static int g_add_device_result_has_master_msg = 110;
    private final static int g_add_device_result_succeed_msg = 111;
    private final static int g_add_device_result_failed_msg = 112;
    private final static int g_did_subscrib_msg = 113;
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // On 200, obj is the master info JSON, and its "account" value is put into the
            // already-bound message; any other status shows a network error.
            case g_add_device_result_has_master_msg:
                if (msg.arg1 == 200) {
                    JSONObject master = (JSONObject) msg.obj;
                    try {
                        String account = master.getString("account");
                        showAddFailedInfo(String.format(getString(R.string.device_add_has_master), account), true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    showAddFailedInfo(getString(R.string.global_net_error), true);
                break;
            // obj is the alias shown in the success text, for example an alias of "123456" put
            // into the device_add_succeed format.
            case g_add_device_result_succeed_msg: {
                if (msg.arg1 == 200) {
                    String addInfo = String.format(getString(R.string.device_add_succeed), (String) msg.obj);
                    showAddSucceedInfo(addInfo);
                } else
                    showAddFailedInfo(getString(R.string.global_net_error), true);
            }
            break;
            // obj is the ready-made failure text; arg2 is turned into the shouldBack flag.
            case g_add_device_result_failed_msg: {
                boolean shouldback = false;
                if (msg.arg2 == 1)
                    shouldback = true;
                showAddFailedInfo((String) msg.obj, shouldback);
            }
            break;
            // Posted when push subscription ends, whether it succeeded or not, or when it is
            // skipped; the add then finishes with the saved alias.
            case g_did_subscrib_msg:
                doBindSuccess(String.format(getString(R.string.device_add_succeed), addingAlias));
                break;
            default:
                break;
        }
    }

    /**
     * For a liteos device with a subkey, subscribes for push first and defers doBindSuccess until
     * the subscription result arrives; every other case finishes at once.
     */
    public void showAddSucceedInfo(final String addInfo) {
        // liteos 设备有 subkey 时先执行订阅，订阅结束后再完成绑定
        if (LuDataCenter.isLiteosDevice(addingDevid)) {
            if (pushSubkey != null && pushSubkey.length() > 0) {
                // Registers for notifications so didReceiveNotificationForName receives
                // SubscribResultOK or SubscribResultFail for this ID.
                LuDataCenter.getInstance().setInterface(this);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LuDataCenter.getInstance().getShangYunSPSInfoForDevid(addingDevid); // 先获取SPS信息再推送
                        // A false return means no result notification will follow, so completion
                        // is posted directly.
                        if (!LuDataCenter.getInstance().subscribForDID(addingDevid, pushSubkey)) {
                            mUIHandler.sendEmptyMessage(g_did_subscrib_msg);
                        }
                    }
                }).start();
                return ;
            }
        }

        doBindSuccess(addInfo);
    }

    /**
     * Finishes a successful add: copies the stored wake-up type and channel count into the model,
     * pushes them to the server on a worker thread, reconnects the device and shows a dialog that
     * returns to the device list.
     */
    void doBindSuccess(String addInfo) {
        if (LuDataCenter.isLiteosV2Device(addingDevid))
            LuDataCenter.getInstance().disConnectDevice(addingDevid);
        // The camera model is expected to exist by now, since the server or local add ran before
        // any success message was posted.
        final LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(addingDevid);
        // Reads the values that handleHttpIntent saved from a DeviceInfo reply under the key devid
        // + "WakeUpServerType" and the per-device channel setting.
        camModel.WakeUpServerType = LuDefaultSetting.getIntForKey(m_context, addingDevid + "WakeUpServerType");
        camModel.channelNum = LuDefaultSetting.getChannelNumberForDevice(m_context, addingDevid);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LuDataCenter.getInstance().updateAttribute("WakeUpServerType", camModel.WakeUpServerType, camModel);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("WakeUpServerType", camModel.WakeUpServerType);
                    jsonObject.put("channelNum", camModel.channelNum);
                    // Stored as a JSON string, for example {"WakeUpServerType":1,"channelNum":4}.
                    LuDataCenter.getInstance().updateAttribute("CustomDeviceInfo", jsonObject.toString(), camModel);
                } catch (JSONException e) {
                }
            }
        }).start();
        LuDataCenter.getInstance().reconnectDevice(addingDevid);
        mDialog.close();
        mStep = LuAddDeviceStep.LuAddDeviceStep_none;
        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), addInfo, new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                // Goes through the main activity's static reference to switch to the device list
                // before closing this screen.
                TabbarMainActivity.g_TabbarMainActivity.showDeviceListFragment(false);
                finish();
            }

            @Override
            public void didClickedCancel() {
            }
        });
    }

    /**
     * Ends a failed attempt: drops the V2 add connection, closes the loading dialog and resets
     * mStep so later broadcasts are ignored. The user stays on the form and can retry.
     */
    public void showAddFailedInfo(String failedInfo, boolean shouldBack) {
        if (LuDataCenter.isLiteosV2Device(addingDevid))
            LuDataCenter.getInstance().disConnectDevice(addingDevid);
        mDialog.close();
        mStep = LuAddDeviceStep.LuAddDeviceStep_none;

        LuUtils.showOnlyOKDialog(m_context, getString(R.string.global_tip), failedInfo, new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                if (false)
                    finish();
            }

            @Override
            public void didClickedCancel() {
            }
        });
    }

    /**
     * Copies of the form values taken by saveBtnAction and read later by the receiver, the worker
     * threads and the SDK callbacks.
     */
    private String addingDevid = null;
    private String addingAlias = null;
    private String addingUsername = null;
    private String addingPwd = null;
    /**
     * Held by the receiver and by handleAuthIntent and handleHttpIntent while they check
     * addingDevid and mStep.
     */
    private Object addingLock = new Object();
    class LuGlobalIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "LuDeviceStateUpdateIntentAction": {
                    String devid = intent.getStringExtra("devid");
                    synchronized (addingLock) {
                        // Ignores broadcasts for other devices, and all broadcasts once the
                        // attempt has settled.
                        if (addingDevid == null || !devid.equals(addingDevid))
                            return;
                        if (mStep == LuAddDeviceStep.LuAddDeviceStep_none)
                            return;

                        // Only state 2 ends the attempt; any other state keeps waiting for the
                        // auth broadcast. arg2 of 0 leaves shouldBack false.
                        if (LuDeviceStateCenter.getInstance().stateForDevID(devid) == 2) { // 失败
                            mStep = LuAddDeviceStep.LuAddDeviceStep_none;
                            Message msg = new Message();
                            msg.what = g_add_device_result_failed_msg;
                            msg.obj = getString(R.string.device_add_connect_failed);
                            msg.arg2 = 0;
                            mUIHandler.sendMessage(msg);
                        }
                    }
                }
                break;
                case "com.echosoft.gcd10000.RET_AUTH": {
                    // Auth is handled on the receiver's thread; the branches in handleAuthIntent
                    // that need the network start their own threads.
                    handleAuthIntent(intent);
                }
                break;
                case "com.echosoft.gcd10000.GET_SET_CONFIG_BY_HTTP": {
                    // HTTP replies are handled on a new thread because they parse XML and may make
                    // blocking server calls.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handleHttpIntent(intent);
                        }
                    }).start();
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs after the device authenticates. Without an account the camera is added locally. If the
     * device reports shared or auto-bind, the flow moves on to reading the bind code. Otherwise
     * the camera is added to the server straight away.
     */
    private void handleAuthIntent(Intent intent) {
        synchronized (addingLock) {
            String devid = intent.getStringExtra("DID");
            if (addingDevid == null || !devid.equals(addingDevid) || mStep == LuAddDeviceStep.LuAddDeviceStep_none)
                return;

            // Without an account, the device is stored locally as type 9 for V2 IDs and type 1
            // otherwise, using the form's username and password.
            if (!LuDataCenter.getInstance().isLogined()) {
                addLocalDevice(LuDataCenter.isLiteosV2Device(devid) ? 9 : 1, addingUsername, addingPwd);
                return ;
            }

            String DeiveShared = intent.getStringExtra("DeviceShared");
            String AutoBind = intent.getStringExtra("AutoBind");
            // Either flag set means the device asks for a bind code; its DeviceBindConfig reply is
            // handled in handleHttpIntent under the get_sscode stage.
            if ((DeiveShared != null && DeiveShared.equals("1")) || (AutoBind != null && AutoBind.equals("1"))) {
                mStep = LuAddDeviceStep.LuAddDeviceStep_get_sscode;
                DevicesManage.getInstance().cmd902(devid, "GET /System/DeviceBindConfig HTTP/1.1", "");
            } else if (DeiveShared != null && DeiveShared.equals("1")) {
                mStep = LuAddDeviceStep.LuAddDeviceStep_none;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LuDataCenter.getInstance().checkDeviceMaster(devid, new hivideo_P6SServerCenter.LuHttpRequestCallback() {
                            @Override
                            public void result(int err, Object data) {
                                if (err == 200) {
                                    int status = (int) data;
                                    if (status == 1 || status == 2) {
                                        mStep = LuAddDeviceStep.LuAddDeviceStep_none;
                                        LuDataCenter.getInstance().getDeviceMasterInfo(devid, new hivideo_P6SServerCenter.LuHttpRequestCallback() {
                                            @Override
                                            public void result(int err, Object data) {
                                                Message msg = new Message();
                                                msg.what = g_add_device_result_has_master_msg;
                                                msg.arg1 = err;
                                                msg.obj = data;
                                                mUIHandler.sendMessage(msg);
                                            }
                                        });
                                    } else if (status == 3) {
                                        mStep = LuAddDeviceStep.LuAddDeviceStep_none;
                                        int deviceType = LuDataCenter.isLiteosV2Device(devid) ? 9 : 1;
                                        int addRet = LuDataCenter.getInstance().addCamera2Server(devid, addingAlias, addingUsername, addingPwd, deviceType, true);
                                        if (addRet == 200)
                                            LuDataCenter.getInstance().changeDevice2Master(devid); // 再将对应的设备改成管理员
                                        if (LuDataCenter.isLiteosV2Device(devid)) {
                                            LuDataCenter.getInstance().setInterface(LuManuleAddActivity.this);
                                            DevicesManage.getInstance().cmd902(devid, "GET /Network/P2PV2", "");
                                        } else {
                                            Message msg = new Message();
                                            msg.what = g_add_device_result_succeed_msg;
                                            msg.arg1 = addRet;
                                            msg.obj = addingAlias;
                                            mUIHandler.sendMessage(msg);
                                        }
                                    } else if (status == 4) {
                                        mStep = LuAddDeviceStep.LuAddDeviceStep_none;
                                        Message msg = new Message();
                                        msg.what = g_add_device_result_failed_msg;
                                        msg.obj = "主人再次添加设备吗？不可能吧？";
                                        msg.arg2 = 1;
                                        mUIHandler.sendMessage(msg);
                                    }
                                } else {
                                    mStep = LuAddDeviceStep.LuAddDeviceStep_none;
                                    Message msg = new Message();
                                    msg.what = g_add_device_result_failed_msg;
                                    msg.obj = getString(R.string.global_net_error);
                                    msg.arg2 = 1;
                                    mUIHandler.sendMessage(msg);
                                }
                            }
                        });
                    }
                }).start();
            } else {
                // With neither flag set, the camera is added to the server directly on a worker
                // thread, and mStep is reset first so further broadcasts are ignored.
                mStep = LuAddDeviceStep.LuAddDeviceStep_none;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Device type 9 marks a liteos V2 ID and 1 any other ID; the same rule is
                        // used in bindDevice and for local adds.
                        int deviceType = LuDataCenter.isLiteosV2Device(devid) ? 9 : 1;
                        int addRet = LuDataCenter.getInstance().addCamera2Server(devid, addingAlias, addingUsername, addingPwd, deviceType, true);
                        // V2 devices are asked for their P2PV2 list, and the answer arrives as a
                        // "P2PList" notification that leads to isSupportPush. Other devices post
                        // success with addRet, so a status other than 200 shows a network error.
                        if (LuDataCenter.isLiteosV2Device(devid)) {
                            LuDataCenter.getInstance().setInterface(LuManuleAddActivity.this);
                            DevicesManage.getInstance().cmd902(devid, "GET /Network/P2PV2", "");
                        } else {
                            Message msg = new Message();
                            msg.what = g_add_device_result_succeed_msg;
                            msg.arg1 = addRet;
                            msg.obj = addingAlias;
                            mUIHandler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Handle returned by EasyCamApi.logIn; sendCommand and logOut use it, and it is -1 until a
     * login has been started.
     */
    int loginHandler = -1;
    /**
     * Parses a device HTTP reply that arrived by broadcast. DeviceInfo replies save settings that
     * doBindSuccess reads later. DeviceBindConfig replies drive unbinding or binding on the
     * server.
     */
    private void handleHttpIntent(Intent intent) {
        synchronized (addingLock) {
            String devid = intent.getStringExtra("deviceId");
            if (addingDevid == null || !devid.equals(addingDevid))
                return;

            String respStr = intent.getStringExtra("http");
            // Drops any header before the first '<', for example "HTTP/1.1 200
            // OK\r\n\r\n<DeviceInfo>..." becomes "<DeviceInfo>..."; a reply with no '<' is
            // ignored.
            if (respStr.contains("<")) {
                String xml = respStr.substring(respStr.indexOf("<"));
                SAXReader saxReader = new SAXReader();
                Element root = null;
                try {
                    // A parse failure leaves root null, and the method then returns without
                    // posting anything.
                    root = saxReader.read(new ByteArrayInputStream(xml.getBytes())).getRootElement();
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                if (root == null)
                    return;
                String name = root.getName();

                // The element tree is converted to JSON so fields can be read by name.
                JSONObject jsonObject = LuDataCenter.getInstance().procElementV2(root);

                LuLog.d(TAG, "WakeUpServerType: " + name);
                // Saves WakeUpServerType (0 if absent) and VideoInputChannels (1 if absent) per
                // device. This branch does not check mStep.
                if (name.equals("DeviceInfo")) {
                    int wakeupServerType = LuJSONPath.getInt(jsonObject, "WakeUpServerType", 0);
                    LuDefaultSetting.setIntForKey(m_context, wakeupServerType, devid + "WakeUpServerType");

                    int channelNum = LuJSONPath.getInt(jsonObject, "VideoInputChannels", 1);
                    LuDefaultSetting.setChannelNumberForDevice(m_context, devid, channelNum);
                } else if (name.equals("DeviceBindConfig")) {
                    // The bind now proceeds from this reply, so later state broadcasts are no
                    // longer treated as a connect failure.
                    mStep = LuAddDeviceStep.LuAddDeviceStep_none;
                    try {
                        // If SCodeValid or SCode is missing, the exception is caught and no result
                        // message is posted.
                        boolean SCodeValid = jsonObject.getBoolean("SCodeValid");
                        String sscode = jsonObject.getString("SCode");
                        // A non-200 unbind posts a network-error failure with shouldBack set.
                        if (SCodeValid && sscode.length() > 0) { // 有效的 SCode：先解绑，再重新绑定
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    int unbindRet = LuDataCenter.getInstance().unbindDevice(devid, sscode);
                                    if (unbindRet == 200)
                                        bindDevice(devid);
                                    else {
                                        Message msg = new Message();
                                        msg.what = g_add_device_result_failed_msg;
                                        msg.obj = getString(R.string.global_net_error);
                                        msg.arg2 = 1;
                                        mUIHandler.sendMessage(msg);
                                    }
                                }
                            }).start();
                        } else {
                            // Without a valid code the server decides. Status 1 or 2 fetches the
                            // current master's account, 3 binds, 4 posts a fixed failure, and any
                            // other status posts its number, for example status 5 produces
                            // "...status=5".
                            LuDataCenter.getInstance().checkDeviceMaster(devid, new hivideo_P6SServerCenter.LuHttpRequestCallback() {
                                @Override
                                public void result(int err, Object data) {
                                    if (err == 200) {
                                        int status = (int) data;
                                        if (status == 1 || status == 2) {
                                            LuDataCenter.getInstance().getDeviceMasterInfo(devid, new hivideo_P6SServerCenter.LuHttpRequestCallback() {
                                                @Override
                                                public void result(int err, Object data) {
                                                    Message msg = new Message();
                                                    msg.what = g_add_device_result_has_master_msg;
                                                    msg.arg1 = err;
                                                    msg.obj = data;
                                                    mUIHandler.sendMessage(msg);
                                                }
                                            });
                                        } else if (status == 3) {
                                            bindDevice(devid);
                                        } else if (status == 4) {
                                            Message msg = new Message();
                                            msg.what = g_add_device_result_failed_msg;
                                            msg.obj = "主人再次添加设备吗？不可能吧？";
                                            msg.arg2 = 1;
                                            mUIHandler.sendMessage(msg);
                                        } else {
                                            Message msg = new Message();
                                            msg.what = g_add_device_result_failed_msg;
                                            // Locale.ENGLISH keeps the status number in ASCII
                                            // digits whatever the device language.
                                            msg.obj = String.format(Locale.ENGLISH, "未知错误:status=%d", status);
                                            msg.arg2 = 1;
                                            mUIHandler.sendMessage(msg);
                                        }
                                    } else {
                                        Message msg = new Message();
                                        msg.what = g_add_device_result_failed_msg;
                                        msg.obj = getString(R.string.global_net_error);
                                        msg.arg2 = 1;
                                        mUIHandler.sendMessage(msg);
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Binds the device on the server, then writes the returned sCode back to the device so device
     * and server hold the same code, and finally continues like the other server-add paths.
     */
    public void bindDevice(String devid) {
        int deviceType = LuDataCenter.isLiteosV2Device(devid) ? 9 : 1;
        LuDataCenter.getInstance().bindDevid(devid, addingAlias, addingUsername, addingPwd, deviceType, new hivideo_P6SServerCenter.LuHttpRequestCallback() {
            @Override
            public void result(int err, Object data) {
                JSONObject jsonObject = (JSONObject) data;
                if (err == 200) {
                    try {
                        String sscode = jsonObject.getString("sCode");
                        // If "encrypt" is absent this throws and the PUT to the device is skipped,
                        // but the success steps after the try block still run.
                        jsonObject.getString("encrypt");
                        // For an sCode of "X1" the body is <DeviceBindConfig
                        // Version="1.0"><SCode>X1</SCode></DeviceBindConfig> after a blank line.
                        String cmd = "PUT /System/DeviceBindConfig\r\n\r\n" + String.format(Locale.ENGLISH, "<DeviceBindConfig Version=\"1.0\"><SCode>%s</SCode></DeviceBindConfig>", sscode);
                        DevicesManage.getInstance().cmd902(devid, cmd, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (LuDataCenter.isLiteosV2Device(devid)) {
                        LuDataCenter.getInstance().setInterface(LuManuleAddActivity.this);
                        DevicesManage.getInstance().cmd902(devid, "GET /Network/P2PV2", "");
                    } else {
                        Message msg = new Message();
                        msg.what = g_add_device_result_succeed_msg;
                        msg.arg1 = err;
                        msg.obj = addingAlias;
                        mUIHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = g_add_device_result_failed_msg;
                    msg.obj = getString(R.string.global_net_error);
                    msg.arg2 = 1;
                    mUIHandler.sendMessage(msg);
                }
            }
        });
    }

    // liteos 相关代码
    LuLiteosDeviceInfoModel devInfoModel = new LuLiteosDeviceInfoModel();
    /**
     * Filled by loadCameraSubkey; when null or empty, showAddSucceedInfo skips push subscription.
     */
    String pushSubkey = null;
    /**
     * LuDataCenter notifications after setInterface(this); those for another device are logged and
     * dropped.
     */
    @Override
    public void didReceiveNotificationForName(String name, String devid, JSONObject jsonObject) {
        if (!devid.equals(addingDevid)) {
            LuLog.e(TAG, "devid = " + devid + " addingDevid = " + addingDevid);
            return;
        }

        LuLog.d(TAG, "name = " + name + " capacity " + jsonObject);
        if (name.equals("SubscribResultOK")) {
            // The subscribed flag is saved on the model before the add finishes; a failed
            // subscription still finishes the add.
            LuDataCenter.getInstance().camModelForDevID(addingDevid).setSubscribed(m_context, true);
            mUIHandler.sendEmptyMessage(g_did_subscrib_msg);
        } else if (name.equals("SubscribResultFail")) {
            mUIHandler.sendEmptyMessage(g_did_subscrib_msg);
        } else if (name.equals("P2PList")) {
            // Reads the push support flag set on the model for this device, which decides whether
            // isSupportPush subscribes.
            boolean supportPush = LuDataCenter.getInstance().camModelForDevID(addingDevid).supportPush;
            isSupportPush(supportPush, addingDevid);
        }
    }

    /**
     * Adds the callback before calling logIn so the result is not missed. The callback removes
     * itself after one result. An errCode of -2 means a wrong password, and any other nonzero code
     * means a connect failure.
     */
    void addLiteosDevice() {
        LuLog.i(TAG, "添加低功耗设备：先登录设备");
        EasyCamApi.getInstance().addLogInResultCallback(new EasyCamApi.LoginResultCallback() {
            @Override
            public void onLoginResult(int handle, int errCode, int channelcount, int cmdMask, int netMask) {
                EasyCamApi.getInstance().removeLogInResultCallback(this);
                if (errCode == 0) {
                    LuLog.i(TAG, "添加低功耗设备：登录成功，获取设备参数");
                    loadDeviceInfo();
                } else {
                    LuLog.i(TAG, "添加低功耗设备：登录失败，提示错误信息");
                    Message msg = new Message();
                    msg.what = g_add_device_result_failed_msg;
                    if (errCode == -2)
                        msg.obj = getString(R.string.device_pwd_error);
                    else
                        msg.obj = getString(R.string.device_add_connect_failed);
                    mUIHandler.sendMessage(msg);
                }
            }
        }, 0);
        // Stores the returned handle for the commands and the logOut that follow; the local
        // broadcast address is passed in for the login.
        loginHandler = EasyCamApi.getInstance().logIn(addingDevid, addingPwd, LuUtils.getBroadcastAddress(m_context), 0, 0, 0, 0, 7, 15);
    }

    /**
     * Sends command 512 and waits for its reply through a one-shot callback. A successful reply
     * fills devInfoModel and moves on to the subkey. A failed reply logs out and reports a connect
     * failure.
     */
    void loadDeviceInfo() {
        LuLog.i(TAG, "添加低功耗设备：执行加载设备参数信息");
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String data, int seq) {
                EasyCamApi.getInstance().removeCommandResultCallback(this);
                LuLog.d(TAG, "loadDeviceInfo, handle = " + handle + "errCode = " + errCode + " data = " + data + " seq = " + seq);
                int result = -1;
                if (errCode == 0) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        // A parse error leaves result at -1, so devInfoModel is not filled;
                        // because errCode was 0 the chain still goes on to fetch the subkey.
                        result = jsonObject.getInt("result");
                        jsonObject.getInt("cmdId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only a reply with a non-negative result fills devInfoModel; devType then
                    // picks the device type used when adding.
                    if (result >= 0) {
                        try {
                            devInfoModel.init(m_context, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (errCode == 0) {
                    LuLog.i(TAG, "添加低功耗设备：加载设备参数成功，获取设备subkey");
                    loadCameraSubkey();
                } else {
                    // Logout runs on its own thread so the callback is not held up; the failure
                    // message is posted straight away.
                    LuLog.i(TAG, "添加低功耗设备：加载设备参数失败，先退出登录，再提示失败");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EasyCamApi.getInstance().logOut(loginHandler);
                        }
                    }).start();

                    Message msg = new Message();
                    msg.what = g_add_device_result_failed_msg;
                    msg.obj = getString(R.string.device_add_connect_failed);
                    mUIHandler.sendMessage(msg);
                }
            }
        }, 512);
        EasyCamApi.getInstance().sendCommand(loginHandler, "{\"cmdId\":512}", 13, 512);
    }

    /**
     * Sends command 4 for the push subkey. The device is logged out whatever the outcome, then the
     * camera is added to the server with an account or locally without one.
     */
    void loadCameraSubkey() {
        LuLog.i(TAG, "添加低功耗设备：执行获取subkey");
        EasyCamApi.getInstance().addCommandResultCallback(new EasyCamApi.CommandResultCallback() {
            @Override
            public void onCommandResult(int handle, int errCode, String data, int seq) {
                LuLog.i(TAG, "添加低功耗设备：获取subkey完成，先退出登录以断开连接");
                EasyCamApi.getInstance().removeCommandResultCallback(this);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        EasyCamApi.getInstance().logOut(loginHandler);
                    }
                }).start();

                LuLog.d(TAG, "loadCameraSubkey, handle = " + handle + "errCode = " + errCode + " data = " + data + " seq = " + seq);
                // On error, or if "subkey" is missing, pushSubkey keeps its old value and the add
                // still goes ahead.
                if (errCode == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        pushSubkey = jsonObject.getString("subkey");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (LuDataCenter.getInstance().isLogined()) {
                    LuLog.i(TAG, "添加低功耗设备：当前登录了账号，需要添加到服务器");
                    addDevice2Server();
                } else {
                    LuLog.i(TAG, "添加低功耗设备：当前未登录账号，需要添加到本地");
                    // A devType of 1 maps to device type 8, and any other value to 6;
                    // addDevice2Server uses the same mapping.
                    int deviceType = (devInfoModel.devType == 1) ? 8 : 6;
                    addLocalDevice(deviceType, addingPwd, addingPwd);
                }
            }
        }, 4);
        EasyCamApi.getInstance().sendCommand(loginHandler, "{\"cmdId\":4}", 11, 4);
    }

    /**
     * Adds the liteos camera to the server. On 200 the subkey is stored on the model and, when
     * present, as a server attribute before success is posted; other statuses post a network error
     * without shouldBack.
     */
    void addDevice2Server() {
        int deviceType = (devInfoModel.devType == 1) ? 8 : 6;
        int addret = LuDataCenter.getInstance().addCamera2Server(addingDevid, addingAlias, addingPwd, addingPwd, deviceType, true);
        if (addret == 200) {
            LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(addingDevid);
            camModel.setPushSubkey(m_context, pushSubkey);
            // An empty subkey is kept locally but not sent as an attribute.
            if (pushSubkey != null && pushSubkey.length() > 0)
                LuDataCenter.getInstance().updateAttribute("pushSubkey", pushSubkey, camModel);

            Message msg = new Message();
            msg.what = g_add_device_result_succeed_msg;
            msg.arg1 = 200;
            msg.obj = addingAlias;
            mUIHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = g_add_device_result_failed_msg;
            msg.obj = getString(R.string.global_net_error);
            mUIHandler.sendMessage(msg);
        }
    }

    /**
     * Creates and stores the camera locally, attaches the subkey if there is one, then asks a V2
     * device for its P2P list or posts success with status 200 for any other device.
     */
    void addLocalDevice(int deviceType, String login_name, String login_pwd) {
        LuCameraModel cameraModel = new LuCameraModel();
        cameraModel.init(m_context, addingDevid, addingAlias, login_name, login_pwd, deviceType);
        LuDataCenter.getInstance().addCamera2Local(cameraModel);

        if (pushSubkey != null && pushSubkey.length() > 0)
            cameraModel.setPushSubkey(m_context, pushSubkey);

        // For V2 devices success is reported only later, through the P2PList notification and the
        // push subscription that follows.
        if (LuDataCenter.isLiteosV2Device(addingDevid)) {
            LuDataCenter.getInstance().setInterface(LuManuleAddActivity.this);
            DevicesManage.getInstance().cmd902(addingDevid, "GET /Network/P2PV2", "");
        } else {
            Message msg = new Message();
            msg.what = g_add_device_result_succeed_msg;
            msg.arg1 = 200;
            msg.obj = addingAlias;
            mUIHandler.sendMessage(msg);
        }
    }

    /**
     * Called after the P2P list arrives. A device with push support is subscribed on a worker
     * thread with the subkey stored on its model; either way g_did_subscrib_msg ends the add.
     */
    public void isSupportPush(boolean supportPush, String devid) {
        if (addingDevid == null || !addingDevid.equals(devid))
            return;

        if (supportPush) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(devid);
                    LuDataCenter.getInstance().getShangYunSPSInfoForDevid(devid); // 先获取SPS信息再推送
                    // A false return means no result notification will follow, so completion is
                    // posted here instead.
                    if (!LuDataCenter.getInstance().subscribForDID(devid, camModel.pushSubkey)) {
                        mUIHandler.sendEmptyMessage(g_did_subscrib_msg);
                    }
                }
            }).start();
        } else
            mUIHandler.sendEmptyMessage(g_did_subscrib_msg);
    }
}
