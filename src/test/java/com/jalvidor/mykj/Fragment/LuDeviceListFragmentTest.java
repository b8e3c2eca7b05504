package com.jalvidor.mykj.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.jalvidor.mykj.Activity.GunBall.LuFourChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.GunBall.LuThreeChannelPlaybackActivity;
import com.jalvidor.mykj.Activity.GunBall.LuTwoChannelLiveviewActivity;
import com.jalvidor.mykj.Activity.GunBall.LuTwoChannelPlaybackActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosLiveviewActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosRootSettingActivity;
import com.jalvidor.mykj.Activity.Liteos.LuLiteosSDPlaybackActivity;
import com.jalvidor.mykj.Activity.LuLiveviewActivity;
import com.jalvidor.mykj.Activity.Playback.LuRemoteFilesActivity;
import com.jalvidor.mykj.Activity.Settings.LuRootSettingActivity;
import com.jalvidor.mykj.DataCenter.LuCameraModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each row button of the camera list opens the screen of the device's family, with its extras. */
@RunWith(RobolectricTestRunner.class)
public class LuDeviceListFragmentTest {

    private static LuCameraModel camera(String devId, boolean liteos, int lenses, boolean online) {
        LuCameraModel model = new LuCameraModel() {
            @Override
            public boolean isLiteosDevice() {
                return liteos;
            }

            @Override
            public boolean isGunBallDevice() {
                return lenses > 1;
            }

            @Override
            public boolean isOnline() {
                return online;
            }
        };
        model.devId = devId;
        model.channelNum = lenses;
        return model;
    }

    @Test
    public void ordinaryCamera() {
        LuCameraModel ipc = camera("ZWIPC-100001-ABCDE", false, 1, false);
        assertEquals(LuLiveviewActivity.class, LuDeviceListFragment.liveviewActivityFor(ipc));
        assertEquals(LuLiveviewActivity.class, LuDeviceListFragment.playbackActivityFor(ipc));
        assertFalse(LuDeviceListFragment.playbackBundle(ipc).getBoolean("isLiveView", true));
        assertEquals(LuRemoteFilesActivity.class, LuDeviceListFragment.sdFileActivityFor(ipc));
        assertTrue(LuDeviceListFragment.sdFileBundle(ipc).getBoolean("isVideo"));
        assertEquals(LuRootSettingActivity.class, LuDeviceListFragment.settingActivityFor(ipc));
        Bundle setting = LuDeviceListFragment.settingBundle(ipc);
        assertEquals("ZWIPC-100001-ABCDE", setting.getString("devid"));
        assertTrue(setting.getBoolean("isOffline"));
    }

    @Test
    public void multiLensCamerasByLensCount() {
        LuCameraModel two = camera("ZWGUN-100002-ABCDE", false, 2, true);
        LuCameraModel three = camera("ZWGUN-100003-ABCDE", false, 3, true);
        LuCameraModel four = camera("ZWGUN-100004-ABCDE", false, 4, true);
        assertEquals(LuTwoChannelLiveviewActivity.class, LuDeviceListFragment.liveviewActivityFor(two));
        assertEquals(LuFourChannelLiveviewActivity.class, LuDeviceListFragment.liveviewActivityFor(four));
        assertEquals(LuTwoChannelPlaybackActivity.class, LuDeviceListFragment.playbackActivityFor(two));
        assertEquals(LuThreeChannelPlaybackActivity.class, LuDeviceListFragment.playbackActivityFor(three));
        assertFalse(LuDeviceListFragment.playbackBundle(three).containsKey("isLiveView"));
        assertFalse(LuDeviceListFragment.settingBundle(four).getBoolean("isOffline"));
    }

    @Test
    public void batteryCamera() {
        LuCameraModel liteos = camera("ZWLOS-100005-ABCDE", true, 1, true);
        assertEquals(LuLiteosLiveviewActivity.class, LuDeviceListFragment.liveviewActivityFor(liteos));
        assertEquals(LuLiteosSDPlaybackActivity.class, LuDeviceListFragment.playbackActivityFor(liteos));
        assertEquals(LuLiteosSDPlaybackActivity.class, LuDeviceListFragment.sdFileActivityFor(liteos));
        assertEquals(LuLiteosRootSettingActivity.class, LuDeviceListFragment.settingActivityFor(liteos));
        Bundle bundle = LuDeviceListFragment.settingBundle(liteos);
        assertEquals("ZWLOS-100005-ABCDE", bundle.getString("devid"));
        assertFalse(bundle.containsKey("isOffline"));
    }
}
