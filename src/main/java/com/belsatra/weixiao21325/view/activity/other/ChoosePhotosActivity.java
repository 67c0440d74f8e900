/*
 * Lets the user pick up to maxCount photos from the folder list that ImageFolderActivity holds in
 * a static field, then returns the picks as the "list" extra with RESULT_OK. onCreate reads the
 * intent, builds the grid with the shared selection list and attaches a PhotoCheckListener to the
 * adapter. Each check then goes through updateSelection, which keeps selectedCount equal to the
 * list size and refreshes the bar. Types 1 and 2 show a title bar with a done count; any other
 * type shows the folder name in a sub-title bar.
 */
package com.belsatra.weixiao21325.view.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.controller.utils.album.AlbumPhoto;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.PhotoGridAdapter;

import java.util.ArrayList;

public class ChoosePhotosActivity extends BaseActivity {
    /**
     * Static, so every instance shares it; checkSelectLimit and the sub-title count read it.
     */
    public static int maxCount = 9;

    // view
    private PhotoGridAdapter adapter;

    ArrayList<AlbumPhoto> allPhotos = new ArrayList<AlbumPhoto>();

    ArrayList<AlbumPhoto> selectedPhotos = new ArrayList<AlbumPhoto>();

    // 记录进入类型
    int chooseType = 0;

    // 选中数量
    private int selectedCount = 0;

    String folderName;

    boolean singleSelect; // 是否为单选

    /**
     * These static bridges give package classes access to the private selection logic.
     */
    static void onPhotoChecked(ChoosePhotosActivity activity, int index, boolean isChecked, Button checkButton) {
        activity.updateSelection(index, isChecked, checkButton);
    }

    static boolean isSelectLimitReached(ChoosePhotosActivity activity, ToggleButton toggleButton, boolean isChecked, Button checkButton) {
        return activity.checkSelectLimit(toggleButton, isChecked, checkButton);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_photos);
        loadIntentData();
        initGridView();
        setAdapterListener();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        folderName = intent.getStringExtra("folderName");
        // Names longer than 8 characters are cut to 9 plus an ellipsis, so "Screenshots" becomes
        // "Screensho...".
        if (folderName != null && folderName.length() > 8) {
            folderName = folderName.substring(0, 9) + "...";
        }

        chooseType = intent.getIntExtra("type", 1);
        // This is the same list object as the static field, not a copy; onDestroy clears both
        // references.
        allPhotos = ImageFolderActivity.folderPhotos;
        // The caller must supply a "list" extra, because its size is read just below.
        selectedPhotos = (ArrayList<AlbumPhoto>) intent.getSerializableExtra("list");

        singleSelect = intent.getBooleanExtra("isSingleSelect", false);
        selectedCount = selectedPhotos.size();
    }

    private void updateTitleBar() {
        updateLeftSubTitleTextBar("选择图片", "取消", "完成(" + selectedCount + ")", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
    }

    final void finishWithSelection() {
        Intent intent = new Intent();
        // Hands back the same list the grid adapter has been changing.
        intent.putExtra("list", selectedPhotos);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initGridView() {
        GridView gridView = (GridView) findViewById(R.id.showallphoto_myGrid);

        adapter = new PhotoGridAdapter(this, allPhotos, selectedPhotos);
        gridView.setAdapter(adapter);

        if (chooseType != 1 && chooseType != 2) {
            if (singleSelect) {
                updateSubTitleBar(folderName, -1, null);
            } else {
                // finish多选
                updateSubTitleTextBar(folderName, getString(R.string.finish), itemClickListener);
            }
            updateConfirmButton();
        } else {
            updateTitleBar();
        }
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 确定
            finishWithSelection();
        }
    };

    private void updateSelection(int index, boolean isChecked, Button checkButton) {
        if (isChecked) {
            checkButton.setVisibility(View.VISIBLE);
            selectedPhotos.add(allPhotos.get(index));
        } else {
            checkButton.setVisibility(View.GONE);
            // Removal relies on AlbumPhoto equality to find the entry added earlier.
            selectedPhotos.remove(allPhotos.get(index));
        }

        selectedCount = selectedPhotos.size();
        if (chooseType != 1 && chooseType != 2) {
            updateConfirmButton();
        } else {
            updateTitleBar();
        }
    }

    private boolean checkSelectLimit(ToggleButton toggleButton, boolean isChecked, Button checkButton) {
        // Runs before a check is applied: with 9 of 9 selected, a new check is undone, its mark is
        // hidden, a toast is shown and true is returned.
        if (selectedPhotos.size() >= maxCount && isChecked) {
            checkButton.setVisibility(View.GONE);
            toggleButton.setChecked(false);
            ToastUtils.showToast(getString(R.string.only_choose_num, "" + maxCount));
            return true;
        }
        return false;
    }

    private void setAdapterListener() {
        adapter.setOnCheckListener(new PhotoCheckListener(this));
    }

    public void updateConfirmButton() {
        if (!singleSelect) {
            updateSubTitleTextBar(folderName + "(" + selectedPhotos.size() + "/" + maxCount + ")",
                    getString(R.string.finish), itemClickListener);
        }
        // The right button is enabled only while at least one photo is selected.
        if (selectedPhotos.size() > 0) {
            updateRightTextBtn(true);
        } else {
            updateRightTextBtn(false);

        }
    }

    @Override
    protected void onRestart() {
        // Repaints the bar with the current count when the activity comes back to the front.
        if (chooseType != 1 && chooseType != 2) {
            updateConfirmButton();
        } else {
            updateTitleBar();
        }
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        allPhotos = null;
        // Clearing the static list releases the folder photos once the picker closes, so a later
        // open needs ImageFolderActivity to set it again.
        ImageFolderActivity.folderPhotos = null;
    }
}
