/*
 * Shows three buttons, each offering a weekend internet bundle, and a tap opens a Yes/No dialog
 * stating that bundle's price and size. On Yes, the handler checks the CALL_PHONE permission. If
 * it is held, the handler dials a USSD-style string through an ACTION_CALL intent, writes the
 * bundle's type, cost, amount and expense type into the static GlobalVariables fields, and saves a
 * Spendings record through the MyDBHandler built in onCreate. If the permission is missing, the
 * handler only asks for it and returns, so nothing is dialed or recorded until Yes is tapped
 * again. The three handlers differ only in dialog text, dial string, cost and amount.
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

public class WeekendInternetSelf extends AppCompatActivity {
    /**
     * Created once in onCreate and captured by every Yes handler below, so all purchases on this
     * screen go through the same handler instance.
     */
    MyDBHandler myDBHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekend_internet_self);


        // These lookups only work after setContentView has inflated the layout; called earlier,
        // they would return null and the setOnClickListener calls would throw.
        Button weINT0 = (Button)findViewById(R.id.wesd1);
        Button weINT1 = (Button)findViewById(R.id.wesd2);
        Button weINT2 = (Button)findViewById(R.id.wesd3);

        // Assigned before any listener is attached, so it is already set by the time a Yes button
        // can reach addPackageSpending.
        myDBHandler = new MyDBHandler(this, null, null, 1);

        weINT0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap; create() returns it unshown, so the icon,
                // text and buttons can be set on it before show() at the end.
                final AlertDialog alertDialog = new AlertDialog.Builder(WeekendInternetSelf.this).create();

                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("35 Birr for 500 MB");
                alertDialog.setMessage("You are about to purchase Weekend Intenet Package with amount of 500 MB for the price of 35 Birr. Are You sure you want to continue with this purchase?");


                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Uri.encode turns each '#' into %23 so the whole string survives inside
                        // the tel: URI; a raw '#' would start a URI fragment and cut off
                        // everything after it.
                        String fnumber = "*999"+ Uri.encode("#") +"1*1*2*5*1*1" + Uri.encode("#");
                        // Always 123; it is used only as the request code passed to
                        // requestPermissions.
                        int RQS_PermissionToCall = Integer.parseInt("123");
                        if (ContextCompat.checkSelfPermission(WeekendInternetSelf.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // permission has not been granted.
                            ActivityCompat.requestPermissions(WeekendInternetSelf.this, new String[]{Manifest.permission.CALL_PHONE}, RQS_PermissionToCall);
                            // Returning here skips both the call and the spending record; the
                            // permission prompt does not block, so the purchase only goes through
                            // on a later Yes tap once the permission is granted.
                            return;
                        }
                        // permission has been granted.
                        String uri = "tel:" + fnumber;
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which is why CALL_PHONE is checked first; the record below is written as
                        // soon as the intent starts, not when the call ends.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(uri)));

                        // These static fields are shared with every other purchase handler and
                        // overwritten by each one, so they are set right before being read into
                        // the Spendings record.
                        GlobalVariables.packageType="Internet";
                        GlobalVariables.packageCost= 35.00;
                        // The amount is the bare number from the dialog text, 500 for 500 MB; no
                        // unit is passed to Spendings.
                        GlobalVariables.packageAmount=500.0;
                        GlobalVariables.expenseType="Personal";

                        // GetDate.formatedDate is read when Yes is tapped; the constructor takes
                        // date, type, cost, amount and expense type in that order.
                        Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost, GlobalVariables.packageAmount,GlobalVariables.expenseType);
                        // Reached only after the permission check passed and the call intent
                        // started, so a pending or refused permission leaves no row.
                        myDBHandler.addPackageSpending(spendings);


                    }
                });


                // No only closes the dialog; nothing is dialed, stored or written to
                // GlobalVariables.
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


                alertDialog.show();

            }


        });





        // Same confirm, check, dial and record flow as the first button, with the 60 Birr, 1 GB
        // values.
        weINT1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog = new AlertDialog.Builder(WeekendInternetSelf.this).create();

                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("60 Birr for 1 GB");
                alertDialog.setMessage("You are about to purchase Weekend Intenet Package with amount of 1 GB for the price of 60 Birr. Are You sure you want to continue with this purchase?");


                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Differs from the first button's dial string in a single digit.
                        String fnumber = "*999"+ Uri.encode("#") +"1*1*2*5*2*1" + Uri.encode("#");
                        int RQS_PermissionToCall = Integer.parseInt("123");
                        if (ContextCompat.checkSelfPermission(WeekendInternetSelf.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // permission has not been granted.
                            ActivityCompat.requestPermissions(WeekendInternetSelf.this, new String[]{Manifest.permission.CALL_PHONE}, RQS_PermissionToCall);
                            return;
                        }
                        // permission has been granted.
                        String uri = "tel:" + fnumber;
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(uri)));

                        GlobalVariables.packageType="Internet";
                        GlobalVariables.packageCost=60.00;
                        // 1.0 is the number from the 1 GB text, so this row's amount counts
                        // gigabytes while the 500 MB row's counts megabytes.
                        GlobalVariables.packageAmount=1.0;

                        GlobalVariables.expenseType="Personal";
                        Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost, GlobalVariables.packageAmount,GlobalVariables.expenseType);
                        myDBHandler.addPackageSpending(spendings);


                    }
                });


                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


                alertDialog.show();

            }
        });




        // Third bundle, 110 Birr for 2 GB, following the same flow as the other two buttons.
        weINT2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog = new AlertDialog.Builder(WeekendInternetSelf.this).create();

                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("110 Birr for 2 GB");
                alertDialog.setMessage("You are about to purchase Weekend Interenet Package with amount of 2 GB for the price of 110 Birr. Are You sure you want to continue with this purchase?");


                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String fnumber = "*999"+ Uri.encode("#") +"1*1*2*5*3*1" + Uri.encode("#");
                        int RQS_PermissionToCall = Integer.parseInt("123");
                        if (ContextCompat.checkSelfPermission(WeekendInternetSelf.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // permission has not been granted.
                            ActivityCompat.requestPermissions(WeekendInternetSelf.this, new String[]{Manifest.permission.CALL_PHONE}, RQS_PermissionToCall);
                            return;
                        }
                        // permission has been granted.
                        String uri = "tel:" + fnumber;
                        // If startActivity throws, the lines below never run, so a failed call
                        // start records no spending.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(uri)));




                        GlobalVariables.packageType="Internet";
                        GlobalVariables.packageCost=110.00;
                        // 2.00 follows the 2 GB in the dialog text, in the same gigabyte terms as
                        // the 1 GB row.
                        GlobalVariables.packageAmount=2.00;
                        GlobalVariables.expenseType="Personal";
                        Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost, GlobalVariables.packageAmount,GlobalVariables.expenseType);
                        myDBHandler.addPackageSpending(spendings);

                    }
                });


                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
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
