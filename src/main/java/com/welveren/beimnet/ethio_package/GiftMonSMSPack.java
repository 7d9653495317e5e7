/*
 * Lets the user gift a monthly SMS package to another phone by dialling a USSD code, and logs each
 * dial as a spending record. The target number sits in one text field, which is either typed or
 * filled from a contact pick; onActivityResult rewrites a +251 prefix to a leading 0 before
 * showing it. onCreate wires the pick button and two purchase buttons. Each purchase button checks
 * the field, shows a Yes/No confirmation, and on Yes checks CALL_PHONE, starts an ACTION_CALL for
 * the code, clears the field, writes the package details into GlobalVariables and saves a
 * Spendings row through MyDBHandler. Nothing is dialled or stored until CALL_PHONE is granted.
 */
package com.welveren.beimnet.ethio_package;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class GiftMonSMSPack extends AppCompatActivity {
    /**
     * Set only when a contact pick returns, and null until then. The confirmation text shows the
     * field text instead.
     */
    String number,name;
    /**
     * Request code that pairs the picker started by the pickcontact button with the branch in
     * onActivityResult; any other request code only reaches super.
     */
    private static final int RQS_PICK_CONTACT = 1;
    /**
     * Created in onCreate and used by both Yes handlers to store the purchase, so those handlers
     * rely on onCreate having run first.
     */
    MyDBHandler myDBHandler;

    /**
     * Handles only a successful contact pick: it reads the first row behind the returned URI and
     * puts a local-form number in the field. A pick that does not return RESULT_OK leaves the
     * field as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final TextView gpnumber =(TextView)findViewById(R.id.gpnumber);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (RQS_PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // The picker was filtered to phone items, so the row is expected to carry
                    // Phone.NUMBER; getColumnIndexOrThrow throws IllegalArgumentException if a
                    // requested column is absent.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    c.moveToFirst();
                    number = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                    // Maps the +251 prefix to a leading 0. For example, "+251 91 234 5678" becomes
                    // "091 234 5678", and stripSeparators then gives "0912345678". "+251912345678"
                    // takes the second branch and also ends as "0912345678".
                    if (number.startsWith("+251 ")){
                        gpnumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251 ","0")));
                    }else if (number.startsWith("+251")){
                        gpnumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251","0")));
                    }else {
                        // Numbers without that prefix only lose their separators, so
                        // "091-234-5678" becomes "0912345678".
                        gpnumber.setText(PhoneNumberUtils.stripSeparators(number));
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_mon_smspack);

        // Final so that every listener below reads and clears this same field.
        final TextView gpnumber = (TextView) findViewById(R.id.gpnumber);
        Button gsm1 = (Button) findViewById(R.id.gsm1);
        Button gsm2 = (Button) findViewById(R.id.gsm2);

        myDBHandler = new MyDBHandler(this, null, null, 1);

        Button pickcontact = (Button) findViewById(R.id.pickcontact);

        // Opens a picker limited to single phone entries; the choice comes back to
        // onActivityResult under RQS_PICK_CONTACT.
        pickcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                startActivityForResult(intent, RQS_PICK_CONTACT);
            }
        });

        // 30 Birr / 525 SMS tier. An empty field gets an inline error and no dialog is shown.
        // Otherwise the dialog quotes the number as it reads at the moment of the tap.
        gsm1.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onClick(View view) {
                                if (gpnumber.getText().toString().isEmpty()) {
                    gpnumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog dialog = new AlertDialog.Builder(GiftMonSMSPack.this).create();
                    dialog.setIcon(R.drawable.error);
                    dialog.setTitle("30 Birr for 525 SMS");
                    dialog.setMessage("You are about to purchase and send Monthly SMS Package with amount of 525 SMS for the price of 30 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The code is a fixed prefix, then the field text, then a suffix. "#"
                            // goes through Uri.encode so that the tel: URI keeps it as a character
                            // rather than reading it as the start of a fragment. The string is
                            // built before the empty check, so it is simply unused when the field
                            // is empty.
                            String ussd = "*999" + Uri.encode("#") + "1*2*3*3*1*" + gpnumber.getText() + "*1" + Uri.encode("#");
                            if (gpnumber.getText().toString().isEmpty()) {
                                gpnumber.setError("Enter Phone Number");
                            } else {
                                // Without CALL_PHONE this asks for it and returns without
                                // dialling or logging.
                                if (ActivityCompat.checkSelfPermission(GiftMonSMSPack.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(GiftMonSMSPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                    return;
                                }else {
                                    // The record is written right after the call intent starts,
                                    // and the outcome of the USSD session is never checked.
                                    // Clearing the field means the next purchase needs the number
                                    // entered again.
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd)));
                                    gpnumber.setText(null);
                                    // The package details pass through the static GlobalVariables
                                    // fields and are read back from them to build the record, so
                                    // these assignments must come before the Spendings
                                    // constructor.
                                    GlobalVariables.packageType = "SMS";
                                    GlobalVariables.packageCost = 30.0;
                                    GlobalVariables.packageAmount = 525.0;
                                    GlobalVariables.expenseType = "Gift";

                                    // The date is whatever GetDate.formatedDate holds at the
                                    // moment of this call.
                                    Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                                    myDBHandler.addPackageSpending(spendings);
                                }
                            }
                        }
                    });
                    // No only closes the dialog; nothing is dialled or stored.
                    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.show();
                }


            }
        });

        // Same flow as gsm1 for the 50 Birr / 1050 SMS tier. Only the digit just before the number
        // in the code and the recorded cost and amount differ.
        gsm2.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onClick(View view) {
                if (gpnumber.getText().toString().isEmpty()){
                    gpnumber.setError("Enter Phone Number");
                }else {
                    final AlertDialog dialog = new AlertDialog.Builder(GiftMonSMSPack.this).create();
                    dialog.setIcon(R.drawable.error);
                    dialog.setTitle("50 Birr for 1050 SMS");
                    dialog.setMessage("You are about to purchase and send Monthly SMS Package with amount of 1050 SMS for the price of 50 Birr to: "+gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String ussd = "*999" + Uri.encode("#")+"1*2*3*3*2*"+gpnumber.getText()+"*1"+Uri.encode("#");
                            if (gpnumber.getText().toString().isEmpty()) {
                                gpnumber.setError("Enter Phone Number");
                            } else {
                                // A grant does not dial anything from this handler by itself; the
                                // user has to tap gsm2 and confirm again afterwards.
                                if (ActivityCompat.checkSelfPermission(GiftMonSMSPack.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(GiftMonSMSPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                    return;
                                }else {
                                    // As in gsm1, the row is stored as soon as the call intent is
                                    // started, and the field is cleared for the next entry.
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd)));
                                    gpnumber.setText(null);
                                    GlobalVariables.packageType = "SMS";
                                    GlobalVariables.packageCost = 50.0;
                                    GlobalVariables.packageAmount = 1050.0;
                                    GlobalVariables.expenseType = "Gift";

                                    Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                                    myDBHandler.addPackageSpending(spendings);
                                }
                            }
                        }
                    });
                    // Dismisses the dialog without touching the field or the database.
                    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.show();
                }

            }
        });

    }
}
