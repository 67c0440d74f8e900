/*
 * Tests changing one privacy field through its option dialog. After loading ends, the list should
 * have six rows, and fieldList index 2 should be the mobile-number field. Clicking that row opens
 * a dialog, and its tv_privacy_3 choice is tapped. The test waits until that same entity's friend
 * flag is 1, then checks the stored privacy row for uid 201.
 */
package com.belsatra.weixiao21325.view.activity.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.jentity.UserProfileFieldEntity;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyPrivacySettingActivityTest {

    @Test
    public void aFieldIsMadeVisibleToFriendsOnly() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("parent");
        MyPrivacySettingActivity privacy = Robolectric.buildActivity(MyPrivacySettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPrivacySettingActivity.class)).setup().get();
        // fieldList and the adapter are read only after the loading layout is GONE, because that
        // marks the end of the load.
        TestSupport.idleUntil(() -> privacy.loadingLayout.getVisibility() == View.GONE);
        ListView list = privacy.findViewById(R.id.lv_setting);
        assertEquals(6, list.getAdapter().getCount());
        UserProfileFieldEntity mobile = privacy.fieldList.get(2);
        assertEquals("手机", mobile.title);

        // The position and id are both 2, matching index 2 of fieldList.
        list.performItemClick(null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_3).performClick();

        // The test polls the entity it fetched before the click, so the activity has to update
        // that same instance in fieldList.
        TestSupport.idleUntil(() -> mobile.friend == 1);
        JsonObject row = server.store.where("privacy", "uid", 201).get(0);
        // The stored row should hold superType "1" and type "3" as strings, and privacy as the
        // number 1.
        assertEquals("1", row.get("superType").getAsString());
        assertEquals("3", row.get("type").getAsString());
        assertEquals(1, row.get("privacy").getAsInt());
    }
}
