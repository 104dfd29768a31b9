/*
 * Robolectric tests that drive the card-reading top-up screens. Each test taps a simulated DESFire
 * or CPU card on a reader activity through CardReader, takes the intent that reader starts, opens
 * the card screen it names, and follows clicks to the next started screen, checking intent extras
 * and view texts. logIn seeds the BackendRule server's store with one user, two issued cards for
 * one ID number and a saved session. Whether rows for the card already exist in store.reservations
 * decides if a card screen goes to amount selection or straight to a top-up screen.
 * AppState.loggedIn is a static flag, so it is set before each test and cleared after it.
 */
package com.daldeto.sqsmk.activity;

import static backend.Store.row;
import static com.daldeto.sqsmk.testing.Screens.click;
import static com.daldeto.sqsmk.testing.Screens.clickItem;
import static com.daldeto.sqsmk.testing.Screens.confirmDialog;
import static com.daldeto.sqsmk.testing.Screens.dialogMessage;
import static com.daldeto.sqsmk.testing.Screens.idle;
import static com.daldeto.sqsmk.testing.Screens.saveSession;
import static com.daldeto.sqsmk.testing.Screens.started;
import static com.daldeto.sqsmk.testing.Screens.text;
import static com.daldeto.sqsmk.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import backend.Store;

import cardsim.CardReader;
import cardsim.CpuCardSim;
import cardsim.DesfireCardSim;
import cardsim.ShadowCardIsoDep;
import cardsim.SimCard;

import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.xcxy.YhczyyActivity2;
import com.daldeto.sqsmk.activity.xcxy.kpsm.WriteCardActivity;
import com.daldeto.sqsmk.activity.xcxy.yhcz.HYGoCzActivity;
import com.daldeto.sqsmk.activity.xcxy.yhcz.HyCzNewActivity;
import com.daldeto.sqsmk.activity.xcxy.yhcz.YhCzCardInfoQueryNewActivity;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.testing.BackendRule;
import com.ixvivo.wlcookies.app.AppState;

import org.junit.After;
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

import java.util.Map;

