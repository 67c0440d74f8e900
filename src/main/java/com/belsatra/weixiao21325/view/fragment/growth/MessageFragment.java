/*
 * Shows the message tab's chat list. Chats are read from ChatMessageManager on a background thread
 * and handed to the handler, and local broadcasts keep the list, the edit (delete) mode and the
 * tab's new-message flag in step. The fragment is a lazily created static instance that
 * clearInstance resets. The title bar depends on two flags, isNormalMode taking precedence over
 * deleteMode, so refreshTitleBar must run after either changes. A single chatReceiver field holds
 * the receiver; every registration unregisters the previous one first, and onDestroy unregisters
 * the last.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;
import com.belsatra.weixiao21325.controller.feature.ModuleManager;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.CircleModuleEntity;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.view.activity.contacts.ContactsActivity;
import com.belsatra.weixiao21325.view.adapter.ChatAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.ListPopups;
import com.belsatra.weixiao21325.view.fragment.BaseFragment;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment {

    public static final String MESSAGE_TAB_NEW = "MESSAGE_TAB_NEW";

    /**
     * Receives work posted to the UI: message 0 is sent when the tab becomes visible in normal
     * mode, and R.id.msg_chat_load_chat_list carries a freshly loaded chat list.
     */
    Handler handler;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    private ListView chatListView;
    private View headerView;
    private ChatReceiver chatReceiver = null;
    /**
     * Last list given to updateChatList; ACTION_PROFILE_CHANGED scans it to decide whether a
     * changed profile appears in any chat.
     */
    ArrayList<MessageChatEntity> chatList;

    /**
     * 当前聊天列表的适配
     */
    ChatAdapter chatAdapter;

    private Dialog chatMenuDialog;

    /**
     * 删除聊天的标记
     */
    boolean deleteMode = false;

    /**
     * Checked before deleteMode in refreshTitleBar, so while it is true deleteMode has no effect
     * on the title bar; setUserVisibleHint also uses it to pick between posting to the handler and
     * the throttled refresh.
     */
    boolean isNormalMode = true;

    /**
     * 刷新节流阀，上次刷新的时间
     */
    private long nextTime;

    private static MessageFragment instance;

    View contentView;

    RelativeLayout loadingLayout;
    private LinearLayout deleteLayout;
    TextView deleteButton;
    TextView selectAllButton;

    private ImageView circleDot;
    private LinearLayout circleLayout;
    private TextView circleName;
    CircleModuleEntity circleModule;

    private View popupAnchor;
    PopupWindow popupMenu;

    /**
     * Creates the fragment on the first call and returns that same object on every later call
     * until clearInstance sets it back to null.
     */
    public static MessageFragment getInstance() {
        if (instance == null) {
            instance = new MessageFragment();
        }
        return instance;
    }

    /**
     * The listeners are built once per instance and all hold this fragment; clickListener is
     * shared by the delete and select-all buttons set up in initViews.
     */
    public MessageFragment() {
        handler = new ChatListHandler(this);

        itemClickListener = new ChatListItemClickListener(this);

        itemLongClickListener = new ChatListItemLongClickListener(this);

        clickListener = new SelectAllDeleteListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_message_v3, container, false);
        setRootView(contentView);

        // The singleton can outlive its view, so both mode flags are reset each time a new view is
        // created; otherwise a stale delete mode would carry over.
        deleteMode = false;
        isNormalMode = true;
        // This registers a receiver for MESSAGE_TAB_NEW only; setupContent unregisters it and
        // registers another into the same field, which is unregistered in onDestroy.
        registerTabNewReceiver();
        return contentView;
    }

    private String title = "消息";
    private View.OnClickListener clickListener;

    /**
     * 注册聊天通信广播接收器
     */
    private void registerTabNewReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_TAB_NEW);
        // Unregistering first means only the newest receiver stays registered when this runs more
        // than once.
        unregisterChatReceiver();
        chatReceiver = new ChatReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(chatReceiver, intentFilter);
    }

    /**
     * 初始化加载视图和聊天列表
     */
    final void initChatListView() {
        loadingLayout = (RelativeLayout) contentView.findViewById(R.id.rl_loading);
        // The loading layer stays visible until an ACTION_CHAT_LOAD_OVER broadcast hides it.
        loadingLayout.setVisibility(View.VISIBLE);

        chatListView = (ListView) contentView.findViewById(R.id.lv_chat);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_message_fragment_v3, null);
        // The header is added as not selectable and before setupAdapter sets the adapter, which
        // older Android versions require. It also shifts list positions by one for the click
        // listeners.
        chatListView.addHeaderView(headerView, null, false);
    }

    /**
     * 装配适配器
     */
    final void setupAdapter() {
        // Requires initChatListView to have run first, since chatListView is used here.
        chatAdapter = new ChatAdapter(getActivity());
        chatListView.setAdapter(chatAdapter);
    }

    /**
     * 刷新 toolbar
     */
    final void refreshTitleBar() {
        // In both themes there are three cases: normal mode shows only the title; otherwise delete
        // mode shows a "完成" button that leaves delete mode; otherwise an add icon opens more
        // options, and in the old theme a contacts icon is added next to it.
        if (ThemeManager.getInstance().isNewTheme()) {
            hideTitleV3();
            setLeftVisibility(contentView, View.INVISIBLE);
            if (isNormalMode) { //正常模式使用不同标题
                setupTitleBar(contentView, title, -1, null);
            } else if (deleteMode) {
                setupTextTitleBar(contentView, title, "完成", new QuitDeleteModeListener(this));
            } else {
                setupTitleBar(contentView, title, R.drawable.icon_add_right, new PrimaryClickListener(this));
            }
        } else {
            hideTitleParent();
            if (isNormalMode) { //正常模式使用不同标题
                setTitleBar(title);
                setRightButton((String)null, null);
            } else if (deleteMode) {
                setTitleBar(title);
                setRightButton("完成", new TertiaryClickListener(this));
            } else {
                setTitleBar(title, R.drawable.icon_add_right, new SecondaryClickListener(this), R.drawable.icons_contacts_v3, new OpenContactsListener(this));
                setRightButton((String)null, null);
            }
        }
        // Run last because whether the circle entrance is shown depends on deleteMode, which may
        // just have changed.
        updateCircleEntrance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterChatReceiver();
    }

    /**
     * 可见时刷新，不可见时退出删除模式
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Publishes visibility through a static field on ContactsActivity, so it reflects
        // whichever instance was made visible or hidden last.
        ContactsActivity.isMessageTabVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (isNormalMode) {
                handler.sendEmptyMessage(0);
            } else {
                refreshChatsThrottled();
            }
        } else {
            // Leaving the tab ends delete mode, so the user never comes back to a half-finished
            // selection.
            if (deleteMode) {
                quitDeleteMode();
            }
        }
    }

    final void reloadChatsInBackground() {
        new Thread(new LoadChatListRunnable(this)).start();
    }

    /**
     * 退出删除模式（异步）
     */
    final void quitDeleteMode() {
        Intent intent = new Intent("ACTION_DELETE_CHATS_QUIT");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        deleteMode = false;
        refreshTitleBar();
    }

    /**
     * 更新聊天列表，编辑模式下保留原有的选中状态
     */
    void updateChatList(ArrayList<MessageChatEntity> list) {
        if (chatList != null && list != null && chatAdapter != null && chatAdapter.isEditMode()) {
            for (MessageChatEntity oldChat : chatList) {
                for (MessageChatEntity newChat : list) {
                    if (newChat.equals(oldChat)) {
                        newChat.selected = oldChat.selected;
                    }
                }
            }
            chatList = list;
        } else {
            chatList = list;
        }
    }

    /**
     * 异步加载聊天列表
     */
    private class ChatLoadThread extends Thread {

        public ChatLoadThread(String threadName) {
            super(threadName);
        }

        @Override
        public void run() {
            ArrayList<MessageChatEntity> list = ChatMessageManager.getInstance().getAllMessages();
            // The list is built off the UI thread and delivered through the handler after 100 ms;
            // the handler must handle this message id to apply it.
            handler.sendMessageDelayed(handler.obtainMessage(R.id.msg_chat_load_chat_list, list), 100);
        }
    }

    /**
     * 聊天信息更新广播接收器
     */
    private class ChatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("ACTION_DELETE_CHATS_QUIT".equals(action)) {
                    deleteMode = false;
                    refreshTitleBar();
                    if (chatAdapter != null) {
                        chatAdapter.setEditMode(false);
                        deleteLayout.setVisibility(View.GONE);
                        updateEmptyTips();
                    }

                } else if ("ACTION_CHAT_LOAD_OVER".equals(action)) {
                    loadingLayout.setVisibility(View.GONE);
                    refreshTitleBar();
                } else if ("ACTION_DELETE_CHATS".equals(action)) {
                    if (chatAdapter == null || chatAdapter.getCount() == 0) {
                        Intent send = new Intent("ACTION_DELETE_CHATS_QUIT");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(send);
                    } else {
                        chatAdapter.setEditMode(true);
                        chatAdapter.setAllSelected(false);
                        deleteLayout.setVisibility(View.VISIBLE);
                        deleteButton.setEnabled(false);
                        selectAllButton.setSelected(false);
                        updateEmptyTips();
                    }
                } else if ("ACTION_UPDATE_SCHOOL".equals(action)) {
                    updateCircleDot();
                } else if ("ACTION_CHAT_CHANGED".equals(action)) {
                    // The tab-new flag is recomputed first. With a "chat" extra only that entry is
                    // removed (if marked deleted) or updated; without one the whole list is
                    // reloaded on a background thread.
                    sendTabNewBroadcast();
                    if (intent.hasExtra("chat")) {
                        MessageChatEntity entity = (MessageChatEntity) intent.getSerializableExtra("chat");
                        if (chatAdapter != null) {
                            if (entity.deleted) {
                                chatAdapter.removeChat(entity);
                            } else {
                                chatAdapter.updateChat(entity);
                            }
                            updateEmptyTips();
                        }
                    } else {
                        startChatLoadThread();
                    }
                } else if ("ACTION_PROFILE_CACHE_CHANGED".equals(action)) {
                    if (chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                        updateEmptyTips();
                    }
                } else if ("ACTION_PROFILE_CHANGED".equals(action)) {
                    if (chatList == null || !intent.hasExtra("entity")) {
                        return;
                    }
                    UserProfileMiniEntity entity = (UserProfileMiniEntity) intent.getSerializableExtra("entity");
                    for (MessageChatEntity chat : chatList) {
                        // A profile matches a chat only when both friend uid and gid agree; the
                        // scan returns at the first match, so the list is redrawn at most once per
                        // broadcast.
                        if (chat.friend == entity.uid && chat.gid == entity.gid) {
                            if (chatAdapter != null) {
                                chatAdapter.notifyDataSetChanged();
                                updateEmptyTips();
                            }
                            return;
                        }
                    }
                } else if (MESSAGE_TAB_NEW.equals(action)) {
                    sendTabNewBroadcast();
                }
            }
        }
    }

    final void updateEmptyTips() {
        // A null adapter counts as empty, so the "暂无消息" tip also appears before setupAdapter has
        // run.
        if (chatAdapter == null || chatAdapter.getCount() == 0) {
            // 没有聊天，显示“暂无消息”
            showTips(contentView, "暂无消息");
            setTipsIcon(contentView, R.drawable.icon_not_have_comment);
            TextView textView = (TextView) contentView.findViewById(R.id.tv_tips_text);
            if (textView != null) {
                textView.setTextColor(getResources().getColor(R.color.text_note_color_v3));
            }
        } else { // 有聊天，隐藏“暂无消息”
            hideTips(contentView);
        }
    }

    /**
     * 用户选择节点上弹Menu后的操作事件
     *
     * @param chatEntity
     */
    void showChatMenu(MessageChatEntity chatEntity) {
        // The second label becomes "取消置顶" when the chat is already pinned (top > 0). The chosen
        // item is handled by ChatItemDialogListener with this entity.
        String items[] = { "删除", "置顶" };
        if (chatEntity.top > 0) {
            items[1] = "取消置顶";
        }

        chatMenuDialog = DialogUtils.createListDialog(items, getActivity(), new ChatItemDialogListener(this, chatEntity));
        chatMenuDialog.show();
    }

    /**
     * 在后台线程处理单个聊天
     *
     * @param chatEntity
     */
    public void refreshChat(MessageChatEntity chatEntity) {
        new Thread(new ChatItemRunnable(this, chatEntity)).start();
    }

    /**
     * 置顶或取消置顶
     *
     * @param chatEntity
     */
    void toggleChatTop(MessageChatEntity chatEntity) {
        // top works as a pin timestamp: 0 means not pinned, and pinning stores the current time in
        // ms. The new value is written through updateMessageFields with friend, gid, top and sid,
        // and the adapter then refreshes that one entry.
        if (chatEntity.top > 0) {
            chatEntity.top = 0;
        } else {
            chatEntity.top = System.currentTimeMillis();
        }

        ChatMessageManager.getInstance().updateMessageFields(chatEntity.friend, chatEntity.gid, chatEntity.top, chatEntity.sid);
        if (chatAdapter != null) {
            chatAdapter.updateChat(chatEntity);
        }
    }

    final void deleteSelectedChats() {
        // Requires chatAdapter to exist. The quit broadcast afterwards lets ChatReceiver clear
        // deleteMode, turn off edit mode and hide the bar.
        ArrayList<MessageChatEntity> entities = chatAdapter.getSelectedEntities();
        ChatMessageManager.getInstance().deleteMessageList(entities);
        Intent deleteEndIntent = new Intent("ACTION_DELETE_CHATS_QUIT");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(deleteEndIntent);
    }

    @Override
    protected void initViews(View rootView) {
        deleteLayout = (LinearLayout) rootView.findViewById(R.id.ll_delete);
        deleteButton = (TextView) rootView.findViewById(R.id.tv_delete);
        selectAllButton = (TextView) rootView.findViewById(R.id.tv_select_all);
        deleteButton.setOnClickListener(clickListener);
        selectAllButton.setOnClickListener(clickListener);
        // The delete bar stays hidden until an ACTION_DELETE_CHATS broadcast shows it.
        deleteLayout.setVisibility(View.GONE);

        bindCircleViews();
    }

    @Override
    protected void setupContent() {
        // This replaces the MESSAGE_TAB_NEW-only receiver from onCreateView with one for every
        // chat action. chatListView must already exist before its listeners can be set.
        registerChatReceiver();
        chatListView.setOnItemClickListener(itemClickListener);
        chatListView.setOnItemLongClickListener(itemLongClickListener);

        startChatLoadThread();
        refreshChatsThrottled();
    }

    private void bindCircleViews() {
        circleLayout = (LinearLayout) contentView.findViewById(R.id.ll_circle);
        circleDot = (ImageView) contentView.findViewById(R.id.iv_circle_dot);
        circleName = (TextView) contentView.findViewById(R.id.tv_circle_name);
        // Hidden until updateCircleEntrance finds an enabled circle module.
        circleLayout.setVisibility(View.GONE);
    }

    private void startChatLoadThread() {
        ChatLoadThread loadThread = new ChatLoadThread("chatThread");
        loadThread.start();
    }

    private void refreshChatsThrottled() {
        long curr = System.currentTimeMillis();
        // Allows at most one circle-module load per 5 seconds: with nextTime at 6,000 ms, a call
        // at 10,000 is skipped (4,000 < 5,000), while one at 11,000 loads and sets nextTime to
        // 11,000.
        if (curr - nextTime >= 5 * 1000) { //节流
            nextTime = System.currentTimeMillis();
            ModuleManager.getInstance().loadCircleModules(false, new ModuleCallback(this));
        }
    }

    final void showPopupMenu() {
        String[] text = {"发起群聊", "聊天管理"};
        int drawables[] = {R.drawable.icon_start_group_chat, R.drawable.icon_manage_chat};
        popupMenu = ListPopups.createListPopup(getActivity(), text, drawables, new ChatHeaderItemListener(this));

        // The anchor ids match the right-hand button that refreshTitleBar puts in place for each
        // theme, so the popup drops from the tapped icon.
        if (ThemeManager.getInstance().isNewTheme()){
            popupAnchor = contentView.findViewById(R.id.sub_title_bar_ll_btn_right);
        } else {
            popupAnchor = contentView.findViewById(R.id.iv_right_btn_first);
        }
        popupMenu.showAsDropDown(popupAnchor);
    }

    public static void clearInstance(){
        instance = null;
    }

    /**
     * 注册聊天通信广播接收器
     */
    private void registerChatReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_DELETE_CHATS");
        intentFilter.addAction("ACTION_DELETE_CHATS_QUIT");
        intentFilter.addAction("ACTION_CHAT_LOAD_OVER");
        intentFilter.addAction("ACTION_UPDATE_SCHOOL");
        intentFilter.addAction("ACTION_CHAT_CHANGED");
        intentFilter.addAction("ACTION_PROFILE_CACHE_CHANGED");
        intentFilter.addAction("ACTION_PROFILE_CHANGED");
        intentFilter.addAction(MESSAGE_TAB_NEW);
        // Unregistering first replaces any earlier receiver, including the one registered in
        // onCreateView, so no broadcast is handled twice.
        unregisterChatReceiver();
        chatReceiver = new ChatReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(chatReceiver, intentFilter);
    }

    /**
     * 取消广播接收器
     */
    private void unregisterChatReceiver() {
        if (chatReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(chatReceiver);
        }
    }

    private void updateCircleDot() {
        // circleDot is null until bindCircleViews runs, so an early ACTION_UPDATE_SCHOOL does
        // nothing.
        if (circleDot != null) {

            boolean visible = RedDotManager.getInstance().hasFoundsNew();
            circleDot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    final void updateCircleEntrance() {
        if (circleLayout != null) {
            boolean circle = SessionUtils.isPermissionGranted();
            // The entrance is shown only when all of these hold: permission granted, old theme, an
            // enabled module, and not in delete mode. An empty classname leaves the previous label
            // text in place.
            if (!circle || ThemeManager.getInstance().isNewTheme()) {
                circleLayout.setVisibility(View.GONE);
            } else {
                if (circleModule != null && circleModule.enabled) {
                    if (!StringUtils.isEmpty(circleModule.classname)) {
                        circleName.setText(circleModule.classname);
                    }
                    circleLayout.setOnClickListener(new OpenCircleListener(this));
                    updateCircleDot();
                    if (deleteMode) {
                        circleLayout.setVisibility(View.GONE);
                    } else {
                        circleLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    circleLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void sendTabNewBroadcast() {
        Intent data = new Intent("ACTION_TAB_NEW");
        // The flag is true when there are unread messages or the circle red dot is set. It is
        // stored in SessionStore before the broadcast, which carries no extras, so receivers read
        // the new value from there.
        boolean newMessage = ChatMessageManager.getInstance().getMessageCount() > 0 || RedDotManager.getInstance().hasFoundsNew();
        SessionStore.getInstance().setTabNew(newMessage);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(data);
    }
}
