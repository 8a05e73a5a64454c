/*
 * Starts the MyServiceCarManagerFREE service whenever this receiver gets a broadcast, without
 * checking which action arrived.
 */
package calbebex.car_manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, MyServiceCarManagerFREE.class));
    }
}
