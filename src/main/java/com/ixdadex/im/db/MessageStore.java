/*
 * SQLiteOpenHelper creates the single message table and its index the first time the database is
 * opened. insert writes a whole Message and skips duplicates by the (local_uid, msg_id) key, while
 * updateSendResult later patches a few columns of the same row by its _id, so a sent message must
 * be inserted first. query and queryConversations go through read, which turns each row back into
 * a Message; countUnread and markRead work only on received rows. toValues and read are the one
 * mapping between fields and columns, so a new column needs a change in onCreate, toValues and
 * read alike.
 */
package com.ixdadex.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The local SQLite store of chat messages. A row belongs to one local user (local_uid) and one
 * conversation partner (peer_uid); msg_id is unique per local user, so a message delivered twice is
 * kept once, while the sender's and the receiver's copies can both live on a device both log in on.
 */
public class MessageStore extends SQLiteOpenHelper {

    /**
     * onCreate runs only when no database file exists yet; on an existing install a changed schema
     * reaches the device only by raising DB_VERSION, which leads SQLiteOpenHelper to call
     * onUpgrade.
     */
    private static final String DB_NAME = "im_message.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "message";

    public MessageStore(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE (local_uid, msg_id) clause is what lets insert skip a repeated delivery of
        // the same server id for the same local user.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "msg_id TEXT,"
                + "local_uid TEXT,"
                + "peer_uid TEXT,"
                + "peer_account TEXT,"
                + "peer_nick_name TEXT,"
                + "peer_avatar TEXT,"
                + "from_uid TEXT,"
                + "from_account TEXT,"
                + "from_nick_name TEXT,"
                + "from_avatar TEXT,"
                + "flag INTEGER,"
                + "type INTEGER,"
                + "extend_type INTEGER,"
                + "content TEXT,"
                + "url TEXT,"
                + "audio_duration INTEGER,"
                + "thumbnail TEXT,"
                + "gift_id TEXT,"
                + "qa_content TEXT,"
                + "qa_click_status INTEGER,"
                + "withdraw INTEGER,"
                + "notice TEXT,"
                + "host_call_tag INTEGER,"
                + "is_url INTEGER,"
                + "ext TEXT,"
                + "create_time INTEGER,"
                + "read_status INTEGER,"
                + "send_status INTEGER,"
                + "UNIQUE (local_uid, msg_id))");
        // The index covers the equality filters of query and countUnread plus the create_time
        // order, and also the per-conversation subquery in queryConversations.
        db.execSQL("CREATE INDEX idx_message_conversation ON " + TABLE + " (local_uid, peer_uid, create_time)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the message and sets its id. Returns false when a message with the same msgId is
     * already stored (nothing is written then).
     */
    public boolean insert(Message message) {
        // With CONFLICT_IGNORE, a row that breaks the unique key is silently dropped and
        // insertWithOnConflict returns -1 in place of a new row id.
        long id = getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(message),
                SQLiteDatabase.CONFLICT_IGNORE);
        // The message's id is left untouched, 0 for a fresh one, so a caller can tell a duplicate
        // both from the result and from getId.
        if (id == -1) {
            return false;
        }
        message.setId(id);
        return true;
    }

