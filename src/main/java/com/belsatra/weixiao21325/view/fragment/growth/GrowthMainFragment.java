/*
 * Shows a student's growth space: body data, evaluations, scores, footprints and VIP prompts.
 * Creating the view only shows a loading layout and registers a local receiver. Real setup waits
 * for HAND_SETUP_CONTENT, which is sent the first time the page becomes visible, or at once when
 * the host was opened with type 101. GrowthHandler then binds views, and setupContent picks the
 * student from the session or the host intent. It draws any cached data first, then requests fresh
 * data, and GrowthDataCallback redraws with the result. Local broadcasts later refresh everything
 * or update the message flag.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.logic.MessageController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.jentity.GrowthMainV2BodyEntity;
import com.belsatra.weixiao21325.model.jentity.GrowthMainV2Entity;
import com.belsatra.weixiao21325.model.jentity.GrowthMainV2EvalutionEntity;
import com.belsatra.weixiao21325.model.jentity.GrowthMainV2FootEntity;
import com.belsatra.weixiao21325.model.jentity.GrowthMainV2ScoreEntity;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.other.VIPWebViewActivity;
import com.belsatra.weixiao21325.view.adapter.EvalutionPagerAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.fragment.BaseFragment;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

/**
 * 成长空间
 */

public class GrowthMainFragment extends BaseFragment {

    /**
     * Refresh action handled by DataChangeReceiver. An int extra "type" equal to 1 refreshes
     * without showing the loading dialog.
     */
    public static final String ACTION_GROWTH_FRAGMENT_DATA_CHANGE = "ACTION_GROWTH_FRAGMENT_DATA_CHANGE";

    /**
     * Sent by onCreateView and setUserVisibleHint. GrowthHandler switches on the literal 203, so
     * both values must stay equal.
     */
    private static final int HAND_SETUP_CONTENT = 203;
    /**
     * Compared by isGoToGrowth with the host activity's int extra "type".
     */
    public static final int GOTO_GROWTH = 101;//从知识中心-更多跳入
    /**
     * Package-private so GrowthDataCallback can hide it after a response.
     */
    RelativeLayout rlLoading;// 刚进入空间时候的加载布局
    LinearLayout llNetErrorTips;// 网络异常提示
    LinearLayout llTopTitle;//自定义的头部标题
    private ImageView ivStudentStyle;// 学生风格图标
    private LinearLayout llStudentTalk;// 学生评语部分
    private TextView tvStudentTalk;// 学生评语内容
    private RelativeLayout llBody;// 学生身体数据部分
    private TextView tvBodyWight;// 体重
    private TextView tvBodyEyeRight;// 右眼视力
    private TextView tvBodyHeight;// 身高
    private TextView tvBodyEyeLeft;// 左眼视力
    private TextView tvHeightUnit;//cm单位
    private TextView tvWeightUnit;//kg单位
    private TextView tvGoEvaluateDetail;// 查看评价明细
    private LinearLayout llChartModule;// 五维图模块
    private LinearLayout llEvlatuModule;// 评价模块
    ImageView ivChartModule;// 五维图模块图标
    ImageView ivEvlatuModule;// 评价模块图标
    private LinearLayout llEvalute;//“我要评价”模块
    private TextView tvGoEvalute;//“我要评价”文字
    private TextView tvCheckScoreDetail;//“查看成绩详情”文字
    private LinearLayout llGrowthScore;// 成绩部分信息
    private LinearLayout llStudyCenter;//知识中心（进入知识模块）
    private HorizontalScrollView hsScore;// 成绩水平滚动列表
    private LinearLayout llScoreNullTip;// 成绩为空时的提示
    private TextView tvCheckGrowUpDetail;// 查看成长足迹详情
    private HorizontalScrollView hsFooter;// 成长足迹水平滚动列表
    private LinearLayout llFooterNullTip;// 成绩足迹为空时的提示
    private LinearLayout llGrowthFooter;// 成长足迹部分信息
    ViewPager vpEvaluta;// 评价部分ViewPager
    private LinearLayout llOpenVip;// 立即开通VIP 几个字
    private LinearLayout llBottomWithoutVip;//无vip显示的“立即开通成长VIP,查看更多评价”
    private LinearLayout llBindMask;//没有帐户时，遮罩层绑定按钮icon
    private Button btnBindVip;//没有帐户时，遮罩层立即绑定文字
    private ImageView tvBindIcon;//没有帐户时绑定对应的图片
    private GrowthController growthController;
    /**
     * Built in initViews. The receiver shows it, and setData or GrowthDataCallback dismiss it.
     */
    Dialog mDialog;
    /**
     * classId and number stay 0 when no value was found. setupContent refills both on every
     * refresh, and BindInfoClickListener reads classId.
     */
    long classId = 0;
    long number = 0;
    private String studentName;
    /**
     * Shared instance returned by getInstance until destroy clears it.
     */
    private static GrowthMainFragment fragment;
    /**
     * Created once and kept across view recreation. registerDataChangeReceiver adds actions to
     * this same object.
     */
    private IntentFilter intentFilter;
    private DataChangeReceiver changeReceiver;
    /**
     * Latest data, from the local cache or the network. It must be non-null before setupDataEntity
     * or setupData run.
     */
    GrowthMainV2Entity growthData;
    GrowthMainV2BodyEntity bodyDetailData;//身体部分
    private ArrayList<GrowthMainV2EvalutionEntity> evalutionData;//评价部分
    private ArrayList<GrowthMainV2ScoreEntity> scoreData;//成绩部分
    private ArrayList<GrowthMainV2FootEntity> footData;//成长足迹
    private EvalutionPagerAdapter adapter;//评价部分的适配器
    View rootView;
    /**
     * Cleared only by GrowthHandler, after the first full setup.
     */
    boolean firstLoad = true;//是不是第一次进入


