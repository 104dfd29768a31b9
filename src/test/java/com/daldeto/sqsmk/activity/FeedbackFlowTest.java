/*
 * Drives the feedback screens through Robolectric for one logged-in user against the server held
 * by BackendRule. The tests cover the splash caching the feedback types, sending a feedback and
 * seeing it listed, paging the list, and the list's empty, error and offline views. Before each
 * test, logIn adds a user to the server's store and saves a session for it with saveSession, so
 * every screen starts as that user. Checks that depend on a server reply sit behind waitFor. The
 * helpers shown and noMoreData read the view tree to tell which view is on screen.
 */
package com.daldeto.sqsmk.activity;

import static com.daldeto.sqsmk.testing.Screens.click;
import static com.daldeto.sqsmk.testing.Screens.clickItem;
import static com.daldeto.sqsmk.testing.Screens.rowText;
import static com.daldeto.sqsmk.testing.Screens.saveSession;
import static com.daldeto.sqsmk.testing.Screens.text;
import static com.daldeto.sqsmk.testing.Screens.type;
import static com.daldeto.sqsmk.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Store;

import com.daldeto.sqsmk.MainActivity;
import com.daldeto.sqsmk.MyApp;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.testing.BackendRule;
import com.daldeto.sqsmk.utils.DbManager;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The feedback jobs of a logged-in user against the backend stand-in: a new feedback with a type
 * cached at start is sent and listed; the list pages 20 rows at a time; its status views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class FeedbackFlowTest {

    /**
     * Every test reaches the store and server through this rule; statusViews also stops the server
     * through it.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Kept so listPagesTwentyAtATime can tag rows with its id and statusViews can close its
     * sessions.
     */
    private Store.User user;

    @Before
    public void logIn() {
        Store store = backend.server().store();
        // The same phone number goes onto the bean below and is later expected in the feedback
        // form's phone field.
        user = store.addUser("zhangsan", "13812345678", "secret12");
        DoLoginBean.UserBean bean = new DoLoginBean.UserBean();
        bean.setPhonecode("13812345678");
        bean.setNickname("zhangsan");
        saveSession(store, user, bean);
    }

    /** The old splash caches the types and hands over to the main window; an empty subject is
     * refused on the screen; the sent feedback, of the second type, shows in the list as not yet
     * handled. */
    @Test
    public void newFeedbackIsListed() {
        LoadingActivity splash = Robolectric.setupActivity(LoadingActivity.class);
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // below can still read it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The four cached types are the same four the form's spinner offers further down.
        assertEquals(4, DbManager.getInstance().getDaoSession().getEnumerationBeanDao().count());
        ActivityController<FeedbackListActivity> controller = Robolectric.buildActivity(FeedbackListActivity.class).setup();
        FeedbackListActivity list = controller.get();
        // The user has no feedback yet, so the list settles on its empty view.
        waitFor(() -> shown(list, R.id.status_empty_root));

        // On the list, menu_layout opens the form; on the form, the same id submits it.
        click(list, R.id.menu_layout);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
        assertEquals("13812345678", text(form, R.id.et_phone));
        MaterialSpinner spinner = (MaterialSpinner) form.findViewById(R.id.sp);
        assertEquals(4, spinner.getItems().size());
        type(form, R.id.et_content, "充值后余额没有变化");
        click(form, R.id.menu_layout);
        // Content is filled but the title is empty, so sending stops at this toast and no confirm
        // dialog opens.
        assertEquals("反馈主题不能为空！", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_title, "余额问题");
        // Item 0 of the spinner's list yields 使用问题, the type the new row must show later.
        spinner.getListView().performItemClick(null, 0, 0);
        assertEquals("使用问题", spinner.getText().toString());
        click(form, R.id.menu_layout);
        // Submitting asks for confirmation first; the feedback is only sent once confirm_btn is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Cycling the list through pause and resume makes it fetch again, which is how the new row
        // appears.
        controller.pause().resume();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(shown(list, R.id.rv));
        assertEquals("余额问题", rowText(rows, 0, R.id.title_tv));
        assertEquals("使用问题", rowText(rows, 0, R.id.type_tv));
        assertEquals("未处理", rowText(rows, 0, R.id.state_tv));
    }

    /** 25 rows: 20, then 5 more, then nothing more (the rows stay); a refresh starts again at 20;
     * a tap opens the row's page. */
    @Test
    public void listPagesTwentyAtATime() {
        // Ids run from 1 to 25 in order. The list shows 反馈25 first, so the newest id comes at the
        // top.
        for (int i = 1; i <= 25; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", String.valueOf(i));
            row.put("userid", user.id);
            row.put("header", "反馈" + i);
            row.put("param_key", "其他");
            row.put("status", "已处理");
            row.put("createtime", "2026-12-17 10:00:00");
            backend.server().store().feedback.add(row);
        }
        FeedbackListActivity list = Robolectric.setupActivity(FeedbackListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.findViewById(R.id.refreshLayout);
        // The first page holds 20 rows, which leaves 5 for the second page.
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        assertEquals("反馈25", rowText(rows, 0, R.id.title_tv));

        // autoLoadMore returns true when it starts a load. The first call brings the last 5 rows
        // (20 + 5 = 25); the second finds nothing, so the footer reports no more data and a third
        // call returns false.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> rows.getAdapter().getItemCount() == 25);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> noMoreData(refresh));
        assertFalse(refresh.autoLoadMore());
        assertEquals(25, rows.getAdapter().getItemCount());
        assertTrue(shown(list, R.id.rv));

        assertTrue(refresh.autoRefresh());
        // Advances the main looper clock so the refresh started above can go on to reload the
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        // After a refresh the list is back at 20 rows, so loading more is allowed again.
        assertTrue(refresh.autoLoadMore());

        // Row 0 is id 25, so the detail page URL must carry id=25.
        clickItem(rows, 0);
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), page.getComponent().getClassName());
        // The URL is passed as the assertion message so that a failure prints it.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("news/feedbackDetail?id=25&appid="));
    }

    /** No feedback yet: the empty view with the server's word; an expired session: the error view
     * and the login screen; the server down: the no-network view. */
    @Test
    public void statusViews() {
        FeedbackListActivity list = Robolectric.setupActivity(FeedbackListActivity.class);
        waitFor(() -> shown(list, R.id.status_empty_root));
        assertEquals("暂无数据", text(list, R.id.empty_view_tv));

        // With the user's sessions closed, the next list request is refused as an expired login.
        backend.server().store().closeSessions(user);
        FeedbackListActivity expired = Robolectric.setupActivity(FeedbackListActivity.class);
        waitFor(() -> shown(expired, R.id.status_error_root));
        assertEquals("登录已失效，请重新登录", text(expired, R.id.error_view_tv));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(expired).getNextStartedActivity().getComponent().getClassName());

        // With the server stopped, the list request cannot connect and the screen shows the
        // no-network view.
        backend.server().stop();
        FeedbackListActivity offline = Robolectric.setupActivity(FeedbackListActivity.class);
        waitFor(() -> shown(offline, R.id.status_no_network_root));
    }

    /** The refresh layout's footer tells that the last page came. */
    private static boolean noMoreData(SmartRefreshLayout refresh) {
        // Only the layout's direct children are searched for the footer text.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            View child = refresh.getChildAt(i);
            if (child instanceof TextView && child.isShown()
                    && "没有更多数据了".equals(((TextView) child).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing id gives false. isShown also needs every ancestor to be visible, not only the view
     * itself.
     */
    private static boolean shown(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view != null && view.isShown();
    }
}
