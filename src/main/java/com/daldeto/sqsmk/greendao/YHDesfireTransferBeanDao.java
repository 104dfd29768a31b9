/*
 * Maps YHDesfireTransferBean objects to rows of one SQLite table for greenDAO, which calls the
 * methods here when it inserts, updates, loads or refreshes beans. Properties, the CREATE TABLE
 * statement, both bindValues overloads and both readEntity methods share one column order. A
 * column's ordinal is its cursor offset from the start of this entity's columns, and the ordinal
 * plus one is its statement bind index. Writes go through bindValues, reads go through readKey and
 * readEntity, and after an insert updateKeyAfterInsert copies SQLite's row id back into the bean.
 * Object fields can be stored as SQL NULL, while every boolean and int field has a NOT NULL
 * column, with booleans held as 1 or 0.
 */
package com.daldeto.sqsmk.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldeto.sqsmk.bean.YHDesfireTransferBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YHDESFIRE_TRANSFER_BEAN".
*/
public class YHDesfireTransferBeanDao extends AbstractDao<YHDesfireTransferBean, Long> {

    /**
     * The table name as a constant; createTable and dropTable spell the same name as a literal, so
     * the three must stay equal.
     */
    public static final String TABLENAME = "YHDESFIRE_TRANSFER_BEAN";

    /**
     * Properties of entity YHDesfireTransferBean, for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds the ordinal, the Java type, the bean field name, whether it is the
         * primary key and the column name. The ordinal must equal the column's position in
         * createTable and in readEntity. Only Id is the primary key, and it maps to the column
         * _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PRETXNAMT = new Property(1, String.class, "PRETXNAMT", false, "PRETXNAMT");
        public final static Property TXNAMT = new Property(2, String.class, "TXNAMT", false, "TXNAMT");
        public final static Property APPTYPE = new Property(3, String.class, "APPTYPE", false, "APPTYPE");
        public final static Property TERMINALID = new Property(4, String.class, "TERMINALID", false, "TERMINALID");
        public final static Property CARDUID = new Property(5, String.class, "CARDUID", false, "CARDUID");
        public final static Property ISSUESEQ = new Property(6, String.class, "ISSUESEQ", false, "ISSUESEQ");
        public final static Property CITYCODE = new Property(7, String.class, "CITYCODE", false, "CITYCODE");
        public final static Property UNICODE = new Property(8, String.class, "UNICODE", false, "UNICODE");
        public final static Property ALIASCARDNO = new Property(9, String.class, "ALIASCARDNO", false, "ALIASCARDNO");
        public final static Property CARDCLASS = new Property(10, String.class, "CARDCLASS", false, "CARDCLASS");
        public final static Property ZSAMT = new Property(11, String.class, "ZSAMT", false, "ZSAMT");
        public final static Property AUTHRANDOM = new Property(12, String.class, "AUTHRANDOM", false, "AUTHRANDOM");
        public final static Property CHARGEFILE = new Property(13, String.class, "CHARGEFILE", false, "CHARGEFILE");
        public final static Property STAFFCODE = new Property(14, String.class, "STAFFCODE", false, "STAFFCODE");
        public final static Property STACODE = new Property(15, String.class, "STACODE", false, "STACODE");
        /**
         * res_success is a primitive boolean, so its column is an INTEGER NOT NULL that holds 1 or
         * 0, unlike the String columns around it.
         */
        public final static Property Res_success = new Property(16, boolean.class, "res_success", false, "RES_SUCCESS");
        public final static Property Res_msg = new Property(17, String.class, "res_msg", false, "RES_MSG");
        public final static Property Res_RAND_NUM = new Property(18, String.class, "res_RAND_NUM", false, "RES_RAND_NUM");
        public final static Property Res_CHARGEFILE = new Property(19, String.class, "res_CHARGEFILE", false, "RES_CHARGEFILE");
        public final static Property Res_ORDERSEQ = new Property(20, String.class, "res_ORDERSEQ", false, "RES_ORDERSEQ");
        public final static Property Res_MAC = new Property(21, String.class, "res_MAC", false, "RES_MAC");
        public final static Property Res_TRANSTIME = new Property(22, String.class, "res_TRANSTIME", false, "RES_TRANSTIME");
        /**
         * isUpload, isCzState and isPState are primitive booleans, stored the same way as
         * res_success.
         */
        public final static Property IsUpload = new Property(23, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property IsCzState = new Property(24, boolean.class, "isCzState", false, "IS_CZ_STATE");
        /**
         * The column name is IS_PSTATE and not IS_P_STATE, so queries should use this Property
         * rather than building the name from the field.
         */
        public final static Property IsPState = new Property(25, boolean.class, "isPState", false, "IS_PSTATE");
        public final static Property Userid = new Property(26, String.class, "userid", false, "USERID");
        /**
         * afterBalance is a primitive int, so its column is NOT NULL and it is bound and read as a
         * number, not as text.
         */
        public final static Property AfterBalance = new Property(27, int.class, "afterBalance", false, "AFTER_BALANCE");
        public final static Property CzTime = new Property(28, String.class, "czTime", false, "CZ_TIME");
        public final static Property C_id = new Property(29, String.class, "c_id", false, "C_ID");
        public final static Property C_result = new Property(30, String.class, "c_result", false, "C_RESULT");
        /**
         * This is the last property, ordinal 31, so a full row has 32 columns and bind indexes run
         * from 1 to 32.
         */
        public final static Property C_consumptioamount = new Property(31, String.class, "c_consumptioamount", false, "C_CONSUMPTIOAMOUNT");
    }


