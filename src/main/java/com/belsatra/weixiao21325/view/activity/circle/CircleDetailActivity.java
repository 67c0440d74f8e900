/*
 * Shows one circle post as a header (author, text, photos or video, share link, likes) above a
 * paged list of comments, and lets the user like, comment, delete, block or add the post to a
 * growth footprint. onCreate builds the views, then initData reads the intent extras and calls
 * loadPage(0). Each server response replaces or extends circleItem, which bindViews spreads over
 * the header widgets and refreshList passes to CircleDetailAdapter. Replies the user sends are
 * kept in replies, apart from the loaded comments, and are merged into them only in onDestroy.
 * Successful actions set dataChanged and, for removals, removeRequested, which onDestroy turns
 * into a local broadcast carrying the entity.
 */
package com.belsatra.weixiao21325.view.activity.circle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.CircleRequester;
import com.belsatra.weixiao21325.controller.feature.PhotoController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.AppUtils;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.LogUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.BrowseRecordEntity;
import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.model.jentity.CirclePicEntity;
import com.belsatra.weixiao21325.model.jentity.CircleReplyEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.CircleDetailAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.EmojiHelper;
import com.belsatra.weixiao21325.view.customview.IconSpan;
import com.belsatra.weixiao21325.view.customview.SendView;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;
import com.belsatra.weixiao21325.view.customview.transform.AvatarTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Glide;

/**
 * Requests go out with callbacks that run after the server answers, so every handler re-reads
 * circleItem instead of holding a copy taken when the request started.
 */
public class CircleDetailActivity extends BaseActivity {

	private CircleRequester circleController;
	/**
	 * Used in place of circleController for like, unlike and delete when sendType is 1.
	 */
	private PhotoController growthController;

	XListView listView;
	RelativeLayout loadingLayout;
	CircleDetailAdapter adapter;
	SendView sendView;
	PopupWindow popupWindow;

	TextView replyView;
	TextView messageView;
	/**
	 * Set by any change the previous screen should see; onDestroy checks it before merging replies
	 * or broadcasting.
	 */
	boolean dataChanged;

	private TextView deleteView;
	private TextView likeView;

	private ImageView avatarView;
	private TextView nameView;
	private TextView timeView;
	private RelativeLayout likesLayout;
	private LinearLayout loveBottomLine;
	private RelativeLayout picsLayout;
	private FrameLayout videoLayout;
	private ImageView videoView;
	private TextView likeCountView;
	/**
	 * Nine slots, matching the fixed loop in bindPicGrid; posts with more pictures show only the
	 * first nine.
	 */
	private ImageView[] photoViews = new ImageView[9];
	private TextView shareTextView;
	private ImageView shareIconView;
	private LinearLayout shareLayout;

	private RelativeLayout titleBarRightLayout;
	private LinearLayout activityLayout;

	private LinearLayout setLayout;

	/**
	 * Replies sent from this screen, kept apart from circleItem.comments.list so a later page load
	 * can't duplicate them; cleared whenever page 0 is reloaded.
	 */
	public ArrayList<CircleReplyEntity> replies = new ArrayList<CircleReplyEntity>();
	Dialog loadingDialog;
	/**
	 * Post id sent with every getCircleDetail request; defaults to -1 when the intent has no
	 * "tid".
	 */
	long topicId;
	private long circleId;
	private long pathId;

	/**
	 * 1 selects the growth/photo requests and broadcast action, any other value the circle ones.
	 */
	private int sendType;
	private boolean fromFootprints;
	private String title;

	private TextView addToSpaceView;
	/**
	 * Set only by onActionResult after a successful delete, removal or block; onDestroy then sends
	 * "remove_circle".
	 */
	private boolean removeRequested;

	private TextView seeMoreView;

	/**
	 * Fed by SendView after a reply is posted; refreshList(1) takes the notifyDataSetChanged
	 * branch, so the adapter redraws with the new reply without replacing its entity.
	 */
	private ResultCallback sendCallback = new ResultCallback() {
		@Override
		public void onCallback(Object data) {
			if (data instanceof CircleReplyEntity) {
				replies.add((CircleReplyEntity) data);
				dataChanged = true;
				refreshList(1);
			}
		}
	};

