package com.belsatra.weixiao21325.view.activity.me;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Keeps the picked birthday (the picker's month is 0-based, the account's 1-based) and sends it.
 */
class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

	final PersonalInfoActivity activity;

	BirthDateSetListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.birthYear = year;
		// For example, March comes in as 2 and is kept as 3.
		activity.birthMonth = monthOfYear + 1;
		activity.birthDay = dayOfMonth;
		// All three fields are set before the submit.
		activity.submitField(year);
	}
}
