/*
 * Runs the runtime-permission check for TabbarMainActivity over a fixed set of six permissions
 * under request code 9, and routes each outcome to the activity's callbacks. The check calls
 * permissionSucceed when all are held. Otherwise it either passes a PermissionRequest to
 * permissionShowRationable, when a rationale applies, or asks the system directly.
 * onRequestPermissionsResult handles only code 9 and ignores other codes.
 */
package com.jalvidor.mykj.Activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings({"ConstantConditions", "Recycle"})
final class TabbarMainActivityPermissionsDispatcher {
    // Must match between the request and the result callback. Results arriving with any other code
    // fall to the default branch.
    private static final int REQUEST_PERMISSIONSUCCEED = 9;

    private static final String[] PERMISSION_PERMISSIONSUCCEED = new String[]{"android.permission.INTERNET", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_WIFI_STATE", "android.permission.CAMERA", "android.permission.POST_NOTIFICATIONS"};

    private TabbarMainActivityPermissionsDispatcher() {
    }

    static void permissionSucceedWithPermissionCheck(TabbarMainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PERMISSIONSUCCEED)) {
            target.permissionSucceed();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSUCCEED)) {
                target.permissionShowRationable(new TabbarMainActivityPermissionSucceedPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
            }
        }
    }

    static void onRequestPermissionsResult(TabbarMainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONSUCCEED:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.permissionSucceed();
                } else {
                    // After a denial, if no rationale is due, the request is treated as not to be
                    // asked again and permissionAskAgain is called. Otherwise permissionDenied is
                    // called.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSUCCEED)) {
                        target.permissionAskAgain();
                    } else {
                        target.permissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    // Holds the activity weakly so a pending request does not keep a destroyed activity alive.
    // proceed and cancel do nothing once it has been collected.
    private static final class TabbarMainActivityPermissionSucceedPermissionRequest implements PermissionRequest {
        private final WeakReference<TabbarMainActivity> weakTarget;

        private TabbarMainActivityPermissionSucceedPermissionRequest(TabbarMainActivity target) {
            this.weakTarget = new WeakReference<TabbarMainActivity>(target);
        }

        @Override
        public void proceed() {
            TabbarMainActivity target = weakTarget.get();
            if (target == null) return;
            // Issues the same permissions and request code as the direct path, so the result
            // reaches onRequestPermissionsResult's code 9 branch.
            ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
        }

        @Override
        public void cancel() {
            TabbarMainActivity target = weakTarget.get();
            if (target == null) return;
            target.permissionDenied();
        }
    }
}
