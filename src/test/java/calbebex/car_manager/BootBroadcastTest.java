/*
 * Checks that exactly one manifest receiver answers ACTION_BOOT_COMPLETED. Once that broadcast is
 * delivered and the main looper has run, the receiver must have started MyServiceCarManagerFREE,
 * the reminder service the main screen also starts.
 */
package calbebex.car_manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootBroadcastTest {
    @Test
    public void bootCompletedStartsTheReminderService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // The count must be exactly one, so a second receiver for the same action would also fail
        // here.
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(boot, 0).size());

        app.sendBroadcast(boot);
        // Broadcast delivery is queued on the main looper, so until it is idled the receiver has
        // not run and no service has been started.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyServiceCarManagerFREE.class.getName(), started.getComponent().getClassName());
    }
}
