/*
 * Text watcher that recolours the right-hand dialog button: the tv_dialog_no_text colour while the
 * edit text is empty, and the bg_growth_space_blue colour otherwise.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.StringUtils;

final class RightButtonColorWatcher implements TextWatcher {
    final EditText editText;
    final TextView colorView;
    final Context context;

    RightButtonColorWatcher(EditText editText, TextView colorView, Context context) {
        this.editText = editText;
        this.colorView = colorView;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the EditText directly rather than the Editable argument, and recolours after every
        // change. For example, deleting the last character switches to the empty colour.
        if (StringUtils.isEmpty(editText.getText().toString())) {
            colorView.setTextColor(context.getResources().getColor(R.color.tv_dialog_no_text));
        } else {
            colorView.setTextColor(context.getResources().getColor(R.color.bg_growth_space_blue));
        }
    }
}
