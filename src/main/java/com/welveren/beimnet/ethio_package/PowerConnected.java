/*
 * Activity that only shows the activity_power_connected layout and does nothing else.
 */
package com.welveren.beimnet.ethio_package;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class PowerConnected extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_connected);
    }
}
