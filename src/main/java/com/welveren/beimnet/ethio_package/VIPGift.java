/*
 * Lets the user send one of three VIP bundles to another phone number as a gift, by dialing a USSD
 * string through a call intent. The target number lives in one text field, which can be typed or
 * filled by the contact picker: onCreate wires a pick button that starts a phone chooser, and
 * onActivityResult writes the chosen number back into that field in local form. Each of the three
 * purchase buttons checks the field and shows a yes/no dialog with the price. On Yes it dials a
 * code that embeds the field's text, clears the field, and stores a Spendings row tagged "Gift"
 * through MyDBHandler. CALL_PHONE must already be granted for a Yes to dial or record anything.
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
import android.provider.ContactsContract.CommonDataKinds;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class VIPGift extends AppCompatActivity {

    /**
     * Request code that links the chooser started by the pick button to the branch in
     * onActivityResult; results with any other code are ignored there.
     */
    private static final int RQS_PICK_CONTACT=1;
    /**
     * Display name of the last picked contact, as read from the returned row.
     */
    String name;
    /**
     * Raw number of the last picked contact, kept with its separators and any +251 prefix; the
     * field shows a rewritten copy.
     */
    String number;
    /**
     * Created in onCreate before any button can be tapped, so every Yes handler can store its
     * Spendings row through it.
     */
    MyDBHandler myDBHandler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Looked up again on each result; it is the same view the purchase buttons read, so a
        // picked contact becomes the gift target.
        TextView vipnumber = (TextView)findViewById(R.id.gpnumber);
        super.onActivityResult(requestCode, resultCode, data);

            // Only a successful pick with this activity's request code is handled; a cancelled
            // chooser or another code leaves the field unchanged.
            if (requestCode == RQS_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
                // Read the phone number and name of the picked contact
                Cursor cursor = managedQuery(data.getData(), null, null, null, null);

                // The chooser returns a URI for a single phone row, so only the first row is read;
                // both columns are found by name, and getColumnIndexOrThrow throws if one is
                // absent.
                cursor.moveToFirst();
                number = cursor.getString(cursor.getColumnIndexOrThrow(CommonDataKinds.Phone.NUMBER));
                name = cursor.getString(cursor.getColumnIndexOrThrow(CommonDataKinds.Phone.DISPLAY_NAME));

                // Replace the international +251 prefix with the local leading 0
                if(number.startsWith("+251 ")){
                    // Example: "+251 911 22 33 44" becomes "0911 22 33 44", and stripSeparators
                    // then removes the spaces to give "0911223344".
                    vipnumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251 ", "0")));
                }
                else if(number.startsWith("+251")){
                    // Same rewrite when no space follows the prefix, e.g. "+251911223344" becomes
                    // "0911223344".
                    vipnumber.setText(PhoneNumberUtils.stripSeparators(number.replace("+251", "0")));

                }
                else{
                    // Numbers without the +251 prefix keep their digits and only lose separators,
                    // e.g. "0911-22-33-44" becomes "0911223344".
                    vipnumber.setText(PhoneNumberUtils.stripSeparators(number));
                }




        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipgift);

        final TextView vipnumber = (TextView)findViewById(R.id.gpnumber);
        Button pickcontact = (Button)findViewById(R.id.pickcontact);
        Button action1 = (Button)findViewById(R.id.vipg1);
        Button action2 = (Button)findViewById(R.id.vipg2);
        Button action3 = (Button)findViewById(R.id.vipg3);

        myDBHandler = new MyDBHandler(this, null, null,1);


        pickcontact.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {

                // ACTION_GET_CONTENT with the phone item type asks for a single phone number
                // rather than a whole contact, which is why onActivityResult can read NUMBER and
                // DISPLAY_NAME straight from the returned row.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                startActivityForResult(intent, RQS_PICK_CONTACT);

            }
        });

        action1.setOnClickListener(new View.OnClickListener(){

            // Declares this handler as targeting API 9 (Gingerbread) for lint's API checks.
            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onClick(View v) {

                // An empty field stops the purchase before any dialog appears; setError marks the
                // field with the message instead.
                if(vipnumber.getText().toString().isEmpty())
                {
                    vipnumber.setError("Enter Phone Number");
                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(VIPGift.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    // Title, message, cost and amount are fixed for this button; the other two
                    // buttons repeat the same flow with 9999/7000 and 12999/8000.
                    alertDialog.setTitle("6999 Birr per Month");
                    // The field's text is shown, so a number typed into the field is the one
                    // named here and dialed.
                    alertDialog.setMessage("You are about to purchase and send VIP Package with amount of National: 5000 Minutes 30 GB, 500 SMS and International: 100 Minutes 50 SMS for the price of 6999 Birr to: " +vipnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Built from the field's text at the moment Yes is tapped. Each '#' is
                            // percent-encoded because a raw '#' in a tel: URI starts a fragment
                            // and would cut off the rest. With field text 0911223344, the string
                            // ends in "*0911223344*1" followed by the encoded '#'.
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*4*1*1*"+vipnumber.getText()+"*1" +  Uri.encode("#");

                            // Checked again inside the dialog, so an empty field at Yes time sets
                            // the error and dials nothing.
                            if(vipnumber.getText().toString().isEmpty()){
                                vipnumber.setError("Enter Phone Number");
                            }
                            else{
                                // Without CALL_PHONE this handler asks for it and returns:
                                // nothing is dialed, the field keeps its text and no spending is
                                // stored.
                                if (ActivityCompat.checkSelfPermission(VIPGift.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(VIPGift.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                    return;
                                }

                                // ACTION_CALL dials directly without showing the dialer, which is
                                // why CALL_PHONE is checked first. startActivity does not wait for
                                // the USSD reply, so the steps below run whatever the network
                                // answers.
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));

                                // Clearing the field means the next purchase needs a number typed
                                // or picked again.
                                vipnumber.setText(null);
                                // The static fields are set first and then read back into the
                                // Spendings constructor, so after a purchase they hold its values.
                                // packageAmount takes the minute count from the message (5000),
                                // and "Gift" separates these rows from own-line purchases.
                                GlobalVariables.packageType = "VIP";
                                GlobalVariables.packageCost  = 6999.00;
                                GlobalVariables.packageAmount = 5000.00;
                                GlobalVariables.expenseType = "Gift";



                                // The date is the static GetDate.formatedDate as it stands when
                                // Yes is tapped; one row is added for each Yes that reaches this
                                // point.
                                Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost,GlobalVariables.packageAmount,GlobalVariables.expenseType);
                                myDBHandler.addPackageSpending(spendings);
                            }

                        }
                    });
                    // No only closes the dialog; the field keeps its text and nothing is stored.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }



            }

        });

        // Same flow as the first button, with the fourth code field set to 2, cost 9999 and 7000
        // minutes.
        action2.setOnClickListener(new View.OnClickListener(){

            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onClick(View v) {

                if(vipnumber.getText().toString().isEmpty())
                {
                    vipnumber.setError("Enter Phone Number");
                }
                else {
                    AlertDialog alertDialog = new AlertDialog.Builder(VIPGift.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("9999 Birr per Month");
                    alertDialog.setMessage("You are about to purchase and send VIP Package with amount of National: 7000 Minutes 50 GB, 500 SMS and International: 100MIN 50 SMS for the price of 9999 Birr to: " +vipnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Differs from the first button's code only in the fourth field, 2
                            // instead of 1; the field's text is embedded the same way.
                            String ussdCode = "*999" + Uri.encode("#") + "1*2*4*2*1*"+vipnumber.getText()+"*1" +  Uri.encode("#");
                            if(vipnumber.getText().toString().isEmpty()){
                                vipnumber.setError("Enter Phone Number");
                            }
                            else {
                                // As in the first button, without CALL_PHONE this tap ends after
                                // the prompt, with nothing dialed, cleared or stored.
                                if (ActivityCompat.checkSelfPermission(VIPGift.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(VIPGift.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                    return;
                                }

                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));

                                vipnumber.setText(null);
                                GlobalVariables.packageType = "VIP";
                                // Cost 9999 and amount 7000 match the title and the minutes in the
                                // message.
                                GlobalVariables.packageCost = 9999.00;
                                GlobalVariables.packageAmount = 7000.00;
                                GlobalVariables.expenseType = "Gift";



                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                myDBHandler.addPackageSpending(spendings);


                            }

                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }





            }

        });

        // Third variant of the same flow: fourth code field 3, cost 12999 and 8000 minutes.
        action3.setOnClickListener(new View.OnClickListener(){

            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onClick(View v) {

                if(vipnumber.getText().toString().isEmpty())
                {
                    vipnumber.setError("Enter Phone Number");
                }
                else {
                    AlertDialog alertDialog = new AlertDialog.Builder(VIPGift.this).create();
                    alertDialog.setIcon(R.drawable.error);
                    alertDialog.setTitle("12999 Birr per Month");
                    alertDialog.setMessage("You are about to purchase and send VIP Package with amount of National:  8000 Minutes 80 GB,  500 SMS International: 100MIN 50 SMS for the price of 12999 Birr to: " +vipnumber.getText() + ". Are You sure you want to continue with this purchase?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            String ussdCode = "*999" + Uri.encode("#") + "1*2*4*3*1*"+vipnumber.getText()+"*1" +  Uri.encode("#");

                            if(vipnumber.getText().toString().isEmpty()){
                                vipnumber.setError("Enter Phone Number");
                            }
                            else {
                                if (ActivityCompat.checkSelfPermission(VIPGift.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(VIPGift.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                                    return;
                                }

                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));

                                vipnumber.setText(null);
                                GlobalVariables.packageType = "VIP";
                                // Cost 12999 and amount 8000 match the title and the minutes in
                                // the message.
                                GlobalVariables.packageCost = 12999.00;
                                GlobalVariables.packageAmount = 8000.00;
                                GlobalVariables.expenseType = "Gift";



                                Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost, GlobalVariables.packageAmount, GlobalVariables.expenseType);
                                // Stored only after the permission check passed and the call
                                // intent was started.
                                myDBHandler.addPackageSpending(spendings);


                            }

                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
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
