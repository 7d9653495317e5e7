/*
 * Lets the user gift a nightly internet package to another phone by dialling a USSD code, and logs
 * each dial as a spending record. A single text field holds the target number, which is either
 * typed or filled from a contact pick; onActivityResult turns a +251 prefix into a leading 0 and
 * strips separators. onCreate wires a pick button and three purchase buttons that share one flow:
 * check the field, confirm in a Yes/No dialog, then on Yes require CALL_PHONE, start an
 * ACTION_CALL for the tier's code, clear the field, copy the tier details into GlobalVariables and
 * store a Spendings row through MyDBHandler. The three tiers differ only in one code digit, the
 * price and the megabytes.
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

public class GiftNightlyInternetPackage extends AppCompatActivity {

    /**
     * Request code shared by startActivityForResult in the pickcontact handler and the switch in
     * onActivityResult; results under other codes are passed to super and otherwise ignored.
     */
    private static final int RQS_PICK_CONTACT = 1;
    /**
     * Set only by a returned contact pick and null before one. The dialog text and the dialled
     * number come from the field.
     */
    String number,name;
    /**
     * Built in onCreate and used by all three Yes handlers, which therefore depend on onCreate
     * having run.
     */
    MyDBHandler myDBHandler;

    /**
     * Only a RESULT_OK pick is handled; cancelling the picker leaves the field unchanged. The
     * cursor is moved to its first row and both columns are read from it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final TextView gpnumber =(TextView)findViewById(R.id.gpnumber);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (RQS_PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // The returned URI points at a phone data row because the picker was limited
                    // to Phone.CONTENT_ITEM_TYPE; getColumnIndexOrThrow throws
                    // IllegalArgumentException if a column is missing.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    c.moveToFirst();
                    number = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                    // The spaced prefix is tested first. "+251 91 234 5678" becomes "091 234
                    // 5678", then "0912345678" after stripSeparators, while "+251912345678"
                    // reaches the next branch and gives the same "0912345678".
                    if (number.startsWith("+251 ")){
                        gpnumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251 ","0")));
                    }else if (number.startsWith("+251")){
                        gpnumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251","0")));
                    }else {
                        // Any other form keeps its digits and only loses separators, for example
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
        setContentView(R.layout.activity_gift_nightly_internet_package);

        // Final so the pick result, the dialogs and the Yes handlers all work on this one field.
        final TextView gpnumber = (TextView) findViewById(R.id.gpnumber);
        Button gin1 = (Button) findViewById(R.id.gin1);
        Button gin2 = (Button) findViewById(R.id.gin2);
        Button gin3 = (Button) findViewById(R.id.gin3);

        myDBHandler = new MyDBHandler(this, null, null, 1);

        Button pickcontact = (Button) findViewById(R.id.pickcontact);

        // Starts the phone-entry picker; its answer arrives in onActivityResult.
        pickcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                startActivityForResult(intent, RQS_PICK_CONTACT);
            }
        });

        // 3 Birr / 50 MB tier. An empty field shows an inline error instead of the dialog. The
        // dialog text captures the number as it reads when the button is tapped.
        gin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (gpnumber.getText().toString().isEmpty()) {
                    gpnumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog dialog = new AlertDialog.Builder(GiftNightlyInternetPackage.this).create();
                    dialog.setIcon(R.drawable.error);
                    dialog.setTitle("3 Birr for 50 MB");
                    dialog.setMessage("You are about to purchase and send Nightly Internet Package with amount of 50 MB for the price of 3 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The code is a fixed prefix, then the field text, then a suffix, with
                            // "#" encoded so the tel: URI keeps it rather than cutting the URI at
                            // a fragment. The string is built before the empty check and is left
                            // unused when the field is empty.
                            String ussd = "*999" + Uri.encode("#") + "1*2*2*4*1*" + gpnumber.getText() + "*1" + Uri.encode("#");
                            if (gpnumber.getText().toString().isEmpty()) {
                                gpnumber.setError("Enter Phone Number");
                            } else {
                                // Without CALL_PHONE this asks for the permission and returns, so
                                // nothing is dialled or logged. After granting, the user must
                                // press the tier button and confirm again.
                                if (ContextCompat.checkSelfPermission(GiftNightlyInternetPackage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(GiftNightlyInternetPackage.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                    return;
                                } else {
                                    // The spending row is written straight after the call intent
                                    // is started, whatever the USSD session later reports. The
                                    // field is cleared, so the next gift needs a number again.
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd)));
                                    gpnumber.setText(null);
                                    // These static fields carry the tier details into the
                                    // Spendings constructor below, so they must be set before it
                                    // runs.
                                    GlobalVariables.packageType = "Internet";
                                    GlobalVariables.packageCost = 3.0;
                                    GlobalVariables.packageAmount = 50.0;
                                    GlobalVariables.expenseType = "Gift";

                                    // The date is taken from GetDate.formatedDate as it stands
                                    // when this line runs.
                                    Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    myDBHandler.addPackageSpending(spendings);
                                }
                            }
                        }
                    });
                    // No only dismisses the dialog, leaving the field and the database untouched.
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

        // 5 Birr / 100 MB tier. This is the same flow as gin1, with the digit before the number in
        // the code being 2 instead of 1.
        gin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpnumber.getText().toString().isEmpty()) {
                    gpnumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog dialog = new AlertDialog.Builder(GiftNightlyInternetPackage.this).create();
                    dialog.setIcon(R.drawable.error);
                    dialog.setTitle("5 Birr for 100 MB");
                    dialog.setMessage("You are about to purchase and send Nightly Internet Package with amount of 100 MB for the price of 5 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Same layout as the gin1 code; the field text is inserted as-is,
                            // after any contact-pick normalising.
                            String ussd = "*999" + Uri.encode("#") + "1*2*2*4*2*" + gpnumber.getText() + "*1" + Uri.encode("#");
                            if (gpnumber.getText().toString().isEmpty()) {
                                gpnumber.setError("Enter Phone Number");
                            } else {
                                // The same permission gate as gin1: with no grant it only requests
                                // CALL_PHONE and stores nothing.
                                if (ContextCompat.checkSelfPermission(GiftNightlyInternetPackage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(GiftNightlyInternetPackage.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                    return;
                                } else {
                                    // The row carries cost 5.0 and amount 100.0 once the dial is
                                    // started.
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd)));
                                    gpnumber.setText(null);
                                    GlobalVariables.packageType = "Internet";
                                    GlobalVariables.packageCost = 5.0;
                                    GlobalVariables.packageAmount = 100.0;
                                    GlobalVariables.expenseType = "Gift";

                                    Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    myDBHandler.addPackageSpending(spendings);
                                }
                            }
                        }
                    });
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

        // 7 Birr / 160 MB tier. This is the same flow as gin1, with 3 as the digit before the
        // number in the code.
        gin3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpnumber.getText().toString().isEmpty()) {
                    gpnumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog dialog = new AlertDialog.Builder(GiftNightlyInternetPackage.this).create();
                    dialog.setIcon(R.drawable.error);
                    dialog.setTitle("7 Birr for 160 MB");
                    dialog.setMessage("You are about to purchase and send Nightly Internet Package with amount of 160 MB for the price of 7 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The field is read at Yes time, so a number changed while the dialog
                            // was open would differ from the one quoted in the message.
                            String ussd = "*999" + Uri.encode("#") + "1*2*2*4*3*" + gpnumber.getText() + "*1" + Uri.encode("#");
                            if (gpnumber.getText().toString().isEmpty()) {
                                gpnumber.setError("Enter Phone Number");
                            } else {
                                // As in the other tiers, a missing CALL_PHONE grant ends this
                                // handler without dialling or logging.
                                if (ContextCompat.checkSelfPermission(GiftNightlyInternetPackage.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(GiftNightlyInternetPackage.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                    return;
                                } else {
                                    // The dial comes first, then the clear and the record, so the
                                    // record holds cost 7.0 and amount 160.0 for this tier.
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd)));
                                    gpnumber.setText(null);
                                    GlobalVariables.packageType = "Internet";
                                    GlobalVariables.packageCost = 7.0;
                                    GlobalVariables.packageAmount = 160.0;
                                    GlobalVariables.expenseType = "Gift";

                                    Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    myDBHandler.addPackageSpending(spendings);
                                }
                            }
                        }
                    });
                    // No only closes the dialog.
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
