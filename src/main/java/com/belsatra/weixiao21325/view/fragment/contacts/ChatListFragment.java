/*
 * Shows the conversation list. ChatLoadThread reads every chat off the main thread, and
 * ChatHandler applies the result through updateChats and refreshEmptyState. Local broadcasts drive
 * the rest: ChatReceiver enters and leaves a multi-select edit mode, applies single-chat updates
 * or deletions, and repaints when profiles change. A tap either toggles a row's selection in edit
 * mode or opens the matching screen, and a long press opens a menu that ChatMenuListener handles.
 * The helper classes in this package share state with the fragment through package-private fields
 * such as chatAdapter, chats, deleteButton and selectAllButton.
 */
package com.belsatra.weixiao21325.view.fragment.contacts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;
import com.belsatra.weixiao21325.controller.feature.UserProfileCacheController;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;
import com.belsatra.weixiao21325.view.adapter.ChatAdapter;
import com.belsatra.weixiao21325.view.activity.bureauchatnotify.BureauExaminMessageActivity;
import com.belsatra.weixiao21325.view.activity.bureauchatnotify.BureauNewsNotifyListActivity;
import com.belsatra.weixiao21325.view.activity.contacts.MessageActivity;
import com.belsatra.weixiao21325.view.activity.me.SystemMessageActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 聊天列表页面
 */
