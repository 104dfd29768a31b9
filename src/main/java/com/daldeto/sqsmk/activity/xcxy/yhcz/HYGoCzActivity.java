/*
 * Tops up a booked amount onto a tapped NFC card, handling either a DESFire card or a CPU card: it
 * reads the card, checks it against the booked card number, posts signed card data to the server,
 * and writes the server's reply back to the card. handleDesfireCard and handleCpuCard receive each
 * Tag, read the card over the shared isoDep connection, then call desfireCharge or cpuCharge.
 * Those save a local transfer row, send the request, and in their handleResult apply the credit to
 * the card and report the outcome in a second upload. The per-card submitting and charged flags,
 * together with stepIndex, carry state between taps and callbacks. handleResult reuses the channel
 * and the data parsed during the read, so the card has to stay on the reader from the tap until
 * the final dialog.
 */
package com.daldeto.sqsmk.activity.xcxy.yhcz;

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
import com.daldeto.sqsmk.activity.LoginActivity;
import com.daldeto.sqsmk.activity.nfc.BaseNfcActivity;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.CpuTransferRequest;
import com.daldeto.sqsmk.bean.DesfireTransferRequest;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.bean.YHCpuTransferBean;
import com.daldeto.sqsmk.bean.YHDesfireTransferBean;
import com.daldeto.sqsmk.card.CpuApduChannel;
import com.daldeto.sqsmk.card.CpuCardException;
import com.daldeto.sqsmk.card.DesfireApduChannel;
import com.daldeto.sqsmk.card.DesfireException;
import com.daldeto.sqsmk.card.cpu.CpuKeyInfo;
import com.daldeto.sqsmk.card.cpu.FrameParts;
import com.daldeto.sqsmk.card.cpu.TransactionRecord;
import com.daldeto.sqsmk.card.desfire.SecureRecord;
import com.daldeto.sqsmk.crypto.RsaSigner;
import com.daldeto.sqsmk.greendao.YHCpuTransferBeanDao;
import com.daldeto.sqsmk.greendao.YHDesfireTransferBeanDao;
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
 * Keeps the whole top-up state in fields because the card read, the server call and the card write
 * run in separate callbacks that must all see the same parsed card data, channel and local row.
 */
public class HYGoCzActivity extends BaseNfcActivity {

    /**
     * Progress indicator moved only through advanceStep and retreatStep so that it stays in step
     * with stepIndex.
     */
    @BindView(R.id.step_view)
    StepView mStepView;
    /**
     * Current step shown in mStepView; it only moves through advanceStep and retreatStep and stays
     * between 0 and getStepCount() - 1.
     */
    private int stepIndex = 0;
    /**
     * DESFire balance in cents read before the credit and sent as PRETXNAMT; the success dialog
     * reads a fresh value into a local variable instead of updating this field.
     */
    private int balance = 0;
    /**
     * Booked amount in cents, parsed in onCreate; it stays 0 if the extra cannot be parsed.
     */
    private int amountFen;
    private String cardNum = "", amountText = "";
    /**
     * Outcome sent in the upload request: "1" once the card write completed, "0" when it threw
     * after the server had approved.
     */
    private String czResult;
    /**
     * Booking id from the intent; it finds the local row through C_id and is sent as id in both
     * server requests.
     */
    private String recordId = "";

