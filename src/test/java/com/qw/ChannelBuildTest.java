/*
 * Robolectric tests of the build with channel id 2, where init creates the com.qw.third adapters
 * by reflection and the channel SDK's callbacks are recorded as strings in the inherited events
 * list. Each test drives the SDK through QwApi and checks which calls reach the channel SDK, their
 * order, and the values passed on.
 */
package com.qw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qw.channel.ChannelHelper;
import com.qw.channel.PayManager;
import com.qw.sdk.QwApi;
import com.qw.third.PayAdapter;
import com.qw.third.Tsdk;
import com.wanzi.sdk.API;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/** The channel build: channel id 2, the game SDK driving com.wanzi through com.qw.third. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.qw.third.QwApplication.class)
public class ChannelBuildTest extends SdkTestBase {

    @Before
    public void setUp() throws Exception {
        // Channel state is cleared before the base setup runs, so no adapters from an earlier test
        // remain.
        TestUtil.resetChannel();
        super.setUp();
        // Sets the QW_CHANNELID meta-data to 2 on the package info that Robolectric serves; test
        // one then checks QwApi.getChannel for "2".
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putInt("QW_CHANNELID", 2);
    }

    /**
     * Looks only at fields declared on the owner's own class. A field inherited from a superclass
     * throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void initCreatesTheChannelAdaptersAndInitsTheChannelSdk() throws Exception {
        init();
        assertEquals("2", QwApi.getChannel());
        assertTrue(field(ChannelHelper.getInstance(), "userAdapter") instanceof com.qw.third.UserAdapter);
        assertTrue(field(PayManager.getInstance(), "payInterface") instanceof PayAdapter);
        // After idling, the channel SDK's init result has arrived and is the only event so far.
        TestUtil.idle();
        assertEquals(List.of("init 1"), events);
    }

    @Test
    public void supportedMethodsAreTheInitReplysControlList() {
        init();
        assertTrue(ChannelHelper.getInstance().isSupportMethod("login"));
        assertTrue(ChannelHelper.getInstance().isSupportMethod("pay"));
        // Whether a method is supported comes from the control list in the init reply, which
        // leaves out exit.
        assertFalse(ChannelHelper.getInstance().isSupportMethod("exit"));
    }

    @Test
    public void loginAskedWhileTheChannelSdkInitsIsReplayedAfterIt() throws Exception {
        QwApi.getInstance().initSDK(activity, null, callBack);
        // one main-looper task at a time: the init reply creates the adapters, the channel SDK's
        // init result is still queued when the game asks to log in
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs one main-looper task at a time, for at most 1000 steps. It sleeps 10 ms when the
        // looper is idle so background replies can post, and stops as soon as login is supported,
        // which means the adapters exist.
        for (int i = 0; i < 1000 && !ChannelHelper.getInstance().isSupportMethod("login"); i++) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        QwApi.getInstance().login(activity);
        // The login request is held back while the channel SDK's init result is still queued.
        assertTrue(events.isEmpty());
        awaitEvent("login ");
        assertEquals("init 1", events.get(0));
        // The second event carries three values after "login"; the third field must equal the uid
        // that QwApi reports.
        assertTrue(events.get(1).matches("login qw_\\w+ \\d+ \\w{32}"));
        assertEquals(events.get(1).split(" ")[2], QwApi.getInstance().getUid());
        assertTrue(Tsdk.getInstance().isLogined());
        TestUtil.idle();
        // Only two events arrive in total, so the replayed login reached the channel SDK once.
        assertEquals(2, events.size());
    }

    @Test
    public void payGoesToTheChannelSdkWhichAnswersUnpaid() {
        init();
        QwApi.getInstance().login(activity);
        awaitEvent("login ");
        PayParams params = new PayParams();
        params.setExtension("ext");
        params.setProductName("gems");
        params.setPrice(6);
        QwApi.getInstance().pay(activity, params);
        awaitEvent("pay ");
        // The channel SDK's unpaid answer is recorded as the event "pay 11".
        assertTrue(events.contains("pay 11"));
        // The channel receives the game's extension with the order id appended, for example "ext"
        // followed by the order id.
        assertEquals("ext" + params.getOrderID(), API.getInstance().getPayParams().getExtension());
    }

    @Test
    public void roleDataReachesTheChannelSdkWithEveryField() throws Exception {
        init();
        UserExtraData data = new UserExtraData();
        data.setDataType(7);
        QwApi.getInstance().submitExtendData(activity, data);
        // A submission with data type 7 does not reach the channel SDK; only the type 3 submission
        // below does.
        assertNull(API.getInstance().getUserExtraData());
        // Gives every instance field a distinct value: a String field gets its own name, an int
        // field gets n, and any other field gets n as a long. n starts at 10 and goes up by one
        // per field, so the first numeric field gets 10 and the next gets 11.
        int n = 10;
        for (Field f : UserExtraData.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                // This works only while UserExtraData has no instance fields other than String,
                // int and long ones.
                f.set(data, f.getType() == String.class ? f.getName() : f.getType() == int.class ? (Object) n : (Object) (long) n);
                n++;
            }
        }
        data.setDataType(3);
        QwApi.getInstance().submitExtendData(activity, data);
        Object sent = API.getInstance().getUserExtraData();
        // Every field of the object the channel SDK received must exist in UserExtraData with the
        // same name and value; the field name is the failure message.
        for (Field f : sent.getClass().getDeclaredFields()) {
            Field g = UserExtraData.class.getDeclaredField(f.getName());
            f.setAccessible(true);
            g.setAccessible(true);
            assertEquals(f.getName(), g.get(data), f.get(sent));
        }
    }

    @Test
    public void exitAndLogoutReachTheChannelSdk() {
        init();
        QwApi.getInstance().exit(activity);
        QwApi.getInstance().logout(activity);
        // After init, exit and logout each add one event, in the order they were called.
        assertEquals(List.of("init 1", "exit true", "logout 8"), events);
    }
}
