/*
 * Runs account tasks end to end through the real screens under Robolectric, against a backend
 * server whose Store the tests seed with users and read back to check what a task changed. Each
 * test moves from screen to screen the way a user would, opening and following activities, typing
 * and clicking through the Screens rule. waitFor holds the test until a condition such as a
 * finished screen or a dialog message is met. The login flag, the authorized Alipay user and the
 * push service are reset around each test. Helpers at the end build the shared steps: the Alipay
 * login, a password login, the old-versus-new password check and the main window on its My tab.
 */
package com.daldeto.sqsmk.activity;

import static com.daldeto.sqsmk.testing.Screens.click;
import static com.daldeto.sqsmk.testing.Screens.confirmDialog;
import static com.daldeto.sqsmk.testing.Screens.dialogMessage;
import static com.daldeto.sqsmk.testing.Screens.idle;
import static com.daldeto.sqsmk.testing.Screens.requestSmsCode;
import static com.daldeto.sqsmk.testing.Screens.text;
import static com.daldeto.sqsmk.testing.Screens.type;
import static com.daldeto.sqsmk.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.daldeto.sqsmk.MainActivity;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.testing.BackendRule;
import com.daldeto.sqsmk.testing.Screens;
import com.igexin.sdk.PushManager;
import com.ixvivo.wlcookies.app.AppState;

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

