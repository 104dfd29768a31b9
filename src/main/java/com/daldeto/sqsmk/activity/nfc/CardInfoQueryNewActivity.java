/*
 * Reads a city card over NFC while this screen is in front, and hands the card-face number to
 * other screens through RxBus. onResume registers foreground dispatch for NfcA tags and onPause
 * removes it, so each tapped card arrives in onNewIntent, which picks a reader from the tag's
 * ATQA. readDesfireCard and readCpuCard each connect IsoDep, wrap it in an APDU channel, read
 * fixed files, post a CardDataBean and finish. Any failure leaves the screen open with a retry
 * dialog. onCreate only checks that NFC exists and is switched on.
 */
package com.daldeto.sqsmk.activity.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.RxBus;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.CardDataBean;
import com.daldeto.sqsmk.card.CpuApduChannel;
import com.daldeto.sqsmk.card.CpuCardException;
import com.daldeto.sqsmk.card.DesfireApduChannel;
import com.daldeto.sqsmk.card.DesfireException;
import com.daldeto.sqsmk.utils.ByteUtils;
import com.daldeto.sqsmk.utils.UiHelper;

import java.io.IOException;

/**
 * Description: 读取市民卡中的信息
 **/
public class CardInfoQueryNewActivity extends BaseActivity {

    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;

