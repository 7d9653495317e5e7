package com.welveren.beimnet.ethio_package;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Opens PowerConnected for every broadcast delivered here; the intent's action is never checked.
 */
public class onPowerReciver extends BroadcastReceiver {

    public onPowerReciver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        /* Open the power connected screen; a receiver has no task of its own */
        Intent i = new Intent(context, PowerConnected.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }


}