	private ResultCallback adapterCallback = new ResultCallback() {
		@Override
		public void onCallback(Object data) {
			dataChanged = true;
			refreshList(1);
		}
	};

	/**
	 * The value passed to loadPage is an offset, not a page number: pull-down passes 0 to reload
	 * everything, load-more passes the count of comments already held.
	 */
	private XListView.XListViewListener listViewListener = new XListView.XListViewListener() {
		@Override
		public void onRefresh() {
			loadPage(0);
		}

		@Override
		public void onLoadMore() {
			// Example: with 20 comments loaded this calls loadPage(20), which appends the next
			// batch instead of replacing the post.
			loadPage(circleItem.comments.list.size());
		}
	};

	private View.OnClickListener nameClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(CircleDetailActivity.this, CircleUserActivity.class);
			// The tag is the author's uid, set as a Long in bindHeaderInfo.
			intent.putExtra("uid", (Long) v.getTag());
			startActivity(intent);
		}
	};

	private View.OnClickListener popupClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// The popup's only item deletes the whole post by sending its id through deleteReply.
			deleteReply(String.valueOf(circleItem.id));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must come first: initData calls loadPage, whose callback touches listView,
		// adapter and loadingLayout created there.
		initViews();
		initData();
		// Any touch outside the input area hides the soft input of the send box.
		AppUtils.bindTouchOutside(activityLayout, this, new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				sendView.hideInput();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if(dataChanged) {
			// Locally sent replies are appended to the entity only now, so the entity broadcast
			// below carries them.
			if(circleItem != null && circleItem.comments != null && circleItem.comments.list != null && replies != null) {
				circleItem.comments.list.addAll(replies);
			}
			if(removeRequested){
				// Sent only when both dataChanged and removeRequested are set; onActionResult
				// always sets them together.
				Intent intent = new Intent("remove_circle");
				intent.putExtra("entity", circleItem);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			}
		}

		// Flags and controllers are cleared before super.onDestroy; adapter and send box release
		// their own resources.
		removeRequested = false;
		dataChanged = false;
		circleController = null;
		growthController = null;
		if(adapter != null) {
			adapter.release();
		}
		if(sendView != null) {
			sendView.release();
		}
		super.onDestroy();
	}

	/**
	 * Null until the first successful loadPage(0); loadCircle, refreshList and bindViews all
	 * assume it is set.
	 */
	CircleItemEntity circleItem;

	/**
	 * initViews runs before initData, so sendType is read here for the send box, and the adapter
	 * starts with a null entity.
	 */
	private void initViews() {
		setContentView(R.layout.activity_circle_user);
		activityLayout = (LinearLayout)findViewById(R.id.ll_activity);
		loadingDialog = DialogUtils.createLoadingDialog(this);
		titleBarRightLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_right);
		sendView = (SendView) findViewById(R.id.send_view);
		sendView.setVisibility(View.VISIBLE);
		sendView.setCallBack(sendCallback);
		// Read here as well as in initData because the send box must be set up before the data is
		// loaded; the two init modes differ only by this extra.
		sendType = getIntent().getIntExtra("sendType", 0);
		if(sendType == 1) {
			sendView.init(this, 0l, 0l, loadingDialog, 17);
		}else {
			sendView.init(this, 0l, 0l, loadingDialog, 4);
		}
		sendView.setIconForCircle();

		listView = (XListView) findViewById(R.id.list_view);
		listView.setXListViewListener(listViewListener);
		addHeaderView();
		// circleItem is still null here; loadCircle later hands the loaded entity over through
		// updateItem.
		adapter = new CircleDetailAdapter(this, circleItem, sendView, replies, adapterCallback);
		listView.setAdapter(adapter);

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	private void initData() {
		Intent intent = getIntent();
		// Extras: "tid" post id, "sendType" request family, "footprints" opened from a footprint
		// list, "cid" and "path" ids used by the footprint calls, "title" the bar title.
		topicId = intent.getLongExtra("tid", -1);
		sendType = intent.getIntExtra("sendType", 0);
		fromFootprints = intent.getBooleanExtra("footprints", false);
		circleId = intent.getLongExtra("cid", 0);
		pathId = intent.getLongExtra("path", 0);
		title = intent.getStringExtra("title");
		if(StringUtils.isEmpty(title)) {
			title = getString(R.string.circle_details);
		}

		circleController = new CircleRequester();
		growthController = new PhotoController();

		// The bar starts with no right button; loadCircle adds the more button only for the post's
		// author.
		updateSubTitleBar(title, -1, null);

		loadPage(0);
	}

	/**
	 * Called from initViews before listView.setAdapter, so the header is in place before the
	 * adapter is attached.
	 */
	private void addHeaderView() {
		View headerView = LayoutInflater.from(this).inflate(R.layout.header_circle_detail, null);
		addToSpaceView = (TextView) headerView.findViewById(R.id.tv_add_to_space);
		shareLayout = (LinearLayout) headerView.findViewById(R.id.ll_share);
		shareTextView = (TextView) headerView.findViewById(R.id.tv_share);
		shareIconView = (ImageView) headerView.findViewById(R.id.iv_share);
		messageView = (TextView) headerView.findViewById(R.id.tv_message);
		nameView = (TextView) headerView.findViewById(R.id.tv_name);
		timeView = (TextView) headerView.findViewById(R.id.tv_time);
		seeMoreView = (TextView) headerView.findViewById(R.id.tv_see_more);
		likeView = (TextView) headerView.findViewById(R.id.tv_like);
		loveBottomLine = (LinearLayout) headerView.findViewById(R.id.ll_love_bottom_line);
		replyView = (TextView) headerView.findViewById(R.id.tv_reply);
		likeCountView = (TextView) headerView.findViewById(R.id.tv_like_count);
		deleteView = (TextView) headerView.findViewById(R.id.tv_del);
		likesLayout = (RelativeLayout) headerView.findViewById(R.id.rl_likes);
		avatarView = (ImageView) headerView.findViewById(R.id.iv_avatar);
		photoViews[0] = (ImageView) headerView.findViewById(R.id.iv_photo_1);
		photoViews[1] = (ImageView) headerView.findViewById(R.id.iv_photo_2);
		photoViews[2] = (ImageView) headerView.findViewById(R.id.iv_photo_3);
		photoViews[3] = (ImageView) headerView.findViewById(R.id.iv_photo_4);
		photoViews[4] = (ImageView) headerView.findViewById(R.id.iv_photo_5);
		photoViews[5] = (ImageView) headerView.findViewById(R.id.iv_photo_6);
		photoViews[6] = (ImageView) headerView.findViewById(R.id.iv_photo_7);
		photoViews[7] = (ImageView) headerView.findViewById(R.id.iv_photo_8);
		photoViews[8] = (ImageView) headerView.findViewById(R.id.iv_photo_9);

		videoLayout = (FrameLayout) headerView.findViewById(R.id.fl_video);
		videoView = (ImageView) headerView.findViewById(R.id.iv_video);
		picsLayout = (RelativeLayout) headerView.findViewById(R.id.rl_pics);
		listView.addHeaderView(headerView);
	}

	private void updateShare() {
		// The share block is hidden when the post has no share URL or is blocked; otherwise it
		// shows the share text and snapshot and opens the URL on tap.
		if(StringUtils.isEmpty(circleItem.shareUrl) || circleItem.isBlock()) {
			shareLayout.setVisibility(View.GONE);
		} else {
			shareLayout.setVisibility(View.VISIBLE);
			shareTextView.setText(circleItem.shareContent);
			Glide.with(this).load(circleItem.shareSnapshot).dontAnimate()
					.placeholder(R.drawable.icon_link)
					.into(shareIconView);
			shareLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(circleItem.shareUrl));
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * index is always 0 here, since loadPage calls this only for page 0.
	 */
	private void loadCircle(int index) {
		if(circleItem != null) {
			// Only the author gets the more button that opens the delete popup.
			if(circleItem.uid == UserSession.getInstance().getUid()){
				updateSubTitleBar(title, R.drawable.icon_more, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPopup();
					}
				});
				setRightTitleBarBtnVisable(View.VISIBLE);
				// For growth posts the button keeps its space but is hidden; for school staff
				// coming from footprints it is removed from the layout.
				if(sendType == 1) {
					setRightTitleBarBtnVisable(View.INVISIBLE);
				} else if(fromFootprints && SessionUtils.isSchoolStaff()) {
					setRightTitleBarBtnVisable(View.GONE);
				}
			}
			bindViews();
			updateShare();
			refreshList(index);
		}
	}

	/**
	 * Index 0 hands a freshly loaded entity to the adapter; any other value means the existing
	 * entity or replies changed in place and only a redraw is needed.
	 */
	private void refreshList(int index) {
		if(index == 0) {
			adapter.updateItem(circleItem);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Load-more stays enabled only while the server says more comments follow.
		listView.setPullLoadEnable(circleItem.comments.hasNext);
	}

	final void bindViews(){
		// updateComments runs after bindLikeState because the separator line depends on the like
		// count that bindLikeState's handlers update.
		loadAvatar();
		bindHeaderInfo();
		bindContent();
		bindPics();
		bindLikeState();
		bindReplyButton();
		updateComments();
		updateBlockState();
		// The add-to-footprint control exists only for growth posts.
		if(sendType == 1) {
			bindAddToSpace();
		}
	}

	final void bindAddToSpace() {
		// Shown only to parents (or users with no role) on posts that aren't blocked.
		if(SessionUtils.isParentOrNone() && !circleItem.isBlock()) {
			addToSpaceView.setVisibility(View.VISIBLE);
			// The saved flag decides both the label and the action: saved posts offer removal,
			// unsaved ones call loadPathInfo to add.
			if(circleItem.growpath.save) {
				addToSpaceView.setText("已添加");
				addToSpaceView.setTextColor(getResources().getColor(R.color.text_blue_color));
				Drawable img = getResources().getDrawable(R.drawable.icon_add_footprint_blue);
				img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
				addToSpaceView.setCompoundDrawables(img,null,null,null);
				addToSpaceView.setCompoundDrawablePadding(6);
				addToSpaceView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						removeFromSpace();
					}
				});
			}else {
				addToSpaceView.setText("添加至成长足迹");
				addToSpaceView.setTextColor(getResources().getColor(R.color.text_note_color));
				Drawable img = getResources().getDrawable(R.drawable.icon_add_footprint_gray);
				img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
				addToSpaceView.setCompoundDrawables(img,null,null,null);
				addToSpaceView.setCompoundDrawablePadding(6);
				addToSpaceView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadPathInfo();
					}
				});
			}
		} else {
			addToSpaceView.setVisibility(View.GONE);
		}
	}

	final void removeFromSpace() {
		if(sendView.getVisibility() == View.VISIBLE) {
			sendView.hideInput();
		}
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		dialog.show();
		// The 0L middle argument is passed as given; the result goes through onActionResult like
		// other removals.
		circleController.removeFromSpace(circleId, 0L, circleItem.id, new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				onActionResult(data, dialog);
			}
		});
	}

	/**
	 * Used from the footprint list's remove button; it removes the post by its own growpath id
	 * instead of pathId.
	 */
	private void removeFootprint(final CircleItemEntity curItem) {
		if(sendView.getVisibility() == View.VISIBLE) {
			sendView.hideInput();
		}
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		dialog.show();
		circleController.updateFootprint(circleId, curItem.growpath.id, new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				onActionResult(data, dialog);
			}
		});
	}

	final void updateComments() {
		if(circleItem.comments != null) {
			// The line between likes and comments shows only when there are both comments and
			// likes; for example count 3 with like 0 hides it.
			if(circleItem.comments.count > 0) {
				if(circleItem.like > 0) {
					loveBottomLine.setVisibility(View.VISIBLE);
				} else {
					loveBottomLine.setVisibility(View.GONE);
				}
			} else {
				loveBottomLine.setVisibility(View.GONE);
			}
		} else {
			loveBottomLine.setVisibility(View.GONE);
		}
	}

	private void updateBlockState() {
		// Blocked posts lose the like and reply buttons and the input is hidden; unblocked ones
		// show all three.
		if(circleItem.isBlock()) {
			likeView.setVisibility(View.GONE);
			replyView.setVisibility(View.GONE);
			sendView.hideInput();
		} else {
			likeView.setVisibility(View.VISIBLE);
			replyView.setVisibility(View.VISIBLE);
			sendView.setVisibility(View.VISIBLE);
		}
	}

	private void loadAvatar() {
		Glide.with(this).load(circleItem.avatar).dontAnimate()
				.transform(new BitmapTransformation[]{new AvatarTransform(this)})
				.into(avatarView);
	}

	private void bindHeaderInfo() {
		nameView.setText(circleItem.name);
		nameView.setTag(Long.valueOf(circleItem.uid));
		nameView.setOnClickListener(nameClickListener);

		// dateline is in seconds; multiplying by 1000L turns it into milliseconds for formatting.
		timeView.setText(DateUtils.formatTime(circleItem.dateline * 1000L));
		// The delete button has four cases checked in this order: opened from footprints (remove,
		// hidden for staff), the author's own post (delete), an admin on an unblocked post
		// (block), else hidden.
		if(fromFootprints) {
			if(SessionUtils.isSchoolStaff()){
				deleteView.setVisibility(View.GONE);
			} else {
				deleteView.setVisibility(View.VISIBLE);
				deleteView.setText("移除");
				deleteView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog dialog = new AlertDialog.Builder(CircleDetailActivity.this)
								.setMessage("确认移除吗？")
								.setNegativeButton("取消", null)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										removeFootprint(circleItem);
									}
								}).create();
						dialog.show();
					}
				});
			}
		} else if(circleItem.uid == UserSession.getInstance().getUid()) {
			// Each branch asks for confirmation in a dialog before sending the request.
			deleteView.setVisibility(View.VISIBLE);
			deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog dialog = new AlertDialog.Builder(CircleDetailActivity.this)
							.setMessage("确认删除吗？")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									deleteReply(String.valueOf(circleItem.id));
								}
							}).create();
					dialog.show();
				}
			});
		} else if(SessionUtils.isAdmin() && !circleItem.isBlock()) {
			// The block action is sent through likeReply with the post id and handled by
			// onActionResult like a deletion.
			deleteView.setText("屏蔽");
			deleteView.setVisibility(View.VISIBLE);
			deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog dialog = new AlertDialog.Builder(CircleDetailActivity.this)
							.setMessage("确定屏蔽吗？")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									likeReply(String.valueOf(circleItem.id));
								}
							}).create();
					dialog.show();
				}
			});
		} else {
			deleteView.setVisibility(View.GONE);
		}
	}

	final void loadPathInfo() {
		// Adds the post using the "cid" and "path" extras from the intent.
		circleController.updateFootprint(circleId, pathId, new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				if (data instanceof ResultEntity) {
					ResultEntity resultEntity = (ResultEntity) data;
					ToastUtils.showText(resultEntity.getMessage());
					// On success the local saved flag flips and the control is rebound, so the
					// next tap calls removeFromSpace.
					if (resultEntity.isResult()) {
						circleItem.growpath.save = true;
						dataChanged = true;
						bindAddToSpace();
					}
				} else {
					ToastUtils.showResource(R.string.network_or_server_error);
				}
			}
		});
	}

	private void bindReplyButton() {
		replyView.setText("评论");
		replyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the reply button only reveals the send box; the reply itself is posted
				// by SendView and comes back through sendCallback.
				sendView.setVisibility(View.VISIBLE);
			}
		});
	}

	private void bindLikeState() {
		// Liked posts get blue text and icon, others gray; the click handler reads loved at tap
		// time, so it toggles correctly after each rebind.
		if(circleItem.loved) {
			likeView.setTextColor(getResources().getColor(R.color.text_blue_color));
			Drawable img = getResources().getDrawable(R.drawable.icon_like_blue);
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			likeView.setCompoundDrawables(img,null,null,null);
			likeView.setCompoundDrawablePadding(6);
		} else {
			likeView.setTextColor(getResources().getColor(R.color.text_note_color));
			Drawable img = getResources().getDrawable(R.drawable.icon_like_gray);
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			likeView.setCompoundDrawables(img,null,null,null);
			likeView.setCompoundDrawablePadding(6);
		}
		likeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (circleItem.loved) {
					sendUnlike();
				} else {
					sendLike();
				}
			}
		});

		// The liker names row appears only when the loves list is non-empty and opens the full
		// list with type 1.
		if(circleItem.loves.size() > 0) {
			bindLikers(circleItem);
			likesLayout.setVisibility(View.VISIBLE);
			likesLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CircleDetailActivity.this, LoversActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("entity", circleItem);
					startActivity(intent);
				}
			});
		} else {
			likesLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The loading dialog is dismissed in the callback before the result is handled, whatever the
	 * outcome.
	 */
	final void sendLike() {
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		dialog.show();
		if(sendType == 1) {
			growthController.like(circleItem.id, new ResultCallback() {
				@Override
				public void onCallback(Object data) {
					dialog.dismiss();
					onLikeResult(data);
				}
			});
		} else {
			circleController.like(circleItem.id, new ResultCallback() {
				@Override
				public void onCallback(Object data) {
					dialog.dismiss();
					onLikeResult(data);
				}
			});
		}
	}

	/**
	 * Only a ResultEntity counts as a reply from the server; any other object, null included,
	 * shows the network error.
	 */
	private void onLikeResult(Object object) {
		if(object instanceof ResultEntity) {
			ResultEntity resultEntity = (ResultEntity)object;
			ToastUtils.showText(resultEntity.getMessage());
			if(resultEntity.isResult()) {
				BrowseRecordEntity entity = new BrowseRecordEntity();
				entity.uid = UserSession.getInstance().getUid();
				entity.avatar = UserSession.getInstance().getAvatar();
				entity.name = UserSession.getInstance().getName();
				// The current user is built from the session and put first in the likers list, so
				// the names row starts with them.
				circleItem.loves.add(0, entity);

				circleItem.loved = true;
				// Example: like 4 becomes 5, which updateComments then uses to decide the
				// separator line.
				circleItem.like++;
				dataChanged = true;
				bindLikeState();
				updateComments();
			}
		} else {
			ToastUtils.showResource(R.string.network_or_server_error);
		}
	}

	final void sendUnlike() {
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		dialog.show();
		if(sendType == 1) {
			growthController.unlike(circleItem.id, new ResultCallback() {
				@Override
				public void onCallback(Object data) {
					dialog.dismiss();
					onUnlikeResult(data);
				}
			});
		} else {
			circleController.unlike(circleItem.id, new ResultCallback() {
				@Override
				public void onCallback(Object data) {
					dialog.dismiss();
					onUnlikeResult(data);
				}
			});
		}
	}

	/**
	 * Mirrors onLikeResult: on success the session user's entry is removed, loved is cleared and
	 * like goes down by one before rebinding.
	 */
	private void onUnlikeResult(Object object) {
		if(object instanceof ResultEntity) {
			ResultEntity resultEntity = (ResultEntity)object;
			ToastUtils.showText(resultEntity.getMessage());
			if(resultEntity.isResult()) {
				BrowseRecordEntity entity = new BrowseRecordEntity();
				entity.uid = UserSession.getInstance().getUid();
				entity.avatar = UserSession.getInstance().getAvatar();
				entity.name = UserSession.getInstance().getName();
				circleItem.loves.remove(entity);

				circleItem.loved = false;
				circleItem.like --;
				bindLikeState();
				updateComments();
			}else {
				ToastUtils.showText(resultEntity.getMessage());
			}
		} else {
			ToastUtils.showResource(R.string.network_or_server_error);
		}
	}

	private void bindContent() {
		if(StringUtils.isEmpty(circleItem.message)) {
			messageView.setVisibility(View.GONE);
			seeMoreView.setVisibility(View.GONE);
		} else {
			messageView.setText(circleItem.message);
			EmojiHelper.getInstance().replaceEmoji(messageView);
			// the line count is only known after layout
			messageView.post(new Runnable() {
				@Override
				public void run() {
					// Stored on the entity so bindSeeMore can still use it later, after a tap on
					// the see-more link.
					circleItem.lineCount = messageView.getLineCount();
					bindSeeMore();
				}
			});
			// A long press copies the full text, not just the visible lines, to the clipboard.
			messageView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					ClipboardManager cmb = (ClipboardManager) CircleDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(messageView.getText());
					ToastUtils.showText("已复制到剪贴板");
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
			seeMoreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					circleItem.seeMore = !circleItem.seeMore;
					bindSeeMore();
				}
			});
			// Runs at once with the line count already stored on the entity; the posted runnable
			// runs again once the real count is known.
			bindSeeMore();
		}
	}

	final void bindSeeMore() {
		seeMoreView.setText("全文");
		// Expanded state wins: the text shows up to 1000 lines and the label switches to the
		// collapse text.
		if (circleItem.seeMore) {
			messageView.setMaxLines(1000);
			seeMoreView.setVisibility(View.VISIBLE);
			seeMoreView.setText("收起");
		} else if (circleItem.lineCount > 3) {
			// Example: lineCount 5 with seeMore false clamps the text to 3 lines and shows the
			// full-text link.
			messageView.setMaxLines(3);
			seeMoreView.setVisibility(View.VISIBLE);
		} else if (circleItem.lineCount <= 3) {
			// Three lines or fewer fit without clamping, so the link is hidden.
			messageView.setMaxLines(1000);
			seeMoreView.setVisibility(View.GONE);
		} else {
			seeMoreView.setVisibility(View.GONE);
		}
	}

	/**
	 * Despite the name, every caller passes the post's own id; the request family follows
	 * sendType.
	 */
	private void deleteReply(String replyId) {
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		dialog.show();
		if(sendType == 1) {
			growthController.deleteReply(replyId, new ResultCallback() {
				@Override
				public void onCallback(Object data) {
					onActionResult(data, dialog);
				}
			});
		}else {
			circleController.deleteReply(replyId, new ResultCallback() {
				@Override
				public void onCallback(Object data) {
					onActionResult(data, dialog);
				}
			});
		}
	}

	/**
	 * Shared by delete, block, footprint removal and remove-from-space, so all of them mark the
	 * post for removal from the list screens on success.
	 */
	final void onActionResult(Object object, Dialog dialog) {
		if(object instanceof ResultEntity) {
			ResultEntity resultEntity = (ResultEntity)object;
			if(resultEntity.isResult()) {
				// growth entries and circle entries are listed by different screens
				String type = sendType == 1 ? "ACTION_PHOTOS_CHANGED" : "ACTION_GROWTH_FRAGMENT_DATA_CHANGE";
				LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(type));

				dataChanged = true;
				removeRequested = true;
				// On success the dialog is reused to show the server message instead of being
				// dismissed here.
				DialogUtils.showLoadingResult(dialog, resultEntity.getMessage(), this);
			} else {
				// On failure the post is left as is and only the server message is shown.
				dialog.dismiss();
				ToastUtils.showText(resultEntity.getMessage());
			}
		} else {
			dialog.dismiss();
			ToastUtils.showText(getString(R.string.network_or_server_error));
		}
	}

	/**
	 * Always uses circleController, whatever sendType is.
	 */
	private void likeReply(String replyId) {
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		dialog.show();
		circleController.likeReply(replyId, new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				onActionResult(data, dialog);
			}
		});
	}

	/**
	 * The first entry's type picks the layout: 0 shows the picture grid, 1 a video; for any other
	 * type both layouts keep their previous visibility.
	 */
	private void bindPics() {
		final ArrayList<CirclePicEntity> pics = circleItem.pics;
		if (circleItem.pics != null && !circleItem.pics.isEmpty()) {
			if(pics.get(0).type == 0) {
				bindPicGrid(pics);
				picsLayout.setVisibility(View.VISIBLE);
				videoLayout.setVisibility(View.GONE);
			} else if(pics.get(0).type == 1) {
				picsLayout.setVisibility(View.GONE);
				videoLayout.setVisibility(View.VISIBLE);
				videoLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(pics.get(0).pic), "video/*");
						startActivity(intent);
					}
				});
				// Only the first entry is used for video: its thumb for the preview and its pic
				// address for the player.
				Glide.with(this).load(pics.get(0).thumb).dontAnimate().into(videoView);
			}
		} else {
			picsLayout.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Thumbnails come from pic, while taps open the getBigPic address of the same index in an
	 * external image viewer.
	 */
	private void bindPicGrid(final ArrayList<CirclePicEntity> pics) {
		int size = 0;
		final String[] bigPics;
		if(pics != null) {
			size = pics.size();
			bigPics = new String[size];
			for(int m = 0; m < size; m ++){
				bigPics[m] = pics.get(m).getBigPic();
			}
		} else {
			bigPics = null;
		}
		// Example: 4 pictures show slots 0 to 3 and hide slots 4 to 8.
		for(int i = 0; i < 9; i ++) {
			if(i < size) {
				photoViews[i].setVisibility(View.VISIBLE);
				Glide.with(this).load(pics.get(i).pic).dontAnimate()
						.placeholder(R.drawable.img_school_news)
						.error(R.drawable.img_school_news)
						.into(photoViews[i]);
				// Copied into a final local so each click listener keeps its own slot number.
				final int index = i;
				photoViews[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(bigPics[index]), "image/*");
						startActivity(intent);
					}
				});
			} else {
				photoViews[i].setVisibility(View.GONE);
			}
		}
	}

	/** Shows up to ten liker names, followed by the total count when there are more. */
	private void bindLikers(CircleItemEntity entity) {
		String names = "";
		int size;
		if (entity != null) {
			size = entity.loves.size();
		} else {
			size = 0;
		}
		// Example: 12 likers join the first ten names with commas, drop the last comma, then add
		// the total from entity.like, not the list size.
		if (size > 10) {
			for (int i = 0; i < 10; i++) {
				names = names + entity.loves.get(i).name + ",";
			}
			names = names.substring(0, names.length() - 1) + "等" + entity.like + "人喜欢";
		} else {
			for (int i = 0; i < size; i++) {
				names = names + entity.loves.get(i).name + ",";
			}
			// With no likers names stays empty and only the leading spaces are set.
			if (size > 0) {
				names = names.substring(0, names.length() - 1);
			}
		}
		// Two spaces go in front; the first is covered by the icon span, the second separates it
		// from the names.
		likeCountView.setText("  " + names);
		SpannableStringBuilder builder = new SpannableStringBuilder(likeCountView.getText());
		// the leading space is replaced by the like icon
		builder.setSpan(new IconSpan(this, R.drawable.icon_like_name), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		likeCountView.setText(builder);
	}

	final void loadPage(final int page) {
		// The page size is parsed from a string resource.
		int pageSize = Integer.valueOf(getString(R.string.size));
		circleController.getCircleDetail(topicId, page, pageSize, new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				// The loading layout and pull indicators are cleared before the result is checked,
				// so a failed request still stops the spinners.
				loadingLayout.setVisibility(View.GONE);
				finishRefresh();
				if (data instanceof CircleItemEntity) {
					CircleItemEntity entity = (CircleItemEntity) data;
					// Offset 0 replaces the post and drops local replies; any other offset appends
					// the returned comments to the existing post and updates hasNext.
					if (page == 0) {
						replies.clear();
						circleItem = entity;
						loadCircle(page);
					} else if (circleItem != null && entity.comments != null) {
						if (entity.comments.list != null) {
							circleItem.comments.list.addAll(entity.comments.list);
						}
						circleItem.comments.hasNext = entity.comments.hasNext;
						refreshList(page);
					}
				} else {
					ToastUtils.showResource(R.string.network_or_server_error);
				}
			}
		});
	}

	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The refresh label shows the current local time as month-day hour:minute.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		Date date = new Date();
		String date1=format.format(date);
		listView.setRefreshTime(date1);
	}

	final void showPopup() {
		// The popup is built once and reused on later taps.
		if(popupWindow == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.layout_circle_detail_popup, null);
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			// An empty background drawable is set so that touches outside the popup dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
			setLayout = (LinearLayout)view.findViewById(R.id.ll_set);
			setLayout.setOnClickListener(popupClickListener);
		}
		// Anchored below the right side of the title bar.
		popupWindow.showAsDropDown(titleBarRightLayout);
	}

	/**
	 * Request code 0 returns the chosen classes and privilege; the privilege falls back to 0x20
	 * when the extra is missing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception here, including from super, is logged and swallowed.
		try{
			if (resultCode == RESULT_OK && data != null) {
				switch (requestCode) {
					case 0:
						circleItem.classes = (ArrayList)data.getSerializableExtra("classes");
						circleItem.privilege = data.getIntExtra("privilege", 0x20);
						break;
					default:
						break;
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}catch (Exception e){
			LogUtils.d("Exception", e.toString());
		}
	}

	@Override
	public void onBackPressed() {
		// The back press only leaves the screen when the send box allows it; otherwise it is
		// ignored here.
		if(sendView.canGoBack()) {
			super.onBackPressed();
		}
	}
}
