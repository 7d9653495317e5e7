/*
 * Lets the user pick a daily, weekly or monthly SMS package. Each handler starts the matching
 * screen and hands it the text of a label under the extra key "sms", which the receiving screen
 * must read with that same key.
 */
package com.welveren.beimnet.ethio_package;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SmsPackage extends AppCompatActivity {

    /**
     * The constant is private, so the receiving screens cannot reference it and must use the
     * literal "sms".
     */
    private static final String EXTRA_MESSAGE = "sms";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_package);


        final Button smsdaily = (Button) findViewById(R.id.s1);

        final Button smsweekly = (Button) findViewById(R.id.s2);

        final Button smsmonthly = (Button) findViewById(R.id.s3);

    }

    /**
     * Has the public void (View) form a layout onClick needs; opens Dailysmspack with the text of
     * TextView vg.
     */
    public void smsdailypack (View view){
        Intent intent = new Intent(this, Dailysmspack.class);
        TextView txt1 = (TextView) findViewById(R.id.vg);
        String message = txt1.getText().toString();
        intent.putExtra(EXTRA_MESSAGE, message);
        startActivity(intent);
    }

    /**
     * Opens Weeklysmspack with the text of TextView vr.
     */
    public void smsweekpack(View view){
        Intent intent = new Intent(this, Weeklysmspack.class);
        TextView txt2 = (TextView) findViewById(R.id.vr);
        String message = txt2.getText().toString();
        intent.putExtra(EXTRA_MESSAGE, message );
        startActivity(intent);
    }

    /**
     * Opens Monthlysmspack with the text of TextView vl.
     */
    public void smsmonthpack (View view){

        Intent intent = new Intent(this, Monthlysmspack.class);
        TextView txt3 = (TextView) findViewById(R.id.vl);
        String message = txt3.getText().toString();
        intent.putExtra(EXTRA_MESSAGE, message );
        startActivity(intent);
    }

    public void Inteentct(Context smsContext) {

    }

    public void Intantt(Context smsdilycontext) {
    }

    public void Intdn(Context smsweeklycontext) {
    }
}
