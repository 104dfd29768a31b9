/*
 * Reads a DESFire card or a CPU card over NFC and passes a card number, a type value, the validity
 * term and a balance to HyCzNewActivity as Intent extras. Each card handler opens an IsoDep
 * connection and wraps its transceive in a command channel. It then issues select and read
 * commands in a fixed order, feeds the raw bytes to parser objects and builds the intent with
 * buildCardIntent. Both handlers share the isoDep field with closeCard, which ends the connection
 * after success or failure. onResume checks login state and loads the stored user that the record
 * menu item needs to sign its request.
 */
package com.daldeto.sqsmk.activity.xcxy.yhcz;

import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.app.AppState;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.AboutActivity;
import com.daldeto.sqsmk.activity.LoginActivity;
import com.daldeto.sqsmk.activity.nfc.BaseNfcActivity;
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

/**
 * uiHelper and deviceInfo are not declared here, so they come from BaseNfcActivity; the two
 * handlers override its hooks for the two card kinds.
 */
public class YhCzCardInfoQueryNewActivity extends BaseNfcActivity{

    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.top_tv)
    TextView mTopTv;
    @BindView(R.id.menu_layout)
    LinearLayout mMenuLayout;


    //CPU
    private IsoDep isoDep;
    /**
     * Set afresh by handleCpuCard on each tap.
     */
    private CpuApduChannel cpuCommand;
    private TransactionRecord cpuSession;
    private FrameParts cpuInfo;
    private CpuKeyInfo cpuAppInfo;

    //Desfire
    private DesfireApduChannel desfireCommand;
    private SecureRecord desfireCardInfo;
    /**
     * Raw value from getValue, which centsToString turns into a yuan string; handleCpuCard reads
     * its balance into a local, so this keeps the last DESFire value.
     */
    private int balance = 0;
    /**
     * Loaded in onResume; the record menu click dereferences it, so that click relies on onResume
     * having run first.
     */
    private DoLoginBean loginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the generated binding looks up required
        // views by id and fails if any is missing.
        setContentView(R.layout.activity_yhcz_card_info_query_new);
        ButterKnife.bind(this);
    }

    /**
     * Called from onResume only when logged in, so the titles stay unset while the login screen is
     * pending.
     */
    private void showTopTitles(){
        mTopTitleTv.setText("读取市民卡");
        mTopTv.setText("优惠充值记录");
    }

    @Override
    public void handleDesfireCard(Tag tag) {

        // A dialog left over from an earlier failed read is dismissed before the new tag is tried.
        uiHelper.dismissConfirmDialog();
        byte[] id = tag.getId();
        StringBuilder text = new StringBuilder();

        // 获取IsoDep对象
        isoDep = IsoDep.get(tag);

        try {

            // IsoDep.get gives null for a tag without ISO-DEP support; then nothing is read, no
            // dialog is shown and no screen is started.
            if (isoDep != null) {
                // 建立连接
                isoDep.connect();

                desfireCardInfo = new SecureRecord();
                desfireCardInfo.setCardUid(id);
                //读取信息
                desfireCommand = new DesfireApduChannel() {
                    @Override
                    public byte[] transceive(byte[] cmd) throws DesfireException {
                        try {
                            return isoDep.transceive(cmd);
                        } catch (Exception e) {
                            throw new DesfireException(0, e.getMessage());
                        }
                    }
                };


                // The application is selected before the reads; each parse call consumes the bytes
                // of one file, and getValue follows the reads.
                desfireCommand.selectApplication(ByteUtils.hexStringToBytes("010000"));
                byte[] file01 = desfireCommand.readData((byte) 0x0F, 0, 0x20);
                desfireCardInfo.parseFull(file01);

                byte[] file02 = desfireCommand.readData((byte) 0x0E, 0, 0x18);
                desfireCardInfo.parseExtended(file02);

                byte[] file05 = desfireCommand.readData((byte) 0x01, 0, 0x2A);
                desfireCardInfo.parseRecord(file05);

                balance = desfireCommand.getValue((byte) 0x00, null);

                text.append("Desfire：");
                text.append("\n").append("卡内号：" + ByteUtils.bytesToHex(desfireCardInfo.getIssueSeq()));
                text.append("\n").append("卡面号：" + ByteUtils.bytesToHex(desfireCardInfo.getAliasCardNo()));
                text.append("\n").append("卡认证码：" + ByteUtils.bytesToHex(desfireCardInfo.getUniCode()));
                text.append("\n").append("卡内余额：" + ByteUtils.centsToString(balance) + "元");
                // cardtype holds the balance string and cardinfo the card class hex; by position,
                // buildCardIntent puts cardinfo under the cardtype extra and cardtype under the ye
                // extra.
                String cardnum = ByteUtils.bytesToHex(desfireCardInfo.getAliasCardNo());
                String cardtype = ByteUtils.centsToString(balance);  //余额，单位元
                String yxq = ByteUtils.bytesToHex(desfireCardInfo.getValidTerm());
                String cardinfo = ByteUtils.bytesToHex(desfireCardInfo.getCardClass());
                Intent intent = buildCardIntent(YhCzCardInfoQueryNewActivity.this, cardnum, cardinfo, yxq, cardtype);
                startActivity(intent);
                closeCard();
            }

        } catch (Exception e) {
            // Any exception from connect, a command or a parser ends up here; both dialog buttons
            // only dismiss it, so reading again needs a new tap.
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
            // The connection is closed here on failure. After a successful read it is closed
            // once the next screen has been started.
            closeCard();
        }

    }

    @Override
    public void handleCpuCard(Tag tag) {
        uiHelper.dismissConfirmDialog();
        StringBuffer text = new StringBuffer();
        text.append("Cpu:5 ").append("\n");

        // 获取IsoDep对象
        isoDep = IsoDep.get(tag);

        try {

            if (isoDep != null) {
                // 建立连接
                isoDep.connect();

                // Fresh session and parser objects are built for each tap; the terminal sequence
                // is fixed at 1.
                cpuSession = new TransactionRecord();
                cpuInfo = new FrameParts();
                cpuAppInfo = new CpuKeyInfo();
                cpuSession.setTermSeq(1);
                // Same adapter as the DESFire path, turning transport errors into CpuCardException
                // with code 0.
                cpuCommand = new CpuApduChannel() {
                    @Override
                    public byte[] transceive(byte[] cmd) throws CpuCardException {
                        try {
                            return isoDep.transceive(cmd);
                        } catch (Exception e) {
                            throw new CpuCardException(0, e.getMessage());
                        }
                    }
                }
                ;
                // 选择 3F00 应用地址
                byte[] key = ByteUtils.hexStringToBytes("3F00");
                cpuCommand.selectFile(key);
                // 选择 A000000632010105  应用名
                byte[] command = ByteUtils.hexStringToBytes("A000000632010105");
                cpuCommand.selectApplication(command);
                //读文件
                byte[] respRecord = cpuCommand.readBinary(true, (byte) 0x15, 0, (byte) 30);
                // parseCardNo receives whatever cpuInfo holds after only the header file has been
                // parsed, so this order is kept.
                cpuInfo.parseHeader(respRecord);
                cpuSession.parseCardNo(cpuInfo.getCardNumber());
                // 读文件
                byte[] respBody1 = cpuCommand.readBinary(true, (byte) 0x16, 0, (byte) 55);
                cpuInfo.parseBody(respBody1);

                byte[] respBody2 = cpuCommand.readBinary(true, (byte) 0x17, 0, (byte) 60);
                cpuInfo.parseTrailer(respBody2);

                // This file is not parsed; only its byte at offset 39 is passed on to the intent.
                byte[] respBody3 = cpuCommand.readBinary(true, (byte) 0x19, 0, (byte) 64);
                String cardnum1 = ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(respBody3, 4, 4));
                // The balance query runs after the file reads, with the same application still
                // selected.
                int bance1 = cpuCommand.getBalance();
                String cardnum = ByteUtils.bytesToHexFormatted(cpuInfo.getCardNumber());
                String cardtype = ByteUtils.centsToString(bance1);  //余额，单位元
                String yxq = ByteUtils.bytesToHexFormatted(cpuInfo.getEndDate());
                String ye = ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(respBody3, 39, 1));
                // Under the extras, cardtype receives one byte at offset 39 of the last file read,
                // yxq receives the hex of cpuInfo.getEndDate(), and ye receives the balance in
                // yuan.
                Intent intent = buildCardIntent(YhCzCardInfoQueryNewActivity.this, cardnum, ye, yxq, cardtype);
                startActivity(intent);
                closeCard();
            }

        } catch (Exception e) {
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
     * Closes only a connection that exists and is still open, so a second call, or a call before
     * any tap, does nothing; an IOException on close is printed and ignored.
     */
    public void closeCard() {
        if (isoDep != null && isoDep.isConnected()){
            try {
                isoDep.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When not logged in, the login screen is started but the code below still runs, so
        // loginBean is loaded either way.
        if (!AppState.loggedIn) {
            startActivity(LoginActivity.createIntent(this));
        }else {
            showTopTitles();
        }
        loginBean = new UserSession(this).getUser();
    }

    /**
     * Both clicks arrive through the generated binding's debounced listeners; an id with no case
     * falls through and does nothing.
     */
    @OnClick({R.id.layout_menu_back, R.id.menu_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.menu_layout:
                //充值记录
                startActivity(AboutActivity.createIntent(this, RequestBuilder.buildSignedUrl(loginBean.getUser().getUserid(),loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), "https://app1.citycard.example:443/citycard/ykapp/appentitycardinter_two/listCardTransferre")));
                break;
        }
    }

    //传参
    public Intent buildCardIntent(Context context, String cardNum, String cardType, String yxq, String ye) {
        // Extras are keyed by parameter position, not by the caller's variable names; both
        // handlers rely on this mapping.
        Intent intent = new Intent(context, HyCzNewActivity.class);
        intent.putExtra("cardnum", cardNum);
        intent.putExtra("cardtype", cardType);
        intent.putExtra("yxq", yxq);
        intent.putExtra("ye", ye);
        return intent;
    }

}
