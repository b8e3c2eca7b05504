/*
 * Runs the activity's permissionSucceed only when both fine and coarse location are held.
 * Otherwise it routes to the rationale hook or to a system request under request code 2. The
 * activity forwards the system's answer to onRequestPermissionsResult, which maps it to the
 * success, ask-again or denied callback. The rationale request object holds the activity only
 * weakly, so proceed or cancel does nothing once the activity has been collected.
 */
package com.jalvidor.mykj.Activity.Liteos.Add;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LuLiteosInputWiFiInfoActivityPermissionsDispatcher {
    /**
     * Results under any other request code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONSUCCEED = 2;

    private static final String[] PERMISSION_PERMISSIONSUCCEED = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private LuLiteosInputWiFiInfoActivityPermissionsDispatcher() {
    }

    static void permissionSucceedWithPermissionCheck(LuLiteosInputWiFiInfoActivity target) {
        // Both permissions must be held; holding coarse location alone still leads to a request.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PERMISSIONSUCCEED)) {
            target.permissionSucceed();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSUCCEED)) {
            target.permissionShowRationable(new LuLiteosInputWiFiInfoActivityPermissionSucceedPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
        }
    }

    static void onRequestPermissionsResult(LuLiteosInputWiFiInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONSUCCEED:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.permissionSucceed();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSUCCEED)) {
                target.permissionAskAgain();
            } else {
                target.permissionDenied();
            }
            break;
        }
    }

    private static final class LuLiteosInputWiFiInfoActivityPermissionSucceedPermissionRequest implements PermissionRequest {
        private final WeakReference<LuLiteosInputWiFiInfoActivity> weakTarget;

        private LuLiteosInputWiFiInfoActivityPermissionSucceedPermissionRequest(LuLiteosInputWiFiInfoActivity target) {
            this.weakTarget = new WeakReference<LuLiteosInputWiFiInfoActivity>(target);
        }

        @Override
        public void proceed() {
            LuLiteosInputWiFiInfoActivity target = weakTarget.get();
            // The activity may already be gone when the user answers, so the request is dropped.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, LuLiteosInputWiFiInfoActivityPermissionsDispatcher.PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
        }

        @Override
        public void cancel() {
            LuLiteosInputWiFiInfoActivity target = weakTarget.get();
            if (target == null) return;
            target.permissionDenied();
        }
    }
}
