/*
 * Asks the user for permissions on behalf of PermissionHelper and reports the outcome through its
 * static notify methods. start() packs the permission array and a settings-dialog flag into the
 * intent; onInitData reads them, keeps the ones not yet held in missingPermissions and hands those
 * to EasyPermissions. System results return through onRequestPermissionsResult into
 * onPermissionsGranted or onPermissionsDenied, which either report and finish, shrink
 * missingPermissions, or show a dialog leading to the app settings page. Coming back from that
 * page lands in onActivityResult, which rechecks missingPermissions and reports either way.
 */
package com.pritezo.clock.ui.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pritezo.clock.R;
import com.pritezo.clock.base.BaseActivity;
import com.pritezo.clock.base.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class PermissionsManageActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * 权限请求码
     */
    private static final int REQUEST_CODE = 1;

    /**
     * 从设置页面返回时的请求码
     */
    private static final int INTENT_REQUEST_CODE = AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE;

    /**
     * 请求的权限列表
     */
    private String[] requestedPermissions;

    /**
     * 未授予的权限
     */
    private String[] missingPermissions;

    /**
     * Whether a denial leads to the settings dialog; read from the intent, and forced to true once
     * any missing permission is permanently denied.
     */
    private boolean showOpenSettingDialog = false;

    @Override
    protected void onInitData(Bundle bundle) {
        init();
    }

    /**
     * readIntent must run first because requestMissingPermissions reads the requestedPermissions
     * array it sets.
     */
    private void init() {
        readIntent();
        requestMissingPermissions();
    }

    /**
     * 读取参数列表
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finishSilently();
            return;
        }

        requestedPermissions = intent.getStringArrayExtra("extra_key_permissions");
        // Defaults to true when the extra is absent, so the settings dialog is offered unless the
        // starter passed false.
        showOpenSettingDialog = intent.getBooleanExtra("extra_key_show_open_setting_dialog", true);
        if (requestedPermissions == null || requestedPermissions.length == 0) {
            finishSilently();
        }
    }

    /**
     * 请求权限
     */
    private void requestMissingPermissions() {
        // Permissions granted since the request was made are dropped here, so only the rest reach
        // the system dialog.
        List<String> needRequestedList = PermissionHelper.getNotGranted(this, requestedPermissions);
        if (needRequestedList.size() == 0) {
            // Nothing is left to ask, so the full requested list, not only a missing part, is
            // reported as granted.
            reportGranted(Arrays.asList(requestedPermissions));
            finishSilently();
            return;
        }

        // missingPermissions becomes the working set that the later callbacks check and report on.
        missingPermissions = new String[needRequestedList.size()];
        needRequestedList.toArray(missingPermissions);

        // The outcome arrives later through onRequestPermissionsResult, which EasyPermissions
        // turns into calls to this activity's callbacks.
        EasyPermissions.requestPermissions(
                new PermissionRequest.Builder(this, REQUEST_CODE, missingPermissions)
                        .build()
        );

    }

    /**
     * 打开权限页面
     */
    private static void startPermissionsPage(Context context, boolean showOpenSettingDialog, int requestCode, String... permissions) {
        Intent intent = new Intent(context, PermissionsManageActivity.class);
        intent.putExtra("extra_key_permissions", permissions);
        intent.putExtra("extra_key_show_open_setting_dialog", showOpenSettingDialog);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The cast on the next line needs context to be an Activity, otherwise it throws
        // ClassCastException; zero transition resources suppress the opening animation.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * 开启本页面
     */
    public static void start(Context context, boolean showOpenSettingDialog, String... permissions) {
        if (context == null) {
            return;
        }

        startPermissionsPage(context, showOpenSettingDialog, -1, permissions);
    }

    /**
     * Compares by membership only: equal sizes plus every list1 element found in list2. With
     * duplicates the result depends on order, e.g. [a, a] against [a, b] gives true since sizes
     * match and a is in list2, while [a, b] against [a, a] gives false.
     */
    public static boolean containsSameItems(List list1, List list2) {
        if (list1 == null && list2 == null)
            return true;

        if (list1 == null || list2 == null)
            return false;

        if (list1 == list2)
            return true;

        if (list1.size() != list2.size())
            return false;

        for (Object o : list1) {
            if (!list2.contains(o)) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permissions_manage;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Checks the whole working set, not only perms; once a permission is permanently denied
        // the system no longer shows its request dialog, so the settings dialog is used regardless
        // of the intent flag.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(missingPermissions))) {
            showOpenSettingDialog = true;
        }

        // Without the dialog the denial is final: the whole remaining missing set is reported, not
        // only perms.
        if (showOpenSettingDialog) {
            showSettingsDialog(perms);
        } else {
            // 上报拒绝
            reportDenied(Arrays.asList(missingPermissions));
            finishSilently();
        }
    }

    @Override
    protected boolean showsActionBar() {
        return false;
    }

    /**
     * 提示用户去设置页面打开权限
     */
    private void showSettingsDialog(List<String> perms) {
        StringBuilder sb = new StringBuilder("");
        for (String perm : perms) {
            // Only permissions still not held are named, so any granted in the meantime are left
            // out of the message.
            if (!EasyPermissions.hasPermissions(this, perm)) {
                int labelRes = PermissionHelper.getPermissionLabelRes(perm);
                // A permission without a label (-1) is left out of the list.
                if (labelRes != -1) {
                    sb.append(getResources().getString(labelRes))
                            .append("、");
                }
            }
        }

        String permissionName = "";
        if (sb.toString().trim().length() > 0) {
            // Cuts the separator appended after the last label, e.g. labels A and B build A、B、
            // which becomes A、B.
            permissionName = sb.substring(0, sb.length() - 1);
        } else {
            // When no denied permission has a label, a fixed fallback word fills the message
            // instead.
            permissionName = "必要";
        }

        // 展示提示信息
        String tipMsg = getResources().getString(R.string.permission_setting_desc, permissionName);
        // The positive button opens the app settings page through EasyPermissions, and the return
        // from that page arrives in onActivityResult with INTENT_REQUEST_CODE.
        new AppSettingsDialog.Builder(this)
                .setRationale(tipMsg)
                .setTitle(R.string.permission_setting_title)
                .setNegativeButton(R.string.common_cancel)
                .setPositiveButton(R.string.settings_title)
                .build()
                .show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only results of this activity's own request code are handled.
        if (requestCode == REQUEST_CODE) {
            List<String> tempList = new ArrayList<>();
            Collections.addAll(tempList, missingPermissions);

            // Every still-missing permission came back granted, so the full requested list is
            // reported, including those held before the request.
            if (containsSameItems(tempList, perms)) {
                // 上报通过
                reportGranted(Arrays.asList(requestedPermissions));

                finishSilently();
            } else {
                // tempList is a fresh copy, so removing from it leaves
                // missingPermissions untouched until it is reassigned. Later reports then cover
                // only what is still missing.
                tempList.removeAll(perms);

                missingPermissions = new String[tempList.size()];
                missingPermissions = tempList.toArray(missingPermissions);
            }
        }
    }

    /**
     * 静默关闭
     */
    public void finishSilently() {
        finish();
        // Zero transition resources make the close happen without animation.
        overridePendingTransition(0, 0);
    }

    /**
     * 上报全部授予
     */
    public void reportGranted(List<String> perms) {
        PermissionHelper.notifyGranted(perms);
    }

    /**
     * 上报拒绝
     */
    public void reportDenied(List<String> perms) {
        PermissionHelper.notifyDenied(perms);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        // Re-issues the request for the current working set with a rationale text, under the same
        // request code so onPermissionsGranted still handles the result.
        EasyPermissions.requestPermissions(this,
                getResources().getString(R.string.permission_rationale_tip),
                REQUEST_CODE,
                missingPermissions);
    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result closes the page whatever its request code; only the return
        // from the settings page is reported.
        finish();
        overridePendingTransition(0, 0);
        if (INTENT_REQUEST_CODE == requestCode) {
            // Rechecks the working set after the settings visit; if all of it is now held, the
            // full requested list is reported as granted.
            if (EasyPermissions.hasPermissions(this, missingPermissions)) {
                reportGranted(Arrays.asList(requestedPermissions));
            } else {
                reportDenied(Arrays.asList(missingPermissions));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestedPermissions = null;
        missingPermissions = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the result into granted and denied lists and calls
        // onPermissionsGranted, then onPermissionsDenied, for each non-empty list, so a mixed
        // result triggers both in that order.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
