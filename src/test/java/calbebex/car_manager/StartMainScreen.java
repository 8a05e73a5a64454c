/*
 * Launches the main activity under Robolectric with its listed permissions already granted, then
 * prints its title, a tree of its visible views and its visible options-menu items to standard
 * output.
 */
package calbebex.car_manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): launches the main screen in Robolectric, Android's host here, and prints
 * what it shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMainScreen {
    @Test
    public void show() {
        // The grant comes before the activity is built, so the permissions are already held while
        // it runs its setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Main_car_manager.list_permission);
        // setup() takes the activity through create, start, resume and visible, so the layout and
        // the options menu exist before anything is printed.
        Activity activity = Robolectric.buildActivity(Main_car_manager.class).setup().get();
        System.out.println("=== " + activity.getTitle() + " ===");
        print(activity.getWindow().getDecorView(), "");
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).isVisible()) System.out.println("menu: " + menu.getItem(i).getTitle());
    }

    private void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only ids whose top byte is 0x7f, the app's own resource package, are looked up; for
        // 0x7f0a0012, 0x7f0a0012 >>> 24 is 0x7f, while framework ids and generated ids stay
        // unnamed.
        String name = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + view.getClass().getSimpleName() + " " + name + ": " + ((TextView) view).getText());
        else if (view instanceof ImageView && name != null)
            System.out.println(indent + "image " + name);
        // Children are indented two more spaces only under a named view, so unnamed layout
        // wrappers do not deepen the printed tree.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + (name != null ? "  " : ""));
    }
}
