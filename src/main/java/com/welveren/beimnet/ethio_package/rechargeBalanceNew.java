/*
 * Shows a recharge form in a dialog and dials "*805*" followed by the entered hidden number and an
 * encoded '#'. onCreate and recharge_Form build the same dialog, and both point the three view
 * fields at the newest dialog's views. recharge_Balance reads from whichever dialog view it is
 * handed, needs CALL_PHONE, and clears the field after a successful dial.
 */
package com.welveren.beimnet.ethio_package;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class rechargeBalanceNew extends AppCompatActivity {
    EditText rechargehiddenNumber;
    TextView rechargebBalance;
    TextView toogleFlashLightOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_balance_new);

        //Create dialog widget
        AlertDialog.Builder recharge = new AlertDialog.Builder(this);
        recharge.setTitle("Recharge Balance"+"\n");
        // The parent is null because the dialog supplies the container.
        final View dialogView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recharge_interface,null);

        //Intialize edit and TextView
        rechargehiddenNumber = (EditText)dialogView.findViewById(R.id.rechargehiddenNumber);
        rechargebBalance = (TextView)dialogView.findViewById(R.id.rechargeBalance);
        // All three fields are reassigned each time a dialog is built, so they always refer to the
        // most recent dialog.
        toogleFlashLightOn = (TextView)dialogView.findViewById(R.id.flashlightbtn);

        //Get its content onclick

        rechargebBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the dialog view so recharge_Balance finds the field belonging to this
                // dialog.
                recharge_Balance(dialogView);
            }
        });

        recharge.setView(dialogView);
        recharge.show();
    }

    /**
     * Repeats onCreate's dialog setup so the form can be shown again. The View argument is not
     * read, and each call rebinds the view fields to the new dialog.
     */
    public void recharge_Form(View v) {
        //Create dialog widget
        AlertDialog.Builder recharge = new AlertDialog.Builder(this);
        recharge.setTitle("Recharge Balance"+"\n");
        final View dialogView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recharge_interface,null);

        //Intialize edit and TextView
        rechargehiddenNumber = (EditText)dialogView.findViewById(R.id.rechargehiddenNumber);
        rechargebBalance = (TextView)dialogView.findViewById(R.id.rechargeBalance);
        toogleFlashLightOn = (TextView)dialogView.findViewById(R.id.flashlightbtn);

        //Get its content onclick

        rechargebBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recharge_Balance(dialogView);
            }
        });

        recharge.setView(dialogView);
        recharge.show();
    }

    /**
     * Looks up the number field inside the given view. With hidden number 1234 the dialed string
     * is *805*1234%23; the '#' is encoded so the tel: URI does not drop it as a fragment.
     */
    public void recharge_Balance(View v) {
        TextView rechargehiddenNumber = v.findViewById(R.id.rechargehiddenNumber);
        int hasCallPermission = ContextCompat.checkSelfPermission(this,
        Manifest.permission.CALL_PHONE);
 
        //Build the USSD code from the form field
        String ussdCode = "*805*" + rechargehiddenNumber.getText() + Uri.encode("#");

        if (rechargehiddenNumber.getText().toString().isEmpty()) {
            rechargehiddenNumber.setError("PLEASE ENTER HIDDEN NUMBER");
            } else {
                // Asks for CALL_PHONE with code 123 and returns, so this tap dials nothing.
                if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        Integer.parseInt("123"));
                return;
            }
            Intent intent = new Intent(Intent.ACTION_CALL);

            intent.setData(Uri.parse("tel: " + ussdCode));
            startActivity(intent);
            // Clearing after dialing means a second tap right away hits the empty-field check
            // instead of dialing again.
            rechargehiddenNumber.setText(null);
        }
    }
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
