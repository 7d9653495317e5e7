/*
 * Offers three weekly voice bundles, each on its own button, and asks for confirmation in a dialog
 * before buying. On Yes, the handler builds a USSD string, checks the CALL_PHONE permission, dials
 * the code through a tel: URI and then saves the purchase with the shared MyDBHandler. Each
 * purchase is first written to the static GlobalVariables fields and then copied into a Spendings
 * record along with GetDate.formatedDate. The three handlers differ only in price, minutes and one
 * digit of the USSD string.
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

/**
 * Screen that lists the weekly voice bundles; all purchase logic lives in the anonymous listeners
 * set up in onCreate.
 */
public class weeklyVoicePackage extends AppCompatActivity {

    // Declare Variables
    MyDBHandler myDBHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_voice_package);

        //Assign Variables
        Button wvp_one = (Button)findViewById(R.id.dwp1);
        Button wvp_two = (Button)findViewById(R.id.dwp2);
        Button wvp_three =(Button)findViewById(R.id.dwp3);
        // Must come after setContentView only for ordering clarity; the handlers below read this
        // field when clicked, not when they are registered.
        myDBHandler = new MyDBHandler(this,null,null,1);



        wvp_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, so titles and buttons never carry over
                // between the three bundles.
                AlertDialog alertDialog = new AlertDialog.Builder(weeklyVoicePackage.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("15 Birr for 46 Minutes");
                alertDialog.setMessage("You are about to purchase Weekly Voice Package with amount of 46 Minutes for the price of 15 Birr. " +
                        "Are You sure you want to continue with this purchase?"
                );
                // Only the positive button starts a charge; dismissing by any other means leaves
                // nothing dialed or recorded.
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The '#' characters are percent-encoded because a raw '#' in a
                                // tel: URI would start a fragment and cut off the rest of the code
                                // before it reaches the dialer.
                                String ussdCode = "*999" + Uri.encode("#") + "1*1" +"*1*3*1*1" +  Uri.encode("#");
                                // Without the permission, the request code 123 is sent, the method
                                // returns, and on this tap nothing is dialed and no spending row
                                // is added.
                                if (ContextCompat.checkSelfPermission(weeklyVoicePackage.this,
                                        Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED){
                                    ActivityCompat.requestPermissions(weeklyVoicePackage.this,new String[]{Manifest.permission.CALL_PHONE},Integer.parseInt("123"));
                                    return;
                                }
                                // ACTION_CALL dials at once without showing the dialer, which is
                                // why the permission check above must run first.
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                // The static fields are overwritten on every purchase, so any
                                // other reader sees only the latest bundle; the values here
                                // (Voice, 15 Birr, 46 minutes, Personal) match the dialog text.
                                GlobalVariables.packageType= "Voice";
                                GlobalVariables.packageCost=15;
                                GlobalVariables.packageAmount=46;
                                GlobalVariables.expenseType="Personal";
                                // The record is built from the globals just set, so the
                                // assignments above must stay before this line or a stale bundle
                                // would be saved.
                                Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                                // The row is stored right after the dial request, whether or not
                                // the USSD session itself succeeds.
                                myDBHandler.addPackageSpending(spendings);
                            }


                        });
                // No just closes the dialog, so no permission request, dial or database write
                // takes place.
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();

            }
        });
        // Same flow as the first button, for the 20 Birr, 65 minute bundle.
        wvp_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(weeklyVoicePackage.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("20 Birr for 65 Minutes");
                alertDialog.setMessage("You are about to purchase Weekly Voice Package with amount of 65 Minutes for the price of 20 Birr. " +
                        "Are You sure you want to continue with this purchase?"
                );
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Differs from the first bundle's code only in the second-to-last
                                // digit of the appended segment (2 instead of 1).
                                String ussdCode = "*999" + Uri.encode("#") + "1*1" +"*1*3*2*1" +  Uri.encode("#");
                                if (ContextCompat.checkSelfPermission(weeklyVoicePackage.this,
                                        Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED){
                                    ActivityCompat.requestPermissions(weeklyVoicePackage.this,new String[]{Manifest.permission.CALL_PHONE},Integer.parseInt("123"));
                                    return;
                                }
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                GlobalVariables.packageType= "Voice";
                                // Cost and amount must agree with the title and message above; a
                                // change in one place does not update the other.
                                GlobalVariables.packageCost=20;
                                GlobalVariables.packageAmount=65;
                                GlobalVariables.expenseType="Personal";
                                Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                                myDBHandler.addPackageSpending(spendings);
                            }


                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        });
        // Same flow again, for the 30 Birr, 100 minute bundle.
        wvp_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(weeklyVoicePackage.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("30 Birr for 100 Minutes");
                alertDialog.setMessage("You are about to purchase Weekly Voice Package with amount of 100 Minutes for the price of 30 Birr. " +
                        "Are You sure you want to continue with this purchase?"
                );
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The appended segment ends in 3*1 here, following the 1, 2, 3
                                // order of the three buttons.
                                String ussdCode = "*999" + Uri.encode("#") + "1*1" +"*1*3*3*1" +  Uri.encode("#");
                                if (ContextCompat.checkSelfPermission(weeklyVoicePackage.this,
                                        Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED){
                                    ActivityCompat.requestPermissions(weeklyVoicePackage.this,new String[]{Manifest.permission.CALL_PHONE},Integer.parseInt("123"));
                                    return;
                                }
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                GlobalVariables.packageType= "Voice";
                                GlobalVariables.packageCost=30;
                                GlobalVariables.packageAmount=100;
                                GlobalVariables.expenseType="Personal";
                                // Saves 30 and 100 as the cost and amount, so a history view built
                                // on these rows would show this bundle as 30 Birr for 100 minutes.
                                Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                                myDBHandler.addPackageSpending(spendings);
                            }


                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        });

    }

}
