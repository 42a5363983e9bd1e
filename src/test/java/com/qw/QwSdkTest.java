/*
 * Robolectric tests of the QwSdk singleton and of the BaseTUserPay channel base below QwApi. They
 * cover application hooks, lifecycle callback registration, login results, extension login checked
 * by a server, a hidden reset gesture on the common dialog, and the result codes a channel
 * reports. setUp replaces the singleton, runs the application hooks, starts a BackendServer,
 * points BaseService.COMMON_DOMAIN_FACE at it and gives the SDK the test activity. It also
 * registers recorder, which turns login and result callbacks into strings in events. tearDown
 * stops the server.
 */
package com.qw;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.qw.backend.BackendServer;
import com.qw.sdk.dialog.CommonDialog;
import com.qw.sdk.model.ExtLoginResult;
import com.qw.sdk.model.LoginReturn;
import com.qw.sdk.model.SDKUser;
import com.qw.sdk.net.service.BaseService;
import com.qw.sdk.utils.AppContextHolder;
import com.qw.sdk.utils.CommonUtils;
import com.qw.sdk.utils.RUtils;
import com.qw.sdk.utils.SPUtils;
import com.qw.third.BaseTUserPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class QwSdkTest {
    private BackendServer backend;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    /**
     * Login events hold the user id, session id and flag; result events hold only the code.
     */
    private final QwCallback recorder = new QwCallback() {
        @Override
        public void onLogin(SDKUser user, boolean flag) {
            events.add("login " + user.getUserID() + " " + user.getSessionId() + " " + flag);
        }

        @Override
        public void onResult(int code, String msg) {
            events.add("result " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Clearing the static instance first makes each test start from a new QwSdk, with the
        // application hooks run on it in attach-then-create order.
        TestUtil.reset(QwSdk.class, "instance");
        QwSdk.getInstance().onAppAttachBaseContext(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        QwSdk.getInstance().onAppCreate(RuntimeEnvironment.getApplication());
        // Port 0 lets the server take any free port, and getUrl then gives its real address.
        backend = BackendServer.start(0);
        BaseService.COMMON_DOMAIN_FACE = backend.getUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        QwSdk.getInstance().setContext(activity);
        QwSdk.getInstance().setSDKListener(recorder);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void applicationHooksLoadParamsAndMetaData() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof QwApplication);
        // The SDK params still hold the domain loaded by the application hooks, not the
        // BaseService.COMMON_DOMAIN_FACE set later in setUp.
        assertEquals("http://127.0.0.1:18080", QwSdk.getInstance().getSDKParams().getString("COMMON_DOMAIN_FACE"));
        assertNotNull(QwSdk.getInstance().getMetaData());
        // With the application field cleared, getApplication falls back to AppContextHolder.
        QwSdk.getInstance().application = null;
        assertSame(AppContextHolder.get(), QwSdk.getInstance().getApplication());
    }

    @Test
    public void lifecycleDispatchFollowsRegistration() {
        // Registration ignores null and any callback already present. first, null, second, first
        // leaves first and second, so each event goes to first and then second. The launcher
        // callback registered twice and then null still gets onNewIntent once.
        MainActivityCallback first = recordingCallback(MainActivityCallback.class, "first");
        MainActivityCallback second = recordingCallback(MainActivityCallback.class, "second");
        QwSdk sdk = QwSdk.getInstance();
        sdk.setActivityCallback(first);
        sdk.setActivityCallback(null);
        sdk.setActivityCallback(second);
        sdk.setActivityCallback(first);
        sdk.onStart(activity);
        sdk.onBackPressed();
        LauncherActivityCallback launcher = recordingCallback(LauncherActivityCallback.class, "launcher");
        sdk.setLauncherActivityCallbacks(launcher);
        sdk.setLauncherActivityCallbacks(launcher);
        sdk.setLauncherActivityCallbacks(null);
        sdk.onLauncherNewIntent(new Intent());
        assertEquals(List.of("first onStart", "second onStart", "first onBackPressed", "second onBackPressed",
                "launcher onNewIntent"), events);
    }

    /**
     * Builds a proxy for a callback interface. equals and hashCode use identity, so the same proxy
     * is recognised when registered again, and toString returns the name. Any other method appends
     * "name method" to events and returns null.
     */
    @SuppressWarnings("unchecked")
    private <T> T recordingCallback(Class<T> type, String name) {
        Object[] self = new Object[1];
        self[0] = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return name;
                default:
                    events.add(name + " " + method.getName());
                    return null;
            }
        });
        return (T) self[0];
    }

    @Test
    public void loginResultBuildsUserAndTellsListeners() {
        // A ret 1 reply with a session id and user info becomes the SDK user, with the session id
        // as token and uid 7 passed to the listener.
        LoginReturn data = new Gson().fromJson(
                "{\"ret\":1,\"sessionid\":\"s1\",\"info\":{\"uid\":\"7\",\"uname\":\"bob\",\"fcm\":\"1\"}}", LoginReturn.class);
        QwSdk.getInstance().loginResult(data);
        SDKUser user = QwSdk.getInstance().getUser();
        assertEquals("bob", user.getUsername());
        assertEquals("s1", user.getToken());
        assertEquals(List.of("login 7 s1 true"), events);
    }

    /**
     * Wraps an open id and a fixed access token as JSON, URL-encoded as UTF-8, which is the form
     * onLoginResult takes.
     */
    private String extension(String openid) throws Exception {
        return URLEncoder.encode("{\"openid\":\"" + openid + "\",\"accesstoken\":\"t\"}", "utf-8");
    }

    @Test
    public void onLoginResultAgainstBackend() throws Exception {
        // A valid extension is checked by the backend: the auth listener gets status true with
        // code 1, and the recorder gets a numeric uid with flag false, matching the second
        // argument.
        List<String> auth = new ArrayList<>();
        QwSdk.getInstance().setOnAuthResultListener((status, code, message, bean) -> auth.add(status + " " + code));
        QwSdk.getInstance().onLoginResult(extension("abc"), false);
        TestUtil.waitFor(() -> !auth.isEmpty());
        assertEquals("true 1", auth.get(0));
        assertTrue(events.get(0).matches("login \\d+ \\w+ false"));
        assertEquals(events.get(0).split(" ")[1], QwSdk.getInstance().getUser().getUserID());

        // A malformed extension gives auth status false with code 0 and adds no login event.
        QwSdk.getInstance().onLoginResult("%7Bbad", true);
        TestUtil.waitFor(() -> auth.size() == 2);
        assertEquals("false 0", auth.get(1));
        assertEquals(1, events.size());

        // Without an auth listener, the failure is shown as a toast with a request id plus a
        // dialog tagged onAuthResult; idling lets that fragment commit.
        QwSdk.getInstance().setOnAuthResultListener(null);
        QwSdk.getInstance().onLoginResult("%7Bbad", true);
        TestUtil.waitFor(() -> ShadowToast.getLatestToast() != null);
        TestUtil.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("extension invalid\nrequestId : "));
        assertNotNull(activity.getFragmentManager().findFragmentByTag("onAuthResult"));
    }

    @Test
    public void onLoginResultWithoutInfoFailsAuth() throws Exception {
        // A bare server answers every request with ret 1 and no user info, so login cannot build a
        // user. Auth reports false, and neither a user nor a login event appears.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"ret\":1,\"msg\":\"ok\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        BaseService.COMMON_DOMAIN_FACE = "http://127.0.0.1:" + server.getAddress().getPort();
        List<ExtLoginResult> auth = new ArrayList<>();
        boolean[] status = {true};
        QwSdk.getInstance().setOnAuthResultListener((ok, code, message, bean) -> {
            status[0] = ok;
            auth.add(bean);
        });
        QwSdk.getInstance().onLoginResult(extension("abc"), false);
        TestUtil.waitFor(() -> !auth.isEmpty());
        server.stop(0);
        assertFalse(status[0]);
        assertNull(QwSdk.getInstance().getUser());
        assertTrue(events.isEmpty());
    }

    @Test
    public void titleTapsDeleteCachedPositions() throws Exception {
        // agent_id 77 and site_id 88 are saved so the reset shows as both reading "0".
        SPUtils.put(activity, "agent_id", "77");
        SPUtils.put(activity, "site_id", "88");
        QwSdk.getInstance().showCommonDialog(5, "x");
        TestUtil.idle();
        CommonDialog dialog = (CommonDialog) activity.getFragmentManager().findFragmentByTag("onAuthResult");
        View title = dialog.getView().findViewById(RUtils.addRInfo(activity, "id", "qw_tv_title"));
        // Two taps are followed by a 650 ms pause on both the wall clock and Robolectric's
        // SystemClock. The next five taps give only the warning, with the agent id still 77, and
        // two more delete the ids and close the dialog. Since 2 + 5 taps would already make seven,
        // the pause must restart the count.
        title.performClick();
        title.performClick();
        Thread.sleep(650);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(650));
        title.performClick();
        for (int i = 0; i < 4; i++) {
            title.performClick();
        }
        assertEquals("您即将删除本地广告位和渠道位", ShadowToast.getTextOfLatestToast());
        assertEquals("77", CommonUtils.getAgentId(activity));
        title.performClick();
        title.performClick();
        TestUtil.idle();
        assertEquals("您已删除本地广告位和渠道位", ShadowToast.getTextOfLatestToast());
        assertEquals("0", CommonUtils.getAgentId(activity));
        assertEquals("0", CommonUtils.getSiteId(activity));
        assertNull(activity.getFragmentManager().findFragmentByTag("onAuthResult"));
    }

    /**
     * Channel records its init and login calls and succeeds in init only when initWorks is set. It
     * fires success, failure and cancel for one payment, and succeeds in logout and exit.
     */
    static class Channel extends BaseTUserPay {
        final List<String> calls = new ArrayList<>();
        boolean initWorks;

        /**
         * Picks a BaseTUserPay state by its ordinal in SDKState.values(); an ordinal past the end
         * throws.
         */
        void setState(int ordinal) {
            state = SDKState.values()[ordinal];
        }

        @Override
        protected void getParams(SDKParams sdkParams) {
        }

        @Override
        protected void init() {
            calls.add("init");
            if (initWorks) {
                initSucc();
            }
        }

        @Override
        protected void login() {
            calls.add("login");
        }

        @Override
        protected void submitExtraData(UserExtraData userExtraData) {
        }

        @Override
        protected void pay(PayParams payParams) {
            paySucc();
            payFail();
            payCancel();
        }

        @Override
        protected void logout() {
            logoutSucc();
        }

        @Override
        protected void exit() {
            exitSucc();
        }
    }

    @Test
    public void baseTUserPayReplaysPendingLoginAndReportsCodes() {
        Channel channel = new Channel();
        // In the state with ordinal 0, loginSDK triggers init, which fails here, and no login is
        // run.
        channel.setState(0);
        channel.loginSDK();
        assertEquals(List.of("init"), channel.calls);
        assertFalse(channel.isInvokeLogin());

        channel.initWorks = true;
        // Once init succeeds, the pending login is replayed: calls become init, init, login, and
        // the invoke-login flag is set even though no login has completed.
        channel.initSDK(new SDKParams());
        assertEquals(List.of("init", "init", "login"), channel.calls);
        assertTrue(channel.isInvokeLogin());
        assertFalse(channel.isLogined());

        // With no context and state ordinal 2, loginSDK runs nothing and clears the invoke-login
        // flag.
        QwSdk.getInstance().setContext(null);
        channel.setState(2);
        channel.loginSDK();
        assertFalse(channel.isInvokeLogin());
        assertEquals(3, channel.calls.size());

        channel.paySDK(new PayParams());
        channel.logoutSDK();
        channel.exit();
        // The codes arrive in order: 1 from initSucc, then 10, 11 and 33 from the payment's
        // success, failure and cancel, then 8 from logout and 34 from exit.
        assertEquals(List.of("result 1", "result 10", "result 11", "result 33", "result 8", "result 34"), events);
    }
}
