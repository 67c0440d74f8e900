/*
 * Checks that a parent who reaches the check-in screen from the class detail page cannot check in.
 * The screen shows no check-in button and no rows, and a direct call to ClassApiController's
 * checkIn is refused by the server with a message. No teacher check-in row is stored for the
 * parent's uid.
 */
package com.belsatra.weixiao21325.view.activity.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.classes.MyClassDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {

    @Test
    public void aParentSeesTheCheckInsWithoutTheButtonOrARowOfTheirOwnAndCannotCheckIn() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent().putExtra("cid", 11L).putExtra("className", "一年级(1)班");
        MyClassDetailActivity page = Robolectric.buildActivity(MyClassDetailActivity.class, intent).setup().get();
        // The class page loads before its entries are usable, so the test waits for the loading
        // view to go.
        TestSupport.idleUntil(() -> !page.findViewById(R.id.rl_loading).isShown());
        ((View) TestSupport.find(page.getWindow().getDecorView(), "签到").getParent()).performClick();
        CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();

        assertFalse(checkIn.findViewById(R.id.btn_check_in).isShown());
        // A one-element array lets the callback lambda hand its result out, since a captured local
        // must be effectively final.
        Object[] answer = new Object[1];
        ClassApiController.getInstance().checkIn(data -> answer[0] = data);
        TestSupport.idleUntil(() -> answer[0] != null);
        // The server answers result false with the teachers-only message.
        assertFalse(((ResultEntity) answer[0]).result);
        assertEquals("只有老师可以签到", ((ResultEntity) answer[0]).getMessage());
        // Asked after the screen's own loads, so those have been answered too.
        assertEquals(0, checkIn.adapter.getCount());
        // Uid 201 is the parent; the check-in table must have no row for it.
        assertEquals(0, server.store.where("teacher_checkins", "uid", 201).size());
    }
}
