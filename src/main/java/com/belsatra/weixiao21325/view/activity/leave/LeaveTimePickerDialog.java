/*
 * A TimePickerDialog that writes the chosen start or end text into the leave form when it stops.
 * It reaches pickerKind and the activity through the date listener. Kind 1 fills valueViews[0]
 * from startTimeText, and kind 2 fills valueViews[1] from endTimeText. Null text shows the "请选择"
 * prompt in the note colour; otherwise the text appears in the secondary colour.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.app.TimePickerDialog;
import android.content.Context;

import com.belsatra.weixiao21325.R;

class LeaveTimePickerDialog extends TimePickerDialog {
    final LeaveDatePickListener dateSetter;

    LeaveTimePickerDialog(LeaveDatePickListener dateSetter, Context context, OnTimeSetListener callBack,
                          int hourOfDay, int minute, boolean is24HourView) {
        super(context, callBack, hourOfDay, minute, is24HourView);
        this.dateSetter = dateSetter;
    }

    @Override
    protected void onStop() {
        if (dateSetter.pickerKind == 1) {
            // startTimeText stays null until LeaveTimeSetListener first handles kind 1. Cancelling
            // the first pick keeps the prompt, and a later cancel shows the last chosen value
            // again.
            if (dateSetter.activity.startTimeText == null) {
                dateSetter.activity.valueViews[0].setTextColor(dateSetter.activity.getResources().getColor(R.color.text_note_color));
                dateSetter.activity.valueViews[0].setText("请选择");
            } else {
                dateSetter.activity.valueViews[0].setTextColor(dateSetter.activity.getResources().getColor(R.color.text_second_color));
                dateSetter.activity.valueViews[0].setText(dateSetter.activity.startTimeText);
            }
        } else if (dateSetter.pickerKind == 2){
            if (dateSetter.activity.endTimeText == null) {
                dateSetter.activity.valueViews[1].setTextColor(dateSetter.activity.getResources().getColor(R.color.text_note_color) );
                dateSetter.activity.valueViews[1].setText("请选择");
            } else {
                dateSetter.activity.valueViews[1].setTextColor(dateSetter.activity.getResources().getColor(R.color.text_second_color));
                dateSetter.activity.valueViews[1].setText(dateSetter.activity.endTimeText);
            }
        }
    }
}
