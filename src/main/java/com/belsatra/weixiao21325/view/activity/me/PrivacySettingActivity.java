/*
 * Shows the privacy and account settings list, with entries from an edu or non-edu string array
 * and a title taken from the launching intent's "title" extra. SettingItemClickListener handles
 * taps. The quit-school confirmation dialog is built once and reused, and its listener leads to
 * quitAccount. quitAccount shows a loading dialog and starts a class module fetch, whose callback
 * receives that dialog.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.ModuleManager;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.view.adapter.SettingListAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

public class PrivacySettingActivity extends BaseActivity
{
    public String[] settingItems = null;
    Dialog quitDialog;
    private SettingListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener = new SettingItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        StatisticsManager.getInstance().onEvent(11007);
        initViews();
        // Runs after initViews, which sets the content view that holds the title bar.
        setTitleFromIntent();
    }

    private void initViews()
    {
        setContentView(R.layout.activity_privacy_setting);
        ListView listView = (ListView) super.findViewById(R.id.lv_setting);
        if(ThemeManager.getInstance().isEdu()){
            settingItems = this.getResources().getStringArray(R.array.setting_list_privacy_edu);
        } else {
            settingItems = this.getResources().getStringArray(R.array.setting_list_privacy);
        }
        adapter = new SettingListAdapter(settingItems, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    private void setTitleFromIntent() {
        Intent intent = getIntent();
        // When the extra is absent, the title passed on is null.
        String title = intent.getStringExtra("title");
        updateSubTitleBar(title, -1, null);
    }

    final void showQuitSchoolDialog() {
        // Built on first use and shown again on later calls; the message is fixed by the theme at
        // that first build.
        if (quitDialog == null) {
            quitDialog = DialogUtils.createMessageDialog(this, ThemeManager.getInstance().isEdu()?getString(R.string.tip_quit_school_edu):getString(R.string.tip_quit_school), getString(R.string.ok), getString(R.string.cancel), new QuitSchoolConfirmListener(this));
        }
        quitDialog.show();
    }

    /**
     * 退出
     */
    final void quitAccount() {
        // A new loading dialog is made on each call and handed to QuitAccountCallback, which can
        // close it when the fetch ends.
        final Dialog dialog = DialogUtils.createLoadingDialog(this);
        dialog.show();

        ModuleManager.getInstance().fetchClassModules(new QuitAccountCallback(this, dialog));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A successful result from a launched screen redraws the list.
            adapter.notifyDataSetChanged();
        }
    }
}
