package com.daldeto.sqsmk.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.utils.CaptchaGenerator;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the screen tests do as a user would: tap, type, read, wait for the backend's answer (which
 * comes on other threads, delivered through the main looper) and answer the app's dialogs. As a
 * rule it also keeps the screens a test opens through {@link #open}/{@link #next} and closes them
 * after the test; declared with {@code @Rule(order = 1)} it runs inside {@link BackendRule}, so the
 * screens close before the stand-in stops.
 */
public class Screens extends ExternalResource {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Override
    protected void after() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the screen (closed after the test) and gives its controller. */
    public <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    /** The screen that from started last, opened. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view once ButterKnife's click guard, which lets one click through per main-looper turn,
     * is open again, then runs what the tap posted. */
    public static void click(Activity screen, int id) {
        idle();
        screen.findViewById(id).performClick();
        idle();
    }

    /** Taps the row at position of a list. */
    public static void clickItem(RecyclerView list, int position) {
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", row);
        return text(row.itemView, id);
    }

    /** The screen that from started last (failing when none). */
    public static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started; dialog: " + dialogMessage() + "; toast: " + ShadowToast.getTextOfLatestToast(), next);
        return next;
    }

    public static void waitFor(Callable<Boolean> condition) {
        waitFor("the condition", condition);
    }

    /** Runs the main looper until condition holds (10 s at most). */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what + "; dialog: " + dialogMessage()
                            + "; toast: " + ShadowToast.getTextOfLatestToast());
                }
                Thread.sleep(5);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until a showing dialog's message contains text. */
    public static void waitForDialog(String text) {
        waitFor("a dialog saying " + text, () -> dialogMessage() != null && dialogMessage().contains(text));
    }

    /** The showing dialog that holds view id and was shown last, or null. */
    private static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** The text of view id in the showing dialog that holds it and was shown last, or null. */
    public static String dialogText(int id) {
        Dialog dialog = dialogWith(id);
        return dialog == null ? null : text(dialog.getWindow().getDecorView(), id);
    }

    /** The message of the app's message dialog shown last that is still showing, or null. */
    public static String dialogMessage() {
        return dialogText(R.id.pMsg);
    }

    /** 确定 on the app's dialog shown last that is still showing. */
    public static void confirmDialog() {
        Dialog dialog = dialogWith(R.id.confirm_btn);
        assertNotNull("no dialog with a confirm button", dialog);
        dialog.findViewById(R.id.confirm_btn).performClick();
        idle();
    }

    /** Taps the code button, answers the picture captcha and waits for the SMS code and the countdown. */
    public static String requestSmsCode(BackendRule backend, Activity screen, String phone) {
        click(screen, R.id.validation_code_tv);
        AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) captcha.findViewById(R.id.img_code_et)).setText(CaptchaGenerator.getInstance().getCode());
        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView button = screen.findViewById(R.id.validation_code_tv);
        waitFor("the SMS code", () -> button.getText().toString().endsWith("秒后重新获取"));
        return backend.server().lastSmsCode(phone);
    }

    /** Saves the login of user (a session opened in store, the user's id) with the fields of bean. */
    public static void saveSession(Store store, Store.User user, DoLoginBean.UserBean bean) {
        DoLoginBean login = new DoLoginBean();
        login.setToken(store.openSession(user));
        bean.setUserid(user.id);
        login.setUser(bean);
        new UserSession(RuntimeEnvironment.getApplication()).setUser(login);
    }

    public static DoLoginBean session() {
        return new UserSession(RuntimeEnvironment.getApplication()).getUser();
    }
}
