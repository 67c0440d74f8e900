package com.belsatra.weixiao21325.view.activity.me;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The birthday picker of the personal info screen; its onStop is left empty, so the parent class's
 * stop handling never runs.
 */
class BirthDatePickerDialog extends DatePickerDialog {

	final PersonalInfoActivity activity;

	/**
	 * monthOfYear is 0-based, as DatePickerDialog takes it: January is 0.
	 */
	BirthDatePickerDialog(PersonalInfoActivity activity, Context context, OnDateSetListener callBack,
						  int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		this.activity = activity;
	}

	@Override
	protected void onStop() {
	}
}
