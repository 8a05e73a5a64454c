/*
 * Drives the slot viewer Stock_data_load through Robolectric, starting it with the extras the
 * catalogue puts on its intent. The viewer and the tests share the "mySettings_Stock" preferences:
 * the boolean "aBoolean" holds the mode (true for the photo, false for the note), and a note is
 * stored under the key passed as "s2". Each test seeds these preferences before open(), because
 * the activity reads them while it is set up. Notes are checked after a pause or a mode switch,
 * since those are the moments the viewer writes them.
 */
package calbebex.car_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static calbebex.car_manager.Ui.idle;
import static calbebex.car_manager.Ui.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StockDataLoadTest {
    /**
     * The same preferences file the activity reads and writes, so a test can seed it before
     * opening and inspect it afterwards.
     */
    private SharedPreferences catalogue;
    private ActivityController<Stock_data_load> controller;
    private Stock_data_load viewer;

    @Before
    public void setUp() {
        // Mode 0 is Context.MODE_PRIVATE.
        catalogue = RuntimeEnvironment.getApplication().getSharedPreferences("mySettings_Stock", 0);
    }

    /** Opens a slot with the extras that Stock puts on its intent. */
    private void open(String file, String key, String title, int index) {
        // "s1" is the photo's file name, "s2" the preference key of the note, "bt" the title shown
        // in the banner and "index" the slot's number.
        Intent intent = new Intent().putExtra("s1", file).putExtra("s2", key).putExtra("bt", title)
                .putExtra("index", index).putExtra("exists", true);
        // setup() runs the activity up to resumed, so its views and its stored mode are in place
        // when the test starts.
        controller = Robolectric.buildActivity(Stock_data_load.class, intent).setup();
        viewer = controller.get();
    }

    private EditText note() {
        return viewer.findViewById(R.id.id_editText);
    }

    private void click(int id) {
        viewer.findViewById(id).performClick();
        // Idling lets the work and animations the click posted finish before the test asserts.
        idle();
    }

    @Test
    public void imageModeShowsThePhotoAndATouchHidesTheBanner() {
        open("oil.jpg", "oil_file", "Castrol", 1);
        WebView web = viewer.findViewById(R.id.id_Webview);
        // Android's WebView starts without zoom controls; Robolectric's starts with them, which skips the
        // loading. With Android's default, the photo loads when the slot is switched to its note and back.
        web.getSettings().setBuiltInZoomControls(false);
        // Switching to the note and back to the photo makes the viewer load the photo again, now
        // with the zoom setting Android starts with.
        click(R.id.id_button_text);
        click(R.id.id_button_cam);
        // The photo is expected in the "Car_Manager_186542" folder under the public Pictures
        // directory, named by "s1".
        File photo = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Car_Manager_186542"), "oil.jpg");
        assertEquals("file://" + photo, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, note().getVisibility());
        TextView banner = viewer.findViewById(R.id.id_textView);
        assertEquals("Castrol", banner.getText().toString());

        // A press alone, with no release, already hides the banner.
        touch(web, MotionEvent.ACTION_DOWN, 5, 5);
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void textModeShowsSavesSwitchesAndSearches() {
        // Text mode is set and the note seeded under the slot's own key before the activity
        // starts, so it opens showing "OC 90".
        catalogue.edit().putBoolean("aBoolean", false).putString("oil_filter_file", "OC 90").commit();
        open("oil_filter.jpg", "oil_filter_file", "Oil filter", 3);
        assertEquals("OC 90", note().getText().toString());
        assertEquals(View.VISIBLE, note().getVisibility());
        // The spinner may be either gone or invisible, so the check only excludes VISIBLE.
        assertNotEquals(View.VISIBLE, viewer.findViewById(R.id.progressBar).getVisibility());   // no spinner over the note

        note().setText("OC 91");
        // Pausing writes the edited note back, so "OC 91" replaces "OC 90" under the same key.
        controller.pause();
        assertEquals("OC 91", catalogue.getString("oil_filter_file", null));

        // The web search carries the note's current text as its query.
        click(R.id.bt_search);
        Intent search = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("OC 91", search.getStringExtra(SearchManager.QUERY));

        click(R.id.id_button_cam);                                   // to the photo, mode saved
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.id_Webview).getVisibility());
        // Switching to the photo stores true in "aBoolean".
        assertEquals(true, catalogue.getBoolean("aBoolean", false));
        click(R.id.id_button_text);                                  // and back to the note
        assertEquals(View.VISIBLE, note().getVisibility());
        assertEquals("OC 91", note().getText().toString());
    }

    @Test
    public void switchingSavesTheNoteUnderTheSlotsOwnKey() {
        // Only the mode is seeded, so no note exists for this slot yet.
        catalogue.edit().putBoolean("aBoolean", false).commit();
        open("user17.jpg", "user17_file", "User 17", 41);
        note().setText("Brake pads, front");
        click(R.id.id_button_cam);
        // The note is written under "user17_file", taken from "s2", and the keys of the
        // neighbouring slots stay unset.
        assertEquals("Brake pads, front", catalogue.getString("user17_file", null));
        assertNull(catalogue.getString("user16_file", null));
        assertNull(catalogue.getString("user18_file", null));
    }

    @Test
    public void anEmptyNoteStartsNoSearch() {
        catalogue.edit().putBoolean("aBoolean", false).commit();
        open("user1.jpg", "user1_file", "User 1", 9);
        // With no stored note the field starts empty, and the search button then starts no
        // activity.
        assertEquals("", note().getText().toString());
        click(R.id.bt_search);
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
