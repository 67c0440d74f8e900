/*
 * JavaScript bridge for a content WebView: page scripts call the annotated methods to open the
 * image pager, the file download screen, a user profile or the viewer lists. They can also
 * broadcast a request to start audio, or read the user info JSON. The constructor used decides
 * which ids are set. tid, cid and uid stay 0 when not passed, so toUserProfile does nothing
 * without a uid, and the viewer list screens then receive tid 0.
 */
package com.belsatra.weixiao21325.controller.web;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.JavascriptInterface;

import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.UserInfoEntity;
import com.belsatra.weixiao21325.view.activity.classes.BrowseRecordAllListActivity;
import com.belsatra.weixiao21325.view.activity.classes.BrowseRecordListActivity;
import com.belsatra.weixiao21325.view.activity.me.UserProfileActivity;
import com.belsatra.weixiao21325.view.activity.other.FileDownloadActivity;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

import java.util.ArrayList;

public class ContentJsBridge {

    private Context context;
    /**
     * URLs of the images on the page; a tapped image opens only if it is one of these, and the
     * list fills the pager.
     */
    private ArrayList<String> imageUrls;
    /**
     * Forwarded unchanged to the download screen in openFile.
     */
    private String fileId;
    private long tid;
    private long cid;
    private long uid;

    public ContentJsBridge(Context context, String fileId, ArrayList<String> imageUrls) {
        this.context = context;
        this.fileId = fileId;
        this.imageUrls = imageUrls;

    }

    public ContentJsBridge(Context context, String fileId, ArrayList<String> imageUrls, long tid) {
        this.context = context;
        this.fileId = fileId;
        this.imageUrls = imageUrls;
        this.tid = tid;
    }

    public ContentJsBridge(Context context, String fileId, ArrayList<String> imageUrls, long tid, long cid) {
        this.context = context;
        this.fileId = fileId;
        this.imageUrls = imageUrls;
        this.tid = tid;
        this.cid = cid;
    }

    public ContentJsBridge(Context context, String fileId, ArrayList<String> imageUrls, long tid, long cid, long uid) {
        this.context = context;
        this.fileId = fileId;
        this.imageUrls = imageUrls;
        this.tid = tid;
        this.cid = cid;
        this.uid = uid;
    }

    @JavascriptInterface
    public void openImage(String full) {
        // The viewer opens only when full equals an entry exactly; with a null or empty list
        // nothing happens.
        boolean isContain = false;
        if (imageUrls != null && !imageUrls.isEmpty()) {
            for (String child : imageUrls) {
                if (full.equals(child)) {
                    isContain = true;
                } else {
                    isContain = isContain || false;
                }
            }
        }
        if (isContain) {
            Intent intent = new Intent(context, ImagePagerActivity.class);
            // A one-image list passes only the tapped URL, with index -1.
            if (imageUrls.size() == 1) {
                intent.putExtra("image_urls", new String[]{full});
                intent.putExtra("image_index", -1);
            } else {
                // Copies every URL in order and keeps the index of the last match: for [a, b, a]
                // with a tapped, the array is [a, b, a] and the index is 2.
                int max = -1;
                int position = -1;
                String[] array = new String[imageUrls.size()];
                for (String child : imageUrls) {
                    position++;
                    if (full.equals(child)) {
                        max = position;
                    }
                    array[position] = child;
                }
                intent.putExtra("image_urls", array);
                intent.putExtra("image_index", max);
            }
            context.startActivity(intent);
        }

    }

    @JavascriptInterface
    public void startPlayAudo() {
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // get it.
        Intent intent = new Intent("action_start_play_aodu_webview");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    @JavascriptInterface
    public void openFile(String link, String fileName) {
        // Link and name come from the page script; fileId comes from the constructor.
        Intent intent = new Intent(context, FileDownloadActivity.class);
        intent.putExtra("fileUrl", link);
        intent.putExtra("fileName", fileName);
        intent.putExtra("fileId", fileId);
        context.startActivity(intent);
    }

    private boolean isSystemImage(String fullUrl) {
        // True for a blank URL, or when one of the listed fragments appears after position 0; a
        // fragment at the very start does not count because indexOf returns 0 there.
        return StringUtils.isBlank(fullUrl) || fullUrl.indexOf("weixiao/face/") > 0 || fullUrl.indexOf("fileTypeImages") > 0 || fullUrl.indexOf("avatar.php?uid") >
                0 || fullUrl.indexOf("5xiaoyuan-newsimg") > 0;
    }

    @JavascriptInterface
    public void toUserProfile() {
        openUserProfile();
    }

    private void openUserProfile() {
        // uid is 0 unless the six-argument constructor was used, and then no screen opens.
        if (uid > 0) {
            Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("extra_uid_prifile", uid);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void toViewerList() {
        openViewerList();
    }

    @JavascriptInterface
    public void toViewerListClass() {
        openViewerListAll();
    }

    private void openViewerList() {
        Intent intent = new Intent(context, BrowseRecordListActivity.class);
        intent.putExtra("tid", tid);
        // The single-list screen gets type 1 together with tid.
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    private void openViewerListAll() {
        // The full-list screen gets both tid and cid.
        Intent intent = new Intent(context, BrowseRecordAllListActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public String getUserInfo() {
        // Builds a new UserInfoEntity on each call and returns its JSON to the page.
        UserInfoEntity userInfo = new UserInfoEntity();
        return userInfo.getJson();
    }
}
