/*
 * Sets up a greenDAO database at schema version 9 for six entity tables. The static
 * createAllTables and dropAllTables run each DAO's table DDL in a fixed order, the constructors
 * register the six DAO classes so their configs land in daoConfigMap, and newSession hands that
 * map to a DaoSession. The nested open helpers tie the version to Android's open and upgrade
 * cycle: onCreate builds every table, and DevOpenHelper's onUpgrade drops and rebuilds them.
 */
package com.daldeto.sqsmk.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 9): knows all DAOs.
*/
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE TABLE fails if the table already exists, and the
        // tables after the failing one are then not created.
        CpuTransferBeanDao.createTable(db, ifNotExists);
        DesfireTransferBeanDao.createTable(db, ifNotExists);
        EnumerationBeanDao.createTable(db, ifNotExists);
        VersionBeanDao.createTable(db, ifNotExists);
        YHCpuTransferBeanDao.createTable(db, ifNotExists);
        YHDesfireTransferBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        CpuTransferBeanDao.dropTable(db, ifExists);
        DesfireTransferBeanDao.dropTable(db, ifExists);
        EnumerationBeanDao.dropTable(db, ifExists);
        VersionBeanDao.dropTable(db, ifExists);
        YHCpuTransferBeanDao.dropTable(db, ifExists);
        YHDesfireTransferBeanDao.dropTable(db, ifExists);
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        // The 9 here, the 9 in CreateTablesOpenHelper's super call and the 9 in its log text are
        // separate literals; the helper's value decides when onUpgrade runs.
        super(db, 9);
        // Each registration adds a DaoConfig for that class to daoConfigMap; DaoSession looks up
        // all six, so a class left out here breaks session creation.
        registerDaoClass(CpuTransferBeanDao.class);
        registerDaoClass(DesfireTransferBeanDao.class);
        registerDaoClass(EnumerationBeanDao.class);
        registerDaoClass(VersionBeanDao.class);
        registerDaoClass(YHCpuTransferBeanDao.class);
        registerDaoClass(YHDesfireTransferBeanDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Drops all tables on upgrade.
     */
    public static class DevOpenHelper extends CreateTablesOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so tables missing from the old schema do not abort the upgrade;
            // all stored rows are lost before onCreate rebuilds the tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    public static abstract class CreateTablesOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public CreateTablesOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 9);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version 9");
            createAllTables(db, false);
        }
    }

}
