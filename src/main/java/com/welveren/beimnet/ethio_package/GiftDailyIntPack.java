/*
 * Sends one of five daily internet bundles to another phone number by dialing a USSD string, and
 * logs each purchase as a gift spending. onCreate wires a contact-picker button and five buy
 * buttons to one shared number field, and onActivityResult fills that field from the picked
 * contact in local form. Each buy button checks the field and asks for confirmation in a dialog.
 * On Yes it dials with ACTION_CALL once CALL_PHONE is granted, clears the field, writes the bundle
 * details into the static GlobalVariables fields and stores a Spendings record through the
 * MyDBHandler made in onCreate. A picked number reaches the USSD string only through the field,
 * which the user can also type into or edit.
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

/**
 * One screen whose handlers all read and write the single gpnumber field; the buy buttons share
 * that field and keep no per-button number.
 */
public class GiftDailyIntPack extends AppCompatActivity {

    /**
     * These hold the raw number and display name of the last picked contact. Typing in the field
     * does not change them, so the dialog text, like the USSD string, uses whatever the field holds.
     */
    String number;
    String name;
    /**
     * Request code sent with the picker intent and matched in onActivityResult, so results from
     * any other request are ignored.
     */
    private static final int RQS_PICK_CONTACT = 1;
    /**
     * Created once in onCreate and used by every Yes handler; it is null until onCreate has run.
     */
    MyDBHandler myDBHandler;

