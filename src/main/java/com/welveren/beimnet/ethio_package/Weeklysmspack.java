/*
 * Shows two buttons for weekly SMS bundles, each confirmed in a Yes/No dialog before purchase. On
 * Yes, the handler checks CALL_PHONE and, if it is missing, requests it and returns without
 * dialing or recording. With the permission held, it dials a USSD-style string through
 * ACTION_CALL, sets the shared GlobalVariables fields with type "SMS", and adds a Spendings row
 * through the MyDBHandler built in onCreate.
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

public class Weeklysmspack extends AppCompatActivity {
    private static final int RQS_PICK_CONTACT = 1;
    /**
     * Created in onCreate and used by both Yes handlers to store a spending row.
     */
    MyDBHandler myDBHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weeklysmspack);



        // Looked up after setContentView, which has to run first for these ids to resolve to
        // views.
        Button SWEEK1 = (Button)findViewById(R.id.sw1);
        Button SWEEK2 = (Button)findViewById(R.id.sw2);


        // Assigned before either listener exists, so it is set whenever a Yes handler runs.
        myDBHandler = new MyDBHandler(this, null, null, 1);



        SWEEK1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds its own dialog; create() returns it unshown so it can be
                // configured before show().
                final AlertDialog alertDialog = new AlertDialog.Builder(Weeklysmspack.this).create();

                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("10 Birr for 140 SMS");
                alertDialog.setMessage("You are about to purchase Weekly SMS Package with amount of 140 SMS for the price of 10 Birr. Are You sure you want to continue with this purchase?");


                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Uri.encode makes each '#' into %23, which keeps the trailing part of the
                        // code inside the tel: URI instead of turning it into a fragment.
                        String fnumber = "*999"+ Uri.encode("#") +"1*1*3*2*1*1" + Uri.encode("#");
                        int RQS_PermissionToCall = Integer.parseInt("123");
                        if (ContextCompat.checkSelfPermission(Weeklysmspack.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // permission has not been granted.
                            ActivityCompat.requestPermissions(Weeklysmspack.this, new String[]{Manifest.permission.CALL_PHONE}, RQS_PermissionToCall);
                            // With no permission, the request is made and the handler ends here;
                            // the user must tap Yes again after granting it for anything to be
                            // dialed or stored.
                            return;
                        }
                        // permission has been granted.
                        String uri = "tel:" + fnumber;
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(uri)));

                        // Only the type differs from the internet screens, "SMS" here, so stored
                        // rows can be told apart by it.
                        GlobalVariables.packageType="SMS";
                        GlobalVariables.packageCost=10.00;
                        // The amount is a count of messages, 140, taken from the dialog text.
                        GlobalVariables.packageAmount=140.0;

                        GlobalVariables.expenseType="Personal";
                        Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost, GlobalVariables.packageAmount,GlobalVariables.expenseType);
                        // Written right after the call intent starts, on the granted path only.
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

        // Second bundle, 15 Birr for 283 SMS, following the first button's flow.
        SWEEK2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog = new AlertDialog.Builder(Weeklysmspack.this).create();

                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("15 Birr for 283 SMS");
                alertDialog.setMessage("You are about to purchase Weekly SMS Package with amount of 283 SMS for the price of 15 Birr. Are You sure you want to continue with this purchase?");


                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Differs from the first button's dial string in a single digit.
                        String fnumber = "*999"+ Uri.encode("#") +"1*1*3*2*2*1" + Uri.encode("#");
                        int RQS_PermissionToCall = Integer.parseInt("123");
                        if (ContextCompat.checkSelfPermission(Weeklysmspack.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // permission has not been granted.
                            ActivityCompat.requestPermissions(Weeklysmspack.this, new String[]{Manifest.permission.CALL_PHONE}, RQS_PermissionToCall);
                            return;
                        }
                        // permission has been granted.
                        String uri = "tel:" + fnumber;
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(uri)));


                        GlobalVariables.packageType="SMS";
                        GlobalVariables.packageCost=15.00;
                        // 283.0 messages, matching the dialog; the GlobalVariables values stay as
                        // set here until another purchase handler overwrites them.
                        GlobalVariables.packageAmount=283.0;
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
