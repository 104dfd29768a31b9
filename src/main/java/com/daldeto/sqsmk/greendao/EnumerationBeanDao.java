package com.daldeto.sqsmk.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldeto.sqsmk.bean.EnumerationBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "ENUMERATION_BEAN".
*/
public class EnumerationBeanDao extends org.greenrobot.greendao.AbstractDao<EnumerationBean, Void> {

    public static final String TABLENAME = "ENUMERATION_BEAN";

    /**
     * Properties of entity EnumerationBean, for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable, the bind indexes (ordinal +
         * 1) and the cursor offsets read in readEntity.
         */
        public final static Property ParamValue = new Property(0, String.class, "param_value", false, "PARAM_VALUE");
        public final static Property ParentId = new Property(1, int.class, "parent_id", false, "PARENT_ID");
        public final static Property ParamKey = new Property(2, String.class, "param_key", false, "PARAM_KEY");
    }


    public EnumerationBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
 
    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only PARENT_ID is NOT NULL, so it is always bound; the two TEXT columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ENUMERATION_BEAN\" (" + //
                "\"PARAM_VALUE\" TEXT," + // 0: ParamValue
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 1: ParentId
                "\"PARAM_KEY\" TEXT);"); // 2: ParamKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENUMERATION_BEAN\"";
        db.execSQL(sql);
    }

    /** Binds the entity's values to the statement. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EnumerationBean entity) {
        stmt.clearBindings();
 
        String ParamValue = entity.getParam_value();
        // A null string is simply not bound, so the column is written as NULL only because all
        // bindings were cleared first.
        if (ParamValue != null) {
            stmt.bindString(1, ParamValue);
        }
        stmt.bindLong(2, entity.getParent_id());
 
        String ParamKey = entity.getParam_key();
        if (ParamKey != null) {
            stmt.bindString(3, ParamKey);
        }
    }

    /** Binds the entity's values to the statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EnumerationBean entity) {
        // Clearing first keeps a value bound for a previous entity from leaking into this row when
        // a field is null.
        stmt.clearBindings();
 
        String ParamValue = entity.getParam_value();
        if (ParamValue != null) {
            stmt.bindString(1, ParamValue);
        }
        stmt.bindLong(2, entity.getParent_id());
 
        String ParamKey = entity.getParam_key();
        if (ParamKey != null) {
            stmt.bindString(3, ParamKey);
        }
    }

    /** Reads the key from the cursor; this table has no key. */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so every row yields a null key and entities can't be
        // addressed by key.
        return null;
    }    

    /** Reads an entity from the cursor starting at offset. */
    @Override
    public EnumerationBean readEntity(Cursor cursor, int offset) {
        // Each offset is the column ordinal plus the offset passed in, so the order here must
        // follow createTable.
        EnumerationBean entity = new EnumerationBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ParamValue
            cursor.getInt(offset + 1), // ParentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // ParamKey
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EnumerationBean entity, int offset) {
        entity.setParam_value(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParent_id(cursor.getInt(offset + 1));
        entity.setParam_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * With no primary key, the row id returned by an insert is not stored on the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(EnumerationBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(EnumerationBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(EnumerationBean entity) {
        // No key column, so no entity ever has a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
