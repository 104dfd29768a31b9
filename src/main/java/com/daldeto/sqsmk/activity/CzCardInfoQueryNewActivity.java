/*
 * Reads a city card over NFC, handling either a DESFire card or a CPU card, and opens
 * CzNewActivity with four strings taken from the card: card number, key/class value, a date and
 * the balance. Each handler connects IsoDep to the tag and wraps its transceive in an APDU
 * channel. It then selects an application, reads fixed files and the balance, closes the card and
 * starts the next screen. Any exception along that path shows a retry dialog and closes the card.
 * onResume sends logged-out users to login and loads the stored user, which the menu click needs
 * to build a signed URL.
 */
package com.daldeto.sqsmk.activity;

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

public class CzCardInfoQueryNewActivity extends BaseNfcActivity {



    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.top_tv)
    TextView mTopTv;
    @BindView(R.id.menu_layout)
    LinearLayout mMenuLayout;
    /**
     * Balance in cents, as returned by the card's value read; it is formatted with centsToString
     * only for display and passing on.
     */
    private int cardBalance = 0;
    /**
     * Shared by both handlers and closeCard. The anonymous channels read this field each time they
     * transceive, so they always talk to the most recently connected tag.
     */
    private IsoDep isoDep;

    private CpuApduChannel cpuChannel;
    private DesfireApduChannel desfireChannel;
    private CpuKeyInfo cpuCardInfo;
    private TransactionRecord desfireSession;
    private SecureRecord desfireCardInfo;
    private FrameParts desfireFileSet;
    /**
     * Set in onResume. The menu click dereferences it, so it must be loaded before that click.
     */
    private DoLoginBean login;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cz_card_info_query_new);
        ButterKnife.bind(this);
    }


    /**
     * Called from onResume only when the user is logged in.
     */
    private void showTopLabels() {
        mTopTitleTv.setText("读取市民卡");
        mTopTv.setText("充值记录");
    }


    @Override
    public void handleDesfireCard(Tag tag){
        // Clears any dialog left by an earlier failed read before the new attempt.
        uiHelper.dismissConfirmDialog();
        byte[] uid = tag.getId();
        StringBuilder sb = new StringBuilder();

        // IsoDep.get returns null for a tag without IsoDep support; the method then does nothing
        // and shows no dialog.
        isoDep = IsoDep.get(tag);
        try {

            if (isoDep != null) {
                isoDep.connect();

                {
                    desfireCardInfo = new SecureRecord();
                    desfireCardInfo.setCardUid(uid);

                    // Wraps every transport failure as a DesfireException with code 0 and the
                    // original message, so the single catch below handles card and I/O errors
                    // alike.
                    desfireChannel =new DesfireApduChannel() {
                        @Override
                        public byte[] transceive(byte[] apduCommand) throws DesfireException {
                            try {
                                return isoDep.transceive(apduCommand);
                            } catch (Exception e) {
                                throw new DesfireException(0, e.getMessage());
                            }
                        }
                    };
                    // Select the application, then read its data files and value
                    desfireChannel.selectApplication(ByteUtils.hexStringToBytes("010000"));

                    // Three data files are read in this order, and each buffer goes to its own
                    // parse step on the same record. The getters used below depend on all three
                    // having been parsed.
                    byte[] f2fKey = desfireChannel.readData((byte) 0x0F, 0, 32);
                    desfireCardInfo.parseFull(f2fKey);

                    byte[] f2gKey = desfireChannel.readData((byte) 0x0E, 0, 24);
                    desfireCardInfo.parseExtended(f2gKey);

                    byte[] blockF = desfireChannel.readData((byte) 0x01, 0, 42);
                    desfireCardInfo.parseRecord(blockF);
                    // The balance comes from a separate value read, not from the parsed files.
                    cardBalance = desfireChannel.getValue((byte) 0, null);

                    sb.append("Desfire：");
                    sb.append("\n").append("卡内号：" + ByteUtils.bytesToHex(desfireCardInfo.getIssueSeq()));
                    sb.append("\n").append("卡面号：" + ByteUtils.bytesToHex(desfireCardInfo.getAliasCardNo()));
                    sb.append("\n").append("卡认证码：" + ByteUtils.bytesToHex(desfireCardInfo.getUniCode()));
                    sb.append("\n").append("卡内余额：" + ByteUtils.centsToString(cardBalance) + "元");


                     // These four strings are passed to newIntent in the order cardNo, keyNumber,
                     // data, balance, which differs from the order in which they are computed
                     // here.
                     String  cardNo=ByteUtils.bytesToHex(desfireCardInfo.getAliasCardNo());
                     String balance=ByteUtils.centsToString(cardBalance);
                     String data=ByteUtils.bytesToHex(desfireCardInfo.getValidTerm());
                     String keyNumber=ByteUtils.bytesToHex(desfireCardInfo.getCardClass());

                     // The connection is closed before leaving the screen so the tag is released
                     // even though the activity keeps running underneath.
                     closeCard();
 startActivity(CzNewActivity.newIntent(this,cardNo,keyNumber,data,balance));
                }
            }

        } catch (Exception e) {
            // Both buttons only dismiss the dialog; the user retries by presenting the card again,
            // which calls a handler afresh.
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
            // Closes the connection whatever step failed; closeCard tolerates a tag that never
            // connected.
            closeCard();
        }
    }




    @Override
    public void handleCpuCard(Tag tag){
        uiHelper.dismissConfirmDialog();
        StringBuffer sb  = new StringBuffer();
        sb.append("Cpu:5 ").append("\n");

        isoDep = IsoDep.get(tag);
        try {

            if (isoDep != null) {
                isoDep.connect();

                desfireSession=new TransactionRecord();
                desfireFileSet =new FrameParts();
                cpuCardInfo = new CpuKeyInfo();
                // The terminal sequence starts at 1 for every read, because a new record is
                // created on each call.
                desfireSession.setTermSeq(1);

                cpuChannel = new CpuApduChannel() {
                    @Override
                    public byte[] transceive(byte[] apduCommand) throws CpuCardException {
                        try {
                            return isoDep.transceive(apduCommand);
                        } catch (Exception e) {
                            throw new CpuCardException(0, e.getMessage());
                        }
                    }

                };
                // The file is selected before the application, and the reads that follow address
                // files inside the selected application.
                cpuChannel.selectFile(ByteUtils.hexStringToBytes("3F00"));
                cpuChannel.selectApplication(ByteUtils.hexStringToBytes("A000000632010105"));


                byte[] balance=cpuChannel.readBinary(true, (byte) 0x15, 0, (byte)0x1e);
                // Despite the variable's name, this first buffer is parsed as the header. The card
                // number read from that header then feeds the session record.
                desfireFileSet.parseHeader(balance);


                desfireSession.parseCardNo(desfireFileSet.getCardNumber());

                byte[] citys=cpuChannel.readBinary(true, (byte) 0x16, 0, (byte)0x37);
                desfireFileSet.parseBody(citys);


                byte[] ints=cpuChannel.readBinary(true, (byte) 0x17, 0, (byte)0x3c);
                desfireFileSet.parseTrailer(ints);

                // Only slices of this buffer are used. For example, keyNumber is the single byte
                // at offset 39, formatted as hex.
                byte[] info50=cpuChannel.readBinary(true, (byte) 0x19, 0, (byte)0x40);
                String explain=ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(info50, 4, 4));

                int cpuBalance=cpuChannel.getBalance();

                // Unlike the DESFire path, these values use the formatted hex conversion.
                String  cardNo= ByteUtils.bytesToHexFormatted(desfireFileSet.getCardNumber());
                String balances=ByteUtils.centsToString(cpuBalance);
                String data=ByteUtils.bytesToHexFormatted(desfireFileSet.getEndDate());
                String keyNumber=ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(info50, 39, 1));

                closeCard();
                startActivity(CzNewActivity.newIntent(this,cardNo,keyNumber,data,balances));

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

    public void closeCard(){
        // Closes only a live connection, so it can be called after a failure or twice in a row. A
        // close error is printed and ignored.
        if(isoDep!=null&&isoDep.isConnected()==true) {
            try {
                isoDep.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    protected void onResume() {
        // The user is loaded even when a logged-out user is redirected, so login may refer to an
        // empty session at that point.
        super.onResume();
        if (AppState.loggedIn) {
            showTopLabels();

        }else {
            startActivity(LoginActivity.createIntent(this));
        }
        login =  new UserSession(this).getUser();
    }



    @OnClick({R.id.layout_menu_back, R.id.menu_layout})
    public void onViewClicked(View view) {
        // Back finishes the activity. Menu signs the fixed URL with the user id, token, app id and
        // current time, then opens AboutActivity with the signed result.
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.menu_layout:
                String url = "https://app1.citycard.example:443/cardapp/ykapp/appentitycardinter/listCardTransferre";//充值记录
                String first=  RequestBuilder.buildSignedUrl(login.getUser().getUserid(), login.getToken(),
                        deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                        url);
                startActivity(AboutActivity.createIntent(this,first));
                break;
        }
    }
}
