/*
 * Runs the RECORD_AUDIO check for LuRecordCustomAudioActivity. If the permission is already held
 * it calls permissionSucceed; if a rationale is due it hands a PermissionRequest to
 * permissionShowRationable; otherwise it asks the system with request code 5. The activity
 * forwards the system's answer to onRequestPermissionsResult, which calls the matching activity
 * method.
 */
package com.jalvidor.mykj.Activity.Settings;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LuRecordCustomAudioActivityPermissionsDispatcher {

    private static final int REQUEST_PERMISSIONSUCCEED = 5;

    private static final String[] PERMISSION_PERMISSIONSUCCEED = new String[]{"android.permission.RECORD_AUDIO"};

    private LuRecordCustomAudioActivityPermissionsDispatcher() {
    }

    static void permissionSucceedWithPermissionCheck(LuRecordCustomAudioActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PERMISSIONSUCCEED)) {
            target.permissionSucceed();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSUCCEED)) {
                target.permissionShowRationable(new LuRecordCustomAudioActivityPermissionSucceedPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
            }
        }
    }

    static void onRequestPermissionsResult(LuRecordCustomAudioActivity target, int requestCode, int[] grantResults) {
        // Only request code 5 is handled; any other code does nothing.
        switch (requestCode) {
        case REQUEST_PERMISSIONSUCCEED:
            if(PermissionUtils.verifyPermissions(grantResults)) {
                target.permissionSucceed();
            } else {
                // After a denial, a false rationale flag means the system will not ask again, so
                // the user is sent to permissionAskAgain; otherwise the denial is plain.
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

    /**
     * Holds the activity through a WeakReference so a pending request does not keep a closed
     * screen alive. proceed and cancel do nothing once the activity has been collected.
     */
    private static final class LuRecordCustomAudioActivityPermissionSucceedPermissionRequest implements PermissionRequest {

        private final WeakReference<LuRecordCustomAudioActivity> weakTarget;

        private LuRecordCustomAudioActivityPermissionSucceedPermissionRequest(LuRecordCustomAudioActivity target) {
            this.weakTarget = new WeakReference<LuRecordCustomAudioActivity>(target);
        }

        @Override
        public void proceed() {
            LuRecordCustomAudioActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
        }

        @Override
        public void cancel() {
            LuRecordCustomAudioActivity target = weakTarget.get();
            if (target == null) return;
            target.permissionDenied();
        }
    }
}
