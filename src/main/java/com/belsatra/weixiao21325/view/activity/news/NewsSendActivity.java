package com.belsatra.weixiao21325.view.activity.news;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.NewsApi;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

/**
 * Publishes a news item (校讯) to the school: a subject and a text. Opened from the news list with
 * its title; on success the list reloads (ACTION_REFRESH) and the screen closes.
 */
public class NewsSendActivity extends BaseActivity {

    /**
     * Who the news goes to and whether it is signed: the chosen classes (comma-separated ids and
     * names, none for the whole school) and the anonymity flag.
     */
    static class SendSession {
        private boolean anonymous;
        private String selectedIds = "";
        private String selectedNames = "";

        boolean isAnonymous() {
            return anonymous;
        }

        String getSelectedIds() {
            return selectedIds;
        }

        String getSelectedNames() {
            return selectedNames;
        }
    }

    NewsApi newsApi = NewsApi.getInstance();
    SendSession session = new SendSession();
    /** The school the news is published to. */
    long targetId;
    String subject;
    String content;
    String[] attachments;
    int isAnonymous;
    Dialog progressDialog;
    Handler handler = new NewsSendHandler(this);

    private EditText subjectEdit;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_send);
        updateSubTitleTextBar(getIntent().getStringExtra("title"), getString(R.string.news_send), new SendClickListener(this));
        subjectEdit = (EditText) findViewById(R.id.et_subject);
        contentEdit = (EditText) findViewById(R.id.et_content);
        // A non-numeric school id, including null, gives 0 instead of throwing; "123" gives 123.
        targetId = StringUtils.isNumeric(AppConfig.schoolId) ? Long.parseLong(AppConfig.schoolId) : 0;
        progressDialog = DialogUtils.createLoadingDialog(this);
    }

    /**
     * Checks the form, then sends (there are no attachments to upload first).
     */
    final void send() {
        // Both fields are trimmed first, so a subject or text of only spaces counts as empty and
        // is refused with a toast.
        subject = subjectEdit.getText().toString().trim();
        content = contentEdit.getText().toString().trim();
        if (StringUtils.isEmpty(subject)) {
            ToastUtils.showToast("请输入标题");
            return;
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入内容");
            return;
        }
        // Nothing past this point runs unless both checks pass. This method shows the loading
        // dialog but never dismisses it.
        hideSoftKeyBoard(this);
        progressDialog.show();
        // This is always an empty array, never null, because nothing is uploaded before sending.
        attachments = new String[0];
        // The send itself runs from NewsSendHandler on message 0. It reads subject, content,
        // attachments and targetId from the fields set above.
        handler.sendEmptyMessage(0);
    }
}
