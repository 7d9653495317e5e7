/*
 * Menu of packages bought for this line, mirroring the gift menu. onCreate only inflates the
 * layout, and each of the four View-taking handlers starts one screen with an explicit Intent:
 * internet, SMS, voice or VIP. NavigationTest taps each button by its text and checks which class
 * the started Intent names.
 */
package com.welveren.beimnet.ethio_package;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Menu of packages bought for yourself, opened by PackageOffers.forme.
 */
public class ForUrSelf extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_ur_self);
    }

    public void internetpack(View view){
        Intent intent = new Intent(this, InternetPackage.class);
        startActivity(intent);
    }

    public void smspack(View view){
        Intent intent = new Intent(this, SmsPackage.class);
        startActivity(intent);
    }

    public void voicepack(View view){
        Intent intent = new Intent(this, VoicePackage.class);
        startActivity(intent);
    }

    public void vippack(View view){
        Intent intent = new Intent(this, VIPUrSelf.class);
        startActivity(intent);
    }
}
