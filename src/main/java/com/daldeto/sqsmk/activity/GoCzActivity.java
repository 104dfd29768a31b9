/*
 * Tops up a contactless card from a booking passed in by intent, with a DESFire path and a CPU
 * path. handleDesfireCard and handleCpuCard each open the tag over IsoDep, read the card files,
 * and compare the card number with the booked one. On a match they hand off to rechargeDesfire or
 * rechargeCpu. Each of those saves a local greenDAO record keyed by the booking id and sends an
 * RSA-signed request. The server reply is written to the card over the same still-open connection,
 * and the outcome is then uploaded. The busy/completed flags, the shared isoCard and stepIndex tie
 * the taps, network callbacks and StepView together.
 */
package com.daldeto.sqsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.shuhart.stepview.StepView;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.nfc.BaseNfcActivity;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.CpuTransferBean;
import com.daldeto.sqsmk.bean.CpuTransferRequest;
import com.daldeto.sqsmk.bean.DesfireTransferBean;
import com.daldeto.sqsmk.bean.DesfireTransferRequest;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.card.CpuApduChannel;
import com.daldeto.sqsmk.card.CpuCardException;
import com.daldeto.sqsmk.card.DesfireApduChannel;
import com.daldeto.sqsmk.card.DesfireException;
import com.daldeto.sqsmk.card.cpu.CpuKeyInfo;
import com.daldeto.sqsmk.card.cpu.FrameParts;
import com.daldeto.sqsmk.card.cpu.TransactionRecord;
import com.daldeto.sqsmk.card.desfire.SecureRecord;
import com.daldeto.sqsmk.crypto.RsaSigner;
import com.daldeto.sqsmk.greendao.CpuTransferBeanDao;
import com.daldeto.sqsmk.greendao.DesfireTransferBeanDao;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.ByteUtils;
import com.daldeto.sqsmk.utils.DbManager;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.UiHelper;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The two handle...Card overrides are the entry points; the base class decides which one runs for
 * a tag and supplies uiHelper, deviceInfo and adapter, which are used throughout.
 */
