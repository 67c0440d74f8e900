/*
 * Static factory and helper methods for the app's custom dialogs: message and titled dialogs, a
 * loading dialog that later shows a result and closes itself, edit dialogs, and a list dialog.
 * Button areas with ids btn_first and btn_second report to the caller's listener through the
 * FIRST_BUTTON_WHICH and SECOND_BUTTON_WHICH codes, while list items report their position. On SDK
 * 19 and lower, a touch guard drops touches for 500 ms after a dialog is shown. The guard works
 * through the static handler and touchAllowed fields, which the listener classes in this package
 * read and write, so only one guarded dialog's timing is tracked at a time.
 */
package com.belsatra.weixiao21325.view.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;

public class DialogUtils {
    /**
     * Passed as the which argument of DialogInterface.OnClickListener.onClick when the btn_first
     * area is clicked.
     */
    public static final int FIRST_BUTTON_WHICH = 12345;  // 自定义Dialog的第一个Button的event id
    /**
     * Passed as the which argument when the btn_second area is clicked.
     */
    public static final int SECOND_BUTTON_WHICH = 54321;  // 自定义Dialog的第二个Button的event id

    /**
     * Shared by every guarded dialog. setupTouchGuard and createListDialog replace it, and
     * ListDialogDismissListener sets it back to null.
     */
    static Handler handler;
    /**
     * While false, the touch listeners on a guarded dialog's decor view consume ACTION_DOWN. The
     * handler classes set it back to true once their delayed message is dispatched.
     */
    public static boolean touchAllowed = true;

    /**
     * 创建自定义给Dialog
     *
     * @param resource         自定义布局文件
     * @param context          上下文
     * @param leftButtonLabel  左边按钮的文字
     * @param rightButtonLabel 右边按钮的文字
     * @param listener         按钮的listener
     * @return 返回自定义的dialog
     */
    public static Dialog createDialog(int resource, Context context, String mainTitle, String titile, String leftButtonLabel,
                                      String rightButtonLabel, DialogInterface.OnClickListener listener) {
        // The dialog is built first so the touch guard can attach its window listeners before the
        // content view is set.
        final Dialog dialog = new Dialog(context, R.style.dialog_common);
        LayoutInflater inflater = LayoutInflater.from(context);

        // setupTouchGuard installs this dialog's show and dismiss listeners, so a caller that sets
        // its own later replaces the guard's timing.
        if (Build.VERSION.SDK_INT <= 19) {
            setupTouchGuard(dialog);
        }

        View v = inflater.inflate(resource, null);

        LinearLayout btnFirst = (LinearLayout) v.findViewById(R.id.btn_first);
        LinearLayout btnSecond = (LinearLayout) v.findViewById(R.id.btn_second);
        TextView tvLeft = (TextView) v.findViewById(R.id.tv_left);
        TextView tvRight = (TextView) v.findViewById(R.id.tv_right);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);

        TextView tvMainTitle = (TextView) v.findViewById(R.id.tv_main_title);

        // The main title is only handled when the layout contains tv_main_title. It is hidden when
        // the text is empty and shown with the text otherwise.
        if (tvMainTitle != null) {
            if (StringUtils.isEmpty(mainTitle)) {
                tvMainTitle.setVisibility(View.GONE);
            } else {
                tvMainTitle.setVisibility(View.VISIBLE);
                tvMainTitle.setText(mainTitle);
            }
        }

        // A non-null title marks an interactive dialog. Each button area is shown only when its
        // label is non-null, both areas share one click router, and an outside touch cancels the
        // dialog. In this branch, tv_title, tv_left, tv_right and both button areas must exist in
        // the layout.
        if (titile != null) {
            tvTitle.setText(titile);
            if (leftButtonLabel != null) {
                tvLeft.setText(leftButtonLabel);
                btnFirst.setVisibility(View.VISIBLE);
            } else {
                btnFirst.setVisibility(View.GONE);
            }

            if (rightButtonLabel != null) {
                tvRight.setText(rightButtonLabel);
                btnSecond.setVisibility(View.VISIBLE);
            } else {
                btnSecond.setVisibility(View.GONE);
            }

            View.OnClickListener clickListener = new DialogButtonClickListener(listener, dialog);
            btnFirst.setOnClickListener(clickListener);
            btnSecond.setOnClickListener(clickListener);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            // 取消点击周边和按返回键的消失
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.setContentView(v);

        //禁掉搜索键
        dialog.setOnKeyListener(new SearchKeyBlocker());

        return dialog;
    }

