/*
 * Splash screen that records an incoming push notification, then sends the user on. If the launch
 * intent carries a "payload" extra, a message model built from it is inserted into the local
 * message database, its device id and SPS file path are kept for the next screen, and the SPS file
 * download is started. Until privacy consent is stored, a non-cancelable dialog with links to the
 * service and privacy pages is shown instead; accepting stores the choice and opens the main tab
 * screen, rejecting exits the application. Once consent is stored, the main tab screen opens after
 * 1.5 seconds.
 */
package com.jalvidor.mykj.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fcm.Notifications;
import com.jalvidor.mykj.DataCenter.hivideo_DevMessageModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuBasicApplication;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.Tools.LuDevMessageSQLite;
import com.jalvidor.mykj.Tools.LuLog;
import com.smarx.notchlib.NotchScreenManager;

import java.util.Locale;
import java.util.Set;

public class SplashActivity extends LuBasicActivity {
    /**
     * Created with the activity on the main thread, so delayed posts run there.
     */
    private Handler handler = new Handler();
    /**
     * Both stay null unless a push payload arrived; they are forwarded as extras to the main
     * screen.
     */
    String pushDevid = null;
    String pushSPSFilePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features have to be requested before any content is added, so this comes before
        // the base onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        NotchScreenManager.getInstance().setDisplayInNotch(this);



        Intent intent = getIntent();
        // Logs every extra so the data that launched the activity can be inspected.
        if (intent != null && intent.getExtras() != null) {
            Set<String> keys = intent.getExtras().keySet();
            for(String key : keys){
                LuLog.d(TAG,"key " + key + " value = " + intent.getExtras().get(key));
            }
        }

        // A payload extra marks a launch from a notification; the body extra becomes the message
        // title.
        if (intent != null && intent.hasExtra("payload")) {
            String title = intent.getStringExtra("body");
            String payload = intent.getStringExtra("payload");
            String sps = intent.getStringExtra("SPS");
            hivideo_DevMessageModel model = new hivideo_DevMessageModel(m_context);
            // The fourth argument is the current millisecond time as text with its first four
            // characters dropped; a 13-digit value keeps its last 9 digits.
            model.initWithPayload(payload,title,sps, Long.valueOf(System.currentTimeMillis()).toString().substring(4));
            LuDevMessageSQLite.getInstance(m_context).insertModel(model);

            pushDevid = model.devid;
            pushSPSFilePath = model.spsFilePath();
            Notifications.downloadSPSFile(model.spsFilePath(),sps);
        }


        // The consent dialog and the delayed launch exclude each other: while consent is pending,
        // the main screen opens only from the dialog's confirm button.
        if (LuDefaultSetting.isNeedShowPrivacy(m_context)) {
            showPriDialog();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(m_context, TabbarMainActivity.class);
                    // devid is put even when null; spsFilePath only when present.
                    intent.putExtra("devid",pushDevid);
                    if (pushSPSFilePath != null) {
                        intent.putExtra("spsFilePath",pushSPSFilePath);
                    }
                    // CLEAR_TOP with SINGLE_TOP reuses an existing main screen in the task and
                    // removes activities above it instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    m_context.startActivity(intent);
                }
            }, 1500);
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }


    private void showPriDialog() {
        View dialogView = initDialogView();
        // Not cancelable, so back presses and outside taps cannot dismiss it; one of the two
        // buttons has to be chosen.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(dialogView)
                .create();
        LuLog.d(TAG, "start show privacy alert");
        dialog.show();
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LuLog.d(TAG, "reject primary dialog, will check exit");
                dialog.dismiss();
                // Rejecting leaves the stored flag unchanged, so the dialog appears again on the
                // next launch.
                LuBasicApplication.shareInstance().exit();
            }
        });

        dialogView.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LuLog.d(TAG, "accept primary dialog, will check permission");
                dialog.dismiss();
                // 不再显示隐私弹窗
                LuDefaultSetting.setNeedShowPrivacy(m_context, false);
                // 进入首页
                Intent intent = new Intent(m_context, TabbarMainActivity.class);
                intent.putExtra("devid",pushDevid);
                if (pushSPSFilePath != null) {
                    intent.putExtra("spsFilePath",pushSPSFilePath);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                m_context.startActivity(intent);

            }
        });
    }


    private View initDialogView() {

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int screenHeight = outMetrics.heightPixels;
        ViewGroup dialogView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.pri_dialog,null);
        View scrollView = dialogView.findViewById(R.id.scrollView);
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        // The scrollable text area is fixed at half the screen height whatever the text length; a
        // 2400 px screen gives 1200 px.
        layoutParams.height =(int)(screenHeight * 0.5);
        scrollView.requestLayout();


        String tips = getString(R.string.lu_privacy_dialog_tip1);
        // The keywords wrapped in 《》 must match the text of lu_privacy_dialog_tip1 exactly for the
        // links to attach; Locale.ENGLISH keeps the formatting independent of the device locale.
        String key_service = String.format(Locale.ENGLISH,"《%s》",getString(R.string.lu_privacy_dialog_key_service));
        String key_privacy = String.format(Locale.ENGLISH,"《%s》",getString(R.string.lu_privacy_dialog_key_privacy));
        SpannableString spannableString = new SpannableString(tips);
        // A URLSpan with an empty URL whose onClick is overridden, so a click opens
        // PrivacyActivity for the matching page instead of following a link.
        URLSpan clickSpan1 = new URLSpan("") {
            @Override
            public void onClick(View widget) {
                // 点击了用户服务协议
                Intent intent = new Intent(m_context, PrivacyActivity.class);
                // 将一个整型数据添加到Intent对象
                intent.putExtra("type", PrivacyActivity.LuPrivacyActivityType_service);
                startActivity(intent);
            }
        };
        URLSpan clickSpan2 = new URLSpan("") {
            @Override
            public void onClick(View widget) {
                // 点击了隐私保护协议
                Intent intent = new Intent(m_context, PrivacyActivity.class);
                // 将一个整型数据添加到Intent对象
                intent.putExtra("type", PrivacyActivity.LuPrivacyActivityType_privacy);
                startActivity(intent);
            }
        };


        // lastIndexOf links the final occurrence when a keyword appears more than once, and gives
        // -1 when it is absent.
        int serviceIndex = tips.lastIndexOf(key_service);
        int privacyIndex = tips.lastIndexOf(key_privacy);

        // An absent keyword gives a start of -1, setSpan throws and the catch absorbs it; because
        // both calls share one try, a missing service keyword also leaves the privacy link unset.
        try {
            spannableString.setSpan(clickSpan1, serviceIndex,
                    serviceIndex + key_service.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickSpan2, privacyIndex,
                    privacyIndex + key_privacy.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }


        //设置tips上用户服务协议 和隐私保护协议的点击事件
        TextView textView = (TextView) dialogView.findViewById(R.id.privacy_textview);
        textView.setText(spannableString);
        // LinkMovementMethod routes taps on the text to the clickable spans; without it onClick is
        // never called.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        return dialogView;
    }
}
