/*
 * Sells three weekly voice packages as gifts to another number by dialing a USSD code, then logs
 * each confirmed purchase. The recipient number comes from the gpnumber field. The user can type
 * it, or onActivityResult fills it from the contact picker after rewriting a +251 prefix to a
 * leading 0. Each of the three package buttons checks the field and shows a confirmation dialog.
 * On Yes the handler checks CALL_PHONE, dials the code, clears the field, writes the package
 * details into the static GlobalVariables fields and stores a Spendings row through MyDBHandler.
 */
package com.welveren.beimnet.ethio_package;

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

public class GiftWeeklyVoicePackage extends AppCompatActivity {
    //initialize variables for column values for contact from ContentProvider
    private static final int RQS_PICK_CONTACT = 1;
    /**
     * Phone number of the picked contact as the provider returned it, before the prefix rewrite;
     * only the rewritten form reaches the field.
     */
    String number;
    /**
     * Display name of the picked contact, read from the same cursor row as the number.
     */
    String name;

    //handler for the SQLite database
    MyDBHandler myDBHandler;

    //display selected contact
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the picker's return; results with another request code or a result other than
        // RESULT_OK leave the field untouched.
        final TextView textPhone = (TextView) findViewById(R.id.gpnumber);

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RQS_PICK_CONTACT) {
            if (resultCode == RESULT_OK) {
                Uri contactUri = data.getData();
                // The returned URI names one phone data row, so the cursor is moved to its first
                // row and both columns are read from it; getColumnIndexOrThrow throws
                // IllegalArgumentException if a column is absent.
                Cursor cursor = managedQuery(contactUri, null, null, null, null);
                cursor.moveToFirst();
                int column = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
                number = cursor.getString(column);
                column = cursor.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME);
                name = cursor.getString(column);
                //replace international prefix with local
                if (number.startsWith("+251 ")) {
                    // replace swaps every occurrence, not only the leading one; example: "+251 91
                    // 123 4567" becomes "091 123 4567", then "0911234567" once separators are
                    // stripped.
                    textPhone.setText(PhoneNumberUtils.stripSeparators(number.replace("+251 ", "0")));
                } else if (number.startsWith("+251")) {
                    // Same rewrite without the space: "+251911234567" becomes "0911234567".
                    textPhone.setText(PhoneNumberUtils.stripSeparators(number.replace("+251", "0")));
                } else {
                    // Numbers without a +251 prefix are shown with their separators stripped.
                    textPhone.setText(PhoneNumberUtils.stripSeparators(number));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_weekly_voice_package);

        final Button gvw1 = (Button) findViewById(R.id.gvw1);
        final Button gvw2 = (Button) findViewById(R.id.gvw2);
        final Button gvw3 = (Button) findViewById(R.id.gvw3);
        final TextView gpnumber = (TextView) findViewById(R.id.gpnumber);

        // One handler per activity instance, shared by all three confirmation dialogs to store
        // spendings.
        myDBHandler = new MyDBHandler(this, null, null, 1);

        //get Contacts from contacts database
        Button pickcontact = (Button) findViewById(R.id.pickcontact);
        pickcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with the phone item type asks the user to choose a single
                // phone entry; RQS_PICK_CONTACT lets onActivityResult recognise this result.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                //Mobile Numbers View
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

                startActivityForResult(intent,RQS_PICK_CONTACT);
            }
        });

        gvw1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field stops here with an inline error, and no dialog is shown.
                if(gpnumber.getText().toString().isEmpty())
                {
                    gpnumber.setError("Enter Phone Number");
                }
                else {
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftWeeklyVoicePackage.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("15 Birr for 46 Minutes");
                    // The field's text appears here, so a typed or edited number is shown as it
                    // will be dialed.
                    alertDialog.setMessage("You are about to purchase and send Weekly Voice Package with amount of 46 Minutes for the price of 15 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    // Everything that costs money happens only in this Yes handler; No merely
                    // dismisses the dialog.
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uri.encode turns each # into %23 so it stays part of the number in
                            // the tel: URI instead of starting a URI fragment; for 0911234567 this
                            // gives *999%231*2*1*3*1*0911234567*1%23.
                            String USSD = "*999" + Uri.encode("#") + "1*2*1*3*1*"+ gpnumber.getText() +"*1" + Uri.encode("#") ;

                            // Checked again at confirmation because the code above embeds the
                            // field as it is now; an empty field gives an error and no call.
                            if(gpnumber.getText().toString().isEmpty())
                            {
                                gpnumber.setError("Enter Phone Number");
                            }
                            else {
                                //runtime permission
                                if (ContextCompat.checkSelfPermission(GiftWeeklyVoicePackage.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    // Without CALL_PHONE the handler requests it and returns, so
                                    // nothing is dialed or recorded on this tap; the user must
                                    // confirm again once it is granted.
                                    ActivityCompat.requestPermissions(GiftWeeklyVoicePackage.this, new String[]{android.Manifest.permission.CALL_PHONE}, (Integer.parseInt("123")));
                                    return;
                                } else {
                                    // ACTION_CALL dials at once with no dialer screen, which is
                                    // why the permission must be held first.
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + USSD)));
                                    // Cleared only after the call intent is started, so the next
                                    // purchase needs a number entered again.
                                    gpnumber.setText(null);
                                    // These static fields are set before the Spendings record
                                    // because it is built from them, and they keep these values
                                    // after the handler ends.
                                    GlobalVariables.packageType = "Voice";
                                    GlobalVariables.packageCost = 15;
                                    GlobalVariables.packageAmount = 46;
                                    GlobalVariables.expenseType = "Gift";

                                    // One row per confirmed purchase, dated with
                                    // GetDate.formatedDate; the recipient number is not part of
                                    // the record.
                                    Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    myDBHandler.addPackageSpending(spendings);
                                }
                            }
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
            }
        });

        // Same flow as the first button; only the title, message, menu digit (2), cost 20 and
        // amount 65 differ.
        gvw2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gpnumber.getText().toString().isEmpty())
                {
                    gpnumber.setError("Enter Phone Number");
                }
                else {
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftWeeklyVoicePackage.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("20 Birr for 65 Minutes");
                    alertDialog.setMessage("You are about to purchase and send Weekly Voice Package with amount of 65 Minutes for the price of 20 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Differs from the first package's code only in the digit before the
                            // number: 2 instead of 1.
                            String USSD = "*999" + Uri.encode("#") + "1*2*1*3*2*"+ gpnumber.getText() +"*1" + Uri.encode("#") ;

                            if(gpnumber.getText().toString().isEmpty())
                            {
                                gpnumber.setError("Enter Phone Number");
                            }
                            else {
                                //runtime permission
                                if (ContextCompat.checkSelfPermission(GiftWeeklyVoicePackage.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(GiftWeeklyVoicePackage.this, new String[]{android.Manifest.permission.CALL_PHONE}, (Integer.parseInt("123")));
                                    return;
                                } else {
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + USSD)));
                                    gpnumber.setText(null);
                                    GlobalVariables.packageType = "Voice";
                                    GlobalVariables.packageCost = 20;
                                    GlobalVariables.packageAmount = 65;
                                    GlobalVariables.expenseType = "Gift";

                                    Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    myDBHandler.addPackageSpending(spendings);
                                }
                            }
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
            }
        });

        // Third package: menu digit 3, 30 Birr for 100 minutes, otherwise the same steps as the
        // first button.
        gvw3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gpnumber.getText().toString().isEmpty())
                {
                    gpnumber.setError("Enter Phone Number");
                }
                else {
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftWeeklyVoicePackage.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("30 Birr for 100 Minutes");
                    alertDialog.setMessage("You are about to purchase and send Weekly Voice Package with amount of 100 Minutes for the price of 30 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String USSD = "*999" + Uri.encode("#") + "1*2*1*3*3*"+ gpnumber.getText() +"*1" + Uri.encode("#") ;

                            if(gpnumber.getText().toString().isEmpty())
                            {
                                gpnumber.setError("Enter Phone Number");
                            }
                            else {
                                //runtime permission
                                if (ContextCompat.checkSelfPermission(GiftWeeklyVoicePackage.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(GiftWeeklyVoicePackage.this, new String[]{android.Manifest.permission.CALL_PHONE}, (Integer.parseInt("123")));
                                    return;
                                } else {
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + USSD)));
                                    gpnumber.setText(null);
                                    GlobalVariables.packageType = "Voice";
                                    GlobalVariables.packageCost = 30;
                                    GlobalVariables.packageAmount = 100;
                                    GlobalVariables.expenseType = "Gift";

                                    Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    // Logged right after the call intent is started, so a code
                                    // that the network later rejects is still recorded as spent.
                                    myDBHandler.addPackageSpending(spendings);
                                }
                            }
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
            }
        });
    }
}
