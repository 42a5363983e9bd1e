/*
 * Result interface for real-name verification: the parsed info on success, or a cancellation.
 */
package com.qw.sdk.dialog.callback;

import com.qw.sdk.model.FcmData;

/**
 * 实名认证弹窗的结果
 */
public interface AuthenticationCallback {

    void onSuccess(FcmData.FcmDataInfo info);

    void onCancel();
}
