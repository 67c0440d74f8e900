/*
 * These tests check the screen that adds photos to a class topic. setUp opens
 * ClassForumDetailActivity for topic 3 of class 11 and taps its right title-bar area, then builds
 * EditPhotosActivity from the intent that tap started. Every test therefore begins with the extras
 * the topic screen itself supplies. The first test picks one file through the add tile's dialog
 * and the album result, sends it, and checks both the stored topic and the ClassTopicsActivity
 * launch. The others check that a topic opened from a homework-reply message still passes class 11
 * on, and that sending with no photo is refused.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.feature.SystemMessageController;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.album.AlbumPhoto;
import com.belsatra.weixiao21325.model.jentity.SystemMessageEntity;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class EditPhotosActivityTest {
    private SchoolServer server;
    private EditPhotosActivity edit;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        // The class's topic 3 as the homework list opens it; its title bar button adds photos.
        ClassForumDetailActivity topic = Robolectric.buildActivity(ClassForumDetailActivity.class, new Intent().putExtra("forumsId", 3L)
                .putExtra("type", 2).putExtra("cid", 11L).putExtra("title", "作业")).setup().get();
        topic.findViewById(R.id.sub_title_bar_ll_right).performClick();
        // The edit screen is built from the intent the topic actually started, so the extras under
        // test come from the topic's launch code.
        edit = Robolectric.buildActivity(EditPhotosActivity.class, shadowOf(topic).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theChosenPhotoIsAddedToTheTopicAndTheClassTopicsOpen() throws Exception {
        ViewGroup grid = edit.findViewById(R.id.ll_choose_photos_parent);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        // Dialog item 1 starts the album picker for a result, which the next line picks up.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A temporary file with a few bytes gives the chosen photo a path that really exists on
        // disk.
        File picture = File.createTempFile("topic", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The photo is marked selected, in the form the album screen returns it.
        AlbumPhoto photo = new AlbumPhoto("1", picture.getPath(), new Date(), 0);
        photo.selected = true;
        ArrayList<AlbumPhoto> chosen = new ArrayList<>();
        chosen.add(photo);
        // The chosen photos go back under the "list" extra, as if the album screen had answered
        // the request.
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("list", chosen));

        edit.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // The upload is asynchronous; the next started activity is only read once the screen has
        // finished.
        TestSupport.idleUntil(edit::isFinishing);
        Intent topics = shadowOf(edit).getNextStartedActivity();
        assertEquals(ClassTopicsActivity.class.getName(), topics.getComponent().getClassName());
        assertEquals(11, topics.getLongExtra("cid", 0));
        // Topic 3 now stores exactly one picture, the single file that was chosen.
        assertEquals(1, server.store.find("forum_topics", "tid", 3).getAsJsonArray("pics").size());
    }

    @Test
    public void fromTheHomeworkReplyMessageThePhotosGoToTheUsersClass() {
        // The message gives only a title and tid 3, with no class id, so any cid passed on later
        // must come from the signed-in user.
        SystemMessageEntity reply = JsonUtils.fromJson("{\"action_command\":\"forward\","
                + "\"action_source\":\"class_homework_reply\",\"action_message\":{\"title\":\"作业\",\"tid\":3}}", SystemMessageEntity.class);
        // createDetailIntent needs a Context, and the edit activity from setUp serves as one.
        ClassForumDetailActivity topic = Robolectric.buildActivity(ClassForumDetailActivity.class,
                SystemMessageController.getInstance().createDetailIntent(edit, reply)).setup().get();

        topic.findViewById(R.id.sub_title_bar_ll_right).performClick();

        // cid 11 can only come from the user's own class, because the message carried none.
        assertEquals(11, shadowOf(topic).getNextStartedActivity().getLongExtra("cid", 0));
    }

    @Test
    public void nothingIsSentWithoutAPhoto() {
        // No photo has been chosen. The refusal is checked at once, without idling.
        edit.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        assertEquals("上传照片不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
