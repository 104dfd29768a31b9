/*
 * Tops up a transit card tapped over NFC, handling two card kinds through the handleDesfireCard
 * and handleCpuCard overrides. Each handler connects IsoDep, wraps its transceive in a channel,
 * reads card files and the balance, and fills per-card state objects kept in fields. The matching
 * submit method sends those values as a string map to a server API. On a successful reply, the
 * response handler writes the server's MAC or charge data back through the same channel and
 * rereads the balance. The card stays connected across the network round trip and is closed when
 * the reply or error arrives, unless a newer tap has replaced it.
 */
package com.daldeto.sqsmk.activity.nfc.recharge;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.nfc.BaseNfcActivity;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.bean.CpuTransferRequest;
import com.daldeto.sqsmk.bean.DesfireTransferRequest;
import com.daldeto.sqsmk.card.cpu.CpuKeyInfo;
import com.daldeto.sqsmk.card.cpu.FrameParts;
import com.daldeto.sqsmk.card.cpu.TransactionRecord;
import com.daldeto.sqsmk.card.desfire.SecureRecord;
import com.daldeto.sqsmk.card.CpuApduChannel;
import com.daldeto.sqsmk.card.CpuCardException;
import com.daldeto.sqsmk.card.DesfireApduChannel;
import com.daldeto.sqsmk.card.DesfireException;
import com.daldeto.sqsmk.utils.ByteUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 卡片充值
 */
public class RechargeActivity extends BaseNfcActivity {

    /**
     * The one output view: it shows the card details after reading, then the server message, then
     * the balance after recharge.
     */
    @BindView(R.id.block4)
    EditText block4;

    final private String tag = RechargeActivity.class.getSimpleName();

    /**
     * Connection to the most recently tapped card. Each handler overwrites it, and the async
     * callbacks compare their captured copy against it before closing.
     */
    private IsoDep isoDep;

    private CpuApduChannel cpuChannel;
    /**
     * Collects card number, amounts, flags and the server reply for the CPU flow;
     * submitCpuRecharge reads its getters into the request map.
     */
    private TransactionRecord cpuState;
    /**
     * Parsed contents of CPU files 0x15, 0x16 and 0x17; prepareCpuTransfer checks its start and
     * end dates, status and sequence bytes.
     */
    private FrameParts cpuData;
    /**
     * Holds a 4-byte terminal date and a 3-byte time. They are set first from the local clock and
     * later from the server's TRANSTIME.
     */
    private CpuKeyInfo cpuTime;

    private DesfireApduChannel desfireChannel;
    /**
     * Built from DESFire files 0x0F, 0x0E and 0x01 plus the tag UID; its getters supply most
     * DESFire request fields.
     */
    private SecureRecord desfireData;
    /**
     * Bytes returned by authenticate(0x02), sent to the server as AUTHRANDOM; the server's
     * RAND_NUM later completes that authentication on the card.
     */
    private byte[] authRandom;

    /**
     * 充值金额
     */
    private int chargeAmount = 1;

