/*
 * Sends one of three daily SMS bundles to another phone number by dialing a USSD string, and logs
 * each purchase as a gift spending. A contact picker fills the shared number field through
 * onActivityResult, turning a +251 prefix into a leading zero. Each buy button checks the field
 * and asks for confirmation. On Yes it dials with ACTION_CALL once CALL_PHONE is granted, clears
 * the field, sets the static GlobalVariables fields and stores a Spendings record through the
 * MyDBHandler made in onCreate. The USSD strings here share the "*999#1*2*3*1*" start, where the
 * internet screen uses "1*2*2*1*".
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
 * One screen; all three buy buttons and the picker share the gpnumber field and keep no number of
 * their own.
 */
public class GiftDailySMSPack extends AppCompatActivity {

    /**
     * These hold the raw number and name of the last picked contact. Typing in the field does not
     * change them, so the dialog names the field's number instead.
     */
    String number;
    String name;
    /**
     * Matched in onActivityResult so that only the picker's result fills the field.
     */
    private static final int RQS_PICK_CONTACT = 1;
    /**
     * Set in onCreate and used by each Yes handler to store its record; it stays null before
     * onCreate runs.
     */
    MyDBHandler myDBHandler;

    /**
     * Handles only an RESULT_OK answer to RQS_PICK_CONTACT. Any other result leaves the field and
     * the number and name fields unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Found again here because onCreate holds the field only in a local variable.
        final TextView giftPurchasedPackageNumber = (TextView) findViewById(R.id.gpnumber);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RQS_PICK_CONTACT){
            if (resultCode == Activity.RESULT_OK) {
                Uri contactUri = data.getData();
                Cursor cursor = managedQuery(contactUri, null, null, null, null);
                cursor.moveToFirst();

                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent,
                // rather than giving -1 to getString.
                number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

                // Turn the international Ethiopian prefix into the local leading zero
                if(number.startsWith("+251 ")){
                    // Tested before the bare "+251" case: "+251 911 223344" becomes "0911 223344",
                    // then "0911223344" once separators are stripped.
                    String modifiednumber= number.replace("+251 ", "0");
                    giftPurchasedPackageNumber.setText(PhoneNumberUtils.stripSeparators(modifiednumber));
                }
                else if(number.startsWith("+251")){
                    // "+251911223344" becomes "0911223344"; any dashes or spaces after the prefix
                    // are removed by stripSeparators.
                    String modifiednumber= number.replace("+251", "0");
                    giftPurchasedPackageNumber.setText(PhoneNumberUtils.stripSeparators(modifiednumber));
                }
                else{
                    // A number without the prefix is kept as it is, apart from its separators.
                    giftPurchasedPackageNumber.setText(PhoneNumberUtils.stripSeparators(number));
                }
            }
        }
    }

    /**
     * Sets up the layout, the picker and three buy buttons. Dialing and recording happen only in
     * the dialogs' Yes handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_daily_smspack);

        TextView giftPurchasedPackageNumber = (TextView) findViewById(R.id.gpnumber);
        Button giftbtn1 = (Button) findViewById(R.id.gsd1);
        Button giftbtn2 = (Button) findViewById(R.id.gsd2);
        Button giftbtn3 = (Button) findViewById(R.id.gsd3);
        // Made before the listeners so every Yes handler can store its record in it.
        myDBHandler = new MyDBHandler(this, null, null, 1);

        Button btnPickContact = (Button) findViewById(R.id.pickcontact);
        btnPickContact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens a picker limited to phone numbers; the chosen row comes back to
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                startActivityForResult(intent, RQS_PICK_CONTACT);
            }
        });

        // 18 SMS for 2 Birr. The other two buttons repeat these steps with their own title,
        // message, digit before the number, cost and amount.
        giftbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused, with an error on the field and no dialog.
                if(giftPurchasedPackageNumber.getText().toString().isEmpty()){
                    giftPurchasedPackageNumber.setError("Enter Phone Number");
                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftDailySMSPack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("2 Birr for 18 SMS");
                    // The message shows the field text as it is now; the Yes handler reads the
                    // field again when tapped.
                    alertDialog.setMessage("You are about to purchase and send Daily SMS Package with amount of 18 SMS for the price of 2 Birr to: " + giftPurchasedPackageNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With "0911223344" in the field this gives
                            // "*999%231*2*3*1*1*0911223344*1%23", because Uri.encode turns each
                            // '#' into "%23".
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*3*1*1*" + giftPurchasedPackageNumber.getText() + "*1" + Uri.encode("#");

                            if(giftPurchasedPackageNumber.getText().toString().isEmpty()){
                                giftPurchasedPackageNumber.setError("Enter Phone Number");
                            }
                            else {
                                // Without CALL_PHONE, this tap only starts the grant prompt and
                                // returns, so nothing is dialed or recorded until the user buys
                                // again.
                                if (ContextCompat.checkSelfPermission(GiftDailySMSPack.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                                {
                                    ActivityCompat.requestPermissions(GiftDailySMSPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                    return;
                                }
                                // The call starts at once without the dialer, and the record below
                                // is saved right after, whatever the USSD session does.
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                // Cleared after the USSD string has already taken the text.
                                giftPurchasedPackageNumber.setText(null);
                                // Static fields that keep these values after the click; the
                                // Spendings record is built from them.
                                GlobalVariables.packageType = "SMS";
                                GlobalVariables.packageCost = Double.parseDouble("2.0");
                                GlobalVariables.packageAmount = Double.parseDouble("18.0");
                                GlobalVariables.expenseType = "Gift";
                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                // Stores a record with whatever GetDate.formatedDate holds now,
                                // then "SMS", 2.0, 18.0 and "Gift".
                                myDBHandler.addPackageSpending(spendings);
                            }
                        }
                    });
                    // No only closes the dialog; the field keeps its number.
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

        // 35 SMS for 3 Birr, with the same steps as the first button.
        giftbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(giftPurchasedPackageNumber.getText().toString().isEmpty()){
                    giftPurchasedPackageNumber.setError("Enter Phone Number");
                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftDailySMSPack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("3 Birr for 35 SMS");
                    alertDialog.setMessage("You are about to purchase and send Daily SMS Package with amount of 35 SMS for the price of 3 Birr to: " + giftPurchasedPackageNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The digit before the number is 2: "0911223344" gives
                            // "*999%231*2*3*1*2*0911223344*1%23".
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*3*1*2*" + giftPurchasedPackageNumber.getText() + "*1" + Uri.encode("#");

                            if(giftPurchasedPackageNumber.getText().toString().isEmpty()){
                                giftPurchasedPackageNumber.setError("Enter Phone Number");
                            }
                            else {
                                if (ContextCompat.checkSelfPermission(GiftDailySMSPack.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                                {
                                    ActivityCompat.requestPermissions(GiftDailySMSPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                    return;
                                }
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                giftPurchasedPackageNumber.setText(null);
                                GlobalVariables.packageType = "SMS";
                                // Recorded as cost 3.0 and amount 35.0.
                                GlobalVariables.packageCost = Double.parseDouble("3.0");
                                GlobalVariables.packageAmount = Double.parseDouble("35.0");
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

        // 70 SMS for 5 Birr, the last button, with the same steps as the first.
        giftbtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(giftPurchasedPackageNumber.getText().toString().isEmpty()){
                    giftPurchasedPackageNumber.setError("Enter Phone Number");
                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(GiftDailySMSPack.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("5 Birr for 70 SMS");
                    alertDialog.setMessage("You are about to purchase and send Daily SMS Package with amount of 70 SMS for the price of 5 Birr to: " + giftPurchasedPackageNumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The digit before the number is 3: "0911223344" gives
                            // "*999%231*2*3*1*3*0911223344*1%23".
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*3*1*3*" + giftPurchasedPackageNumber.getText() + "*1" + Uri.encode("#");

                            if(giftPurchasedPackageNumber.getText().toString().isEmpty()){
                                giftPurchasedPackageNumber.setError("Enter Phone Number");
                            }
                            else {
                                if (ContextCompat.checkSelfPermission(GiftDailySMSPack.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                                {
                                    ActivityCompat.requestPermissions(GiftDailySMSPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                    return;
                                }
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
                                giftPurchasedPackageNumber.setText(null);
                                GlobalVariables.packageType = "SMS";
                                // Recorded as cost 5.0 and amount 70.0, with type "SMS".
                                GlobalVariables.packageCost = Double.parseDouble("5.0");
                                GlobalVariables.packageAmount = Double.parseDouble("70.0");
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
