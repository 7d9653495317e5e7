/*
 * Lists the gift voice packages and starts the matching activity for nightly, monthly, daily or
 * weekly packages. The nightly and monthly handlers pass a TextView's text under the EXTRA_MESSAGE
 * key, while the daily and weekly handlers start their activity with no extras.
 */
package com.welveren.beimnet.ethio_package;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class GiftVoicePackage extends AppCompatActivity {
    /**
     * Differs from the key used by the SMS chooser, so a receiver has to read "gift" to get text
     * passed from here.
     */
    private static final String EXTRA_MESSAGE = "gift";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_voice_package);

    }

    /** Called when the user clicks nightly button */
    public void gvnpack(View view) {
        // Starts the nightly gift screen with the text of ett attached.
        Intent intent = new Intent(this, GiftNitVoicePack.class);
        TextView vgift = findViewById(R.id.ett);
        String gift = vgift.getText().toString();
        intent.putExtra(EXTRA_MESSAGE,gift);
        startActivity(intent);

    }

    /** Called when the user clicks monthly button */
    public void gvmpack(View view) {
        // Starts the monthly gift screen with the text of er attached.
        Intent intent = new Intent(this, GiftMonVoicePack.class);
        TextView vgift = findViewById(R.id.er);
        String gift = vgift.getText().toString();
        intent.putExtra(EXTRA_MESSAGE,gift);
        startActivity(intent);

    }

    /** Called when the user clicks the daily voice button */
    public void gvdpack(View view) {
        // No extra is attached here, unlike the nightly and monthly handlers.
        Intent intent = new Intent(this, GiftDailyVoicePackge.class);
        startActivity(intent);
    }


    /** Called when the user clicks the weekly voice button */
    public void gvwpack(View view) {
        Intent intent = new Intent(this, GiftWeeklyVoicePackage.class);
        startActivity(intent);
    }

    public void Inatnsvent(Context context) {
    }

    public void IntnsvSent(Context context) {

    }

    public void Intnsvefnt(Context context) {

    }

    public void Intnsvent(Context context) {

    }





}
