/*
 * Lets the user pick a server region before registering or recovering a password, then opens the
 * account-input screen. The caller sets the static g_registType first; onCreate reads it to choose
 * the title. The current region label is refreshed on resume and after a country is picked through
 * a static callback on LuCountrySelectActivity. Result codes 1001 or 1002 from the account screen
 * are passed back up and close this screen too.
 */
package com.jalvidor.mykj.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivitySelectServerBinding;
import com.smarx.notchlib.NotchScreenManager;

import org.json.JSONObject;

public class LuSelectServerActivity extends LuBasicActivity {

    public static final int g_registType_regist = 1;
    public static final int g_registType_recover_pwd = 2;
    public static final int g_registType_delete_acount_verify = 3;
    /**
     * Read only in onCreate, so it must be set before this screen starts; the delete-account type
     * gets no custom title here.
     */
    public static int g_registType = g_registType_regist;

    /**
     * Set in confirmBtnAction just before the account-input screen opens; it is held statically
     * rather than passed in the intent.
     */
    public static boolean bOnlyEmail = false;


    private ActivitySelectServerBinding binding;

    @Override
    protected ViewBinding getViewBinding() {
        // The binding is kept as well as returned, because checkCurrentRegion uses it.
        return binding = ActivitySelectServerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (g_registType == g_registType_regist) {
            applayCustomActionBar(getString(R.string.account_login_regist));
        } else if (g_registType == g_registType_recover_pwd) {
            applayCustomActionBar(getString(R.string.account_login_recover_title));
        }
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();

        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_select_server;
    }

    @Override
    public void setupSubviews() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on every resume keeps the label current after returning from other screens.
        checkCurrentRegion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LuLog.d(TAG, "is destroyed...");
    }

    private void checkCurrentRegion() {
        binding.locationTextview.setText(LuDataCenter.getInstance().serverRegion());
    }

    public void showAreaDialog(View view) {
        // The callback is a static field, so each tap replaces the previous one; it saves the
        // region, refreshes the server info from it, then updates the label.
        LuCountrySelectActivity.mInterface = new LuCountrySelectActivity.LuCountrySelectActivityInterface() {
            @Override
            public void didSelectCountryInfo(JSONObject countryInfo) {
                LuDefaultSetting.setServerRegion(m_context, countryInfo);
                LuDataCenter.getInstance().updateServerInfo();
                checkCurrentRegion();
            }
        };
        LuUtils.gotoActivity(m_context, LuCountrySelectActivity.class, null);
    }

    public void confirmBtnAction(View view) {
        bOnlyEmail = LuDataCenter.getInstance().onlySupportEmailRegister();
        Intent intent = new Intent();
        intent.setClass(m_context, LuInputAccountActivity.class);
        startActivityForResult(intent, 200);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results 1001 and 1002 from request 200 are forwarded; any other result, such as
        // backing out, leaves this screen open.
        if (requestCode == 200 && (resultCode == 1001 || resultCode == 1002)) {
            setResult(resultCode);
            finish();
        }
    }
}
