/*
 * Shows a screen that only inflates the activity_vip7000 layout; this activity adds no listeners,
 * fields or other logic.
 */
package com.welveren.beimnet.ethio_package;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class VIP7000 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip7000);
    }
}
