/*
 * Tests the parts catalogue Stock, whose slots are CheckedTextViews showing a title, a check-mark
 * marker and a text colour that tells whether the slot has data for the current mode. The activity
 * and the tests share the "mySettings_Stock" preferences (titles, markers, mode and note texts)
 * and the photo folder under public Pictures, which tests fill with empty files before opening.
 * setUp registers a fake media scanner under the MediaStore authority so that the camera flow
 * started by a long press works in Robolectric. Every visit shows a help dialog until it is
 * answered with OK, so most tests open through openPastHelp(), and the Ui helpers always act on
 * the latest dialog.
 */
package calbebex.car_manager;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static calbebex.car_manager.Ui.answer;
import static calbebex.car_manager.Ui.dialog;
import static calbebex.car_manager.Ui.idle;
import static calbebex.car_manager.Ui.message;
import static calbebex.car_manager.Ui.title;
import static calbebex.car_manager.Ui.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class StockTest {
    /**
     * Expected text colours of a slot: PHOTO when it has a photo in camera mode, NOTE when it has
     * a saved note in text mode, EMPTY otherwise.
     */
    private static final int PHOTO = 0XFFFF7237, NOTE = 0XFF00B2B2, EMPTY = 0XFF8098B2;
    private Application app;
    private SharedPreferences catalogue;
    /**
     * The folder Stock saves photos into and the viewer loads them from.
     */
    private File photos;
    private ActivityController<Stock> controller;
    private Stock stock;

    /**
     * Stands in for the device's media scanner. The platform asks it to scan the file Uri that an app targeting
     * SDK 23 hands to the camera, and it hands back the file's own Uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Whatever path the platform asks about comes back as a file Uri under
            // Intent.EXTRA_STREAM; the method name and extras are ignored.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        /**
         * onCreate returns true so the provider counts as started; the remaining operations answer
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Registered before any activity is built, so the capture intent built on a long press
        // finds a provider under MediaStore.AUTHORITY.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        app = RuntimeEnvironment.getApplication();
        catalogue = app.getSharedPreferences("mySettings_Stock", 0);
        photos = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Car_Manager_186542");
    }

    private void open() {
        // Each call builds a fresh activity, which reads the preferences and photo folder again as
        // a new visit.
        controller = Robolectric.buildActivity(Stock.class).setup();
        stock = controller.get();
    }

    /** Opens the catalogue and answers its help with OK, as a user does on the first visit. */
    private void openPastHelp() {
        open();
        answer(null, BUTTON_POSITIVE);
    }

    private void tap(int id) {
        Ui.tap(stock.findViewById(id));
    }

    private CheckedTextView slot(int id) {
        return stock.findViewById(id);
    }

    private int marker(int id) {
        // Gives the resource id the check-mark drawable was created from, or 0 when the slot shows
        // no marker, so tests can compare it with R.drawable ids.
        return slot(id).getCheckMarkDrawable() == null ? 0 : shadowOf(slot(id).getCheckMarkDrawable()).getCreatedFromResId();
    }

    private File photo(String name) throws IOException {
        // The folder may not exist yet in a fresh test environment.
        photos.mkdirs();
        File file = new File(photos, name);
        // An empty file is enough: the opening test shows that a zero-byte photo already colours
        // its slot as PHOTO.
        new FileOutputStream(file).close();
        return file;
    }

    /** Long press in text mode, then the name and marker editor: a new name and the marker at the given place. */
    private void editName(int id, String name, int markerPlace) {
        slot(id).performLongClick();
        AlertDialog editor = dialog();
        // The editor's view holds the name field as child 0 and, as child 1, a
        // HorizontalScrollView whose first child lists the markers in order, place 0 being "Null".
        ViewGroup fields = (ViewGroup) shadowOf(editor).getView();
        ((EditText) fields.getChildAt(0)).setText(name);
        ViewGroup markers = (ViewGroup) ((HorizontalScrollView) fields.getChildAt(1)).getChildAt(0);
        markers.getChildAt(markerPlace).performClick();
        // The positive button stores the name and marker; idling lets the slot be redrawn.
        editor.getButton(BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void opensWithSavedTitlesMarkersColoursAndTheHelp() throws IOException {
        photo("user17.jpg");
        // Titles live under Stock's name keys and markers under per-slot numeric string keys; for
        // user17 the marker key is "42".
        catalogue.edit().putString(Stock.name_user17_file, "Brake pads").putInt("42", R.drawable.brakes_60).commit();
        open();
        // The first visit opens with the help dialog.
        assertEquals(app.getString(R.string.справка_Отдел_Запчастей), message());
        assertEquals("Brake pads", slot(R.id.id_button_user17).getText().toString());
        assertEquals(R.drawable.brakes_60, marker(R.id.id_button_user17));
        assertEquals(PHOTO, slot(R.id.id_button_user17).getCurrentTextColor());
        assertEquals(EMPTY, slot(R.id.id_button_oil).getCurrentTextColor());
        // A slot with no stored title shows its default name.
        assertEquals("User 24", slot(R.id.id_button_user24).getText().toString());
        assertEquals(app.getString(R.string.запчасти), ((TextView) stock.findViewById(R.id.id_textViewMode)).getText().toString());

        // Clearing the recorded dialogs makes dialog() return only what the next visit shows.
        ShadowAlertDialog.reset();
        open();                                                  // no OK yet: the help comes again
        assertTrue(dialog().isShowing());
        answer(null, BUTTON_POSITIVE);
        ShadowAlertDialog.reset();
        open();
        // Once OK has been given, later visits open with no dialog at all.
        assertNull(dialog());
    }

    @Test
    public void modeSwitchRecoloursAndIsSaved() {
        catalogue.edit().putString(Stock.oil_filter_file, "OC 90").commit();
        openPastHelp();
        CheckedTextView camera = stock.findViewById(R.id.id_button_edit), text = stock.findViewById(R.id.id_button_edit_2);
        // A press alone switches to text mode and swaps the two buttons' backgrounds.
        touch(text, MotionEvent.ACTION_DOWN, 2, 2);
        assertEquals(R.drawable.bt_edit_on_r, shadowOf(text.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bt_edit_of_l, shadowOf(camera.getBackground()).getCreatedFromResId());
        // In text mode oil_filter has a saved note and is coloured NOTE, while oil has none and
        // stays EMPTY.
        assertEquals(NOTE, slot(R.id.id_button_oil_filter).getCurrentTextColor());
        assertEquals(EMPTY, slot(R.id.id_button_oil).getCurrentTextColor());
        // The mode is stored on pause: false for text mode, true for camera mode.
        controller.pause();
        assertFalse(catalogue.getBoolean("aBoolean", true));

        touch(camera, MotionEvent.ACTION_DOWN, 2, 2);
        assertEquals(R.drawable.bt_edit_on_l, shadowOf(camera.getBackground()).getCreatedFromResId());
        // In camera mode a slot with only a note counts as empty.
        assertEquals(EMPTY, slot(R.id.id_button_oil_filter).getCurrentTextColor());
        controller.pause();
        assertTrue(catalogue.getBoolean("aBoolean", false));
    }

    @Test
    public void longPressTakesAPhotoOrEditsTitleAndMarker() throws IOException {
        openPastHelp();
        slot(R.id.id_button_air_filter).performLongClick();
        // In camera mode a long press starts ACTION_IMAGE_CAPTURE for a result, with the output
        // file named after the slot in the photo folder.
        Intent camera = shadowOf(stock).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(Uri.fromFile(new File(photos, "air_filter.jpg")), output);
        // The test writes the photo itself where the camera would have.
        FileOutputStream shot = new FileOutputStream(output.getPath());   // the camera's part
        shot.write(new byte[]{1, 2, 3});
        shot.close();
        // Colours are recomputed on resume, so the new photo turns the slot PHOTO only after pause
        // and resume.
        controller.pause().resume();
        assertEquals(PHOTO, slot(R.id.id_button_air_filter).getCurrentTextColor());

        // Text mode makes a long press open the name and marker editor instead of the camera.
        touch(stock.findViewById(R.id.id_button_edit_2), MotionEvent.ACTION_DOWN, 2, 2);
        editName(R.id.id_button_user24, "Wipers", 8);
        assertEquals("Wipers", catalogue.getString(Stock.name_user24_file, null));
        // Marker place 8 stores z_dvornick_60 under user24's marker key "56".
        assertEquals(R.drawable.z_dvornick_60, catalogue.getInt("56", 0));
        assertEquals("Wipers", slot(R.id.id_button_user24).getText().toString());
        assertEquals(R.drawable.z_dvornick_60, marker(R.id.id_button_user24));

        slot(R.id.id_button_user17).performLongClick();            // the screen goes off while it is named
        // The editor outlives a pause and resume, and the title stays unchanged until OK is
        // pressed.
        controller.pause().resume();
        assertEquals("User 17", slot(R.id.id_button_user17).getText().toString());
        AlertDialog editor = dialog();
        ((EditText) ((ViewGroup) shadowOf(editor).getView()).getChildAt(0)).setText("Pads");
        editor.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Pads", catalogue.getString(Stock.name_user17_file, null));
    }

    @Test
    public void titlesAndMarkersUseEachSlotsKeysAndNullClears() {
        openPastHelp();
        touch(stock.findViewById(R.id.id_button_edit_2), MotionEvent.ACTION_DOWN, 2, 2);
        editName(R.id.id_button_oil, "Castrol", 1);
        // Marker place 23 is brakes_60, stored under user17's key "42" and not under oil's "2".
        editName(R.id.id_button_user17, "Pads", 23);
        assertEquals("Castrol", catalogue.getString(Stock.name_oil_file, null));
        assertEquals(R.drawable.oil_60, catalogue.getInt("2", 0));
        assertEquals("Pads", catalogue.getString(Stock.name_user17_file, null));
        assertEquals(R.drawable.brakes_60, catalogue.getInt("42", 0));

        // Place 0 stores 0 for the marker and removes the check mark, while the oil slot keeps its
        // own.
        editName(R.id.id_button_user17, "Pads", 0);                // "Null"
        assertEquals(0, catalogue.getInt("42", -1));
        assertEquals(0, marker(R.id.id_button_user17));
        assertEquals(R.drawable.oil_60, marker(R.id.id_button_oil));

        // This visit opens with the help again, but the slots are already filled from the stored
        // titles and markers.
        open();                                                    // a new visit reads them back
        assertEquals("Castrol", slot(R.id.id_button_oil).getText().toString());
        assertEquals(R.drawable.oil_60, marker(R.id.id_button_oil));
    }

    @Test
    public void tapOpensTheSlotViewerOrSaysNoData() throws IOException {
        photo("oil.jpg");
        openPastHelp();
        // In camera mode a slot without a photo only shows the "No data" toast and starts no
        // activity.
        tap(R.id.id_button_oil_filter);                              // no photo
        assertEquals("No data", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(stock).getNextStartedActivity());

        // A slot with a photo starts Stock_data_load with its file name, note key, index and the
        // "exists" flag.
        tap(R.id.id_button_oil);
        Intent viewer = shadowOf(stock).getNextStartedActivity();
        assertEquals(Stock_data_load.class.getName(), viewer.getComponent().getClassName());
        assertEquals("oil.jpg", viewer.getStringExtra("s1"));
        assertEquals("oil_file", viewer.getStringExtra("s2"));
        assertEquals(1, viewer.getIntExtra("index", 0));
        assertTrue(viewer.getBooleanExtra("exists", false));

        // Pause and resume stand for the return from the viewer before the next tap.
        controller.pause().resume();
        touch(stock.findViewById(R.id.id_button_edit_2), MotionEvent.ACTION_DOWN, 2, 2);
        tap(R.id.id_button_user3);                                   // text mode opens even without a photo
        viewer = shadowOf(stock).getNextStartedActivity();
        assertEquals("user3_file", viewer.getStringExtra("s2"));
        // user3 is opened with index 13.
        assertEquals(13, viewer.getIntExtra("index", 0));
    }

    @Test
    public void resetDeletesPhotosAndSettingsOnlyWithTheCode() throws IOException {
        File oil = photo("oil.jpg"), last = photo("user24.jpg");
        catalogue.edit().putString(Stock.name_oil_file, "Castrol").commit();
        openPastHelp();
        // Reset asks twice: first a yes/no confirmation, then a code typed into a field.
        stock.findViewById(R.id.id_button_remove).performClick();
        answer(null, BUTTON_POSITIVE);                               // ДА
        // A wrong code asks again, with the expected code "123" in the title, and deletes nothing.
        answer("12", BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.Введите) + " 123", title());
        assertTrue(oil.exists() && last.exists());
        assertEquals("Castrol", catalogue.getString(Stock.name_oil_file, null));

        // The right code deletes the photos and the stored titles, restores default names and
        // brings the help back, since its stored OK is cleared too.
        answer("123", BUTTON_POSITIVE);
        assertFalse(oil.exists() || last.exists());
        assertEquals("Data deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("Oil", slot(R.id.id_button_oil).getText().toString());
        assertEquals(app.getString(R.string.справка_Отдел_Запчастей), message());
    }

    @Test
    public void backKeyBackButtonAndSwipeLeave() throws IOException {
        openPastHelp();
        // With no slot open, Back closes the catalogue.
        stock.onBackPressed();
        assertTrue(stock.isFinishing());

        openPastHelp();
        ViewGroup root = stock.findViewById(R.id.stocklayout);
        // The Back button is found by its text among the layout's direct children.
        for (int i = 0; i < root.getChildCount(); i++)
            if (root.getChildAt(i) instanceof Button && "Back".contentEquals(((Button) root.getChildAt(i)).getText()))
                root.getChildAt(i).performClick();
        assertTrue(stock.isFinishing());

        photo("oil.jpg");
        openPastHelp();
        // While a slot is open, Back does not finish the catalogue.
        tap(R.id.id_button_oil);                                     // a slot is open: Back stays
        stock.onBackPressed();
        assertFalse(stock.isFinishing());

        View screen = stock.findViewById(R.id.stocklayout);
        // The drag starts at the bottom edge of the layout and moves upward.
        float y = screen.getHeight() - 2;
        touch(screen, MotionEvent.ACTION_DOWN, 2, y);
        touch(screen, MotionEvent.ACTION_MOVE, 2, y - 100);
        touch(screen, MotionEvent.ACTION_UP, 2, y - 100);
        // A 100 px drag is too short; a 200 px one finishes the activity, so the threshold lies
        // between the two.
        assertFalse(stock.isFinishing());                            // too short
        touch(screen, MotionEvent.ACTION_DOWN, 2, y);
        touch(screen, MotionEvent.ACTION_MOVE, 2, y - 200);
        touch(screen, MotionEvent.ACTION_UP, 2, y - 200);
        assertTrue(stock.isFinishing());
    }
}
