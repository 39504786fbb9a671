/*
 * The app's host for the README's start command: Robolectric in place of a device. start() runs
 * the account server stand-in on 127.0.0.1:8080, launches SplashActivity, lets time pass, and
 * prints the screen the app lands on. -Dsteps="step;step;..." then acts as a user would, printing
 * the screen after each step: "id" taps the view with that id, "id=text" types into it, "id@n"
 * taps row n of a list (or else the n-th view with that id), "back" presses back. Views are looked
 * up in the dialog that shows, else in the screen.
 */
package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.valtavo.victoryvpn.view.activities.SplashActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        AccountServer server = AccountServer.start(8080);
        try {
            installApps("Browser", "Mail", "Maps");
            launch(SplashActivity.class);
            System.out.println(describe(settle(true)));
            for (String step : System.getProperty("steps", "").split(";")) {
                if (!step.isBlank()) {
                    act(step.trim());
                    System.out.println("> " + step.trim() + "\n" + describe(settle(true)));
                }
            }
        } finally {
            server.stop();
        }
    }

    /** A device has other apps: these are what the split-tunnel list shows. */
    public static void installApps(String... names) {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        for (String name : names) {
            PackageInfo app = new PackageInfo();
            app.packageName = "com.example." + name.toLowerCase();
            app.applicationInfo = new ApplicationInfo();
            app.applicationInfo.packageName = app.packageName;
            app.applicationInfo.nonLocalizedLabel = name;
            shadowOf(packageManager).installPackage(app);
            shadowOf(packageManager).setApplicationIcon(app.packageName, new ColorDrawable(Color.GRAY));
        }
    }

    public <T extends Activity> T launch(Class<T> activityClass) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass).setup();
        activities.push(controller);
        return controller.get();
    }

    public Activity front() {
        return activities.peek().get();
    }

    public Activity settle(boolean passTime) throws InterruptedException {
        return settle(passTime, () -> true);
    }

    /**
     * Runs the app until done holds and then nothing new happens for a second (30 s at most):
     * replies reach the main thread, and the activities it starts or finishes come and go. With
     * passTime, time passes on the main thread as on a device, so delayed work runs too.
     */
    public Activity settle(boolean passTime, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        for (int quiet = 0; quiet < 40 && System.currentTimeMillis() < deadline; quiet++) {
            if (passTime) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(25);
            if (follow() || !done.getAsBoolean()) {
                quiet = 0;
            }
        }
        return front();
    }

    /** Brings up the activity the front one started, or the one below a finished one. */
    private boolean follow() {
        Activity top = front();
        Intent next = shadowOf(top).getNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            return false; // a system screen, such as the permission request
        }
        if (next != null) {
            boolean clearTop = (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            while (!activities.isEmpty() && (clearTop || activities.peek().get().isFinishing())) {
                activities.pop().pause().stop().destroy();
            }
            if (!activities.isEmpty()) {
                activities.peek().pause().stop();
            }
            try {
                activities.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }
        if (top.isFinishing() && activities.size() > 1) {
            activities.pop().pause().stop().destroy();
            activities.peek().restart().resume();
            return true;
        }
        return false;
    }

    private void act(String step) {
        Activity activity = front();
        if (step.equals("back")) {
            activity.onBackPressed();
            return;
        }
        String[] parts = step.split("[=@]", 2);
        int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() && dialog.findViewById(id) != null
                ? dialog.findViewById(id) : activity.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("No view " + parts[0] + " on " + activity.getClass().getSimpleName());
        } else if (step.contains("=")) {
            ((TextView) view).setText(parts[1]);
        } else if (step.contains("@") && view instanceof AdapterView) {
            int position = Integer.parseInt(parts[1]);
            ((AdapterView<?>) view).performItemClick(null, position, position);
        } else if (step.contains("@")) {
            withId(activity.getWindow().getDecorView(), id, new ArrayList<>()).get(Integer.parseInt(parts[1])).performClick();
        } else {
            view.performClick();
        }
    }

    private static List<View> withId(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withId(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }

    /** The activity's name and what it shows: texts, fields, check boxes, lists, a dialog, the last toast. */
    public static String describe(Activity activity) {
        StringBuilder screen = new StringBuilder("== " + activity.getClass().getSimpleName() + " ==\n");
        describe(activity.getWindow().getDecorView(), screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            screen.append("-- dialog --\n");
            describe(dialog.getWindow().getDecorView(), screen);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            screen.append("(toast) ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return screen.toString();
    }

    private static void describe(View view, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() > 0) try {
            id = view.getResources().getResourceEntryName(view.getId()) + ": ";
        } catch (RuntimeException e) {
            // a view without an id, or with a generated one
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                screen.append(id).append(i).append(' ').append(list.getItemAtPosition(i)).append('\n');
            }
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String mark = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            String value = text.getText().length() == 0 && view instanceof EditText ? "(" + text.getHint() + ")" : text.getText().toString();
            if (!mark.isEmpty() || !value.isEmpty()) {
                screen.append(id).append(mark).append(value).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
