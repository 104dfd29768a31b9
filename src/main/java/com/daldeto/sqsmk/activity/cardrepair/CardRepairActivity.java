/*
 * Repairs holder data on two kinds of NFC card. For either kind of tag, the code reads the card's
 * files, sends what it read to the server, and shows which fields the server would change. If the
 * user confirms, it gets the server's authentication or MAC material and writes those fields back
 * to the card. One DESFire-style path runs in a single server round trip plus a commit. One CPU
 * path writes up to three files in sequence, using currentFileId as its state. Both paths share
 * the isoDep connection and the login data, and they report progress through the step view. The
 * required order is: read in the tag callback, then the query, then the confirm dialog, then the
 * writes, then closing the card and showing success.
 */
package com.daldeto.sqsmk.activity.cardrepair;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.orhanobut.logger.Logger;
import com.shuhart.stepview.StepView;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.xcxy.BaseNfcCardActivity;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.bean.CpuRepairBean;
import com.daldeto.sqsmk.bean.CpuWriteCard;
import com.daldeto.sqsmk.bean.DesfireRepairBean;
import com.daldeto.sqsmk.bean.DesfireWriteCard;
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
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.ByteUtils;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.UiHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 卡修复
 */

public class CardRepairActivity extends BaseNfcCardActivity {


    /**
     * Bound in onCreate by ButterKnife; stepIndex mirrors its position, and nextStep, previousStep
     * and resetSteps are the only code that moves it.
     */
    @BindView(R.id.step_view)
    StepView mStepView;


    /**
     * Connection to the tag that arrived last, replaced by each tag callback and closed by
     * closeCard. Both anonymous channels read this field on every transceive, so a new tag
     * redirects a channel that is still mid-sequence.
     */
    private IsoDep isoDep;
    private CpuApduChannel cpuChannel;
    private DesfireApduChannel desfireChannel;
    /**
     * Card number data parsed from file 0x15's header; it supplies getCardNoText and getCrdNo to
     * both the CPU query request and the CPU write request.
     */
    private TransactionRecord cpuCardInfo;
    /**
     * Filled by the four parse calls in onAtqa4403Tag; its getters provide the fields sent in
     * queryDesfireRepair and submitDesfireWrite.
     */
    private SecureRecord desfireCardData;
    /**
     * Parsed from CPU files 0x15, 0x16 and 0x17; queryCpuRepair sends its end date, holder name
     * and holder id number.
     */
    private FrameParts cpuFileData;

    private int stepIndex = 0;

    /**
     * Hex of the single byte at offset 39 of CPU file 0x19; sent only in the CPU repair query.
     */
    private String cardSerial = "";
    private DoLoginBean loginBean;


    /**
     * Answer from starting authentication with key 0x02. It is sent to the server, whose random
     * then completes the authentication in submitDesfireWrite.
     */
    private byte[] challengeData;
    private CpuKeyInfo cpuKeyInfo;

    /**
     * CPU file that writeCpuFile handles next. It moves only from 0x16 to 0x15 to 0x19, and each
     * CPU tag resets it to 0x16 so every card starts from the first file.
     */
    private byte currentFileId = 0x16;
    /**
     * Raw 42-byte record from DESFire file 1. It is kept so the write can patch its first four
     * bytes and its last byte, then write the whole record back.
     */
    private byte[] validTermData = null;
    /**
     * Fresh CPU challenge taken at the start of every writeCpuFile call and sent with the write
     * request for MAC calculation.
     */
    private byte[] randomNumber;
    /**
     * Raw 24-byte record from DESFire file 14; the write patches byte 19 and the check byte 23.
     */
    private byte[] cardClassData = null;


    /**
     * CPU query answer kept when matchflag is "2"; every step of the writeCpuFile chain reads the
     * fields to write from it.
     */
    private CpuRepairBean repairBean;


