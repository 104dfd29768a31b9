/*
 * Writes holder and card data to a contactless card. One flow serves tags handled by
 * onAtqa4403Tag, which use the DESFire channel, and another serves tags handled by onAtqa0800Tag,
 * which use the CPU channel. Each flow connects through IsoDep, reads files, and checks that the
 * card number contains the one passed in the intent. It then gets authentication material from the
 * server before writing: a random for DESFire, and a MAC for each CPU write. After writing, it
 * reports the sale to the server while a step view tracks progress. Fields carry state from the
 * NFC callback into the asynchronous server callbacks, so the card stays connected until writing
 * ends.
 */
package com.daldeto.sqsmk.activity.xcxy.kpsm;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuhart.stepview.StepView;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.xcxy.BaseNfcCardActivity;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.bean.CpuWriteCard;
import com.daldeto.sqsmk.bean.DesfireWriteCard;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.SaleCardMsgBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.card.cpu.CpuKeyInfo;
import com.daldeto.sqsmk.card.cpu.FrameParts;
import com.daldeto.sqsmk.card.cpu.TransactionRecord;
import com.daldeto.sqsmk.card.desfire.SecureRecord;
import com.daldeto.sqsmk.card.CpuApduChannel;
import com.daldeto.sqsmk.card.CpuCardException;
import com.daldeto.sqsmk.card.DesfireApduChannel;
import com.daldeto.sqsmk.card.DesfireException;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.ByteUtils;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.UiHelper;

import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 写卡
 */
public class WriteCardActivity extends BaseNfcCardActivity {

    /**
     * Progress display; stepIndex mirrors the step it shows.
     */
    @BindView(R.id.step_view)
    StepView mStepView;//进度

    /**
     * Current step index, kept by advanceStep and retreatStep between 0 and the last step.
     */
    private int stepIndex = 0;

    /**
     * Kept as a field because the anonymous channels and disconnectCard use it after the NFC
     * callback has returned; replaced on every new tag.
     */
    private IsoDep isoDep;

    private String cardNumber;//关联卡号 获取到的
    private String holderName;// 姓名
    private String cardClass;//卡类别
    /**
     * Validity term text from the previous page; packed with packBcd before being written to the
     * card, and sent as text in the sale record.
     */
    private String validTerm;
    private String idCard;//身份证号码

    /**
     * Filled from DESFire files 15 and 14; its alias number, UID, issue sequence and unicode are
     * sent to the server.
     */
    private SecureRecord desfireCardData; //读出的卡片数据

    private DesfireApduChannel desfireCard;

    private CpuApduChannel cpuCard;

    /**
     * CPU file to write next; writeCpuFile handles 22, then 21, then 25, and each new CPU tag
     * resets it to 22.
     */
    private byte currentFile = 22; //要写的文件
    /**
     * Challenge taken from the CPU card before each write and sent to the server with the command.
     */
    private byte[] randomBytes;

    /**
     * DESFire file 1 as read (42 bytes); changed in place and written back whole in
     * handleDesfireResult.
     */
    private byte[] file1Data = null;//获取卡基本信息
    /**
     * DESFire file 14 as read (24 bytes); changed in place and written back.
     */
    private byte[] file2Data = null;//获取卡基本信息
    /**
     * Returned by the first half of DESFire authentication with key 2; the server's answer
     * completes it.
     */
    private byte[] challenge;

    private TransactionRecord cpuCardInfo;
    private CpuKeyInfo cpuKeyInfo;  //当前日期时间
    private FrameParts cpuFileInfo;


