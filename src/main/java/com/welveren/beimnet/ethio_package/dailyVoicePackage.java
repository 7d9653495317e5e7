/*
 * Offers three daily voice bundles, one per button, and buys the chosen bundle by dialing a USSD
 * string after the user confirms in a dialog. Each Yes handler checks CALL_PHONE and dials. It
 * then fills the shared static fields in GlobalVariables with the bundle's type, cost, minutes and
 * expense type and saves them as a Spendings row through MyDBHandler. The three handlers differ
 * only in their dialog text, the fifth digit of the code and the cost and minutes they record. A
 * purchase is recorded only after the call is started, because a missing permission stops the
 * handler before both the dial and the record.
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

public class dailyVoicePackage extends AppCompatActivity {
    /**
     * One handler, built in onCreate and shared by all three Yes handlers, for writing purchase
     * records.
     */
    MyDBHandler myDBHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_voice_package);

        Button voice1 = (Button) findViewById(R.id.dvp1);
        Button voice2 = (Button) findViewById(R.id.dvp2);
        Button voice3 = (Button) findViewById(R.id.dvp3);

        //init databaseHandler object
        myDBHandler = new MyDBHandler(this, null, null, 1);
        //echeck when it is clicked
        voice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Create dialog widget
                final AlertDialog createDailyVoice = new AlertDialog.Builder(dailyVoicePackage.this).create();
                createDailyVoice.setIcon(R.drawable.error);
                createDailyVoice.setTitle("3 Birr for 8 Minutes");
                createDailyVoice.setMessage("You are about to purchase Daily Voice Package with amount of 8 Minutes for the price of 3 Birr. Are You sure you want to continue with this purchase?");
                createDailyVoice.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Concatenation gives *999%231*1*1*2*1*1%23. The int literals are appended
                        // as digits, and each '#' is encoded as %23 so the tel: URI keeps it
                        // instead of reading it as the start of a fragment.
                        String codeToCall = "*999"  + Uri.encode("#") + 1 + "*" +1 + "*" +1+ "*" + 2 + "*" +1+ "*"+1 + Uri.encode("#");
                        int callPermission = ContextCompat.checkSelfPermission(dailyVoicePackage.this, Manifest.permission.CALL_PHONE);
                        // Without the permission the handler requests it with code 123 and
                        // returns, so on this tap nothing is dialed and no spending is saved.
                        if(callPermission != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(dailyVoicePackage.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    Integer.parseInt("123"));
                            return;
                        }
                        Intent intentCalll = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+codeToCall));
                        //dial the USSD code that buys the package
                        startActivity(intentCalll);

                        // These are static fields shared across the app. They are set right before
                        // the Spendings constructor reads them, so the row carries this bundle's
                        // values: Voice, cost 3, amount 8, Personal.
                        GlobalVariables.packageType="Voice";
                        GlobalVariables.packageCost=3;
                        GlobalVariables.packageAmount=8;
                        GlobalVariables.expenseType="Personal";
                        //record the purchase with today's date
                        Spendings mySpendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                        myDBHandler.addPackageSpending(mySpendings);
                    }
                });

                // BUTTON_NEGATIVE comes from DialogInterface, so the framework AlertDialog's copy
                // of the constant also works for this support dialog.
                createDailyVoice.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                createDailyVoice.show();
            }
        });

        //echeck when it is clicked
        voice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Create dialog widget
                final AlertDialog createDailyVoice2 = new AlertDialog.Builder(dailyVoicePackage.this).create();
                createDailyVoice2.setIcon(R.drawable.error);
                createDailyVoice2.setTitle("5 Birr for 13 Minutes");
                createDailyVoice2.setMessage("You are about to purchase Daily Voice Package with amount of 13 Minutes for the price of 5 Birr. Are You sure you want to continue with this purchase?");
                createDailyVoice2.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Same layout as the first bundle with 2 in the fifth position:
                        // *999%231*1*1*2*2*1%23.
                        String codeToCall2 = "*999"  + Uri.encode("#") + 1 + "*" +1 + "*" +1+ "*" + 2 + "*" +2+ "*"+1 + Uri.encode("#");
                        int callPermission = ContextCompat.checkSelfPermission(dailyVoicePackage.this, Manifest.permission.CALL_PHONE);
                        // As with the first bundle, a missing permission ends the tap before both
                        // the dial and the record.
                        if(callPermission != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(dailyVoicePackage.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    Integer.parseInt("123"));
                            return;
                        }
                        Intent intentCalll2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+codeToCall2));
                        //dial the USSD code that buys the package
                        startActivity(intentCalll2);

                        GlobalVariables.packageType="Voice";
                        // Records cost 5 and amount 13; the dialog title and message state these
                        // numbers separately, so a change to one needs the other too.
                        GlobalVariables.packageCost=5;
                        GlobalVariables.packageAmount=13;
                        GlobalVariables.expenseType="Personal";
                        //record the purchase with today's date
                        Spendings mySpendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                        myDBHandler.addPackageSpending(mySpendings);
                    }
                });

                createDailyVoice2.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                createDailyVoice2.show();
            }
        });

        //echeck when it is clicked
        voice3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Create dialog widget
                final AlertDialog createDailyVoice3 = new AlertDialog.Builder(dailyVoicePackage.this).create();
                createDailyVoice3.setIcon(R.drawable.error);
                createDailyVoice3.setTitle("10 Birr for 28 Minutes");
                createDailyVoice3.setMessage("You are about to purchase Daily Voice Package with amount of 28 Minutes for the price of 10 Birr. Are You sure you want to continue with this purchase?");
                createDailyVoice3.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Fifth position 3: *999%231*1*1*2*3*1%23.
                        String codeToCall3 = "*999"  + Uri.encode("#") + 1 + "*" +1 + "*" +1+ "*" + 2 + "*" +3+ "*"+1 + Uri.encode("#");
                        int callPermission = ContextCompat.checkSelfPermission(dailyVoicePackage.this, Manifest.permission.CALL_PHONE);
                        // Returns before dialing or saving when CALL_PHONE is not held.
                        if(callPermission != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(dailyVoicePackage.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    Integer.parseInt("123"));
                            return;
                        }
                        Intent intentCalll3 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+codeToCall3));
                        //dial the USSD code that buys the package
                        startActivity(intentCalll3);

                        GlobalVariables.packageType="Voice";
                        // Records cost 10 and amount 28, which again must match the title and
                        // message text above.
                        GlobalVariables.packageCost=10;
                        GlobalVariables.packageAmount=28;
                        GlobalVariables.expenseType="Personal";
                        //record the purchase with today's date
                        Spendings mySpendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                        myDBHandler.addPackageSpending(mySpendings);
                    }
                });

                createDailyVoice3.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Only one dialog is shown per tap; "No" simply dismisses it without touching the
                // database.
                createDailyVoice3.show();
            }
        });
    }

}
