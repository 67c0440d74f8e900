/*
 * A one-field text editor used either for a class introduction (type 2) or for a class name (type
 * 3), picked by the "type" extra. Save sends the text to the server and, on success, returns it in
 * the result intent under "note" or "name" with RESULT_OK and finishes; on failure nothing happens
 * and the screen stays open.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.feature.HttpRequestHandler;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

public class EditClassIntroActivity extends BaseActivity {

	private EditText introEditText;

	private String introText;
	
	private String className;

	private long classId;

	/**
	 * 2 selects intro mode and 3 name mode; any other value leaves the field unconfigured and
	 * makes the save button do nothing.
	 */
	int editType;

	private View.OnClickListener saveClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (editType == 2) {
				saveIntro();
			} else if (editType == 3) {
				saveName();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		setContentView(R.layout.activity_edit_class_intro);

		introEditText = (EditText) findViewById(R.id.class_intro);

		Intent intent = getIntent();
		classId = intent.getLongExtra("cid", -1);
		editType = intent.getIntExtra("type", 0);

		updateSubTitleTextBar(getIntent().getStringExtra("title"), getString(R.string.save), saveClickListener);
		showSoftKeyBoard(this);
		if (editType == 2) {
			introText = intent.getStringExtra("intro");
			introEditText.setHint(R.string.tip_please_input_class_intro);
			// Intro mode caps input at 50 characters, name mode at 20.
			introEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
			if (!StringUtils.isEmpty(introText)) {
				introEditText.setText(introText);
				Spannable spanText = introEditText.getText();
				// Places the cursor at the end of the prefilled text so typing appends to it.
				Selection.setSelection(spanText, spanText.length());
			}
		} else if (editType == 3) {
			className = intent.getStringExtra("name");
			introEditText.setHint("请填写名称，最多支持20个字");
			introEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			if (!StringUtils.isEmpty(className)) {
				introEditText.setText(className);
				Spannable spanText = introEditText.getText();
				Selection.setSelection(spanText, spanText.length());
			}
			introEditText.setMinLines(1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * An empty field is still sent, as an empty string, so the introduction can be cleared.
	 */
	final void saveIntro() {
		introText = introEditText.getText().toString();
		if (StringUtils.isEmpty(introText)) {
			introText = "";
		}
		ClassApiController.getInstance().updateIntro(classId, UserSession.getInstance().getUid(), introText, new HttpRequestHandler<String>() {
			public void onFailure(String error, int errorCode) {
			}

			public void onSuccess(String data) {
				Intent intent = new Intent();
				intent.putExtra("note", introText);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	/**
	 * The name is trimmed before checking and sending, e.g. "  A  " is sent as "A"; a blank name
	 * is refused with a toast and no request.
	 */
	final void saveName() {
		className = introEditText.getText().toString().trim();
		if (TextUtils.isEmpty(className)) {
			ToastUtils.showToast("名称不能为空");
		} else {
			ClassApiController.getInstance().updateName(classId, className, new HttpRequestHandler<String>() {
				public void onFailure(String error, int errorCode) {
				}

				public void onSuccess(String data) {
					Intent intent = new Intent();
					intent.putExtra("name", className);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}
	}
}
