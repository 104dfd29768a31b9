/*
 * Maps CpuTransferBean objects to rows of the CPU_TRANSFER_BEAN SQLite table for greenDAO's
 * AbstractDao, which calls these methods when it writes or loads rows. Properties gives each field
 * one ordinal from 0 to 46, and that ordinal ties the code together: createTable lists the columns
 * in that order, bindValues binds ordinal n as parameter n + 1, and both readEntity methods read
 * it from cursor column offset + n. String fields and the Long id may be NULL. Primitive boolean
 * and int fields use NOT NULL INTEGER columns, with booleans stored as 1 or 0. SQLite assigns the
 * row id on insert, and updateKeyAfterInsert writes it back into the entity.
 */
package com.daldeto.sqsmk.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldeto.sqsmk.bean.CpuTransferBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CPU_TRANSFER_BEAN".
*/
public class CpuTransferBeanDao extends AbstractDao<CpuTransferBean, Long> {

    /**
     * createTable and dropTable spell out the same table name in their SQL instead of using this
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "CPU_TRANSFER_BEAN";

    /**
     * Properties of entity CpuTransferBean, for referencing column names.
    */
    public static class Properties {
        /**
         * The primary key, marked by the fourth argument true, lives in column _id. It is a boxed
         * Long so that null can mean the entity has no row yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The first argument is the ordinal and the last is the SQL column name. For example,
         * TRANSCODE has ordinal 1, so readEntity reads it at cursor column offset + 1 and
         * bindValues binds it as parameter 2.
         */
        public final static Property TRANSCODE = new Property(1, String.class, "TRANSCODE", false, "TRANSCODE");
        public final static Property CITIZEN_CARD_NO = new Property(2, String.class, "CITIZEN_CARD_NO", false, "CITIZEN_CARD_NO");
        public final static Property APP_FLAG = new Property(3, String.class, "APP_FLAG", false, "APP_FLAG");
        public final static Property ACCEPT_CUS_NO = new Property(4, String.class, "ACCEPT_CUS_NO", false, "ACCEPT_CUS_NO");
        public final static Property TERM_NO = new Property(5, String.class, "TERM_NO", false, "TERM_NO");
        public final static Property SAM_NO = new Property(6, String.class, "SAM_NO", false, "SAM_NO");
        public final static Property OPR_NO = new Property(7, String.class, "OPR_NO", false, "OPR_NO");
        public final static Property TERM_SEQ = new Property(8, String.class, "TERM_SEQ", false, "TERM_SEQ");
        public final static Property CRD_NO = new Property(9, String.class, "CRD_NO", false, "CRD_NO");
        public final static Property CRD_PHYS_TP = new Property(10, String.class, "CRD_PHYS_TP", false, "CRD_PHYS_TP");
        public final static Property ISS_CITY_CD = new Property(11, String.class, "ISS_CITY_CD", false, "ISS_CITY_CD");
        public final static Property TXN_CITY_CD = new Property(12, String.class, "TXN_CITY_CD", false, "TXN_CITY_CD");
        public final static Property CRD_CITY_CD = new Property(13, String.class, "CRD_CITY_CD", false, "CRD_CITY_CD");
        public final static Property CURR_COUNT = new Property(14, String.class, "CURR_COUNT", false, "CURR_COUNT");
        public final static Property CRD_BAL_BEF = new Property(15, String.class, "CRD_BAL_BEF", false, "CRD_BAL_BEF");
        public final static Property CRD_BAL_AFT = new Property(16, String.class, "CRD_BAL_AFT", false, "CRD_BAL_AFT");
        public final static Property TXN_AMT = new Property(17, String.class, "TXN_AMT", false, "TXN_AMT");
        public final static Property TXN_DT = new Property(18, String.class, "TXN_DT", false, "TXN_DT");
        public final static Property CRD_TXN_TYPE = new Property(19, String.class, "CRD_TXN_TYPE", false, "CRD_TXN_TYPE");
        public final static Property DIV_FACTOR = new Property(20, String.class, "DIV_FACTOR", false, "DIV_FACTOR");
        public final static Property RAND_NUM = new Property(21, String.class, "RAND_NUM", false, "RAND_NUM");
        public final static Property TXN_MAC1 = new Property(22, String.class, "TXN_MAC1", false, "TXN_MAC1");
        public final static Property RAND_NUM_FILL = new Property(23, String.class, "RAND_NUM_FILL", false, "RAND_NUM_FILL");
        public final static Property CARD_TYPE = new Property(24, String.class, "CARD_TYPE", false, "CARD_TYPE");
        public final static Property REAL_TXN_AMT = new Property(25, String.class, "REAL_TXN_AMT", false, "REAL_TXN_AMT");
        public final static Property LAST_TXN_CNT = new Property(26, String.class, "LAST_TXN_CNT", false, "LAST_TXN_CNT");
        public final static Property LAST_TXN_DT = new Property(27, String.class, "LAST_TXN_DT", false, "LAST_TXN_DT");
        public final static Property SAM_SEQ = new Property(28, String.class, "SAM_SEQ", false, "SAM_SEQ");
        /**
         * This is the first primitive property. It and the other boolean and int properties map to
         * INTEGER NOT NULL columns, and they are bound and read without the null checks the String
         * properties get.
         */
        public final static Property Res_success = new Property(29, boolean.class, "res_success", false, "RES_SUCCESS");
        public final static Property Res_msg = new Property(30, String.class, "res_msg", false, "RES_MSG");
        public final static Property Res_TRANSCODE = new Property(31, int.class, "res_TRANSCODE", false, "RES_TRANSCODE");
        public final static Property Res_RTN_CODE = new Property(32, String.class, "res_RTN_CODE", false, "RES_RTN_CODE");
        public final static Property Res_RTN_MSG = new Property(33, String.class, "res_RTN_MSG", false, "RES_RTN_MSG");
        public final static Property Res_TXN_MAC2 = new Property(34, String.class, "res_TXN_MAC2", false, "RES_TXN_MAC2");
        public final static Property Res_CT_SEQ = new Property(35, String.class, "res_CT_SEQ", false, "RES_CT_SEQ");
        public final static Property Res_BUSINESS_NO = new Property(36, String.class, "res_BUSINESS_NO", false, "RES_BUSINESS_NO");
        public final static Property Res_TRANSTIME = new Property(37, String.class, "res_TRANSTIME", false, "RES_TRANSTIME");
        /**
         * These three flags, ordinals 38 to 40, are written as 1 or 0. When read back, any nonzero
         * value counts as true.
         */
        public final static Property IsUpload = new Property(38, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property IsCzState = new Property(39, boolean.class, "isCzState", false, "IS_CZ_STATE");
        public final static Property IsPState = new Property(40, boolean.class, "isPState", false, "IS_PSTATE");
        /**
         * From here on, the Java name and the column name are the same mixed-case string, unlike
         * the upper-case columns above. Hand-written SQL must use the exact spelling given in the
         * last argument.
         */
        public final static Property Userid = new Property(41, String.class, "userid", false, "userid");
        /**
         * afterBalance is a primitive int, so its column is NOT NULL and a row always carries a
         * number here.
         */
        public final static Property AfterBalance = new Property(42, int.class, "afterBalance", false, "afterBalance");
        public final static Property CzTime = new Property(43, String.class, "czTime", false, "czTime");
        public final static Property C_id = new Property(44, String.class, "c_id", false, "c_id");
        public final static Property C_result = new Property(45, String.class, "c_result", false, "c_result");
        /**
         * This is the last property, ordinal 46, which gives 47 columns in all. Its name is used
         * as it stands in both the property and the column.
         */
        public final static Property C_consumptioamount = new Property(46, String.class, "c_consumptioamount", false, "c_consumptioamount");
    }


