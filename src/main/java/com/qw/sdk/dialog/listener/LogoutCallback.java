/*
 * No-argument callback for a completed logout.
 */
package com.qw.sdk.dialog.listener;

public interface LogoutCallback {
    void onLogout();
}
