/*
 * Edits the account name. The field is prefilled from the "value" extra with the cursor at its
 * end. The save button's listener calls saveInfo, which shows the loading layout and sends the
 * text as updateAccount's second argument.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * Edits the account's name. Extras: title, value and hint; the result is RESULT_OK once the server
 * has saved it.
 */
public class EditPersonalInfoTextActivity extends BaseActivity {

	private EditText valueEdit;

	private RelativeLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_personal_info_text);
		updateSubTitleTextBar(getIntent().getStringExtra("title"), "保存", new EditPersonalInfoTextClickListener(this));
		valueEdit = (EditText) findViewById(R.id.et_content);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		valueEdit.setHint(getIntent().getStringExtra("hint"));
		String value = getIntent().getStringExtra("value");
		if (value != null) {
			valueEdit.setText(value);
			// Puts the cursor after the existing text, for example at position 4 for a
			// four-character name.
			valueEdit.setSelection(value.length());
		}
	}

	/**
	 * Called from EditPersonalInfoTextClickListener. The text is sent untrimmed and may be empty.
	 * Every other argument is -1 or null.
	 */
	final void saveInfo() {
		String value = valueEdit.getText().toString();
		// Shown before the request and passed to the callback with this activity.
		loadingLayout.setVisibility(View.VISIBLE);
		ThemeManager.getInstance().updateAccount(-1, value, null, -1, -1, -1, null, null, null, null, null, null,
				new EditPersonalInfoTextCallback(this, loadingLayout));
	}
}
