/*
 * Tests the bureau's headline list, which gathers the news of the schools under the account.
 * open() starts the screen with only a "title" extra. One test checks the order and a tap into the
 * detail screen. Another goes through the school picker: the test builds the picker from the
 * captured intent, taps a school, and passes the picker's result back by hand. The last signs in
 * as a teacher, who has no schools, and expects the error tips.
 */
package com.belsatra.weixiao21325.view.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.jentity.OtherSchoolEntity;
import com.belsatra.weixiao21325.view.activity.other.SchoolListBureauActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bureau's headlines: the news of the three schools under it, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadlineListActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void theHeadlinesOfAllSchoolsListNewestFirstAndTheBannerGoes() {
        TestSupport.signIn("bureau");
        HeadlineListActivity headlines = open();

        // The test waits until there are four items and state equals 3. From then on the loading
        // tips are expected to be gone.
        TestSupport.idleUntil(() -> headlines.listEntity.list.size() == 4 && headlines.state == 3);
        assertEquals("春季运动会报名通知", headlines.listEntity.list.get(0).getTitle());
        assertEquals("示例第一中学", headlines.listEntity.list.get(1).schoolName);
        assertEquals(View.GONE, headlines.findViewById(R.id.ll_loading_tips).getVisibility());

        ListView list = headlines.findViewById(R.id.lv_headlines);
        // The view is null because only the position and the adapter's id reach the listener.
        // Position 2 is expected to open newsId 4 with schoolname 示例第一中学.
        list.performItemClick(null, 2, list.getAdapter().getItemId(2));
        Intent detail = shadowOf(headlines).getNextStartedActivity();
        assertEquals(HeadlineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4L, detail.getLongExtra("newsId", 0));
        assertEquals("示例第一中学", detail.getStringExtra("schoolname"));
    }

    @Test
    public void pickingASchoolShowsOnlyItsHeadlinesUnderItsName() {
        TestSupport.signIn("bureau");
        HeadlineListActivity headlines = open();
        TestSupport.idleUntil(() -> headlines.listEntity.list.size() == 4);

        // The right title-bar button starts the school picker.
        headlines.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        Intent pick = shadowOf(headlines).getNextStartedActivity();
        assertEquals(SchoolListBureauActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the captured intent, since Robolectric does not launch it.
        SchoolListBureauActivity schools = Robolectric.buildActivity(SchoolListBureauActivity.class, pick).setup().get();
        ListView schoolList = schools.findViewById(R.id.lv_schools);
        TestSupport.idleUntil(() -> schoolList.getAdapter().getCount() == 3);
        assertEquals("示例第二小学", ((OtherSchoolEntity) schoolList.getAdapter().getItem(1)).name);
        // Position 1 is 示例第二小学. Picking it finishes the picker with RESULT_OK.
        schoolList.performItemClick(null, 1, 1);
        assertTrue(schools.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(schools).getResultCode());

        // receiveResult delivers the picker's result intent to the headline screen as the answer
        // to the pick request. Without this step the two separately built activities would never
        // exchange the result.
        shadowOf(headlines).receiveResult(pick, Activity.RESULT_OK, shadowOf(schools).getResultIntent());
        // After the result arrives, the list reloads with only the chosen school's single
        // headline, and the title shows its name.
        TestSupport.idleUntil(() -> headlines.listEntity.list.size() == 1);
        assertEquals("第二小学读书节开幕", headlines.listEntity.list.get(0).getTitle());
        assertEquals("示例第二小学", ((TextView) headlines.findViewById(R.id.sub_title_bar_tv_title)).getText().toString());
    }

    @Test
    public void anAccountWithoutSchoolsUnderItGetsTheErrorTips() {
        // "teacher" has no schools under it, so the load is expected to fail and the list to stay
        // empty.
        TestSupport.signIn("teacher");
        HeadlineListActivity headlines = open();

        TestSupport.idleUntil(() -> headlines.findViewById(R.id.rl_tips).isShown());
        assertEquals("网络异常或服务器异常", ((TextView) headlines.findViewById(R.id.tv_tips_text)).getText().toString());
        assertTrue(headlines.listEntity.list.isEmpty());
    }

    private static HeadlineListActivity open() {
        Intent intent = new Intent().putExtra("title", "头条");
        return Robolectric.buildActivity(HeadlineListActivity.class, intent).setup().get();
    }
}
