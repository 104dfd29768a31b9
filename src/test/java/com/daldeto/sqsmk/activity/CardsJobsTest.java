package com.daldeto.sqsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import backend.CardsApi;
import backend.Store;

import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.xcxy.CxyfActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The card, top-up, reservation and credit jobs, each from its screen against the backend stand-in,
 * with a logged-in, certified user who holds two issued cards.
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

    /** Credit score: grade, points, discount and allowance from the holder's credit; a holder the
     * server has no ID for gets its message. */
    @Test
    public void creditScore() {
        store.creditPoints.put(ID, 700);
        CxyfActivity screen = Robolectric.buildActivity(CxyfActivity.class).setup().get();
        waitFor(() -> !text(screen, R.id.tv_yhyy_level).isEmpty());
        assertEquals("AA", text(screen, R.id.tv_yhyy_level));
        assertEquals("700", text(screen, R.id.tv_yhyy_integral));
        assertEquals("8.5折", text(screen, R.id.tv_yhyy_discount));
        assertEquals("150元", text(screen, R.id.tv_yhyy_yue));

        DoLoginBean noId = session();
        noId.getUser().setCardnumber("");
        new UserSession(RuntimeEnvironment.getApplication()).setUser(noId);
        CxyfActivity again = Robolectric.buildActivity(CxyfActivity.class).setup().get();
        waitFor(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(again, R.id.tv_yhyy_level));
    }

    private static DoLoginBean session() {
        return new UserSession(RuntimeEnvironment.getApplication()).getUser();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** The text of view id in the last dialog showing, or null. */
    private static String shownText(int id) {
        Dialog dialog = shownDialog(id);
        return dialog == null ? null : ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Dialog shownDialog(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog;
            }
        }
        return found;
    }

    private static void clickConfirm() {
        Dialog dialog = shownDialog(R.id.confirm_btn);
        assertNotNull("no dialog with a confirm button", dialog);
        dialog.findViewById(R.id.confirm_btn).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds (the backend answers on other threads). */
    private static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
                }
                idle();
                Thread.sleep(5);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
