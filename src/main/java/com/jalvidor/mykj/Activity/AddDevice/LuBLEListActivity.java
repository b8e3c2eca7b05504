/*
 * Lists nearby Bluetooth LE devices whose names contain "ZWBLE" and lets the user pick one to
 * configure. onResume walks a chain of checks: Bluetooth scan and connect permissions on Android
 * 12 and later, then location permissions, then Bluetooth power, stopping at the first one that is
 * missing. Once all pass, scanBLEDevice starts a search through the shared LuBluetoothLeManager.
 * Search callbacks fill a deduplicated device list and call reloadData, which rebuilds the adapter
 * rows and moves between the searching, failed and succeeded states. Rows map one-to-one by index
 * onto the device list, and the confirm button hands the selected device to the manager and opens
 * the Wi-Fi input screen for a result.
 */
package com.jalvidor.mykj.Activity.AddDevice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuBLEDeviceItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuBluetoothLeManager;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.Pet_BLEOpenGuideDialog;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.PermissionUtils;

public class LuBLEListActivity extends LuBasicActivity implements LuSettingAdapter.LuSettingAdapterCallback{

    //LuBLEDeviceListState
    static final int Pet_BLEDialogState_seaching = 0;
    /**
     * States passed to setState. Searching (0) leaves the loading dialog shown, failed (1) closes
     * it and offers a retry, and succeeded (2) only closes it.
     */
    static final int Pet_BLEDialogState_failed = 1;
    static final int Pet_BLEDialogState_succeed = 2;

    ListView listview;

    /**
     * Set true only when the library reports that the search started. It is cleared when the
     * search stops or is canceled, or when stopScanBLEDevice runs, and scanBLEDevice uses it to
     * ignore repeat calls.
     */
    private boolean isScanning = false;
    /**
     * Found devices in discovery order; index i here is row i in mDataList and in the list view.
     */
    private ArrayList<SearchResult> mBLEDEviceList = new ArrayList<>();
    /**
     * The same devices keyed by address, so a device reported many times during one search is
     * added only once.
     */
    private Map<String,SearchResult> mBLEDeviceMap = new HashMap<>();
    private LuBluetoothLeManager mBLEManager = LuBluetoothLeManager.shareInstance();
    /**
     * The currently selected device, compared by identity in updateHolder to draw the checkmark.
     * reloadData defaults it to the first device and clears it when the list is empty.
     */
    SearchResult mCurDevice = null;

