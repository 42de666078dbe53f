package cn.prireno.toutiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of running the app under Robolectric: it starts the activities the app asks
 * for, lets time pass on the main looper while the app's own threads talk to the server, and
 * reads what the top screen shows. It taps nothing by itself.
 */
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Each activity started for a result, with the activity that asked and the intent it sent. */
    private final Map<Activity, Request> requests = new HashMap<>();

    private record Request(Activity caller, Intent intent) {
    }

    static {
        // binding creates the app's own service and hands back its binder, as the system does
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** Starts the activity an intent names, as the system would, and puts it on top. */
    public Activity launch(Intent intent) {
        return launch(intent, null);
    }

    /** caller: the activity that started it for a result, which getCallingActivity() names. */
    private Activity launch(Intent intent, Activity caller) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // as the system does: the screen below pauses, the new one starts, then the one below stops
            Activity top = top();
            boolean covered = top != null && !top.isFinishing();
            if (covered) {
                controllerOf(top).pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, parcelled(intent));
            if (caller != null) {
                shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
            }
            showOnTop(controller.get());
            controller.setup();
            stack.add(controller);
            if (covered) {
                controllerOf(top).stop();
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the given time pass: main-looper work, activity starts and finishes. */
    public void run(long millis) {
        runUntil(() -> false, millis);
    }

    /** Runs until the condition holds or the time is up; returns whether it holds. */
    public boolean runUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (launchStarted()) {
                continue;
            }
            dropFinished();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep(20);
        }
    }

    /** Starts what the app asked for since the last look, in the order it asked. */
    private boolean launchStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<IntentForResult> started = new ArrayList<>();
        for (IntentForResult s; (s = app.getNextStartedActivityForResult()) != null; ) {
            started.add(0, s);  // Robolectric hands them back newest first
        }
        app.clearNextStartedActivities();
        boolean launched = false;
        for (IntentForResult s : started) {
            if (s.intent.getComponent() != null) {
                Request request = new Request(top(), s.intent);
                Activity activity = launch(s.intent, s.requestCode >= 0 ? request.caller() : null);
                if (s.requestCode >= 0) {
                    requests.put(activity, request);
                }
                launched = true;
            }
        }
        return launched;
    }

    private void dropFinished() {
        boolean removed = false;
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                c.pause();
                finished.add(c);
                stack.remove(i);
                removed = true;
                Request request = requests.remove(c.get());
                if (request != null && !request.caller().isDestroyed()) {
                    ShadowActivity done = shadowOf(c.get());
                    Intent data = done.getResultIntent() == null ? null : parcelled(done.getResultIntent());
                    shadowOf(request.caller()).receiveResult(request.intent(), done.getResultCode(), data);
                }
            }
        }
        Activity top = top();
        if (removed) {
            showOnTop(top);
        }
        if (removed && top != null) {
            controllerOf(top).restart().resume();
        }
        // as the system does: the screen below comes back before the finished ones stop
        for (ActivityController<? extends Activity> c : finished) {
            c.stop().destroy();
        }
    }

    /** The system's running task, whose top activity (ActivityManager.getRunningTasks) is the given one. */
    private static void showOnTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity == null ? null : activity.getComponentName();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(List.of(task));
    }

    /** The intent as the system hands it on: through a parcel, so the two sides share no object. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new IllegalStateException("not started here: " + activity);
    }

    /** The dialog in front, if one shows. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The view in front: the showing dialog's, else the top activity's. */
    public View front() {
        Dialog d = dialog();
        if (d != null) {
            return d.getWindow().getDecorView();
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** The texts that show on a view tree, in drawing order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The first shown view whose text is the given one. */
    public static View findText(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the screen at phone size into a PNG file: the top activity, and a dialog over it. */
    public void screenshot(File file) throws Exception {
        int w = 480, h = 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (top() != null) {
            View root = top().getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            root.draw(canvas);
        }
        Dialog d = dialog();
        if (d != null) {
            canvas.drawColor(0x99000000);
            View root = d.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            canvas.translate((w - root.getMeasuredWidth()) / 2f, (h - root.getMeasuredHeight()) / 2f);
            root.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /** Ends every activity still running, so nothing stays subscribed for the next test. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isDestroyed()) {
                c.get().finish();
                c.pause().stop().destroy();
            }
        }
        stack.clear();
        requests.clear();
        // the system releases what ended activities bound
        Application app = RuntimeEnvironment.getApplication();
        for (ServiceConnection connection : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
            app.unbindService(connection);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
