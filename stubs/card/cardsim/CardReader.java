package cardsim;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the phone's NFC controller under Robolectric: it switches NFC on or off (or takes
 * the adapter away), makes the Tag of a simulated card (NfcA with the card's ATQA and SAK, plus
 * IsoDep) and, as Android's foreground dispatch does, delivers ACTION_TECH_DISCOVERED with the tag
 * to the resumed activity that enabled foreground dispatch for NfcA. Tests also need
 * {@code @Config(shadows = ShadowCardIsoDep.class)} so that IsoDep talks to the card.
 */
public final class CardReader {

    private static final Map<String, SimCard> CARDS = new HashMap<>();

    private CardReader() {
    }

    /** The phone has NFC and it is switched on. */
    public static void nfcOn() {
        nfc(true);
    }

    /** The phone has NFC but it is switched off. */
    public static void nfcOff() {
        nfc(false);
    }

    private static void nfc(boolean on) {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(adapter()).setEnabled(on);
    }

    /** The phone has no NFC: NfcAdapter.getDefaultAdapter returns null. */
    public static void noAdapter() {
        ShadowNfcAdapter.setNfcHardwareExists(false);
    }

    /** The Tag Android makes for this card: techs NfcA (ATQA, SAK) and IsoDep. */
    public static synchronized Tag tagOf(SimCard card) {
        CARDS.put(CardHost.hex(card.uid()), card);
        Bundle nfcA = new Bundle();
        nfcA.putShort(NfcA.EXTRA_SAK, card.sak());
        nfcA.putByteArray(NfcA.EXTRA_ATQA, card.atqa());
        Bundle isoDep = new Bundle();
        isoDep.putByteArray(IsoDep.EXTRA_HIST_BYTES, new byte[0]);
        return Tag.createMockTag(card.uid(), new int[]{TagTechnology.NFC_A, TagTechnology.ISO_DEP},
                new Bundle[]{nfcA, isoDep}, 0L);
    }

    static synchronized SimCard cardOf(Tag tag) {
        return CARDS.get(CardHost.hex(tag.getId()));
    }

    /**
     * Puts the card on the reader. Returns the activity the tag was dispatched to (paused, given
     * the intent in onNewIntent, resumed, then the main looper run), or null when nothing receives
     * it: no adapter, NFC off, or no resumed activity with foreground dispatch for NfcA.
     */
    public static Activity tap(SimCard card) {
        card.placed();
        NfcAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }
        ShadowNfcAdapter nfc = shadowOf(adapter);
        Activity activity = nfc.getEnabledActivity();
        PendingIntent pending = nfc.getIntent();
        if (activity == null || pending == null || !wantsNfcA(nfc.getFilters(), nfc.getTechLists())
                || ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity) != Stage.RESUMED) {
            return null;
        }
        Tag tag = tagOf(card);
        Intent intent = new Intent(shadowOf(pending).getSavedIntent());
        intent.setAction(NfcAdapter.ACTION_TECH_DISCOVERED);
        intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
        intent.putExtra(NfcAdapter.EXTRA_ID, tag.getId());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnNewIntent(activity, intent);
        instrumentation.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean wantsNfcA(IntentFilter[] filters, String[][] techLists) {
        boolean action = filters == null;
        for (int i = 0; filters != null && i < filters.length; i++) {
            action |= filters[i].hasAction(NfcAdapter.ACTION_TECH_DISCOVERED);
        }
        List<String> techs = Arrays.asList(NfcA.class.getName(), IsoDep.class.getName());
        boolean tech = techLists == null;
        for (int i = 0; techLists != null && i < techLists.length; i++) {
            tech |= techs.containsAll(Arrays.asList(techLists[i]));
        }
        return action && tech;
    }

    private static NfcAdapter adapter() {
        return NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
    }
}
