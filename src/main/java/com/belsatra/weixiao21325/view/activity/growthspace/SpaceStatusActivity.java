/*
 * Shows the growth space subscription status for a class, the payment plan and its selectable pay
 * items. loadStatus asks the controller for the status, and handleStatus renders statusEntity. The
 * first status loaded is kept in `status`; on later loads the new status is compared against it.
 * When the screen was opened from the pay flow, a move to status 1 shows a success dialog that
 * cannot be cancelled. Otherwise, with trial 0, a move from 0 to 1 broadcasts
 * STATUS_CHANGE_ACTION, opens GrowthMainActivity and finishes. Each return from a page started for
 * a result reloads the status and broadcasts the change.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.SpaceStatusNewEntity;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.view.adapter.PayItemAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

/**
 * Description: 成长空间状态界面
 */
public class SpaceStatusActivity extends BaseActivity {
    /**
     * Sent after a status change and after each return from a page started for a result, so other
     * screens can refresh.
     */
    public static final String STATUS_CHANGE_ACTION = "ACTION_SPACE_STATUS_CHANGE";

    RelativeLayout loadingLayout;
    private TextView statusText;
    private ImageView statusIcon;
    private TextView deadlineText;
    private TextView titleText;
    private TextView discountText;
    private TextView tipText;
    private TextView rulesText;
    private LinearLayout itemsLayout;
    Button payButton;

    private GrowthController growthController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nextTitle = getIntent().getStringExtra("nextTitle");
        // A missing class id becomes -1 and a missing trial flag becomes 0; the trial value feeds
        // the transition checks in handleStatus.
        classId = getIntent().getLongExtra("cid", -1);
        trial = getIntent().getIntExtra("trial", 0);
        fromPay = getIntent().getBooleanExtra("from", false);
        position = getIntent().getIntExtra("position", 0);
        // -1 means no status has been loaded yet. handleStatus replaces it only on the first load,
        // so every later comparison is against the status first seen on this screen.
        status = -1;

        growthController = new GrowthController();

