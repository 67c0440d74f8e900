/*
 * Collects a teacher's join request. The fields are prefilled from UserSession, and the trimmed
 * values go to ThemeManager.teacherJoin with this activity as the callback. A successful answer
 * sets the session's user type and grade to 7. After that, the "reset" extra decides whether the
 * screen simply closes or first refreshes through ThemeManager and then routes home.
 */
package com.belsatra.weixiao21325.view.activity.login;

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
 * The screen where a teacher applies to join the school: a name, one of the school's classes and
 * the course taught, as the session knows them. With "reset" (from the Me side) the request is
 * sent again and the screen closes; otherwise the new teacher goes on to the home screen.
 */
public class TeacherJoinActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    EditText nameEdit;
    EditText classEdit;
    EditText courseEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_join);
        updateSubTitleTextBar("教师加入", "提交", this);
        nameEdit = (EditText) findViewById(R.id.et_name);
        classEdit = (EditText) findViewById(R.id.et_class);
        courseEdit = (EditText) findViewById(R.id.et_course);
        UserSession user = UserSession.getInstance();
        // Prefilled from the session, so resending from the Me side starts from the current
        // values.
        nameEdit.setText(user.getRealName());
        classEdit.setText(user.getClassName());
        courseEdit.setText(user.getSchoolCourse());
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        String className = classEdit.getText().toString().trim();
        // Name and class are required; the course is sent even when empty.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(className)) {
            ToastUtils.show("请填写姓名和班级");
        } else {
            ThemeManager.getInstance().teacherJoin(name, className, courseEdit.getText().toString().trim(), this);
        }
    }

    /**
     * Checks run in order: not a ResultEntity (null included), then refusal, then success. Each
     * failure returns before the session is touched.
     */
    @Override
    public void onCallback(Object data) {
        if (!(data instanceof ResultEntity)) {
            ToastUtils.show(R.string.network_or_server_error);
            return;
        }
        ToastUtils.show(((ResultEntity) data).getMessage());
        if (!((ResultEntity) data).isResult()) {
            return;
        }
        // Set before the reset branch, so both paths leave the session with type and grade 7.
        UserSession.getInstance().setUserType(7);
        UserSession.getInstance().setGrade(7);
        // Defaults to false, so a screen opened without the extra takes the full refresh-and-route
        // path.
        if (getIntent().getBooleanExtra("reset", false)) {
            finish();
            return;
        }
        // The refresh result is not checked, so the app routes home even if the refresh yields
        // nothing.
        ThemeManager.getInstance().refresh(new ResultCallback() {
            @Override
            public void onCallback(Object profile) {
                SessionUtils.routeToHome(TeacherJoinActivity.this, true);
                finish();
            }
        });
    }
}
