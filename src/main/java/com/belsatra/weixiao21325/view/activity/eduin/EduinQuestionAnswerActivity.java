/*
 * Reuses the question screen of EduinQuestionDetailActivity and adds a reply box. The send button
 * checks the trimmed text and posts it with the inherited rid through answerQuestion. On success
 * it clears the box and calls loadQuestion, so the new answer appears in the list. Either way it
 * shows the server's message, or a network error when no ResultEntity comes back.
 */
package com.belsatra.weixiao21325.view.activity.eduin;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SystemMessageController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * Answering an inspector's question (a system message of source inspector_question), opened with
 * its question id (rid): the question as EduinQuestionDetailActivity shows it, and a reply box.
 */
public class EduinQuestionAnswerActivity extends EduinQuestionDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the title that the parent's onCreate set.
        updateSubTitleBar("回答问题", -1, null);
        // The reply area in the shared layout is made visible here.
        findViewById(R.id.ll_answer).setVisibility(View.VISIBLE);
        final EditText contentView = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = contentView.getText().toString().trim();
                // Blank input sends no request.
                if (message.isEmpty()) {
                    ToastUtils.showToast("请输入回复内容");
                    return;
                }
                SystemMessageController.getInstance().answerQuestion(rid, message, new ResultCallback() {
                    @Override
                    public void onCallback(Object data) {
                        // Only a ResultEntity whose isResult is true counts as success; other
                        // results leave the text in place for another try.
                        if (data instanceof ResultEntity && ((ResultEntity) data).isResult()) {
                            contentView.setText("");
                            loadQuestion();
                        }
                        // The tip shows on failure as well as on success.
                        ToastUtils.showTip(data instanceof ResultEntity ? ((ResultEntity) data).getMessage() : getString(R.string.network_or_server_error));
                    }
                });
            }
        });
    }
}
