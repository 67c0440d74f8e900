package com.belsatra.weixiao21325.view.activity.bureauchatnotify;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ApproveApi;
import com.belsatra.weixiao21325.controller.feature.ExaminListApi;
import com.belsatra.weixiao21325.controller.feature.LeaveController;
import com.belsatra.weixiao21325.controller.feature.RemarkApi;
import com.belsatra.weixiao21325.controller.feature.RevokeApi;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ExaminMessageEntity;
import com.belsatra.weixiao21325.model.jentity.ExaminMessageItemEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.activity.carpooling.CarPoolingTrialAndDismissActivity;
import com.belsatra.weixiao21325.view.activity.leave.LeaveTrialAndDismissActivity;
import com.belsatra.weixiao21325.view.activity.repairitems.RepairItemsTrialAndDismissActivity;
import com.belsatra.weixiao21325.view.adapter.ExamineMessageAdapter;
import com.belsatra.weixiao21325.view.adapter.ExaminePagerAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.util.ArrayList;

public class BureauExaminMessageActivity extends BaseActivity {
    private static final int TYPE_ACTION = 2;
    private static final int TYPE_LOAD_MORE = 1;
    private static final int TYPE_OTHER = 3;
    private static final int TYPE_REFRESH = 0;
    /**
     * Null until refreshList first runs; updateTipsView dereferences it, so it must not be called
     * before then.
     */
    ExamineMessageAdapter adapter;
    private ExaminePagerAdapter popAdapter;
    private RelativeLayout titleBar;
    /**
     * Mirrors whether the to-do panel is open; showTodoPanel and hideTodoPanel keep it in step
     * with popAllLayout.
     */
    boolean popupVisible;
    private RefreshReceiver refreshReceiver;
    private XListView listView;
    private LinearLayout spreadPop;
    private ImageView spreadIcon;
    RelativeLayout loadingLayout;
    /**
     * Created in initViews and shown before each API-backed action.
     */
    Dialog loadingDialog;
    private String title;
    /**
     * Message category from the intent, default 0, and the key markLatestRead uses; loadPage's
     * parameter of the same name hides it inside that method.
     */
    long type;
    /**
     * Intent value passed as the third argument of the paged message request; defaults to 0.
     */
    int todo;
    private LinearLayout popAllLayout;
    /**
     * Set in onCreate and cleared once the to-do panel has opened automatically, so later reloads
     * leave the panel as the user set it.
     */
    private boolean firstLoad;
    ViewPager viewPager;
    TextView pageIndexText;
    private TextView todoText;
    /**
     * Load kinds passed to loadPage and on to getMessages as its first argument; only LOAD_FIRST
     * also fetches the to-do list.
     */
    private static final int LOAD_FIRST = 0;
    private static final int LOAD_NEXT = 1;
    private static final int LOAD_LAST = 2;
    /**
     * Current to-do pager page, starting at 0; after a successful action or a refresh broadcast it
     * steps back by one but never below 0.
     */
    int pageIndex = 0;
    /**
     * Rows behind the list adapter; refreshList replaces it on a first load and extends it with
     * addAll on later pages.
     */
    ArrayList<ExaminMessageItemEntity> items;
    /**
     * Starts empty so size checks work before any to-do response arrives; updateTodoList then
     * replaces it with the entity's list.
     */
    ArrayList<ExaminMessageItemEntity> todoList = new ArrayList<ExaminMessageItemEntity>();
    /**
     * Latest page response; refreshList and markLatestRead read it without a null check, so it
     * must be set before either runs.
     */
    ExaminMessageEntity messageEntity;
    private ExaminePagerAdapter.ExamineActionListener popListener = new TodoActionListener(this);

