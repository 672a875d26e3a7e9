// Stand-in for com.example.captain_miao.grantap.listeners.PermissionListener (grantap permission
// library), written from the app's callers only.
package com.example.captain_miao.grantap.listeners;

/**
 * Receives the single outcome of a CheckPermission.check().
 */
public interface PermissionListener {
    void permissionGranted();

    void permissionDenied();
}
