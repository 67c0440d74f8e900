/*
 * Shows a school home screen: a pull-to-refresh list whose rows are news previews and whose header
 * holds the me badge, paged module shortcuts with page dots, and school and class photo previews.
 * One shared instance comes from getInstance. Views are built in onCreateView, but data waits for
 * the first visible hint, which sends a delayed message to DispatchHandler; a worker thread posts
 * back, and only then are home data fetched and the refresh receiver registered. HomeDataCallback
 * hands each payload to bindSchoolData, later news pages are appended by NewsCallback into the
 * same newsList, and local broadcasts reload data or redraw the title bar.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.ModuleManager;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ModuleEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolFragmentAlbumsEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolFragmentEntityV3;
import com.belsatra.weixiao21325.model.jentity.SchoolFragmentPreviewNews;
import com.belsatra.weixiao21325.model.jentity.SchoolFragmentPreviewPhotoEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolPreviewNewListEntity;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.me.MeActivity;
import com.belsatra.weixiao21325.view.activity.news.NewsDetailActivity;
import com.belsatra.weixiao21325.view.activity.schoolalbums.SchoolAlbumsActivity;
import com.belsatra.weixiao21325.view.adapter.SchoolModulePagerAdapter;
import com.belsatra.weixiao21325.view.adapter.SchoolPreviewNewsAdapter;
import com.belsatra.weixiao21325.view.customview.ViewPagerForScrollView;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;
import com.belsatra.weixiao21325.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;

public class SchoolFragment2 extends BaseFragment {

    /**
     * Holds the one shared fragment until clearInstance sets it back to null, after which
     * getInstance builds a new fragment with fresh state.
     */
    private static SchoolFragment2 instance = null;
    /**
     * Creates the fragment on the first call and returns that same object on every later call
     * until clearInstance runs.
     */
    public static SchoolFragment2 getInstance() {
        if(instance ==null){
            instance =new SchoolFragment2();
        }
        return instance;
    }
    public static void clearInstance(){
        instance =null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each creation so the first visible hint afterwards starts the deferred load in
        // setUserVisibleHint.
        isFirstLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_school_v3, container, false);
        setRootView(rootView);
        // Runs after rootView is assigned, because setupListView and addHeaderView look up their
        // views through that field.
        setupListView();
        registerUpdateReceiver();
        return rootView;
    }

    private void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE_SCHOOL");
        // The previous receiver is removed before a new one is made, so running onCreateView again
        // on this same instance leaves a single receiver for ACTION_UPDATE_SCHOOL.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(schoolUpdateReceiver);
        schoolUpdateReceiver = new SchoolReceiver() ;
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(schoolUpdateReceiver, filter);
    }

    private void setupListView() {
        loadingLayout = (RelativeLayout)rootView.findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);

        listView = (XListView) rootView.findViewById(R.id.list_view);
        listView.setHeaderBackgroundResource(R.color.common_growth_bg);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a news payload reports hasNext in bindNews or NewsCallback.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(refreshListener);

        listView.setOnItemClickListener(newsItemClickListener);
        addHeaderView();

        newsAdapter = new SchoolPreviewNewsAdapter(getActivity(), true);
        listView.setAdapter(newsAdapter);

        // Must follow addHeaderView, because refreshData writes to newMeBadge, which exists only
        // once the header is inflated.
        refreshData();
    }

    /**
     * Redraws the title bar with the school name and current avatar, then shows the header badge
     * when any unread flag is set; SchoolReceiver calls it again on avatar and other broadcasts.
     */
    private void refreshData(){
        // set title bar
        setTitleBar(AppConfig.schoolName, UserSession.getInstance().getAvatarUrl(), new MeClickListener());
        if (hasUnreadNotice()) {
            newMeBadge.setVisibility(View.VISIBLE);
        } else {
            newMeBadge.setVisibility(View.GONE);
        }
    }

    private boolean hasUnreadNotice() {
        // True if any one of the four session flags is set; the same test drives both the header
        // badge and the tab flag that notifyTabNewState stores.
        return UserSession.getInstance().hasNewAccountNotice() || UserSession.getInstance().hasNewFeedbackReply() || UserSession.getInstance().hasNewAppVersion() || UserSession.getInstance().hasNewInvitation();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible hint after onCreate starts loading; later hints do nothing here,
        // so reloads come from pull-to-refresh and broadcasts.
        if (isVisibleToUser) {
            if (isFirstLoad){
                isFirstLoad = false;
                // After 500 ms message LOAD reaches DispatchHandler, which starts LoadRunnable on
                // a new thread; that thread then sends message 1 to run the rest of the setup.
                handler.sendEmptyMessageDelayed(LOAD, 500);
                super.setUserVisibleHint(isVisibleToUser);
            }
        }
    }


    final void loadHeaderInBackground() {
        // Starts a fresh thread on every call; the thread itself touches no views and only posts
        // back through handler.
        new Thread(new LoadRunnable()).start();
    }

    @Override
    protected void initViews(View rootView) {

    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators; each data callback calls it
     * first, whatever the result.
     */
    final void stopListViewRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void addHeaderView() {
        // Cleared first so a re-inflated header does not leave stale views in front of the new
        // ones, since bindAlbums reads the slots by index 0 to 2 and 0 to 3.
        schoolPhotoViews.clear();
        classPhotoViews.clear();

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_school_header, null);

        newMeBadge = (ImageView) headerView.findViewById(R.id.iv_me_new);
        newMeBadge.setVisibility(View.GONE);

        updateTimeText = (TextView) headerView.findViewById(R.id.tv_update_time);
        moduleLayout = (RelativeLayout) headerView.findViewById(R.id.rl_module_bg_all);
        nullDataTip = (RelativeLayout) headerView.findViewById(R.id.rl_null_data_tip);

        ImageView schoolPhotoFirst = (ImageView) headerView.findViewById(R.id.niv_school_Photo_first);
        ImageView schoolPhotoSecond = (ImageView) headerView.findViewById(R.id.niv_school_Photo_second);
        ImageView schoolPhotoThird = (ImageView) headerView.findViewById(R.id.niv_school_Photo_third);
        // bindAlbums relies on exactly three school views and four class views being in these
        // lists, in this order.
        schoolPhotoViews.add(schoolPhotoFirst);
        schoolPhotoViews.add(schoolPhotoSecond);
        schoolPhotoViews.add(schoolPhotoThird);

        ImageView classPhotoFirst = (ImageView) headerView.findViewById(R.id.niv_class_Photo_first);
        ImageView classPhotoSecond = (ImageView) headerView.findViewById(R.id.niv_class_Photo_second);
        ImageView classPhotoThird = (ImageView) headerView.findViewById(R.id.niv_class_Photo_third);
        ImageView classPhotoFourth= (ImageView) headerView.findViewById(R.id.niv_class_Photo_fourth);
        classPhotoViews.add(classPhotoFirst);
        classPhotoViews.add(classPhotoSecond);
        classPhotoViews.add(classPhotoThird);
        classPhotoViews.add(classPhotoFourth);

        modulePager = (ViewPagerForScrollView)headerView.findViewById(R.id.vp_school_moudle);
        // Page changes recolor the dots that buildModuleIndicator creates in
        // moduleIndicatorLayout.
        modulePager.setOnPageChangeListener(pageChangeListener);
        moduleIndicatorLayout = (LinearLayout)headerView.findViewById(R.id.ll_moudle_indicator);
        moduleAdapter = new SchoolModulePagerAdapter(getActivity());
        // The adapter reports modules through ModuleCallback2, which casts the result to
        // ModuleEntity and opens it.
        moduleAdapter.setModuleCallback(new ModuleCallback2());
        modulePager.setAdapter(moduleAdapter);

        RelativeLayout albumsLayout = (RelativeLayout) headerView.findViewById(R.id.rl_class_Photo_fifth);
        albumsLayout.setOnClickListener(albumsClickListener);

        headerTopBg = (LinearLayout) headerView.findViewById(R.id.ll_header_top_bg);
        // Stays hidden until the first successful bindSchoolData call makes it visible.
        headerTopBg.setVisibility(View.GONE);

        listView.addHeaderView(headerView);
    }

    /**
     * Must equal the what value DispatchHandler treats as the first step; any other value runs the
     * second step.
     */
    private static final int LOAD = 0;

    @Override
    protected void setupContent() {

    }

    final void loadHomeData() {
        // The result arrives in HomeDataCallback, which stops the list indicators and binds the
        // payload.
        ModuleManager.getInstance().fetchModules(new HomeDataCallback());
    }

    private void loadNewsPage(int start) {
        // The page size is a string resource parsed as an integer, so a non-numeric value there
        // throws NumberFormatException; results arrive in NewsCallback.
        int num = Integer.valueOf(getString(R.string.size));
        ModuleManager.getInstance().requestModuleItems(start, num, new NewsCallback());
    }

    /**
     *校园文件夹数据异步返回处理
     * @param schoolFragmentEntity
     */
    private void bindSchoolData(SchoolFragmentEntityV3 schoolFragmentEntity) {
        // Each of the three parts is bound on its own: a null albums or news part leaves that
        // section as the last load left it, while missing modules swap the module area for the
        // no-data tip.
        List<ModuleEntity> modules = schoolFragmentEntity.modules;
        if(modules != null && !modules.isEmpty() && modules.size() >0) {
            bindModules(modules);
            moduleLayout.setVisibility(View.VISIBLE);
            nullDataTip.setVisibility(View.GONE);
        }else{   //返回无数据时
            moduleLayout.setVisibility(View.GONE);
            nullDataTip.setVisibility(View.VISIBLE);
        }

        SchoolFragmentAlbumsEntity albums = schoolFragmentEntity.albums;
        if(albums != null){
            bindAlbums(albums);
            // The update time is shown only when there is at least one school photo, because
            // bindUpdateTime takes it from the first school photo.
            if(albums.school != null && albums.school.size() > 0){
                updateTimeText.setVisibility(View.VISIBLE);
            }else{
                updateTimeText.setVisibility(View.GONE);
            }
        }

        SchoolFragmentPreviewNews news = schoolFragmentEntity.news;
        if(news != null){
            bindNews(news);
        }

        if (headerTopBg.getVisibility() == View.GONE) {
            headerTopBg.setVisibility(View.VISIBLE);
        }

        // The loading overlay is hidden only here, so it clears on the first
        // SchoolFragmentEntityV3 payload and stays up after error or null results.
        loadingLayout.setVisibility(View.GONE);
    }

    ArrayList<SchoolPreviewNewListEntity> newsList;
    SchoolPreviewNewsAdapter newsAdapter;
    private void bindNews(SchoolFragmentPreviewNews news) {
        // hasNext decides whether pull-to-load is offered; onLoadMore then asks for the next page
        // starting at newsList.size().
        if (news.hasNext) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
        // newsList now refers to the payload's own list object, which NewsCallback later appends
        // into; each full refresh replaces it with a new one.
        newsList = news.list;
        newsAdapter.setEntries(newsList);
    }

    /**
     * 班级或校园相册数据异步返回处理
     * @param albums
     */
    private void bindAlbums(SchoolFragmentAlbumsEntity albums){
        //清空原有布局，显示空白图片
        for (int i = 0; i < 3; i++) {
            // Every slot goes back to the placeholder with no click handler, so slots past the new
            // photo count neither keep old images nor open old photos.
            ImageView iv = schoolPhotoViews.get(i);
            iv.setImageResource(R.drawable.icon_none_photo);
            iv.setOnClickListener(null);
        }
        for(int i = 0; i < 4; i++){
            ImageView iv = classPhotoViews.get(i);
            iv.setImageResource(R.drawable.icon_none_photo);
            iv.setOnClickListener(null);
        }

        //填入新的相册数据
        if(albums.school != null){
            int index = 0;
            for(SchoolFragmentPreviewPhotoEntity photoEntity : albums.school){
                // Stops after three entries to match the three school views; with five school
                // photos, entries 3 and 4 are skipped.
                if(index == 3){
                    break;
                }
                // Only the first school photo's dateline sets the update time text.
                if(index == 0){
                    bindUpdateTime(photoEntity);
                }
                ImageView iv = schoolPhotoViews.get(index);
                // The thumbnail is shown while a click opens the full pic URL; a load error falls
                // back to the placeholder, and dontAnimate turns off Glide's transition.
                Glide.with(getActivity()).load(photoEntity.thumb).error(R.drawable.icon_none_photo).dontAnimate().into(iv);
                iv.setOnClickListener(new SchoolPhotoClickListener(photoEntity));
                index++;
            }
        }

        if(albums.classes != null){
            int index = 0;
            for(SchoolFragmentPreviewPhotoEntity photoEntity : albums.classes){
                // Same cap for class photos, at the four class views.
                if(index == 4){
                    break;
                }
                ImageView iv = classPhotoViews.get(index);
                Glide.with(getActivity()).load(photoEntity.thumb).error(R.drawable.icon_none_photo).dontAnimate().into(iv);
                iv.setOnClickListener(new ClassPhotoClickListener(photoEntity));
                index++;
            }
        }
    }

    /**
     * 绑定时间
     * @param photoEntity
     */
    private void bindUpdateTime(SchoolFragmentPreviewPhotoEntity photoEntity){

        // dateline times 1000L gives a long millisecond value, treating dateline as seconds
        // without int overflow. A photo from three days ago gives 3 and the text "3天前更新"; 7 or
        // more days, or a negative result, fall to the formatted date.
        int diffDays = DateUtils.daysBeforeNow(photoEntity.dateline*1000L);
        if(diffDays == 0){
            updateTimeText.setText("今天更新");
        }else if(diffDays == 1){
            updateTimeText.setText("昨天更新");
        }else if(diffDays >=2 && diffDays <=6){
            updateTimeText.setText(diffDays + "天前更新");
        }else{
            updateTimeText.setText(DateUtils.formatDate(photoEntity.dateline*1000L) + "更新");
        }
    }



    private void bindModules(List<ModuleEntity> modules){
        // The adapter gets the list first, then the dots are rebuilt to match the new page count.
        moduleAdapter.setModules(modules);
        buildModuleIndicator(modules);
    }

    /**
     * 生成模块指示器
     * @param modules   模型列表
     */
    private void buildModuleIndicator(List<ModuleEntity> modules){
        if(modules == null || modules.size() == 0) return;
        int moduleSize = modules.size();    //模块数量
        // Ceiling division by five modules per page: 12 modules give (12+4)/5 = 3 pages, 10 give
        // 2, and 1 gives 1.
        int pageSize = (moduleSize+4)/5;   //总页数

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 0, 10, 0);
        // Old dots are removed before the activity check, so with no activity the row ends up
        // empty rather than showing stale dots.
        moduleIndicators.clear();
        moduleIndicatorLayout.removeAllViews();

        if(getActivity() == null){
            return;
        }
        for(int i = 0; i < pageSize; i++){
            ImageView indicator = new ImageView(getActivity());
            indicator.setLayoutParams(layoutParams);
            // currentModulePage is not reset here, so after a rebuild the previously selected page
            // keeps the highlighted dot; if the new page count is smaller, no dot is highlighted.
            if(i == currentModulePage){
                indicator.setBackgroundResource(R.drawable.icon_school_moudle_indicator_p);
            }else{
                indicator.setBackgroundResource(R.drawable.icon_school_moudle_indicator_d);
            }
            moduleIndicators.add(indicator);
            moduleIndicatorLayout.addView(indicator);
        }

    }

    /**
     * Unregisters any previous instance before registering a new one, so calling this twice still
     * leaves a single receiver for these six actions.
     */
    final void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        // ACTION_MODULE_CHANGED has no branch of its own in SchoolReceiver and falls to the title
        // bar and tab-state refresh.
        filter.addAction("ACTION_MODULE_CHANGED");
        filter.addAction("REFRESH_SCHOOL_ALBUM");
        filter.addAction("ADD_OR_DELETE_ALBUM");
        filter.addAction("ACTION_AVATAR_CHANGED");
        filter.addAction("ACTION_PHOTOS_CHANGED");
        filter.addAction("ACTION_REFRESH");
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        updateReceiver = new SchoolReceiver() ;
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, filter);
    }

    /**
     * Removes whichever of the two receivers has been created; onDestroy calls it before the base
     * class runs.
     */
    private void unregisterUpdateReceiver() {
        if (updateReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        }
        if (schoolUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(schoolUpdateReceiver);
        }
    }

    /**
     * The intent carries no extras: the flag is written to SessionStore before the broadcast, so
     * listeners have to read it from there.
     */
    private void notifyTabNewState() {
        Intent i = new Intent("ACTION_TAB_NEW");
        boolean hasNew = hasUnreadNotice();
        SessionStore.getInstance().setTabNew(hasNew);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
    }

    @Override
    public void onDestroy() {
        unregisterUpdateReceiver();
        super.onDestroy();
    }

    /**
     * 打开模块
     *
     * @param module
     */
    private void openModule(ModuleEntity module) {
        // The module type picks the target activity from AppConfig.moduleActivities; a type with
        // no entry shows a please-wait toast instead of navigating.
        Class<?> activity = AppConfig.moduleActivities.get(module.type);
        if (activity != null) {
            Intent i = new Intent(getActivity(), activity);
            i.putExtra("title", module.name);
            i.putExtra("sid", AppConfig.schoolId);
            i.putExtra("mid", module.id);
            i.putExtra("type", module.type);
            i.putExtra("moduleName", module.name);

            // h5专用参数
            if (module.type == 23) {
                // Type 23 also records event 19001 and replaces the "type" extra put above with
                // 11, since a later putExtra on the same key overwrites the value.
                StatisticsManager.getInstance().recordEvent(19001);
                i.putExtra("url", module.url);
                i.putExtra("type", 11);
            } else if (module.type == 24) {
                // Type 24 records event 19002 and passes the module's html instead of a url.
                StatisticsManager.getInstance().recordEvent(19002);
                i.putExtra("html", module.html);
            } else if (module.type == 38) {
                // As with type 23, the "type" extra is replaced, here with 9, and the module url
                // is passed on.
                i.putExtra("url", module.url);
                i.putExtra("type", 9);
            }

            startActivity(i);
        } else {
            ToastUtils.showToast(R.string.please_wait, false);
        }
    }

    ArrayList<ImageView> moduleIndicators = new ArrayList<>();
    private  ViewPagerForScrollView modulePager;
    private  LinearLayout moduleIndicatorLayout, headerTopBg;
    private RelativeLayout moduleLayout, nullDataTip, loadingLayout;
    private TextView updateTimeText;

    SchoolModulePagerAdapter moduleAdapter;

    private  ArrayList<ImageView> schoolPhotoViews = new ArrayList<>();
    private  ArrayList<ImageView> classPhotoViews = new ArrayList<>();

    int currentModulePage = 0;

    private ImageView newMeBadge;

    XListView listView;

    private boolean isFirstLoad;

    View rootView;

    /**
     * One class serves both receivers: ACTION_UPDATE_SCHOOL and ACTION_MODULE_CHANGED match none
     * of the named actions and take the last branch, which also republishes the tab state.
     */
    private class SchoolReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            // Album, photo and generic refresh actions refetch all of the home data, not just the
            // section that changed.
            if ("REFRESH_SCHOOL_ALBUM".equals(action) ||
                    "ADD_OR_DELETE_ALBUM".equals(action) ||
                    "ACTION_PHOTOS_CHANGED".equals(action) ||
                    "ACTION_REFRESH".equals(action)) {
                loadHomeData();
            } else if ("ACTION_AVATAR_CHANGED".equals(action)) {
                refreshData();
            } else {
                refreshData();
                notifyTabNewState();
            }
        }
    }

    private class LoadRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on the worker thread; initViews is empty in this class, so the work that
            // matters is posting message 1 back to the handler.
            initViews(rootView);
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Built with no Looper argument, so it delivers on the looper of the thread that creates the
     * fragment; DispatchHandler runs the second setup step there after the worker posts message 1.
     */
    Handler handler = new DispatchHandler(this);


    AdapterView.OnItemClickListener newsItemClickListener = new NewsItemClickListener();


    private RefreshListener refreshListener = new RefreshListener();


    private class RefreshListener implements XListView.XListViewListener {
        @Override
        public void onRefresh() {
            loadHomeData();
            RedDotManager.getInstance().refresh();
        }

        @Override
        public void onLoadMore() {
            // The next page starts after the rows already loaded: with 20 news items, start is 20
            // and loadNewsPage asks for the resource-defined count from there.
            int start = 0;
            start += newsList.size();
            loadNewsPage(start);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // With no dots built yet there is nothing to recolor, and currentModulePage is left
            // unchanged.
            if(moduleIndicators == null || moduleIndicators.size() == 0) return;
            // Stored so that buildModuleIndicator highlights the same page again when the modules
            // are rebuilt.
            currentModulePage = position;
            for(int i = 0; i < moduleIndicators.size(); i++){
                if(currentModulePage == i){
                    moduleIndicators.get(i).setBackgroundResource(R.drawable.icon_school_moudle_indicator_p);
                }else{
                    moduleIndicators.get(i).setBackgroundResource(R.drawable.icon_school_moudle_indicator_d);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener();

    private class HomeDataCallback implements ResultCallback {
        @Override
        public void onCallback(Object result) {
            // Stopped first so the list indicators end on every outcome, including a null result.
            stopListViewRefresh();
            if (result != null) {
                // A ResultEntity carries a server message shown as a toast; any other non-null
                // type is ignored.
                if (result instanceof SchoolFragmentEntityV3) {
                    SchoolFragmentEntityV3 wsResult = (SchoolFragmentEntityV3) result;
                    bindSchoolData(wsResult);

                } else if (result instanceof ResultEntity) {
                    ToastUtils.showMessage(((ResultEntity) result).getMessage());
                }
            } else {
                // With no modules on screen yet, the error is shown through showTips on the root
                // view; otherwise a toast appears over the existing content.
                if (moduleAdapter == null || moduleAdapter.getCount() == 0) {
                    showTips(rootView, getResources().getString(R.string.network_or_server_error));
                } else {
                    ToastUtils.showToast(R.string.network_or_server_error);
                }
            }
        }
    }

    private class ModuleCallback2 implements ResultCallback {
        @Override
        public void onCallback(Object result) {
            ModuleEntity module = (ModuleEntity) result;
            // The new-module tip flag is cleared only when a type 25 module is opened while the
            // flag is set.
            if (UserSession.getInstance().hasNewModuleTip() && module.type == 25) {
                UserSession.getInstance().setNewModuleTip(false);
                moduleAdapter.notifyDataSetChanged();
            }

            moduleAdapter.notifyDataSetChanged();
            // Runs after the adapter refresh, so the cleared tip is redrawn before the module's
            // activity starts.
            openModule(module);
        }
    }

    private class NewsCallback implements ResultCallback {
        @Override
        public void onCallback(Object result) {
            stopListViewRefresh();
            if (result != null) {
                if (result instanceof SchoolFragmentPreviewNews) {
                    SchoolFragmentPreviewNews response = (SchoolFragmentPreviewNews) result;
                    // Appends into the list object taken from the first page in bindNews, then
                    // hands the grown list to the adapter again.
                    newsList.addAll(response.list);
                    if (response.hasNext) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    newsAdapter.setEntries(newsList);
                } else {
                    // Any non-news result is cast to ResultEntity to show its message.
                    ToastUtils.showMessage(((ResultEntity) result).getMessage());
                }
            } else {
                ToastUtils.showToast(R.string.network_or_server_error);
            }
        }
    }

    private class NewsItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Clicks do nothing until a news payload has been bound.
            if (newsList == null || newsList.size() == 0) {
                return;
            }
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            // The row id, not position, indexes newsList, because position also counts the header
            // view added in addHeaderView.
            SchoolPreviewNewListEntity newsEntity = newsList.get((int) id);
            intent.putExtra("newsId", newsEntity.newsid);
            intent.putExtra("lastTime", newsEntity.updatetime);
            intent.putExtra("moduleName", newsEntity.module);
            // The news item's module name serves as both moduleName and title.
            intent.putExtra("title", newsEntity.module);
            intent.putExtra("sid", AppConfig.schoolId);
            intent.putExtra("num", newsEntity.viewnum);
            intent.putExtra("fromOtherSchool", false);
            startActivity(intent);
        }
    }

    private class SchoolPhotoClickListener implements View.OnClickListener {
        private SchoolFragmentPreviewPhotoEntity photoEntity;

        public SchoolPhotoClickListener(SchoolFragmentPreviewPhotoEntity photoEntity){
            this.photoEntity = photoEntity;
        }

        @Override
        public void onClick(View v) {
            Intent imgIntent = new Intent(getActivity(), ImagePagerActivity.class);
            // The pager gets a one-element array holding the full picture URL, not the thumbnail
            // shown in the header.
            String[] urls = new String[]{photoEntity.pic};
            imgIntent.putExtra("image_urls", urls);
            startActivity(imgIntent);
        }
    }

    private class ClassPhotoClickListener implements View.OnClickListener {
        private SchoolFragmentPreviewPhotoEntity photoEntity;

        public ClassPhotoClickListener(SchoolFragmentPreviewPhotoEntity photoEntity){
            this.photoEntity = photoEntity;
        }

        @Override
        public void onClick(View v) {
            // Same behavior as SchoolPhotoClickListener, for the class photo slots.
            Intent imgIntent = new Intent(getActivity(), ImagePagerActivity.class);
            String[] urls = new String[]{photoEntity.pic};
            imgIntent.putExtra("image_urls", urls);
            startActivity(imgIntent);
        }
    }

    private class AlbumsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the fifth class slot's layout is given this listener, so the single case covers
            // every click it receives.
            switch(v.getId()){
                case R.id.rl_class_Photo_fifth:
                    Intent intent = new Intent(getActivity(), SchoolAlbumsActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    View.OnClickListener albumsClickListener = new AlbumsClickListener();

    private class MeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), MeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Receiver for the six actions in registerRefreshReceiver; it stays null until that method
     * first runs.
     */
    private BroadcastReceiver updateReceiver = null;

    // Receiver for ACTION_UPDATE_SCHOOL, kept apart so it can be unregistered too
    private BroadcastReceiver schoolUpdateReceiver = null;
}
