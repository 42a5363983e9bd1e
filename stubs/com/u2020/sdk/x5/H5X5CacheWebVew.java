// Stand-in for the X5 web kit's caching WebView (com.u2020.sdk.x5): the members MainActivity
// calls, on the framework's android.webkit.WebView. loadWebUrl loads the URL.
package com.u2020.sdk.x5;

import android.content.Context;
import android.webkit.WebView;

public class H5X5CacheWebVew extends WebView {

    public H5X5CacheWebVew(Context context) {
        super(context);
    }

    public void loadWebUrl(String url) {
        loadUrl(url);
    }

    public void loadBlank() {
        loadUrl("about:blank");
    }

    public void onDestroy() {
        destroy();
    }
}
