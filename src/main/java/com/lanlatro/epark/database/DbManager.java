package com.lanlatro.epark.database;

import android.content.Context;

import com.litesuits.orm.db.a_2;

/**
 * 本地数据库（搜索历史）
 */
public class DbManager {
    private static DbManager instance;
    private final a_2 db;

    private DbManager(Context context) {
        db = new a_2(context.getApplicationContext(), "epark.db");
    }

    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) instance = new DbManager(context);
        return instance;
    }

    public a_2 getDb() {
        return db;
    }
}
