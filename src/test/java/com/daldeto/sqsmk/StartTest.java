package com.daldeto.sqsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldeto.sqsmk.activity.LoadingNewActivity;
import com.daldeto.sqsmk.bean.EnumerationBean;
import com.daldeto.sqsmk.greendao.EnumerationBeanDao;
import com.daldeto.sqsmk.testing.BackendRule;
import com.daldeto.sqsmk.utils.DbManager;
import com.ixvivo.wlcookies.app.AppState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The start of the app against the backend stand-in: the splash into the home feed, the news tab's
 * pages, and the update check with and without a newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** FileProvider keeps its roots in a static cache, which outlives a test's own folders under
     * Robolectric: emptied before and after each test. */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The splash saves the device info and the feedback types, finds no newer version and counts
     * down into the main window, whose home tab shows the notices, the first six news and the
     * banners the server holds. */
    @Test
    public void splashCountsDownIntoTheHomeFeed() throws Exception {
        LoadingNewActivity splash = Robolectric.buildActivity(LoadingNewActivity.class).setup().get();

        TextView time = splash.findViewById(R.id.time_tv);
        waitFor(() -> time.getText().toString().equals("跳过 1s"));
        Intent next = nextStartedActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(Build.MODEL, splash.getSharedPreferences("base_info", Context.MODE_PRIVATE).getString("model", null));
        List<EnumerationBean> types = DbManager.getInstance().getDaoSession().getEnumerationBeanDao().queryBuilder()
                .where(EnumerationBeanDao.Properties.ParentId.eq(AppState.FEEDBACK_TYPE)).build().list();
        assertEquals(4, types.size());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView news = main.findViewById(R.id.hd_rl);
        waitFor(() -> news.getAdapter().getItemCount() == 6);
        MarqueeView notices = main.findViewById(R.id.marqueeView);
        waitFor(() -> notices.getChildCount() == 3);
        assertEquals("市民卡线上充值服务开通", ((TextView) notices.getChildAt(0)).getText().toString());
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
        waitFor(() -> news.getChildCount() == 6);
        assertEquals("市民卡资讯第1期", ((TextView) news.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
    }

    /** Without a network the splash asks to set one up; cancelling still counts down into the main window. */
    @Test
    public void offlineSplashOffersSettingsThenCountsDown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        LoadingNewActivity splash = Robolectric.buildActivity(LoadingNewActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("当前没有网络，请设置网络", text(dialog, R.id.pMsg));
        dialog.findViewById(R.id.cancel_btn).performClick();

        assertEquals(MainActivity.class.getName(), nextStartedActivity(splash).getComponent().getClassName());
    }

    /** The news tab: 20 news a page, the next page appended on load-more, an empty page ends the
     * paging, and a refresh shows the loading view again and starts over at the first page. */
    @Test
    public void newsTabPagesAndRefreshes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_news).performClick();
        RecyclerView rv = main.findViewById(R.id.rv);
        SmartRefreshLayout refresh = (SmartRefreshLayout) rv.getParent();
        waitFor(() -> rv.getAdapter().getItemCount() == 20);

        assertTrue(refresh.autoLoadMore());
        waitFor(() -> rv.getAdapter().getItemCount() == 25);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> shownTexts(refresh).contains("没有更多数据了"));
        assertFalse(refresh.autoLoadMore());
        assertEquals(25, rv.getAdapter().getItemCount());

        assertTrue(refresh.autoRefresh());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && rv.getAdapter().getItemCount() > 0; i++) {
            looper.runOneTask();
        }
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.status_loading_root).getVisibility());
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        assertTrue(refresh.autoLoadMore());
    }

    /** The My tab's version row: the current version is reported as the latest. */
    @Test
    public void updateCheckFindsNoNewerVersion() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        main.findViewById(R.id.version_info_layout).performClick();

        waitFor(() -> "此版本为最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A newer optional version is offered with its notes; "更新" downloads the APK and hands it to
     * the installer. */
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        backend.server().setLatestVersion(2, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        main.findViewById(R.id.version_info_layout).performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog(), R.id.pMsg) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(text(offer, R.id.pMsg).contains("最新版本：2"));
        assertEquals("跳过", text(offer, R.id.cancel_btn));
        offer.findViewById(R.id.confirm_btn).performClick();

        Intent install = nextStartedActivity(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.daldeto.sqsmk.fileprovider", install.getData().getAuthority());
        File apk = new File(main.getCacheDir(), "sqsmk.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).endsWith("versionCode 2"));
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The texts of the shown TextViews directly inside a layout. */
    private static List<String> shownTexts(ViewGroup layout) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

    private static Intent nextStartedActivity(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (10 s at most): the answers and the countdown
     * come from other threads. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }
}
