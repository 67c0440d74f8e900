package com.belsatra.weixiao21325.view.activity.mail;

import android.os.Bundle;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.model.jentity.SystemMessageEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * Shows the private mail that a system message (action source "email") carries in the extra
 * "entity": its title, sender, time and text.
 */
public class MailDelMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemMessageEntity entity = (SystemMessageEntity) getIntent().getSerializableExtra("entity");
        // Without the mail there is nothing to show.
        if (entity == null || entity.action_message == null) {
            finish();
            return;
        }
        // The layout is set only after the check, so an intent without a mail closes without
        // drawing anything.
        setContentView(R.layout.activity_mail_del_message);
        updateSubTitleBar("私信", -1, null);

        // dateline is in seconds; 1000L turns it into milliseconds in long arithmetic, so 60
        // becomes 60000 without int overflow.
        SystemMessageEntity.ActionMessage mail = entity.action_message;
        ((TextView) findViewById(R.id.tv_title)).setText(mail.title);
        ((TextView) findViewById(R.id.tv_name)).setText(mail.username);
        ((TextView) findViewById(R.id.tv_time)).setText(DateUtils.formatDateTime(mail.dateline * 1000L));
        ((TextView) findViewById(R.id.tv_message)).setText(mail.message);
    }
}
