package com.belsatra.weixiao21325.model.settings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list on SQLite: one row per conversation of the signed-in user (owner). A row's type
 * follows from the conversation, as ChatMessageManager asks for them: 0 a chat group (gid above 0,
 * the groups the explore page lists), 2 a class's group (gid above 0 with its cid), 1 a system
 * channel (negative friend), 3 a chat with one person. Pinned rows (top above 0) come first, then
 * the newest.
 */
public class MessageChatDao {
    private static final String DB_NAME = "message_chat.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "message_chat";

    private static final String COL_ID = "_id";
    private static final String COL_OWNER = "owner";
    private static final String COL_TYPE = "type";
    private static final String COL_FRIEND = "friend";
    private static final String COL_GID = "gid";
    private static final String COL_SID = "sid";
    private static final String COL_CID = "cid";
    private static final String COL_POSITION = "position";
    private static final String COL_TOP = "top";
    private static final String COL_LATEST_MSG = "latest_msg";
    private static final String COL_UPDATE_TIME = "update_time";
    private static final String COL_UNREAD_COUNT = "unread_count";
    private static final String COL_AT_ME = "at_me";

    private static final String ORDER = COL_TOP + " DESC, " + COL_UPDATE_TIME + " DESC";
    private static final String WHERE_CHAT = COL_OWNER + "=? AND " + COL_FRIEND + "=? AND " + COL_GID + "=? AND "
            + COL_SID + "=?";

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_SYSTEM = 1;
    private static final int TYPE_CLASS_GROUP = 2;
    private static final int TYPE_PERSON = 3;

    private Context context;
    private OpenHelper helper;

    public MessageChatDao() {
        helper();
    }

    /** The database of the current application; a new one (as after a restart) opens its own. */
    private OpenHelper helper() {
        if (context != MainApplication.getContext()) {
            context = MainApplication.getContext();
            helper = new OpenHelper(context);
        }
        return helper;
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COL_OWNER + " INTEGER NOT NULL, "
                    + COL_TYPE + " INTEGER NOT NULL, "
                    + COL_FRIEND + " INTEGER NOT NULL, "
                    + COL_GID + " INTEGER NOT NULL, "
                    + COL_SID + " TEXT NOT NULL, "
                    + COL_CID + " INTEGER, "
                    + COL_POSITION + " INTEGER, "
                    + COL_TOP + " INTEGER, "
                    + COL_LATEST_MSG + " TEXT, "
                    + COL_UPDATE_TIME + " INTEGER, "
                    + COL_UNREAD_COUNT + " INTEGER, "
                    + COL_AT_ME + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    private static long owner() {
        return UserSession.getInstance().getUid();
    }

    private static String sidOf(String sid) {
        return sid == null ? "" : sid;
    }

    private static int typeOf(MessageChatEntity chat) {
        if (chat.friend < 0) {
            return TYPE_SYSTEM;
        }
        if (chat.gid > 0) {
            return chat.cid > 0 ? TYPE_CLASS_GROUP : TYPE_GROUP;
        }
        return TYPE_PERSON;
    }

    private static String[] chatArgs(long friend, long gid, String sid) {
        return new String[]{String.valueOf(owner()), String.valueOf(friend), String.valueOf(gid), sidOf(sid)};
    }

    private static ContentValues toValues(MessageChatEntity chat) {
        ContentValues values = new ContentValues();
        values.put(COL_OWNER, owner());
        values.put(COL_TYPE, typeOf(chat));
        values.put(COL_FRIEND, chat.friend);
        values.put(COL_GID, chat.gid);
        values.put(COL_SID, sidOf(chat.sid));
        values.put(COL_CID, chat.cid);
        values.put(COL_POSITION, chat.position);
        values.put(COL_TOP, chat.top);
        values.put(COL_LATEST_MSG, chat.latestMsg);
        values.put(COL_UPDATE_TIME, chat.updateTime);
        values.put(COL_UNREAD_COUNT, chat.unreadCount);
        values.put(COL_AT_ME, chat.atMe);
        return values;
    }

    private static MessageChatEntity fromCursor(Cursor cursor) {
        MessageChatEntity chat = new MessageChatEntity();
        chat.friend = cursor.getLong(cursor.getColumnIndexOrThrow(COL_FRIEND));
        chat.gid = cursor.getLong(cursor.getColumnIndexOrThrow(COL_GID));
        chat.sid = cursor.getString(cursor.getColumnIndexOrThrow(COL_SID));
        chat.cid = cursor.getLong(cursor.getColumnIndexOrThrow(COL_CID));
        chat.position = cursor.getInt(cursor.getColumnIndexOrThrow(COL_POSITION));
        chat.top = cursor.getLong(cursor.getColumnIndexOrThrow(COL_TOP));
        chat.latestMsg = cursor.getString(cursor.getColumnIndexOrThrow(COL_LATEST_MSG));
        chat.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow(COL_UPDATE_TIME));
        chat.unreadCount = cursor.getInt(cursor.getColumnIndexOrThrow(COL_UNREAD_COUNT));
        chat.atMe = cursor.getInt(cursor.getColumnIndexOrThrow(COL_AT_ME));
        return chat;
    }

