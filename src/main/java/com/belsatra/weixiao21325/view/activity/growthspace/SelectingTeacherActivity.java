/*
 * Lets a parent pick teachers, and at least one tag for each, then sends those picks as a JSON
 * invite. onCreate builds the reusable invite entity and the controller, wires the views, then
 * loads the teacher list; TeacherListCallback stores the result in teacherData and showTeachers
 * fills the adapter and sets the invite button state. A click on the invite button either runs
 * sendInvite or, when canInvite is false, shakes the hint text. sendInvite rebuilds the invite
 * from the current selection flags and posts it; SendInviteCallback hands the outcome to
 * onSendResult, which broadcasts ACTION_GROWTH_FRAGMENT_DATA_CHANGE and then shows the result or
 * reloads. Every listener and callback holds the activity through a WeakReference and does nothing
 * once the activity has been collected.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SelectingTeacherEntity;
import com.belsatra.weixiao21325.model.jentity.SelectingTeacherListDetailEntity;
import com.belsatra.weixiao21325.model.jentity.SelectingTeacherListEntity;
import com.belsatra.weixiao21325.model.jentity.SelectingTeacherSecondListEntity;
import com.belsatra.weixiao21325.model.jentity.SendInviteEntity;
import com.belsatra.weixiao21325.model.jentity.SendInviteItemEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.adapter.SelectingTeacherAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Description: 家长选择教师界面
 */
public class SelectingTeacherActivity extends BaseActivity {
    RelativeLayout loadingLayout;
    private ListView listView;
    private TextView canInviteText;
    private Animation shakeAnimation;
    private TextView inviteButton;
    /**
     * The click listener checks only this flag; it stays false until updateInviteButton runs, and
     * showTeachers calls that after each successful load.
     */
    boolean canInvite = false;

    private GrowthController growthController;

    private SelectingTeacherAdapter teacherAdapter;
    /**
     * Each successful load replaces this whole object; hasValidSelection and sendInvite read the
     * selection flags straight from its teacher and tag entries.
     */
    SelectingTeacherEntity teacherData;

