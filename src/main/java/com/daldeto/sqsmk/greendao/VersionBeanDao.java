package com.daldeto.sqsmk.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldeto.sqsmk.bean.VersionBean;

import org.a.a.a.c;
import org.a.a.g;

/**
 * DAO for table "VERSION_BEAN".
*/
public class VersionBeanDao extends org.a.a.a_2<VersionBean, Void> {

    public static final String TABLENAME = "VERSION_BEAN";

    /**
     * Properties of entity VersionBean, for referencing column names.
    */
    public static class Properties {
        /**
         * Single column: ordinal 0 is bind index 1 and cursor offset + 0.
         */
        public final static g JumpVersionCode = new g(0, int.class, "jumpVersionCode", false, "JUMP_VERSION_CODE");
    }


    public VersionBeanDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }
 
    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL matches the primitive int on the entity, which can never be null.
        db.a("CREATE TABLE " + constraint + "\"VERSION_BEAN\" (" + //
                "\"JUMP_VERSION_CODE\" INTEGER NOT NULL );"); // 0: jumpVersionCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VERSION_BEAN\"";
        db.a(sql);
    }

    /** Binds the entity's values to the statement. */
    @Override
    protected final void a(c stmt, VersionBean entity) {
        stmt.c();
 
        stmt.a(1, entity.getJumpVersionCode());
    }

    /** Binds the entity's values to the statement. */
    @Override
    protected final void a(SQLiteStatement stmt, VersionBean entity) {
        stmt.clearBindings();
 
        // Always bound because an int field has no null case, unlike the text columns of other
        // DAOs.
        stmt.bindLong(1, entity.getJumpVersionCode());
    }

    /** Reads the key from the cursor; this table has no key. */
    @Override
    public Void c(Cursor cursor, int offset) {
        // No key column exists, so the key read from any row is null.
        return null;
    }    

    /** Reads an entity from the cursor starting at offset. */
    @Override
    public VersionBean d(Cursor cursor, int offset) {
        VersionBean entity = new VersionBean( //
            cursor.getInt(offset + 0) // jumpVersionCode
        );
        return entity;
    }
    
    /**
     * No primary key, so the insert row id is not kept on the entity.
     */
    @Override
    protected final Void a(VersionBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void a(VersionBean entity) {
        return null;
    }
    
}
