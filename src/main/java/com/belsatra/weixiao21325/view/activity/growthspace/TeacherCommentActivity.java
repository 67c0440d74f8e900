/*
 * Lets a teacher write a student evaluation in one of two modes, chosen by the "type" extra. Send
 * mode uses a single text box; view mode fetches tagged comment items and edits one text per tag
 * in a list adapter. onCreate runs initData, initViews, initViewState and loadCommentData in that
 * order, because each later step reads the type, ids or views set by the earlier ones. Unsent text
 * is kept as a JSON list of strings in SessionStore under the student number id. It is written on
 * state save and on destroy, and read back at start and on restore. A successful send sets
 * hasSent, so onDestroy empties the stored draft instead of saving it.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SendCommentEntity;
import com.belsatra.weixiao21325.model.jentity.SendCommentItemEntity;
import com.belsatra.weixiao21325.model.jentity.TeacherCommentEntity;
import com.belsatra.weixiao21325.model.jentity.TeacherSendSomeInviteEntity;
import com.belsatra.weixiao21325.view.adapter.TeacherCommentAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TeacherCommentActivity extends BaseActivity {

	/**
	 * Draft text per item, parsed from the stored JSON. Send mode uses only index 0; view mode
	 * hands the entries to the adapter beside the tags.
	 */
	List<String>		draftContents;

	private GrowthController commentController;
	/**
	 * A missing "type" extra reads as 0, so the activity falls back to send mode.
	 */
	public static final int TYPE_SEND = 0;
	public static final int TYPE_VIEW = 1;

	int					type;

	long				studentNumberId;
	private long		classId;

	private Dialog loadingDialog;

	TeacherCommentEntity commentEntity;

	/**
	 * Type of List<String>, used to parse both the stored draft and the adapter's joinComments()
	 * JSON.
	 */
	private Type contentListType = new StringListTypeToken(this).getType();

	TeacherCommentAdapter adapter;
	private SendCommentEntity sendEntity;

	/**
	 * Receives message 0, posted with a 10000 ms delay each time an editor becomes ready, right
	 * after destroyed is reset to false.
	 */
	Handler				handler = new TeacherCommentSubmitHandler(this);

	boolean				destroyed = false;

	private ListView commentListView;

	RelativeLayout		loadingLayout;

	EditText			inviteInput;
	private LinearLayout inviteLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
		initViews();
		initViewState();
		loadCommentData();
	}

	private void initData() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		classId = intent.getLongExtra("cid", 0);
		studentNumberId = intent.getLongExtra("studentNumberId", 0);
		sendEntity = new SendCommentEntity();
		sendEntity.contents = new ArrayList<SendCommentItemEntity>();
		commentController = new GrowthController();
		// Reset here as well as by its field initializer; only handleSendResult sets it to true.
		hasSent = false;
	}

	private void initViews() {
		setContentView(R.layout.activity_teacher_comment);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		commentListView = (ListView) findViewById(R.id.lv_list);
		commentListView.setOnTouchListener(new TeacherCommentTouchListener(this));
		inviteLayout = (LinearLayout) findViewById(R.id.ll_invite);
		inviteInput = (EditText) findViewById(R.id.et_invite);
		// Only the send-mode box gets a watcher. View-mode items are checked by
		// updateSendButtonState against the adapter's joined text.
		if (type == TYPE_SEND) {
			inviteInput.addTextChangedListener(new TeacherCommentTextWatcher(this));
		}
		loadingDialog = DialogUtils.createLoadingDialog(this);
		setTipsTextColor(R.color.text_note_color_v3);
	}

	/**
	 * Enables the title's right button only when there is text to send. Send mode checks the text
	 * box. View mode parses adapter.joinComments() as a string list and disables the button at the
	 * first empty entry, so ["good", ""] disables it while an empty list leaves it enabled.
	 */
	public void updateSendButtonState() {
		if (type == TYPE_SEND) {
			if (StringUtils.isEmpty(inviteInput.getText().toString())) {
				updateRightTextBtn(false);
				updateRightTextColor(R.color.v3_title_right_text_white_d);
			} else {
				updateRightTextBtn(true);
				updateRightTextColor(R.color.v3_title_right_text_white_p);
			}
		} else {
			List<String> list = JsonUtils.fromJson(adapter.joinComments(), contentListType);
			{
				for (String text : list) {
					if (StringUtils.isEmpty(text)) {
						updateRightTextBtn(false);
						updateRightTextColor(R.color.v3_title_right_text_white_d);
						return;
					}
				}
			}
			updateRightTextBtn(true);
			updateRightTextColor(R.color.v3_title_right_text_white_p);
		}
	}

	private void initViewState() {

		if (type == TYPE_SEND) {
			updateSubTitleTextBar("发表评价", "发送", new TeacherCommentRetryListener(this));
			commentListView.setVisibility(View.GONE);
			inviteLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			String content = SessionStore.getInstance().getCommentDraft(studentNumberId);
			if (!StringUtils.isEmpty(content)) {
				draftContents = JsonUtils.fromJson(content, contentListType);
			}
			if (draftContents != null && draftContents.size() > 0)
				inviteInput.setText(draftContents.get(0));
			updateSendButtonState();
			destroyed = false;
			// Send mode needs no network load, so the delayed message is posted at once; view mode
			// posts it in showComments.
			handler.sendEmptyMessageDelayed(0, 10000);
		} else {
			updateSubTitleBar("发表评价", -1, null);
			commentListView.setVisibility(View.VISIBLE);
			inviteLayout.setVisibility(View.GONE);
			// The loading layout stays visible until comments arrive. The draft is parsed now but
			// only applied in showComments.
			loadingLayout.setVisibility(View.VISIBLE);
			adapter = new TeacherCommentAdapter(this);
			commentListView.setAdapter(adapter);
			String content = SessionStore.getInstance().getCommentDraft(studentNumberId);
			if (!StringUtils.isEmpty(content)) {
				draftContents = JsonUtils.fromJson(content, contentListType);
			}
		}
	}

	private void loadCommentData() {
		// Send mode has nothing to fetch; view mode requests the comment tags for this student and
		// class.
		if (type == TYPE_VIEW) {
			commentController.fetchTeacherComments(studentNumberId, classId, new TeacherCommentDataCallback(this));
		}

	}

	/**
	 * With no entity or no tag list it shows the empty tips. Otherwise the adapter pairs each tag
	 * with its draft text, and only then is the send button wired to TeacherCommentClickListener.
	 */
	final void showComments() {
		if (commentEntity == null || commentEntity.tag == null) {
			showTipsView("暂无评论项目");
		} else {
			adapter.setComments(commentEntity.tag, draftContents);
			adapter.notifyDataSetChanged();
			destroyed = false;
			handler.sendEmptyMessageDelayed(0, 10000);
			this.updateSubTitleTextBar("发表评价", "发送", new TeacherCommentClickListener(this));
			updateSendButtonState();
			hideTipsView();
		}
	}

	/**
	 * Builds the payload in sendEntity and posts it. contents is cleared first so a retry does not
	 * resend items from the previous attempt.
	 */
	final void submitComments() {
		hideSoftKeyBoard(this);
		loadingDialog.show();
		sendEntity.contents.clear();
		if (type == TYPE_SEND) {
			SendCommentItemEntity itemEntity = new SendCommentItemEntity();
			itemEntity.tagId = 0;
			itemEntity.text = inviteInput.getText().toString();
			sendEntity.contents.add(itemEntity);
			String postData = JsonUtils.toJson(sendEntity);
			// Send mode posts one item with tag id 0, passing 1L and comment id 0.
			commentController.submitTeacherComments(studentNumberId, classId, 1L, 0, postData,
					new TeacherCommentCallback(this));
		} else {
			int index = 0;
			// Each joined text takes the tag id at the same index, so the list must not hold more
			// entries than commentEntity.tag: three texts map to tags 0, 1 and 2. The call passes
			// 2L and the loaded comment id.
			List<String> list = JsonUtils.fromJson(adapter.joinComments(), contentListType);
			{
				for (String text : list) {
					SendCommentItemEntity itemEntity = new SendCommentItemEntity();
					itemEntity.tagId = commentEntity.tag.get(index).tag_id;
					itemEntity.text = text;
					sendEntity.contents.add(itemEntity);
					index++;
				}
			}
			String postData = JsonUtils.toJson(sendEntity);
			commentController.submitTeacherComments(studentNumberId, classId, 2L, commentEntity.id, postData,
					new TeacherCommentReloadCallback(this));
		}
	}

	private boolean	hasSent	= false;

	/**
	 * Interprets the submit result. An invite entity means success, a ResultEntity shows its own
	 * message, and anything else, including null, shows the generic network error.
	 */
	final void handleSendResult(Object result) {
		if (result instanceof TeacherSendSomeInviteEntity) {
			TeacherSendSomeInviteEntity data = (TeacherSendSomeInviteEntity) result;
			hasSent = true;
			Intent intent = new Intent("ACTION_GROWTH_FRAGMENT_DATA_CHANGE");
			// Local broadcast for listeners of this action; TeacherCommentListActivity reloads its
			// list on it.
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			this.setResult(Activity.RESULT_OK);
			if (data.diamond) {
				// diamond selects the reward dialog, with isFirst == 1 passed as a boolean;
				// otherwise the server message is shown.
				DialogUtils.showTeacherCommentResult(loadingDialog, this, data.isFirst == 1 ? true : false);
			} else {
				DialogUtils.showLoadingResult(loadingDialog, data.message, this);
			}
		} else if (result instanceof ResultEntity) {
			ResultEntity data = (ResultEntity) result;
			loadingDialog.dismiss();
			ToastUtils.showToast(data.getMessage());
		} else {
			loadingDialog.dismiss();
			ToastUtils.showToast(R.string.network_or_server_error);
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// The draft goes to SessionStore rather than outState, which is why onRestoreInstanceState
		// reads SessionStore too. Send mode stores a one-element list, so the size check always
		// passes and data is never left empty.
		if (type == TYPE_SEND) {
			draftContents = new ArrayList<String>();
			draftContents.add(inviteInput.getText().toString());
			String data = "";
			if (draftContents != null && draftContents.size() > 0) {
				data = JsonUtils.toJson(draftContents);
			}
			SessionStore.getInstance().saveCommentDraft(studentNumberId, data);
		} else {
			// In view mode adapter exists, since initViewState created it.
			SessionStore.getInstance().saveCommentDraft(studentNumberId, adapter.joinComments());
		}
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads the draft saved by onSaveInstanceState, keyed by the same studentNumberId.
		String content = SessionStore.getInstance().getCommentDraft(studentNumberId);
		if (!StringUtils.isEmpty(content)) {
			draftContents = JsonUtils.fromJson(content, contentListType);
		}
		if (type == TYPE_SEND) {
			if (draftContents != null && draftContents.size() > 0)
				inviteInput.setText(draftContents.get(0));
		} else {
			// the comment items may not be loaded yet; showComments() applies the draft later
			if (commentEntity != null && commentEntity.tag != null) {
				adapter.setComments(commentEntity.tag, draftContents);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		commentController = null;
		destroyed = true;
		// After a successful send the draft is wiped by saving an empty string; otherwise the
		// current text is stored the same way as in onSaveInstanceState.
		if (hasSent) {
			SessionStore.getInstance().saveCommentDraft(studentNumberId, "");
		} else {
			if (type == TYPE_SEND) {
				draftContents = new ArrayList<String>();
				draftContents.add(inviteInput.getText().toString());
				String data = "";
				if (draftContents != null && draftContents.size() > 0) {
					data = JsonUtils.toJson(draftContents);
				}
				SessionStore.getInstance().saveCommentDraft(studentNumberId, data);
			} else {
				SessionStore.getInstance().saveCommentDraft(studentNumberId, adapter.joinComments());
			}
		}
		hideSoftKeyBoard(this);
	}

}
