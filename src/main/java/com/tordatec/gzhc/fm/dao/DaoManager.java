package com.tordatec.gzhc.fm.dao;

import android.content.Context;

import com.tordatec.gzhc.fm.dao.gen.DaoMaster;
import com.tordatec.gzhc.fm.dao.gen.DaoSession;

/** Holds the app's one greenDAO session over "dxy.db", opened through DxyOpenHelper. */
public final class DaoManager {
    private static final DaoManager INSTANCE = new DaoManager();
    private Context appContext;
    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    /** Opens the database once per Application; later calls with the same app do nothing. */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (daoSession == null || app != appContext) {
            appContext = app;
            daoSession = new DaoMaster(new DxyOpenHelper(app, "dxy.db", null).getWritableDb()).newSession();
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