/**
 * The top-up entries that start from reading the card: wallet recharge (read, card screen, amount,
 * order) and discount recharge (read, card screen, choice or booked discount), against the backend
 * stand-in with a logged-in holder of a simulated DESFire and CPU card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class)
public class CardEntryJobsTest {

    /**
     * Both issued-card rows and the saved session carry this ID number.
     */
    private static final String ID = "320300199001011234";
    private static final String DES_CARD = "8800000012345678";
    /**
     * The CPU card number has 20 digits, the DESFire one 16, and both pass unchanged into the
     * cardnum and cardNum extras.
     */
    private static final String CPU_CARD = "31040000000000012345";

    /**
     * The rule's server supplies the store that logIn seeds and that the tests read back for
     * reservations.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    private Store store;
    private Store.User user;

    @Before
    public void logIn() {
        store = backend.server().store();
        user = store.addUser("zhangsan", "13812345678", "secret12");
        // The cardclass 01 and validterm 20991231 here come back as the reader's cardtype and yxq
        // extras, and class 01 shows as 成人记名卡 on the card screens.
        store.issuedCards.add(row("aliascardno", DES_CARD, "kind", "DES", "idcard", ID, "name", "张三",
                "cardclass", "01", "validterm", "20991231"));
        store.issuedCards.add(row("aliascardno", CPU_CARD, "kind", "CPU", "idcard", ID, "name", "张三",
                "cardclass", "01", "validterm", "20991231"));
        // Only the card number is set on the bean; it is the ID number, not a card number.
        DoLoginBean.UserBean bean = new DoLoginBean.UserBean();
        bean.setCardnumber(ID);
        saveSession(store, user, bean);
        // readFailureAndLoggedOut clears this flag again to check that a reader opens
        // LoginActivity instead.
        AppState.loggedIn = true;
        // Every test starts with an adapter that is present and on; noNfcOrNfcOffIsSaid switches
        // to noAdapter and then nfcOff.
        CardReader.nfcOn();
    }

    @After
    public void logOut() {
        AppState.loggedIn = false;
    }

    /** Wallet recharge: the DESFire card's screen, no reservation yet, so an amount is chosen and
     * ordered; the card then has a reservation and goes straight to the top-up. */
    @Test
    public void walletRechargeOrdersAnAmountForTheCardRead() {
        // The sim's second argument comes back as the ye extra in yuan: 1234 gives 12.34, and 500
        // for the CPU card gives 5.00.
        Intent cardScreen = read(CzCardInfoQueryNewActivity.class, new DesfireCardSim(DES_CARD, 1234));
        assertEquals("[8800000012345678, 01, 20991231, 12.34]", extras(cardScreen, "cardnum", "cardtype", "yxq", "ye"));
        CzNewActivity card = open(CzNewActivity.class, cardScreen);
        assertEquals("成人记名卡", text(card, R.id.card_type_tv));
        assertEquals("12.34元", text(card, R.id.ye_num_tv));
        // With no reservation for this card yet, the button leads to the amount choice.
        click(card, R.id.do_bt);
        Intent amounts = started(card);
        assertEquals(CzSelectJeActivity.class.getName(), amounts.getComponent().getClassName());

        CzSelectJeActivity select = open(CzSelectJeActivity.class, amounts);
        assertEquals("8800 0000 1234 5678", text(select, R.id.yy_card_name_tv));
        click(select, R.id.next_bt);
        assertEquals("请选择充值金额！", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = (RecyclerView) select.findViewById(R.id.je_rl);
        // Position 2 of the grid is the amount the screen then shows as 50元.
        clickItem(grid, 2);
        assertEquals("50元", text(select, R.id.je_tv));
        click(select, R.id.next_bt);
        assertEquals("确定要进行充值吗？", dialogMessage());
        confirmDialog();
        // The order is placed by an asynchronous request after the confirm, so the test polls
        // until the next screen has been started.
        waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent topUp = started(select);
        assertEquals(GoCzActivity.class.getName(), topUp.getComponent().getClassName());
        // The order is the store's first reservation row; its id must reach the top-up as the id
        // extra and its transamt as je.
        Map<String, Object> order = store.reservations.get(0);
        assertEquals("[8800000012345678, " + order.get("id") + ", 50]", extras(topUp, "cardNum", "id", "je"));
        assertEquals("50", order.get("transamt"));

        // Reopening the same card-screen intent now finds the reservation, so the button goes
        // straight to the top-up with the same id and amount.
        CzNewActivity again = open(CzNewActivity.class, cardScreen);
        click(again, R.id.do_bt);
        assertEquals("[8800000012345678, " + order.get("id") + ", 50]", extras(started(again), "cardNum", "id", "je"));
    }

    /** Wallet recharge with a CPU card that already has a reservation: straight to the top-up. */
    @Test
    public void walletRechargeOfABookedCpuCardGoesToTheTopUp() {
        // A reservation with id 7 and amount 30 for the CPU card, owned by this user, exists
        // before the read.
        store.reservations.add(row("id", "7", "userid", user.id, "aliascode", CPU_CARD, "transamt", "30",
                "name", "张三", "cardclass", "01", "creattime", "2026-01-01 10:00:00", "synstatus", "0"));
        Intent cardScreen = read(CzCardInfoQueryNewActivity.class, new CpuCardSim(CPU_CARD, 500));
        assertEquals("[31040000000000012345, 01, 20991231, 5.00]", extras(cardScreen, "cardnum", "cardtype", "yxq", "ye"));
        CzNewActivity card = open(CzNewActivity.class, cardScreen);
        click(card, R.id.do_bt);
        Intent topUp = started(card);
        assertEquals(GoCzActivity.class.getName(), topUp.getComponent().getClassName());
        assertEquals("[31040000000000012345, 7, 30]", extras(topUp, "cardNum", "id", "je"));
    }

    /** Discount recharge: without a discount reservation the user picks the way; with one, the
     * booked discount top-up opens. */
    @Test
    public void discountRechargeOffersTheChoiceOrTheBookedDiscount() {
        Intent cardScreen = read(YhCzCardInfoQueryNewActivity.class, new DesfireCardSim(DES_CARD, 1234));
        assertEquals(HyCzNewActivity.class.getName(), cardScreen.getComponent().getClassName());
        HyCzNewActivity card = open(HyCzNewActivity.class, cardScreen);
        assertEquals("成人记名卡", text(card, R.id.card_type_tv));
        click(card, R.id.do_bt);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 selects the second way of topping up, which leads to the ordinary amount choice.
        choice.getListView().performItemClick(null, 1, 1);
        choose(choice);
        assertEquals(CzSelectJeActivity.class.getName(), started(card).getComponent().getClassName());

        card = open(HyCzNewActivity.class, cardScreen);
        click(card, R.id.do_bt);
        // Confirming without picking an item takes the dialog's default, which opens the discount
        // reservation screen.
        choose((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(YhczyyActivity2.class.getName(), started(card).getComponent().getClassName());

        // The je extra carries transamt 100, not the discounted 80.00.
        store.reservations.add(row("id", "9", "userid", user.id, "aliascode", CPU_CARD, "transamt", "100",
                "transamt_discount", "80.00", "name", "张三", "cardclass", "01", "creattime", "2026-01-01 10:00:00",
                "synstatus", "0"));
        cardScreen = read(YhCzCardInfoQueryNewActivity.class, new CpuCardSim(CPU_CARD, 500));
        assertEquals("[31040000000000012345, 01, 20991231, 5.00]", extras(cardScreen, "cardnum", "cardtype", "yxq", "ye"));
        card = open(HyCzNewActivity.class, cardScreen);
        click(card, R.id.do_bt);
        Intent topUp = started(card);
        assertEquals(HYGoCzActivity.class.getName(), topUp.getComponent().getClassName());
        assertEquals("[31040000000000012345, 9, 100]", extras(topUp, "cardNum", "id", "je"));
    }

    /** Both readers: a card lost mid-read asks for it again; logged out, the login screen opens. */
    @Test
    public void readFailureAndLoggedOut() {
        YhCzCardInfoQueryNewActivity yh = Robolectric.buildActivity(YhCzCardInfoQueryNewActivity.class).setup().get();
        CpuCardSim lost = new CpuCardSim(CPU_CARD, 500);
        // The card disappears partway through the read; the reader must show the retry dialog and
        // start nothing.
        lost.removeAfter(3);
        // tap still returns the reader that handled the card, even though the read fails.
        assertSame(yh, CardReader.tap(lost));
        assertEquals("读卡失败，请重新放置卡片！", dialogMessage());
        assertNull(shadowOf(yh).getNextStartedActivity());

        CzCardInfoQueryNewActivity cz = Robolectric.buildActivity(CzCardInfoQueryNewActivity.class).setup().get();
        DesfireCardSim gone = new DesfireCardSim(DES_CARD, 1234);
        gone.removeAfter(1);
        CardReader.tap(gone);
        assertEquals("读卡失败，请重新放置卡片！", dialogMessage());
        assertNull(shadowOf(cz).getNextStartedActivity());

        AppState.loggedIn = false;
        // A fresh reader, built while logged out, starts LoginActivity during setup.
        cz = Robolectric.buildActivity(CzCardInfoQueryNewActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(cz).getNextStartedActivity().getComponent().getClassName());
    }

    /** Both NFC bases (the readers', and the card writer's): no NFC at all, or NFC off, each says so. */
    @Test
    public void noNfcOrNfcOffIsSaid() {
        CardReader.noAdapter();
        Robolectric.buildActivity(CzCardInfoQueryNewActivity.class).setup();
        // The reader and the card writer word the missing-NFC message differently, but their
        // NFC-off message is the same.
        assertEquals("抱歉，由于您手机不支持NFC功能！请根据预约，去指定地方进行补登充值！", dialogMessage());
        Robolectric.buildActivity(WriteCardActivity.class, writeCard()).setup();
        assertEquals("抱歉，由于您手机不支持NFC功能！此功能无法使用！", dialogMessage());
        CardReader.nfcOff();
        Robolectric.buildActivity(YhCzCardInfoQueryNewActivity.class).setup();
        assertEquals("抱歉，NFC功能未打开，请先打开NFC功能！", dialogMessage());
        Robolectric.buildActivity(WriteCardActivity.class, writeCard()).setup();
        assertEquals("抱歉，NFC功能未打开，请先打开NFC功能！", dialogMessage());
    }

    /** What the card real-name screen hands the card writer. */
    private static Intent writeCard() {
        // WriteCardActivity is built with these extras.
        return new Intent(RuntimeEnvironment.getApplication(), WriteCardActivity.class).putExtra("cardNum", DES_CARD)
                .putExtra("name", "张三").putExtra("cardclass", "01").putExtra("validterm", "20991231").putExtra("idcard", ID);
    }

    /** Opens reader, puts the card on it and gives the intent of the card screen it starts. */
    private static Intent read(Class<? extends Activity> reader, SimCard card) {
        Activity screen = Robolectric.buildActivity(reader).setup().get();
        // The card must be handled by the reader just built, not by any earlier screen.
        assertSame(screen, CardReader.tap(card));
        // getNextStartedActivity consumes the intent, so each read returns it only once.
        Intent next = shadowOf(screen).getNextStartedActivity();
        // On failure, the assertion message includes the shown dialog so the reader's complaint is
        // visible.
        assertNotNull("no card screen started; dialog: " + dialogMessage(), next);
        return next;
    }

    /** Opens the screen and waits until its reservation query has answered. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // The screen queries reservations while a ProgressDialog is up, so clicks made before it
        // closes would act on an unanswered query.
        waitFor(() -> !waiting());
        return screen;
    }

    /** 确定 on the choice of top-up (the button's click reaches the dialog through the main looper). */
    private static void choose(AlertDialog choice) {
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // performClick only posts the click, so the main looper has to run before the dialog acts
        // on it.
        idle();
    }

    /**
     * Joins the string extras for the keys in order, for example cardNum, id and je giving
     * "[31040000000000012345, 7, 30]"; a missing extra appends "null".
     */
    private static String extras(Intent intent, String... keys) {
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(text.length() == 0 ? "[" : ", ").append(intent.getStringExtra(key));
        }
        return text.append("]").toString();
    }

    private static boolean waiting() {
        // The shown-dialog list keeps dialogs that were shown earlier, so only a ProgressDialog
        // still showing counts as waiting.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof ProgressDialog) {
                return true;
            }
        }
        return false;
    }
}
