/*
 * Lets the user send one of two weekly SMS packages to another phone number by dialing a USSD
 * string. The gpnumber field holds the target number, typed by hand or filled by onActivityResult
 * from a picked contact after the +251 prefix is rewritten to 0. Each package button checks the
 * field and shows a Yes/No dialog. On Yes, the handler checks CALL_PHONE, dials the USSD string,
 * clears the field and records an SMS Spendings row through MyDBHandler, passing the values
 * through static GlobalVariables fields.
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

public class GiftWeekSMSPack extends AppCompatActivity {
    /**
     * Opened in onCreate and written to by both Yes handlers once their call has been started.
     */
    MyDBHandler myDBHandler;
    String number;
    String name;


    /**
     * Must match the code the pick-contact button passes to startActivityForResult, or the picked
     * number is ignored.
     */
    private static final int RQS_PICK_CONTACT = 1;

    /**
     * Fills the number field from the picked contact and keeps name and number. Both stay null
     * until a contact has been picked.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TextView gpNumber = (TextView)findViewById(R.id.gpnumber);
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes, and cancelled picks, fall through without touching the
        // field.
        if(requestCode==RQS_PICK_CONTACT){
            if(resultCode==RESULT_OK ){
                Uri returnUri = data.getData();

                // The cursor is managed by the activity, so it is released with the activity
                // rather than here.
                Cursor cursor = managedQuery(returnUri, null, null,null, null);

                cursor.moveToFirst();

                number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                // The spaced prefix is checked first, since "+251" alone would also match it. For
                // example, "+251 91 234 5678" becomes "0912345678" once the space is replaced and
                // the remaining separators are stripped.
                if (number.startsWith("+251 ")){
                    gpNumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251 ", "0")));
                }else if (number.startsWith("+251")){
                    gpNumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251", "0")));
                }else {
                    // Numbers already in local form only lose separators. For example, "0912 345
                    // 678" becomes "0912345678".
                    gpNumber.setText(PhoneNumberUtils.stripSeparators(number));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_week_smspack);

        // final so the dialog handlers below can read the number at the moment Yes is pressed and
        // clear it afterwards.
        final TextView gpnumber = (TextView)findViewById(R.id.gpnumber);
        // gsw1 and gsw2 differ only in title, message, the sch2 segment and the cost and amount
        // recorded.
        Button gsw1 = (Button)findViewById(R.id.gsw1);
        Button gsw2 = (Button)findViewById(R.id.gsw2);

        myDBHandler = new MyDBHandler(this, null, null, 1);

        Button pickcontact = (Button)findViewById(R.id.pickcontact);
        pickcontact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens a picker limited to phone number rows. The result returns to
                // onActivityResult with RQS_PICK_CONTACT.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                startActivityForResult(intent, RQS_PICK_CONTACT);
            }
        });


        gsw1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty field gets an inline error and no confirmation dialog is shown.
                if(gpnumber.getText().toString().isEmpty()){
                    gpnumber.setError("Enter Phone Number");
                }else{
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftWeekSMSPack.this).create();

                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("10 Birr for 140 SMS");
                    alertDialog.setMessage("You are about to purchase and send Weekly SMS Package with amount of 140 SMS " +
                            "for the price of 10 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // USSD code; '#' must be encoded inside a tel: URI
                                    String sch1 = "*999";
                                    String encodeSch1 = Uri.encode("#");
                                    String sch2 = "1*2*3*2*1*";
                                    String sch3 = gpnumber.getText().toString();
                                    String sch4 = "*1";
                                    String encodeSch4 = Uri.encode("#");
                                    // For a field holding 0912345678 this gives
                                    // "*999%231*2*3*2*1*0912345678*1%23", with each # encoded as
                                    // %23 so the tel: URI keeps it.
                                    String PackSch = sch1+encodeSch1+sch2+sch3+sch4+encodeSch4;

                                    // The dial reads the field again here, so the emptiness check
                                    // is repeated before anything is sent.
                                    if(gpnumber.getText().toString().isEmpty()){
                                        gpnumber.setError("Enter Phone Number");
                                    }else if (ContextCompat.checkSelfPermission(GiftWeekSMSPack.this,
                                            Manifest.permission.CALL_PHONE)
                                            != PackageManager.PERMISSION_GRANTED) {

                                        // Only asks for CALL_PHONE, with request code 123. Nothing
                                        // is dialed or recorded in this branch, so the purchase
                                        // must be repeated once the permission is granted.
                                        ActivityCompat.requestPermissions(GiftWeekSMSPack.this,
                                                new String[]{Manifest.permission.CALL_PHONE},
                                                Integer.parseInt("123"));

                                    }else{
                                        // ACTION_CALL places the call without showing the dialer.
                                        // That is why it is reached only after the permission
                                        // check passes.
                                        startActivity(new Intent(
                                                Intent.ACTION_CALL, Uri.parse("tel:" + PackSch)));
                                        // Clearing the field makes a repeated Yes press fail the
                                        // empty check, so one confirmation places at most one
                                        // call.
                                        gpnumber.setText(null);

                                        // Written before the Spendings row is built from them, so
                                        // they hold this purchase's values afterwards.
                                        GlobalVariables.packageType = "SMS";
                                        GlobalVariables.packageCost = 10;
                                        GlobalVariables.packageAmount = 140;
                                        GlobalVariables.expenseType = "Gift";

                                        // Recorded as soon as the call has been started. The USSD
                                        // reply is not checked, so a rejected request is still
                                        // stored.
                                        Spendings spendings = new Spendings(
                                                GetDate.formatedDate,
                                                GlobalVariables.packageType,
                                                GlobalVariables.packageCost,
                                                GlobalVariables.packageAmount,
                                                GlobalVariables.expenseType);

                                        myDBHandler.addPackageSpending(spendings);
                                    }
                                }
                            });

                    // No only closes the dialog, so nothing is dialed or recorded.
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



        // Same flow as the 140 SMS button. Here sch2 ends in "2*" and the record holds 15 Birr and
        // 283 SMS.
        gsw2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(gpnumber.getText().toString().isEmpty()){
                    gpnumber.setError("Enter Phone Number");
                }else{
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftWeekSMSPack.this).create();

                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("15 Birr for 283 SMS");
                    alertDialog.setMessage("You are about to purchase and send Weekly SMS Package with amount of 283 SMS " +
                            "for the price of 15 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String sch1 = "*999";
                                    String encodeSch1 = Uri.encode("#");
                                    String sch2 = "1*2*3*2*2*";
                                    String sch3 = gpnumber.getText().toString();
                                    String sch4 = "*1";
                                    String encodeSch4 = Uri.encode("#");
                                    // For 0912345678 this gives
                                    // "*999%231*2*3*2*2*0912345678*1%23". Only the digit before
                                    // the number differs from the 140 SMS package.
                                    String PackSch = sch1+encodeSch1+sch2+sch3+sch4+encodeSch4;

                                    if(gpnumber.getText().toString().isEmpty()){
                                        gpnumber.setError("Enter Phone Number");
                                    }else if (ContextCompat.checkSelfPermission(GiftWeekSMSPack.this,
                                            Manifest.permission.CALL_PHONE)
                                            != PackageManager.PERMISSION_GRANTED) {

                                        ActivityCompat.requestPermissions(GiftWeekSMSPack.this,
                                                new String[]{Manifest.permission.CALL_PHONE},
                                                Integer.parseInt("123"));

                                    }else{
                                        startActivity(new Intent(
                                                Intent.ACTION_CALL, Uri.parse("tel:" + PackSch)));
                                        gpnumber.setText(null);

                                        GlobalVariables.packageType = "SMS";
                                        GlobalVariables.packageCost = 15;
                                        GlobalVariables.packageAmount = 283;
                                        GlobalVariables.expenseType = "Gift";

                                        Spendings spendings = new Spendings(
                                                GetDate.formatedDate,
                                                GlobalVariables.packageType,
                                                GlobalVariables.packageCost,
                                                GlobalVariables.packageAmount,
                                                GlobalVariables.expenseType);

                                        // One row is stored per successful dial, dated with
                                        // GetDate.formatedDate, just as in the 140 SMS handler.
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

    }
}
