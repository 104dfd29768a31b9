/*
 * Base for activities that read contactless cards. On creation it fetches the NFC adapter and
 * warns by dialog when there is none or it is switched off. While the activity is in the
 * foreground it routes NfcA tags to itself, and for each discovered tag it picks one of two
 * subclass handlers from the tag's ATQA. Subclasses implement only the two handlers; the dispatch
 * wiring in onResume and onPause is shared.
 */
package com.daldeto.sqsmk.activity.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Bundle;

import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.utils.ByteUtils;
import com.daldeto.sqsmk.utils.UiHelper;

public abstract class BaseNfcActivity extends BaseActivity {

    protected NfcAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null on devices without NFC, and onResume and onPause check for that, so such
        // devices get only the dialog and no dispatch.
        adapter = NfcAdapter.getDefaultAdapter(this);//获取本机的NFC适配器（即NFC硬件）
        if (adapter == null) {
            uiHelper.showOneConfirmDialog("提示", "抱歉，由于您手机不支持NFC功能！请根据预约，去指定地方进行补登充值！", "确定", new UiHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            });
        } else if (!adapter.isEnabled()) {
            // A disabled adapter gets only this notice; onResume still registers dispatch for it.
            uiHelper.showOneConfirmDialog("提示", "抱歉，NFC功能未打开，请先打开NFC功能！", "确定", new UiHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {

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
        // Only tech-discovered intents, as delivered by the foreground dispatch set up in
        // onResume, are handled; other new intents pass through.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            final Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            try {
                byte[] atqa_b = NfcA.get(tag).getAtqa();
                // The ATQA hex text selects the handler: "4403" goes to handleDesfireCard, "0800"
                // goes to handleCpuCard, and any other value gets a toast.
                String atqa_s = ByteUtils.bytesToHexFormatted(atqa_b);
                if (atqa_s.equals("4403")) {
                    handleDesfireCard(tag);
                } else if (atqa_s.equals("0800")) {
                    handleCpuCard(tag);
                } else {
                    uiHelper.showToast("暂不支持该卡");
                }
            } catch (Exception e1) {
                uiHelper.showToast(e1.getMessage());
            }
        }
    }

    public abstract void handleDesfireCard(final Tag tag);

    public abstract void handleCpuCard(final Tag tag);

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Foreground dispatch is turned off before the activity leaves the foreground and
            // turned back on in onResume.
            adapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SINGLE_TOP makes the card intent reach this running instance through onNewIntent instead
        // of starting a new activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter tech_filter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        try {
            tech_filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        IntentFilter[] mFilters = new IntentFilter[]{tech_filter,};
        // Only tags that offer NfcA are dispatched, which is what lets onNewIntent read the ATQA
        // through NfcA.get.
        String[][] mTechLists = new String[][]{new String[]{NfcA.class.getName()}};
        if (adapter != null) {
            adapter.enableForegroundDispatch(this, pendingIntent, mFilters, mTechLists);
        }
    }
}
