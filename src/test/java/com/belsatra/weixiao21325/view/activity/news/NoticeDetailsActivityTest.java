/*
 * Tests the notice detail screen. openNotice builds the screen with the extras a class-news entry
 * passes and drives its page to a finished load. The row helpers build and click reply rows
 * through the adapter, adding the list's header count. The tests cover a new notice being marked
 * read, the JS bridge opening read and unread lists, text and voice replies stored in
 * forum_replies, deleting one's own reply, the share panel, and a deleted notice's dialog. setUp
 * starts a fresh server, and each test signs in a role before opening a notice.
 */
package com.belsatra.weixiao21325.view.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.media.VoicePlayer;
import com.belsatra.weixiao21325.controller.share.SessionManager;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.web.ContentJsBridge;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.classes.BrowseRecordAllListActivity;
import com.belsatra.weixiao21325.view.activity.classes.BrowseRecordListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticeDetailsActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    /**
     * A notice of class 11, opened from the class's news as ClassNewsActivity.openNews opens it
     * (module 1 is the class's news module); its page finishes loading.
     */
    private static NoticeDetailsActivity openNotice(long tid) {
        Intent intent = new Intent();
        // The package name is given explicitly so the intent names a full component, as one built
        // by another screen would.
        intent.setClassName("com.belsatra.weixiao21325", NoticeDetailsActivity.class.getName());
        intent.putExtra("forumsId", tid);
        intent.putExtra("type", 0);
        intent.putExtra("type_class_news", 14);
        intent.putExtra("cid", 11L);
        intent.putExtra("title", "班级动态");
        intent.putExtra("mid", 1L);
        intent.putExtra("subject", "本周作业安排");
        NoticeDetailsActivity activity = Robolectric.buildActivity(NoticeDetailsActivity.class, intent).setup().get();
        // One of these always becomes true: the reply adapter appears when the notice loads, and
        // the loading layout is hidden when it fails, as for the missing notice 99.
        TestSupport.idleUntil(() -> activity.replyAdapter != null || activity.loadingLayout.getVisibility() == View.GONE);
        // Only a loaded notice gets its page finished; a failed load returns at once with its
        // dialog showing.
        if (activity.replyAdapter != null) {
            WebView page = ReflectionHelpers.getField(activity, "contentWebView");
            // Robolectric's WebView loads no page, so the test calls the chrome client's progress
            // callback with 100 itself. The idle then lets the screen react to the finished page.
            shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * The adapter returned by getAdapter counts the header views, so a reply index is shifted by
     * the header count. Each call builds a fresh view, so it reflects the adapter's current data.
     */
    private static View row(NoticeDetailsActivity activity, int index) {
        return activity.listView.getAdapter().getView(index + activity.listView.getHeaderViewsCount(), null, activity.listView);
    }

    private static void clickRow(NoticeDetailsActivity activity, int index) {
        int position = index + activity.listView.getHeaderViewsCount();
        // The item id is read at the same shifted position, so the click listener gets the values
        // a real tap would give.
        activity.listView.performItemClick(row(activity, index), position, activity.listView.getItemIdAtPosition(position));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        // Reads the title view of whichever dialog was shown last, so it must be called right
        // after the action that opens the dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString();
    }

    private List<JsonObject> replies() {
        // Notice 3 is the seeded notice the tests reply to; its stored replies are checked in
        // insertion order.
        return server.store.where("forum_replies", "tid", 3);
    }

    /** Keeps the finger down: the recorder measures the clip on the wall clock. */
    private static void hold(Duration duration) throws InterruptedException {
        // Both waits are needed: the real sleep lets wall-clock time pass for the recorder, and
        // idleFor runs the looper tasks due in that span. With only idleFor, the clip would
        // measure about zero length.
        Thread.sleep(duration.toMillis());
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** A notice of class 11 newer than the ones the red dots were read up to, with the parent's reply. */
    private long newNoticeWithAReply() {
        // Copying notice 3 keeps its class and module fields, so the copy counts toward the same
        // red dot. viewnum starts at 0, so a single view shows as 1.
        JsonObject notice = server.store.find("forum_topics", "tid", 3).deepCopy();
        notice.addProperty("subject", "家长会通知");
        notice.addProperty("viewnum", 0);
        long tid = server.store.insert("forum_topics", "tid", notice).get("tid").getAsLong();
        // Reply 4 is the parent's seeded reply to notice 3; the copy is re-pointed at the new
        // notice's tid.
        JsonObject reply = server.store.find("forum_replies", "pid", 4).deepCopy();
        reply.addProperty("tid", tid);
        reply.addProperty("message", "收到");
        server.store.insert("forum_replies", "pid", reply);
        return tid;
    }

    private static void touch(View view, int action) {
        // Down and event time are both now; the point (10, 10) falls inside the view. Dispatching
        // directly runs the view's touch handling without a window.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void aClassNoticeShowsItsPageAndRepliesAndIsMarkedRead() {
        long tid = newNoticeWithAReply();
        TestSupport.signIn("parent");
        // The refresh is asynchronous, so the test waits until the dot for module 1, class 11 is
        // set before opening the notice.
        RedDotManager.getInstance().refresh();
        TestSupport.idleUntil(() -> RedDotManager.getInstance().hasClassNew(1, 11));

        NoticeDetailsActivity activity = openNotice(tid);

        // Opening the notice clears that dot.
        assertFalse(RedDotManager.getInstance().hasClassNew(1, 11));
        WebView page = ReflectionHelpers.getField(activity, "contentWebView");
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("WebView/Notice/index?tid=" + tid));
        assertEquals(1, activity.replyAdapter.getCount());
        assertEquals("李家长", text(row(activity, 0), R.id.tv_name));
        assertEquals("收到", text(row(activity, 0), R.id.tv_reply));
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        // viewnum goes from 0 to 1, so opening the notice counts one view on the server.
        assertEquals(1, server.store.find("forum_topics", "tid", tid).get("viewnum").getAsInt());
    }

    @Test
    public void theNoticePageListsWhoHasReadItAndWhoOfTheClassHasNot() {
        TestSupport.signIn("teacher");
        NoticeDetailsActivity activity = openNotice(3);
        // Fetches the object the screen registered for the page's scripts under the name
        // "WebView", so the test can call it the way the page would.
        ContentJsBridge bridge = (ContentJsBridge) shadowOf((WebView) ReflectionHelpers.getField(activity, "contentWebView"))
                .getJavascriptInterface("WebView");

        // This bridge call starts the class-wide record screen. It is built from the started
        // intent and held by its superclass type.
        bridge.toViewerListClass();
        BrowseRecordListActivity records = Robolectric.buildActivity(BrowseRecordAllListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = (ListView) records.findViewById(R.id.list_view);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        // The tab header carries the read and unread counts, one each.
        assertEquals("已读(1) 未读(1)", TestSupport.shown(records.findViewById(R.id.ll_tabs)));
        assertEquals("王老师", text(list.getAdapter().getView(0, null, list), R.id.tv_name));
        // Switching to the unread tab reloads the same list view with the class member who has not
        // read the notice.
        records.findViewById(R.id.tv_unread).performClick();
        assertEquals("李家长", text(list.getAdapter().getView(0, null, list), R.id.tv_name));

        // The plain viewer list shows the readers only, so its tab strip is hidden.
        bridge.toViewerList();
        BrowseRecordListActivity readers = Robolectric.buildActivity(BrowseRecordListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView readList = (ListView) readers.findViewById(R.id.list_view);
        TestSupport.idleUntil(() -> readList.getAdapter().getCount() == 1);
        assertEquals(View.GONE, readers.findViewById(R.id.ll_tabs).getVisibility());
    }

    @Test
    public void aTeacherRepliesToTheNoticeWithText() {
        TestSupport.signIn("teacher");
        NoticeDetailsActivity activity = openNotice(3);
        // The reply bar is showing for a teacher once the notice has loaded.
        assertTrue(activity.sendView.isShown());

        ((EditText) activity.findViewById(R.id.et_content)).setText("请家长督促孩子完成");
        activity.findViewById(R.id.btn_send).performClick();

        TestSupport.idleUntil(() -> activity.replyAdapter.getCount() == 2);
        assertEquals("请家长督促孩子完成", text(row(activity, 1), R.id.tv_reply));
        assertEquals("王老师", text(row(activity, 1), R.id.tv_name));
        // The floor number counts replies from 1, so the second reply shows "2".
        assertEquals("2", text(row(activity, 1), R.id.tv_lou));
        JsonObject stored = replies().get(1);
        assertEquals("请家长督促孩子完成", stored.get("message").getAsString());
        // 101 is the signed-in teacher's uid, taken from the session rather than typed in.
        assertEquals(101, stored.get("uid").getAsLong());
    }

    @Test
    public void aVoiceReplyIsRecordedSentAndPlayedFromItsRow() throws IOException, InterruptedException {
        TestSupport.signIn("teacher");
        NoticeDetailsActivity activity = openNotice(3);

        // The mic button switches the reply bar to voice input, exposing the hold-to-talk button.
        activity.findViewById(R.id.btn_mic).performClick();
        View voice = activity.findViewById(R.id.btn_voice);
        touch(voice, MotionEvent.ACTION_DOWN);
        // The microphone's bytes: the shadowed recorder writes no file.
        try (FileOutputStream clip = new FileOutputStream(activity.sendView.getVoicePath())) {
            clip.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        // Two seconds between down and up keeps the clip above whatever minimum length the
        // recorder enforces.
        hold(Duration.ofSeconds(2));
        touch(voice, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        // The finished-recording panel shows before anything is sent.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_record_done).getVisibility());

        activity.findViewById(R.id.btn_send).performClick();
        TestSupport.idleUntil(() -> activity.replyAdapter.getCount() == 2);

        // The stored reply's pic field holds the uploaded clip's name, which keeps its .amr
        // ending.
        String pic = replies().get(1).get("pic").getAsString();
        assertTrue(pic.endsWith(".amr"));
        String cached = FileUtils.getVoiceCachePath(pic);
        // ShadowMediaPlayer only prepares sources it has info for; 3000 ms is registered for the
        // path the row reads the clip from.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View row = row(activity, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_voice).getVisibility());
        // 3000 ms is shown as whole seconds, "3", followed by the unit string.
        assertEquals("3" + activity.getString(R.string.media_ptt_time), text(row, R.id.tv_ptt_length));

        row.findViewById(R.id.rl_voice).performClick();
        assertTrue(VoicePlayer.getInstance().isPlaying(cached));
        // VoicePlayer is a singleton, so it is stopped here to keep playback from leaking into
        // later tests.
        VoicePlayer.getInstance().stop();
    }

    @Test
    public void tappingOwnReplyOffersToDeleteIt() {
        TestSupport.signIn("parent");
        NoticeDetailsActivity activity = openNotice(3);

        // Row 0 is the parent's own seeded reply, reply 4, so tapping it offers deletion.
        clickRow(activity, 0);
        assertEquals("删除这条回复？", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        TestSupport.idleUntil(() -> activity.replyAdapter.getCount() == 0);
        assertTrue(replies().isEmpty());
        // Checked twice: the notice has no replies left, and reply 4 cannot be found at all.
        assertNull(server.store.find("forum_replies", "pid", 4));
    }

    @Test
    public void theShareButtonHandsTheNoticePageToTheSharePanel() {
        TestSupport.signIn("parent");
        NoticeDetailsActivity activity = openNotice(3);
        // isShowing is static and outlives a test, so it is reset before the click that should set
        // it.
        SessionManager.isShowing = false;

        activity.findViewById(R.id.sub_title_bar_ll_right).performClick();

        assertTrue(SessionManager.isShowing);
    }

    @Test
    public void aDeletedNoticeShowsTheServersMessageAndTheScreenClosesOnOk() {
        TestSupport.signIn("parent");
        // No notice 99 is stored, so the server answers with an error message, which the screen
        // shows in a dialog.
        NoticeDetailsActivity activity = openNotice(99);

        assertEquals("该内容已被删除", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();
        assertTrue(activity.isFinishing());
    }
}