    private ArrayList<MessageChatEntity> query(String selection, String[] args) {
        ArrayList<MessageChatEntity> list = new ArrayList<>();
        Cursor cursor = helper().getReadableDatabase().query(TABLE, null, selection, args, null, null, ORDER);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private MessageChatEntity queryOne(String selection, String[] args) {
        ArrayList<MessageChatEntity> list = query(selection, args);
        return list.isEmpty() ? null : list.get(0);
    }

    private int sumUnread(String selection, String[] args) {
        Cursor cursor = helper().getReadableDatabase().rawQuery(
                "SELECT SUM(" + COL_UNREAD_COUNT + ") FROM " + TABLE + " WHERE " + selection, args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Returns the new row id, -1 on failure. */
    public long insert(MessageChatEntity chat) {
        return helper().getWritableDatabase().insert(TABLE, null, toValues(chat));
    }

    /** Inserts all rows in one transaction; false if any insert fails. */
    public boolean insertAll(List<MessageChatEntity> chats) {
        SQLiteDatabase db = helper().getWritableDatabase();
        db.beginTransaction();
        try {
            for (MessageChatEntity chat : chats) {
                if (db.insert(TABLE, null, toValues(chat)) == -1) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /** Rewrites the row of the same conversation; returns the number of rows changed. */
    public int update(MessageChatEntity chat) {
        return helper().getWritableDatabase().update(TABLE, toValues(chat), WHERE_CHAT,
                chatArgs(chat.friend, chat.gid, chat.sid));
    }

    /** Sets the pin time of a conversation (0 unpins). */
    public void updateFields(long friend, long gid, long top, String sid) {
        ContentValues values = new ContentValues();
        values.put(COL_TOP, top);
        helper().getWritableDatabase().update(TABLE, values, WHERE_CHAT, chatArgs(friend, gid, sid));
    }

    public boolean delete(MessageChatEntity chat) {
        return helper().getWritableDatabase().delete(TABLE, WHERE_CHAT, chatArgs(chat.friend, chat.gid, chat.sid)) > 0;
    }

    public boolean deleteByGid(long gid) {
        return helper().getWritableDatabase().delete(TABLE, COL_OWNER + "=? AND " + COL_GID + "=?",
                new String[]{String.valueOf(owner()), String.valueOf(gid)}) > 0;
    }

    /** Deletes the given conversations in one transaction; returns how many rows went. */
    public int deleteList(ArrayList<MessageChatEntity> chats) {
        int count = 0;
        SQLiteDatabase db = helper().getWritableDatabase();
        db.beginTransaction();
        try {
            for (MessageChatEntity chat : chats) {
                count += db.delete(TABLE, WHERE_CHAT, chatArgs(chat.friend, chat.gid, chat.sid));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    public MessageChatEntity find(long friend, long gid, String sid) {
        return queryOne(WHERE_CHAT, chatArgs(friend, gid, sid));
    }

    /** The one-to-one conversation with friend. */
    public MessageChatEntity findByFriend(long friend, String sid) {
        return find(friend, 0, sid);
    }

    public MessageChatEntity findById(long id) {
        return queryOne(COL_ID + "=?", new String[]{String.valueOf(id)});
    }

    public ArrayList<MessageChatEntity> queryAll(long owner) {
        return query(COL_OWNER + "=?", new String[]{String.valueOf(owner)});
    }

    public ArrayList<MessageChatEntity> queryByType(long owner, int type) {
        return query(COL_OWNER + "=? AND " + COL_TYPE + "=?",
                new String[]{String.valueOf(owner), String.valueOf(type)});
    }

    public ArrayList<MessageChatEntity> queryByTypeAndGid(long owner, int type, long gid) {
        return query(COL_OWNER + "=? AND " + COL_TYPE + "=? AND " + COL_GID + "=?",
                new String[]{String.valueOf(owner), String.valueOf(type), String.valueOf(gid)});
    }

    /** Unread messages of the signed-in user, over all conversations. */
    public int countUnread() {
        return sumUnread(COL_OWNER + "=?", new String[]{String.valueOf(owner())});
    }

    public int countUnreadByType(long owner, int type) {
        return sumUnread(COL_OWNER + "=? AND " + COL_TYPE + "=?",
                new String[]{String.valueOf(owner), String.valueOf(type)});
    }

    public int countUnreadByTypeAndGid(long owner, int type, long gid) {
        return sumUnread(COL_OWNER + "=? AND " + COL_TYPE + "=? AND " + COL_GID + "=?",
                new String[]{String.valueOf(owner), String.valueOf(type), String.valueOf(gid)});
    }

    /** Conversations with unread messages. */
    public int countChats(long owner) {
        Cursor cursor = helper().getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + TABLE + " WHERE " + COL_OWNER + "=? AND " + COL_UNREAD_COUNT + ">0",
                new String[]{String.valueOf(owner)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
