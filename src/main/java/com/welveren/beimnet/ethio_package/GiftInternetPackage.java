/*
 * Opens one of five internet gift screens, each from its own handler. The daily, weekly and
 * monthly handlers copy the text of a TextView into an extra under the key "usd" before starting
 * their screen. The nightly and weekend handlers start their screens with no extra.
 */
package com.welveren.beimnet.ethio_package;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class GiftInternetPackage extends AppCompatActivity {

    /**
     * The same key carries the text for all three screens, so they read it under this one name.
     */
    private static final String  EXTRA_MESSAGE = "usd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_internet_package);
    }

    /**
     * Passes the text of df to the daily screen.
     */
    public void gint1(View view){
        Intent intent = new Intent(this, GiftDailyIntPack.class);
        TextView f = (TextView) findViewById(R.id.df);
        String usd = f.getText().toString();
        intent.putExtra(EXTRA_MESSAGE, usd);
        startActivity(intent);
    }

    public void intt(Context context) {
        
    }

    /**
     * Reads the same df view as gint1, so the daily and weekly screens get the same text.
     */
    public void gintt2(View view){
        Intent intent = new Intent(this, GiftWeekIntPack.class);
        TextView f = (TextView) findViewById(R.id.df);
        String usd = f.getText().toString();
        intent.putExtra(EXTRA_MESSAGE, usd);
        startActivity(intent);
    }

    public void intw(Context context) {

    }

    /**
     * Reads dg rather than df, so the monthly screen gets different text from the daily and weekly
     * ones.
     */
    public void gint3(View view){
        Intent intent = new Intent(this, GiftMonIntPack.class);
        TextView f = (TextView) findViewById(R.id.dg);
        String usd = f.getText().toString();
        intent.putExtra(EXTRA_MESSAGE, usd);
        startActivity(intent);
    }

    public void Intnvent(Context context) {

    }

    /**
     * Starts the nightly screen without the "usd" extra.
     */
    public void gint4(View view){
        Intent intent = new Intent(this, GiftNightlyInternetPackage.class);
        startActivity(intent);
    }

    public void Intndvaent(Context context) {

    }

    public void gint5(View view){
        Intent intent = new Intent(this, WeekendInternetGift.class);
        startActivity(intent);
    }

    public void Intnvegnt(Context context) {

    }


}
