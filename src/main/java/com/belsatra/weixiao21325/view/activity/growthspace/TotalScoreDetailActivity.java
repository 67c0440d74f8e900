/*
 * Shows one exam's score details. It reads the class, exam and number ids from the launching
 * intent, marks red dots and the read state, and fetches scores through GrowthController. The
 * results fill a list header with the total score, class and school ranking, averages, highest
 * scores and a per-course grid. A SendView at the bottom posts replies. Callbacks and listeners in
 * sibling classes feed results back through package fields such as mainEntity, so bindData needs
 * mainEntity set before it runs.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GridViewHelper;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.feature.NewsReadController;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.AppUtils;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.GrowthMainEntity;
import com.belsatra.weixiao21325.model.jentity.SpaceReplyEntity;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.view.adapter.CommentListAdapter;
import com.belsatra.weixiao21325.view.adapter.ScoreGridAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.SendView;

import java.util.ArrayList;

public class TotalScoreDetailActivity extends BaseActivity{

    RelativeLayout loadingLayout;
    private GrowthController presenter;
    private NewsReadController scoreController;
    ListView listView;
    CommentListAdapter commentAdapter;
    /**
     * Starts empty rather than null, so code outside this class can read or add to it without a
     * null check.
     */
    public ArrayList<SpaceReplyEntity> replies = new ArrayList<SpaceReplyEntity>();

    SendView sendView;
    /**
     * Given to the SendView in initViews, so the outcome of posting a reply comes back through
     * this callback.
     */
    private ResultCallback sendCallback = new TotalScoreDetailReplyCallback(this);



    private TextView totalScoreText;
    private TextView examTitleText;
    private TextView dateText;
    private TextView classRankText;
    private TextView classAvgText;
    private TextView classHighestText;
    private TextView schoolRankText;
    private TextView schoolAvgText;
    private TextView schoolHighestText;
    private ImageView classRankIcon;
    private ImageView schoolRankIcon;
    private GridView scoresGrid;
    private ScoreGridAdapter scoreAdapter;
    private LinearLayout rootLayout;

    /**
     * Attached to the scores grid in initHeaderView. That grid is disabled for school staff.
     */
    private AdapterView.OnItemClickListener itemClickListener = new TotalScoreDetailItemClickListener(this);


    /**
     * Read from the "cid" extra, with 0 when it is absent. Also used for red dots, the SendView
     * and the score request.
     */
    long classId;
    long number;
    private long examId;
    GrowthMainEntity mainEntity;
    /**
     * Created in initViews and shared with the SendView through init.
     */
    Dialog loadingDialog;

    /**
     * initViews must run before loadScores, because it creates the presenter that loadScores
     * calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        loadScores();

        StatisticsManager.getInstance().onEvent(23011);

        // rootLayout is found in initViews, so the keyboard listener can only be registered after
        // it.
        AppUtils.addKeyboardLayoutListener(rootLayout, this, new TotalScoreDetailScrollListener(this));
    }

    private void initViews() {
        setContentView(R.layout.activity_total_score_detail);
        rootLayout = (LinearLayout) findViewById(R.id.ll_bg_all);
        classId = getIntent().getLongExtra("cid", 0);
        examId = getIntent().getLongExtra("examID", 0);
        number = getIntent().getLongExtra("number", 0);

        // A mid above 0 marks the space as read up to that id for this class and exam. 0 means the
        // extra was absent, and nothing is marked.
        long mid = getIntent().getLongExtra("mid", 0);
        if (mid > 0) {
            RedDotManager.getInstance().markSpaceReadUpTo(mid, classId, examId);
        }

        updateSubTitleBar("成绩详情", -1, null);

        // This fixed id is marked on every open, whether or not mid was supplied.
        RedDotManager.getInstance().markSpaceReadUpTo(10006L, classId, examId);

        listView = (ListView) findViewById(R.id.lv_list);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);

        // The header holds the whole score summary and grid. initHeaderView fills in every view
        // field that bindData later writes.
        View headerView = initHeaderView();
        listView.addHeaderView(headerView);

        // The dialog must exist before sendView.init below, which receives it.
        loadingDialog = DialogUtils.createLoadingDialog(this);

        sendView = (SendView) findViewById(R.id.send_view);
        sendView.setVisibility(View.VISIBLE);

        // The SendView is given its callback, examId as fid and number before init and initLayout
        // run.
        sendView.setCallBack(sendCallback);
        sendView.setFid(examId);
        sendView.number = number;
        sendView.init(this, classId, examId, loadingDialog, 7);
        sendView.setIconForCircle();
        sendView.setCircleDetail(true);
        sendView.initLayout();
        listView.setOnTouchListener(new TotalScoreDetailTouchListener(this));
        // The controllers are created at the end of initViews. onCreate calls loadScores only
        // after initViews returns, so presenter is non-null there.
        presenter = new GrowthController();
        scoreController = new NewsReadController();
        // Marks this exam as read for this number as soon as the screen opens.
        scoreController.markRead(number, examId);
    }

    @Override
    public void onDestroy() {
        presenter = null;
        scoreController = null;
        if (sendView != null) {
            sendView.release();
        }
        super.onDestroy();
    }

    /**
     * Finds every header view that bindData writes. For school staff the grid is disabled, which
     * stops its item taps from reaching itemClickListener.
     */
    private View initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_total_score_detail, null);

        totalScoreText = (TextView) headerView.findViewById(R.id.tv_total_score);
        examTitleText = (TextView) headerView.findViewById(R.id.tv_exam_title);
        dateText = (TextView) headerView.findViewById(R.id.tv_date);
        classRankText = (TextView) headerView.findViewById(R.id.tv_class_rank);
        classAvgText = (TextView) headerView.findViewById(R.id.tv_class_avg);
        classHighestText = (TextView) headerView.findViewById(R.id.tv_class_highest);
        schoolRankText = (TextView) headerView.findViewById(R.id.tv_school_rank);
        schoolAvgText = (TextView) headerView.findViewById(R.id.tv_school_avg);
        schoolHighestText = (TextView) headerView.findViewById(R.id.tv_school_highest);
        classRankIcon = (ImageView) headerView.findViewById(R.id.iv_class_rank);
        schoolRankIcon = (ImageView) headerView.findViewById(R.id.iv_school_rank);

        scoresGrid = (GridView) headerView.findViewById(R.id.gv_scores);
        scoreAdapter = new ScoreGridAdapter(this);
        scoresGrid.setAdapter(scoreAdapter);
        scoresGrid.setOnItemClickListener(itemClickListener);
        if (SessionUtils.isSchoolStaff()) {
            scoresGrid.setEnabled(false);
        }

        return headerView;
    }

    /**
     * The dialog is neither cancelable nor closed by outside taps, so its single button, handled
     * by TotalScoreDetailFinishListener, is the only way out.
     */
    final void showErrorDialog(String message) {
        Dialog dialog = DialogUtils.createMessageDialog(this, message, "确定", null, new TotalScoreDetailFinishListener(this));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void loadScores() {
        // classId is sent as a string, and TotalScoreDetailDataCallback receives the reply.
        presenter.getExamScores(classId + "", examId, number, 0, 0, new TotalScoreDetailDataCallback(this));
    }

    /**
     * Same non-cancelable pattern as showErrorDialog, with the overdue text and
     * TotalScoreDetailExitListener on the button.
     */
    final void showOverdueDialog() {
        Dialog dialog = DialogUtils.createMessageDialog(this, getResources().getString(R.string.space_overdue), "确定", null, new TotalScoreDetailExitListener(this));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    final void bindData() {
        // A null profile only shows the no-data tip and leaves the header views as they were.
        if (mainEntity.exam.profile == null) {
            showTipsView("暂无相关数据");
        } else {
            hideTipsView();

            // An empty score shows "--" instead of a blank.
            if (StringUtils.isEmpty(mainEntity.exam.profile.score)) {
                totalScoreText.setText("--");
            } else {
                totalScoreText.setText(mainEntity.exam.profile.score);
            }
            examTitleText.setText(mainEntity.exam.profile.name);
            // dateline is in seconds and is scaled to milliseconds for formatting, so 60 becomes
            // 60000.
            dateText.setText("更新时间: " + DateUtils.formatDate(mainEntity.exam.profile.dateline * 1000L));

            // A class rank is shown only when both val and grd are non-empty. ord "gt" picks the
            // rise icon, "lt" the decline icon, and any other value, null included, the equal
            // icon.
            if (!StringUtils.isEmpty(mainEntity.exam.clazz.rank.val) && !StringUtils.isEmpty(mainEntity.exam.clazz.rank.grd)) {
                if ("gt".equals(mainEntity.exam.clazz.rank.ord)) {
                    classRankIcon.setBackgroundResource(R.drawable.icon_score_rise);
                } else if ("lt".equals(mainEntity.exam.clazz.rank.ord)) {
                    classRankIcon.setBackgroundResource(R.drawable.icon_score_decline);
                } else {
                    classRankIcon.setBackgroundResource(R.drawable.icon_score_equal);
                }

                // Rule 1 shows the numeric rank val; a non-numeric or zero val shows "--" instead,
                // so "5" shows 5 and "0" shows "--". Rule 2 shows the grade grd. Any other rule
                // shows "--". INVISIBLE still reserves the icon's space.
                if (mainEntity.rule.rule == 1) {
                    if (StringUtils.isNumeric(mainEntity.exam.clazz.rank.val) && Integer.valueOf(mainEntity.exam.clazz.rank.val) != 0) {
                        classRankText.setText(mainEntity.exam.clazz.rank.val);
                        classRankIcon.setVisibility(View.VISIBLE);
                    } else {
                        classRankIcon.setVisibility(View.INVISIBLE);
                        classRankText.setText("--");
                    }
                } else  if (mainEntity.rule.rule == 2) {
                    if (StringUtils.isEmpty(mainEntity.exam.clazz.rank.grd)) {
                        classRankIcon.setVisibility(View.INVISIBLE);
                        classRankText.setText("--");
                    } else {
                        classRankText.setText(mainEntity.exam.clazz.rank.grd);
                        classRankIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    classRankIcon.setVisibility(View.INVISIBLE);
                    classRankText.setText("--");
                }
            } else {
                classRankIcon.setVisibility(View.INVISIBLE);
                classRankText.setText("--");
            }

            // The class average and highest are always written from the entity, even when the rank
            // is blanked, unlike the school block below.
            classAvgText.setText(mainEntity.exam.clazz.avg);
            classHighestText.setText(mainEntity.exam.clazz.max);

            // School rank follows the same rules as class rank. Unlike the class block, every path
            // that blanks the school rank also blanks the school average and highest.
            if (!StringUtils.isEmpty(mainEntity.exam.school.rank.val) && !StringUtils.isEmpty(mainEntity.exam.school.rank.grd)) {
                if ("gt".equals(mainEntity.exam.school.rank.ord)) {
                    schoolRankIcon.setBackgroundResource(R.drawable.icon_score_rise);
                } else if ("lt".equals(mainEntity.exam.school.rank.ord)) {
                    schoolRankIcon.setBackgroundResource(R.drawable.icon_score_decline);
                } else {
                    schoolRankIcon.setBackgroundResource(R.drawable.icon_score_equal);
                }

                // These are written first and overwritten with "--" in each branch below that
                // hides the rank.
                schoolAvgText.setText(mainEntity.exam.school.avg);
                schoolHighestText.setText(mainEntity.exam.school.max);

                if (mainEntity.rule.rule == 1) {
                    if (StringUtils.isNumeric(mainEntity.exam.school.rank.val) && Integer.valueOf(mainEntity.exam.school.rank.val) != 0) {
                        schoolRankText.setText(mainEntity.exam.school.rank.val);
                        schoolRankIcon.setVisibility(View.VISIBLE);
                    } else {
                        schoolRankIcon.setVisibility(View.INVISIBLE);
                        schoolRankText.setText("--");

                        schoolAvgText.setText("--");
                        schoolHighestText.setText("--");
                    }
                } else if (mainEntity.rule.rule == 2) {
                    if (StringUtils.isEmpty(mainEntity.exam.school.rank.grd)) {
                        schoolRankIcon.setVisibility(View.INVISIBLE);
                        schoolRankText.setText("--");

                        schoolAvgText.setText("--");
                        schoolHighestText.setText("--");
                    } else {
                        schoolRankText.setText(mainEntity.exam.school.rank.grd);
                        schoolRankIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    schoolRankIcon.setVisibility(View.INVISIBLE);
                    schoolRankText.setText("--");

                    schoolAvgText.setText("--");
                    schoolHighestText.setText("--");
                }
            } else {
                schoolRankText.setText("--");
                schoolAvgText.setText("--");
                schoolHighestText.setText("--");
                schoolRankIcon.setVisibility(View.INVISIBLE);
            }

            // adjustHeight runs after setScores, once the grid adapter holds the new courses.
            scoreAdapter.setScores(mainEntity.exam.courses);
            GridViewHelper.adjustHeight(scoresGrid);
        }
    }
}
