/*
 * Opens one chat from its intent extras, loads its messages through ChatMessageManager and shows
 * them with MessageListAdapter, which draws from the same messages list this class fills. Text,
 * pictures and voice clips from SendMessageView go through send, and the message the server
 * returns is appended to that list. Each time a newest message shows, after a load or a send,
 * saveChat writes the chat's entry in the chat list, marked read. A local broadcast from the
 * profile cache redraws the rows when names and avatars arrive late. The receiver is registered in
 * onCreate and removed in onDestroy, which also stops voice playback.
 */
package com.belsatra.weixiao21325.view.activity.contacts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;
import com.belsatra.weixiao21325.controller.feature.UserProfileCacheController;
import com.belsatra.weixiao21325.controller.media.VoicePlayer;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ChatMessageEntity;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.SendMessageView;
import com.belsatra.weixiao21325.view.fragment.contacts.ChatListFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A chat: with one person (ChatListFragment.EXTRA_USER_ID and "sid") or with a group ("gid", with
 * its "cid" and "position"). Shows the chat's messages from the server and sends text, pictures and
 * voice clips from the input bar; the chat list keeps the newest message of the chat, read.
 */
public class MessageActivity extends BaseActivity {

    /** Request code of the member picker that SendMessageView opens on "@". */
    static final int REQUEST_AT_SOMEBODY = 1293;

    /**
     * The chat's keys, read from the intent; an extra that is not given reads as 0 (sid as null).
     * So a group chat opened through createIntent has friend 0, and a person's chat has gid 0.
     */
    long friend;
    String sid;
    long gid;
    long cid;
    /**
     * cid and position are used only when saveChat has to create a new chat-list entry.
     */
    int position;

    private ListView listView;
    private RelativeLayout loadingLayout;
    private SendMessageView sendView;
    MessageListAdapter adapter;
    /**
     * The adapter holds this same list object, so every change to it needs notifyDataSetChanged
     * before the rows show it.
     */
    final ArrayList<ChatMessageEntity> messages = new ArrayList<ChatMessageEntity>();

    /**
     * The chat screen of a contact: a person's chat, or a chat group's (node "group"). Other
     * nodes (the headings of the contacts) have no chat and give null.
     */
    public static Intent createIntent(Context context, ContactsPersonEntity contact) {
        // Stays null for nodes that are neither "group" nor "person", so callers must check it
        // before starting the activity.
        Intent intent = null;
        if ("group".equals(contact.node)) {
            intent = new Intent(context, MessageActivity.class);
            intent.putExtra("gid", contact.id);
        } else if ("person".equals(contact.node)) {
            intent = new Intent(context, MessageActivity.class);
            // A person is keyed by id and sid together, while a group is keyed by gid alone.
            intent.putExtra(ChatListFragment.EXTRA_USER_ID, contact.id);
            intent.putExtra("sid", contact.sid);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        Intent intent = getIntent();
        friend = intent.getLongExtra(ChatListFragment.EXTRA_USER_ID, 0);
        sid = intent.getStringExtra("sid");
        gid = intent.getLongExtra("gid", 0);
        cid = intent.getLongExtra("cid", 0);
        position = intent.getIntExtra("position", 0);

        updateSubTitleBar("", -1, null);
        // The title stays empty until this callback gives a UserProfileMiniEntity; any other
        // result is ignored and leaves the title blank.
        UserProfileCacheController.getInstance().fetchProfile(friend, gid, sid, new ResultCallback() {
            @Override
            public void onCallback(Object data) {
                if (data instanceof UserProfileMiniEntity) {
                    updateTitleText(((UserProfileMiniEntity) data).name);
                }
            }
        });

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        listView = (ListView) findViewById(R.id.lv_message);
        // Created before loadMessages, because the load callback and the profile receiver both use
        // adapter.
        adapter = new MessageListAdapter(this, messages);
        listView.setAdapter(adapter);

        sendView = (SendMessageView) findViewById(R.id.send_message_view);
        // A person's chat hands the bar gid 0.
        sendView.groupId = gid;
        sendView.setCallBack(new ResultCallback() {
            @Override
            public void onCallback(Object data) {
                send(data);
            }
        });

        // Registered before the load starts, so profiles that arrive while the messages are
        // loading still trigger a redraw.
        LocalBroadcastManager.getInstance(this).registerReceiver(profileReceiver,
                new IntentFilter(UserProfileCacheController.PROFILE_CHANGED_ACTION));
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profileReceiver);
        // Stops the shared player, so a clip started from a row here does not keep playing after
        // the screen closes.
        VoicePlayer.getInstance().stop();
        super.onDestroy();
    }

