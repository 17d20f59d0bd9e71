/*
 * Routes the app's permission requests. request() keeps the caller's callback in one static field,
 * then either reports success at once when every permission is already held or opens
 * PermissionsManageActivity to ask for the missing ones. That activity later calls notifyGranted
 * or notifyDenied; each invokes the stored callback and then clears it, so a second notification
 * reaches nobody. Because the slot is shared, a request made before the previous one reports
 * replaces the earlier callback.
 */
package com.pritezo.clock.ui.permissions;

import android.Manifest;
import android.content.Context;

import com.pritezo.clock.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionHelper {

    /**
     * Single shared slot for the pending request's listener; set by request and cleared after each
     * notification.
     */
    public static PermissionResultCallback callback;

    /**
     * Any permission not listed in the switch gets -1, which showSettingsDialog treats as having
     * no label.
     */
    public static int getPermissionLabelRes(String perm) {
        switch (perm) {
            case Manifest.permission.READ_CALENDAR: {
                return R.string.permission_calendar;
            }
            case Manifest.permission.READ_EXTERNAL_STORAGE: {
                return R.string.permission_storage;
            }
            case Manifest.permission.ACCESS_FINE_LOCATION: {
                return R.string.permission_location;
            }
            case Manifest.permission.RECORD_AUDIO: {
                return R.string.permission_microphone;
            }
            case Manifest.permission.READ_CONTACTS: {
                return R.string.permission_contact;
            }
            case Manifest.permission.CALL_PHONE: {
                return R.string.permission_phone;
            }
            case Manifest.permission.CAMERA: {
                return R.string.permission_camera;
            }
            case Manifest.permission.SEND_SMS: {
                return R.string.permission_sms;
            }
            case Manifest.permission.BODY_SENSORS: {
                return R.string.permission_sensors;
            }
        }

        return -1;
    }

    /**
     * 获取未被授予的权限
     */
    public static List<String> getNotGranted(Context context, String... permissions) {
        List<String> needRequestedList = new ArrayList<>();
        for (String p : permissions) {

            // Null or blank entries are skipped rather than checked, so they never appear in the
            // result.
            if (p == null || p.trim().length() == 0)
                continue;

            if (!EasyPermissions.hasPermissions(context, p)) {
                needRequestedList.add(p);
            }
        }

        return needRequestedList;
    }

    /**
     * 请求权限
     *
     * @param activity            上下文
     * @param gotoSetting         权限被拒时是否需可以去设置页面修改权限
     * @param permissionsCallback 权限结果回调
     * @param permissions         要请求的权限
     */
    public static void request(Context activity, boolean gotoSetting, PermissionResultCallback permissionsCallback, String... permissions) {
        // Stored before the check so that the immediate notifyGranted below can reach it.
        callback = permissionsCallback;

        // An empty permission list counts as all granted, so the callback fires with an empty list
        // and no activity opens.
        if (PermissionHelper.isAllGranted(activity, permissions)) {
            PermissionHelper.notifyGranted(Arrays.asList(permissions));
        } else {
            PermissionsManageActivity.start(activity, gotoSetting, permissions);
        }
    }

    /**
     * 是否全部已授予.
     */
    public static boolean isAllGranted(Context context, String... permissions) {
        return getNotGranted(context, permissions).size() == 0;
    }

    /**
     * 通知权限被拒
     */
    public static void notifyDenied(List<String> perms) {
        if (callback != null) {
            callback.onDenied(perms);
        }

        callback = null;
    }

    public static void notifyGranted(List<String> perms) {
        if (callback != null) {
            callback.onGranted(perms);
        }

        callback = null;
    }
}
