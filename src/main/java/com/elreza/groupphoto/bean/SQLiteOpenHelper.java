package com.elreza.groupphoto.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

import com.elreza.groupphoto.db.DaoMaster;

/**
 * Opens groupphoto_db for BaseApplication. The tables are created on first open; on a schema
 * upgrade they are dropped and created again, so the local rows are lost.
 */
public class SQLiteOpenHelper extends DaoMaster.OpenHelper {

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
