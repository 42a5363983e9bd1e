/*
 * Robolectric tests of the H5 game app. They cover the splash screen's permission flow before
 * MainActivity starts, a link opening the game when the splash is not the task root, the game URL
 * loading after login and blanking on logout, the "h5And" JS bridge for real-name checks and
 * device info, and screen orientation taken from meta-data.
 */
package com.qw;

import static android.Manifest.permission.*;
import static android.content.pm.ActivityInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.qw.h5game.R;
import com.qw.h5game.activity.*;
import com.qw.sdk.net.status.BaseInfo;
import com.qw.sdk.net.utilss.MD5;
import com.qw.sdk.utils.RUtils;
import com.qw.sdk.webview.js.WebJs;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.*;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class H5GameAppTest extends SdkTestBase {

    /**
     * Idles first so fragment transactions are committed. Returns null while no fragment has the
     * tag, which lets waitFor poll on it.
     */
    static View find(Activity activity, String tag, String id) {
        TestUtil.idle();
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getView().findViewById(RUtils.addRInfo(activity, "id", id));
    }

    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // or null when nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity counts as ready once its login dialog shows the login button.
        TestUtil.waitFor(() -> find(main, "logindialog", "qw_btn_login") != null);
        return main;
    }

    static WebView web(Activity main) {
        // The game WebView is the first child of the llGame container.
        return (WebView) ((ViewGroup) main.findViewById(R.id.llGame)).getChildAt(0);
    }

    static String url(Activity main) {
        // The last loaded URL includes javascript: URLs, which is how the bridge's answers to the
        // page show up.
        return shadowOf(web(main)).getLastLoadedUrl();
    }

    @Test
    public void launchWaitsForPermissionsThenInitsX5() {
        // Storage permissions are granted up front, so only READ_PHONE_STATE is still asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash).getNextStartedActivity(); // permission request
        String[] phone = {READ_PHONE_STATE};
        // A result of -1 is PERMISSION_DENIED: the splash shows its request dialog and starts
        // nothing, even after StartApp.later.
        splash.onRequestPermissionsResult(1, phone, new int[]{-1});
        assertNotNull(find(splash, "showRequestDialog", "qw_tv_content"));
        StartApp.later();
        assertNull(started(splash));
        // A result of 0 is PERMISSION_GRANTED: a loading dialog appears, and MainActivity starts
        // after StartApp.later.
        splash.onRequestPermissionsResult(1, phone, new int[]{0});
        TextView msg = ShadowDialog.getLatestDialog().findViewById(RUtils.addRInfo(splash, "id", "qw_tv_loading_msg"));
        assertEquals("正在初始化…", msg.getText().toString());
        StartApp.later();
        assertEquals(MainActivity.class.getName(), started(splash));
    }

    static SplashActivity notRoot(Intent intent) {
        // The activity is built without create so the task-root flag can be set before onCreate
        // reads it.
        var splash = Robolectric.buildActivity(SplashActivity.class, intent);
        shadowOf(splash.get()).setIsTaskRoot(false);
        return splash.create().get();
    }

    @Test
    public void notTaskRootFinishesOrOpensGameFromLink() {
        // A launcher intent in a splash that is not the task root only finishes it. A beh5game
        // link also starts MainActivity before finishing.
        assertTrue(notRoot(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).isFinishing());
        var link = notRoot(new Intent(Intent.ACTION_VIEW, Uri.parse("beh5game://a")));
        assertEquals(MainActivity.class.getName(), started(link));
        assertTrue(link.isFinishing());
    }

    @Test
    public void gameLoadsAfterLoginAndLogoutBlanksIt() {
        MainActivity main = main();
        View llGame = main.findViewById(R.id.llGame);
        find(main, "logindialog", "qw_btn_quick_register").performClick();
        TestUtil.waitFor(() -> url(main) != null);
        var user = QwSdk.getInstance().getUser();
        // The regex captures the time once and requires the same value both in the path and as the
        // time parameter (group reference 1). The sign must equal the MD5 of appKey followed by
        // that time; for example, appKey "k" and time "1700" give MD5("k1700").
        var m = Pattern.compile(backend.getUrl() + "/h_g/(\\d+)\\?traceId=\\w+&requestId=\\w+&appid=" + BaseInfo.gAppId
                + "&time=\\1&sign=(\\w+)&.*&phpsessid=" + user.getToken() + "&.*&uname=" + user.getUsername()
                + "&uid=" + user.getUserID() + "&.*").matcher(url(main));
        assertTrue(m.matches());
        assertEquals(MD5.getMD5String(BaseInfo.gAppKey + m.group(1)), m.group(2));
        // llGame is not clickable while the game is shown and becomes clickable again after
        // logout.
        assertFalse(llGame.isClickable());

        com.qw.sdk.QwApi.getInstance().logout(main);
        // Logout loads about:blank, hides the WebView and brings the login dialog back. A second
        // quick register loads a real URL and shows the WebView again.
        assertEquals("about:blank", url(main));
        assertEquals(View.GONE, web(main).getVisibility());
        assertTrue(llGame.isClickable());
        assertNotNull(find(main, "logindialog", "qw_btn_login"));
        find(main, "logindialog", "qw_btn_quick_register").performClick();
        TestUtil.waitFor(() -> !"about:blank".equals(url(main)));
        assertEquals(View.VISIBLE, web(main).getVisibility());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The test only reads the label of the neutral button and never clicks it.
        Button exit = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("继续退出", exit.getText().toString()); // its click ends the JVM
    }

    @Test
    public void jsBridgeRealNameAndDeviceInfo() {
        MainActivity main = main();
        // The object registered under "h5And" is called directly, as script on the page would call
        // it.
        WebJs js = (WebJs) shadowOf(web(main)).getJavascriptInterface("h5And");
        js.forceVerify("code", "cb");
        String auth = "AuthenticationNoticeDialog";
        ((EditText) find(main, auth, "qw_et_auth_name")).setText("张三");
        ((EditText) find(main, auth, "qw_et_auth_idcard")).setText("11010519491231002X");
        find(main, auth, "qw_btn_auth_confirm").performClick();
        TestUtil.waitFor(() -> url(main) != null);
        // The expected age is the whole years from the birth date passed to Period.between up to
        // today. Success answers code "1" with that age; cancel answers code "0" with no age.
        int age = Period.between(LocalDate.of(1949, 12, 31), LocalDate.now()).getYears();
        assertEquals("javascript:cb({\"code\":\"1\",\"age\":\"" + age + "\"})", url(main));
        js.forceVerify("code", "cb");
        find(main, auth, "qw_btn_auth_cancel").performClick();
        assertEquals("javascript:cb({\"code\":\"0\"})", url(main));

        js.getGameBaseInfo("info");
        TestUtil.idle();
        // Under Robolectric both oaid and imei are empty, and model is Build.MODEL.
        assertTrue(url(main).matches("javascript:info\\(\\{\"mnos\":.*,\"os\":\"android\",\"oaid\":\"\",\"imei\":\"\",\"model\":\""
                + Build.MODEL + "\",\"androidId\":.*"));
    }

    @Test
    public void orientationFollowsMetaData() {
        assertEquals(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, orientation("landscape"));
        assertEquals(SCREEN_ORIENTATION_SENSOR_PORTRAIT, orientation("portrait"));
        assertEquals(SCREEN_ORIENTATION_SENSOR, orientation(null));
    }

    /**
     * "landscape" gives SENSOR_LANDSCAPE, "portrait" gives SENSOR_PORTRAIT, and a missing value
     * gives SENSOR.
     */
    static int orientation(String value) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.qw.h5game")
                .applicationInfo.metaData.putString("H5GAME_ORIENTATION", value);
        // Only create runs, which is enough to read the requested orientation.
        return Robolectric.buildActivity(SplashActivity.class).create().get().getRequestedOrientation();
    }
}
