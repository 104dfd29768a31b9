/*
 * Drives the bank-card screens of a certified user under Robolectric against the server that
 * BackendRule provides. logIn seeds that server's store with a user whose true name and ID match
 * the holder typed later, then saves a matching session so the screens' calls are accepted. Each
 * test opens BankCardMainActivity, reaches AddBankCardActivity through the intent it starts
 * (openAdd), fills the four fields (fill) and clicks the submit layout. It then checks the toast,
 * the list adapter or the activity started next. Server answers arrive asynchronously, so results
 * are awaited with waitFor before they are asserted.
 */
package com.daldeto.sqsmk.activity.bankcard;

import static com.daldeto.sqsmk.testing.Screens.click;
import static com.daldeto.sqsmk.testing.Screens.confirmDialog;
import static com.daldeto.sqsmk.testing.Screens.rowText;
import static com.daldeto.sqsmk.testing.Screens.saveSession;
import static com.daldeto.sqsmk.testing.Screens.type;
import static com.daldeto.sqsmk.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import backend.Store;

import com.daldeto.sqsmk.MyApp;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.LoginActivity;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The bank-card jobs of a certified user, from "我的银行卡" against the backend stand-in: list, add
 * (the screen's and the server's checks) and unbind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class BankCardFlowTest {

    /**
     * The holder's ID number; it equals the user's stored cardnumber, so the server's holder check
     * passes when it is typed.
     */
    private static final String ID = "110105199003071239";
    /**
     * The card number accepted here; refusalsAreShown uses the same digits ending in 1 to get the
     * invalid-number refusal.
     */
    private static final String CARD = "6222021000112345672";

    /**
     * A field rule on a fresh test instance gives every test its own server and store.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Kept so a test can act on the server side for this user, as refusalsAreShown does with
     * closeSessions.
     */
    private Store.User user;

    @Before
    public void logIn() {
        // The is_certified, truename and cardnumber entries below are what a submitted holder name
        // and ID are compared against.
        Store store = backend.server().store();
        user = store.addUser("zhangsan", "13812345678", "secret12");
        user.info.put("is_certified", "T");
        user.info.put("truename", "张三");
        user.info.put("cardnumber", ID);
        // The saved session must also mark the user certified, on top of the server's record.
        DoLoginBean.UserBean bean = new DoLoginBean.UserBean();
        bean.setIs_certified("T");
        saveSession(store, user, bean);
    }

    /** Add a card (a short phone number is refused on the screen), see it listed masked, unbind it. */
    @Test
    public void addListAndUnbind() {
        ActivityController<BankCardMainActivity> controller = Robolectric.buildActivity(BankCardMainActivity.class).setup();
        BankCardMainActivity main = controller.get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.bank_card_list);
        // The list loads while a dialog shows; waiting for it to close makes the empty count below
        // reflect the finished first fetch.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list.getAdapter().getItemCount());

        AddBankCardActivity add = openAdd(main);
        // The phone number has only 10 digits; the screen refuses it itself, which is why the
        // toast is checked at once without waitFor.
        fill(add, "张三", CARD, ID, "1381234567");
        click(add, R.id.menu_layout);
        assertEquals("手机号格式错误！", ShadowToast.getTextOfLatestToast());
        fill(add, "张三", CARD, ID, "13812345678");
        click(add, R.id.menu_layout);
        // Success finishes the add screen only after the server answers.
        waitFor(add::isFinishing);
        assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());

        // Cycling pause and resume makes the main screen fetch the list again; the test depends on
        // that to see the new card.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Only the first four (6222) and last four (5672) digits of CARD are shown, grouped in
        // fours.
        assertEquals("6222 **** **** 5672", rowText(list, 0, R.id.card_num_tv));

        // The row's delete button asks for confirmation first, which confirmDialog answers.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_bt).performClick();
        confirmDialog();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // A second reload after the row disappears proves the server dropped the card, not just
        // the adapter.
        controller.pause().resume();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The server's checks: a number failing the Luhn digit, and a holder other than the certified
     * one, are refused with the reason and the screen stays; an expired session goes to login. */
    @Test
    public void refusalsAreShown() {
        BankCardMainActivity main = Robolectric.setupActivity(BankCardMainActivity.class);
        AddBankCardActivity add = openAdd(main);
        // Same as CARD but with the last digit 1 instead of 2, which the server rejects as an
        // invalid card number.
        fill(add, "张三", "6222021000112345671", ID, "13812345678");
        click(add, R.id.menu_layout);
        waitFor(() -> "银行卡号无效".equals(ShadowToast.getTextOfLatestToast()));
        // 李四 differs from the stored truename 张三, so the holder check fails.
        fill(add, "李四", CARD, ID, "13812345678");
        click(add, R.id.menu_layout);
        waitFor(() -> "持卡人信息与实名认证信息不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());

        // Ending the user's sessions on the server makes the next submission come back
        // unauthorized, which the screen answers by starting login.
        backend.server().store().closeSessions(user);
        fill(add, "张三", CARD, ID, "13812345678");
        click(add, R.id.menu_layout);
        // peek leaves the intent queued, so the getNextStartedActivity call below still finds it.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Building the add screen from the intent actually started keeps any extras the main screen
     * put on it.
     */
    private static AddBankCardActivity openAdd(BankCardMainActivity main) {
        click(main, R.id.add_bank_card);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AddBankCardActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AddBankCardActivity.class, started).setup().get();
    }

    /**
     * Types the holder name, card number, ID number and phone number into their fields in that
     * order.
     */
    private static void fill(Activity screen, String name, String card, String id, String phone) {
        type(screen, R.id.card_person_et, name);
        type(screen, R.id.card_num_et, card);
        type(screen, R.id.sfz_et, id);
        type(screen, R.id.phone_num_et, phone);
    }
}
