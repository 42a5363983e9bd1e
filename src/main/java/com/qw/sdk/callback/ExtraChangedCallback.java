/*
 * Single-method callback that carries a type code, an extra data string and a Bundle.
 */
package com.qw.sdk.callback;

import android.os.Bundle;

public interface ExtraChangedCallback {
    void onExtraChanged(int type, String extraData, Bundle ext);
}
