/*
 * Lets the user send one of fifteen monthly voice packages to another phone number by dialing a
 * USSD code, and records each dialed purchase as a gift expense. The recipient number sits in the
 * gpnumber text field, typed by hand or filled from a picked contact, whose +251 prefix
 * onActivityResult turns into a leading 0. Every package button takes the same path: refuse an
 * empty field, show a Yes/No confirmation, then on Yes build the code from the field text, check
 * the CALL_PHONE permission, place the call, clear the field and store a Spendings row through
 * MyDBHandler. The row's values pass through static fields of GlobalVariables, which keep the last
 * purchase's values afterward.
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

/**
 * Screen with one recipient field, a contact-pick button and fifteen package buttons, gvm1 to
 * gvm15. The buttons differ only in their titles and message texts, the slot number in the dialed
 * code, and the cost and amount they record.
 */
public class GiftMonVoicePack extends AppCompatActivity {
    /**
     * Created once in onCreate and shared by all fifteen confirmation handlers, each of which adds
     * one spending row through it after dialing.
     */
    MyDBHandler myDBHandler;
    /**
     * Set from the picked contact row in onActivityResult; number is the raw stored form, before
     * the +251 rewrite and separator stripping that the field shows.
     */
    String number, name;
    private String TrackExpences;
    /**
     * Passed to startActivityForResult by the pick-contact button and matched in onActivityResult,
     * so a result with any other request code is ignored.
     */
    private static final int RQS_PICK_CONTACT = 1;

