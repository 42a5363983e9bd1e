/*
 * Single-method listener whose one callback, onAllPermissionGranted, takes no arguments.
 */
package com.qw.sdk.permission;

public interface PermissionListener {
    void onAllPermissionGranted();
}
