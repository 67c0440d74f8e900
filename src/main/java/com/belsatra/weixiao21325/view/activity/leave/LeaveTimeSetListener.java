/*
 * Turns the chosen time into text for the leave form. The minute is zero-padded and joined to the
 * date string the date listener left in startTime. For kind 1, the result is stored as
 * startTimeText along with startHour and startMinute. For kind 2, it becomes endTimeText along
 * with endHour and endMinute.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class LeaveTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final LeaveDatePickListener dateSetter;

    LeaveTimeSetListener(LeaveDatePickListener dateSetter) {
        this.dateSetter = dateSetter;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {

        // Only the minute is padded: 9 and 5 give "9:05", while 14 and 30 give "14:30". The string
        // is held in endTime for both kinds.
        if (minute < 10) {
            dateSetter.activity.endTime = hour + ":0" + minute;
        } else {
            dateSetter.activity.endTime = hour + ":" + minute;
        }

        if (dateSetter.pickerKind == 1) {
            dateSetter.activity.startHour = hour;
            dateSetter.activity.startMinute = minute;
            dateSetter.activity.startTimeText = dateSetter.activity.startTime + " " +
                    dateSetter.activity.endTime;
        } else if (dateSetter.pickerKind == 2){
            dateSetter.activity.endHour = hour;
            dateSetter.activity.endMinute = minute;
            dateSetter.activity.endTimeText = dateSetter.activity.startTime + " " +
                    dateSetter.activity.endTime;
        }
    }
}