    private Dialog loadingDialog;
    /**
     * One entity is reused for every send; its tags list is created once in initData and cleared
     * at the start of each send.
     */
    private SendInviteEntity inviteEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must come before loadTeachers, because loadTeachers returns early while
        // growthController is null; initViews must also come first, because loadTeachers shows
        // loadingLayout.
        initData();
        initViews();
        initTitleBar();
        loadTeachers();
    }


    private void initData() {
        inviteEntity = new SendInviteEntity();
        inviteEntity.tags = new ArrayList<>();

        growthController = new GrowthController();
    }

    private void initViews() {
        setContentView(R.layout.activity_selecting_teacher);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        listView = (ListView) findViewById(R.id.lv_list);
        canInviteText = (TextView) findViewById(R.id.tv_can_invite);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_shake);
        inviteButton = (TextView) findViewById(R.id.tv_invite);

        inviteButton.setOnClickListener(new InviteClickListener(this));


        loadingDialog = DialogUtils.createLoadingDialog(this);

        teacherAdapter = new SelectingTeacherAdapter(this);
        listView.setAdapter(teacherAdapter);
    }

    private void initTitleBar() {
        updateSubTitleBar("选择教师", -1, null);
        setTipsIcon(R.drawable.icon_selected_teachers);
        setTipsTextColor(R.color.text_note_color_v3);
    }


    /**
     * Besides setting canInvite, this swaps the button background between the active blue and the
     * disabled colour so the user can see whether a click will send.
     */
    public void updateInviteButton() {
        if (hasValidSelection()) {
            canInvite = true;
            inviteButton.setBackgroundResource(R.color.bg_growth_space_blue);
        } else {
            canInvite = false;
            inviteButton.setBackgroundResource(R.color.bg_can_not_click);
        }
    }

    // 判断是否有有效选择：选了老师、选了标签
    private boolean hasValidSelection() {
        // The result is true only when sureStatus is set, at least one teacher is selected, and
        // every selected teacher has at least one selected tag in any of its tag groups. For
        // example, with two selected teachers where the second has no selected tag, missTag
        // becomes true and the result is false. This dereferences teacherData.status, and
        // showTeachers checks that it is non-null before calling.
        boolean result = false;

        if (teacherData.status.sureStatus) {
            boolean hasTeacher = false;
            for (SelectingTeacherListEntity teacherEntity : teacherData.teacher) {
                if (teacherEntity.teacherSelected) {
                    hasTeacher = true;
                    break;
                }
            }
            if (hasTeacher) {
                boolean missTag = false;
                for (SelectingTeacherListEntity teacherEntity : teacherData.teacher) {
                    if (teacherEntity.teacherSelected) {
                        boolean hasTag = false;
                        for (SelectingTeacherSecondListEntity tagEntity : teacherEntity.tag) {
                            for (SelectingTeacherListDetailEntity detailEntity : tagEntity.child) {
                                if (detailEntity.buttonSelected) {
                                    hasTag = true;
                                }
                            }
                        }
                        if (!hasTag) {
                            missTag = true;
                            break;
                        }
                    }
                }

                if (!missTag) {
                    result = true;
                }
            }
        }

        return result;
    }

    final void sendInvite() {
        // The dialog stays up until onSendResult or onJError dismisses it, or hands it to
        // showLoadingResult on success.
        loadingDialog.show();
        // 每次发送前只保留当前的选择
        inviteEntity.tags.clear();
        for (SelectingTeacherListEntity teacherEntity : teacherData.teacher) {
            if (teacherEntity.teacherSelected) {
                SendInviteItemEntity item = new SendInviteItemEntity();
                // The numeric uid is sent as a string, while the tag ids below are sent as
                // Integers.
                item.teacherId = "" + teacherEntity.uid;
                item.tagId = new ArrayList<>();

                // Every selected tag in every group of this teacher is collected. When the send is
                // gated by canInvite, each teacher added here has at least one tag.
                for (SelectingTeacherSecondListEntity tagEntity : teacherEntity.tag) {
                    for (SelectingTeacherListDetailEntity detailEntity : tagEntity.child) {
                        if (detailEntity.buttonSelected) {
                            item.tagId.add(Integer.valueOf(detailEntity.tag_id));
                        }
                    }
                }

                inviteEntity.tags.add(item);
            }
        }
        String inviteJson = JsonUtils.toJson(inviteEntity);
        // The school id and user id come from the session singleton; the callback is created fresh
        // for each send.
        growthController.sendInvite(UserSession.getInstance().getSchoolId(), UserSession.getInstance().getUserId(), inviteJson, new SendInviteCallback(this));
    }

    /**
     * Static class with a weak reference, so the view's listener does not keep a destroyed
     * activity alive.
     */
    private static class InviteClickListener implements View.OnClickListener {
        private final WeakReference<SelectingTeacherActivity> activityRef;

        public InviteClickListener(SelectingTeacherActivity activity) {
            activityRef = new WeakReference<SelectingTeacherActivity>(activity);
        }

        @Override
        public void onClick(View v) {
            SelectingTeacherActivity activity = activityRef.get();
            if (activity != null) {
                if (activity.canInvite) {
                    activity.sendInvite();
                } else {
                    activity.startCanInviteAnimation();
                }
            }
        }
    }


    /** 邀请教师的回调类 */
    private static class SendInviteCallback implements com.belsatra.weixiao21325.controller.callback.CommonCallback {
        private final WeakReference<SelectingTeacherActivity> activityRef;

        public SendInviteCallback(SelectingTeacherActivity activity) {
            activityRef = new WeakReference<SelectingTeacherActivity>(activity);
        }

        /** 邀请结果处理 */
        @Override
        public void onJSuccess(int taskid, Object entity, String message, String data, Bundle extras) {
            SelectingTeacherActivity activity = activityRef.get();
            if (activity != null) {
                activity.onSendResult(entity);
            }
        }

        @Override
        public void onJError(int taskid, String error) {
            // A failed request also reloads the list, so the screen shows the server's current
            // state rather than the selection that failed.
            SelectingTeacherActivity activity = activityRef.get();
            if (activity != null) {
                // 邀请失败，界面执行数据更新
                activity.loadTeachers();
                activity.loadingDialog.dismiss();
                ToastUtils.showMessage(error);
            }
        }
    }

    /**
     * Handles three outcomes. A ResultEntity with a true result broadcasts, shows the message in
     * the loading dialog and sets RESULT_OK. A false result also broadcasts, then reloads the
     * list, dismisses the dialog and toasts the server message. Any other payload only dismisses
     * the dialog and shows the generic network error, with no broadcast and no reload.
     */
    final void onSendResult(Object entity) {
        if (entity instanceof ResultEntity) {
            ResultEntity result = (ResultEntity) entity;
            if (result.isResult()) {
                // 邀请成功，发出广播通知成长空间界面执行数据更新
                Intent intent = new Intent("ACTION_GROWTH_FRAGMENT_DATA_CHANGE");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                // 显示结果提示
                DialogUtils.showLoadingResult(loadingDialog, result.getMessage(), this);

                // RESULT_OK reaches the caller only if it started this screen for a result.
                setResult(RESULT_OK);
            } else {
                // 邀请失败，界面执行数据更新
                Intent intent = new Intent("ACTION_GROWTH_FRAGMENT_DATA_CHANGE");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                loadTeachers();
                loadingDialog.dismiss();
                ToastUtils.showMessage(result.getMessage());
            }
        } else {
            loadingDialog.dismiss();
            ToastUtils.showToast(R.string.network_or_server_error);
        }
    }



    // 加载教师数据
    private void loadTeachers() {
        // onDestroy sets the controller to null, so a reload triggered by a late callback stops
        // here.
        if (growthController == null) {
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        growthController.loadSelectingTeachers(UserSession.getInstance().getSchoolId(), UserSession.getInstance().getUserId(), new TeacherListCallback(this));
    }

    /** 加载教师数据的回调类 */
    private static class TeacherListCallback implements com.belsatra.weixiao21325.controller.callback.CommonCallback {
        private final WeakReference<SelectingTeacherActivity> activityRef;

        public TeacherListCallback(SelectingTeacherActivity activity) {
            activityRef = new WeakReference<SelectingTeacherActivity>(activity);
        }

        @Override
        public void onJSuccess(int taskid, Object entity, String message, String data, Bundle extras) {
            SelectingTeacherActivity activity = activityRef.get();
            if (activity != null) {
                // The loading layout is hidden on every success, but a payload of any other type
                // leaves the old teacherData and the list unchanged.
                activity.loadingLayout.setVisibility(View.GONE);
                if (entity instanceof SelectingTeacherEntity) {
                    activity.teacherData = (SelectingTeacherEntity) entity;
                    activity.showTeachers();
                }
            }
        }

        @Override
        public void onJError(int taskid, String error) {
            SelectingTeacherActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadingLayout.setVisibility(View.GONE);
                activity.showTipsView(error);
            }
        }
    }

    final void showTeachers() {
        // All three fields must be non-null and the list non-empty before updateInviteButton is
        // called, because hasValidSelection dereferences status and iterates over teacher;
        // otherwise only the tip is shown and the adapter keeps its old rows.
        if (teacherData != null && teacherData.teacher != null && teacherData.status != null && teacherData.teacher.size() > 0) {
            // selectNumber is the number of invites still allowed this month; the same number goes
            // to the adapter as its limit.
            canInviteText.setText("当月还可以邀请" + teacherData.status.selectNumber + "位教师进行评价");
            updateInviteButton();

            // 更新相关界面
            teacherAdapter.setTeachers(teacherData.teacher, teacherData.status.selectNumber);
            teacherAdapter.notifyDataSetChanged();

            hideTipsView();
        } else {
            showTipsView("暂无班主任身份,\n请联系管理员或小知哦~");
        }
    }   // 显示教师列表

    public void startCanInviteAnimation() {
        // The animation is both attached and started, so each rejected click replays the shake on
        // the hint text.
        canInviteText.setAnimation(shakeAnimation);
        canInviteText.startAnimation(shakeAnimation);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the controller turns any later loadTeachers call into a no-op.
        growthController = null;
    }
}
