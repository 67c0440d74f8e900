package com.belsatra.weixiao21325.view.activity.growthspace;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.model.jentity.BodyDetailEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

/**
 * The form for a child's body record: height, weight and the eyesight of each eye. Extras "cid"
 * and "number" add a new record; "entity" (a BodyDetailEntity) edits that record. Leaving with
 * unsaved changes asks first.
 */
public class BodyAddActivity extends BaseActivity {

	private long classId;
	private long number;
	private BodyDetailEntity entity;

	private EditText heightEdit;
	private EditText weightEdit;
	private EditText leftEdit;
	private EditText rightEdit;

	String heightValue;
	String weightValue;
	String leftValue;
	String rightValue;

	/** Shown while the record is saved: loadingDialog for a new record, progressDialog for an edit. */
	Dialog loadingDialog;
	Dialog progressDialog;

	private GrowthController growthController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_add);

		classId = getIntent().getLongExtra("cid", 0);
		number = getIntent().getLongExtra("number", 0);
		entity = (BodyDetailEntity) getIntent().getSerializableExtra("entity");
		growthController = new GrowthController();

		updateSubTitleTextBar(entity == null ? "记录身体数据" : "编辑身体数据", "保存", new BodyAddClickListener(this));
		findViewById(R.id.sub_title_bar_ll_left).setOnClickListener(new BodyAddBackClickListener(this));

		heightEdit = (EditText) findViewById(R.id.et_height);
		weightEdit = (EditText) findViewById(R.id.et_weight);
		leftEdit = (EditText) findViewById(R.id.et_left_eye);
		rightEdit = (EditText) findViewById(R.id.et_right_eye);
		if (entity != null) {
			heightEdit.setText(entity.height);
			weightEdit.setText(entity.weight);
			leftEdit.setText(entity.vision.left);
			rightEdit.setText(entity.vision.right);
		}

		loadingDialog = DialogUtils.createLoadingDialog(this);
		// Both names refer to one dialog, so dismissing either one hides it.
		progressDialog = loadingDialog;
	}

	/** Whether the form differs from the record it started from (an empty form for a new one). */
	final boolean hasChanges() {
		// A new record starts from four empty strings. Null fields of an edited record count as
		// empty, so untouched fields are not a change.
		String[] start = entity == null ? new String[]{"", "", "", ""}
				: new String[]{entity.height, entity.weight, entity.vision.left, entity.vision.right};
		EditText[] edits = {heightEdit, weightEdit, leftEdit, rightEdit};
		for (int i = 0; i < edits.length; i++) {
			// Trimmed text is compared, so adding spaces alone is not a change.
			if (!text(edits[i]).equals(start[i] == null ? "" : start[i])) {
				return true;
			}
		}
		return false;
	}

	final void showExitDialog() {
		DialogUtils.createMessageDialog(this, "放弃本次编辑？", "放弃", "继续编辑", new BodyAddExitDialogListener(this)).show();
	}

	final void submit() {
		// The trimmed text is what gets sent, and an empty field goes as an empty string.
		heightValue = text(heightEdit);
		weightValue = text(weightEdit);
		leftValue = text(leftEdit);
		rightValue = text(rightEdit);
		loadingDialog.show();
		if (entity == null) {
			growthController.addBodyRecord(classId, number, heightValue, weightValue, leftValue, rightValue, new BodyAddResultCallback(this));
		} else {
			growthController.editBodyRecord(entity.pid, heightValue, weightValue, leftValue, rightValue, new BodyAddCallback(this));
		}
	}

	private static String text(EditText edit) {
		return edit.getText().toString().trim();
	}

	@Override
	public void onBackPressed() {
		// The back key takes the same path as the title bar's back button. The listener is passed
		// a null view, so it must not use its argument.
		new BodyAddBackClickListener(this).onClick(null);
	}
}
