// Stand-in for the X5 web kit's init listener (com.u2020.sdk.x5), as SplashActivity implements it.
package com.u2020.sdk.x5;

public interface X5InitListener {
    void onX5CoreInstalled();

    void onInitStart();

    void onInitFail();

    void onInitSuccess();
}