    /**
     * Both arguments go straight to AbstractDao, which takes the table's column metadata from the
     * config.
     */
    public CpuTransferBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list follows the Properties ordinals one to one, the same order bindValues
        // and readEntity use. _id is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid
        // alias, so an insert that leaves it NULL gets the next rowid. Only the primitive fields
        // are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CPU_TRANSFER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TRANSCODE\" TEXT," + // 1: TRANSCODE
                "\"CITIZEN_CARD_NO\" TEXT," + // 2: CITIZEN_CARD_NO
                "\"APP_FLAG\" TEXT," + // 3: APP_FLAG
                "\"ACCEPT_CUS_NO\" TEXT," + // 4: ACCEPT_CUS_NO
                "\"TERM_NO\" TEXT," + // 5: TERM_NO
                "\"SAM_NO\" TEXT," + // 6: SAM_NO
                "\"OPR_NO\" TEXT," + // 7: OPR_NO
                "\"TERM_SEQ\" TEXT," + // 8: TERM_SEQ
                "\"CRD_NO\" TEXT," + // 9: CRD_NO
                "\"CRD_PHYS_TP\" TEXT," + // 10: CRD_PHYS_TP
                "\"ISS_CITY_CD\" TEXT," + // 11: ISS_CITY_CD
                "\"TXN_CITY_CD\" TEXT," + // 12: TXN_CITY_CD
                "\"CRD_CITY_CD\" TEXT," + // 13: CRD_CITY_CD
                "\"CURR_COUNT\" TEXT," + // 14: CURR_COUNT
                "\"CRD_BAL_BEF\" TEXT," + // 15: CRD_BAL_BEF
                "\"CRD_BAL_AFT\" TEXT," + // 16: CRD_BAL_AFT
                "\"TXN_AMT\" TEXT," + // 17: TXN_AMT
                "\"TXN_DT\" TEXT," + // 18: TXN_DT
                "\"CRD_TXN_TYPE\" TEXT," + // 19: CRD_TXN_TYPE
                "\"DIV_FACTOR\" TEXT," + // 20: DIV_FACTOR
                "\"RAND_NUM\" TEXT," + // 21: RAND_NUM
                "\"TXN_MAC1\" TEXT," + // 22: TXN_MAC1
                "\"RAND_NUM_FILL\" TEXT," + // 23: RAND_NUM_FILL
                "\"CARD_TYPE\" TEXT," + // 24: CARD_TYPE
                "\"REAL_TXN_AMT\" TEXT," + // 25: REAL_TXN_AMT
                "\"LAST_TXN_CNT\" TEXT," + // 26: LAST_TXN_CNT
                "\"LAST_TXN_DT\" TEXT," + // 27: LAST_TXN_DT
                "\"SAM_SEQ\" TEXT," + // 28: SAM_SEQ
                "\"RES_SUCCESS\" INTEGER NOT NULL ," + // 29: res_success
                "\"RES_MSG\" TEXT," + // 30: res_msg
                "\"RES_TRANSCODE\" INTEGER NOT NULL ," + // 31: res_TRANSCODE
                "\"RES_RTN_CODE\" TEXT," + // 32: res_RTN_CODE
                "\"RES_RTN_MSG\" TEXT," + // 33: res_RTN_MSG
                "\"RES_TXN_MAC2\" TEXT," + // 34: res_TXN_MAC2
                "\"RES_CT_SEQ\" TEXT," + // 35: res_CT_SEQ
                "\"RES_BUSINESS_NO\" TEXT," + // 36: res_BUSINESS_NO
                "\"RES_TRANSTIME\" TEXT," + // 37: res_TRANSTIME
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 38: isUpload
                "\"IS_CZ_STATE\" INTEGER NOT NULL ," + // 39: isCzState
                "\"IS_PSTATE\" INTEGER NOT NULL ," + // 40: isPState
                "\"userid\" TEXT," + // 41: userid
                "\"afterBalance\" INTEGER NOT NULL ," + // 42: afterBalance
                "\"czTime\" TEXT," + // 43: czTime
                "\"c_id\" TEXT," + // 44: c_id
                "\"c_result\" TEXT," + // 45: c_result
                "\"c_consumptioamount\" TEXT);"); // 46: c_consumptioamount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, SQLite rejects the DROP when the table is missing. With it, the call
        // does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CPU_TRANSFER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills the statement whose 47 parameters stand for the columns in Properties order, so
     * parameter n carries ordinal n - 1. The SQLiteStatement overload below does the same, line
     * for line, for Android's own statement type. A change to one overload must be copied to the
     * other, or the two would store different rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CpuTransferBean entity) {
        // Clearing first resets every parameter to NULL. Each null field below is then simply
        // skipped and still ends up NULL, instead of keeping the value bound for an earlier entity
        // when the statement is used again.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite picks the rowid on insert and
        // updateKeyAfterInsert copies it into the entity afterwards.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each String is bound only when non-null. A null one stays NULL in the row, and
        // readEntity turns that NULL back into null. For example, a null TRANSCODE leaves
        // parameter 2 unset, and on reload isNull(offset + 1) yields null again.
        String TRANSCODE = entity.getTRANSCODE();
        if (TRANSCODE != null) {
            stmt.bindString(2, TRANSCODE);
        }
 
        String CITIZEN_CARD_NO = entity.getCITIZEN_CARD_NO();
        if (CITIZEN_CARD_NO != null) {
            stmt.bindString(3, CITIZEN_CARD_NO);
        }
 
        String APP_FLAG = entity.getAPP_FLAG();
        if (APP_FLAG != null) {
            stmt.bindString(4, APP_FLAG);
        }
 
        String ACCEPT_CUS_NO = entity.getACCEPT_CUS_NO();
        if (ACCEPT_CUS_NO != null) {
            stmt.bindString(5, ACCEPT_CUS_NO);
        }
 
        String TERM_NO = entity.getTERM_NO();
        if (TERM_NO != null) {
            stmt.bindString(6, TERM_NO);
        }
 
        String SAM_NO = entity.getSAM_NO();
        if (SAM_NO != null) {
            stmt.bindString(7, SAM_NO);
        }
 
        String OPR_NO = entity.getOPR_NO();
        if (OPR_NO != null) {
            stmt.bindString(8, OPR_NO);
        }
 
        String TERM_SEQ = entity.getTERM_SEQ();
        if (TERM_SEQ != null) {
            stmt.bindString(9, TERM_SEQ);
        }
 
        String CRD_NO = entity.getCRD_NO();
        if (CRD_NO != null) {
            stmt.bindString(10, CRD_NO);
        }
 
        String CRD_PHYS_TP = entity.getCRD_PHYS_TP();
        if (CRD_PHYS_TP != null) {
            stmt.bindString(11, CRD_PHYS_TP);
        }
 
        String ISS_CITY_CD = entity.getISS_CITY_CD();
        if (ISS_CITY_CD != null) {
            stmt.bindString(12, ISS_CITY_CD);
        }
 
        String TXN_CITY_CD = entity.getTXN_CITY_CD();
        if (TXN_CITY_CD != null) {
            stmt.bindString(13, TXN_CITY_CD);
        }
 
        String CRD_CITY_CD = entity.getCRD_CITY_CD();
        if (CRD_CITY_CD != null) {
            stmt.bindString(14, CRD_CITY_CD);
        }
 
        String CURR_COUNT = entity.getCURR_COUNT();
        if (CURR_COUNT != null) {
            stmt.bindString(15, CURR_COUNT);
        }
 
        // Balances, amounts and counts are Strings bound into TEXT columns, so they are stored
        // exactly as the entity holds them, with no numeric conversion here.
        String CRD_BAL_BEF = entity.getCRD_BAL_BEF();
        if (CRD_BAL_BEF != null) {
            stmt.bindString(16, CRD_BAL_BEF);
        }
 
        String CRD_BAL_AFT = entity.getCRD_BAL_AFT();
        if (CRD_BAL_AFT != null) {
            stmt.bindString(17, CRD_BAL_AFT);
        }
 
        String TXN_AMT = entity.getTXN_AMT();
        if (TXN_AMT != null) {
            stmt.bindString(18, TXN_AMT);
        }
 
        String TXN_DT = entity.getTXN_DT();
        if (TXN_DT != null) {
            stmt.bindString(19, TXN_DT);
        }
 
        String CRD_TXN_TYPE = entity.getCRD_TXN_TYPE();
        if (CRD_TXN_TYPE != null) {
            stmt.bindString(20, CRD_TXN_TYPE);
        }
 
        String DIV_FACTOR = entity.getDIV_FACTOR();
        if (DIV_FACTOR != null) {
            stmt.bindString(21, DIV_FACTOR);
        }
 
        String RAND_NUM = entity.getRAND_NUM();
        if (RAND_NUM != null) {
            stmt.bindString(22, RAND_NUM);
        }
 
        String TXN_MAC1 = entity.getTXN_MAC1();
        if (TXN_MAC1 != null) {
            stmt.bindString(23, TXN_MAC1);
        }
 
        String RAND_NUM_FILL = entity.getRAND_NUM_FILL();
        if (RAND_NUM_FILL != null) {
            stmt.bindString(24, RAND_NUM_FILL);
        }
 
        String CARD_TYPE = entity.getCARD_TYPE();
        if (CARD_TYPE != null) {
            stmt.bindString(25, CARD_TYPE);
        }
 
        String REAL_TXN_AMT = entity.getREAL_TXN_AMT();
        if (REAL_TXN_AMT != null) {
            stmt.bindString(26, REAL_TXN_AMT);
        }
 
        String LAST_TXN_CNT = entity.getLAST_TXN_CNT();
        if (LAST_TXN_CNT != null) {
            stmt.bindString(27, LAST_TXN_CNT);
        }
 
        String LAST_TXN_DT = entity.getLAST_TXN_DT();
        if (LAST_TXN_DT != null) {
            stmt.bindString(28, LAST_TXN_DT);
        }
 
        String SAM_SEQ = entity.getSAM_SEQ();
        if (SAM_SEQ != null) {
            stmt.bindString(29, SAM_SEQ);
        }
        // res_success is a primitive boolean with no null case. It is always bound, as 1 for true
        // and 0 for false, which fits its NOT NULL column.
        stmt.bindLong(30, entity.getRes_success() ? 1L: 0L);
 
        String res_msg = entity.getRes_msg();
        if (res_msg != null) {
            stmt.bindString(31, res_msg);
        }
        // The int is widened to long by bindLong and is always bound, since RES_TRANSCODE is NOT
        // NULL.
        stmt.bindLong(32, entity.getRes_TRANSCODE());
 
        String res_RTN_CODE = entity.getRes_RTN_CODE();
        if (res_RTN_CODE != null) {
            stmt.bindString(33, res_RTN_CODE);
        }
 
        String res_RTN_MSG = entity.getRes_RTN_MSG();
        if (res_RTN_MSG != null) {
            stmt.bindString(34, res_RTN_MSG);
        }
 
        String res_TXN_MAC2 = entity.getRes_TXN_MAC2();
        if (res_TXN_MAC2 != null) {
            stmt.bindString(35, res_TXN_MAC2);
        }
 
        String res_CT_SEQ = entity.getRes_CT_SEQ();
        if (res_CT_SEQ != null) {
            stmt.bindString(36, res_CT_SEQ);
        }
 
        String res_BUSINESS_NO = entity.getRes_BUSINESS_NO();
        if (res_BUSINESS_NO != null) {
            stmt.bindString(37, res_BUSINESS_NO);
        }
 
        String res_TRANSTIME = entity.getRes_TRANSTIME();
        if (res_TRANSTIME != null) {
            stmt.bindString(38, res_TRANSTIME);
        }
        // The three flags are always bound, each as 1 or 0. Their parameters, 39 to 41, are their
        // ordinals 38 to 40 plus one.
        stmt.bindLong(39, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(40, entity.getIsCzState() ? 1L: 0L);
        stmt.bindLong(41, entity.getIsPState() ? 1L: 0L);
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(42, userid);
        }
        // afterBalance is always bound as a number. A primitive cannot be null, and the column is
        // NOT NULL.
        stmt.bindLong(43, entity.getAfterBalance());
 
        String czTime = entity.getCzTime();
        if (czTime != null) {
            stmt.bindString(44, czTime);
        }
 
        String c_id = entity.getC_id();
        if (c_id != null) {
            stmt.bindString(45, c_id);
        }
 
        String c_result = entity.getC_result();
        if (c_result != null) {
            stmt.bindString(46, c_result);
        }
 
        // Parameter 47 is the highest index and equals the column count. A new property would need
        // parameter 48 in both bindValues overloads and cursor column offset + 47 in both
        // readEntity methods.
        String c_consumptioamount = entity.getC_consumptioamount();
        if (c_consumptioamount != null) {
            stmt.bindString(47, c_consumptioamount);
        }
    }

    /**
     * Binds the same values to the same parameters as the DatabaseStatement overload above, for
     * Android's SQLiteStatement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CpuTransferBean entity) {
        // Here too, clearing first is what lets the skipped null fields below end up as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String TRANSCODE = entity.getTRANSCODE();
        if (TRANSCODE != null) {
            stmt.bindString(2, TRANSCODE);
        }
 
        String CITIZEN_CARD_NO = entity.getCITIZEN_CARD_NO();
        if (CITIZEN_CARD_NO != null) {
            stmt.bindString(3, CITIZEN_CARD_NO);
        }
 
        String APP_FLAG = entity.getAPP_FLAG();
        if (APP_FLAG != null) {
            stmt.bindString(4, APP_FLAG);
        }
 
        String ACCEPT_CUS_NO = entity.getACCEPT_CUS_NO();
        if (ACCEPT_CUS_NO != null) {
            stmt.bindString(5, ACCEPT_CUS_NO);
        }
 
        String TERM_NO = entity.getTERM_NO();
        if (TERM_NO != null) {
            stmt.bindString(6, TERM_NO);
        }
 
        String SAM_NO = entity.getSAM_NO();
        if (SAM_NO != null) {
            stmt.bindString(7, SAM_NO);
        }
 
        String OPR_NO = entity.getOPR_NO();
        if (OPR_NO != null) {
            stmt.bindString(8, OPR_NO);
        }
 
        String TERM_SEQ = entity.getTERM_SEQ();
        if (TERM_SEQ != null) {
            stmt.bindString(9, TERM_SEQ);
        }
 
        String CRD_NO = entity.getCRD_NO();
        if (CRD_NO != null) {
            stmt.bindString(10, CRD_NO);
        }
 
        String CRD_PHYS_TP = entity.getCRD_PHYS_TP();
        if (CRD_PHYS_TP != null) {
            stmt.bindString(11, CRD_PHYS_TP);
        }
 
        String ISS_CITY_CD = entity.getISS_CITY_CD();
        if (ISS_CITY_CD != null) {
            stmt.bindString(12, ISS_CITY_CD);
        }
 
        String TXN_CITY_CD = entity.getTXN_CITY_CD();
        if (TXN_CITY_CD != null) {
            stmt.bindString(13, TXN_CITY_CD);
        }
 
        String CRD_CITY_CD = entity.getCRD_CITY_CD();
        if (CRD_CITY_CD != null) {
            stmt.bindString(14, CRD_CITY_CD);
        }
 
        String CURR_COUNT = entity.getCURR_COUNT();
        if (CURR_COUNT != null) {
            stmt.bindString(15, CURR_COUNT);
        }
 
        String CRD_BAL_BEF = entity.getCRD_BAL_BEF();
        if (CRD_BAL_BEF != null) {
            stmt.bindString(16, CRD_BAL_BEF);
        }
 
        String CRD_BAL_AFT = entity.getCRD_BAL_AFT();
        if (CRD_BAL_AFT != null) {
            stmt.bindString(17, CRD_BAL_AFT);
        }
 
        String TXN_AMT = entity.getTXN_AMT();
        if (TXN_AMT != null) {
            stmt.bindString(18, TXN_AMT);
        }
 
        String TXN_DT = entity.getTXN_DT();
        if (TXN_DT != null) {
            stmt.bindString(19, TXN_DT);
        }
 
        String CRD_TXN_TYPE = entity.getCRD_TXN_TYPE();
        if (CRD_TXN_TYPE != null) {
            stmt.bindString(20, CRD_TXN_TYPE);
        }
 
        String DIV_FACTOR = entity.getDIV_FACTOR();
        if (DIV_FACTOR != null) {
            stmt.bindString(21, DIV_FACTOR);
        }
 
        String RAND_NUM = entity.getRAND_NUM();
        if (RAND_NUM != null) {
            stmt.bindString(22, RAND_NUM);
        }
 
        String TXN_MAC1 = entity.getTXN_MAC1();
        if (TXN_MAC1 != null) {
            stmt.bindString(23, TXN_MAC1);
        }
 
        String RAND_NUM_FILL = entity.getRAND_NUM_FILL();
        if (RAND_NUM_FILL != null) {
            stmt.bindString(24, RAND_NUM_FILL);
        }
 
        String CARD_TYPE = entity.getCARD_TYPE();
        if (CARD_TYPE != null) {
            stmt.bindString(25, CARD_TYPE);
        }
 
        String REAL_TXN_AMT = entity.getREAL_TXN_AMT();
        if (REAL_TXN_AMT != null) {
            stmt.bindString(26, REAL_TXN_AMT);
        }
 
        String LAST_TXN_CNT = entity.getLAST_TXN_CNT();
        if (LAST_TXN_CNT != null) {
            stmt.bindString(27, LAST_TXN_CNT);
        }
 
        String LAST_TXN_DT = entity.getLAST_TXN_DT();
        if (LAST_TXN_DT != null) {
            stmt.bindString(28, LAST_TXN_DT);
        }
 
        String SAM_SEQ = entity.getSAM_SEQ();
        if (SAM_SEQ != null) {
            stmt.bindString(29, SAM_SEQ);
        }
        // The same ordinal-plus-one rule applies: res_success has ordinal 29 and so goes to
        // parameter 30.
        stmt.bindLong(30, entity.getRes_success() ? 1L: 0L);
 
        String res_msg = entity.getRes_msg();
        if (res_msg != null) {
            stmt.bindString(31, res_msg);
        }
        stmt.bindLong(32, entity.getRes_TRANSCODE());
 
        String res_RTN_CODE = entity.getRes_RTN_CODE();
        if (res_RTN_CODE != null) {
            stmt.bindString(33, res_RTN_CODE);
        }
 
        String res_RTN_MSG = entity.getRes_RTN_MSG();
        if (res_RTN_MSG != null) {
            stmt.bindString(34, res_RTN_MSG);
        }
 
        String res_TXN_MAC2 = entity.getRes_TXN_MAC2();
        if (res_TXN_MAC2 != null) {
            stmt.bindString(35, res_TXN_MAC2);
        }
 
        String res_CT_SEQ = entity.getRes_CT_SEQ();
        if (res_CT_SEQ != null) {
            stmt.bindString(36, res_CT_SEQ);
        }
 
        String res_BUSINESS_NO = entity.getRes_BUSINESS_NO();
        if (res_BUSINESS_NO != null) {
            stmt.bindString(37, res_BUSINESS_NO);
        }
 
        String res_TRANSTIME = entity.getRes_TRANSTIME();
        if (res_TRANSTIME != null) {
            stmt.bindString(38, res_TRANSTIME);
        }
        // isUpload, isCzState and isPState take parameters 39, 40 and 41, always as 1 or 0.
        stmt.bindLong(39, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(40, entity.getIsCzState() ? 1L: 0L);
        stmt.bindLong(41, entity.getIsPState() ? 1L: 0L);
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(42, userid);
        }
        stmt.bindLong(43, entity.getAfterBalance());
 
        String czTime = entity.getCzTime();
        if (czTime != null) {
            stmt.bindString(44, czTime);
        }
 
        String c_id = entity.getC_id();
        if (c_id != null) {
            stmt.bindString(45, c_id);
        }
 
        String c_result = entity.getC_result();
        if (c_result != null) {
            stmt.bindString(46, c_result);
        }
 
        // c_consumptioamount, ordinal 46, takes parameter 47, the last one.
        String c_consumptioamount = entity.getC_consumptioamount();
        if (c_consumptioamount != null) {
            stmt.bindString(47, c_consumptioamount);
        }
    }

    /**
     * Reads only the key column. offset is where this entity's columns start in the cursor row, 0
     * for a plain query on this table. A NULL _id gives null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity through its all-arguments constructor, passing the 47 columns in ordinal
     * order, so the constructor's parameter order must match Properties. Column offset + i holds
     * ordinal i. With offset 0, TRANSCODE comes from column 1 and c_consumptioamount from column
     * 46. With offset 10, they come from columns 11 and 56.
     */
    @Override
    public CpuTransferBean readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so a NULL becomes Java null instead of
        // whatever the getter returns for NULL. NOT NULL columns are read directly, and
        // getShort(...) != 0 turns a stored 1 or 0 back into a boolean.
        CpuTransferBean entity = new CpuTransferBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // TRANSCODE
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CITIZEN_CARD_NO
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // APP_FLAG
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ACCEPT_CUS_NO
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // TERM_NO
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // SAM_NO
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // OPR_NO
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // TERM_SEQ
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // CRD_NO
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // CRD_PHYS_TP
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ISS_CITY_CD
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // TXN_CITY_CD
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // CRD_CITY_CD
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // CURR_COUNT
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // CRD_BAL_BEF
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // CRD_BAL_AFT
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // TXN_AMT
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // TXN_DT
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // CRD_TXN_TYPE
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // DIV_FACTOR
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // RAND_NUM
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // TXN_MAC1
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // RAND_NUM_FILL
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // CARD_TYPE
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // REAL_TXN_AMT
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // LAST_TXN_CNT
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // LAST_TXN_DT
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // SAM_SEQ
            cursor.getShort(offset + 29) != 0, // res_success
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // res_msg
            cursor.getInt(offset + 31), // res_TRANSCODE
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // res_RTN_CODE
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // res_RTN_MSG
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // res_TXN_MAC2
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // res_CT_SEQ
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // res_BUSINESS_NO
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // res_TRANSTIME
            cursor.getShort(offset + 38) != 0, // isUpload
            cursor.getShort(offset + 39) != 0, // isCzState
            cursor.getShort(offset + 40) != 0, // isPState
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // userid
            cursor.getInt(offset + 42), // afterBalance
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // czTime
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // c_id
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // c_result
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46) // c_consumptioamount
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, id included, from the row at the same offsets
     * as the constructing variant. A field whose column is NULL is set to null, not left as it
     * was.
     */
    @Override
    public void readEntity(Cursor cursor, CpuTransferBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTRANSCODE(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCITIZEN_CARD_NO(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAPP_FLAG(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setACCEPT_CUS_NO(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTERM_NO(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSAM_NO(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOPR_NO(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTERM_SEQ(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCRD_NO(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCRD_PHYS_TP(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setISS_CITY_CD(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTXN_CITY_CD(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCRD_CITY_CD(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCURR_COUNT(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCRD_BAL_BEF(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCRD_BAL_AFT(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTXN_AMT(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTXN_DT(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCRD_TXN_TYPE(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDIV_FACTOR(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRAND_NUM(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTXN_MAC1(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRAND_NUM_FILL(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCARD_TYPE(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setREAL_TXN_AMT(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLAST_TXN_CNT(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLAST_TXN_DT(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSAM_SEQ(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Booleans are read with getShort, and any nonzero value counts as true, so the 1 written
        // by bindValues reads back as true.
        entity.setRes_success(cursor.getShort(offset + 29) != 0);
        entity.setRes_msg(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setRes_TRANSCODE(cursor.getInt(offset + 31));
        entity.setRes_RTN_CODE(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setRes_RTN_MSG(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setRes_TXN_MAC2(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setRes_CT_SEQ(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setRes_BUSINESS_NO(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setRes_TRANSTIME(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setIsUpload(cursor.getShort(offset + 38) != 0);
        entity.setIsCzState(cursor.getShort(offset + 39) != 0);
        entity.setIsPState(cursor.getShort(offset + 40) != 0);
        entity.setUserid(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        // afterBalance is read with getInt and without a null check, which its NOT NULL column
        // allows.
        entity.setAfterBalance(cursor.getInt(offset + 42));
        entity.setCzTime(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setC_id(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setC_result(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        // The last setter reads column offset + 46. Both readEntity methods and both bindValues
        // overloads must cover the same 47 properties in the same order.
        entity.setC_consumptioamount(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
     }
    
    /**
     * rowId is the rowid SQLite gave the inserted row. Because _id is the rowid alias, that number
     * is the row's key, so it is stored in the entity and returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(CpuTransferBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Gives null both for a null entity and for an entity that has no id yet.
     */
    @Override
    public Long getKey(CpuTransferBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Becomes true once the entity has an id, whether set by updateKeyAfterInsert, by readEntity
     * or by the caller. It calls entity.getId() directly, so entity must not be null here.
     */
    @Override
    public boolean hasKey(CpuTransferBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the DAO's update methods change existing rows of this table in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
