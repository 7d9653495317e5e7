/*
 * Buys one of three weekend internet bundles as a gift for a phone number that is typed into the
 * gpnumber field or filled in from a picked contact. The pick button asks for a phone row, and
 * onActivityResult reads it, turns a +251 number into local form starting with 0 and puts it in
 * the field. Each bundle button first checks that the field is not empty, then shows a dialog
 * naming the recipient; on "Yes" it puts the field's text into a USSD string, dials it once
 * CALL_PHONE is granted, clears the field and records a "Gift" Spendings through MyDBHandler.
 */
package com.welveren.beimnet.ethio_package;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class WeekendInternetGift extends AppCompatActivity {
    /**
     * Request code that ties the result in onActivityResult to the contact pick started by the
     * pickcontact button; results with other codes are ignored.
     */
    private static final  int RQS_PICK_CONTACT = 1;

    MyDBHandler myDBHandler;
    /**
     * name and number are set only by a contact pick and keep the raw number with its country
     * prefix. A typed number leaves them null or at the last pick; the dialog message shows the
     * field's number instead.
     */
    String name;
    String number;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TextView gpnumber = (TextView) findViewById(R.id.gpnumber);
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK and leaves the field and both
        // fields above unchanged.
        if(requestCode==RQS_PICK_CONTACT && resultCode == RESULT_OK)
        {
            Uri contacturi = data.getData();
            // The result URI points at a phone data row; moveToFirst places the cursor on its
            // first row before the columns are read.
            Cursor cursor = managedQuery(contacturi,null,null,null,null);
            cursor.moveToFirst();
            // getColumnIndexOrThrow throws an IllegalArgumentException when the column is absent,
            // instead of returning -1.
            String gphnumber =cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
            number = gphnumber;
            name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // the longer prefix with the space is checked first so it is removed whole
            if (gphnumber.startsWith("+251 ")){
                // Example: "+251 91 122 3344" becomes "091 122 3344" after replace and
                // "0911223344" after stripSeparators; replace rewrites every occurrence of the
                // prefix, not only the one at the start.
                gpnumber.setText(PhoneNumberUtils.stripSeparators(gphnumber.replace("+251 ", "0")));

            }
            else if (gphnumber.startsWith("+251")) {
                // Same rewrite without the space: "+251911223344" becomes "0911223344".
                gpnumber.setText(PhoneNumberUtils.stripSeparators(gphnumber.replace("+251", "0")));
            }
            else{
                // A number without +251 is shown with its separators stripped.
                gpnumber.setText(PhoneNumberUtils.stripSeparators(gphnumber));
            }



        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekend_internet_gift);
        // Declared final so the anonymous listeners below can read it, check it and clear it.
        final TextView gpnumber = (TextView) findViewById(R.id.gpnumber);
        Button wegift1 = (Button) findViewById(R.id.wegid1);
        Button wegift2 = (Button) findViewById(R.id.wegid2);
        Button wegift3 = (Button) findViewById(R.id.wegid3);
        // Created before the listeners are set, so each gift handler finds it ready.
        myDBHandler = new MyDBHandler(this,null,null,1);

        final Button pickcontact =(Button) findViewById(R.id.pickcontact);
        pickcontact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The request is for a phone data row rather than a whole contact, so the returned
                // row carries the NUMBER and DISPLAY_NAME columns that onActivityResult reads.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                startActivityForResult(intent, RQS_PICK_CONTACT);
            }
        });
        wegift1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field only gets an error mark; no dialog is shown and nothing is
                // dialed.
                if (gpnumber.getText().toString().isEmpty())
                {
                    gpnumber.setError("Enter Phone Number");
                }
                else {
                AlertDialog alertDialog =new AlertDialog.Builder(WeekendInternetGift.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("35 Birr for 500 MB");
                // The message shows the number as it is when the dialog is built, while the USSD
                // string below reads the field again when "Yes" is pressed.
                alertDialog.setMessage("You are about to purchase and send Weekend Internet Package with amount of 500 MB for the price of 35 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        // With the field holding "0911223344" this gives
                        // "*999%231*2*2*5*1*0911223344*1%23"; the field text goes into the code
                        // exactly as typed.
                        String weekendInternet = "*999"+ Uri.encode("#")+ "1*2*2*5*1*"+ gpnumber.getText()+ "*1"+ Uri.encode("#");
                        // Checked again at the moment of confirmation; an empty field at that
                        // point only sets the error, and nothing is dialed or recorded.
                        if (gpnumber.getText().toString().isEmpty())
                        {
                            gpnumber.setError("Enter Phone Number");
                        }
                        else {
                            // Without CALL_PHONE it requests the permission with code 123 and
                            // returns before dialing, so the field keeps its number and the user
                            // can confirm again after granting.
                            if(ContextCompat.checkSelfPermission(WeekendInternetGift.this,Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
                                ActivityCompat.requestPermissions(WeekendInternetGift.this,new String[]{Manifest.permission.CALL_PHONE},Integer.parseInt("123"));
                                return;
                            }

                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + weekendInternet)));
                            // Cleared only after the call intent has started, so each later gift
                            // needs a number to be entered or picked again.
                            gpnumber.setText(null);
                            GlobalVariables.packageType = "Internet";
                            // Recorded as 35 Birr with amount 500, counted in MB for this bundle.
                            GlobalVariables.packageCost = 35;
                            GlobalVariables.packageAmount = 500;
                            GlobalVariables.expenseType = "Gift";

                            Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                            // The row is written once the call starts; the USSD reply is never
                            // read here.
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

            }
        });
        wegift2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpnumber.getText().toString().isEmpty())
                {
                    gpnumber.setError("Enter Phone Number");
                }
                else {

                AlertDialog alertDialog =new AlertDialog.Builder(WeekendInternetGift.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("60 Birr for 1GB");
                // Menu digit 2 follows "1*2*2*5*" in the string below for the 1GB bundle.
                alertDialog.setMessage("You are about to purchase and send Weekend Internet Package with amount of 1GB for the price of 60 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        String weekendInternet2 = "*999"+ Uri.encode("#")+ "1*2*2*5*2*"+ gpnumber.getText()+ "*1"+ Uri.encode("#");
                        if (gpnumber.getText().toString().isEmpty())
                        {
                            gpnumber.setError("Enter Phone Number");
                        }else {
                            if(ContextCompat.checkSelfPermission(WeekendInternetGift.this,Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
                                ActivityCompat.requestPermissions(WeekendInternetGift.this,new String[]{Manifest.permission.CALL_PHONE},Integer.parseInt("123"));
                                return;
                            }
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + weekendInternet2)));
                            gpnumber.setText(null);
                            GlobalVariables.packageType = "Internet";
                            GlobalVariables.packageCost = 60;
                            // Stored as 1 because this bundle is counted in GB, while the 500 MB
                            // bundle stores 500; the Spendings record carries no unit, so the
                            // amount alone does not say which.
                            GlobalVariables.packageAmount = 1;
                            GlobalVariables.expenseType = "Gift";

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

            }
        });
        wegift3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpnumber.getText().toString().isEmpty())
                {
                    gpnumber.setError("Enter Phone Number");
                }
                else {

                AlertDialog alertDialog =new AlertDialog.Builder(WeekendInternetGift.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("110 Birr for 2 GB");
                alertDialog.setMessage("You are about to purchase and send Weekend Internet Package with amount of 2 GB for the price of 110 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        // Menu digit 3 selects the 2 GB bundle; the field text and the trailing
                        // "*1" follow as in the other two.
                        String weekendInternet3 = "*999"+ Uri.encode("#")+ "1*2*2*5*3*"+ gpnumber.getText()+ "*1"+ Uri.encode("#");
                        if (gpnumber.getText().toString().isEmpty())
                        {
                            gpnumber.setError("Enter Phone Number");
                        }else {
                            if(ContextCompat.checkSelfPermission(WeekendInternetGift.this,Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
                                ActivityCompat.requestPermissions(WeekendInternetGift.this,new String[]{Manifest.permission.CALL_PHONE},Integer.parseInt("123"));
                                return;
                            }
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + weekendInternet3)));
                            gpnumber.setText(null);
                            GlobalVariables.packageType = "Internet";
                            GlobalVariables.packageCost = 110;
                            // Stored as 2, again counted in GB, at a cost of 110 Birr.
                            GlobalVariables.packageAmount = 2;
                            GlobalVariables.expenseType = "Gift";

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
                // Shown last, after both of its buttons have been attached.
                alertDialog.show();

            }

            }
        });

    }
}