    /**
     * Session user; its id and token go into every request, and its card number is written to
     * DESFire file 13.
     */
    private DoLoginBean loginBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_card);
        ButterKnife.bind(this);
        loginBean = new UserSession(this).getUser();
        cardNumber = getIntent().getStringExtra("cardNum");
        holderName = getIntent().getStringExtra("name");
        cardClass = getIntent().getStringExtra("cardclass");
        validTerm = getIntent().getStringExtra("validterm");
        idCard = getIntent().getStringExtra("idcard");
    }

    @Override
    public void onAtqa4403Tag(Tag tag) {

        // A new tag restarts the progress display and closes dialogs left by an earlier attempt.
        resetSteps();
        uiHelper.dismissConfirmDialog();
        uiHelper.dismissOneConfirmDialog();
        uiHelper.dismissProgressDialog(uiHelper.waitDialog);

        byte[] uid = tag.getId();
        StringBuilder sb = new StringBuilder();

        isoDep = IsoDep.get(tag);

        try {
            if (isoDep != null) {
                isoDep.connect();
                desfireCardData = new SecureRecord();
                desfireCardData.setCardUid(uid);
                // Wraps IsoDep.transceive so that every transport error becomes a DesfireException
                // with code 0 and ends in the catch below.
                desfireCard = new DesfireApduChannel() {
                    @Override
                    public byte[] transceive(byte[] apdu) throws DesfireException {
                        try {
                            return isoDep.transceive(apdu);
                        } catch (Exception ex) {
                            throw new DesfireException(0, ex.getMessage());
                        }
                    }
                };

                // The application is selected first; the file numbers read below belong to it.
                desfireCard.selectApplication(ByteUtils.hexStringToBytes("010000"));

                // The whole 42-byte file is kept, because its last byte is a checksum that is
                // recomputed before the file is written back.
                file1Data = desfireCard.readData((byte) 1, 0, 42);

                byte[] file13Data = desfireCard.readData((byte) 15, 0, 32);
                desfireCardData.parseFull(file13Data);


                file2Data = desfireCard.readData((byte) 14, 0, 24);
                desfireCardData.parseExtended(file2Data);

                // This is a substring test on the hex alias number, so the expected number matches
                // wherever it appears. A card that does not match is disconnected before the
                // dialog opens.
                if (ByteUtils.bytesToHex(desfireCardData.getAliasCardNo()).contains(cardNumber)) {
                    // Starts authentication with key 2 and keeps the card connected;
                    // handleDesfireResult finishes it with the server's random.
                    challenge = desfireCard.authenticate((byte) 2);
                    advanceStep();
                    submitDesfireWrite();
                } else {
                    disconnectCard();
                    uiHelper.showConfirmDialog("提示", "检测到当前卡片号与上页关联卡号不相同，请核对当前卡片信息", "取消", "确定", new UiHelper.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            retreatStep();
                            uiHelper.dismissConfirmDialog();
                        }

                        @Override
                        public void onConfirm() {
                            retreatStep();
                            uiHelper.dismissConfirmDialog();
                        }
                    });

                }
            }
        } catch (Exception e) {
            // Any failure in connecting, reading or authenticating moves the step back, shows the
            // exception message and closes the card.
            retreatStep();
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
            disconnectCard();
        }
    }

    /**
     * Sends the card identity and challenge to the server. On success it completes authentication,
     * writes files 1, 13 and 14, commits, disconnects and reports the sale.
     */
    private void submitDesfireWrite() {

        // bindToLifecycle ties the subscription to the activity's lifecycle.
        new AppApi().saleDesfireCardMac(RequestBuilder.buildUnicodeRequest(loginBean.getUser().getUserid(), loginBean.getToken(),
                deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                ByteUtils.bytesToHex(desfireCardData.getAliasCardNo()),
                ByteUtils.bytesToHex(desfireCardData.getCardUid()),
                ByteUtils.bytesToHex(desfireCardData.getIssueSeq()),
                ByteUtils.bytesToHex(desfireCardData.getUniCode()),
                ByteUtils.bytesToHex(challenge))
        ).compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
            @Override
            public void onNext(Object o) {
                handleDesfireResult((DesfireWriteCard) o);
            }

            @Override
            public void onStart() {
                uiHelper.showWaitDialog("正在写卡，请耐心等待……");
            }

            @Override
            public void onError(Throwable e) {
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                showErrorAndReset("请求服务器失败，请稍后再试");
            }

            public void handleDesfireResult(DesfireWriteCard model) {
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);

                if (model.isSuccess()) {
                    try {
                        // The server's random comes as spaced hex text. Passing it to
                        // completeAuthentication finishes the key-2 authentication begun in
                        // onAtqa4403Tag, so it must come before the writes.
                        byte[] bytes = ByteUtils.spacedHexToBytes(model.getRandom());
                        desfireCard.completeAuthentication(bytes);
                        String cardnumber = loginBean.getUser().getCardnumber();
                        String kh = null;
                        // A lower-case "x" becomes "810" before padding to 20 characters; for
                        // example "12345x" becomes "12345810", which padZeros then pads.
                        if (cardnumber.toLowerCase().contains("x"))
                            kh = ByteUtils.padZeros(cardnumber.toLowerCase().replace("x", "810"), 20);
                        else
                            kh = ByteUtils.padZeros(cardnumber, 20);

                        // The first four bytes take the packed validity term. The copy length is
                        // fixed at 4, so a shorter packBcd result throws and is reported as a
                        // write failure.
                        System.arraycopy(ByteUtils.packBcd(validTerm), 0, file1Data, 0, 4);
                        // The last byte is the XOR of bytes 0 to 40, XORed again with 0x33. It is
                        // computed after the validity change so the checksum covers the new bytes.
                        file1Data[41] = (byte) (ByteUtils.xorChecksum(file1Data, 0, file1Data.length - 1) ^ 0x33);
                        desfireCard.writeData((byte) 1, 0, file1Data.length, file1Data);

                        // File 13 holds "01" followed by the 20-character number, packed.
                        byte[] bytes2 = ByteUtils.packBcd("01" + kh);
                        desfireCard.writeData((byte) 13, 0, bytes2.length, bytes2);

                        // Decimal class to two-digit hex text: "12" gives "0c", upper-cased to "0C";
                        // non-numeric input throws and is reported as a write failure.
                        String aa = String.format("%02x", Integer.parseInt(cardClass));
                        // Byte 19 of file 14 holds the card class.
                        file2Data[19] = ByteUtils.hexStringToByte(aa.toUpperCase());
                        // Same checksum rule as file 1, over bytes 0 to 22, stored at byte 23.
                        file2Data[23] = (byte) (ByteUtils.xorChecksum(file2Data, 0, file2Data.length - 1) ^ 0x33);
                        desfireCard.writeData((byte) 14, 0, file2Data.length, file2Data);

                        // The commit follows all three writes; the card is disconnected and the
                        // step advanced only once it returns.
                        desfireCard.commitTransaction();
                        disconnectCard();
                        advanceStep();
                        updateSaleRecord();
                    } catch (Exception e) {
                        showErrorAndReset("写卡失败");
                        e.printStackTrace();
                    }
                } else {
                    showErrorAndReset(model.getMsg());
                }
            }
        });
    }


    @Override
    public void onAtqa0800Tag(Tag tag) {
        // Every CPU tag starts the write sequence again at file 22.
        currentFile = 22;

        resetSteps();
        uiHelper.dismissConfirmDialog();
        uiHelper.dismissOneConfirmDialog();
        uiHelper.dismissProgressDialog(uiHelper.waitDialog);


        isoDep = IsoDep.get(tag);

        try {
            if (isoDep != null) {
                isoDep.connect();

                cpuCardInfo = new TransactionRecord();
                cpuFileInfo = new FrameParts();
                cpuKeyInfo = new CpuKeyInfo();
                cpuCardInfo.setTermSeq(1);


                // Maps every transport error to a CpuCardException with code 0, just as the
                // DESFire channel does.
                cpuCard = new CpuApduChannel() {
                    @Override
                    public byte[] transceive(byte[] apdu) throws CpuCardException {
                        try {
                            return isoDep.transceive(apdu);
                        } catch (Exception ex) {
                            throw new CpuCardException(0, ex.getMessage());
                        }
                    }
                };

                // Selects 3F00 and then the application by its AID; the file reads below refer to
                // that application.
                byte[] card = ByteUtils.hexStringToBytes("3F00");
                cpuCard.selectFile(card);

                byte[] f_3F00 = ByteUtils.hexStringToBytes("A000000632010105");
                cpuCard.selectApplication(f_3F00);

                // Reads file 0x15 from offset 0 for 0x1E (30) bytes. The card number parsed from
                // it feeds cpuCardInfo and the request.
                byte[] file0 = cpuCard.readBinary(true, (byte) 0x15, 0, (byte) 0x1E);
                cpuFileInfo.parseHeader(file0);
                cpuCardInfo.parseCardNo(cpuFileInfo.getCardNumber());


                // Substring test on the formatted hex card number, as in the DESFire flow.
                if (ByteUtils.bytesToHexFormatted(cpuFileInfo.getCardNumber()).contains(cardNumber)) {

                    // File 0x16, 0x37 (55) bytes.
                    byte[] file1 = cpuCard.readBinary(true, (byte) 0x16, 0, (byte) 0x37);
                    cpuFileInfo.parseBody(file1);

                    // File 0x17, 0x3C (60) bytes; the start and end dates used by prepareCardKeys
                    // come from the parsed files.
                    byte[] file2 = cpuCard.readBinary(true, (byte) 0x17, 0, (byte) 0x3C);
                    cpuFileInfo.parseTrailer(file2);

                    // Called for the date and time it stores in cpuCardInfo when today falls in
                    // the card's validity range; the flow goes on whatever it returns.
                    if (!prepareCardKeys(cpuCardInfo)) ;

                    advanceStep();
                    // Starts the chain of writes at file 22.
                    writeCpuFile();

                } else {
                    disconnectCard();
                    uiHelper.showConfirmDialog("提示", "检测到当前卡片号与上页关联卡号不相同，请核对当前卡片信息", "取消", "确定", new UiHelper.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            retreatStep();
                            uiHelper.dismissConfirmDialog();
                        }

                        @Override
                        public void onConfirm() {
                            retreatStep();
                            uiHelper.dismissConfirmDialog();
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Every read failure gets the same message asking the user to place the card again.
            retreatStep();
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
            disconnectCard();
        }
    }

    /**
     * Closes only a connected tag and only logs a close error. It is called on every exit path, so
     * calling it twice does no harm.
     */
    public void disconnectCard() {
        if (isoDep != null && isoDep.isConnected() == true) {
            try {
                isoDep.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Makes one write per call: it fetches a fresh challenge, builds an update command for
     * currentFile, gets a MAC from the server and sends the command with that MAC. handleCpuResult
     * then moves currentFile to the next file and calls this method again. A currentFile other
     * than 22, 21 or 25 returns without a request.
     */
    private void writeCpuFile() throws CpuCardException, UnsupportedEncodingException {

        byte[] term;
        int offset;
        randomBytes = cpuCard.getChallenge();

        com.orhanobut.logger.Logger.d("随机数:" + ByteUtils.bytesToHexFormatted(randomBytes));

        if (currentFile == 22) {
            // Holder name as GB2312 hex, padded by padTwenty to 40 hex characters, then the ID
            // number padded to 64 characters, then "01". This is written at offset 2.
            term = ByteUtils.hexStringToBytes(ByteUtils.padTwenty(ByteUtils.bytesToHex(holderName.getBytes("GB2312")), 40)
                    + ByteUtils.padZeros(idCard, 64) + "01");
            offset = 2;
        } else if (currentFile == 21) {
            // Packed validity term at offset 24 of file 21.
            term = ByteUtils.packBcd(validTerm);
            offset = 24;
        } else if (currentFile == 25) {
            // Class as a two-digit hex byte at offset 39 of file 25; "12" gives "0C".
            String aa = String.format("%02x", Integer.parseInt(cardClass));
            term = ByteUtils.hexStringToBytes(aa.toUpperCase());
            offset = 39;
        } else
            return;

        com.orhanobut.logger.Logger.d("writeFile:" + ByteUtils.bytesToHex(term));

        // The hex of this command is sent to the server. handleCpuResult later sends the same
        // bytes with the MAC.
        byte[] writeCommand = cpuCard.buildUpdateBinary(currentFile, offset, term);

        new AppApi().saleCpuCardMac(RequestBuilder.buildVectorRequest(loginBean.getUser().getUserid(), loginBean.getToken(),
                deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                cpuCardInfo.getCardNoText(), cpuCardInfo.getCrdNo(),
                ByteUtils.bytesToHexFormatted(randomBytes),
                ByteUtils.bytesToHex(writeCommand))
        ).compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCpuResult((CpuWriteCard) o);
                    }

                    @Override
                    public void onStart() {
                        uiHelper.showWaitDialog("正在写卡，请耐心等待……");
                    }

                    @Override
                    public void onError(Throwable e) {
                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                        showErrorAndReset("请求服务器失败，请稍后再试");

                    }

                    public void handleCpuResult(CpuWriteCard model) {
                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                        if (model.isSuccess()) {
                            try {
                                // The MAC comes from the server as spaced hex text.
                                byte[] aa = ByteUtils.spacedHexToBytes(model.getTXN_MAC2());
                                cpuCard.sendWithMac(writeCommand, aa);
                                com.orhanobut.logger.Logger.d(ByteUtils.byteToHex(currentFile) + ">>>>写卡成功");
                                // Advances 22 to 21 to 25 while the card stays connected. After
                                // file 25 it disconnects and reports the sale.
                                if (currentFile == 22) {
                                    currentFile = 21;
                                    writeCpuFile();
                                } else if (currentFile == 21) {
                                    currentFile = 25;
                                    writeCpuFile();
                                } else if (currentFile == 25) {
                                    disconnectCard();
                                    advanceStep();
                                    updateCardRecord();
                                }

                            } catch (Exception e) {
                                showErrorAndReset("写卡失败");
                                e.printStackTrace();
                            }

                        } else {
                            showErrorAndReset(model.getMsg());
                        }
                    }
                });
    }

    /**
     * Reports a finished CPU write. On failure, confirming retries the same request. On success,
     * confirming the dialog closes the activity. The class is sent through Integer.toHexString, so
     * "12" becomes "c": lower case and not padded, unlike the byte written to the card.
     */
    private void updateCardRecord() {
        new AppApi().saleCpuCardMsg(
                RequestBuilder.buildCardClassRequest(loginBean.getUser().getUserid(), loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                        loginBean.getUser().getCardnumber(),holderName,cardNumber,
                        Integer.toHexString(Integer.parseInt(cardClass)),validTerm)
        ).compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
            @Override
            public void onNext(Object o) {
                handleSaleResult((SaleCardMsgBean) o);
            }

            @Override
            public void onStart() {
                uiHelper.showWaitDialog("正在更新，请耐心等待……");
            }

            @Override
            public void onError(Throwable e) {
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                showErrorAndReset("请求服务器失败，请稍后再试");
            }

            public void handleSaleResult(SaleCardMsgBean model) {
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                if (model.isSuccess()) {
                    advanceStep();
                    uiHelper.showOneConfirmDialog("提示", "更新成功", "确定", new UiHelper.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            uiHelper.dismissOneConfirmDialog();
                        }

                        @Override
                        public void onConfirm() {
                            uiHelper.dismissOneConfirmDialog();
                            finish();
                        }
                    });
                } else {
                    uiHelper.showConfirmDialog("提示", model.getMsg(), "取消", "确定", new UiHelper.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            uiHelper.dismissConfirmDialog();
                        }

                        @Override
                        public void onConfirm() {
                            uiHelper.dismissConfirmDialog();
                            updateCardRecord();
                        }
                    });
                }
            }
        });

    }

    /**
     * Same reporting, retry and close behaviour as updateCardRecord, but sent through
     * saleDesfireCardMsg after a DESFire write.
     */
    private void updateSaleRecord() {
        new AppApi().saleDesfireCardMsg(
                RequestBuilder.buildCardClassRequest(loginBean.getUser().getUserid(), loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                        loginBean.getUser().getCardnumber(),holderName,cardNumber,
                        Integer.toHexString(Integer.parseInt(cardClass)),validTerm)
        ).compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
            @Override
            public void onNext(Object o) {
                handleSaleResult((SaleCardMsgBean) o);
            }

            @Override
            public void onStart() {
                uiHelper.showWaitDialog("正在更新，请耐心等待……");
            }

            @Override
            public void onError(Throwable e) {
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                showErrorAndReset("请求服务器失败，请稍后再试");
            }

            public void handleSaleResult(SaleCardMsgBean model) {
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                if (model.isSuccess()) {
                    advanceStep();
                    uiHelper.showOneConfirmDialog("提示", "更新成功", "确定", new UiHelper.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            uiHelper.dismissOneConfirmDialog();
                        }

                        @Override
                        public void onConfirm() {
                            uiHelper.dismissOneConfirmDialog();
                            finish();
                        }
                    });
                } else {
                    uiHelper.showConfirmDialog("提示", model.getMsg(), "取消", "确定", new UiHelper.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            uiHelper.dismissConfirmDialog();
                        }

                        @Override
                        public void onConfirm() {
                            uiHelper.dismissConfirmDialog();
                            updateSaleRecord();
                        }
                    });
                }
            }
        });

    }

    /**
     * Disconnects and steps back once at once and again on either button, so the display moves
     * back two steps in all, stopping at 0.
     */
    private void showErrorAndReset(String msg) {
        disconnectCard();
        retreatStep();
        uiHelper.showConfirmDialog("提示", msg, "取消", "确定", new UiHelper.ConfirmCallback() {
            @Override
            public void onCancel() {
                retreatStep();
                uiHelper.dismissConfirmDialog();
            }

            @Override
            public void onConfirm() {
                retreatStep();
                uiHelper.dismissConfirmDialog();
            }
        });
    }

    /**
     * Stamps the current date and time into cpuKeyInfo and aInfo only when today lies within the
     * card's start and end dates, inclusive. It returns true only then, and only if the first
     * bytes of status and sequence number are nonzero.
     */
    private boolean prepareCardKeys(TransactionRecord aInfo) {
        boolean result = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The 14 digits of yyyyMMddHHmmss are read as hex into 7 bytes: the first 4 hold the date
        // and the last 3 the time.
        byte[] now = ByteUtils.spacedHexToBytes((simpleDateFormat.format(new Date(System.currentTimeMillis()))));
        cpuKeyInfo.setDate(ByteUtils.copyBytes(now, 0, 4));
        cpuKeyInfo.setTime(ByteUtils.copyBytes(now, 4, 3));
        // The date bytes of now, start and end are turned into ints by the same call, so the range
        // test compares like with like.
        int AIntNow = ByteUtils.bytesToInt(cpuKeyInfo.getDate(), 0, true);
        int AIntEffect = ByteUtils.bytesToInt(cpuFileInfo.getStartDate(), 0, true);
        int AIntExpire = ByteUtils.bytesToInt(cpuFileInfo.getEndDate(), 0, true);

        if (AIntNow >= AIntEffect && AIntNow <= AIntExpire) {
            byte[] bytes = new byte[7];
            System.arraycopy(cpuKeyInfo.getDate(), 0, bytes, 0, cpuKeyInfo.getDate().length);
            System.arraycopy(cpuKeyInfo.getTime(),
                    0,
                    bytes,
                    cpuKeyInfo.getDate().length,
                    cpuKeyInfo.getTime().length);

            // The 7 bytes are the 4 date bytes followed by the 3 time bytes.
            aInfo.parseTxnDateTime(bytes);
            aInfo.setDateTime(cpuKeyInfo.getDate(), cpuKeyInfo.getTime());

            if (cpuFileInfo.getStatus()[0] != 0x00
                    && cpuFileInfo.getSeqNo()[0] != 0x00)
                result = true;
        }
        return result;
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
     * Moves forward one step, or marks the view done when already on the last step.
     */
    private void advanceStep() {
        if (stepIndex < mStepView.getStepCount() - 1) {
            stepIndex++;
            mStepView.go(stepIndex, true);
        } else
            mStepView.done(true);
    }

    /**
     * Steps back unless already at 0, clears the done mark and shows the current step.
     */
    private void retreatStep() {

        if (stepIndex > 0) {
            stepIndex--;
        }
        mStepView.done(false);
        mStepView.go(stepIndex, true);
    }

    /**
     * Calls retreatStep stepIndex times, bringing the index down to 0. The loop bound is read once
     * at the start, so changing stepIndex inside the loop does not shorten it.
     */
    private void resetSteps() {
        for (int i = stepIndex; i > 0; i--) {
            retreatStep();
        }
    }
}
