/*
 * Menu screen that opens one internet package screen per handler. The daily, weekly and monthly
 * handlers also copy the text of a TextView into the intent as an extra under the key "freakin".
 * The nightly and weekend handlers pass no extra.
 */
package com.welveren.beimnet.ethio_package;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class InternetPackage extends AppCompatActivity {
    private static final String EXTRA_MESSAGE = "freakin";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_package);

        final Button i1 = (Button) findViewById(R.id.i1);
        final Button i2 = (Button) findViewById(R.id.i2);
        final Button i3 = (Button) findViewById(R.id.i3);
    }

        /**
         * Each of these handlers has the public void (View) shape that an android:onClick
         * attribute in the layout needs to call it.
         */
        public void intnightpack(View v) {
        Intent i1 = new Intent(this, NightlyInternetPackage.class);
        startActivity(i1);
    }

    public void intweekendpack(View v) {
        Intent i2 = new Intent(this, WeekendInternetSelf.class);
        startActivity(i2);
    }

    /**
     * The extra key is private to this class, so a receiving activity must read the extra with the
     * same literal string; the text is copied at tap time.
     */
    public void intdailypack(View v) {
        Intent i1 = new Intent(this, DailyInternetPackage.class);
        TextView f = (TextView)findViewById(R.id.cx);
        String message = f.getText().toString();
        i1.putExtra(EXTRA_MESSAGE,message);

        startActivity(i1);
    }

    public void intweekpack(View v) {
        Intent i2 = new Intent(this, WeeklyInternetPackage.class);
        TextView g = (TextView)findViewById(R.id.cm);
        String message = g.getText().toString();
        i2.putExtra(EXTRA_MESSAGE,message);

        startActivity(i2);
    }

    public void intmonthpack(View v) {
        Intent i3 = new Intent(this, MonthlyInternetPackage.class);
        TextView h = (TextView)findViewById(R.id.cn);
        String message = h.getText().toString();
        i3.putExtra(EXTRA_MESSAGE,message);

        startActivity(i3);
    }

    public void Inteentt(Context context) {
    }

    public void Intn(Context context) {
    }

    public void Intntt(Context context) {
    }
}
