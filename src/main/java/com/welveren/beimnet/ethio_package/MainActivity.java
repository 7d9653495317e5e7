/*
 * Inflates the main layout and starts one of six screens: package offers, spending tracking,
 * recharge, transfer, call-me-back or the website screen. Each handler builds an explicit Intent
 * for its target and starts it on top of this menu, so Back returns here. NavigationTest pins each
 * button's text to the class its handler starts, so renaming a handler or a target class must keep
 * that table in step.
 */
package com.welveren.beimnet.ethio_package;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The main menu that LaunchApp opens. Each public method that takes a View has the signature
 * android:onClick needs and opens one screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * The incoming View is unused, but it must stay in the signature or android:onClick cannot
     * bind to the method.
     */
    public void packageoffers(View view){
        Intent intent = new Intent(this, PackageOffers.class);
        startActivity(intent);
    }

    public void trackspendings(View view){
        Intent intent = new Intent(this, TrackSpendings.class);
        startActivity(intent);
    }

    public void rechargebalance(View view){
        Intent intent = new Intent(this, rechargeBalanceNew.class);
        startActivity(intent);
    }

    public void transferbalance(View view){
        Intent intent = new Intent(this, transferBalanceNew.class);
        startActivity(intent);
    }

    public void callmeback(View view){
        Intent intent = new Intent(this, callBackNew.class);
        startActivity(intent);
    }

    public void website(View view){
        Intent intent = new Intent(this, WelverenWebsite.class);
        startActivity(intent);
    }
}
