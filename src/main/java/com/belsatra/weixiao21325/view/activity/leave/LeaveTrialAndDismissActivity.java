/*
 * Refuses a leave request or transfers it to another auditor, depending on the "role" extra, which
 * defaults to 1. onCreate sets the remark hint and shows the auditor picker only for role 0; the
 * picker's answer fills auditor in onActivityResult. Submitting hides the keyboard, shows the
 * loading dialog and calls send. The shared resultCallback dismisses the dialog, toasts the
 * message and, on success, broadcasts refreshAction and closes with RESULT_OK. A subclass that
 * overrides send or refreshAction changes the request or the broadcast while keeping this flow.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.LeaveController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

/**
 * The auditor refuses a leave request (role 1) or hands it to another auditor (role 0), with a
 * remark. Afterwards the open leave screens are told to reload. The inbox's other items do the
 * same through their own calls (send, refreshAction).
 */
public class LeaveTrialAndDismissActivity extends BaseActivity {
    /**
     * Request code for the auditor picker; onActivityResult accepts only answers that carry it.
     */
    private static final int REQUEST_CODE_AUDITOR = 130;

    protected long leaveId;
    protected int role;
    /**
     * The transfer target in "sid:id" form; it stays empty until a person is picked.
     */
    protected String auditor = "";
    protected EditText reasonEdit;
    private TextView auditorView;
    protected Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_trial_and_dismiss);
        leaveId = getIntent().getLongExtra("lid", 0L);
        // Any role other than 0 is handled as a refusal, both here and in send.
        role = getIntent().getIntExtra("role", 1);
        updateSubTitleTextBar(getIntent().getStringExtra("title"), "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        reasonEdit = (EditText) findViewById(R.id.et_reason);
        auditorView = (TextView) findViewById(R.id.tv_leave_examine);
        View auditorLayout = findViewById(R.id.ll_leave_examine);
        if (role == 0) {
            reasonEdit.setHint("请输入转审说明");
            auditorLayout.setVisibility(View.VISIBLE);
            auditorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LeaveTrialAndDismissActivity.this, LeaveChooseLeaderActivity.class);
                    // The picker opens with type 0 and its own title; the chosen person is
                    // expected back as the "entity" extra.
                    intent.putExtra("type", 0);
                    intent.putExtra("title", "选择转审人");
                    startActivityForResult(intent, REQUEST_CODE_AUDITOR);
                }
            });
        } else {
            reasonEdit.setHint("请输入驳回理由");
            auditorLayout.setVisibility(View.GONE);
        }
        // Both submit and resultCallback use this dialog, and it exists before the screen can take
        // a tap.
        loadingDialog = DialogUtils.createLoadingDialog(this);
    }

    private void submit() {
        hideSoftKeyBoard(this);
        // The remark is passed on exactly as typed, empty text included.
        String note = reasonEdit.getText().toString();
        loadingDialog.show();
        send(note);
    }

    protected void send(String note) {
        if (role == 0) {
            // Role 0 transfers the request to the picked auditor. Any other role refuses it
            // through auditLeave with 1, where ApproveClickListener's agree button passes 0.
            LeaveController.getInstance().transferLeave(leaveId, auditor, note, resultCallback);
        } else {
            LeaveController.getInstance().auditLeave(1, leaveId, note, resultCallback);
        }
    }

    protected String refreshAction() {
        return LeaveDetailActivity.REFUSE_TRANSMIT_ACTION;
    }

    /**
     * Both send paths share this callback. A null answer means the request failed; any other
     * answer is cast to ResultEntity.
     */
    protected final ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onCallback(Object data) {
            loadingDialog.dismiss();
            if (data == null) {
                ToastUtils.showToast(R.string.network_or_server_error);
                return;
            }
            ResultEntity entity = (ResultEntity) data;
            ToastUtils.showToast(entity.getMessage());
            // Only on success are the open leave screens told to reload and this screen closed. A
            // refusal leaves the remark in place for another try.
            if (entity.isResult()) {
                LocalBroadcastManager.getInstance(LeaveTrialAndDismissActivity.this)
                        .sendBroadcast(new Intent(refreshAction()));
                // RESULT_OK lets a caller that used startActivityForResult see that the action
                // went through.
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, or one that returns no data, keeps the earlier auditor.
        if (requestCode == REQUEST_CODE_AUDITOR && resultCode == RESULT_OK && data != null) {
            ContactsPersonEntity person = (ContactsPersonEntity) data.getSerializableExtra("entity");
            if (person != null) {
                // For example, sid 12 and id 345 give "12:345".
                auditor = person.sid + ":" + person.id;
                auditorView.setText(person.name);
                // The text colour switches to text_second_color once a picked name is shown.
                auditorView.setTextColor(getResources().getColor(R.color.text_second_color));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
