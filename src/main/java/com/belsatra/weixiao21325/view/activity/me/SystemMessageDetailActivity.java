/*
 * Shows one system message passed in the launching Intent and lets the user answer it with up to
 * two action buttons. onCreate binds the views, then loadMessage stores the serialized entity in
 * the message field. showMessage fills in the avatar, text and time, and for teacher applications
 * an attached picture; it finishes at once if the entity or its action_message is missing. A click
 * maps to action index 0 or 1. Choosing the second action when its title equals the localized
 * disagree string opens a reject-reason dialog first. Otherwise sendAction shows a loading dialog
 * and submits that action's params through SystemMessageController, with ActionCallback taking the
 * reply.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.SystemMessageController;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ActionEntity;
import com.belsatra.weixiao21325.model.jentity.SystemMessageEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.transform.AvatarTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Glide;

public class SystemMessageDetailActivity extends BaseActivity {
	
	/**
	 * Set once by loadMessage; onActionClicked and sendAction read its action_message, so clicks
	 * rely on the entity that showMessage accepted.
	 */
	SystemMessageEntity message;
	
	private TextView tipView;
	private TextView nameView;
	private TextView timeView;
	private TextView messageView, messageTitleView, picHintView;
	private ImageView avatarView, picView;
	private Button leftButton, rightButton;
	
	/**
	 * Both dialogs are created on first use and reused afterwards, so each is built at most once
	 * per activity instance.
	 */
	Dialog rejectDialog, loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadMessage();
	}

	private void initViews() {
		setContentView(R.layout.activity_system_message_detail);
		nameView = (TextView) findViewById(R.id.tv_name);
		tipView = (TextView) findViewById(R.id.tv_tip);
		timeView = (TextView) findViewById(R.id.tv_time);
		messageView = (TextView) findViewById(R.id.tv_message);
		messageTitleView = (TextView) findViewById(R.id.tv_message_title);
		picHintView = (TextView) findViewById(R.id.tv_pic);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		picView = (ImageView) findViewById(R.id.iv_pic);
		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);
	}
	
	/**
	 * Left maps to action index 0 and right to 1, the same order showActions uses to label the
	 * buttons.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			onActionClicked(0);
			break;

		case R.id.btn_right:
			onActionClicked(1);
			break;
		}
	}
	
	/**
	 * The dialog and its OnRejectClickListener are built only on the first call, so the listener
	 * keeps the index from that call; the only caller passes 1. The 30-character length filter is
	 * applied again on every show.
	 */
	private void showRejectDialog(final int index) {
		if (rejectDialog == null) {
			rejectDialog = DialogUtils.createEditDialog(getString(R.string.please_input_reject_reason), "", getString(R.string.disagree),
					SystemMessageDetailActivity.this, new OnRejectClickListener(this, index));
		}
		EditText editText = (EditText) rejectDialog.findViewById(R.id.edit_multi_msg);
		InputFilter[] filters = {new InputFilter.LengthFilter(30)};
		editText.setFilters(filters);
		rejectDialog.show();
	}
	
	private void onActionClicked(int index) {
		// Only the second action can lead to the reject dialog, and only when its title matches
		// the localized disagree string; any other choice is sent at once with that action's own
		// params.
		if (index == 1 && message.action_message.actions.get(index).title.equals(getString(R.string.disagree))) {
			showRejectDialog(index);;
		} else {
			sendAction(index, message.action_message.actions.get(index).params);
		}
	}
	
	/**
	 * Logs analytics event 11006, shows the shared loading dialog, then submits the message's
	 * action name with the given params; ActionCallback gets this activity and the index.
	 */
	final void sendAction(final int index, HashMap<String, String> params) {
		StatisticsManager.getInstance().logEvent(11006);
		if (loadingDialog == null) {
			loadingDialog = DialogUtils.createLoadingDialog(SystemMessageDetailActivity.this);
		}
		loadingDialog.show();
		SystemMessageController.getInstance().submitRequest(message.action_message.action, params, new ActionCallback(this, index));
	}
	
	/**
	 * A null entity or action_message ends the activity and skips every view update below.
	 */
	private void showMessage(SystemMessageEntity entity) {
		if (entity == null || entity.action_message == null) {
			finish();
			return;
		}
		updateSubTitleBar("我的消息", -1, null);

		Glide.with(this).load(entity.avatar).dontAnimate()
				.transform(new BitmapTransformation[] { new AvatarTransform(SystemMessageDetailActivity.this) })
				.into(avatarView);
		// An empty application note shows a not-filled-in title and hides the body view instead of
		// leaving blank text.
		if (StringUtils.isEmpty(entity.action_message.message)) {
			messageTitleView.setText("申请说明:(未填写)");
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(entity.action_message.message);
		}
		
		tipView.setText(entity.action_message.title);

		nameView.setText(entity.action_message.username);
		// dateline is in seconds, and the cast to long before multiplying keeps the product from
		// overflowing int; for example, 1,500,000,000 becomes 1,500,000,000,000 ms.
		timeView.setText(formatDate((long) entity.action_message.dateline * 1000));
		// Only apply_teacher messages show the picture area. A missing picture still shows the
		// hint with a not-uploaded note, while a present one is loaded with an error placeholder
		// and made clickable.
		if (!"apply_teacher".equals(entity.action_source)) {
			picView.setVisibility(View.GONE);
			picHintView.setVisibility(View.GONE);
		} else {
			if (StringUtils.isEmpty(entity.action_message.pic)) {
				picView.setVisibility(View.GONE);
				picHintView.setVisibility(View.VISIBLE);
				picHintView.setText("有效证件:(未上传)");
			} else {
				picView.setVisibility(View.VISIBLE);
				picHintView.setVisibility(View.VISIBLE);
				Glide.with(this).load(entity.action_message.pic).error(R.drawable.img_load_error).dontAnimate().into(picView);
				picView.setOnClickListener(new PicClickListener(SystemMessageDetailActivity.this, entity));
			}
		}
		
		showActions(entity);
	}
	
	/**
	 * The first action labels the left button and the second labels the right; actions past index
	 * 1 get no button. With exactly one action, the right button keeps whatever visibility the
	 * layout gave it.
	 */
	private void showActions(SystemMessageEntity entity) {
		ArrayList<ActionEntity> actions = entity.action_message.actions;
		if (actions == null || actions.isEmpty()) {
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
		} else {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(actions.get(0).title);
			if (actions.size() > 1) {
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setText(actions.get(1).title);
			}
		}
	}

	/**
	 * 读取Intent获取的信息
	 */
	private void loadMessage() {
		// A missing entity extra yields null, and showMessage then finishes the activity.
		message = (SystemMessageEntity) getIntent().getSerializableExtra("entity");
		showMessage(message);
	}
	/**
	 * A new SimpleDateFormat is built per call and uses the default locale and time zone; for
	 * example, 0 ms prints as 1970年01月01日 08:00 in UTC+8.
	 */
	public static String formatDate(long time) {
		Date date = new Date(time);
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		return fmt.format(date);
	}

}
