package com.daldeto.sqsmk.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldeto.sqsmk.bean.VersionBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "VERSION_BEAN".
*/
public class VersionBeanDao extends org.greenrobot.greendao.AbstractDao<VersionBean, Void> {

    public static final String TABLENAME = "VERSION_BEAN";

    /**
     * Properties of entity VersionBean, for referencing column names.
    */
    public static class Properties {
        /**
         * Single column: ordinal 0 is bind index 1 and cursor offset + 0.
         */
        public final static Property JumpVersionCode = new Property(0, int.class, "jumpVersionCode", false, "JUMP_VERSION_CODE");
    }


    public VersionBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
 
    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL matches the primitive int on the entity, which can never be null.
        db.execSQL("CREATE TABLE " + constraint + "\"VERSION_BEAN\" (" + //
                "\"JUMP_VERSION_CODE\" INTEGER NOT NULL );"); // 0: jumpVersionCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VERSION_BEAN\"";
        db.execSQL(sql);
    }

    /** Binds the entity's values to the statement. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VersionBean entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getJumpVersionCode());
    }

    /** Binds the entity's values to the statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VersionBean entity) {
        stmt.clearBindings();
 
        // Always bound because an int field has no null case, unlike the text columns of other
        // DAOs.
        stmt.bindLong(1, entity.getJumpVersionCode());
    }

    /** Reads the key from the cursor; this table has no key. */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so the key read from any row is null.
        return null;
    }    

    /** Reads an entity from the cursor starting at offset. */
    @Override
    public VersionBean readEntity(Cursor cursor, int offset) {
        VersionBean entity = new VersionBean( //
            cursor.getInt(offset + 0) // jumpVersionCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VersionBean entity, int offset) {
        entity.setJumpVersionCode(cursor.getInt(offset + 0));
     }
    
    /**
     * No primary key, so the insert row id is not kept on the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(VersionBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(VersionBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(VersionBean entity) {
        // No key column, so no entity ever has a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
