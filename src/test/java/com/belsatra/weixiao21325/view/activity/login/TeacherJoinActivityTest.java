package com.belsatra.weixiao21325.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.MainTabActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeacherJoinActivityTest {

    @Test
    public void aNewTeacherAppliesToAClassAndItsMasterSeesTheRequest() {
        SchoolServer server = TestSupport.startServer();
        ChooseUserTypeActivity choose = Robolectric.buildActivity(ChooseUserTypeActivity.class,
                RegisterActivityTest.register("13912345678", "abc123")).setup().get();
        choose.findViewById(R.id.btn_teacher).performClick();
        TeacherJoinActivity join = Robolectric.buildActivity(TeacherJoinActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        int[] form = {R.id.et_name, R.id.et_class, R.id.et_course};

        RegisterActivityTest.submit(join, form, "", "一年级(1)班", "英语");
        assertEquals("请填写姓名和班级", ShadowToast.getTextOfLatestToast());
        RegisterActivityTest.submit(join, form, "孙老师", "一年级(1)班", "英语");
        TestSupport.idleUntil(() -> shadowOf(join).peekNextStartedActivity() != null);

        assertEquals(MainTabActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
        List<JsonObject> applies = server.store.where("class_applies", "cid", 11);
        assertEquals("孙老师老师申请加入，任教英语", applies.get(applies.size() - 1).get("msg").getAsString());
    }

    @Test
    public void fromTheMeSideTheRequestIsSentAgainWithTheSessionsClass() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherJoinActivity.class).putExtra("reset", true);
        TeacherJoinActivity join = Robolectric.buildActivity(TeacherJoinActivity.class, intent).setup().get();

        join.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        TestSupport.idleUntil(() -> join.isFinishing());
        assertEquals(102, server.store.where("class_applies", "cid", 12).get(0).get("uid").getAsLong());
    }
}
