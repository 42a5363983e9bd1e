/*
 * Robolectric UI tests of the gift-code list in the account center and of the notice dialog, run
 * against the test backend from SdkTestBase. Views are found by resource name through RUtils.
 * Loads that finish later are waited for with TestUtil.waitFor. The tests check the reporter log,
 * the clipboard, toasts and the appid-scoped SharedPreferences.
 */
package com.qw;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.qw.demo.eventbus.RedPointShowEvent;
import com.qw.sdk.QwApi;
import com.qw.sdk.adapter.CommonAdapter;
import com.qw.sdk.dialog.NoticeDialog;
import com.qw.sdk.utils.RUtils;
import com.qw.sdk.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class GiftCodeAndNoticeTest extends SdkTestBase {

    /** Logs a player in by quick register and opens the account center. */
    void login() {
        // init and quickRegister come from SdkTestBase. accountCenter opens the user center, which
        // is then found by the tag "userCenterDialog".
        init();
        quickRegister();
        QwApi.getInstance().accountCenter(activity);
        TestUtil.idle();
    }

    Fragment child(Fragment parent, String tag) {
        // Idling first commits pending fragment transactions. A null tag means the fragment in the
        // qw_fl_number_case container.
        TestUtil.idle();
        return tag == null ? parent.getChildFragmentManager().findFragmentById(
                RUtils.addRInfo(activity, "id", "qw_fl_number_case")) : parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    long reports450() {
        // Counts reporter log lines that start with "report 450". The gift test uses this count to
        // check that loading the list reports once and copying a code adds no report.
        return ShadowLog.getLogsForTag("reporter").stream().filter(l -> l.msg.startsWith("report 450")).count();
    }

    @Test
    public void giftCodesListHeldCodesAndCopy() {
        login();
        Fragment center = activity.getFragmentManager().findFragmentByTag("userCenterDialog");
        ListView list = (ListView) find(child(center, null).getView(), "qw_lv_number_case");
        // The list fills after a background load. Idling after the wait lets the ListView lay out
        // its rows, so getChildAt(0) returns a row.
        TestUtil.waitFor(() -> list.getCount() > 0);
        TestUtil.idle();
        assertEquals(1, list.getCount());
        View item = list.getChildAt(0);
        assertEquals("新手礼包", text(item, "qw_tv_gift_name"));
        assertTrue(text(item, "qw_tv_end_time").matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("钻石x100，金币x10000", text(item, "qw_tv_gift_content"));
        String code = text(item, "qw_tv_gift_code");
        // A gift code is ten upper-case hexadecimal characters.
        assertTrue(code.matches("[0-9A-F]{10}"));
        assertEquals(1, reports450());

        list.performItemClick(item, 0, 0);
        DialogFragment dialog = (DialogFragment) child(center, "getGiftCodeDialog");
        assertEquals(code, text(dialog.getView(), "qw_tv_gift_code"));
        find(dialog.getView(), "qw_btn_copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("礼包码已复制", ShadowToast.getTextOfLatestToast());
        // The count is still one, so opening and copying a code adds no 450 report.
        assertEquals(1, reports450());
    }

    @Test
    public void noticeTabsSwitchReloadAndClose() throws Exception {
        login();
        find(root("userCenterDialog"), "qw_btn_notice").performClick();
        // Opening notices removes the user center.
        assertNull(root("userCenterDialog"));
        Fragment notice = activity.getFragmentManager().findFragmentByTag("noticeDialog");
        Fragment newest = child(notice, "newMessageFragment");
        Fragment history = child(notice, "noticeListFragment");
        // The newest-notice tab is shown first, with the history tab hidden.
        TestUtil.waitFor(() -> "开服公告".equals(text(newest.getView(), "qw_tv_notice_title")));
        assertEquals("新服今日10点开启，欢迎体验", text(newest.getView(), "qw_tv_notice_content"));
        assertTrue(history.isHidden());
        assertFalse(newest.isHidden());
        // Showing the newest notice marks it read under the appid-scoped key, stored as Boolean
        // true.
        assertEquals(true, SPUtils.getForCurrentAppid(activity, "qw_notice_read", false));

        find(notice.getView(), "qw_rb_select_history").performClick();
        TestUtil.idle();
        assertTrue(newest.isHidden());
        assertFalse(history.isHidden());
        ListView list = (ListView) find(history.getView(), "qw_lv_notice");
        TestUtil.waitFor(() -> list.getCount() == 2);
        // The sleeps and idles let the history load finish before the list is emptied. The later
        // count of 2 can then come only from the reload that the posted RedPointShowEvent
        // triggers.
        Thread.sleep(300);
        TestUtil.idle();
        ((CommonAdapter<?>) list.getAdapter()).setDatas(new ArrayList<>());
        Thread.sleep(300);
        TestUtil.idle();
        assertEquals(0, list.getCount());
        EventBus.getDefault().post(new RedPointShowEvent());
        TestUtil.waitFor(() -> list.getCount() == 2);

        find(notice.getView(), "qw_iv_close_dia").performClick();
        assertNull(root("noticeDialog"));

        // Recreated with its activity, the dialog finds its restored tabs and still switches them.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        new NoticeDialog().show(host.get().getFragmentManager(), "noticeDialog");
        TestUtil.idle();
        host.recreate();
        Fragment restored = host.get().getFragmentManager().findFragmentByTag("noticeDialog");
        find(restored.getView(), "qw_rb_select_history").performClick();
        assertFalse(child(restored, "noticeListFragment").isHidden());
        assertTrue(child(restored, "newMessageFragment").isHidden());
    }
}