import backend.Store;
import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * The account jobs as a user does them, through the screens as the app joins them, against the
 * backend stand-in: password login, register, forgotten and changed password, Alipay login (quick
 * sign-up and binding an existing account), log out and the push switch.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * This is the outer rule: with Screens at order 1 and this rule at the default order, the
     * server is up before the screens start and stays up after they stop.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Rule(order = 1)
    public final Screens screens = new Screens();

    /**
     * The server's user store, seeded with addUser before a screen opens and read back with
     * userByName and hasSession for the checks.
     */
    private Store store;
    /**
     * Set by myTab so that a test can later pause and resume that same main window.
     */
    private ActivityController<MainActivity> mainWindow;

    @Before
    public void setUp() {
        // Cleared first so that no test starts logged in because of whatever set the flag before.
        AppState.loggedIn = false;
        store = backend.server().store();
    }

    @After
    public void tearDown() {
        // Null leaves no authorized Alipay user, so the next test's Alipay login is refused until
        // that test sets one.
        AuthTask.setAuthorizedUser(null);
        PushManager.getInstance().stopService(RuntimeEnvironment.getApplication());
    }

    @Test
    public void passwordLoginStoresTheSession() {
        store.addUser("alice01", "13800000001", "abc123");
        MainActivity main = myTab();
        click(main, R.id.click_login);
        LoginActivity login = screens.next(main, LoginActivity.class);

        type(login, R.id.username_et, "alice01");
        click(login, R.id.login_bt);
        // An empty password is refused on the screen itself: the toast is there at once, with no
        // wait for the server.
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());

        type(login, R.id.password_et, "abc124");
        click(login, R.id.login_bt);
        // A wrong password goes to the server, and the refusal comes back as a dialog, so the test
        // waits for its message.
        waitFor("the refusal", () -> "用户名或密码错误".equals(dialogMessage()));
        assertFalse(AppState.loggedIn);

        type(login, R.id.password_et, "abc123");
        click(login, R.id.login_bt);
        waitFor("the login", login::isFinishing);

        assertTrue(AppState.loggedIn);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new UserSession(login).getUser().getToken().isEmpty());
        // This device's push client id must have reached the server and be stored in the user's
        // info under cid.
        String clientId = PushManager.getInstance().getClientid(login);
        assertNotNull(clientId);
        assertEquals(clientId, store.userByName("alice01").info.get("cid"));
        // The tab's name and phone labels are read only after the main window has been paused and
        // resumed.
        mainWindow.pause().resume();
        assertEquals("alice01", text(main, R.id.username_tv));
        assertEquals("账号：13800000001", text(main, R.id.phone_tv));
    }

    @Test
    public void registerWithTheSmsCodeCreatesTheUser() {
        LoginActivity login = screens.open(LoginActivity.class, null);
        click(login, R.id.register_btn);
        ActivityController<RegisterActivity> screen =
                screens.start(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        RegisterActivity register = screen.get();

        type(register, R.id.username_et, "9bob");
        type(register, R.id.phone_et, "13800000002");
        click(register, R.id.validation_code_tv);
        // Only the username differs from the accepted bobby01 used next, so the username alone
        // keeps the captcha dialog from opening.
        assertNull("no captcha for a bad username", ShadowDialog.getLatestDialog());

        type(register, R.id.username_et, "bobby01");
        // The code comes back from requestSmsCode and is typed into the recreated screen.
        String code = requestSmsCode(backend, register, "13800000002");
        // Turned after the code came: the code's request id still goes with the registration.
        register = screen.recreate().get();
        type(register, R.id.code_et, code);
        type(register, R.id.password_et, "abc123");
        type(register, R.id.again_password_et, "abc123");
        click(register, R.id.register_bt);
        waitFor("the registration", register::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The store holds the password as it was typed, so it is compared as plain text.
        assertEquals("13800000002", store.userByName("bobby01").phone());
        assertEquals("abc123", store.userByName("bobby01").password);
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        store.addUser("carol01", "13800000003", "old123");
        LoginActivity login = screens.open(LoginActivity.class, null);
        click(login, R.id.forgetpasw_btn);
        // Tapping forgotten password closes the login screen at once; the reset screen later opens
        // a fresh login screen.
        assertTrue(login.isFinishing());
        ForgetPwdActivity forget = screens.next(login, ForgetPwdActivity.class);

        type(forget, R.id.phone_et, "13800000003");
        type(forget, R.id.code_et, requestSmsCode(backend, forget, "13800000003"));
        type(forget, R.id.password_et, "new123");
        type(forget, R.id.again_password_et, "new124");
        click(forget, R.id.reset_pwd_bt);
        // Mismatched new passwords are caught on the screen with a toast, and nothing waits for
        // the server.
        assertEquals("两次密码输入有误！", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.again_password_et, "new123");
        click(forget, R.id.reset_pwd_bt);
        waitFor("the reset", forget::isFinishing);

        assertOnlyNewPasswordLogsIn(screens.next(forget, LoginActivity.class), "carol01", "old123", "new123");
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        store.addUser("dave001", "13800000004", "old123");
        // Logs in through a login screen of its own before the main window is opened.
        logIn(screens.open(LoginActivity.class, null), "dave001", "old123");
        MainActivity main = myTab();
        click(main, R.id.modify_pwd_layout);
        ModifyPwdActivity modify = screens.next(main, ModifyPwdActivity.class);
        // The screen fills in the logged-in user's name, so only the passwords are typed.
        assertEquals("dave001", ((TextView) modify.findViewById(R.id.username_et)).getText().toString());

        type(modify, R.id.old_password_et, "old123");
        type(modify, R.id.new_password_et, "new123");
        type(modify, R.id.again_new_password_et, "new321");
        click(modify, R.id.modify_pwd_bt);
        assertEquals("新密码不匹配！", ShadowToast.getTextOfLatestToast());

        type(modify, R.id.again_new_password_et, "new123");
        click(modify, R.id.modify_pwd_bt);
        waitFor("the change", modify::isFinishing);

        // Changing the password logs the user out, and the screen then opens a login screen.
        assertFalse(AppState.loggedIn);
        assertOnlyNewPasswordLogsIn(screens.next(modify, LoginActivity.class), "dave001", "old123", "new123");
    }

    @Test
    public void alipayLoginWithoutAccountSignsUpQuickly() {
        LoginActivity login = screens.open(LoginActivity.class, null);
        alipayLogin(login);
        // No authorized user is set yet, so the Alipay login ends with this message; confirming it
        // closes the dialog before the retry.
        waitFor("the refusal", () -> "用户取消)".equals(dialogMessage()));
        confirmDialog();

        // The authorized Alipay user is carried by no stored account, so the login opens the
        // chooser between quick sign-up and binding.
        AuthTask.setAuthorizedUser("2088000000000001");
        alipayLogin(login);
        waitFor("the chooser", () -> shadowOf(login).peekNextStartedActivity() != null);
        QuickSignOrBindActivity chooser = screens.next(login, QuickSignOrBindActivity.class);
        click(chooser, R.id.quick_sign_bt);
        ActivityController<QuickSignActivity> screen =
                screens.start(QuickSignActivity.class, shadowOf(chooser).getNextStartedActivity());
        QuickSignActivity sign = screen.get();

        type(sign, R.id.username_et, "frank01");
        type(sign, R.id.phone_et, "13800000006");
        String code = requestSmsCode(backend, sign, "13800000006");
        // The screen is recreated after the code arrives, as in the registration test, before the
        // rest is typed.
        sign = screen.recreate().get();
        type(sign, R.id.code_et, code);
        type(sign, R.id.password_et, "abc123");
        type(sign, R.id.again_password_et, "abc123");
        click(sign, R.id.register_bt);
        waitFor("the sign-up", sign::isFinishing);

        assertTrue(AppState.loggedIn);
        // A finished sign-up closes the login screen and the chooser as well as its own screen.
        assertTrue(login.isFinishing() && chooser.isFinishing());
        assertEquals("2088000000000001", store.userByName("frank01").alipayId);
        // The session saved on the device holds the new account's phone.
        assertEquals("13800000006", new UserSession(sign).getUser().getUser().getPhonecode());
    }

    @Test
    public void alipayLoginBindsAnExistingAccountThenLogsInToIt() {
        store.addUser("grace01", "13800000007", "abc123");
        AuthTask.setAuthorizedUser("2088000000000002");
        LoginActivity login = screens.open(LoginActivity.class, null);
        alipayLogin(login);
        waitFor("the chooser", () -> shadowOf(login).peekNextStartedActivity() != null);
        QuickSignOrBindActivity chooser = screens.next(login, QuickSignOrBindActivity.class);
        click(chooser, R.id.user_bind_bt);
        UserBindActivity bind = screens.next(chooser, UserBindActivity.class);

        type(bind, R.id.username_et, "grace01");
        click(bind, R.id.login_bt);
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.password_et, "abc123");
        click(bind, R.id.login_bt);
        waitFor("the binding", bind::isFinishing);
        assertTrue(AppState.loggedIn);
        assertTrue(login.isFinishing() && chooser.isFinishing());

        // The flag is cleared by hand to log in a second time: grace01 now carries this Alipay id,
        // so the Alipay login finishes without the chooser.
        AppState.loggedIn = false;
        LoginActivity again = screens.open(LoginActivity.class, null);
        alipayLogin(again);
        waitFor("the Alipay login", again::isFinishing);
        assertTrue(AppState.loggedIn);
        assertEquals("13800000007", new UserSession(again).getUser().getUser().getPhonecode());
    }

    /** The chooser lists the accounts linked to one Alipay user; its buttons have no text, so show none. */
    @Test
    public void alipayUserWithTwoAccountsIsOfferedBoth() {
        // The two accounts carry the same Alipay id.
        store.addUser("henry01", "13800000008", "abc123").alipayId = "2088000000000003";
        store.addUser("henry02", "13800000009", "abc123").alipayId = "2088000000000003";
        AuthTask.setAuthorizedUser("2088000000000003");
        LoginActivity login = screens.open(LoginActivity.class, null);
        alipayLogin(login);
        waitFor("the account chooser", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        ListAdapter accounts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals(2, accounts.getCount());
        // Each entry reads as the name and the phone separated by a space; entry 1 is the second
        // account.
        assertEquals("henry02 13800000009", accounts.getItem(1));
        // Nobody is logged in while the choice is still open.
        assertFalse(AppState.loggedIn);
    }

    @Test
    public void logOutFromTheMyTab() {
        // Setting is_certified to T is what makes the tab show the certified label that is checked
        // below.
        store.addUser("erin001", "13800000005", "abc123").info.put("is_certified", "T");
        logIn(screens.open(LoginActivity.class, null), "erin001", "abc123");
        // Kept before logging out so that the server side of the logout can be checked.
        String token = new UserSession(RuntimeEnvironment.getApplication()).getUser().getToken();
        MainActivity main = myTab();
        assertEquals("已实名认证", text(main, R.id.rz_info_tv));

        click(main, R.id.exit_bt);
        // Cancelling the confirmation keeps the user logged in and the exit row visible.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        assertTrue(AppState.loggedIn);
        assertEquals(View.VISIBLE, main.findViewById(R.id.exit_layout).getVisibility());

        click(main, R.id.exit_bt);
        confirmDialog();
        // The app logs out as soon as the dialog is confirmed, but the server drops the token
        // later, hence the wait.
        assertFalse(AppState.loggedIn);
        waitFor("the cancellation", () -> !store.hasSession(token));
        assertEquals("点击注册/登录", text(main, R.id.username_tv));
        assertEquals("未实名认证", text(main, R.id.rz_info_tv));
        assertEquals(View.GONE, main.findViewById(R.id.exit_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.login_function_layout).getVisibility());
    }

    @Test
    public void pushSwitchStopsAndRestartsPush() {
        MainActivity main = myTab();
        click(main, R.id.user_setting_layout);
        MySettingActivity setting = screens.next(main, MySettingActivity.class);
        SwitchView pushSwitch = setting.findViewById(R.id.msg_switch);
        // Push starts switched on, with no user logged in.
        assertTrue(pushSwitch.isChecked());

        pushSwitch.performClick();
        assertFalse(AppState.pushEnabled);
        // Switching off clears the client id; switching back on gives one again.
        assertNull(PushManager.getInstance().getClientid(setting));

        pushSwitch.performClick();
        assertTrue(AppState.pushEnabled);
        assertTrue(pushSwitch.isChecked());
        assertNotNull(PushManager.getInstance().getClientid(setting));
    }

    // ---- helpers ----

    /** Taps the Alipay login and confirms it. */
    private static void alipayLogin(LoginActivity login) {
        click(login, R.id.login_zfb);
        // Confirms the dialog that the Alipay button opens before the login goes ahead.
        confirmDialog();
    }

    private static void logIn(LoginActivity login, String username, String password) {
        type(login, R.id.username_et, username);
        type(login, R.id.password_et, password);
        click(login, R.id.login_bt);
        // Waits for the login screen to finish, which happens on a successful login.
        waitFor("the login", login::isFinishing);
        assertTrue(AppState.loggedIn);
    }

    /**
     * The server must refuse the old password; its dialog is confirmed before the new password
     * logs in on the same screen.
     */
    private static void assertOnlyNewPasswordLogsIn(LoginActivity login, String username, String old, String now) {
        type(login, R.id.username_et, username);
        type(login, R.id.password_et, old);
        click(login, R.id.login_bt);
        waitFor("the refusal", () -> "用户名或密码错误".equals(dialogMessage()));
        confirmDialog();
        logIn(login, username, now);
    }

    /** The main window, switched to the My tab. */
    private MainActivity myTab() {
        mainWindow = screens.start(MainActivity.class, null);
        // Page 3 is the fourth page, which these tests use as the My tab.
        mainWindow.get().viewPager.setCurrentItem(3);
        idle();
        return mainWindow.get();
    }
}
