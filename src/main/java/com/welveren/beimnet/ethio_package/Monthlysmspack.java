/*
 * Offers two monthly SMS bundles and works exactly like the internet bundle screen: each button
 * opens a Yes/No dialog, and Yes builds a USSD-style dial string, checks the CALL_PHONE
 * permission, starts the call and then saves a Spendings record through MyDBHandler. The record is
 * built from the shared static GlobalVariables fields, which the handler sets to "SMS", the cost,
 * the message count and "Personal" just before saving.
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

public class Monthlysmspack extends AppCompatActivity {

    /**
     * Created in onCreate before the listeners are attached, so both Yes handlers can use it.
     */
    MyDBHandler myDBHandler;
    private static final int RQS_PICK_CONTACT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthlysmspack);

        // sm1 and sm2 must be present in activity_monthlysmspack, or the setOnClickListener calls
        // below throw on a null button.
        Button sm1Button = (Button) findViewById(R.id.sm1);
        Button sm2Button = (Button) findViewById(R.id.sm2);

        //create database object
        myDBHandler = new MyDBHandler(this, null, null, 1);


        // 525 SMS for 30 Birr; everything beyond showing the dialog happens in the Yes callback.
        sm1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(Monthlysmspack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("30 Birr for 525 SMS");
                alertDialog.setMessage("You are about to purchase Monthly SMS Package with amount of 525 SMS for the price of 30 Birr. Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Uri.encode("#") turns each # into "%23", giving
                                // "*999%231*1*3*3*1*1%23", so Uri.parse keeps the whole code
                                // instead of treating # as a fragment marker.
                                String toBeCalled = "*999" + Uri.encode("#") + "1*1*3*3*1*1" + Uri.encode("#");

                                if (ContextCompat.checkSelfPermission(Monthlysmspack.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                    // Request code 123; after asking, this tap ends without a call
                                    // or a record, and Yes must be pressed again once permission
                                    // is granted.
                                    ActivityCompat.requestPermissions(Monthlysmspack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));

                                    return;
                                }

                                // Starts the call directly; the spending below is saved only if
                                // this call does not throw.
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toBeCalled)));

                                GlobalVariables.packageType = "SMS";
                                GlobalVariables.packageCost = 30.00;
                                // Here the amount is a count of messages, 525.
                                GlobalVariables.packageAmount = 525;
                                GlobalVariables.expenseType = "Personal";

                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                // One row per confirmed tap, saved as soon as the call intent is
                                // launched.
                                myDBHandler.addPackageSpending(spendings);



                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        });

                alertDialog.show();

            }
        });

        // 1050 SMS for 50 Birr, the same flow with its own digit, cost and count.
        sm2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(Monthlysmspack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("50 Birr for 1050 SMS");
                alertDialog.setMessage("You are about to purchase Monthly SMS Package with amount of 1050 SMS for the price of 50 Birr. Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Gives "*999%231*1*3*3*2*1%23"; only the fifth field differs from
                                // the first SMS button.
                                String toBeCalled = "*999" + Uri.encode("#") + "1*1*3*3*2*1" + Uri.encode("#");

                                if (ContextCompat.checkSelfPermission(Monthlysmspack.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(Monthlysmspack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));

                                    return;
                                }

                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toBeCalled)));

                                GlobalVariables.packageType = "SMS";
                                GlobalVariables.packageCost = 50.00;
                                // Saved together with the cost of 50.0.
                                GlobalVariables.packageAmount = 1050;
                                GlobalVariables.expenseType = "Personal";

                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                // Records "SMS", 50.0 and 1050 with the current date value from
                                // GetDate.
                                myDBHandler.addPackageSpending(spendings);



                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        });

                // No just closes the dialog, so nothing is dialed or saved.
                alertDialog.show();

            }
        });


    }



}
