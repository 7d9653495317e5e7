/*
 * Wires one offer button to a confirm-then-buy flow. A tap builds and shows a Yes/No AlertDialog
 * whose title and message carry the cost, amount and unit. Yes builds the *999# USSD string,
 * checks CALL_PHONE, dials it with ACTION_CALL and then passes a Personal Spendings row to
 * addPackageSpending on the screen's MyDBHandler. The GlobalVariables fields are overwritten on
 * each confirmed purchase, just before that row is built from them.
 */
package com.welveren.beimnet.ethio_package;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * The flow of an offer bought for this line, shared by the daily internet and daily SMS screens: the
 * button confirms, dials the USSD code and then records the spending.
 */
final class PersonalPurchase {

    /**
     * The class holds only the static offer method, so it has no instances.
     */
    private PersonalPurchase() {
    }

    /**
     * path is the USSD menu path after *999#, such as 1*1*2*1*1; cost is in Birr and amount in unit.
     */
    static void offer(final AppCompatActivity screen, final MyDBHandler myDBHandler, Button button,
                      final String packageName, final String type, final String unit, final String path,
                      final int cost, final int amount) {
        // The listener captures the final parameters, so each button keeps its own path, cost and
        // amount however many offers share this method.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap, so a dialog that was dismissed earlier is
                // never reused.
                final AlertDialog alertDialog = new AlertDialog.Builder(screen).create();

                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle(cost + " Birr for " + amount + " " + unit);
                alertDialog.setMessage("You are about to purchase " + packageName + " with amount of " + amount + " " + unit + " for the price of " + cost + " Birr. Are You sure you want to continue with this purchase?");


                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Uri.encode turns # into %23. For example, path 1*1*2*1*1 gives
                        // *999%231*1*2*1*1*1%23. Without the encoding, a raw # would start the
                        // tel: URI's fragment and cut the code short.
                        String ussdCode = "*999"+ Uri.encode("#") + path + "*1" + Uri.encode("#");
                        // Without CALL_PHONE the branch only requests the permission and returns,
                        // so this press neither dials nor stores anything.
                        if (ContextCompat.checkSelfPermission(screen, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // permission has not been granted.
                            ActivityCompat.requestPermissions(screen, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                            return;
                        }
                        // permission has been granted.
                        screen.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));

                        // These assignments run only after the call intent has been started, so a
                        // purchase is recorded only when a dial was attempted.
                        GlobalVariables.packageType=type;
                        GlobalVariables.packageCost=cost;
                        GlobalVariables.packageAmount=amount;
                        GlobalVariables.expenseType="Personal";
                        Spendings spendings = new Spendings(GetDate.formatedDate,GlobalVariables.packageType,GlobalVariables.packageCost, GlobalVariables.packageAmount,GlobalVariables.expenseType);
                        myDBHandler.addPackageSpending(spendings);
                    }
                });


                // No only dismisses the dialog, so nothing is dialled or stored.
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


                alertDialog.show();

            }
        });
    }
}
