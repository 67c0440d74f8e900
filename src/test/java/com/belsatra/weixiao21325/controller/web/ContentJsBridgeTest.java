/*
 * Exercises ContentJsBridge, the object a content page's script calls, with a bare Activity as its
 * host, and checks the intents each bridge method starts. Picture taps are matched against the
 * picture list given to the bridge. File links go through FileDownloadActivity to a real download
 * and then an ACTION_VIEW. The profile and reader-list methods pass on the ids given to the
 * constructor. Each test starts from a reset server and signs in as the parent.
 */
package com.belsatra.weixiao21325.controller.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.classes.BrowseRecordAllListActivity;
import com.belsatra.weixiao21325.view.activity.classes.BrowseRecordListActivity;
import com.belsatra.weixiao21325.view.activity.me.UserProfileActivity;
import com.belsatra.weixiao21325.view.activity.other.FileDownloadActivity;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

/** The bridge a thread's content page (a forum topic, a notice) talks to. */
@RunWith(RobolectricTestRunner.class)
public class ContentJsBridgeTest {
    /**
     * Both pictures sit under the API URL. Their order in the list passed to the bridge decides
     * the index the viewer opens at.
     */
    private static final String PIC1 = AppConfig.API_URL + "files/1.jpg";
    private static final String PIC2 = AppConfig.API_URL + "files/2.jpg";
    private SchoolServer server;
    private Activity page;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("parent");
        // A bare activity is used as the host, and the tests read the screens the bridge starts
        // from its shadow.
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aTappedPictureOpensTheViewerAtItsPlace() {
        ContentJsBridge bridge = new ContentJsBridge(page, "7", new ArrayList<>(Arrays.asList(PIC1, PIC2)));
        // A picture that is not in the bridge's list, such as a face icon, starts nothing.
        bridge.openImage(AppConfig.API_URL + "static/face/smile.gif");
        assertNull(shadowOf(page).getNextStartedActivity());

        // PIC2 is second in the list, so the viewer gets the whole list with index 1. Its
        // indicator shows the one-based position over the count: 2/2.
        bridge.openImage(PIC2);
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertArrayEquals(new String[]{PIC1, PIC2}, viewer.getStringArrayExtra("image_urls"));
        assertEquals(1, viewer.getIntExtra("image_index", 0));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, viewer).setup().get();
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.tv_indicator)).getText().toString());
    }

    @Test
    public void aLinkedFileIsDownloadedAndThenOpened() throws Exception {
        byte[] sheet = "姓名,成绩\n李小明,95\n".getBytes("UTF-8");
        // The file's bytes are stored base64-encoded on the server, and the returned link is what
        // the page passes to openFile.
        String link = server.store.saveFile(Base64.getEncoder().encodeToString(sheet));
        // The page id "7" is carried on as the fileId extra. No picture list is needed here, so
        // null is passed.
        new ContentJsBridge(page, "7", null).openFile(link, "成绩单.csv");
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals("7", open.getStringExtra("fileId"));

        FileDownloadActivity download = Robolectric.buildActivity(FileDownloadActivity.class, open).setup().get();
        assertTrue(download.findViewById(R.id.btn_download).isShown());
        download.findViewById(R.id.btn_download).performClick();
        // The download runs asynchronously, and the open button appearing marks its end. After
        // that, the saved file must match the stored bytes exactly.
        TestSupport.idleUntil(() -> download.findViewById(R.id.btn_open).isShown());
        File file = new File(FileUtils.getDownloadFilePath("成绩单.csv"));
        assertArrayEquals(sheet, Files.readAllBytes(file.toPath()));

        download.findViewById(R.id.btn_open).performClick();
        // Opening hands the saved file to the system with ACTION_VIEW, with its data pointing at
        // the path that was written above.
        Intent view = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file.getPath(), view.getData().getPath());
    }

    @Test
    public void theAuthorAndTheReadersOpenTheirScreens() {
        // The three numbers are read back below as tid 7, cid 11 and author uid 101.
        ContentJsBridge bridge = new ContentJsBridge(page, "7", null, 7, 11, 101);
        bridge.toUserProfile();
        Intent profile = shadowOf(page).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(101, profile.getLongExtra("extra_uid_prifile", 0));

        // toViewerList opens this thread's readers keyed by tid, and toViewerListClass opens the
        // class-wide list keyed by cid.
        bridge.toViewerList();
        Intent readers = shadowOf(page).getNextStartedActivity();
        assertEquals(BrowseRecordListActivity.class.getName(), readers.getComponent().getClassName());
        assertEquals(7, readers.getLongExtra("tid", 0));
        bridge.toViewerListClass();
        Intent classReaders = shadowOf(page).getNextStartedActivity();
        assertEquals(BrowseRecordAllListActivity.class.getName(), classReaders.getComponent().getClassName());
        assertEquals(11, classReaders.getLongExtra("cid", 0));
    }
}
