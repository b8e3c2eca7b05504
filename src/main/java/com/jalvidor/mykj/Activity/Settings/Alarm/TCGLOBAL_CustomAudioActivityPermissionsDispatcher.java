/*
 * Runs the runtime check for RECORD_AUDIO on behalf of TCGLOBAL_CustomAudioActivity and routes the
 * outcome to its callbacks. permissionSucceedWithPermissionCheck calls permissionSucceed if access
 * is already held. Otherwise it gives permissionShowRationable a request object when a rationale
 * is due, or asks the system directly. The activity must forward onRequestPermissionsResult here
 * so a grant or refusal reaches the matching callback.
 */
package com.jalvidor.mykj.Activity.Settings.Alarm;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class TCGLOBAL_CustomAudioActivityPermissionsDispatcher {
  /**
   * onRequestPermissionsResult acts only on this request code and ignores any other.
   */
  private static final int REQUEST_PERMISSIONSUCCEED = 8;

  private static final String[] PERMISSION_PERMISSIONSUCCEED = {"android.permission.RECORD_AUDIO"};

  private TCGLOBAL_CustomAudioActivityPermissionsDispatcher() {
  }

  static void permissionSucceedWithPermissionCheck(@NonNull TCGLOBAL_CustomAudioActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PERMISSIONSUCCEED)) {
      target.permissionSucceed();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSUCCEED)) {
        target.permissionShowRationable(new TCGLOBAL_CustomAudioActivityPermissionSucceedPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull TCGLOBAL_CustomAudioActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PERMISSIONSUCCEED:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.permissionSucceed();
      } else {
        // A refusal with no rationale due means further prompts are blocked, so permissionAskAgain
        // runs. Otherwise the refusal goes to permissionDenied.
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

  private static final class TCGLOBAL_CustomAudioActivityPermissionSucceedPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a pending request does not keep a finished activity alive. proceed and
     * cancel do nothing once the activity is collected.
     */
    private final WeakReference<TCGLOBAL_CustomAudioActivity> weakTarget;

    private TCGLOBAL_CustomAudioActivityPermissionSucceedPermissionRequest(TCGLOBAL_CustomAudioActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      TCGLOBAL_CustomAudioActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
    }

    @Override
    public void cancel() {
      TCGLOBAL_CustomAudioActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}
