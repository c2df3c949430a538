// Stand-in for the LiteOrm database (its DataBase class; not served by any registry): a
// small store on SQLite with the calls the app makes. Each class has its own table; an entity is
// kept as its Gson JSON, and equal JSON counts as the same entity.
package com.litesuits.orm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;

public class DataBase {

    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    public DataBase(Context context, String name) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private SQLiteDatabase table(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + name(type) + " (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT UNIQUE)");
        return db;
    }

    private static String name(Class<?> type) {
        return "t_" + type.getName().replace('.', '_').replace('$', '_');
    }

    /** Saves the entity: an equal one already stored is replaced, so it becomes the newest row. */
    public long save(Object entity) {
        ContentValues v = new ContentValues();
        v.put("json", gson.toJson(entity));
        // LiteOrm matches a saved entity with a stored one by its primary key; here the match is
        // on the whole JSON, so an entity saved again with a changed field adds a new row.
        return table(entity.getClass()).insertWithOnConflict(name(entity.getClass()), null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Inserts the entity; an equal one already stored stays as it is. */
    public long insert(Object entity) {
        ContentValues v = new ContentValues();
        v.put("json", gson.toJson(entity));
        return table(entity.getClass()).insertWithOnConflict(name(entity.getClass()), null, v, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Deletes every entity of the class. */
    public int deleteAll(Class<?> type) {
        return table(type).delete(name(type), null, null);
    }

    /** Every entity of the class, oldest first. */
    public <T> ArrayList<T> query(Class<T> type) {
        ArrayList<T> all = new ArrayList<>();
        try (Cursor c = table(type).query(name(type), new String[]{"json"}, null, null, null, null, "id")) {
            while (c.moveToNext()) all.add(gson.fromJson(c.getString(0), type));
        }
        return all;
    }
}
