package com.jalvidor.mykj.Activity.GunBall;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Handles the RECORD_AUDIO request for LuFourChannelLiveviewActivity and reports the outcome through the
 * activity's callbacks.
 */
final class LuFourChannelLiveviewActivityPermissionsDispatcher {
    /**
     * Must match the code checked in onRequestPermissionsResult, or the result is never routed
     * back.
     */
    private static final int REQUEST_PERMISSIONSUCCEED = 12;

    private static final String[] PERMISSION_PERMISSIONSUCCEED = new String[]{"android.permission.RECORD_AUDIO"};

    private LuFourChannelLiveviewActivityPermissionsDispatcher() {
    }

    static void permissionSucceedWithPermissionCheck(LuFourChannelLiveviewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PERMISSIONSUCCEED)) {
            target.permissionSucceed();
        } else {
            // After an earlier denial, a rationale is shown first. The request object then either
            // proceeds or cancels.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSUCCEED)) {
                target.permissionShowRationable(new LuFourChannelLiveviewActivityPermissionSucceedPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
            }
        }
    }

    static void onRequestPermissionsResult(LuFourChannelLiveviewActivity target, int requestCode, int[] grantResults) {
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

    private static final class LuFourChannelLiveviewActivityPermissionSucceedPermissionRequest implements PermissionRequest {
        /**
         * A weak reference means a pending rationale does not keep a destroyed activity alive.
         * Once the activity is gone, both calls do nothing.
         */
        private final WeakReference<LuFourChannelLiveviewActivity> weakTarget;

        private LuFourChannelLiveviewActivityPermissionSucceedPermissionRequest(LuFourChannelLiveviewActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            LuFourChannelLiveviewActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
        }

        public void cancel() {
            LuFourChannelLiveviewActivity target = weakTarget.get();
            if (target == null) return;
            target.permissionDenied();
        }
    }
}
