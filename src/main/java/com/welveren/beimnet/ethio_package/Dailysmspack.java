package com.welveren.beimnet.ethio_package;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

/**
 * Screen with the three daily SMS options that GiftDailySMSPack sends as gifts, bought here for
 * this line. Each button confirms, dials a USSD code and then records the spending.
 */
public class Dailysmspack extends AppCompatActivity {
    MyDBHandler myDBHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailysmspack);

        myDBHandler = new MyDBHandler(this, null, null, 1);

        // The gift code's 1*2*3*1*<option>*<number> becomes 1*1*3*1*<option> for this line.
        PersonalPurchase.offer(this, myDBHandler, (Button)findViewById(R.id.sd1), "Daily SMS Package", "SMS", "SMS", "1*1*3*1*1", 2, 18);
        PersonalPurchase.offer(this, myDBHandler, (Button)findViewById(R.id.sd2), "Daily SMS Package", "SMS", "SMS", "1*1*3*1*2", 3, 35);
        PersonalPurchase.offer(this, myDBHandler, (Button)findViewById(R.id.sd3), "Daily SMS Package", "SMS", "SMS", "1*1*3*1*3", 5, 70);
    }
}
