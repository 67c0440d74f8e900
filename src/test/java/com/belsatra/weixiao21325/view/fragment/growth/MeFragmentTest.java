/*
 * Adds MeFragment to android.R.id.content of a signed-in MainTabActivity and checks its header,
 * menu and links. openMeTab starts a server and clears MeFragment's static instance first, so each
 * test works with a fragment made for its own screen; the main looper is then idled so the commit
 * runs. Menu items are clicked by label: the label's index in menuItems is shifted by the list's
 * header views. Each check reads the next intent Robolectric recorded as started, and no activity
 * is torn down afterwards.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.MainTabActivity;
import com.belsatra.weixiao21325.view.activity.login.TeacherJoinActivity;
import com.belsatra.weixiao21325.view.activity.me.EditPersonalIntroActivity;
import com.belsatra.weixiao21325.view.activity.me.MyQRCodeActivity;
import com.belsatra.weixiao21325.view.activity.me.PersonalInfoActivity;
import com.belsatra.weixiao21325.view.activity.me.PrivacySettingActivity;
import com.belsatra.weixiao21325.view.activity.me.SchoolQRCodeActivity;
import com.belsatra.weixiao21325.view.activity.me.SelectionOrSwitchingChildrenActivity;
import com.belsatra.weixiao21325.view.activity.me.SystemMessageActivity;
import com.belsatra.weixiao21325.view.activity.me.SystemSettingActivity;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /** The Me tab, as MainPagerAdapter gives it, shown in the signed-in home screen. */
    private static MainTabActivity openMeTab(String account) {
        TestSupport.startServer();
        // The static instance is cleared so that the getInstance call below gives a fragment for
        // this test's screen, not one left over from an earlier test.
        MeFragment.clearInstance();
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class, TestSupport.signIn(account)).setup().get();
        // The fragment is added by hand over the whole content area, not through the pager.
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MeFragment.getInstance()).commit();
        // commit() only schedules the transaction; idling the main looper runs it, so getView is
        // no longer null afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static <T extends View> T me(int id) {
        return MeFragment.getInstance().getView().findViewById(id);
    }

    private static Intent started(MainTabActivity home) {
        return shadowOf(home).getNextStartedActivity();
    }

    private static Intent clickMenu(MainTabActivity home, String label) {
        ListView list = me(R.id.list_view);
        // The label's index in menuItems is shifted past the header rows: index 2 with one header
        // becomes position 3. An unknown label gives -1, which lands on the last header row.
        int position = Arrays.asList(MeFragment.getInstance().menuItems).indexOf(label) + list.getHeaderViewsCount();
        // The adapter's id for the position is passed along, so the listener gets the same id a
        // real tap would give.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        return started(home);
    }

    @Test
    public void theHeaderShowsTheAccountAndOpensPersonalInfoAndTheIntroEditor() {
        MainTabActivity home = openMeTab("teacher");

        assertEquals("王老师", ((TextView) me(R.id.tv_real_name)).getText().toString());
        // For this teacher the tv_class view shows the registration phone number.
        assertEquals("注册手机:13800000001", ((TextView) me(R.id.tv_class)).getText().toString());
        ListView list = me(R.id.list_view);
        // The adapter count includes the header rows; with them removed, 12 menu rows are left.
        assertEquals(12, list.getAdapter().getCount() - list.getHeaderViewsCount());
        me(R.id.ll_all).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), started(home).getComponent().getClassName());
        me(R.id.tv_whats_up).performClick();
        Intent intro = started(home);
        assertEquals(EditPersonalIntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("spacenote", intro.getStringExtra("field"));
    }

    @Test
    public void theMenuOpensMessagesSettingsPrivacyQrCodeChildrenAndPosts() {
        MainTabActivity home = openMeTab("parent");

        assertEquals(SystemMessageActivity.class.getName(), clickMenu(home, "我的消息").getComponent().getClassName());
        assertEquals(SystemSettingActivity.class.getName(), clickMenu(home, "系统设置").getComponent().getClassName());
        assertEquals(PrivacySettingActivity.class.getName(), clickMenu(home, "账号及隐私").getComponent().getClassName());
        assertEquals(MyQRCodeActivity.class.getName(), clickMenu(home, "我的二维码").getComponent().getClassName());
        assertEquals(SchoolQRCodeActivity.class.getName(), clickMenu(home, "学校二维码").getComponent().getClassName());
        Intent children = clickMenu(home, "切换子女");
        assertEquals(SelectionOrSwitchingChildrenActivity.class.getName(), children.getComponent().getClassName());
        assertEquals(1, children.getIntExtra("type", 0));
        // The posts screen gets uid 201 from this parent account.
        assertEquals(201L, clickMenu(home, "我的动态").getLongExtra("uid", 0));
    }

    @Test
    public void theAvatarOpensFullScreenAndTheTeacherCanApplyToJoin() {
        MainTabActivity home = openMeTab("teacher");

        me(R.id.iv_avatar).performClick();
        Intent avatar = started(home);
        assertEquals(ImagePagerActivity.class.getName(), avatar.getComponent().getClassName());
        // The full-size image address is the session's avatar URL with &original=1 appended,
        // passed as a one-element array.
        assertArrayEquals(new String[]{UserSession.getInstance().getAvatarUrl() + "&original=1"},
                avatar.getStringArrayExtra("image_urls"));
        me(R.id.tv_check).performClick();
        Intent join = started(home);
        assertEquals(TeacherJoinActivity.class.getName(), join.getComponent().getClassName());
        assertTrue(join.getBooleanExtra("reset", false));
    }
}
