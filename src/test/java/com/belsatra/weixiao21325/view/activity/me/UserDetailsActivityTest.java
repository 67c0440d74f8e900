/*
 * Tests the user-details screen, with a SchoolServer started fresh before each test and kept so a
 * test can seed its store. details() builds the intent that carries the profile uid, and open()
 * builds and sets up the activity from it. value() inflates an adapter row to read its tv_message
 * text. The tests cover a privacy record that hides a field, the children button reached from a
 * QR-code open, and the refusal to show the signed-in user's own details.
 */
package com.belsatra.weixiao21325.view.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserDetailsActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    private static UserDetailsActivity open(Intent intent) {
        return Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
    }

    private static Intent details(long uid) {
        return new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class)
                .putExtra(UserDetailsActivity.EXTRA_UID_PROFILE, uid);
    }

    private static String value(ListView list, int position) {
        // Passing null as convertView makes the adapter inflate a new row, so any position can be
        // read, including one that is not laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_message)).getText().toString();
    }

    /** The parent does not follow 赵老师, who shows his mobile to friends only. */
    @Test
    public void theFieldsAreShownWithAFriendsOnlyFieldKeptPrivate() {
        // The privacy record for uid 102 is stored before sign-in and before the screen opens, so
        // it is already present when the screen loads.
        JsonObject privateMobile = new JsonObject();
        privateMobile.addProperty("uid", 102);
        privateMobile.addProperty("superType", "1");
        privateMobile.addProperty("type", "3");
        privateMobile.addProperty("privacy", 1);
        server.store.insert("privacy", "id", privateMobile);
        TestSupport.signIn("parent");
        UserDetailsActivity details = open(details(102));
        ListView list = details.findViewById(R.id.list_view);
        // The adapter is set only once the details have loaded, so every read waits for it.
        TestSupport.idleUntil(() -> list.getAdapter() != null);

        assertEquals(6, list.getAdapter().getCount());
        assertEquals("赵老师", value(list, 0));
        // Position 2 is expected to read 保密 because of the record, while the name at 0 and the
        // class at 4 still show.
        assertEquals("保密", value(list, 2));
        assertEquals("二年级(2)班", value(list, 4));
    }

    /** A user opened from their QR code ("QRCode"): the children button lists their children. */
    @Test
    public void theChildrenOfTheScannedUserAreListed() {
        TestSupport.signIn("teacher");
        // Besides the uid, the intent carries the scanned code as a "QRCode" extra.
        UserDetailsActivity details = open(details(201).putExtra("QRCode", "weixiao21325://user/201"));
        details.findViewById(R.id.tv_parenthood).performClick();
        // A one-element array lets the lambda store the intent it polls, since a lambda can
        // capture only effectively final locals. The poll repeats until the click's intent is
        // recorded.
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(details).getNextStartedActivity()) != null);

        // Robolectric records the started intent but does not launch it, so the test builds the
        // children screen from the captured intent.
        UserParenthoodActivity children = Robolectric.buildActivity(UserParenthoodActivity.class, next[0]).setup().get();
        ListView list = children.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李小明", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void oneCannotOpenOnesOwnDetails() {
        TestSupport.signIn("parent");
        // The assertions show that uid 201 is the signed-in parent's own uid. The screen finishes
        // during setup and shows a toast.
        UserDetailsActivity details = open(details(201));

        assertTrue(details.isFinishing());
        assertEquals("只可查看他人的个人资料", ShadowToast.getTextOfLatestToast());
    }
}
