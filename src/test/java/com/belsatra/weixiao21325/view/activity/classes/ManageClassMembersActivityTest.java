/*
 * These tests check the member list of class 11 as its master sees it. open() starts
 * ManageClassMembersActivity with isMaster set and waits for the adapter. kickOut() builds a row
 * with getView, asserts that its remove button is visible, clicks it and confirms the dialog. A
 * removal shrinks the list and clears user 201's cid on the server. When the server refuses, its
 * message is shown as a toast and the list stays as it was. A further test edits the seeded users
 * first, then adds user 102 as a class administrator and checks the class_masters rows.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.jentity.ClassMemberManagementEntity;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManageClassMembersActivityTest {

    @Test
    public void theClassMasterRemovesAMember() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        ManageClassMembersActivity members = open();
        // Class 11 starts with two listed members.
        assertEquals(2, members.adapter.getCount());

        // Row 1 is user 201, whose cid is checked below.
        kickOut(members, 1);

        TestSupport.idleUntil(() -> members.adapter.getCount() == 1);
        assertEquals(members.getString(R.string.kick_out_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.find("users", "uid", 201).get("cid").getAsLong());
    }

    @Test
    public void aMemberWhoAlreadyLeftIsRefusedWithTheServersMessage() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        ManageClassMembersActivity members = open();
        // User 201 is moved to class 12 on the server only, so the app still lists the member
        // while the server rejects the removal.
        server.store.find("users", "uid", 201).addProperty("cid", 12);

        kickOut(members, 1);

        // A refusal changes nothing else visible, so the wait is for any toast to appear.
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该成员不在本班级", ShadowToast.getTextOfLatestToast());
        // The list keeps both members after the refused removal.
        assertEquals(2, members.adapter.getCount());
    }

    @Test
    public void theSchoolAdminMakesATeacherOfTheClassAClassMaster() {
        SchoolServer server = TestSupport.startServer();
        // User 101's usertype is changed, and user 102 is put into class 11 so that it is listed
        // among the members.
        server.store.find("users", "uid", 101).addProperty("usertype", 9);
        server.store.find("users", "uid", 102).addProperty("cid", 11);
        TestSupport.signIn("teacher");
        ManageClassMembersActivity members = open();
        int row = 0;
        // The row is found by uid because the test does not fix the order of the members.
        while (((ClassMemberManagementEntity) members.adapter.getItem(row)).uid != 102) {
            row++;
        }

        View add = members.adapter.getView(row, null, members.listView).findViewById(R.id.fl_add_administration);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        TestSupport.idleUntil(() -> "已设为班级管理员".equals(ShadowToast.getTextOfLatestToast()));
        // The new administrator is the second class_masters row for class 11, after the one
        // already there.
        assertEquals(102, server.store.where("class_masters", "cid", 11).get(1).get("uid").getAsLong());
    }

    private static ManageClassMembersActivity open() {
        // isMaster is set so that the rows show the master's buttons that the tests click.
        Intent intent = new Intent().putExtra("cid", 11L).putExtra("title", "成员").putExtra("isMaster", true);
        ManageClassMembersActivity members = Robolectric.buildActivity(ManageClassMembersActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> members.adapter != null);
        return members;
    }

    /** Taps the row's remove button and confirms. */
    private static void kickOut(ManageClassMembersActivity members, int position) {
        View row = members.adapter.getView(position, null, members.listView);
        View remove = row.findViewById(R.id.fl_shot_off);
        // The visibility is asserted first, so a hidden button fails the test instead of being
        // clicked anyway.
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();
    }
}