    /**
     * Writes the send outcome of a sent message: its server id, address, time and state.
     */
    public void updateSendResult(Message message) {
        // Only these six columns change; the peer, sender and read columns keep what insert wrote.
        // If another row of the same local user already holds the new msg_id, the unique key
        // rejects the change.
        ContentValues values = new ContentValues();
        values.put("msg_id", message.getMsgId());
        values.put("url", message.getUrl());
        values.put("content", message.getContent());
        values.put("audio_duration", message.getAudioDuration());
        values.put("create_time", message.getCreateTime());
        values.put("send_status", message.getSendStatus());
        getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{String.valueOf(message.getId())});
    }

    /**
     * The conversation of localUid with peerUid, oldest first.
     */
    public List<Message> query(String localUid, String peerUid) {
        // The _id tie-break keeps messages with equal create_time in the order they were stored.
        return read(getReadableDatabase().query(TABLE, null, "local_uid = ? AND peer_uid = ?",
                new String[]{localUid, peerUid}, null, null, "create_time ASC, _id ASC"));
    }

    /**
     * The latest message of each conversation of localUid (of two in the same second, the one
     * stored last), newest conversation first.
     */
    public List<Message> queryConversations(String localUid) {
        // For each of the user's rows, the correlated subquery finds the newest row of the same
        // peer, and the row is kept only when it is that row. Example: peer A has _id 5 and 7 at
        // time 1000 and _id 6 at 900; the subquery yields 7, so only row 7 is returned for A.
        return read(getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " m WHERE local_uid = ? AND _id = "
                + "(SELECT _id FROM " + TABLE + " WHERE local_uid = m.local_uid AND peer_uid = m.peer_uid"
                + " ORDER BY create_time DESC, _id DESC LIMIT 1) ORDER BY create_time DESC, _id DESC",
                new String[]{localUid}));
    }

    /**
     * Unread received messages of localUid; from one partner when peerUid is given, else from all.
     */
    public int countUnread(String localUid, String peerUid) {
        // flag = 0 limits the count to received rows; the local user's own sent messages never
        // count.
        String sql = "SELECT COUNT(*) FROM " + TABLE + " WHERE local_uid = ? AND flag = 0 AND read_status = 0";
        String[] args = new String[]{localUid};
        // With null, the count covers every partner. Example: 2 unread rows from A and 3 from B
        // give 5 for null and 2 for A.
        if (peerUid != null) {
            sql += " AND peer_uid = ?";
            args = new String[]{localUid, peerUid};
        }
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            // COUNT(*) always yields one row, so the 0 fallback only guards an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Marks the unread messages localUid received from peerUid as read and returns their msgIds.
     */
    public List<String> markRead(String localUid, String peerUid) {
        SQLiteDatabase db = getWritableDatabase();
        String where = "local_uid = ? AND peer_uid = ? AND flag = 0 AND read_status = 0";
        String[] args = new String[]{localUid, peerUid};
        List<String> msgIds = new ArrayList<>();
        // The ids are read before the update because once read_status is 1 the same filter no
        // longer finds these rows.
        Cursor cursor = db.query(TABLE, new String[]{"msg_id"}, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                msgIds.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        // When nothing is unread the update is skipped and the empty list comes back.
        if (!msgIds.isEmpty()) {
            ContentValues values = new ContentValues();
            values.put("read_status", 1);
            db.update(TABLE, values, where, args);
        }
        return msgIds;
    }

    /**
     * Returns the number of rows removed; the unique key means at most one for a given local user
     * and msgId.
     */
    public int delete(String localUid, String msgId) {
        return getWritableDatabase().delete(TABLE, "local_uid = ? AND msg_id = ?", new String[]{localUid, msgId});
    }

    /**
     * _id is left out so SQLite assigns it; every other column is taken from the message,
     * including null strings.
     */
    private static ContentValues toValues(Message m) {
        ContentValues v = new ContentValues();
        v.put("msg_id", m.getMsgId());
        v.put("local_uid", m.getLocalUid());
        v.put("peer_uid", m.getPeerUid());
        v.put("peer_account", m.getPeerAccount());
        v.put("peer_nick_name", m.getPeerNickName());
        v.put("peer_avatar", m.getPeerAvatar());
        v.put("from_uid", m.getFromUid());
        v.put("from_account", m.getFromAccount());
        v.put("from_nick_name", m.getFromNickName());
        v.put("from_avatar", m.getFromAvatar());
        v.put("flag", m.getFlag());
        v.put("type", m.getType());
        v.put("extend_type", m.getExtendType());
        v.put("content", m.getContent());
        v.put("url", m.getUrl());
        v.put("audio_duration", m.getAudioDuration());
        v.put("thumbnail", m.getThumbnail());
        v.put("gift_id", m.getGiftId());
        v.put("qa_content", m.getQaContent());
        v.put("qa_click_status", m.getQaClickStatus());
        v.put("withdraw", m.getWithdraw());
        v.put("notice", m.getNotice());
        v.put("host_call_tag", m.getHostCallTag());
        v.put("is_url", m.getIsUrl());
        v.put("ext", m.getExt());
        v.put("create_time", m.getCreateTime());
        v.put("read_status", m.getReadStatus());
        v.put("send_status", m.getSendStatus());
        return v;
    }

    /**
     * Columns are looked up by name, so read works both with query's null column list and with
     * SELECT *. NULL text comes back as null and NULL integers as 0. The cursor is closed in
     * finally, even when a column is missing and getColumnIndexOrThrow throws.
     */
    private static List<Message> read(Cursor c) {
        List<Message> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                Message m = new Message();
                m.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                m.setMsgId(c.getString(c.getColumnIndexOrThrow("msg_id")));
                m.setLocalUid(c.getString(c.getColumnIndexOrThrow("local_uid")));
                m.setPeerUid(c.getString(c.getColumnIndexOrThrow("peer_uid")));
                m.setPeerAccount(c.getString(c.getColumnIndexOrThrow("peer_account")));
                m.setPeerNickName(c.getString(c.getColumnIndexOrThrow("peer_nick_name")));
                m.setPeerAvatar(c.getString(c.getColumnIndexOrThrow("peer_avatar")));
                m.setFromUid(c.getString(c.getColumnIndexOrThrow("from_uid")));
                m.setFromAccount(c.getString(c.getColumnIndexOrThrow("from_account")));
                m.setFromNickName(c.getString(c.getColumnIndexOrThrow("from_nick_name")));
                m.setFromAvatar(c.getString(c.getColumnIndexOrThrow("from_avatar")));
                m.setFlag(c.getInt(c.getColumnIndexOrThrow("flag")));
                m.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                m.setExtendType(c.getInt(c.getColumnIndexOrThrow("extend_type")));
                m.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                m.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                m.setAudioDuration(c.getInt(c.getColumnIndexOrThrow("audio_duration")));
                m.setThumbnail(c.getString(c.getColumnIndexOrThrow("thumbnail")));
                m.setGiftId(c.getString(c.getColumnIndexOrThrow("gift_id")));
                m.setQaContent(c.getString(c.getColumnIndexOrThrow("qa_content")));
                m.setQaClickStatus(c.getInt(c.getColumnIndexOrThrow("qa_click_status")));
                m.setWithdraw(c.getInt(c.getColumnIndexOrThrow("withdraw")));
                m.setNotice(c.getString(c.getColumnIndexOrThrow("notice")));
                m.setHostCallTag(c.getInt(c.getColumnIndexOrThrow("host_call_tag")));
                m.setIsUrl(c.getInt(c.getColumnIndexOrThrow("is_url")));
                m.setExt(c.getString(c.getColumnIndexOrThrow("ext")));
                m.setCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));
                m.setReadStatus(c.getInt(c.getColumnIndexOrThrow("read_status")));
                m.setSendStatus(c.getInt(c.getColumnIndexOrThrow("send_status")));
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
