/*
 * A test screen that reads raw responses from a DESFire or CPU city card and prints them as hex in
 * a text box. As in the other reader, onResume and onPause manage NfcA foreground dispatch, and
 * onNewIntent picks a reader by ATQA. Here, though, each step sends hand-built APDU bytes straight
 * through IsoDep. The build* helpers assemble those commands, while bytesToHex and hexToBytes
 * convert between byte arrays and hex text. A radio group records read or write mode in a field.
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
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.daldeto.sqsmk.R;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ReadWriteCardNFCActivity extends AppCompatActivity {

    private NfcAdapter nfcAdapter;
    private final String logTag = "main activity";

    /**
     * Holds 0 for read and 1 for write; only the radio-group listener and onCreate change it.
     */
    private int mode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_write_card_nfc);

        RadioGroup rg = (RadioGroup) findViewById(R.id.seRadioGroup);
        rg.setOnCheckedChangeListener(checkedChangeListener);
        // The listener is a field initialiser, so it already exists when registered. check fires
        // it, and the next line also sets mode to 0 directly.
        rg.check(R.id.readBlock);
        mode = 0;



        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            showToast("不支持NFC功能！");
        } else if (!nfcAdapter.isEnabled()) {
            showToast("请打开NFC功能！");
        }
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Ids other than the two buttons leave mode unchanged.
            switch (checkedId) {
                case R.id.readBlock:
                    mode = 0;
                    break;
                case R.id.writeBlock:
                    mode = 1;
                    break;
            }
        }
    };

    //此腳位是用來處理掃描到的資料
    //当检测到NFC设备时，也可以通过静态注册的方式处理，当检测到一个Tag之后会发送一个onNewIntent
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        Log.d(logTag, "Discovered tag with intent: " + action);
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {

            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            try {
                NfcA nfca = NfcA.get(tag);
                byte[] atqa = nfca.getAtqa();
                // bytesToHex gives lowercase, but both ATQA values compared contain only digits,
                // so case does not matter. Other ATQAs are ignored without a message.
                String ATQA = bytesToHex(atqa);
                if (ATQA.equals("4403")) {
                    readDesfireCard(tag);
                } else if (ATQA.equals("0800")) {
                    readCpuCard(tag);
                }
            } catch (Exception e) {
                showToast(e.getMessage());
                Log.e(logTag, "Error:" + e.getMessage());
            }
        }
    }

    private void readDesfireCard(Tag tag) {
        StringBuffer sb = new StringBuffer();

        sb.append("Desfire:").append("\n");

        //读取Desfire卡信息
        IsoDep isoDep = null;
        try {
            isoDep = IsoDep.get(tag);

            isoDep.connect();

            // Commands are written as hex text and converted by hexToBytes. Responses are
            // appended, numbered in the order sent. A failing transceive skips the remaining
            // commands and shows its message as a toast.
            byte[] select = isoDep.transceive(hexToBytes("5A010000"));
            sb.append("1、" + bytesToHex(select));

            byte[] atp = isoDep.transceive(hexToBytes("BD0F000000200000"));
            sb.append("\n").append("2、" + bytesToHex(atp));

            byte[] blanle = isoDep.transceive(hexToBytes("6C00"));
            sb.append("\n").append("3、" + bytesToHex(blanle));
            EditText block4 = (EditText) findViewById(R.id.block4);
            block4.setText(sb.toString());

            // Closes on success. The finally block closes again through closeQuietly, which also
            // covers exceptions thrown before this line.
            isoDep.close();

        } catch (Exception e) {
            Toast.makeText(ReadWriteCardNFCActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            closeQuietly(isoDep);
        }
    }

    private void readCpuCard(Tag tag) {
        StringBuffer sb = new StringBuffer();
        sb.append("Cpu:").append("\n");

        //读取Cpu卡信息
        IsoDep isoDep = null;
        try {
            isoDep = IsoDep.get(tag);
            isoDep.connect();

            // Selects by name with a trailing Le byte; the 14-character name gives a 20-byte
            // command.
            byte[] select = isoDep.transceive(buildSelectWithLeCommand("2PAY.SYS.DDF01".getBytes()));
            sb.append("1、" + bytesToHex(select));

            // An 8-byte AID gives a 13-byte select command with no Le.
            byte[] atp = isoDep.transceive(buildSelectCommand(new byte[]{(byte) 0xA0, 0x00, 0x00, 0x06, 0x32, 0x01, 0x01, 0x05}));
            sb.append("\n").append("2、" + bytesToHex(atp));

            // Reads 30 bytes from short file 0x15 (P1 0x95). Its reply is stored in balance, and
            // the next reply, from the balance command, is stored in cardNo.
            byte[] balance = isoDep.transceive(buildReadBinaryCommand(true, (byte) 0X15, 0, (byte) 30));
            sb.append("\n").append("3、" + bytesToHex(balance));

            byte[] cardNo = isoDep.transceive(buildBalanceCommand());
            sb.append("\n").append("4、" + bytesToHex(cardNo));

            EditText block4 = (EditText) findViewById(R.id.block4);
            block4.setText(sb.toString());

            isoDep.close();

        } catch (Exception e) {
            Toast.makeText(ReadWriteCardNFCActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            closeQuietly(isoDep);
        }
    }

    //用于设备还在前台状态时，使Activity或Activity中的组件能够获得NFC动作。建议在Activity被激活的时候初始化该调用，在Activity挂起的时候取消该调用。
    //此调用必须在主线程中执行。在Activity挂起（如：按home键）时取消调用，否则会失去标签检测。
    //当其他应用激活时，发送onPause方法到当前激活的Activity，取消激活。
    @Override
    public void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    //在前台激活Activity分发一个NFC Intent（调用此方法必须在主线程中）
    //此方法可以被激活Activity调用，在Activity的分发通道中拦截，代替标准的NFC Intent。
    //当设备进入前台状态时，发送Activity onResume。该调用必须在Actvity中的onResume方法中调用（activity或fragments或fragment通道中的子类），否则该API不可用。
    @Override
    protected void onResume() {
        super.onResume();

        // FLAG_ACTIVITY_SINGLE_TOP delivers dispatched tags to this instance through onNewIntent,
        // instead of opening a new copy.
        PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

        // 创建一个intentFilter数组
        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        try {
            // The checked MalformedMimeTypeException cannot come from this fixed literal in
            // practice, so it is rethrown unchecked.
            tech.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        IntentFilter[] mFilters = new IntentFilter[]{tech,};

        // 创建一个将被过滤的Tag的TechList数组
        String techArray[][] = new String[][]{new String[]{NfcA.class.getName()}};

        // 激活Activity后，响应匹配的NFC标签
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pi, mFilters, techArray);
        }
    }

    //查询余额命令
    public byte[] buildBalanceCommand() {
        // A fixed 5-byte command. The buffer is filled exactly, so array() returns all five bytes
        // with no padding.
        ByteBuffer commandBuffer = ByteBuffer.allocate(5);
        commandBuffer.put((byte) 0x80)
                .put((byte) 0x5C)
                .put((byte) 0x00)
                .put((byte) 0x02)
                .put((byte) 0x04);
        return commandBuffer.array();
    }

    /**
     * Always builds a 5-byte READ BINARY whose Le is getnlength. With isSfi, P1 is 0x80 plus the
     * low five bits of sfi and P2 is 0, so offest is ignored: sfi 0x15 gives 00 B0 95 00 len.
     * Otherwise offest is split into P1 (bits 8 to 14, top bit kept clear) and P2 (low byte), so
     * 0x0123 gives P1 0x01 and P2 0x23.
     */
    public byte[] buildReadBinaryCommand(boolean isSfi, byte sfi, int offest, byte getnlength) {
        ByteBuffer commandBuffer = ByteBuffer.allocate(5);
        commandBuffer.put((byte) 0x00)
                .put((byte) 0xB0);
        if (isSfi) {
            commandBuffer
                    .put((byte) (0x80 | (sfi & 0x1F)))
                    .put((byte) 0x00).put(getnlength);
        } else {
            commandBuffer
                    .put((byte) ((offest >> 8) & 0x7F))
                    .put((byte) (offest & 0xFF))
                    .put(getnlength);
        }
        return commandBuffer.array();
    }


    public byte[] buildSelectCommand(byte[] aidBytes) {
        // Four header bytes plus the Lc byte, then the AID. Lc is the AID length cast to a byte,
        // so AIDs are expected to be shorter than 256 bytes.
        int length = 5 + aidBytes.length;
        ByteBuffer commandBuffer = ByteBuffer.allocate(length);
        commandBuffer.put((byte) 0x00)
                .put((byte) 0xA4)
                .put((byte) 0x04)
                .put((byte) 0x00)
                .put((byte) aidBytes.length)
                .put(aidBytes);

        return commandBuffer.array();
    }

    private byte[] buildSelectWithLeCommand(byte[] aidBytes) {
        // One byte longer than buildSelectCommand, to hold the trailing Le of 0.
        int length = 6 + aidBytes.length;
        ByteBuffer commandBuffer = ByteBuffer.allocate(length);
        commandBuffer.put((byte) 0x00)
                .put((byte) 0xA4)
                .put((byte) 0x04)
                .put((byte) 0x00)
                .put((byte) aidBytes.length)
                .put(aidBytes)
                .put((byte) 0x00);

        return commandBuffer.array();
    }


    /**
     * Writes two lowercase digits per byte with no separators: {0x44, 0x03} gives "4403", and an
     * empty array gives "".
     */
    private String bytesToHex(byte[] bytes) {
        String result = "";
        for (byte b : bytes) {
            result += String.format("%02x", b);
        }
        return result;
    }

    public void showToast(String message) {
        Toast.makeText(ReadWriteCardNFCActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lets finally blocks close without a nested try. A null isoDep, left when IsoDep.get threw or
     * was never reached, is skipped, and close errors are dropped.
     */
    private static void closeQuietly(IsoDep isoDep) {
        if (isoDep == null) {
            return;
        }
        try {
            isoDep.close();
        } catch (IOException ignored) {
        }
    }


    private static byte hexCharToNibble(char ch)
    {
        // The value is the character's position in the uppercase digit table, so input must use
        // uppercase hex; every string passed in this class does.
        return (byte) "0123456789ABCDEF".indexOf(ch);
    }

    public static byte[] hexToBytes(final String hexstring)
    {
        // Each output byte takes two characters, high nibble first: "5A" gives 5 << 4 | 10 = 0x5A.
        // With an odd length, the integer division drops the last character.
        final int len = hexstring.length() / 2;
        final byte[] bytes = new byte[len];
        final char[] hex = hexstring.toCharArray();
        for (int i = 0; i < len; i++)
        {
            bytes[i] = (byte) (hexCharToNibble(hex[2 * i]) << 4 | hexCharToNibble(hex[2 * i + 1]));
        }
        return bytes;
    }
}
