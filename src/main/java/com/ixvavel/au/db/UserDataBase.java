/*
 * Persists the signed-in user and the gift catalogue in a SQLite database through one shared
 * instance built on MainDbHelper. Most values pass through Utils.stringEncode on the way in and
 * Utils.stringDecode on the way out, so each reader must decode exactly the columns its writer
 * encoded; nickname, wealthlevel and groups are stored as is. Gifts are written row by row with
 * saveGiftInfo or in one transaction with saveGiftInfo2, and read back grouped by getGiftInfoMap.
 * saveUserBase clears userinfo before inserting, so it leaves one row there.
 */
package com.ixvavel.au.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.ixvavel.au.bean.GiftInfo;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.auth.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用户数据库
 */
public class UserDataBase {
	/**
	 * Shared instance; close() clears it so the next getInstance opens a fresh connection.
	 */
	private static UserDataBase instance = null;
	private MainDbHelper dbHelper;
	private SQLiteDatabase database;

	private UserDataBase(Context context) {
		dbHelper = new MainDbHelper(context);
		// Opened once here and kept for the object's life; every method below uses this handle
		// directly.
		database = dbHelper.getWritableDatabase();
	}

	public static UserDataBase getInstance(Context context) {
		// Only the first caller's context builds the helper; contexts passed later are ignored
		// while the instance lives.
		if (UserDataBase.instance == null) {
			UserDataBase.instance = new UserDataBase(context);
		}
		return UserDataBase.instance;
	}

	public void close() {
		if (database != null) {
			database.close();
		}
		if (dbHelper != null) {
			dbHelper.close();
		}
		// Reset so getInstance builds a new connection rather than returning an object whose
		// database is closed.
		instance = null;
	}

	public void deleteGiftAll() {
		database.delete("gift", null, null);
	}

	public void deleteUserBase() {
		database.delete("userinfo", null, null);
	}

	/**
	 * Returns group number mapped to a list of GiftInfo. It relies on the order by groups: a
	 * change in the groups value stores the current list under the previous group and starts a new
	 * one. Example: rows with groups 0, 0, 1 give {0: [a, b], 1: [c]}.
	 */
	public Map getGiftInfoMap() {
		String sql = "select * from gift order by groups";
		Cursor cursor = database.rawQuery(sql, null);
		GiftInfo giftInfo;
		Map map = new HashMap();
		List list = new ArrayList();
		int group = 0;
		while (cursor.moveToNext()) {
			int groups = cursor.getInt(cursor
					.getColumnIndex("groups"));
			if (group != groups) {
				map.put(group, list);
				list = new ArrayList();
				group = groups;
			}
			giftInfo = new GiftInfo();
			// tab is taken from the groups column, not from the stored tab column.
			giftInfo.setTab(groups);
			// Numeric columns are stored as encoded text; a value that does not decode to an
			// integer makes parseInt throw NumberFormatException.
			giftInfo.setGid(Integer.parseInt(Utils.stringDecode(cursor
					.getString(cursor
							.getColumnIndex("gid")))));
			giftInfo.setIsshow(Integer.parseInt(Utils.stringDecode(cursor
					.getString(cursor
							.getColumnIndex("isshow")))));
			giftInfo.setName(Utils.stringDecode(cursor
					.getString(cursor
							.getColumnIndex("name"))));
			giftInfo.setPosition(Integer.parseInt(Utils.stringDecode(cursor
					.getString(cursor
							.getColumnIndex("position")))));
			giftInfo.setPrice(Integer.parseInt(Utils.stringDecode(cursor
					.getString(cursor
							.getColumnIndex("price")))));
			giftInfo.setProfit(Integer.parseInt(Utils.stringDecode(cursor
					.getString(cursor
							.getColumnIndex("profit")))));
			giftInfo.setQuantity(Integer.parseInt(Utils.stringDecode(cursor
					.getString(cursor
							.getColumnIndex("quantity")))));
			giftInfo.setRestype(Integer.parseInt(Utils.stringDecode(cursor
					.getString(cursor
							.getColumnIndex("restype")))));
			giftInfo.setTarget(Integer.parseInt(Utils.stringDecode(cursor
					.getString(cursor
							.getColumnIndex("target")))));
			giftInfo.setType(Integer.parseInt(Utils.stringDecode(cursor
					.getString(cursor
							.getColumnIndex("type")))));
			giftInfo.setUsemeans(Integer.parseInt(Utils.stringDecode(cursor
					.getString(cursor
							.getColumnIndex("usemeans")))));
			giftInfo.setX(Integer.parseInt(Utils.stringDecode(cursor
					.getString(cursor
							.getColumnIndex("x")))));
			giftInfo.setY(Integer.parseInt(Utils.stringDecode(cursor
					.getString(cursor
							.getColumnIndex("y")))));
			giftInfo.setResource(Utils.stringDecode(cursor
					.getString(cursor
							.getColumnIndex("resource"))));
			list.add(giftInfo);
		}
		// Stores the last group; on an empty table this still puts key 0 with an empty list.
		map.put(group, list);
		cursor.close();
		return map;
	}

