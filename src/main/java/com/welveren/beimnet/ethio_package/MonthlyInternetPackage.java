/*
 * Offers eight monthly internet bundles, each on its own button, and turns a confirmed choice into
 * a USSD-style phone call plus a stored spending record. Each button opens a Yes/No dialog; Yes
 * builds a dial string, checks the CALL_PHONE permission, starts the call, then fills the shared
 * static GlobalVariables fields and passes them into a Spendings object that the activity's
 * MyDBHandler saves. The eight handlers differ only in the dialog text, one digit of the dial
 * string, the cost and the amount. Each record is written only after the call intent has been
 * started on the same tap.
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

public class MonthlyInternetPackage extends AppCompatActivity {
    /**
     * Database helper owned by this activity; it is assigned in onCreate before any listener can
     * run, so every Yes handler below can use it.
     */
    MyDBHandler myDBHandler;
    private static final int RQS_PICK_CONTACT = 1;

    /**
     * Inflates the layout, looks up the eight buttons, creates the database helper and attaches
     * one click listener per button; nothing is dialed or stored until a dialog's Yes is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_internet_package);

        // The ids im1 to im8 must exist in activity_monthly_internet_package, because findViewById
        // returns null for a missing id and the matching setOnClickListener call below would then
        // throw.
        Button im1Button = (Button) findViewById(R.id.im1);
        Button im2Button = (Button) findViewById(R.id.im2);
        Button im3Button = (Button) findViewById(R.id.im3);
        Button im4Button = (Button) findViewById(R.id.im4);
        Button im5Button = (Button) findViewById(R.id.im5);
        Button im6Button = (Button) findViewById(R.id.im6);
        Button im7Button = (Button) findViewById(R.id.im7);
        Button im8Button = (Button) findViewById(R.id.im8);

        //create database object
        myDBHandler = new MyDBHandler(this, null, null, 1);


        // 500 MB bundle for 55 Birr; the handler only builds and shows the confirmation dialog,
        // and all side effects live in its Yes callback.
        im1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // create() returns the dialog before it is shown, so the icon, title, message and
                // both buttons are attached first and show() comes last.
                AlertDialog alertDialog = new AlertDialog.Builder(MonthlyInternetPackage.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("55 Birr for 500 MB");
                alertDialog.setMessage("You are about to purchase Monthly Internet Package with amount of 500 MB for the price of 55 Birr. Are You sure you want to continue with this purchase?");
                // The positive callback does the whole purchase: build the dial string, check
                // permission, start the call, then record the spending, in that order.
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Uri.encode("#") becomes "%23", so the string is
                                // "*999%231*1*2*3*1*1%23"; a raw # would be read by Uri.parse as
                                // the start of a fragment and cut off everything after "*999".
                                String toBeCalled = "*999" + Uri.encode("#") + "1*1*2*3*1*1" + Uri.encode("#");

                                // CALL_PHONE is a runtime permission, so it is checked on every
                                // tap rather than once at start-up.
                                if (ContextCompat.checkSelfPermission(MonthlyInternetPackage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                    // Integer.parseInt("123") is just the request code 123, which
                                    // comes back in the permission result callback to identify
                                    // this request.
                                    ActivityCompat.requestPermissions(MonthlyInternetPackage.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));

                                    // Returning here means this tap neither dials nor records
                                    // anything; once permission is granted the user has to press
                                    // Yes again to go through the purchase.
                                    return;
                                }

                                // ACTION_CALL places the call straight away without showing the
                                // dialer first; if no app handles the intent, startActivity throws
                                // and the spending lines after it are not reached.
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toBeCalled)));

                                // These static fields are shared across the app and overwritten by
                                // every handler, so they only hold this purchase until the next
                                // one sets them again.
                                GlobalVariables.packageType = "Internet";
                                GlobalVariables.packageCost = 55.00;
                                // The stored amount is the bare number from the title, 500 here,
                                // while the other buttons store gigabyte figures from 1 to 30; no
                                // unit field is set.
                                GlobalVariables.packageAmount = 500;
                                GlobalVariables.expenseType = "Personal";

                                // The record copies the current GetDate.formatedDate value
                                // together with the four fields just set, so any change to those
                                // assignments changes what gets saved.
                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                // Saved right after the call intent is launched, without waiting
                                // for any reply from the network, so the row marks an attempted
                                // purchase.
                                myDBHandler.addPackageSpending(spendings);



                            }
                        });
                // Choosing No only closes the dialog; no call is made and nothing is saved.
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        });

                // Each tap creates and shows a new dialog, so repeated taps can stack several
                // dialogs.
                alertDialog.show();

            }
        });

        // 1 GB for 100 Birr; same flow as the first button with its own dial digit, cost and
        // amount.
        im2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(MonthlyInternetPackage.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("100 Birr for 1 GB");
                alertDialog.setMessage("You are about to purchase Monthly Internet Package with amount of 1 GB for the price of 100 Birr. Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Gives "*999%231*1*2*3*2*1%23"; only the fifth field differs from
                                // the 500 MB button.
                                String toBeCalled = "*999" + Uri.encode("#") + "1*1*2*3*2*1" + Uri.encode("#");

                                if (ContextCompat.checkSelfPermission(MonthlyInternetPackage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(MonthlyInternetPackage.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));

                                    // Without permission the handler ends here, so no call is
                                    // placed and no 100 Birr record is written.
                                    return;
                                }

                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toBeCalled)));

                                GlobalVariables.packageType = "Internet";
                                GlobalVariables.packageCost = 100.00;
                                // Stores 1 for the 1 GB bundle.
                                GlobalVariables.packageAmount = 1;
                                GlobalVariables.expenseType = "Personal";

                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                // Written only when startActivity returned normally.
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

        // 2 GB for 190 Birr, handled the same way as the buttons above.
        im3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(MonthlyInternetPackage.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("190 Birr for 2 GB");
                alertDialog.setMessage("You are about to purchase Monthly Internet Package with amount of 2 GB for the price of 190 Birr. Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Gives "*999%231*1*2*3*3*1%23".
                                String toBeCalled = "*999" + Uri.encode("#") + "1*1*2*3*3*1" + Uri.encode("#");

                                if (ContextCompat.checkSelfPermission(MonthlyInternetPackage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(MonthlyInternetPackage.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));

                                    return;
                                }

                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toBeCalled)));

                                GlobalVariables.packageType = "Internet";
                                // Saved as the double 190.0 together with an amount of 2.
                                GlobalVariables.packageCost = 190.00;
                                GlobalVariables.packageAmount = 2;
                                GlobalVariables.expenseType = "Personal";

                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                // Adds one row per confirmed tap; confirming twice adds two rows.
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

        // 4 GB for 350 Birr.
        im4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(MonthlyInternetPackage.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("350 Birr for 4 GB");
                alertDialog.setMessage("You are about to purchase Monthly Internet Package with amount of 4 GB for the price of 350 Birr. Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Gives "*999%231*1*2*3*4*1%23"; the string, title, message, cost
                                // and amount must all be changed together when a bundle changes.
                                String toBeCalled = "*999" + Uri.encode("#") + "1*1*2*3*4*1" + Uri.encode("#");

                                if (ContextCompat.checkSelfPermission(MonthlyInternetPackage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(MonthlyInternetPackage.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));

                                    return;
                                }

                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toBeCalled)));

                                GlobalVariables.packageType = "Internet";
                                GlobalVariables.packageCost = 350.00;
                                // Stores 4 for the 4 GB bundle.
                                GlobalVariables.packageAmount = 4;
                                GlobalVariables.expenseType = "Personal";

                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                // Runs only when permission is already granted and the call intent
                                // has started.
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

        // 8 GB for 600 Birr.
        im5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(MonthlyInternetPackage.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("600 Birr for 8 GB");
                alertDialog.setMessage("You are about to purchase Monthly Internet Package with amount of 8 GB for the price of 600 Birr. Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Gives "*999%231*1*2*3*5*1%23".
                                String toBeCalled = "*999" + Uri.encode("#") + "1*1*2*3*5*1" + Uri.encode("#");

                                if (ContextCompat.checkSelfPermission(MonthlyInternetPackage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(MonthlyInternetPackage.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));

                                    return;
                                }

                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toBeCalled)));

                                GlobalVariables.packageType = "Internet";
                                GlobalVariables.packageCost = 600.00;
                                // Stores 8 alongside the cost of 600.0.
                                GlobalVariables.packageAmount = 8;
                                GlobalVariables.expenseType = "Personal";

                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                // The spending is tagged "Personal" by the line above, like every
                                // other bundle here.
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

        // 10 GB for 700 Birr.
        im6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(MonthlyInternetPackage.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("700 Birr for 10 GB");
                alertDialog.setMessage("You are about to purchase Monthly Internet Package with amount of 10 GB for the price of 700 Birr. Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Gives "*999%231*1*2*3*6*1%23".
                                String toBeCalled = "*999" + Uri.encode("#") + "1*1*2*3*6*1" + Uri.encode("#");

                                if (ContextCompat.checkSelfPermission(MonthlyInternetPackage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(MonthlyInternetPackage.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));

                                    return;
                                }

                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toBeCalled)));

                                GlobalVariables.packageType = "Internet";
                                GlobalVariables.packageCost = 700.00;
                                // Stores 10 for the 10 GB bundle.
                                GlobalVariables.packageAmount = 10;
                                GlobalVariables.expenseType = "Personal";

                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                // Same save path as the buttons above; nothing here checks the
                                // value returned by the database call.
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

        // 20 GB for 1300 Birr.
        im7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(MonthlyInternetPackage.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("1300 Birr for 20 GB");
                alertDialog.setMessage("You are about to purchase Monthly Internet Package with amount of 20 GB for the price of 1300 Birr. Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Gives "*999%231*1*2*3*7*1%23".
                                String toBeCalled = "*999" + Uri.encode("#") + "1*1*2*3*7*1" + Uri.encode("#");

                                if (ContextCompat.checkSelfPermission(MonthlyInternetPackage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(MonthlyInternetPackage.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));

                                    return;
                                }

                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toBeCalled)));

                                GlobalVariables.packageType = "Internet";
                                // 1300.0 is the cost saved for this bundle, matching the dialog
                                // title.
                                GlobalVariables.packageCost = 1300.00;
                                GlobalVariables.packageAmount = 20;
                                GlobalVariables.expenseType = "Personal";

                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                // The row records the current date value, "Internet", 1300.0, 20
                                // and "Personal".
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

        // 30 GB for 1800 Birr, the largest bundle on this screen.
        im8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(MonthlyInternetPackage.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("1800 Birr for 30 GB");
                alertDialog.setMessage("You are about to purchase Monthly Internet Package with amount of 30 GB for the price of 1800 Birr. Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Gives "*999%231*1*2*3*8*1%23", the last value in the sequence
                                // that runs from 1 to 8 across the eight buttons.
                                String toBeCalled = "*999" + Uri.encode("#") + "1*1*2*3*8*1" + Uri.encode("#");

                                if (ContextCompat.checkSelfPermission(MonthlyInternetPackage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(MonthlyInternetPackage.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));

                                    return;
                                }

                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toBeCalled)));

                                GlobalVariables.packageType = "Internet";
                                GlobalVariables.packageCost = 1800.00;
                                // Stores 30 for the 30 GB bundle.
                                GlobalVariables.packageAmount = 30;
                                GlobalVariables.expenseType = "Personal";

                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                // The final save on this screen; as with the others it happens
                                // right after the call intent starts.
                                myDBHandler.addPackageSpending(spendings);



                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        });

                // Nothing happens until the user picks Yes or No.
                alertDialog.show();

            }
        });


    }

}
