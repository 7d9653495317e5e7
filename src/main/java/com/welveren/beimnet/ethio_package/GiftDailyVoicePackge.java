/*
 * Lets the user pick or type a phone number and gift one of three daily voice packages to it by
 * dialing a USSD code, then records the purchase. onCreate wires a contact-picker button whose
 * result comes back through onActivityResult, which writes a local-format number into the gpnumber
 * field. Each package button checks that field and shows a Yes/No confirmation. On Yes it dials
 * the code through a call intent once CALL_PHONE is granted. After dialing it clears the field,
 * fills the static GlobalVariables fields and stores a Spendings row through the MyDBHandler made
 * in onCreate.
 */
package com.welveren.beimnet.ethio_package;

import android.Manifest;
import android.app.Activity;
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

public class GiftDailyVoicePackge extends AppCompatActivity {

    /**
     * Hold the last picked contact and stay null until one is picked. The confirmation text and
     * the dialed code both read gpnumber.
     */
    String number, name;
    /**
     * Tags the contact pick started by the pickcontact button, so onActivityResult acts only on
     * that result.
     */
    private static final int RQS_PICK_CONTACT = 1;
    /**
     * Made once in onCreate and used by all three Yes handlers to store each dialed purchase.
     */
    MyDBHandler myDBHandler;

