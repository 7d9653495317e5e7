/*
 * Offers three VIP bundles for the user's own line. Each button shows a yes/no dialog with the
 * price. On Yes it dials a fixed USSD string through an ACTION_CALL intent and stores a Spendings
 * row tagged "Personal" through MyDBHandler. No number is entered here, so the three codes are
 * constants that differ only in their fourth field (1, 2, 3). Each dialog writes the shared static
 * fields of GlobalVariables before building its row, and CALL_PHONE must already be granted for a
 * Yes to dial or record anything.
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

public class VIPUrSelf extends AppCompatActivity {

    /**
     * Built in onCreate before the listeners are set, so every Yes handler has it.
     */
    MyDBHandler myDBHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipur_self);

        Button action1 = (Button)findViewById(R.id.vip1);
        Button action2 = (Button)findViewById(R.id.vip2);
        Button action3 = (Button)findViewById(R.id.vip3);

        myDBHandler = new MyDBHandler( this, null, null,1);

        action1.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {


                // A new dialog is created on each tap, carrying this button's title, message and
                // handlers.
                final AlertDialog alertDialog = new AlertDialog.Builder(VIPUrSelf.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("6999 Birr per Month");
                alertDialog.setMessage("You are about to purchase VIP Package with amount of National: 5000 minutes, 30 GB Internet Data, 500 SMS and International: 100MIN 50 SMS for the price of 6999 Birr. Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // '#' is percent-encoded because a raw '#' in a tel: URI starts a fragment
                        // and would drop the rest of the code. Unlike the gift screen, no number
                        // is inserted, and the second field is 1 rather than 2.
                        String ussdCode = "*999" + Uri.encode("#") + "1*1*4*1*1*1" + Uri.encode("#");
                        // Without CALL_PHONE only the prompt is shown and the else branch is
                        // skipped, so that tap dials nothing and stores nothing.
                        if (ContextCompat.checkSelfPermission(VIPUrSelf.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            //Requesting permission
                            ActivityCompat.requestPermissions(VIPUrSelf.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt(
                                    "123"));
                        } else {
                            // The call intent is started before the row is stored, and nothing
                            // here waits for the network's reply, so the row records the request
                            // rather than a confirmed purchase.
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));

                            // The static fields are set and then read back into the Spendings
                            // constructor. packageAmount takes the minute count from the message
                            // (5000), and "Personal" keeps own-line purchases apart from the gift
                            // screen's "Gift" rows.
                            GlobalVariables.packageType = "VIP";
                            GlobalVariables.packageCost  = 6999.00;
                            GlobalVariables.packageAmount = 5000.00;
                            GlobalVariables.expenseType = "Personal";


                            // The date is the static GetDate.formatedDate as it stands at this
                            // tap; one row is added for each Yes that passes the permission check.
                            Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                            myDBHandler.addPackageSpending(spendings);

                        }

                    }
                });
                // No closes the dialog without dialing or storing.
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            }

        });

        // Same flow as the first button, with fourth code field 2, cost 9999 and 7000 minutes.
        action2.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                final AlertDialog alertDialog = new AlertDialog.Builder(VIPUrSelf.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("9999 Birr per Month");
                alertDialog.setMessage("You are about to purchase VIP Package with amount of National: 7000 Minutes, 50 GB Internet Data, 500 SMS and International: 100MIN 50 SMS for the price of 9999 Birr. Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String ussdCode = "*999" + Uri.encode("#") + "1*1*4*2*1*1" + Uri.encode("#");
                        if (ContextCompat.checkSelfPermission(VIPUrSelf.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            //Requesting permission
                            ActivityCompat.requestPermissions(VIPUrSelf.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt(
                                    "123"));
                        } else {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));

                            GlobalVariables.packageType = "VIP";
                            // Values match the title (9999) and the 7000 minutes in the message.
                            GlobalVariables.packageCost  = 9999.00;
                            GlobalVariables.packageAmount = 7000.00;

                            GlobalVariables.expenseType = "Personal";

                            Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                            myDBHandler.addPackageSpending(spendings);

                        }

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

        // Third variant of the same flow: fourth code field 3, cost 12999 and 8000 minutes.
        action3.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                final AlertDialog alertDialog = new AlertDialog.Builder(VIPUrSelf.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("12999 Birr per Month");
                alertDialog.setMessage("You are about to purchase VIP Package with amount of National: 8000 Minutes 80 GB Internet Data, 500 SMS, and International: 100MIN 50 SMS for the price of 12999 Birr. Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String ussdCode = "*999" + Uri.encode("#") + "1*1*4*3*1*1" + Uri.encode("#");
                        if (ContextCompat.checkSelfPermission(VIPUrSelf.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            //Requesting permission
                            ActivityCompat.requestPermissions(VIPUrSelf.this, new String[]{android.Manifest.permission.CALL_PHONE}, Integer.parseInt(
                                    "123"));
                        } else {

                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));

                            GlobalVariables.packageType = "VIP";
                            // Values match the title (12999) and the 8000 minutes in the message.
                            GlobalVariables.packageCost  = 12999.00;
                            GlobalVariables.packageAmount = 8000.00;

                            GlobalVariables.expenseType = "Personal";

                            Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                            // Stored right after the call intent is started, as in the other two
                            // buttons.
                            myDBHandler.addPackageSpending(spendings);


                        }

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


    }
}
