/*
 * Routes location permission checks for LuInputWiFiInfoActivity.
 * permissionSucceedWithPermissionCheck calls permissionSucceed when fine and coarse location are
 * both held. Otherwise it hands a PermissionRequest to permissionShowRationable when a rationale
 * is due, or asks the system directly. The system's answer comes back through the activity's
 * onRequestPermissionsResult into onRequestPermissionsResult here, which maps it to
 * permissionSucceed, permissionDenied or permissionAskAgain.
 */
package com.jalvidor.mykj.Activity.AddDevice;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LuInputWiFiInfoActivityPermissionsDispatcher {
  /**
   * Request code matched in onRequestPermissionsResult; results with any other code are ignored.
   */
  private static final int REQUEST_PERMISSIONSUCCEED = 1;

  private static final String[] PERMISSION_PERMISSIONSUCCEED = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private LuInputWiFiInfoActivityPermissionsDispatcher() {
  }

  static void permissionSucceedWithPermissionCheck(LuInputWiFiInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PERMISSIONSUCCEED)) {
      target.permissionSucceed();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSUCCEED)) {
        target.permissionShowRationable(new LuInputWiFiInfoActivityPermissionSucceedPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(
            target, 
            PERMISSION_PERMISSIONSUCCEED, 
            REQUEST_PERMISSIONSUCCEED
        );
      }
    }
  }

  static void onRequestPermissionsResult(LuInputWiFiInfoActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PERMISSIONSUCCEED:
      // Every entry in grantResults must be granted, and an empty array, as when the request is
      // interrupted, counts as denied.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.permissionSucceed();
      } else {
        // No rationale after a refusal means the user chose not to be asked again; otherwise it is
        // a plain denial.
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

  private static final class LuInputWiFiInfoActivityPermissionSucceedPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending request does not keep a closed activity alive; proceed and cancel
     * do nothing once it is gone.
     */
    private final WeakReference<LuInputWiFiInfoActivity> weakTarget;

    private LuInputWiFiInfoActivityPermissionSucceedPermissionRequest(LuInputWiFiInfoActivity target) {
      this.weakTarget = new WeakReference<LuInputWiFiInfoActivity>(target);
    }

    @Override
    public void proceed() {
      LuInputWiFiInfoActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(
          target, 
          PERMISSION_PERMISSIONSUCCEED, 
          REQUEST_PERMISSIONSUCCEED
      );
    }

    @Override
    public void cancel() {
      LuInputWiFiInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}