    /**
     * Receives the contact chosen through the pickcontact button and puts its number, in local
     * form, into gpnumber, where the package buttons read it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        final TextView gpnumber = (TextView) findViewById(R.id.gpnumber);
        super.onActivityResult(requestCode, resultCode, data);
        // Only a pick result with RESULT_OK is handled, so a cancelled picker leaves gpnumber,
        // number and name as they were.
        if(requestCode == RQS_PICK_CONTACT){
            if(resultCode == Activity.RESULT_OK){
                Uri contactData = data.getData();
                // The picker was asked for a phone item, so this URI names a single phone data
                // row. A null projection returns all its columns, which is why NUMBER and
                // DISPLAY_NAME can both be read once the cursor is on its first row.
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();

                number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                // Turn the international Ethiopian prefix into a local leading zero
                if (number.startsWith("+251 ")) {
                    // The spaced form is tested first so its space goes too: "+251 911234567"
                    // becomes "0911234567", not "0 911234567". Numbers without the prefix are
                    // shown as they are, less their spaces and dashes.
                    gpnumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251 ", "0")));
                } else if (number.startsWith("+251")) {
                    // Covers the unspaced prefix, for example "+251-91-123-4567" becomes
                    // "0-91-123-4567" after the replace, and stripSeparators then gives
                    // "0911234567".
                    gpnumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251", "0")));
                } else {
                    // For example "091 123 4567" is shown as "0911234567"; any other country code
                    // is kept as it is.
                    gpnumber.setText(PhoneNumberUtils.stripSeparators(number));
                }
            }
        }
    }

    /**
     * Attaches every click handler; nothing can be dialed or recorded until this has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_daily_voice_packge);

        Button giv1 = (Button)findViewById(R.id.gvd1);
        Button giv2 = (Button)findViewById(R.id.gvd2);
        Button giv3 = (Button)findViewById(R.id.gvd3);
        // Declared final because the anonymous listeners below read and clear it.
        final TextView gpnumber = (TextView)findViewById(R.id.gpnumber);

        myDBHandler = new MyDBHandler(this, null, null, 1);

        Button pickcontact = (Button)findViewById(R.id.pickcontact);
        pickcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asking for the phone item MIME type makes the picker return one phone number row
                // rather than a whole contact, which the column reads in onActivityResult rely on.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                startActivityForResult(intent, RQS_PICK_CONTACT);
            }
        });

        // gvd1 sells 8 minutes for 3 Birr and puts 1 as the fifth field of the code. The other two
        // buttons differ only in that field, the dialog text and the recorded cost and minutes.
        giv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field only flags an error on gpnumber; no dialog is shown and nothing
                // is dialed.
                if (gpnumber.getText().toString().isEmpty()) {
                    gpnumber.setError("Enter Phone Number");
                }else {
                    // The dialog is built with create() first so its buttons can be added with
                    // setButton; it is shown at the end of this branch.
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftDailyVoicePackge.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("3 Birr for 8 Minutes");
                    alertDialog.setMessage("You are about to purchase and send Daily Voice Package with amount of 8 Minutes for the price of 3 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The "#" signs are percent-encoded because a raw "#" would start the
                            // fragment of the tel URI and cut the code short. With 0911234567 in
                            // the field this gives "*999%231*2*1*2*1*0911234567*1%23".
                            String ussdCode = "*999"+ Uri.encode("#")+"1*2*1*2*1*" + gpnumber.getText() + "*1" + Uri.encode("#");
                            // gpnumber is read again when Yes is pressed, so the code uses
                            // whatever the field holds at that moment, not when the dialog opened.
                            if (gpnumber.getText().toString().isEmpty()) {
                                gpnumber.setError("Enter Phone Number");
                            } else {
                                // Without CALL_PHONE this branch only asks for the permission; it
                                // neither dials nor records anything, so the purchase happens only
                                // when Yes is pressed with the permission already held.
                                if (ContextCompat.checkSelfPermission(GiftDailyVoicePackge.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(GiftDailyVoicePackge.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                } else {
                                    // ACTION_CALL places the call straight away, with no dialer
                                    // screen for the user to confirm in.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode));
                                    startActivity(intent);
                                    // Clearing the field makes the empty check block a further
                                    // purchase until a number is entered or picked again.
                                    gpnumber.setText(null);
                                    // These static fields are overwritten on every purchase and
                                    // then read back to build the record, so they always hold the
                                    // latest package bought.
                                    GlobalVariables.packageType = "Voice";
                                    GlobalVariables.packageCost = 3.00;
                                    GlobalVariables.packageAmount = 8.00;
                                    GlobalVariables.expenseType = "Gift";
                                    // GetDate.formatedDate is read as it stands when the row is
                                    // built.
                                    Spendings spending = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    // The spending is stored once startActivity has returned
                                    // without an exception, whether or not the USSD session later
                                    // succeeds.
                                    myDBHandler.addPackageSpending(spending);
                                }
                            }
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
        // gvd2 sells 13 minutes for 5 Birr and puts 2 as the fifth field of the code; the checks
        // and steps match gvd1.
        giv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpnumber.getText().toString().isEmpty()) {
                    gpnumber.setError("Enter Phone Number");
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftDailyVoicePackge.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("5 Birr for 13 Minutes");
                    alertDialog.setMessage("You are about to purchase and send Daily Voice Package with amount of 13 Minutes for the price of 5 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // With 0911234567 in the field this gives
                            // "*999%231*2*1*2*2*0911234567*1%23".
                            String ussdCode = "*999"+ Uri.encode("#")+"1*2*1*2*2*" + gpnumber.getText() + "*1" + Uri.encode("#");
                            if (gpnumber.getText().toString().isEmpty()) {
                                gpnumber.setError("Enter Phone Number");
                            } else {
                                if (ContextCompat.checkSelfPermission(GiftDailyVoicePackge.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(GiftDailyVoicePackge.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode));
                                    startActivity(intent);
                                    gpnumber.setText(null);
                                    GlobalVariables.packageType = "Voice";
                                    GlobalVariables.packageCost = 5.00;
                                    GlobalVariables.packageAmount = 13.00;
                                    GlobalVariables.expenseType = "Gift";
                                    Spendings spending = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    myDBHandler.addPackageSpending(spending);
                                }
                            }
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
        // gvd3 sells 28 minutes for 10 Birr and puts 3 as the fifth field of the code; the checks
        // and steps match gvd1.
        giv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpnumber.getText().toString().isEmpty()) {
                    gpnumber.setError("Enter Phone Number");
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftDailyVoicePackge.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("10 Birr for 28 Minutes");
                    alertDialog.setMessage("You are about to purchase and send Daily Voice Package with amount of 28 Minutes for the price of 10 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // With 0911234567 in the field this gives
                            // "*999%231*2*1*2*3*0911234567*1%23".
                            String ussdCode = "*999"+ Uri.encode("#")+"1*2*1*2*3*" + gpnumber.getText() + "*1" + Uri.encode("#");
                            if (gpnumber.getText().toString().isEmpty()) {
                                gpnumber.setError("Enter Phone Number");
                            } else {
                                if (ContextCompat.checkSelfPermission(GiftDailyVoicePackge.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(GiftDailyVoicePackge.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode));
                                    startActivity(intent);
                                    gpnumber.setText(null);
                                    GlobalVariables.packageType = "Voice";
                                    GlobalVariables.packageCost = 10.00;
                                    GlobalVariables.packageAmount = 28.00;
                                    GlobalVariables.expenseType = "Gift";
                                    Spendings spending = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    myDBHandler.addPackageSpending(spending);
                                }
                            }
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
    }
}
