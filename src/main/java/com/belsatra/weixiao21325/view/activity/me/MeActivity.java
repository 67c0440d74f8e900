/*
 * Shows the "me" screen, which is a ListView of menu entries read from a string array with a
 * profile header above them. onCreate loads the entries, builds the list and header, registers a
 * local account-change receiver, then sets the title and sends a tab refresh. The receiver
 * rebuilds the header and redraws the list whenever a teacher-apply result or avatar change is
 * broadcast, and onDestroy unregisters it. The header is filled from SessionUtils and UserSession
 * through a single ProfileViewHolder kept in a field. The adapter's new-item flag is saved to
 * SessionStore each time a tab refresh broadcast goes out.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.DataService;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.AccountEntity;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.adapter.MeListAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

public class MeActivity extends BaseActivity
{
    MeListAdapter adapter;
    /**
     * Created in bindHeader and reused by every later updateHeader call; the receiver checks it
     * for null before touching the header.
     */
    private MeActivity.ProfileViewHolder headerHolder;
    private ListView listView;
    String[] menuItems;
    private ImageView topLineImage;
    

    /**
     * Positions it receives count the header view as position 0, because the header is added to
     * the same ListView.
     */
    private AdapterView.OnItemClickListener itemClickListener = new MeMenuItemClickListener(this);
    
    protected View.OnClickListener checkClickListener = new TeacherJoinClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run before setupViews, because the adapter is built from menuItems.
        loadMenuItems();

        setupViews();

        // Runs after setupViews, since it uses topLineImage and sendTabRefresh reads the adapter.
        setupTitle();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterAccountReceiver();
    }

    @Override
    public void onResume()
    {
        // Redraws the list and re-sends the tab flag on each return to this screen; the null check
        // skips this when no adapter has been built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            sendTabRefresh();
        }
        // For school staff without a granted permission, asks ThemeManager to re-check the account
        // with no callback.
        if (SessionUtils.isSchoolStaff()) {
            if (!SessionUtils.isPermissionGranted()) {
                ThemeManager.getInstance().checkAccount(null);
            }
        }

        super.onResume();
    }

    private void loadMenuItems()
    {
        menuItems = this.getResources().getStringArray(R.array.me_fragment_list);
    }

    private void setupViews()
    {
        setContentView(R.layout.fragment_me);
        StatisticsManager.getInstance().onEvent(11001);

        topLineImage = (ImageView) findViewById(R.id.iv_line_top_class);
        listView = (ListView) findViewById(R.id.list_view);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        addHeader();

        adapter = new MeListAdapter(this, menuItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        // Registered here and unregistered in onDestroy, so the header follows account changes
        // while the activity exists.
        registerAccountReceiver();
    }

    private void setupTitle()
    {
        updateSubTitleBar("", -1, null);
        topLineImage.setVisibility(View.GONE);
        sendTabRefresh();
    }

    final void fetchData() {
        // The response is handled by CreditRulesCallback, which is given this activity.
        DataService.getInstance().requestData(new CreditRulesCallback(this));
    }

    private void addHeader()
    {
        View header = View.inflate(this, R.layout.header_me_activity, null);
        bindHeader(header);
        // A tap anywhere on the header's outer layout goes to PersonalInfoClickListener.
        headerHolder.allLayout.setOnClickListener(new PersonalInfoClickListener(this));
        listView.addHeaderView(header);
    }

    private View bindHeader(View header)
    {
        headerHolder = new ProfileViewHolder(header);
        AccountEntity account = SessionUtils.getAccountEntity();
        updateHeader(account);
        return header;
    }

    /**
     * Rewrites every header field from the given account and the session, so it serves both the
     * first bind and each refresh from the receiver.
     */
    private void updateHeader(AccountEntity account)
    {
        if (SessionUtils.isSchoolStaff()) {
            // checked 1 hides both check banners, 2 shows only the failure banner, and any other
            // value, such as 0, shows only checkedLayout; accounts that are not school staff never
            // show either banner.
            if (account.checked == 1) {
                headerHolder.checkedLayout.setVisibility(View.GONE);
                headerHolder.checkFailLayout.setVisibility(View.GONE);
            } else if(account.checked == 2) {
                headerHolder.checkedLayout.setVisibility(View.GONE);
                headerHolder.checkFailLayout.setVisibility(View.VISIBLE);
            } else {
                headerHolder.checkedLayout.setVisibility(View.VISIBLE);
                headerHolder.checkFailLayout.setVisibility(View.GONE);
            }
        } else {
            headerHolder.checkedLayout.setVisibility(View.GONE);
            headerHolder.checkFailLayout.setVisibility(View.GONE);
        }

        headerHolder.realNameText.setText(UserSession.getInstance().getRealName());

        String phone = UserSession.getInstance().getMobile();
        // An empty or missing mobile number shows the "not bound" text in place of a number.
        if (StringUtils.isEmpty(phone)) {
            headerHolder.classText.setText("注册手机:暂未绑定");
        } else {
            headerHolder.classText.setText("注册手机:" + phone);
        }
        headerHolder.checkText.setOnClickListener(checkClickListener);

        // Only sex 1 gets the boy icon; every other value, including 0, gets the girl icon.
        if (account.sex == 1) {
            headerHolder.genderIcon.setBackgroundResource(R.drawable.icon_boy);
        } else {
            headerHolder.genderIcon.setBackgroundResource(R.drawable.icon_girl);
        }

        SessionUtils.loadUserAvatarNoClick(this, headerHolder.avatarImage);
        headerHolder.avatarImage.setOnClickListener(new AvatarClickListener2(this));

        //显示状态
        if (SessionUtils.isUnassigned()) {
            // Unassigned users get the student badge, parents the parent badge, and everyone else
            // the teacher badge.
            headerHolder.statusText.setBackgroundResource(R.drawable.bg_status_student);
        } else if (SessionUtils.isParent()) {
            headerHolder.statusText.setBackgroundResource(R.drawable.bg_status_parent);
        } else {
            headerHolder.statusText.setBackgroundResource(R.drawable.bg_status_teacher);
        }

        // The spaces on each side pad the name inside the badge background.
        headerHolder.statusText.setText(" " + SessionUtils.getDisplayNameRaw() + " ");

        // The ID line is shown only for unassigned users outside the edu theme, with a placeholder
        // when the student number is empty.
        if (SessionUtils.isUnassigned() && !ThemeManager.getInstance().isEdu()) {
            headerHolder.childrenIdText.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(SessionUtils.getAccountEntity().student_number)) {
                headerHolder.childrenIdText.setText("ID: 暂无");
            } else {
                headerHolder.childrenIdText.setText("ID: " + SessionUtils.getAccountEntity().student_number);
            }
        } else {
            headerHolder.childrenIdText.setVisibility(View.GONE);
        }
    }

    /**
     * The broadcast carries no extras; before it is sent, the adapter's new flag is written to
     * SessionStore under the edu or the non-edu key, depending on the theme.
     */
    final void sendTabRefresh()
    {
        Intent intent = new Intent("ACTION_TAB_NEW");
        if (ThemeManager.getInstance().isEdu()) {
            SessionStore.getInstance().setEduMeNew(adapter.getNewFlag());
        } else {
            SessionStore.getInstance().setMeNew(adapter.getNewFlag());
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful result redraws the list; cancelled results leave it unchanged.
            adapter.notifyDataSetChanged();
        }
    }

    // 注册接收账户信息变化的Receiver

    private BroadcastReceiver accountReceiver = null;

    private void registerAccountReceiver()
    {
        IntentFilter filter = new IntentFilter();
        // The same action string is sent by PersonalInfoActivity after any successful picture or
        // crop result.
        filter.addAction("teacher_apply_result");
        filter.addAction(PersonalInfoActivity.AVATAR_CHANGED_ACTION);

        this.accountReceiver = new AccountChangeReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(accountReceiver, filter);
    }

    private void unregisterAccountReceiver()
    {
        // The null check covers a destroy that happens before registration.
        if (accountReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(accountReceiver);
        }
    }

    private class AccountChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context local, Intent intent)
        {
            if (headerHolder != null) {

                // Reads the account again from SessionUtils instead of reusing the one from bind
                // time, so the header shows the latest values.
                updateHeader(SessionUtils.getAccountEntity());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds the header's child views, looked up once so each updateHeader call avoids repeated
     * findViewById.
     */
    static final class ProfileViewHolder
    {
        ImageView avatarImage;
        LinearLayout checkedLayout;
        LinearLayout checkFailLayout;
        TextView checkText;
        TextView childrenIdText;
        TextView classText;
        ImageView genderIcon;
        TextView realNameText;
        LinearLayout rootLayout;
        TextView statusText;
        LinearLayout allLayout;

        public ProfileViewHolder(View layout)
        {
            statusText = (TextView) layout.findViewById(R.id.tv_status);
            avatarImage = (ImageView) layout.findViewById(R.id.iv_avatar);
            genderIcon = (ImageView) layout.findViewById(R.id.iv_gander);
            classText = (TextView) layout.findViewById(R.id.tv_class);
            realNameText = (TextView) layout.findViewById(R.id.tv_real_name);
            allLayout = (LinearLayout) layout.findViewById(R.id.ll_all);
            checkedLayout = (LinearLayout) layout.findViewById(R.id.ll_checked);
            checkFailLayout = (LinearLayout) layout.findViewById(R.id.ll_check_fail);
            checkText = (TextView)layout.findViewById(R.id.tv_check);
            childrenIdText = (TextView)layout.findViewById(R.id.tv_children_id);
        }
    }
}
