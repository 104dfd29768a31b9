/*
 * Drives the app's start against the BackendRule server for a person to watch, and asserts
 * nothing. The splash is built, and the main looper is stepped in small real-time slices until the
 * splash starts its next activity. Along the way each change in its visible text is printed, and
 * any update dialog with a cancel button is skipped. The intent the splash started then builds the
 * main window. Its tabs are clicked in turn, and any first-run guide is tapped away before the
 * tab's page is printed and drawn. Both phases share the view-tree walkers and the picture writer.
 */
package com.daldeto.sqsmk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldeto.sqsmk.activity.LoadingNewActivity;
import com.daldeto.sqsmk.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command of the README (not a test): starts the backend stand-in, points the app at it,
 * launches the launcher activity, follows the splash into the main window and prints the visible
 * text of the splash and of each tab, writing target/start-*.png where Robolectric can draw them.
 * With -Dstart.latestVersion=2 the stand-in offers a newer version and the splash shows its dialog
 * (the example then skips the update).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    /**
     * Kept in step by index: TABS[i] labels the button TAB_IDS[i], and i is also the page position
     * in the pager's fragment tag, so the order must match the pager's pages.
     */
    private static final String[] TABS = {"首页", "市民卡", "资讯", "我的"};
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_card, R.id.tab_news, R.id.tab_my};

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void start() throws Exception {
        // Left unset, the server keeps its own latest version; a value such as 2 goes through
        // Integer.parseInt, so a non-number stops the run with NumberFormatException.
        String latest = System.getProperty("start.latestVersion");
        if (latest != null) {
            backend.server().setLatestVersion(Integer.parseInt(latest), false);
        }
        System.out.println("Backend stand-in: " + backend.server().url());

        LoadingNewActivity splash = Robolectric.buildActivity(LoadingNewActivity.class).setup().get();
        String shown = "";
        boolean offered = false;
        // A 15 s wall-clock limit; otherwise the loop ends as soon as the splash has started an
        // activity, which peek detects without taking it off the queue.
        long end = System.currentTimeMillis() + 15_000;
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            run(10);
            String now = String.join(" | ", texts(splash.getWindow().getDecorView()));
            // Only changed text is printed, so a countdown tick gives one line and an iteration
            // with no change gives none.
            if (!now.equals(shown)) {
                System.out.println("[Splash] " + now);
                shown = now;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // isShowing passes over a dialog that is already closed, and the cancel_btn lookup
            // picks dialogs that have that button; offered stays true once any such dialog was
            // handled.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.cancel_btn) != null) {
                print("Update dialog", dialog.getWindow().getDecorView());
                writePng(dialog.getWindow().getDecorView(), "start-update-dialog.png");
                dialog.findViewById(R.id.cancel_btn).performClick();
                offered = true;
            }
        }
        System.out.println("Update check: " + (offered ? "a newer version was offered (skipped)" : "no newer version"));
        writePng(splash.getWindow().getDecorView(), "start-splash.png");
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash starts " + next.getComponent().getShortClassName());

        // Built with the splash's own intent, so the main window sees whatever extras the splash
        // put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(TAB_IDS[i]).performClick();
            run(1500);
            closeGuides(main);
            // The tag has the form android:switcher:<pager id>:<position>, the form
            // FragmentPagerAdapter gives its pages, so position i finds the page that the tab
            // click selected.
            Fragment page = main.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
            print("Tab " + TABS[i], page.getView());
            writePng(main.getWindow().getDecorView(), "start-tab" + i + ".png");
        }
    }

    /** The home tab's first-run guide: prints each step's tip and taps "知道了" until none is left. */
    private static void closeGuides(MainActivity main) throws InterruptedException {
        View ok;
        // Searched again after each tap because the next guide step may show the same button text;
        // the button's parent is both what gets printed and what gets clicked.
        while ((ok = find(main.getWindow().getDecorView(), "知道了")) != null) {
            print("First-run guide", (View) ok.getParent());
            ((View) ok.getParent()).performClick();
            run(100);
        }
    }

    private static View find(View root, String text) {
        // contentEquals compares against any CharSequence, styled text included, and isShown
        // requires the view and all its ancestors to be visible, so a hidden guide is not found.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper for about ms milliseconds (answers and the countdown come from other threads). */
    private static void run(long ms) throws InterruptedException {
        // Moves in 10 ms steps: run(1500) makes 150 steps, and run(15) makes 2 because t takes 0
        // and 10. idleFor advances Robolectric's main looper clock and runs what falls due, while
        // the sleep gives real background threads time to post their answers.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static void print(String title, View root) {
        System.out.println("[" + title + "]");
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
    }

    /** The texts of the TextViews that are shown under root, in layout order. */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root == null || !root.isShown()) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString().replaceAll("\\s+", " ").trim());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void writePng(View view, String name) {
        try {
            // createBitmap rejects a zero width or height, as with a view not yet laid out; that
            // failure and any drawing or file failure land in the catch and are printed instead of
            // stopping the run.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File file = new File("target", name);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (screen written to " + file.getPath() + ")");
        } catch (Throwable e) {
            System.out.println("  (no picture: " + e + ")");
        }
    }
}