    /**
     * 卡内余额（分）
     */
    private int balance = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Binding must follow setContentView so that block4 can be found in the inflated layout.
        ButterKnife.bind(this);
    }


    @Override
    public void handleDesfireCard(Tag tagFromIntent) {
        byte[] tagId = tagFromIntent.getId();
        Logger.d("ID:" + ByteUtils.bytesToHex(tagId));
        StringBuilder msg = new StringBuilder();
        // IsoDep.get gives null for tags without ISO-DEP, and the null check then skips the whole
        // flow without any message.
        isoDep = IsoDep.get(tagFromIntent);
        try {
            if (null != isoDep) {
                isoDep.connect();
                desfireData = new SecureRecord();
                desfireData.setCardUid(tagId);

                final IsoDep card = isoDep;
                // Adapts IsoDep to the channel: any transceive failure, including a lost tag, is
                // rethrown as DesfireException with code 0 and the original message.
                desfireChannel = new DesfireApduChannel() {
                    @Override
                    public byte[] transceive(byte[] command) throws DesfireException {
                        try {
                            return card.transceive(command);
                        } catch (Exception e) {
                            throw new DesfireException(0, e.getMessage());
                        }
                    }
                };

                byte[] response;
                // Application 010000 must be selected before the reads. The files are then read at
                // fixed lengths of 32, 24 and 42 bytes, each parsed into desfireData.
                desfireChannel.selectApplication(ByteUtils.hexStringToBytes("010000"));
                response = desfireChannel.readData((byte) 0x0F, 0, 32);
                Logger.d("desfire-0x0F:" + ByteUtils.bytesToHexFormatted(response));
                desfireData.parseFull(response);

                response = desfireChannel.readData((byte) 0x0E, 0, 24);
                Logger.d("desfire-0x0E:" + ByteUtils.bytesToHexFormatted(response));
                desfireData.parseExtended(response);

                response = desfireChannel.readData((byte) 0x01, 0, 42);
                Logger.d("desfire-0x01:" + ByteUtils.bytesToHexFormatted(response));
                desfireData.parseRecord(response);

                // Balance in cents from value file 0, read before any credit and sent as
                // PRETXNAMT.
                balance = desfireChannel.getValue((byte) 0x00, null);
                // Authentication with key 2 starts here but finishes only in the server reply
                // handler, so the card stays connected in between.
                authRandom = desfireChannel.authenticate((byte) 0x02) ;

                msg.append("Desfire：");
                msg.append("\n").append("卡内号：" + ByteUtils.bytesToHex(desfireData.getIssueSeq()));
                msg.append("\n").append("卡面号：" + ByteUtils.bytesToHex(desfireData.getAliasCardNo()));
                msg.append("\n").append("卡认证码：" + ByteUtils.bytesToHex(desfireData.getUniCode()));
                msg.append("\n").append("卡内余额：" + ByteUtils.centsToString(balance) + "元");
                block4.setText(msg.toString());

                // Returns at once; the network reply arrives later and drives the rest of the
                // recharge.
                submitDesfireRecharge();
            }
        } catch (Exception ex) {
            // Any failure while reading, including a wrapped transceive error, ends here: the
            // message is shown and the card is closed, and no request is sent.
            uiHelper.showToast(ex.getMessage());
            ex.printStackTrace();
            closeCard();
        }
    }

    /**
     * Sends the DESFire data to macDesfireCardInter. On success it finishes authentication,
     * credits chargeAmount with the server MAC, rewrites file 0x01 with the server's CHARGEFILE
     * and commits.
     */
    private void submitDesfireRecharge() {

        // Captured so the callbacks use this tap's card, channel and record even if another tap
        // replaces the fields before the reply arrives.
        final IsoDep card = isoDep;
        final DesfireApduChannel channel = desfireChannel;
        final SecureRecord data = desfireData;
        Map<String, String> map = new HashMap<>();
        // Amounts are sent as hex of longToBytes: the balance before the credit and the top-up
        // amount, both in cents.
        map.put("PRETXNAMT", nullToEmpty(ByteUtils.bytesToHex(ByteUtils.longToBytes(balance))));
        map.put("TXNAMT", nullToEmpty(ByteUtils.bytesToHex(ByteUtils.longToBytes(chargeAmount))));
        // APPTYPE, TERMINALID, ZSAMT, STAFFCODE and STACODE are constants, identical on every
        // request.
        map.put("APPTYPE", ByteUtils.bytesToHex(new byte[]{0x30, 0x31, 0, 0, 0, 0x30, 0x30, 0x31, 0, 0}));
        map.put("TERMINALID", "0000000000000000000000000000000000000000");
        map.put("CARDUID", nullToEmpty(ByteUtils.bytesToHex(desfireData.getCardUid())));
        map.put("ISSUESEQ", nullToEmpty(ByteUtils.bytesToHex(desfireData.getIssueSeq())));
        map.put("CITYCODE", nullToEmpty(ByteUtils.bytesToHex(desfireData.getCityCode())));
        map.put("UNICODE", nullToEmpty(ByteUtils.bytesToHex(desfireData.getUniCode())));
        map.put("ALIASCARDNO", nullToEmpty(ByteUtils.bytesToHex(desfireData.getAliasCardNo())));
        map.put("CARDCLASS", nullToEmpty(ByteUtils.bytesToHex(desfireData.getCardClass())));
        map.put("ZSAMT", "00000000");
        map.put("AUTHRANDOM", ByteUtils.bytesToHex(authRandom));
        map.put("CHARGEFILE", nullToEmpty(ByteUtils.bytesToHex(desfireData.getRaw())));
        map.put("STAFFCODE", "000000000000");
        map.put("STACODE", "0000000000000000");

        // bindToLifecycle ties the subscription to the activity's lifecycle, so the callbacks stop
        // once that binding ends.
        new AppApi()
                .macDesfireCardInter(map)
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleDesfireResponse((DesfireTransferRequest) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        uiHelper.showToast("充值失败");
                        // Closes only if the field still holds this tap's card; a newer tap keeps
                        // its own connection open.
                        if (card == isoDep) closeCard();
                    }

                    public void handleDesfireResponse(DesfireTransferRequest response) {
                        if (response.isSuccess()) {
                            block4.setText(response.getMsg());
                            try {
                                byte[] chargeFile = ByteUtils.spacedHexToBytes(response.getCHARGEFILE());
                                // Only the first eight characters of MAC are used as the credit
                                // authentication data.
                                byte[] authData = ByteUtils.spacedHexToBytes(response.getMAC().substring(0, 8));
                                byte[] challenge = ByteUtils.spacedHexToBytes(response.getRAND_NUM());
                                byte[] response_1;
                                // Must run before credit: it finishes the authentication begun by
                                // authenticate(0x02), using the server's challenge.
                                response_1 = channel.completeAuthentication(challenge);
                                Logger.d("Auth2:" + ByteUtils.bytesToHex(response_1));

                                // Credit and write both happen before commitTransaction, so a
                                // failure in either skips the commit and lands in the outer catch
                                // blocks.
                                channel.credit(data.getKind(), chargeAmount, authData);
                                channel.writeData((byte) 0x01, 0, chargeFile.length, chargeFile);
                                try {
                                    // A commit failure is reported as a write failure and returns
                                    // early after closing the card, skipping the success toast and
                                    // the balance read.
                                    channel.commitTransaction();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    uiHelper.showToast("写卡失败"); if (card == isoDep) closeCard(); return;
                                }
                                uiHelper.showToast("充值成功");

                                try {
                                    // This local shadows the field, which keeps the pre-recharge
                                    // balance. A failure here is only logged, because the commit
                                    // has already succeeded.
                                    int balance = channel.getValue((byte) 0x00, null);
                                    block4.setText("充值后余额：" + ByteUtils.centsToString(balance) + "元");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            } catch (DesfireException ex) {
                                // A DesfireException from any card step before the commit shows
                                // 充值失败; any other exception shows 充值异常.
                                ex.printStackTrace();
                                uiHelper.showToast("充值失败");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                uiHelper.showToast("充值异常");
                            }
                        } else {
                            // A reply marked unsuccessful shows the server's message, and the card
                            // is not written.
                            uiHelper.showToast(response.getMsg());
                        }
                        // Runs after both branches and after the caught exceptions, but not after
                        // the early return on a commit failure, which closes first.
                        if (card == isoDep) closeCard();
                    }
                });
    }

    @Override
    public void handleCpuCard(Tag tagFromIntent) {
        StringBuffer msg = new StringBuffer();
        msg.append("Cpu:" + 5 + " ").append("\n");

        isoDep = IsoDep.get(tagFromIntent);
        try {
            if (null != isoDep) {
                isoDep.connect();
                cpuState = new TransactionRecord();
                cpuData = new FrameParts();
                cpuTime = new CpuKeyInfo();
                // The terminal sequence starts at 1 on every tap.
                cpuState.setTermSeq(1);

                final IsoDep card = isoDep;
                // Same adapter as the DESFire one: transceive failures become CpuCardException
                // with code 0.
                cpuChannel = new CpuApduChannel() {
                    @Override
                    public byte[] transceive(byte[] command) throws CpuCardException {
                        try {
                            return card.transceive(command);
                        } catch (Exception e) {
                            throw new CpuCardException(0, e.getMessage());
                        }
                    }
                };
                // The master file 3F00 is selected first, then the application by this identifier;
                // the reads below depend on that selection.
                String masterFileId = "3F00";
                String applicationId = "A000000632010105";

                byte[] masterFile = ByteUtils.hexStringToBytes(masterFileId);
                byte[] application = ByteUtils.hexStringToBytes(applicationId);
                byte[] masterFileRsp = cpuChannel.selectFile(masterFile);
                Logger.d("cpu1Rsp:" + ByteUtils.bytesToHexFormatted(masterFileRsp));
                byte[] applicationRsp = cpuChannel.selectApplication(application);
                Logger.d("cpu2Rsp:" + ByteUtils.bytesToHexFormatted(applicationRsp));

                byte[] cpuDataRsp;
                // Files 0x15, 0x16 and 0x17 are read in order into the header, body and trailer.
                // The card number from 0x15 is also parsed into cpuState.
                cpuDataRsp = cpuChannel.readBinary(true, (byte) 0x15, 0, (byte) 30);
                Logger.d("cpu-0x15:" + ByteUtils.bytesToHexFormatted(cpuDataRsp));
                cpuData.parseHeader(cpuDataRsp);
                cpuState.parseCardNo(cpuData.getCardNumber());

                cpuDataRsp = cpuChannel.readBinary(true, (byte) 0x16, 0, (byte) 55);
                Logger.d("cpu-0x16:" + ByteUtils.bytesToHexFormatted(cpuDataRsp));
                cpuData.parseBody(cpuDataRsp);

                cpuDataRsp = cpuChannel.readBinary(true, (byte) 0x17, 0, (byte) 60);
                Logger.d("cpu-0x17:" + ByteUtils.bytesToHexFormatted(cpuDataRsp));
                cpuData.parseTrailer(cpuDataRsp);

                cpuDataRsp = cpuChannel.readBinary(true, (byte) 0x19, 0, (byte) 64);
                Logger.d("cpu-0x19:" + ByteUtils.bytesToHexFormatted(cpuDataRsp));
                // File 0x19 is only logged, bytes 4 to 7 separately; it is never parsed.
                Logger.d("0x19卡内号:" + ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(cpuDataRsp, 4, 4)));

                int balance = cpuChannel.getBalance();
                Logger.d("cpu卡内余额:" + ByteUtils.centsToString(balance) + "元");

                // Feeds the pre-recharge balance and chargeAmount into cpuState before the date
                // check and the commands that use its amount bytes.
                cpuState.recordTransaction(balance, chargeAmount);

                // A card outside its validity dates, or with a zero status or sequence byte, is
                // closed before any transaction command or server call.
                if (!this.prepareCpuTransfer(cpuState)) { uiHelper.showToast("卡片不在有效期内或未启用，无法充值！"); closeCard(); return; }

                // ByteBuffer.allocate(11) is zero-filled and array() returns all 11 bytes. Parts
                // shorter than 11 leave trailing zeros, and longer ones throw
                // BufferOverflowException. This first call uses a four-byte zero amount and mode
                // byte 0x01.
                ByteBuffer firstInitData = ByteBuffer.allocate(11);
                firstInitData.put(cpuState.getTag()).put(new byte[]{0x00, 0x00, 0x00, 0x00}).put(cpuState.getZeroBytes());
                byte[] result6 = cpuChannel.initializeTransaction(firstInitData.array(), (byte) 0x01);
                Logger.d("cpu6Rsp:" + ByteUtils.bytesToHexFormatted(result6));
                cpuState.parseFlags(result6);

                // Record 1 of file 0x18 is read between the two initializations and parsed as auth
                // info.
                byte[] result7 = cpuChannel.readRecord(0x01, (byte) 0x18);
                Logger.d("cpu7Rsp:" + ByteUtils.bytesToHexFormatted(result7));
                cpuState.parseAuthInfo(result7);

                // The second initialization repeats the layout with the real amount bytes and mode
                // 0x00; its reply is parsed into cpuState before submission.
                ByteBuffer secondInitData = ByteBuffer.allocate(11);
                secondInitData.put(cpuState.getTag()).put(cpuState.getAmountBytes()).put(cpuState.getZeroBytes());

                // Joined with "=" only for the debug log.
                String initParts = ByteUtils.bytesToHex(cpuState.getTag())+"="+ByteUtils.bytesToHex(cpuState.getAmountBytes())+"="+ByteUtils.bytesToHex(cpuState.getZeroBytes());
                Logger.d("xxxxxxxx:"+initParts);

                byte[] result8 = cpuChannel.initializeTransaction(secondInitData.array(), (byte) 0x00);
                Logger.d("cpu8Rsp:" + ByteUtils.bytesToHexFormatted(result8));
                cpuState.parseInitReply(result8);

                submitCpuRecharge();
            }
        } catch (Exception ex) {
            uiHelper.showToast(ex.getMessage());
            ex.printStackTrace();
            closeCard();
        }
    }

    /**
     * Sets the terminal date and time from the local clock. It returns true only if today lies
     * within the card's start and end dates inclusive and both the first status byte and the first
     * sequence byte are nonzero. cpuState's transaction time is set only when the date check
     * passes.
     */
    private boolean prepareCpuTransfer(TransactionRecord state) {

        boolean readyToPay = false;
        Date now = new Date(System.currentTimeMillis());
        // The 14-digit timestamp is converted and then split: bytes 0 to 3 become the date and
        // bytes 4 to 6 the time.
        String sDate = new SimpleDateFormat("yyyyMMddHHmmss").format(now);
        byte[] terminal = ByteUtils.spacedHexToBytes(sDate);

        cpuTime.setDate(ByteUtils.copyBytes(terminal, 0, 4));
        cpuTime.setTime(ByteUtils.copyBytes(terminal, 4, 3));

        // All three dates are turned into ints from four bytes the same way, so the range test
        // compares like with like.
        int today = ByteUtils.bytesToInt(cpuTime.getDate(), 0, true);
        int startDate = ByteUtils.bytesToInt(cpuData.getStartDate(), 0, true);
        int endDate = ByteUtils.bytesToInt(cpuData.getEndDate(), 0, true);

        // 7 bytes, the date followed by the time.
        byte[] used = new byte[7];
        if (today >= startDate && today <= endDate) {
            System.arraycopy(cpuTime.getDate(), 0, used, 0, cpuTime.getDate().length);
            System.arraycopy(cpuTime.getTime(), 0, used, cpuTime.getDate().length, cpuTime.getTime().length);
            state.parseTxnDateTime(used);
            state.setDateTime(cpuTime.getDate(), cpuTime.getTime());

            if (cpuData.getStatus()[0] != 0 && cpuData.getSeqNo()[0] != 0) {
                readyToPay = true;
            }
        }
        return readyToPay;
    }

    /**
     * Does nothing when no card was seen or it is already closed; close errors are only logged.
     */
    public void closeCard() {
        if (null != isoDep && isoDep.isConnected()) {
            try {
                isoDep.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends cpuState's fields to macCpuCardInter. On success the server's transaction time and
     * MAC2 are loaded into the card with credit, and then the balance is reread.
     */
    private void submitCpuRecharge() {

        final IsoDep card = isoDep;
        final CpuApduChannel channel = cpuChannel;
        final TransactionRecord state = cpuState;
        Map<String, String> map = new HashMap<>();
        // nullToEmpty keeps null values out of the map; each key is sent even when its field is
        // unset.
        map.put("TRANSCODE", nullToEmpty(cpuState.getTransCode()));
        map.put("CITIZEN_CARD_NO", nullToEmpty(cpuState.getCardNoText()));
        map.put("APP_FLAG", nullToEmpty(cpuState.getAppFlag()));
        map.put("ACCEPT_CUS_NO", nullToEmpty(cpuState.getAcceptCusNo()));
        map.put("TERM_NO", nullToEmpty(cpuState.getTermNo()));
        map.put("SAM_NO", nullToEmpty(cpuState.getSamNo()));

        map.put("OPR_NO", nullToEmpty(cpuState.getOprNo()));
        map.put("TERM_SEQ", nullToEmpty(cpuState.getTermSeq()));
        map.put("CRD_NO", nullToEmpty(cpuState.getCrdNo()));
        map.put("CRD_PHYS_TP", nullToEmpty(cpuState.getCrdPhysType()));
        map.put("ISS_CITY_CD", nullToEmpty(cpuState.getIssCityCode()));
        map.put("TXN_CITY_CD", nullToEmpty(cpuState.getTxnCityCode()));
        map.put("CRD_CITY_CD", nullToEmpty(cpuState.getCrdCityCode()));
        map.put("CURR_COUNT", nullToEmpty(cpuState.getCurrCount()));
        // Before and after balances come from cpuState as set by recordTransaction.
        map.put("CRD_BAL_BEF", nullToEmpty(cpuState.getBalanceBeforeText()));
        map.put("CRD_BAL_AFT", nullToEmpty(cpuState.getBalanceAfter()));

        map.put("TXN_AMT", nullToEmpty(cpuState.getAmountText()));
        map.put("TXN_DT", nullToEmpty(cpuState.getTxnDateTime()));
        map.put("CRD_TXN_TYPE", nullToEmpty(cpuState.getCrdTxnType()));
        map.put("DIV_FACTOR", nullToEmpty(cpuState.getDivFactor()));
        map.put("RAND_NUM", nullToEmpty(cpuState.getRandNum()));
        map.put("TXN_MAC1", nullToEmpty(cpuState.getMac1()));
        map.put("RAND_NUM_FILL", nullToEmpty(cpuState.getRandNumFill()));
        map.put("CARD_TYPE", nullToEmpty(cpuState.getFlagK()));
        map.put("REAL_TXN_AMT", nullToEmpty(cpuState.getFlagL()));
        map.put("LAST_TXN_CNT", nullToEmpty(cpuState.getLastTxnCount()));
        map.put("LAST_TXN_DT", nullToEmpty(cpuState.getLastTxnDateTime()));
        map.put("SAM_SEQ", nullToEmpty(cpuState.getSamSeq()));

        new AppApi()
                .macCpuCardInter(map)
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCpuResponse((CpuTransferRequest) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        uiHelper.showToast("充值失败");
                        if (card == isoDep) closeCard();
                    }

                    public void handleCpuResponse(CpuTransferRequest response) {
                        if (response.isSuccess()) {
                            block4.setText(response.getMsg());

                            // 解析出交易结果报文
                            state.setRawRsp(response.getTRANSCODE() + "");
                            // The server's return code, MAC2, CT_SEQ and BUSINESS_NO are stored
                            // into the same cpuState that was captured at submit time.
                            state.setRtnCode(response.getRTN_CODE());
                            state.setRtnMsg(response.getRTN_MSG());
                            state.setMac2Text(response.getTXN_MAC2());
                            state.setCtSeq(response.getCT_SEQ());
                            state.setBusinessNo(response.getBUSINESS_NO());
                            // Issuer and acquirer codes reuse the CT_SEQ and BUSINESS_NO values
                            // just stored.
                            state.setIssuerCode(state.getCtSeq());
                            state.setAcquirerCode(state.getBusinessNo());
                            state.setMac2(ByteUtils.spacedHexToBytes(state.getMac2Text()));


                            // The server's TRANSTIME replaces the local time, with the same split
                            // as prepareCpuTransfer: 4 date bytes, then 3 time bytes.
                            byte[] terminal = ByteUtils.spacedHexToBytes(response.getTRANSTIME());
                            cpuTime.setDate(ByteUtils.copyBytes(terminal, 0, 4));
                            cpuTime.setTime(ByteUtils.copyBytes(terminal, 4, 3));
                            state.parseTxnDateTime(terminal);
                            state.setDateTime(cpuTime.getDate(), cpuTime.getTime());


                            try {

                                // Date, time and MAC2 go into the 11-byte buffer in that order.
                                // Any extra length throws BufferOverflowException, which ends in
                                // the 充值异常 branch.
                                ByteBuffer creditData = ByteBuffer.allocate(11);
                                creditData.put(state.getTxnDate()).put(state.getTxnTime()).put(state.getMac2());
                                String loadParts = ByteUtils.bytesToHex(state.getTxnDate())+"="+ByteUtils.bytesToHex(state.getTxnTime())+"="+ByteUtils.bytesToHex(state.getMac2());
                                Logger.d("xxxxxxxxx:"+loadParts);

                                byte[] result10 = channel.credit(creditData.array());
                                Logger.d("cpu10Rsp:" + ByteUtils.bytesToHexFormatted(result10));
                                // The credit reply is kept in cpuState.
                                state.setMacKey(result10);

                                uiHelper.showToast("充值成功");
                                try {
                                    // A local read after the credit; a failure is only logged
                                    // because the credit already succeeded.
                                    int balance = channel.getBalance();

                                    block4.setText("充值后余额：" + ByteUtils.centsToString(balance) + "元");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } catch (CpuCardException ce) {
                                // A card error during the credit shows 充值失败; any other exception
                                // shows 充值异常.
                                ce.printStackTrace();
                                uiHelper.showToast("充值失败");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                uiHelper.showToast("充值异常");
                            }
                        } else {
                            uiHelper.showToast(response.getMsg());
                        }
                        // Runs for success, failure and a rejected reply alike, closing only this
                        // tap's card.
                        if (card == isoDep) closeCard();
                    }
                });
    }

    private String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
