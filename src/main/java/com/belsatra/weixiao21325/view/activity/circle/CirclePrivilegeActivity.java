/*
 * Lets the user pick the visibility of a circle post from three rows, whose positions map through
 * PRIVILEGES to the codes 32, 1 and 16. Picking 32 or 1 finishes at once with that code and "cids"
 * set to "0". Picking 16 loads the user's classes, opens CirclePrivilegeClassesActivity for a
 * result, and on RESULT_OK passes that activity's intent straight back as this one's result.
 * Backing out of the class picker leaves this screen open on its list.
 */
package com.belsatra.weixiao21325.view.activity.circle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ClassEntity;
import com.belsatra.weixiao21325.model.jentity.MyClassListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

import java.util.ArrayList;

/**
 * Who may see a new circle post: everyone (privilege 32), only the author (1), or some of the
 * user's classes (16, chosen in CirclePrivilegeClassesActivity). Opened with the current choice
 * ("privilege", "classIds", "classes"); the result carries "privilege", the comma-joined class ids
 * "cids" and the chosen "classes".
 */
public class CirclePrivilegeActivity extends BaseActivity {

    private static final int REQUEST_CLASSES = 1;
    /**
     * The row index picks the code, so the label order must match this array: row 0 gives 32, row
     * 1 gives 1, row 2 gives 16.
     */
    private static final int[] PRIVILEGES = {32, 1, 16};

    int privilege;
    ArrayList<ClassEntity> classes;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to 32 when the caller passes none. "classes" may be absent and is passed on to
        // the picker as it came.
        privilege = intent.getIntExtra("privilege", 32);
        classes = (ArrayList<ClassEntity>) intent.getSerializableExtra("classes");

        setContentView(R.layout.activity_circle_privilege);
        updateSubTitleBar("谁可以看", -1, null);

        ListView listView = (ListView) findViewById(R.id.lv_privilege);
        String[] labels = {getString(R.string.circle_see_1), getString(R.string.circle_see_2), getString(R.string.circle_see_3)};
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, labels));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Checks the row whose code equals the current privilege; a code not in PRIVILEGES leaves
        // no row checked.
        for (int i = 0; i < PRIVILEGES.length; i++) {
            if (PRIVILEGES[i] == privilege) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PRIVILEGES[position] == 16) {
                    chooseClasses();
                } else {
                    Intent result = new Intent();
                    result.putExtra("privilege", PRIVILEGES[position]);
                    // With no class restriction the class id list is the single string "0".
                    result.putExtra("cids", "0");
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });
    }

    /**
     * Loads the user's classes and lets the user pick among them, the classes chosen before
     * preselected.
     */
    final void chooseClasses() {
        final Dialog loadingDialog = DialogUtils.createLoadingDialog(this);
        loadingDialog.show();
        ClassApiController.getInstance().getMyClassList(new ResultCallback() {
            @Override
            public void onCallback(Object data) {
                loadingDialog.dismiss();
                if (data instanceof MyClassListEntity) {
                    Intent intent = new Intent(CirclePrivilegeActivity.this, CirclePrivilegeClassesActivity.class);
                    intent.putExtra("myClasses", ((MyClassListEntity) data).list);
                    // classTag is 1 only when the current choice is already 16. For example,
                    // reopening with privilege 16 gives 1, telling the picker that classes were
                    // chosen before.
                    intent.putExtra("classTag", privilege == 16 ? 1 : 0);
                    intent.putExtra("classes", classes);
                    startActivityForResult(intent, REQUEST_CLASSES);
                } else if (data instanceof ResultEntity) {
                    ToastUtils.showToast(((ResultEntity) data).getMessage());
                } else {
                    ToastUtils.showToast(R.string.network_or_server_error);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CLASSES && resultCode == RESULT_OK) {
            // The picker's intent is forwarded unchanged, so every extra the caller reads comes
            // from the picker.
            setResult(RESULT_OK, data);
            finish();
        }
        // Called for every request code, including ones this screen does not handle itself.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
