package com.daldeto.sqsmk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.Store;

import cardsim.CardHost;
import cardsim.CardReader;
import cardsim.CpuCardSim;
import cardsim.DesfireCardSim;
import cardsim.ShadowCardIsoDep;

import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.cardrepair.CardRepairActivity;
import com.daldeto.sqsmk.activity.xcxy.kpsm.WriteCardActivity;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Top-up, repair and personalisation of a card on the reader, each from its screen against the
 * backend stand-in and the simulated cards, for a logged-in holder of one DESFire and one CPU card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class)
public class TopUpJobsTest {

    private static final String ID = "320300199001011234";
    private static final String NAME = "张三";
    private static final String DES_CARD = "8800000012345678";
    private static final String CPU_CARD = "3104000087654321";

    @Rule
    public final BackendRule backend = new BackendRule();

    private Store store;
    private Store.User user;

    @Before
    public void logIn() {
        store = backend.server().store();
        user = store.addUser("zhangsan", "13812345678", "secret12");
        user.info.put("truename", NAME);
        user.info.put("cardnumber", ID);
        store.issuedCards.add(row("aliascardno", DES_CARD, "kind", "DES", "idcard", ID, "name", NAME,
                "cardclass", "01", "validterm", "20301231"));
        store.issuedCards.add(row("aliascardno", CPU_CARD, "kind", "CPU", "idcard", ID, "name", NAME,
                "cardclass", "01", "validterm", "20301231"));
        DoLoginBean login = new DoLoginBean();
        login.setToken(store.openSession(user));
        DoLoginBean.UserBean bean = new DoLoginBean.UserBean();
        bean.setUserid(user.id);
        bean.setTruename(NAME);
        bean.setCardnumber(ID);
        login.setUser(bean);
        new UserSession(RuntimeEnvironment.getApplication()).setUser(login);
        CardReader.nfcOn();
    }

    /** Repair: the server finds the validity differs from its record, the user confirms, the card
     * file is rewritten (DESFire file 1, CPU SFI 15); a card that already matches needs nothing. */
    @Test
    public void cardRepair() {
        DesfireCardSim desfire = new DesfireCardSim(DES_CARD, 0);
        open(CardRepairActivity.class);
        CardReader.tap(desfire);
        waitForDialog("有效日期");
        clickConfirm();
        waitForDialog("卡信息修复成功");
        assertArrayEquals(CardHost.hex("20301231"), Arrays.copyOf(desfire.file(1), 4));

        CpuCardSim cpu = new CpuCardSim("0000" + CPU_CARD, 0);
        open(CardRepairActivity.class);
        CardReader.tap(cpu);
        waitForDialog("有效日期");
        clickConfirm();
        waitForDialog("卡信息修复成功");
        assertArrayEquals(CardHost.hex("20301231"), Arrays.copyOfRange(cpu.file(0x15), 24, 28));

        open(CardRepairActivity.class);
        CardReader.tap(cpu);
        waitForDialog("卡片信息正确，无需修复");
    }

    /** Personalisation: validity, holder ID and class written to the card, the sale record updated;
     * a card lost before the first write commits nothing. */
    @Test
    public void cardPersonalisation() {
        DesfireCardSim desfire = new DesfireCardSim(DES_CARD, 0);
        desfire.putFile(13, new byte[16]);
        open(WriteCardActivity.class, writeCard(DES_CARD));
        CardReader.tap(desfire);
        waitForDialog("更新成功");
        assertArrayEquals(CardHost.hex("20301231"), Arrays.copyOf(desfire.file(1), 4));
        assertArrayEquals(CardHost.hex("0132030019900101123400"), Arrays.copyOf(desfire.file(13), 11));
        assertEquals(1, desfire.file(14)[19]);
        assertEquals("1", issued(DES_CARD).get("salestatus"));

        CpuCardSim cpu = new CpuCardSim("0000" + CPU_CARD, 0);
        cpu.putFile(0x19, new byte[64]);
        open(WriteCardActivity.class, writeCard(CPU_CARD));
        CardReader.tap(cpu);
        waitForDialog("更新成功");
        assertArrayEquals(CardHost.hex("20301231"), Arrays.copyOfRange(cpu.file(0x15), 24, 28));
        assertEquals(1, cpu.file(0x19)[39]);
        assertEquals("1", issued(CPU_CARD).get("salestatus"));

        DesfireCardSim lost = new DesfireCardSim(DES_CARD, 0);
        lost.removeAfter(6);
        open(WriteCardActivity.class, writeCard(DES_CARD));
        CardReader.tap(lost);
        waitForDialog("写卡失败");
        assertArrayEquals(CardHost.hex("20991231"), Arrays.copyOf(lost.file(1), 4));
    }

    /** What QueryCardActivity hands on once the server confirmed the holder. */
    private static Intent writeCard(String cardNum) {
        return new Intent(RuntimeEnvironment.getApplication(), WriteCardActivity.class)
                .putExtra("cardNum", cardNum).putExtra("name", NAME).putExtra("cardclass", "01")
                .putExtra("validterm", "20301231").putExtra("idcard", ID);
    }

    private Map<String, Object> issued(String aliascardno) {
        for (Map<String, Object> card : store.issuedCards) {
            if (aliascardno.equals(card.get("aliascardno"))) {
                return card;
            }
        }
        throw new AssertionError("no card " + aliascardno);
    }

    private static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until a showing dialog's message contains text (the backend answers on
     * other threads). */
    private static void waitForDialog(String text) {
        long end = System.currentTimeMillis() + 10_000;
        while (message() == null || !message().contains(text)) {
            if (System.currentTimeMillis() > end) {
                fail("no dialog with \"" + text + "\"; last dialog: " + message() + "; last toast: "
                        + ShadowToast.getTextOfLatestToast());
            }
            idle();
            Thread.yield();
        }
    }

    /** The message of the dialog shown last that is still showing, or null. */
    private static String message() {
        Dialog dialog = shownDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.pMsg)).getText().toString();
    }

    private static Dialog shownDialog() {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.pMsg) != null) {
                found = dialog;
            }
        }
        return found;
    }

    private static void clickConfirm() {
        Dialog dialog = shownDialog();
        assertNotNull("no dialog showing", dialog);
        dialog.findViewById(R.id.confirm_btn).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, Object> row(String... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }
}