    /**
     * Indexed by bodyDetailData.image_num when sex is 1. The array has five entries, so the value
     * must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException.
     */
    private int[] maleStyleIcon = new int[]{
            R.drawable.icon_style_sport_male,//运动系男孩
            R.drawable.icon_style_summer_live_male,//夏令营系男孩
            R.drawable.icon_style_good_student_male,//学霸系男孩
            R.drawable.icon_style_young_school_male,//青葱系男孩
            R.drawable.icon_style_magic_school_male//魔法学院系男孩
    };//男性风格icon

    /**
     * Same five positions as maleStyleIcon, used when sex is 2.
     */
    private int[] femaleStyleIcon = new int[]{
            R.drawable.icon_style_sport_female,//运动系女孩
            R.drawable.icon_style_summer_live_female,//夏令营系女孩
            R.drawable.icon_style_good_student_female,//学霸系女孩
            R.drawable.icon_style_young_school_female,//青葱系女孩
            R.drawable.icon_style_magic_school_female//魔法学院系女孩
    };//女性风格icon

    /**
     * Created with the fragment, before any view exists. This lets setUserVisibleHint post to it
     * early.
     */
    private Handler handler = new GrowthHandler(this);

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static GrowthMainFragment getInstance() {
        if (fragment == null) {
            fragment = new GrowthMainFragment();
        }
        return fragment;
    }

