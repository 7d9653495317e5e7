/*
 * Offers four nightly voice bundles, one per button, and buys the chosen one by dialing a USSD
 * string after the user confirms in a dialog. onCreate gives every button the same sequence: build
 * an AlertDialog with price and minutes, and on "Yes" check the CALL_PHONE permission, start an
 * ACTION_CALL intent, fill the shared static fields of GlobalVariables, and pass a Spendings
 * record to the MyDBHandler created in onCreate. The four handlers differ only in the menu digit
 * inside the USSD string (1 to 4), the dialog text, and the cost and minutes they record.
 */
package com.welveren.beimnet.ethio_package;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class VoiceNightPack extends AppCompatActivity {
    private static final  int RQS_PICK_CONTACT = 1;
    /**
     * Database helper shared by all four purchase handlers; each confirmed purchase hands it
     * exactly one Spendings record.
     */
    MyDBHandler myDBHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_night_pack);

        Button vn1 = (Button) findViewById(R.id.vn1);
        Button vn2 = (Button) findViewById(R.id.vn2);
        Button vn3 = (Button) findViewById(R.id.vn3);
        Button vn4 = (Button) findViewById(R.id.vn4);

        // Created before any listener is attached, so every click handler below finds it already
        // set.
        myDBHandler = new MyDBHandler(this,null,null,1);

        vn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A fresh dialog is created and configured on every tap, so nothing from an
                // earlier tap carries over, and nothing is bought until its positive button is
                // pressed.
                AlertDialog alertDialog =new AlertDialog.Builder(VoiceNightPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("3.49 Birr for 30 Minutes");
                alertDialog.setMessage("You are about to purchase Nightly Voice Package with amount of 30 Minutes for the price of 3.49 Birr. Are You sure you want to continue with this purchase?");
                // Only this button leads to a purchase; pressing "No" or dismissing the dialog
                // leaves the database and GlobalVariables untouched.
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        // The '#' is percent-encoded because a bare '#' in a tel: URI would begin
                        // a fragment and cut the code short; the string here is
                        // "*999%231*1*1*1*1*1%23", which decodes back to *999#1*1*1*1*1*1# when
                        // dialed.
                        String ussdCode = "*999" + Uri.encode("#")+ "1*1*1*1*1*1" + Uri.encode("#");
                        // Without CALL_PHONE the handler requests it with request code 123 and
                        // returns, so this tap neither dials nor records a spending; the user has
                        // to confirm again once the permission is granted.
                        if(ContextCompat.checkSelfPermission(VoiceNightPack.this,Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(VoiceNightPack.this,new String[]{Manifest.permission.CALL_PHONE},Integer.parseInt("123"));
                            return;
                        }
                        // ACTION_CALL dials at once with no dialer confirmation step, and starting
                        // it without CALL_PHONE throws a SecurityException, which is why the
                        // permission check must come first.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                        // These static fields are overwritten on each confirmed purchase and then
                        // read straight back into the Spendings constructor, so the record matches
                        // the button pressed; packageAmount holds minutes on this screen.
                        GlobalVariables.packageType = "Voice";
                        GlobalVariables.packageCost = 3.49;
                        GlobalVariables.packageAmount = 30;
                        GlobalVariables.expenseType = "Personal";

                        // The record is written as soon as the call intent has started; the USSD
                        // reply is never read here, so the row does not depend on what the network
                        // answers.
                        Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                        myDBHandler.addPackageSpending(spendings);
                    }


                });
                // "No" only closes the dialog; no other code runs.
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();


                  }

        });
        // Same flow as vn1.
        vn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                AlertDialog alertDialog =new AlertDialog.Builder(VoiceNightPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("4.99 Birr for 60 Minutes");
                alertDialog.setMessage("You are about to purchase Nightly Voice Package with amount of 60 Minutes for the price of 4.99 Birr. Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        // Menu digit 2 selects this bundle, giving "*999%231*1*1*1*2*1%23" before
                        // decoding.
                        String ussdCode = "*999" + Uri.encode("#")+ "1*1*1*1*2*1" + Uri.encode("#");
                        if(ContextCompat.checkSelfPermission(VoiceNightPack.this,Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(VoiceNightPack.this,new String[]{Manifest.permission.CALL_PHONE},Integer.parseInt("123"));
                            return;
                        }
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                        GlobalVariables.packageType = "Voice";
                        // Recorded as 4.99 Birr and 60 minutes, the same figures the dialog title
                        // shows.
                        GlobalVariables.packageCost = 4.99;
                        GlobalVariables.packageAmount = 60;
                        GlobalVariables.expenseType = "Personal";

                        Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                        myDBHandler.addPackageSpending(spendings);
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();




            }
        });
        vn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                AlertDialog alertDialog =new AlertDialog.Builder(VoiceNightPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("6.99 Birr for 120 Minutes");
                alertDialog.setMessage("You are about to purchase Nightly Voice Package with amount of 120 Minutes for the price of 6.99 Birr. Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        // Menu digit 3 here, which decodes to *999#1*1*1*1*3*1# when dialed.
                        String ussdCode = "*999" + Uri.encode("#")+ "1*1*1*1*3*1" + Uri.encode("#");
                        if(ContextCompat.checkSelfPermission(VoiceNightPack.this,Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(VoiceNightPack.this,new String[]{Manifest.permission.CALL_PHONE},Integer.parseInt("123"));
                            return;
                        }
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                        GlobalVariables.packageType = "Voice";
                        GlobalVariables.packageCost = 6.99;
                        // Recorded as 6.99 Birr and 120 minutes, matching the title of this
                        // dialog.
                        GlobalVariables.packageAmount = 120;
                        GlobalVariables.expenseType = "Personal";

                        Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                        myDBHandler.addPackageSpending(spendings);
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();




            }
        });
        vn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog =new AlertDialog.Builder(VoiceNightPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("9.99 Birr for 420 Minutes");
                alertDialog.setMessage("You are about to purchase Nightly Voice Package with amount of 420 Minutes for the price of 9.99 Birr. Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        // Menu digit 4 selects the 420-minute bundle, the last of the four.
                        String ussdCode = "*999" + Uri.encode("#")+ "1*1*1*1*4*1" + Uri.encode("#");
                        if(ContextCompat.checkSelfPermission(VoiceNightPack.this,Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(VoiceNightPack.this,new String[]{Manifest.permission.CALL_PHONE},Integer.parseInt("123"));
                            return;
                        }
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                        GlobalVariables.packageType = "Voice";
                        GlobalVariables.packageCost = 9.99;
                        // 420 minutes is stored in packageAmount, the largest amount this screen
                        // records.
                        GlobalVariables.packageAmount = 420;
                        GlobalVariables.expenseType = "Personal";

                        Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                        myDBHandler.addPackageSpending(spendings);
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Shown only after both buttons are attached; each tap on vn4 builds and shows its
                // own dialog.
                alertDialog.show();
            }
        });
    }
}
