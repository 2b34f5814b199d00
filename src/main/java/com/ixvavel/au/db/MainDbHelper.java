/*
 * Sets the file name, version, table names and column names for the app's SQLite database, and
 * builds its gift, userinfo and anchor tables. SQLiteOpenHelper calls onCreate when the database
 * file has no schema yet, and onUpgrade when the stored version is lower than DB_VERSION. Both
 * paths go through createTables. Each table has an autoincrementing integer _id key, followed
 * mostly by text columns. Other classes, such as AnchorDataBase, build their queries from these
 * public constants, so any column string here must match what is on disk.
 */
package com.ixvavel.au.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MainDbHelper extends SQLiteOpenHelper {

    //数据库名为nineshow
    public static final String DB_NAME = "nineshow.db";
    /**
     * Raising this makes SQLiteOpenHelper run onUpgrade on databases that hold a lower version.
     * Lowering it makes opening fail, because onDowngrade is not overridden and the default
     * throws.
     */
    public static final int DB_VERSION = 12;
    //表名为userinfo
    public static final String TABLE_USER_NAME = "userinfo";
    //表名为anchor
    public static final String TABLE_ANCHOR_NAME = "anchor";
    //表名为gift
    public static final String TABLE_GIFT_NAME = "gift";
    /**
     * The primary key column of all three tables; FIELD_USER_ID names the same column.
     */
    public static final String KEY_ID = "_id";
    public static final String FIELD_USER_ID = "_id";
    public static final String FIELD_USER_UID = "uid";

    /**
     * The column that isAnchorInDb matches on. The schema puts no UNIQUE constraint on it, so
     * duplicates are avoided only by callers checking first.
     */
    public static final String FIELD_ANCHOR_UID = "uid";
    public static final String FIELD_ANCHOR_NICKNAME = "nickname";
    public static final String FIELD_ANCHOR_WEALTH = "wealth";
    public static final String FIELD_ANCHOR_USERTYPE = "usertype";
    public static final String FIELD_ANCHOR_AVATAR = "avatar";
    public static final String FIELD_ANCHOR_VIPTYPE = "viptype";
    public static final String FIELD_ANCHOR_PLATFORM = "platform";
    public static final String FIELD_ANCHOR_CREDIT = "credit";
    public static final String FIELD_ANCHOR_DETAIL = "detail";
    public static final String FIELD_ANCHOR_USERNUM = "usernum";
    public static final String FIELD_ANCHOR_ROOMID = "roomid";
    public static final String FIELD_ANCHOR_ROOMTAG = "roomtag";
    public static final String FIELD_ANCHOR_IMPRESS = "impress";
    public static final String FIELD_ANCHOR_AUDICE = "audice";
    public static final String FIELD_ANCHOR_TOTAL = "total";
    public static final String FIELD_ANCHOR_ISPLAY = "isplay";
    public static final String FIELD_ANCHOR_HOSTIMAGE = "hostimage";
    public static final String FIELD_ANCHOR_HOSTATTID = "hostattid";

    /**
     * Each string is the column name stored on disk. Renaming one without raising DB_VERSION
     * leaves existing databases with the old column, because CREATE TABLE IF NOT EXISTS never
     * alters a table, and queries that use the new name then fail.
     */
    public static final String FIELD_USER_USERNAME = "uname";
    public static final String FIELD_USER_ACCOUNTID = "accountid";
    public static final String FIELD_USER_NICKNAME = "nickname";
    public static final String FIELD_USER_SEX = "sex";
    public static final String FIELD_USER_AVATAR_IMG = "avatar";
    public static final String FIELD_USER_MONEY = "money";
    public static final String FIELD_USER_TOKENCOIN = "tokencoin";
    public static final String FIELD_USER_VIPID = "vipId";
    public static final String FIELD_USER_VIPLEVEL = "viplevel";
    public static final String FIELD_USER_CARID = "carId";
    public static final String FIELD_USER_OPENID = "ipenid";
    public static final String FIELD_USER_THIRD = "third";
    public static final String FIELD_USER_DATA = "data";
    public static final String FIELD_USER_DATA1 = "data1";
    /**
     * The only column in userinfo declared INTEGER; the rest are text.
     */
    public static final String FIELD_USER_WEALTHLEVEL= "wealthlevel";

    public static final String FIELD_GIFT_GID = "gid";
    public static final String FIELD_GIFT_ISSHOW = "isshow";
    public static final String FIELD_GIFT_NAME = "name";
    public static final String FIELD_GIFT_RESOURCE= "resource";
    public static final String FIELD_GIFT_POSITION = "position";
    public static final String FIELD_GIFT_PRICE= "price";
    public static final String FIELD_GIFT_PROFIT = "profit";
    public static final String FIELD_GIFT_QUANTITY= "quantity";
    public static final String FIELD_GIFT_RESTYPE = "restype";
    public static final String FIELD_GIFT_TAB= "tab";
    public static final String FIELD_GIFT_TARGET = "target";
    public static final String FIELD_GIFT_TYPE= "type";
    public static final String FIELD_GIFT_USEMEANS = "usemeans";
    public static final String FIELD_GIFT_X= "x";
    public static final String FIELD_GIFT_Y = "y";
    /**
     * The only column in gift declared integer.
     */
    public static final String FIELD_GIFT_GROUP = "groups";
    /**
     * A null CursorFactory means the default cursors are used. No file is opened until
     * getWritableDatabase or getReadableDatabase is called.
     */
    public MainDbHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Each statement uses IF NOT EXISTS, so running it on a database that already has some of the
     * tables is harmless, but it will not add new columns to a table that already exists. The
     * tables have no foreign keys, so the order they are created in does not matter.
     */
    private static void createTables(SQLiteDatabase db)
    {
        // The table names in these three statements are written out literally instead of using the
        // TABLE_* constants, so a rename has to change both places.
        String sql_gift="CREATE TABLE IF NOT EXISTS gift( " + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + FIELD_GIFT_GID + " text,"
                + FIELD_GIFT_ISSHOW + " text,"
                + FIELD_GIFT_NAME + " text,"
                + FIELD_GIFT_RESOURCE + " text,"
                + FIELD_GIFT_POSITION + " text,"
                + FIELD_GIFT_PRICE + " text,"
                + FIELD_GIFT_PROFIT + " text,"
                + FIELD_GIFT_QUANTITY + " text,"
                + FIELD_GIFT_RESTYPE+ " text,"
                + FIELD_GIFT_TAB + " text,"
                + FIELD_GIFT_TARGET + " text,"
                + FIELD_GIFT_TYPE + " text,"
                + FIELD_GIFT_USEMEANS + " text,"
                + FIELD_GIFT_X+ " text,"
                + FIELD_GIFT_Y + " text,"
                + FIELD_GIFT_GROUP  + " integer"
                +")";
        String sql_user="CREATE TABLE IF NOT EXISTS userinfo( " + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + FIELD_USER_UID + " text,"
                + FIELD_USER_USERNAME + " text,"
                + FIELD_USER_ACCOUNTID + " text,"
                + FIELD_USER_NICKNAME + " text,"
                + FIELD_USER_SEX + " text,"
                + FIELD_USER_AVATAR_IMG + " text,"
                + FIELD_USER_MONEY + " text,"
                + FIELD_USER_TOKENCOIN + " text,"
                + FIELD_USER_VIPID + " text,"
                + FIELD_USER_VIPLEVEL + " text,"
                + FIELD_USER_CARID+ " text,"
                + FIELD_USER_OPENID + " text,"
                + FIELD_USER_THIRD+ " text,"
                + FIELD_USER_DATA + " text,"
                + FIELD_USER_DATA1 + " text,"
                + FIELD_USER_WEALTHLEVEL  + " INTEGER"
                +")";
        String sql_anchor="CREATE TABLE IF NOT EXISTS anchor( " + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + FIELD_ANCHOR_UID + " text,"
                + FIELD_ANCHOR_NICKNAME + " text,"
                + FIELD_ANCHOR_WEALTH + " text,"
                + FIELD_ANCHOR_USERTYPE + " text,"
                + FIELD_ANCHOR_AVATAR + " text,"
                + FIELD_ANCHOR_VIPTYPE + " text,"
                + FIELD_ANCHOR_PLATFORM + " integer,"
                + FIELD_ANCHOR_CREDIT + " text,"
                + FIELD_ANCHOR_DETAIL + " text,"
                + FIELD_ANCHOR_USERNUM + " text,"
                + FIELD_ANCHOR_ROOMID + " text,"
                + FIELD_ANCHOR_ROOMTAG + " text,"
                + FIELD_ANCHOR_IMPRESS + " text,"
                + FIELD_ANCHOR_AUDICE + " text,"
                + FIELD_ANCHOR_TOTAL + " text,"
                + FIELD_ANCHOR_ISPLAY + " text,"
                + FIELD_ANCHOR_HOSTIMAGE + " text,"
                + FIELD_ANCHOR_HOSTATTID  + " text"
                +")";
        // SQLiteOpenHelper runs onCreate and onUpgrade inside a transaction, so if one of these
        // statements fails, the tables created before it are rolled back too.
        db.execSQL(sql_gift);
        db.execSQL(sql_user);
        db.execSQL(sql_anchor);

    }

    /**
     * Runs once, the first time the database file is opened and has no stored version.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        createTables(db);
    }

    /**
     * A newer version drops every table and rebuilds it empty: saved users, gifts and recent
     * anchors are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The drops run before createTables so that IF NOT EXISTS really creates fresh tables with
        // the current columns. Without them, the old tables would survive with their old layout.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GIFT_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ANCHOR_NAME);
        createTables(db);
    }

}
