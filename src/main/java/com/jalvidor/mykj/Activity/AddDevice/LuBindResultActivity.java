/*
 * Shows whether binding a device succeeded, based on the "isSucceed" and "devid" intent extras. On
 * success the user may enter an alias; a non-empty alias is saved through LuDataCenter on a
 * background thread before the screen closes the same way as ignore. Ignore switches the main tab
 * screen to its device list and returns result 1. On failure the confirm button returns result 2.
 * The left action bar button is hidden and back presses are ignored.
 */
package com.jalvidor.mykj.Activity.AddDevice;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.databinding.ActivityBindResultBinding;
import com.smarx.notchlib.NotchScreenManager;

public class LuBindResultActivity extends LuBasicActivity {

    /**
     * Inflated in getViewBinding; setupSubviews reads it.
     */
    private ActivityBindResultBinding binding;
    private boolean isSucceed = false;
    private String devid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.device_add_binding_title));
        ((LuActionBar)mActionBar).showNormalLeftBtn(false);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        this.translucentStatusBar();

        isSucceed = getIntent().getBooleanExtra("isSucceed", false);
        devid = getIntent().getStringExtra("devid");

        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_result;
    }

    @Override
    protected ViewBinding getViewBinding() {
        this.binding = ActivityBindResultBinding.inflate(getLayoutInflater());

        return this.binding;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();
        // Success shows the alias field without icons. Failure hides the alias field and the
        // ignore button and turns confirm into a next step.
        if (isSucceed){
            binding.aliasEditview.showLeftIcon(false);
            binding.aliasEditview.showRightIcon(false);

            binding.aliasEditview.setHint(this.getString(R.string.device_add_input_alias_placehold));
            binding.guideImgview.setImageResource(R.mipmap.binding_succeeded);
            binding.failedLayout.setVisibility(View.GONE);
            binding.tipTextview.setText(R.string.device_add_binding_succeed);
        }else {
            binding.guideImgview.setImageResource(R.mipmap.binding_failed);
            binding.aliasEditview.setVisibility(View.GONE);
            binding.ignoreButton.setVisibility(View.GONE);
            binding.confirmButton.setText(R.string.device_add_binding_failed_next);
            binding.tipTextview.setText(R.string.device_add_binding_failed);
        }
    }

    public void confirmBtnAction(View v){
        if (isSucceed){
            String alias = binding.aliasEditview.getText().toString();
            // An empty alias skips the update and closes at once.
            if (alias.length() > 0){
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The update runs off the UI thread, and closing is posted back to the UI
                        // thread once updateCameraInfo returns.
                        LuDataCenter.getInstance().updateCameraInfo(alias, null, null, null, devid);
                        LuBindResultActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LuBindResultActivity.this.ignoreBtnAction(null);
                            }
                        });
                    }
                });
                thread.start();
            }else {
                LuBindResultActivity.this.ignoreBtnAction(null);
            }
        }else {
            // Result 2 marks a failed binding for the caller; ignoreBtnAction uses 1.
            this.setResult(2);
            finish();
        }
    }

    public void ignoreBtnAction(View v){
        // Expects TabbarMainActivity.g_TabbarMainActivity to hold the main screen.
        TabbarMainActivity.g_TabbarMainActivity.showDeviceListFragment(false);
        this.setResult(1);
        finish();
    }

    /**
     * Overridden with an empty body, so the back key neither closes this screen nor sets a result.
     */
    @Override
    public void onBackPressed(){
    }
}
