/*
 * Static helpers that act as the user on the screens under test. Touches are sent straight to a
 * given view, idle() advances the main looper's clock, and the dialog helpers always work on the
 * latest alert dialog Robolectric recorded, so a test must answer dialogs in the order they appear
 * and reset the record between visits.
 */
package calbebex.car_manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** What a user does on the screens under test: touches, waits for animations and answers dialogs. */
final class Ui {
    private Ui() {
    }

    /** Lets the main looper run for longer than any of the app's animations. */
    static void idle() {
        // Advances the looper's fake clock by 500 ms and runs everything due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void touch(View v, int action, float x, float y) {
        // The event is dispatched straight to this view, bypassing its parents, with down time 0
        // and no meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** A finger's tap: down and up at the view's corner, then the click animation ends. */
    static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 2, 2);
        touch(v, MotionEvent.ACTION_UP, 2, 2);
        idle();
    }

    static AlertDialog dialog() {
        // Returns null when no alert dialog has been shown since the last reset.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title() {
        return String.valueOf(shadowOf(dialog()).getTitle());
    }

    static String message() {
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    /** Types the text, when given, into the dialog's field and presses the button. */
    static void answer(String text, int button) {
        AlertDialog d = dialog();
        // The dialog's custom view is taken to be the EditText itself.
        if (text != null) ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(button).performClick();
        idle();
    }
}
