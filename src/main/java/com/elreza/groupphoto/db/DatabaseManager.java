package com.elreza.groupphoto.db;

import android.content.Context;

/**
 * Built once by BaseApplication.initDatabase, just before groupphoto_db is opened there; the caller
 * keeps no reference and nothing else uses this class. The database itself is opened by
 * bean.SQLiteOpenHelper and reached through DaoSession, so the constructor has nothing to do.
 */
public class DatabaseManager {

    public DatabaseManager(Context context) {
    }
}
