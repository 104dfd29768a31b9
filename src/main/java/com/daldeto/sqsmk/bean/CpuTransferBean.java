package com.daldeto.sqsmk.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class CpuTransferBean {
    private String TRANSCODE;
    private String CITIZEN_CARD_NO;
    private String APP_FLAG;
    private String ACCEPT_CUS_NO;
    private String TERM_NO;
    private String SAM_NO;
    private String OPR_NO;
    private String TERM_SEQ;
    private String CRD_NO;
    private String CRD_PHYS_TP;
    private String ISS_CITY_CD;
    private String TXN_CITY_CD;
    private String CRD_CITY_CD;
    private String CURR_COUNT;
    private String CRD_BAL_BEF;
    private String CRD_BAL_AFT;
    private String TXN_AMT;
    private String TXN_DT;
    private String CRD_TXN_TYPE;
    private String DIV_FACTOR;//分散因子
    private String RAND_NUM;
    private String TXN_MAC1;
    private String RAND_NUM_FILL;
    private String CARD_TYPE;
    private String REAL_TXN_AMT;//应扣款值
    private String LAST_TXN_CNT;
    private String LAST_TXN_DT;
    private String SAM_SEQ;

    //返回
    private boolean res_success;
    private String res_msg;
    private int res_TRANSCODE;
    private String res_RTN_CODE;
    private String res_RTN_MSG;
    private String res_TXN_MAC2;
    private String res_CT_SEQ;
    private String res_BUSINESS_NO;
    private String res_TRANSTIME;

    private boolean isUpload;
    private boolean isCzState;
    private boolean isPState;





    public boolean getIsPState() {
        return isPState;
    }

    public void setIsPState(boolean PState) {
        isPState = PState;
    }

    public boolean getIsCzState() {
        return isCzState;
    }

    public void setIsCzState(boolean czState) {
        isCzState = czState;
    }



    public boolean getIsUpload() {
        return isUpload;
    }
    public void setIsUpload(boolean upload) {
        isUpload = upload;
    }

    public String getRes_TRANSTIME() {
        return res_TRANSTIME;
    }

    public void setRes_TRANSTIME(String res_TRANSTIME) {
        this.res_TRANSTIME = res_TRANSTIME;
    }

    public String getRes_BUSINESS_NO() {
        return res_BUSINESS_NO;
    }

    public void setRes_BUSINESS_NO(String res_BUSINESS_NO) {
        this.res_BUSINESS_NO = res_BUSINESS_NO;
    }

    public String getRes_CT_SEQ() {
        return res_CT_SEQ;
    }

    public void setRes_CT_SEQ(String res_CT_SEQ) {
        this.res_CT_SEQ = res_CT_SEQ;
    }

    public String getRes_TXN_MAC2() {
        return res_TXN_MAC2;
    }

    public void setRes_TXN_MAC2(String res_TXN_MAC2) {
        this.res_TXN_MAC2 = res_TXN_MAC2;
    }

    public String getRes_RTN_MSG() {
        return res_RTN_MSG;
    }

    public void setRes_RTN_MSG(String res_RTN_MSG) {
        this.res_RTN_MSG = res_RTN_MSG;
    }

    public String getRes_RTN_CODE() {
        return res_RTN_CODE;
    }

    public void setRes_RTN_CODE(String res_RTN_CODE) {
        this.res_RTN_CODE = res_RTN_CODE;
    }

    public int getRes_TRANSCODE() {
        return res_TRANSCODE;
    }

    public void setRes_TRANSCODE(int res_TRANSCODE) {
        this.res_TRANSCODE = res_TRANSCODE;
    }

    public String getRes_msg() {
        return res_msg;
    }

    public void setRes_msg(String res_msg) {
        this.res_msg = res_msg;
    }

    public boolean getRes_success() {
        return res_success;
    }

    public void setRes_success(boolean res_success) {
        this.res_success = res_success;
    }

    public String getSAM_SEQ() {
        return this.SAM_SEQ;
    }

    public void setSAM_SEQ(String SAM_SEQ) {
        this.SAM_SEQ = SAM_SEQ;
    }

    public String getLAST_TXN_DT() {
        return this.LAST_TXN_DT;
    }

    public void setLAST_TXN_DT(String LAST_TXN_DT) {
        this.LAST_TXN_DT = LAST_TXN_DT;
    }

    public String getLAST_TXN_CNT() {
        return this.LAST_TXN_CNT;
    }

    public void setLAST_TXN_CNT(String LAST_TXN_CNT) {
        this.LAST_TXN_CNT = LAST_TXN_CNT;
    }

    public String getREAL_TXN_AMT() {
        return this.REAL_TXN_AMT;
    }

    public void setREAL_TXN_AMT(String REAL_TXN_AMT) {
        this.REAL_TXN_AMT = REAL_TXN_AMT;
    }

    public String getCARD_TYPE() {
        return this.CARD_TYPE;
    }

    public void setCARD_TYPE(String CARD_TYPE) {
        this.CARD_TYPE = CARD_TYPE;
    }

    public String getRAND_NUM_FILL() {
        return this.RAND_NUM_FILL;
    }

    public void setRAND_NUM_FILL(String RAND_NUM_FILL) {
        this.RAND_NUM_FILL = RAND_NUM_FILL;
    }

    public String getTXN_MAC1() {
        return this.TXN_MAC1;
    }

    public void setTXN_MAC1(String TXN_MAC1) {
        this.TXN_MAC1 = TXN_MAC1;
    }

    public String getRAND_NUM() {
        return this.RAND_NUM;
    }

    public void setRAND_NUM(String RAND_NUM) {
        this.RAND_NUM = RAND_NUM;
    }

    public String getDIV_FACTOR() {
        return this.DIV_FACTOR;
    }

    public void setDIV_FACTOR(String DIV_FACTOR) {
        this.DIV_FACTOR = DIV_FACTOR;
    }

    public String getCRD_TXN_TYPE() {
        return this.CRD_TXN_TYPE;
    }

    public void setCRD_TXN_TYPE(String CRD_TXN_TYPE) {
        this.CRD_TXN_TYPE = CRD_TXN_TYPE;
    }

    public String getTXN_DT() {
        return this.TXN_DT;
    }

    public void setTXN_DT(String TXN_DT) {
        this.TXN_DT = TXN_DT;
    }

    public String getTXN_AMT() {
        return this.TXN_AMT;
    }

    public void setTXN_AMT(String TXN_AMT) {
        this.TXN_AMT = TXN_AMT;
    }

    public String getCRD_BAL_AFT() {
        return this.CRD_BAL_AFT;
    }

    public void setCRD_BAL_AFT(String CRD_BAL_AFT) {
        this.CRD_BAL_AFT = CRD_BAL_AFT;
    }

    public String getCRD_BAL_BEF() {
        return this.CRD_BAL_BEF;
    }

    public void setCRD_BAL_BEF(String CRD_BAL_BEF) {
        this.CRD_BAL_BEF = CRD_BAL_BEF;
    }

    public String getCURR_COUNT() {
        return this.CURR_COUNT;
    }

    public void setCURR_COUNT(String CURR_COUNT) {
        this.CURR_COUNT = CURR_COUNT;
    }

    public String getCRD_CITY_CD() {
        return this.CRD_CITY_CD;
    }

    public void setCRD_CITY_CD(String CRD_CITY_CD) {
        this.CRD_CITY_CD = CRD_CITY_CD;
    }

    public String getTXN_CITY_CD() {
        return this.TXN_CITY_CD;
    }

    public void setTXN_CITY_CD(String TXN_CITY_CD) {
        this.TXN_CITY_CD = TXN_CITY_CD;
    }

    public String getISS_CITY_CD() {
        return this.ISS_CITY_CD;
    }

    public void setISS_CITY_CD(String ISS_CITY_CD) {
        this.ISS_CITY_CD = ISS_CITY_CD;
    }

    public String getCRD_PHYS_TP() {
        return this.CRD_PHYS_TP;
    }

    public void setCRD_PHYS_TP(String CRD_PHYS_TP) {
        this.CRD_PHYS_TP = CRD_PHYS_TP;
    }

    public String getCRD_NO() {
        return this.CRD_NO;
    }

    public void setCRD_NO(String CRD_NO) {
        this.CRD_NO = CRD_NO;
    }

    public String getTERM_SEQ() {
        return this.TERM_SEQ;
    }

    public void setTERM_SEQ(String TERM_SEQ) {
        this.TERM_SEQ = TERM_SEQ;
    }

    public String getOPR_NO() {
        return this.OPR_NO;
    }

    public void setOPR_NO(String OPR_NO) {
        this.OPR_NO = OPR_NO;
    }

    public String getSAM_NO() {
        return this.SAM_NO;
    }

    public void setSAM_NO(String SAM_NO) {
        this.SAM_NO = SAM_NO;
    }

    public String getTERM_NO() {
        return this.TERM_NO;
    }

    public void setTERM_NO(String TERM_NO) {
        this.TERM_NO = TERM_NO;
    }

    public String getACCEPT_CUS_NO() {
        return this.ACCEPT_CUS_NO;
    }

    public void setACCEPT_CUS_NO(String ACCEPT_CUS_NO) {
        this.ACCEPT_CUS_NO = ACCEPT_CUS_NO;
    }

    public String getAPP_FLAG() {
        return this.APP_FLAG;
    }

    public void setAPP_FLAG(String APP_FLAG) {
        this.APP_FLAG = APP_FLAG;
    }

    public String getCITIZEN_CARD_NO() {
        return this.CITIZEN_CARD_NO;
    }

    public void setCITIZEN_CARD_NO(String CITIZEN_CARD_NO) {
        this.CITIZEN_CARD_NO = CITIZEN_CARD_NO;
    }

    public String getTRANSCODE() {
        return this.TRANSCODE;
    }

    public void setTRANSCODE(String TRANSCODE) {
        this.TRANSCODE = TRANSCODE;
    }
    @Generated(hash = 1587641231)
    public CpuTransferBean(Long id, String TRANSCODE, String CITIZEN_CARD_NO,
            String APP_FLAG, String ACCEPT_CUS_NO, String TERM_NO, String SAM_NO,
            String OPR_NO, String TERM_SEQ, String CRD_NO, String CRD_PHYS_TP,
            String ISS_CITY_CD, String TXN_CITY_CD, String CRD_CITY_CD,
            String CURR_COUNT, String CRD_BAL_BEF, String CRD_BAL_AFT,
            String TXN_AMT, String TXN_DT, String CRD_TXN_TYPE, String DIV_FACTOR,
            String RAND_NUM, String TXN_MAC1, String RAND_NUM_FILL,
            String CARD_TYPE, String REAL_TXN_AMT, String LAST_TXN_CNT,
            String LAST_TXN_DT, String SAM_SEQ, boolean res_success,
            String res_msg, int res_TRANSCODE, String res_RTN_CODE,
            String res_RTN_MSG, String res_TXN_MAC2, String res_CT_SEQ,
            String res_BUSINESS_NO, String res_TRANSTIME, boolean isUpload,
            boolean isCzState, boolean isPState, String userid, int afterBalance,
            String czTime, String c_id, String c_result, String c_consumptioamount) {
        this.id = id;
        this.TRANSCODE = TRANSCODE;
        this.CITIZEN_CARD_NO = CITIZEN_CARD_NO;
        this.APP_FLAG = APP_FLAG;
        this.ACCEPT_CUS_NO = ACCEPT_CUS_NO;
        this.TERM_NO = TERM_NO;
        this.SAM_NO = SAM_NO;
        this.OPR_NO = OPR_NO;
        this.TERM_SEQ = TERM_SEQ;
        this.CRD_NO = CRD_NO;
        this.CRD_PHYS_TP = CRD_PHYS_TP;
        this.ISS_CITY_CD = ISS_CITY_CD;
        this.TXN_CITY_CD = TXN_CITY_CD;
        this.CRD_CITY_CD = CRD_CITY_CD;
        this.CURR_COUNT = CURR_COUNT;
        this.CRD_BAL_BEF = CRD_BAL_BEF;
        this.CRD_BAL_AFT = CRD_BAL_AFT;
        this.TXN_AMT = TXN_AMT;
        this.TXN_DT = TXN_DT;
        this.CRD_TXN_TYPE = CRD_TXN_TYPE;
        this.DIV_FACTOR = DIV_FACTOR;
        this.RAND_NUM = RAND_NUM;
        this.TXN_MAC1 = TXN_MAC1;
        this.RAND_NUM_FILL = RAND_NUM_FILL;
        this.CARD_TYPE = CARD_TYPE;
        this.REAL_TXN_AMT = REAL_TXN_AMT;
        this.LAST_TXN_CNT = LAST_TXN_CNT;
        this.LAST_TXN_DT = LAST_TXN_DT;
        this.SAM_SEQ = SAM_SEQ;
        this.res_success = res_success;
        this.res_msg = res_msg;
        this.res_TRANSCODE = res_TRANSCODE;
        this.res_RTN_CODE = res_RTN_CODE;
        this.res_RTN_MSG = res_RTN_MSG;
        this.res_TXN_MAC2 = res_TXN_MAC2;
        this.res_CT_SEQ = res_CT_SEQ;
        this.res_BUSINESS_NO = res_BUSINESS_NO;
        this.res_TRANSTIME = res_TRANSTIME;
        this.isUpload = isUpload;
        this.isCzState = isCzState;
        this.isPState = isPState;
        this.userid = userid;
        this.afterBalance = afterBalance;
        this.czTime = czTime;
        this.c_id = c_id;
        this.c_result = c_result;
        this.c_consumptioamount = c_consumptioamount;
    }
    @Generated(hash = 2007518053)
    public CpuTransferBean() {
    }
    @Id
    private Long id;

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }


    @Property(nameInDb="czTime")
    private String czTime;
    @Property(nameInDb="afterBalance")
    private int afterBalance;
    @Property(nameInDb="userid")
    private String userid;



    public String getCzTime() {
        return this.czTime;
    }
    public void setCzTime(String czTime) {
        this.czTime = czTime;
    }
    public int getAfterBalance() {
        return this.afterBalance;
    }
    public void setAfterBalance(int afterBalance) {
        this.afterBalance = afterBalance;
    }
    public String getUserid() {
        return this.userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getC_consumptioamount() {
        return c_consumptioamount;
    }

    public void setC_consumptioamount(String c_consumptioamount) {
        this.c_consumptioamount = c_consumptioamount;
    }

    public String getC_result() {
        return c_result;
    }

    public void setC_result(String c_result) {
        this.c_result = c_result;
    }

    @Property(nameInDb="c_id")
    private String c_id;

    @Property(nameInDb="c_result")
    private String c_result;


    @Property(nameInDb="c_consumptioamount")
    private String c_consumptioamount;

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }
}
