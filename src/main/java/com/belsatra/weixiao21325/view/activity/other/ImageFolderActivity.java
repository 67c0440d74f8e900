/*
 * Reads every image row from MediaStore, newest DATE_TAKEN first, and groups the rows by bucket
 * name into two parallel lists, folderNames and folders, which the adapter shows. Tapping a folder
 * stores its photos in the static folderPhotos and then starts ChoosePhotosActivity with the
 * folder name and the current selection. That order matters, because the chooser reads the photos
 * from the static field rather than from the Intent. When the chooser returns RESULT_OK, its
 * result Intent goes unchanged to this screen's caller and this screen finishes.
 */
package com.belsatra.weixiao21325.view.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.album.AlbumPhoto;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * The device's picture folders, newest pictures first; a tapped folder opens ChoosePhotosActivity
 * on its photos, and the photos chosen there ("list") are handed back to the caller.
 */
public class ImageFolderActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise the chooser's reply.
     */
    private static final int REQUEST_CHOOSE = 1;

    /**
     * The photos of the folder being chosen from, read by ChoosePhotosActivity.
     */
    public static ArrayList<AlbumPhoto> folderPhotos;

    /**
     * Index i of folderNames and index i of folders describe the same folder; both are filled
     * together in loadFolders.
     */
    private ArrayList<String> folderNames = new ArrayList<String>();
    private ArrayList<ArrayList<AlbumPhoto>> folders = new ArrayList<ArrayList<AlbumPhoto>>();
    private ArrayList<AlbumPhoto> selectedPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller's current selection is passed on to the chooser; with no extra it becomes an
        // empty list, so the chooser always receives a list.
        selectedPhotos = (ArrayList<AlbumPhoto>) getIntent().getSerializableExtra("list");
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<AlbumPhoto>();
        }
        setContentView(R.layout.activity_image_folder);
        updateSubTitleBar("相册", -1, null);
        // Folders must be loaded before the adapter is built, because the adapter holds these same
        // list objects.
        loadFolders();

        ListView listView = (ListView) findViewById(R.id.lv_folders);
        listView.setAdapter(new ImageFolderAdapter(this, folderNames, folders));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                folderPhotos = folders.get(position);
                Intent intent = new Intent(ImageFolderActivity.this, ChoosePhotosActivity.class);
                intent.putExtra("folderName", folderNames.get(position));
                intent.putExtra("list", selectedPhotos);
                startActivityForResult(intent, REQUEST_CHOOSE);
            }
        });
        // The list is empty either when there are no images or when the query returned no cursor.
        if (folders.isEmpty()) {
            showTipsView("没有图片");
        }
    }

    private void loadFolders() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.ORIENTATION};
        // Sorting by DATE_TAKEN descending makes the first photo of each folder its newest, which
        // the adapter uses as the folder's cover.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return;
        }
        // LinkedHashMap keeps folders in the order they were first met, that is by their newest
        // picture. If the two newest images are in Camera and then Screenshots, Camera becomes row
        // 0.
        LinkedHashMap<String, ArrayList<AlbumPhoto>> byFolder = new LinkedHashMap<String, ArrayList<AlbumPhoto>>();
        while (cursor.moveToNext()) {
            // Column indexes follow the projection order: 0 _ID, 1 DATA, 2 BUCKET_DISPLAY_NAME, 3
            // DATE_TAKEN, 4 ORIENTATION.
            String folder = cursor.getString(2);
            ArrayList<AlbumPhoto> photos = byFolder.get(folder);
            if (photos == null) {
                photos = new ArrayList<AlbumPhoto>();
                byFolder.put(folder, photos);
            }
            // DATE_TAKEN holds milliseconds since the epoch, which is what new Date(long) expects.
            photos.add(new AlbumPhoto(cursor.getString(0), cursor.getString(1), new Date(cursor.getLong(3)), cursor.getInt(4)));
        }
        cursor.close();
        // keySet and values iterate a LinkedHashMap in the same order, so names and photo lists
        // stay aligned.
        folderNames.addAll(byFolder.keySet());
        folders.addAll(byFolder.values());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves this screen open, so the user can pick another folder.
        if (requestCode == REQUEST_CHOOSE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
