/*
 * Tests picking a growth avatar style. The helper opens the chooser with a vip extra, waits for
 * the styles to load, selects the third of five and presses the set button. The outcome depends on
 * the intent's vip extra and the server store's vip flag. With both on, the choice is saved to
 * growth_styles as image_num 2 and the button is relabelled. With neither, a dialog offers VIP and
 * the saved style stays 0.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseChildrenStyleActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("parent");
    }

    /** Opens the chooser as the growth tab's style icon does, picks the third style and sets it. */
    private ChooseChildrenStyleActivity chooseThirdStyle(int vip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseChildrenStyleActivity.class);
        intent.putExtra("cid", 11L);
        intent.putExtra("sex", 1L);
        intent.putExtra("vip", vip);
        ChooseChildrenStyleActivity activity = Robolectric.buildActivity(ChooseChildrenStyleActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> activity.growthStyle != null);
        ViewGroup styles = activity.findViewById(R.id.ll_choose_style);
        assertEquals(5, styles.getChildCount());
        // Child index 2 is the third style, which the VIP test expects to be stored as image_num
        // 2.
        styles.getChildAt(2).findViewById(R.id.ll_choose_bg).performClick();
        assertEquals("设为我的形象", activity.styleButton.getText().toString());
        activity.styleButton.performClick();
        return activity;
    }

    private long savedStyle() {
        // Reads the saved style of student 301 directly from the store.
        return server.store.find("growth_styles", "student_number_id", 301).get("image_num").getAsLong();
    }

    @Test
    public void aVipMemberSetsAVipStyle() {
        // The store's vip flag is set before the activity opens, alongside the vip extra of 1.
        server.store.vip = true;
        ChooseChildrenStyleActivity activity = chooseThirdStyle(1);

        // Saving and relabelling both follow the server's reply, so each one is awaited.
        TestSupport.idleUntil(() -> savedStyle() == 2);
        TestSupport.idleUntil(() -> "当前形象".equals(activity.styleButton.getText().toString()));
    }

    @Test
    public void withoutVipAVipStyleIsOfferedWithVipInstead() {
        chooseThirdStyle(0);

        assertEquals("您还未开通VIP,暂不能换肤哦\n立即开通成长VIP,体验更多特权 ", TotalScoreDetailActivityTest.dialogText());
        // image_num still being 0 shows that the refused choice was never saved.
        assertEquals(0, savedStyle());
    }
}
