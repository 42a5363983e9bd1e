/*
 * Robolectric tests of LogReporter's heartbeat and of the real-name form, without SdkTestBase.
 * Each test starts a local BackendServer, points both BaseService domains at it, resets the QwSdk,
 * LogReporter and TaskMaker singletons by reflection, and inits LogReporter with the application.
 * The tests cover heartbeat replies from login to logout and back, how setData maps the server's
 * heartbeat settings, and the form's field checks and age result.
 */
package com.qw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qw.backend.BackendServer;
import com.qw.logreport.LogReporter;
import com.qw.reporter.ReportAssemble;
import com.qw.reporter.Reporter;
import com.qw.reporter.TaskMaker;
import com.qw.reporter.observer.IReportObserver;
import com.qw.sdk.dialog.AuthenticationNoticeDialog;
import com.qw.sdk.dialog.callback.AuthenticationCallback;
import com.qw.sdk.model.FcmData;
import com.qw.sdk.model.LoginReturn;
import com.qw.sdk.net.service.BaseService;
import com.qw.sdk.utils.RUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatAndRealNameTest {
    private BackendServer backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; getUrl gives the address actually used.
        backend = BackendServer.start(0);
        BaseService.COMMON_DOMAIN_FACE = backend.getUrl();
        BaseService.COMMON_DOMAIN_BDLOGS = backend.getUrl();
        // Resetting the singletons stops a logged-in user or a running heartbeat from an earlier
        // test carrying over.
        TestUtil.reset(QwSdk.class, "instance");
        TestUtil.reset(LogReporter.class, "instance");
        TestUtil.reset(TaskMaker.class, "instance");
        LogReporter.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stopping the server frees its port and threads for the next test.
        backend.stop();
    }

    private void login(String uid, String uname) {
        // Builds a LoginReturn from JSON that holds only uid and uname, which is enough identity
        // for reportLogin.
        LogReporter.getInstance().setLoginInfo(new Gson().fromJson(
                "{\"info\":{\"uid\":\"" + uid + "\",\"uname\":\"" + uname + "\"}}", LoginReturn.class));
        LogReporter.getInstance().reportLogin(activity);
    }

    @Test
    public void heartbeatRunsFromLoginToLogoutAndShowsNotice() throws Exception {
        List<String> replies = new ArrayList<>();
        LogReporter.getInstance().onCreate(activity);
        // The observer records each data reply's text and a "heart" marker for each heartbeat
        // result, so both kinds share one ordered list.
        Reporter.addBusObserver(new IReportObserver() {
            @Override
            public void onDataArrived(String data) {
                replies.add(data);
            }

            @Override
            public void onHeartArrived(String result) {
                replies.add("heart");
            }
        });
        login("7", "bob");
        // The first login gives two replies, and the second is the unverified notice naming bob.
        // After idling, the notice dialog exists under the tag "authenticationNotice".
        TestUtil.waitFor(() -> replies.size() == 2);
        assertEquals("亲爱的bob，您还未完成实名认证，请尽快完成实名认证", replies.get(1));
        TestUtil.idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("authenticationNotice"));

        // Logging in as another user and moving the main looper 60 seconds on gives at least two
        // more replies, and the fourth must equal the second.
        login("8", "carol");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TestUtil.waitFor(() -> replies.size() >= 4);
        assertEquals(replies.get(1), replies.get(3));

        // Calling logout twice in a row must still leave the count at four after five minutes of
        // looper time, so the heartbeat has stopped and nothing fires late.
        LogReporter.getInstance().logout();
        LogReporter.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Thread.sleep(200);
        TestUtil.idle();
        assertEquals(4, replies.size());
        // Logging in again restarts the heartbeat: two more replies arrive, and the sixth names
        // carol.
        login("8", "carol");
        TestUtil.waitFor(() -> replies.size() == 6);
        assertTrue(replies.get(5).contains("carol"));
    }

    @Test
    public void setDataSetsSessionTimeAndHeartSwitch() {
        ReportAssemble assemble = TaskMaker.getInstance().getReportAssemble();
        // heart_time is in seconds and becomes a session time in milliseconds (30 gives 30000). A
        // heart_time of 0 leaves the previous 30000. Only use_heart 1 turns the heartbeat on;
        // after 0 or 2 it reads false.
        LogReporter.getInstance().setData(Map.of("heart_time", 30, "use_heart", 0));
        assertEquals(30000, assemble.getSessionTime());
        assertFalse(assemble.isUseheart());
        LogReporter.getInstance().setData(Map.of("heart_time", 0, "use_heart", 2));
        assertEquals(30000, assemble.getSessionTime());
        assertFalse(assemble.isUseheart());
        LogReporter.getInstance().setData(Map.of("heart_time", 0, "use_heart", 1));
        assertTrue(assemble.isUseheart());
    }

    private TextView view(AuthenticationNoticeDialog dialog, String id) {
        return dialog.getView().findViewById(RUtils.addRInfo(activity, "id", id));
    }

    @Test
    public void realNameFormRefusesEmptyFieldsAndAnswersAge() throws Exception {
        List<Object> results = new ArrayList<>();
        AuthenticationNoticeDialog dialog = new AuthenticationNoticeDialog();
        dialog.setCallback(new AuthenticationCallback() {
            @Override
            public void onSuccess(FcmData.FcmDataInfo info) {
                results.add(info.getAge());
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        dialog.show(activity.getFragmentManager(), "auth");
        TestUtil.idle();
        TextView name = view(dialog, "qw_et_auth_name");
        TextView idcard = view(dialog, "qw_et_auth_idcard");
        TextView msg = view(dialog, "qw_tv_auth_msg");
        View confirm = view(dialog, "qw_btn_auth_confirm");
        // The name is checked before the ID: a valid ID with an empty name shows the name message,
        // and then an empty ID shows the ID message.
        idcard.setText("11010519491231002X");
        confirm.performClick();
        assertEquals("请输入真实姓名", msg.getText().toString());
        name.setText("张三");
        idcard.setText("");
        confirm.performClick();
        assertEquals("请输入身份证号码", msg.getText().toString());

        // A malformed ID number is refused with a format message after a background check.
        idcard.setText("110105194913310021");
        confirm.performClick();
        TestUtil.waitFor(() -> msg.getText().toString().equals("身份证号码格式不正确"));
        // The sleep and idle let any toast posted late appear before the test checks that exactly
        // one was shown.
        Thread.sleep(200);
        TestUtil.idle();
        assertEquals(1, ShadowToast.shownToastCount());

        // A valid ID calls onSuccess with the age, and the dialog then removes itself.
        idcard.setText("11010519491231002X");
        confirm.performClick();
        TestUtil.waitFor(() -> !results.isEmpty());
        assertEquals(List.of(Period.between(LocalDate.of(1949, 12, 31), LocalDate.now()).getYears()), results);
        TestUtil.idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("auth"));
    }
}