    /**
     * Loads the logged-in user once; every server request below takes its user id and token from
     * loginBean.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_card);
        ButterKnife.bind(this);
        loginBean = new UserSession(this).getUser();
    }

    /**
     * Handler for one tag type. It clears old steps and dialogs, connects, reads four files from
     * application 010000, starts authentication, then advances one step and queries the server.
     * Any exception steps back, shows the exception's own message and closes the connection.
     */
    @Override
    public void onAtqa4403Tag(Tag tag) {
        resetSteps();
        uiHelper.dismissConfirmDialog();
        uiHelper.dismissOneConfirmDialog();

        uiHelper.dismissProgressDialog(uiHelper.waitDialog);

        // The UID is taken before connecting; it is stored in desfireCardData and later sent as
        // the card UID in submitDesfireWrite.
        byte[] idBytes = tag.getId();
        StringBuilder cardInfoBuilder = new StringBuilder();
        isoDep = IsoDep.get(tag);
        try {
            if (null != isoDep) {
                isoDep.connect();
                //创建一个存储对象
                desfireCardData = new SecureRecord();

                //设置唯一识别码
                desfireCardData.setCardUid(idBytes);

                //根据底层标签对象创建ApduChannel
                desfireChannel = new DesfireApduChannel() {
                    // Every transport failure, including a lost tag, becomes a DesfireException
                    // with code 0 and the original message, so callers handle a single exception
                    // type.
                    @Override
                    public byte[] transceive(byte[] command) throws DesfireException {
                        try {
                            return isoDep.transceive(command);
                        } catch (Exception e) {
                            throw new DesfireException(0, e.getMessage());
                        }
                    }
                };

                //选择应用
                desfireChannel.selectApplication(ByteUtils.hexStringToBytes("010000"));

                // Each read is from offset 0 with a fixed length. Files 1 and 14 are kept as raw
                // arrays for rewriting, while files 15 and 13 are only parsed. File 13 is also
                // where the id card number is written later.
                validTermData = desfireChannel.readData((byte) 1, 0, 42);
                desfireCardData.parseRecord(validTermData);

                byte[] fullData = desfireChannel.readData((byte) 15, 0, 32);
                desfireCardData.parseFull(fullData);

                byte[] seedLog = desfireChannel.readData((byte) 13, 0, 16);
                desfireCardData.parseSeeds(seedLog);

                cardClassData = desfireChannel.readData((byte) 14, 0, 24);
                desfireCardData.parseExtended(cardClassData);

                //读取随机数
                challengeData = desfireChannel.authenticate((byte) 0x02);
                // Authentication is left half done here and completed only after the server
                // answers. The connection therefore has to stay open through the query and the
                // confirm dialog, which is why success does not close the card.
                nextStep();
                queryDesfireRepair();

            }
        } catch (Exception e) {

            // Undoes the step gained in this callback, if any, before reporting the failure.
            previousStep();
            uiHelper.showOneConfirmDialog("提示", e.getMessage(), "确定", new UiHelper.ConfirmCallback() {
                @Override
                public void onCancel() {
                    uiHelper.dismissOneConfirmDialog();
                }

                @Override
                public void onConfirm() {
                    uiHelper.dismissOneConfirmDialog();
                }
            });
            e.printStackTrace();
            closeCard();
        }
    }

    /**
     * Sends the alias card number, UID, issue sequence, unicode and challenge as hex. On success
     * it writes only the fields that the query result in bean carries as non-null. bean is the
     * query answer passed in from the confirm button, not a field.
     */
    private void submitDesfireWrite(final DesfireRepairBean bean) {
        new AppApi().saleDesfireCardMac(RequestBuilder.buildUnicodeRequest(this.loginBean.getUser().getUserid(), this.loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), ByteUtils.bytesToHex(this.desfireCardData.getAliasCardNo()), ByteUtils.bytesToHex(this.desfireCardData.getCardUid()), ByteUtils.bytesToHex(this.desfireCardData.getIssueSeq()), ByteUtils.bytesToHex(this.desfireCardData.getUniCode()), ByteUtils.bytesToHex(this.challengeData))).compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
            @Override
            public void onNext(Object data) {
                handleDesfireWriteResult((DesfireWriteCard) data);
            }

            @Override
            public void onStart() {
                uiHelper.showWaitDialog("正在写卡，请耐心等待……");
            }

