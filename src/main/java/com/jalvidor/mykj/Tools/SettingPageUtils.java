package com.jalvidor.mykj.Tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingPageUtils {

    /**
     * Opens this app's page in the system settings, where permissions can be granted by hand.
     * The result comes back to activity's onActivityResult with requestCode.
     */
    public static void GoToSetting(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
