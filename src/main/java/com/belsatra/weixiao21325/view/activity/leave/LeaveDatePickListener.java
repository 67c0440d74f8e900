/*
 * Receives the date chosen for a leave's start (kind 1) or end (any other kind) and chains
 * straight into a time picker. The date goes into the matching year, month and day fields and is
 * formatted into startTime. A LeaveTimePickerDialog then opens at the start or end hour and minute
 * given at construction. LeaveTimeSetListener later reads pickerKind and this listener's activity.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class LeaveDatePickListener implements DatePickerDialog.OnDateSetListener {
    final LeaveApplyActivity activity;
    final int pickerKind;
    final int startHour;
    final int endHour;
    final int startMinute;
    final int endMinute;

    LeaveDatePickListener(LeaveApplyActivity activity, int pickerKind, int startHour, int endHour,
                          int startMinute, int endMinute) {
        this.activity = activity;
        this.pickerKind = pickerKind;
        this.startHour = startHour;
        this.endHour = endHour;
        this.startMinute = startMinute;
        this.endMinute = endMinute;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        if (pickerKind == 1) {
            activity.startYear = year;
            activity.startMonth = month;
            activity.startDay = day;
        } else {
            activity.endYear = year;
            activity.endMonth = month;
            activity.endDay = day;
        }

        // DatePicker months start at 0, so month + 1 is passed: picking the third month gives
        // month 2, formatted as 3. The result goes to startTime for both kinds.
        activity.startTime = activity.formatDate(year, month + 1, day);

        activity.timePickerDialog = new LeaveTimePickerDialog(this, activity, new LeaveTimeSetListener(this),
                pickerKind == 1? startHour: endHour, pickerKind == 1? startMinute: endMinute, true);

        activity.timePickerDialog.setTitle("选择时间");
        activity.timePickerDialog.show();
    }
}
