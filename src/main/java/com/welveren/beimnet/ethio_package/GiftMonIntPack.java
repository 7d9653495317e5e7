/*
 * Sends one of eight monthly internet packages to another phone by dialing a USSD call, and logs
 * each completed send as a gift spending. The recipient number is typed into the gpnumber field,
 * or filled from a contact picked through the picker that onCreate starts and onActivityResult
 * receives, where a +251 prefix becomes a leading 0. Each of the eight buttons asks for
 * confirmation. On Yes, with CALL_PHONE held, it places the call, clears the field, writes the
 * package details into GlobalVariables and stores a Spendings row through the shared MyDBHandler.
 * The gpnumber field's text is the only link between the picker and the buttons.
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
 * Activity whose layout supplies the gpnumber field, the pickcontact button and buttons gim1 to
 * gim8. All listeners are wired in onCreate, so nothing responds until setContentView has run
 * there.
 */
public class GiftMonIntPack extends AppCompatActivity {

    /**
     * Request code sent with the contact picker intent and compared in onActivityResult, so
     * results for any other request code are passed over.
     */
    private static final int RQS_PICK_CONTACT = 1;

    /**
     * Created once in onCreate before any listener is attached, then used by every confirmed
     * purchase to store its Spendings record.
     */
    MyDBHandler myDBHandler;

    /**
     * name and number are set only when a contact is picked, never from typed text. The
     * confirmation dialogs show the current field content instead, the number that is dialed.
     */
    String name;
    String number;

