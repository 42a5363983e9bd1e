// Stand-in for the X5 web kit's TimerUtil (com.u2020.sdk.x5): runs a task after a delay on the
// main thread.
package com.u2020.sdk.x5;

import android.os.Handler;
import android.os.Looper;

public class TimerUtil {

    public void startTimer(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
