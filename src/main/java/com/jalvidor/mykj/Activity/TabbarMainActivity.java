/*
 * Main tabbed screen: a bottom navigation bar swaps fragments inside one container, adding each
 * fragment the first time it is shown and hiding or showing it afterwards. onCreate builds the
 * fragments and wires the bar, starts the runtime-permission check, registers a receiver for
 * device-state and system-dialog broadcasts, and opens the login screen. Other screens set public
 * static flags, and onResume reads them to recheck login, switch tabs or offer to sync local
 * devices. A static field points at the live instance until it is destroyed. Pressing back twice
 * within two seconds exits, and a delayed handler message closes that window.
 */
package com.jalvidor.mykj.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.jalvidor.mykj.Activity.Login.LuLoginActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.Fragment.LuAddDeviceMainFragment;
import com.jalvidor.mykj.Fragment.LuDeviceMainFragment;
import com.jalvidor.mykj.Fragment.LuMoreFragment;
import com.jalvidor.mykj.Fragment.LuNetworkDeviceFragment;
import com.jalvidor.mykj.Fragment.LuProductNewsFragment;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuBasicApplication;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityMainTabbarBinding;

import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class TabbarMainActivity extends LuBasicActivity {
    
    /**
     * Assigned only in getViewBinding. setupSubviews and the tab-switching methods dereference it,
     * so it must be inflated before any of them run.
     */
    private ActivityMainTabbarBinding binding;
  
    private LuGlobalIntentReceiver mGlobalReceiver = null;
    /**
     * True only during the two-second window after a first back press. Reset by the delayed
     * g_reset_exit_msg or by the exiting second press.
     */
    private boolean mWillBack = false;
    private final int g_reset_exit_msg = 1;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * activity, so handleMessage runs on that thread.
     */
    private final LuHandler mHandler = new LuHandler();
    /**
     * Camera whose camPwd is overwritten when the invalid-password dialog is committed.
     */
    LuCameraModel mInvalidPasswordCamera = null;
    final int LuDialogType_invalidPassword = 1;  //更新账号密码

    /**
     * Cleared in onDestroy only while it still refers to that same instance, so a newer instance
     * is not wiped by an older one being destroyed.
     */
    public static TabbarMainActivity g_TabbarMainActivity = null;
    public static boolean g_didInitMainActivity = false;
    /**
     * Read in onResume. checkLoginState sets it back to false, so each time it is set to true the
     * login screen opens once.
     */
    public static boolean isNeedCheckLogin = true;
    /**
     * One-shot request from showDeviceListFragment(false), consumed and cleared in onResume.
     */
    public static boolean isNeedSelectDeviceSegment = false;
    /**
     * One-shot request from showNetworkDeviceListFragment(false), consumed and cleared in
     * onResume.
     */
    public static boolean isNeedSelectNetworkSegment = false;
    /**需要检查本地设备并同步到服务器*/
    public static boolean isNeedCheckLocalDevice = false;
    /**
     * 设备列表
     */
    private LuDeviceMainFragment mDevListFragment;
    /**
     * 添加设备
     */
    private LuAddDeviceMainFragment mAddDevFragment;

    private LuNetworkDeviceFragment mNetworkListFragment;
    
    /**
     * 我的模块
     */
    private LuMoreFragment mMoreFragment;
    /**
     * 产品
     */
    private LuProductNewsFragment mProductFragment;

    @Override
    protected void onCreate(Bundle _SavedInstanceState) {
        super.onCreate(_SavedInstanceState);
        g_TabbarMainActivity = this;
        g_didInitMainActivity = true;
        LuLog.d(TAG, "--------------main activity oncreate");
        hideActionBar(true);
        translucentStatusBar();
        // The fragments and the navigation listener are set up here, before the login screen is
        // launched below.
        setupSubviews();

        //动态权限申请
        TabbarMainActivityPermissionsDispatcher.permissionSucceedWithPermissionCheck(TabbarMainActivity.this);
        mGlobalReceiver = new LuGlobalIntentReceiver();
        IntentFilter _Filter = new IntentFilter();
        _Filter.addAction("LuDeviceStateUpdateIntentAction");
        _Filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // On Android O and later the overload that takes a flags argument is used. Older releases
        // get the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            //registerReceiver之前requires Context flags，这里选择Context.RECEIVER_EXPORTED即可
            m_context.registerReceiver(mGlobalReceiver, _Filter,Context.RECEIVER_EXPORTED);
        }else {
            m_context.registerReceiver(mGlobalReceiver, _Filter);
        }

        LuLog.d(TAG, "LuBasicApplication checkLoginState isNeedCheckLogin "+isNeedCheckLogin);
        // Runs unconditionally on creation. isNeedCheckLogin is only logged above, but
        // checkLoginState still clears it, so the following onResume does not open login a second
        // time.
        checkLoginState();

    }
    
    protected int getContentView(){
        return R.layout.activity_main_tabbar;
    }
    /**
     * Inflates the binding and keeps it in binding for later navigation calls.
     */
    protected ViewBinding getViewBinding() {
        binding = ActivityMainTabbarBinding.inflate(getLayoutInflater());
        return binding;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LuLog.d(TAG, "--------------onNewIntent------------");
    }
    public void setupSubviews(){
        mDevListFragment = new LuDeviceMainFragment();
        mAddDevFragment = new LuAddDeviceMainFragment();
        mNetworkListFragment = new LuNetworkDeviceFragment();
        mMoreFragment = new LuMoreFragment();
        // The product tab's fragment is created only for the hivideo OEM. Otherwise
        // mProductFragment stays null.
        if (LuUtils.g_current_oem == LuUtils.g_oem_hivideo) {
            mProductFragment = new LuProductNewsFragment();
        }
        binding.navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // The listener must be attached before the selection below. Selecting an item fires the
        // listener, and that is what adds the device-list fragment to the container.
        binding.navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        binding.navigation.setSelectedItemId(R.id.navigation_devlist);

        //BottomNavigationView设置icon图标颜色不为原图
        binding.navigation.setItemIconTintList(null);
        ColorStateList colorStateList = getResources().getColorStateList(R.color.tabbar_color_style);
        binding.navigation.setItemTextColor(colorStateList);
    }

    @Override
    protected void onDestroy() {
        LuLog.d(TAG, "main destroyed");
        // unregisterReceiver throws if the receiver is not registered. Any exception is swallowed
        // so teardown reaches super.onDestroy.
        try{
            unregisterReceiver(mGlobalReceiver);
        }catch (Exception e){

        }
        if (g_TabbarMainActivity == this) {
            g_TabbarMainActivity = null;
        }

        super.onDestroy();
    }
    
    @Override
    protected void onStop() {
        LuLog.d(TAG, "onStop....");
        super.onStop();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheckLogin) {
            checkLoginState();
        }
        // Device-list is checked before network. If both flags are set, the network tab is
        // selected last and stays selected.
        if (isNeedSelectDeviceSegment) {
            isNeedSelectDeviceSegment = false;
            binding.navigation.setSelectedItemId(R.id.navigation_devlist);
        }
        if (isNeedSelectNetworkSegment) {
            isNeedSelectNetworkSegment = false;
            binding.navigation.setSelectedItemId(R.id.navigation_network);
        }
        // 需要检查本地设备并同步到服务器
        if (isNeedCheckLocalDevice) {
            isNeedCheckLocalDevice = false;
            checkLocalDevices();
        }
        // Both lists reload on every resume, whether or not a tab switch happened.
        if (mDevListFragment != null) {
            mDevListFragment.reloadData();
        }
        if (mNetworkListFragment != null) {
            mNetworkListFragment.reloadData();
        }

        
    }
    
    @Override
    public void onBackPressed() {
        // 两次返回键才退出
        if (mWillBack) {
            LuBasicApplication.shareInstance().exit();
            mWillBack = false;
            mHandler.removeMessages(g_reset_exit_msg);
        }
        else {
            mWillBack = true;
            showMessage(m_context, getString(R.string.global_exit_confirm));
            mHandler.sendEmptyMessageDelayed(g_reset_exit_msg, 2 * 1000);
        }
    }

    private class LuHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only g_reset_exit_msg is handled. Any other what value is ignored.
            switch (msg.what) {
                case g_reset_exit_msg:
                    mWillBack = false;
                    break;
            }
        }
        /**
         * Wraps a bare what code in a new Message and posts it through the Handler's own
         * sendMessage.
         */
        public void sendMessage(int _What){
            Message _msg = new Message();
            _msg.what = _What;
            sendMessage(_msg);
        }

    }

    /**
     * Always opens LuLoginActivity. When the launch intent carries a devid, it is forwarded in a
     * bundle together with spsFilePath if present, which the log line describes as opening that
     * device's message after login.
     */
    public void checkLoginState() {
        isNeedCheckLogin=false;
        // 检测是否登录
        Intent _it = getIntent();
        if (_it != null && _it.hasExtra("devid")) {
            String _devId = _it.getStringExtra("devid");
            LuLog.d(TAG, "LuBasicApplication checkLoginState will open message "+_devId+" after login..");
            Bundle _bund = new Bundle();
            _bund.putString("devid", _devId);
            if (_it.hasExtra("spsFilePath")) {
                 _bund.putString("spsFilePath", _it.getStringExtra("spsFilePath"));
            }
            LuUtils.gotoActivity(m_context, LuLoginActivity.class, _bund);
        } else {
            LuUtils.gotoActivity(m_context, LuLoginActivity.class, null);
        }


    }
    public void checkLocalDevices() {
        // The sync flag is cleared before the login check. A call made while logged out still
        // consumes the request, and the dialog is not offered later.
        if (LuDefaultSetting.isNeedSyncLocalDevice(m_context) == false) {
            return;
        }
        LuDefaultSetting.setNeedSyncLocalDevice(m_context, false);
        if (LuDataCenter.getInstance().isLogined() == false) {
            return;
        }
        final List<LuCameraModel> _locals = LuDataCenter.getInstance().onlyLocalDeviceList();
        // With no local-only devices, nothing is shown. Otherwise the count fills the message,
        // e.g. 3 devices gives device_find_local_devices formatted with 3. Only OK starts the
        // upload.
        if (_locals.size() > 0) {
            LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), String.format(getString(R.string.device_find_local_devices), _locals.size()), new LuUtils.LuConfirmDialogInterface() {
                @Override
                public void didClickedOK() {
                    doAddLocalDevices(_locals);
                }

                @Override
                public void didClickedCancel() {
                }
            });
        }
    }
    
    /**
     * Uploads each local device, then reloads the server list, all off the UI thread. Closing the
     * loading dialog, the fragment refresh and the toast are sent back to the UI thread.
     */
    public void doAddLocalDevices(final List<LuCameraModel> _locals) {
        mDialog.showLoad(m_context, null, 0, -1, null);
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                // Uploads run one after another on the background thread. Each failure or result
                // is not checked before the next one.
                for (LuCameraModel _lu : _locals) {
                    LuDataCenter.getInstance().addCamera2Server(_lu.devId, _lu.camAlias, _lu.username, _lu.camPwd, _lu.devType, false);
                }
                // The list is reloaded after all uploads so that the refreshed fragment includes
                // them.
                LuDataCenter.getInstance().loadDeviceList();
                // Closing the dialog, refreshing the fragment and the toast touch views, so they
                // are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        mDialog.close();
                        if (mDevListFragment != null) {
                            mDevListFragment.reloadData();
                        }
                        showMessage(m_context, getString(R.string.device_find_local_devices_sync_ok));
                        
                    }
                });
                
            }
        }).start();
        
    }
    
    public void handleMessage(Message _Message) {
        switch (_Message.what) {
            
            default:
                break;
        }
    }
    
    @Override
    public void onLuDialogCommit(int _Type) {
        if (_Type == LuDialogType_invalidPassword) {
            // 网络设备重新设置密码
            String _pwd = ((String) mDialog.getIptStrs().get(0)).trim();
            mInvalidPasswordCamera.camPwd = _pwd;
            new Thread(new Runnable() {
                
                @Override
                public void run() {
                }
            }).start();
        }
        // The base class handler still runs for every dialog type, including this one.
        super.onLuDialogCommit(_Type);
    }

    /**
     * 底部菜单监听事件
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected( MenuItem item) {
            LuLog.d("LuDeviceListFragment", "onNavigationItemSelected = "+item.getItemId());
            // Each menu id maps to one fragment. Returning true marks the item as selected, and an
            // id outside these five returns false so the selection does not change.
            int _itemId = item.getItemId();
            if (_itemId == R.id.navigation_devlist) {
                showCurrentFragmet(mDevListFragment);
                return true;
            }
            if (_itemId == R.id.navigation_adddev) {
                showCurrentFragmet(mAddDevFragment);
                return true;
            }
            if (_itemId == R.id.navigation_network) {
                showCurrentFragmet(mNetworkListFragment);
                return true;
            }
            if (_itemId == R.id.navigation_mine) {
                showCurrentFragmet(mMoreFragment);
                return true;
            }
            if (_itemId == R.id.navigation_product) {
                showCurrentFragmet(mProductFragment);
                return true;
            }
            return false;
        }
    };
    /**
     * 当前Fragment
     */
    private Fragment mCurFragment = null;
    /**
     * 隐藏和显示fragment
     */
    public void showCurrentFragmet(Fragment _target){
        // Reselecting the current tab does nothing. Fragments are added once and afterwards only
        // hidden or shown, so their view state survives tab switches.
        if(mCurFragment != _target){
            FragmentTransaction _transaction = getSupportFragmentManager().beginTransaction();
            // First show of this fragment: it is added to content_framelayout, and the previous
            // fragment is hidden if there is one.
            if(!_target.isAdded()){//如果没有添加
                if(mCurFragment != null){
                    //将当前显示的隐藏
                    //将切换的Fragment添加进来
                    _transaction.hide(mCurFragment).add(R.id.content_framelayout,_target).commit();
                }else{
                    //没有添加过，直接把当前显示的添加进来
                    _transaction.add(R.id.content_framelayout,_target).commit();
                }
            }else {
                //将当前显示的隐藏
                //将切换的Fragment显示出来
                _transaction.hide(mCurFragment).show(_target).commit();
            }
            // Updated after the commit call, so the next switch hides this fragment.
            mCurFragment = _target;
            // Each time the device list becomes the visible tab, it reloads its data.
            if (mCurFragment ==  mDevListFragment) { // 设备列表，需要刷新
                mDevListFragment.reloadData();
            }
        }
    }
    /**
     * 显示添加设备页面
     * @param _isScan 是否扫描
     */
    public void showAddDeviceFragment(boolean _isScan) {
        // The page is chosen before the tab is selected. false requests page 1 and true requests
        // page 0, then the add-device tab is shown.
        if (_isScan == false) {
            mAddDevFragment.willShowPage(1);
        } else {
            mAddDevFragment.willShowPage(0);
        }
        binding.navigation.setSelectedItemId(R.id.navigation_adddev);
    }
    /**
     * 显示设备列表页面
     * @param _isdo 是否立即执行
     */
    public void showDeviceListFragment(boolean _isdo) {
        // true switches tabs immediately. false defers the switch to the next onResume through
        // isNeedSelectDeviceSegment.
        if (_isdo) {
            binding.navigation.setSelectedItemId(R.id.navigation_devlist);
        } else {
            isNeedSelectDeviceSegment = true;
        }
    }

    public void showNetworkDeviceListFragment(boolean _isdo) {
        // Same immediate-or-deferred choice as showDeviceListFragment, using
        // isNeedSelectNetworkSegment.
        if (_isdo) {
            binding.navigation.setSelectedItemId(R.id.navigation_network);
        } else {
            isNeedSelectNetworkSegment = true;
        }
    }
    /**
     * 全局通知接收器
     */
    class LuGlobalIntentReceiver extends BroadcastReceiver {
        private final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        
        @Override
        public void onReceive(Context _ctx, Intent _Intent) {
            // 监听Home键，锁屏键
            String _action = _Intent.getAction();

            if (_Intent.getAction().equals("LuDeviceStateUpdateIntentAction")) {
                // 设备状态更新
                boolean _change = _Intent.getBooleanExtra("changed", true);
                if (_change) {
                    // 设备设备状态更新了，要列表状态也更新
                    if (mDevListFragment != null) {
                        mDevListFragment.reloadData();
                    }
                }

            }
            else if (_action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            {
                String reason = _Intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // A system-dialog close without a reason extra is ignored.
                if (reason == null)
                    return;
                LuLog.d(TAG,"请问现在是按了什么键？-->" + reason);
                // Home maps to setEnableExitAPP(true, false), recent apps to (false, false) and
                // lock to (true, true). Any other reason changes nothing.
                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    // Home key
                    LuLog.d(TAG,"按了Home键");
                    LuBasicApplication.shareInstance().setEnableExitAPP(true, false);

                } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    // Recent Apps Key
                    LuLog.d(TAG, "按了最近任务列表");
                    LuBasicApplication.shareInstance().setEnableExitAPP(false, false);
                } else if (reason.equals(SYSTEM_DIALOG_REASON_LOCK)) {
                    // Lock Screen Key
                    LuLog.d(TAG, "按了锁屏键");
                    LuBasicApplication.shareInstance().setEnableExitAPP(true, true);
                }
            }
        }
    };

    //动态权限申请
    public void permissionSucceed() {
        LuLog.d(TAG, "permissionSucceed");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can route request code 9 to permissionSucceed,
        // permissionAskAgain or permissionDenied.
        TabbarMainActivityPermissionsDispatcher.onRequestPermissionsResult(TabbarMainActivity.this, requestCode, grantResults);
    }
    /**
     * Called when a rationale is due. It proceeds at once without showing any explanation, so the
     * system request is issued directly.
     */
    public void permissionShowRationable(PermissionRequest req) {
        LuLog.d(TAG, "permissionShowRationable");
        req.proceed();
    }
    public void permissionDenied() {
        LuLog.d(TAG, "permissionDenied");
    }
    /**
     * Called when a permission is denied and no rationale is due any more. It only logs.
     */
    public void permissionAskAgain() {
        LuLog.d(TAG, "permissionAskAgain");
    }
}
