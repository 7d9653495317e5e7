package com.welveren.beimnet.ethio_package;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

/**
 * Screen with the five daily internet options that GiftDailyIntPack sends as gifts, bought here for
 * this line. Each button confirms, dials a USSD code and then records the spending.
 */
public class DailyInternetPackage extends AppCompatActivity {
    MyDBHandler myDBHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_internet_package);

        myDBHandler = new MyDBHandler(this, null, null, 1);

        // The gift code's 1*2*2*1*<option>*<number> becomes 1*1*2*1*<option> for this line.
        PersonalPurchase.offer(this, myDBHandler, (Button)findViewById(R.id.idp1), "Daily Internet Package", "Internet", "MB", "1*1*2*1*1", 3, 25);
        PersonalPurchase.offer(this, myDBHandler, (Button)findViewById(R.id.idp2), "Daily Internet Package", "Internet", "MB", "1*1*2*1*2", 5, 45);
        PersonalPurchase.offer(this, myDBHandler, (Button)findViewById(R.id.idp3), "Daily Internet Package", "Internet", "MB", "1*1*2*1*3", 10, 100);
        PersonalPurchase.offer(this, myDBHandler, (Button)findViewById(R.id.idp4), "Daily Internet Package", "Internet", "MB", "1*1*2*1*4", 15, 200);
        PersonalPurchase.offer(this, myDBHandler, (Button)findViewById(R.id.idp5), "Daily Internet Package", "Internet", "MB", "1*1*2*1*5", 35, 500);
    }
}
