package com.belsatra.weixiao21325.controller.feature;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ChatMessageEntity;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.MessageChatDao;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.model.settings.UserSession;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over MessageChatDao. getInstance is not synchronized, so first access should happen on
 * one thread.
 */
public class ChatMessageManager extends BaseRequestHelper {
	private static ChatMessageManager instance = null;
	private MessageChatDao messageDao = null;

	public static ChatMessageManager getInstance() {
		if (instance == null) {
			instance = new ChatMessageManager();
		}
		return instance;
	}

    private ChatMessageManager() {
		messageDao = new MessageChatDao();
	}

	/**
	 * 插入一条消息
	 * 
	 * @param messageChat
	 *            消息对象
	 */
	public long insertMessage(MessageChatEntity messageChat) {
		return messageDao.insert(messageChat);
	}

	/**
	 * 批量插入消息
	 * 
	 * @param messageChatList
	 *            消息列表
	 */
	public boolean insertMessages(List<MessageChatEntity> messageChatList) {
		return messageDao.insertAll(messageChatList);
	}

	/**
	 * 保存消息如果存在则更新
	 * 
	 * @param messageChat
	 *            MessageChat消息对象
	 */
	public long saveMessage(MessageChatEntity messageChat) {
		// Existence is checked by friend, gid and sid together. On update, the value returned is
		// the update count rather than a row id.
		MessageChatEntity messageChatQuery = findMessage(messageChat.friend, messageChat.gid, messageChat.sid);
		if (messageChatQuery == null) {
			// 没有该条消息,插入
			return insertMessage(messageChat);
		} else {
			return updateMessage(messageChat);
		}
	}

	/**
	 * 更新消息
	 * 
	 * @param messageChat
	 *            消息对象
	 */
	public int updateMessage(MessageChatEntity messageChat) {
		return messageDao.update(messageChat);
	}

	/**
	 * 删除一条消息
	 * 
	 * @param messageChat
	 *            消息对象
	 */
	public boolean deleteMessage(MessageChatEntity messageChat) {
		boolean isDeleted = messageDao.delete(messageChat);
		// Entries with gid 0 are one-to-one chats and clear the friend profile cache; all others
		// clear the group cache.
		if (messageChat.gid == 0) {
			ProfileFetcher.getInstance().clearFriend(messageChat.friend, messageChat.sid);
		} else {
			ProfileFetcher.getInstance().clearGroup(messageChat.gid);
		}
		// The entity is flagged deleted before the broadcast so receivers can tell a removal from
		// an edit.
		messageChat.deleted = true;
		notifyEntityChanged(messageChat);
		return isDeleted;
	}

	/**
	 * 删除群聊消息
	 */
	public boolean deleteMessagesByGid(long gid) {
		boolean isDeleted = messageDao.deleteByGid(gid);
		ProfileFetcher.getInstance().clearGroup(gid);
		notifyChatChanged();
		return isDeleted;
	}

	/**
	 * 返回一个MessageChat对象
	 */
	public MessageChatEntity findMessageByFriend(long friend,String sid) {
		MessageChatEntity messageChat = messageDao.findByFriend(friend, sid);
		return messageChat;
	}

	/**
	 * 返回一个MessageChat对象
	 */
	public MessageChatEntity findMessageById(long messageId) {
		return messageDao.findById(messageId);
	}

	/**
	 * 取一条消息对象
	 * 
	 * @param friend
	 *            好友id
	 * @param gid
	 *            群id
	 */
	public MessageChatEntity findMessage(long friend, long gid,String sid) {
		MessageChatEntity messageChat = messageDao.find(friend, gid,sid);
		return messageChat;
	}

	/**
	 * 更新消息属性
	 * 
	 * @param friend
	 *            好友id
	 * @param gid
	 *            群id
	 */
	public void updateMessageFields(long friend, long gid, long netId,String sid) {
		messageDao.updateFields(friend, gid, netId, sid);
	}

	/**
	 * 返回所有的消息记录列表
	 * 
	 * @return List 聊天信息列表
	 */
	public ArrayList<MessageChatEntity> getAllMessages() {
		long myid = UserSession.getInstance().getUid();
		return messageDao.queryAll(myid);
	}

