/*
 * Menu of gift packages. onCreate only inflates the layout, and each of the four public handlers
 * starts one gift screen: internet, SMS, voice or VIP. Each handler takes the tapped View, which
 * is the signature android:onClick needs, and builds an explicit Intent, so this menu stays under
 * the opened screen on the back stack.
 */
package com.welveren.beimnet.ethio_package;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Menu of packages sent as a gift, opened by PackageOffers.forgift.
 */
public class ForGift extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_gift);
    }

    public void giftinternetpack(View view){
        Intent intent = new Intent(this, GiftInternetPackage.class);
        startActivity(intent);
    }

    public void giftsmspack(View view){
        Intent intent = new Intent(this, GiftSmsPackage.class);
        startActivity(intent);
    }

    public void giftvoicepack(View view){
        Intent intent = new Intent(this, GiftVoicePackage.class);
        startActivity(intent);
    }

    public void giftvippack(View view){
        Intent intent = new Intent(this, VIPGift.class);
        startActivity(intent);
    }
}