public class GoCzActivity extends BaseNfcActivity {
    /**
     * Challenge returned when key 2 authentication starts on the DESFire card; rechargeDesfire
     * sends it as AUTHRANDOM and stores it, so it must be set before that method builds its
     * request.
     */
    private byte[] authRandom;
    /**
     * DESFire value read from file 0 before the top-up, in cents as shown by centsToString; sent
     * as PRETXNAMT. The CPU path reads its balance into a local of the same name, so this field
     * only ever holds a DESFire value.
     */
    private int balance = 0;
    @BindView(R.id.step_view) StepView mStepView;
    /**
     * Current StepView position, kept within 0 to stepCount-1 by advanceStep and rollbackStep; a
     * successful run advances it three times (card read, request sent, done).
     */
    private int stepIndex = 0;
    private TransactionRecord cpuCardData;
    /**
     * Single connection shared by both card paths, the anonymous channels and closeIsoDep; each
     * new tap replaces it, and it must stay open from the card read until the server reply has
     * been written.
     */
    private IsoDep isoCard;
    private SecureRecord desfireCardData;
    private FrameParts cpuFileData;
    private CpuKeyInfo cpuKeyData;
    private CpuApduChannel cpuChannel;
    private DesfireApduChannel desfireChannel;
    /**
     * Reloaded from UserSession at the start of each recharge; supplies userid and token for both
     * the signed request and the result upload.
     */
    private DoLoginBean session;
    private String recordId = "";
    private String amountText = "";
    /**
     * Amount in fen parsed from the "je" extra; stays 0 if that text cannot be parsed.
     */
    private int amountFen;
    private DesfireTransferBean desfireTransfer;
    private CpuTransferBean cpuTransfer;
    private String cardNumber = "";
    /**
     * Outcome sent in the upload request: "1" once the card write succeeds, "0" when it throws. It
     * stays null until a successful server reply arrives.
     */
    private String czResult;
    /**
     * busy is set when a recharge request starts and cleared on a network error or a server
     * refusal, so a retap can retry. completed is set once a card write has been attempted,
     * whatever its result. A tap is ignored only while busy and not yet completed, which means
     * while a request is in flight.
     */
    private boolean desfireBusy = false;
    private boolean cpuBusy = false;
    private boolean cpuCompleted = false;
    private boolean desfireCompleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_cz);
        ButterKnife.bind(this);
        cardNumber = getIntent().getStringExtra("cardNum");
        recordId = getIntent().getStringExtra("id");
        amountText = getIntent().getStringExtra("je");
        try {
            // movePointRight(2) turns yuan text into fen, e.g. "12.34" becomes 1234 and "50"
            // becomes 5000. intValue drops any further digits, so "0.015" gives 1. A null or
            // non-numeric extra throws, which is caught here, leaving amountFen at 0.
            amountFen = new BigDecimal(amountText).movePointRight(2).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleDesfireCard(Tag tag) {
        // Ignores taps while a DESFire request is still waiting for the server, so the card
        // session it depends on is not replaced mid-flight.
        if (desfireBusy && !desfireCompleted) {
            return;
        }
        // Clears dialogs left over from a previous tap before a new attempt shows its own.
        uiHelper.dismissConfirmDialog();
        uiHelper.dismissOneConfirmDialog();
        uiHelper.dismissProgressDialog(uiHelper.loadingDialog);

        // The tag UID is kept on the record and later sent as CARDUID.
        byte[] cardId = tag.getId();
        StringBuilder logBuilder = new StringBuilder();
        // IsoDep.get returns null for tags without IsoDep support, in which case nothing further
        // happens beyond the dialogs already dismissed.
        isoCard = IsoDep.get(tag);
        try {
            if (isoCard != null) {
                isoCard.connect();
                desfireCardData = new SecureRecord();
                desfireCardData.setCardUid(cardId);
                // Adapts the IsoDep connection to the channel interface. Any transceive failure is
                // rethrown as DesfireException with code 0, so it reaches the catch at the end of
                // this method.
                desfireChannel = new DesfireApduChannel() {
                    @Override
                    public byte[] transceive(byte[] apdu) throws DesfireException {
                        try {
                            return isoCard.transceive(apdu);
                        } catch (Exception e) {
                            throw new DesfireException(0,e.getMessage());
                        }
                    }
                };
                if (desfireCompleted){//如果交易已完成，提示用户重新预约后在进行充值。
                    uiHelper.showOneConfirmDialog("提示", "请重新预约后，再进行充值！", "确定", new UiHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            uiHelper.dismissOneConfirmDialog();
                            finish();
                        }
                        @Override
                        public void onCancel() {
                            uiHelper.dismissOneConfirmDialog();
                            finish();
                        }
                    });
                }else{
                    // Marks the card-read step; every failure path from here on calls rollbackStep
                    // to undo it.
                    advanceStep();
                    // Fixed order: select the application, read files 15, 14 and 1 into the
                    // record, read value file 0, then start authentication. The parse calls fill
                    // the fields that the request and record use later.
                    desfireChannel.selectApplication(ByteUtils.hexStringToBytes("010000"));
                    byte[] f15Data = desfireChannel.readData((byte) 15,0, 32);
                    desfireCardData.parseFull(f15Data);
                    byte[] f14Data = desfireChannel.readData((byte) 14,0, 24);
                    desfireCardData.parseExtended(f14Data);
                    byte[] f1Data = desfireChannel.readData((byte) 1,0, 42);
                    desfireCardData.parseRecord(f1Data);
                    balance = desfireChannel.getValue((byte)0,null);
                    // Authentication is left half-done here. It is finished only in the server
                    // reply handler through completeAuthentication, which is why isoCard is not
                    // closed on the match path.
                    byte[] challenge = desfireChannel.authenticate((byte) 2);
                    authRandom = challenge;
                    logBuilder.append("Desfire：");
                    logBuilder.append("\n").append("卡内号：" + ByteUtils.bytesToHex(desfireCardData.getIssueSeq()));
                    logBuilder.append("\n").append("卡面号：" + ByteUtils.bytesToHex(desfireCardData.getAliasCardNo()));
                    logBuilder.append("\n").append("卡认证码：" + ByteUtils.bytesToHex(desfireCardData.getUniCode()));
                    logBuilder.append("\n").append("卡内余额：" + ByteUtils.centsToString(balance)+"元");
                    // The booked number only needs to occur inside the hex alias card number. A
                    // null cardNum extra makes contains throw, and the catch below reports that.
                    if (ByteUtils.bytesToHex(desfireCardData.getAliasCardNo()).contains(cardNumber)){
                        rechargeDesfire();
                    }else{
                        // On a mismatch the connection is closed first. Both dialog buttons only
                        // undo the step, so the user must tap the card again to retry.
                        closeIsoDep();
                        uiHelper.showConfirmDialog("提示", "检测到当前卡片号与预约卡号不相同，请核对当前卡号与预约卡号是否一致,点击确定后继续！", "取消", "确定", new UiHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                rollbackStep();
                                uiHelper.dismissConfirmDialog();
                            }

                            @Override
                            public void onCancel() {
                                rollbackStep();
                                uiHelper.dismissConfirmDialog();
                            }
                        });
                    }

                }
            }
        } catch (Exception e) {
            // Any read or authentication error undoes the card-read step, shows the exception
            // message and closes the connection. The busy flags are untouched here, so the next
            // tap starts over.
            rollbackStep();
            uiHelper.showOneConfirmDialog("提示", e.getMessage(), "确定", new UiHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    uiHelper.dismissOneConfirmDialog();
                }

                @Override
                public void onCancel() {
                    uiHelper.dismissOneConfirmDialog();
                }
            });
            e.printStackTrace();
            closeIsoDep();
        }
    }

    /**
     * Runs at most once while desfireBusy is set. It finds or creates the local record for
     * recordId, builds and signs the request, copies the request fields into the record, and sends
     * it. On a successful reply it writes the server data to the card, then uploads czResult.
     */
    private void rechargeDesfire() {
        if (!desfireBusy){
            desfireBusy = true;
            uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
            uiHelper.dismissOneConfirmDialog();
            uiHelper.dismissConfirmDialog();

            // Reads the logged-in user for this attempt; userid and token are taken from it below.
            this.session = new UserSession(this).getUser();
            DesfireTransferBeanDao desfireTransferDao = DbManager.getInstance().getDaoSession().getDesfireTransferBeanDao();
            long id = 0;
            if (desfireTransferDao != null){
                try {
                    // unique() returns null when no row has this booking id and throws if more
                    // than one does; the catch then falls back to id 0.
                    desfireTransfer = desfireTransferDao.queryBuilder().where(DesfireTransferBeanDao.Properties.C_id.eq(recordId)).build().unique();
                    if(desfireTransfer == null){
                        desfireTransfer = new DesfireTransferBean();
                        desfireTransfer.setUserid(session.getUser().getUserid());
                        desfireTransfer.setIsCzState(false);
                        desfireTransfer.setIsPState(false);
                        desfireTransfer.setIsUpload(false);
                        desfireTransfer.setCzTime(DeviceUtils.getCurrentTime());
                        desfireTransfer.setC_id(recordId);
                        desfireTransfer.setC_consumptioamount("" + amountFen);
                        desfireTransfer.setC_result("0");
                        // A new record starts with every state flag false and result "0"; insert
                        // returns the new row key used for the reload below.
                        id = desfireTransferDao.insert(desfireTransfer);
                    }else{
                        id = desfireTransfer.getId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // With id 0 the reload by key below finds a row only if one has that key;
                    // otherwise desfireTransfer is null and the field copy is skipped.
                    id = 0L;
                }
            }
            // Fixed ten-byte application type, sent hex-encoded as APPTYPE and stored unchanged in
            // the record.
            byte[] appID = new byte[]{48, 49, 0, 0, 0, 48, 48, 49, 0, 0};
            Map<String, String> params = new HashMap<>();
            // Key=value pairs joined by '&' with a trailing '&'. Both amounts are the hex of
            // longToBytes. nullToEmpty makes a missing card field an empty value instead of the
            // text "null". getCurrentTime is called again here, so "time" can differ from the
            // record's CzTime.
            String conts = "userid=" + session.getUser().getUserid() + "&appid=" + deviceInfo.getAppId() + "&time=" + DeviceUtils.getCurrentTime() + "&ftype=ANDROID&id=" + recordId + "&PRETXNAMT=" + nullToEmpty(ByteUtils.bytesToHex(ByteUtils.longToBytes(balance))) + "&TXNAMT=" + nullToEmpty(ByteUtils.bytesToHex(ByteUtils.longToBytes(amountFen))) + "&APPTYPE=" + ByteUtils.bytesToHex(appID) + "&TERMINALID=0000000000000000000000000000000000000000&CARDUID=" + nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getCardUid())) + "&ISSUESEQ=" + nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getIssueSeq())) + "&CITYCODE=" + nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getCityCode())) + "&UNICODE=" + nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getUniCode())) + "&ALIASCARDNO=" + nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getAliasCardNo())) + "&CARDCLASS=" + nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getCardClass())) + "&ZSAMT=00000000&AUTHRANDOM=" + ByteUtils.bytesToHex(authRandom) + "&CHARGEFILE=" + nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getRaw())) + "&STAFFCODE=000000000000&STACODE=0000000000000000&";
            // The signature covers this exact conts text, which goes in the same parameter map;
            // the text must not change after signing.
            String sign = RsaSigner.sign(conts);
            params.put("conts", conts);
            params.put("sign", sign);
            params.put("token", session.getToken());
            // Reloads the row by primary key so that both a newly inserted and an existing record
            // go through the same update below.
            desfireTransfer = desfireTransferDao.queryBuilder().where(desfireTransferDao.getPkProperty().eq(Long.valueOf(id))).build().unique();
            if (desfireTransfer != null){
                // Stores the same values that went into conts, giving a local copy of what was
                // sent for this booking.
                desfireTransfer.setPRETXNAMT(nullToEmpty(ByteUtils.bytesToHex(ByteUtils.longToBytes(balance))));
                desfireTransfer.setTXNAMT(nullToEmpty(ByteUtils.bytesToHex(ByteUtils.longToBytes(amountFen))));
                desfireTransfer.setAPPTYPE(ByteUtils.bytesToHex(appID));
                desfireTransfer.setTERMINALID("0000000000000000000000000000000000000000");
                desfireTransfer.setCARDUID(nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getCardUid())));
                desfireTransfer.setISSUESEQ(nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getIssueSeq())));
                desfireTransfer.setCITYCODE(nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getCityCode())));
                desfireTransfer.setUNICODE(nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getUniCode())));
                desfireTransfer.setALIASCARDNO(nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getAliasCardNo())));
                desfireTransfer.setCARDCLASS(nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getCardClass())));
                desfireTransfer.setZSAMT("00000000");
                desfireTransfer.setAUTHRANDOM(ByteUtils.bytesToHex(authRandom));
                desfireTransfer.setCHARGEFILE(nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getRaw())));
                desfireTransfer.setSTAFFCODE("000000000000");
                desfireTransfer.setSTACODE("0000000000000000");

                desfireTransferDao.update(desfireTransfer);
            }

            // The request is tied to the activity lifecycle through bindToLifecycle. All callbacks
            // below touch the card, the record and the dialogs.
            new AppApi().macDesfireCardInter(params).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<DesfireTransferRequest>() {
                @Override
                public void onStart() {
                    // Advances to the request step; every failure path later calls rollbackStep
                    // twice, undoing this step and the card-read step.
                    uiHelper.showLoadingDialog("充值请求中，请勿移动卡片，充值完成之后会有提示信息……", false);
                    advanceStep();
                }

                /**
                 * 网络或解析错误
                 *
                 * @param e 错误信息
                 */
                @Override
                public void onError(Throwable e) {
                    // A network or parse error clears busy but leaves completed false, so the next
                    // tap re-reads the card and sends a fresh request.
                    desfireBusy = false;
                    uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                    rollbackStep();
                    rollbackStep();
                    closeIsoDep();
                    if (desfireTransfer != null){
                        desfireTransfer.setRes_success(false);
                        desfireTransfer.setRes_msg(e.getMessage());
                        desfireTransferDao.update(desfireTransfer);
                    }

                }

                @Override
                public void onNext(DesfireTransferRequest desfireTransferRequest) {
                    uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                    // Success means the server supplied the data needed to write to the card; the
                    // reply fields are saved to the record before any card command is sent.
                    if (desfireTransferRequest.isSuccess()){
                        try {
                            desfireTransfer.setRes_msg(desfireTransferRequest.getMsg());
                            desfireTransfer.setRes_success(desfireTransferRequest.isSuccess());
                            desfireTransfer.setRes_TRANSTIME(desfireTransferRequest.getTRANSTIME());
                            desfireTransfer.setRes_CHARGEFILE(desfireTransferRequest.getCHARGEFILE());
                            desfireTransfer.setRes_ORDERSEQ(desfireTransferRequest.getORDERSEQ());
                            desfireTransfer.setRes_RAND_NUM(desfireTransferRequest.getRAND_NUM());
                            desfireTransfer.setRes_MAC(desfireTransferRequest.getMAC());
                            desfireTransferDao.update(desfireTransfer);
                            // The charge file and the authentication proof are parsed from the
                            // reply; only the first eight characters of MAC go to the credit
                            // command.
                            byte[] chargeFile = ByteUtils.spacedHexToBytes(desfireTransferRequest.getCHARGEFILE());
                            byte[] mac = ByteUtils.spacedHexToBytes(desfireTransferRequest.getMAC().substring(0,8));
                            byte[] proof = ByteUtils.spacedHexToBytes(desfireTransferRequest.getRAND_NUM());
                            // Completes the key 2 authentication begun during the card read, using
                            // the server's proof; the credit, write and key change after it rely
                            // on that session.
                            desfireChannel.completeAuthentication(proof);
                            // SKEY goes through hexStringToBytes while the other reply fields go
                            // through spacedHexToBytes.
                            byte[] cardChg = ByteUtils.hexStringToBytes(desfireTransferRequest.getSKEY());
                            // Fixed order: credit the amount with the server MAC, overwrite file 1
                            // with the server charge file, change key 3, then commit. Any
                            // exception before the commit skips the success marking and lands in a
                            // catch below.
                            desfireChannel.credit(desfireCardData.getKind(), amountFen, mac);
                            desfireChannel.writeData((byte) 1,0, chargeFile.length,chargeFile);
                            desfireChannel.changeKey((byte) 3,1, cardChg);
                            desfireChannel.commitTransaction();
                            // The card write succeeded, so the record is marked done and given
                            // result "1" before anything else can fail.
                            czResult = "1";
                            if (desfireTransfer != null){
                                if (desfireTransferDao != null){
                                    desfireTransfer.setIsCzState(true);
                                    desfireTransfer.setC_result(czResult);
                                    desfireTransferDao.update(desfireTransfer);
                                }
                            }
                            // Moves the step view on to its final step and stops foreground NFC
                            // dispatch to this activity, so no further taps arrive after a
                            // success.
                            advanceStep();
                            if (adapter != null){
                                adapter.disableForegroundDispatch(GoCzActivity.this);
                            }
                            // Only for the dialog text; a failed balance read still reports
                            // success, just without the amount.
                            Integer balanceAfter = null;
                            try {
                                balanceAfter = desfireChannel.getValue((byte)0,null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Set before the dialog, so any tap that still reaches this activity
                            // gets the "book again" message instead of a second recharge.
                            desfireCompleted = true;
                            uiHelper.showOneConfirmDialog("提示", balanceAfter == null ? "充值成功。" : "充值成功，充值后卡内余额：" + ByteUtils.centsToString(balanceAfter)+"元。", "确定", new UiHelper.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    uiHelper.dismissOneConfirmDialog();
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    uiHelper.dismissOneConfirmDialog();
                                    finish();
                                }
                            });
                        } catch (DesfireException e) {
                            // A card command failed after the server accepted. completed is set,
                            // so this screen does not retry; the result "0" is saved and then
                            // uploaded.
                            desfireCompleted = true;
                            rollbackStep();
                            rollbackStep();
                            e.printStackTrace();
                            czResult = "0";
                            desfireTransfer.setRes_success(true);
                            desfireTransfer.setRes_msg(e.getMessage());
                            desfireTransfer.setC_result(czResult);
                            desfireTransferDao.update(desfireTransfer);
                            uiHelper.showOneConfirmDialog("提示", "充值失败，请重新预约后，再进行充值！", "确定", new UiHelper.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    uiHelper.dismissOneConfirmDialog();
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    uiHelper.dismissOneConfirmDialog();
                                    finish();
                                }
                            });
                        } catch (Exception e) {
                            // Catches anything else in the write sequence, such as a reply field
                            // that cannot be parsed or is null, and handles it the same way as a
                            // card failure.
                            desfireCompleted = true;
                            rollbackStep();
                            rollbackStep();
                            e.printStackTrace();
                            czResult = "0";
                            desfireTransfer.setRes_success(true);
                            desfireTransfer.setRes_msg(e.getMessage());
                            desfireTransfer.setC_result(czResult);
                            desfireTransferDao.update(desfireTransfer);
                            uiHelper.showOneConfirmDialog("提示", "充值失败，请重新预约后，再进行充值！", "确定", new UiHelper.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    uiHelper.dismissOneConfirmDialog();
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    uiHelper.dismissOneConfirmDialog();
                                    finish();
                                }
                            });
                        }

                        // Reports czResult for the booking once the card write has been tried.
                        // IsPState and IsUpload on the record show whether the server accepted the
                        // report.
                        new AppApi().uploadDesfireTransfer(RequestBuilder.buildTransactionRequest(session.getUser().getUserid(), session.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), recordId, czResult, "" + amountFen)).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<BaseBean>() {

                            /**
                             * 网络或解析错误
                             *
                             * @param e 错误信息
                             */
                            @Override
                            public void onError(Throwable e) {
                                uiHelper.showOneConfirmDialog("提示", "请求服务器失败，请稍后再试。", "确定", new UiHelper.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        uiHelper.dismissOneConfirmDialog();
                                    }

                                    @Override
                                    public void onCancel() {
                                        uiHelper.dismissOneConfirmDialog();
                                    }
                                });
                                desfireTransfer.setIsPState(false);
                                desfireTransfer.setIsUpload(false);
                                desfireTransferDao.update(desfireTransfer);
                            }

                            @Override
                            public void onNext(BaseBean baseBean) {
                                if (baseBean.isSuccess()) {
                                    desfireTransfer.setIsPState(true);
                                    desfireTransfer.setIsUpload(true);
                                    desfireTransferDao.update(desfireTransfer);
                                } else {
                                    desfireTransfer.setIsPState(false);
                                    desfireTransfer.setIsUpload(false);
                                    desfireTransferDao.update(desfireTransfer);
                                    // isToken false is handled as an expired login: the message is
                                    // shown and the login screen opened.
                                    if (!baseBean.isToken()) {
                                        uiHelper.showToast(baseBean.getMsg());
                                        startActivity(LoginActivity.createIntent(GoCzActivity.this));
                                    } else {
                                        uiHelper.showOneConfirmDialog("提示", baseBean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
                                            @Override
                                            public void onConfirm() {
                                                uiHelper.dismissOneConfirmDialog();
                                            }

                                            @Override
                                            public void onCancel() {
                                                uiHelper.dismissOneConfirmDialog();
                                            }
                                        });
                                    }
                                }
                            }
                        });
                        // The card is no longer needed once the write has been tried; the upload
                        // above runs asynchronously without it.
                        closeIsoDep();
                    }else{
                        // Server refused the request: busy is cleared and completed stays false,
                        // so a retap retries. The server message is kept on the record.
                        desfireBusy = false;
                        desfireTransfer.setRes_msg(desfireTransferRequest.getMsg());
                        desfireTransfer.setRes_success(desfireTransferRequest.isSuccess());
                        desfireTransferDao.update(desfireTransfer);
                        rollbackStep();
                        rollbackStep();
                        closeIsoDep();
                        if (!desfireTransferRequest.isToken()) {
                            uiHelper.showToast(desfireTransferRequest.getMsg());
                            startActivity(LoginActivity.createIntent(GoCzActivity.this));
                        } else {
                            uiHelper.showOneConfirmDialog("提示", desfireTransferRequest.getMsg(), "确定", new UiHelper.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    uiHelper.dismissOneConfirmDialog();
                                }

                                @Override
                                public void onCancel() {
                                    uiHelper.dismissOneConfirmDialog();
                                }
                            });
                        }
                }
        }
            });
        }

    }

    @Override
    public void handleCpuCard(Tag tag) {
        // Same guard as the DESFire path, using the CPU flags.
        if (cpuBusy && !cpuCompleted) {
            return;
        }
        uiHelper.dismissConfirmDialog();
        uiHelper.dismissOneConfirmDialog();
        uiHelper.dismissProgressDialog(uiHelper.loadingDialog);

        StringBuffer logBuffer = new StringBuffer();
        logBuffer.append("Cpu:5 ").append("\n");
        isoCard = IsoDep.get(tag);
        try {
            if (isoCard != null) {
                isoCard.connect();
                cpuCardData = new TransactionRecord();
                cpuFileData = new FrameParts();
                cpuKeyData = new CpuKeyInfo();
                // Sets the terminal sequence on the new record before the card is read; the
                // request's TERM_SEQ is read back from this record.
                cpuCardData.setTermSeq(1);
                // Same adapter as in the DESFire path: any transceive error becomes a
                // CpuCardException with code 0.
                cpuChannel = new CpuApduChannel() {
                    @Override
                    public byte[] transceive(byte[] apdu) throws CpuCardException {
                        try {
                            return isoCard.transceive(apdu);
                        } catch (Exception e) {
                            throw new CpuCardException(0,e.getMessage());
                        }
                    }
                };
                if (cpuCompleted){
                    uiHelper.showOneConfirmDialog("提示", "请重新预约后，再进行充值！", "确定", new UiHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            uiHelper.dismissOneConfirmDialog();
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            uiHelper.dismissOneConfirmDialog();
                            finish();
                        }
                    });
                }else{
                    // Card-read step; undone by rollbackStep on every failure path below.
                    advanceStep();
                    byte[] masterPath = ByteUtils.hexStringToBytes("3F00");
                    // Selects the file path and then the application before any file read; the
                    // reads below depend on that selection.
                    cpuChannel.selectFile(masterPath);
                    byte[] appPath = ByteUtils.hexStringToBytes("A000000632010105");
                    cpuChannel.selectApplication(appPath);
                    // Each readBinary call below names a file number, an offset of 0 and a byte
                    // count. Only the first file is read before the number check, because it holds
                    // the card number.
                    byte[] authResp = cpuChannel.readBinary(true, (byte) 21, 0, (byte) 0x1E);
                    cpuFileData.parseHeader(authResp);
                    cpuCardData.parseCardNo(cpuFileData.getCardNumber());
                    // Matching uses bytesToHexFormatted here, whereas the DESFire path uses
                    // bytesToHex. A null cardNum makes contains throw, and the catch below shows
                    // the read-failure dialog.
                    if (ByteUtils.bytesToHexFormatted(cpuFileData.getCardNumber()).contains(cardNumber)){
                        byte[] valueData = cpuChannel.readBinary(true, (byte) 22, 0, (byte) 0x37);
                        cpuFileData.parseBody(valueData);
                        byte[] cardSeed = cpuChannel.readBinary(true, (byte) 23, 0, (byte) 0x3C);
                        cpuFileData.parseTrailer(cardSeed);
                        byte[] pinData = cpuChannel.readBinary(true, (byte) 25, 0, (byte) 0x40);
                        String timeText = ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(pinData, 4, 4));
                        // A local that shadows the balance field. recordTransaction receives this
                        // pre-top-up balance together with amountFen, and the request reads its
                        // balance and amount fields back from the record.
                        int balance = cpuChannel.getBalance();

                        // Must run before validateCpuTime and the two transaction initialisations,
                        // which read and extend the same record.
                        cpuCardData.recordTransaction(balance, amountFen);
                        // A card outside its validity period or not enabled is not recharged.
                        if (!validateCpuTime(cpuCardData)) {
                            // Rejected card: closes, undoes the step and returns without touching
                            // cpuBusy, so a later tap re-reads everything.
                            closeIsoDep();
                            rollbackStep();
                            uiHelper.showOneConfirmDialog("提示", "卡片不在有效期内或未启用，无法充值！", "确定", new UiHelper.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    uiHelper.dismissOneConfirmDialog();
                                }

                                @Override
                                public void onCancel() {
                                    uiHelper.dismissOneConfirmDialog();
                                }
                            });
                            return;
                        }
                        // The first initialisation input is 11 bytes: the record tag, four zero
                        // bytes, then getZeroBytes. Unused trailing bytes stay zero; more than 11
                        // bytes throws BufferOverflowException, which the catch below reports as a
                        // read failure.
                        byte[] tag3F = cpuCardData.getTag();
                        ByteBuffer seedInit = ByteBuffer.allocate(11);
                        seedInit.put(tag3F).put(new byte[]{0,0,0,0}).put(cpuCardData.getZeroBytes());
                        byte[] flagBytes = cpuChannel.initializeTransaction(seedInit.array(), (byte) 1);
                        cpuCardData.parseFlags(flagBytes);
                        // Record 1 of file 24 is read between the two initialisations and parsed
                        // into the record's authentication fields.
                        byte[] metaSeed = cpuChannel.readRecord(1, (byte) 24);
                        cpuCardData.parseAuthInfo(metaSeed);
                        // The second initialisation carries the amount bytes in place of the four
                        // zeros; its reply is parsed into the fields used in the signed request.
                        ByteBuffer payBuffer = ByteBuffer.allocate(11);
                        payBuffer.put(cpuCardData.getTag()).put(cpuCardData.getAmountBytes()).put(cpuCardData.getZeroBytes());
                        String payInput = ByteUtils.bytesToHex(cpuCardData.getTag()) + "=" + ByteUtils.bytesToHex(cpuCardData.getAmountBytes()) + "=" + ByteUtils.bytesToHex(cpuCardData.getZeroBytes());
                        byte[] countData = cpuChannel.initializeTransaction(payBuffer.array(), (byte) 0);
                        cpuCardData.parseInitReply(countData);
                        // The connection is deliberately left open: the credit after the server
                        // reply must use the same card session.
                        rechargeCpu();
                    }else{
                        // Same mismatch handling as the DESFire path; only the header file was
                        // read at this point.
                        closeIsoDep();
                        uiHelper.showConfirmDialog("提示", "检测到当前卡片号与预约卡号不相同，请核对当前卡号与预约卡号是否一致,点击确定后继续！", "取消", "确定", new UiHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                rollbackStep();
                                uiHelper.dismissConfirmDialog();
                            }

                            @Override
                            public void onCancel() {
                                rollbackStep();
                                uiHelper.dismissConfirmDialog();
                            }
                        });
                    }

                }
            }
        } catch (Exception e) {
            // Unlike the DESFire path, a generic message is shown instead of the exception text.
            rollbackStep();
            uiHelper.showConfirmDialog("提示", "读卡失败，请重新放置卡片！", "取消", "确定", new UiHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    uiHelper.dismissConfirmDialog();
                }

                @Override
                public void onCancel() {
                    uiHelper.dismissConfirmDialog();
                }
            });
            e.printStackTrace();
            closeIsoDep();
        }
    }

    /**
     * Only closes a connected tag, so calling it again after a close does nothing; an IOException
     * on close is logged and ignored.
     */
    public void closeIsoDep() {
        if (isoCard != null && isoCard.isConnected()) {
            try {
                isoCard.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * CPU counterpart of rechargeDesfire with the same gating, record handling, request, reply
     * handling and upload. Here the card step is a single credit command using the server's MAC2
     * and transaction time.
     */
    private void rechargeCpu() {
        if (!cpuBusy){
            cpuBusy = true;
            uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
            uiHelper.dismissOneConfirmDialog();
            uiHelper.dismissConfirmDialog();

            this.session = new UserSession(this).getUser();
            CpuTransferBeanDao cpuTransferDao = DbManager.getInstance().getDaoSession().getCpuTransferBeanDao();
            // As in the DESFire path, id stays 0 when the dao is null or the lookup throws, and
            // the reload below then finds a row only if one has key 0.
            long id = 0;
            if (cpuTransferDao != null){
                try {
                    cpuTransfer = cpuTransferDao.queryBuilder().where(CpuTransferBeanDao.Properties.C_id.eq(recordId)).build().unique();
                    if(cpuTransfer == null){
                        cpuTransfer = new CpuTransferBean();
                        cpuTransfer.setUserid(session.getUser().getUserid());
                        cpuTransfer.setIsCzState(false);
                        cpuTransfer.setIsPState(false);
                        cpuTransfer.setIsUpload(false);
                        cpuTransfer.setCzTime(DeviceUtils.getCurrentTime());
                        cpuTransfer.setC_id(recordId);
                        cpuTransfer.setC_consumptioamount("" + amountFen);
                        cpuTransfer.setC_result("0");
                        id = cpuTransferDao.insert(cpuTransfer);
                    }else{
                        id = cpuTransfer.getId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    id = 0L;
                }
            }
            Map<String, String> params = new HashMap<>();
            // The record below uses the same getter per key as this request, except DIV_FACTOR,
            // which is stored without nullToEmpty. So the record can hold null there while the
            // request carries an empty value.
            String conts = "userid=" + session.getUser().getUserid() + "&appid=" + deviceInfo.getAppId() + "&time=" + DeviceUtils.getCurrentTime() + "&ftype=ANDROID&id=" + recordId + "&TRANSCODE=" + nullToEmpty(cpuCardData.getTransCode()) + "&CITIZEN_CARD_NO=" + nullToEmpty(cpuCardData.getCardNoText()) + "&APP_FLAG=" + nullToEmpty(cpuCardData.getAppFlag()) + "&ACCEPT_CUS_NO=" + nullToEmpty(cpuCardData.getAcceptCusNo()) + "&TERM_NO=" + nullToEmpty(cpuCardData.getTermNo()) + "&SAM_NO=" + nullToEmpty(cpuCardData.getSamNo()) + "&OPR_NO=" + nullToEmpty(cpuCardData.getOprNo()) + "&TERM_SEQ=" + nullToEmpty(cpuCardData.getTermSeq()) + "&CRD_NO=" + nullToEmpty(cpuCardData.getCrdNo()) + "&CRD_PHYS_TP=" + nullToEmpty(cpuCardData.getCrdPhysType()) + "&ISS_CITY_CD=" + nullToEmpty(cpuCardData.getIssCityCode()) + "&TXN_CITY_CD=" + nullToEmpty(cpuCardData.getTxnCityCode()) + "&CRD_CITY_CD=" + nullToEmpty(cpuCardData.getCrdCityCode()) + "&CURR_COUNT=" + nullToEmpty(cpuCardData.getCurrCount()) + "&CRD_BAL_BEF=" + nullToEmpty(cpuCardData.getBalanceBeforeText()) + "&CRD_BAL_AFT=" + nullToEmpty(cpuCardData.getBalanceAfter()) + "&TXN_AMT=" + nullToEmpty(cpuCardData.getAmountText()) + "&TXN_DT=" + nullToEmpty(cpuCardData.getTxnDateTime()) + "&CRD_TXN_TYPE=" + nullToEmpty(cpuCardData.getCrdTxnType()) + "&DIV_FACTOR=" + nullToEmpty(cpuCardData.getDivFactor()) + "&RAND_NUM=" + nullToEmpty(cpuCardData.getRandNum()) + "&TXN_MAC1=" + nullToEmpty(cpuCardData.getMac1()) + "&RAND_NUM_FILL=" + nullToEmpty(cpuCardData.getRandNumFill()) + "&CARD_TYPE=" + nullToEmpty(cpuCardData.getCardType()) + "&REAL_TXN_AMT=" + nullToEmpty(cpuCardData.getRealTxnAmt()) + "&LAST_TXN_CNT=" + nullToEmpty(cpuCardData.getLastTxnCount()) + "&LAST_TXN_DT=" + nullToEmpty(cpuCardData.getLastTxnDateTime()) + "&SAM_SEQ=" + nullToEmpty(cpuCardData.getSamSeq()) + "&";
            // Signed over the exact conts text above; both are sent together with the token.
            String sign = RsaSigner.sign(conts);
            params.put("conts", conts);
            params.put("sign", sign);
            params.put("token", session.getToken());
            // Reload by key so that a new or an existing row is updated the same way.
            cpuTransfer = cpuTransferDao.queryBuilder().where(cpuTransferDao.getPkProperty().eq(Long.valueOf(id))).build().unique();
            if (cpuTransfer != null){
                cpuTransfer.setTRANSCODE(nullToEmpty(cpuCardData.getTransCode()));
                cpuTransfer.setCITIZEN_CARD_NO(nullToEmpty(cpuCardData.getCardNoText()));
                cpuTransfer.setAPP_FLAG(nullToEmpty(cpuCardData.getAppFlag()));
                cpuTransfer.setACCEPT_CUS_NO(nullToEmpty(cpuCardData.getAcceptCusNo()));
                cpuTransfer.setTERM_NO(nullToEmpty(cpuCardData.getTermNo()));
                cpuTransfer.setSAM_NO(nullToEmpty(cpuCardData.getSamNo()));
                cpuTransfer.setOPR_NO(nullToEmpty(cpuCardData.getOprNo()));
                cpuTransfer.setTERM_SEQ(nullToEmpty(cpuCardData.getTermSeq()));
                cpuTransfer.setCRD_NO(nullToEmpty(cpuCardData.getCrdNo()));
                cpuTransfer.setCRD_PHYS_TP(nullToEmpty(cpuCardData.getCrdPhysType()));
                cpuTransfer.setISS_CITY_CD(nullToEmpty(cpuCardData.getIssCityCode()));
                cpuTransfer.setTXN_CITY_CD(nullToEmpty(cpuCardData.getTxnCityCode()));
                cpuTransfer.setCRD_CITY_CD(nullToEmpty(cpuCardData.getCrdCityCode()));
                cpuTransfer.setCURR_COUNT(nullToEmpty(cpuCardData.getCurrCount()));
                cpuTransfer.setCRD_BAL_BEF(nullToEmpty(cpuCardData.getBalanceBeforeText()));
                cpuTransfer.setCRD_BAL_AFT(nullToEmpty(cpuCardData.getBalanceAfter()));
                cpuTransfer.setTXN_AMT(nullToEmpty(cpuCardData.getAmountText()));
                cpuTransfer.setTXN_DT(nullToEmpty(cpuCardData.getTxnDateTime()));
                cpuTransfer.setCRD_TXN_TYPE(nullToEmpty(cpuCardData.getCrdTxnType()));
                cpuTransfer.setTXN_MAC1(nullToEmpty(cpuCardData.getMac1()));
                cpuTransfer.setRAND_NUM(nullToEmpty(cpuCardData.getRandNum()));
                cpuTransfer.setDIV_FACTOR(cpuCardData.getDivFactor());
                cpuTransfer.setSAM_SEQ(nullToEmpty(cpuCardData.getSamSeq()));
                cpuTransfer.setLAST_TXN_DT(nullToEmpty(cpuCardData.getLastTxnDateTime()));
                cpuTransfer.setLAST_TXN_CNT(nullToEmpty(cpuCardData.getLastTxnCount()));
                cpuTransfer.setREAL_TXN_AMT(nullToEmpty(cpuCardData.getRealTxnAmt()));
                cpuTransfer.setCARD_TYPE(nullToEmpty(cpuCardData.getCardType()));
                cpuTransfer.setRAND_NUM_FILL(nullToEmpty(cpuCardData.getRandNumFill()));
                cpuTransferDao.update(cpuTransfer);
            }

            // Lifecycle-bound request; its callbacks write to the card, update the record and
            // drive the dialogs.
            new AppApi().macCpuCardInter(params).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<CpuTransferRequest>() {
                @Override
                public void onStart() {
                    uiHelper.showLoadingDialog("充值请求中，请勿移动卡片，充值完成之后会有提示信息……", false);
                    advanceStep();
                }

                /**
                 * 网络或解析错误
                 *
                 * @param e 错误信息
                 */
                @Override
                public void onError(Throwable e) {
                    // Network or parse error: busy is cleared and completed stays false, so a
                    // retap redoes the read, both initialisations and the request.
                    cpuBusy = false;
                    uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                    rollbackStep();
                    rollbackStep();
                    closeIsoDep();
                    if (cpuTransfer != null){
                        cpuTransfer.setRes_success(false);
                        cpuTransfer.setRes_msg(e.getMessage());
                        cpuTransferDao.update(cpuTransfer);
                    }


                }

                @Override
                public void onNext(CpuTransferRequest cpuTransferRequest) {
                    uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                    // Reply fields go onto the card record first; later steps read them back from
                    // there rather than from the reply.
                    if (cpuTransferRequest.isSuccess()){
                        cpuCardData.setRawRsp(cpuTransferRequest.getTRANSCODE()+"");
                        cpuCardData.setRtnCode(cpuTransferRequest.getRTN_CODE());
                        cpuCardData.setRtnMsg(cpuTransferRequest.getRTN_MSG());
                        cpuCardData.setMac2Text(cpuTransferRequest.getTXN_MAC2());
                        cpuCardData.setCtSeq(cpuTransferRequest.getCT_SEQ());
                        cpuCardData.setBusinessNo(cpuTransferRequest.getBUSINESS_NO());
                        // These read back the values set just above, so they must stay after
                        // setCtSeq and setBusinessNo.
                        cpuCardData.setIssuerCode(cpuCardData.getCtSeq());
                        cpuCardData.setAcquirerCode(cpuCardData.getBusinessNo());
                        // TXN_MAC2 reaches mac2 through mac2Text, and mac2 is the last part of
                        // the credit input. Reordering these setters changes what is written to
                        // the card.
                        cpuCardData.setMac2(ByteUtils.spacedHexToBytes(cpuCardData.getMac2Text()));
                        String transtime = cpuTransferRequest.getTRANSTIME();
                        // The reply is stored on the local record before the card is touched, so
                        // it survives a failure in the credit step.
                        cpuTransfer.setRes_msg(cpuTransferRequest.getMsg());
                        cpuTransfer.setRes_success(cpuTransferRequest.isSuccess());
                        cpuTransfer.setRes_BUSINESS_NO(cpuTransferRequest.getBUSINESS_NO());
                        cpuTransfer.setRes_CT_SEQ(cpuTransferRequest.getCT_SEQ());
                        cpuTransfer.setRes_RTN_CODE(cpuTransferRequest.getRTN_CODE());
                        cpuTransfer.setRes_RTN_MSG(cpuTransferRequest.getRTN_MSG());
                        cpuTransfer.setRes_TRANSCODE(cpuTransferRequest.getTRANSCODE());
                        cpuTransfer.setRes_TRANSTIME(transtime);
                        cpuTransfer.setRes_TXN_MAC2(cpuCardData.getMac2Text());
                        cpuTransferDao.update(cpuTransfer);

                        // copyBytes takes bytes 0–3 of the converted TRANSTIME as the date and
                        // bytes 4–6 as the time, so the reply text must yield at least seven
                        // bytes.
                        byte[] dateBCD = ByteUtils.spacedHexToBytes(transtime);
                        cpuKeyData.setDate(ByteUtils.copyBytes(dateBCD, 0, 4));
                        cpuKeyData.setTime(ByteUtils.copyBytes(dateBCD, 4, 3));
                        // Replaces the device-clock date and time that validateCpuTime put on the
                        // record with the server's, and these are what the credit input uses.
                        cpuCardData.parseTxnDateTime(dateBCD);
                        cpuCardData.setDateTime(cpuKeyData.getDate(), cpuKeyData.getTime());
                        try {
                            // txnDate, txnTime and mac2 must fit in 11 bytes, or put
                            // throws BufferOverflowException. That exception lands in the generic
                            // catch below and marks the recharge as failed.
                            ByteBuffer authInput = ByteBuffer.allocate(11);
                            authInput.put(cpuCardData.getTxnDate()).put(cpuCardData.getTxnTime()).put(cpuCardData.getMac2());
                            String authHex = ByteUtils.bytesToHex(cpuCardData.getTxnDate()) + "=" + ByteUtils.bytesToHex(cpuCardData.getTxnTime()) + "=" + ByteUtils.bytesToHex(cpuCardData.getMac2());
                            // The credit command's reply is kept on the record as its MAC key;
                            // reaching the next line means the card accepted the credit.
                            byte[] authInit = cpuChannel.credit(authInput.array());
                            cpuCardData.setMacKey(authInit);
                            czResult = "1";
                            if (cpuTransfer != null){
                                if (cpuTransferDao != null){
                                    cpuTransfer.setIsCzState(true);
                                    cpuTransfer.setC_result(czResult);
                                    cpuTransferDao.update(cpuTransfer);
                                }
                            }
                            // Final step, then foreground NFC dispatch is stopped so no further
                            // taps reach this screen.
                            advanceStep();
                            if (adapter != null){
                                adapter.disableForegroundDispatch(GoCzActivity.this);
                            }
                            Integer balanceAfter = null;
                            try {
                                // Only for the dialog text; a failed balance read still reports
                                // success.
                                balanceAfter = cpuChannel.getBalance();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Set before the dialog, so any later tap shows the "book again"
                            // message.
                            cpuCompleted = true;
                            uiHelper.showOneConfirmDialog("提示", balanceAfter == null ? "充值成功。" : "充值成功，充值后卡内余额：" + ByteUtils.centsToString(balanceAfter)+"元。", "确定", new UiHelper.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    uiHelper.dismissOneConfirmDialog();
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    uiHelper.dismissOneConfirmDialog();
                                    finish();
                                }
                            });
                        } catch (CpuCardException e) {
                            // The credit failed after the server accepted. completed blocks a
                            // retry on this screen, and result "0" is saved and uploaded.
                            cpuCompleted = true;
                            rollbackStep();
                            rollbackStep();
                            e.printStackTrace();
                            czResult = "0";
                            cpuTransfer.setRes_success(true);
                            cpuTransfer.setRes_msg(e.getMessage());
                            cpuTransfer.setC_result(czResult);
                            cpuTransferDao.update(cpuTransfer);
                            uiHelper.showOneConfirmDialog("提示", "充值失败，请重新预约后，再进行充值！", "确定", new UiHelper.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    uiHelper.dismissOneConfirmDialog();
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    uiHelper.dismissOneConfirmDialog();
                                    finish();
                                }
                            });
                        } catch (Exception e) {
                            // Covers other failures in this block, including the
                            // BufferOverflowException from the credit input and a null MAC2.
                            cpuCompleted = true;
                            rollbackStep();
                            rollbackStep();
                            e.printStackTrace();
                            czResult = "0";
                            cpuTransfer.setRes_success(true);
                            cpuTransfer.setRes_msg(e.getMessage());
                            cpuTransfer.setC_result(czResult);
                            cpuTransferDao.update(cpuTransfer);
                            uiHelper.showOneConfirmDialog("提示", "充值失败，请重新预约后，再进行充值！", "确定", new UiHelper.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    uiHelper.dismissOneConfirmDialog();
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    uiHelper.dismissOneConfirmDialog();
                                    finish();
                                }
                            });
                        }

                        // Uploads czResult for the booking after either outcome; the record's
                        // upload flags follow the server's answer.
                        new AppApi().uploadCpuTransfer(RequestBuilder.buildTransactionRequest(session.getUser().getUserid(), session.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), recordId, czResult, "" + amountFen)).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<BaseBean>() {
                            @Override
                            public void onNext(BaseBean baseBean) {
                                if (baseBean.isSuccess()) {
                                    cpuTransfer.setIsPState(true);
                                    cpuTransfer.setIsUpload(true);
                                    cpuTransferDao.update(cpuTransfer);
                                } else {
                                    cpuTransfer.setIsPState(false);
                                    cpuTransfer.setIsUpload(false);
                                    cpuTransferDao.update(cpuTransfer);
                                    // isToken false is handled as an expired login: the message is
                                    // shown and the login screen opened.
                                    if (!baseBean.isToken()) {
                                        uiHelper.showToast(baseBean.getMsg());
                                        startActivity(LoginActivity.createIntent(GoCzActivity.this));
                                    } else {
                                        uiHelper.showOneConfirmDialog("提示", baseBean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
                                            @Override
                                            public void onConfirm() {
                                                uiHelper.dismissOneConfirmDialog();
                                            }

                                            @Override
                                            public void onCancel() {
                                                uiHelper.dismissOneConfirmDialog();
                                            }
                                        });
                                    }
                                }
                            }

                            /**
                             * 网络或解析错误
                             *
                             * @param e 错误信息
                             */
                            @Override
                            public void onError(Throwable e) {
                                // A failed upload leaves IsPState and IsUpload false on the
                                // record.
                                uiHelper.showOneConfirmDialog("提示", "请求服务器失败，请稍后再试。", "确定", new UiHelper.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        uiHelper.dismissOneConfirmDialog();
                                    }

                                    @Override
                                    public void onCancel() {
                                        uiHelper.dismissOneConfirmDialog();
                                    }
                                });
                                cpuTransfer.setIsPState(false);
                                cpuTransfer.setIsUpload(false);
                                cpuTransferDao.update(cpuTransfer);
                            }
                        });
                        // The card is not used after the credit attempt; the upload proceeds
                        // without it.
                        closeIsoDep();
                    }else{
                        // Server refused: busy is cleared and completed stays false, so the user
                        // can tap again; the refusal message is stored on the record.
                        cpuBusy = false;
                        cpuTransfer.setRes_msg(cpuTransferRequest.getMsg());
                        cpuTransfer.setRes_success(cpuTransferRequest.isSuccess());
                        cpuTransferDao.update(cpuTransfer);
                        rollbackStep();
                        rollbackStep();
                        closeIsoDep();
                        if (!cpuTransferRequest.isToken()) {
                            uiHelper.showToast(cpuTransferRequest.getMsg());
                            startActivity(LoginActivity.createIntent(GoCzActivity.this));
                        } else {
                            uiHelper.showOneConfirmDialog("提示", cpuTransferRequest.getMsg(), "确定", new UiHelper.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    uiHelper.dismissOneConfirmDialog();
                                }

                                @Override
                                public void onCancel() {
                                    uiHelper.dismissOneConfirmDialog();
                                }
                            });
                        }
                    }

                    }
            });
        }

    }

    /**
     * Takes the device clock as yyyyMMddHHmmss, converts it to bytes and stores the first four
     * bytes as the date and the next three as the time in cpuKeyData. The date is compared as an
     * int against the card's start and end dates, both bounds inclusive. The start, end and
     * current dates all go through the same bytesToInt call.
     */
    private boolean validateCpuTime(TransactionRecord cardData) {
        SimpleDateFormat now = new SimpleDateFormat("yyyyMMddHHmmss");
        byte[] dateBCD = ByteUtils.spacedHexToBytes(now.format(new Date(System.currentTimeMillis())));
        cpuKeyData.setDate(ByteUtils.copyBytes(dateBCD, 0, 4));
        cpuKeyData.setTime(ByteUtils.copyBytes(dateBCD, 4, 3));
        int nowDate = ByteUtils.bytesToInt(cpuKeyData.getDate(),0,true);

        int startDate = ByteUtils.bytesToInt(cpuFileData.getStartDate(),0,true);
        int endDate = ByteUtils.bytesToInt(cpuFileData.getEndDate(),0,true);
        boolean dateValid = nowDate >= startDate && nowDate <= endDate;

        // Only a valid date writes the device date and time onto the record. That copy is later
        // replaced by the server time before the credit.
        if (dateValid){
            byte[] seedBuffer = new byte[7];
            System.arraycopy(cpuKeyData.getDate(), 0, seedBuffer, 0, cpuKeyData.getDate().length);
            System.arraycopy(cpuKeyData.getTime(), 0, seedBuffer, cpuKeyData.getDate().length, cpuKeyData.getTime().length);
            cardData.parseTxnDateTime(seedBuffer);
            cardData.setDateTime(cpuKeyData.getDate(), cpuKeyData.getTime());
            // Both the first status byte and the first sequence byte from the card header must be
            // non-zero; a zero in either rejects the card even inside its date range.
            if (cpuFileData.getStatus()[0] != 0 && cpuFileData.getSeqNo()[0] != 0){
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * Both lifecycle overrides only delegate to the base class.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * String concatenation would turn null into the text "null", so every optional card field goes
     * through this before entering the request or the record.
     */
    private String nullToEmpty(String value) {
        if (value == null){
            return "";
        }
        return value;
    }

    /**
     * With a 4-step view the index moves 0→1→2→3; a call at 3 marks the view done instead of
     * moving past the end.
     */
    private void advanceStep() {
        if (stepIndex < mStepView.getStepCount() - 1) {
            stepIndex++;
            mStepView.go(stepIndex, true);
        } else {
            mStepView.done(true);
        }
    }

    /**
     * Never goes below 0, e.g. from 1 two calls leave 0. It always clears the done state and
     * redraws the current step, so it also undoes a preceding done(true).
     */
    private void rollbackStep() {
        if (stepIndex > 0) {
            stepIndex--;
        }
        mStepView.done(false);
        mStepView.go(stepIndex, true);
    }

    /**
     * The extra keys must match the ones read in onCreate. "je" must be decimal text, whose first
     * two decimal places become the integer amountFen.
     */
    public static Intent newIntent(Context context, String cardNum, String id, String je) {
        Intent intent = new Intent(context, GoCzActivity.class);
        intent.putExtra("cardNum", cardNum);
        intent.putExtra("id", id);
        intent.putExtra("je", je);
        return intent;
    }

}
