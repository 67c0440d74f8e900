/*
 * Shows one class album as a pull-to-refresh list under a large header photo. Photos load from
 * PhotoController in pages of 40. Each request is handed to ClassPhotoAlbumLoadCallback together
 * with its start offset. refreshAdapter then turns albumEntity into list rows, titles and the
 * header image. As the list scrolls, AlbumScrollListener calls updateTitleFade, which swaps the
 * large header title for the title-bar title and fades in the bar background. A local broadcast
 * receiver reloads from offset 0 when photos change and closes the screen when the album is
 * deleted.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.PhotoController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.model.jentity.ClassPhotoAlbumEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.ClassPhotoAlbumAdapter;
import com.belsatra.weixiao21325.view.customview.ListPopups;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;
import com.bumptech.glide.Glide;

public class ClassPhotoAlbumActivity extends BaseActivity {

    private XListView albumList;
    private ImageView topPhotoView;
    private ImageView blackMaskView;
    private TextView titleView;
    private TextView subTitleView;
    private ImageView titleBgView;
    RelativeLayout loadingLayout;
    private RelativeLayout rightTitleBar;
    ClassPhotoAlbumAdapter adapter;
    /**
     * Latest album data for the list. While it is null, refreshAdapter does nothing and load-more
     * starts at offset 0. PostAlbumClickListener requires it to be set.
     */
    ClassPhotoAlbumEntity albumEntity;
    /**
     * Scroll offset at which the title background reaches full opacity. It is derived in initViews
     * from the header height minus 48dp, less the status bar height where one applies.
     */
    private int titleFadeDistance;
    /**
     * Scroll offset beyond which the bar title replaces the header title and the fade begins. It
     * is half of titleFadeDistance before any status-bar adjustment.
     */
    private int fadeStartOffset;
    private int headerHeight;

    private PhotosChangedReceiver photosReceiver;
    private int headerWidth;
    long classId;
    long albumId;

    private int pageSize;
    PopupWindow moreMenu;
    String pendingTitle;
    /**
     * Copied from the loaded album's title just before the post screen opens.
     */
    String albumTitle;
    Button addPhotosButton;

    /**
     * Listens for local broadcasts from the other photo screens. A photos-changed action reloads
     * the list from offset 0. An album-deleted action finishes this screen, because there is
     * nothing left to show.
     */
    private class PhotosChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_PHOTOS_CHANGED".equals(action)) {
                loadAlbum(0);
            } else if ("DELETE_PHOTO_ALBUM".equals(action)) {
                finish();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentContentView(R.layout.activity_photo_album);
        initViews();
        loadAlbum(0);
        registerPhotosReceiver();
    }

    private void initHeader() {
        // Sizes the header at a 3:2 width-to-height ratio of the screen width. For example, a
        // 1080-pixel-wide screen gives a 720-pixel-high header.
        headerHeight = UserSession.getInstance().getScreenWidth() * 2 / 3;
        headerWidth = UserSession.getInstance().getScreenWidth();
        View top = LayoutInflater.from(this).inflate(R.layout.header_class_photo_album, null);
        titleView = (TextView) top.findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        topPhotoView = (ImageView) top.findViewById(R.id.iv_top_photo);
        blackMaskView = (ImageView) top.findViewById(R.id.iv_black_mask);
        addPhotosButton = (Button)top.findViewById(R.id.btn_add_photos);
        addPhotosButton.setOnClickListener(new PostAlbumClickListener(this));
        ViewGroup.LayoutParams lp = topPhotoView.getLayoutParams();
        lp.height = headerHeight;
        lp.width = this.headerWidth;
        topPhotoView.setLayoutParams(lp);
        // The mask receives the same layout params object, so it always covers exactly the header
        // photo's area.
        blackMaskView.setLayoutParams(lp);
        // Added as a list header so that it scrolls away with the photos.
        albumList.addHeaderView(top);
    }

    private void initViews() {
        Intent intent = getIntent();
        classId = intent.getLongExtra("cid", 0);
        // A missing album id falls back to 1, while a missing class id falls back to 0.
        albumId = intent.getLongExtra("aid", 1);
        // Parents, and users with no role, get a title bar with no right-hand action. Everyone
        // else gets the more-actions button.
        if (SessionUtils.isParentOrNone()) {
            updateSubTitleBar("", -1, null);
        } else {
           updateSubTitleBar("", R.drawable.icon_more, new ShowMenuClickListener(this));

        }
        RelativeLayout top = (RelativeLayout) findViewById(R.id.rl_title);
        // The bar and its side areas start transparent so the header photo shows through. What
        // fades in instead is titleBgView, which starts at alpha 0.
        top.setBackgroundResource(R.drawable.bg_transparent);
        findViewById(R.id.sub_title_bar_ll_left).setBackgroundResource(R.drawable.bg_transparent);
        findViewById(R.id.sub_title_bar_ll_right).setBackgroundResource(R.drawable.bg_transparent);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        albumList = (XListView) findViewById(R.id.lv_list);
        titleBgView = (ImageView) findViewById(R.id.iv_title_bg);
        subTitleView = (TextView) findViewById(R.id.sub_title_bar_tv_title);
        subTitleView.setVisibility(View.GONE);
        titleBgView.setAlpha(0);
        loadingLayout.setVisibility(View.VISIBLE);

        albumList.setXListViewListener(new ClassPhotoAlbumRefreshListener(this));

        albumList.setOnScrollListener(new AlbumScrollListener(this, albumList));
        initHeader();
        // The fade ends when the header has scrolled to within 48dp of its bottom edge. For
        // example, a 720px header at density 3 gives 720 - 144 = 576, so the fade starts at 288.
        titleFadeDistance = (int) (headerHeight - UserSession.getInstance().getDensity() * 48);
        fadeStartOffset = titleFadeDistance / 2;
        // On KitKat and later the content sits under a transparent status bar. Both thresholds
        // therefore move up by its height, and the title background grows by it as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = getStatusBarHeight();
            fadeStartOffset -= statusBarHeight;
            titleFadeDistance -= statusBarHeight;
            ViewGroup.LayoutParams lp6 = titleBgView.getLayoutParams();
            lp6.height += statusBarHeight;
            titleBgView.setLayoutParams(lp6);
            // 增加标题的高度，为透明的沉浸式状态栏预留空间
            ViewGroup.LayoutParams lp2 = top.getLayoutParams();
            lp2.height += statusBarHeight;
            top.setLayoutParams(lp2);
        }
    }

    /**
     * Maps the scroll offset to a title state. At or below fadeStartOffset, the large header title
     * shows and the bar stays clear. Above it, the bar title shows and the background alpha rises
     * linearly to 255 at titleFadeDistance. With thresholds of 288 and 576, an offset of 432 gives
     * (432 - 288) * 255 / 288 = 127.
     */
    final void updateTitleFade(int offset) {
        if (offset > fadeStartOffset) {
            subTitleView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            if (offset < titleFadeDistance) {
                titleBgView.setAlpha((offset - fadeStartOffset) * 255 / (titleFadeDistance - fadeStartOffset));
            } else {
                titleBgView.setAlpha(255);
            }
        } else {
            titleBgView.setAlpha(0);
            subTitleView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * start is an item offset, not a page number. 0 reloads from the top, and load-more passes the
     * count of photos already held. The callback receives the same start value.
     */
    final void loadAlbum(int start) {
        this.pageSize = 40;
        PhotoController.getInstance().fetchPhotoComments(classId, albumId, start, pageSize, new ClassPhotoAlbumLoadCallback(this, start));
    }

    /**
     * Creates the adapter on the first data and reuses it afterwards. Load-more is enabled only
     * while the data reports a next page. Both titles are updated, and the header loads the album
     * thumbnail, falling back to a default image while loading or on error.
     */
    final void refreshAdapter() {
        if (albumEntity != null) {
            if (this.adapter == null) {
                adapter = new ClassPhotoAlbumAdapter(this, this.albumEntity.data.list);
                albumList.setAdapter(adapter);
            } else {
                adapter.setData(albumEntity.data.list);
                adapter.notifyDataSetChanged();
            }
            albumList.setPullLoadEnable(albumEntity.data.hasNext);

            titleView.setText(albumEntity.album.title);
            subTitleView.setText(albumEntity.album.title);
            Glide.with(this).load(albumEntity.album.thumb).dontAnimate().placeholder(R.drawable.icon_default_top_photo).error(R.drawable.icon_default_top_photo).into(topPhotoView);
        }
    }

    /**
     * Stops both animations because the same result handling ends either a pull-down refresh or a
     * load-more.
     */
    final void stopRefresh() {
        albumList.stopRefresh();
        albumList.stopLoadMore();
    }

    /**
     * Builds the three-item popup once and reuses it on later taps. Each time, it is anchored
     * below the right side of the title bar.
     */
    final void showMoreMenu() {
        if (moreMenu == null) {
            moreMenu = ListPopups.createListPopup(this, new String[] { "添加照片", "管理照片", "编辑相册"},
                    new AlbumMenuItemClickListener(this));
        }
        rightTitleBar = (RelativeLayout) this.findViewById(R.id.sub_title_bar_ll_right);

        moreMenu.showAsDropDown(rightTitleBar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate so broadcasts stop reaching a destroyed
        // activity.
        unregisterPhotosReceiver();
    }

    private void registerPhotosReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PHOTOS_CHANGED");
        filter.addAction("DELETE_PHOTO_ALBUM");
        photosReceiver = new PhotosChangedReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(photosReceiver, filter);
    }

    private void unregisterPhotosReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(photosReceiver);
    }
}
