/*
 * Receives a request's outcome from PermissionHelper: either the granted or the denied permission
 * list.
 */
package com.pritezo.clock.ui.permissions;

import java.util.List;

public interface PermissionResultCallback {

    /**
     * 允许了所有权限.
     */
    void onGranted(List<String> grantedPermissions);

    /**
     * 权限被拒绝
     */
    void onDenied(List<String> deniedPermissions);

}
