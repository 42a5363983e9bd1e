/*
 * Two-outcome dialog callback, confirm or cancel, with no payload.
 */
package com.qw.sdk.dialog.callback;

public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
