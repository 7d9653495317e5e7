/*
 * Shows four buttons, each offering a weekly internet bundle, and confirms the choice in a Yes/No
 * dialog. On Yes, each handler checks CALL_PHONE and stops after requesting it if it is missing.
 * With the permission held, the handler dials a USSD-style string via ACTION_CALL, fills the
 * shared static GlobalVariables fields, and stores a Spendings row through the MyDBHandler created
 * in onCreate. The four handlers differ only in their dialog text, dial string, cost and amount,
 * and on this screen every amount is the number printed in the dialog.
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

public class WeeklyInternetPackage extends AppCompatActivity {
    /**
     * Assigned once in onCreate and shared by all four Yes handlers.
     */
    MyDBHandler myDBHandler;

    private static final int RQS_PICK_CONTACT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_internet_package);

        // Four buttons map one-to-one to the four bundles: 250 MB, 500 MB, 700 MB and 1 GB, in
        // order.
        Button INT0 = (Button)findViewById(R.id.iww0);
        Button INT1 = (Button)findViewById(R.id.iww1);
        Button INT2 = (Button)findViewById(R.id.iww2);
        Button INT3 = (Button)findViewById(R.id.iww3);

        // Created before the listeners are attached, so no Yes handler can see it unset.
        myDBHandler = new MyDBHandler(this, null, null, 1);


        INT0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Built fresh on each tap, so the listeners set below belong only to this dialog
                // instance.
                final AlertDialog alertDialog = new AlertDialog.Builder(WeeklyInternetPackage.this).create();

                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("27 Birr for 250 MB");
                alertDialog.setMessage("You are about to purchase Weekly Internet Package with amount of 250 MB for the price of 27 Birr. Are You sure you want to continue with this purchase?");


                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Each '#' becomes %23 through Uri.encode; left raw it would be taken as a
                        // fragment marker when the tel: URI is parsed, and the dial string would
                        // be cut short.
                        String fnumber = "*999"+ Uri.encode("#") +"1*1*2*2*1*1" + Uri.encode("#");
                        // Parses to 123, the request code handed to requestPermissions.
                        int RQS_PermissionToCall = Integer.parseInt("123");
                        if (ContextCompat.checkSelfPermission(WeeklyInternetPackage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // permission has not been granted.
                            ActivityCompat.requestPermissions(WeeklyInternetPackage.this, new String[]{Manifest.permission.CALL_PHONE}, RQS_PermissionToCall);
                            // Without this return, startActivity with ACTION_CALL would run
                            // without the permission; as written, nothing is dialed or stored
                            // until a later tap finds the permission granted.
                            return;
                        }
                        // permission has been granted.
                        String uri = "tel:" + fnumber;
                        // The call is started first and the spending written right after, without
                        // waiting for the call's outcome.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(uri)));

                        // GlobalVariables is process-wide static state that every purchase handler
                        // overwrites, so these values are assigned immediately before the
                        // Spendings constructor reads them.
                        GlobalVariables.packageType="Internet";
                        GlobalVariables.packageCost=27.00;
                        // 250.0 is in megabytes, the number shown in the dialog.
                        GlobalVariables.packageAmount=250.0;

                        GlobalVariables.expenseType="Personal";
                        // The date comes from GetDate.formatedDate at tap time; the arguments go
                        // in the order date, type, cost, amount, expense type.
                        Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost, GlobalVariables.packageAmount,GlobalVariables.expenseType);
                        // Only reached on the granted path, so each confirmed purchase with
                        // permission adds one row.
                        myDBHandler.addPackageSpending(spendings);


                    }
                });


                // Declining just dismisses; GlobalVariables and the database stay untouched.
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


                alertDialog.show();

            }
        });

        // Second bundle, 50 Birr for 500 MB, with the same confirm and record flow as the first
        // button.
        INT1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog alertDialog = new AlertDialog.Builder(WeeklyInternetPackage.this).create();

                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("50 Birr for 500 MB");
                alertDialog.setMessage("You are about to purchase Weekly Internet Package with amount of 500 MB for the price of 50 Birr. Are You sure you want to continue with this purchase?");


                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Differs from the first button's dial string in one digit only.
                        String fnumber = "*999"+ Uri.encode("#") +"1*1*2*2*2*1" + Uri.encode("#");
                        int RQS_PermissionToCall = Integer.parseInt("123");
                        if (ContextCompat.checkSelfPermission(WeeklyInternetPackage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // permission has not been granted.
                            ActivityCompat.requestPermissions(WeeklyInternetPackage.this, new String[]{Manifest.permission.CALL_PHONE}, RQS_PermissionToCall);
                            return;
                        }
                        // permission has been granted.
                        String uri = "tel:" + fnumber;
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(uri)));


                        GlobalVariables.packageType="Internet";
                        GlobalVariables.packageCost=50.00;
                        // 500.0 megabytes, as in the dialog text.
                        GlobalVariables.packageAmount=500.0;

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

        // Third bundle, 60 Birr for 700 MB.
        INT2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog alertDialog = new AlertDialog.Builder(WeeklyInternetPackage.this).create();

                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("60 Birr for 700 MB");
                alertDialog.setMessage("You are about to purchase Weekly Internet Package with amount of 700 MB for the price of 60 Birr. Are You sure you want to continue with this purchase?");


                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Again a single digit apart from the neighbouring buttons' dial strings.
                        String fnumber = "*999"+ Uri.encode("#") +"1*1*2*2*3*1" + Uri.encode("#");
                        int RQS_PermissionToCall = Integer.parseInt("123");
                        if (ContextCompat.checkSelfPermission(WeeklyInternetPackage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // permission has not been granted.
                            ActivityCompat.requestPermissions(WeeklyInternetPackage.this, new String[]{Manifest.permission.CALL_PHONE}, RQS_PermissionToCall);
                            return;
                        }
                        // permission has been granted.
                        String uri = "tel:" + fnumber;
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(uri)));


                        GlobalVariables.packageType="Internet";
                        GlobalVariables.packageCost=60.00;
                        // 700.0 megabytes, matching the dialog.
                        GlobalVariables.packageAmount=700.0;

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

        // Fourth bundle, 80 Birr for 1 GB, the only one on this screen priced in gigabytes.
        INT3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog alertDialog = new AlertDialog.Builder(WeeklyInternetPackage.this).create();

                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("80 Birr for 1 GB");
                alertDialog.setMessage("You are about to purchase Weekly Internet Package with amount of 1 GB for the price of 80 Birr. Are You sure you want to continue with this purchase?");


                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Same prefix and '#' encoding as the other three, with its own digit in
                        // the sequence.
                        String fnumber = "*999"+ Uri.encode("#") +"1*1*2*2*4*1" + Uri.encode("#");
                        int RQS_PermissionToCall = Integer.parseInt("123");
                        if (ContextCompat.checkSelfPermission(WeeklyInternetPackage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // permission has not been granted.
                            ActivityCompat.requestPermissions(WeeklyInternetPackage.this, new String[]{Manifest.permission.CALL_PHONE}, RQS_PermissionToCall);
                            return;
                        }
                        // permission has been granted.
                        String uri = "tel:" + fnumber;
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(uri)));




                        GlobalVariables.packageType="Internet";
                        GlobalVariables.packageCost=80.00;
                        // 1.0 is the number from the 1 GB text, so this row counts gigabytes while
                        // the other three rows on this screen count megabytes.
                        GlobalVariables.packageAmount=1.0;
                        GlobalVariables.expenseType="Personal";
                        Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost, GlobalVariables.packageAmount,GlobalVariables.expenseType);
                        // If startActivity threw above, this write never happens, so no spending
                        // is recorded for a call that did not start.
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
