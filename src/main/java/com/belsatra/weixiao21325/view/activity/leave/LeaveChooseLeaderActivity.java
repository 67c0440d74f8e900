/*
 * Lets the user pick leave approvers or people to notify from two contact groups, a school tab and
 * a bureau tab, each held in a ContactsPersonEntity whose data list holds the people. onCreate
 * builds the views from the launching Intent's extras, then sets up the adapters and starts the
 * contact load, whose callback is handed this activity. Selection lives in each person's
 * isSelected flag, which getSelectedContacts, the deselect methods and restoreSelection read or
 * change, while selectedAdapter holds the chips shown in the bottom strip. The chosen list goes
 * back to the caller through the static selectedResult, since the result Intent that
 * confirmSelection sends carries no extras.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.WikiRequestManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.view.adapter.ContactsGroupAdapter;
import com.belsatra.weixiao21325.view.adapter.ContactsPersonAdapter;
import com.belsatra.weixiao21325.view.adapter.ContactsSearchAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.HorizontalListView;

import java.util.ArrayList;

public class LeaveChooseLeaderActivity extends BaseActivity {
    /**
     * Values for the type extra; only TYPE_SCHOOL is compared, and any other value shows the
     * bottom strip and select-all controls and picks the notify title.
     */
    public static final int TYPE_SCHOOL = 0;
    public static final int TYPE_BUREAU = 1;

    /**
     * Static, so it outlives this activity; confirmSelection stores the final selection here, and
     * searchContacts also replaces it with each search's matches.
     */
    public static ArrayList<ContactsPersonEntity> selectedResult = new ArrayList<>();

    int type;
    /**
     * Index of the visible tab, 0 for school and 1 for bureau; search and updateTabStyles branch
     * on it.
     */
    int tabIndex = 0;

    private TextView confirmButton;
    private RelativeLayout allLayout;
    private TextView allText;
    private ImageView allCheckIcon;
    private LinearLayout bottomLayout;
    private HorizontalListView selectedList;
    EditText searchEdit;
    private ImageView schoolTabLine;
    private ImageView bureauTabLine;
    private RelativeLayout schoolTab;
    private RelativeLayout bureauTab;
    private TextView schoolTabText;
    private TextView bureauTabText;
    TextView searchButton;
    boolean hideSelf;
    ListView listView;
    private String title;
    RelativeLayout loadingLayout;

    /**
     * restoreSelection marks people only when this and initialList are both non-null.
     */
    ArrayList<ContactsPersonEntity> initialSelection;
    /**
     * Replaced in initViews by the list extra, which is null if the caller passed none.
     */
    ArrayList<ContactsPersonEntity> initialList = new ArrayList<ContactsPersonEntity>();

    ContactsGroupAdapter schoolAdapter;
    ContactsSearchAdapter searchAdapter;
    ContactsPersonAdapter selectedAdapter;

    ContactsPersonEntity schoolData, bureauData;
    /**
     * Reused by getSelectedContacts on every call, so a list it returned changes when it is called
     * again.
     */
    private ArrayList<ContactsPersonEntity> selectedCache = new ArrayList<ContactsPersonEntity>();
    String keyword;

    private ArrayList<ContactsPersonEntity> tempList = new ArrayList<ContactsPersonEntity>();
    String lastKeyword = "";

    /**
     * These listeners and the handler are built with this activity during construction, so they
     * exist before onCreate wires them to views.
     */
    private TextWatcher searchWatcher = new LeaveSearchWatcher(this);
    View.OnClickListener tabClickListener = new LeaveTabClickListener(this);
    private ResultCallback selectListener = new LeaveContactCallback(this);
    Handler handler = new LeaveContactsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatisticsManager.getInstance().recordEvent(9013);

        setContentView(R.layout.activity_choose_leader);
        // initViews must run first, because initAdapters sets the adapter on the listView that
        // initViews looks up.
        initViews();
        initAdapters();
    }

    // 按关键字搜索当前标签页的联系人
    public void search() {
        // Any tabIndex other than 0 or 1 leaves the search results unchanged.
        if (tabIndex == 0) {
            searchAdapter.setData(searchContacts(schoolData.data));
        } else if (tabIndex == 1) {
            searchAdapter.setData(searchContacts(bureauData.data));
        }
    }

    public ArrayList<ContactsPersonEntity> searchContacts(ArrayList<ContactsPersonEntity> data) {
        selectedResult = new ArrayList<ContactsPersonEntity>();

        // The data list of the tab being searched must already be loaded.
        for (ContactsPersonEntity person : data) {
            // Entries that are null or have a null data list are skipped and never match.
            if (person == null || person.data == null) {
                continue;
            }

            // Case-insensitive substring match: the keyword "li" matches the name "Li Ming"
            // because both become "LI".
            if (person.name.toUpperCase().contains(keyword.toString().toUpperCase())) {
                selectedResult.add(person);
            }
        }

        return selectedResult;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        // Missing extras give TYPE_SCHOOL, hideSelf false and a null title, and the branch below
        // replaces a null or empty title with a default.
        type = getIntent().getIntExtra("type", 0);
        hideSelf = getIntent().getBooleanExtra("hideSelf", false);
        title = getIntent().getStringExtra("title");

        initialList = (ArrayList<ContactsPersonEntity>) getIntent()
                .getSerializableExtra("list");

        selectedList = (HorizontalListView) findViewById(R.id.hlv_add_list);
        confirmButton = (TextView) findViewById(R.id.sub_title_bar_btn_right);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_hlv_bottom);

        listView = (ListView) findViewById(R.id.list_view_school);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);

        if (type == TYPE_SCHOOL) {
            if (StringUtils.isEmpty(title)) {
                title = "选择审批人";
            }
            // School mode has no strip of selected chips; any other type shows it.
            bottomLayout.setVisibility(View.GONE);
            selectedList.setVisibility(View.GONE);

        } else {
            if (StringUtils.isEmpty(title)) {
                title = "选择知会人";
            }
            bottomLayout.setVisibility(View.VISIBLE);
            selectedList.setVisibility(View.VISIBLE);
        }

        selectedAdapter = new ContactsPersonAdapter(this);
        // Taps on chips in the strip go to selectListener.
        selectedAdapter.setSelectCallback(selectListener);
        selectedList.setAdapter(selectedAdapter);

        // The 完成 text of the right button is later rewritten by updateConfirmButton to include the
        // count.
        updateLeftSubTitleTextBar(title, "取消", "完成", new LeaveLeaderClickListener(this));
        setRightTitleBarBtnVisable(View.GONE);

        // initHeader needs the listView found above to attach its header.
        initHeader();
    }

    final void updateTabStyles() {
        // The active tab gets the highlight colour on both its underline and its text, and the
        // other goes back to a white line and secondary text.
        if (tabIndex == 0) {
            schoolTabLine.setBackgroundResource(R.color.v3_title_right_text_white_p);
            schoolTabText.setTextColor(getResources().getColor(R.color.v3_title_right_text_white_p));
            bureauTabLine.setBackgroundResource(R.color.white);
            bureauTabText.setTextColor(getResources().getColor(R.color.text_second_color));
        } else {
            schoolTabLine.setBackgroundResource(R.color.white);
            schoolTabText.setTextColor(getResources().getColor(R.color.text_second_color));
            bureauTabLine.setBackgroundResource(R.color.v3_title_right_text_white_p);
            bureauTabText.setTextColor(getResources().getColor(R.color.v3_title_right_text_white_p));
        }
    }

    final void deselectBureauEntity(ContactsPersonEntity entity) {
        // Matches on id only and clears the first match; bureauData must already be loaded.
        for (ContactsPersonEntity person : bureauData.data) {
            if (person == null || person.data == null) {
                continue;
            }

            if (entity.id == person.id) {
                person.isSelected = false;
                break;
            }
        }
    }

    final void deselectSchoolEntity(ContactsPersonEntity entity) {
        // Same as deselectBureauEntity, over the school list.
        for (ContactsPersonEntity person : schoolData.data) {
            if (person == null || person.data == null) {
                continue;
            }

            if (entity.id == person.id) {
                person.isSelected = false;
                break;
            }
        }
    }

    final void confirmSelection() {
        // The chips in selectedAdapter, not the isSelected flags, decide what is returned.
        ArrayList<ContactsPersonEntity> list = selectedAdapter.getPersons();

        // The Intent carries no extras; the caller reads selectedResult after RESULT_OK.
        Intent intent = new Intent();
        selectedResult = list;
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initHeader() {
        LayoutInflater flater = LayoutInflater.from(this);
        View headView = flater.inflate(R.layout.header_class_group_title, null);
        searchEdit = (EditText) headView.findViewById(R.id.et_search);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.addTextChangedListener(searchWatcher);
        allLayout = (RelativeLayout) headView.findViewById(R.id.rl_all);
        allText = (TextView) headView.findViewById(R.id.tv_all);
        allCheckIcon = (ImageView) headView.findViewById(R.id.iv_choose);
        searchButton = (TextView) headView.findViewById(R.id.iv_school_search_btn);
        // In school mode the select-all row stays laid out but its text and icon are invisible, so
        // it still takes up space.
        if (type == TYPE_SCHOOL) {
            allLayout.setVisibility(View.VISIBLE);
            allText.setVisibility(View.INVISIBLE);
            allCheckIcon.setVisibility(View.INVISIBLE);

        } else {
            allLayout.setVisibility(View.VISIBLE);
            allText.setVisibility(View.VISIBLE);
            allCheckIcon.setVisibility(View.VISIBLE);
        }

        allLayout.setOnClickListener(new LeaveSelectToggleListener(this));

        // Attached before initAdapters sets the adapter; passing false makes the header
        // unselectable.
        listView.addHeaderView(headView, null, false);

        schoolTab = (RelativeLayout) findViewById(R.id.rl_school_teachers);
        bureauTab = (RelativeLayout) findViewById(R.id.rl_bureau_bg);
        schoolTab.setOnClickListener(tabClickListener);
        bureauTab.setOnClickListener(tabClickListener);

        schoolTabText = (TextView) findViewById(R.id.tv_title);
        bureauTabText = (TextView) findViewById(R.id.tv_bureau_title);
        schoolTabLine = (ImageView) findViewById(R.id.iv_school_bottom_line);
        bureauTabLine = (ImageView) findViewById(R.id.iv_bureau_bottom_line);

        updateTabStyles();
    }

    final void updateConfirmButton() {
        // Counts isSelected flags in both groups, so both must be loaded; three flagged people
        // give 完成(3), none gives plain 完成.
        final int count = getSelectedContacts().size();
        confirmButton.setEnabled(true);
        if (count == 0) {
            confirmButton.setText("完成");
        } else {
            confirmButton.setText("完成" + "(" + count + ")");
        }
    }

    final void updateSelectAllButton() {
        // Follows only the school adapter's state, whichever tab is shown.
        boolean isAll = schoolAdapter.isAllSelected();
        if (isAll) {
            allCheckIcon.setBackgroundResource(R.drawable.rb_gander_big_p);
            allText.setText("取消全部");
        } else {
            allCheckIcon.setBackgroundResource(R.drawable.rb_gander_big_d);
            allText.setText("选择全部");
        }
    }

    private void initAdapters() {
        schoolAdapter = new ContactsGroupAdapter(this);
        schoolAdapter.setTitleHidden(true);
        schoolAdapter.setCallback(new LeaveLeaderSelectCallback(this));

        searchAdapter = new ContactsSearchAdapter(this);
        searchAdapter.setCallback(new LeaveLeaderPickCallback(this));

        // The list starts on the school adapter; searchAdapter holds search results.
        listView.setAdapter(schoolAdapter);

        loadContacts();
    }

    public ArrayList<ContactsPersonEntity> getSelectedContacts() {
        // These loops do no null checks, unlike the search and deselect loops; school people come
        // before bureau people in the result.
        selectedCache.clear();

        for (ContactsPersonEntity person : schoolData.data) {
            if (person.isSelected) {
                selectedCache.add(person);
            }
        }

        for (ContactsPersonEntity person : bureauData.data) {
            if (person.isSelected) {
                selectedCache.add(person);
            }
        }

        return selectedCache;
    }

    //初始化数据,已选数据回填
    final void restoreSelection() {
        ArrayList<ContactsPersonEntity> selectedList = new ArrayList<ContactsPersonEntity>();
        // Unless both are non-null no one is marked, and the strip is given an empty list.
        if (initialSelection != null && initialList != null) {
            for (ContactsPersonEntity person : schoolData.data) {
                if (person == null || person.data == null) {
                    continue;
                }
                for (ContactsPersonEntity initPerson : initialList) {
                    if (initPerson == null) {
                        continue;
                    }
                    // A person matches when both id and sid are equal; one matched by two entries
                    // of initialList is added twice.
                    if (initPerson.id == person.id && initPerson.sid.equals(person.sid)) {
                        person.isSelected = true;
                        selectedList.add(person);
                    }
                }
            }

            for (ContactsPersonEntity person : bureauData.data) {
                if (person == null || person.data == null) {
                    continue;
                }
                for (ContactsPersonEntity initPerson : initialList) {
                    if (initPerson == null) {
                        continue;
                    }
                    if (initPerson.id == person.id && initPerson.sid.equals(person.sid)) {
                        person.isSelected = true;
                        selectedList.add(person);
                    }
                }
            }
        }

        // Runs even when nothing matched, replacing any chips the adapter already held.
        selectedAdapter.setPersons(selectedList);
    }

    private void loadContacts() {
        // Results arrive through LeaveContactsLoadCallback, which is given this activity.
        WikiRequestManager.getInstance().loadMore(new LeaveContactsLoadCallback(this));
    }

}
