/*
 * Helpers for Robolectric UI tests: rules go straight into storage, activities are built and
 * brought to the resumed state, and clicks are made by finding views through their visible text.
 * After every start or click the paused main looper is drained with idle, so posted work such as
 * adapter updates and dialog shows has run before the test reads the screen. startNext chains
 * screens by taking the intent the previous activity fired.
 */
package com.example.hikerview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.hikerview.ui.home.ArticleListRuleMagActivity;
import com.example.hikerview.ui.home.MainActivity;
import com.example.hikerview.ui.home.model.ArticleListRule;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Stores test rules, starts activities and reads what their screens show.
 */
public class TestUtil {
    /**
     * Saved through LitePal before any activity starts, so screens that load rules on creation
     * show it; the saved object is returned so a test can change and save it again.
     */
    public static ArticleListRule saveRule(String title, String group, String type, String url, String findRule) {
        ArticleListRule rule = new ArticleListRule();
        rule.setTitle(title);
        rule.setGroup(group);
        rule.setType(type);
        rule.setUrl(url);
        rule.setFind_rule(findRule);
        rule.save();
        return rule;
    }

    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup runs create, start, post-create, resume and visible; idle then runs whatever the
        // activity posted while starting.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Starts the activity that the given one started last.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent out of the shadow's queue, so each started
        // activity can be taken only once; if none was started the intent is null and the next
        // line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The assert message is the class actually started, shown when it differs from the
        // expected one.
        assertTrue(intent.getComponent().getClassName(), expected.getName().equals(intent.getComponent().getClassName()));
        return start(expected, intent);
    }

    public static ArticleListRuleMagActivity openManager(MainActivity main) {
        click(main, "频道管理");
        return startNext(main, ArticleListRuleMagActivity.class);
    }

    /**
     * Long-presses the rule's tile and picks the operation from its menu.
     */
    public static void menu(Activity manager, String rule, String operation) {
        longClick(manager, rule);
        click(manager, operation);
    }

    public static void idle() {
        // Robolectric keeps the main looper paused, so posted tasks run only when drained here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for background work, running the main looper meanwhile.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds, draining the looper each
        // round so results posted to the main thread are delivered; if the condition is still
        // false, the final assert fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Every visible text on the screen under view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view skips its whole subtree, since the recursion never reaches its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // An EditText is a TextView, so typed text is listed as well.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The visible view under root whose text is text.
     */
    public static View find(View root, String text) {
        // Matches either the shown text or the hint, so an empty input box can be found by its
        // placeholder.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && (text.equals(((TextView) root).getText().toString()) || text.equals(String.valueOf(((TextView) root).getHint())))) {
            return root;
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            // Children are searched from last to first, so when the same text appears twice the
            // later-added copy, drawn on top, is the one found.
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(Activity activity, String text) {
        clickable(activity, text).performClick();
        idle();
    }

    public static void longClick(Activity activity, String text) {
        clickable(activity, text).performLongClick();
        idle();
    }

    private static View clickable(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // On failure the message lists every visible text, showing what the screen held.
        assertTrue("no view shows " + text + " in " + texts(activity.getWindow().getDecorView()), view != null);
        // a tile's text sits in its card, which takes the click
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            // The walk stops at the first ancestor with a click listener, or at the root when none
            // has one, and performClick then finds no listener to run.
            view = (View) view.getParent();
        }
        return view;
    }
}