    /**
     * Fills the number field from a picked phone entry. A result with another request code, or
     * with a result code other than RESULT_OK (for example a cancelled pick), leaves the field and
     * the number and name fields as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Looked up again here because the field found in onCreate is a local variable there and
        // can't be reached from this method.
        final TextView giftPurchasedPackageNumber = (TextView) findViewById(R.id.gpnumber);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RQS_PICK_CONTACT){
            if (resultCode == Activity.RESULT_OK) {
                // The URI names the phone row chosen in the picker; managedQuery ties the returned
                // cursor to this activity's lifecycle, and moveToFirst positions it on that row
                // before any column is read.
                Uri contactUri = data.getData();
                Cursor cursor = managedQuery(contactUri, null, null, null, null);
                cursor.moveToFirst();

                // getColumnIndexOrThrow throws IllegalArgumentException rather than returning -1
                // if the row has no such column, so a wrong column name fails here instead of in
                // getString.
                number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

                // Turn the international Ethiopian prefix into the local leading zero
                if(number.startsWith("+251 ")){
                    // The "+251 " form must be tested before "+251", or "+251 911 223344" would
                    // become "0 911 223344". replace swaps every occurrence, not only the leading
                    // one, and inner spaces and dashes are stripped, so this gives "0911223344".
                    // Only the field gets the converted form; number keeps the raw value.
                    String modifiednumber= number.replace("+251 ", "0");
                    giftPurchasedPackageNumber.setText(PhoneNumberUtils.stripSeparators(modifiednumber));
                }
                else if(number.startsWith("+251")){
                    // Covers numbers with no space after the prefix: "+251-911-223344" becomes
                    // "0-911-223344", and stripSeparators turns that into "0911223344".
                    String modifiednumber= number.replace("+251", "0");
                    giftPurchasedPackageNumber.setText(PhoneNumberUtils.stripSeparators(modifiednumber));
                }
                else{
                    // A number without the prefix is shown without its separators.
                    giftPurchasedPackageNumber.setText(PhoneNumberUtils.stripSeparators(number));
                }
            }
        }
    }

    /**
     * Builds the screen and installs every listener. Nothing is dialed here; all dialing and
     * recording happen later, inside the Yes handlers of the confirmation dialogs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_daily_int_pack);

        TextView giftPurchasedPackageNumber = (TextView) findViewById(R.id.gpnumber);
        Button giftbtn1 = (Button) findViewById(R.id.gid1);
        Button giftbtn2 = (Button) findViewById(R.id.gid2);
        Button giftbtn3 = (Button) findViewById(R.id.gid3);
        Button giftbtn4 = (Button) findViewById(R.id.gid4);
        Button giftbtn5 = (Button) findViewById(R.id.gid5);
        // Made before any listener is set, because every Yes handler below reaches this field to
        // store its record.
        myDBHandler = new MyDBHandler(this, null, null, 1);

        Button btnPickContact = (Button) findViewById(R.id.pickcontact);
        btnPickContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with the phone item type opens a picker limited to phone
                // numbers; its answer arrives in onActivityResult under RQS_PICK_CONTACT.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                startActivityForResult(intent, RQS_PICK_CONTACT);
            }
        });

        // 25 MB for 3 Birr. The other four buttons follow the same steps and differ only in the
        // title, message, the digit before the number in the USSD string, and the cost and amount
        // they record.
        giftbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected, with an error on the field and no dialog; any
                // other text, even spaces, goes on to the dialog.
                if(giftPurchasedPackageNumber.getText().toString().isEmpty()){
                    giftPurchasedPackageNumber.setError("Enter Phone Number");
                }
                else{
                    // create() builds the dialog first so its buttons can be added with setButton;
                    // nothing appears until show() at the end of this branch.
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftDailyIntPack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("3 Birr for 25 MB");
                    // The message shows the field text as it is when the dialog opens. The Yes
                    // handler reads the field again when tapped, so the dialed number is whatever
                    // the field holds then.
                    alertDialog.setMessage("You are about to purchase and send Daily Internet Package with amount of 25 MB for the price of 3 Birr to: " + giftPurchasedPackageNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uri.encode turns '#' into "%23". A raw '#' would start the URI
                            // fragment and cut off the dialed string. With "0911223344" in the
                            // field, this gives "*999%231*2*2*1*1*0911223344*1%23". The field text
                            // is inserted as it is; a picked number has no separators left.
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*2*1*1*" + giftPurchasedPackageNumber.getText() + "*1" + Uri.encode("#");

                            // The USSD string is built before this check, so for an empty field it
                            // is built and then dropped: nothing is dialed or recorded.
                            if(giftPurchasedPackageNumber.getText().toString().isEmpty()){
                                giftPurchasedPackageNumber.setError("Enter Phone Number");
                            }
                            else {
                                // If CALL_PHONE is missing, the system grant prompt is started and
                                // this tap returns at once. Nothing is dialed or recorded, and the
                                // user has to press a buy button and confirm again after granting.
                                if (ContextCompat.checkSelfPermission(GiftDailyIntPack.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                                {
                                    ActivityCompat.requestPermissions(GiftDailyIntPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                    return;
                                }
                                // ACTION_CALL dials straight away without showing the dialer. The
                                // record below is written as soon as the call intent is started,
                                // whatever the USSD session later does.
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                // Cleared only after the USSD string has captured the text, so the
                                // next purchase needs a new number picked or typed.
                                giftPurchasedPackageNumber.setText(null);
                                // These are static fields, so they keep these values after the
                                // click. The Spendings record below is built from them rather than
                                // from literals.
                                GlobalVariables.packageType = "Internet";
                                GlobalVariables.packageCost = Double.parseDouble("3.0");
                                GlobalVariables.packageAmount = Double.parseDouble("25.0");
                                GlobalVariables.expenseType = "Gift";
                                // Argument order: whatever GetDate.formatedDate holds now, package
                                // type, cost, amount, expense type. For this button that is
                                // "Internet", 3.0, 25.0, "Gift".
                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                myDBHandler.addPackageSpending(spendings);
                            }
                        }
                    });
                    // No closes the dialog without dialing or recording, and the field keeps its
                    // number for another try.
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

        // 45 MB for 5 Birr, with the same steps as the first button.
        giftbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(giftPurchasedPackageNumber.getText().toString().isEmpty()){
                    giftPurchasedPackageNumber.setError("Enter Phone Number");
                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftDailyIntPack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("5 Birr for 45 MB");
                    alertDialog.setMessage("You are about to purchase and send Daily Internet Package with amount of 45 MB for the price of 5 Birr to: " + giftPurchasedPackageNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With "0911223344" in the field this gives
                            // "*999%231*2*2*1*2*0911223344*1%23"; only the digit before the number
                            // differs from the first button.
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*2*1*2*" + giftPurchasedPackageNumber.getText() + "*1" + Uri.encode("#");

                            if(giftPurchasedPackageNumber.getText().toString().isEmpty()){
                                giftPurchasedPackageNumber.setError("Enter Phone Number");
                            }
                            else {
                                if (ContextCompat.checkSelfPermission(GiftDailyIntPack.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                                {
                                    ActivityCompat.requestPermissions(GiftDailyIntPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                    return;
                                }
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                giftPurchasedPackageNumber.setText(null);
                                GlobalVariables.packageType = "Internet";
                                // Recorded as cost 5.0 and amount 45.0, matching the dialog title.
                                GlobalVariables.packageCost = Double.parseDouble("5.0");
                                GlobalVariables.packageAmount = Double.parseDouble("45.0");
                                GlobalVariables.expenseType = "Gift";
                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                myDBHandler.addPackageSpending(spendings);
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

        // 100 MB for 10 Birr, with the same steps as the first button.
        giftbtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(giftPurchasedPackageNumber.getText().toString().isEmpty()){
                    giftPurchasedPackageNumber.setError("Enter Phone Number");
                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftDailyIntPack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("10 Birr for 100 MB");
                    alertDialog.setMessage("You are about to purchase and send Daily Internet Package with amount of 100 MB for the price of 10 Birr to: " + giftPurchasedPackageNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The digit before the number is 3, so "0911223344" gives
                            // "*999%231*2*2*1*3*0911223344*1%23".
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*2*1*3*" + giftPurchasedPackageNumber.getText() + "*1" + Uri.encode("#");

                            if(giftPurchasedPackageNumber.getText().toString().isEmpty()){
                                giftPurchasedPackageNumber.setError("Enter Phone Number");
                            }
                            else {
                                if (ContextCompat.checkSelfPermission(GiftDailyIntPack.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                                {
                                    ActivityCompat.requestPermissions(GiftDailyIntPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                    return;
                                }
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                giftPurchasedPackageNumber.setText(null);
                                GlobalVariables.packageType = "Internet";
                                // Recorded as cost 10.0 and amount 100.0.
                                GlobalVariables.packageCost = Double.parseDouble("10.0");
                                GlobalVariables.packageAmount = Double.parseDouble("100.0");
                                GlobalVariables.expenseType = "Gift";
                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                myDBHandler.addPackageSpending(spendings);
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

        // 200 MB for 15 Birr, with the same steps as the first button.
        giftbtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(giftPurchasedPackageNumber.getText().toString().isEmpty()){
                    giftPurchasedPackageNumber.setError("Enter Phone Number");
                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftDailyIntPack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("15 Birr for 200 MB");
                    alertDialog.setMessage("You are about to purchase and send Daily Internet Package with amount of 200 MB for the price of 15 Birr to: " + giftPurchasedPackageNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The digit before the number is 4, so "0911223344" gives
                            // "*999%231*2*2*1*4*0911223344*1%23".
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*2*1*4*" + giftPurchasedPackageNumber.getText() + "*1" + Uri.encode("#");

                            if(giftPurchasedPackageNumber.getText().toString().isEmpty()){
                                giftPurchasedPackageNumber.setError("Enter Phone Number");
                            }
                            else {
                                if (ContextCompat.checkSelfPermission(GiftDailyIntPack.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                                {
                                    ActivityCompat.requestPermissions(GiftDailyIntPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                    return;
                                }
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                giftPurchasedPackageNumber.setText(null);
                                GlobalVariables.packageType = "Internet";
                                // Recorded as cost 15.0 and amount 200.0.
                                GlobalVariables.packageCost = Double.parseDouble("15.0");
                                GlobalVariables.packageAmount = Double.parseDouble("200.0");
                                GlobalVariables.expenseType = "Gift";
                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                myDBHandler.addPackageSpending(spendings);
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

        // 500 MB for 35 Birr, the last of the five buttons, with the same steps as the first.
        giftbtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(giftPurchasedPackageNumber.getText().toString().isEmpty()){
                    giftPurchasedPackageNumber.setError("Enter Phone Number");
                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftDailyIntPack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("35 Birr for 500 MB");
                    alertDialog.setMessage("You are about to purchase and send Daily Internet Package with amount of 500 MB for the price of 35 Birr to: " + giftPurchasedPackageNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The digit before the number is 5, so "0911223344" gives
                            // "*999%231*2*2*1*5*0911223344*1%23".
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*2*1*5*" + giftPurchasedPackageNumber.getText() + "*1" + Uri.encode("#");

                            if(giftPurchasedPackageNumber.getText().toString().isEmpty()){
                                giftPurchasedPackageNumber.setError("Enter Phone Number");
                            }
                            else {
                                if (ContextCompat.checkSelfPermission(GiftDailyIntPack.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                                {
                                    ActivityCompat.requestPermissions(GiftDailyIntPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                    return;
                                }
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                giftPurchasedPackageNumber.setText(null);
                                GlobalVariables.packageType = "Internet";
                                // Recorded as cost 35.0 and amount 500.0; the type is "Internet",
                                // the same as for the other four buttons.
                                GlobalVariables.packageCost = Double.parseDouble("35.0");
                                GlobalVariables.packageAmount = Double.parseDouble("500.0");
                                GlobalVariables.expenseType = "Gift";
                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                myDBHandler.addPackageSpending(spendings);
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
