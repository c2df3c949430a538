/*
 * Opens the local database file epark.db once per process and shares it. getInstance is
 * synchronized, so concurrent first calls still create only one DbManager.
 */
package com.lanlatro.epark.database;

import android.content.Context;

import com.litesuits.orm.db.DataBase;

/**
 * 本地数据库（搜索历史）
 */
public class DbManager {
    private static DbManager instance;
    private final DataBase db;

    private DbManager(Context context) {
        // The application context is used so the singleton does not keep an Activity alive.
        db = new DataBase(context.getApplicationContext(), "epark.db");
    }

    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) instance = new DbManager(context);
        return instance;
    }

    public DataBase getDb() {
        return db;
    }
}
