// Stand-in for com.example.captain_miao.grantap.CheckPermission (grantap permission library),
// written from the app's callers only.
package com.example.captain_miao.grantap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.example.captain_miao.grantap.listeners.PermissionListener;

/**
 * Builder that checks a set of permissions. When all are granted the listener hears
 * permissionGranted(); otherwise the denied message is shown with its buttons and the listener
 * hears permissionDenied(). Nothing is requested from the system, since the result of a request
 * would need the activity's own callback.
 */
public class CheckPermission {
    private final Activity mActivity;
    private String[] mPermissions = new String[0];
    private String mDeniedMsg;
    private boolean mGotoSetting;
    private String mDeniedCloseButtonText = "关闭";
    private PermissionListener mListener;

    private CheckPermission(Activity activity) {
        mActivity = activity;
    }

    public static CheckPermission from(Activity activity) {
        return new CheckPermission(activity);
    }

    public CheckPermission setPermissions(String... permissions) {
        mPermissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    /**
     * Kept for the callers; no rationale step is shown, as nothing is requested.
     */
    public CheckPermission setRationaleConfirmText(String text) {
        return this;
    }

    public CheckPermission setDeniedMsg(String msg) {
        mDeniedMsg = msg;
        return this;
    }

    public CheckPermission setGotoSettingButton(boolean gotoSetting) {
        mGotoSetting = gotoSetting;
        return this;
    }

    public CheckPermission setDeniedCloseButtonText(String text) {
        mDeniedCloseButtonText = text;
        return this;
    }

    public CheckPermission setPermissionListener(PermissionListener listener) {
        mListener = listener;
        return this;
    }

    public void check() {
        if (allGranted()) {
            if (mListener != null) {
                mListener.permissionGranted();
            }
            return;
        }

        if (!mActivity.isFinishing()) {
            showDeniedDialog();
        }
        if (mListener != null) {
            mListener.permissionDenied();
        }
    }

    private boolean allGranted() {
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setMessage(mDeniedMsg)
                .setCancelable(true)
                .setNegativeButton(mDeniedCloseButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (mGotoSetting) {
            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    openAppSettings();
                }
            });
        }
        builder.show();
    }

    private void openAppSettings() {
        mActivity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", mActivity.getPackageName(), null)));
    }
}
