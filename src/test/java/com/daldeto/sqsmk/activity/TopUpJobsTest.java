package com.daldeto.sqsmk.activity;

import static backend.Store.row;
import static com.daldeto.sqsmk.testing.Screens.confirmDialog;
import static com.daldeto.sqsmk.testing.Screens.idle;
import static com.daldeto.sqsmk.testing.Screens.saveSession;
import static com.daldeto.sqsmk.testing.Screens.text;
import static com.daldeto.sqsmk.testing.Screens.type;
import static com.daldeto.sqsmk.testing.Screens.waitFor;
import static com.daldeto.sqsmk.testing.Screens.waitForDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import backend.CardsApi;
import backend.Store;

import cardsim.CardHost;
import cardsim.CardReader;
import cardsim.CpuCardSim;
import cardsim.DesfireCardSim;
import cardsim.ShadowCardIsoDep;
import cardsim.SimCard;

import com.daldeto.sqsmk.MainActivity;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.cardrepair.CardRepairActivity;
import com.daldeto.sqsmk.activity.nfc.recharge.RechargeActivity;
import com.daldeto.sqsmk.activity.xcxy.kpsm.QueryCardActivity;
import com.daldeto.sqsmk.activity.xcxy.kpsm.WriteCardActivity;
import com.daldeto.sqsmk.activity.xcxy.yhcz.HYGoCzActivity;
import com.daldeto.sqsmk.activity.xcxy.yhcz.HyCzNewActivity;
import com.daldeto.sqsmk.bean.DesfireTransferBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.greendao.DesfireTransferBeanDao;
import com.daldeto.sqsmk.greendao.YHDesfireTransferBeanDao;
import com.daldeto.sqsmk.testing.BackendRule;
import com.daldeto.sqsmk.utils.DbManager;
import com.faceverify.ZhimaClient;
import com.ixvivo.wlcookies.app.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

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
    private Activity front;

    @Before
    public void logIn() {
        store = backend.server().store();
        user = store.addUser("zhangsan", "13812345678", "secret12");
        user.info.put("truename", NAME);
        user.info.put("cardnumber", ID);
        user.info.put("is_certified", "T");
        CardsApi.issueCard(store, "DES", DES_CARD, ID, NAME);
        CardsApi.issueCard(store, "CPU", CPU_CARD, ID, NAME);
        DoLoginBean.UserBean bean = new DoLoginBean.UserBean();
        bean.setTruename(NAME);
        bean.setCardnumber(ID);
        bean.setCardnumber_("320300********1234");
        bean.setIdtype("01");
        bean.setIs_certified("T");
        saveSession(store, user, bean);
        AppState.loggedIn = true;
        CardReader.nfcOn();
    }

    @After
    public void logOut() {
        AppState.loggedIn = false;
        ZhimaClient.setResult(false, false, 0);
    }

    /** Repair: the server finds the validity differs from its record, the user confirms, the card
     * file is rewritten (DESFire file 1, CPU SFI 15); a card that already matches needs nothing. */
    @Test
    public void cardRepair() {
        DesfireCardSim desfire = new DesfireCardSim(DES_CARD, 0);
        ZhimaClient.setResult(false, true, 0);
        fromMyTab(R.id.card_repair_layout, CardRepairActivity.class);
        tap(desfire);
        waitForDialog("有效日期");
        confirmDialog();
        waitForDialog("卡信息修复成功");
        confirmDialog();
        assertArrayEquals(CardHost.hex("20301231"), Arrays.copyOf(desfire.file(1), 4));

        CpuCardSim cpu = new CpuCardSim("0000" + CPU_CARD, 0);
        open(CardRepairActivity.class);
        tap(cpu);
        waitForDialog("有效日期");
        confirmDialog();
        waitForDialog("卡信息修复成功");
        confirmDialog();
        assertArrayEquals(CardHost.hex("20301231"), Arrays.copyOfRange(cpu.file(0x15), 24, 28));

        open(CardRepairActivity.class);
        tap(cpu);
        waitForDialog("卡片信息正确，无需修复");
    }

    /** Personalisation: validity, holder ID and class written to the card, the sale record updated;
     * a card lost before the first write commits nothing. */
    @Test
    public void cardPersonalisation() {
        DesfireCardSim desfire = new DesfireCardSim(DES_CARD, 0);
        desfire.putFile(13, new byte[16]);
        fromQueryCard(DES_CARD);
        tap(desfire);
        waitForDialog("更新成功");
        confirmDialog();
        assertArrayEquals(CardHost.hex("20301231"), Arrays.copyOf(desfire.file(1), 4));
        assertArrayEquals(CardHost.hex("0132030019900101123400"), Arrays.copyOf(desfire.file(13), 11));
        assertEquals(1, desfire.file(14)[19]);
        assertEquals("1", issued(DES_CARD).get("salestatus"));

        CpuCardSim cpu = new CpuCardSim("0000" + CPU_CARD, 0);
        cpu.putFile(0x19, new byte[64]);
        fromQueryCard(CPU_CARD);
        tap(cpu);
        waitForDialog("更新成功");
        confirmDialog();
        assertArrayEquals(CardHost.hex("20301231"), Arrays.copyOfRange(cpu.file(0x15), 24, 28));
        assertEquals(1, cpu.file(0x19)[39]);
        assertEquals("1", issued(CPU_CARD).get("salestatus"));

        DesfireCardSim lost = new DesfireCardSim(DES_CARD, 0);
        lost.removeAfter(6);
        fromQueryCard(DES_CARD);
        tap(lost);
        waitForDialog("写卡失败");
        assertArrayEquals(CardHost.hex("20991231"), Arrays.copyOf(lost.file(1), 4));
    }

    /** Booked top-up: MAC from the server, credit on the card, new balance shown, the local record
     * marked charged and uploaded, the reservation closed; amounts whose float value lies below the
     * fen ("2.10", "0.29") are loaded whole; a CPU card number that starts with 0 is matched although
     * the app sends it without that 0. Another card than the booked one is refused. */
    @Test
    public void bookedTopUp() {
        String cpuCard = "0314000087654321";
        reserve("11", DES_CARD, "2.10", null);
        reserve("12", cpuCard, "0.29", null);
        DesfireCardSim desfire = new DesfireCardSim(DES_CARD, 100);
        fromCardEntry(CzNewActivity.class, DES_CARD, GoCzActivity.class);
        tap(desfire);
        waitForDialog("充值成功，充值后卡内余额：3.10元。");
        confirmDialog();
        assertEquals(310, desfire.balance());
        waitForValue("1", reservation("11"));
        waitForValue(true, () -> desfireRecord("11").getIsUpload());
        assertEquals("1", desfireRecord("11").getC_result());

        CpuCardSim cpu = new CpuCardSim("0000" + cpuCard, 0);
        fromCardEntry(CzNewActivity.class, cpuCard, GoCzActivity.class);
        synchronized (store) {
            tap(cpu);
            // A second tap while the server answers leaves the first one's transaction in place.
            CardReader.tap(cpu);
        }
        waitForDialog("充值成功，充值后卡内余额：0.29元。");
        confirmDialog();
        assertEquals(29, cpu.balance());
        waitForValue("1", reservation("12"));

        // A card lifted after the commit, before its balance is read back, was still credited.
        reserve("14", DES_CARD, "1.00", null);
        DesfireCardSim lifted = new DesfireCardSim(DES_CARD, 0);
        lifted.removeAfter(12);
        fromCardEntry(CzNewActivity.class, DES_CARD, GoCzActivity.class);
        tap(lifted);
        waitForDialog("充值成功。");
        assertEquals(100, lifted.balance());
        waitForValue("1", reservation("14"));
        assertEquals("1", desfireRecord("14").getC_result());

        reserve("13", DES_CARD, "10.00", null);
        DesfireCardSim other = new DesfireCardSim("8800000099999999", 0);
        fromCardEntry(CzNewActivity.class, DES_CARD, GoCzActivity.class);
        tap(other);
        waitForDialog("检测到当前卡片号与预约卡号不相同");
        assertEquals(0, other.balance());
    }

    /** Reservation list: the open reservations shown, the step to GoCzActivity with the chosen one;
     * back from a top-up whose upload failed, the kept record is uploaded and its row goes; an
     * expired session gets the server's message. */
    @Test
    public void reservationList() throws Exception {
        reserve("41", DES_CARD, "10.00", null);
        reserve("42", CPU_CARD, "5.00", null);
        ActivityController<CzActivity> controller = Robolectric.buildActivity(CzActivity.class).setup();
        CzActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recycler_yy_list);
        waitForValue(2, () -> list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(1).performClick();
        screen.findViewById(R.id.next_bt).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoCzActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CPU_CARD, next.getStringExtra("cardNum"));
        assertEquals("42", next.getStringExtra("id"));
        assertEquals("5.00", next.getStringExtra("je"));

        DesfireTransferBean kept = new DesfireTransferBean();
        kept.setUserid(user.id);
        kept.setC_id("41");
        kept.setC_result("1");
        kept.setC_consumptioamount("1000");
        kept.setIsCzState(true);
        kept.setIsPState(false);
        kept.setIsUpload(false);
        DbManager.getInstance().getDaoSession().getDesfireTransferBeanDao().insert(kept);
        controller.pause().stop().restart().start().resume();
        waitForValue(true, () -> desfireRecord("41").getIsUpload());
        assertEquals("1", reservation("41").call());
        waitForValue(1, () -> list.getAdapter().getItemCount());

        store.closeSessions(user);
        open(CzActivity.class);
        waitForDialog("登录已失效，请重新登录");
    }

    /** Fixed one-fen recharge, unbooked, on both kinds; a DESFire card lost at the commit is
     * reported as a failed write, not as a recharge; a CPU card past its validity is refused. */
    @Test
    public void fixedAmountRecharge() {
        DesfireCardSim desfire = new DesfireCardSim(DES_CARD, 100);
        RechargeActivity screen = fromMyTab(R.id.nfc_layout, RechargeActivity.class);
        tap(desfire);
        waitFor(() -> "充值后余额：1.01元".equals(text(screen, R.id.block4)));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());

        CpuCardSim cpu = new CpuCardSim("0000" + CPU_CARD, 0);
        tap(cpu);
        waitFor(() -> "充值后余额：0.01元".equals(text(screen, R.id.block4)));
        assertEquals(1, cpu.balance());

        DesfireCardSim lost = new DesfireCardSim(DES_CARD, 100);
        lost.removeAfter(9);
        tap(lost);
        waitFor(() -> "写卡失败".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertEquals("写卡失败", ShadowToast.getTextOfLatestToast());
        assertEquals(100, lost.balance());

        DesfireCardSim lifted = new DesfireCardSim(DES_CARD, 100);
        lifted.removeAfter(10);
        tap(lifted);
        waitFor(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(101, lifted.balance());

        CpuCardSim expired = new CpuCardSim("0000" + CPU_CARD, 0);
        byte[] file15 = expired.file(0x15);
        System.arraycopy(CardHost.hex("20200101"), 0, file15, 24, 4);
        expired.putFile(0x15, file15);
        tap(expired);
        assertEquals("卡片不在有效期内或未启用，无法充值！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, expired.balance());
    }

    /** Discount top-up of a discount reservation, in its own record tables; a reservation already
     * loaded is refused by the server. */
    @Test
    public void discountTopUp() {
        reserve("21", DES_CARD, "50", "45.00");
        reserve("22", CPU_CARD, "30", "27.00");
        DesfireCardSim desfire = new DesfireCardSim(DES_CARD, 0);
        fromCardEntry(HyCzNewActivity.class, DES_CARD, HYGoCzActivity.class);
        synchronized (store) {
            tap(desfire);
            // A second tap while the server answers leaves the first one's authentication in place.
            CardReader.tap(desfire);
        }
        waitForDialog("充值成功，充值后卡内余额：50.00元。");
        confirmDialog();
        waitForValue("1", reservation("21"));
        waitForValue(true, () -> DbManager.getInstance().getDaoSession().getYHDesfireTransferBeanDao().queryBuilder()
                .where(YHDesfireTransferBeanDao.Properties.C_id.eq("21")).build().unique().getIsUpload());

        CpuCardSim cpu = new CpuCardSim("0000" + CPU_CARD, 0);
        fromCardEntry(HyCzNewActivity.class, CPU_CARD, HYGoCzActivity.class);
        tap(cpu);
        waitForDialog("充值成功，充值后卡内余额：30.00元。");
        confirmDialog();
        waitForValue("1", reservation("22"));

        open(HYGoCzActivity.class, HYGoCzActivity.createIntent(RuntimeEnvironment.getApplication(), CPU_CARD, "22", "30"));
        tap(cpu);
        waitForDialog("预约记录已失效，请重新预约");
        assertEquals(3000, cpu.balance());
    }

    /** A reservation as CardsApi keeps it; discounted is the pay amount of a discount one (or null). */
    private void reserve(String id, String card, String amount, String discounted) {
        Map<String, Object> row = row("id", id, "userid", user.id, "aliascode", card, "transamt", amount,
                "name", NAME, "cardclass", "01", "creattime", "2026-01-01 10:00:00", "synstatus", "0");
        if (discounted != null) {
            row.put("transamt_discount", discounted);
        }
        store.reservations.add(row);
    }

    private static DesfireTransferBean desfireRecord(String id) {
        return DbManager.getInstance().getDaoSession().getDesfireTransferBeanDao().queryBuilder()
                .where(DesfireTransferBeanDao.Properties.C_id.eq(id)).build().unique();
    }

    private Callable<Object> reservation(String id) {
        return () -> {
            synchronized (store) {
                for (Map<String, Object> row : store.reservations) {
                    if (id.equals(row.get("id"))) {
                        return row.get("synstatus");
                    }
                }
            }
            return null;
        };
    }

    /** The top-up screen that entry (CzNewActivity, or HyCzNewActivity for a discount) opens for the
     * card's reservation, with the extras the card reading screen gives it. */
    private void fromCardEntry(Class<? extends Activity> entry, String cardNum, Class<? extends Activity> type) {
        Activity screen = open(entry, new Intent(RuntimeEnvironment.getApplication(), entry)
                .putExtra("cardnum", cardNum).putExtra("cardtype", "01").putExtra("yxq", "20991231").putExtra("ye", "0.00"));
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.do_bt).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        open(type, intent);
    }

    /** The personalisation screen as QueryCardActivity opens it once the server confirmed the holder. */
    private void fromQueryCard(String cardNum) {
        QueryCardActivity query = open(QueryCardActivity.class);
        type(query, R.id.card_num_tv, cardNum);
        query.findViewById(R.id.do_bt).performClick();
        waitFor(() -> shadowOf(query).peekNextStartedActivity() != null);
        open(WriteCardActivity.class, shadowOf(query).getNextStartedActivity());
    }

    /** The screen a row of the My tab opens (the card repair row after the face check). */
    private <T extends Activity> T fromMyTab(int row, Class<T> type) {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.tab_my).performClick();
        main.findViewById(row).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private Map<String, Object> issued(String aliascardno) {
        for (Map<String, Object> card : store.issuedCards) {
            if (aliascardno.equals(card.get("aliascardno"))) {
                return card;
            }
        }
        throw new AssertionError("no card " + aliascardno);
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        front = screen;
        return screen;
    }

    private static void waitForValue(Object expected, Callable<Object> actual) {
        waitFor(() -> expected.equals(actual.call()));
    }

    /** Puts the card on the reader of the screen in front. */
    private void tap(SimCard card) {
        assertSame("the card went elsewhere", front, CardReader.tap(card));
    }
}
