/*
 * Transfers balance by dialing a USSD string built from a recipient number and an amount that the
 * user enters in a dialog. The recipient can be typed or picked from contacts. The picker's result
 * is turned into a local number and written into recPhoneNumber, the dialog's number field, which
 * transfer_Balance later reads through the dialog view. transfer_Balance checks both fields, needs
 * CALL_PHONE, and clears both fields after dialing.
 */
package com.welveren.beimnet.ethio_package;

import android.Manifest;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class transferBalanceNew extends AppCompatActivity {
    /**
     * Request code for the contact picker, matched in onActivityResult.
     */
    private int RQS_PICK_CONTACT = 1;
    private static final int APP_PERMISSION_REQUEST =102;
    private static final int RESULT_OKK = 0;

    EditText transferAmount;
    EditText transferPhoneNumber;
    TextView transfer;
    /**
     * Bound in onCreate so onActivityResult can fill the dialog's number field.
     */
    EditText recPhoneNumber;
    TextView addContacttrans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_balance_new);
        //Create dialog widget
        AlertDialog.Builder transfer = new AlertDialog.Builder(this);
        transfer.setTitle("Transfer Balance"+"\n");
        LayoutInflater inflater5 = this.getLayoutInflater();
        // Null parent because the dialog hosts the view; final so the listeners can capture it.
        final View diallogView = inflater5.inflate(R.layout.transfer_interface,null);

        //Intialize edit and TextView
        recPhoneNumber = (EditText)diallogView.findViewById(R.id.transferPhoneNumber);
        EditText transferAmount1 = (EditText)diallogView.findViewById(R.id.transferAmount);
        TextView addContact = (TextView)diallogView.findViewById(R.id.addContacttrans);
        TextView transferBalan = (TextView)diallogView.findViewById(R.id.transfer);

        //Get its content onclick
        transferBalan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transfer_Balance(diallogView);
            }
        });
        //Pick a phone number from the contacts
        addContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent3 = new Intent(Intent.ACTION_GET_CONTENT);
                intent3.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                // The picked row's URI returns in onActivityResult under RQS_PICK_CONTACT.
                startActivityForResult(intent3, RQS_PICK_CONTACT);
            }
        });



        transfer.setView(diallogView);
        transfer.show();
    }

    /**
     * Builds "*806*" + number + "*" + amount + an encoded '#'. For number 0911000000 and amount 10
     * the dialed string is *806*0911000000*10%23.
     */
    public void transfer_Balance(View v) {
        EditText recPhoneNumber1 = v.findViewById(R.id.transferPhoneNumber);
        int hasCallPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE);
        EditText amount = v.findViewById(R.id.transferAmount);

        String ussdCode = "*806*" + recPhoneNumber1.getText() + "*" + amount.getText() + Uri.encode("#");

        // The number is checked before the amount, so each tap shows at most one error. The string
        // built above is only used once both fields are filled.
        if (recPhoneNumber1.getText().toString().isEmpty()) {
            recPhoneNumber1.setError("Please Enter Phone Number");
        } else if (amount.getText().toString().isEmpty()) {
            amount.setError("Please Enter Transfer Amount");
        } else {
            // Without CALL_PHONE it asks for the permission with code 123 and returns without
            // dialing or clearing the fields.
            if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        Integer.parseInt("123"));
                return;
            }
            Intent intent = new Intent(Intent.ACTION_CALL);

            intent.setData(Uri.parse("tel: " + ussdCode));
            startActivity(intent);
            // Both fields are cleared after dialing so a repeat tap fails validation instead of
            // sending the transfer twice.
            recPhoneNumber1.setText(null);
            amount.setText(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == RQS_PICK_CONTACT){
            if(resultCode == RESULT_OK){
                Uri contactData = data.getData();
                // managedQuery ties the cursor to this activity's lifecycle; moveToFirst moves it
                // to the single picked row.
                Cursor c =  managedQuery(contactData, null, null, null, null);
                c.moveToFirst();
                String phoneno = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                //Replace the country code with a leading zero
                if(phoneno.startsWith("+251 ")){
                    String startString = "+251 ";
                    String endString = "0";
                    final String numberLoaddedd = phoneno.replace(startString, endString);
                    recPhoneNumber.setText(PhoneNumberUtils.stripSeparators(numberLoaddedd));
                }else if(phoneno.startsWith("+251")){
                    String startString = "+251";
                    String endString = "0";
                    final String numberLoadedd = phoneno.replace(startString, endString);
                    recPhoneNumber.setText(PhoneNumberUtils.stripSeparators(numberLoadedd));
                }else{
                    // Numbers without the country prefix only lose their separators.
                    recPhoneNumber.setText(PhoneNumberUtils.stripSeparators(phoneno));
                }
                c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            }
        }
    }
    /**
     * The lifecycle overrides add nothing beyond the superclass behaviour.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }
}