    /**
     * itemClickListener is attached to the list in initViews; spreadClickListener is attached to
     * spreadPop each time updateTodoCount runs.
     */
    View.OnClickListener spreadClickListener = new SpreadClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);

    /**
     * Static forwarders that let other classes call the private loadPage and refreshList with a
     * given load kind.
     */
    static void access$3100(BureauExaminMessageActivity activity, int type) {
        activity.loadPage(type);
    }

    static void access$3300(BureauExaminMessageActivity activity, int type) {
        activity.refreshList(type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // firstLoad must be true before the first load so that the first non-empty to-do result
        // can open the panel automatically.
        firstLoad = true;
        readIntentExtras();
        // Views must exist before loading, since refreshList, setupPopAdapter and the tip methods
        // use them.
        initViews();
        loadPage(LOAD_FIRST);
        // Registration follows the first load and is undone in onDestroy.
        registerRefreshReceiver();
    }

    private void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        type = getIntent().getLongExtra("type", 0);
        todo = getIntent().getIntExtra("todo", 0);
    }

    private void initViews() {
        setContentView(R.layout.activity_bureau_examin_message);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        spreadPop = (LinearLayout) findViewById(R.id.ll_spread_pop);
        todoText = (TextView) findViewById(R.id.tv_todo);
        spreadIcon = (ImageView) findViewById(R.id.iv_todo_spread);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title);
        popAllLayout = (LinearLayout) findViewById(R.id.ll_pop_all);
        // The custom theme gets its own panel colour; the same check picks the spread icon in
        // showTodoPanel and hideTodoPanel.
        if (ThemeManager.getInstance().isCustomTheme()) {
            popAllLayout.setBackgroundResource(R.color.bg_examin_top);
        } else {
            popAllLayout.setBackgroundResource(R.color.blue_growth_common);
        }
        viewPager = (ViewPager) findViewById(R.id.vp_todo_pop);
        pageIndexText = (TextView) findViewById(R.id.tv_page_index);
        listView = (XListView) findViewById(R.id.lv_mian);
        listView.setXListViewListener(new ListRefreshListener(this));
        listView.setOnItemClickListener(itemClickListener);
        listView.setHeaderBackgroundResource(R.color.common_bg);

        updateSubTitleBar(title, -1, null);
        loadingDialog = DialogUtils.createLoadingDialog(this);
    }

    private void loadPage(final int type) {
        // Only a first load also fetches the to-do list, with the fixed arguments 0, 100 and 1 and
        // its own callback.
        if (type == LOAD_FIRST) {
            ExaminListApi.getInstance().getMessages(0, 100, 1, new TodoListCallback(this));
        }
        // The page size is parsed from the size string resource, so that resource must hold a
        // plain integer or Integer.valueOf throws NumberFormatException.
        int size = Integer.valueOf(getString(R.string.size));
        // Here type is the load-kind parameter, not the category field; it goes both to the
        // request and to MessageListCallback.
        ExaminListApi.getInstance().getMessages(type, size, todo, new MessageListCallback(this, type));
    }

    ;

    public void updateTodoList(ExaminMessageEntity entity) {
        // The old list is emptied before being replaced, so anything still holding that reference
        // sees it empty; the new list is entity.list itself, not a copy.
        if (todoList.size() > 0) {
            todoList.clear();
        }
        todoList = entity.list;
    }

    final void markLatestRead() {
        // check is there messages
        if (messageEntity.list == null || messageEntity.list.size() <= 0) {
            return;
        }
        // save the latest read
        long latest = messageEntity.list.get(0).dateline;
        // The category field is the key, so category 5 with a newest dateline of 1000 stores 1000
        // under 5.
        SessionStore.getInstance().setLastReadTime(type, latest);
    }

    ;

    private void refreshList(int type) {
        // A load kind of 0 (LOAD_FIRST) or a missing adapter rebuilds the list from scratch; other
        // kinds append. Example: a first page of 20 followed by a LOAD_NEXT page of 20 leaves 40
        // rows in items.
        if (type == 0 || adapter == null) {
            items = messageEntity.list;
            adapter = new ExamineMessageAdapter(BureauExaminMessageActivity.this, items);
            listView.setAdapter(adapter);
        } else {
            items.addAll(messageEntity.list);
            adapter.setItems(items);
        }
        // Pull-up loading stays enabled only while messageEntity.hasNext is true.
        listView.setPullLoadEnable(messageEntity.hasNext);
        // Both refresh and load-more indicators are stopped, whichever gesture started the load.
        stopListLoading();
    }

    ;

    final void setupPopAdapter() {
        // The adapter and its action listener are created only once; later calls swap the items
        // and set the adapter again so the pager rebuilds its pages.
        if (popAdapter == null) {
            popAdapter = new ExaminePagerAdapter(this);
            popAdapter.setItems(todoList);
            viewPager.setAdapter(popAdapter);
            popAdapter.setListener(popListener);
        } else {
            popAdapter.setItems(todoList);
            viewPager.setAdapter(popAdapter);
        }
        setupPager();
        // The panel opens automatically only on the first non-empty to-do result; after that,
        // firstLoad stays false for the activity's lifetime.
        if (todoList.size() > 0 && firstLoad) {
            showTodoPanel();
            firstLoad = false;
        }
    }

    ;

    public void setupPager() {
        // The indicator shows pageIndex + 1 against the adapter's count: pageIndex 1 with 3 items
        // gives page 2 of 3.
        viewPager.setCurrentItem(pageIndex);
        // A new listener replaces the previous one on each call, since setOnPageChangeListener
        // keeps only one.
        viewPager.setOnPageChangeListener(new TodoPageChangeListener(this));
        String text = getString(R.string.viewpager_indicator, pageIndex + 1, viewPager.getAdapter().getCount());
        pageIndexText.setText(text);
    }

    ;

    /**
     * The label is the count followed by a fixed suffix, for example 3 items gives "3个待办"; with
     * zero items the panel is closed.
     */
    final void updateTodoCount() {
        int count = todoList.size();
        spreadPop.setOnClickListener(spreadClickListener);
        String text = count + "个待办";
        todoText.setText(text);
        if (count <= 0) {
            hideTodoPanel();
        }
    }

    ;

    final void updateTipsView() {
        // With no rows, a fixed empty-state tip is shown in place of the list.
        if (adapter.getCount() == 0) {
            showTipsView("暂无消息");
        } else {
            hideTipsView();
        }
    }

    ;

    void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * API-backed actions share one pattern: show loadingDialog, then call a singleton API with the
     * id and a callback bound to this activity.
     */
    public void loadItemDetail(long businessId) {
        loadingDialog.show();
        LeaveController.getInstance().auditLeave(0, businessId, new LeaveActionCallback(this));
    }

    /**
     * Screen-opening actions pass lid, a title and a role; role 1 is used by the dismiss and
     * opinion screens, role 0 by the transfer screens.
     */
    public void openLeaveDismiss(long lid) {
        Intent intent = new Intent(this, LeaveTrialAndDismissActivity.class);
        intent.putExtra("lid", lid);
        intent.putExtra("title", "请假驳回");
        intent.putExtra("role", 1);
        startActivity(intent);
    }

    public void openLeaveTransfer(long lid) {
        Intent intent = new Intent(this, LeaveTrialAndDismissActivity.class);
        intent.putExtra("lid", lid);
        intent.putExtra("title", "请假转审");
        intent.putExtra("role", 0);
        startActivity(intent);
    }

    public void approveItem(long businessId) {
        loadingDialog.show();
        ApproveApi.getInstance().approve(0, businessId, new ApproveCallback(this));
    }

    public void openCarPoolingDismiss(long lid) {
        Intent intent = new Intent(this, CarPoolingTrialAndDismissActivity.class);
        intent.putExtra("lid", lid);
        intent.putExtra("title", "驳回");
        intent.putExtra("role", 1);
        startActivity(intent);
    }

    public void openCarPoolingTransfer(long lid) {
        Intent intent = new Intent(this, CarPoolingTrialAndDismissActivity.class);
        intent.putExtra("lid", lid);
        intent.putExtra("title", "转审");
        intent.putExtra("role", 0);
        startActivity(intent);
    }

    public void requestRemark(long lid) {
        loadingDialog.show();
        RemarkApi.getInstance().submitRemark(0, lid, "", new RemarkCallback(this));
    }

    public void openRepairOpinion(long lid) {
        Intent intent = new Intent(this, RepairItemsTrialAndDismissActivity.class);
        intent.putExtra("lid", lid);
        intent.putExtra("title", "意见");
        intent.putExtra("role", 1);
        startActivity(intent);
    }

    public void openRepairTransfer(long lid) {
        Intent intent = new Intent(this, RepairItemsTrialAndDismissActivity.class);
        intent.putExtra("lid", lid);
        intent.putExtra("title", "物品报修转送");
        intent.putExtra("role", 0);
        startActivity(intent);
    }

    public void revokeItem(long businessId) {
        loadingDialog.show();
        RevokeApi.getInstance().revoke(businessId, new RevokeCallback(this));
    }

    /**
     * Same extras as openCarPoolingDismiss plus a type extra of 90001 for the target screen.
     */
    public void openCarPoolingDismissTyped(long lid) {
        Intent intent = new Intent(this, CarPoolingTrialAndDismissActivity.class);
        intent.putExtra("lid", lid);
        intent.putExtra("title", "驳回");
        intent.putExtra("role", 1);
        intent.putExtra("type", 90001);
        startActivity(intent);
    }

    /**
     * Same extras as openCarPoolingTransfer plus the 90001 type extra; the order of putExtra calls
     * has no effect on the bundle.
     */
    public void openCarPoolingTransferTyped(long lid) {
        Intent intent = new Intent(this, CarPoolingTrialAndDismissActivity.class);
        intent.putExtra("lid", lid);
        intent.putExtra("title", "转审");
        intent.putExtra("type", 90001);
        intent.putExtra("role", 0);
        startActivity(intent);
    }

    public void onActionResult(ResultEntity entity) {
        // On success the pager steps back one page and the list reloads from the first page, so
        // pageIndex 2 becomes 1; on failure only the message is shown and nothing reloads.
        if (entity.isResult()) {
            if (pageIndex > 0) {
                pageIndex--;
            }
            loadPage(LOAD_FIRST);
        } else {
            ToastUtils.show(entity.getMessage());
        }
    }

    /**
     * Both panel methods keep the panel's visibility, the spread icon and popupVisible in step
     * with each other.
     */
    public void showTodoPanel() {
        popAllLayout.setVisibility(View.VISIBLE);
        if (ThemeManager.getInstance().isCustomTheme()) {
            spreadIcon.setImageResource(R.drawable.icon_examin_notify_close);
        } else {
            spreadIcon.setImageResource(R.drawable.item_list_spread);
        }
        popupVisible = true;
    }

    public void hideTodoPanel() {
        popAllLayout.setVisibility(View.GONE);
        if (ThemeManager.getInstance().isCustomTheme()) {
            spreadIcon.setImageResource(R.drawable.icon_examin_notify_open);
        } else {
            spreadIcon.setImageResource(R.drawable.item_list_shrink);
        }
        popupVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerRefreshReceiver; without it the local broadcast manager would keep
        // delivering to a destroyed activity.
        unregisterRefreshReceiver();
    }

    private void registerRefreshReceiver() {
        // All four actions lead to the same reload; the receiver does not tell them apart.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_LEAVE_REFUSE_TRANSMIT");
        filter.addAction("ACTION_CAR_REFUSE_OPERATION");
        filter.addAction("ACTION_REPAIR_REFUSE_OPERATION");
        filter.addAction("ACTION_STATUS_CHANGE");
        refreshReceiver = new RefreshReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
    }

    private void unregisterRefreshReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    /**
     * Inner (non-static) class so it can read pageIndex and call loadPage on the enclosing
     * activity.
     */
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with a non-empty action steps pageIndex back, never below 0, and
            // reloads from the first page, just as onActionResult does on success.
            if (!StringUtils.isEmpty(intent.getAction())) {

                if (pageIndex > 0) {
                    pageIndex--;
                }
                loadPage(LOAD_FIRST);
            }
        }
    }

}
