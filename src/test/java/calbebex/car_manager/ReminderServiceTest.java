/*
 * Runs MyServiceCarManagerFREE under Robolectric against service and reading times written into
 * "mySettings" relative to now. It then waits in real time for its checks and notifications and
 * reads the counters the service stores. Every test first moves the default time zone so the local
 * clock reads 15:30, inside the posting hours. Afterwards the zone and the static mileage bands
 * are restored. Notifications are told apart by id (1 for the monthly and service-due reminder, 3
 * for mileage, 5 for the reading prompt) and by the control_notifications extra that opens the
 * matching dialog on the main screen.
 */
package calbebex.car_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ReminderServiceTest {
    private static final long DAY = 86400000L;
    /**
     * Captured when JUnit builds the test instance, before setUp changes the default, so restore
     * can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private SharedPreferences settings;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = app.getSharedPreferences("mySettings", Context.MODE_PRIVATE);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        localHour(15);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        // The band thresholds are static, so a change during one test would carry into the next;
        // they are set back to 7500, 10000 and 15000.
        Main_car_manager.контр_пробег1_km = 7500;
        Main_car_manager.контр_пробег2_km = 10000;
        Main_car_manager.контр_пробег3_km = 15000;
    }

    /** Picks a default time zone in which the clock shows half past the given hour now. */
    private void localHour(int hour) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int now = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE);
        // At 09:00 UTC, now is 540 and the target 15:30 is 930, so (930 − 540 + 2160) % 1440 − 720
        // = 390, giving GMT+06:30. Adding 2160 keeps the operand positive, and subtracting 720
        // puts the offset between −12:00 and +11:59.
        int offset = ((hour * 60 + 30 - now + 2160) % 1440) - 720;
        String sign = offset < 0 ? "-" : "+";
        offset = Math.abs(offset);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", sign, offset / 60, offset % 60)));
    }

    /** A first service the given days ago at the given mileage, stored as the main screen stores it. */
    private SharedPreferences.Editor service(long daysAgo, int mileage, String unit) {
        // All three times start equal, the control reading is empty and the counters are "0";
        // 2.6784E9 equals 31 × DAY. The editor is returned uncommitted so a caller can add keys
        // first.
        String time = "" + (System.currentTimeMillis() - daysAgo * DAY);
        return settings.edit().putString(Main_car_manager.млс_уст_память, time)
                .putString(Main_car_manager.млс_уст_start_память, time)
                .putString(Main_car_manager.млс_Контр_Зам_память, time)
                .putString(Main_car_manager.пробег_ТО_память, "" + mileage)
                .putString(Main_car_manager.пробег_ТО_statr_память, "" + mileage)
                .putString(Main_car_manager.пробег_Контр_память, "")
                .putString(Main_car_manager.flag_km_mp_память, unit)
                .putString(Main_car_manager.цикл_память, "0")
                .putString(Main_car_manager.к_пробег_цикл_память, "0")
                .putString(Main_car_manager.цикл_timer2_память, "0")
                .putString(Main_car_manager.extra_увед_память, "0")
                .putString(Main_car_manager.месяц_плюс_день_память, "2.6784E9");
    }

    /** A control reading the given days ago. */
    private void reading(SharedPreferences.Editor editor, long daysAgo, int mileage) {
        // Only adds to the editor; the caller commits.
        editor.putString(Main_car_manager.пробег_Контр_память, "" + mileage)
                .putString(Main_car_manager.млс_Контр_Зам_память, "" + (System.currentTimeMillis() - daysAgo * DAY));
    }

    /** Starts a new service with one start command and waits for its check. */
    private MyServiceCarManagerFREE run(Intent start) throws InterruptedException {
        ServiceController<MyServiceCarManagerFREE> controller = Robolectric.buildService(MyServiceCarManagerFREE.class, start);
        // Delivers one start with flags 0 and start id 1, and the sleep gives the check time to
        // write its counters before assertions run.
        controller.create().startCommand(0, 1);
        Thread.sleep(1600);
        return controller.get();
    }

    private Notification waitFor(int id, long ms) throws InterruptedException {
        // Polls every 100 ms until the notification appears or ms elapse. It returns null on
        // timeout, so assertions on the result fail there.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(100))
            if (shadowOf(notifications).getNotification(id) != null) break;
        return shadowOf(notifications).getNotification(id);
    }

    private int extra(Notification n) {
        // Reads control_notifications from the intent saved in the content PendingIntent, or 0
        // when the extra is missing.
        return shadowOf(n.contentIntent).getSavedIntent().getIntExtra(Main_car_manager.control_notifications, 0);
    }

    private String text(Notification n) {
        // The reminder text is set as big text; String.valueOf turns a missing text into "null"
        // rather than throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
    }

    @Test
    public void bootStartedServicePostsTheMonthlyReminder() throws InterruptedException {
        // 95 days after the service the reminder counts 3 months, stores 3 in цикл_память and
        // carries extra 3.
        service(95, 50000, "km").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The service runs with the same intent the boot receiver started it with.
        MyServiceCarManagerFREE service = run(shadowOf(app).getNextStartedService());

        Notification monthly = waitFor(1, 1000);
        assertTrue(text(monthly).contains(" 3 "));
        assertEquals(3, extra(monthly));
        assertEquals(Main_car_manager.class.getName(),
                shadowOf(monthly.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("3", settings.getString(Main_car_manager.цикл_память, null));
        assertFalse(shadowOf(service).isStoppedBySelf());
        // 95 days is also past the month before the reading prompt, so notification 5 with extra 1
        // follows within 3 s.
        assertEquals(1, extra(waitFor(5, 3000)));                 // and a month has passed: the reading prompt
    }

    @Test
    public void withoutAStoredServiceTimeTheServiceStops() throws InterruptedException {
        // With no stored service time the check stops the service and posts nothing.
        MyServiceCarManagerFREE service = run(null);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void pastTwelveMonthsServiceDueRemindersCountToTenThenStop() throws InterruptedException {
        // At 400 days the text gives 12 months and ends with the Необходимо_пройти_ТО line, and
        // the repeat count starts at 1.
        service(400, 50000, "km").commit();
        ServiceController<MyServiceCarManagerFREE> controller = Robolectric.buildService(MyServiceCarManagerFREE.class);
        controller.create().startCommand(0, 1);
        Thread.sleep(1600);
        MyServiceCarManagerFREE service = controller.get();
        Notification due = waitFor(1, 1000);
        assertTrue(text(due).contains(" 12 " + app.getString(R.string.мес_назад)));
        assertTrue(text(due).endsWith(app.getString(R.string.Необходимо_пройти_ТО)));
        assertEquals("1", settings.getString(Main_car_manager.extra_увед_память, null));
        assertFalse(shadowOf(service).isStoppedBySelf());

        controller.startCommand(0, 2);                              // a later start the same day: no repeat yet
        Thread.sleep(1600);
        assertEquals("1", settings.getString(Main_car_manager.extra_увед_память, null));
        assertFalse(shadowOf(service).isStoppedBySelf());

        // Eight days later the count is at 9; each later day brings one more, and the tenth stops the service.
        service(408, 50000, "km").putString(Main_car_manager.цикл_память, "12")
                .putString(Main_car_manager.extra_увед_память, "9")
                .putString(Main_car_manager.месяц_плюс_день_память, "" + 407.5 * DAY).commit();
        // Cleared so waitFor sees the notification from this run, not the earlier one.
        notifications.cancelAll();
        // The stored 407.5 × DAY lies half a day under the 408-day age, so this run posts again;
        // the count reaching 10 stops the service.
        service = run(null);
        assertNotNull(waitFor(1, 1000));
        assertEquals("10", settings.getString(Main_car_manager.extra_увед_память, null));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void mileageBandsPostTheMileageReminder() throws InterruptedException {
        SharedPreferences.Editor editor = service(20, 50000, "km");
        // 2500 over the 10 days between service and reading is 250 a day, or 5000 over the 20 days
        // since the service. That is below the first km band of 7500, so the band counter stays 0.
        reading(editor, 10, 50000 + 2500);                      // 5000 km projected today: below the km bands
        editor.commit();
        run(null);
        assertEquals("0", settings.getString(Main_car_manager.к_пробег_цикл_память, null));

        editor = service(20, 50000, "km");
        // 7600 reaches 7500, so the counter becomes 1.
        reading(editor, 10, 50000 + 3800);                      // 7600 km: the first km band
        editor.commit();
        run(null);
        assertEquals("1", settings.getString(Main_car_manager.к_пробег_цикл_память, null));

        // The same 5000 counted in miles already reaches the first band, so the mile bands sit
        // lower than the km ones.
        editor = service(20, 50000, "mp");                      // 5000 mi: the first mile band
        reading(editor, 10, 50000 + 2500);
        editor.commit();
        run(null);
        assertEquals("1", settings.getString(Main_car_manager.к_пробег_цикл_память, null));

        editor = service(20, 50000, "mp");                      // 9400 mi: the third band
        // 9400 mi gives band 3, and the mileage reminder (id 3) then shows the figure with its
        // unit and extra 2.
        reading(editor, 10, 50000 + 4700);
        editor.commit();
        run(null);
        assertEquals("3", settings.getString(Main_car_manager.к_пробег_цикл_память, null));
        Thread.sleep(10500);                                    // each reminder comes 10 s after its check
        Notification mileage = shadowOf(notifications).getNotification(3);
        assertTrue(text(mileage).contains("9400mp"));
        assertEquals(2, extra(mileage));
    }

    @Test
    public void controlReadingPromptComesAfterAMonthWhilePostponementsAreBelowFive() throws InterruptedException {
        // At 31 days with five postponements already, no reading prompt is posted and цикл_память
        // stays 0.
        service(31, 50000, "km").putString(Main_car_manager.цикл_timer2_память, "5").commit();
        run(null);
        Thread.sleep(2500);
        assertNull(shadowOf(notifications).getNotification(5));
        assertEquals("0", settings.getString(Main_car_manager.цикл_память, null));

        // With four postponements the prompt (id 5, extra 1) is posted and цикл_память becomes 2.
        service(31, 50000, "km").putString(Main_car_manager.цикл_timer2_память, "4").commit();
        run(null);
        Notification prompt = waitFor(5, 3000);
        assertEquals(1, extra(prompt));
        assertEquals("2", settings.getString(Main_car_manager.цикл_память, null));
    }

    @Test
    public void nothingIsPostedOutsideTenToTwentyOne() throws InterruptedException {
        // At 21:30 and then at 09:30 local time, both runs see the same 95-day service, yet
        // nothing is posted and the cycle counter stays 0.
        localHour(21);
        service(95, 50000, "km").commit();
        run(null);
        localHour(9);
        run(null);
        Thread.sleep(2500);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals("0", settings.getString(Main_car_manager.цикл_память, null));
    }
}
