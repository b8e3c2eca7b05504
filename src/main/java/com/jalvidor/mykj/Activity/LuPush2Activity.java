/*
 * Handles a push notification by routing its "devid" extra to a screen, then either finishes at
 * once or stays open with isFinished false after starting TabbarMainActivity. The route depends on
 * LuBasicApplication.g_enableNotification, on whether TabbarMainActivity has initialised, and on
 * the camera model LuDataCenter returns for the device ID. Liteos devices open in calling mode,
 * gun-ball devices get a two-, three- or four-channel live view chosen by channelNum, and other
 * devices open LuLiveviewActivity.
 */
package com.jalvidor.mykj.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.jalvidor.mykj.Activity.GunBall.LuFourChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.GunBall.LuThreeChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.GunBall.LuTwoChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosLiveviewActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuBasicApplication;
import com.jalvidor.mykj.Tools.LuLog;
import com.jalvidor.mykj.Tools.LuUtils;
import com.smarx.notchlib.NotchScreenManager;

public class LuPush2Activity extends LuBasicActivity {

    private Handler handler = new Handler();
    /**
     * Static, so other classes can read it; it is false only while this screen waits after
     * launching TabbarMainActivity.
     */
    public static boolean isFinished = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because the base class sets the content view there and
        // window features can only be requested before that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        NotchScreenManager.getInstance().setDisplayInNotch(this);

        LuLog.i(TAG, "g_enableNotification = " + LuBasicApplication.g_enableNotification);

        // A true result means routing is done or there was nothing to route, so this screen closes
        // immediately.
        if (procPushIntent(getIntent())) {
            isFinished = true;
            finish();
        } else {
            isFinished = false;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_push;
    }

    boolean procPushIntent(Intent intent) {
        // When notifications are disabled or the "devid" extra is missing, nothing is launched and
        // the method returns true, so the screen finishes.
        if (LuBasicApplication.g_enableNotification) {
            Intent pushIntent = getIntent();
            String devid = pushIntent.getStringExtra("devid");
            LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(devid);
            LuLog.i(TAG, "devid = " + devid + " camModel = " + camModel);
            if (devid != null) {
                // If the main screen has not initialised, it is started with the device ID and any
                // spsFilePath, and returning false keeps this activity open.
                if (TabbarMainActivity.g_didInitMainActivity == false) {
                    LuLog.d(TAG, devid + " proc notification without launch....");
                    Bundle bundle = new Bundle();
                    bundle.putString("devid", devid);
                    if (pushIntent.hasExtra("spsFilePath")) {
                        bundle.putString("spsFilePath", pushIntent.getStringExtra("spsFilePath"));
                    }
                    LuUtils.gotoActivity(m_context, TabbarMainActivity.class, bundle);
                    return false;
                } else {
                    LuLog.d(TAG, devid + " proc notification with launched....");
                    // An unknown device ID launches nothing but still returns true.
                    if (camModel != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("devid", devid);
                        if (camModel.isLiteosDevice()) {
                            // Only the Liteos path receives isCallingMode and spsFilePath; the
                            // other live views get just devid.
                            bundle.putBoolean("isCallingMode", true);
                            if (pushIntent.hasExtra("spsFilePath")) {
                                bundle.putString("spsFilePath", pushIntent.getStringExtra("spsFilePath"));
                            }
                            LuUtils.gotoActivity(m_context, LuLiteosLiveviewActivity.class, bundle);
                        } else if (camModel.isGunBallDevice()) {
                            // Channel counts other than 2, 3 or 4 launch nothing. For example, a
                            // gun-ball device with channelNum 3 opens
                            // LuThreeChannelLiveviewActivity with {devid}, then the method returns
                            // true and onCreate finishes.
                            if (camModel.channelNum == 2) {
                                LuUtils.gotoActivity(m_context, LuTwoChannelLiveviewActivity.class, bundle);
                            } else if (camModel.channelNum == 3) {
                                LuUtils.gotoActivity(m_context, LuThreeChannelLiveviewActivity.class, bundle);
                            } else if (camModel.channelNum == 4) {
                                LuUtils.gotoActivity(m_context, LuFourChannelLiveviewActivity.class, bundle);
                            }
                        } else {
                            LuUtils.gotoActivity(m_context,LuLiveviewActivity.class,bundle);
                        }
                    }
                }
            }
        }

        return true;
    }
}
