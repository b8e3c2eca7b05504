/*
 * Gates LuLiteosLiveviewActivity's permissionSucceed action behind the RECORD_AUDIO runtime
 * permission, in the PermissionsDispatcher style. permissionSucceedWithPermissionCheck runs the
 * action at once when granted, or hands the activity a PermissionRequest to show a rationale, or
 * asks the system directly. The activity must forward its permission results to
 * onRequestPermissionsResult, which turns request code 3 into succeed, denied or ask-again.
 */
package com.jalvidor.mykj.Activity.Liteos;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LuLiteosLiveviewActivityPermissionsDispatcher {

  /**
   * The request code that onRequestPermissionsResult matches; results for any other code are
   * ignored.
   */
  private static final int REQUEST_PERMISSIONSUCCEED = 3;

  private static final String[] PERMISSION_PERMISSIONSUCCEED = new String[] {Manifest.permission.RECORD_AUDIO};

  private LuLiteosLiveviewActivityPermissionsDispatcher() {
  }

  static void permissionSucceedWithPermissionCheck(LuLiteosLiveviewActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PERMISSIONSUCCEED)) {
      target.permissionSucceed();
    } else {
      // True after an earlier denial without "don't ask again", so the activity explains before
      // asking; it can proceed or cancel through the request object.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSUCCEED)) {
        target.permissionShowRationable(new LuLiteosLiveviewActivityPermissionSucceedPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
      }
    }
  }

  static void onRequestPermissionsResult(LuLiteosLiveviewActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PERMISSIONSUCCEED:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.permissionSucceed();
        } else {
          // A denial with no rationale to show is treated as permanent and routed to
          // permissionAskAgain; otherwise it is a plain denial.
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

  private static final class LuLiteosLiveviewActivityPermissionSucceedPermissionRequest implements PermissionRequest {
    /**
     * Weak reference so a pending rationale does not keep a finished activity alive; both proceed
     * and cancel do nothing once it is gone.
     */
    private final WeakReference<LuLiteosLiveviewActivity> weakTarget;

    private LuLiteosLiveviewActivityPermissionSucceedPermissionRequest(LuLiteosLiveviewActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      LuLiteosLiveviewActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCEED, REQUEST_PERMISSIONSUCCEED);
    }

    @Override
    public void cancel() {
      LuLiteosLiveviewActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}
