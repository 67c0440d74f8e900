/*
 * Builds a popup with two 24-hour time pickers (start and end), cancel and confirm buttons and two
 * image views, all wired to one click listener created with this dialog. The constructor inflates
 * the layout, configures the pickers, shifts them left when they are wider than half the screen,
 * and creates a full-screen focusable PopupWindow, which showAtLocation then displays. setTime
 * preloads the pickers, and confirmSelection reads all four values and hands them to the
 * registered OnTimeConfirmListener.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.settings.UserSession;

/**
 * 确认按钮的自定义对话框
 */
public class ConfirmDialog implements TimePicker.OnTimeChangedListener {
    /**
     * Created during field initialization, before the constructor body runs initViews, so it
     * already exists when the buttons and images are wired to it; it is built with this instance.
     */
    private View.OnClickListener clickListener = new DialogConfirmClickListener(this);

    private TimePicker startPicker, endPicker;
    private Button cancelButton, confirmButton;
    private ImageView topImage, bottomImage;
    private OnTimeConfirmListener onConfirmListener;
    private Context context;
    /**
     * Package-private; created once in initViews and reused for every showAtLocation call.
     */
    PopupWindow popupWindow;
    /**
     * Natural width of the start picker, measured before attachment and used only for the
     * left-shift calculation.
     */
    private int pickerWidth;
    /**
     * Despite the name, holds half of (screen width minus one), using integer division.
     */
    private int screenWidth;

    /**
     * @param context 上下文环境
     */
    public ConfirmDialog(Context context) {
        this.context = context;
        initViews();
    }

    /**
     * 设置时间
     */
    public void setTime(int starHour, int startMinute, int endHour, int endMinute) {
        // Hours are given in 0-23 form because both pickers use 24-hour mode; nothing here
        // requires the end time to be after the start time.
        startPicker.setCurrentHour(starHour);
        startPicker.setCurrentMinute(startMinute);
        endPicker.setCurrentHour(endHour);
        endPicker.setCurrentMinute(endMinute);
    }

    /**
     * 设置确认按钮的监听器，用于返回 dialog中的数据
     *
     * @param listener 确认监听器
     */
    public void setOnConfirmListener(OnTimeConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    /**
     * 显示自定义的对话框
     *
     * @param view    父视图
     * @param gravity
     * @param x       x偏移量
     * @param y       y偏移量
     */
    public void showAtLocation(View view, int gravity, int x, int y) {
        // Gravity and offsets are passed to the PopupWindow unchanged; the popup is the one built
        // in the constructor.
        if (popupWindow != null) {
            popupWindow.showAtLocation(view, gravity, x, y);
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.popup_double_time_picker_custom, null);
        startPicker = (TimePicker) rootView.findViewById(R.id.timePickerStart);
        endPicker = (TimePicker) rootView.findViewById(R.id.timePickerEnd);

        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        topImage = (ImageView) rootView.findViewById(R.id.iv_top);
        bottomImage = (ImageView) rootView.findViewById(R.id.iv_bottom);
        // 设置时间显示为总是使用24小时的模式
        startPicker.setIs24HourView(true);
        endPicker.setIs24HourView(true);

        // 避免弹出输入法
        startPicker.setDescendantFocusability(393216);
        endPicker.setDescendantFocusability(393216);

        // 给确认，取消，时间修改按钮添加监听器
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        topImage.setOnClickListener(clickListener);
        bottomImage.setOnClickListener(clickListener);

        //获取到timePicker在该系统中的长度
        startPicker.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        pickerWidth = startPicker.getMeasuredWidth();
        // 不同分辨率的手机中，timePicker的长度可能会小于当前需要的宽度，因此要获取到总宽度，进行一次偏移的计算
        screenWidth = (UserSession.getInstance().getScreenWidth() - 1) / 2;

        // Example: pickerWidth 400 on a 721-pixel screen gives screenWidth (721-1)/2 = 360 and
        // left (400-360)/2 = 20, so both pickers get a -20 left margin; a picker 360 or narrower
        // keeps its layout.
        int left = (pickerWidth - screenWidth) / 2;
        if (left > 0) {
            // One LayoutParams object, copied from the start picker's, is assigned to both
            // pickers, so both get the same negative margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(startPicker.getLayoutParams());
            layoutParams.setMargins(-left, 0, 0, 0);
            startPicker.setLayoutParams(layoutParams);
            endPicker.setLayoutParams(layoutParams);
        }
        //设置显示dialog(就是view显示的)
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setWidth(UserSession.getInstance().getScreenWidth());
        popupWindow.setHeight(UserSession.getInstance().getScreenHeight());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
    }

    // 设置时间变化监听器，这里这个类自己实现了该接口
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

        // The two checks are independent; an event from a view with any other id changes nothing.
        if (view.getId() == R.id.timePickerStart) {
            startPicker.setCurrentHour(hourOfDay);
            startPicker.setCurrentMinute(minute);
        }
        if (view.getId() == R.id.timePickerEnd) {
            endPicker.setCurrentHour(hourOfDay);
            endPicker.setCurrentMinute(minute);
        }

    }

    /**
     * 确认选中的时间
     */
    final void confirmSelection() {
        // Without a listener, nothing is read or cleared. Focus is cleared first so that a pending
        // edit in a picker field is applied before getCurrentHour and getCurrentMinute are read.
        if (onConfirmListener != null) {
            startPicker.clearFocus();
            endPicker.clearFocus();
            onConfirmListener.onTimeSelected(startPicker.getCurrentHour(), startPicker.getCurrentMinute(),
                    endPicker.getCurrentHour(), endPicker.getCurrentMinute());
        }

    }

    /**
     * Receives start and end values in that order, exactly as they are read from the pickers.
     */
    public interface OnTimeConfirmListener {
        void onTimeSelected(int startHour, int startMinute, int endHour, int endMinute);
    }

}
