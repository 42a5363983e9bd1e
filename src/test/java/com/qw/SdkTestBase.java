/*
 * Shared setup for the QwApi tests: each test gets a new QwSdk singleton, a BackendServer on a
 * free port that BaseService.COMMON_DOMAIN_FACE points at, a cleared channel id and a started
 * Activity. callBack writes each game callback as a string into events. The helpers wait for
 * events, find dialogs by fragment tag and widgets by resource name, and run a quick registration.
 */
package com.qw;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qw.backend.BackendServer;
import com.qw.sdk.QwApi;
import com.qw.sdk.model.ExtensionBean;
import com.qw.sdk.model.SDKUser;
import com.qw.sdk.net.service.BaseService;
import com.qw.sdk.net.status.BaseInfo;
import com.qw.sdk.utils.RUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A fresh SDK, the backend stand-in, a game activity and the game's callback recording what it gets. */
public abstract class SdkTestBase {
    BackendServer backend;
    Activity activity;
    final List<String> events = new ArrayList<>();
    final SDKCallBack callBack = new SDKCallBack() {
        public void onExitResult(boolean isExit) {
            events.add("exit " + isExit);
        }

        public void onExtension(ExtensionBean extensionData) {
        }

        public void onInitResult(int resultCode) {
            events.add("init " + resultCode);
        }

        public void onPayResult(int resultCode) {
            events.add("pay " + resultCode);
        }

        public void onLoginResult(SDKUser user) {
            events.add("login " + user.getUsername() + " " + user.getUserID() + " " + user.getSessionId());
        }

        public void onLogoutResult(int resultCode) {
            events.add("logout " + resultCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        TestUtil.reset(QwSdk.class, "instance");
        QwSdk.getInstance().onAppCreate(RuntimeEnvironment.getApplication());
        backend = BackendServer.start(0);
        BaseService.COMMON_DOMAIN_FACE = backend.getUrl();
        // Cleared so the channel id comes from each test's own init and not from an earlier test
        // in the same JVM.
        BaseInfo.gChannelId = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    void init() {
        QwApi.getInstance().initSDK(activity, null, callBack);
        awaitEvent("init ");
    }

    /**
     * Matches any event recorded so far, not only new ones, so tests clear events before waiting
     * for a repeat.
     */
    void awaitEvent(String prefix) {
        TestUtil.waitFor(() -> events.stream().anyMatch(e -> e.startsWith(prefix)));
    }

    View root(String tag) {
        // Idling first commits pending fragment transactions; null means there is no such fragment
        // or it has no view yet.
        TestUtil.idle();
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getView();
    }

    View find(View root, String id) {
        // Ids are resolved by name through RUtils.
        return root.findViewById(RUtils.addRInfo(activity, "id", id));
    }

    String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    void type(View root, String id, String text) {
        ((EditText) find(root, id)).setText(text);
    }

    /** Quick register from the login dialog; returns {uname, password} shown to the player. */
    String[] quickRegister() {
        QwApi.getInstance().login(activity);
        find(root("logindialog"), "qw_btn_quick_register").performClick();
        awaitEvent("login ");
        View shown = root("registerQuickDialog");
        // substring(3) drops the three-character label shown before the account name and the
        // password.
        return new String[]{text(shown, "qw_tv_account").substring(3), text(shown, "qw_tv_password").substring(3)};
    }
}
