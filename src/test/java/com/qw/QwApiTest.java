/*
 * Robolectric tests that drive the SDK through its public QwApi calls against the local
 * BackendServer set up by SdkTestBase. They cover init, password, phone-code and third-party
 * login, the saved-account popup, logout countdowns, pay, role data, the account center, the float
 * ball, orientation and the pre-login notice. Most tests call init() first and then act on
 * dialogs, which root() finds by fragment tag and find() searches by resource name. Results are
 * checked as the strings the game callback writes into events. Network-driven steps poll with
 * TestUtil.waitFor because replies arrive off the test thread.
 */
package com.qw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qw.sdk.LoginManager;
import com.qw.sdk.QwApi;
import com.qw.sdk.activity.CommonWebActivity;
import com.qw.sdk.net.status.BaseInfo;
import com.qw.sdk.popup.AccountSwitchDialog;
import com.qw.sdk.utils.AccountCache;
import com.qw.sdk.utils.CommonUtils;
import com.qw.sdk.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QwApiTest extends SdkTestBase {

    /**
     * Treats the last child of the activity's content frame as the float ball when it is an
     * ImageView and returns null otherwise, so it relies on the ball being the most recently added
     * view there.
     */
    View floatBall() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof ImageView ? last : null;
    }

    @Test
    public void initKeepsControlTypesAndReportsInit() {
        // The backend's heart time of 30 shows up as a session time of 30000 in the reporter, so
        // the value is read as seconds and scaled to milliseconds.
        backend.heartTime = 30;
        init();
        assertEquals(30000, com.qw.reporter.TaskMaker.getInstance().getReportAssemble().getSessionTime());
        assertEquals("login,pay", CommonUtils.getControlType(activity));
        // Init alone yields exactly one callback, init with result code 1. setUp cleared
        // BaseInfo.gChannelId, so the channel "1" below comes from this init.
        assertEquals(List.of("init 1"), events);
        assertEquals("1", QwApi.getChannel());
    }

    @Test
    public void accountLoginWrongPasswordAndLogout() {
        init();
        // quickRegister leaves the player logged in, so the login dialog must already be closed.
        String[] account = quickRegister();
        assertNull(root("logindialog"));
        // Logout reports code 8, removes the float ball, stores false for the auto-login flag and
        // clears the uid. The read passes true as its default, so reading false proves a write.
        QwApi.getInstance().logout(activity);
        assertTrue(events.contains("logout 8"));
        assertNull(floatBall());
        assertFalse((Boolean) SPUtils.getForCurrentAppid(activity, "isautologin", true));
        assertNull(QwApi.getInstance().getUid());
        // Cleared so the wrong-password step below can assert that no callback fired at all.
        events.clear();

        // With nobody logged in, the account center opens the login dialog instead of the user
        // center.
        QwApi.getInstance().accountCenter(activity);
        View login = root("logindialog");
        type(login, "qw_et_account", account[0]);
        type(login, "qw_et_password", "wrong");
        find(login, "qw_btn_login").performClick();
        // A wrong password only shows an error toast; the same dialog stays open and is reused for
        // the retry.
        TestUtil.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(events.isEmpty());

        type(login, "qw_et_password", account[1]);
        find(login, "qw_btn_login").performClick();
        awaitEvent("login " + account[0] + " ");
        // The first event carries the username, a word-character uid and a 32-character session
        // id.
        assertTrue(events.get(0).matches("login \\w+ \\d+ \\w{32}"));
        // The welcome toast uses a custom view, so its text is read from that view rather than
        // from the toast text.
        TextView welcome = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("亲爱的" + account[0] + ",欢迎回来", welcome.getText().toString());
        assertNotNull(floatBall());
        assertTrue(AccountCache.isValidAccount(account[0]));
        assertNull(root("logindialog"));
    }

    @Test
    public void autoLoginAsSavedAccountUnlessSwitched() {
        init();
        String[] account = quickRegister();
        events.clear();
        QwApi.getInstance().login(activity);
        // With a saved account, login shows the AccountSwitchDialog popup instead of the login
        // dialog fragment.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof AccountSwitchDialog);
        // Advancing the main looper by AUTO_LOGIN_DELAY runs the popup's delayed automatic login
        // as the saved account.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(AccountSwitchDialog.AUTO_LOGIN_DELAY));
        awaitEvent("login " + account[0]);

        QwApi.getInstance().login(activity);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing to switch before the delay runs out closes the popup and opens the login
        // dialog.
        find(popup.getContentView(), "qw_btn_switch_account").performClick();
        assertNotNull(root("logindialog"));
        assertFalse(popup.isShowing());
    }

    @Test
    public void tencentLoginByPhoneCode() {
        // The QW_ISTENCENT flag goes into the package meta-data before init(), so it is present
        // from the SDK's start.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putBoolean("QW_ISTENCENT", true);
        init();
        QwApi.getInstance().login(activity);
        View tencent = root("logindialog");
        assertNotNull(find(tencent, "qw_btn_quick_register"));
        // Tapping the verification-code image swaps the login dialog for the phone login fragment
        // tagged "2".
        find(tencent, "qw_img_verificationcode").performClick();
        assertNull(root("logindialog"));
        View mobile = root("2");
        type(mobile, "qw_et_phone", "13800138000");
        find(mobile, "qw_btn_get_code").performClick();
        // The backend records each code it sends by phone number; polling until one exists means
        // the get-code request has completed.
        TestUtil.waitFor(() -> backend.sentCode("13800138000") != null);
        type(mobile, "qw_et_code", backend.sentCode("13800138000"));
        find(mobile, "qw_btn_login").performClick();
        awaitEvent("login 13800138000 ");
        assertNull(root("2"));

        // Once an account list is saved for the current app id, the login dialog shows the
        // password field.
        SPUtils.putForCurrentAppid(activity, "QW_account_list", "someone");
        QwApi.getInstance().login(activity);
        assertNotNull(find(root("logindialog"), "qw_et_password"));
    }

    @Test
    public void thirdPartyLoginIsSignedAndChecked() {
        init();
        // Third-party login names the player after the platform and open id: PLATFORM_QQ with
        // "open1" gives "qq_open1", and platform 1 gives "wechat_open1".
        LoginManager.getInstance().thirdPartyLogin(activity, new ModuleInfo("open1", ModuleInfo.PLATFORM_QQ));
        awaitEvent("login qq_open1 ");
        LoginManager.getInstance().thirdPartyLogin(activity, new ModuleInfo("open1", 1));
        awaitEvent("login wechat_open1 ");
    }

    @Test
    public void logoutAfterAccountChangeCountsDown() throws Exception {
        init();
        quickRegister();
        // logoutByModifyAppid shows a dialog whose back-to-login label counts down from 3s to 0s
        // and then logs out with code 8.
        QwApi.getInstance().logoutByModifyAppid(activity);
        View dialog = root("logoutAfterUpdataAccountDialog");
        TextView label = (TextView) find(dialog, "qw_tv_back_login");
        List<String> seen = new ArrayList<>();
        // The poll records the label only when it differs from the last recorded text, so repeated
        // polls within one second add nothing. subList(0, 4) ignores whatever follows the four
        // ticks.
        TestUtil.waitFor(() -> {
            String text = label.getText().toString();
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(text)) {
                seen.add(text);
            }
            return events.contains("logout 8");
        });
        assertEquals(List.of("返回登录(3s)", "返回登录(2s)", "返回登录(1s)", "返回登录(0s)"), seen.subList(0, 4));

        events.clear();
        QwApi.getInstance().logoutByModifyAppid(activity);
        // Tapping the label logs out at once, without waiting for the countdown.
        find(root("logoutAfterUpdataAccountDialog"), "qw_tv_back_login").performClick();
        assertEquals(List.of("logout 8"), events);

        // Closed after the last tick: its timer stops with it and doesn't crash on the next one.
        Throwable[] crash = new Throwable[1];
        // The default handler captures exceptions thrown on other threads, such as the countdown's
        // timer, so a crash after dismissal ends up in crash[0].
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        QwApi.getInstance().logoutByModifyAppid(activity);
        TestUtil.idle();
        DialogFragment closed = (DialogFragment) activity.getFragmentManager().findFragmentByTag("logoutAfterUpdataAccountDialog");
        TextView last = (TextView) find(closed.getView(), "qw_tv_back_login");
        // Wait for the final tick, dismiss the fragment, then sleep 1.5 s, long enough for a
        // further one-second tick to have fired.
        TestUtil.waitFor(() -> "返回登录(0s)".equals(last.getText().toString()));
        closed.dismissAllowingStateLoss();
        TestUtil.idle();
        Thread.sleep(1500);
        // Restoring the null handler keeps the capture from leaking into later tests.
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertNull(crash[0]);

        // Accounts are cached per app id: after gAppId switches to "999" the list is empty, and
        // restoring the old id brings back the one registered account.
        String oldAppId = BaseInfo.gAppId;
        QwApi.getInstance().mutilH5AppIdInit("999");
        assertEquals("999", BaseInfo.gAppId);
        assertTrue(AccountCache.getAccountList().isEmpty());
        BaseInfo.gAppId = oldAppId;
        assertEquals(1, AccountCache.getAccountList().size());
    }

    @Test
    public void payByAlipayIsCancelledByTheStandIn() {
        init();
        quickRegister();
        PayParams params = new PayParams();
        params.setProductName("gems");
        // Pay fills in the order id on params by the time the pay dialog is found.
        params.setPrice(6);
        QwApi.getInstance().pay(activity, params);
        TestUtil.waitFor(() -> root("payDialog") != null);
        assertNotNull(params.getOrderID());
        // The Alipay choice ends in a pay callback; awaitEvent accepts any pay code, and the check
        // then requires 33 among the events.
        find(root("payDialog"), "qw_btn_alipay").performClick();
        awaitEvent("pay ");
        assertTrue(events.contains("pay 33"));
    }

    @Test
    public void submitExtendDataChecksTheType() throws Exception {
        init();
        quickRegister();
        UserExtraData data = new UserExtraData();
        // Data type 7 is rejected at once with a toast. Type 3 with a role name is sent and stored
        // by the backend under role_name and data_type.
        data.setDataType(7);
        QwApi.getInstance().submitExtendData(activity, data);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error datatype:7"));
        data.setDataType(3);
        data.setRoleName("hero");
        QwApi.getInstance().submitExtendData(activity, data);
        TestUtil.waitFor(() -> "hero".equals(backend.roleOf(QwApi.getInstance().getUid()).get("role_name")));
        assertEquals("3", backend.roleOf(QwApi.getInstance().getUid()).get("data_type"));
    }

    @Test
    public void accountCenterAndBindPhone() {
        init();
        // Before login the account center falls back to the login dialog; after quickRegister it
        // opens the user center showing the account name.
        QwApi.getInstance().accountCenter(activity);
        assertNotNull(root("logindialog"));
        String[] account = quickRegister();
        QwApi.getInstance().accountCenter(activity);
        assertEquals("账号：" + account[0], ((TextView) find(root("userCenterDialog"), "qw_tv_uname")).getText().toString());

        String[] bound = new String[1];
        QwApi.getInstance().bindPhone(activity, phone -> bound[0] = phone);
        View bind = root("bindingPhoneDialog");
        type(bind, "qw_et_phone", "13900139000");
        find(bind, "qw_btn_get_code").performClick();
        TestUtil.waitFor(() -> backend.sentCode("13900139000") != null);
        // Picks a code that surely differs from the sent one ("111111" when the sent code is
        // "000000", else "000000"), so the wrong-code toast comes first.
        type(bind, "qw_et_code", "000000".equals(backend.sentCode("13900139000")) ? "111111" : "000000");
        find(bind, "qw_btn_bind").performClick();
        TestUtil.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, "qw_et_code", backend.sentCode("13900139000"));
        find(bind, "qw_btn_bind").performClick();
        // bindPhone's callback receives the bound number once the correct code is accepted.
        TestUtil.waitFor(() -> bound[0] != null);
        assertEquals("13900139000", bound[0]);
    }

    @Test
    public void floatViewOrientationUidExitAndExtra() {
        init();
        String uid = quickRegister()[0];
        // getUid matches the id of the SDK's current user.
        assertEquals(QwSdk.getInstance().getUser().getUserID(), QwApi.getInstance().getUid());
        // hideFloatView and showFloatView switch the ball between GONE and VISIBLE.
        // setFloatViewVisible(false) clears the static BaseInfo flag, which is then set back to
        // true for later tests.
        QwApi.getInstance().hideFloatView();
        assertEquals(View.GONE, floatBall().getVisibility());
        QwApi.getInstance().showFloatView();
        assertEquals(View.VISIBLE, floatBall().getVisibility());
        QwApi.getInstance().setFloatViewVisible(false);
        assertFalse(BaseInfo.isShowFloatView);
        BaseInfo.isShowFloatView = true;

        // 0 maps to sensor portrait and 1 to sensor landscape; 5, being neither, maps to plain
        // sensor orientation.
        QwApi.getInstance().setScreenOrientation(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, BaseInfo.screenOrientation);
        QwApi.getInstance().setScreenOrientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, BaseInfo.screenOrientation);
        QwApi.getInstance().setScreenOrientation(5);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, BaseInfo.screenOrientation);

        // exit reports true to onExitResult. extraChanged passes the type and extra on to the
        // registered callback, giving "extra 2s1".
        QwApi.getInstance().exit(activity);
        assertTrue(events.contains("exit true"));
        QwSdk.getInstance().setExtraChangedCallBack((type, extra, ext) -> events.add("extra " + type + extra));
        QwApi.getInstance().extraChanged(2, "s1", new Bundle());
        assertTrue(events.contains("extra 2s1"));
    }

    @Test
    public void noticeBeforeLoginRoutesLinks() {
        // The notice URL is set on the backend before init. Login then shows the notice in a
        // fragment tagged with that URL, and the login dialog is still present afterwards.
        backend.noticeUrl = backend.getUrl() + "/notice";
        init();
        QwApi.getInstance().login(activity);
        View notice = root(backend.noticeUrl);
        WebView webView = (WebView) find(notice, "qw_webview_notice");
        assertEquals(backend.noticeUrl, shadowOf(webView).getLastLoadedUrl());
        // The notice's WebViewClient opens an .apk link with an ACTION_VIEW intent and any other
        // page in CommonWebActivity, with the URL in the "url" extra.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://x/a.apk");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://x/page");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://x/page", web.getStringExtra("url"));
        assertNotNull(root("logindialog"));
    }
}