    /**
     * 创建消息提醒对话框
     *
     * @param context          上下文
     * @param msg              提示信息
     * @param leftButtonLabel  左边按钮的文字
     * @param rightButtonLabel 右边按钮的文字
     * @param listener         按钮的listener
     * @return
     */
    public static Dialog createMessageDialog(Context context, String msg, String leftButtonLabel,
                                             String rightButtonLabel, DialogInterface.OnClickListener listener) {
        // The title slot of createDialog carries the message. A null label hides its button, while
        // an empty string still shows it.
        return createDialog(R.layout.custom_dialog_common, context, null, msg, leftButtonLabel, rightButtonLabel, listener);
    }

    /**
     * 创建消息提醒对话框
     *
     * @param context          上下文
     * @param msg              提示信息
     * @param leftButtonLabel  左边按钮的文字
     * @param rightButtonLabel 右边按钮的文字
     * @param listener         按钮的listener
     * @return
     */
    public static Dialog createDialogWithTitle(Context context, String title, String msg, String leftButtonLabel,
                                               String rightButtonLabel, DialogInterface.OnClickListener listener) {
        // Same as createMessageDialog, but also passes a main title, which shows only when
        // non-empty.
        return createDialog(R.layout.custom_dialog_common, context, title, msg, leftButtonLabel, rightButtonLabel, listener);
    }

    /**
     * 创建本地的自定义消息提醒对话框
     *
     * @param context          上下文
     * @param msg              提示信息
     * @param leftButtonLabel  左边按钮的文字
     * @param listener         按钮的listener
     * @return
     */
    public static Dialog createSpecialDialog(Context context, String msg, String leftButtonLabel,
                                             DialogInterface.OnClickListener listener) {
        // Always hides the second button by passing a null right label.
        return createDialog(R.layout.customg_dialog_special_activity, context, null, msg, leftButtonLabel, null, listener);
    }

    // 主标题左对齐
    public static void alignMainTitleLeft(Dialog dialog) {
        // Requires a dialog whose content has tv_main_title, as layouts from createDialogWithTitle
        // do; otherwise the null lookup result is dereferenced.
        TextView tvMainTitle = (TextView) dialog.findViewById(R.id.tv_main_title);
        tvMainTitle.setGravity(Gravity.LEFT);
    }

    /**
     * 设置Dialog的提示Text
     *
     * @param dialog
     * @param msg
     */
    public static void setTitleText(Dialog dialog, String msg) {
        // Does nothing for a null dialog or a layout without tv_title.
        if (dialog != null) {
            TextView tv = (TextView) dialog.findViewById(R.id.tv_title);
            if (tv != null) {
                tv.setText(msg);
            }
        }
    }

    /**
     * 创建加载圈的浮动按钮
     *
     * @param context 上下文
     * @return dialog
     */
    public static Dialog createLoadingDialog(Context context) {
        // All nulls send createDialog into the non-cancelable branch: no buttons, no outside-touch
        // or back-key dismissal. It is meant to be closed by the showLoadingResult methods.
        return createDialog(R.layout.custom_dialog_loading, context, null, null, null,
                null, null);
    }

    /**
     * 显示加载结果，成功或者失败的提醒
     *
     * @param dialog       加载圈的浮动按钮
     * @param result       提示文字
     * @param loadActivity 启动加载操作的Activity
     */
    public static void showLoadingResult(Dialog dialog, String result, Activity loadActivity) {
        // Passes a null callback, so the delayed close only dismisses the dialog and finishes
        // loadActivity.
        showLoadingResultWithCallback(dialog, result, loadActivity, null);
    }

