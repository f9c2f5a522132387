/*
 * Stores logged-in accounts in one SQLite table whose columns come from AccountRecord's public
 * fields by reflection, both when the table is created and on every read and write. Rows are keyed
 * by user name and carry an extra updated column, stamped on each write, which orders every query
 * latest first. insert adds a new user name and update rewrites an existing one, and exists tells
 * which of the two applies.
 */
package com.cyvalio.sdk.core.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The accounts that logged in on this device, one row per user name, the latest first. Each
 * public field of AccountRecord is a column.
 */
public class AccountDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "accounts";

    public static class AccountRecord {
        public String userName;
        public String uid;
        public String password;
        public String token;
        public int userType;
        public int remember;
        public String thirdUserId;
        public String nickName;
        public String email;
        public String mobile;
        public String avatar;
        public String unionId;
        public String appVersion;
        public String apiVersion;
        public String userToken;
        public int networkType;
    }

    public AccountDatabase(Context context) {
        super(context, "mqaw_accounts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // userName is declared first as the primary key, so the loop below skips it; int fields
        // become INTEGER columns and all others become TEXT.
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (userName TEXT PRIMARY KEY, updated INTEGER");
        for (Field field : AccountRecord.class.getFields()) {
            if (!field.getName().equals("userName")) {
                sql.append(", ").append(field.getName()).append(field.getType() == int.class ? " INTEGER" : " TEXT");
            }
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues values(AccountRecord record) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : AccountRecord.class.getFields()) {
                // Every value is put as text and a null field as an empty string, so a null does
                // not survive a write followed by a read.
                values.put(field.getName(), String.valueOf(field.get(record) == null ? "" : field.get(record)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // The write stamp that all queries sort by, newest first.
        values.put("updated", System.nanoTime());
        return values;
    }

    private ArrayList<AccountRecord> query(String where, String... args) {
        ArrayList<AccountRecord> records = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, where, args, null, null, "updated DESC")) {
            while (cursor.moveToNext()) {
                AccountRecord record = new AccountRecord();
                for (Field field : AccountRecord.class.getFields()) {
                    int column = cursor.getColumnIndexOrThrow(field.getName());
                    // getColumnIndexOrThrow throws for a column missing from the table, so every
                    // public field of AccountRecord must have a matching column.
                    field.set(record, field.getType() == int.class ? (Object) cursor.getInt(column) : cursor.getString(column));
                }
                records.add(record);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return records;
    }

    public ArrayList<AccountRecord> loadAccounts() {
        return query(null);
    }

    public AccountRecord findByUid(String uid) {
        ArrayList<AccountRecord> records = query("uid = ?", uid);
        // Several rows can share a uid; the most recently written one is returned, or null when
        // none matches.
        return records.isEmpty() ? null : records.get(0);
    }

    public boolean exists(AccountRecord record) {
        return !query("userName = ?", record.userName).isEmpty();
    }

    public void insert(AccountRecord record) {
        getWritableDatabase().insert(TABLE, null, values(record));
    }

    public void update(AccountRecord record) {
        // Rewrites every column, including a fresh updated stamp, so an updated account moves to
        // the front of loadAccounts.
        getWritableDatabase().update(TABLE, values(record), "userName = ?", new String[] {record.userName});
    }

    public void delete(String userName) {
        getWritableDatabase().delete(TABLE, "userName = ?", new String[] {userName});
    }
}
