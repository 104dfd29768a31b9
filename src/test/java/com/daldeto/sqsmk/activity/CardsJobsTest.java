package com.daldeto.sqsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import backend.CardsApi;
import backend.Store;

import com.daldeto.sqsmk.R;
import com.alipay.sdk.app.PayTask;
import com.daldeto.sqsmk.activity.xcxy.CxyfActivity;
import com.daldeto.sqsmk.activity.xcxy.YhczyyActivity;
import com.daldeto.sqsmk.activity.xcxy.YhczyyActivity2;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.testing.BackendRule;
import com.daldeto.sqsmk.utils.CaptchaGenerator;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Store store;
    private Store.User user;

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
        DoLoginBean login = new DoLoginBean();
        login.setToken(store.openSession(user));
        DoLoginBean.UserBean bean = new DoLoginBean.UserBean();
        bean.setUserid(user.id);
        bean.setPhonecode(PHONE);
        bean.setNickname("zhangsan");
        bean.setIs_certified("T");
        bean.setTruename(NAME);
        bean.setCardnumber(ID);
        bean.setCardnumber_("110105********1239");
        bean.setIdtype("01");
        bean.setSum("0");
        login.setUser(bean);
        new UserSession(RuntimeEnvironment.getApplication()).setUser(login);
    }

    @After
    public void tearDown() {
        PayTask.setPaid(false);
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Change of the bound phone after the face check: a malformed number is refused on the spot;
     * the SMS code sent to the new number moves the account and the session to it. */
    @Test
    public void changeBoundPhoneWithTheSmsCode() {
        ChangeBindPhoneActivity screen = open(ChangeBindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeBindPhoneActivity.class).putExtra("face_biz_no", "ZM01"));
        type(screen, R.id.phone_et, "1390000111");
        click(screen, R.id.validation_code_tv);
        assertEquals("手机号格式错误！", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.phone_et, "13900001111");
        type(screen, R.id.code_et, requestSmsCode(screen, "13900001111"));
        click(screen, R.id.send_bt);
        waitFor("the change", screen::isFinishing);

        assertEquals("手机号更换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900001111", user.phone());
        assertEquals("13900001111", session().getUser().getPhonecode());
    }

    /** Credit score: grade, points, discount and allowance from the holder's credit; a session without
     * an ID number gets the server's message. */
    @Test
    public void creditScore() {
        store.creditPoints.put(ID, 700);
        CxyfActivity screen = open(CxyfActivity.class, null);
        waitFor("the credit", () -> !text(screen, R.id.tv_yhyy_level).isEmpty());
        assertEquals("AA", text(screen, R.id.tv_yhyy_level));
        assertEquals("700", text(screen, R.id.tv_yhyy_integral));
        assertEquals("8.5折", text(screen, R.id.tv_yhyy_discount));
        assertEquals("60元", text(screen, R.id.tv_yhyy_yue));

        DoLoginBean noId = session();
        noId.getUser().setCardnumber("");
        new UserSession(RuntimeEnvironment.getApplication()).setUser(noId);
        CxyfActivity again = open(CxyfActivity.class, null);
        waitFor("the refusal", () -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(again, R.id.tv_yhyy_level));
    }

    /** Account top-up: goods and balance load; next without an amount and confirm without a payment
     * type are refused; a cancelled Alipay payment shows 支付失败 and adds nothing, a paid one shows
     * 支付成功 and the amount reaches the balance. */
    @Test
    public void accountTopUpThroughAlipay() {
        ZhZrActivity zhzr = open(ZhZrActivity.class, null);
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

    /** Discount reservation: a bound card is picked; the credit prices the amount; a saving past the
     * allowance is refused on the screen; one within it is booked at the discounted price. */
    @Test
    public void discountReservation() {
        store.creditPoints.put(ID, 660);
        bindCard(DES_CARD);
        YhczyyActivity pick = open(YhczyyActivity.class, null);
        click(pick, R.id.next_bt);
        assertEquals("请选择需要充值预约的卡号或者手动输入卡号", ShadowToast.getTextOfLatestToast());
        MaterialSpinner bound = pick.findViewById(R.id.ybdc_sp);
        waitFor("the bound cards", () -> bound.getListView().getAdapter() != null);
        bound.getListView().performItemClick(null, 0, 0);
        assertEquals("8800 0000 1234 5678  张三", text(pick, R.id.yy_card_name_tv));
        click(pick, R.id.next_bt);

        YhczyyActivity2 book = next(pick, YhczyyActivity2.class);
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
        waitFor("the booking", () -> dialogMessage().equals("优惠充值预约成功"));
        confirmDialog();
        assertTrue(book.isFinishing());
        assertEquals("180.00", store.reservations.get(0).get("transamt_discount"));
    }

    /** From the top-up screen with an amount chosen: Alipay as the payment type, the order, the pay
     * stand-in, and the result screen GoZz opens. */
    private PayResultActivity pay(ZhZrActivity zhzr) {
        click(zhzr, R.id.next_bt);
        GoZzActivity gozz = next(zhzr, GoZzActivity.class);
        click(gozz, R.id.qr_bt);
        assertEquals("请选择一种支付方式", ShadowToast.getTextOfLatestToast());
        clickItem(gozz.findViewById(R.id.zzfs_rl), 0);
        click(gozz, R.id.qr_bt);
        waitFor("the payment", gozz::isFinishing);
        return next(gozz, PayResultActivity.class);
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

    private static void clickItem(RecyclerView list, int position) {
        idle();
        list.getChildAt(position).performClick();
        idle();
    }

    private static DoLoginBean session() {
        return new UserSession(RuntimeEnvironment.getApplication()).getUser();
    }

    /** Taps the code button, answers the picture captcha and waits for the SMS code and the countdown. */
    private String requestSmsCode(Activity screen, String phone) {
        click(screen, R.id.validation_code_tv);
        AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) captcha.findViewById(R.id.img_code_et)).setText(CaptchaGenerator.getInstance().getCode());
        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView button = screen.findViewById(R.id.validation_code_tv);
        waitFor("the SMS code", () -> button.getText().toString().endsWith("秒后重新获取"));
        return backend.server().lastSmsCode(phone);
    }

    private interface Check {
        boolean ok() throws Exception;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The screen that from started last, opened. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitFor(String what, Check check) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (true) {
                idle();
                if (check.ok()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The message of the app's latest message dialog that is showing, "" when none shows. */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.pMsg);
        return message == null ? "" : message.getText().toString();
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        idle();
    }
}