    /**
     * Null when the device has no NFC, so onPause and onResume check it before touching dispatch.
     */
    private NfcAdapter nfcAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info_query_new);
        ButterKnife.bind(this);

        mTopTitleTv.setText("读取市民卡");

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Missing NFC and disabled NFC both end in a one-button dialog whose confirm closes the
        // screen; onCancel does nothing.
        if (nfcAdapter == null) {
            uiHelper.showOneConfirmDialog("提示", "抱歉，由于您手机不支持NFC功能！请根据预约，去指定地方进行补登充值！", "确定", new UiHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (!nfcAdapter.isEnabled()) {
            uiHelper.showOneConfirmDialog("提示", "抱歉，NFC功能未打开，请先打开NFC功能！", "确定", new UiHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }


    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        // Only tech-discovered intents carry a tag here, because onResume registers dispatch for
        // that action alone.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {

            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            try {
                // The dispatch tech list names only NfcA, so delivered tags are expected to
                // support it. Any exception while reading the ATQA is shown as a toast instead of
                // ending the activity.
                NfcA nfca = NfcA.get(tag);
                byte[] atqa = nfca.getAtqa();
                String ATQA = ByteUtils.bytesToHexFormatted(atqa);
                // The ATQA hex picks the card family: "4403" goes to the DESFire reader, "0800"
                // goes to the CPU reader, and anything else gets an unsupported-card toast.
                if (ATQA.equals("4403")) {
                    readDesfireCard(tag);
                } else if (ATQA.equals("0800")) {
                    readCpuCard(tag);
                } else {
                    uiHelper.showToast("暂不支持该卡");
                }
            } catch (Exception e) {
                uiHelper.showToast(e.getMessage());
            }
        }
    }

    private void readDesfireCard(Tag tag) {

        // Clears a failure dialog left from an earlier tap, so a new attempt starts without it.
        uiHelper.dismissConfirmDialog();

        // Collects a readable summary of what was read; only the face number leaves this method,
        // through RxBus.
        StringBuffer sb = new StringBuffer();

        sb.append("Desfire:" + "4").append("\n");

        //读取Desfire卡信息
        IsoDep isoDep = IsoDep.get(tag);
        try {
            if (null != isoDep) {
                isoDep.connect();
                // Adapts IsoDep to the channel interface. Any transport error becomes a
                // DesfireException with code 0, so the single catch below handles card errors and
                // I/O errors alike.
                DesfireApduChannel apduChannel = new DesfireApduChannel() {
                    @Override
                    public byte[] transceive(byte[] apdu) throws DesfireException {
                        try {
                            return isoDep.transceive(apdu);
                        } catch (Exception e) {
                            throw new DesfireException(0, e.getMessage());
                        }
                    }
                };
                //select 主ADF
                apduChannel.selectApplication(ByteUtils.hexStringToBytes("010000"));
                //读取当前AID文件信息
                byte[] data = apduChannel.readData((byte)0x0F, 0, 32);
                //获取市民卡卡号
                sb.append("\n").append("卡内号：" + ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(data, 6, 4)));
                //获取市民卡物理卡号，固定长度8个字节
                sb.append("\n").append("卡面号：" + ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(data, 23, 8)));

                //获取电子钱包余额
                int balance = apduChannel.getValue((byte) 0, null);
                sb.append("\n").append("卡内余额：" + ByteUtils.centsToString(balance) + "元");

                // Posts the same 8-byte slice that is shown as 卡面号, with the other two
                // CardDataBean fields left empty; finish() then closes this screen.
                RxBus.getInstance().post(new CardDataBean(ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(data, 23, 8)), "", ""));
                finish();
            }

        } catch (Exception e) {
            // Both buttons only dismiss the dialog. The screen and its foreground dispatch stay
            // active, so the user can simply tap the card again.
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
        } finally {
            // Runs on both success and failure; the isConnected check skips close when connect
            // never succeeded.
            if (null != isoDep && isoDep.isConnected()) {
                try {
                    isoDep.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void readCpuCard(Tag tag) {
        uiHelper.dismissConfirmDialog();

        StringBuffer sb = new StringBuffer();
        sb.append("Cpu:" + "5 ").append("\n");

        //读取Cpu卡信息
        IsoDep isoDep = IsoDep.get(tag);
        try {
            if (null != isoDep) {
                isoDep.connect();
                // A final copy lets the anonymous channel below capture the connection.
                final IsoDep isoDep1 = isoDep;
                // Same wrapping as the DESFire path, with transport errors turned into
                // CpuCardException code 0.
                CpuApduChannel apduChannel = new CpuApduChannel() {
                    @Override
                    public byte[] transceive(byte[] apdu) throws CpuCardException {
                        try {
                            return isoDep1.transceive(apdu);
                        } catch (Exception e) {
                            throw new CpuCardException(0, e.getMessage());
                        }
                    }
                };
                // Selects the file by id first, then the application by AID; the reads below run
                // against whatever these selects leave current.
                apduChannel.selectFile(ByteUtils.hexStringToBytes("3F00"));
                apduChannel.selectApplication(ByteUtils.hexStringToBytes("A000000632010105"));
                // Reads 0x1E (30) bytes from short file 0x15. The face number is the slice
                // copyBytes(apdu05, 10, 10), and carId repeats the same conversion for posting.
                byte[] apdu05 = apduChannel.readBinary(true, (byte)0x15, 0, (byte)0x1E);
                sb.append("\n").append("卡面号：" + ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(apdu05, 10, 10)));
                String carId = ByteUtils.bytesToHexFormatted(ByteUtils
                        .copyBytes(apdu05, 10, 10));

                //获取市民卡卡号
                byte[] apdu19 = apduChannel.readBinary(true, (byte) 0x19, 0, (byte) 0x40);
                sb.append("\n").append("0x19卡内号：" + ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(apdu19, 4, 4)));

                //获取电子钱包余额
                int balance = apduChannel.getBalance();
                sb.append("\n").append("卡内余额：" + ByteUtils.centsToString(balance) + "元");

                RxBus.getInstance().post(new CardDataBean(carId, "",""));
                finish();
            }

        } catch (Exception e) {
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
        } finally {
            if (null != isoDep && isoDep.isConnected()) {
                try {
                    isoDep.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    @Override
    public void onPause()
    {
        super.onPause();
        if (nfcAdapter != null) {
            // Releases foreground dispatch while paused; onResume registers it again.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // FLAG_ACTIVITY_SINGLE_TOP routes dispatched tags to this running instance through
        // onNewIntent, instead of starting a new copy.
        PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

        // 创建一个intentFilter数组
        IntentFilter intentFilter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        try
        {
            // Adds a match-all MIME type. The checked MalformedMimeTypeException is rethrown
            // unchecked, since the literal never changes.
            intentFilter.addDataType("*/*");
        }
        catch (IntentFilter.MalformedMimeTypeException e)
        {
            throw new RuntimeException("fail", e);

        }
        IntentFilter[] intentFilters = new IntentFilter[] {intentFilter, };
        // A single-entry tech list, so only tags offering NfcA are dispatched here.
        String techArray[][]=new String[][]{new String[]{NfcA.class.getName()}};
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pi, intentFilters, techArray);
        }
    }

    @OnClick(R.id.layout_menu_back)
    public void onViewClicked() {
        finish();
    }
}
