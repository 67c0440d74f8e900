/*
 * Dispatches clicks on the growth page by view id. Each case opens the VIP page, moves the
 * evaluation pager, or starts a growth-space activity whose extras are read from the fragment's
 * classId, number, bodyDetailData and growthData at click time. The style and evaluation cases
 * read fields of bodyDetailData and growthData directly, so those objects must be loaded before
 * the views take clicks. SessionUtils role checks choose between the parent and teacher branches,
 * and unknown ids do nothing.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.view.activity.growthspace.ChooseChildrenStyleActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.FootprintsActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.GrowthBodyRecoreActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.KnowledgeActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.ScoreMainV2Activity;
import com.belsatra.weixiao21325.view.activity.growthspace.SelectingTeacherActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.TeacherCommentActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.TeacherCommentListActivity;

class GrowthMenuClickListener implements View.OnClickListener {
    final GrowthMainFragment fragment;

    GrowthMenuClickListener(GrowthMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This is the same openVipWebPage call that the dialog's confirm button makes, so both
            // routes reach the same page.
            case R.id.ll_open_vip:
                fragment.openVipWebPage();
                break;
            case R.id.ll_body: //成长身体观
                Intent intent = new Intent(fragment.getActivity(), GrowthBodyRecoreActivity.class);
                // The whole body-detail object goes in as one extra, so its type must be one that
                // putExtra accepts, such as Serializable or Parcelable.
                intent.putExtra("data", fragment.bodyDetailData);
                intent.putExtra("number", fragment.number);
                intent.putExtra("cid", fragment.classId);
                fragment.startActivity(intent);
                break;
            case R.id.iv_student_style: //更改风格
                // Only parents or users with no role may change the style. For anyone else the tap
                // does nothing.
                if (SessionUtils.isParentOrNone()) {
                    Intent chooseChildrenStyle = new Intent(fragment.getActivity(), ChooseChildrenStyleActivity.class);
                    chooseChildrenStyle.putExtra("cid", fragment.classId);
                    chooseChildrenStyle.putExtra("sex", fragment.bodyDetailData.sex);
                    chooseChildrenStyle.putExtra("vip", fragment.growthData.vip);
                    fragment.startActivity(chooseChildrenStyle);
                }
                break;
            case R.id.ll_evlatu_module:
                // Pager page 0 is the evaluation module and page 1 is the chart module, matching
                // the two module tabs below.
                fragment.vpEvaluta.setCurrentItem(0);
                break;
            case R.id.ll_chart_module:
                fragment.vpEvaluta.setCurrentItem(1);
                break;
            case R.id.tv_go_evaluate_detail:
                Intent evaluateIntent = new Intent(fragment.getActivity(), TeacherCommentListActivity.class);
                evaluateIntent.putExtra("cid", fragment.classId);
                evaluateIntent.putExtra("studentNumberId", fragment.number);
                fragment.startActivity(evaluateIntent);
                break;
            case R.id.ll_go_evalute: //可以点评家长请求点评
                if (SessionUtils.isParentOrNone()) {
                    // A vip value of 1 or 2 counts as a member. Any other value, for example 0,
                    // shows the open-VIP dialog instead of the teacher picker.
                    if (fragment.growthData.vip == 1 || fragment.growthData.vip == 2) {
                        Intent evaluteIntent = new Intent(fragment.getActivity(), SelectingTeacherActivity.class);
                        fragment.startActivity(evaluteIntent);
                    } else {
                        fragment.showOpenVipDialog();
                    }
                } else {
                    //进入老师点评视图
                    Intent evaluteIntent = new Intent(fragment.getActivity(), TeacherCommentActivity.class);
                    evaluteIntent.putExtra("cid", fragment.classId);
                    evaluteIntent.putExtra("studentNumberId", fragment.number);
                    // now_evaluation is passed on as an int: true gives type 1 and false gives
                    // type 0.
                    if (fragment.growthData.now_evaluation) {
                        evaluteIntent.putExtra("type", 1);
                    } else {
                        evaluteIntent.putExtra("type", 0);
                    }
                    fragment.startActivity(evaluteIntent);
                }
                break;
            case R.id.tv_check_score_detail: //查看更多成绩
                // Only the student number is passed here. Unlike the other growth screens, this
                // one gets no class id.
                Intent moreScoreIntent = new Intent(fragment.getActivity(), ScoreMainV2Activity.class);
                moreScoreIntent.putExtra("number", fragment.number);
                fragment.startActivity(moreScoreIntent);
                break;
            case R.id.ll_study_center:
                Intent studyCenterIntent = new Intent(fragment.getActivity(), KnowledgeActivity.class);
                fragment.startActivity(studyCenterIntent);
                break;
            case R.id.tv_check_growup_detail:
                Intent footprintIntent = new Intent(fragment.getActivity(), FootprintsActivity.class);
                // It uses the same cid and number keys as the body record screen, plus a fixed
                // title.
                footprintIntent.putExtra("title", "成长足迹");
                footprintIntent.putExtra("cid", fragment.classId);
                footprintIntent.putExtra("number", fragment.number);
                fragment.startActivity(footprintIntent);
                break;
            default:
                break;
        }
    }
}