    /**
     * Reads the contact picker's result and writes a normalized number into gpnumber. Only a
     * RESULT_OK answer to RQS_PICK_CONTACT is read, so a cancelled pick leaves the field as it
     * was. The picked name is stored in name but is not shown anywhere in this class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Looked up again because the onCreate local is out of scope here. The layout is already
        // set, since an activity result is delivered only after onCreate has run.
        final TextView gpnumber = (TextView) findViewById((R.id.gpnumber));
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RQS_PICK_CONTACT) {
            if (resultCode == RESULT_OK) {
                // Because the picker was limited to Phone.CONTENT_ITEM_TYPE, this URI names the
                // single phone-data row the user chose, not a whole contact.
                Uri contactData = intent.getData();
                // A null projection, selection and sort order fetch every column of that row.
                // managedQuery ties the cursor to the activity's lifecycle, which is why it is not
                // closed here.
                Cursor c = managedQuery(contactData, null, null, null, null);
                // A fresh cursor sits before its first row, so it has to be moved onto the row
                // before any getString call.
                c.moveToFirst();
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent,
                // rather than returning -1. The raw number keeps whatever spacing or dashes the
                // contact was saved with.
                number = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                name = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // Replace the Ethiopian country code with a local leading zero
                if (number.startsWith("+251 ")) {
                    // Example: "+251 91 234 5678" becomes "091 234 5678" after the replace, and
                    // stripSeparators then drops the spaces, giving "0912345678".
                    gpnumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251 ", "0")));
                } else if (number.startsWith("+251")) {
                    // Example: "+251912345678" becomes "0912345678". Dashed forms such as
                    // "+251-91-234-5678" also land here, becoming "0-91-234-5678" and then
                    // "0912345678" once stripSeparators removes the dashes.
                    gpnumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251", "0")));
                } else {
                    // Any other format, such as a number already starting with 0, is shown and
                    // later dialed without its spaces or dashes.
                    gpnumber.setText(PhoneNumberUtils.stripSeparators(number));

                }
            }
        }
    }

    /**
     * Inflates the layout, creates the database handler and attaches the picker listener and eight
     * package listeners. Each listener reads gpnumber only when it is clicked, so it always uses
     * what the field holds at that moment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_mon_int_pack);
        // Declared final so the anonymous listeners below can capture it. Every button and every
        // dialog reads this one view, and a completed purchase clears it.
        final TextView gpnumber=(TextView)findViewById(R.id.gpnumber);
        // gim1 to gim8 differ only in the dialog title and message, the fifth step of the USSD
        // string (1 to 8), and the cost and amount recorded.
        final Button gim1 = (Button) findViewById(R.id.gim1);
        final Button gim2 = (Button) findViewById(R.id.gim2);
        final Button gim3 = (Button) findViewById(R.id.gim3);
        final Button gim4 = (Button) findViewById(R.id.gim4);
        final Button gim5 = (Button) findViewById(R.id.gim5);
        final Button gim6 = (Button) findViewById(R.id.gim6);
        final Button gim7 = (Button) findViewById(R.id.gim7);
        final Button gim8 = (Button) findViewById(R.id.gim8);


        // Built before any listener exists, so myDBHandler is already set when a Yes handler runs.
        myDBHandler = new MyDBHandler(this, null, null, 1);

        Button pickcontact = (Button) findViewById(R.id.pickcontact);
        pickcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_GET_CONTENT with the phone item type lets the user pick one phone entry
                // rather than a contact. That is why onActivityResult can read the NUMBER column
                // straight from the returned row.
                Intent contact_picker = new Intent(Intent.ACTION_GET_CONTENT);
                contact_picker.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                // The pick is answered later, through onActivityResult with this request code, and
                // not as a return value here.
                startActivityForResult(contact_picker, RQS_PICK_CONTACT);
            }
        });

        gim1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field gets an error marker instead of a dialog, so a confirmation is
                // never offered without a number.
                if (!gpnumber.getText().toString().isEmpty()) {
                    // A new dialog is built on every click; nothing from an earlier dialog is
                    // reused.
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftMonIntPack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("55 Birr for 500 MB");
                    // The message shows the number as the field holds it now, so the user can
                    // check the recipient before confirming.
                    alertDialog.setMessage("You are about to purchase and send Monthly Internet Package with amount of 500 MB for the price of 55 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Example with 0912345678 in the field: the string is
                            // *999%231*2*2*3*1*0912345678*1%23. Uri.encode turns each # into %23,
                            // so Uri.parse does not treat the rest of the string as a URI
                            // fragment.
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*2*3*1*" + gpnumber.getText() + "*1" + Uri.encode("#");
                            // The field is checked again at the moment Yes is pressed. If it is
                            // empty, the error is set and nothing is dialed or stored.
                            if (gpnumber.getText().toString().isEmpty()) {
                                gpnumber.setError("Enter Phone Number");
                            } else {
                                // The permission is checked on every Yes rather than once in
                                // onCreate, so a grant or revocation made after the screen opened
                                // is seen. ACTION_CALL needs CALL_PHONE to start.
                                if (ContextCompat.checkSelfPermission(GiftMonIntPack.this, Manifest.permission.CALL_PHONE) !=
                                        PackageManager.PERMISSION_GRANTED) {
                                    // The request code is 123, parsed from the string "123". On
                                    // this press nothing is dialed or stored, and the field keeps
                                    // its number.
                                    ActivityCompat.requestPermissions(GiftMonIntPack.this, new String[]
                                            {Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                } else {
                                    // ACTION_CALL places the call directly, without stopping at
                                    // the dialer. The field is cleared only after this, although
                                    // ussdCode already holds its text.
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                    // With the field cleared, the next purchase needs a number
                                    // typed or picked again.
                                    gpnumber.setText(null);
                                    // The GlobalVariables fields are assigned first because the
                                    // Spendings constructor below reads them right away. They keep
                                    // these values after the handler returns, until another
                                    // purchase overwrites them.
                                    GlobalVariables.packageType = "Internet";
                                    GlobalVariables.packageCost = 55.0;
                                    // The amount is stored as 500, the MB figure in this button's
                                    // title. The other buttons store their GB figure, for example
                                    // 1.0 for 1 GB.
                                    GlobalVariables.packageAmount = 500.0;
                                    GlobalVariables.expenseType = "Gift";
                                    // Arguments go in the order date, package type, cost, amount,
                                    // expense type. GetDate.formatedDate is read as it stands,
                                    // because this class never sets it.
                                    Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    // A row is written only on this path, after the call intent
                                    // has started. Pressing No, an empty field or a missing
                                    // permission records nothing.
                                    myDBHandler.addPackageSpending(spendings);
                                }
                            }
                        }
                    });
                    // No only closes the dialog, and the number stays in the field for another
                    // choice.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    // Same error marker as the Yes path uses, attached to the field itself.
                    gpnumber.setError("Enter Phone Number");
                }
            }
        });

        gim2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!gpnumber.getText().toString().isEmpty()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftMonIntPack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    // The second package. It differs from gim1 only in its title, message, fifth
                    // USSD step 2, and recorded cost 100 and amount 1.0.
                    alertDialog.setTitle("100 Birr for 1 GB");
                    alertDialog.setMessage("You are about to purchase and send Monthly Internet Package with amount of 1 GB for the price of 100 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Same pattern as gim1 with 2 as the fifth step. For 0912345678 the
                            // dialed string is *999%231*2*2*3*2*0912345678*1%23.
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*2*3*2*" + gpnumber.getText() + "*1" + Uri.encode("#");
                            if (gpnumber.getText().toString().isEmpty()) {
                                gpnumber.setError("Enter Phone Number");
                            } else {
                                if (ContextCompat.checkSelfPermission(GiftMonIntPack.this, Manifest.permission.CALL_PHONE) !=
                                        PackageManager.PERMISSION_GRANTED) {
                                    // Without CALL_PHONE this press stops after the request,
                                    // leaving the number in the field and storing no spending.
                                    ActivityCompat.requestPermissions(GiftMonIntPack.this, new String[]
                                            {Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                } else {
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                    gpnumber.setText(null);
                                    GlobalVariables.packageType = "Internet";
                                    GlobalVariables.packageCost = 100.0;
                                    // The amount 1.0 is the GB count from the title, stored next
                                    // to a cost of 100.0.
                                    GlobalVariables.packageAmount = 1.0;
                                    GlobalVariables.expenseType = "Gift";
                                    Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    // As with gim1, this spending is saved only after the call
                                    // intent has been started.
                                    myDBHandler.addPackageSpending(spendings);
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
                } else {
                    // Clicking with an empty field marks the error here, and no dialog opens.
                    gpnumber.setError("Enter Phone Number");
                }
            }
        });

        gim3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!gpnumber.getText().toString().isEmpty()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftMonIntPack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    // The third package, at 190 Birr for 2 GB. Only these figures and the fifth
                    // USSD step differ from the other buttons.
                    alertDialog.setTitle("190 Birr for 2 GB");
                    alertDialog.setMessage("You are about to purchase and send Monthly Internet Package with amount of 2 GB for the price of 190 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The fifth step is 3. The field's number sits between it and the
                            // trailing *1, and each # is sent as %23.
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*2*3*3*" + gpnumber.getText() + "*1" + Uri.encode("#");
                            if (gpnumber.getText().toString().isEmpty()) {
                                gpnumber.setError("Enter Phone Number");
                            } else {
                                if (ContextCompat.checkSelfPermission(GiftMonIntPack.this, Manifest.permission.CALL_PHONE) !=
                                        PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(GiftMonIntPack.this, new String[]
                                            {Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                } else {
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                    gpnumber.setText(null);
                                    GlobalVariables.packageType = "Internet";
                                    // Records 190.0 as cost and 2.0 as amount, the figures shown
                                    // in this dialog's title.
                                    GlobalVariables.packageCost = 190.0;
                                    GlobalVariables.packageAmount = 2.0;
                                    GlobalVariables.expenseType = "Gift";
                                    Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    // Stored through the myDBHandler instance that every button
                                    // shares.
                                    myDBHandler.addPackageSpending(spendings);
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
                } else {
                    gpnumber.setError("Enter Phone Number");
                }
            }
        });

        gim4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!gpnumber.getText().toString().isEmpty()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftMonIntPack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    // The fourth package, at 350 Birr for 4 GB.
                    alertDialog.setTitle("350 Birr for 4 GB");
                    alertDialog.setMessage("You are about to purchase and send Monthly Internet Package with amount of 4 GB for the price of 350 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The fifth step is 4. For 0912345678 this builds
                            // *999%231*2*2*3*4*0912345678*1%23.
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*2*3*4*" + gpnumber.getText() + "*1" + Uri.encode("#");
                            if (gpnumber.getText().toString().isEmpty()) {
                                gpnumber.setError("Enter Phone Number");
                            } else {
                                if (ContextCompat.checkSelfPermission(GiftMonIntPack.this, Manifest.permission.CALL_PHONE) !=
                                        PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(GiftMonIntPack.this, new String[]
                                            {Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                } else {
                                    // The call starts before the GlobalVariables fields are
                                    // updated. Those fields only feed the Spendings record built
                                    // afterward.
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                    gpnumber.setText(null);
                                    GlobalVariables.packageType = "Internet";
                                    // The cost 350.0 and amount 4.0 match the title of this
                                    // button's dialog.
                                    GlobalVariables.packageCost = 350.0;
                                    GlobalVariables.packageAmount = 4.0;
                                    GlobalVariables.expenseType = "Gift";
                                    Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    myDBHandler.addPackageSpending(spendings);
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
                } else {
                    gpnumber.setError("Enter Phone Number");
                }
            }
        });

        gim5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!gpnumber.getText().toString().isEmpty()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftMonIntPack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    // The fifth package, at 600 Birr for 8 GB.
                    alertDialog.setTitle("600 Birr for 8 GB");
                    alertDialog.setMessage("You are about to purchase and send Monthly Internet Package with amount of 8 GB for the price of 600 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The fifth step is 5. The rest of the string is built the same way as
                            // for the other seven buttons.
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*2*3*5*" + gpnumber.getText() + "*1" + Uri.encode("#");
                            if (gpnumber.getText().toString().isEmpty()) {
                                gpnumber.setError("Enter Phone Number");
                            } else {
                                if (ContextCompat.checkSelfPermission(GiftMonIntPack.this, Manifest.permission.CALL_PHONE) !=
                                        PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(GiftMonIntPack.this, new String[]
                                            {Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                } else {
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                    gpnumber.setText(null);
                                    GlobalVariables.packageType = "Internet";
                                    // Records a cost of 600.0 with an amount of 8.0.
                                    GlobalVariables.packageCost = 600.0;
                                    GlobalVariables.packageAmount = 8.0;
                                    GlobalVariables.expenseType = "Gift";
                                    Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    // Reached only when the field was non-empty at Yes and
                                    // CALL_PHONE was held.
                                    myDBHandler.addPackageSpending(spendings);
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
                } else {
                    gpnumber.setError("Enter Phone Number");
                }
            }
        });

        gim6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!gpnumber.getText().toString().isEmpty()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftMonIntPack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    // The sixth package, at 700 Birr for 10 GB.
                    alertDialog.setTitle("700 Birr for 10 GB");
                    alertDialog.setMessage("You are about to purchase and send Monthly Internet Package with amount of 10 GB for the price of 700 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The fifth step is 6. For 0912345678 the result is
                            // *999%231*2*2*3*6*0912345678*1%23.
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*2*3*6*" + gpnumber.getText() + "*1" + Uri.encode("#");
                            if (gpnumber.getText().toString().isEmpty()) {
                                gpnumber.setError("Enter Phone Number");
                            } else {
                                if (ContextCompat.checkSelfPermission(GiftMonIntPack.this, Manifest.permission.CALL_PHONE) !=
                                        PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(GiftMonIntPack.this, new String[]
                                            {Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                } else {
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                    gpnumber.setText(null);
                                    GlobalVariables.packageType = "Internet";
                                    // Records a cost of 700.0 with an amount of 10.0.
                                    GlobalVariables.packageCost = 700.0;
                                    GlobalVariables.packageAmount = 10.0;
                                    GlobalVariables.expenseType = "Gift";
                                    Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    myDBHandler.addPackageSpending(spendings);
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
                } else {
                    gpnumber.setError("Enter Phone Number");
                }
            }
        });

        gim7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!gpnumber.getText().toString().isEmpty()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftMonIntPack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    // The seventh package, at 1300 Birr for 20 GB.
                    alertDialog.setTitle("1300 Birr for 20 GB");
                    alertDialog.setMessage("You are about to purchase and send Monthly Internet Package with amount of 20 GB for the price of 1300 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The fifth step is 7. The field is read here at Yes time, not when
                            // the dialog was built.
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*2*3*7*" + gpnumber.getText() + "*1" + Uri.encode("#");
                            if (gpnumber.getText().toString().isEmpty()) {
                                gpnumber.setError("Enter Phone Number");
                            } else {
                                if (ContextCompat.checkSelfPermission(GiftMonIntPack.this, Manifest.permission.CALL_PHONE) !=
                                        PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(GiftMonIntPack.this, new String[]
                                            {Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                } else {
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                    gpnumber.setText(null);
                                    GlobalVariables.packageType = "Internet";
                                    // Records a cost of 1300.0 with an amount of 20.0.
                                    GlobalVariables.packageCost = 1300.0;
                                    GlobalVariables.packageAmount = 20.0;
                                    GlobalVariables.expenseType = "Gift";
                                    Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    myDBHandler.addPackageSpending(spendings);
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
                } else {
                    gpnumber.setError("Enter Phone Number");
                }
            }
        });

        gim8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!gpnumber.getText().toString().isEmpty()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftMonIntPack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    // The eighth and largest package, at 1800 Birr for 30 GB.
                    alertDialog.setTitle("1800 Birr for 30 GB");
                    alertDialog.setMessage("You are about to purchase and send Monthly Internet Package with amount of 30 GB for the price of 1800 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The fifth step is 8, the highest of the eight buttons. For
                            // 0912345678 the result is *999%231*2*2*3*8*0912345678*1%23.
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*2*3*8*" + gpnumber.getText() + "*1" + Uri.encode("#");
                            if (gpnumber.getText().toString().isEmpty()) {
                                gpnumber.setError("Enter Phone Number");
                            } else {
                                if (ContextCompat.checkSelfPermission(GiftMonIntPack.this, Manifest.permission.CALL_PHONE) !=
                                        PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(GiftMonIntPack.this, new String[]
                                            {Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                } else {
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                    gpnumber.setText(null);
                                    GlobalVariables.packageType = "Internet";
                                    // Records a cost of 1800.0 with an amount of 30.0.
                                    GlobalVariables.packageCost = 1800.0;
                                    GlobalVariables.packageAmount = 30.0;
                                    GlobalVariables.expenseType = "Gift";
                                    Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                    // Like the other seven buttons, this writes one Spendings row
                                    // per confirmed and dialed purchase.
                                    myDBHandler.addPackageSpending(spendings);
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
                } else {
                    gpnumber.setError("Enter Phone Number");
                }
            }
        });


    }
}
