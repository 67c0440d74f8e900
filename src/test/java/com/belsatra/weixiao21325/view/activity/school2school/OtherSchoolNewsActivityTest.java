/*
 * Tests the screen that lists another school's news. It is opened with the school id as a string,
 * a favourite flag and a title, and open waits until its loading view is hidden. The tests cover
 * the news list and the detail intent, adding the school to favourites and removing it after a
 * confirmation, and a removal the server refuses because the favourite is already gone. setUp
 * starts a fresh server and signs in the parent account.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.news.NewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherSchoolNewsActivityTest {
    /**
     * Kept so tests can read and change the school_favorites records directly.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("parent");
    }

    @Test
    public void theSchoolsNewsIsListedAndOpensItsDetail() {
        OtherSchoolNewsActivity activity = open("3", false);
        ListView list = activity.findViewById(R.id.lv_news);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        // The title comes from the intent's title extra.
        assertEquals("示例第一中学", title(activity, R.id.sub_title_bar_tv_title));

        // The clicked view is null, so the screen's click listener must work from the position
        // alone.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the listed item's news id as a long.
        assertEquals(4, detail.getLongExtra("newsId", 0));
        assertTrue(detail.getBooleanExtra("fromOtherSchool", false));
    }

    @Test
    public void aSchoolIsAddedToTheFavouritesAndRemovedAfterConfirming() {
        OtherSchoolNewsActivity activity = open("3", false);
        assertEquals("收藏", title(activity, R.id.sub_title_bar_btn_right));
        // Adding needs no confirmation: one click stores the favourite and flips the button's
        // label.
        activity.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        TestSupport.idleUntil(() -> "取消收藏".equals(title(activity, R.id.sub_title_bar_btn_right)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Exactly one favourite row for school 3 exists after adding.
        assertEquals(1, server.store.where("school_favorites", "sid", 3).size());

        activity.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        // Removing asks first; btn_first confirms the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();
        TestSupport.idleUntil(() -> "收藏".equals(title(activity, R.id.sub_title_bar_btn_right)));
        assertTrue(server.store.where("school_favorites", "sid", 3).isEmpty());
    }

    @Test
    public void removingAFavouriteThatIsGoneIsRefusedWithTheServersMessage() {
        OtherSchoolNewsActivity activity = open("2", true);
        // The favourite row is deleted behind the screen's back, so the screen still believes
        // school 2 is a favourite.
        server.store.remove("school_favorites", server.store.find("school_favorites", "sid", 2));
        activity.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        // The refusal message from the server is toasted, and the button keeps its remove label.
        TestSupport.idleUntil(() -> "还没有收藏该学校".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消收藏", title(activity, R.id.sub_title_bar_btn_right));
    }

    private static OtherSchoolNewsActivity open(String sid, boolean favorite) {
        Intent intent = new Intent().putExtra("sid", sid).putExtra("favorite", favorite)
                .putExtra("title", "3".equals(sid) ? "示例第一中学" : "示例第二小学");
        OtherSchoolNewsActivity activity = Robolectric.buildActivity(OtherSchoolNewsActivity.class, intent).setup().get();
        // The load is asynchronous; a hidden loading view marks the first page as handled.
        TestSupport.idleUntil(() -> !activity.loadingView.isShown());
        return activity;
    }

    private static String title(OtherSchoolNewsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
