/*
 * Reads the question id rid from the intent and loads the question through
 * SystemMessageController.fetchQuestion. The title and the asker's text go into two text views,
 * and each answer becomes a "name：message" row in a simple ArrayAdapter over the answers list.
 * loadQuestion replaces the answers each time, so EduinQuestionAnswerActivity can call it again
 * after a reply without getting duplicate rows.
 */
package com.belsatra.weixiao21325.view.activity.eduin;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SystemMessageController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.EduinQuestionEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

import java.util.ArrayList;

/**
 * An inspector's answered question (a system message of source inspector_answer), opened with its
 * question id (rid): the question and the answers given to it.
 */
public class EduinQuestionDetailActivity extends BaseActivity {

    /**
     * 0 when the intent carries no "rid"; package-visible so the answering subclass can post with
     * it.
     */
    long rid;
    /**
     * The adapter draws this list, so it is changed in place and then notified.
     */
    ArrayList<String> answers = new ArrayList<String>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eduin_question);
        updateSubTitleBar("督学问题", -1, null);
        rid = getIntent().getLongExtra("rid", 0);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, answers);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        // Runs after the adapter is set, because the callback notifies it.
        loadQuestion();
    }

    final void loadQuestion() {
        SystemMessageController.getInstance().fetchQuestion(rid, new ResultCallback() {
            @Override
            public void onCallback(Object data) {
                if (data instanceof EduinQuestionEntity) {
                    EduinQuestionEntity question = (EduinQuestionEntity) data;
                    ((TextView) findViewById(R.id.tv_title)).setText(question.title);
                    ((TextView) findViewById(R.id.tv_content)).setText(question.name + "：" + question.message);
                    // Cleared first, so a reload does not repeat the answers.
                    answers.clear();
                    for (EduinQuestionEntity.Answer answer : question.answers) {
                        // Each row is the answerer's name and message, joined by a full-width
                        // colon.
                        answers.add(answer.name + "：" + answer.message);
                    }
                    adapter.notifyDataSetChanged();
                } else if (data instanceof ResultEntity) {
                    // A ResultEntity carries the server's reason for the failure.
                    ToastUtils.showTip(((ResultEntity) data).getMessage());
                } else {
                    // Any other result, null included, shows the generic network error.
                    ToastUtils.showToast(R.string.network_or_server_error);
                }
            }
        });
    }
}
