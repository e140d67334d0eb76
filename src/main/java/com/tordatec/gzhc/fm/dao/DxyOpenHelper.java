/*
 * Opens the greenDAO database and overrides onUpgrade to migrate instead of DevOpenHelper's
 * inherited drop-and-recreate behaviour. This keeps existing User rows across a schema version
 * change.
 */
package com.tordatec.gzhc.fm.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tordatec.gzhc.fm.dao.gen.DaoMaster;
import com.tordatec.gzhc.fm.dao.gen.UserDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class DxyOpenHelper extends DaoMaster.DevOpenHelper {

    public DxyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The listener lets MigrationHelper drop and recreate every table DaoMaster defines, and
        // UserDao.class is the only table listed for its rows to be kept.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database database, boolean ifNotExists) {
                DaoMaster.createAllTables(database, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database database, boolean ifExists) {
                DaoMaster.dropAllTables(database, ifExists);
            }
        }, UserDao.class);
    }

}
