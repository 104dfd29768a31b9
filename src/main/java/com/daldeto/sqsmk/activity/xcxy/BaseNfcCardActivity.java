/*
 * Gives NfcA card screens a shared NFC flow. onCreate looks up the default adapter and shows a
 * one-button notice when the device has none or NFC is switched off. onResume registers foreground
 * dispatch so that discovered tags come back to this same activity, and onPause removes it again.
 * Each tag that reaches onNewIntent is sorted by its ATQA bytes and handed to one of two abstract
 * handlers that subclasses implement. The nfcAdapter field is shared by all of these steps and
 * stays null on devices without NFC, so every adapter call checks it first.
 */
package com.daldeto.sqsmk.activity.xcxy;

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

/**
 * 按ATQA分发NfcA卡片的NFC基类
 */
public abstract class BaseNfcCardActivity extends BaseActivity {
    /**
     * Null when the device has no NFC adapter, which is why onPause and onResume test it before
     * use.
     */
    protected NfcAdapter nfcAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            // Both notice dialogs only inform: their callbacks are empty, so the screen stays open
            // either way.
            uiHelper.showOneConfirmDialog("提示", "抱歉，由于您手机不支持NFC功能！此功能无法使用！", "确定",new UiHelper.ConfirmCallback(){
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            } );
        } else if(!nfcAdapter.isEnabled()){
            uiHelper.showOneConfirmDialog("提示", "抱歉，NFC功能未打开，请先打开NFC功能！", "确定",new UiHelper.ConfirmCallback(){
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

        // Only tech-discovered intents are handled here; any other new intent is ignored.
        if(NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())){
            Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            try{
                // If the tag does not offer NfcA, NfcA.get gives null and the resulting exception
                // is caught below and shown as a toast, like any other failure in this block.
                String atqa = ByteUtils.bytesToHexFormatted(NfcA.get(tag).getAtqa());
                if(atqa.equals("4403")){
                    onAtqa4403Tag(tag);
                } else {
                    if(atqa.equals("0800")){
                        onAtqa0800Tag(tag);
                    } else {
                        // Any ATQA other than the two matched values reaches neither handler.
                        uiHelper.showToast("暂不支持该卡");
                    }
                }
            } catch(Exception ex){
                uiHelper.showToast(ex.getMessage());
            }
        }
    }

    public abstract void onAtqa4403Tag(Tag tag);
    public abstract void onAtqa0800Tag(Tag tag);

    @Override
    public void onPause() {
        super.onPause();

        if(null != nfcAdapter){
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // SINGLE_TOP makes the dispatched intent arrive at onNewIntent of the running instance
        // rather than starting another copy of the subclass.
        Intent nfcIntent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, nfcIntent, 0);
        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        try {
            tech.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // Wraps the checked exception from addDataType in an unchecked one.
            throw new RuntimeException("fail", e);
        }
        IntentFilter[] filters = new IntentFilter[]{tech,};
        // Limits dispatch to tags that offer NfcA while this screen is in front.
        String[][] nfcTechList = new String[][]{new String[]{NfcA.class.getName()}};

        if(null != nfcAdapter){
            nfcAdapter.enableForegroundDispatch(this, pendingIntent,filters, nfcTechList);
        }
    }
}