    /**
     * Set when a DESFire request starts and cleared only on a network error or a server refusal,
     * so taps that arrive while a request is pending are ignored.
     */
    private boolean desfireSubmitting = false;
    private boolean cpuSubmitting = false;
    /**
     * Set once the server has approved and a card write was attempted, whether or not it
     * succeeded; after that a tap only shows the dialog asking the user to book again.
     */
    private boolean cpuCharged = false;
    private boolean desfireCharged = false;
    /**
     * Shared by both card paths and by closeCard; each tap replaces it with the connection to the
     * newly tapped tag.
     */
    private IsoDep isoDep;
    private DesfireApduChannel desfireApdu;
    private SecureRecord desfireCardData;
    /**
     * Returned when the read opens authentication with key 0x02; it is sent as AUTHRANDOM, and the
     * server's RAND_NUM completes that same authentication in handleResult.
     */
    private byte[] authRandom;
    private DoLoginBean loginBean;
    private YHDesfireTransferBean desfireTransfer;
    private CpuApduChannel cpuApdu;
    private TransactionRecord cpuCardData;
    private FrameParts cpuFileReader;
    /**
     * Holds a 4-byte date and a 3-byte time; verifyCpuCard fills it from the device clock, and
     * handleResult overwrites it with the server's TRANSTIME before the credit.
     */
    private CpuKeyInfo cpuTimeBytes;
    private YHCpuTransferBean cpuTransfer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hygo_cz);
        ButterKnife.bind(this);
        // The extra keys read here must match the ones written by createIntent.
        cardNum = getIntent().getStringExtra("cardNum");
        recordId = getIntent().getStringExtra("id");
        amountText = getIntent().getStringExtra("je");
        try {
            // Converts yuan text to cents by shifting the decimal point two places and dropping
            // any remainder: "12.50" gives 1250 and "0.015" gives 1. Null or non-numeric text
            // throws, which is logged and leaves amountFen at 0.
            amountFen = new BigDecimal(amountText).movePointRight(2).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void handleDesfireCard(Tag tag) {
        // While a request is pending and no card write has happened yet, a new tap is dropped so
        // the card is not read again mid-transaction. Once desfireCharged is set, taps go through
        // but end in the book-again dialog.
        if (desfireSubmitting && !desfireCharged) {
            return;
        }
        // Clears any dialogs left over from an earlier tap before the new tap's result is shown.
        uiHelper.dismissConfirmDialog();
        uiHelper.dismissOneConfirmDialog();
        uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
        byte[] uid = tag.getId();
        StringBuilder sb = new StringBuilder();
        // IsoDep.get returns null for a tag without ISO-DEP support, and then this method does
        // nothing.
        isoDep = IsoDep.get(tag);
        try {
            if (isoDep != null) {
                isoDep.connect();
                desfireCardData = new SecureRecord();
                desfireCardData.setCardUid(uid);
                // Wraps the raw transceive so that any I/O failure comes out as a DesfireException
                // with code 0, which the channel's higher-level commands can pass up as a single
                // exception type.
                desfireApdu = new DesfireApduChannel() {
                    @Override
                    public byte[] transceive(byte[] command) throws DesfireException {
                        try {
                            return isoDep.transceive(command);
                        } catch (Exception e) {
                            throw new DesfireException(0, e.getMessage());
                        }
                    }
                };

                // A card write was already attempted for this booking, so the card is not read
                // again and the screen closes when the dialog is answered.
                if (desfireCharged) {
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
                } else {
                    // Moves to the reading step first; the catch block and the mismatch dialog
                    // undo it with retreatStep.
                    advanceStep();
                    byte[] selectCmd = ByteUtils.hexStringToBytes("010000");
                    // The application must be selected before the file reads below, since the file
                    // numbers refer to it.
                    desfireApdu.selectApplication(selectCmd);
                    byte[] block0Out = desfireApdu.readData((byte) 0x0F, 0, 32);
                    desfireCardData.parseFull(block0Out);
                    byte[] block2Out = desfireApdu.readData((byte) 0x0E, 0, 24);
                    desfireCardData.parseExtended(block2Out);
                    byte[] block1Out = desfireApdu.readData((byte) 0x01, 0, 42);
                    desfireCardData.parseRecord(block1Out);
                    balance = desfireApdu.getValue((byte) 0x00, null);
                    // Authentication comes last in the read so that its random value goes out in
                    // the request while the session it opened is still live on the card;
                    // handleResult completes it with the server's reply.
                    authRandom = desfireApdu.authenticate((byte) 0x02);

                    sb.append("Desfire：");
                    sb.append("\n").append("卡内号：" + ByteUtils.bytesToHex(desfireCardData.getIssueSeq()));
                    sb.append("\n").append("卡面号：" + ByteUtils.bytesToHex(desfireCardData.getAliasCardNo()));
                    sb.append("\n").append("卡认证码：" + ByteUtils.bytesToHex(desfireCardData.getUniCode()));
                    sb.append("\n").append("卡内余额：" + ByteUtils.centsToString(balance) + "元");

                    // A substring match against the hex alias card number, so the booked number
                    // only has to appear somewhere inside it. If cardNum is null, contains throws
                    // a NullPointerException, which the catch below handles.
                    if (ByteUtils.bytesToHex(desfireCardData.getAliasCardNo()).contains(cardNum)) {
                        desfireCharge();
                    } else {
                        // The card is closed before the dialog, and either button only steps back,
                        // so the user must tap the card again to retry.
                        closeCard();
                        uiHelper.showConfirmDialog("提示", "检测到当前卡片号与预约卡号不相同，请核对当前卡号与预约卡号是否一致,点击确定后继续！", "取消", "确定", new UiHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                retreatStep();
                                uiHelper.dismissConfirmDialog();
                            }

                            @Override
                            public void onCancel() {
                                retreatStep();
                                uiHelper.dismissConfirmDialog();
                            }
                        });
                    }
                }
            }

        } catch (Exception e) {
            // Any failure during connect, the reads or authentication lands here: the step is
            // undone, the exception text is shown, and the connection is closed.
            retreatStep();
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
            closeCard();
        }
    }

    /**
     * Builds, records, signs and sends the DESFire top-up request, then applies the reply to the
     * card in handleResult.
     */
    private void desfireCharge() {
        // The flag is set before any other work so that only one request per booking can be
        // pending at a time.
        if (!desfireSubmitting) {
            desfireSubmitting = true;
            uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
            uiHelper.dismissOneConfirmDialog();
            uiHelper.dismissConfirmDialog();
            // The session is read again here because its user id and token go into the local row,
            // the signed text and both requests.
            loginBean = new UserSession(this).getUser();
            YHDesfireTransferBeanDao desfireDao = DbManager.getInstance().getDaoSession().getYHDesfireTransferBeanDao();
            long id1 = 0;
            if (desfireDao != null) {
                try {
                    //以下步骤记录请求的数据。
                    desfireTransfer = desfireDao.queryBuilder().where(YHDesfireTransferBeanDao.Properties.C_id.eq(recordId)).build().unique();
                    if (desfireTransfer == null) {
                        desfireTransfer = new YHDesfireTransferBean();
                        desfireTransfer.setUserid(loginBean.getUser().getUserid());
                        desfireTransfer.setIsCzState(false);
                        desfireTransfer.setIsPState(false);
                        desfireTransfer.setIsUpload(false);
                        desfireTransfer.setCzTime(DeviceUtils.getCurrentTime());
                        desfireTransfer.setC_id(recordId);
                        desfireTransfer.setC_consumptioamount(amountFen + "");
                        desfireTransfer.setC_result("0");
                        id1 = desfireDao.insert(desfireTransfer);
                    } else {
                        id1 = desfireTransfer.getId();
                    }
                } catch (Exception e) {
                    // If the lookup or the insert throws, id1 falls back to 0, and the primary-key
                    // query below decides whether any row gets updated.
                    e.printStackTrace();
                    id1 = 0;
                }
            }
            byte[] appType = {0x30, 0x31, 0x00, 0x00, 0x00, 0x30, 0x30, 0x31, 0x00, 0x00};
            Map<String, String> params = new HashMap<>();
            // The exact text built here is signed and also sent as conts, so the field order, the
            // fixed zero fields and the trailing "&" are all part of the signature. nullToEmpty
            // keeps the literal "null" that string concatenation would produce out of the signed
            // text.
            String mString = "userid=" + loginBean.getUser().getUserid()
                    + "&appid=" + deviceInfo.getAppId()
                    + "&time=" + DeviceUtils.getCurrentTime()
                    + "&ftype=ANDROID"
                    + "&id=" + recordId
                    + "&PRETXNAMT=" + nullToEmpty(ByteUtils.bytesToHex(ByteUtils.longToBytes(balance)))
                    + "&TXNAMT=" + nullToEmpty(ByteUtils.bytesToHex(ByteUtils.longToBytes(amountFen)))
                    + "&APPTYPE=" + ByteUtils.bytesToHex(appType)
                    + "&TERMINALID=0000000000000000000000000000000000000000"
                    + "&CARDUID=" + nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getCardUid()))
                    + "&ISSUESEQ=" + nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getIssueSeq()))
                    + "&CITYCODE=" + nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getCityCode()))
                    + "&UNICODE=" + nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getUniCode()))
                    + "&ALIASCARDNO=" + nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getAliasCardNo()))
                    + "&CARDCLASS=" + nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getCardClass()))
                    + "&ZSAMT=00000000"
                    + "&AUTHRANDOM=" + ByteUtils.bytesToHex(authRandom)
                    + "&CHARGEFILE=" + nullToEmpty(ByteUtils.bytesToHex(desfireCardData.getRaw()))
                    + "&STAFFCODE=000000000000"
                    + "&STACODE=0000000000000000"
                    + "&";
            // The server receives both the signed text and its signature, plus the session token,
            // as separate parameters.
            String sign = RsaSigner.sign(mString);
            params.put("conts", mString);
            params.put("sign", sign);
            params.put("token", loginBean.getToken());
            // The row is re-read by primary key; if none is found, no request fields are saved,
            // but the request is still sent.
            desfireTransfer = desfireDao.queryBuilder().where(desfireDao.getPkProperty().eq(Long.valueOf(id1))).build().unique();

            // Copies the same card fields that went into the signed text, so the row records what
            // was requested even if the app stops before a reply arrives.
            if (desfireTransfer != null) {
                desfireTransfer.setPRETXNAMT(nullToEmpty(ByteUtils.bytesToHex(ByteUtils.longToBytes(balance))));
                desfireTransfer.setTXNAMT(nullToEmpty(ByteUtils.bytesToHex(ByteUtils.longToBytes(amountFen))));
                desfireTransfer.setAPPTYPE(ByteUtils.bytesToHex(appType));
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
                desfireDao.update(desfireTransfer);
            }
            // bindToLifecycle ties the subscription to the activity's lifecycle, so callbacks stop
            // once the activity reaches the matching lifecycle event.
            new AppApi().macDesfireCard(params)
                    .compose(bindToLifecycle())
                    .subscribe(new ResponseSubscriber<DesfireTransferRequest>() {
                        @Override
                        public void onStart() {
                            // The loading dialog cannot be cancelled, and the step moves to the
                            // request stage; both failure paths undo this step and the reading
                            // step.
                            uiHelper.showLoadingDialog("充值请求中，请勿移动卡片，充值完成之后会有提示信息……", false);
                            advanceStep();
                        }

                        @Override
                        public void onNext(DesfireTransferRequest desfireTransferRequest) {
                            handleResult(desfireTransferRequest);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // On a network error, clearing desfireSubmitting lets the next tap
                            // start over. The two retreats undo the steps from onStart and from
                            // the read, and the row records the failure with the exception
                            // message.
                            desfireSubmitting = false;
                            uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                            retreatStep();
                            retreatStep();
                            closeCard();
                            if (desfireTransfer != null) {
                                desfireTransfer.setRes_success(false);
                                desfireTransfer.setRes_msg(throwable.getMessage());
                                desfireDao.update(desfireTransfer);
                            }
                        }

                        // Receives the server reply. On approval it writes the credit to the card
                        // and then reports the result; on refusal it resets state so the user can
                        // tap again.
                        public void handleResult(DesfireTransferRequest request) {
                            uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                            if (request.isSuccess()) {
                                try {
                                    // The reply is saved before any card command, so it is kept
                                    // even if the card write fails.
                                    desfireTransfer.setRes_msg(request.getMsg());
                                    desfireTransfer.setRes_success(request.isSuccess());
                                    desfireTransfer.setRes_TRANSTIME(request.getTRANSTIME());
                                    desfireTransfer.setRes_CHARGEFILE(request.getCHARGEFILE());
                                    desfireTransfer.setRes_ORDERSEQ(request.getORDERSEQ());
                                    desfireTransfer.setRes_RAND_NUM(request.getRAND_NUM());
                                    desfireTransfer.setRes_MAC(request.getMAC());
                                    desfireDao.update(desfireTransfer);


                                    byte[] resChargeFile = ByteUtils.spacedHexToBytes(request.getCHARGEFILE());
                                    // Only the first eight characters of the MAC string are
                                    // converted. A MAC shorter than that throws
                                    // StringIndexOutOfBoundsException, and a null one throws
                                    // NullPointerException; both are caught by the generic catch
                                    // below.
                                    byte[] resKcSignature = ByteUtils.spacedHexToBytes(request.getMAC().substring(0, 8));
                                    byte[] resHolderToken = ByteUtils.spacedHexToBytes(request.getRAND_NUM());
                                    // The order matters: authentication is completed first, since
                                    // it opens the session the credit, the file write and the key
                                    // change run under. commitTransaction comes last, after the
                                    // changes it is meant to apply.
                                    desfireApdu.completeAuthentication(resHolderToken);
                                    byte[] encrypt = ByteUtils.hexStringToBytes(request.getSKEY());
                                    desfireApdu.credit(desfireCardData.getKind(), amountFen, resKcSignature);
                                    desfireApdu.writeData((byte) 0x01, 0, resChargeFile.length, resChargeFile);
                                    desfireApdu.changeKey((byte) 0x03, 0x01, encrypt);
                                    desfireApdu.commitTransaction();


                                    // The result is only marked "1" after commit returns, so a
                                    // card error anywhere in the sequence leaves it at "0".
                                    czResult = "1";
                                    if (desfireTransfer != null && desfireDao != null) {
                                        desfireTransfer.setIsCzState(true);
                                        desfireTransfer.setC_result(czResult);
                                        desfireDao.update(desfireTransfer);
                                    }
                                    advanceStep();
                                    // Turns off foreground dispatch so that further taps no longer
                                    // reach this activity after a successful top-up.
                                    if (adapter != null) {
                                        adapter.disableForegroundDispatch(HYGoCzActivity.this);
                                    }
                                    // Re-reads the balance after commit so the dialog can show it.
                                    // If that read fails, the plain success message is shown
                                    // instead, because the top-up itself has already been
                                    // committed.
                                    Integer balance = null;
                                    try {
                                        balance = desfireApdu.getValue((byte) 0x00, null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    desfireCharged = true;
                                    uiHelper.showOneConfirmDialog("提示", balance == null ? "充值成功。" : "充值成功，充值后卡内余额：" + ByteUtils.centsToString(balance) + "元。", "确定", new UiHelper.ConfirmCallback() {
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
                                    desfireCharged = true;
                                    retreatStep();
                                    retreatStep();
                                    e.printStackTrace();
                                    czResult = "0";
                                    desfireTransfer.setRes_success(true);
                                    desfireTransfer.setRes_msg(e.getMessage());
                                    desfireTransfer.setC_result(czResult);
                                    desfireDao.update(desfireTransfer);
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
                                    // Errors that are not DesfireExceptions get the same handling,
                                    // for example a missing MAC or SKEY in the reply.
                                    desfireCharged = true;
                                    retreatStep();
                                    retreatStep();
                                    e.printStackTrace();
                                    czResult = "0";
                                    desfireTransfer.setRes_success(true);
                                    desfireTransfer.setRes_msg(e.getMessage());
                                    desfireTransfer.setC_result(czResult);
                                    desfireDao.update(desfireTransfer);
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

                                //记录上传数据包存储数据库
                                Map<String, String> params1 = RequestBuilder.buildTransactionRequest(loginBean.getUser().getUserid(),
                                        loginBean.getToken(),
                                        deviceInfo.getAppId(),
                                        DeviceUtils.getCurrentTime(),
                                        recordId,
                                        czResult, amountFen + "");
                                // The upload runs after both the success path and the card-failure
                                // path, and reports czResult with the booked amount; it does not
                                // use the card.
                                new AppApi()
                                        .uploadDesfireTransfer(params1)
                                        .compose(bindToLifecycle())
                                        .subscribe(new ResponseSubscriber<BaseBean>() {
                                            @Override
                                            public void onNext(BaseBean basebean) {
                                                // The two upload flags become true only when the
                                                // server acknowledges the upload; otherwise they
                                                // stay false, so the row shows that the outcome was
                                                // not reported.
                                                if (basebean.isSuccess()) {
                                                    desfireTransfer.setIsPState(true);
                                                    desfireTransfer.setIsUpload(true);
                                                    desfireDao.update(desfireTransfer);
                                                } else {
                                                    desfireTransfer.setIsPState(false);
                                                    desfireTransfer.setIsUpload(false);
                                                    desfireDao.update(desfireTransfer);
                                                    // When isToken is false, the message is shown as a
                                                    // toast and the login screen is opened; otherwise
                                                    // the server message is shown in a dialog.
                                                    if (!basebean.isToken()) {
                                                        uiHelper.showToast(basebean.getMsg());
                                                        startActivity(LoginActivity.createIntent(HYGoCzActivity.this));
                                                    } else {
                                                        uiHelper.showOneConfirmDialog("提示", basebean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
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

                                            // A network failure on the upload only tells the user
                                            // and leaves the row marked as not uploaded. The card
                                            // has already been handled at this point.
                                            @Override
                                            public void onError(Throwable throwable) {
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
                                                desfireDao.update(desfireTransfer);
                                            }
                                        });
                                // The card is closed right after the upload is sent, since the
                                // upload does not need the card.
                                closeCard();

                            } else {
                                // Server refusal: clearing desfireSubmitting allows a retry. The
                                // two retreats undo onStart and the read, and the reply message is
                                // saved to the row.
                                desfireSubmitting = false;
                                desfireTransfer.setRes_msg(request.getMsg());
                                desfireTransfer.setRes_success(request.isSuccess());
                                desfireDao.update(desfireTransfer);
                                retreatStep();
                                retreatStep();
                                closeCard();
                                if (!request.isToken()) {
                                    uiHelper.showToast(request.getMsg());
                                    startActivity(LoginActivity.createIntent(HYGoCzActivity.this));
                                } else {
                                    uiHelper.showOneConfirmDialog("提示", request.getMsg(), "确定", new UiHelper.ConfirmCallback() {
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
        // Same guard as the DESFire path: taps are ignored while a CPU request is pending and no
        // card write has been tried yet.
        if (cpuSubmitting && !cpuCharged) {
            return;
        }
        uiHelper.dismissConfirmDialog();
        uiHelper.dismissOneConfirmDialog();
        uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
        StringBuffer sb = new StringBuffer();
        sb.append("Cpu:5 ").append("\n");
        isoDep = IsoDep.get(tag);
        try {
            if (isoDep != null) {
                isoDep.connect();
                // Fresh parse holders for every tap, so nothing from an earlier card carries over
                // into this transaction.
                cpuCardData = new TransactionRecord();
                cpuFileReader = new FrameParts();
                cpuTimeBytes = new CpuKeyInfo();
                cpuCardData.setTermSeq(1);
                // Wraps the raw transceive so that any I/O failure comes out as a CpuCardException
                // with code 0.
                cpuApdu = new CpuApduChannel() {

                    @Override
                    public byte[] transceive(byte[] command) throws CpuCardException {
                        try {
                            return isoDep.transceive(command);
                        } catch (Exception e) {
                            throw new CpuCardException(0, e.getMessage());
                        }
                    }
                };

                // A card write was already attempted for this booking, so the card is not read
                // again.
                if (cpuCharged) {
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
                } else {
                    advanceStep();
                    byte[] selectRoot = ByteUtils.hexStringToBytes("3F00");
                    // The root is selected before the application, and the file reads below use
                    // short file identifiers within that application.
                    cpuApdu.selectFile(selectRoot);
                    byte[] selectApp = ByteUtils.hexStringToBytes("A000000632010105");
                    cpuApdu.selectApplication(selectApp);
                    // The header file is read and parsed first because it holds the card number,
                    // which is checked before anything else is read.
                    byte[] headerData = cpuApdu.readBinary(true, (byte) 0x15, 0, (byte) 30);
                    cpuFileReader.parseHeader(headerData);
                    cpuCardData.parseCardNo(cpuFileReader.getCardNumber());
                    // Compares the booked number as a substring of the formatted hex card number.
                    // The remaining files, the balance and both initialize calls only happen for a
                    // matching card.
                    if (ByteUtils.bytesToHexFormatted(cpuFileReader.getCardNumber()).contains(cardNum)) {
                        byte[] bodyData = cpuApdu.readBinary(true, (byte) 0x16, 0, (byte) 55);
                        cpuFileReader.parseBody(bodyData);
                        byte[] footerData = cpuApdu.readBinary(true, (byte) 0x17, 0, (byte) 60);
                        cpuFileReader.parseTrailer(footerData);
                        byte[] balanceOut = cpuApdu.readBinary(true, (byte) 0x19, 0, (byte) 64);
                        ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(balanceOut, 4, 4));
                        int balanceBefore = cpuApdu.getBalance();
                        // Passes the balance read from the card and the booked amount into
                        // cpuCardData before the initialize calls, which send its amount bytes.
                        cpuCardData.recordTransaction(balanceBefore, amountFen);
                        // verifyCpuCard also loads the current date and time into cpuCardData
                        // through parseTxnDateTime and setDateTime. It must run before the two initialize
                        // calls below, not just as a check.
                        if (!verifyCpuCard(cpuCardData)) {
                            // The card fails the validity check: one retreat undoes the reading
                            // step. cpuSubmitting was never set, so a later tap runs the full read
                            // again.
                            closeCard();
                            retreatStep();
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
                        // Allocates 5 + 1 + 1 + 4 = 11 bytes. array() returns the whole backing
                        // array, so any bytes the puts do not fill are sent as zeros, and writing
                        // more than 11 bytes would throw BufferOverflowException.
                        ByteBuffer randomBuf = ByteBuffer.allocate(5 + 1 + 1 + 4);
                        randomBuf.
                                put(cpuCardData.getTag()).
                                put(new byte[]{0x00, 0x00, 0x00, 0x00}).
                                put(cpuCardData.getZeroBytes());
                        // The first initialize call, with parameter 0x01. Its reply is parsed into
                        // cpuCardData before record 1 of file 0x18 is read.
                        byte[] randomCode = cpuApdu.initializeTransaction(randomBuf.array(), (byte) 0x01);
                        cpuCardData.parseFlags(randomCode);
                        byte[] authBytes = cpuApdu.readRecord(1, (byte) 0x18);
                        cpuCardData.parseAuthInfo(authBytes);
                        // The second 11-byte buffer puts the amount bytes in place of the zero
                        // filler used above.
                        ByteBuffer authData = ByteBuffer.allocate(5 + 4 + 1 + 1);
                        authData.
                                put(cpuCardData.getTag()).
                                put(cpuCardData.getAmountBytes()).
                                put(cpuCardData.getZeroBytes());
                        String debugStr = ByteUtils.bytesToHex(cpuCardData.getTag()) + "=" +
                                ByteUtils.bytesToHex(cpuCardData.getAmountBytes()) + "=" +
                                ByteUtils.bytesToHex(cpuCardData.getZeroBytes());
                        // The second initialize call, with parameter 0x00. cpuCharge runs only
                        // after this reply is parsed, so the request carries the fields it fills.
                        byte[] authOut = cpuApdu.initializeTransaction(authData.array(), (byte) 0x00);
                        cpuCardData.parseInitReply(authOut);
                        cpuCharge();
                    } else {
                        closeCard();
                        // A mismatched card is closed first, and either button only steps back, so
                        // the user must tap again.
                        uiHelper.showConfirmDialog("提示", "检测到当前卡片号与预约卡号不相同，请核对当前卡号与预约卡号是否一致,点击确定后继续！", "取消", "确定", new UiHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                retreatStep();
                                uiHelper.dismissConfirmDialog();
                            }

                            @Override
                            public void onCancel() {
                                retreatStep();
                                uiHelper.dismissConfirmDialog();
                            }
                        });
                    }
                }
            }

        } catch (Exception e) {
            // Unlike the DESFire path, a generic read-failure message is shown instead of the
            // exception text. The step is undone and the connection closed.
            retreatStep();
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
            closeCard();
        }
    }


    /**
     * Closes the shared connection if it is still open. After a close, isConnected is false, so
     * calling this again does nothing, and an IOException from close is only logged.
     */
    public void closeCard() {
        if (isoDep != null && isoDep.isConnected()) {
            try {
                isoDep.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds, records, signs and sends the CPU top-up request, then applies the reply to the card
     * in handleResult, following the same scheme as desfireCharge.
     */
    private void cpuCharge() {

        if (!cpuSubmitting) {
            cpuSubmitting = true;
            uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
            uiHelper.dismissOneConfirmDialog();
            uiHelper.dismissConfirmDialog();
            loginBean = new UserSession(this).getUser();
            // Despite its name, this is the DAO for the CPU transfer rows, used for every lookup,
            // insert and update below.
            YHCpuTransferBeanDao daoSession = DbManager.getInstance().getDaoSession().getYHCpuTransferBeanDao();
            long id1 = 0;
            if (daoSession != null) {
                try {
                    //以下步骤记录请求的数据。
                    cpuTransfer = daoSession.queryBuilder().where(YHCpuTransferBeanDao.Properties.C_id.eq(recordId)).build().unique();
                    if (cpuTransfer == null) {
                        cpuTransfer = new YHCpuTransferBean();
                        cpuTransfer.setUserid(loginBean.getUser().getUserid());
                        cpuTransfer.setIsCzState(false);
                        cpuTransfer.setIsPState(false);
                        cpuTransfer.setIsUpload(false);
                        cpuTransfer.setCzTime(DeviceUtils.getCurrentTime());
                        cpuTransfer.setC_id(recordId);
                        cpuTransfer.setC_consumptioamount(amountFen + "");
                        cpuTransfer.setC_result("0");
                        id1 = daoSession.insert(cpuTransfer);
                    } else {
                        id1 = cpuTransfer.getId();
                    }
                } catch (Exception e) {
                    // If the lookup or the insert throws, id1 falls back to 0, and the primary-key
                    // query below decides whether any row gets updated.
                    e.printStackTrace();
                    id1 = 0;
                }
            }
            Map<String, String> params = new HashMap<>();
            // Every value comes from cpuCardData as filled during the read and the two initialize
            // calls. The text is signed as is, so field order and the trailing "&" are part of the
            // signature.
            String mString = "userid=" + loginBean.getUser().getUserid()
                    + "&appid=" + deviceInfo.getAppId()
                    + "&time=" + DeviceUtils.getCurrentTime()
                    + "&ftype=ANDROID"
                    + "&id=" + recordId
                    + "&TRANSCODE=" + nullToEmpty(cpuCardData.getTransCode())
                    + "&CITIZEN_CARD_NO=" + nullToEmpty(cpuCardData.getCardNoText())
                    + "&APP_FLAG=" + nullToEmpty(cpuCardData.getAppFlag())
                    + "&ACCEPT_CUS_NO=" + nullToEmpty(cpuCardData.getAcceptCusNo())
                    + "&TERM_NO=" + nullToEmpty(cpuCardData.getTermNo())
                    + "&SAM_NO=" + nullToEmpty(cpuCardData.getSamNo())
                    + "&OPR_NO=" + nullToEmpty(cpuCardData.getOprNo())
                    + "&TERM_SEQ=" + nullToEmpty(cpuCardData.getTermSeq())
                    + "&CRD_NO=" + nullToEmpty(cpuCardData.getCrdNo())
                    + "&CRD_PHYS_TP=" + nullToEmpty(cpuCardData.getCrdPhysType())
                    + "&ISS_CITY_CD=" + nullToEmpty(cpuCardData.getIssCityCode())
                    + "&TXN_CITY_CD=" + nullToEmpty(cpuCardData.getTxnCityCode())
                    + "&CRD_CITY_CD=" + nullToEmpty(cpuCardData.getCrdCityCode())
                    + "&CURR_COUNT=" + nullToEmpty(cpuCardData.getCurrCount())
                    + "&CRD_BAL_BEF=" + nullToEmpty(cpuCardData.getBalanceBeforeText())
                    + "&CRD_BAL_AFT=" + nullToEmpty(cpuCardData.getBalanceAfter())
                    + "&TXN_AMT=" + nullToEmpty(cpuCardData.getAmountText())
                    + "&TXN_DT=" + nullToEmpty(cpuCardData.getTxnDateTime())
                    + "&CRD_TXN_TYPE=" + nullToEmpty(cpuCardData.getCrdTxnType())
                    + "&DIV_FACTOR=" + nullToEmpty(cpuCardData.getDivFactor())
                    + "&RAND_NUM=" + nullToEmpty(cpuCardData.getRandNum())
                    + "&TXN_MAC1=" + nullToEmpty(cpuCardData.getMac1())
                    + "&RAND_NUM_FILL=" + nullToEmpty(cpuCardData.getRandNumFill())
                    + "&CARD_TYPE=" + nullToEmpty(cpuCardData.getCardType())
                    + "&REAL_TXN_AMT=" + nullToEmpty(cpuCardData.getRealTxnAmt())
                    + "&LAST_TXN_CNT=" + nullToEmpty(cpuCardData.getLastTxnCount())
                    + "&LAST_TXN_DT=" + nullToEmpty(cpuCardData.getLastTxnDateTime())
                    + "&SAM_SEQ=" + nullToEmpty(cpuCardData.getSamSeq())
                    + "&";
            // The signed text, its signature and the session token go out as three separate
            // parameters.
            String sign = RsaSigner.sign(mString);
            params.put("conts", mString);
            params.put("sign", sign);
            params.put("token", loginBean.getToken());
            // The row is re-read by primary key; if none is found, the request is still sent
            // without saving its fields.
            cpuTransfer = daoSession.queryBuilder().where(daoSession.getPkProperty().eq(Long.valueOf(id1))).build().unique();
            if (cpuTransfer != null) {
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
                daoSession.update(cpuTransfer);

            }
            // The subscription is bound to the activity's lifecycle, as in the DESFire path.
            new AppApi().macCpuCard(params)
                    .compose(bindToLifecycle())
                    .subscribe(new ResponseSubscriber<CpuTransferRequest>() {

                        @Override
                        public void onStart() {
                            uiHelper.showLoadingDialog("充值请求中，请勿移动卡片，充值完成之后会有提示信息……", false);
                            advanceStep();
                        }

                        @Override
                        public void onNext(CpuTransferRequest cpuTransferRequest) {
                            handleResult(cpuTransferRequest);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // On a network error, clearing cpuSubmitting lets the next tap restart
                            // from the read. The two retreats undo onStart and the reading step.
                            cpuSubmitting = false;
                            uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                            retreatStep();
                            retreatStep();
                            closeCard();
                            if (cpuTransfer != null) {
                                cpuTransfer.setRes_success(false);
                                cpuTransfer.setRes_msg(throwable.getMessage());
                                daoSession.update(cpuTransfer);
                            }
                        }

                        // Receives the server reply. On approval it writes the credit using the
                        // server's MAC2 and time; on refusal it resets state for a retry.
                        public void handleResult(CpuTransferRequest cpuTransferRequest) {
                            uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                            if (cpuTransferRequest.isSuccess()) {
                                // The server fields go through a chain of setters on cpuCardData.
                                // TXN_MAC2 goes through mac2Text and ends up in mac2Bytes.
                                cpuCardData.setRawRsp(cpuTransferRequest.getTRANSCODE() + "");
                                cpuCardData.setRtnCode(cpuTransferRequest.getRTN_CODE());
                                cpuCardData.setRtnMsg(cpuTransferRequest.getRTN_MSG());
                                cpuCardData.setMac2Text(cpuTransferRequest.getTXN_MAC2());
                                cpuCardData.setCtSeq(cpuTransferRequest.getCT_SEQ());
                                cpuCardData.setBusinessNo(cpuTransferRequest.getBUSINESS_NO());
                                // The issuer and acquirer codes are taken back from cpuCardData's
                                // CT_SEQ and BUSINESS_NO values rather than straight from the
                                // reply.
                                cpuCardData.setIssuerCode(cpuCardData.getCtSeq());
                                cpuCardData.setAcquirerCode(cpuCardData.getBusinessNo());
                                cpuCardData.setMac2(ByteUtils.spacedHexToBytes(cpuCardData.getMac2Text()));
                                // TRANSTIME is used both for the saved row and as the date and
                                // time sent to the card.
                                String res_transtime = cpuTransferRequest.getTRANSTIME();


                                // The reply is saved before the card write, so it is kept if the
                                // credit fails.
                                cpuTransfer.setRes_msg(cpuTransferRequest.getMsg());
                                cpuTransfer.setRes_success(cpuTransferRequest.isSuccess());
                                cpuTransfer.setRes_BUSINESS_NO(cpuTransferRequest.getBUSINESS_NO());
                                cpuTransfer.setRes_CT_SEQ(cpuTransferRequest.getCT_SEQ());
                                cpuTransfer.setRes_RTN_CODE(cpuTransferRequest.getRTN_CODE());
                                cpuTransfer.setRes_RTN_MSG(cpuTransferRequest.getRTN_MSG());
                                cpuTransfer.setRes_TRANSCODE(cpuTransferRequest.getTRANSCODE());
                                cpuTransfer.setRes_TRANSTIME(res_transtime);
                                cpuTransfer.setRes_TXN_MAC2(cpuCardData.getMac2Text());
                                daoSession.update(cpuTransfer);


                                // Splits the server time into a 4-byte date and a 3-byte time,
                                // replacing the device-clock values that verifyCpuCard stored, so
                                // the credit carries the server's time.
                                byte[] response = ByteUtils.spacedHexToBytes(res_transtime);
                                cpuTimeBytes.setDate(ByteUtils.copyBytes(response, 0, 4));
                                cpuTimeBytes.setTime(ByteUtils.copyBytes(response, 4, 3));
                                cpuCardData.parseTxnDateTime(response);
                                cpuCardData.setDateTime(cpuTimeBytes.getDate(), cpuTimeBytes.getTime());
                                try {
                                    // An 11-byte buffer made of date, time and MAC2. As with the
                                    // other buffers, array() sends every byte of the backing
                                    // array, including any left unfilled.
                                    ByteBuffer usamBuf = ByteBuffer.allocate(5 + 4 + 1 + 1);
                                    usamBuf.
                                            put(cpuCardData.getTxnDate()).
                                            put(cpuCardData.getTxnTime()).
                                            put(cpuCardData.getMac2());
                                    String usamDataStr = ByteUtils.bytesToHex(cpuCardData.getTxnDate()) + "=" +
                                            ByteUtils.bytesToHex(cpuCardData.getTxnTime()) + "=" +
                                            ByteUtils.bytesToHex(cpuCardData.getMac2());
                                    // The credit is the only card command in this try block. Its
                                    // returned bytes are kept in cpuCardData, and czResult becomes
                                    // "1" only after it returns.
                                    byte[] signature = cpuApdu.credit(usamBuf.array());
                                    cpuCardData.setMacKey(signature);

                                    czResult = "1";
                                    if (cpuTransfer != null && daoSession != null) {
                                        cpuTransfer.setIsCzState(true);
                                        cpuTransfer.setC_result(czResult);
                                        daoSession.update(cpuTransfer);
                                    }
                                    advanceStep();
                                    // Stops further taps from reaching this activity once the
                                    // top-up has succeeded.
                                    if (adapter != null) {
                                        adapter.disableForegroundDispatch(HYGoCzActivity.this);
                                    }
                                    // Re-reads the balance for the dialog; if that read fails, the
                                    // plain success message is shown.
                                    Integer balance = null;
                                    try {
                                        balance = cpuApdu.getBalance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    cpuCharged = true;
                                    uiHelper.showOneConfirmDialog("提示", balance == null ? "充值成功。" : "充值成功，充值后卡内余额：" + ByteUtils.centsToString(balance) + "元。", "确定", new UiHelper.ConfirmCallback() {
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
                                    // The server approved but the credit failed: res_success stays
                                    // true and C_result is "0". cpuCharged, with cpuSubmitting
                                    // still set, turns later taps into the book-again dialog.
                                    cpuCharged = true;
                                    retreatStep();
                                    retreatStep();
                                    e.printStackTrace();
                                    czResult = "0";
                                    cpuTransfer.setRes_success(true);
                                    cpuTransfer.setRes_msg(e.getMessage());
                                    cpuTransfer.setC_result(czResult);
                                    daoSession.update(cpuTransfer);
                                    uiHelper.showOneConfirmDialog("提示", "充值失败，请重新预约后，再进行充值！", "确定", new UiHelper.ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            uiHelper.dismissOneConfirmDialog();

                                        }

                                        @Override
                                        public void onCancel() {
                                            uiHelper.dismissOneConfirmDialog();
                                            finish();
                                        }
                                    });
                                } catch (Exception e) {
                                    // Errors that are not CpuCardExceptions raised inside the try
                                    // get the same handling as the one above.
                                    cpuCharged = true;
                                    retreatStep();
                                    retreatStep();
                                    e.printStackTrace();
                                    czResult = "0";
                                    cpuTransfer.setRes_success(true);
                                    cpuTransfer.setRes_msg(e.getMessage());
                                    cpuTransfer.setC_result(czResult);
                                    daoSession.update(cpuTransfer);
                                    uiHelper.showOneConfirmDialog("提示", "充值失败，请重新预约后，再进行充值！", "确定", new UiHelper.ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            uiHelper.dismissOneConfirmDialog();

                                        }

                                        @Override
                                        public void onCancel() {
                                            uiHelper.dismissOneConfirmDialog();
                                            finish();
                                        }
                                    });
                                }

                                //记录上传数据包存储数据库
                                Map<String, String> params1 = RequestBuilder.buildTransactionRequest(loginBean.getUser().getUserid(),
                                        loginBean.getToken(),
                                        deviceInfo.getAppId(),
                                        DeviceUtils.getCurrentTime(),
                                        recordId,
                                        czResult, amountFen + "");
                                // Reports czResult and the booked amount for both the success and
                                // the card-failure outcomes.
                                new AppApi()
                                        .uploadCpuTransfer(params1)
                                        .compose(bindToLifecycle())
                                        .subscribe(new ResponseSubscriber<BaseBean>() {
                                            @Override
                                            public void onNext(BaseBean basebean) {
                                                // The upload flags become true only when the server
                                                // acknowledges the upload.
                                                if (basebean.isSuccess()) {
                                                    cpuTransfer.setIsPState(true);
                                                    cpuTransfer.setIsUpload(true);
                                                    daoSession.update(cpuTransfer);
                                                } else {
                                                    cpuTransfer.setIsPState(false);
                                                    cpuTransfer.setIsUpload(false);
                                                    daoSession.update(cpuTransfer);
                                                    if (!basebean.isToken()) {
                                                        uiHelper.showToast(basebean.getMsg());
                                                        startActivity(LoginActivity.createIntent(HYGoCzActivity.this));
                                                    } else {
                                                        uiHelper.showOneConfirmDialog("提示", basebean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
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

                                            @Override
                                            public void onError(Throwable throwable) {
                                                // A failed upload only informs the user and leaves
                                                // the row marked as not uploaded.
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
                                                daoSession.update(cpuTransfer);
                                            }
                                        });
                                // The card is closed right after the upload is sent, since the
                                // upload does not need the card.
                                closeCard();

                            } else {
                                // Server refusal: clearing cpuSubmitting allows a fresh tap. The
                                // reply message is saved and both added steps are undone.
                                cpuSubmitting = false;

                                cpuTransfer.setRes_msg(cpuTransferRequest.getMsg());
                                cpuTransfer.setRes_success(cpuTransferRequest.isSuccess());
                                daoSession.update(cpuTransfer);
                                retreatStep();
                                retreatStep();
                                closeCard();
                                if (!cpuTransferRequest.isToken()) {
                                    uiHelper.showToast(cpuTransferRequest.getMsg());
                                    startActivity(LoginActivity.createIntent(HYGoCzActivity.this));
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
     * Returns false when today's date falls outside the card's start and end dates, or when the
     * first byte of the status or of the sequence number is zero. Once the date check passes, it
     * also stores the current date and time in cpuCardData as a side effect.
     */
    private boolean verifyCpuCard(TransactionRecord cardData) {
        // Formats the device clock as 14 digits and converts them to 7 bytes; the first 4 are used
        // as the date and the next 3 as the time.
        byte[] now = ByteUtils.spacedHexToBytes(new SimpleDateFormat("yyyyMMddHHmmss").
                format(new Date(System.currentTimeMillis())));
        cpuTimeBytes.setDate(ByteUtils.copyBytes(now, 0, 4));
        cpuTimeBytes.setTime(ByteUtils.copyBytes(now, 4, 3));
        // 检查有效期
        int currentDate = ByteUtils.bytesToInt(cpuTimeBytes.getDate(), 0, true);
        // The three dates are compared as plain integers, with both ends inclusive, so a card is
        // still valid on its start date and on its end date.
        int startDate = ByteUtils.bytesToInt(cpuFileReader.getStartDate(), 0, true);
        int endDate = ByteUtils.bytesToInt(cpuFileReader.getEndDate(), 0, true);
        if (currentDate < startDate || currentDate > endDate) {
            // Returning here happens before cardData is touched, so a card outside its validity
            // period gets no date or time stored.
            return false;
        }
        // Joins the 4-byte date and the 3-byte time into the 7 bytes that parseTxnDateTime reads.
        byte[] nowDateTime = new byte[7];
        System.arraycopy(cpuTimeBytes.getDate(), 0, nowDateTime, 0, cpuTimeBytes.getDate().length);
        System.arraycopy(cpuTimeBytes.getTime(), 0, nowDateTime, cpuTimeBytes.getDate().length, cpuTimeBytes.getTime().length);
        cardData.parseTxnDateTime(nowDateTime);

        cardData.setDateTime(cpuTimeBytes.getDate(), cpuTimeBytes.getTime());
        // This check runs after the date and time have been stored, so a card rejected here still
        // has them set, although the caller stops in that case anyway.
        if (cpuFileReader.getStatus()[0] == 0 || cpuFileReader.getSeqNo()[0] == 0) {
            return false;
        }
        return true;
    }



    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Used in every signed-text field so that a missing value becomes an empty field rather than
     * the text "null".
     */
    private String nullToEmpty(String t) {
        return t == null ? "" : t;
    }

    /**
     * Moves one step forward; on the last step it marks the view done instead. With four steps,
     * index 3 is the last one, and a further call calls done(true).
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
     * Moves one step back without going below 0. done(false) first clears any finished state, so
     * the view can show an earlier step again after a failure.
     */
    private void retreatStep() {
        if (stepIndex > 0) {
            stepIndex--;
        }

        mStepView.done(false);
        mStepView.go(stepIndex, true);
    }


    /**
     * Builds the intent that starts this screen; the extra keys "cardNum", "id" and "je" must
     * match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, String cardNum, String reocrd, String amount) {
        Intent intent = new Intent(context, HYGoCzActivity.class);
        intent.putExtra("cardNum", cardNum);
        intent.putExtra("id", reocrd);
        intent.putExtra("je", amount);
        return intent;
    }
}