	/**
	 * 返回类型1的消息记录列表
	 * 
	 * @return List 聊天信息列表
	 */
	public ArrayList<MessageChatEntity> getSystemMessages() {
		long myid = UserSession.getInstance().getUid();
		return messageDao.queryByType(myid, 1);
	}

	/**
	 * 返回类型0的消息记录列表
	 * 
	 * @return List 聊天信息列表
	 */
	public ArrayList<MessageChatEntity> getGroupMessages() {
		long myid = UserSession.getInstance().getUid();
		return messageDao.queryByType(myid, 0);
	}

	/**
	 * 返回某gid下消息的列表
	 * 
	 * @param gid
	 *            群id
	 * @return List 聊天信息列表
	 */
	public ArrayList<MessageChatEntity> getMessagesByGid(long gid) {
		long myid = UserSession.getInstance().getUid();
		// Type 2 together with a gid selects one group's messages.
		return messageDao.queryByTypeAndGid(myid, 2, gid);
	}

	/**
	 * 删除当前群组的消息列表
	 */
	public void deleteMessagesOfGid(long gid) {
		ArrayList<MessageChatEntity> messageList = this.getMessagesByGid(gid);
		if (messageList != null) {
			for (MessageChatEntity messageChat : messageList) {
				// Each deletion sends its own entity broadcast, so n messages produce n
				// broadcasts.
				this.deleteMessage(messageChat);
			}
		}
	}

	/**
	 * 标记一条聊天纪录为已读
	 */
	public void markMessageRead(long friend, long gid,String sid) {
		MessageChatEntity messageChat = findMessage(friend,gid,sid);
		if (messageChat != null) {
			messageChat.unreadCount = 0;
			messageChat.atMe = 0;
			updateMessage(messageChat);
			notifyEntityChanged(messageChat);
		}
	}

	/**
	 * delete系统消息,只清空未读消息计数
	 * 
	 * @param type
	 */
	public void deleteSystemMessage(int type) {
		// System entries are stored with friend equal to minus type and gid 0, for example type 3
		// is friend -3, under the current school id.
		MessageChatEntity messageChat = getInstance().findMessage(-type, 0,AppConfig.schoolId);
		if (messageChat != null) {
			// The read time is saved before the unread counts are reset, taken from the entry's
			// updateTime.
			SessionStore.getInstance().saveReadTime(type, messageChat.updateTime);
			getInstance().markMessageRead(-type, 0,AppConfig.schoolId);
		}
	}

	/**
	 * 清空系统消息的最新消息内容
	 * 
	 * @param type
	 */
	public void clearLatestMsg(int type) {
		MessageChatEntity messageChat = getInstance().findMessage(-type, 0,AppConfig.schoolId);
		if (messageChat != null) {
			messageChat.latestMsg = "";
			updateMessage(messageChat);
			notifyEntityChanged(messageChat);
		}
	}

	/**
	 * 删除一组消息
	 * 
	 * @param selected
	 */
	public int deleteMessageList(ArrayList<MessageChatEntity> selected) {
		int mResult = 0;
		if (selected != null && !selected.isEmpty()) {
			for (MessageChatEntity msg : selected) {
				// Negative friend ids mark system entries, so their unread state is cleared
				// through deleteSystemMessage before the rows are deleted.
				if (msg.gid != 0) {
					ProfileFetcher.getInstance().clearGroup(msg.gid);
				} else {
					ProfileFetcher.getInstance().clearFriend(msg.friend,msg.sid);
					if (msg.friend < 0) {
						getInstance().deleteSystemMessage((int) -msg.friend);
					}
				}
			}
			// All rows are deleted in one DAO call, followed by a single chat-changed broadcast.
			mResult = messageDao.deleteList(selected);
			notifyChatChanged();
		}

		return mResult;
	}

