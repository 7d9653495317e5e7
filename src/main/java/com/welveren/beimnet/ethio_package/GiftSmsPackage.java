/*
 * Lists the three gift SMS packages and opens the matching gift activity for the daily, weekly or
 * monthly one. Each handler copies the text of its own TextView into the intent under the
 * EXTRA_MESSAGE key before starting the activity.
 */
package com.welveren.beimnet.ethio_package;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class GiftSmsPackage extends AppCompatActivity {
    /**
     * Extra key written by every handler below; a receiving activity has to read this same literal
     * key to get the passed text.
     */
    private static final String EXTRA_MESSAGE = "dfid";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_sms_package);

        //package types
        Button SMS1 = findViewById(R.id.gsms1);
        Button SMS2 = findViewById(R.id.gsms2);
        Button SMS3 = findViewById(R.id.gsms3);



    }



    /** Called when the user clicks the  daily sms button */
    public void gsms1(View view) {
        // Passes the text of tr; an empty view gives an empty-string extra rather than a missing
        // one.
        Intent intent = new Intent(this, GiftDailySMSPack.class);
        TextView vgift = findViewById(R.id.tr);
        String gift = vgift.getText().toString();
        intent.putExtra(EXTRA_MESSAGE,gift);
        startActivity(intent);

    }

    /** Called when the user clicks the   GiftWeek sms button */
    public void gsms2(View view) {

        // Passes the text of tt under the same key.
        Intent intent = new Intent(this, GiftWeekSMSPack.class);
        TextView vgift = findViewById(R.id.tt);
        String gift = vgift.getText().toString();
        intent.putExtra(EXTRA_MESSAGE,gift);
        startActivity(intent);

    }

    /** Called when the user clicks the  GiftMOnth sms button */
    public void gsms3(View view) {
        // Passes the text of ty under the same key.
        Intent intent = new Intent(this, GiftMonSMSPack.class);
        TextView vgift = findViewById(R.id.ty);
        String gift = vgift.getText().toString();
        intent.putExtra(EXTRA_MESSAGE,gift);
        startActivity(intent);


    }

    public void Intnvent(Context context) {
    }

    public void Intnvfent(Context context) {

    }

    public void Intnvnent(Context context) {

    }

}
