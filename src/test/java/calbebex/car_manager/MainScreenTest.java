/*
 * Drives the main activity under Robolectric the way a user would. It launches the activity,
 * answers its dialogs in the order they open and presses buttons and menu items, then checks what
 * was written to the "mySettings" preferences and what the screen shows. Most tests reach the
 * working screen in one of two ways: they enter a first service through the start frame with
 * firstService, or they write readings straight into the preferences with storeReadings before
 * launching. Each launch builds a new activity over the same preferences, which is how restored
 * state is checked. Permissions are granted before every test, so only the permissions test sees
 * that prompt.
 */
package calbebex.car_manager;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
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

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Milliseconds in a day (24 × 60 × 60 × 1000). Stored times are epoch milliseconds, so "n days
     * ago" is written as now − n × DAY.
     */
    private static final long DAY = 86400000L;
    private Application app;
    private SharedPreferences settings;
    /**
     * Holds the activity from the most recent launch; press, text and digit all read it, so they
     * act on whatever launch ran last.
     */
    private Main_car_manager activity;

    @Before
    public void grantPermissions() {
        app = RuntimeEnvironment.getApplication();
        // This is the same preferences file the activity reads and writes, and assertions read its
        // keys directly.
        settings = app.getSharedPreferences("mySettings", 0);
        // Granting every permission in Main_car_manager.list_permission keeps the Permissions
        // dialog from opening on launch; missingPermissionsOpenTheAppSettings denies one to reach
        // it.
        shadowOf(app).grantPermissions(Main_car_manager.list_permission);
    }

    private Main_car_manager launch(Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // views, the options menu and any dialog opened on start exist when this returns. A null
        // intent means a launch with no reminder extra.
        activity = Robolectric.buildActivity(Main_car_manager.class, intent).setup().get();
        return activity;
    }

    /** Presses a button the way a finger does and lets its click animation end. */
    private void press(int id) {
        Ui.tap(activity.findViewById(id));
    }

    private String get(String key) {
        // Returns null when the key was never written or was removed, which the reset and clear
        // tests assert.
        return settings.getString(key, null);
    }

    private void visibleMenu(boolean visible) {
        // The four expense items are expected to be hidden before a service is stored and visible
        // after one.
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int id : new int[]{R.id.id_menu_fuel, R.id.id_menu_service, R.id.id_menu_car_wash, R.id.id_menu_other})
            assertEquals(visible, menu.findItem(id).isVisible());
    }

    /** The first service as a user enters it: start frame, help, unit, mileage, confirmation. */
    private void firstService(String mileage) {
        // The dialogs must be answered in the order the activity opens them. The help and unit
        // steps appear only on this first entry, so later service entries answer fewer steps (see
        // laterServiceMustExceedTheLastOne).
        launch(null);
        activity.findViewById(R.id.tx_ramka).performClick();
        idle();
        answer(null, BUTTON_POSITIVE);           // help: OK
        answer(null, BUTTON_POSITIVE);           // unit: km
        answer(mileage, BUTTON_POSITIVE);        // mileage
        answer(null, BUTTON_POSITIVE);           // ДА
    }

    /** A stored service and control reading, as the app writes them, at times relative to now. */
    private void storeReadings(int start, long startDaysAgo, int control, long controlDaysAgo, String unit) {
        // Every time is taken from one "now", so the day gaps between readings are exact. Values
        // are strings because the activity stores them that way, and the unit key takes "km" or
        // "mp".
        long now = System.currentTimeMillis();
        // Both service keys hold the same value and the flag is "TO=0", the state
        // firstServiceIsSavedAndShowsTheScreen asserts after a first service.
        // KEY_AUTOSTART_SERVICE is set to 1, the value the autostart prompt stores when its box is
        // ticked.
        settings.edit().putString(Main_car_manager.пробег_ТО_память, "" + start)
                .putString(Main_car_manager.пробег_ТО_statr_память, "" + start)
                .putString(Main_car_manager.пробег_Контр_память, "" + control)
                .putString(Main_car_manager.млс_уст_память, "" + (now - startDaysAgo * DAY))
                .putString(Main_car_manager.млс_уст_start_память, "" + (now - startDaysAgo * DAY))
                .putString(Main_car_manager.млс_Контр_Зам_память, "" + (now - controlDaysAgo * DAY))
                .putString(Main_car_manager.флаг_ТО_0_память, "TO=0")
                .putString(Main_car_manager.цикл_timer2_память, "0")
                .putString(Main_car_manager.flag_km_mp_память, unit)
                .putInt(Main_car_manager.KEY_AUTOSTART_SERVICE, 1).commit();
    }

    private int digit(int id) {
        // Returns the drawable resource the digit image's background was created from, so tests
        // compare R.drawable.cyf_* ids rather than pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    private String text(int id) {
        // String.valueOf keeps a null text from throwing; the text is compared as displayed, unit
        // suffix included.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    @Test
    public void startStateShowsOnlyTheStartFrame() {
        launch(null);
        TextView frame = activity.findViewById(R.id.tx_ramka);
        assertEquals(app.getString(R.string.старт), frame.getText().toString());
        assertTrue(frame.isClickable());
        // Before any service exists only the start frame is active. The editors, info, reset,
        // parts and odometer buttons and the outer digit images are INVISIBLE, not GONE, and the
        // expense menu items are hidden.
        for (int id : new int[]{R.id.id_butt_ред_проб, R.id.id_butt_ред_то, R.id.id_butt_info, R.id.id_butt_reset,
                R.id.id_button_переход, R.id.bt_odomer2, R.id.id_img_1, R.id.id_img_7})
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
        visibleMenu(false);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeOpensTheFullScreenLayout() {
        launch(null);
        // In landscape the window is full screen with no action bar, yet the start frame must
        // still show.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(activity.getActionBar());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tx_ramka).getVisibility());
    }

    @Test
    public void firstServiceIsSavedAndShowsTheScreen() {
        firstService("50000");
        // The first entry writes the mileage to both the current and the start service key,
        // records the unit chosen in the dialog and marks the state "TO=0".
        assertEquals("50000", get(Main_car_manager.пробег_ТО_память));
        assertEquals("50000", get(Main_car_manager.пробег_ТО_statr_память));
        assertEquals("km", get(Main_car_manager.flag_km_mp_память));
        assertEquals("TO=0", get(Main_car_manager.флаг_ТО_0_память));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_odomer2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_img_4).getVisibility());
        visibleMenu(true);
        // Confirming the first service also starts the reminder service, the same one the boot
        // receiver starts.
        assertEquals(MyServiceCarManagerFREE.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void entryChecksAskAgain() {
        // Walks the mileage checks: an empty entry and an out-of-range entry both reopen the
        // mileage prompt, and only an accepted value reaches the confirmation.
        launch(null);
        activity.findViewById(R.id.tx_ramka).performClick();
        idle();
        answer(null, BUTTON_POSITIVE);
        answer(null, BUTTON_NEGATIVE);                     // unit: mp
        AlertDialog asked = dialog();
        answer("", BUTTON_POSITIVE);
        // This is compared by identity, because the empty entry must open a new dialog rather than
        // leave the old one up.
        assertTrue(dialog() != asked);
        assertEquals(app.getString(R.string.Пройти_ТО), title());
        answer("1000000", BUTTON_POSITIVE);
        // 1000000 is refused too, so the prompt shows again with the same title; 61000 is then
        // accepted.
        assertEquals(app.getString(R.string.Пройти_ТО), title());
        answer("61000", BUTTON_POSITIVE);
        // The confirmation repeats the entry with the unit picked earlier. It is mp here because
        // the unit step was answered with BUTTON_NEGATIVE.
        assertEquals(app.getString(R.string.Вы_ввели_пробег) + " 61000 mp",
                message());
        answer(null, BUTTON_NEGATIVE);                     // НЕТ asks for the mileage again
        assertEquals(app.getString(R.string.Пройти_ТО), title());
        // Nothing is stored until the confirmation is accepted.
        assertNull(get(Main_car_manager.пробег_ТО_память));
    }

    @Test
    public void laterServiceMustExceedTheLastOne() {
        firstService("50000");
        // After the first service, a new service entry must be strictly greater than the stored
        // one, so equal to it is an error.
        press(R.id.id_button_TO);
        answer(null, BUTTON_POSITIVE);                     // help; the unit is known now
        answer("50000", BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.Ошибка), title());
        AlertDialog error = dialog();
        // The error dialog offers data reset and the service editor as ways out, and
        // BUTTON_NEGATIVE goes back to a new entry.
        assertEquals(app.getString(R.string.Сброс_данных), error.getButton(BUTTON_POSITIVE).getText().toString());
        assertEquals(app.getString(R.string.Редактор_ТО), error.getButton(BUTTON_NEUTRAL).getText().toString());
        answer(null, BUTTON_NEGATIVE);                     // new entry
        answer("60000", BUTTON_POSITIVE);
        answer(null, BUTTON_POSITIVE);
        // An accepted later service moves both the service and control readings to 60000, while
        // the start key keeps the first value. The flag turns to "TO>0", the state in which the
        // service editor opens on mileage (see afterLaterServicesTheMileageMustExceedTheStart).
        assertEquals("60000", get(Main_car_manager.пробег_ТО_память));
        assertEquals("60000", get(Main_car_manager.пробег_Контр_память));
        assertEquals("50000", get(Main_car_manager.пробег_ТО_statr_память));
        assertEquals("TO>0", get(Main_car_manager.флаг_ТО_0_память));
    }

    @Test
    public void mileageEditorSavesTheControlReading() {
        firstService("50000");
        press(R.id.bt_odomer2);
        answer(null, BUTTON_POSITIVE);                     // help
        // The control reading must exceed the service reading, so 50000 fails. It must also stay
        // in range: 1000000 is refused and the prompt reopens.
        answer("50000", BUTTON_POSITIVE);                  // not above the service
        assertEquals(app.getString(R.string.Ошибка), title());
        answer(null, BUTTON_POSITIVE);
        answer("1000000", BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.Редактор_пробега), title());
        answer("51000", BUTTON_POSITIVE);
        // The accepted value becomes the control reading, and the current-mileage label shows it
        // in the stored unit.
        assertEquals("51000", get(Main_car_manager.пробег_Контр_память));
        assertEquals("0", get(Main_car_manager.цикл_timer2_память));   // the service is not a month old
        assertTrue(text(R.id.id_tv_data_current_probeg).endsWith(" km"));
    }

    @Test
    public void projectionDrawsTheOdometerDigits() {
        // 1000 km in the 5 days after the service; 5 more days project another 1000.
        storeReadings(50000, 10, 51000, 5, "km");
        // The rate is 1000 km over the 5 days between service and reading, 200 a day. The service
        // was 10 days ago, so the projection is 50000 + 10 × 200 = 52000, and the 2000 since the
        // service is the second field.
        launch(null);
        assertEquals("52000", activity.str_Пройденный_пробег);
        assertEquals("2000", activity.str_средний_пробег);
        assertEquals("52000 km", text(R.id.id_tv_data_current_probeg));
        assertEquals("2000 km", text(R.id.id_tv_data_probeg_To));
        // The seven images show 52000 as 0052000: id_img_3 holds the ten-thousands digit 5,
        // id_img_4 the thousands digit 2, and id_img_1 and id_img_7 the leading and last zero.
        assertEquals(R.drawable.cyf_0_50, digit(R.id.id_img_7));
        assertEquals(R.drawable.cyf_2_50, digit(R.id.id_img_4));
        assertEquals(R.drawable.cyf_5_50, digit(R.id.id_img_3));
        assertEquals(R.drawable.cyf_0_50, digit(R.id.id_img_1));

        // A reading taken now, 40 days after the service, also ends the postponements.
        settings.edit().putString(Main_car_manager.млс_уст_память, "" + (System.currentTimeMillis() - 40 * DAY)).commit();
        launch(null);
        press(R.id.id_butt_ред_проб);
        answer(null, BUTTON_POSITIVE);
        // A reading taken now is itself the projection, so the display becomes 53000 and id_img_4
        // shows 3.
        answer("53000", BUTTON_POSITIVE);
        assertEquals("5", get(Main_car_manager.цикл_timer2_память));
        assertEquals("53000", activity.str_Пройденный_пробег);
        assertEquals(R.drawable.cyf_3_50, digit(R.id.id_img_4));
    }

    @Test
    public void serviceEditorAfterTheFirstServiceEditsDateThenMileage() {
        firstService("50000");
        // Right after the first service, this editor asks for the code shown in its prompt title,
        // then edits the date, then the mileage.
        press(R.id.id_butt_ред_то);
        answer(null, BUTTON_POSITIVE);                     // help
        answer("12", BUTTON_POSITIVE);                     // wrong code asks again
        assertEquals(app.getString(R.string.Введите) + " 123", title());
        answer("123", BUTTON_POSITIVE);
        AlertDialog dateEditor = dialog();
        // The date editor's view is an EditText. Clicking it opens a DatePickerDialog, and its
        // current text is kept to prove a refused date leaves it unchanged.
        EditText field = (EditText) shadowOf(dateEditor).getView();
        String before = field.getText().toString();

        TimeZone zone = TimeZone.getDefault();           // 23:30 an hour or more east of UTC, else 00:30 far west
        // DAY × 47 / 48 is 23:30 in milliseconds, so this offset makes the local clock read 23:30
        // now; at 10:00 UTC it is +13:30. Under an hour it is moved to a zone a day minus an hour
        // back, where the clock reads 00:30: at 23:00 UTC the raw +0:30 becomes 0:30 + 1:00 −
        // 24:00 = −22:30.
        long offset = Math.floorMod(DAY * 47 / 48 - System.currentTimeMillis(), DAY);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset < DAY / 24 ? offset + DAY / 24 - DAY : offset), "late"));
        // The picker opens while the clock is half an hour from midnight, and today is read in
        // that same zone before the default is restored. The assertion therefore checks that the
        // picker starts on the local day.
        field.performClick();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        TimeZone.setDefault(zone);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(today, picker.getDatePicker().getDayOfMonth());
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 2);
        // A day two days ahead is refused with the Дата_прохождения_ТО message, and the field
        // keeps its old text.
        picker.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        picker.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.Дата_прохождения_ТО), message());
        assertEquals(before, field.getText().toString());
        // Closes the message; the picker stays open for the next choice.
        dialog().getButton(BUTTON_POSITIVE).performClick();

        // A fixed day is picked and the editor stores it as that day's UTC midnight. Date.UTC
        // produces the same value, with years counted from 1900 and months from 0.
        picker.updateDate(2026, Calendar.MARCH, 1);
        picker.getButton(BUTTON_POSITIVE).performClick();
        idle();
        dateEditor.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(String.valueOf(java.util.Date.UTC(126, 2, 1, 0, 0, 0)), get(Main_car_manager.млс_уст_start_память));
        // The flow continues into the mileage editor. 48000 is below the 50000 first service and
        // is still accepted, becoming the start reading.
        answer("48000", BUTTON_POSITIVE);                  // mileage editor
        answer(null, BUTTON_POSITIVE);                     // ДА
        assertEquals("48000", get(Main_car_manager.пробег_ТО_statr_память));
        assertEquals("Data save", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterLaterServicesTheMileageMustExceedTheStart() {
        firstService("50000");
        press(R.id.id_button_TO);
        answer(null, BUTTON_POSITIVE);
        answer("60000", BUTTON_POSITIVE);
        answer(null, BUTTON_POSITIVE);
        press(R.id.id_butt_ред_то);
        answer(null, BUTTON_POSITIVE);
        answer("123", BUTTON_POSITIVE);
        // After a later service the editor skips the date and asks only for mileage, which must
        // exceed the start reading.
        assertEquals(app.getString(R.string.Редактор_ТО) + " (mileage)", title());
        answer("50000", BUTTON_POSITIVE);                  // not above the start
        // 50000, equal to the start, gives an "Error" toast and the prompt again.
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        answer("59000", BUTTON_POSITIVE);
        answer(null, BUTTON_POSITIVE);
        // The edited value replaces both the service and control readings; 59000 is accepted
        // although it lies below the later 60000.
        assertEquals("59000", get(Main_car_manager.пробег_ТО_память));
        assertEquals("59000", get(Main_car_manager.пробег_Контр_память));
    }

    @Test
    public void infoPanelOpensClosesAndSurvivesARestart() {
        storeReadings(50000, 10, 51000, 5, "km");
        launch(null);
        View panel = activity.findViewById(R.id.id_scroll);
        press(R.id.id_butt_info);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The service line ends with the start mileage and unit; with no expenses stored the total
        // reads " no data ".
        assertTrue(text(R.id.id_tv_data_To).endsWith(" " + app.getString(R.string.с_пробегом) + " 50000 km"));
        assertEquals(" no data ", text(R.id.id_tv_costs_all));

        View info = activity.findViewById(R.id.info);           // double tap closes
        touch(info, MotionEvent.ACTION_DOWN, 2, 2);
        touch(info, MotionEvent.ACTION_UP, 2, 2);
        touch(info, MotionEvent.ACTION_DOWN, 2, 2);
        touch(info, MotionEvent.ACTION_UP, 2, 2);
        idle();
        // Closing the panel brings id_RelativeLayout2 back into view.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_RelativeLayout2).getVisibility());

        View layout = activity.findViewById(R.id.id_RelativeLayout2);   // swipe up opens, down closes
        // Both MOVE positions are measured against the same DOWN: a drag up to −200 opens the
        // panel, and a later move to 150, below the starting point, closes it.
        touch(layout, MotionEvent.ACTION_DOWN, 2, 2);
        touch(layout, MotionEvent.ACTION_MOVE, 2, -200);
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        touch(layout, MotionEvent.ACTION_MOVE, 2, 150);
        idle();
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // The panel is closed at this point, so this press opens it again before the relaunch.
        press(R.id.id_butt_info);
        launch(null);                                            // the open state is restored
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_scroll).getVisibility());
        // Back closes an open panel instead of finishing the activity.
        activity.onBackPressed();
        idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.id_scroll).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void expensesAddUpFromPanelDrawerAndMenu() {
        storeReadings(50000, 10, 51000, 5, "km");
        launch(null);
        press(R.id.id_bt_fuel);
        AlertDialog asked = dialog();
        answer("", BUTTON_POSITIVE);                             // empty asks again
        assertTrue(dialog() != asked);
        answer("300", BUTTON_POSITIVE);
        press(R.id.bt_fuel_drw);
        answer("200", BUTTON_POSITIVE);
        // Each expense is added both to its period key and to its start_ total: 300 + 200 = 500 in
        // each.
        assertEquals("500", get(Main_car_manager.расходы_fuel_память));
        assertEquals("500", get(Main_car_manager.start_расходы_fuel_память));

        // The menu item opens the same kind of expense prompt as the panel and drawer buttons,
        // titled for service.
        shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.id_menu_service, 0);
        idle();
        assertEquals(app.getString(R.string.контрооль_расходов_сервис), title());
        answer("1000", BUTTON_POSITIVE);
        press(R.id.bt_car_wash_drw);
        answer("40", BUTTON_POSITIVE);
        shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.id_menu_other, 0);
        idle();
        answer("60", BUTTON_POSITIVE);
        assertEquals("1000", get(Main_car_manager.расходы_service_память));
        assertEquals("40", get(Main_car_manager.расходы_car_wash_память));
        assertEquals("60", get(Main_car_manager.start_расходы_other_память));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_scroll).getVisibility());
        // The all-costs total adds the four categories, 500 + 1000 + 40 + 60 = 1600. A period
        // begun moments ago shows as 1 day.
        assertEquals("1600", text(R.id.id_tv_costs_all));
        assertEquals("1 " + app.getString(R.string.days), text(R.id.id_tV_period_ALL));
        press(R.id.bt_fuel_drw);
        answer("3000000000", BUTTON_POSITIVE);                  // more than an int holds
        // Sums are kept past int range: 3000000000 + 500 = 3000000500, and the total 3000001600
        // still includes the other categories.
        assertEquals("3000000500", get(Main_car_manager.start_расходы_fuel_память));
        assertEquals("3000001600", text(R.id.id_tv_costs_all));
    }

    @Test
    public void clearingOnePeriodKeepsTotalsClearingAllDropsHistory() {
        storeReadings(50000, 10, 51000, 5, "km");
        // Fuel has a period of 500 begun three days ago inside a total of 900; other has 70 in
        // both.
        settings.edit().putString(Main_car_manager.расходы_fuel_память, "500")
                .putString(Main_car_manager.start_расходы_fuel_память, "900")
                .putLong(Main_car_manager.time_расходы_fuel_память, System.currentTimeMillis() - 3 * DAY)
                .putString(Main_car_manager.расходы_other_память, "70")
                .putString(Main_car_manager.start_расходы_other_память, "70").commit();
        launch(null);
        press(R.id.id_butt_info);
        assertEquals("3 " + app.getString(R.string.days), text(R.id.id_tV_period_fuel));
        // Clearing fuel removes its period key and shows " no data " for it. Its start_ total
        // stays, so the all-costs total is 900 + 70 = 970.
        press(R.id.id_bt_clean_fuel);
        answer(null, BUTTON_POSITIVE);
        assertNull(get(Main_car_manager.расходы_fuel_память));
        assertEquals("900", get(Main_car_manager.start_расходы_fuel_память));
        assertEquals(" no data ", text(R.id.id_tv_costs_fuel));
        assertEquals("970", text(R.id.id_tv_costs_all));

        // Clearing all removes every expense key, both period and start_, but leaves the service
        // readings.
        press(R.id.id_bt_clean_all);
        answer(null, BUTTON_POSITIVE);
        assertNull(get(Main_car_manager.start_расходы_fuel_память));
        assertNull(get(Main_car_manager.расходы_other_память));
        assertEquals(" no data ", text(R.id.id_tv_costs_all));
        assertEquals("50000", get(Main_car_manager.пробег_ТО_память));
    }

    @Test
    public void resetNeedsTheCodeAndReturnsToTheStart() {
        firstService("50000");
        press(R.id.id_butt_reset);
        answer(null, BUTTON_POSITIVE);                     // ДА
        // A wrong code reopens the code prompt and keeps the data, while the code shown in the
        // title empties the whole preferences file.
        answer("321", BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.Введите) + " 123", title());
        assertEquals("50000", get(Main_car_manager.пробег_ТО_память));
        answer("123", BUTTON_POSITIVE);
        assertTrue(settings.getAll().isEmpty());
        assertEquals(app.getString(R.string.старт), text(R.id.tx_ramka));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bt_odomer2).getVisibility());
        visibleMenu(false);
        // After a reset the unit is unknown again, so the start flow shows the unit question after
        // help.
        activity.findViewById(R.id.tx_ramka).performClick();     // the unit is asked again
        idle();
        answer(null, BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.Выберите_единицу), message());
    }

    @Test
    public void reminderLinksOpenTheirDialogs() {
        // Service and control are both 40 days old, so the reading prompt is due.
        storeReadings(50000, 40, 50000, 40, "km");
        // control_notifications = 1 is the extra the reminder service puts on its reading prompt;
        // launching with it opens the Контрольный_замер dialog at once.
        launch(new Intent().putExtra(Main_car_manager.control_notifications, 1));
        assertEquals(app.getString(R.string.Контрольный_замер), title());
        answer(null, BUTTON_NEGATIVE);                     // Отложить
        assertEquals("1", get(Main_car_manager.цикл_timer2_память));
        activity.recreate();
        // Once handled, the extra is set to 0 on the activity's intent, so recreating the activity
        // does not open the dialog again.
        assertEquals(0, activity.getIntent().getIntExtra(Main_car_manager.control_notifications, -1));

        launch(new Intent().putExtra(Main_car_manager.control_notifications, 1));
        answer("49000", BUTTON_POSITIVE);                  // not above the service
        assertEquals(app.getString(R.string.Ошибка), title());
        answer(null, BUTTON_POSITIVE);
        answer("52000", BUTTON_POSITIVE);
        // The reading is accepted 40 days after the service, so the postponement count goes to 5
        // and the info panel is left open.
        assertEquals("52000", get(Main_car_manager.пробег_Контр_память));
        assertEquals("5", get(Main_car_manager.цикл_timer2_память));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_scroll).getVisibility());
        launch(new Intent().putExtra(Main_car_manager.control_notifications, 1));   // the panel was left open
        answer("53000", BUTTON_POSITIVE);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_scroll).getVisibility());
        // Extra 2 is the one the mileage reminder carries; the panel opened before stays visible.
        launch(new Intent().putExtra(Main_car_manager.control_notifications, 2));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_scroll).getVisibility());

        // Removing the stored "aBool" entry still leaves the panel visible on a launch with extra
        // 2.
        settings.edit().remove("aBool").commit();
        launch(new Intent().putExtra(Main_car_manager.control_notifications, 2));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_scroll).getVisibility());

        settings.edit().remove("aBool").commit();
        // Extra 3, carried by the monthly service reminder, opens the help dialog for Пройти_ТО.
        launch(new Intent().putExtra(Main_car_manager.control_notifications, 3));
        assertEquals(app.getString(R.string.справка_Пройти_ТО), message());
    }

    @Test
    public void missingPermissionsOpenTheAppSettings() {
        // With WRITE_EXTERNAL_STORAGE denied, the Permissions dialog opens over a screen already
        // laid out. Its positive button opens this package's details page in system settings.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch(null);
        assertEquals(app.getString(R.string.Permissions), title());
        assertEquals(app.getString(R.string.Пройти_ТО), text(R.id.id_button_TO));   // the button's word shows under the prompt
        answer(null, BUTTON_POSITIVE);
        Intent settingsPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settingsPage.getAction());
        assertEquals("package:calbebex.car_manager", settingsPage.getDataString());

        // Once the permission is granted, a new launch goes straight to the screen.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch(null);
        assertEquals(app.getString(R.string.Пройти_ТО), text(R.id.id_button_TO));
    }

    @Test
    public void autostartPromptOpensThePhoneManager() {
        // Registers an activity for ACTION_MAIN in the shadow package manager, giving the
        // autostart prompt an app to open.
        ResolveInfo manager = new ResolveInfo();
        manager.activityInfo = new ActivityInfo();
        manager.activityInfo.name = "com.example.mobilemanager.MainActivity";
        manager.activityInfo.applicationInfo = new ApplicationInfo();
        manager.activityInfo.applicationInfo.packageName = "com.example.mobilemanager";
        manager.activityInfo.packageName = "com.example.mobilemanager";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN, null), manager);

        firstService("50000");
        // The prompt appears right after the first service is confirmed.
        assertEquals(app.getString(R.string.Notifications), title());
        ((CheckBox) shadowOf(dialog()).getView()).setChecked(true);
        answer(null, BUTTON_POSITIVE);
        // Ticking the box stores 1 under KEY_AUTOSTART_SERVICE, and the registered package is then
        // opened.
        assertEquals(1, settings.getInt(Main_car_manager.KEY_AUTOSTART_SERVICE, 0));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.mobilemanager", opened.getComponent().getPackageName());
    }

    @Test
    public void shareSendsTheStoreLink() {
        launch(null);
        shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.id_menu_share, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the package id, so the link names this app.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=calbebex.car_manager"));
    }

    @Test
    public void partsButtonOpensTheCatalogue() {
        firstService("50000");
        // The parts button opens the Stock activity.
        press(R.id.id_button_переход);
        assertEquals(Stock.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyPromptOpensTheStorePage() {
        launch(null);
        // AlertDialog_By is called directly. Positive opens an ACTION_VIEW whose data ends with
        // the package id; negative dismisses the dialog and finishes the activity.
        activity.AlertDialog_By();
        answer(null, BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=calbebex.car_manager"));

        launch(null);
        activity.AlertDialog_By();
        answer(null, BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertTrue(activity.isFinishing());
    }
}