	/**
	 * Reads only the first row, which saveUserBase keeps as the only one; returns null when the
	 * table is empty.
	 */
	public UserBase getUserBase() {
		UserBase User = null;
		String sql = "select * from userinfo";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor.moveToNext()) {
			User = new UserBase();
			User.setUid(Long.parseLong(Utils.stringDecode(cursor.getString(cursor
					.getColumnIndex("uid")))));
			User.setUsername(Utils.stringDecode(cursor.getString(cursor
					.getColumnIndex("uname"))));
			User.setAccountid(Utils.stringDecode(cursor.getString(cursor
					.getColumnIndex("accountid"))));
			// nickname is written without encoding, so it is read raw.
			User.setNickname(cursor.getString(cursor
					.getColumnIndex("nickname")));
			User.setSex(Utils.stringDecode(cursor.getString(cursor
					.getColumnIndex("sex"))));
			User.setAvatarUrl(Utils.stringDecode(cursor.getString(cursor
					.getColumnIndex("avatar"))));
			// wealthlevel is stored as an integer, not as encoded text.
			User.setWealthlevel(cursor.getInt(cursor
					.getColumnIndex("wealthlevel")));
			User.setMoney(Integer.parseInt(Utils.stringDecode(cursor.getString(cursor
					.getColumnIndex("money")))));
			User.setTokencoin(Integer.parseInt(Utils.stringDecode(cursor.getString(cursor
					.getColumnIndex("tokencoin")))));
			User.setVipId(Integer.parseInt(Utils.stringDecode(cursor.getString(cursor
					.getColumnIndex("vipId")))));
			User.setViplevel(Integer.parseInt(Utils.stringDecode(cursor.getString(cursor
					.getColumnIndex("viplevel")))));
			User.setCarId(Integer.parseInt(Utils.stringDecode(cursor.getString(cursor
					.getColumnIndex("carId")))));
			// The token lives in data1 and the password in data, matching the columns saveUserBase
			// writes.
			User.setToken(Utils.stringDecode(cursor.getString(cursor
					.getColumnIndex("data1"))));
			User.setPassword(Utils.stringDecode(cursor.getString(cursor
					.getColumnIndex("data"))));
			User.setOpenId(Utils.stringDecode(cursor.getString(cursor
					.getColumnIndex("ipenid"))));
			User.setThird(Utils.stringDecode(cursor.getString(cursor
					.getColumnIndex("third"))));
		}
		cursor.close();
		return User;
	}

	/**
	 * 获取用户密码
	 * 
	 * @return 解码后的密码，没有记录时为空串
	 */
	public String getUserPassword() {
		String sql = "select data from userinfo";
		Cursor cursor = database.rawQuery(sql, null);
		String Userpassword = "";
		if (cursor.moveToNext()) {
			Userpassword = Utils.stringDecode(cursor.getString(0));
		}
		cursor.close();
		return Userpassword;
	}

	/**
	 * 保存礼物信息
	 * 
	 * @param giftInfo
	 * @param group
	 */
	public void saveGiftInfo(GiftInfo giftInfo, int group) {
		// Each value is turned to text with + "" before encoding, so a null name or resource is
		// stored as the encoded string "null".
		ContentValues cv = new ContentValues();
		cv.put("gid",
				Utils.stringEncode(giftInfo.getGid() + ""));
		cv.put("isshow",
				Utils.stringEncode(giftInfo.getIsshow() + ""));
		cv.put("name",
				Utils.stringEncode(giftInfo.getName() + ""));
		cv.put("position",
				Utils.stringEncode(giftInfo.getPosition() + ""));
		cv.put("price",
				Utils.stringEncode(giftInfo.getPrice() + ""));
		cv.put("profit",
				Utils.stringEncode(giftInfo.getProfit() + ""));
		cv.put("quantity",
				Utils.stringEncode(giftInfo.getQuantity() + ""));
		cv.put("restype",
				Utils.stringEncode(giftInfo.getRestype() + ""));
		cv.put("tab",
				Utils.stringEncode(giftInfo.getTab() + ""));
		cv.put("target",
				Utils.stringEncode(giftInfo.getTarget() + ""));
		cv.put("type",
				Utils.stringEncode(giftInfo.getType() + ""));
		cv.put("usemeans",
				Utils.stringEncode(giftInfo.getUsemeans() + ""));
		cv.put("x",
				Utils.stringEncode(giftInfo.getX() + ""));
		cv.put("y",
				Utils.stringEncode(giftInfo.getY() + ""));
		// groups is stored as a plain integer so getGiftInfoMap can order and compare on it.
		cv.put("groups", group);
		cv.put("resource",
				Utils.stringEncode(giftInfo.getResource() + ""));
		if (database != null) {
			database.insert("gift",
					"_id", cv);
		}
	}

	/**
	 * Inserts every GiftInfo of a map shaped like the one getGiftInfoMap returns, reusing one
	 * compiled statement inside one transaction so all rows commit together. Keys must be Integer,
	 * or the cast below throws ClassCastException.
	 */
	public void saveGiftInfo2(HashMap hashMap) {
		SQLiteStatement stat = database
				.compileStatement("insert into gift(gid,isshow,name,position,price,profit,quantity,restype,tab,target,type,usemeans,x,y,groups,resource)"
						+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		database.beginTransaction();
		Set set = hashMap.keySet();
		Iterator it = set.iterator();
		while (it.hasNext()) {
			int group = (Integer) it.next();
			List list = (List) hashMap.get(group);
			GiftInfo giftInfo;
			for (Iterator object = list.iterator(); object.hasNext();) {
				giftInfo = (GiftInfo) object.next();
				// Bind indexes follow the column list in the insert statement; adding a column
				// means updating both the list and these indexes.
				stat.bindString(1,Utils.stringEncode(giftInfo.getGid() + ""));
				stat.bindString(2,Utils.stringEncode(giftInfo.getIsshow() + ""));
				stat.bindString(3,Utils.stringEncode(giftInfo.getName() + ""));
				stat.bindString(4,Utils.stringEncode(giftInfo.getPosition() + ""));
				stat.bindString(5,Utils.stringEncode(giftInfo.getPrice() + ""));
				stat.bindString(6,Utils.stringEncode(giftInfo.getProfit() + ""));
				stat.bindString(7,Utils.stringEncode(giftInfo.getQuantity() + ""));
				stat.bindString(8,Utils.stringEncode(giftInfo.getRestype() + ""));
				stat.bindString(9,Utils.stringEncode(giftInfo.getTab() + ""));
				stat.bindString(10,Utils.stringEncode(giftInfo.getTarget() + ""));
				stat.bindString(11,Utils.stringEncode(giftInfo.getType() + ""));
				stat.bindString(12,Utils.stringEncode(giftInfo.getUsemeans() + ""));
				stat.bindString(13,Utils.stringEncode(giftInfo.getX() + ""));
				stat.bindString(14,Utils.stringEncode(giftInfo.getY() + ""));
				// The group comes from the map key, not from the gift's own tab.
				stat.bindLong(15, group);
				stat.bindString(16,Utils.stringEncode(giftInfo.getResource() + ""));
				stat.executeInsert();
			}
		}
		// Marked successful only after every row is inserted; endTransaction then commits the
		// whole batch.
		database.setTransactionSuccessful();
		database.endTransaction();
		stat.close();
	}

	/**
	 * 保存用户信息
	 * 
	 * @param User
	 */
	public void saveUserBase(UserBase User, String password,String openId, String third) {
		Log.e("poi", "poi");
		if (User != null) {
			Log.e("po", "po");
			// Clearing first keeps the table to one row, which getUserBase and getUserPassword
			// read.
			database.delete("userinfo", null, null);
			ContentValues cv = new ContentValues();
			// Strings from the bean are encoded directly; numbers are turned to text first.
			cv.put("uid", Utils.stringEncode(String.valueOf(User.getUid())));
			cv.put("uname",
					Utils.stringEncode(User.getUsername()));
			cv.put("accountid",
					Utils.stringEncode(User.getAccountid()));
			// nickname and wealthlevel are left unencoded, matching the reads in getUserBase.
			cv.put("nickname",
					User.getNickname());
			cv.put("sex",
					Utils.stringEncode(User.getSex()));
			cv.put("avatar",
					Utils.stringEncode(User.getAvatarUrl()));
			cv.put("money",
					Utils.stringEncode(User.getMoney() + ""));
			cv.put("tokencoin",
					Utils.stringEncode(User.getTokencoin() + ""));
			cv.put("vipId",
					Utils.stringEncode(User.getVipId() + ""));
			cv.put("viplevel",
					Utils.stringEncode(User.getViplevel() + ""));
			cv.put("carId",
					Utils.stringEncode(User.getCarId() + ""));
			cv.put("wealthlevel",
					User.getWealthlevel());
			// The password, openId and third come from the parameters, not from the bean.
			cv.put("data",
					Utils.stringEncode(password));
			cv.put("data1",
					Utils.stringEncode(User.getToken()));
			cv.put("ipenid",
					Utils.stringEncode(openId));
			cv.put("third",Utils.stringEncode(third));
			database.insert("userinfo",
					"_id", cv);
		}
	}
}