public class ChatListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Intent extra key carrying a one-to-one chat's friend id to MessageActivity.
	 */
	public static final String EXTRA_USER_ID = "extra_user_id";
	/**
	 * Broadcast by ChatHandler each time a load result is applied.
	 */
	public static final String ACTION_CHAT_LOAD_OVER = "ACTION_CHAT_LOAD_OVER";

	/**
	 * Lazily created shared instance; cleared by releaseInstance.
	 */
	private static ChatListFragment instance = null;

	private View rootView;
	RelativeLayout loadingLayout;
	private ListView listView; // 列表
	private LinearLayout deleteLayout; // 删除栏
	TextView deleteButton; // 删除
	TextView selectAllButton; // 全选

	ChatAdapter chatAdapter;
	/**
	 * The last list delivered by a load. It is kept so edit-mode selections survive the next load
	 * and so profile changes can be matched against rows.
	 */
	ArrayList<MessageChatEntity> chats;

	public static ChatListFragment getInstance() {

		instance = (instance != null ? instance : new ChatListFragment());
		return instance;
	}

	/**
	 * Besides dropping the cached instance, this also stops listening for chat broadcasts, so the
	 * next getInstance call builds a new fragment.
	 */
	public void releaseInstance() {
		instance = null;
		unregisterChatReceiver();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_chat, container, false);
		setRootView(rootView);
		initViews(rootView);
		setupContent();

		// The receiver is registered only after views and adapter exist, because its actions touch
		// deleteLayout, deleteButton, selectAllButton and chatAdapter.
		registerChatReceiver();
		return rootView;
	}

	@Override
	protected void initViews(View rootView) {
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		listView = (ListView) rootView.findViewById(R.id.lv_chat);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		deleteLayout = (LinearLayout) rootView.findViewById(R.id.ll_delete);
		deleteButton = (TextView) rootView.findViewById(R.id.tv_delete);
		selectAllButton = (TextView) rootView.findViewById(R.id.tv_select_all);
		// clickListener is a field initializer, so it already exists when initViews runs.
		deleteButton.setOnClickListener(clickListener);
		selectAllButton.setOnClickListener(clickListener);
		// The delete bar stays hidden until an ACTION_DELETE_CHATS broadcast switches the adapter
		// into edit mode.
		deleteLayout.setVisibility(View.GONE);
	}

	private void showDeleteDialog() {
		DialogUtils.createMessageDialog(getActivity(), "删除消息?", getString(R.string.btn_del), getString(R.string.cancel), new DeleteConfirmListener(this)).show();
	}

	/**
	 * Deletes every row checked in the adapter. It then broadcasts ACTION_DELETE_CHATS_QUIT so
	 * that this fragment's own receiver leaves edit mode and hides the bar.
	 */
	final void deleteSelectedChats() {
		ArrayList<MessageChatEntity> messages = chatAdapter.getSelectedEntities();
		ChatMessageManager.getInstance().deleteMessageList(messages);

		Intent intent = new Intent("ACTION_DELETE_CHATS_QUIT");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	@Override
	protected void setupContent() {
		loadingLayout.setVisibility(View.VISIBLE);
		// Each view creation builds a new adapter and then starts a fresh load.
		chatAdapter = new ChatAdapter(getActivity());
		listView.setAdapter(chatAdapter);

		loadChats();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new ChatHandler(this);

	private View.OnClickListener clickListener = new ChatClickListener(this);

	private void loadChats() {
		// Each call starts its own thread. Overlapping loads are each applied in the order their
		// messages reach the handler.
		new ChatLoadThread("chatThread").start();
	}

	public void deleteChat(MessageChatEntity chatEntity) {
		// Only the stored data is deleted here; the adapter is not changed by this method.
		new Thread(new ChatDeleteTask(this, chatEntity)).start();
	}

	@Override
    public void onDestroy() {
        // The adapter is null when onCreateView never ran.
        if (chatAdapter != null) {
            chatAdapter.release();
        }
        unregisterChatReceiver();
        super.onDestroy();
    }

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In edit mode a tap only flips the row's selected flag and resyncs the select-all and
		// delete buttons. Outside edit mode it opens the conversation.
		if (chatAdapter != null && chatAdapter.isEditing()) {
			MessageChatEntity chatEntity = (MessageChatEntity) chatAdapter.getItem(position);
			chatEntity.selected = !chatEntity.selected;
			chatAdapter.notifyDataSetChanged();

			selectAllButton.setSelected(chatAdapter.isAllSelected());
			deleteButton.setEnabled(chatAdapter.hasSelection());
		} else {
			MessageChatEntity chatEntity = (MessageChatEntity) chatAdapter.getItem(position);
			// 进入单独聊天室中
			if (chatEntity.atMe == 1) {
				chatEntity.atMe = 0;
				ChatMessageManager.getInstance().updateMessage(chatEntity);
				chatAdapter.notifyDataSetChanged();
			}

			// A zero gid is routed by friend id. Any other gid opens MessageActivity with the gid,
			// cid and position extras.
			if (chatEntity.gid == 0) {
				// Three fixed negative friend ids each open their own screen. Each passes the
				// negated id as a long "type" extra (e.g. -11L gives 11L) and the cached profile
				// name as "title", then clears that id's system messages.
				if (chatEntity.friend == -11L) {
					// 教育局
					Intent intent = new Intent(getActivity(), BureauExaminMessageActivity.class);
					intent.putExtra("type", -chatEntity.friend);
					intent.putExtra("title", UserProfileCacheController.getInstance().getProfile(chatEntity.friend, chatEntity.gid, chatEntity.sid).name);
					startActivity(intent);
					ChatMessageManager.getInstance().deleteSystemMessage((int) -chatEntity.friend);
				} else if (chatEntity.friend == -12L) {
					// 教育局
					Intent intent = new Intent(getActivity(), BureauNewsNotifyListActivity.class);
					intent.putExtra("type", -chatEntity.friend);
					intent.putExtra("title", UserProfileCacheController.getInstance().getProfile(chatEntity.friend, chatEntity.gid, chatEntity.sid).name);
					startActivity(intent);
					ChatMessageManager.getInstance().deleteSystemMessage((int) -chatEntity.friend);
				} else if (chatEntity.friend == -13L) {
					// 系统消息
					Intent intent = new Intent(getActivity(), SystemMessageActivity.class);
					intent.putExtra("type", -chatEntity.friend);
					intent.putExtra("title", UserProfileCacheController.getInstance().getProfile(chatEntity.friend, chatEntity.gid, chatEntity.sid).name);
					startActivity(intent);
					ChatMessageManager.getInstance().deleteSystemMessage((int) -chatEntity.friend);
				} else {
					// Any other friend id opens MessageActivity with the friend id and sid.
					Intent intent = new Intent(getActivity(), MessageActivity.class);
					intent.putExtra(EXTRA_USER_ID, chatEntity.friend);
					intent.putExtra("sid", chatEntity.sid);
					startActivity(intent);
				}
			} else {
				Intent intent = new Intent(getActivity(), MessageActivity.class);
				intent.putExtra("gid", chatEntity.gid);
				intent.putExtra("cid", chatEntity.cid);
				intent.putExtra("position", chatEntity.position);
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false in edit mode leaves the long press unconsumed and shows no menu. Outside
		// edit mode the menu consumes it.
		if (chatAdapter != null && chatAdapter.isEditing()) {
			return false;
		} else {
			showChatMenu((MessageChatEntity) chatAdapter.getItem(position));
			return true;
		}
	}

	/**
	 * The most recent menu dialog, replaced on every long press.
	 */
	Dialog dialog;

	private void showChatMenu(MessageChatEntity chatEntity) {
		// ChatMenuListener maps index 0 to delete and index 1 to toggleTop, so this order must
		// stay. The second label switches when the chat's top value is positive.
		String[] menu = {"删除", "置顶"};
		if (chatEntity.top > 0) {
			menu[1] = "取消置顶";
		}
		dialog = DialogUtils.createListDialog(menu, getActivity(), new ChatMenuListener(this, chatEntity));
		dialog.show();
	}

	private class ChatReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != intent) {
				String action = intent.getAction();
				if ("ACTION_DELETE_CHATS".equals(action)) {
					// With no rows there is nothing to delete, so edit mode is refused by
					// broadcasting the quit action at once.
					if (chatAdapter == null || chatAdapter.getCount() == 0) {
						Intent i = new Intent("ACTION_DELETE_CHATS_QUIT");
						LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
					} else {
						// Entering edit mode clears earlier selections. The delete button stays
						// disabled until a row is checked.
						chatAdapter.setEditing(true);
						chatAdapter.setAllSelected(false);
						deleteLayout.setVisibility(View.VISIBLE);
						deleteButton.setEnabled(false);
						selectAllButton.setSelected(false);

						refreshEmptyState();
					}
				} else if ("ACTION_DELETE_CHATS_QUIT".equals(action)) {
					if (chatAdapter != null) {
						chatAdapter.setEditing(false);
						deleteLayout.setVisibility(View.GONE);
						refreshEmptyState();
					}
				} else if ("ACTION_CHAT_CHANGED".equals(action)) {
					// A "chat" extra carries one changed entity: a deleted one is removed, any
					// other is updated in place. Without the extra the whole list is reloaded.
					if (intent.hasExtra("chat")) {
						MessageChatEntity temp = (MessageChatEntity) intent.getSerializableExtra("chat");
						if (chatAdapter != null) {
							if (temp.deleted) {
								chatAdapter.removeEntity(temp);
							} else {
								chatAdapter.updateEntity(temp);
							}
							refreshEmptyState();
						}
					} else {
						loadChats();
					}
				} else if ("ACTION_PROFILE_CACHE_CHANGED".equals(action)) {
					if (chatAdapter != null) {
						chatAdapter.notifyDataSetChanged();
						refreshEmptyState();
					}
				} else if ("ACTION_PROFILE_CHANGED".equals(action)) {
					// Repaints only if some loaded chat matches the profile on both friend id
					// (against uid) and gid. The first match ends the scan.
					if (chats != null && intent.hasExtra("entity")) {
						UserProfileMiniEntity profileEntity = (UserProfileMiniEntity) intent.getSerializableExtra("entity");
						for (MessageChatEntity chatEntity : chats) {
							if ((chatEntity.friend == profileEntity.uid) && (chatEntity.gid == profileEntity.gid)) {
								if (chatAdapter != null) {
									chatAdapter.notifyDataSetChanged();
									refreshEmptyState();
								}
								break;
							}
						}
					}
				}
			}
		}
	}

	private BroadcastReceiver receiver = null;

	void registerChatReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_DELETE_CHATS");
		filter.addAction("ACTION_DELETE_CHATS_QUIT");
		filter.addAction("ACTION_CHAT_CHANGED");
		filter.addAction("ACTION_PROFILE_CACHE_CHANGED");
		filter.addAction("ACTION_PROFILE_CHANGED");
		// Any earlier receiver is unregistered first, so repeated onCreateView calls do not stack
		// registrations.
		unregisterChatReceiver();
		receiver = new ChatReceiver();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
	}

	void unregisterChatReceiver() {
		if (receiver != null)
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}

	/**
	 * top acts as a pin marker: a positive value means pinned. Pinning stores the current epoch
	 * milliseconds and unpinning stores 0. The value is saved through ChatMessageManager and then
	 * pushed into the adapter.
	 */
	void toggleTop(MessageChatEntity chatEntity) {
		if (chatEntity.top > 0) {
			chatEntity.top = 0L;
		} else {
			chatEntity.top = System.currentTimeMillis();
		}

		ChatMessageManager.getInstance().updateMessageFields(chatEntity.friend, chatEntity.gid, chatEntity.top, chatEntity.sid);

		if (chatAdapter != null) {
			chatAdapter.updateEntity(chatEntity);
		}
	}

	/**
	 * The tip also shows when the adapter does not exist yet.
	 */
	final void refreshEmptyState() {
		if (chatAdapter == null || chatAdapter.getCount() == 0) {
			showTips(rootView, "暂无消息");
		} else {
			hideTips(rootView);
		}
	}

	/**
	 * In edit mode, each new entity that equals an old one takes over that old row's selected
	 * flag, so a reload keeps checked rows. The nested loop costs old × new comparisons, e.g. 50 ×
	 * 50 = 2,500. In both branches the result replaces chats, even when it is null.
	 */
	void updateChats(ArrayList<MessageChatEntity> result) {
		if (chats != null && result != null && chatAdapter != null && chatAdapter.isEditing()) {
			for (MessageChatEntity old : chats) {
				for (MessageChatEntity updated : result) {
					if (updated.equals(old)) {
						updated.selected = old.selected;
					}
				}
			}
			chats = result;
		} else {
			chats = result;
		}
	}

	private class ChatLoadThread extends Thread {
		public ChatLoadThread(String threadName) {
			super(threadName);
		}

		@Override
		public void run() {

			ArrayList<MessageChatEntity> result = ChatMessageManager.getInstance().getAllMessages();
			// The loaded list rides in the message's obj, under the what id ChatHandler switches
			// on, and is delivered 100 ms later on the handler's thread.
			handler.sendMessageDelayed(handler.obtainMessage(R.id.msg_chat_load_chat_list, result), 100);
		}
	}
}
