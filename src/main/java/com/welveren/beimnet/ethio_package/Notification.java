/*
 * Posts a status-bar notification about a call-me-back request from GlobalVariables.phoneNumber,
 * read when this activity is created; the activity sets no layout of its own.
 */
package com.welveren.beimnet.ethio_package;

import android.app.NotificationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;

public class Notification extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle("Call Me Back Request")
                        .setContentText("You have received a call me back request from: " + GlobalVariables.phoneNumber);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // The id is fixed at 0, so each new notification replaces the previous one instead of
            // stacking.
            mNotificationManager.notify(0, mBuilder.build());


    }
}
