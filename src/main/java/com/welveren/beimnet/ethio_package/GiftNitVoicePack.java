/*
 * Lets the user send a nightly voice package as a gift to another number by dialing a USSD code,
 * then records the purchase as a spending. The target number is either typed into gpnumber or
 * chosen with the contact picker, whose result arrives in onActivityResult and is normalized into
 * gpnumber. onCreate wires four package buttons. Each one checks gpnumber and shows a Yes/No
 * dialog with price and minutes. On Yes it checks CALL_PHONE, dials the code, clears the field,
 * fills GlobalVariables and writes a Spendings row through myDBHandler. The four handlers differ
 * only in title, message, menu digit, cost and minutes.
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

public class GiftNitVoicePack extends AppCompatActivity {

    /**
     * Set only by the contact picker, so both stay null if the number was typed by hand. The
     * dialogs and the dialed code use the normalized text in gpnumber.
     */
    String number,name;
    /**
     * Created in onCreate with database version 1 and used by every Yes handler to store the
     * spending, so it is null until onCreate has run.
     */
    MyDBHandler myDBHandler;

    /**
     * Request code handed to startActivityForResult by the pick-contact button; onActivityResult
     * ignores results that come back with any other code.
     */
    private static final int RQS_PICK_CONTACT = 1;
    /**
     * Fills gpnumber from the picked phone row and rewrites the +251 country prefix to a leading
     * 0. For example, "+251911223344" becomes "0911223344" and "+251 911 223344" becomes
     * "0911223344": spaces and dashes between digit groups are dropped too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Looked up again here because onCreate keeps its reference only as a local captured by
        // the listeners, not in a field.
        TextView gpnumber = findViewById(R.id.gpnumber);
        super.onActivityResult(requestCode, resultCode, data);

        // Both checks must pass: a cancelled pick comes back with a different result code and
        // leaves gpnumber, number and name unchanged.
        if (requestCode == RQS_PICK_CONTACT) {
            if (resultCode == GiftNitVoicePack.RESULT_OK) {
                Uri contactData = data.getData();
                // The returned URI points at the single chosen phone row, so the first row is the
                // one to read; managedQuery ties the cursor's lifetime to this activity.
                Cursor c =  managedQuery(contactData, null, null, null, null);
                c.moveToFirst();

                // getColumnIndexOrThrow throws IllegalArgumentException if the row lacks the
                // column, instead of returning -1 and failing later in getString.
                number = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                name = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // the prefix with a space is checked first so it is not shadowed by the shorter one
                if (number.startsWith("+251 ")){
                    gpnumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251 ","0")));
                }else  if (number.startsWith("+251")){
                    gpnumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251","0")));
                }else{
                    // Numbers without the +251 prefix keep their digits and only lose separators;
                    // for example "091-122-3344" becomes "0911223344".
                    gpnumber.setText(PhoneNumberUtils.stripSeparators(number));
                }
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_nit_voice_pack);

        // Final so that every click and dialog listener below reads, validates and clears this
        // same field.
        final  TextView gpnumber = findViewById(R.id.gpnumber);

        Button voiceN1 = findViewById(R.id.gvn1);
        Button voiceN2 = findViewById(R.id.gvn2);
        Button voiceN3 = findViewById(R.id.gvn3);
        Button voiceN4 = findViewById(R.id.gvn4);
        myDBHandler = new MyDBHandler(this,null,null,1);

        Button bPickContact = (Button)findViewById(R.id.pickcontact);
        // Opens a picker limited to phone-number entries; the chosen row comes back to
        // onActivityResult tagged with RQS_PICK_CONTACT, which fills gpnumber.
        bPickContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

                startActivityForResult(intent, RQS_PICK_CONTACT);
            }
        });

        //call
        voiceN1.setOnClickListener(new View.OnClickListener() {
            // First package: 30 minutes for 3.49 Birr, menu digit 1 in the dialed code. An empty
            // field only shows an error on the view and opens no dialog.
            @Override
            public void onClick(View view) {
                //validate
                if (gpnumber.getText().toString().isEmpty()){
                    gpnumber.setError("Enter Phone Number");
                }else {
                    // Built with create() so the buttons are attached afterwards through
                    // setButton; the message embeds the number as it reads when the dialog opens.
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftNitVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("3.49 Birr for 30 Minutes");
                    alertDialog.setMessage("You are about to purchase and " +
                            "send Nightly Voice Package with amount of 30 Minutes" +
                            " for the price of 3.49 Birr to: "+ gpnumber.getText() +
                            ". Are You sure you want to continue with this purchase?");



                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                            new DialogInterface.OnClickListener() {
                                // Builds the code from the field as it reads when Yes is pressed.
                                // With 0911223344 it becomes *999%231*2*1*1*1*0911223344*1%23,
                                // because Uri.encode turns each # into %23. A raw # in a tel: URI
                                // would be taken as the start of a fragment, cutting the code
                                // short.
                                public void onClick(DialogInterface dialog, int which) {
                                    //combine the string to send
                                    String gift = "*999"+ Uri.encode("#")+"1*2*1*1*1*" +
                                            gpnumber.getText()+"*1"+ Uri.encode("#");

                                    // The field is checked again because it is read afresh here
                                    // rather than taken from the moment the dialog opened.
                                    if (gpnumber.getText().toString().isEmpty()){
                                        gpnumber.setError("Enter Phone Number");
                                    }else{
                                        // Without CALL_PHONE the handler asks for it with request
                                        // code 123 and returns at once. In that tap nothing is
                                        // dialed, the field keeps its number and no spending is
                                        // saved, and nothing in this handler retries the call once
                                        // the permission is granted.
                                        if (ContextCompat.checkSelfPermission(GiftNitVoicePack.this,
                                                Manifest.permission.CALL_PHONE) !=
                                                PackageManager.PERMISSION_GRANTED ) {
                                            ActivityCompat.requestPermissions(GiftNitVoicePack.this,
                                                    new String[]{Manifest.permission.CALL_PHONE},
                                                    Integer.parseInt("123"));
                                            return;
                                        }

                                        //initiate the call
                                        startActivity(new
                                                Intent(Intent.ACTION_CALL,
                                                Uri.parse("tel:" + gift)));

                                        //clear edit text
                                        gpnumber.setText(null);

                                        // The globals are set before the Spendings object because
                                        // its fields are read from them. The row is written once
                                        // the call intent has been started, whatever reply the
                                        // USSD menu gives.
                                        GlobalVariables.packageType = "Voice";
                                        GlobalVariables.packageCost = 3.49 ;
                                        GlobalVariables.packageAmount =30.0;
                                        GlobalVariables.expenseType = "Gift";

                                        // Uses GetDate.formatedDate as it stands for the row's
                                        // date; type, cost, amount and expense kind are the values
                                        // just placed in the globals.
                                        Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                                GlobalVariables.packageCost,GlobalVariables.packageAmount,
                                                GlobalVariables.expenseType);
                                        myDBHandler.addPackageSpending(spendings);

                                    }
                                }
                            });
                    // No only closes the dialog; the number stays in the field and nothing is
                    // recorded.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
        });

        voiceN2.setOnClickListener(new View.OnClickListener() {
            // Second package: 60 minutes for 4.99 Birr, menu digit 2; for 0911223344 the dialed
            // code is *999%231*2*1*1*2*0911223344*1%23. The flow, checks and permission gate match
            // the first package.
            @Override
            public void onClick(View view) {
                if (gpnumber.getText().toString().isEmpty()){
                    gpnumber.setError("Enter Phone Number");
                }else {
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftNitVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("4.99 Birr for 60 Minutes");
                    alertDialog.setMessage("You are about to purchase and " +
                            "send Nightly Voice Package with amount of 60 Minutes" +
                            " for the price of 4.99 Birr to: "+ gpnumber.getText() +
                            ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //combine the string to send
                                    String gift = "*999"+ Uri.encode("#")+"1*2*1*1*2*" +
                                            gpnumber.getText()+"*1"+ Uri.encode("#");

                                    if (gpnumber.getText().toString().isEmpty()){
                                        gpnumber.setError("Enter Phone Number");
                                    }else{
                                        // As in the first package, a missing permission means a
                                        // request with code 123 and an early return with nothing
                                        // dialed or saved.
                                        if (ContextCompat.checkSelfPermission(GiftNitVoicePack.this,
                                                Manifest.permission.CALL_PHONE) !=
                                                PackageManager.PERMISSION_GRANTED ) {
                                            ActivityCompat.requestPermissions(GiftNitVoicePack.this,
                                                    new String[]{Manifest.permission.CALL_PHONE},
                                                    Integer.parseInt("123"));
                                            return;
                                        }

                                        //initiate the call
                                        startActivity(new
                                                Intent(Intent.ACTION_CALL,
                                                Uri.parse("tel:" + gift)));

                                        //clear edit text
                                        gpnumber.setText(null);


                                        // Recorded as Voice, cost 4.99 and amount 60.0, matching
                                        // the figures shown in this dialog's title and message.
                                        GlobalVariables.packageType = "Voice";
                                        GlobalVariables.packageCost = 4.99 ;
                                        GlobalVariables.packageAmount =60.0;
                                        GlobalVariables.expenseType = "Gift";

                                        Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                                GlobalVariables.packageCost,GlobalVariables.packageAmount,
                                                GlobalVariables.expenseType);
                                        myDBHandler.addPackageSpending(spendings);

                                    }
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
            }
        });

        voiceN3.setOnClickListener(new View.OnClickListener() {
            // Third package: 120 minutes for 6.99 Birr, menu digit 3; for 0911223344 the dialed
            // code is *999%231*2*1*1*3*0911223344*1%23. Apart from these values it follows the
            // same steps as the first package.
            @Override
            public void onClick(View view) {
                if (gpnumber.getText().toString().isEmpty()){
                    gpnumber.setError("Enter Phone Number");
                }else {
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftNitVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("6.99 Birr for 120 Minutes");
                    alertDialog.setMessage("You are about to purchase and " +
                            "send Nightly Voice Package with amount of 120 Minutes" +
                            " for the price of 6.99 Birr to: "+ gpnumber.getText() +
                            ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //combine the string to send
                                    String gift = "*999"+ Uri.encode("#")+"1*2*1*1*3*" +
                                            gpnumber.getText()+"*1"+ Uri.encode("#");

                                    if (gpnumber.getText().toString().isEmpty()){
                                        gpnumber.setError("Enter Phone Number");
                                    }else{
                                        // Same gate as the other packages: without CALL_PHONE it
                                        // requests it and returns before dialing, clearing or
                                        // recording.
                                        if (ContextCompat.checkSelfPermission(GiftNitVoicePack.this,
                                                Manifest.permission.CALL_PHONE) !=
                                                PackageManager.PERMISSION_GRANTED ) {
                                            ActivityCompat.requestPermissions(GiftNitVoicePack.this,
                                                    new String[]{Manifest.permission.CALL_PHONE},
                                                    Integer.parseInt("123"));
                                            return;
                                        }

                                        //initiate the call
                                        startActivity(new
                                                Intent(Intent.ACTION_CALL,
                                                Uri.parse("tel:" + gift)));

                                        //clear edit text
                                        gpnumber.setText(null);


                                        // Recorded as Voice, cost 6.99 and amount 120.0, the same
                                        // figures as this dialog's title.
                                        GlobalVariables.packageType = "Voice";
                                        GlobalVariables.packageCost = 6.99 ;
                                        GlobalVariables.packageAmount =120.0;
                                        GlobalVariables.expenseType = "Gift";

                                        Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                                GlobalVariables.packageCost,GlobalVariables.packageAmount,
                                                GlobalVariables.expenseType);
                                        myDBHandler.addPackageSpending(spendings);

                                    }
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
            }
        });

        voiceN4.setOnClickListener(new View.OnClickListener() {
            // Fourth package: 420 minutes for 9.99 Birr, menu digit 4; for 0911223344 the dialed
            // code is *999%231*2*1*1*4*0911223344*1%23. The validation, dialog, permission gate
            // and recording follow the first package.
            @Override
            public void onClick(View view) {
                if (gpnumber.getText().toString().isEmpty()){
                    gpnumber.setError("Enter Phone Number");
                }else {
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftNitVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("9.99 Birr for 420 Minutes");
                    alertDialog.setMessage("You are about to purchase and " +
                            "send Nightly Voice Package with amount of 420 Minutes" +
                            " for the price of 9.99 Birr to: "+ gpnumber.getText() +
                            ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //combine the string to send
                                    String gift = "*999"+ Uri.encode("#")+"1*2*1*1*4*" +
                                            gpnumber.getText()+"*1"+ Uri.encode("#");

                                    if (gpnumber.getText().toString().isEmpty()){
                                        gpnumber.setError("Enter Phone Number");
                                    }else{
                                        // Same gate as the other packages: a missing CALL_PHONE
                                        // permission ends this tap with a request and no call.
                                        if (ContextCompat.checkSelfPermission(GiftNitVoicePack.this,
                                                Manifest.permission.CALL_PHONE) !=
                                                PackageManager.PERMISSION_GRANTED ) {
                                            ActivityCompat.requestPermissions(GiftNitVoicePack.this,
                                                    new String[]{Manifest.permission.CALL_PHONE},
                                                    Integer.parseInt("123"));
                                            return;
                                        }

                                        //initiate the call
                                        startActivity(new
                                                Intent(Intent.ACTION_CALL,
                                                Uri.parse("tel:" + gift)));

                                        //clear edit text
                                        gpnumber.setText(null);

                                        // Recorded as Voice, cost 9.99 and amount 420.0, the
                                        // figures given in this dialog's title.
                                        GlobalVariables.packageType = "Voice";
                                        GlobalVariables.packageCost = 9.99 ;
                                        GlobalVariables.packageAmount =420.0;
                                        GlobalVariables.expenseType = "Gift";

                                        Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                                GlobalVariables.packageCost,GlobalVariables.packageAmount,
                                                GlobalVariables.expenseType);
                                        myDBHandler.addPackageSpending(spendings);

                                    }
                                }
                            });
                    // Dismissing leaves gpnumber filled so another package can be chosen for the
                    // same number.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
        });


    }
}