        initViews();
        loadStatus();
    }

    private void initViews() {
        setContentView(R.layout.activity_space_status);

        updateSubTitleBar("开通状态", -1, null);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        statusText = (TextView) findViewById(R.id.tv_space_status);
        statusIcon = (ImageView) findViewById(R.id.iv_status);
        deadlineText = (TextView) findViewById(R.id.tv_deadline);
        titleText = (TextView) findViewById(R.id.tv_title);
        discountText = (TextView) findViewById(R.id.tv_discount);
        tipText = (TextView) findViewById(R.id.tv_tip);
        rulesText = (TextView) findViewById(R.id.tv_rules);
        // setFlags replaces all paint flags with the underline flag alone, so anti-aliasing has to
        // be turned back on afterwards.
        rulesText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rulesText.getPaint().setAntiAlias(true);
        itemsLayout = (LinearLayout) findViewById(R.id.ll_items);
        payButton = (Button) findViewById(R.id.btn_pay);

        tipText.setOnClickListener(clickListener);
        rulesText.setOnClickListener(clickListener);
        payButton.setOnClickListener(clickListener);

        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_agree);
        checkBox.setOnCheckedChangeListener(new SpaceStatusCheckedListener(this));
    }

    private void loadStatus() {
        growthController.loadSpaceStatus(classId, new SpaceStatusDataCallback(this));
    }

    private boolean fromPay;
    private int status;
    private String nextTitle;
    private long classId;
    int position;
    /**
     * Example from the pay flow: with trial 1 and a first status of 3, a new status of 1 meets the
     * condition and shows the dialog. With trial 1 and a first status of 0, the condition fails
     * and no dialog is shown.
     */
    final void handleStatus() {
        if (statusEntity != null) {
            // 第一次下载状态，记录状态
            if (status == -1) {
                status = statusEntity.status;
            } else if (fromPay) {
                // 为从开通页面传递过来
                if (((trial == 0 && status == 0) || status == 3 || status == 4) && statusEntity.status == 1) {
                    // 开通成功，弹出支付成功提示
                    Dialog dialog = DialogUtils.createDialogWithTitle(this, "提示", "支付成功", "确定", null, new SpaceStatusConfirmListener(this));
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            } else {
                // Applies only outside the pay flow. The early return skips rendering because the
                // activity is finishing.
                if (trial == 0 && status == 0 && statusEntity.status == 1) {
                    // 状态变更为已开通
                    // 通知成长空间界面更改数据，发出广播，并跳转至主界面
                    Intent intent = new Intent(STATUS_CHANGE_ACTION);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                    Intent intent1 = new Intent(this, GrowthMainActivity.class);
                    // Falls back to a default title when the caller passed no nextTitle.
                    if (StringUtils.isEmpty(nextTitle)) {
                        nextTitle = "成长空间";
                    }
                    intent1.putExtra("title", nextTitle);
                    intent1.putExtra("cid", classId);
                    startActivity(intent1);
                    finish();
                    return;
                }
            }

            // 渲染界面
            // 设置状态图标
            if (statusEntity.status == 0) {
                statusIcon.setImageResource(R.drawable.bg_status_disable);
                deadlineText.setVisibility(View.INVISIBLE);
            } else if (statusEntity.status == 1 || statusEntity.status == 2) {
                statusIcon.setImageResource(R.drawable.bg_status_normal);
                deadlineText.setVisibility(View.VISIBLE);
            } else if (statusEntity.status == 3 || statusEntity.status == 4) {
                statusIcon.setImageResource(R.drawable.bg_status_disable);
                deadlineText.setVisibility(View.VISIBLE);
            }

            // 设置状态文字描述
            statusText.setText(statusEntity.content);
            // For status 0 the deadline is set to GONE, which overrides the INVISIBLE set just
            // above.
            if (statusEntity.status == 0) {
                // 未开通，无过期时间
                deadlineText.setVisibility(View.GONE);
            } else {
                // expired is in seconds; multiplying by 1000L gives milliseconds and makes the
                // product a long, since a value such as 1,700,000,000 seconds times 1000 is far
                // beyond the int range.
                deadlineText.setText("有效期至" + DateUtils.formatDate(statusEntity.dateline.expired * 1000L));
            }

            // 设置支付方案描述
            titleText.setText(statusEntity.space.title);
            if (StringUtils.isEmpty(statusEntity.space.discount)) {
                discountText.setVisibility(View.GONE);
            } else {
                discountText.setVisibility(View.VISIBLE);
                discountText.setText(statusEntity.space.discount);
            }

            // An out-of-range selectedIndex falls back to the first item; for example, index 5
            // with 3 items becomes 0. The chosen item is marked selected and its url becomes the
            // one openHelpPage will open.
            if (!(statusEntity.items == null || statusEntity.items.isEmpty())) {
                if (selectedIndex < 0 || selectedIndex >= statusEntity.items.size()) {
                    selectedIndex = 0;
                }
                url = statusEntity.items.get(selectedIndex).url;
                statusEntity.items.get(selectedIndex).selected = true;
            }

            renderItems();
        }
    }   // 渲染状态

    String url;
    /**
     * Each call makes a new adapter and rebuilds the item views, giving each view a listener that
     * carries its own index. When items is null or empty, nothing is removed or added.
     */
    final void renderItems() {
        if (!(statusEntity.items == null || statusEntity.items.isEmpty())) {
            PayItemAdapter adapter = new PayItemAdapter(statusEntity.items, this);
            itemsLayout.removeAllViews();
            for (int i = 0, l = statusEntity.items.size(); i < l; i++) {
                View v = adapter.getView(i, null, null);
                v.setOnClickListener(new SpaceStatusItemSelectListener(this, i));
                itemsLayout.addView(v);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 从网页返回后刷新状态
        loadStatus();

        Intent intent1 = new Intent(STATUS_CHANGE_ACTION);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
    }

    private int trial;
    private View.OnClickListener clickListener = new SpaceStatusButtonListener(this);

    /** 打开当前所选支付项的网页 */
    final void openHelpPage() {
        // url comes from the selected pay item. The page is started with request code 0, so
        // returning from it triggers onActivityResult, which reloads the status.
        if (!StringUtils.isEmpty(url)) {
            StatisticsManager.getInstance().recordEvent(23007);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("hideRightButton", true);
            startActivityForResult(intent, 0);
        }
    }

    final void openDiscountPage() {
        // Started without a result, so coming back from the discount page does not reload the
        // status.
        if (statusEntity != null && statusEntity.url != null && !StringUtils.isEmpty(statusEntity.url.discount)) {
            StatisticsManager.getInstance().recordEvent(23006);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", statusEntity.url.discount);
            intent.putExtra("hideRightButton", true);
            startActivity(intent);
        }
    }

    /**
     * Starts at 0, the first pay item; handleStatus moves it back into range on every load.
     */
    int selectedIndex;
    final void openRulesPage() {
        if (statusEntity != null && statusEntity.url != null && !StringUtils.isEmpty(statusEntity.url.help)) {
            // Records the same event id as openDiscountPage.
            StatisticsManager.getInstance().recordEvent(23006);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", statusEntity.url.help);
            intent.putExtra("hideRightButton", true);
            startActivity(intent);
        }
    }

    SpaceStatusNewEntity statusEntity;
}
