/*
 * Lets the user send one of four weekly internet packages to another phone number by dialing a
 * USSD string. The target number is typed into the gpnumber field, or filled into it by
 * onActivityResult after the user picks a contact. Each package button checks the field and shows
 * a Yes/No dialog. On Yes, the handler builds the USSD string from the field, checks the
 * CALL_PHONE permission and starts the call, then clears the field and records the purchase
 * through MyDBHandler. Cost, amount and type reach the Spendings row through static
 * GlobalVariables fields, so those fields keep the last purchase's values afterwards.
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

public class GiftWeekIntPack extends AppCompatActivity {
    /**
     * Created in onCreate and used by every Yes handler to store one Spendings row per dialed
     * purchase. It is null until onCreate has run.
     */
    MyDBHandler myDBHandler;
    /**
     * Holds the number exactly as the contact stores it, with country prefix and separators. The
     * field shows the rewritten form.
     */
    String number;
    String name;

    /**
     * Request code passed by the pick-contact button. onActivityResult ignores results that carry
     * any other code.
     */
    private static final int RQS_PICK_CONTACT = 1;

    /**
     * Fills the number field from the picked contact. It also keeps name and number, which stay
     * null until a contact has been picked once.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TextView gpNumber = (TextView)findViewById(R.id.gpnumber);
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick from this activity's own request is handled. A cancelled pick
        // leaves the field, number and name as they were.
        if(requestCode==RQS_PICK_CONTACT){
            if(resultCode==RESULT_OK ){
                // URI of the single phone data row the picker returned. The query below reads its
                // columns.
                Uri returnUri = data.getData();

                // managedQuery ties the cursor to this activity's lifecycle, so it is not closed
                // here.
                Cursor cursor = managedQuery(returnUri, null, null,null, null);

                cursor.moveToFirst();

                // getColumnIndexOrThrow throws IllegalArgumentException if the row lacks the
                // column. The picker's phone item type is what makes NUMBER and DISPLAY_NAME
                // present.
                number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                // "+251 " is tested before "+251" because the shorter prefix also matches it. For
                // example, "+251 91 234 5678" becomes "091 234 5678", and stripSeparators then
                // removes the spaces to give "0912345678".
                if (number.startsWith("+251 ")){
                    gpNumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251 ", "0")));
                }else if (number.startsWith("+251")){
                    // With no space after the prefix, "+251912345678" becomes "0912345678".
                    gpNumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251", "0")));
                }else {
                    // A number without the prefix only loses its separators. For example,
                    // "091-234-5678" becomes "0912345678".
                    gpNumber.setText(PhoneNumberUtils.stripSeparators(number));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, since every view comes from this layout.
        setContentView(R.layout.activity_gift_week_int_pack);

        // Declared final so the nested dialog handlers can read and clear it when Yes is pressed,
        // long after onCreate has returned.
        final TextView gpnumber = (TextView)findViewById(R.id.gpnumber);
        // Each of giw0 to giw3 maps to one package. Their handlers differ only in title, message,
        // the sch2 segment of the USSD string, and the cost and amount recorded.
        Button giw0 = (Button)findViewById(R.id.giw0);
        Button giw1 = (Button)findViewById(R.id.giw1);
        Button giw2 = (Button)findViewById(R.id.giw2);
        Button giw3 = (Button)findViewById(R.id.giw3);

        myDBHandler = new MyDBHandler(this, null, null, 1);

        Button pickcontact = (Button)findViewById(R.id.pickcontact);
        pickcontact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // ACTION_GET_CONTENT with the phone item type opens a picker for a single phone
                // number. The chosen row comes back in onActivityResult under RQS_PICK_CONTACT.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                startActivityForResult(intent, RQS_PICK_CONTACT);
            }
        });

        giw0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty field shows an inline error on the field, and no dialog opens.
                if(gpnumber.getText().toString().isEmpty()){
                    gpnumber.setError("Enter Phone Number");
                }else{
                    // A new dialog is built on each click, and both buttons are attached to it
                    // before show is called.
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftWeekIntPack.this).create();

                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("27 Birr for 250 MB");
                    // The message names the field's number. The number that gets dialed is read
                    // from the field again when Yes is pressed.
                    alertDialog.setMessage("You are about to purchase and send Weekly Internet Package with amount of 250 MB " +
                            "for the price of 27 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");

                    // AlertDialog dismisses itself after either button, so this handler runs once
                    // per confirmation.
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // USSD code; '#' must be encoded inside a tel: URI
                                    String sch1 = "*999";
                                    String encodeSch1 = Uri.encode("#");
                                    String sch2 = "1*2*2*2*1*";
                                    String sch3 = gpnumber.getText().toString();
                                    String sch4 = "*1";
                                    String encodeSch4 = Uri.encode("#");
                                    // For a field holding 0912345678 this gives
                                    // "*999%231*2*2*2*1*0912345678*1%23", because Uri.encode turns
                                    // each # into %23. Across the four packages, only the sch2
                                    // segment changes.
                                    String PackSch = sch1+encodeSch1+sch2+sch3+sch4+encodeSch4;

                                    // Checked again because the dial uses the field's text at this
                                    // moment, not the text shown in the dialog message.
                                    if(gpnumber.getText().toString().isEmpty()){
                                        gpnumber.setError("Enter Phone Number");
                                    }else if (ContextCompat.checkSelfPermission(GiftWeekIntPack.this,
                                            Manifest.permission.CALL_PHONE)
                                            != PackageManager.PERMISSION_GRANTED) {

                                        // This branch only asks for CALL_PHONE, with request code
                                        // 123. It neither dials nor records anything, so the user
                                        // must choose the package and press Yes again once the
                                        // permission is granted.
                                        ActivityCompat.requestPermissions(GiftWeekIntPack.this,
                                                new String[]{Manifest.permission.CALL_PHONE},
                                                Integer.parseInt("123"));

                                    }else{
                                        // ACTION_CALL dials straight away without the dialer
                                        // screen, which is why the CALL_PHONE check must come
                                        // first.
                                        startActivity(new Intent(
                                                Intent.ACTION_CALL, Uri.parse("tel:" + PackSch)));
                                        // Cleared once the call has been started, so the next
                                        // purchase needs a number entered or picked again.
                                        gpnumber.setText(null);

                                        // These static fields are written first and then read back
                                        // into the Spendings row. They keep this purchase's values
                                        // after the handler returns.
                                        GlobalVariables.packageType = "Internet";
                                        GlobalVariables.packageCost = 27;
                                        GlobalVariables.packageAmount = 250;
                                        GlobalVariables.expenseType = "Gift";

                                        // The row is built as soon as the call intent has been
                                        // started. The USSD reply is never checked, so a request
                                        // the network rejects is still recorded as spending.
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

        // Same flow as the 250 MB button. Here sch2 ends in "2*" and the record holds 50 Birr and
        // 500 MB.
        giw1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(gpnumber.getText().toString().isEmpty()){
                    gpnumber.setError("Enter Phone Number");
                }else{
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftWeekIntPack.this).create();

                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("50 Birr for 500 MB");
                    alertDialog.setMessage("You are about to purchase and send Weekly Internet Package with amount of 500 MB " +
                            "for the price of 50 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String sch1 = "*999";
                                    String encodeSch1 = Uri.encode("#");
                                    // The only change to the dialed string for this package: for
                                    // 0912345678 it gives "*999%231*2*2*2*2*0912345678*1%23".
                                    String sch2 = "1*2*2*2*2*";
                                    String sch3 = gpnumber.getText().toString();
                                    String sch4 = "*1";
                                    String encodeSch4 = Uri.encode("#");
                                    String PackSch = sch1+encodeSch1+sch2+sch3+sch4+encodeSch4;

                                    if(gpnumber.getText().toString().isEmpty()){
                                        gpnumber.setError("Enter Phone Number");
                                    }else if (ContextCompat.checkSelfPermission(GiftWeekIntPack.this,
                                            Manifest.permission.CALL_PHONE)
                                            != PackageManager.PERMISSION_GRANTED) {

                                        ActivityCompat.requestPermissions(GiftWeekIntPack.this,
                                                new String[]{Manifest.permission.CALL_PHONE},
                                                Integer.parseInt("123"));

                                    }else {
                                        startActivity(new Intent(
                                                Intent.ACTION_CALL, Uri.parse("tel:" + PackSch)));
                                        // After this point a second Yes press would fail the empty
                                        // check, so the same confirmation cannot buy the package
                                        // twice.
                                        gpnumber.setText(null);

                                        GlobalVariables.packageType = "Internet";
                                        GlobalVariables.packageCost = 50;
                                        GlobalVariables.packageAmount = 500;
                                        GlobalVariables.expenseType = "Gift";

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

        // Same flow as the 250 MB button. Here sch2 ends in "3*" and the record holds 60 Birr and
        // 700 MB.
        giw2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(gpnumber.getText().toString().isEmpty()){
                    gpnumber.setError("Enter Phone Number");
                }else{
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftWeekIntPack.this).create();

                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("60 Birr for 700 MB");
                    alertDialog.setMessage("You are about to purchase and send Weekly Internet Package with amount of 700 MB " +
                            "for the price of 60 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String sch1 = "*999";
                                    String encodeSch1 = Uri.encode("#");
                                    String sch2 = "1*2*2*2*3*";
                                    String sch3 = gpnumber.getText().toString();
                                    String sch4 = "*1";
                                    String encodeSch4 = Uri.encode("#");
                                    String PackSch = sch1+encodeSch1+sch2+sch3+sch4+encodeSch4;

                                    if(gpnumber.getText().toString().isEmpty()){
                                        gpnumber.setError("Enter Phone Number");
                                    }else if (ContextCompat.checkSelfPermission(GiftWeekIntPack.this,
                                            Manifest.permission.CALL_PHONE)
                                            != PackageManager.PERMISSION_GRANTED) {

                                        ActivityCompat.requestPermissions(GiftWeekIntPack.this,
                                                new String[]{Manifest.permission.CALL_PHONE},
                                                Integer.parseInt("123"));

                                    }else{
                                        // Reached only with a non-empty number and CALL_PHONE
                                        // granted, the same two conditions as in the other package
                                        // handlers.
                                        startActivity(new Intent(
                                                Intent.ACTION_CALL, Uri.parse("tel:" + PackSch)));
                                        gpnumber.setText(null);

                                        GlobalVariables.packageType = "Internet";
                                        GlobalVariables.packageCost = 60;
                                        GlobalVariables.packageAmount = 700;
                                        GlobalVariables.expenseType = "Gift";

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

        // Same flow as the 250 MB button. Here sch2 ends in "4*" and the record holds 80 Birr for
        // the 1 GB package.
        giw3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(gpnumber.getText().toString().isEmpty()){
                    gpnumber.setError("Enter Phone Number");
                }else{
                    final AlertDialog alertDialog = new AlertDialog.Builder(GiftWeekIntPack.this).create();

                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("80 Birr for 1 GB");
                    alertDialog.setMessage("You are about to purchase and send Weekly Internet Package with amount of 1 GB " +
                            "for the price of 80 Birr to: " + gpnumber.getText() + ". Are You sure you want to continue with this purchase?");

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String sch1 = "*999";
                                    String encodeSch1 = Uri.encode("#");
                                    String sch2 = "1*2*2*2*4*";
                                    String sch3 = gpnumber.getText().toString();
                                    String sch4 = "*1";
                                    String encodeSch4 = Uri.encode("#");
                                    String PackSch = sch1+encodeSch1+sch2+sch3+sch4+encodeSch4;

                                    if(gpnumber.getText().toString().isEmpty()){
                                        gpnumber.setError("Enter Phone Number");
                                    } else if (ContextCompat.checkSelfPermission(GiftWeekIntPack.this,
                                            Manifest.permission.CALL_PHONE)
                                            != PackageManager.PERMISSION_GRANTED) {

                                        ActivityCompat.requestPermissions(GiftWeekIntPack.this,
                                                new String[]{Manifest.permission.CALL_PHONE},
                                                Integer.parseInt("123"));

                                    }else{
                                        startActivity(new Intent(
                                                Intent.ACTION_CALL, Uri.parse("tel:" + PackSch)));
                                        gpnumber.setText(null);

                                        GlobalVariables.packageType = "Internet";
                                        GlobalVariables.packageCost = 80;
                                        // Stored as 1, matching the 1 GB in the title, whereas the
                                        // other three packages store their size in MB.
                                        GlobalVariables.packageAmount = 1;
                                        GlobalVariables.expenseType = "Gift";

                                        Spendings spendings = new Spendings(
                                                GetDate.formatedDate,
                                                GlobalVariables.packageType,
                                                GlobalVariables.packageCost,
                                                GlobalVariables.packageAmount,
                                                GlobalVariables.expenseType);

                                        // Runs on the main thread, like every other dialog handler
                                        // here, right after the call has been started.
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
