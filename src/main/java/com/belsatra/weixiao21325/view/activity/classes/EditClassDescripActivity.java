package com.belsatra.weixiao21325.view.activity.classes;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * Read-only view of one class setting, for members who may not edit it. EditClassDetailActivity
 * sets the static fields before starting it: editType names the setting (1 logo, 2 name, 3 entry
 * year, 4 class type, 5 join permission, 6 introduction) and the matching field holds its value.
 */
public class EditClassDescripActivity extends BaseActivity {

	/**
	 * Static, so each value lasts past this screen until the next caller overwrites it.
	 */
	public static int editType;
	public static String pic;
	public static String name;
	public static String year;
	public static String type;
	public static int joinperm;
	public static String note;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_class_descrip);
		String[] titles = getResources().getStringArray(R.array.edit_class_list);
		// editType is 1-based into R.array.edit_class_list; outside 1..length the title is empty
		// instead of throwing.
		updateSubTitleBar(editType >= 1 && editType <= titles.length ? titles[editType - 1] : "", -1, null);

		ImageView picView = (ImageView) findViewById(R.id.iv_pic);
		TextView contentText = (TextView) findViewById(R.id.tv_content);
		if (editType == 1) {
			contentText.setVisibility(View.GONE);
			picView.setVisibility(View.VISIBLE);
			SessionUtils.loadClassAvatar(this, picView, pic);
			return;
		}
		picView.setVisibility(View.GONE);
		contentText.setVisibility(View.VISIBLE);
		// Any other editType leaves the text empty.
		switch (editType) {
		case 2:
			contentText.setText(name);
			break;
		case 3:
			contentText.setText(year);
			break;
		case 4:
			contentText.setText(type);
			break;
		case 5:
			// Concatenation turns the number into text; setText with a bare int would look it up
			// as a string resource.
			contentText.setText(joinperm + "");
			break;
		case 6:
			contentText.setText(note);
			break;
		}
	}
}
