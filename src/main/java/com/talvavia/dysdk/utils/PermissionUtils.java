/*
 * Answers whether the app holds a runtime permission, choosing how to check by device API level
 * and by the app's target SDK. Every step is logged through LogHelper.e, so this output appears
 * only while LogHelper.Debug is true.
 */
package com.talvavia.dysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

public final class PermissionUtils {

    private static void logMessage(String msg) {
        LogHelper.e(PermissionUtils.class.getSimpleName(), msg);
    }

    /**
     * 检测权限是否被允许
     *
     * @param permission 要检测的权限名称
     * @return true -- 被授权;false -- 未被授权
     */
    public static boolean checkPermission(Context context, String permission) {
        // The permission name is logged before the null check, so it shows up even when the call
        // then throws.
        logMessage(permission);
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        // 系统版本低于6.0 ，直接判定用户授予了所有权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            logMessage("系统版本低于6.0");
            // Below API 23, permissions are granted at install time, so true is returned without
            // asking the system.
            return true;
        }
        logMessage("系统版本高于等于6.0");

        // 系统版本高于等于6.0
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {

            // 目标sdk版本高于等于6.0
            logMessage("应用sdk目标版本高于6.0 ");
            // Apps targeting 23 or higher get the plain runtime permission state.
            int result = ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                logMessage(" 应用已被授权");
                return true;
            }
        } else {

            // 目标sdk版本低于6.0
            logMessage("应用sdk目标版本低于6.0 ");
            // Legacy-target apps on newer devices use PermissionChecker, whose result also
            // reflects app-op state that the user can switch off while the permission itself stays
            // granted.
            int result = PermissionChecker.checkSelfPermission(context, permission);
            if (result != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            } else {
                logMessage(" 应用已被授权");
                return true;
            }

        }
    }
}
