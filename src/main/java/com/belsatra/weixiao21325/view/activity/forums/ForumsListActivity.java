/*
 * Lists the threads of one forum section with pull-to-refresh paging, counters of the user's own
 * threads and replies, and deletion by long press. onCreate builds the views, calls loadList(0),
 * registers a local broadcast receiver that reloads page 0, and creates the delete dialog.
 * loadList passes each response to bindList, which replaces or extends forumsList and its adapter.
 * onRefreshComplete then stops the list indicators and shows or hides the empty tips. The receiver
 * is unregistered in onDestroy.
 */
package com.belsatra.weixiao21325.view.activity.forums;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.ForumsRequester;
import com.belsatra.weixiao21325.controller.feature.HttpCallback;
import com.belsatra.weixiao21325.controller.feature.HttpError;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ForumsEntity;
import com.belsatra.weixiao21325.model.jentity.ForumsListEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.adapter.ForumsAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogDoubleBtnListener;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.transform.AvatarTransform;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ForumsListActivity extends BaseActivity {

	private Context context;
	
	/**
	 * Local broadcast actions this screen listens for. The send action reloads page 0; the reply
	 * action is received but changes nothing.
	 */
	public static final String SEND_REFRESH_ACTION = "action_refresh_send";
	public static final String REPLY_REFRESH_ACTION = "action_refresh_reply";
	
	ForumsAdapter adapter;
	ForumsRequester requester;
	/**
	 * Threads loaded so far, shared with the adapter. The handlers subtract one from a list
	 * position to get an index here.
	 */
	ArrayList<ForumsListEntity> forumsList;
	
	XListView listView;
	
	RelativeLayout loadingLayout;
	
	String title;
	private ImageView avatarView;
	
	TextView faqiCountView;
	TextView huiyingCountView;
	
	/**
	 * tid of the thread picked by long press, read by the delete dialog's request.
	 */
	long forumsId;
	/**
	 * List position of the tapped row, 0 when none; itemClickListener toggles it.
	 */
	int currentForumItem;
	
	/**
	 * The user's own thread count from the last response.
	 */
	int threadCount;
	
	boolean isSubordinate;
	/**
	 * Taken from the "sid" string extra when subordinate, otherwise AppConfig.DEFAULT_SID.
	 */
	String sid;
	
	Dialog loadingDialog;
	
	/**
	 * Created once in initDeleteDialog and shown again for each qualifying long press.
	 */
	Dialog deleteDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadingLayout.setVisibility(View.VISIBLE);
		// Page 0 replaces the list. The loading layout hides when the request finishes, whether it
		// succeeds or fails.
		loadList(0);
		
		//注册刷新列表的广播
		registerRefreshReceiver();
		
		initDeleteDialog();
		
		//友邻
		if (isSubordinate) {
			StatisticsManager.getInstance().record(18005);
		} else {
			StatisticsManager.getInstance().record(5001);
		}
	}

	private void initViews() {
		context = this;
		setTransparentContentView(LayoutInflater.from(this).inflate(R.layout.activity_forums_list, null));

		LinearLayout systemBarLayout = (LinearLayout)this.findViewById(R.id.ll_system_bar);
		// Sizes the spacer to the status bar height for the transparent layout.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
		systemBarLayout.setLayoutParams(lp);
		
		avatarView = (ImageView) findViewById(R.id.iv_line_top_class);
		
		requester = new ForumsRequester();
		
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		isSubordinate = intent.getBooleanExtra("isSubordinate", false);
		if(isSubordinate) {
			sid = intent.getStringExtra("sid");
		} else {
			sid = AppConfig.DEFAULT_SID;
		}
		
		setNeedSetTitleColor(false);
		setTitleLeftBtnRes(R.drawable.btn_back_for_dark);
		// Only sessions with permission get the edit button. It opens ForumsSendActivity for a
		// result, and RESULT_OK reloads the list.
		if (SessionUtils.isPermissionGranted()) {
			updateSubTitleBar(title, R.drawable.icon_edit_for_blue_bg, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ForumsListActivity.this, ForumsSendActivity.class);
					startActivityForResult(intent, 0);
				}
			});
		} else {
			updateSubTitleBar(title, -1, null);
		}
		TextView titleView = (TextView) findViewById(R.id.sub_title_bar_tv_title);
		titleView.setTextColor(getResources().getColor(R.color.white));
		
		// In subordinate mode the title bar is reset without a button, even when permission was
		// granted above.
		if (isSubordinate) {//友邻
			updateSubTitleBar(title, -1, null);
		}
		
		avatarView.setVisibility(View.GONE);
		
		listView = (XListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				loadList(0);
			}

			@Override
			public void onLoadMore() {
				loadList(1);
			}
		});
		
		loadingLayout = (RelativeLayout)findViewById(R.id.rl_loading);
		LinearLayout forumsTopLayout = (LinearLayout)findViewById(R.id.ll_formus_list_top);
		//根据机构主题设置背景
		LinearLayout bgLayout = (LinearLayout)findViewById(R.id.ll_bg);
		
		 faqiCountView = (TextView) findViewById(R.id.tv_faqi_count);
		 huiyingCountView = (TextView) findViewById(R.id.tv_huiying_count);
		
		TextView nameView = (TextView) findViewById(R.id.tv_name);
		nameView.setText(SessionUtils.getDisplayName());//自己的名字
		
		findViewById(R.id.ll_faqi).setOnClickListener(tabClickListener);
		findViewById(R.id.ll_huiying).setOnClickListener(tabClickListener);
		
		//刷新头像
		ImageView avatarView = (ImageView) findViewById(R.id.iv_avatar);
		// Loads the current user's avatar, not an avatar for the section.
		String url = UserSession.getInstance().getAvatarUrl();
		Glide.with(ForumsListActivity.this)
			.load(url)
			.dontAnimate()
			.transform(new AvatarTransform(ForumsListActivity.this))
			.into(avatarView);
		
		//隐藏各种
		if (isSubordinate) {
			forumsTopLayout.setVisibility(View.GONE);
			bgLayout.setBackgroundResource(R.drawable.btn_title_d);
		} else {
			forumsTopLayout.setVisibility(View.VISIBLE);
			if (ThemeManager.getInstance().isBureauTheme()) {
				bgLayout.setBackgroundResource(R.color.bureau_common_title_bg);
			} else {
				bgLayout.setBackgroundResource(R.drawable.icon_forums_header_bg);
			}
		}
		
		loadingDialog = DialogUtils.createLoadingDialog(this);
		loadingDialog.hide();
	}
	
	/**
	 * The left button sends the delete request for forumsId. On success it removes the row at
	 * adapter.currentForumItem minus one from forumsList and closes the swipe view. The right
	 * button only closes the swipe view.
	 */
	private void initDeleteDialog() {
		deleteDialog = DialogUtils.createMessageDialog(
				this, 
				getString(R.string.tip_del_forum), 
				getString(R.string.ok), 
				getString(R.string.cancel), 
				new DialogDoubleBtnListener() {
					@Override
					public void doLeftBtn() {
						//删除帖子
						requester.forumsDelete(forumsId, sid, new HttpCallback() {
							
							@Override
							public void onSuccess(Object object) {
								ToastUtils.show(R.string.common_delete_success);
								// The long-press handler stored the list position, so subtracting
								// one gives the forumsList index.
								forumsList.remove(adapter.currentForumItem - 1);
								adapter.setEntities(forumsList);
								adapter.notifyDataSetChanged();
								listView.hideRightView();
							}
							
							@Override
							public void onFailuer(HttpError error) {
								ToastUtils.show(R.string.common_delete_failure);
							}
						});
					}
					@Override
					public void doRightBtn() {
						listView.hideRightView();
					}
				});
	}
	
	/**
	 * Only non-subordinate views handle long press. When the right view is showing, the press
	 * closes it. Otherwise a row the current user wrote is remembered, marked, revealed and
	 * offered for deletion. Returning false leaves the long press unconsumed.
	 */
	AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			if(!isSubordinate) {
				if (listView.getTopRight() != 0 || listView.getRightX() != 0) {
					listView.hideRightView();
				} else {
					ForumsListEntity item = forumsList.get(position - 1);
					// Threads by other users are not offered for deletion.
					if (item.uid == UserSession.getInstance().getUserId()) {
						forumsId = item.tid;
						adapter.currentForumItem = position;
						adapter.notifyDataSetChanged();
						listView.showRightView();
						deleteDialog.show();
					}
				}
			}
			return false;
		}
	};
	
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The reply action matches but has an empty branch; the other two actions reload page
			// 0.
			if (action.equals(REPLY_REFRESH_ACTION)) {
			} else if (action.equals(MyForumsListActivity.REFRESH_ACTION)) {
				loadList(0);
			} else if (action.equals(SEND_REFRESH_ACTION)) {
				loadList(0);
			}
		}
	};
	
	/**
	 * Opens MyForumsListActivity with type 1 for the threads counter and type 2 for the replies
	 * counter.
	 */
	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ForumsListActivity.this, MyForumsListActivity.class);
			switch (v.getId()) {
			case R.id.ll_faqi:
				intent.putExtra("type", 1);
				break;
			case R.id.ll_huiying:
				intent.putExtra("type", 2);
				break;
			}
			startActivityForResult(intent, 0);
		}
	};
	
	/**
	 * Fetches one page of size R.string.size for sid. Refresh passes 0 and load-more always passes
	 * 1; bindList treats any non-zero page as an append. Both outcomes stop the indicators and
	 * hide the loading layout, and failure also shows a network toast.
	 */
	final void loadList(final int pageNo) {
		int size = Integer.valueOf(getString(R.string.size));
		
		requester.requestList(sid, null, pageNo, size, new HttpCallback() {
			@Override
			public void onSuccess(Object object) {
				ForumsEntity entity = (ForumsEntity) object;
				bindList(entity, pageNo);
				onRefreshComplete();
				loadingLayout.setVisibility(View.GONE);
			}

			@Override
			public void onFailuer(HttpError error) {
				ToastUtils.show(getString(R.string.error_network));
				onRefreshComplete();
				loadingLayout.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Updates the counters, then replaces the list for page 0 or appends for any other page. A
	 * missing list is tolerated: page 0 stores null, and an append with no earlier list adopts the
	 * new page as the list. The empty tips follow the final list size.
	 */
	final void bindList(ForumsEntity entity, int pageNo) {
		//显示横条
		threadCount = entity.mythreads;
		faqiCountView.setText(threadCount + "");
		huiyingCountView.setText(entity.myposts + "");
		//显示list
		if (pageNo == 0) {
			forumsList = entity.list;
			adapter = new ForumsAdapter(forumsList, context);
			listView.setAdapter(adapter);
			// An empty first page gets its own toast as well as the tips view.
			if(forumsList == null || forumsList.size() == 0) {
				ToastUtils.show(getString(R.string.load_list_empty));
			}
		} else {
				ArrayList<ForumsListEntity> added = entity.list;
				// Appending needs both the list and the adapter. After a failed page 0, the new
				// page becomes the whole list.
				if(forumsList != null && adapter != null) {
					if (added != null) {
						forumsList.addAll(added);
					}
					adapter.setEntities(forumsList);
					adapter.notifyDataSetChanged();
				} else {
					forumsList = added;
					adapter = new ForumsAdapter(forumsList, context);
					listView.setAdapter(adapter);
				}
				// A missing or empty page shows a toast.
				if(entity.list == null || entity.list.size() == 0) {
					ToastUtils.show(getString(R.string.add_list_empty));
				}
		}
		if (forumsList == null || forumsList.size() == 0) {
			showTipsView(getString(R.string.tips_class_thread));
		} else {
			hideTipsView();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		unregisterRefreshReceiver();
		requester = null;
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Stops both indicators and stamps the time as month-day hour:minute in the configured locale.
	 * It also refreshes the empty tips, which covers failed loads too.
	 */
	final void onRefreshComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		
		SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", getResources().getConfiguration().locale);
		String nowTimeStr = timeFormat.format(new Date());
		listView.setRefreshTime(nowTimeStr);
		
		if (forumsList == null || forumsList.size() == 0) {
			showTipsView(getString(R.string.tips_class_thread));
		} else {
			hideTipsView();
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code that returns RESULT_OK reloads page 0 behind the loading layout.
		if (resultCode == RESULT_OK) {
			loadingLayout.setVisibility(View.VISIBLE);
			loadList(0);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Taps toggle currentForumItem. A tap with nothing selected selects the row and raises its
	 * shown reply count by one locally, e.g. "5" becomes "6". A tap with a row selected clears the
	 * selection and hides the tapped row's button layout.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (currentForumItem != 0) {
				currentForumItem = 0;
				if (view.findViewById(R.id.btn_left_right_layout).getVisibility() != View.GONE) {
					view.findViewById(R.id.btn_left_right_layout).setVisibility(View.GONE);
				}
			} else {
				currentForumItem = position;
				// Position minus one gives the forumsList index, as in the long-press handler; a
				// non-numeric replynum throws when parsed.
				ForumsListEntity item = forumsList.get(position - 1);
				item.replynum = (Integer.parseInt(item.replynum) + 1)+"";
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	private void registerRefreshReceiver() {
		// Registers for all three actions through LocalBroadcastManager, so only broadcasts sent
		// within this app's process arrive.
		IntentFilter filter = new IntentFilter(REPLY_REFRESH_ACTION);
		filter.addAction(SEND_REFRESH_ACTION);
		filter.addAction(MyForumsListActivity.REFRESH_ACTION);
		LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
	}
	
	private void unregisterRefreshReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
	}
	
}
