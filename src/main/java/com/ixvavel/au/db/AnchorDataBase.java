/*
 * Keeps one shared, writable handle on the SQLite database that MainDbHelper builds, and uses it
 * to save and list anchors in the anchor table. getInstance opens the handle on its first call.
 * close releases the handle and clears the instance, so the next getInstance opens a fresh one.
 * saveRecentSeeHost asks isAnchorInDb whether a row with the anchor's uid exists and inserts only
 * when none does. getRecentHost reads every row back as Anchor objects, newest first.
 */
package com.ixvavel.au.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixvavel.au.bean.Anchor;

import java.util.ArrayList;
import java.util.List;

public class AnchorDataBase {
    /**
     * Null until the first getInstance, and null again after close.
     */
    private static AnchorDataBase instance;
    private SQLiteDatabase database;
    private MainDbHelper dbHelper;
    /**
     * getWritableDatabase may make MainDbHelper run onCreate or onUpgrade before it returns, so
     * the schema is current once the constructor finishes.
     */
    private AnchorDataBase(Context context) {
        this.dbHelper = new MainDbHelper(context);
        this.database = this.dbHelper.getWritableDatabase();
    }
    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument until close resets it.
     */
    public static AnchorDataBase getInstance(Context context) {
        if(instance == null) {
            instance = new AnchorDataBase(context);
        }
        return instance;
    }
    /**
     * Closes the database before its helper, then clears instance so a later getInstance reopens
     * both; references taken earlier still point at the closed objects.
     */
    public void close() {
        if(database != null)
            database.close();
        if(dbHelper != null)
            dbHelper.close();
        instance = null;
    }

    /**
     * Returns a raw List whose elements are Anchor. Rows are sorted by _id descending, so the most
     * recently inserted anchor comes first: rows with _id 1, 2 and 3 come back as 3, 2, 1. An
     * empty table gives an empty list.
     */
    public List getRecentHost(){
        String sql=" select * from "+MainDbHelper.TABLE_ANCHOR_NAME +" order by _id desc";
        Cursor cursor=database.rawQuery(sql,null);
        List list=new ArrayList();
        // On an empty cursor moveToFirst returns false and isAfterLast is true, so the loop body
        // never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Anchor tabInfo = new Anchor();
            tabInfo.setUid(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_UID)));
            tabInfo.setNickName(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_NICKNAME)));
            tabInfo.setWeath(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_WEALTH)));
            tabInfo.setUserType(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_USERTYPE)));
            tabInfo.setAvatar(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_AVATAR)));
            tabInfo.setVipType(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_VIPTYPE)));
            // platform is the one column read with getInt, matching its integer type in the
            // schema; the others are text.
            tabInfo.setPlatform(cursor.getInt(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_PLATFORM)));
            tabInfo.setCredit(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_CREDIT)));
            tabInfo.setDetail(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_DETAIL)));
            tabInfo.setUserNum(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_USERNUM)));
            tabInfo.setRoomId(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_ROOMID)));
            tabInfo.setRoomTag(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_ROOMTAG)));
            tabInfo.setImpress(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_IMPRESS)));
            tabInfo.setAudice(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_AUDICE)));
            tabInfo.setTotal(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_TOTAL)));
            tabInfo.setIsPlay(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_ISPLAY)));
            tabInfo.setHostImage(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_HOSTIMAGE)));
            tabInfo.setHostAttId(cursor.getString(cursor.getColumnIndex(MainDbHelper.FIELD_ANCHOR_HOSTATTID)));
            list.add(tabInfo);
            cursor.moveToNext();
        }
        // The cursor is closed only after the whole loop has finished.
        cursor.close();
        return list;
    }
    /**
     * Asks only for the _id column of rows whose uid equals the anchor's uid, and returns true
     * when at least one row matches. The anchor itself must be non-null, because getUid is called
     * on it directly.
     */
    public boolean isAnchorInDb(Anchor anchor) {
        String uid = anchor.getUid();
        // a null uid never matches a row
        if (uid == null) {
            return false;
        }
        // The uid is passed as a selection argument rather than joined into the SQL, so quotes
        // inside it need no escaping.
        Cursor cursor=database.query(MainDbHelper.TABLE_ANCHOR_NAME, new String[]{MainDbHelper.KEY_ID},MainDbHelper.FIELD_ANCHOR_UID+"=?", new String[]{uid}, null, null,null);
        boolean isInDb;
        if(cursor == null || cursor.getCount() == 0) {
            isInDb = false;
        }else {
            isInDb = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return isInDb;
    }
    /**
     * Skips null anchors and anchors whose non-null uid is already stored, so each such uid gets
     * at most one row. The first-saved fields stay as they are. Seeing a known anchor again
     * neither updates its row nor moves it to the front of getRecentHost. Anchors with a null uid
     * pass the check and are inserted every time.
     */
    public void saveRecentSeeHost(Anchor anchor) {
        if(anchor!=null&&!isAnchorInDb(anchor)){
            ContentValues values = new ContentValues();
            values.put(MainDbHelper.FIELD_ANCHOR_UID, anchor.getUid());
            values.put(MainDbHelper.FIELD_ANCHOR_NICKNAME, anchor.getNickName());
            values.put(MainDbHelper.FIELD_ANCHOR_WEALTH, anchor.getWeath());
            values.put(MainDbHelper.FIELD_ANCHOR_USERTYPE, anchor.getUserType());
            values.put(MainDbHelper.FIELD_ANCHOR_AVATAR, anchor.getAvatar());
            values.put(MainDbHelper.FIELD_ANCHOR_VIPTYPE, anchor.getVipType());
            values.put(MainDbHelper.FIELD_ANCHOR_PLATFORM, anchor.getPlatform());
            values.put(MainDbHelper.FIELD_ANCHOR_CREDIT, anchor.getCredit());
            values.put(MainDbHelper.FIELD_ANCHOR_DETAIL, anchor.getDetail());
            values.put(MainDbHelper.FIELD_ANCHOR_USERNUM, anchor.getUserNum());
            values.put(MainDbHelper.FIELD_ANCHOR_ROOMID, anchor.getRoomId());
            values.put(MainDbHelper.FIELD_ANCHOR_ROOMTAG, anchor.getRoomTag());
            values.put(MainDbHelper.FIELD_ANCHOR_IMPRESS, anchor.getImpress());
            values.put(MainDbHelper.FIELD_ANCHOR_AUDICE, anchor.getAudice());
            values.put(MainDbHelper.FIELD_ANCHOR_TOTAL, anchor.getTotal());
            values.put(MainDbHelper.FIELD_ANCHOR_ISPLAY, anchor.getIsPlay());
            values.put(MainDbHelper.FIELD_ANCHOR_HOSTIMAGE, anchor.getHostImage());
            values.put(MainDbHelper.FIELD_ANCHOR_HOSTATTID, anchor.getHostAttId());
            // AUTOINCREMENT gives the new row a larger _id than any earlier row, and getRecentHost
            // sorts on that order.
            database.insert(MainDbHelper.TABLE_ANCHOR_NAME, null, values);
            Log.e("saveRecentSeeHost","anchor is inserted");
        }
    }

}
