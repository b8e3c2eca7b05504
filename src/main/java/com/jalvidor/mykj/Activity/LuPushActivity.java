/*
 * Acts as the landing screen for a tapped push notification. It reads the "devid" extra and opens
 * the matching screen, then finishes straight away; the exception is when it has to start
 * TabbarMainActivity first, in which case it stays open and sets isFinished to false. The route
 * depends on LuBasicApplication.g_enableNotification, on whether TabbarMainActivity has
 * initialised, and on the device's camera model from LuDataCenter: Liteos calling view, a gun-ball
 * view matched to channelNum, or the plain LuLiveviewActivity.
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

public class LuPushActivity extends LuBasicActivity {

    private Handler handler = new Handler();
    /**
     * A static flag that is true once this screen has closed itself, and false while it stays open
     * behind TabbarMainActivity.
     */
    public static boolean isFinished = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requesting the no-title feature has to happen before super.onCreate, which calls
        // setContentView; after that the request is too late.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        NotchScreenManager.getInstance().setDisplayInNotch(this);

        LuLog.i(TAG, "g_enableNotification = " + LuBasicApplication.g_enableNotification);

        // When procPushIntent returns true, the work is finished and the screen closes at once.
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
        // If notifications are switched off or no "devid" extra arrived, no activity is started
        // and returning true finishes this screen.
        if (LuBasicApplication.g_enableNotification) {
            Intent pushIntent = getIntent();
            String devid = pushIntent.getStringExtra("devid");
            LuCameraModel camModel = LuDataCenter.getInstance().camModelForDevID(devid);
            LuLog.i(TAG, "devid = " + devid + " camModel = " + camModel);
            if (devid != null) {
                // If the main screen is not running yet, it gets devid and any spsFilePath, and
                // returning false leaves this activity alive.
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
                    // If no camera model matches the device ID, no screen is opened, and the
                    // method still returns true.
                    if (camModel != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("devid", devid);
                        if (camModel.isLiteosDevice()) {
                            // Calling mode and spsFilePath are passed only to the Liteos live
                            // view; the other screens receive only devid.
                            bundle.putBoolean("isCallingMode", true);
                            if (pushIntent.hasExtra("spsFilePath")) {
                                bundle.putString("spsFilePath", pushIntent.getStringExtra("spsFilePath"));
                            }
                            LuUtils.gotoActivity(m_context, LuLiteosLiveviewActivity.class, bundle);
                        } else if (camModel.isGunBallDevice()) {
                            // Any channelNum other than 2, 3 or 4 opens nothing. For example, a
                            // gun-ball camera with channelNum 2 opens
                            // LuTwoChannelLiveviewActivity, after which the method returns true
                            // and the push screen finishes.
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