    /**
     * Only drops the static reference, so the next getInstance builds a new fragment.
     */
    public static void destroy() {
        fragment = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_version_two_growth, container, false);
        setRootView(rootView);
        // init shows the loading layout, and the receiver is registered for ACTION_UPDATE_SPACE,
        // before any content exists.
        init();
        initNet_Init();
        // From the knowledge center the fragment is shown directly, so setup starts here rather
        // than waiting for a visibility hint.
        if (isGoToGrowth()) {//从知识中心-更多跳入
            handler.sendEmptyMessage(HAND_SETUP_CONTENT);
        }
        return rootView;
    }

    /**
     * Registers the receiver in place of any earlier one; the filter starts with ACTION_UPDATE_SPACE
     * only, kept across view recreation, and the refresh actions are added later by
     * registerDataChangeReceiver, which registers the same receiver again with the widened filter.
     */
    private void initNet_Init() {
        /**
         * 接受空间更新的广播通知，用于刷新消息数
         */
        unRegisterDataChangeReceiver();
        // After a first load the reused filter already holds the refresh actions, so a receiver
        // registered after view recreation gets them as well.
        if (intentFilter == null) {
            intentFilter = new IntentFilter();//注册广播接受相关
            intentFilter.addAction("ACTION_UPDATE_SPACE");
        }
        changeReceiver = new DataChangeReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(changeReceiver, intentFilter);
    }

    /**
     * Touches only the loading layout and the title bar. The other views are not bound until
     * initViews.
     */
    private void init() {
        rlLoading = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
        rlLoading.setVisibility(View.VISIBLE);
        /* 主页顶部标题头 */
        setupTitleBar(rootView, "成长空间", -1, null);
        setLeftVisibility(rootView, View.INVISIBLE);
    }

    @Override
    protected void initViews(View rootView) {
        llTopTitle = (LinearLayout) rootView.findViewById(R.id.ll_top_title);
        llTopTitle.setVisibility(View.GONE);
        /** 无网络提示页面 */
        llNetErrorTips = (LinearLayout) rootView.findViewById(R.id.rl_net_error_tips);
        llNetErrorTips.setVisibility(View.GONE);
        /* 开始空间上主要内容 */
        ivStudentStyle = (ImageView) rootView.findViewById(R.id.iv_student_style);// 风格图标
        llStudentTalk = (LinearLayout) rootView.findViewById(R.id.ll_student_talk);// 评语部分
        tvStudentTalk = (TextView) rootView.findViewById(R.id.tv_student_talk);// 评语
        llBody = (RelativeLayout) rootView.findViewById(R.id.ll_body);// 学生身体数据部分
        tvBodyWight = (TextView) rootView.findViewById(R.id.tv_body_weight);// 体重
        tvBodyEyeRight = (TextView) rootView.findViewById(R.id.tv_body_eye_right);// 右眼视力
        tvBodyHeight = (TextView) rootView.findViewById(R.id.tv_body_height);// 身高
        tvBodyEyeLeft = (TextView) rootView.findViewById(R.id.tv_body_eye_left);// 左眼视力
        tvHeightUnit = (TextView) rootView.findViewById(R.id.tv_height_unit);// 身高单位cm
        tvWeightUnit = (TextView) rootView.findViewById(R.id.tv_weight_unit);// 体重单位kg
        tvGoEvaluateDetail = (TextView) rootView.findViewById(R.id.tv_go_evaluate_detail);// 查看评价明细
        llChartModule = (LinearLayout) rootView.findViewById(R.id.ll_chart_module);// 五维图模块
        llEvlatuModule = (LinearLayout) rootView.findViewById(R.id.ll_evlatu_module);// 评价模块
        ivChartModule = (ImageView) rootView.findViewById(R.id.iv_chart_module);// 五维图模块图标
        ivEvlatuModule = (ImageView) rootView.findViewById(R.id.iv_evlatu_module);// 评价模块图标

        llEvalute = (LinearLayout) rootView.findViewById(R.id.ll_go_evalute);//我要评价
        tvGoEvalute = (TextView) rootView.findViewById(R.id.tv_go_evalute);//我要评价文字

        tvCheckScoreDetail = (TextView) rootView.findViewById(R.id.tv_check_score_detail);//查看成绩详情
        llGrowthScore = (LinearLayout) rootView.findViewById(R.id.ll_growth_score);// 成绩信息
        llStudyCenter = (LinearLayout) rootView.findViewById(R.id.ll_study_center);//知识中心（图标）
        hsScore = (HorizontalScrollView) rootView.findViewById(R.id.hs_score);// 成绩水平滚动列表
        llScoreNullTip = (LinearLayout) rootView.findViewById(R.id.ll_score_null_data_tip);// 成绩为空时的提示
        tvCheckGrowUpDetail = (TextView) rootView.findViewById(R.id.tv_check_growup_detail);// 查看成长足迹详情
        hsFooter = (HorizontalScrollView) rootView.findViewById(R.id.hs_foot);// 成长足迹水平滚动列表
        llFooterNullTip = (LinearLayout) rootView.findViewById(R.id.ll_foot_null_data_tip);// 成绩足迹为空时的提示
        llGrowthFooter = (LinearLayout) rootView.findViewById(R.id.ll_growth_foot);// 成长足迹
        vpEvaluta = (ViewPager) rootView.findViewById(R.id.vp_growth_evaluta);// 评价部分ViewPager
        llOpenVip = (LinearLayout) rootView.findViewById(R.id.ll_open_vip);// 立即开通VIP
        llBottomWithoutVip = (LinearLayout) rootView.findViewById(R.id.ll_bottom_without_vip);// 没有开通时底部的提示

        llBindMask = (LinearLayout) rootView.findViewById(R.id.ll_bind_mask);//遮罩层
        btnBindVip = (Button) rootView.findViewById(R.id.btn_bind_id_vip);//立即绑定按钮文字
        tvBindIcon = (ImageView) rootView.findViewById(R.id.iv_mask);//绑定图标

        /** 添加点击事件 */
        llStudyCenter.setOnClickListener(listener);
        ivStudentStyle.setOnClickListener(listener);
        llStudentTalk.setOnClickListener(listener);
        llBody.setOnClickListener(listener);
        tvGoEvaluateDetail.setOnClickListener(listener);
        llChartModule.setOnClickListener(listener);
        llEvlatuModule.setOnClickListener(listener);
        llEvalute.setOnClickListener(listener);
        tvCheckScoreDetail.setOnClickListener(listener);
        tvCheckGrowUpDetail.setOnClickListener(listener);
        llOpenVip.setOnClickListener(listener);

        mDialog = DialogUtils.createLoadingDialog(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && firstLoad) {
            handler.sendEmptyMessage(HAND_SETUP_CONTENT);
        }
    }

    @Override
    protected void setupContent() {
        if (growthController == null) {
            growthController = new GrowthController();
        }
        if (SessionUtils.isParentOrNone()) {//通过身份判断进入选择孩子还是默认走绑定user 中的信息
            number = UserSession.getInstance().getStudentNumberId();
            classId = UserSession.getInstance().getClassId();
        } else {
            number = getActivity().getIntent().getLongExtra("number", 0);
            classId = getActivity().getIntent().getLongExtra("cid", 0);
            // Read only on this path. initTitleBar shows it as the title for non-parents.
            studentName = getActivity().getIntent().getStringExtra("name");
        }
        setData();//设置数据
        getData();//请求数据
    }

    /**
     * 获取数据
     */
    public void setData() {
        // Looked up by student number. With no cached copy the loading state stays until
        // GrowthDataCallback answers.
        growthData = growthController.getLocalGrowthData(number);
        if (growthData != null) {
            setupDataEntity();//填充数据实体
            setupData();
            mDialog.dismiss();
            rlLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 从网络请求数据
     */

    private void getData() {
        // The callback gets either the data entity, a ResultEntity carrying an error message, or
        // another value that is treated as a network failure.
        growthController.requestGrowthData(number, new GrowthDataCallback(this));
    }

    /**
     * 设置相关实体
     */
    public void setupDataEntity() {
        // Any of these four may be null. The setup methods check condition, scores and footprints
        // before using them.
        bodyDetailData = growthData.condition;//身体部分
        evalutionData = growthData.evaluation;//评价部分
        scoreData = growthData.grading;//成绩部分
        footData = growthData.growting;//成长足迹
    }

    /**
     * 添加数据到相应的控件中
     */
    public void setupData() {
        // Each step sets visibility in both directions. This lets a second call, with network data
        // after cached data, overwrite the first.
        initTitleBar();
        setupStudentEvaluate();
        setupEvalution();
        setupEvalute();
        setupScore();
        setupFooter();
        setupOpenVip();
    }

    private void initTitleBar(){
        if (SessionUtils.isParentOrNone()) {//判断是否是家长，如果是家长不显示title
            llTopTitle.setVisibility(View.GONE);
        } else {//不是家长 头部显示学生姓名 进入页面隐藏潜入式标题栏
            llTopTitle.setVisibility(View.VISIBLE);
            setupTitleBar(rootView, studentName, -1, null);
            // 0 is View.VISIBLE, so the left title item returns for non-parents.
            setLeftVisibility(rootView, 0);
        }
    }

    /**
     * 设置家长遮罩层部分
     */
    private void setupOpenVip() {
        // Shown only when the user is a parent (or has no role) and the session has no student
        // number, for example 0.
        if (UserSession.getInstance().getStudentNumberId() <= 0 && SessionUtils.isParentOrNone()) {//如果没有绑定则显示遮罩层
            btnBindVip.setText("完善信息");
            tvBindIcon.setImageResource(R.drawable.icon_growth_bind_info);
            llBindMask.setVisibility(View.VISIBLE);
            // The empty listener keeps taps on the mask from reaching the content beneath it.
            llBindMask.setOnClickListener(new EmptyClickListener(this));// 遮罩层不做任何操作
            btnBindVip.setOnClickListener(new BindInfoClickListener(this));//点击完善信息进入绑定界面
        } else {
            llBindMask.setVisibility(View.GONE);
        }
    }

    public void addItemView(View view, LinearLayout layout) {
        layout.addView(view);
    }

    /**
     * 设置成绩部分
     */
    private void setupScore() {
        // The knowledge entry appears only when the server sends isShowKnowledge == 1 and the page
        // was not opened from the knowledge center.
        if (!isGoToGrowth() && growthData.isShowKnowledge == 1) {//从知识中心进入时不显示知识中心入口
            llStudyCenter.setVisibility(View.VISIBLE);
        } else {
            llStudyCenter.setVisibility(View.GONE);
        }
        // Clearing first keeps a redraw from appending a second set of cards after the cached
        // ones.
        llGrowthScore.removeAllViews();//设置前先将控件中所有布局清除
        if (scoreData != null && scoreData.size() > 0) {//如果数据有数据，则为每一个数据添加控件
            hsScore.setVisibility(View.VISIBLE);
            llScoreNullTip.setVisibility(View.GONE);
            View rootView;
            TextView tvScoreTitle;
            TextView tvClassRank;
            TextView tvSchoolRank;
            TextView tvUpdateTime;
            TextView tvScore;
            RelativeLayout rlScoreBg;
            int size = scoreData.size();
            int i = 0;
            // i runs from 1 to size, so only the last card shows its ll_right part. With 3 scores,
            // cards 1 and 2 hide it and card 3 shows it.
            for (final GrowthMainV2ScoreEntity scoreEntity : scoreData) {
                i++;
                rootView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_growth_main_score, null);
                LinearLayout llRigth = (LinearLayout) rootView.findViewById(R.id.ll_right);
                if (i == size) {
                    llRigth.setVisibility(View.VISIBLE);
                } else {
                    llRigth.setVisibility(View.GONE);
                }
                rlScoreBg = (RelativeLayout) rootView.findViewById(R.id.rl_score_bg);
                tvScoreTitle = (TextView) rootView.findViewById(R.id.tv_score_title);
                tvClassRank = (TextView) rootView.findViewById(R.id.tv_class_rank);
                tvSchoolRank = (TextView) rootView.findViewById(R.id.tv_school_rank);
                tvUpdateTime = (TextView) rootView.findViewById(R.id.tv_update_time);
                tvScore = (TextView) rootView.findViewById(R.id.tv_score_all);

                // Each card gets its own listener holding its own entity.
                rlScoreBg.setOnClickListener(new ScoreDetailClickListener(this, scoreEntity));

                tvScoreTitle.setText(scoreEntity.exam_name);
                tvClassRank.setText(scoreEntity.class_sort);
                tvSchoolRank.setText(scoreEntity.school_sort);
                // The date is shown after the fixed prefix, with no separator.
                tvUpdateTime.setText("更新时间" + scoreEntity.update_date);
                tvScore.setText(scoreEntity.score);
                addItemView(rootView, llGrowthScore);
            }
        } else {
            hsScore.setVisibility(View.GONE);
            llScoreNullTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 成长足迹
     */
    private void setupFooter() {
        // Cleared for the same reason as the score list: this method can run more than once for
        // one view.
        llGrowthFooter.removeAllViews();//设置前先将控件中所有布局清除
        int i = 0;
        if (footData != null && footData.size() > 0) {
            hsFooter.setVisibility(View.VISIBLE);
            llFooterNullTip.setVisibility(View.GONE);
            View rootView;
            TextView tvClassName;
            int size = footData.size();
            TextView tvNum;
            FrameLayout rlFramFoot;
            LinearLayout llRigth;
            ImageView ivFootMain;
            for (final GrowthMainV2FootEntity footEntity : footData) {
                i++;
                rootView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_growth_main_foot, null);
                rlFramFoot = (FrameLayout) rootView.findViewById(R.id.rl_foot_bg);
                llRigth = (LinearLayout) rootView.findViewById(R.id.ll_right);
                // As with scores, only the last footprint card shows ll_right.
                if (i == size) {
                    llRigth.setVisibility(View.VISIBLE);
                } else {
                    llRigth.setVisibility(View.GONE);
                }
                ivFootMain = (ImageView) rootView.findViewById(R.id.iv_foot_main);
                tvClassName = (TextView) rootView.findViewById(R.id.tv_image_title);
                tvNum = (TextView) rootView.findViewById(R.id.tv_image_size);

                rlFramFoot.setOnClickListener(new FootprintsClickListener(this, footEntity));
                // Glide loads the thumbnail into the card's image with no fade animation.
                Glide.with(getActivity())
                        .load(footEntity.thumb).dontAnimate().into(ivFootMain);
                tvClassName.setText(footEntity.name);
                // A num of 12 shows as "共12张".
                tvNum.setText("共" + footEntity.num + "张");
                addItemView(rootView, llGrowthFooter);

            }
        } else {
            hsFooter.setVisibility(View.GONE);
            llFooterNullTip.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 展示学生颜评价部分
     */
    private void setupStudentEvaluate() {
        // Without body data the whole block keeps its earlier values.
        if (bodyDetailData != null) {
            // A sex other than 1 or 2 leaves the style icon background unchanged.
            if (bodyDetailData.sex == 1) {
                ivStudentStyle.setBackgroundResource(maleStyleIcon[(int) bodyDetailData.image_num]);
            } else if (bodyDetailData.sex == 2) {
                ivStudentStyle.setBackgroundResource(femaleStyleIcon[(int) bodyDetailData.image_num]);
            }
            if (SessionUtils.isParentOrNone()) {
                llStudentTalk.setVisibility(View.VISIBLE);
            } else {
                llStudentTalk.setVisibility(View.GONE);
            }
            // "--" marks a missing value, so the unit is hidden rather than showing "-- cm".
            if ("--".equals(bodyDetailData.height)) {
                tvHeightUnit.setVisibility(View.GONE);
            } else {
                tvHeightUnit.setVisibility(View.VISIBLE);
            }
            if ("--".equals(bodyDetailData.weight)) {
                tvWeightUnit.setVisibility(View.GONE);
            } else {
                tvWeightUnit.setVisibility(View.VISIBLE);
            }
            tvStudentTalk.setText(growthData.tip);
            tvBodyWight.setText(bodyDetailData.weight);
            tvBodyHeight.setText(bodyDetailData.height);
            tvBodyEyeRight.setText(bodyDetailData.right);
            tvBodyEyeLeft.setText(bodyDetailData.left);
        }
    }

    /**
     * 初始化评价ViewPager
     */
    private void setupEvalution() {
        // The evaluation button depends on role and VIP state, so it is reset on every redraw.
        resetVpEvalution();//设置“我要评价”按钮
        if (vpEvaluta != null) {
            vpEvaluta.setCurrentItem(0);//将评价显示，五维图隐藏
        }
        // A new adapter over the current evaluation list replaces the old one on each redraw. The
        // page listener keeps the module icons in step with the page.
        adapter = new EvalutionPagerAdapter(getActivity(), evalutionData);
        vpEvaluta.setAdapter(adapter);
        vpEvaluta.setOnPageChangeListener(new EvaluationPageListener(this));
    }

    /**
     * 设置“我要评价”按钮
     */
    private void resetVpEvalution() {
        // For example, a non-parent with teacher_status true, now_evaluation false and vip 2 sees
        // "给评价". The same user with vip 0 sees no button.
        if (SessionUtils.isParentOrNone()) {//家长显示 “求评价”事件
            tvGoEvalute.setText("求评价");
            llEvalute.setVisibility(View.VISIBLE);
        } else {//非家长，判断是否绑定提示图标
            if (growthData.teacher_status) {//绑定
                if (growthData.now_evaluation) {//现在可以评价
                    tvGoEvalute.setText("立即评价");
                    llEvalute.setVisibility(View.VISIBLE);
                } else {
                    if (growthData.vip == 1 || growthData.vip == 2) {
                        tvGoEvalute.setText("给评价");
                        llEvalute.setVisibility(View.VISIBLE);
                    } else {
                        llEvalute.setVisibility(View.GONE);
                    }
                }
            } else {//未绑定
                llEvalute.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 设置开通VIP提示部分
     */
    private void setupEvalute() {
        // vip values 0, 3 and 4 show the open-VIP prompts to parents. showOpenVipDialog treats 0
        // as never opened and 3 or 4 as expired.
        if (SessionUtils.isParentOrNone()
                && (growthData.vip == 0 || growthData.vip == 3 || growthData.vip == 4)) {
            llOpenVip.setVisibility(View.VISIBLE);
            llBottomWithoutVip.setVisibility(View.VISIBLE);
        } else {
            llOpenVip.setVisibility(View.GONE);
            llBottomWithoutVip.setVisibility(View.GONE);
        }
    }

    /**
     * This field is set when the fragment is constructed, so it is non-null when initViews
     * attaches it.
     */
    View.OnClickListener listener = new GrowthMenuClickListener(this);

    /**
     * For a vip value other than 0, 3 or 4, both message and buttonText stay null and are passed
     * to the dialog as null.
     */
    final void showOpenVipDialog() {
        String message = null;
        String buttonText = null;
        if (growthData.vip == 0) {
            message = "您还未开通VIP,暂不能邀请教师评价哦。\n立即开通成长VIP,体验更多特权";
            buttonText = "立即开通";
        } else if (growthData.vip == 3 || growthData.vip == 4) {
            message = "您的VIP已到期,暂不能邀请教师评价哦。";
            buttonText = "立即续费";
        }
        DialogUtils
                .createMessageDialog(getActivity(), message, buttonText,
                        "容我想想", new DialogConfirmListener(this))
                .show();
    }

    /**
     * 跳转到h5开通页面
     */
    public void openVipWebPage() {
        // Uses the test or live base depending on AppConfig.isTestServer, then appends the common
        // params and the session's ids. For class 5 and student 9 the URL ends
        // "&cid=5&student_number_id=9". These ids come from UserSession, not from the fragment's
        // number and classId.
        Intent intent = new Intent(getActivity(), VIPWebViewActivity.class);
        String type = "k12Pay?";
        String params = AppConfig.getCommonParams();
        String url = (AppConfig.isTestServer ? "https://test.campus.example/open/index.php/WebView/Pay/"
                : "http://www.campus.example/open/index.php/WebView/Pay/")
                + type + params + "&cid=" + UserSession.getInstance().getClassId() + "&student_number_id=" + UserSession.getInstance().getStudentNumberId();
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Removes every registration of the receiver made by initNet_Init and
        // registerDataChangeReceiver.
        super.onDestroy();
        unRegisterDataChangeReceiver();//取消注册广播
    }

    /**
     * 数据改变接受器
     */

    private class DataChangeReceiver extends BroadcastReceiver {

        /**
         * The growth refresh action reloads, with the loading dialog unless its type extra is 1. A
         * teacher application result always reloads with the dialog. Any other action in the
         * filter, such as ACTION_UPDATE_SPACE, only updates the new-message flag.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                int cType = intent.getIntExtra("type", 0);
                if (ACTION_GROWTH_FRAGMENT_DATA_CHANGE.equals(action)) {
                    if (cType != 1) {//type为1时不显示加载中Dialog
                        mDialog.show();//显示加载中
                    }
                    setupContent();//刷新数据
                } else if ("teacher_apply_result".equals(action)) {//老师申请结果
                    mDialog.show();//显示加载中
                    setupContent();//刷新数据
                } else {
                    setupMessageNum();//刷新空间消息
                }
            }
        }

    }

    /**
     * 注册广播接收器 需要通过网络刷新数据
     */

    final void registerDataChangeReceiver() {
        // Widens the shared filter object and registers the same receiver again so it also gets
        // both refresh actions. This runs only after the first setup, so refreshes cannot arrive
        // before views are bound.
        intentFilter.addAction(ACTION_GROWTH_FRAGMENT_DATA_CHANGE);// 刷新成长空间
        intentFilter.addAction("teacher_apply_result");// 发送审核结果通知
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(changeReceiver, intentFilter);
    }

    /**
     * 取消注册广播接收器
     */

    public void unRegisterDataChangeReceiver() {
        // Null until the first initNet_Init.
        if (changeReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(changeReceiver);
        }
    }

    /**
     * 设置消息数
     */
    private void setupMessageNum() {
        Intent intent = new Intent("ACTION_TAB_NEW");
        // The flag is saved in SessionStore before ACTION_TAB_NEW goes out; the broadcast itself
        // carries no extras.
        boolean tabNew = MessageController.getInstance().hasNewMessage();
        SessionStore.getInstance().setTabNew(tabNew);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * 是否从“知识中心-更多”进入成长空间
     */
    private boolean isGoToGrowth() {
        // Reads the host activity's intent, not a broadcast. A missing "type" defaults to 0, so
        // only 101 returns true.
        int from = getActivity().getIntent().getIntExtra("type", 0);
        if (GOTO_GROWTH == from) {
            return true;
        }
        return false;
    }


}
