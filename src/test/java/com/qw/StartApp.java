/*
 * Starts the app the way the launcher does, SplashActivity and then MainActivity, against a
 * BackendServer on its default port. Each test passes once its own condition on MainActivity
 * holds. launch then prints the visible texts, hints and web page URLs of the game window and of
 * any showing dialogs. It stops the server even when the wait fails. The channel build also
 * switches the application class and channel id before launching.
 */
package com.qw;

import static android.Manifest.permission.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import com.qw.backend.BackendServer;
import com.qw.h5game.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** The start command (README "Start"): mvn -B -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The own channel: fails unless the login dialog shows. */
    @Test
    public void start() throws Exception {
        launch(main -> main.getFragmentManager().findFragmentByTag("logindialog") != null);
    }

    /**
     * The channel build (README "Start", -Dtest=StartApp#channelBuild): com.qw.third.QwApplication
     * and channel id 2; fails unless the channel user is logged in and the game page loads.
     */
    @Test
    @Config(application = com.qw.third.QwApplication.class)
    public void channelBuild() throws Exception {
        // Resets the channel state and sets QW_CHANNELID to 2 in the meta-data. gChannelId is
        // cleared so the SDK reads the id again instead of keeping a cached one.
        TestUtil.resetChannel();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("QW_CHANNELID", 2);
        com.qw.sdk.net.status.BaseInfo.gChannelId = null;
        launch(main -> {
            // The game page is the first child of llGame, and "/h_g/" in its last loaded URL marks
            // it as loaded.
            WebView page = (WebView) ((ViewGroup) main.findViewById(com.qw.h5game.R.id.llGame)).getChildAt(0);
            String url = shadowOf(page).getLastLoadedUrl();
            return url != null && url.contains("/h_g/");
        });
    }

    /** Launches the app from the launcher until {@code shown} holds; prints the screen. */
    static MainActivity launch(Predicate<MainActivity> shown) throws Exception {
        // A fixed port is used here rather than port 0, and the finally block frees it for the
        // next launch.
        BackendServer backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        try {
            ShadowLog.stream = System.out;
            Application app = RuntimeEnvironment.getApplication();
            // Storage and phone-state permissions are granted before the splash screen starts.
            shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_PHONE_STATE);
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            // Running the main looper for a second lets the splash screen start MainActivity,
            // whose intent is then used to build it.
            later();
            Intent main = shadowOf(splash).getNextStartedActivity();
            MainActivity game = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            TestUtil.waitFor(() -> shown.test(game));
            System.out.println("screen:");
            dump(game.getWindow().getDecorView());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    dump(dialog.getWindow().getDecorView());
                }
            }
            return game;
        } finally {
            backend.stop();
        }
    }

    static void later() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Prints each visible text (or [hint]) and web page. */
    static void dump(View view) {
        // An invisible view is skipped together with all its children; a TextView with no text
        // prints its hint in brackets.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof WebView) {
            System.out.println("WebView: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        // The loop condition also guards the cast, so views that are not groups simply have no
        // children visited.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            dump(((ViewGroup) view).getChildAt(i));
        }
    }
}
