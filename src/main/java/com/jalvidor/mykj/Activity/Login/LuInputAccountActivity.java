/*
 * Collects an email or mobile account for registration or recovery, with the mode read from
 * LuSelectServerActivity.g_registType, and hands it to LuRegistActivity through static fields.
 * Unless only email is allowed, an identify-code image is fetched on a background thread each time
 * the screen starts and is passed along with the account. A result of 1001 or 1002 from
 * LuRegistActivity is passed to the caller and this screen closes.
 */
package com.jalvidor.mykj.Activity.Login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityInputAccountBinding;
import com.smarx.notchlib.NotchScreenManager;

public class LuInputAccountActivity extends LuBasicActivity {

    private ActivityInputAccountBinding binding;

    /**
     * Latest fetched image, or the bundled error image; null until the first fetch thread
     * finishes.
     */
    private Bitmap defaultIconImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only modes 1 and 2 set a title here; any other value leaves the action bar without one
        // from this code.
        if (LuSelectServerActivity.g_registType == 1) {
            this.applayCustomActionBar(this.getString(R.string.account_login_regist));
        }else if (LuSelectServerActivity.g_registType == 2) {
            this.applayCustomActionBar(this.getString(R.string.account_login_recover_title));
        }
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        // Cleared on create so an account left by an earlier flow, such as
        // LuDeleteAccountActivity, is not carried over.
        LuRegistActivity.defaultAccount = null;
        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_input_account;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityInputAccountBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to this screen fetches a fresh image.
        if (!LuSelectServerActivity.bOnlyEmail) loadImageIdentifyCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LuLog.d(TAG, "is destroyed...");
    }

    @Override
    public void setupSubviews() {
        binding.accountEditview.setHint(LuSelectServerActivity.bOnlyEmail ? this.getString(R.string.account_login_email_placehold) : this.getString(R.string.account_login_email_or_mobile_placehold));
        binding.accountEditview.setLeftIcon(R.mipmap.login_icon_user);
        binding.accountEditview.showRightIcon(false);
    }

    private void loadImageIdentifyCode(){
        // The fetch runs off the main thread and writes the field directly; a confirm before it
        // finishes passes the previous image, or null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = LuDataCenter.getInstance().getImageIdentifyCode();
                if (bitmap == null) {
                    // A null from the data center falls back to the bundled error image.
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.image_identify_wrong);
                }
                defaultIconImg = bitmap;
            }
        }).start();

    }

    public void confirmBtnAction(View view) {
        String str = binding.accountEditview.getText().trim();
        // Rejects empty input; in email-only mode it needs "@"; otherwise it needs "@" or digits
        // only, e.g. "12345" passes while "abc" fails.
        if (str.length() == 0 || (LuSelectServerActivity.bOnlyEmail && str.contains("@") == false) ||
                (!LuSelectServerActivity.bOnlyEmail && str.contains("@") == false && !LuUtils.isOnlyNumber(str)) ) {
            showMessage(m_context, LuSelectServerActivity.bOnlyEmail ? this.getString(R.string.account_login_error_email_invalid)
                    : this.getString(R.string.account_login_error_email_mobile_invalid) );
            return;
        }
        // Set before launching so LuRegistActivity finds them when it starts.
        LuRegistActivity.defaultAccount = str;
        LuRegistActivity.defaultIconImg = defaultIconImg;
        Intent intent = new Intent();
        intent.setClass(m_context, LuRegistActivity.class);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            // Other result codes keep this screen open for another attempt.
            if (resultCode == 1001 || resultCode == 1002) {
                setResult(resultCode);
                finish();
            }
        }
    }
}
