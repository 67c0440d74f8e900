/*
 * Tests the class photo screen, which has a feed of picture posts and a tab listing the class
 * albums. Each test opens it for class 11 as a parent or a teacher and follows a tap into the
 * screen it launches. That screen is a post's detail, where likes and comments reach the server,
 * an album, or the composer for photos or a video. The tests check the intent extras each launch
 * carries, and for the post detail they also check the rows stored on the server.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.circle.CircleDetailActivity;
import com.belsatra.weixiao21325.view.activity.circle.CirclePostActivity;
import com.belsatra.weixiao21325.view.activity.smallvideo.ShootVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassPhotosActivityTest {
    /**
     * Lets the tests confirm that likes and replies were stored.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    /** Opens class 11's photos the way the class page's toolbar does. */
    static ClassPhotosActivity open(String account) {
        // Signing in before the launch gives the parent and teacher tests their own controls.
        TestSupport.signIn(account);
        Intent intent = new Intent().putExtra("cid", 11L).putExtra("title", "班级相册");
        ClassPhotosActivity activity = Robolectric.buildActivity(ClassPhotosActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> activity.loadingLayout.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Builds a fresh view for a data row of a list that has header views.
     */
    static View row(ListView list, int position) {
        // These lists carry header views, so getAdapter returns a HeaderViewListAdapter;
        // unwrapping it makes position 0 the first data row rather than a header.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // A null convertView forces a newly inflated row, so no recycled view from another
        // position affects the check.
        return rows.getView(position, null, list);
    }

    @Test
    public void theFeedListsPostsWithPicturesAndOpensOneToLikeAndComment() {
        ClassPhotosActivity activity = open("parent");
        ListView feed = activity.findViewById(R.id.lv_list);

        // Staff post through the right title-bar button, so it must not be visible to a parent.
        assertFalse("parents post nothing", activity.findViewById(R.id.sub_title_bar_ll_right).getVisibility() == View.VISIBLE);
        assertEquals(2, activity.photosAdapter.getCount());
        // The first post in the feed shows a count of its two pictures.
        assertEquals("共2张", ((TextView) row(feed, 0).findViewById(R.id.tv_pic_count)).getText().toString());
        // The click goes through the ListView's header-wrapped adapter, so position 1 counts
        // header rows too; here it reaches the post with tid 2.
        feed.performItemClick(null, 1, feed.getAdapter().getItemId(1));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getLongExtra("tid", 0));
        // sendType 1 is the same value the photo composer receives in the staff test below.
        assertEquals(1, open.getIntExtra("sendType", 0));

        CircleDetailActivity post = Robolectric.buildActivity(CircleDetailActivity.class, open).setup().get();
        TestSupport.idleUntil(() -> post.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        post.findViewById(R.id.tv_like).performClick();
        // The like request finishes asynchronously, so its success toast is the signal to go on.
        TestSupport.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two like rows for tid 2 now exist, this like being one of them.
        assertEquals(2, server.store.where("circle_loves", "tid", 2).size());
        EditText comment = post.findViewById(R.id.et_content);
        comment.setText("拍得真好");
        post.findViewById(R.id.btn_send).performClick();
        // The input clearing is the sign that the reply request has returned.
        TestSupport.idleUntil(() -> comment.getText().length() == 0);
        // The reply is stored under uid 201, the signed-in parent.
        assertEquals(201, server.store.find("circle_replies", "message", "拍得真好").get("uid").getAsLong());
    }

    @Test
    public void theAlbumTabListsTheClassAlbumsAfterACreateTileForStaff() {
        ClassPhotosActivity activity = open("teacher");
        // Switching to the album tab loads albumsEntity only then, so the wait is on that field.
        activity.findViewById(R.id.tv_title_right).performClick();
        TestSupport.idleUntil(() -> activity.albumsEntity != null);
        ListView albums = activity.findViewById(R.id.lv_list_albums);

        // Each album row holds two tiles; for staff the first is the create-album tile, which
        // moves the class's first album into the second tile.
        View first = row(albums, 0);
        assertEquals("创建相册", ((TextView) first.findViewById(R.id.tv_first_title)).getText().toString());
        assertEquals("一年级(1)班春游", ((TextView) first.findViewById(R.id.tv_second_title)).getText().toString());
        // The album tile shows the album's photo count, 2.
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_second_count)).getText().toString());
        // Tapping the album tile opens album 3.
        first.findViewById(R.id.rl_second).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassPhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(3, album.getLongExtra("aid", 0));
    }

    @Test
    public void staffPostPhotosOrAVideoFromTheTitleBar() {
        ClassPhotosActivity activity = open("teacher");
        // The title bar opens a dialog whose item 0 posts photos and item 1 shoots a video; it is
        // tapped again because choosing an item closes the dialog.
        activity.findViewById(R.id.sub_title_bar_ll_right).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(CirclePostActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(11, photos.getLongExtra("cid", 0));
        assertEquals(1, photos.getIntExtra("sendType", 0));
        activity.findViewById(R.id.sub_title_bar_ll_right).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(ShootVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
