/*
 * Test helpers that act as the device. They register the app's raw sounds with Robolectric's media
 * player, start activities through ActivityController up to window focus, press dialog buttons,
 * feed touch drags and run the main looper. Every helper that acts ends by idling the looper, so
 * work it posted has run before the test asserts.
 */
package com.norvira.drawingboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

/**
 * The device's part under Robolectric: the app's sounds as media it can play, and activities
 * started as a device starts them.
 */
public class Device {

    public static void registerSounds() {
        for (int id : new int[] {R.raw.fenzhitiaoyue, R.raw.unlock_click}) {
            // MediaInfo(1000, 0) gives each sound a 1000 ms duration and no preparation delay. A
            // source with no registered info can't be played under Robolectric.
            ShadowMediaPlayer.addMediaInfo(sound(id), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /** The source that MediaPlayer.create plays for a sound of res/raw. */
    public static DataSource sound(int id) {
        return DataSource.toDataSource("android.resource://com.norvira.drawingboard/" + id);
    }

    /** The manifest's MAIN/LAUNCHER activity, as the launcher starts it. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded from the intent's component name, so whichever activity the manifest
        // marks as launcher is started.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Created, started, resumed, visible and given window focus. */
    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() runs create, start, post-create, resume and visible; window focus is then given
        // on top of that.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controller.windowFocusChanged(true);
        idle();
        return controller.get();
    }

    /** Presses a button of the dialog shown last. */
    public static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that a thread of the app posts. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop waits at most 500 rounds of 20 ms, about 10 s. It then returns without failing,
        // and the assertion that follows catches a timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** A finger's straight drag on the screen, in ten moves. */
    public static void drag(Activity activity, float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            // Move i sits i tenths of the way along the line, 10 ms apart. From x=100 to x=200 the
            // x values are 110, 120 … 200, and the up event follows at 110 ms.
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }
}
