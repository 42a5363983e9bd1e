// Stand-in for the X5 web kit's init manager (com.u2020.sdk.x5): init reports start at once,
// then success from the main looper, as the kit's init finishes later.
package com.u2020.sdk.x5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class X5Manager {
    private static final X5Manager instance = new X5Manager();

    public static X5Manager getDefault() {
        return instance;
    }

    public Builder createBuilder(Context context) {
        return new Builder();
    }

    public void init(final X5InitListener listener) {
        listener.onInitStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitSuccess();
            }
        });
    }

    public static class Builder {
        public X5Manager build() {
            return instance;
        }
    }
}
