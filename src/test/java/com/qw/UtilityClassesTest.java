/*
 * Robolectric tests of several SDK helpers: typed reads from SDKParams, listener fan-out in
 * LogListenerList, OkHttpManger requests against real loopback HTTP servers, PermissionManager's
 * request sequence, and device defaults. The HTTP tests start JDK HttpServer instances on free
 * ports, fire requests, and poll with TestUtil.waitFor. That loop idles the main looper, so
 * callbacks posted to the main thread can run while the test thread waits. The permission test
 * shares the PermissionManager.getDefault() instance, so it calls onDestroy before taking the
 * instance and again when it finishes.
 */
package com.qw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Looper;
import android.widget.TextView;

import com.qw.h5game.utils.btdevice.BTDeviceFather;
import com.qw.h5game.utils.btdevice.BTDisplayCutout;
import com.qw.logreport.LogListener;
import com.qw.logreport.LogListenerList;
import com.qw.sdk.dialog.CommonDialog;
import com.qw.sdk.okhttp.ActivityCallback;
import com.qw.sdk.okhttp.HttpConfig;
import com.qw.sdk.okhttp.MainThreadCallback;
import com.qw.sdk.okhttp.OkHttpManger;
import com.qw.sdk.permission.PermissionManager;
import com.qw.sdk.utils.AppContextHolder;
import com.qw.sdk.utils.RUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilityClassesTest {

    /**
     * The test expects "TRUE" to read as true, and a missing key to give 0, 0L or false. It also
     * expects a non-numeric value such as "x" to throw NumberFormatException instead of falling
     * back to 0.
     */
    @Test
    public void sdkParamsReadsTypedValues() {
        Map<String, String> map = new HashMap<>();
        map.put("n", "42");
        map.put("b", "TRUE");
        map.put("bad", "x");
        SDKParams params = new SDKParams(map);
        assertEquals(42, params.getInt("n"));
        assertTrue(params.getBoolean("b"));
        assertEquals(0, params.getInt("missing"));
        assertEquals(Long.valueOf(0), params.getLong("missing"));
        assertFalse(params.getBoolean("missing"));
        assertThrows(NumberFormatException.class, () -> params.getInt("bad"));
    }

    /**
     * The expected output ["a"] requires the removed listener to stay silent. It also requires the
     * third lambda, which only the list references, to be dropped once System.gc() has run.
     */
    @Test
    public void logListenerListWritesPrunesAndRemoves() {
        LogListenerList list = new LogListenerList();
        List<String> got = new ArrayList<>();
        LogListener kept = got::add;
        LogListener removed = s -> got.add("removed " + s);
        list.addListener(kept);
        list.addListener(removed);
        list.addListener(s -> got.add("collected " + s));
        System.gc();
        list.removeListener(removed);
        list.write("a");
        assertEquals(List.of("a"), got);
    }

    /**
     * Port 0 lets the OS pick a free port. The "/" context answers every path with the same code
     * and body. The content length is the UTF-8 byte count, so non-ASCII bodies still match.
     */
    private static HttpServer server(int code, String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * The "/x" path is arbitrary, because the server's "/" context matches every path.
     */
    private static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/x";
    }

    /**
     * value is volatile because the callback writes it on another thread while waitFor polls it
     * from the test thread. onSuccess sets mainThread before value, so once the poller sees value,
     * mainThread is visible as well.
     */
    private static class Result extends MainThreadCallback {
        volatile String value;
        boolean mainThread;

        @Override
        public void onError(Exception e) {
            value = "error " + e.getMessage();
        }

        @Override
        public void onSuccess(String result) {
            mainThread = Looper.myLooper() == Looper.getMainLooper();
            value = "ok " + result;
        }
    }

    /**
     * The main-thread check applies only to successful results, because Result records the thread
     * only in onSuccess.
     */
    private static String call(String url, int type) {
        Result result = new Result();
        OkHttpManger.getInstance().postAsynBackString(url, type, HttpConfig.defaultClientKey, "a=1", result);
        TestUtil.waitFor(() -> result.value != null);
        if (result.value.startsWith("ok")) {
            assertTrue(result.mainThread);
        }
        return result.value;
    }

    @Test
    public void okHttpMangerDeliversResults() throws Exception {
        HttpServer ok = server(200, "hello");
        HttpServer bad = server(500, "boom");
        try {
            assertEquals("ok hello", call(url(ok), HttpConfig.postType));
            assertEquals("ok hello", call(url(ok), HttpConfig.getType));
            // A 500 reply is expected to reach onError with the response body ("boom") as the
            // exception message.
            assertEquals("error boom", call(url(bad), HttpConfig.postType));
            // Nothing listens on port 1 on loopback, so the connection fails and only the "error"
            // prefix is checked, since the message text comes from the network stack.
            assertTrue(call("http://127.0.0.1:1/x", HttpConfig.postType).startsWith("error"));

            // ActivityCallback is tied to a live, set-up activity. Here it is expected to deliver
            // the 500 error the same way as MainThreadCallback.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            String[] got = new String[1];
            OkHttpManger.getInstance().postAsynBackString(url(bad), HttpConfig.postType, HttpConfig.defaultClientKey, "",
                    new ActivityCallback(activity) {
                        @Override
                        public void onError(Exception e) {
                            got[0] = "error " + e.getMessage();
                        }

                        @Override
                        public void onSuccess(String result) {
                            got[0] = "ok " + result;
                        }
                    });
            TestUtil.waitFor(() -> got[0] != null);
            assertEquals("error boom", got[0]);

            assertEquals("hello", OkHttpManger.getInstance().postSynBackString(url(ok), HttpConfig.defaultClientKey, "a=1"));
            // The test expects a failed synchronous request to return an empty string, not to
            // throw.
            assertEquals("", OkHttpManger.getInstance().postSynBackString("http://127.0.0.1:1/x", HttpConfig.defaultClientKey, ""));
        } finally {
            // Stopping the servers in finally with no delay frees both ports even when an
            // assertion above fails.
            ok.stop(0);
            bad.stop(0);
        }
    }

    @Test
    public void permissionManagerAsksInTurnAndFallsBackToSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // WRITE_EXTERNAL_STORAGE is granted up front, so the first permission the manager is
        // expected to request is READ_EXTERNAL_STORAGE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionManager manager = PermissionManager.getDefault();
        manager.onDestroy();
        manager = PermissionManager.getDefault();
        manager.init(activity);
        assertTrue(manager.isNeedrequestPermissons(activity));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        boolean[] granted = new boolean[1];
        WeakReference<Activity> ref = new WeakReference<>(activity);
        // Granting READ_EXTERNAL_STORAGE should move the manager on to READ_PHONE_STATE. The
        // completion callback must not run yet, because that permission is still missing.
        manager.onRequestPermissionsResult(ref, 1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED}, () -> granted[0] = true);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(granted[0]);

        // Four rounds of denying READ_PHONE_STATE and clicking the dialog's right button are
        // expected to end with the app-details settings screen opened. Each round checks that the
        // dialog text names the phone-information permission.
        for (int retry = 1; retry <= 4; retry++) {
            manager.onRequestPermissionsResult(ref, 1, new String[]{Manifest.permission.READ_PHONE_STATE},
                    new int[]{PackageManager.PERMISSION_DENIED}, () -> granted[0] = true);
            // Idling runs work posted to the main looper, such as a pending fragment commit,
            // before the dialog is looked up by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            CommonDialog dialog = (CommonDialog) activity.getFragmentManager().findFragmentByTag("showRequestDialog");
            TextView content = dialog.getView().findViewById(RUtils.addRInfo(activity, "id", "qw_tv_content"));
            assertTrue(content.getText().toString().contains("获取手机信息权限"));
            dialog.getView().findViewById(RUtils.addRInfo(activity, "id", "qw_btn_right")).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The settings screen must be started for a result with PERMISSIONREQUEST as the request
        // code, so the activity's result can be matched to the manager.
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals(PermissionManager.PERMISSIONREQUEST, settings.requestCode);

        // Once READ_PHONE_STATE is reported as granted, nothing is left to ask for, and the
        // completion callback is expected to run.
        manager.onRequestPermissionsResult(ref, 1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED}, () -> granted[0] = true);
        assertTrue(granted[0]);
        manager.onDestroy();
    }

    @Test
    public void deviceDefaultsAndCutoutWithoutView() {
        // The application context is set first, presumably because getResolution reads the display
        // through AppContextHolder.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // With a null view, BTDisplayCutout is expected to report zero safe insets at the top and
        // bottom.
        BTDisplayCutout.init(null);
        assertEquals(0, BTDisplayCutout.getSafeInsetTop());
        assertEquals(0, BTDisplayCutout.getSafeInsetBottom());
        // The empty anonymous subclass overrides nothing, so only the base class defaults are
        // tested: no notch and a notch height of 0.
        BTDeviceFather device = new BTDeviceFather() {
        };
        assertFalse(device.isSupportNotch());
        assertEquals(0, device.getNotchHeigth());
        Point resolution = device.getResolution();
        assertTrue(resolution.x > 0 && resolution.y > 0);
    }
}
