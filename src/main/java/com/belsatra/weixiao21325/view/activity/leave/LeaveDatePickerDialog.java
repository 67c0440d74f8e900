/*
 * A DatePickerDialog for the leave form that holds the form activity and replaces onStop with an
 * empty body, so closing it runs no stop handling.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.app.DatePickerDialog;
import android.content.Context;

class LeaveDatePickerDialog extends DatePickerDialog {
    final LeaveApplyActivity activity;

    LeaveDatePickerDialog(LeaveApplyActivity activity, Context context, OnDateSetListener callBack,
                          int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.activity = activity;
    }

    // 不执行父类的 onStop 处理
    @Override
    protected void onStop() {

    }
}
