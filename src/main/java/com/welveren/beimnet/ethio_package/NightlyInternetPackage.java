/*
 * Lets the user buy one of three nightly internet bundles. Each button opens a Yes/No dialog
 * showing the price and size. Yes builds a USSD string, dials it with ACTION_CALL, and logs the
 * purchase as a Spendings row through MyDBHandler. Dialing needs the CALL_PHONE permission;
 * without it the tap only asks for the permission, nothing is dialed or recorded, and the user has
 * to confirm again after granting it. The purchase details are first written to the static fields
 * in GlobalVariables and then copied into the Spendings object, so after a purchase those fields
 * hold its values.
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

public class NightlyInternetPackage extends AppCompatActivity {
    /**
     * Created in onCreate and used by all three Yes handlers to insert purchase rows.
     */
    MyDBHandler myDBHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nightly_internet_package);
        final Button n1 = (Button) findViewById(R.id.in1);
        final Button n2 = (Button) findViewById(R.id.in2);
        final Button n3 = (Button) findViewById(R.id.in3);

        // Only the context matters here, because MyDBHandler ignores the name and version
        // arguments.
        myDBHandler = new MyDBHandler(this, null, null, 1);

        // First bundle: 3 Birr for 50 MB, with 4*1 in the dialed code.
        n1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog pay1 = new AlertDialog.Builder(NightlyInternetPackage.this).create();
                pay1.setIcon(R.drawable.error);
                pay1.setTitle("3 Birr for 50 MB");
                pay1.setMessage("You are about to purchase Nightly Internet Package with amount of 50 MB for the price of 3 Birr. Are You sure you want to continue with this purchase?");
                pay1.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The code is built piece by piece. Both "#" parts go through Uri.encode
                        // and become "%23", because a raw # in a tel: URI starts the fragment and
                        // everything after it would be dropped. The result is
                        // *999%231*1*2*4*1*1%23.
                        String codePart1 = "*999";
                        String codePart2 = "#";
                        String codePart3 = "1*1";
                        String codePart4 = "*";
                        String codePart5 = "2*";
                        String codePart6 = "4*1";
                        String codePart7 = "*";
                        String codePart8 = "1";
                        String ussd = codePart1 + Uri.encode(codePart2) + codePart3 + codePart4 + codePart5 + codePart6 + codePart7 + codePart8 + Uri.encode(codePart2);

                        // The permission is checked on every tap because the user can revoke it at
                        // any time; ACTION_CALL dials directly and needs CALL_PHONE.
                        int permissionCheck = ContextCompat.checkSelfPermission(NightlyInternetPackage.this,
                                Manifest.permission.CALL_PHONE);

                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // Request code 123 identifies this request in the permission result;
                            // nothing else happens on this tap.
                            ActivityCompat.requestPermissions(NightlyInternetPackage.this,
                                    new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        } else {
                            // The row is written right after the call intent starts, and the code
                            // does not wait for any reply to the dialed code, so a logged purchase
                            // only means the code was dialed.
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd)));

                            // Amounts are in MB and costs in Birr, matching the dialog text. Each
                            // bundle here is logged as type Internet and expense Personal, the
                            // values that viewInterentCostTotal and viewPersonalCostTotal filter
                            // on.
                            GlobalVariables.packageType = "Internet";
                            GlobalVariables.packageCost = 3.0;
                            GlobalVariables.packageAmount = 50.00;
                            GlobalVariables.expenseType = "Personal";

                            // The date string comes from GetDate.formatedDate as it stands at this
                            // moment.
                            Spendings spendings= new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,GlobalVariables.packageAmount, GlobalVariables.expenseType);

                            myDBHandler.addPackageSpending(spendings);
                        }
                    }
                });
                // No closes the dialog without dialing or recording anything.
                pay1.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogz, int which) {
                        dialogz.dismiss();
                    }
                });
                pay1.show();

            }
        });

        // Second bundle: the same flow for 5 Birr and 100 MB; the code differs only in its 4*2
        // part.
        n2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog pay2 = new AlertDialog.Builder(NightlyInternetPackage.this).create();
                pay2.setIcon(R.drawable.error);
                pay2.setTitle("5 Birr for 100 MB");
                pay2.setMessage("You are about to purchase Nightly Internet Package with amount of 100 MB for the price of 5 Birr. Are You sure you want to continue with this purchase?");
                pay2.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String codePart1 = "*999";
                        String codePart2 = "#";
                        String codePart3 = "1*1";
                        String codePart4 = "*";
                        String codePart5 = "2*";
                        String codePart6 = "4*2";
                        String codePart7 = "*";
                        String codePart8 = "1";
                        String ussd = codePart1 + Uri.encode(codePart2) + codePart3 + codePart4 + codePart5 + codePart6 + codePart7 + codePart8 + Uri.encode(codePart2);

                        int permissionCheck = ContextCompat.checkSelfPermission(NightlyInternetPackage.this,
                                Manifest.permission.CALL_PHONE);

                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(NightlyInternetPackage.this,
                                    new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        } else {
                            // Same order as the first bundle: dial first, then log a 5.0 Birr, 100
                            // MB Internet row.
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd)));

                            GlobalVariables.packageType = "Internet";
                            GlobalVariables.packageCost = 5.0;
                            GlobalVariables.packageAmount = 100.0;
                            GlobalVariables.expenseType = "Personal";


                            Spendings spendings= new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,GlobalVariables.packageAmount, GlobalVariables.expenseType);

                            myDBHandler.addPackageSpending(spendings);

                        }
                    }
                });
                pay2.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogz, int which) {
                        dialogz.dismiss();
                    }
                });
                pay2.show();
            }
        });


        // Third bundle: the same flow for 7 Birr and 160 MB, with 4*3 in the code.
        n3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog pay3 = new AlertDialog.Builder(NightlyInternetPackage.this).create();
                pay3.setIcon(R.drawable.error);
                pay3.setTitle("7 Birr for 160 MB");
                pay3.setMessage("You are about to purchase Nightly Internet Package with amount of 160 MB for the price of 7 Birr. Are You sure you want to continue with this purchase?");
                pay3.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String codePart1 = "*999";
                        String codePart2 = "#";
                        String codePart3 = "1*1";
                        String codePart4 = "*";
                        String codePart5 = "2*";
                        String codePart6 = "4*3";
                        String codePart7 = "*";
                        String codePart8 = "1";
                        String ussd = codePart1 + Uri.encode(codePart2) + codePart3 +codePart4 + codePart5 + codePart6 + codePart7 + codePart8 + Uri.encode(codePart2);

                        int permissionCheck = ContextCompat.checkSelfPermission(NightlyInternetPackage.this,
                                Manifest.permission.CALL_PHONE);

                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(NightlyInternetPackage.this,
                                    new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        } else {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd)));

                            GlobalVariables.packageType = "Internet";
                            GlobalVariables.packageCost = 7.0;
                            GlobalVariables.packageAmount = 160.00;
                            GlobalVariables.expenseType = "Personal";


                            Spendings spendings= new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,GlobalVariables.packageAmount, GlobalVariables.expenseType);

                            myDBHandler.addPackageSpending(spendings);

                        }
                    }
                });
                pay3.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogz, int which) {
                        dialogz.dismiss();
                    }
                });
                pay3.show();

            }
        });

    }
    public void DailyInternetPack1(double price, double amount){

    }
    public void DailyInternetPack2(double price, double amount){

    }
    public void DailyInternetPack3(double price, double amount){

    }
}
