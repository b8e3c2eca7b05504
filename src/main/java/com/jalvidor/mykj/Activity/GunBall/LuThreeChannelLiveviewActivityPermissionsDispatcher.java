package com.jalvidor.mykj.Activity.GunBall;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Handles the RECORD_AUDIO request for LuThreeChannelLiveviewActivity and reports the outcome through the
 * activity's callbacks.
 */
final class LuThreeChannelLiveviewActivityPermissionsDispatcher {
    /**
     * Must match the code checked in onRequestPermissionsResult, or the result is never routed
     * back.
     */
    private static final int REQUEST_PERMISSIONSUCCEED = 11;

    private static final String[] PERMISSION_PERMISSIONSUCCEED = new String[]{"android.permission.RECORD_AUDIO"};

    private LuThreeChannelLiveviewActivityPermissionsDispatcher() {
    }

    static void permissionSucceedWithPermissionCheck(LuThreeChannelLiveviewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PERMISSIONSUCCEED)) {
            target.permissionSucceed();
        } else {
            // After an earlier denial, a rationale is shown first. The request object then either
            // proceeds or cancels.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSUCCEED)) {
                target.permissionShowRationable(new LuThreeChannelLiveviewActivityPermissionSucceedPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
            }
        }
    }

    static void onRequestPermissionsResult(LuThreeChannelLiveviewActivity target, int requestCode, int[] grantResults) {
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

    private static final class LuThreeChannelLiveviewActivityPermissionSucceedPermissionRequest implements PermissionRequest {
        /**
         * A weak reference means a pending rationale does not keep a destroyed activity alive.
         * Once the activity is gone, both calls do nothing.
         */
        private final WeakReference<LuThreeChannelLiveviewActivity> weakTarget;

        private LuThreeChannelLiveviewActivityPermissionSucceedPermissionRequest(LuThreeChannelLiveviewActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            LuThreeChannelLiveviewActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
        }

        public void cancel() {
            LuThreeChannelLiveviewActivity target = weakTarget.get();
            if (target == null) return;
            target.permissionDenied();
        }
    }
}
