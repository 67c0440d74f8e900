/*
 * Lets the user choose who may see each personal profile field. onCreate shows a loading layout
 * and asks ThemeManager for the profile fields, with LoadProfileFieldsCallback handling the reply.
 * Tapping a field opens a dialog with privacy options. Choosing an option calls updatePrivacy,
 * which shows a progress dialog and sends the new level through ThemeManager;
 * UpdatePrivacyCallback receives the field and the chosen level.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.model.jentity.UserProfileFieldEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileListEntity;
import com.belsatra.weixiao21325.view.adapter.PrivacyListAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPrivacySettingActivity extends BaseActivity
{
    ListView settingListView;
    PrivacyListAdapter adapter;
    RelativeLayout loadingLayout;
    ArrayList<UserProfileListEntity> profileList;
    List<UserProfileFieldEntity> fieldList;
    Dialog privacyDialog;
    Dialog progressDialog;

    AdapterView.OnItemClickListener itemClickListener = new PrivacySettingItemClickListener(this);
    private View.OnClickListener privacyClickListener = new PrivacyClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatisticsManager.getInstance().onEvent(11010);
        initViews();
        loadProfileFields();
    }

    private void initViews() {
        setContentView(R.layout.activity_my_privacy_setting);
        updateSubTitleBar("个人隐私设置", -1, null);
        settingListView = (ListView)findViewById(R.id.lv_setting);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        // Stays visible until the field list arrives; this activity only makes it visible.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new dialog on every call and keeps the latest one in privacyDialog.
     */
    final void showPrivacyDialog(UserProfileFieldEntity fieldEntity) {
        View view = getLayoutInflater().inflate(R.layout.custom_dialog_privacy, null);
        // Both option views share one listener and carry the same field entity as a tag, so the
        // listener can tell which field to update.
        view.findViewById(R.id.tv_privacy_1).setOnClickListener(privacyClickListener);
        view.findViewById(R.id.tv_privacy_3).setOnClickListener(privacyClickListener);
        view.findViewById(R.id.tv_privacy_1).setTag(fieldEntity);
        view.findViewById(R.id.tv_privacy_3).setTag(fieldEntity);
        privacyDialog = new Dialog(this, R.style.dialog_common);
        privacyDialog.setContentView(view);
        privacyDialog.show();
    }

    final void updatePrivacy(UserProfileFieldEntity fieldEntity, int privacy) {
        // The progress dialog is created on first use and reused by later updates.
        if (progressDialog == null) {
            progressDialog = DialogUtils.createLoadingDialog(this);
        }
        progressDialog.show();
        // The field is identified by its superType and type; the callback is given the field and
        // the level so it can apply the result.
        ThemeManager.getInstance().setFieldPrivacy(fieldEntity.superType, fieldEntity.type, privacy, new UpdatePrivacyCallback(this, fieldEntity, privacy));
    }

    private void loadProfileFields(){
        ThemeManager.getInstance().getProfileFields(new LoadProfileFieldsCallback(this));
    }
}
