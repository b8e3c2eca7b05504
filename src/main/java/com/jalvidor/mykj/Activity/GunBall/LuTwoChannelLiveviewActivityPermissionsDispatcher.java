package com.jalvidor.mykj.Activity.GunBall;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Handles the RECORD_AUDIO request for LuTwoChannelLiveviewActivity and reports the outcome through the
 * activity's callbacks.
 */
final class LuTwoChannelLiveviewActivityPermissionsDispatcher {
    /**
     * Must match the code checked in onRequestPermissionsResult, or the result is never routed
     * back.
     */
    private static final int REQUEST_PERMISSIONSUCCEED = 10;

    private static final String[] PERMISSION_PERMISSIONSUCCEED = new String[]{"android.permission.RECORD_AUDIO"};

    private LuTwoChannelLiveviewActivityPermissionsDispatcher() {
    }

    static void permissionSucceedWithPermissionCheck(LuTwoChannelLiveviewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PERMISSIONSUCCEED)) {
            target.permissionSucceed();
        } else {
            // After an earlier denial, a rationale is shown first. The request object then either
            // proceeds or cancels.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSUCCEED)) {
                target.permissionShowRationable(new LuTwoChannelLiveviewActivityPermissionSucceedPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
            }
        }
    }

    static void onRequestPermissionsResult(LuTwoChannelLiveviewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONSUCCEED:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.permissionSucceed();
                } else {
                    // A denial with no rationale still needed is treated as permanent, so
                    // permissionAskAgain is called. Otherwise permissionDenied is called.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSUCCEED)) {
                        target.permissionAskAgain();
                    } else {
                        target.permissionDenied();
                    }
                }
                break;
            default:
                // Other request codes are ignored.
                break;
        }
    }

    private static final class LuTwoChannelLiveviewActivityPermissionSucceedPermissionRequest implements PermissionRequest {
        /**
         * A weak reference means a pending rationale does not keep a destroyed activity alive.
         * Once the activity is gone, both calls do nothing.
         */
        private final WeakReference<LuTwoChannelLiveviewActivity> weakTarget;

        private LuTwoChannelLiveviewActivityPermissionSucceedPermissionRequest(LuTwoChannelLiveviewActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            LuTwoChannelLiveviewActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
        }

        public void cancel() {
            LuTwoChannelLiveviewActivity target = weakTarget.get();
            if (target == null) return;
            target.permissionDenied();
        }
    }
}
