/*
 * BroadcastReceiver whose onReceive ignores the context and intent it is given.
 */
package com.welveren.beimnet.ethio_package;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
