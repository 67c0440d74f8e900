/*
 * Follows a teacher from the growth-space list of class 11 to a student's growth page. The first
 * test checks the seeded student's entry, then taps it: the V2 growth page must start with number
 * 301, and its fragment must show the student's name in the title together with the evaluate
 * button. The second test inserts a pupil with no scores and checks that this pupil's growth page
 * has an empty score area. Both tests end the growth page's lifecycle through its controller after
 * asserting.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.fragment.growth.GrowthMainFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SpaceListActivityTest {

    @Test
    public void aTeacherListsTheClassSpacesAndOpensAStudentsGrowthPage() {
        TestSupport.startServer();
        TestSupport.signIn("teacher");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceListActivity.class);
        intent.putExtra("title", "成长空间");
        intent.putExtra("cid", 11L);
        SpaceListActivity activity = Robolectric.buildActivity(SpaceListActivity.class, intent).setup().get();

        TestSupport.idleUntil(() -> activity.studentSpaceList != null);
        ListView list = activity.findViewById(R.id.lv_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李小明", activity.studentSpaceList.get(0).name);
        assertEquals(1, activity.studentSpaceList.get(0).type);

        list.performItemClick(null, 0, 0);
        Intent space = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrowthMainV2Activity.class.getName(), space.getComponent().getClassName());
        assertEquals(301L, space.getLongExtra("number", 0));

        // The controller is kept so the page can be paused, stopped and destroyed at the end of
        // the test.
        ActivityController<GrowthMainV2Activity> pageController = Robolectric.buildActivity(GrowthMainV2Activity.class, space).setup();
        GrowthMainV2Activity page = pageController.get();
        // The growth content is a fragment hosted in the fragment container, so its views are
        // looked up in the fragment's own view.
        GrowthMainFragment growth = (GrowthMainFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment);
        View title = growth.getView().findViewById(R.id.ll_top_title);
        // Waiting on the title row's visibility keeps the text checks from running before the page
        // has filled it.
        TestSupport.idleUntil(() -> title.getVisibility() == View.VISIBLE);
        assertEquals("李小明", ScoreMainV2ActivityTest.text(page, R.id.sub_title_bar_tv_title));
        assertEquals("立即评价", ScoreMainV2ActivityTest.text(page, R.id.tv_go_evalute));
        assertTrue(growth.getView().findViewById(R.id.ll_go_evalute).isShown());
        // Taking the page through pause, stop and destroy ends its lifecycle inside this test.
        pageController.pause().stop().destroy();
    }

    @Test
    public void aPupilWithNoScoresHasNoExamOnTheGrowthPage() {
        SchoolServer server = TestSupport.startServer();
        JsonObject pupil = new JsonObject();
        pupil.addProperty("name", "王小红");
        pupil.addProperty("sex", 2);
        pupil.addProperty("cid", 11);
        pupil.addProperty("parent", 0);
        // The inserted pupil has no scores, and it is listed after the student already seeded in
        // class 11.
        server.store.insert("students", "student_number_id", pupil);
        TestSupport.signIn("teacher");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceListActivity.class).putExtra("cid", 11L);
        SpaceListActivity activity = Robolectric.buildActivity(SpaceListActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> activity.studentSpaceList != null);
        // Index 1 because the new pupil comes after the existing student in the list.
        assertEquals("王小红", activity.studentSpaceList.get(1).name);

        ((ListView) activity.findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
        ActivityController<GrowthMainV2Activity> pageController = Robolectric.buildActivity(GrowthMainV2Activity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        View growth = pageController.get().findViewById(R.id.fragment);
        TestSupport.idleUntil(() -> growth.findViewById(R.id.ll_top_title).getVisibility() == View.VISIBLE);
        // No child views in the score area means no exam is shown for a pupil without scores.
        assertEquals(0, ((ViewGroup) growth.findViewById(R.id.ll_growth_score)).getChildCount());
        pageController.pause().stop().destroy();
    }
}
