/*
 * Shows a call-me-back form in a dialog over the activity's own layout and turns the entered
 * number into a USSD string that it dials with ACTION_CALL. The dialog's contact link opens the
 * phone-number picker, and onActivityResult cleans up the picked number and writes it into
 * callMeBackRecipent. That is the same EditText that callmebackRequest later reads through the
 * dialog view. Dialing needs CALL_PHONE: without it a tap only asks for the permission and places
 * no call.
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

public class callBackNew extends AppCompatActivity {

    /**
     * Set in onCreate to the dialog's number field, so the contact-picker result lands in the form
     * the user sees.
     */
    EditText callMeBackRecipent;
    TextView addContactcmb;
    TextView callmebackreq;
    EditText cmbPhoneNumber;
    private int RQS_PICK_CONTACT = 1;
    /**
     * Request code given to startActivityForResult for the contact picker; onActivityResult
     * matches on it to recognise the picker's reply.
     */
    private int RQS_PICK_CONTACTc = 2 ;
    private static final int APP_PERMISSION_REQUEST =102;
    private static final int RESULT_OKK = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_back_new);

        //Create dialog widget
        AlertDialog.Builder recharge = new AlertDialog.Builder(this);
        recharge.setTitle("Call Me Back Request"+"\n");
        LayoutInflater inflate = this.getLayoutInflater();
        // Inflated with a null parent because the dialog, not the activity layout, hosts the form;
        // it is final so the click listeners below can capture it.
        final View dialoogView = inflate.inflate(R.layout.callmeback_interface,null);

        //Intialize edit and TextView
        callMeBackRecipent = (EditText)dialoogView.findViewById(R.id.cmbPhoneNumber);
        TextView addContact = (TextView)dialoogView.findViewById(R.id.addContactcmb);
        TextView callmebackButton = (TextView)dialoogView.findViewById(R.id.callmebackreq);

        //Get its content onclick
        callmebackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole dialog view so callmebackRequest can look up the number field
                // itself.
                callmebackRequest(dialoogView);
            }
        });
        //Pick a phone number from the contacts
        addContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                intent1.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                // Asks for one phone-number row; the chosen row's URI comes back in
                // onActivityResult under RQS_PICK_CONTACTc.
                startActivityForResult(intent1, RQS_PICK_CONTACTc);
            }
        });



        recharge.setView(dialoogView);
        recharge.show();
    }


    /**
     * Reads the number from the given dialog view and builds "*807*" + number + an encoded '#'.
     * The '#' becomes %23 because a raw '#' in a tel: URI would start a fragment and be cut off.
     * For 0911000000 the string is *807*0911000000%23. An empty field only gets an error marker
     * and nothing is dialed.
     */
    public void callmebackRequest(View v) {
        EditText recPhoneNumber3 = v.findViewById(R.id.cmbPhoneNumber);
        int hasCallPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE);
        //Build the USSD code from the form field
        String ussdCode = "*807*" + recPhoneNumber3.getText() + Uri.encode("#");

        if (recPhoneNumber3.getText().toString().isEmpty()) {
            recPhoneNumber3.setError("Enter Phone Number");
        } else {
            if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
                // A permission request is asynchronous, so this returns without dialing; the call
                // is only placed on a later tap once the permission is held.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        Integer.parseInt("123"));
                return;
            }
            Intent intent = new Intent(Intent.ACTION_CALL);

            intent.setData(Uri.parse("tel: " + ussdCode));
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == RQS_PICK_CONTACTc){
            if(resultCode == RESULT_OK){
                Uri contactData = data.getData();
                // managedQuery ties the cursor to this activity's lifecycle; moveToFirst puts it
                // on the single picked row before the columns are read.
                Cursor c =  managedQuery(contactData, null, null, null, null);
                c.moveToFirst();
                String phoneno = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                //Replace the country code with a leading zero
                if(phoneno.startsWith("+251 ")){
                    String startString = "+251 ";
                    String endString = "0";
                    final String numberLoaddedd = phoneno.replace(startString, endString);
                    callMeBackRecipent.setText(PhoneNumberUtils.stripSeparators(numberLoaddedd));
                }else if(phoneno.startsWith("+251")){
                    String startString = "+251";
                    String endString = "0";
                    final String numberLoadedd = phoneno.replace(startString, endString);
                    callMeBackRecipent.setText(PhoneNumberUtils.stripSeparators(numberLoadedd));
                }else{
                    // Numbers without the country prefix only lose their separators.
                    callMeBackRecipent.setText(PhoneNumberUtils.stripSeparators(phoneno));
                }
                c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            }
        }
    }
    @Override
    public void onBackPressed() {
        // finish closes the activity directly instead of going through the default back handling.
        finish();
    }

    /**
     * The lifecycle overrides below add nothing beyond the superclass behaviour.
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
