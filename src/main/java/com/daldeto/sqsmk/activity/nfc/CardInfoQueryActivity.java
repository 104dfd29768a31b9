/*
 * Standalone card reader screen built directly on BaseActivity. It registers NFC foreground
 * dispatch while resumed, chooses a DESFire or a CPU reading path from the tag's ATQA, and for
 * either card reads identifiers and the balance over IsoDep. The result text goes into the block4
 * EditText, and the card number is posted on RxBus as a CardDataBean. A radio group sets mode to 0
 * for read or 1 for write.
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
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ixvivo.wlcookies.RxBus;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.CardDataBean;
import com.daldeto.sqsmk.card.CpuApduChannel;
import com.daldeto.sqsmk.card.CpuCardException;
import com.daldeto.sqsmk.card.DesfireApduChannel;
import com.daldeto.sqsmk.card.DesfireException;
import com.daldeto.sqsmk.utils.ByteUtils;

import java.io.IOException;

public class CardInfoQueryActivity extends BaseActivity {

    private final String title = "main activity";

    /**
     * Set to 0 after readBlock is checked and 1 after writeBlock; any other id leaves it
     * unchanged.
     */
    private int mode = 0;

    private NfcAdapter adapter;

    private RadioGroup.OnCheckedChangeListener modeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.readBlock:
                    mode = 0;
                    break;
                case R.id.writeBlock:
                    mode = 1;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info_query);
        RadioGroup rg = (RadioGroup) findViewById(R.id.seRadioGroup);
        rg.setOnCheckedChangeListener(modeListener);
        // check() fires modeListener, which already sets mode to 0; the assignment below repeats
        // that.
        rg.check(R.id.readBlock);
        mode = 0;

        //NfcAdapter 是Android手机上NFC硬件的抽象类
        adapter = NfcAdapter.getDefaultAdapter(this);//获取本机的NFC适配器（即NFC硬件）
        // With no adapter only a toast is shown, and the null checks in onResume and onPause then
        // skip dispatch.
        if (adapter == null) {
            showToast("不支持NFC功能！");
        } else if (!adapter.isEnabled()) {
            showToast("请打开NFC功能！");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            final Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            try {
                byte[] atqa_b = NfcA.get(tag).getAtqa();
                // An ATQA of "4403" picks the DESFire path and "0800" picks the CPU path; any
                // other value only gets a toast.
                String atqa_s = ByteUtils.bytesToHexFormatted(atqa_b);
                if (atqa_s.equals("4403")) {
                    handleDesfireCard(tag);
                } else if (atqa_s.equals("0800")) {
                    handleCpuCard(tag);
                } else {
                    showToast("暂不支持该卡");
                }
            } catch (Exception e1) {
                showToast(e1.getMessage());
            }
        }
    }


    /**
     * Opens an IsoDep session on the tag, selects an application, reads one data file and a value,
     * and shows the results. A tag without IsoDep support yields a null IsoDep and is ignored.
     */
    private void handleDesfireCard(Tag tag) {
        final StringBuffer sb = new StringBuffer();
        sb.append("Desfire:4").append("\n");
        IsoDep isoDep = null;
        isoDep = IsoDep.get(tag);
        if (isoDep != null) {
            try {
                isoDep.connect();
                final IsoDep isoDep1 = isoDep;
                // Adapts IsoDep.transceive to the DesfireApduChannel API; any failure becomes a
                // DesfireException with code 0 and the original message.
                DesfireApduChannel desfireApduChannel = new DesfireApduChannel() {
                    @Override
                    public byte[] transceive(byte[] cmd) throws DesfireException {
                        try {
                            return isoDep1.transceive(cmd);
                        } catch (Exception e) {
                            throw new DesfireException(0, e.getMessage());
                        }
                    }
                };

                // readData and getValue below are sent after this selection, in the same connected
                // session.
                desfireApduChannel.selectApplication(ByteUtils.hexStringToBytes("010000"));
                // Both numbers shown come from this single readData result: copyBytes(data, 6, 4)
                // gives the inner number and copyBytes(data, 23, 8) gives the face number.
                byte[] data = desfireApduChannel.readData((byte) 0x0f, 0, 32);
                sb.append("\n").append("卡内号：" + ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(data, 6, 4)));
                sb.append("\n").append("卡面号：" + ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(data, 23, 8)));
                // getValue returns the balance as an int, which ByteUtils.centsToString formats
                // before the 元 unit is added.
                int balance = desfireApduChannel.getValue((byte) 0, null);
                sb.append("\n").append("卡内余额：" + ByteUtils.centsToString(balance) + "元");
                final EditText block4 = (EditText) findViewById(R.id.block4);
                block4.setText(sb.toString());
                // The same slice shown as the face number is posted here; the bean's other two
                // fields are empty strings.
                RxBus.getInstance().post(new CardDataBean(ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(data, 23, 8)), "", ""));
            } catch (Exception e) {
                Toast.makeText(CardInfoQueryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            } finally {
                // isConnected() limits close() to sessions that connect() actually opened; a
                // failing close is only logged.
                if (isoDep != null && isoDep.isConnected()) {
                    try {
                        isoDep.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as handleDesfireCard, but with a file selection, an application
     * selection and two binary reads.
     */
    private void handleCpuCard(Tag tag) {
        final StringBuffer sb = new StringBuffer();
        sb.append("Cpu:").append("5").append(" ").append("\n");
        IsoDep isoDep = null;
        isoDep = IsoDep.get(tag);
        if (isoDep != null) {
            try {
                isoDep.connect();
                final IsoDep finalIsoDep = isoDep;
                // Turns any transceive failure into a CpuCardException with code 0 and the
                // original message.
                CpuApduChannel cpuApduChannel = new CpuApduChannel() {
                    @Override
                    public byte[] transceive(byte[] cmd) throws CpuCardException {
                        try {
                            return finalIsoDep.transceive(cmd);
                        } catch (Exception e) {
                            throw new CpuCardException(0, e.getMessage());
                        }
                    }
                };
                // Selects 3F00 first, then the application by the given identifier; the two reads
                // and getBalance follow in that order within the same session.
                cpuApduChannel.selectFile(ByteUtils.hexStringToBytes("3F00"));
                cpuApduChannel.selectApplication(ByteUtils.hexStringToBytes("A000000632010105"));
                byte[] data = cpuApduChannel.readBinary(true, (byte) 0x15, 0x00, (byte) 30);
                sb.append("\n").append("卡面号：" + ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(data, 10, 10)));
                // CardNo keeps the displayed face-number slice because data is overwritten by the
                // next read.
                String CardNo = ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(data, 10, 10));
                // Reuses data for the 0x19 read; the inner number shown is copyBytes(data, 4, 4)
                // of this new result.
                data = cpuApduChannel.readBinary(true, (byte) 0x19, 0x00, (byte) 64);
                sb.append("\n").append("0x19卡内号：" + ByteUtils.bytesToHexFormatted(ByteUtils.copyBytes(data, 4, 4)));
                int balance = cpuApduChannel.getBalance();
                sb.append("\n").append("卡内余额：" + ByteUtils.centsToString(balance) + "元");
                final EditText block4 = (EditText) findViewById(R.id.block4);
                block4.setText(sb.toString());
                RxBus.getInstance().post(new CardDataBean(CardNo, "", ""));
            } catch (Exception e) {
                Toast.makeText(CardInfoQueryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            } finally {
                if (isoDep != null && isoDep.isConnected()) {
                    try {
                        isoDep.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Dispatch is disabled on every pause and enabled again on every resume.
            adapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SINGLE_TOP routes tag intents into onNewIntent of this instance.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter tech_filter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        try {
            tech_filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        IntentFilter[] mFilters = new IntentFilter[]{tech_filter,};
        // Filters dispatch to NfcA tags, so NfcA.get in onNewIntent has a technology to wrap.
        String[][] mTechLists = new String[][]{new String[]{NfcA.class.getName()}};
        if (adapter != null) {
            adapter.enableForegroundDispatch(this, pendingIntent, mFilters, mTechLists);
        }
    }

    /**
     * Shows a short toast on this activity's context; used for NFC state and card messages from
     * onNewIntent.
     */
    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
}
