/*
 * Shows the account deletion notice, in which a tappable phrase opens PrivacyActivity, and starts
 * deletion by launching LuRegistActivity in mode 3 for the current account. When that activity
 * returns 1003, the user is logged out, TabbarMainActivity is flagged to check login and select
 * the device segment, and the main screen is opened.
 */
package com.jalvidor.mykj.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.PrivacyActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityDeleteAccountBinding;
import com.smarx.notchlib.NotchScreenManager;

public class LuDeleteAccountActivity extends LuBasicActivity {

    private ActivityDeleteAccountBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.applayCustomActionBar(this.getString(R.string.delete_account));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_delete_account;
    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = ActivityDeleteAccountBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();
        String content = this.getString(R.string.delete_account_detail);
        // This phrase must occur inside content, because the span is placed over its last
        // occurrence.
        final String clickStr = this.getString(R.string.delete_account_detail_part);
        SpannableString spannableString = new SpannableString(content);
        //可使用URLSpan,也可自定义ClickableSpan
        URLSpan urlSpan = new URLSpan("") {
            @Override
            public void onClick(View widget) {
                //点击跳转
                Intent intent = new Intent(m_context, PrivacyActivity.class);
                // Passes type 3 to PrivacyActivity.
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        };
        // Example: content "Read the terms" with clickStr "terms" gives index 9 and a span from 9
        // to 14. A clickStr missing from content gives -1, which setSpan rejects.
        int index = content.lastIndexOf(clickStr);
        spannableString.setSpan(urlSpan, index, clickStr.length()+index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvTip.setText(spannableString);
        binding.tvTip.setMovementMethod(LinkMovementMethod.getInstance());//解决点击无效，还可以换成自己的LinkMovementMethod方法

        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBtnAction(v);
            }
        });
    }

    public void confirmBtnAction(View view) {
        // Both statics are set before launching, so they are in place when LuRegistActivity
        // starts.
        LuSelectServerActivity.g_registType = 3;
        LuRegistActivity.defaultAccount = LuDataCenter.getInstance().account();
        Intent intent = new Intent();
        intent.setClass(m_context, LuRegistActivity.class);
        // Request code 200 is matched in onActivityResult.
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            // Any other result code leaves the user on this screen.
            if (resultCode == 1003) {
                //注销账号成功重新登录
                LuDataCenter.getInstance().logout();
                TabbarMainActivity.isNeedCheckLogin = true;
                TabbarMainActivity.isNeedSelectDeviceSegment = true;
                LuUtils.gotoActivity(m_context, TabbarMainActivity.class,null);
            }
        }
    }
}