    /** Names and avatars fetched after the messages showed. */
    private final BroadcastReceiver profileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A redraw is enough: getView reads each sender's profile from the cache again.
            adapter.notifyDataSetChanged();
        }
    };

    private void loadMessages() {
        // showMessages hides this again whatever result comes back.
        loadingLayout.setVisibility(View.VISIBLE);
        ChatMessageManager.getInstance().loadChatMessages(friend, sid, gid, new ResultCallback() {
            @Override
            public void onCallback(Object data) {
                showMessages(data);
            }
        });
    }

    final void showMessages(Object data) {
        loadingLayout.setVisibility(View.GONE);
        if (data instanceof ArrayList) {
            // A load replaces the whole list rather than appending to it.
            messages.clear();
            messages.addAll((ArrayList<ChatMessageEntity>) data);
            adapter.notifyDataSetChanged();
            if (messages.isEmpty()) {
                showTipsView("暂无消息");
            } else {
                hideTipsView();
                listView.setSelection(messages.size() - 1);
                // Only a non-empty load updates the chat list, using its last message as the
                // newest.
                saveChat(messages.get(messages.size() - 1));
            }
        } else if (data instanceof ResultEntity) {
            showTipsView(((ResultEntity) data).getMessage());
        } else {
            // Any other result, null included, counts as a network or server failure.
            showTipsView(getString(R.string.network_or_server_error));
        }
    }

    /**
     * Sends what the input bar gives: text as it is, a voice clip (.amr) or a picture as the
     * file's bytes.
     */
    final void send(Object data) {
        // Type 0 is text, 1 a picture and 2 voice, the same codes that summaryOf and the adapter
        // read.
        int type = 0;
        String content = null;
        String fileData = null;
        if (data instanceof File) {
            File file = (File) data;
            // For example, "clip.amr" gives 2 and "photo.jpg" gives 1.
            type = file.getName().endsWith(".amr") ? 2 : 1;
            try {
                // NO_WRAP keeps the Base64 text on one line.
                fileData = Base64.encodeToString(FileUtils.readBytes(file), Base64.NO_WRAP);
            } catch (IOException e) {
                ToastUtils.show("文件读取失败");
                // Nothing is sent when the file cannot be read.
                return;
            }
        } else {
            content = String.valueOf(data);
        }
        // For a file, content stays null; for text, fileData stays null.
        ChatMessageManager.getInstance().sendChatMessage(friend, sid, gid, type, content, fileData, new ResultCallback() {
            @Override
            public void onCallback(Object result) {
                if (result instanceof ChatMessageEntity) {
                    // The server's returned message is appended, not the local input, so the row
                    // has the server's id and time.
                    messages.add((ChatMessageEntity) result);
                    adapter.notifyDataSetChanged();
                    // Hides the "no messages" tip that an empty load may have shown.
                    hideTipsView();
                    listView.setSelection(messages.size() - 1);
                    saveChat((ChatMessageEntity) result);
                } else if (result instanceof ResultEntity) {
                    ToastUtils.show(((ResultEntity) result).getMessage());
                } else {
                    ToastUtils.show(getString(R.string.network_or_server_error));
                }
            }
        });
    }

    /**
     * Keeps the chat in the chat list with its newest message, read, and tells the lists.
     */
    private void saveChat(ChatMessageEntity latest) {
        ChatMessageManager manager = ChatMessageManager.getInstance();
        MessageChatEntity chat = manager.findMessage(friend, gid, sid);
        // An existing entry keeps its own cid and position; only a new entry takes them from this
        // screen.
        if (chat == null) {
            chat = new MessageChatEntity();
            chat.friend = friend;
            chat.gid = gid;
            chat.sid = sid;
            chat.cid = cid;
            chat.position = position;
        }
        chat.latestMsg = MessageListAdapter.summaryOf(latest);
        // dateline is in seconds and updateTime in milliseconds, so 100 becomes 100000.
        chat.updateTime = latest.dateline * 1000L;
        // The chat is open, so its unread count and "@ me" mark are cleared.
        chat.unreadCount = 0;
        chat.atMe = 0;
        manager.saveMessage(chat);
        manager.notifyEntityChanged(chat);
    }

    /**
     * The member picked after "@" goes into the text after the "@"; other results are the input
     * bar's (a picture chosen or taken).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AT_SOMEBODY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                EditText input = (EditText) sendView.findViewById(R.id.et_content);
                // getSelectionStart gives -1 when the field has no cursor, and that case inserts
                // at 0.
                int at = Math.max(input.getSelectionStart(), 0);
                // With "hi @" and the cursor at 4, the picked name and a space are inserted after
                // the "@".
                input.getText().insert(at, data.getStringExtra("name") + " ");
            }
        } else {
            // Every other request code goes to the input bar.
            sendView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
