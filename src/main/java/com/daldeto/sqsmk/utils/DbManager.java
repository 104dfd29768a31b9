/*
 * Lazily builds one shared greenDAO session over the writable database "app_db". The first
 * getInstance call opens the database and creates the DbManager, and every later call returns that
 * same instance and its session.
 */
package com.daldeto.sqsmk.utils;

import com.daldeto.sqsmk.MyApp;
import com.daldeto.sqsmk.greendao.DaoMaster;
import com.daldeto.sqsmk.greendao.DaoSession;

public class DbManager {

    private static DbManager instance;
    private DaoSession daoSession;

    private DbManager() {
        DaoMaster.DevOpenHelper mDevOpenHelper = new DaoMaster
                .DevOpenHelper(MyApp.getInstance().getContext(), "app_db", null);//获取OpenHelper
        DaoMaster mDaoMaster = new DaoMaster(mDevOpenHelper.getWritableDatabase());//获取master
        daoSession = mDaoMaster.newSession();//获取session

    }

    public static DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
