package com.daldeto.sqsmk.activity;

import static com.daldeto.sqsmk.testing.Screens.click;
import static com.daldeto.sqsmk.testing.Screens.clickItem;
import static com.daldeto.sqsmk.testing.Screens.confirmDialog;
import static com.daldeto.sqsmk.testing.Screens.dialogMessage;
import static com.daldeto.sqsmk.testing.Screens.idle;
import static com.daldeto.sqsmk.testing.Screens.requestSmsCode;
import static com.daldeto.sqsmk.testing.Screens.saveSession;
import static com.daldeto.sqsmk.testing.Screens.session;
import static com.daldeto.sqsmk.testing.Screens.text;
import static com.daldeto.sqsmk.testing.Screens.type;
import static com.daldeto.sqsmk.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import backend.CardsApi;
import backend.Store;

import com.daldeto.sqsmk.R;
import com.alipay.sdk.app.PayTask;
import com.daldeto.sqsmk.MainActivity;
import com.daldeto.sqsmk.activity.xcxy.CxyfActivity;
import com.daldeto.sqsmk.activity.xcxy.XcxyMainActivity;
import com.daldeto.sqsmk.activity.xcxy.YhczyyActivity;
import com.daldeto.sqsmk.activity.xcxy.YhczyyActivity2;
import com.daldeto.sqsmk.activity.xcxy.kpsm.QueryCardActivity;
import com.daldeto.sqsmk.activity.xcxy.kpsm.WriteCardActivity;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.testing.BackendRule;
import com.daldeto.sqsmk.testing.Screens;
import com.daldeto.sqsmk.utils.UiHelper;
import com.faceverify.ZhimaClient;
import com.ixvivo.wlcookies.app.AppState;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The card, phone, top-up, reservation and credit jobs, each from its screen as the app joins them,
 * against the backend stand-in, for a logged-in, certified user who holds two issued cards.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsJobsTest {

    private static final String ID = "110105199003071239";
    private static final String NAME = "张三";
    private static final String PHONE = "13812345678";
    private static final String DES_CARD = "8800000012345678";
    private static final String CPU_CARD = "3104000087654321";

    @Rule
    public final BackendRule backend = new BackendRule();

    @Rule(order = 1)
    public final Screens screens = new Screens();

    private Store store;
    private Store.User user;
    private ActivityController<MainActivity> mainController;

    @Before
    public void logIn() {
        store = backend.server().store();
        user = store.addUser("zhangsan", PHONE, "secret12");
        user.info.put("is_certified", "T");
        user.info.put("truename", NAME);
        user.info.put("cardnumber", ID);
        user.info.put("cardnumber_", "110105********1239");
        user.info.put("idtype", "01");
        CardsApi.issueCard(store, "DES", DES_CARD, ID, NAME);
        CardsApi.issueCard(store, "CPU", CPU_CARD, ID, NAME);
        DoLoginBean.UserBean bean = new DoLoginBean.UserBean();
        bean.setPhonecode(PHONE);
        bean.setNickname("zhangsan");
        bean.setIs_certified("T");
        bean.setTruename(NAME);
        bean.setCardnumber(ID);
        bean.setCardnumber_("110105********1239");
        bean.setIdtype("01");
        bean.setSum("0");
        saveSession(store, user, bean);
    }

    @After
    public void tearDown() {
        PayTask.setPaid(false);
        ZhimaClient.setResult(false, false, 0);
        AppState.loggedIn = false;
    }

    /** My tab: the face check (not passed, then passed) opens the change of the bound phone; a
     * malformed number is refused on the spot; the SMS code sent to the new number moves the account
     * and the session to it. */
    @Test
    public void changeBoundPhoneAfterTheFaceCheck() {
        MainActivity main = mainWindow(3);
        click(main, R.id.modify_bind_phone_layout);
        waitFor("the face check", () -> "芝麻验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
        ZhimaClient.setResult(false, true, 0);
        click(main, R.id.modify_bind_phone_layout);
        waitFor("the face check", () -> shadowOf(main).peekNextStartedActivity() != null);
        ChangeBindPhoneActivity screen = screens.next(main, ChangeBindPhoneActivity.class);
        assertTrue(screen.getIntent().getStringExtra("face_biz_no").startsWith("ZM"));

        type(screen, R.id.phone_et, "1390000111");
        click(screen, R.id.validation_code_tv);
        assertEquals("手机号格式错误！", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.phone_et, "13900001111");
        type(screen, R.id.code_et, requestSmsCode(backend, screen, "13900001111"));
        click(screen, R.id.send_bt);
        waitFor("the change", screen::isFinishing);

        assertEquals("手机号更换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900001111", user.phone());
        assertEquals("13900001111", session().getUser().getPhonecode());
    }

    /** Card tab: add a card by its typed number (an empty number is refused), then the bound card's
     * loss report (the row turns lost), its unbinding (the row goes) and the record page. */
    @Test
    public void cardTab() {
        MainActivity main = mainWindow(1);
        click(main, R.id.layout_add_name_card);
        waitFor("the real-name check", () -> shadowOf(main).peekNextStartedActivity() != null);
        AddCardActivity add = screens.next(main, AddCardActivity.class);
        assertEquals(NAME, text(add, R.id.kz_name_tv));
        assertEquals("身份证", text(add, R.id.zjlx_tv));
        click(add, R.id.do_bt);
        assertEquals("卡面号不能为空！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.card_num_tv, DES_CARD);
        click(add, R.id.do_bt);
        confirmDialog();
        waitFor("the binding", add::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        mainController.pause().resume();
        RecyclerView cards = main.findViewById(R.id.recycler_card_list);
        waitFor("the bound card", () -> cards.getChildCount() == 1);
        assertEquals("卡    号：8800 0000 1234 5678", text(cards.getChildAt(0), R.id.card_num_tv));

        cards.getChildAt(0).findViewById(R.id.gs_bt).performClick();
        confirmDialog();
        waitFor("the loss report", () -> "已挂失".equals(text(cards.getChildAt(0), R.id.gs_bt)));
        assertEquals("1", store.boundCards.get(0).get("lossstate"));

        cards.getChildAt(0).findViewById(R.id.delete_bt).performClick();
        confirmDialog();
        waitFor("the unbinding", () -> cards.getChildCount() == 0);
        assertTrue(store.boundCards.isEmpty());

        click(main, R.id.menu_layout);
        Intent records = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), records.getComponent().getClassName());
        assertTrue(records.getStringExtra("url").contains("/appentitycardinter/listbindTransferre?time="));
    }

    /** Card tab: the card query after the face check; a number of neither card kind is refused on
     * the spot; the holder's CPU card goes on to personalisation with the issuing record. */
    @Test
    public void cardQueryAfterTheFaceCheck() {
        MainActivity main = mainWindow(1);
        ZhimaClient.setResult(false, true, 0);
        click(main, R.id.layout_kpsm);
        waitFor("the face check", () -> shadowOf(main).peekNextStartedActivity() != null);
        QueryCardActivity query = screens.next(main, QueryCardActivity.class);
        assertEquals(NAME, text(query, R.id.kz_name_tv));
        type(query, R.id.card_num_tv, "12345678");
        click(query, R.id.do_bt);
        assertEquals("输入卡号有误", ShadowToast.getTextOfLatestToast());

        type(query, R.id.card_num_tv, CPU_CARD);
        click(query, R.id.do_bt);
        waitFor("the holder check", () -> shadowOf(query).peekNextStartedActivity() != null);
        Intent write = shadowOf(query).getNextStartedActivity();
        assertEquals(WriteCardActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(CPU_CARD, write.getStringExtra("cardNum"));
        assertEquals(ID, write.getStringExtra("idcard"));
        assertEquals("20301231", write.getStringExtra("validterm"));
    }

    /** Recharge reservation: a bound card is picked (none picked is refused); an amount past the
     * limit is refused; 100 yuan is booked and the card becomes a frequent one; the record page. In
     * top-up mode no amount picked is refused too. */
    @Test
    public void rechargeReservation() {
        bindCard(DES_CARD);
        CzYyActivity pick = screens.open(CzYyActivity.class, CzYyActivity.createIntent(RuntimeEnvironment.getApplication(), 0));
        click(pick, R.id.next_bt);
        assertEquals("请选择需要充值预约的卡号或者手动输入卡号", ShadowToast.getTextOfLatestToast());
        MaterialSpinner bound = pick.findViewById(R.id.ybdc_sp);
        waitFor("the bound cards", () -> bound.getListView().getAdapter() != null);
        bound.getListView().performItemClick(null, 0, 0);
        click(pick, R.id.next_bt);

        CzYyActivity2 book = screens.next(pick, CzYyActivity2.class);
        click(book, R.id.next_bt);
        assertEquals("请选择充值金额！", ShadowToast.getTextOfLatestToast());
        RecyclerView amounts = book.findViewById(R.id.je_rl);
        clickItem(amounts, 5);
        inputAmount("1001");
        assertEquals("请根据提示输入正确的金额", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        clickItem(amounts, 3);
        assertEquals("100元", text(book, R.id.je_tv));
        click(book, R.id.next_bt);
        confirmDialog();
        waitFor("the booking", () -> dialogMessage() != null && dialogMessage().startsWith("预约成功"));
        confirmDialog();
        assertTrue(book.isFinishing());
        assertEquals("100", store.reservations.get(0).get("transamt"));
        assertEquals(DES_CARD, store.reservations.get(0).get("aliascode"));

        CzYyActivity again = screens.open(CzYyActivity.class, CzYyActivity.createIntent(RuntimeEnvironment.getApplication(), 0));
        MaterialSpinner frequent = again.findViewById(R.id.cyk_sp);
        waitFor("the frequent cards", () -> frequent.getListView().getAdapter() != null);
        assertEquals("8800 0000 1234 5678  张三", frequent.getItems().get(1));
        click(again, R.id.menu_layout);
        assertTrue(shadowOf(again).getNextStartedActivity().getStringExtra("url").contains("/listyuyueTransferre?time="));

        CzYyActivity2 topUp = screens.open(CzYyActivity2.class, CzYyActivity2.createIntent(RuntimeEnvironment.getApplication(), DES_CARD, 1, "8800 0000 1234 5678"));
        click(topUp, R.id.next_bt);
        assertEquals("请选择充值金额！", ShadowToast.getTextOfLatestToast());
    }

    /** Credit score: grade, points, discount and allowance from the holder's credit; a session without
     * an ID number gets the server's message. */
    @Test
    public void creditScore() {
        store.creditPoints.put(ID, 700);
        CxyfActivity screen = screens.open(CxyfActivity.class, null);
        waitFor("the credit", () -> !text(screen, R.id.tv_yhyy_level).isEmpty());
        assertEquals("AA", text(screen, R.id.tv_yhyy_level));
        assertEquals("700", text(screen, R.id.tv_yhyy_integral));
        assertEquals("8.5折", text(screen, R.id.tv_yhyy_discount));
        assertEquals("60元", text(screen, R.id.tv_yhyy_yue));

        DoLoginBean noId = session();
        noId.getUser().setCardnumber("");
        new UserSession(RuntimeEnvironment.getApplication()).setUser(noId);
        CxyfActivity again = screens.open(CxyfActivity.class, null);
        waitFor("the refusal", () -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(again, R.id.tv_yhyy_level));
    }

    /** Account top-up: goods and balance load; next without an amount and confirm without a payment
     * type are refused; a cancelled Alipay payment shows 支付失败 and adds nothing, a paid one shows
     * 支付成功 and the amount reaches the balance. */
    @Test
    public void accountTopUpThroughAlipay() {
        ZhZrActivity zhzr = screens.open(ZhZrActivity.class, null);
        RecyclerView goods = zhzr.findViewById(R.id.je_rl);
        waitFor("the goods and the balance", () -> goods.getChildCount() == 5 && text(zhzr, R.id.zj_ye_tv).equals("0元"));
        click(zhzr, R.id.next_bt);
        assertEquals("请选择或者自定义输入金额", ShadowToast.getTextOfLatestToast());
        clickItem(goods, 1);
        assertEquals("充值50元", text(zhzr, R.id.je_tv));

        PayResultActivity cancelled = pay(zhzr);
        assertEquals("支付失败(用户中途取消)", text(cancelled, R.id.zf_status_tv));
        assertEquals("支付金额：50元", text(cancelled, R.id.zfje_tv));
        waitFor("the reported result", () -> "TRADE_CLOSED".equals(store.orders.get(0).get("status")));
        assertEquals("0", user.info.get("sum"));

        PayTask.setPaid(true);
        PayResultActivity paid = pay(zhzr);
        assertEquals("支付成功", text(paid, R.id.zf_status_tv));
        waitFor("the reported result", () -> "50".equals(user.info.get("sum")));
    }

    /** Discount reservation from the credit menu (which also opens the credit page): a bound card is picked; the credit prices the amount; a saving past the
     * allowance is refused on the screen; one within it is booked at the discounted price. */
    @Test
    public void discountReservation() {
        store.creditPoints.put(ID, 660);
        bindCard(DES_CARD);
        XcxyMainActivity menu = screens.open(XcxyMainActivity.class, null);
        click(menu, R.id.cxyf_layout);
        assertTrue(shadowOf(menu).getNextStartedActivity().getStringExtra("url").contains("/queryXyjf?time="));
        click(menu, R.id.yhczyy_layout);
        YhczyyActivity pick = screens.next(menu, YhczyyActivity.class);
        click(pick, R.id.next_bt);
        assertEquals("请选择需要充值预约的卡号或者手动输入卡号", ShadowToast.getTextOfLatestToast());
        MaterialSpinner bound = pick.findViewById(R.id.ybdc_sp);
        waitFor("the bound cards", () -> bound.getListView().getAdapter() != null);
        bound.getListView().performItemClick(null, 0, 0);
        assertEquals("8800 0000 1234 5678  张三", text(pick, R.id.yy_card_name_tv));
        click(pick, R.id.next_bt);

        YhczyyActivity2 book = screens.next(pick, YhczyyActivity2.class);
        waitFor("the credit", () -> !text(book, R.id.tv_yhyy_yue).isEmpty());
        assertEquals("9.0折", text(book, R.id.tv_yhyy_discount));
        assertEquals("30元", text(book, R.id.tv_yhyy_yue));
        RecyclerView amounts = book.findViewById(R.id.je_rl);
        clickItem(amounts, 5);
        inputAmount("500");
        assertEquals("450.0元", text(book, R.id.tv_sjje));
        click(book, R.id.next_bt);
        assertEquals("优惠剩余额度不足", ShadowToast.getTextOfLatestToast());

        clickItem(amounts, 4);
        assertEquals("180.0元", text(book, R.id.tv_sjje));
        click(book, R.id.next_bt);
        confirmDialog();
        waitFor("the booking", () -> "优惠充值预约成功".equals(dialogMessage()));
        confirmDialog();
        assertTrue(book.isFinishing());
        assertEquals("180.00", store.reservations.get(0).get("transamt_discount"));
    }

    /** From the top-up screen with an amount chosen: Alipay as the payment type, the order, the pay
     * stand-in, and the result screen GoZz opens. */
    private PayResultActivity pay(ZhZrActivity zhzr) {
        click(zhzr, R.id.next_bt);
        GoZzActivity gozz = screens.next(zhzr, GoZzActivity.class);
        click(gozz, R.id.qr_bt);
        assertEquals("请选择一种支付方式", ShadowToast.getTextOfLatestToast());
        clickItem(gozz.findViewById(R.id.zzfs_rl), 0);
        click(gozz, R.id.qr_bt);
        waitFor("the payment", gozz::isFinishing);
        return screens.next(gozz, PayResultActivity.class);
    }

    private void bindCard(String aliascardno) {
        Map<String, Object> row = new HashMap<>();
        row.put("userid", user.id);
        row.put("aliascardno", aliascardno);
        row.put("truename", NAME);
        row.put("lossstate", "0");
        store.boundCards.add(row);
    }

    /** Types an amount into the amount dialog and confirms it. */
    private static void inputAmount(String amount) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_et)).setText(amount);
        dialog.findViewById(R.id.confirm_btn).performClick();
        idle();
    }

    /** The main window, logged in, on page (1 the card tab, 3 the My tab). */
    private MainActivity mainWindow(int page) {
        AppState.loggedIn = true;
        new UiHelper(RuntimeEnvironment.getApplication()).setTipsShown();
        mainController = screens.start(MainActivity.class, null);
        MainActivity main = mainController.get();
        main.viewPager.setCurrentItem(page);
        idle();
        return main;
    }
}
