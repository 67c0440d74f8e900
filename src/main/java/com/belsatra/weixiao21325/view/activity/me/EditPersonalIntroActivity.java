/*
 * Edits the personal intro. The field is prefilled and the cursor placed at its end. Saving goes
 * through EditPersonalIntroClickListener to saveIntro, which shows the loading layout and sends
 * the text as updateAccount's third argument.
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
 * Edits the personal intro (the profile field "spacenote"). Extras: title, field, value (the
 * current intro) and hint; the result is RESULT_OK once the server has saved it.
 */
public class EditPersonalIntroActivity extends BaseActivity {

	/**
	 * Package-private, holding the text last sent.
	 */
	String intro;

	private EditText introEdit;

	private RelativeLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_personal_intro);
		updateSubTitleTextBar(getIntent().getStringExtra("title"), "保存", new EditPersonalIntroClickListener(this));
		introEdit = (EditText) findViewById(R.id.et_content);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		introEdit.setHint(getIntent().getStringExtra("hint"));
		String value = getIntent().getStringExtra("value");
		if (value != null) {
			introEdit.setText(value);
			// Cursor goes after the existing text so typing continues it.
			introEdit.setSelection(value.length());
		}
	}

	/**
	 * The text is sent untrimmed and may be empty. Only the third argument carries data; the rest
	 * are -1 or null.
	 */
	final void saveIntro() {
		intro = introEdit.getText().toString();
		loadingLayout.setVisibility(View.VISIBLE);
		ThemeManager.getInstance().updateAccount(-1, null, intro, -1, -1, -1, null, null, null, null, null, null,
				new EditPersonalIntroCallback(this, loadingLayout));
	}
}