    /**
     * config carries the table and column metadata that greenDAO prepared for this DAO, and
     * daoSession is the session the DAO belongs to.
     */
    public YHDesfireTransferBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, so an insert with no id
        // bound gets a new id from SQLite. NOT NULL appears only on the primitive columns, because
        // those fields can't hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"YHDESFIRE_TRANSFER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PRETXNAMT\" TEXT," + // 1: PRETXNAMT
                "\"TXNAMT\" TEXT," + // 2: TXNAMT
                "\"APPTYPE\" TEXT," + // 3: APPTYPE
                "\"TERMINALID\" TEXT," + // 4: TERMINALID
                "\"CARDUID\" TEXT," + // 5: CARDUID
                "\"ISSUESEQ\" TEXT," + // 6: ISSUESEQ
                "\"CITYCODE\" TEXT," + // 7: CITYCODE
                "\"UNICODE\" TEXT," + // 8: UNICODE
                "\"ALIASCARDNO\" TEXT," + // 9: ALIASCARDNO
                "\"CARDCLASS\" TEXT," + // 10: CARDCLASS
                "\"ZSAMT\" TEXT," + // 11: ZSAMT
                "\"AUTHRANDOM\" TEXT," + // 12: AUTHRANDOM
                "\"CHARGEFILE\" TEXT," + // 13: CHARGEFILE
                "\"STAFFCODE\" TEXT," + // 14: STAFFCODE
                "\"STACODE\" TEXT," + // 15: STACODE
                "\"RES_SUCCESS\" INTEGER NOT NULL ," + // 16: res_success
                "\"RES_MSG\" TEXT," + // 17: res_msg
                "\"RES_RAND_NUM\" TEXT," + // 18: res_RAND_NUM
                "\"RES_CHARGEFILE\" TEXT," + // 19: res_CHARGEFILE
                "\"RES_ORDERSEQ\" TEXT," + // 20: res_ORDERSEQ
                "\"RES_MAC\" TEXT," + // 21: res_MAC
                "\"RES_TRANSTIME\" TEXT," + // 22: res_TRANSTIME
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 23: isUpload
                "\"IS_CZ_STATE\" INTEGER NOT NULL ," + // 24: isCzState
                "\"IS_PSTATE\" INTEGER NOT NULL ," + // 25: isPState
                "\"USERID\" TEXT," + // 26: userid
                "\"AFTER_BALANCE\" INTEGER NOT NULL ," + // 27: afterBalance
                "\"CZ_TIME\" TEXT," + // 28: czTime
                "\"C_ID\" TEXT," + // 29: c_id
                "\"C_RESULT\" TEXT," + // 30: c_result
                "\"C_CONSUMPTIOAMOUNT\" TEXT);"); // 31: c_consumptioamount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the drop does nothing when the table is absent instead of raising an
        // error. Every row in the table is lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YHDESFIRE_TRANSFER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity with one bind per column, in Properties
     * order. The bind index is the ordinal plus one because statement parameters count from 1; for
     * example, CARDUID has ordinal 5 and binds at 6. This overload must stay in step with the
     * SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, YHDesfireTransferBean entity) {
        // Statements are reused, and a null field is skipped rather than bound. Without this
        // clear, a skipped field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id stays unbound and so becomes NULL, which lets an insert take a new row id from
        // SQLite.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every String field follows the same pattern: it is bound only when non-null, and
        // otherwise it stays NULL because of the clear above.
        String PRETXNAMT = entity.getPRETXNAMT();
        if (PRETXNAMT != null) {
            stmt.bindString(2, PRETXNAMT);
        }
 
        String TXNAMT = entity.getTXNAMT();
        if (TXNAMT != null) {
            stmt.bindString(3, TXNAMT);
        }
 
        String APPTYPE = entity.getAPPTYPE();
        if (APPTYPE != null) {
            stmt.bindString(4, APPTYPE);
        }
 
        String TERMINALID = entity.getTERMINALID();
        if (TERMINALID != null) {
            stmt.bindString(5, TERMINALID);
        }
 
        String CARDUID = entity.getCARDUID();
        if (CARDUID != null) {
            stmt.bindString(6, CARDUID);
        }
 
        String ISSUESEQ = entity.getISSUESEQ();
        if (ISSUESEQ != null) {
            stmt.bindString(7, ISSUESEQ);
        }
 
        String CITYCODE = entity.getCITYCODE();
        if (CITYCODE != null) {
            stmt.bindString(8, CITYCODE);
        }
 
        String UNICODE = entity.getUNICODE();
        if (UNICODE != null) {
            stmt.bindString(9, UNICODE);
        }
 
        String ALIASCARDNO = entity.getALIASCARDNO();
        if (ALIASCARDNO != null) {
            stmt.bindString(10, ALIASCARDNO);
        }
 
        String CARDCLASS = entity.getCARDCLASS();
        if (CARDCLASS != null) {
            stmt.bindString(11, CARDCLASS);
        }
 
        String ZSAMT = entity.getZSAMT();
        if (ZSAMT != null) {
            stmt.bindString(12, ZSAMT);
        }
 
        String AUTHRANDOM = entity.getAUTHRANDOM();
        if (AUTHRANDOM != null) {
            stmt.bindString(13, AUTHRANDOM);
        }
 
        String CHARGEFILE = entity.getCHARGEFILE();
        if (CHARGEFILE != null) {
            stmt.bindString(14, CHARGEFILE);
        }
 
        String STAFFCODE = entity.getSTAFFCODE();
        if (STAFFCODE != null) {
            stmt.bindString(15, STAFFCODE);
        }
 
        String STACODE = entity.getSTACODE();
        if (STACODE != null) {
            stmt.bindString(16, STACODE);
        }
        // Primitive booleans are always bound, as 1 for true and 0 for false, which matches the !=
        // 0 test in readEntity.
        stmt.bindLong(17, entity.getRes_success() ? 1L: 0L);
 
        String res_msg = entity.getRes_msg();
        if (res_msg != null) {
            stmt.bindString(18, res_msg);
        }
 
        String res_RAND_NUM = entity.getRes_RAND_NUM();
        if (res_RAND_NUM != null) {
            stmt.bindString(19, res_RAND_NUM);
        }
 
        String res_CHARGEFILE = entity.getRes_CHARGEFILE();
        if (res_CHARGEFILE != null) {
            stmt.bindString(20, res_CHARGEFILE);
        }
 
        String res_ORDERSEQ = entity.getRes_ORDERSEQ();
        if (res_ORDERSEQ != null) {
            stmt.bindString(21, res_ORDERSEQ);
        }
 
        String res_MAC = entity.getRes_MAC();
        if (res_MAC != null) {
            stmt.bindString(22, res_MAC);
        }
 
        String res_TRANSTIME = entity.getRes_TRANSTIME();
        if (res_TRANSTIME != null) {
            stmt.bindString(23, res_TRANSTIME);
        }
        // The three flags, ordinals 23, 24 and 25, bind at indexes 24, 25 and 26.
        stmt.bindLong(24, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(25, entity.getIsCzState() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsPState() ? 1L: 0L);
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(27, userid);
        }
        // afterBalance is always bound, with its int widened to long, so its NOT NULL column is
        // always satisfied.
        stmt.bindLong(28, entity.getAfterBalance());
 
        String czTime = entity.getCzTime();
        if (czTime != null) {
            stmt.bindString(29, czTime);
        }
 
        String c_id = entity.getC_id();
        if (c_id != null) {
            stmt.bindString(30, c_id);
        }
 
        String c_result = entity.getC_result();
        if (c_result != null) {
            stmt.bindString(31, c_result);
        }
 
        String c_consumptioamount = entity.getC_consumptioamount();
        if (c_consumptioamount != null) {
            // c_consumptioamount is the last column, ordinal 31, so it binds at index 32.
            stmt.bindString(32, c_consumptioamount);
        }
    }

    /**
     * Applies the same column mapping to Android's own SQLiteStatement. Any column that is added,
     * removed or moved must be changed in both overloads and in createTable.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, YHDesfireTransferBean entity) {
        // Resets bindings left from the previous use of the statement, so that null fields skipped
        // below end up as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // As in the other overload, each String is bound only when non-null.
        String PRETXNAMT = entity.getPRETXNAMT();
        if (PRETXNAMT != null) {
            stmt.bindString(2, PRETXNAMT);
        }
 
        String TXNAMT = entity.getTXNAMT();
        if (TXNAMT != null) {
            stmt.bindString(3, TXNAMT);
        }
 
        String APPTYPE = entity.getAPPTYPE();
        if (APPTYPE != null) {
            stmt.bindString(4, APPTYPE);
        }
 
        String TERMINALID = entity.getTERMINALID();
        if (TERMINALID != null) {
            stmt.bindString(5, TERMINALID);
        }
 
        String CARDUID = entity.getCARDUID();
        if (CARDUID != null) {
            stmt.bindString(6, CARDUID);
        }
 
        String ISSUESEQ = entity.getISSUESEQ();
        if (ISSUESEQ != null) {
            stmt.bindString(7, ISSUESEQ);
        }
 
        String CITYCODE = entity.getCITYCODE();
        if (CITYCODE != null) {
            stmt.bindString(8, CITYCODE);
        }
 
        String UNICODE = entity.getUNICODE();
        if (UNICODE != null) {
            stmt.bindString(9, UNICODE);
        }
 
        String ALIASCARDNO = entity.getALIASCARDNO();
        if (ALIASCARDNO != null) {
            stmt.bindString(10, ALIASCARDNO);
        }
 
        String CARDCLASS = entity.getCARDCLASS();
        if (CARDCLASS != null) {
            stmt.bindString(11, CARDCLASS);
        }
 
        String ZSAMT = entity.getZSAMT();
        if (ZSAMT != null) {
            stmt.bindString(12, ZSAMT);
        }
 
        String AUTHRANDOM = entity.getAUTHRANDOM();
        if (AUTHRANDOM != null) {
            stmt.bindString(13, AUTHRANDOM);
        }
 
        String CHARGEFILE = entity.getCHARGEFILE();
        if (CHARGEFILE != null) {
            stmt.bindString(14, CHARGEFILE);
        }
 
        String STAFFCODE = entity.getSTAFFCODE();
        if (STAFFCODE != null) {
            stmt.bindString(15, STAFFCODE);
        }
 
        String STACODE = entity.getSTACODE();
        if (STACODE != null) {
            stmt.bindString(16, STACODE);
        }
        // res_success is stored as 1 or 0.
        stmt.bindLong(17, entity.getRes_success() ? 1L: 0L);
 
        String res_msg = entity.getRes_msg();
        if (res_msg != null) {
            stmt.bindString(18, res_msg);
        }
 
        String res_RAND_NUM = entity.getRes_RAND_NUM();
        if (res_RAND_NUM != null) {
            stmt.bindString(19, res_RAND_NUM);
        }
 
        String res_CHARGEFILE = entity.getRes_CHARGEFILE();
        if (res_CHARGEFILE != null) {
            stmt.bindString(20, res_CHARGEFILE);
        }
 
        String res_ORDERSEQ = entity.getRes_ORDERSEQ();
        if (res_ORDERSEQ != null) {
            stmt.bindString(21, res_ORDERSEQ);
        }
 
        String res_MAC = entity.getRes_MAC();
        if (res_MAC != null) {
            stmt.bindString(22, res_MAC);
        }
 
        String res_TRANSTIME = entity.getRes_TRANSTIME();
        if (res_TRANSTIME != null) {
            stmt.bindString(23, res_TRANSTIME);
        }
        // The flags bind at 24 to 26, always as 1 or 0.
        stmt.bindLong(24, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(25, entity.getIsCzState() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsPState() ? 1L: 0L);
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(27, userid);
        }
        // afterBalance is bound on every call because the field is a primitive int.
        stmt.bindLong(28, entity.getAfterBalance());
 
        String czTime = entity.getCzTime();
        if (czTime != null) {
            stmt.bindString(29, czTime);
        }
 
        String c_id = entity.getC_id();
        if (c_id != null) {
            stmt.bindString(30, c_id);
        }
 
        String c_result = entity.getC_result();
        if (c_result != null) {
            stmt.bindString(31, c_result);
        }
 
        String c_consumptioamount = entity.getC_consumptioamount();
        if (c_consumptioamount != null) {
            // This is the last bind, index 32.
            stmt.bindString(32, c_consumptioamount);
        }
    }

    /**
     * Reads only the primary key, from the first of this entity's columns. offset is where those
     * columns start in the cursor row, which is 0 for a plain query on this table. Returns null
     * when _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new bean from one cursor row, reading column offset + ordinal for each field. The
     * arguments follow the bean constructor's parameter order, which must match Properties. Object
     * fields become null on SQL NULL. Primitive fields are read without an isNull check because
     * their columns are NOT NULL.
     */
    @Override
    public YHDesfireTransferBean readEntity(Cursor cursor, int offset) {
        // For example, with offset 0, TERMINALID comes from column 4 and res_success comes from
        // column 16, where any non-zero value reads as true.
        YHDesfireTransferBean entity = new YHDesfireTransferBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // PRETXNAMT
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // TXNAMT
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // APPTYPE
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // TERMINALID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CARDUID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ISSUESEQ
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CITYCODE
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // UNICODE
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ALIASCARDNO
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // CARDCLASS
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ZSAMT
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // AUTHRANDOM
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // CHARGEFILE
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // STAFFCODE
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // STACODE
            cursor.getShort(offset + 16) != 0, // res_success
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // res_msg
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // res_RAND_NUM
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // res_CHARGEFILE
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // res_ORDERSEQ
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // res_MAC
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // res_TRANSTIME
            cursor.getShort(offset + 23) != 0, // isUpload
            cursor.getShort(offset + 24) != 0, // isCzState
            cursor.getShort(offset + 25) != 0, // isPState
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // userid
            cursor.getInt(offset + 27), // afterBalance
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // czTime
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // c_id
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // c_result
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // c_consumptioamount
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing bean from the row, using the same column reads as the
     * other readEntity, so a bean already in memory can be refreshed from the database.
     */
    @Override
    public void readEntity(Cursor cursor, YHDesfireTransferBean entity, int offset) {
        // id is overwritten like any other field, and a NULL _id leaves the bean with a null id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPRETXNAMT(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTXNAMT(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAPPTYPE(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTERMINALID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCARDUID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setISSUESEQ(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCITYCODE(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUNICODE(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setALIASCARDNO(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCARDCLASS(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setZSAMT(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAUTHRANDOM(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCHARGEFILE(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSTAFFCODE(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSTACODE(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // A stored 1 or any other non-zero value reads back as true, and 0 reads back as false.
        entity.setRes_success(cursor.getShort(offset + 16) != 0);
        entity.setRes_msg(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRes_RAND_NUM(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRes_CHARGEFILE(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRes_ORDERSEQ(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRes_MAC(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRes_TRANSTIME(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIsUpload(cursor.getShort(offset + 23) != 0);
        entity.setIsCzState(cursor.getShort(offset + 24) != 0);
        entity.setIsPState(cursor.getShort(offset + 25) != 0);
        entity.setUserid(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // afterBalance is read with getInt; no null check is needed because the column is NOT
        // NULL.
        entity.setAfterBalance(cursor.getInt(offset + 27));
        entity.setCzTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setC_id(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setC_result(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // c_consumptioamount is the last column, at offset + 31.
        entity.setC_consumptioamount(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    /**
     * Called after an insert with the row id that SQLite returned. Storing it in the bean lets a
     * later update or delete of the same object find its row. For example, a bean inserted with a
     * null id into a table whose largest _id is 41 usually gets rowId 42, and its id becomes 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(YHDesfireTransferBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the primary key, or null when the entity is null or has no id yet.
     */
    @Override
    public Long getKey(YHDesfireTransferBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only once id is set, either by the caller or by updateKeyAfterInsert. Unlike getKey,
     * this reads the entity directly, so the entity must not be null.
     */
    @Override
    public boolean hasKey(YHDesfireTransferBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that beans of this type can be changed in place, which is
     * what lets the row id be written back after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
