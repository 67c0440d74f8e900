/*
 * Lets the user pick a role. The parent button only reveals the binding fields and puts a "提交"
 * button in the title bar. The teacher button hands off to TeacherJoinActivity. On submit, the
 * three trimmed fields go to ThemeManager.bindStudent, with this activity as the callback. A
 * successful answer sets the session's user type and grade, refreshes through ThemeManager, and
 * then routes home and closes.
 */
package com.belsatra.weixiao21325.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * The screen where a signed-in account without a role chooses whether it is a parent or a teacher.
 * A parent binds a child here (student number and name); a teacher goes on to apply to join.
 */
public class ChooseUserTypeActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    /**
     * Binding fields, made visible only after the parent button is pressed.
     */
    View bindLayout;
    EditText nameEdit;
    EditText numberEdit;
    EditText studentNameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_user_type);
        updateSubTitleBar("选择身份", -1, null);
        findViewById(R.id.btn_parent).setOnClickListener(this);
        findViewById(R.id.btn_teacher).setOnClickListener(this);
        bindLayout = findViewById(R.id.ll_bind);
        nameEdit = (EditText) findViewById(R.id.et_name);
        numberEdit = (EditText) findViewById(R.id.et_student_number);
        studentNameEdit = (EditText) findViewById(R.id.et_student_name);
    }

    /**
     * One listener serves both role buttons and the title bar's submit button. Any view that is
     * neither role button counts as submit.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_parent) {
            bindLayout.setVisibility(View.VISIBLE);
            updateSubTitleTextBar("选择身份", "提交", this);
        } else if (v.getId() == R.id.btn_teacher) {
            startActivity(new Intent(this, TeacherJoinActivity.class));
        } else {
            // All three inputs are trimmed, so text of only spaces counts as empty below.
            String name = nameEdit.getText().toString().trim();
            String number = numberEdit.getText().toString().trim();
            String studentName = studentNameEdit.getText().toString().trim();
            // All three fields are required. Missing any one shows a single combined prompt and
            // sends nothing.
            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(number) || StringUtils.isEmpty(studentName)) {
                ToastUtils.show("请填写完整信息");
            } else {
                ThemeManager.getInstance().bindStudent(name, number, studentName, this);
            }
        }
    }

    /**
     * Answer to bindStudent, with three outcomes: success, a refusal carrying the server's
     * message, or anything else (null included), shown as a network error.
     */
    @Override
    public void onCallback(Object data) {
        // Both user type and grade are set to 6 before the refresh, so the session already holds
        // them when the home route runs.
        if (data instanceof ResultEntity && ((ResultEntity) data).isResult()) {
            UserSession.getInstance().setUserType(6);
            UserSession.getInstance().setGrade(6);
            // The refresh callback ignores its argument, so the app routes home and finishes even
            // if the refresh returns nothing.
            ThemeManager.getInstance().refresh(new ResultCallback() {
                @Override
                public void onCallback(Object profile) {
                    SessionUtils.routeToHome(ChooseUserTypeActivity.this, true);
                    finish();
                }
            });
        } else if (data instanceof ResultEntity) {
            ToastUtils.show(((ResultEntity) data).getMessage());
        } else {
            // Reached for null or any non-ResultEntity answer.
            ToastUtils.show(R.string.network_or_server_error);
        }
    }
}
