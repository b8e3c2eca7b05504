/*
 * Shows the outcome of a device binding step, chosen by the "isSucceed" intent extra, and decides
 * where the user goes next. On success the user may enter an alias, which is saved on a background
 * thread before returning to the device list with result 1. On failure the confirm button closes
 * the screen with result 2. Back presses do nothing, so the buttons are the only way out.
 */
package com.jalvidor.mykj.Activity.Liteos.Add;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.databinding.ActivityLiteosBindResultBinding;
import com.smarx.notchlib.NotchScreenManager;

public class LuLiteosBindResultActivity extends LuBasicActivity {
    private ActivityLiteosBindResultBinding binding;

    private boolean isSucceed = false;
    private String devid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applayCustomActionBar(getString(R.string.device_add_binding_title));
        ((LuActionBar) mActionBar).showNormalLeftBtn(false);
        ((LuActionBar) mActionBar).setClearBackground();

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar(false);

        // Both extras are read before setupSubviews because its layout branches on isSucceed; a
        // missing extra counts as failure.
        isSucceed = getIntent().getBooleanExtra("isSucceed", false);
        devid = getIntent().getStringExtra("devid");

        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_liteos_bind_result;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Kept in a field because setupSubviews and the button actions read the views through it.
        binding = ActivityLiteosBindResultBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {

    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();

        // Success keeps the alias field and ignore button visible; failure hides them and relabels
        // the confirm button.
        if (isSucceed) {
                binding.guideImgview.setImageResource(R.mipmap.icon_cheng);
                binding.failedLayout.setVisibility(View.GONE);
                binding.tipTextview.setText(R.string.device_add_binding_succeed);
        } else {
            binding.guideImgview.setImageResource(R.mipmap.icon_failed);
            binding.aliasEditview.setVisibility(View.GONE);
            binding.failedLayout.setVisibility(View.VISIBLE);
            binding.ignoreButton.setVisibility(View.GONE);
            binding.confirmButton.setText(R.string.device_add_binding_failed_next);
            binding.tipTextview.setText(R.string.device_add_binding_failed);
        }
    }

    public void confirmBtnAction(View view) {
        if (isSucceed) {
            final String alias = binding.aliasEditview.getText().toString();
            // An empty alias skips the update and leaves at once.
            if (alias.length() > 0) {
                // The update runs off the main thread, then posts back to it, because
                // ignoreBtnAction touches views and finishes the activity.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LuDataCenter.getInstance().updateCameraInfo(alias, null, null, null, devid);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ignoreBtnAction(null);
                            }
                        });
                    }
                }).start();
            } else {
                ignoreBtnAction(null);
            }
        } else {
            // Result 2 lets the caller tell a failure apart from the result 1 set by
            // ignoreBtnAction.
            setResult(2);
            finish();
        }
    }

    public void ignoreBtnAction(View view) {
        // Switches the main tab screen to its device list before this screen closes.
        TabbarMainActivity.g_TabbarMainActivity.showDeviceListFragment(false);
        setResult(1);
        finish();
    }
}
