/*
 * The launcher: starts the app's MainActivity under Robolectric and taps through it.
 *   mvn -q test-compile exec:java -Dexec.args="DIR [TAP ...]"
 * DIR is the device's external storage. Each TAP clicks the view or list row showing that text
 * (or the open dialog's), or with HINT=TEXT types TEXT into the field with that hint; then the
 * app runs (looper, background tasks, started screens) and the screen and its texts are printed.
 */
package com.elmefen.videoandaudiocutter.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elmefen.videoandaudiocutter.trimmercutter.view.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs MainActivity under Robolectric from a JUnit test method that main starts, then applies each
 * tap argument in turn and settles the app after each one. Settling idles the main looper in 500
 * ms steps, opens any started screens, closes finishing ones, resumes the top screen, and prints
 * its texts. The screens list acts as a stack whose last entry is the shown screen. root uses the
 * latest dialog only while it is showing and belongs to that top screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private final List<Screen> screens = new ArrayList<>();

    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println("usage: DIR [TAP ...]");
            System.exit(2);
        }
        // The arguments reach the test through a system property, joined by newlines, so an
        // argument that holds a newline arrives split in two.
        System.setProperty("launcher.args", String.join("\n", args));
        Result result = new JUnitCore().run(Request.method(Launcher.class, "run"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String[] args = System.getProperty("launcher.args").split("\n");
        Device.start(new File(args[0]).getAbsoluteFile());
        screens.add(new Screen(Robolectric.buildActivity(MainActivity.class).setup()));
        settle();
        for (int i = 1; i < args.length; i++) {
            System.out.println("> " + args[i]);
            tap(args[i]);
            settle();
        }
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // A dialog left open by a screen that has since closed is gone with it.
        if (owner == top().controller.get() && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().controller.get().getWindow().getDecorView();
    }

    private Screen top() {
        return screens.get(screens.size() - 1);
    }

    private void tap(String arg) {
        int eq = arg.indexOf('=');
        if (eq > 0) {
            View field = find(root(), arg.substring(0, eq), true);
            if (field != null) {
                ((TextView) field).setText(arg.substring(eq + 1));
                return;
            }
        }
        if (!click(find(root(), arg, false))) {
            System.out.println("  nothing shows " + arg);
        }
    }

    /** Clicks the view, or the nearest clickable view or list row holding it; false when none. */
    public static boolean click(View view) {
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.hasOnClickListeners()) {
                return view.performClick();
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                return list.performItemClick(view, position, list.getItemIdAtPosition(position));
            }
        }
        return false;
    }

    /** The shown view whose text (or hint, or description) is the given one. */
    public static View find(View view, String text, boolean hint) {
        if (!view.isShown()) {
            return null;
        }
        CharSequence shown = view instanceof TextView
                ? (hint ? ((TextView) view).getHint() : ((TextView) view).getText()) : null;
        if (text.equals(String.valueOf(shown)) || (!hint && text.equals(String.valueOf(view.getContentDescription())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the app until it is idle, opening and closing screens as it asks. */
    private void settle() throws Exception {
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                open(next);
                continue;
            }
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (screens.get(i).controller.get().isFinishing()) {
                    screens.remove(i).close();
                }
            }
            if (screens.isEmpty()) {
                System.out.println("[the app has closed]");
                System.exit(0);
            }
            if (top().resumed) {
                break;
            }
            top().controller.resume();
            top().resumed = true;
        }
        print();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // An intent without a component is only printed and starts nothing, unlike a device, which
        // would resolve it to a matching activity.
        if (intent.getComponent() == null) {
            System.out.println("  started " + intent);
            return;
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // A standard screen started with CLEAR_TOP replaces its running instance and all above it.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            while (screens.stream().anyMatch(s -> s.controller.get().getClass() == screen)) {
                screens.remove(screens.size() - 1).close();
            }
        }
        if (!screens.isEmpty() && top().resumed) {
            top().controller.pause();
            top().resumed = false;
        }
        screens.add(new Screen(Robolectric.buildActivity(screen, intent).setup()));
    }

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        boolean resumed = true;

        Screen(ActivityController<? extends Activity> controller) {
            this.controller = controller;
        }

        void close() {
            if (resumed) {
                controller.pause();
            }
            controller.stop().destroy();
        }
    }

    private void print() {
        System.out.println("[" + top().controller.get().getClass().getSimpleName() + "]");
        List<String> texts = new ArrayList<>();
        collect(root(), texts);
        System.out.println("  " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            texts.add(text.length() > 0 ? text.toString() : hint != null ? hint + "=" : "");
        } else if (view.getContentDescription() != null) {
            texts.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
