/*
 * Handles a tap on a student's comment button in SpaceListAdapter. Entities of type 2 only get a
 * toast, while any other type opens TeacherCommentActivity for a result, passing the adapter's
 * class id, the student's number and a type extra. The adapter's context must be an Activity,
 * because it is cast to one to start the screen with request code 0.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.StudentSpaceEntity;
import com.belsatra.weixiao21325.view.activity.growthspace.TeacherCommentActivity;

class SpaceCommentClickListener implements View.OnClickListener {
    final SpaceListAdapter adapter;
    final StudentSpaceEntity entity;

    SpaceCommentClickListener(SpaceListAdapter adapter, StudentSpaceEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The toast says the user is not the class teacher and cannot give an evaluation.
        if (entity.type == 2) {
            ToastUtils.showToast("不是班主任,不能评价");
        } else {
            Intent i = new Intent(adapter.context,TeacherCommentActivity.class);
            i.putExtra("cid", adapter.classId);
            i.putExtra("studentNumberId",entity.number);
            // Type 0 maps to extra 0 and every other non-2 type maps to 1, so the target screen
            // only ever receives those two values.
            if(entity.type == 0)
                i.putExtra("type",0);
            else
                i.putExtra("type",1);
            ((Activity) adapter.context).startActivityForResult(i,0);
        }
    }

}
