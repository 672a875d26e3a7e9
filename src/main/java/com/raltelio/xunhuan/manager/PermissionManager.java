/*
 * Asks for runtime permissions through the CheckPermission builder. Every request uses the same
 * rationale text, settings button and close-button text, and only the permission list and the
 * denial message change. The outcome goes to the caller's listener. canBackgroundStart separately
 * reads one app-op's mode through reflection.
 */
package com.raltelio.xunhuan.manager;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import com.example.captain_miao.grantap.CheckPermission;
import com.example.captain_miao.grantap.listeners.PermissionListener;

import java.lang.reflect.Method;

public class PermissionManager {

    /**
     * Requests RECORD_AUDIO alone; reporting the result is left to permissionListener.
     */
    public static void requestAudioPermissions(Activity activity,PermissionListener permissionListener) {
        CheckPermission.from(activity)
                .setPermissions(Manifest.permission.RECORD_AUDIO)
                .setRationaleConfirmText("申请权限")
                .setDeniedMsg("在 设置->应用->相伴->权限 中开启录音权限，以正常使用应用功能。")
                .setGotoSettingButton(true)//需要去设置页
                .setDeniedCloseButtonText("取消")//拒绝的关闭按钮
                .setPermissionListener(permissionListener)
                .check();
    }

    public static void requestCameraAndAudioPermissions(Activity activity,PermissionListener permissionListener) {
        // Audio and camera are asked for together in one request, with one shared denial message.
        CheckPermission.from(activity)
                .setPermissions(Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA)
                .setRationaleConfirmText("申请权限")
                .setDeniedMsg("在 设置->应用->相伴->权限 中开启摄像头和录音等权限，以正常使用应用功能。")
                .setGotoSettingButton(true)//需要去设置页
                .setDeniedCloseButtonText("取消")//拒绝的关闭按钮
                .setPermissionListener(permissionListener)
                .check();
    }

    public static void requestWriteExternalStoragePermissions(Activity activity,PermissionListener permissionListener) {
        // Write and read storage are requested together.
        CheckPermission.from(activity)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .setRationaleConfirmText("申请权限")
                .setDeniedMsg("在 设置->应用->相伴->权限 中开启读写手机存储等权限，以正常更新使用。")
                .setGotoSettingButton(true)//需要去设置页
                .setDeniedCloseButtonText("取消")//拒绝的关闭按钮
                .setPermissionListener(permissionListener)
                .check();
    }

    /**
     * Calls AppOpsManager.checkOpNoThrow by reflection with the op code, this process's uid and
     * the package name. It returns true only for MODE_ALLOWED. Any other mode gives false, and so
     * does any exception, such as a null service or a missing method.
     */
    public static boolean canBackgroundStart(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // 通过反射查询 op 10021 的授权状态
            int op = 10021;
            Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            // invoke returns an Integer, which the cast unboxes for the comparison.
            int result = (int) method.invoke(ops, op, Process.myUid(), context.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