    /**
     * 显示加载结果，成功或者失败的提醒, 并执行回调
     *
     * @param dialog       加载圈的浮动按钮
     * @param result       提示文字
     * @param loadActivity 启动加载操作的Activity
     * @param callback     回调
     */
    public static void showLoadingResultWithCallback(Dialog dialog, String result, Activity loadActivity,
                                                     final ResultCallback callback) {
        if (dialog != null) {
            // Each lookup is optional. If rl_loading_ok is missing, no close is scheduled and the
            // dialog stays open.
            RelativeLayout rlLoading = (RelativeLayout) dialog.findViewById(R.id.rl_loading);
            RelativeLayout rlLoadingOk = (RelativeLayout) dialog.findViewById(R.id.rl_loading_ok);
            TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);

            if (rlLoading != null) {
                rlLoading.setVisibility(View.GONE);
            }
            if (rlLoadingOk != null) {
                rlLoadingOk.setVisibility(View.VISIBLE);
                // After 1000 ms, LoadingResultRunnable dismisses the dialog, finishes loadActivity
                // unconditionally and then runs the callback; loadActivity must therefore be
                // non-null.
                rlLoadingOk.postDelayed(new LoadingResultRunnable(dialog, loadActivity, callback), 1000);
            }
            if (tvOk != null) {
                tvOk.setText(result);
            }
        }
    }

    /**
     * 显示加载结果，成功或者失败的提醒，并关闭
     *
     * @param dialog             加载圈的浮动按钮
     * @param result             提示文字
     * @param loadActivity       启动加载操作的Activity
     * @param callback           回调
     * @param isActivityFinished Activity是否需要结束
     */
    public static void showLoadingResultAndClose(Dialog dialog, String result, Activity loadActivity,
                                                 final ResultCallback callback, final boolean isActivityFinished) {
        if (dialog != null) {
            RelativeLayout rlLoading = (RelativeLayout) dialog.findViewById(R.id.rl_loading);
            RelativeLayout rlLoadingOk = (RelativeLayout) dialog.findViewById(R.id.rl_loading_ok);
            TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);

            if (rlLoading != null) {
                rlLoading.setVisibility(View.GONE);
            }
            if (rlLoadingOk != null) {
                rlLoadingOk.setVisibility(View.VISIBLE);
                // Same flow as showLoadingResultWithCallback, but the activity is finished only
                // when isActivityFinished is true, so loadActivity may be null in that case.
                rlLoadingOk.postDelayed(new LoadingResultCloseRunnable(dialog, isActivityFinished, loadActivity, callback), 1000);
            }
            if (tvOk != null) {
                tvOk.setText(result);
            }
        }
    }

    /**
     * 显示老师评语结果
     *
     * @param dialog
     * @param activity         跳转前activity
     * @param showKonwTextView 是否显示"知道了"对话
     */
    public static void showTeacherCommentResult(Dialog dialog, final Activity activity, final boolean showKonwTextView) {
        if (dialog != null) {
            RelativeLayout rlLoading = (RelativeLayout) dialog.findViewById(R.id.rl_loading);
            // This method uses the ll_loading_ok_teacher_comment container instead of
            // rl_loading_ok.
            LinearLayout rlLoadingOk = (LinearLayout) dialog.findViewById(R.id.ll_loading_ok_teacher_comment);
            TextView tvOkAndClose = (TextView) dialog.findViewById(R.id.tv_ok_and_close);
            LinearLayout llKnow = (LinearLayout) dialog.findViewById(R.id.ll_first_know);

            if (rlLoading != null) {
                rlLoading.setVisibility(View.GONE);
            }
            if (rlLoadingOk != null) {
                rlLoadingOk.setVisibility(View.VISIBLE);

                // With the know view shown, closing waits for a tap on tv_ok_and_close; otherwise
                // it happens after 1000 ms. In both cases the dialog is dismissed and the activity
                // finished. ll_first_know and, in the first branch, tv_ok_and_close must exist
                // once the container does.
                if (showKonwTextView) {
                    llKnow.setVisibility(View.VISIBLE);
                    tvOkAndClose.setOnClickListener(new TeacherCommentCloseClickListener(dialog, activity));
                } else {
                    // INVISIBLE rather than GONE keeps the hidden view's space in the layout.
                    llKnow.setVisibility(View.INVISIBLE);
                    rlLoadingOk.postDelayed(new TeacherCommentCloseRunnable(dialog, activity), 1000);
                }
            }
        }
    }

    /**
     * 创建输入框对话框
     *
     * @param title            标题
     * @param leftButtonLabel  左边按钮的文字
     * @param rightButtonLabel 右边按钮的文字
     * @param context          上下文
     * @param listener         按钮的listener
     * @return
     */
    public static Dialog createEditDialog(String title, String leftButtonLabel,
                                          String rightButtonLabel, Context context, DialogInterface.OnClickListener listener) {
        // Unlike createDialog, there is no touch guard and no search-key blocker, and cancel
        // behaviour stays at the Dialog defaults.
        final Dialog dialog = new Dialog(context, R.style.dialog_common);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.custom_edit_dialog, null);

        LinearLayout btnFirst = (LinearLayout) v.findViewById(R.id.btn_first);
        LinearLayout btnSecond = (LinearLayout) v.findViewById(R.id.btn_second);
        TextView tvLeft = (TextView) v.findViewById(R.id.tv_left);
        TextView tvRight = (TextView) v.findViewById(R.id.tv_right);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);

        // An empty title leaves the text set in the layout.
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // Buttons are hidden for any label StringUtils.isEmpty reports empty, not only for null as
        // in createDialog.
        if (!StringUtils.isEmpty(leftButtonLabel)) {
            tvLeft.setText(leftButtonLabel);
            btnFirst.setVisibility(View.VISIBLE);
        } else {    // 设为空，则不显示
            btnFirst.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(rightButtonLabel)) {
            tvRight.setText(rightButtonLabel);
            btnSecond.setVisibility(View.VISIBLE);
        } else {    // 设为空，则不显示
            btnSecond.setVisibility(View.GONE);
        }

        // Clicks report FIRST_BUTTON_WHICH or SECOND_BUTTON_WHICH; the listener can read the typed
        // text with getInputText.
        View.OnClickListener clickListener = new EditDialogButtonClickListener(listener, dialog);
        btnFirst.setOnClickListener(clickListener);
        btnSecond.setOnClickListener(clickListener);
        dialog.setContentView(v);

        return dialog;
    }

    /**
     * 创建新版输入框对话框
     *
     * @param mainTitle        主标题
     * @param title            标题
     * @param leftButtonLabel  左边按钮的文字
     * @param rightButtonLabel 右边按钮的文字
     * @param context          上下文
     * @param listener         按钮的listener
     * @return
     */
    public static Dialog createEditDialogNew(String mainTitle, String title, String leftButtonLabel,
                                             String rightButtonLabel, Context context, DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_common);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.custom_edit_dialog_new, null);

        LinearLayout btnFirst = (LinearLayout) v.findViewById(R.id.btn_first);
        LinearLayout btnSecond = (LinearLayout) v.findViewById(R.id.btn_second);
        TextView tvLeft = (TextView) v.findViewById(R.id.tv_left);
        TextView tvRight = (TextView) v.findViewById(R.id.tv_right);
        TextView tvMainTitle = (TextView) v.findViewById(R.id.tv_main_title);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);

        // Empty main title and title values keep the layout's own text rather than hiding the
        // views.
        if (!StringUtils.isEmpty(mainTitle)) {
            tvMainTitle.setText(mainTitle);
        }

        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!StringUtils.isEmpty(leftButtonLabel)) {
            tvLeft.setText(leftButtonLabel);
            btnFirst.setVisibility(View.VISIBLE);
        } else {    // 设为空，则不显示
            btnFirst.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(rightButtonLabel)) {
            tvRight.setText(rightButtonLabel);
            btnSecond.setVisibility(View.VISIBLE);
        } else {    // 设为空，则不显示
            btnSecond.setVisibility(View.GONE);
        }

        // Same reporting as createEditDialog, through its own router class.
        View.OnClickListener clickListener = new EditDialogNewButtonClickListener(listener, dialog);
        btnFirst.setOnClickListener(clickListener);
        btnSecond.setOnClickListener(clickListener);
        dialog.setContentView(v);

        return dialog;
    }

    /**
     * 创建带选择框的对话框
     *
     * @param context  上下文
     * @param listener 按钮的listener
     * @return
     */
    public static Dialog createListDialog(String[] items, Context context, DialogInterface.OnClickListener listener) {
        // Only on SDK 19 and lower does this install a handler and block touches until
        // ListDialogShowListener's delayed message re-enables them.
        if (Build.VERSION.SDK_INT <= 19) {
            handler = new ListDialogTouchHandler();
            touchAllowed = false;
        }

        final Dialog dialog = new Dialog(context, R.style.dialog_common);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.custom_alert_dialog, null);
        ListView lv = (ListView) v.findViewById(R.id.lv_dialog);

        // The decor touch listener is installed on every version; elsewhere it only blocks if
        // touchAllowed is already false.
        dialog.getWindow().getDecorView().setOnTouchListener(new ListDialogTouchListener());
        // The listener receives the clicked item's position as which, e.g. 0 for the first item,
        // and the dialog is not dismissed here.
        lv.setOnItemClickListener(new ListDialogItemClickListener(listener, dialog));

        lv.setAdapter(new StringArrayAdapter(context, items));
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);

        // The show listener starts the 500 ms delay, and the dismiss listener clears the shared
        // handler.
        dialog.setOnShowListener(new ListDialogShowListener());

        dialog.setOnDismissListener(new ListDialogDismissListener());

        return dialog;
    }

    /**
     * Never returns null: a null dialog or a layout without edit_multi_msg yields an empty string.
     */
    public static String getInputText(Dialog dialog) {
        String inputText;
        if (dialog == null) {
            inputText = "";
        } else {
            EditText etContent = (EditText) dialog.findViewById(R.id.edit_multi_msg);
            if (etContent != null) {
                inputText = etContent.getText().toString();
            } else {
                inputText = "";
            }
        }
        return inputText;
    }

    /**
     * Sets the right button text colour from the current text once, then keeps it updated on every
     * edit. Both edit_multi_msg and tv_right must exist in the dialog.
     */
    public static void bindTextColorWatcher(final Dialog dialog, final Context context) {
        if (dialog != null) {
            final EditText editText = (EditText) dialog.findViewById(R.id.edit_multi_msg);
            final TextView right = (TextView) dialog.findViewById(R.id.tv_right);
            if (StringUtils.isEmpty(editText.getText().toString())) {
                right.setTextColor(context.getResources().getColor(R.color.tv_dialog_no_text));
            } else {
                right.setTextColor(context.getResources().getColor(R.color.bg_growth_space_blue));
            }
            editText.addTextChangedListener(new RightButtonColorWatcher(editText, right, context));
        }
    }

    /**
     * Example: a dialog shown at time T consumes an ACTION_DOWN at T+200 ms, while one at T+600 ms
     * reaches the views because the handler re-enabled touches at T+500 ms.
     */
    public static void setupTouchGuard(Dialog dialog) {
        handler = new TouchGuardHandler();
        touchAllowed = false;

        // Touches are blocked from this call on, even before the dialog is shown.
        dialog.getWindow().getDecorView().setOnTouchListener(new TouchGuardTouchListener());

        dialog.setOnShowListener(new TouchGuardShowListener());

        dialog.setOnDismissListener(new TouchGuardDismissListener());
    }
}
