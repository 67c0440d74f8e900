/*
 * Shows one forum thread as a header above a pull-to-refresh list of its replies, with a reply box
 * below. onCreate wires the views, reads the intent extras and calls loadPage(0). Each successful
 * response goes through bindReplies, which copies the thread fields into topEntity, rebinds the
 * header, and either rebuilds or extends the adapter. Replies the user sends are kept locally in
 * tempReplies and handed to the adapter as extra rows beside the server replies. deleteReply
 * removes a reply from whichever of the two lists holds it. The response, thread and local replies
 * are saved in the state Bundle and rebound on restore.
 */
package com.belsatra.weixiao21325.view.activity.forums;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.ForumsRequester;
import com.belsatra.weixiao21325.controller.feature.HttpCallback;
import com.belsatra.weixiao21325.controller.feature.HttpError;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.media.VoicePlayer;
import com.belsatra.weixiao21325.controller.utils.AppUtils;
import com.belsatra.weixiao21325.controller.utils.CopyUtils;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.DownloadListener;
import com.belsatra.weixiao21325.controller.utils.DownloadTask;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.KeyboardListener;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.controller.utils.WebViewUtils;
import com.belsatra.weixiao21325.model.jentity.ForumsReplyEntity;
import com.belsatra.weixiao21325.model.jentity.ForumsReplyListEntity;
import com.belsatra.weixiao21325.model.jentity.ForumsTopEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.adapter.ForumDetailAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.activity.me.UserProfileActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.OnReplyListener;
import com.belsatra.weixiao21325.view.customview.SendView;
import com.belsatra.weixiao21325.view.customview.transform.AvatarTransform;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ForumsDetailActivity extends BaseActivity {

	/**
	 * Pull-to-refresh list that carries the inflated header; the click and delete handlers treat
	 * position 2 as the first reply.
	 */
	XListView listView;
	ForumDetailAdapter adapter;

	/**
	 * Server replies loaded so far. The same list object is handed to the adapter, and load-more
	 * appends into it.
	 */
	ArrayList<ForumsReplyEntity> replyList;
	/**
	 * Most recent reply-page response. bindReplies reads its order and last page, and it is
	 * written to the saved state.
	 */
	ForumsReplyListEntity replyListEntity;

	/**
	 * Thread shown in the header. initViews creates it with only the avatar from the intent, and
	 * bindReplies fills the rest from each response.
	 */
	ForumsTopEntity topEntity;

	SendView sendView;

	private View headerView;

	/**
	 * Holder for the header's child views, filled once by initHeaderView and read by the binding
	 * methods.
	 */
	class HeaderViews {

		ImageView ivAvatar;
		TextView tvTitle;
		TextView tvTime;
		TextView tvCount;
		TextView tvReplyCount;
		TextView tvContent;
		WebView wvContent;
		TextView tvAuthorName;
		RelativeLayout subTitleBar;
		TextView tvCopy;

		//语音部分
		LinearLayout llPtt;
		TextView tvPttLength;
		ProgressBar pbLoading;
		ImageView ivPttPlay;
		//浏览记录
		RelativeLayout rlBrowse;
		LinearLayout llBrowse;
		GridView gvViewerList;
		TextView tvBrowseCount;
		LinearLayout llBrowseList;

	}

	private LinearLayout bgLayout;

	private HeaderViews headerViews;

	private ForumsRequester requester;

	/**
	 * Thread id from the "forumsId" extra, 0 when missing. It is used for reply requests, the send
	 * box and the adapter.
	 */
	long forumsId;
	/**
	 * The long "sid" extra as a decimal string, so a missing extra becomes "0".
	 */
	private String sid;

	Dialog loadingDialog;
	RelativeLayout loadingLayout;

	/**
	 * Last page number reported by the server; loadPage(1) requests this page number.
	 */
	private int lastPage;

	/**
	 * Set from the "isSubordinate" extra. It hides the send box, blocks the reply popup and picks
	 * the statistics event.
	 */
	boolean isSubordinate;

	/**
	 * Set by tapping the header's subtitle bar. The next keyboard-shown event consumes it and
	 * switches the send box to media mode instead of calling show().
	 */
	boolean pendingFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initViews must come first. It sets the content view, creates listView and reads
		// forumsId, all of which initHeaderView and loadPage(0) need.
		initViews();

		// readExtras sets isSubordinate and sid before the first request and before the visibility
		// checks below.
		readExtras();

		initHeaderView();

		loadingLayout.setVisibility(View.VISIBLE);
		loadPage(0);

		//初始化回复工具
		long userId = UserSession.getInstance().getUserId();

		RelativeLayout mediaLayout = (RelativeLayout)findViewById(R.id.inc_media_layout);
		sendView = (SendView)findViewById(R.id.send_view);
		// sendView needs the user and thread ids plus the shared loading dialog before it can post
		// replies.
		sendView.setup(this, userId, forumsId, loadingDialog, 1);
		sendView.setVoiceWapper(mediaLayout);
		sendView.setCallBack(sendCallback);

		//设置更新回复数量的监听器
		sendView.setReplyWatcher(new OnReplyListener() {
			@Override
			public void onReply() {
				// replynum is stored as a string, so it is parsed, incremented and turned back
				// into text, e.g. "12" becomes "13". A non-numeric value throws
				// NumberFormatException.
				topEntity.replynum = (Integer.parseInt(topEntity.replynum) + 1) + "";
				headerViews.tvReplyCount.setText(topEntity.replynum);
			}
		});

		// The send box is hidden when the session lacks permission or the thread is opened as
		// subordinate.
		if (!SessionUtils.isPermissionGranted()) {
			sendView.setVisibility(View.GONE);//没有发送权限，不显示发送框
		} else if (isSubordinate) {
			sendView.setVisibility(View.GONE);
		}

		// A different statistics event id is recorded for subordinate and normal views.
		if (isSubordinate) {
			StatisticsManager.getInstance().record(18006);
		} else {
			StatisticsManager.getInstance().record(5004);
		}

		AppUtils.setKeyboardListener(bgLayout, this, new KeyboardListener() {

			@Override
			public void onKeyboardPop(boolean show, int height) {
				// On keyboard show, pendingFlag decides between opening the send box and switching
				// it to media mode, and the flag is cleared. On hide, the media bar is closed.
				if(show) {
					if(!pendingFlag) {
						sendView.show();
					} else {
						pendingFlag = false;
						sendView.setMediaShowing(true);
					}
				} else {
					sendView.hideMediaBar();
				}
			}

		});
	}

	/**
	 * Inflates the header once with a null parent, caches its child views in headerViews and adds
	 * it to listView. It must run after initViews and before the first bind.
	 */
	private void initHeaderView() {
		headerView = LayoutInflater.from(this).inflate(R.layout.header_forum_detail, null);
		headerViews = new HeaderViews();
		headerViews.subTitleBar = (RelativeLayout) headerView.findViewById(R.id.rl_top);
		headerViews.tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
		headerViews.ivAvatar = (ImageView) headerView.findViewById(R.id.iv_avatar_top);
		headerViews.tvAuthorName = (TextView) headerView.findViewById(R.id.tv_name_top);
		headerViews.tvTime = (TextView) headerView.findViewById(R.id.tv_time_top);
		headerViews.tvCount = (TextView) headerView.findViewById(R.id.tv_liu_lan_count);
		headerViews.tvReplyCount = (TextView) headerView.findViewById(R.id.tv_ping_lun_count);
		headerViews.tvCopy = (TextView) headerView.findViewById(R.id.tv_copy);

		headerViews.tvContent = (TextView) headerView.findViewById(R.id.tv_content);
		headerViews.wvContent = (WebView) headerView.findViewById(R.id.wv_content);

		headerViews.llPtt = (LinearLayout) headerView.findViewById(R.id.ll_sender_voice);
		headerViews.tvPttLength = (TextView) headerView.findViewById(R.id.tv_ptt_length_top);
		headerViews.pbLoading = (ProgressBar) headerView.findViewById(R.id.progress_circular_top);
		headerViews.ivPttPlay = (ImageView) headerView.findViewById(R.id.icon_recive_horn_nor_top);

		headerViews.rlBrowse = (RelativeLayout) headerView.findViewById(R.id.rl_browse_records);
		headerViews.llBrowse = (LinearLayout) headerView.findViewById(R.id.ll_browse_records);
		headerViews.gvViewerList = (GridView) headerView.findViewById(R.id.gv_viewers);
		headerViews.tvBrowseCount = (TextView) headerView.findViewById(R.id.tv_browse_count);
		headerViews.llBrowseList = (LinearLayout) headerView.findViewById(R.id.ll_browse_list);
		listView.addHeaderView(headerView);
	}

	/**
	 * Shows the voice row only when pic names an .amr file. If the file is already at its cache
	 * path, it shows the duration, syncs the animation with the shared VoicePlayer and makes the
	 * row play the file on tap. Otherwise it shows a spinner, starts a download, and calls itself
	 * again when the download finishes so the cached branch can take over.
	 */
	private void bindVoice(final HeaderViews headerViews, final ForumsTopEntity entity) {
		if (!TextUtils.isEmpty(entity.pic) && entity.pic.endsWith(".amr")) {
			headerViews.llPtt.setVisibility(View.VISIBLE);

			final String filePath = FileUtils.getCachePath(entity.pic);
			File audioFile = new File(filePath);
			if (audioFile.exists()) {
				int duration = VoicePlayer.getDuration(filePath);
				headerViews.tvPttLength.setText(duration + getString(R.string.media_ptt_time));
				headerViews.pbLoading.setVisibility(View.GONE);
				headerViews.ivPttPlay.setVisibility(View.VISIBLE);
				// The play icon's background must be an AnimationDrawable, or this cast throws.
				AnimationDrawable animation = (AnimationDrawable) headerViews.ivPttPlay.getBackground();
				if (VoicePlayer.getInstance().isPlaying(filePath)) {
					animation.start();//播放
				} else {
					// Resetting to frame 0 before stopping leaves the idle frame showing, not
					// whatever frame the animation had reached.
					animation.selectDrawable(0);
					animation.stop();
				}
				headerViews.llPtt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						VoicePlayer.getInstance().play(filePath, headerViews.ivPttPlay);
					}
				});
			} else {
				headerViews.pbLoading.setVisibility(View.VISIBLE);
				headerViews.ivPttPlay.setVisibility(View.GONE);
				DownloadTask downloadTask = new DownloadTask(filePath, new DownloadListener() {
					@Override
					public void onDownload(byte[] data) {
						//下载完成后重新绑定语音
						bindVoice(headerViews, entity);
					}
				});
				downloadTask.execute(entity.pic);
				// Taps do nothing while the file is still downloading.
				headerViews.llPtt.setOnClickListener(null);
			}
		} else {
			headerViews.llPtt.setVisibility(View.GONE);
		}
	}

	private void readExtras() {
		isSubordinate = getIntent().getBooleanExtra("isSubordinate", false);
		// getLongExtra yields 0 when the extra is absent, giving "0" here.
		sid = getIntent().getLongExtra("sid", 0) + "";
	}

	private void initViews() {
		setContentView(LayoutInflater.from(this).inflate(R.layout.activity_forums_detail, null));

		bgLayout = (LinearLayout) findViewById(R.id.ll_bg_all);

		requester = new ForumsRequester();

		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		topEntity = new ForumsTopEntity();
		topEntity.avatar = intent.getStringExtra("authorAvatar");
		forumsId = intent.getLongExtra("forumsId", 0);

		updateSubTitleBar(title, -1, null);

		loadingLayout = (RelativeLayout)findViewById(R.id.rl_loading);
		listView = (XListView) findViewById(R.id.list_view);
		// Row taps go to itemClickListener, which toggles the reply selection.
		listView.setOnItemClickListener(itemClickListener);

		// Enabled at first; bindReplies later sets it from the response's hasNext.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh reloads page 0 and replaces the list; load-more passes type 1, which
				// appends.
				loadPage(0);
			}

			@Override
			public void onLoadMore() {
				loadPage(1);
			}
		});

		loadingDialog = DialogUtils.createLoadingDialog(this);

	}

	/**
	 * Copies topEntity's fields into the header views and wires the copy, avatar and subtitle-bar
	 * taps. It runs on every successful bind, so the listeners are replaced each time.
	 */
	private void bindTopEntity(final ForumsTopEntity entity) {
		headerViews.tvTitle.setText(entity.subject);
		headerViews.tvTime.setText(entity.time);
		headerViews.tvCount.setText(entity.viewnum);
		headerViews.tvReplyCount.setText(entity.replynum);
		// The content goes both to the plain text view and to the WebView, which also gets the
		// thread id and the picture list.
		headerViews.tvContent.setText(entity.content);

		WebViewUtils.loadContent(ForumsDetailActivity.this, headerViews.wvContent, entity.content, entity.tid + "", entity.pics);

		//语音
		bindVoice(headerViews, entity);

		headerViews.tvAuthorName.setText(entity.name);
		headerViews.tvCopy.setVisibility(View.VISIBLE);
		headerViews.tvCopy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CopyUtils.bind(ForumsDetailActivity.this).copy(entity.content);
			}
		});

		Glide.with(ForumsDetailActivity.this)
				.load(entity.avatar)
				.dontAnimate()
				.transform(new AvatarTransform(ForumsDetailActivity.this))
				.into(headerViews.ivAvatar);

		headerViews.ivAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ForumsDetailActivity.this, UserProfileActivity.class);
				// Tapping the avatar opens the author's profile by uid.
				intent.putExtra(UserProfileActivity.EXTRA_UID_PROFILE, entity.uid);
				startActivity(intent);
			}
		});

		//隐藏浏览记录
		headerViews.rlBrowse.setVisibility(View.GONE);
		// Only marks pendingFlag; the keyboard listener set up in onCreate acts on it.
		headerViews.subTitleBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pendingFlag = true;
			}
		});
	}

	/**
	 * True when the last response's order was "desc", and left unchanged when order is null. It
	 * decides where sent replies are inserted and whether bindReplies clears them.
	 */
	boolean isDescOrder = false;//是否降序

	/**
	 * Merges one response into the screen. It returns at once on null. Otherwise it reads order
	 * and last page from replyListEntity, which callers set to the same object first, then
	 * rebuilds topEntity from list.thread and rebinds the header. pageNo 0 replaces replyList and
	 * the adapter. Any other value appends to replyList, or builds the adapter when no earlier
	 * page loaded.
	 */
	private void bindReplies(ForumsReplyListEntity list, int pageNo) {
		if (list == null) {
			return;
		}

		if (replyListEntity.order != null) {
			isDescOrder = replyListEntity.order.equals("desc");
		}

		if (replyListEntity.posts != null) {
			lastPage = replyListEntity.posts.last;
		}

		if (topEntity != null) {
			topEntity.uid = list.thread.uid;
			topEntity.content = list.thread.message;
			topEntity.subject = list.thread.subject;
			// dateline is in seconds; multiplying by 1000L converts it to milliseconds in long
			// arithmetic.
			topEntity.time = DateUtils.formatDate(list.thread.dateline * 1000L);
			topEntity.name = list.thread.username;
			topEntity.viewnum = list.thread.viewnum;
			topEntity.replynum = list.thread.replynum;
			topEntity.pic = list.thread.pic;
			topEntity.pics = list.thread.pics;
			// The post count arrives as a string and is parsed; a non-numeric value throws.
			topEntity.count = Integer.parseInt(list.posts.count);
		}


		bindTopEntity(topEntity);//加载头部

		// In ascending order, locally sent replies are dropped on every bind. In descending order
		// they are kept and shown with the new data.
		if (!isDescOrder) {
			tempReplies.clear();
		}

		if (pageNo == 0) {//刷新或赋值
			// A refresh drops earlier pages and builds a new adapter over this page's list.
			replyList = list.posts.list;
			adapter = new ForumDetailAdapter(replyList, 1, topEntity, this);
			adapter.postId = forumsId;
			adapter.setExtraReplies(tempReplies);
			listView.setAdapter(adapter);
		} else {//加载之后
			ArrayList<ForumsReplyEntity> added = list.posts.list;
			// Reached when page 0 failed, or on restore, so there is no list to append to yet.
			if(replyList == null || adapter == null) {//若前面加载失败则replyList应为空，此时重新在适配器中赋值
				replyList = added;
				adapter = new ForumDetailAdapter(replyList, 1, topEntity, this);
				adapter.postId = forumsId;
				adapter.setExtraReplies(tempReplies);
				listView.setAdapter(adapter);
			} else {
				// addAll mutates the list the adapter already holds; setReplies and
				// notifyDataSetChanged then redraw it.
				replyList.addAll(added);
				adapter.setReplies(replyList);
				adapter.setExtraReplies(tempReplies);
				adapter.setTopEntity(topEntity);
				adapter.notifyDataSetChanged();
			}
		}

		// Load-more stays available only while the server reports another page.
		listView.setPullLoadEnable(list.posts.hasNext);
	}

	/**
	 * type 0 requests page 0; any other type requests lastPage. For example, a previous response
	 * with posts.last 3 makes load-more ask for page 3. The page size comes from the string
	 * resource size, parsed as an integer. Both outcomes stop the list indicators and hide the
	 * loading layout; success also binds the result and refreshes the send box.
	 */
	private void loadPage(final int type) {
		int pageNo;
		int pageSize = Integer.valueOf(getString(R.string.size));
		int length = lastPage;
		if (type == 0) {
			pageNo = 0;
		} else {
			pageNo = length;
		}

		requester.requestReplies(forumsId, sid, type, pageSize, pageNo, new HttpCallback() {
			@Override
			public void onSuccess(Object object) {
				ForumsReplyListEntity entity = (ForumsReplyListEntity) object;
				// Stored before bindReplies because bindReplies reads order and last page from
				// this field.
				replyListEntity = entity;

				bindReplies(replyListEntity, type);

				onLoadComplete();
				loadingLayout.setVisibility(View.GONE);
				refreshSendView();

			}

			@Override
			public void onFailuer(HttpError error) {
				onLoadComplete();
				loadingLayout.setVisibility(View.GONE);
				// On failure the existing rows stay and only a toast appears.
				ToastUtils.show(getString(R.string.error_network));
			}
		});
	}

	/**
	 * The send box is refreshed only when the session may post, matching when it is shown.
	 */
	final void refreshSendView() {
		if (SessionUtils.isPermissionGranted()) {
			sendView.refresh();
		}
	}

	/**
	 * Stops both indicators whichever one ran, and stamps the list with the current time as
	 * month-day hour:minute.
	 */
	final void onLoadComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();

		SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
		String nowTimeStr = timeFormat.format(new Date());
		listView.setRefreshTime(nowTimeStr);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The send box handles the returned results before the base class.
		sendView.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {

		if (headerViews.wvContent != null) {
			// WebView.onResume and onPause are called only from API 11 on.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				headerViews.wvContent.onResume();
			}
		}

		sendView.resume();

		super.onResume();
	}

	@Override
	protected void onPause() {
		sendView.pause();
		if (headerViews.wvContent != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				headerViews.wvContent.onPause();
			}
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (headerViews.wvContent != null) {
			headerViews.wvContent.setVisibility(View.GONE);
			// clearCache(false) clears the in-memory cache but not disk files, and then the
			// WebView is destroyed.
			headerViews.wvContent.clearCache(false);
			headerViews.wvContent.destroy();
		}
		requester = null;

		sendView.release();

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back is swallowed whenever sendView.canExit() returns false.
		if (sendView.canExit()) {
			super.onBackPressed();
		}
	}

	/**
	 * Taps toggle a selected reply. Positions 0 and 1 are not replies, so position 2 maps to
	 * replyList index 0. With nothing selected, the tap selects the row. It then shows the
	 * adapter's delete dialog if the reply has a non-zero pid, the user may post, and the thread
	 * is not subordinate. With a row selected, any tap clears the selection and hides that row's
	 * reply buttons.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position - 2 < 0) {
				return;
			}
			if (adapter.currentReplyItem != 0) {
				adapter.currentReplyItem = 0;
				if (view.findViewById(R.id.btn_reply_layout).getVisibility() != View.GONE) {
					view.findViewById(R.id.btn_reply_layout).setVisibility(View.GONE);
				}
			} else {
				adapter.currentReplyItem = position;
				ForumsReplyEntity item = replyList.get(position - 2);
				// These early returns keep currentReplyItem set without notifying the adapter, so
				// the next tap clears it.
				if (item.pid == 0) {
					return;
				}
				if (isSubordinate == true || !SessionUtils.isPermissionGranted()) {//无权限时不可回复和删除
					return;
				}
				adapter.showDeleteDia(item);
			}

			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Replies sent during this session and not yet reloaded from the server. The adapter shows
	 * them as extra rows, and they are saved with the state.
	 */
	ArrayList<ForumsReplyEntity> tempReplies = new ArrayList<>();

	private ResultCallback sendCallback = new ResultCallback() {

		//只加临时回复
		@Override
		public void onCallback(Object data) {
			if (!(data instanceof ForumsReplyEntity)) {
				return;
			}
			ForumsReplyEntity replyEntity = (ForumsReplyEntity) data;
			// In descending order the new reply is appended; in ascending order it is put at the
			// front.
			if(isDescOrder) {
				tempReplies.add(replyEntity);
			} else {
				tempReplies.add(0, replyEntity);
			}
			if (adapter != null) {
				adapter.setExtraReplies(tempReplies);
				adapter.notifyDataSetChanged();
			}
			// The input is cleared only after a reply entity arrives; any other data returns
			// earlier and leaves the input as is.
			sendView.clearBody();
		}
	};

	/**
	 * Deletes reply pid on the server behind a loading dialog. On success it removes a local reply
	 * from tempReplies, or otherwise removes the row chosen in itemClickListener from replyList.
	 * It then clears the selection and redraws. On failure only a toast appears.
	 */
	public void deleteReply(final long pid) {
		final Dialog dialog = DialogUtils.createLoadingDialog(ForumsDetailActivity.this);
		dialog.show();
		requester.requestDelete(pid, new HttpCallback() {
			@Override
			public void onSuccess(Object object) {
				dialog.dismiss();
				ToastUtils.show(R.string.common_delete_success);

				boolean isContain = false;
				ForumsReplyEntity containedItem = null;
				for (ForumsReplyEntity item : tempReplies) {
					if (item.pid == pid) {
						isContain = true;
						containedItem = item;
						break;
					}
				}

				if (isContain) {
					// This removes the matching temporary reply entity found above.
					tempReplies.remove(containedItem);
					adapter.setExtraReplies(tempReplies);
				} else {
					// The selected position minus the two leading rows gives the index, e.g.
					// position 5 removes replyList index 3.
					replyList.remove(adapter.currentReplyItem - 2);
					adapter.setReplies(replyList);
					adapter.setTopEntity(topEntity);
				}

				adapter.currentReplyItem = 0;

				adapter.notifyDataSetChanged();

			}

			@Override
			public void onFailuer(HttpError error) {
				dialog.dismiss();
				ToastUtils.show(R.string.common_delete_failure);
			}
		});
	}

	//保存或恢复状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		sendView.saveState(outState);
		// The response, thread and local replies are serialized so that restore can rebind without
		// a new request.
		outState.putSerializable("listEntity", replyListEntity);
		outState.putSerializable("topEntity", topEntity);
		outState.putSerializable("list_temp", tempReplies);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		replyListEntity = (ForumsReplyListEntity) savedInstanceState.getSerializable("listEntity");
		topEntity = (ForumsTopEntity) savedInstanceState.getSerializable("topEntity");
		tempReplies = (ArrayList<ForumsReplyEntity>) savedInstanceState.getSerializable("list_temp");
		// Type 1 goes down the append path. On a recreated activity, before the first response
		// arrives, there is no replyList or adapter yet, so bindReplies builds them from the saved
		// response's posts. In ascending order it also clears the restored tempReplies.
		bindReplies(replyListEntity, 1);
		loadingLayout.setVisibility(View.GONE);
		onLoadComplete();
		sendView.restoreState(savedInstanceState);
	}

}