    /**
     * Receives the contact picker's reply and writes the chosen number into the recipient field in
     * local dialing form. Only the picker started with RQS_PICK_CONTACT is handled, and only when
     * the user actually picked a row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Looked up again here because the field reference in onCreate is a local variable and
        // can't be reached from this method.
        TextView gpNumber = (TextView) findViewById(R.id.gpnumber);

        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests fall through without touching the field or the number and
        // name fields.
        if (requestCode == RQS_PICK_CONTACT) {
            // A cancelled pick returns a result code other than RESULT_OK, so the field keeps
            // whatever the user typed before opening the picker.
            if (resultCode == RESULT_OK) {
                Uri contactData = data.getData();
                // The returned URI points at the single phone row the picker chose. A null
                // projection returns all columns, so both the number and display name columns are
                // present for the reads below.
                Cursor c = managedQuery(contactData, null, null, null, null);
                // The getString calls read the cursor's current row, so it must first be moved
                // onto the picked row; a fresh cursor starts before the first row.
                c.moveToFirst();
                // retrieve the contact number
                number = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // retrieve the contact name
                name = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // Spaced international form. For example "+251 91 100 0000" becomes "091 100 0000"
                // after the replace, and stripSeparators then removes the spaces, giving
                // "0911000000".
                if (number.startsWith("+251 ")){
                    gpNumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251 ", "0")));
                }else if (number.startsWith("+251")){
                    // Unspaced international form. For example "+251911000000" becomes
                    // "0911000000"; stripSeparators still removes any dashes or spaces further
                    // along the number.
                    gpNumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251", "0")));
                }else {
                    // Numbers without the "+251" prefix are shown as the contact stores them,
                    // less the separators that would break the dialed code.
                    gpNumber.setText(PhoneNumberUtils.stripSeparators(number));
                }
            }
        }
    }

    /**
     * Binds the recipient field and the fifteen package buttons, opens the database handler and
     * attaches one listener per button. Each listener captures gpNumber, so the text read when a
     * button or Yes is tapped is the field's current text, not the text at creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_mon_voice_pack);
        // Declared final so the anonymous listeners below can read it; all sixteen click handlers
        // and their dialogs share this one view.
        final TextView gpNumber = (TextView) findViewById(R.id.gpnumber);
        // The fifteen buttons map one to one onto package slots 1 to 15 in the dialed code, in
        // this order.
        final Button gvm1 = (Button) findViewById(R.id.gvm1);
        final Button gvm2 = (Button) findViewById(R.id.gvm2);
        final Button gvm3 = (Button) findViewById(R.id.gvm3);
        final Button gvm4 = (Button) findViewById(R.id.gvm4);
        final Button gvm5 = (Button) findViewById(R.id.gvm5);
        final Button gvm6 = (Button) findViewById(R.id.gvm6);
        final Button gvm7 = (Button) findViewById(R.id.gvm7);
        final Button gvm8 = (Button) findViewById(R.id.gvm8);
        final Button gvm9 = (Button) findViewById(R.id.gvm9);
        final Button gvm10 = (Button) findViewById(R.id.gvm10);
        final Button gvm11 = (Button) findViewById(R.id.gvm11);
        final Button gvm12 = (Button) findViewById(R.id.gvm12);
        final Button gvm13 = (Button) findViewById(R.id.gvm13);
        final Button gvm14 = (Button) findViewById(R.id.gvm14);
        final Button gvm15 = (Button) findViewById(R.id.gvm15);
        // Must exist before any Yes handler runs, since each successful purchase calls
        // addPackageSpending on it. The arguments are passed straight to the handler's
        // constructor.
        myDBHandler = new MyDBHandler(this, null, null, 1);
        ((Button) findViewById(R.id.pickcontact)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for content of the phone-number item type, so the picker returns a URI to a
                // single phone row rather than to a whole contact; onActivityResult depends on
                // that to read the NUMBER column.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                // The reply arrives in onActivityResult with this same request code, value 1.
                startActivityForResult(intent, RQS_PICK_CONTACT);
            }
        });

        // Slot 1: 60 Birr for 166 minutes, 5 MB and 30 SMS. The pattern here repeats for every
        // later button with only the texts, slot and numbers changed.
        gvm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First guard: with an empty field no dialog opens, and the field shows an error
                // marker instead.
                if (gpNumber.getText().toString().isEmpty()) {
                    gpNumber.setError("Enter Phone Number");
                } else {
                    // Built fresh on every tap, so its message always carries the number in the
                    // field at that moment.
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftMonVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("60 Birr for 166 Minutes, 5 MB, 30 SMS");
                    // The message names gpNumber's text, the number actually dialed, whether it
                    // was picked, typed or edited by hand.
                    alertDialog.setMessage("You are about to purchase and send Monthly Voice Package with amount of 166 Minutes, 5 MB, 30 SMS for the price of 60 Birr to: " +
                            gpNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    // Only this button dials and records; tapping No or dismissing the dialog
                    // leaves the field, the global values and the database unchanged.
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uri.encode turns "#" into "%23". A raw "#" in a tel: URI would start
                            // a fragment and be cut off, so the code's hash signs would never
                            // reach the dialer.
                            String encodedHash = Uri.encode("#");
                            // The code is built from the field's current text, like the
                            // message. For example, text 0911000000 gives
                            // "*999%231*2*1*4*1*0911000000*1%23". The digit after "1*2*1*4*" is
                            // this button's slot, 1 here.
                            String ussdCode = "*999" + encodedHash + "1*2*1*4*1*" + gpNumber.getText() + "*1" + encodedHash;
                            // Second guard, run when Yes is tapped; the code above was already
                            // built from the field's text, but nothing is dialed or stored if that
                            // text is empty.
                            if(gpNumber.getText().toString().isEmpty()) {
                                gpNumber.setError("Enter Phone Number");
                            } else if (ContextCompat.checkSelfPermission(GiftMonVoicePack.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // When the permission is missing, only the system permission
                                // prompt appears, with request code 123. The dialog closes after
                                // Yes, so no call is placed and no spending is stored; the
                                // purchase has to be started again from the package button.
                                ActivityCompat.requestPermissions(GiftMonVoicePack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                            } else {
                                // ACTION_CALL dials the code directly without showing the dialer
                                // first, which is why the CALL_PHONE check must pass before this
                                // line runs.
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                // Clearing the field after dialing means a second tap on any
                                // package button is stopped by the empty-field guard until a
                                // number is entered or picked again.
                                gpNumber.setText(null);
                                // Adding to Expenses
                                GlobalVariables.packageType = "Voice";
                                // Cost in Birr, matching the 60 in this button's title.
                                GlobalVariables.packageCost = 60;
                                // The minutes figure from the title, 166, is stored as the amount;
                                // the MB and SMS parts of the package are not recorded.
                                GlobalVariables.packageAmount = 166;
                                GlobalVariables. expenseType = "Gift";
                                // The row is built from the static fields just set, plus whatever
                                // GetDate.formatedDate holds when Yes is tapped. Because the
                                // values go through static fields, a later purchase overwrites
                                // them.
                                Spendings spending = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                        GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables. expenseType);
                                // The spending is stored right after startActivity returns, so it
                                // is recorded once the call intent is started, whatever the USSD
                                // session then reports.
                                myDBHandler.addPackageSpending(spending);
                            }
                        }
                    });
                    // Closes the confirmation without building or dialing anything.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Nothing is dialed until the user answers; the Yes handler runs later on the
                    // main thread when tapped.
                    alertDialog.show();
                }
            }
        });
        // Slot 2: 100 Birr for 280 minutes, 5 MB and 30 SMS, with the same two empty-field checks,
        // confirmation, permission check, dial, clear and record steps as slot 1.
        gvm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpNumber.getText().toString().isEmpty()) {
                    gpNumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftMonVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("100 Birr for 280 Minutes, 5 MB, 30 SMS");
                    alertDialog.setMessage("You are about to purchase and send Monthly Voice Package with amount of 280 Minutes, 5 MB, 30 SMS for the price of 100 Birr to: " +
                            gpNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same encoding as in slot 1: each "#" becomes "%23" so it survives
                            // inside the tel: URI.
                            String encodedHash = Uri.encode("#");
                            // With text 0911000000 this gives "*999%231*2*1*4*2*0911000000*1%23";
                            // the slot digit after "1*2*1*4*" is 2.
                            String ussdCode = "*999" + encodedHash + "1*2*1*4*2*" + gpNumber.getText() + "*1" + encodedHash;
                            if(gpNumber.getText().toString().isEmpty()) {
                                gpNumber.setError("Enter Phone Number");
                            } else if (ContextCompat.checkSelfPermission(GiftMonVoicePack.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // Missing permission: the prompt is shown with request code 123,
                                // and this purchase is neither dialed nor recorded.
                                ActivityCompat.requestPermissions(GiftMonVoicePack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                            } else {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                // Emptied after dialing so the same number isn't reused by
                                // accident on the next package tap.
                                gpNumber.setText(null);
                                // Adding to Expenses
                                GlobalVariables.packageType = "Voice";
                                // Records 100 Birr, the price in this button's title.
                                GlobalVariables.packageCost = 100;
                                // Records the 280 minutes as the amount.
                                GlobalVariables.packageAmount = 280;
                                GlobalVariables. expenseType = "Gift";
                                Spendings spending = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                        GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables. expenseType);
                                // One row per confirmed slot 2 purchase, with type "Voice" and
                                // expense type "Gift".
                                myDBHandler.addPackageSpending(spending);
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
        // Slot 3: 140 Birr for 415 minutes.
        gvm3.setOnClickListener(new View.OnClickListener() {
            // Identical flow to slot 1; only the title, message, slot digit 3 and the recorded 140
            // and 415 differ.
            @Override
            public void onClick(View view) {
                if (gpNumber.getText().toString().isEmpty()) {
                    gpNumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftMonVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("140 Birr for 415 Minutes, 5 MB, 30 SMS");
                    alertDialog.setMessage("You are about to purchase and send Monthly Voice Package with amount of 415 Minutes, 5 MB, 30 SMS for the price of 140 Birr to: " +
                            gpNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String encodedHash = Uri.encode("#");
                            // With text 0911000000 this gives "*999%231*2*1*4*3*0911000000*1%23".
                            String ussdCode = "*999" + encodedHash + "1*2*1*4*3*" + gpNumber.getText() + "*1" + encodedHash;
                            // Re-reads the field at confirmation time, as in the other slots,
                            // before any permission check or dialing.
                            if(gpNumber.getText().toString().isEmpty()) {
                                gpNumber.setError("Enter Phone Number");
                            } else if (ContextCompat.checkSelfPermission(GiftMonVoicePack.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(GiftMonVoicePack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                            } else {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                gpNumber.setText(null);
                                // Adding to Expenses
                                GlobalVariables.packageType = "Voice";
                                // Records 140 Birr with 415 minutes as the amount.
                                GlobalVariables.packageCost = 140;
                                GlobalVariables.packageAmount = 415;
                                GlobalVariables. expenseType = "Gift";
                                Spendings spending = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                        GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables. expenseType);
                                // Stored only on the branch where the permission was already
                                // granted and the call intent was started.
                                myDBHandler.addPackageSpending(spending);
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
        // Slot 4: 150 Birr for 450 minutes, 5 MB and 50 SMS, the first slot in this list with 50
        // SMS.
        gvm4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpNumber.getText().toString().isEmpty()) {
                    gpNumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftMonVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("150 Birr for 450 Minutes, 5 MB, 50 SMS");
                    alertDialog.setMessage("You are about to purchase and send Monthly Voice Package with amount of 450 Minutes, 5 MB, 50 SMS for the price of 150 Birr to: " +
                            gpNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String encodedHash = Uri.encode("#");
                            // With text 0911000000 this gives "*999%231*2*1*4*4*0911000000*1%23".
                            String ussdCode = "*999" + encodedHash + "1*2*1*4*4*" + gpNumber.getText() + "*1" + encodedHash;
                            if(gpNumber.getText().toString().isEmpty()) {
                                gpNumber.setError("Enter Phone Number");
                            } else if (ContextCompat.checkSelfPermission(GiftMonVoicePack.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(GiftMonVoicePack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                            } else {
                                // Dials the encoded code through ACTION_CALL, so
                                // "tel:*999%231*2*1*4*4*...*1%23" is decoded back to the hash form
                                // by the dialer.
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                gpNumber.setText(null);
                                // Adding to Expenses
                                GlobalVariables.packageType = "Voice";
                                // Records 150 Birr with 450 minutes as the amount.
                                GlobalVariables.packageCost = 150;
                                GlobalVariables.packageAmount = 450;
                                GlobalVariables. expenseType = "Gift";
                                Spendings spending = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                        GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables. expenseType);
                                myDBHandler.addPackageSpending(spending);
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
        // Slot 5: 200 Birr for 600 minutes, 5 MB and 50 SMS; the title text here reads "and 50
        // SMS" while the message uses commas, but the recorded numbers match both.
        gvm5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpNumber.getText().toString().isEmpty()) {
                    gpNumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftMonVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("200 Birr for 600 Minutes, 5 MB and 50 SMS");
                    alertDialog.setMessage("You are about to purchase and send Monthly Voice Package with amount of 600 Minutes, 5 MB, 50 SMS for the price of 200 Birr to: " +
                            gpNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String encodedHash = Uri.encode("#");
                            // With text 0911000000 this gives "*999%231*2*1*4*5*0911000000*1%23".
                            String ussdCode = "*999" + encodedHash + "1*2*1*4*5*" + gpNumber.getText() + "*1" + encodedHash;
                            if(gpNumber.getText().toString().isEmpty()) {
                                gpNumber.setError("Enter Phone Number");
                            } else if (ContextCompat.checkSelfPermission(GiftMonVoicePack.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // Same handling as every slot: request code 123, no call, no
                                // record on this tap.
                                ActivityCompat.requestPermissions(GiftMonVoicePack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                            } else {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                gpNumber.setText(null);
                                // Adding to Expenses
                                GlobalVariables.packageType = "Voice";
                                // Records 200 Birr with 600 minutes as the amount.
                                GlobalVariables.packageCost = 200;
                                GlobalVariables.packageAmount = 600;
                                GlobalVariables. expenseType = "Gift";
                                Spendings spending = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                        GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables. expenseType);
                                myDBHandler.addPackageSpending(spending);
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
        // Slot 6: 250 Birr for 750 minutes, 5 MB and 50 SMS.
        gvm6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpNumber.getText().toString().isEmpty()) {
                    gpNumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftMonVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("250 Birr for 750 Minutes, 5 MB, 50 SMS");
                    alertDialog.setMessage("You are about to purchase and send Monthly Voice Package with amount of 750 Minutes, 5 MB, 50 SMS for the price of 250 Birr to: " +
                            gpNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String encodedHash = Uri.encode("#");
                            // With text 0911000000 this gives "*999%231*2*1*4*6*0911000000*1%23".
                            String ussdCode = "*999" + encodedHash + "1*2*1*4*6*" + gpNumber.getText() + "*1" + encodedHash;
                            if(gpNumber.getText().toString().isEmpty()) {
                                gpNumber.setError("Enter Phone Number");
                            } else if (ContextCompat.checkSelfPermission(GiftMonVoicePack.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(GiftMonVoicePack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                            } else {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                gpNumber.setText(null);
                                // Adding to Expenses
                                GlobalVariables.packageType = "Voice";
                                // Records 250 Birr with 750 minutes as the amount.
                                GlobalVariables.packageCost = 250;
                                GlobalVariables.packageAmount = 750;
                                GlobalVariables. expenseType = "Gift";
                                Spendings spending = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                        GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables. expenseType);
                                // The row carries the date string, "Voice", 250, 750 and "Gift",
                                // in the order the Spendings constructor takes them.
                                myDBHandler.addPackageSpending(spending);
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
        // Slot 7: 270 Birr for 830 minutes, 5 MB and 80 SMS.
        gvm7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpNumber.getText().toString().isEmpty()) {
                    gpNumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftMonVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("270 Birr for 830 Minutes, 5 MB, 80 SMS");
                    alertDialog.setMessage("You are about to purchase and send Monthly Voice Package with amount of 830 Minutes, 5 MB, 80 SMS for the price of 270 Birr to: " +
                            gpNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String encodedHash = Uri.encode("#");
                            // With text 0911000000 this gives "*999%231*2*1*4*7*0911000000*1%23".
                            String ussdCode = "*999" + encodedHash + "1*2*1*4*7*" + gpNumber.getText() + "*1" + encodedHash;
                            if(gpNumber.getText().toString().isEmpty()) {
                                gpNumber.setError("Enter Phone Number");
                            } else if (ContextCompat.checkSelfPermission(GiftMonVoicePack.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(GiftMonVoicePack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                            } else {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                // The field is emptied only on the successful branch; after an
                                // empty-field error or a permission prompt it keeps its text.
                                gpNumber.setText(null);
                                // Adding to Expenses
                                GlobalVariables.packageType = "Voice";
                                // Records 270 Birr with 830 minutes as the amount.
                                GlobalVariables.packageCost = 270;
                                GlobalVariables.packageAmount = 830;
                                GlobalVariables. expenseType = "Gift";
                                Spendings spending = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                        GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables. expenseType);
                                myDBHandler.addPackageSpending(spending);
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
        // Slot 8: 300 Birr for 930 minutes, 5 MB and 80 SMS.
        gvm8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpNumber.getText().toString().isEmpty()) {
                    gpNumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftMonVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("300 Birr for 930 Minutes, 5 MB, 80 SMS");
                    alertDialog.setMessage("You are about to purchase and send Monthly Voice Package with amount of 930 Minutes, 5 MB, 80 SMS for the price of 300 Birr to: " +
                            gpNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String encodedHash = Uri.encode("#");
                            // With text 0911000000 this gives "*999%231*2*1*4*8*0911000000*1%23".
                            String ussdCode = "*999" + encodedHash + "1*2*1*4*8*" + gpNumber.getText() + "*1" + encodedHash;
                            if(gpNumber.getText().toString().isEmpty()) {
                                gpNumber.setError("Enter Phone Number");
                            } else if (ContextCompat.checkSelfPermission(GiftMonVoicePack.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(GiftMonVoicePack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                            } else {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                gpNumber.setText(null);
                                // Adding to Expenses
                                GlobalVariables.packageType = "Voice";
                                // Records 300 Birr with 930 minutes as the amount.
                                GlobalVariables.packageCost = 300;
                                GlobalVariables.packageAmount = 930;
                                GlobalVariables. expenseType = "Gift";
                                Spendings spending = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                        GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables. expenseType);
                                myDBHandler.addPackageSpending(spending);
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
        // Slot 9: 350 Birr for 1080 minutes, 50 MB and 80 SMS, the first slot here whose title
        // lists 50 MB.
        gvm9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpNumber.getText().toString().isEmpty()) {
                    gpNumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftMonVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("350 Birr for 1080 Minutes, 50 MB, 80 SMS");
                    alertDialog.setMessage("You are about to purchase and send Monthly Voice Package with amount of 1080 Minutes, 50 MB, 80 SMS for the price of 350 Birr to: " +
                            gpNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String encodedHash = Uri.encode("#");
                            // With text 0911000000 this gives "*999%231*2*1*4*9*0911000000*1%23".
                            String ussdCode = "*999" + encodedHash + "1*2*1*4*9*" + gpNumber.getText() + "*1" + encodedHash;
                            if(gpNumber.getText().toString().isEmpty()) {
                                gpNumber.setError("Enter Phone Number");
                            } else if (ContextCompat.checkSelfPermission(GiftMonVoicePack.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(GiftMonVoicePack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                            } else {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                gpNumber.setText(null);
                                // Adding to Expenses
                                GlobalVariables.packageType = "Voice";
                                // Records 350 Birr with 1080 minutes as the amount; the 50 MB
                                // isn't stored.
                                GlobalVariables.packageCost = 350;
                                GlobalVariables.packageAmount = 1080;
                                GlobalVariables. expenseType = "Gift";
                                Spendings spending = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                        GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables. expenseType);
                                myDBHandler.addPackageSpending(spending);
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
        // Slot 10: 400 Birr for 1230 minutes, 50 MB and 80 SMS. From here on the slot number in
        // the code has two digits.
        gvm10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpNumber.getText().toString().isEmpty()) {
                    gpNumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftMonVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("400 Birr for 1230 Minutes, 50 MB and 80 SMS");
                    alertDialog.setMessage("You are about to purchase and send Monthly Voice Package with amount of 1230 Minutes, 50 MB, 80 SMS for the price of 400 Birr to: " +
                            gpNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String encodedHash = Uri.encode("#");
                            // The slot is written as "10", so text 0911000000 gives
                            // "*999%231*2*1*4*10*0911000000*1%23"; the stars keep the two digits
                            // together as one menu entry.
                            String ussdCode = "*999" + encodedHash + "1*2*1*4*10*" + gpNumber.getText() + "*1" + encodedHash;
                            if(gpNumber.getText().toString().isEmpty()) {
                                gpNumber.setError("Enter Phone Number");
                            } else if (ContextCompat.checkSelfPermission(GiftMonVoicePack.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(GiftMonVoicePack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                            } else {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                gpNumber.setText(null);
                                // Adding to Expenses
                                GlobalVariables.packageType = "Voice";
                                // Records 400 Birr with 1230 minutes as the amount.
                                GlobalVariables.packageCost = 400;
                                GlobalVariables.packageAmount = 1230;
                                GlobalVariables. expenseType = "Gift";
                                Spendings spending = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                        GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables. expenseType);
                                myDBHandler.addPackageSpending(spending);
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
        // Slot 11: 450 Birr for 1380 minutes, 50 MB and 80 SMS.
        gvm11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpNumber.getText().toString().isEmpty()) {
                    gpNumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftMonVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("450 Birr for 1380 Minutes, 50 MB, 80 SMS");
                    alertDialog.setMessage("You are about to purchase and send Monthly Voice Package with amount of 1380 Minutes, 50 MB, 80 SMS for the price of 450 Birr to: " +
                            gpNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String encodedHash = Uri.encode("#");
                            // With text 0911000000 this gives "*999%231*2*1*4*11*0911000000*1%23".
                            String ussdCode = "*999" + encodedHash + "1*2*1*4*11*" + gpNumber.getText() + "*1" + encodedHash;
                            if(gpNumber.getText().toString().isEmpty()) {
                                gpNumber.setError("Enter Phone Number");
                            } else if (ContextCompat.checkSelfPermission(GiftMonVoicePack.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(GiftMonVoicePack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                            } else {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                gpNumber.setText(null);
                                // Adding to Expenses
                                GlobalVariables.packageType = "Voice";
                                // Records 450 Birr with 1380 minutes as the amount.
                                GlobalVariables.packageCost = 450;
                                GlobalVariables.packageAmount = 1380;
                                GlobalVariables. expenseType = "Gift";
                                Spendings spending = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                        GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables. expenseType);
                                myDBHandler.addPackageSpending(spending);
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
        // Slot 12: 500 Birr for 1545 minutes, 50 MB and 80 SMS.
        gvm12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpNumber.getText().toString().isEmpty()) {
                    gpNumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftMonVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("500 Birr for 1545 Minutes, 50 MB, 80 SMS");
                    alertDialog.setMessage("You are about to purchase and send Monthly Voice Package with amount of 1545 Minutes, 50 MB, 80 SMS for the price of 500 Birr to: " +
                            gpNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String encodedHash = Uri.encode("#");
                            // With text 0911000000 this gives "*999%231*2*1*4*12*0911000000*1%23".
                            String ussdCode = "*999" + encodedHash + "1*2*1*4*12*" + gpNumber.getText() + "*1" + encodedHash;
                            if(gpNumber.getText().toString().isEmpty()) {
                                gpNumber.setError("Enter Phone Number");
                            } else if (ContextCompat.checkSelfPermission(GiftMonVoicePack.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(GiftMonVoicePack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                            } else {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                gpNumber.setText(null);
                                // Adding to Expenses
                                GlobalVariables.packageType = "Voice";
                                // Records 500 Birr with 1545 minutes as the amount.
                                GlobalVariables.packageCost = 500;
                                GlobalVariables.packageAmount = 1545;
                                GlobalVariables. expenseType = "Gift";
                                Spendings spending = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                        GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables. expenseType);
                                myDBHandler.addPackageSpending(spending);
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
        // Slot 13: 540 Birr for 1660 minutes, 50 MB and 100 SMS.
        gvm13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpNumber.getText().toString().isEmpty()) {
                    gpNumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftMonVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("540 Birr for 1660 Minutes, 50 MB, 100 SMS");
                    alertDialog.setMessage("You are about to purchase and send Monthly Voice Package with amount of 1660 Minutes, 50 MB, 100 SMS for the price of 540 Birr to: " +
                            gpNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String encodedHash = Uri.encode("#");
                            // With text 0911000000 this gives "*999%231*2*1*4*13*0911000000*1%23".
                            String ussdCode = "*999" + encodedHash + "1*2*1*4*13*" + gpNumber.getText() + "*1" + encodedHash;
                            if(gpNumber.getText().toString().isEmpty()) {
                                gpNumber.setError("Enter Phone Number");
                            } else if (ContextCompat.checkSelfPermission(GiftMonVoicePack.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(GiftMonVoicePack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                            } else {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                gpNumber.setText(null);
                                // Adding to Expenses
                                GlobalVariables.packageType = "Voice";
                                // Records 540 Birr with 1660 minutes as the amount.
                                GlobalVariables.packageCost = 540;
                                GlobalVariables.packageAmount = 1660;
                                GlobalVariables. expenseType = "Gift";
                                Spendings spending = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                        GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables. expenseType);
                                myDBHandler.addPackageSpending(spending);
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
        // Slot 14: 600 Birr for 1845 minutes, 50 MB and 100 SMS.
        gvm14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpNumber.getText().toString().isEmpty()) {
                    gpNumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftMonVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("600 Birr for 1845 Minutes, 50 MB, 100 SMS");
                    alertDialog.setMessage("You are about to purchase and send Monthly Voice Package with amount of 1845 Minutes, 50 MB, 100 SMS for the price of 600 Birr to: " +
                            gpNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String encodedHash = Uri.encode("#");
                            // With text 0911000000 this gives "*999%231*2*1*4*14*0911000000*1%23".
                            String ussdCode = "*999" + encodedHash + "1*2*1*4*14*" + gpNumber.getText() + "*1" + encodedHash;
                            if(gpNumber.getText().toString().isEmpty()) {
                                gpNumber.setError("Enter Phone Number");
                            } else if (ContextCompat.checkSelfPermission(GiftMonVoicePack.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(GiftMonVoicePack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                            } else {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                gpNumber.setText(null);
                                // Adding to Expenses
                                GlobalVariables.packageType = "Voice";
                                // Records 600 Birr with 1845 minutes as the amount.
                                GlobalVariables.packageCost = 600;
                                GlobalVariables.packageAmount = 1845;
                                GlobalVariables. expenseType = "Gift";
                                Spendings spending = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                        GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables. expenseType);
                                myDBHandler.addPackageSpending(spending);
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
        // Slot 15, the largest package: 1350 Birr for 4150 minutes, 50 MB and 350 SMS, following
        // the same steps as every other slot.
        gvm15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gpNumber.getText().toString().isEmpty()) {
                    gpNumber.setError("Enter Phone Number");
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftMonVoicePack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("1350 Birr for 4150 Minutes, 50 MB and 350 SMS");
                    alertDialog.setMessage("You are about to purchase and send Monthly Voice Package with amount of 4150 Minutes, 50 MB, 350 SMS for the price of 1350 Birr to: " +
                            gpNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String encodedHash = Uri.encode("#");
                            // With text 0911000000 this gives "*999%231*2*1*4*15*0911000000*1%23",
                            // the highest slot number dialed from this screen.
                            String ussdCode = "*999" + encodedHash + "1*2*1*4*15*" + gpNumber.getText() + "*1" + encodedHash;
                            if(gpNumber.getText().toString().isEmpty()) {
                                gpNumber.setError("Enter Phone Number");
                            } else if (ContextCompat.checkSelfPermission(GiftMonVoicePack.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // As in every slot, a missing permission ends this tap with the
                                // system prompt and request code 123.
                                ActivityCompat.requestPermissions(GiftMonVoicePack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                            } else {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                gpNumber.setText(null);
                                // Adding to Expenses
                                GlobalVariables.packageType = "Voice";
                                // Records 1350 Birr with 4150 minutes as the amount; after this
                                // purchase the GlobalVariables fields hold these values until the
                                // next one.
                                GlobalVariables.packageCost = 1350;
                                GlobalVariables.packageAmount = 4150;
                                GlobalVariables. expenseType = "Gift";
                                Spendings spending = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,
                                        GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables. expenseType);
                                // Last of the fifteen record calls; each stores exactly one row
                                // per confirmed, dialed purchase.
                                myDBHandler.addPackageSpending(spending);
                            }
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Shown last, after both buttons are attached, so Yes and No are in place
                    // before the user can tap either.
                    alertDialog.show();
                }
            }
        });
    }
}