            @Override
            public void onError(Throwable e) {
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                // Unlike the query errors, a failed write request closes the card and shows a
                // dialog instead of a toast.
                showErrorAndRetry("请求服务器失败，请稍后再试");
            }

            // Completing authentication with the server's random must come before any write.
            // commitTransaction runs only after every selected write succeeds, because an
            // exception in any write jumps to the catch and skips the commit.
            public void handleDesfireWriteResult(DesfireWriteCard result) {
                uiHelper.dismissProgressDialog(CardRepairActivity.this.uiHelper.waitDialog);
                if (result.isSuccess()) {
                    try {
                        // The server returns the random as hex text with separators;
                        // spacedHexToBytes turns it into the bytes the card expects.
                        byte[] random = ByteUtils.spacedHexToBytes(result.getRandom());
                        desfireChannel.completeAuthentication(random);

                        if (bean.getRow().getValidterm() != null) {
                            byte[] validTermCode = ByteUtils.packBcd(bean.getRow().getValidterm());
                            // Only the first four bytes of the packed date are copied, so packBcd
                            // must yield at least four bytes or arraycopy throws. The check byte
                            // at index 41 covers bytes 0 to 40, so it is recomputed after the date
                            // changes them.
                            System.arraycopy(validTermCode, 0, validTermData, 0, 4);
                            // 末字节为校验字节
                            validTermData[41] = (byte) (ByteUtils.xorChecksum(validTermData, 0, validTermData.length - 1) ^ 0x33);
                            // Writes the whole 42-byte record at offset 0, not just the changed
                            // bytes.
                            desfireChannel.writeData((byte) 1, 0, validTermData.length, validTermData);
                        }

                        if (bean.getRow().getIdcardno() != null) {
                            String idcard = bean.getRow().getIdcardno();
                            // Every x, upper or lower case, becomes the three digits 810. An
                            // 18-character number ending in x thus becomes 20 digits, so padZeros
                            // adds nothing. A 15-digit number is padded to 20 by padZeros.
                            if (idcard.toLowerCase().contains("x")) {
                                idcard = idcard.toLowerCase().replace("x", "810");
                                idcard = ByteUtils.padZeros(idcard, 20);
                            } else {
                                idcard = ByteUtils.padZeros(idcard, 20);
                            }
                            // With the 01 prefix the string is 22 digits; packBcd packs it and the
                            // result is written from offset 0 of file 13.
                            idcard = "01" + idcard;
                            byte[] idcardData = ByteUtils.packBcd(idcard);
                            desfireChannel.writeData((byte) 0x0d, 0, idcardData.length, idcardData);
                        }

                        if (bean.getRow().getCardclass() != null) {
                            // The presence test uses getCardclass, but the byte written comes from
                            // getCardclass_hex.
                            String cardclass = bean.getRow().getCardclass_hex();
                            // Only byte 19 changes. The check byte at 23 is then recomputed over
                            // bytes 0 to 22, and the full 24 bytes are written back.
                            cardClassData[19] = ByteUtils.hexStringToByte(cardclass.toUpperCase());
                            // 末字节为校验字节
                            cardClassData[23] = (byte) (ByteUtils.xorChecksum(cardClassData, 0, cardClassData.length - 1) ^ 0x33);
                            desfireChannel.writeData((byte) 14, 0, cardClassData.length, cardClassData);
                        }

                        // Runs even when no field was written, because all three updates above are
                        // optional.
                        desfireChannel.commitTransaction();
                        closeCard();
                        nextStep();
                        showRepairSuccess();
                    } catch (Exception e2) {
                        showErrorAndRetry("写卡失败");
                        e2.printStackTrace();
                    }
                } else {
                    showErrorAndRetry(result.getMsg());
                }
            }
        });
    }

    /**
     * Runs writeCpuFile for any message it receives. The confirm button in queryCpuRepair sends
     * one empty message, which starts the CPU write chain at currentFileId. Both checked
     * exceptions end in the same 写卡失败 dialog.
     */
    private Handler writeRetryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                writeCpuFile();
            } catch (UnsupportedEncodingException e) {
                showErrorAndRetry("写卡失败");
                e.printStackTrace();
            } catch (CpuCardException e) {
                showErrorAndRetry("写卡失败");
                e.printStackTrace();
            }
        }
    };

    /**
     * Handler for the other tag type. It resets the write chain to file 0x16, selects 3F00 and
     * then the application, and reads files 0x15, 0x19, 0x16 and 0x17 from offset 0. It then
     * advances one step and queries the server, keeping the connection open for the writes.
     */
    @Override
    public void onAtqa0800Tag(Tag tag) {
        currentFileId = 0x16;

        resetSteps();
        uiHelper.dismissConfirmDialog();
        uiHelper.dismissOneConfirmDialog();

        uiHelper.dismissProgressDialog(uiHelper.waitDialog);

        isoDep = IsoDep.get(tag);
        try {
            if (null != isoDep) {
                isoDep.connect();
                cpuCardInfo = new TransactionRecord();
                cpuFileData = new FrameParts();
                cpuKeyInfo = new CpuKeyInfo();
                cpuCardInfo.setTermSeq(1);
                cpuChannel = new CpuApduChannel() {
                    // Transport failures become a CpuCardException with code 0, mirroring the
                    // DESFire channel.
                    @Override
                    public byte[] transceive(byte[] command) throws CpuCardException {
                        try {
                            return isoDep.transceive(command);
                        } catch (Exception e) {
                            throw new CpuCardException(0, e.getMessage());
                        }
                    }
                };
                byte[] disCardRsp = ByteUtils.hexStringToBytes("3F00");
                cpuChannel.selectFile(disCardRsp);
                cpuChannel.selectApplication(ByteUtils.hexStringToBytes("A000000632010105"));

                byte[] header = cpuChannel.readBinary(true, (byte) 0x15, 0, (byte) 30);
                cpuFileData.parseHeader(header);
                cpuCardInfo.parseCardNo(cpuFileData.getCardNumber());

                byte[] blowCount = cpuChannel.readBinary(true, (byte) 0x19, 0, (byte) 64);
                // Of the 64 bytes read, only the one at offset 39 is kept; its formatted hex
                // becomes cardSerial.
                blowCount = ByteUtils.copyBytes(blowCount, 39, 1);
                cardSerial = ByteUtils.bytesToHexFormatted(blowCount);


                byte[] regions = cpuChannel.readBinary(true, (byte) 0x16, 0, (byte) 55);

                cpuFileData.parseBody(regions);

                byte[] profile = cpuChannel.readBinary(true, (byte) 0x17, 0, (byte) 60);
                cpuFileData.parseTrailer(profile);


                nextStep();
                queryCpuRepair();

            }
        } catch (Exception e) {
            // Any failure in connecting, selecting or reading shows the same fixed message,
            // whatever the cause, unlike the DESFire path, which shows the exception text.
            previousStep();
            uiHelper.showConfirmDialog("提示", "读卡失败，请重新放置卡片！", "取消", "确定", new UiHelper.ConfirmCallback() {
                @Override
                public void onCancel() {
                    uiHelper.dismissConfirmDialog();

                }

                @Override
                public void onConfirm() {
                    uiHelper.dismissConfirmDialog();

                }
            });
            e.printStackTrace();
            closeCard();
        }
    }

    /**
     * Closes only a connected tag. An IOException on close is printed, not rethrown, so the caller
     * still goes on to its dialog. Every success and error path calls this.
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
     * Handles one step of the CPU write chain. It builds the data for currentFileId and an update
     * command for it. The server returns a MAC for that command and the challenge, and the command
     * is sent with that MAC. Success advances the file and calls this method again. A file with
     * nothing to write is skipped by a direct recursive call with no server trip. Example: only
     * validterm set means 0x16 is skipped, 0x15 gets the date at 0x18, and then 0x19 finds no
     * cardclass and ends in success.
     */
    private void writeCpuFile() throws CpuCardException, UnsupportedEncodingException {
        //随机数
        randomNumber = cpuChannel.getChallenge();
        // The challenge is fetched before deciding whether this file has anything to write, so a
        // skipped file still sends one challenge command.
        Logger.d("随机数:" + ByteUtils.bytesToHexFormatted(randomNumber));

        //依次修改：姓名 证件号，有效日期，卡类别

        String name = "";
        String id = "";
        byte[] data;
        int offset = 0;
        if (currentFileId == 0x16) {
            //修改  姓名 证件号
            if (repairBean.getRow().getName_hex() != null || repairBean.getRow().getIdcardno_3des() != null) {
                // Name alone is written at offset 2, id alone at 0x16, and both together from
                // offset 2 with the id right after the name. The id therefore lands at 0x16 only
                // when the name is exactly 20 bytes.
                if (repairBean.getRow().getName_hex() != null) {
                    name = repairBean.getRow().getName_hex();
                    offset = 2;
                }
                if (repairBean.getRow().getIdcardno_3des() != null) {
                    // The id text gets 01 appended before conversion.
                    id = repairBean.getRow().getIdcardno_3des() + "01";
                    if (offset == 0) {
                        offset = 0x16;
                    }
                }
            } else {
                currentFileId = 0x15;
                writeCpuFile();
                return;
            }
            // The hex text is uppercased before conversion to bytes.
            data = ByteUtils.hexStringToBytes((name + id).toUpperCase());
        } else if (currentFileId == 0x15) {
            if (repairBean.getRow().getValidterm() == null) {
                currentFileId = 0x19;  //修改为 19
                writeCpuFile();
                return;
            }
            // The packed date is written at offset 0x18 of file 0x15.
            data = ByteUtils.packBcd(repairBean.getRow().getValidterm());
            offset = 0x18;

        } else if (currentFileId == 0x19) {
            // With no card class there is nothing left to write, so the chain ends in success
            // here, without a server request.
            if (repairBean.getRow().getCardclass() == null) {

                closeCard();
                nextStep();
                showRepairSuccess();
                return;
            } else {
                // One hex value written at offset 0x27 of file 0x19.
                data = ByteUtils.hexStringToBytes(repairBean.getRow().getCardclass_hex().toUpperCase());
                offset = 0x27;
            }

        } else {

            // Any other file id ends the call with no card command and no dialog.
            return;
        }


        Logger.d("writeFile:" + ByteUtils.bytesToHex(data));

        // Kept final so the callback can send this same command with the server's MAC added; the
        // server receives it as hex along with the card number and the challenge.
        final byte[] writeResp = cpuChannel.buildUpdateBinary(currentFileId, offset, data);
        new AppApi().saleCpuCardMac(RequestBuilder.buildVectorRequest(loginBean.getUser().getUserid(),
                loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), cpuCardInfo.getCardNoText(),
                cpuCardInfo.getCrdNo(), ByteUtils.bytesToHexFormatted(randomNumber), ByteUtils.bytesToHex(writeResp)))
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleCpuWriteResult((CpuWriteCard) data);
                    }

                    @Override
                    public void onStart() {
                        uiHelper.showWaitDialog("正在写卡，请耐心等待……");
                    }

                    @Override
                    public void onError(Throwable e) {
                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                        showErrorAndRetry("请求服务器失败，请稍后再试");
                    }

                    public void handleCpuWriteResult(CpuWriteCard result) {
                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                        if (result.isSuccess()) {

                            try {
                                // TXN_MAC2 arrives as separated hex text and is converted before
                                // being sent with the saved command.
                                byte[] txnMac2 = ByteUtils.spacedHexToBytes(result.getTXN_MAC2());
                                cpuChannel.sendWithMac(writeResp, txnMac2);
                                Logger.d(ByteUtils.byteToHex(currentFileId) + ">>>>写卡成功");

                                // Each following file is started from inside this callback, so
                                // each file needs its own challenge and server round trip. An
                                // exception stops the chain with currentFileId left on the failed
                                // file.
                                if (currentFileId == 0x16) {
                                    currentFileId = 0x15;
                                    writeCpuFile();
                                } else if (currentFileId == 0x15) {
                                    currentFileId = 0x19; //修改为 19
                                    writeCpuFile();
                                } else if (currentFileId == 0x19) {
                                    closeCard();
                                    nextStep();
                                    showRepairSuccess();
                                }


                            } catch (Exception e) {
                                showErrorAndRetry("写卡失败");
                                e.printStackTrace();
                            }

                        } else {
                            showErrorAndRetry(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Closes the card and steps back. Either button steps back once more, never below 0: from
     * stepIndex 1 it drops to 0, and the button leaves it at 0. Neither button restarts the write;
     * a new attempt starts from a new tag.
     */
    private void showErrorAndRetry(String msg) {
        closeCard();
        previousStep();
        uiHelper.showConfirmDialog("提示", msg, "取消", "确定", new UiHelper.ConfirmCallback() {
            @Override
            public void onCancel() {
                previousStep();
                uiHelper.dismissConfirmDialog();

            }

            @Override
            public void onConfirm() {
                previousStep();
                uiHelper.dismissConfirmDialog();

            }
        });
    }

    /**
     * Sends the card number, crdNo, cardSerial and, as hex, the end date, holder name and holder
     * id number read from the card. Only matchflag "2" leads to the repair dialog; any other
     * value, or a failed response, shows the server message and closes the activity.
     */
    private void queryCpuRepair() {
        new AppApi().repairCpuCard(RequestBuilder.buildPsgnRequest(this.loginBean.getUser().getUserid(),
                this.loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), this.cpuCardInfo.getCardNoText(),
                this.cpuCardInfo.getCrdNo(), this.cardSerial, ByteUtils.bytesToHex(this.cpuFileData.getEndDate()),
                ByteUtils.bytesToHex(this.cpuFileData.getHolderName()), ByteUtils.bytesToHex(this.cpuFileData.getHolderIdNumber())))
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleCpuRepairResult((CpuRepairBean) data);
                    }

                    @Override
                    public void onStart() {
                        uiHelper.showWaitDialog("正在查询，请耐心等待……");
                    }

                    // The activity stays open after a failed query, so the user can place the card
                    // again.
                    @Override
                    public void onError(Throwable e) {
                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                        uiHelper.showToast("请求服务器失败，请稍后再试。");
                        closeCard();
                        previousStep();
                    }

                    public void handleCpuRepairResult(CpuRepairBean result) {
                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                        if (result.isSuccess()) {
                            if (result.getRow().getMatchflag().equals("2")) {
                                repairBean = result;
                                // Example: with only name and card class set, the text ends 姓名，卡种，
                                // and the trailing comma is trimmed. The date is appended without
                                // a comma, so nothing is trimmed when it is present.
                                String message = "请勿移动卡片，修复如下信息：\n\n";
                                if (repairBean.getRow().getName_hex() != null) {
                                    message += "姓名，";
                                }
                                if (repairBean.getRow().getIdcardno_3des() != null) {
                                    message += "身份证号，";
                                }
                                if (repairBean.getRow().getCardclass() != null) {
                                    message += "卡种，";
                                }
                                if (repairBean.getRow().getValidterm() != null) {
                                    message += "有效日期";
                                }
                                if (message.endsWith("，")) {
                                    message = message.substring(0, message.length() - 1);
                                }
                                uiHelper.showConfirmDialog("提示", message, "取消", "确定", new UiHelper.ConfirmCallback() {
                                    @Override
                                    public void onCancel() {
                                        uiHelper.dismissConfirmDialog();
                                        // Cancelling closes the activity without writing anything.
                                        finish();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        uiHelper.dismissConfirmDialog();
                                        // Starts the write chain through writeRetryHandler rather
                                        // than calling writeCpuFile directly.
                                        writeRetryHandler.obtainMessage().sendToTarget();
                                    }
                                });
                            } else {
                                showMessageAndFinish(result.getRow().getMsg());
                            }
                        } else {
                            showMessageAndFinish(result.getMsg());
                        }

                    }
                });

    }

    /**
     * Both buttons close the activity.
     */
    private void showMessageAndFinish(String msg) {
        uiHelper.showOneConfirmDialog("提示", msg, "确定", new UiHelper.ConfirmCallback() {
            @Override
            public void onCancel() {
                uiHelper.dismissOneConfirmDialog();
                finish();
            }

            @Override
            public void onConfirm() {
                uiHelper.dismissOneConfirmDialog();
                finish();
            }
        });
    }

    /**
     * Sends the alias card number, issue sequence, card class, valid term and id card number as
     * hex, and passes the fifth field as an empty string.
     */
    private void queryDesfireRepair() {
        new AppApi().repairDesfireCard(RequestBuilder.buildPsgnRequest(this.loginBean.getUser().getUserid(), this.loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), ByteUtils.bytesToHex(this.desfireCardData.getAliasCardNo()), ByteUtils.bytesToHex(this.desfireCardData.getIssueSeq()), ByteUtils.bytesToHex(this.desfireCardData.getCardClass()), ByteUtils.bytesToHex(this.desfireCardData.getValidTerm()), "", ByteUtils.bytesToHex(this.desfireCardData.getIdCardNo()))).compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
            @Override
            public void onNext(Object data) {
                handleDesfireRepairResult((DesfireRepairBean) data);
            }

            @Override
            public void onStart() {
                uiHelper.showWaitDialog("正在查询，请耐心等待……");
            }

            @Override
            public void onError(Throwable e) {
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                uiHelper.showToast("请求服务器失败，请稍后再试。");
                closeCard();
                previousStep();
            }

            // Same matchflag rule as the CPU query. There is no name field to list, and confirming
            // hands this same result to submitDesfireWrite.
            public void handleDesfireRepairResult(final DesfireRepairBean result) {
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                if (result.isSuccess()) {
                    if (result.getRow().getMatchflag().equals("2")) {
                        String message = "请勿移动卡片，修复如下信息：\n\n";
                        if (result.getRow().getIdcardno() != null) {
                            message += "身份证号，";
                        }
                        if (result.getRow().getCardclass() != null) {
                            message += "卡种，";
                        }
                        if (result.getRow().getValidterm() != null) {
                            message += "有效日期";
                        }
                        if (message.endsWith("，")) {
                            message = message.substring(0, message.length() - 1);
                        }
                        uiHelper.showConfirmDialog("提示", message, "取消", "确定", new UiHelper.ConfirmCallback() {
                            @Override
                            public void onCancel() {
                                uiHelper.dismissConfirmDialog();
                                finish();
                            }

                            @Override
                            public void onConfirm() {
                                uiHelper.dismissConfirmDialog();
                                submitDesfireWrite(result);
                            }
                        });

                    } else {
                        showMessageAndFinish(result.getRow().getMsg());
                    }

                } else {
                    showMessageAndFinish(result.getMsg());
                }
            }
        });
    }

    /**
     * Shown after every successful path; both buttons close the activity.
     */
    private void showRepairSuccess() {
        uiHelper.showOneConfirmDialog("提示", "卡信息修复成功", "确定", new UiHelper.ConfirmCallback() {
            @Override
            public void onCancel() {
                uiHelper.dismissOneConfirmDialog();
                finish();

            }

            @Override
            public void onConfirm() {
                uiHelper.dismissOneConfirmDialog();
                finish();
            }
        });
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
     * 进入下一步
     */
    private void nextStep() {
        // With three steps, stepIndex goes from 0 to 1 to 2 through go. At index 2, the last step,
        // the method only marks the view done and the index stays 2.
        if (stepIndex < this.mStepView.getStepCount() - 1) {
            stepIndex++;
            // 设置下一步的状态
            mStepView.go(stepIndex, true);
        } else {
            // 设置最后一步的状态
            mStepView.done(true);
        }
    }

    /**
     * The index never goes below 0. The done mark is always cleared and the view redrawn at
     * stepIndex, so a call at 0 only redraws step 0.
     */
    private void previousStep() {
        if (stepIndex > 0) {
            stepIndex--;
        }

        // 移除最后一步的状态，返回上一步完成的状态
        mStepView.done(false);
        mStepView.go(stepIndex, true);

    }

    /**
     * The loop bound is read once from stepIndex, and each previousStep call lowers it by one, so
     * stepIndex 2 takes two calls and ends at 0.
     */
    private void resetSteps() {
        // 逐步回退到第一步
        for (int i = stepIndex; i > 0; i--) {
            previousStep();
        }

    }
}
