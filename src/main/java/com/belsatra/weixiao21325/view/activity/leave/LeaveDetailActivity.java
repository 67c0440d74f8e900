/*
 * Shows one leave request with its applicant, duration, times, status, copied people and approval
 * steps, and offers agree, refuse, transmit, cancel or reapply actions depending on the viewer and
 * the request's status. onCreate reads the ids from the Intent, builds the views, asks
 * LeaveController for the detail and registers a local receiver. refreshView then sets the title
 * bar and approve bar, fillData fills the header, and ProcessListAdapter shows the steps. The type
 * extra, held in leaveType, chooses between two sets of title and button rules. A
 * REFUSE_TRANSMIT_ACTION broadcast reloads the detail, and the receiver is registered from
 * onCreate until onDestroy.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.ActionLogger;
import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;
import com.belsatra.weixiao21325.controller.feature.LeaveController;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.model.jentity.LeaveDetailEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.adapter.ProcessListAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

public class LeaveDetailActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult; a RESULT_OK reply for it closes this screen.
     */
    private final static int REQUEST_CODE_DETAIL = 30;

    /**
     * Local broadcast that makes this screen show the loading overlay and load the detail again.
     */
    public static final String REFUSE_TRANSMIT_ACTION = "ACTION_LEAVE_REFUSE_TRANSMIT";

    Dialog loadingDialog;

    /**
     * Null until a load completes; refreshView returns early while it is null.
     */
    LeaveDetailEntity leaveDetail;
    private String subTitle;
    long leaveId;
    private long messageId;
    private long lastId;
    /**
     * Copy of the type extra; refreshView and the button rules compare it with 0.
     */
    private int leaveType;
    private boolean hasPendingRefresh;

    private ListView processList;
    private ProcessListAdapter processAdapter;
    private TextView titleView;
    private TextView contentView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView carbonView;
    private TextView leaveTimeView;
    private TextView realEndTimeView;
    private ImageView statusIcon;
    private ImageView carbonIcon;
    RelativeLayout loadingLayout;
    private LinearLayout approveLayout;
    private TextView agreeButton;
    private TextView refuseButton;
    private TextView transmitButton;
    private LinearLayout carbonLayout;
    private RefuseTransmitReceiver refuseReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail);
        initIntentData();
        initViews();
        // The receiver is registered after the first load request and removed in onDestroy.
        loadLeaveDetail();
        registerRefuseReceiver();
    }

    private void initIntentData() {
        StatisticsManager.getInstance().recordEvent(24010);

        subTitle = "";

        // Missing extras become 0.
        leaveId = getIntent().getLongExtra("lid", 0L);
        messageId = getIntent().getLongExtra("mid", 0L);
        lastId = getIntent().getLongExtra("last", 0L);
        leaveType = getIntent().getIntExtra("type", 0);

        // isFromNotification comes from BaseActivity; when opened from a notification, the message
        // is marked read instead of the action being logged.
        if (isFromNotification) {
            RedDotManager.getInstance().markLeaveRead(messageId, lastId);

            if (ThemeManager.getInstance().isEnabled()) {
                ChatMessageManager.getInstance().deleteSystemMessage(11);
            }
        } else {
            ActionLogger.getInstance().log(10);
        }
    }

    private void initViews() {
        updateSubTitleTextBar("请假详情", null, null);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);

        processList = (ListView) findViewById(R.id.lv_list);

        approveLayout = (LinearLayout) findViewById(R.id.ll_approve);
        agreeButton = (TextView) findViewById(R.id.tv_approve_agree);
        refuseButton = (TextView) findViewById(R.id.tv_approve_refuse);
        transmitButton = (TextView) findViewById(R.id.tv_approve_transmit);

        // All three buttons share one listener made by a field initializer, so it is already set
        // here although it is declared further down.
        agreeButton.setOnClickListener(clickListener);
        refuseButton.setOnClickListener(clickListener);
        transmitButton.setOnClickListener(clickListener);

        loadingDialog = DialogUtils.createLoadingDialog(this);

        initHeader();
    }

    private void initHeader() {
        LayoutInflater flater = LayoutInflater.from(this);
        View headView = flater.inflate(R.layout.header_leave_detail, null);
        titleView = (TextView) headView.findViewById(R.id.tv_title);
        leaveTimeView = (TextView) headView.findViewById(R.id.tv_leave_time);
        carbonLayout = (LinearLayout) headView.findViewById(R.id.ll_carbon);
        contentView = (TextView) headView.findViewById(R.id.tv_content);
        startTimeView = (TextView) headView.findViewById(R.id.tv_start_time);
        endTimeView = (TextView) headView.findViewById(R.id.tv_end_time);
        realEndTimeView = (TextView) headView.findViewById(R.id.tv_real_end_time);

        // Hidden until fillData finds a real end time.
        realEndTimeView.setVisibility(View.GONE);
        carbonView = (TextView) headView.findViewById(R.id.tv_carbon);
        statusIcon = (ImageView) headView.findViewById(R.id.iv_status);
        carbonIcon = (ImageView) headView.findViewById(R.id.iv_carbon);

        // Passing false makes the header unselectable; it scrolls with the step list.
        processList.addHeaderView(headView, null, false);
    }

    private void fillData() {
        titleView.setText(leaveDetail.apply_name + "-" + leaveDetail.type.value);
        // The duration lists only non-zero parts: day 1, hour 0, minute 30 gives 共计1天30分钟, and all
        // zero gives just 共计.
        String template = "共计";
        if (leaveDetail.day != 0) {
            template = template + leaveDetail.day + "天";
        }
        if (leaveDetail.hour != 0) {
            template = template + leaveDetail.hour + "小时";
        }
        if (leaveDetail.minute != 0) {
            template = template + leaveDetail.minute + "分钟";
        }
        // With a non-zero rid and a comment, the comment follows a dash; without a comment the
        // text is unchanged.
        if (leaveDetail.rid != 0) {
            if (!StringUtils.isEmpty(leaveDetail.comment)) {
                template = template + "-" + leaveDetail.comment;
            } else {
                template = "" + template;
            }
        }

        leaveTimeView.setText(template);

        // Status ids 0 and 4 share the pending icon; ids other than 0 to 5 keep whatever icon was
        // already shown.
        if (leaveDetail.status.id == 0L || leaveDetail.status.id == 4) {
            statusIcon.setImageResource(R.drawable.icon_leave_loading);
        } else if (leaveDetail.status.id == 1L) {
            statusIcon.setImageResource(R.drawable.icon_leave_passed);
            // This runs after refreshView, so for status 1 it overrides the bar refreshView chose:
            // only the applicant, with rid 0, a non-zero leaveType and other_status 0, sees refuse
            // and transmit relabelled 增假 and 销假.
            if (leaveDetail.rid == 0 && leaveDetail.uid == UserSession.getInstance().getUserId() && leaveType != 0) {
                if (leaveDetail.other_status == 0) {
                    approveLayout.setVisibility(View.VISIBLE);
                    agreeButton.setVisibility(View.GONE);
                    refuseButton.setVisibility(View.VISIBLE);
                    transmitButton.setVisibility(View.VISIBLE);
                    refuseButton.setText("增假");
                    transmitButton.setText("销假");
                } else {
                    approveLayout.setVisibility(View.GONE);
                }
            } else {
                approveLayout.setVisibility(View.GONE);
            }
        } else if (leaveDetail.status.id == 2L) {
            statusIcon.setImageResource(R.drawable.icon_leave_turn_down);
            updateApproveButtons();
        } else if (leaveDetail.status.id == 3L) {
            statusIcon.setImageResource(R.drawable.icon_leave_recall);
            updateApproveButtons();
        } else if (leaveDetail.status.id == 5) {
            statusIcon.setImageResource(R.drawable.icon_leave_cancel);
        }

        if (StringUtils.isEmpty(leaveDetail.note)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(leaveDetail.note);
        }
        // start and end are in seconds; multiplying by 1000L gives milliseconds in long
        // arithmetic.
        startTimeView.setText("开始时间: " + DateUtils.formatDateTime(leaveDetail.start * 1000L));
        endTimeView.setText("结束时间: " + DateUtils.formatDateTime(leaveDetail.end * 1000L));

        if (leaveDetail.real_end_time != 0 && leaveDetail.rid != 0) {
            realEndTimeView.setVisibility(View.VISIBLE);
            realEndTimeView.setText("实际结束时间: " + DateUtils.formatDateTime(leaveDetail.real_end_time * 1000L));
        }

        updateCarbonCopy();
    }

    private void updateApproveButtons() {
        // Shows only the reapply button under the same conditions as the status-1 branch;
        // otherwise the bar stays as refreshView set it.
        if (leaveDetail.rid == 0 && leaveDetail.uid == UserSession.getInstance().getUserId() && leaveType != 0) {
            if (leaveDetail.other_status == 0) {
                approveLayout.setVisibility(View.VISIBLE);
                agreeButton.setVisibility(View.GONE);
                refuseButton.setVisibility(View.GONE);
                transmitButton.setVisibility(View.VISIBLE);
                transmitButton.setText("重新申请");
            }
        }
    }

    private void updateCarbonCopy() {
        // A missing or empty carbon list hides both the icon and the row.
        if (leaveDetail == null || leaveDetail.carbon == null || leaveDetail.carbon.isEmpty()) {
            carbonIcon.setVisibility(View.GONE);
            carbonLayout.setVisibility(View.GONE);

        } else {
            carbonIcon.setVisibility(View.VISIBLE);
            carbonLayout.setVisibility(View.VISIBLE);
            carbonLayout.setOnClickListener(new LeaveDetailInformClickListener(this));

            // Lists at most count names joined by commas, then trims the trailing comma; people A,
            // B and C give A,B等3人, while only A gives A.
            int position = 0;
            int count = 2;
            String template = "";
            for (ContactsPersonEntity carbon : leaveDetail.carbon) {
                template = template + carbon.name + ",";
                position++;
                if (position >= count) {
                    break;
                }
            }
            if (template.endsWith(",")) {
                template = template.substring(0, template.length() - 1);
            }
            int carbonSize = leaveDetail.carbon.size();
            if (carbonSize > count) {
                template = template + "等" + carbonSize + "人";
            }
            carbonView.setText(template);
        }
    }

    final void refreshView() {
        // Does nothing until a detail has been loaded.
        if (leaveDetail == null) {
            return;
        }
        // For leaveType 0 the approve bar follows is_my_audit, and the applicant may cancel a
        // request whose status is 0 or 4; a leaveType other than 0 or 1 changes neither the title
        // nor the bar.
        if (leaveType == 0) {
            if (leaveDetail.is_my_audit) {
                approveLayout.setVisibility(View.VISIBLE);
                subTitle = "请假审批";
                updateSubTitleTextBar(subTitle, null, null);

            } else {
                approveLayout.setVisibility(View.GONE);
                subTitle = "请假详情";
                updateSubTitleTextBar(subTitle, null, null);
            }
            if (leaveDetail.uid == UserSession.getInstance().getUserId()) {
                if (leaveDetail.status.id == 0L || leaveDetail.status.id == 4) {
                    updateSubTitleTextBar(subTitle, "撤销", new LeaveDetailRefreshListener(this));
                }
            }
        } else if (leaveType == 1) {
            // For leaveType 1, cancel is offered for any request with status 0 or 4 without
            // checking the applicant, and an auditor gets all three buttons with transmit labelled
            // 转审.
            subTitle = "请假详情";
            approveLayout.setVisibility(View.GONE);
            if (leaveDetail.status.id == 0L || leaveDetail.status.id == 4) {
                updateSubTitleTextBar(subTitle, "撤销", new LeaveDetailRetryListener(this));

            } else {
                updateSubTitleTextBar(subTitle, null, null);
            }
            if (leaveDetail.is_my_audit) {
                approveLayout.setVisibility(View.VISIBLE);
                agreeButton.setVisibility(View.VISIBLE);
                refuseButton.setVisibility(View.VISIBLE);
                transmitButton.setVisibility(View.VISIBLE);
                transmitButton.setText("转审");
            } else {
                approveLayout.setVisibility(View.GONE);
            }
        }
        // fillData runs after the bar is chosen so that its status rules can override that choice.
        fillData();
        // The adapter is created on the first load and given new data on later loads.
        if (processAdapter == null) {
            processAdapter = new ProcessListAdapter(leaveDetail.process, this);
            processList.setAdapter(processAdapter);
        } else {
            processAdapter.setData(leaveDetail.process);
            processAdapter.notifyDataSetChanged();
        }
        hideTipsView();
    }

    public void loadLeaveDetail() {
        // The callback is given this activity; the receiver calls this method again to reload.
        LeaveController.getInstance().loadDetail(leaveId, new LeaveDetailLoadCallback(this));
    }

    // 提示用户是否确定撤销请假
    final void showCancelDialog() {
        // CancelConfirmListener handles the answer.
        Dialog dialog = DialogUtils.createMessageDialog(this, "确定撤销?", "是", "否",
                new CancelConfirmListener(this));
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRefuseReceiver();
    }

    private void registerRefuseReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFUSE_TRANSMIT_ACTION);

        refuseReceiver = new RefuseTransmitReceiver();
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(refuseReceiver, filter);
    }

    private void unregisterRefuseReceiver() {
        // Pairs with registerRefuseReceiver; onDestroy calls it once.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refuseReceiver);
    }

    private class RefuseTransmitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Null or empty actions are ignored.
            if (!StringUtils.isEmpty(action)) {
                if (action.equals(REFUSE_TRANSMIT_ACTION)) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadLeaveDetail();
                }
            }
        }
    }

    private View.OnClickListener clickListener = new ApproveClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are handled, but the superclass is called for every reply.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DETAIL:
                    finish();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
