/*
 * Decides what the add-comment button of TeacherCommentListActivity opens, based on the loaded
 * entity's vip value and whether the session is parent-or-none.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.controller.feature.SessionUtils;

class TeacherCommentListAddListener implements View.OnClickListener {

    final TeacherCommentListActivity activity;

    TeacherCommentListAddListener(TeacherCommentListActivity teacherCommentListActivity) {
        activity = teacherCommentListActivity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until the list data has loaded.
        if (activity.listEntity == null) {
            return;
        }

        // With vip 1 or 2, a parent-or-none session goes to teacher selection, but only when
        // number is nonzero. Other sessions fall through to the comment editor.
        if (activity.listEntity.vip == 2 || activity.listEntity.vip == 1) {
            if (SessionUtils.isParentOrNone()) {//弹出选择评价人列表
                if (activity.listEntity.number == 0) {
                    return;
                }
                Intent intent = new Intent(activity, SelectingTeacherActivity.class);
                activity.startActivityForResult(intent, 0);
                return;
            }
        } else {
            // With any other vip value, a parent-or-none session only sees the vip dialog and
            // never reaches the editor.
            if (SessionUtils.isParentOrNone()) {//弹出vip提醒框
                activity.showVipDialog();
                return;
            }
        }

        Intent intent = new Intent(activity, TeacherCommentActivity.class);
        intent.putExtra("cid", activity.classId);
        intent.putExtra("studentNumberId", activity.studentNumberId);
        if (activity.listEntity.now_evaluation) {//当前是评语时段
            intent.putExtra("type", 1);
        } else {
            intent.putExtra("type", 0);
        }
        activity.startActivityForResult(intent, 0);
    }
}
