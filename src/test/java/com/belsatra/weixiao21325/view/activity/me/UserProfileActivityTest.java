/*
 * Tests the profile card of uid 102 opened while signed in as "parent". setUp keeps the
 * ActivityController so a test can drive the later lifecycle steps, and waits until the card's
 * profile field has loaded. One test clicks the call, message and details buttons and reads each
 * started intent in turn. The other toggles the circle switch and checks the server's
 * circle_friends table only after the card has been paused, stopped and destroyed.
 */
package com.belsatra.weixiao21325.view.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.jentity.UserProfileEntity;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.contacts.MessageActivity;
import com.belsatra.weixiao21325.view.fragment.contacts.ChatListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
    private SchoolServer server;
    /**
     * Kept so that turningRepliesOnIsSavedWhenTheCardCloses can run pause, stop and destroy on the
     * same activity.
     */
    private ActivityController<UserProfileActivity> controller;
    private UserProfileActivity card;

    /** The parent opens the card of a teacher they do not follow, as a tap on an avatar does. */
    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        intent.putExtra(UserProfileActivity.EXTRA_UID_PROFILE, 102L);
        controller = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
        card = controller.get();
        // Every assertion reads card.profile, so no test starts until it is non-null.
        TestSupport.idleUntil(() -> card.profile != null);
    }

    @Test
    public void theCardShowsTheUserAndOffersCallMessageAndDetails() {
        assertEquals("赵老师", ((TextView) card.findViewById(R.id.tv_real_name)).getText().toString());
        assertEquals("手机号码:13800000002", ((TextView) card.findViewById(R.id.tv_phone)).getText().toString());

        card.findViewById(R.id.tv_tel).performClick();
        // getNextStartedActivity consumes the recorded intent, so each call after a click returns
        // the intent of that click.
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        card.findViewById(R.id.tv_msg).performClick();
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the uid 102 under ChatListFragment's EXTRA_USER_ID key.
        assertEquals(102L, chat.getLongExtra(ChatListFragment.EXTRA_USER_ID, 0));
        card.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        Intent details = shadowOf(card).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the whole profile entity as the serializable "entity" extra,
        // not only the uid.
        assertEquals(102L, ((UserProfileEntity) details.getSerializableExtra("entity")).uid);
    }

    @Test
    public void turningRepliesOnIsSavedWhenTheCardCloses() {
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_set_circle).getVisibility());
        // Before the click the friend flag is 0, which shows the toggle starts from off.
        assertEquals(0, card.profile.circle.friend);
        card.findViewById(R.id.iv_set_circle).performClick();
        // The change is expected to be saved when the card closes, so the lifecycle runs all the
        // way to destroy before the check.
        controller.pause().stop().destroy();

        TestSupport.idleUntil(() -> card.profile.circle.friend == 1);
        // Index 1 expects one earlier circle_friends row for uid 201 to come before the new row,
        // whose fuid is 102.
        assertEquals(102, server.store.where("circle_friends", "uid", 201).get(1).get("fuid").getAsLong());
    }
}