	/**
	 * @return 未读消息总量
	 */
	public int getUnreadTotal() {
		int mTotal = messageDao.countUnread();
		// Reading the total also sends a chat-changed broadcast, so calling this from a broadcast
		// receiver can loop.
		notifyChatChanged();

		return mTotal;
	}

	/**
	 * send the broadcast to refresh all listeners
	 */
	public void notifyChatChanged() {
		Intent intent = new Intent(ACTION_CHAT_CHANGED);
		LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
	}

	/**
	 * send the broadcast to show the entity changed
	 */
	public void notifyEntityChanged(MessageChatEntity chat) {
		sendEntity(chat, true);
	}

	public void sendEntity(MessageChatEntity entity, boolean notify) {
		if (entity != null) {
			long fid = entity.friend;
			long gid = entity.gid;
			// The broadcast is sent only after fetchProfile calls back, so it runs asynchronously
			// to this call.
			UserProfileCacheController.getInstance().fetchProfile(fid,gid,entity.sid, new ChatChangedCallback(this, notify, entity));
		}
	}

	/**
	 * send the broadcast to refresh all listeners
	 */
	public final static String ACTION_CHAT_CHANGED = "ACTION_CHAT_CHANGED";



	/**
	 * 判断文件是否存在且大于50字节
	 */
	public boolean isFileValid(String localUri) {
		boolean isValid = false;
		try {
			File file = new File(localUri);
			if (file.exists()) {
				// A file counts as valid only when it is over 50 bytes; a bad path or an exception
				// gives false.
				if (file.length() > 50) {
					isValid = true;
				}
			}
		} catch (Exception e) {
			// ignore exception
		}

		return isValid;
	}

	public int getGroupUnreadCount() {
		long myid = UserSession.getInstance().getUid();
		return messageDao.countUnreadByType(myid, 0);
	}

	public int getSystemUnreadCount() {
		long myid = UserSession.getInstance().getUid();
		return messageDao.countUnreadByType(myid, 1);
	}

	public int getGidUnreadCount(long gid) {
		long myid = UserSession.getInstance().getUid();
		return messageDao.countUnreadByTypeAndGid(myid, 2, gid);
	}

	public int getMessageCount() {
		long myid = UserSession.getInstance().getUid();
		return messageDao.countChats(myid);
	}

	/**
	 * Loads a chat's messages from the server, oldest first: with friend (of school sid) when gid
	 * is 0, else of group gid. The callback gets an ArrayList of ChatMessageEntity, a ResultEntity
	 * when the server refused, or null when the request failed.
	 */
	public void loadChatMessages(long friend, String sid, long gid, final ResultCallback callback) {
		apiClient.getChatMessages(friend, sid, gid, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String content = response.toString();
				if (isSuccess(content)) {
					ArrayList<ChatMessageEntity> messages = JsonUtils.fromJson(getMessage(content),
							new TypeToken<ArrayList<ChatMessageEntity>>() {
							}.getType());
					dispatchCallback(callback, messages);
				} else {
					dispatchCallback(callback, JsonUtils.fromJson(content, ResultEntity.class));
				}
			}
		}, new ChatErrorListener(callback));
	}

	/**
	 * Sends a message to friend (of school sid) when gid is 0, else to group gid: type 0 is the
	 * text in content, 1 a picture and 2 a voice clip, given as the file's bytes in Base64 in data.
	 * The callback gets the ChatMessageEntity as the server keeps it, a ResultEntity when the
	 * server refused, or null when the request failed.
	 */
	public void sendChatMessage(long friend, String sid, long gid, int type, String content, String data, final ResultCallback callback) {
		apiClient.sendChatMessage(friend, sid, gid, type, content, data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String result = response.toString();
				if (isSuccess(result)) {
					dispatchCallback(callback, JsonUtils.fromJson(getMessage(result), ChatMessageEntity.class));
				} else {
					dispatchCallback(callback, JsonUtils.fromJson(result, ResultEntity.class));
				}
			}
		}, new ChatErrorListener(callback));
	}

	private class ChatErrorListener implements Response.ErrorListener {
		private final ResultCallback callback;

		ChatErrorListener(ResultCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			dispatchCallback(callback, null);
		}
	}
}
