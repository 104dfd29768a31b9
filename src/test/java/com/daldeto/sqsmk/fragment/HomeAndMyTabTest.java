package com.daldeto.sqsmk.fragment;

import static com.daldeto.sqsmk.testing.Screens.click;
import static com.daldeto.sqsmk.testing.Screens.clickItem;
import static com.daldeto.sqsmk.testing.Screens.dialogMessage;
import static com.daldeto.sqsmk.testing.Screens.dialogText;
import static com.daldeto.sqsmk.testing.Screens.idle;
import static com.daldeto.sqsmk.testing.Screens.saveSession;
import static com.daldeto.sqsmk.testing.Screens.started;
import static com.daldeto.sqsmk.testing.Screens.text;
import static com.daldeto.sqsmk.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Store;

import com.daldeto.sqsmk.MainActivity;
import com.daldeto.sqsmk.MyApp;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.AboutActivity;
import com.daldeto.sqsmk.activity.LoginActivity;
import com.daldeto.sqsmk.activity.ZhZrActivity;
import com.daldeto.sqsmk.activity.certification.CertificationActivity;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.testing.BackendRule;
import com.daldeto.sqsmk.utils.UiHelper;
import com.ixvivo.wlcookies.app.AppState;

import org.junit.After;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The home grid, the first-run guide and the My tab, in the main window against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class HomeAndMyTabTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void logOut() {
        AppState.loggedIn = false;
    }

    /** Logged out, a protected tile asks for login and the bus and outlet tiles open their pages;
     * logged in, the real-name check sends an uncertified user to certification and a certified one
     * to the tile's screen; a window closed while the check is on its way gets no reply. */
    @Test
    public void homeGrid() throws InterruptedException {
        new UiHelper(RuntimeEnvironment.getApplication()).setTipsShown();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.f_rl);
        clickItem(grid, 0);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        clickItem(grid, 5);
        assertTrue(started(main).getStringExtra("url").contains("/news/viewBus?"));
        clickItem(grid, 6);
        Intent outlets = started(main);
        assertEquals(AboutActivity.class.getName(), outlets.getComponent().getClassName());
        assertTrue(outlets.getStringExtra("url").contains("/news/viewBusiness?"));

        Store.User user = logIn();
        clickItem(grid, 0);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(CertificationActivity.class.getName(), started(main).getComponent().getClassName());

        user.info.put("is_certified", "T");
        user.info.put("truename", "张三");
        user.info.put("cardnumber", "110105199003071239");
        clickItem(grid, 0);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ZhZrActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals("张三", new UserSession(main).getUser().getUser().getTruename());

        synchronized (backend.server().store()) {
            clickItem(grid, 0);
            screen.pause().stop().destroy();
        }
        assertNothingShownAfter(main);
    }

    /** On first run four guide steps point at the tiles in turn, each closed by its tip; the next
     * start shows none. */
    @Test
    public void firstRunGuide() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        for (String tile : new String[]{"卡片管理", "市民乘车", "NFC充值", "充值预约"}) {
            idle();
            TextView tip = guideTip(main.getWindow().getDecorView());
            assertEquals("点击这里进入「" + tile + "」", tip.getText().toString());
            ((View) tip.getParent()).performClick();
        }
        idle();
        assertNull(guideTip(main.getWindow().getDecorView()));

        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        idle();
        assertNull(guideTip(again.getWindow().getDecorView()));
    }

    /** My tab: name, phone and the balance the server holds; the cache size and its clearing; the
     * update check from the menu (offline it offers the settings; online none newer, then a newer
     * version offers the update); a window closed while the real-name check is on its way gets no
     * reply. */
    @Test
    public void myTab() throws IOException, InterruptedException {
        Store.User user = logIn();
        user.info.put("sum", "25.50");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.viewPager.setCurrentItem(3);
        waitFor(() -> "25.50元".equals(text(main, R.id.ye_tv)));
        assertEquals("zhangsan", text(main, R.id.username_tv));
        assertEquals("账号：13812345678", text(main, R.id.phone_tv));
        assertEquals("1.50MB", text(main, R.id.cache_info_tv));

        click(main, R.id.clean_cache_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals("0.00MB", text(main, R.id.cache_info_tv));

        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        click(main, R.id.version_info_layout);
        assertEquals("当前没有网络，请设置网络", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(network).setActiveNetworkInfo(online);
        click(main, R.id.version_info_layout);
        waitFor(() -> "此版本为最新版本".equals(ShadowToast.getTextOfLatestToast()));
        backend.server().setLatestVersion(2, false);
        click(main, R.id.version_info_layout);
        waitFor(() -> "更新".equals(dialogText(R.id.confirm_btn)));
        assertEquals("跳过", dialogText(R.id.cancel_btn));

        ShadowDialog.getLatestDialog().dismiss();
        synchronized (backend.server().store()) {
            click(main, R.id.rz_layout);
            screen.pause().stop().destroy();
        }
        assertNothingShownAfter(main);
    }

    /** Gives a pending reply time to come back, then checks that the closed window neither started
     * a screen nor showed the request failure. */
    private static void assertNothingShownAfter(MainActivity main) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(50);
        }
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertNotEquals("请求服务器失败，请稍后再试。", ShadowToast.getTextOfLatestToast());
    }

    private Store.User logIn() {
        Store store = backend.server().store();
        Store.User user = store.addUser("zhangsan", "13812345678", "secret12");
        DoLoginBean.UserBean bean = new DoLoginBean.UserBean();
        bean.setNickname("zhangsan");
        bean.setPhonecode("13812345678");
        bean.setIs_certified("0");
        saveSession(store, user, bean);
        AppState.loggedIn = true;
        return user;
    }

    /** The tip of the guide showing over the window, or null. */
    private static TextView guideTip(View view) {
        if (view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().startsWith("点击这里进入")) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView tip = guideTip(((ViewGroup) view).getChildAt(i));
                if (tip != null) {
                    return tip;
                }
            }
        }
        return null;
    }
}
