// Stand-in for the channel SDK's (com.wanzi) application class, which com.qw.third.QwApplication
// extends. Nothing of its own is called.
package com.wanzi;

import android.app.Application;

public class WanziApplication extends Application {
}