    private LuSettingAdapter mListAdapter;
    /**
     * Adapter rows rebuilt by reloadData, one per device, each with cell type 30.
     */
    private List<LuSettingItem> mDataList= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.config_type_ble_title));
        ((LuActionBar)mActionBar).setNormalRightBtnText(getString(R.string.global_refresh));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        this.translucentStatusBar();

        mBLEManager.init(this.getApplicationContext());

        setupSubviews();
        // Clears any device left on the shared manager by an earlier visit, so that only
        // confirmBtnAction sets it.
        mBLEManager.curDevice = null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ble_list;
    }

    @Override
    protected void onResume() {
        super.onResume();

        LuLog.d(TAG, "permission BLUETOOTH: " + LuUtils.lacksPermission(m_context, Manifest.permission.BLUETOOTH));
        LuLog.d(TAG, "permission BLUETOOTH_ADMIN: " + LuUtils.lacksPermission(m_context, Manifest.permission.BLUETOOTH_ADMIN));
        LuLog.d(TAG, "permission BLUETOOTH_CONNECT: " + LuUtils.lacksPermission(m_context, Manifest.permission.BLUETOOTH_CONNECT));
        LuLog.d(TAG, "permission BLUETOOTH_SCAN: " + LuUtils.lacksPermission(m_context, Manifest.permission.BLUETOOTH_SCAN));

        // On Android 12 (S) and later, scanning and connecting need their own runtime permissions,
        // and these are checked before location. Each missing step shows a dialog and returns.
        // Because onPermissionSucceed does nothing, the remaining checks run on the next onResume,
        // while a rejection leaves the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if (LuUtils.lacksPermission(m_context, Manifest.permission.BLUETOOTH_CONNECT) || LuUtils.lacksPermission(m_context, Manifest.permission.BLUETOOTH_SCAN)){
                showNeedBLEPermission(new LuPermissionResultCallback() {
                    @Override
                    public void onPermissionReject() {
                        willReturnBack();
                    }

                    @Override
                    public void onPermissionSucceed() {

                    }
                });
                return;
            }
        }
        if (LuUtils.lacksPermission(m_context, Manifest.permission.ACCESS_FINE_LOCATION) || LuUtils.lacksPermission(m_context, Manifest.permission.ACCESS_COARSE_LOCATION)){
            //请求权限
            showNeedLocationPermission(new LuPermissionResultCallback() {
                @Override
                public void onPermissionReject() {
                    willReturnBack();
                }

                @Override
                public void onPermissionSucceed() {

                }
            });
            return;
        }

        // With permissions in place, the scan starts at once if Bluetooth is on. Otherwise a guide
        // dialog asks to turn it on, and the scan starts only when the manager reports Bluetooth
        // opened; cancel closes the screen.
        if (!mBLEManager.isOpenBle()){
            new Pet_BLEOpenGuideDialog.Builder(m_context, new LuUtils.LuConfirmDialogInterface() {
                @Override
                public void didClickedOK() {
                    mBLEManager.openBle(new BluetoothStateListener() {
                        @Override
                        public void onBluetoothStateChanged(boolean openOrClosed) {
                            if (openOrClosed){
                                scanBLEDevice();
                            }
                        }
                    });
                }

                @Override
                public void didClickedCancel() {
                    LuBLEListActivity.this.finish();
                }
            }).create().show();
        }else {
            scanBLEDevice();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBLEManager.onDestroy();
    }

    @Override
    public void willReturnBack() {
        // Stops a running search before the base class handles leaving, so the search does not
        // keep running after this screen is left.
        this.stopScanBLEDevice();
        super.willReturnBack();
    }

    @Override
    public void setupSubviews() {
        // Pads the root layout's bottom by the system bottom inset so the content sits above the
        // navigation area. The top inset is only logged, and the insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                int systemBottom = insets.getSystemWindowInsetBottom();
                int systemTop = insets.getSystemWindowInsetTop();
                insets.getSystemWindowInsetLeft();
                insets.getSystemWindowInsetRight();

                LuLog.d("MainMenu", "WindowInsets - 1" + "底部偏移: " + systemBottom  + ", 顶部偏移: " + systemTop);
                RelativeLayout root_layout = findViewById(R.id.rl_root);
                root_layout.setPadding(0, 0, 0, systemBottom);
                return insets;
            }
        });

        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);

        listview = findViewById(R.id.listview);
        listview.setAdapter(mListAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mBLEDEviceList directly, which holds because reloadData
                // adds one row per device in the same order; the redraw moves the checkmark.
                mCurDevice = mBLEDEviceList.get(position);
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds the rows from mBLEDEviceList and picks the screen state. Scanning with no devices
     * keeps waiting, stopped with no devices shows the failure dialog, and any devices produce
     * rows. The adapter is handed the emptied list first, so no stale rows remain during the
     * rebuild.
     */
    void reloadData() {
        mDataList.clear();
        mListAdapter.setDataList(mDataList);

        if (mBLEDEviceList.size() > 0 && mCurDevice == null)
            mCurDevice = mBLEDEviceList.get(0);

        if (this.isScanning && mBLEDEviceList.size() == 0){ //扫描中并且列表元素个数为0,显示正在扫描状态
            mCurDevice = null;
            this.setState(Pet_BLEDialogState_seaching);

        }else if (!this.isScanning && mBLEDEviceList.size() == 0){//停止扫描并且列表元素个数为0，停止扫描并且没有找到设备

            mCurDevice = null;
            setState(Pet_BLEDialogState_failed);

        }else {
            for (int i=0 ; i<mBLEDEviceList.size() ; ++i){
                // The displayed id is the second underscore-separated part of the name; for
                // example, a name "ZWBLE_A1B2" gives "A1B2". confirmBtnAction derives the id the
                // same way.
                String devid = mBLEDEviceList.get(i).getName().split("_")[1];
                mDataList.add(new LuSettingItem(30, devid, false));
            }
            mListAdapter.setDataList(mDataList);

            setState(Pet_BLEDialogState_succeed);
        }
    }

    void setState(int state){
        switch (state){
            // Nothing happens while searching, so the loading dialog opened by scanBLEDevice stays
            // up.
            case Pet_BLEDialogState_seaching:{
            }
            break;
            case Pet_BLEDialogState_succeed:{
                mDialog.close();
            }
            break;
            case Pet_BLEDialogState_failed:{
                mDialog.close();
                // The failure dialog offers a retry that starts a new scan, or cancel, which
                // leaves the screen.
                LuUtils.showConfirmDialog(m_context,
                        getString(R.string.global_tip),
                        getString(R.string.add_device_ble_no_device),
                        getString(R.string.global_cancel), getString(R.string.liveview_waking_try_again), new LuUtils.LuConfirmDialogInterface() {
                            @Override
                            public void didClickedOK() {
                                scanBLEDevice();
                            }

                            @Override
                            public void didClickedCancel() {
                                willReturnBack();
                            }
                        });
            }
            break;
        }
    }

    /**
     * Shows a loading dialog and starts a search. The start callback empties both device
     * collections, so each search begins fresh. Matching devices are added as they arrive, and
     * every callback ends in reloadData, with the later ones posted to the UI thread.
     */
    public void scanBLEDevice(){
        // Ignored while a search is already reported as running.
        if(isScanning)
            return;

        LuLog.d(this.TAG, "scanBLEDevice");

        mDialog.showLoad(m_context, null, 0, -1L, getString(R.string.config_type_ble_searching));

        mBLEManager.searchBle(new SearchResponse() {
            @Override
            public void onSearchStarted() {
                LuLog.d(TAG, "onSearchStarted");
                isScanning = true;
                mBLEDEviceList.clear();
                mBLEDeviceMap.clear();
                LuBLEListActivity.this.reloadData();
            }

            @Override
            public void onDeviceFounded(SearchResult result) {
                LuLog.d(TAG, "onDeviceFounded");
                if (result != null){
                    // Skips addresses already seen in this search and names without "ZWBLE", which
                    // keeps the map and the list in step.
                    if (!mBLEDeviceMap.containsKey(result.getAddress())){
                        if (result.getName().contains("ZWBLE")){
                            LuLog.v(TAG, "find device: name = " + result.getName() + " address = " + result.getAddress());
                            mBLEDeviceMap.put(result.getAddress(), result);
                            mBLEDEviceList.add(result);
                            LuBLEListActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LuBLEListActivity.this.reloadData();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onSearchStopped() {
                LuLog.d(TAG, "onSearchStopped");
                // Stopping and canceling end the scan the same way: reloadData then shows either
                // the found rows or the failure dialog.
                isScanning = false;
                LuBLEListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LuBLEListActivity.this.reloadData();
                    }
                });
            }

            @Override
            public void onSearchCanceled() {
                LuLog.d(TAG, "onSearchCanceled");
                isScanning = false;
                LuBLEListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LuBLEListActivity.this.reloadData();
                    }
                });
            }
        });
    }

    /**
     * Clears the flag before asking the manager to stop, so a later scanBLEDevice is not blocked
     * even if no stop callback arrives.
     */
    public void stopScanBLEDevice(){
        if (isScanning){
            LuLog.d(this.TAG, "stopScanBLEDevice");
            isScanning = false;
            mBLEManager.stopSearchBle();
        }
    }

    /**
     * Needs a selected device. It stores the device on the shared manager and its id in
     * LuResetDeviceActivity.g_config_devid, opens LuInputWiFiInfoActivity expecting a result under
     * g_config_result_code, and then stops the search.
     */
    public void confirmBtnAction(View view){
        mBLEManager.curDevice = mCurDevice;

        LuResetDeviceActivity.g_config_devid = mCurDevice.getName().split("_")[1];

        LuUtils.gotoActivityForResult(this, LuInputWiFiInfoActivity.class, null, LuResetDeviceActivity.g_config_result_code);

        this.stopScanBLEDevice();
    }

    /////LuSettingAdapterCallback
    @Override
    public Object createHolder(int pos, View convertView) {
        // Only cell type 30 rows get a device holder; any other type yields null, which
        // updateHolder skips.
        if(mDataList.get(pos).celltype == 30) {
            return new LuBLEDeviceItemViewHolde(convertView);
        }else {
            return null;
        }
    }
    @Override
    public void updateHolder(int pos, Object viewHolder) {
        if (viewHolder == null){
            return;
        }
        LuSettingItem dataitem = mDataList.get(pos);
        if (dataitem == null){
            return;
        }
        if(dataitem.celltype == 30) {
            LuBLEDeviceItemViewHolde holde = (LuBLEDeviceItemViewHolde)viewHolder;
            // Row pos and mBLEDEviceList index pos are the same device, and the checkmark shows
            // only when it is the very object held in mCurDevice.
            holde.setBLEDevice(mBLEDEviceList.get(pos));
            holde.setChecked(mCurDevice != null && mBLEDEviceList.get(pos) == mCurDevice);
        }
    }

    /**
     * Outcome of the explain-then-request flows below. A reject is also reported when the user
     * cancels the explanation or chooses ignore on the failure dialog.
     */
    public interface LuPermissionResultCallback{
        void onPermissionSucceed();
        void onPermissionReject();
    }

    /**
     * Explains why Bluetooth scan and connect permissions are needed, then requests them on OK. If
     * they are refused, a second dialog offers app settings or ignore. Going to settings calls
     * neither callback method, while ignore or cancel reports a reject.
     */
    public void showNeedBLEPermission(LuPermissionResultCallback callback){
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.need_ble_permission),
                getString(R.string.global_cancel),
                getString(R.string.global_confirm),
                new LuUtils.LuConfirmDialogInterface() {
                    @Override
                    public void didClickedOK() {
                        requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, new LuPermissionCallback() {
                            @Override
                            public void permissionSucceed() {
                                if (callback != null){
                                    callback.onPermissionSucceed();
                                }
                            }

                            @Override
                            public void permissionFailed(List<String> unGrantedPermissions) {
                                LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.request_ble_permission_failed),
                                        getString(R.string.global_ignore),
                                        getString(R.string.global_goto_setting),
                                        new LuUtils.LuConfirmDialogInterface() {
                                            @Override
                                            public void didClickedOK() {
                                                LuUtils.toSelfSetting(m_context);
                                            }

                                            @Override
                                            public void didClickedCancel() {
                                                if (callback != null){
                                                    callback.onPermissionReject();
                                                }
                                            }
                                        });
                            }
                        });
                    }

                    @Override
                    public void didClickedCancel() {
                        if (callback != null){
                            callback.onPermissionReject();
                        }
                    }
                });
    }

    /**
     * The same flow as showNeedBLEPermission, applied to fine and coarse location.
     */
    public void showNeedLocationPermission(LuPermissionResultCallback callback){
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.need_location_permission),
                getString(R.string.global_cancel),
                getString(R.string.global_confirm),
                new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new LuPermissionCallback() {
                    @Override
                    public void permissionSucceed() {
                        if (callback != null){
                            callback.onPermissionSucceed();
                        }
                    }

                    @Override
                    public void permissionFailed(List<String> unGrantedPermissions) {
                        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.request_location_permission_failed),
                                getString(R.string.global_ignore),
                                getString(R.string.global_goto_setting),
                                new LuUtils.LuConfirmDialogInterface() {
                                    @Override
                                    public void didClickedOK() {
                                        LuUtils.toSelfSetting(m_context);
                                    }

                                    @Override
                                    public void didClickedCancel() {
                                        if (callback != null){
                                            callback.onPermissionReject();
                                        }
                                    }
                                });
                    }
                });
            }

            @Override
            public void didClickedCancel() {
                if (callback != null){
                    callback.onPermissionReject();
                }
            }
        });
    }

    /**
     * Request code matched in onRequestPermissionsResult. The callback is kept in
     * mPermissionCallback until the system answers, and a newer request replaces it.
     */
    private static final int REQUEST_PERMISSIONS = 111;
    LuPermissionCallback mPermissionCallback;

    /**
     * 请求权限入口
     */
    public void requestPermissions(String[] permissions, LuPermissionCallback requestPermissionCallback) {
        // There are three paths. If all permissions are already granted, success is reported at
        // once. If the system says a rationale should be shown, failure is reported at once with
        // every requested permission and no system dialog appears. Otherwise the system dialog is
        // shown and the answer arrives in onRequestPermissionsResult.
        this.mPermissionCallback = requestPermissionCallback;
        if (PermissionUtils.hasSelfPermissions(m_context, permissions)) { // 已经有对应权限,执行业务
            if (requestPermissionCallback != null) {
                requestPermissionCallback.permissionSucceed();
            }
        }else if (PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)){
            //权限申请失败,进行提示
            if (requestPermissionCallback != null) {
                requestPermissionCallback.permissionFailed(Arrays.asList(permissions));
            }
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        }
    }

    /**
     * 请求权限回调处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored. The ungranted list is built by rechecking each
        // requested permission, but success is decided by the first grant result alone.
        if (requestCode == REQUEST_PERMISSIONS) {
            //判断是否有权限没有被授予
            List<String>unGrantedPermissions = new ArrayList<>();
            for (String permission:permissions){
                if (ContextCompat.checkSelfPermission(m_context, permission) != PackageManager.PERMISSION_GRANTED ){
                    unGrantedPermissions.add(permission);
                }
            }

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//权限已被授予
                // Success is not reported if the screen is already finishing; failure is reported
                // either way.
                if (!isFinishing() && null != mPermissionCallback) {
                    mPermissionCallback.permissionSucceed();
                }
            } else {//权限被拒绝

                if (null != mPermissionCallback) {
                    mPermissionCallback.permissionFailed(unGrantedPermissions);
                }
            }
        }
    }

    public interface LuPermissionCallback {
        //权限申请成功
        void permissionSucceed();
        //权限申请失败
        void permissionFailed(List<String>permissions);
    }

    @Override
    public void willEnterEditMode(boolean begin) {
        // Rescans; scanBLEDevice ignores the call while a search is running.
        this.scanBLEDevice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LuLog.d(TAG, "onActivityResult requestcode = " + requestCode + " result code = " + resultCode);
        // A positive result from the Wi-Fi screen is passed on to this screen's caller and the
        // list closes. Zero or a negative code keeps the list open so another device can be
        // picked.
        if (requestCode == LuResetDeviceActivity.g_config_result_code){
            if (resultCode > 0){
                setResult(resultCode);
                finish();
            }
        }
    }
}
