/*
 * Shows the whole purchase log as five side-by-side columns. After an explanatory dialog is shown,
 * printDatabase asks MyDBHandler for the lists of dates, types, costs, amounts and expense types,
 * and puts each newline-joined string in its own TextView, so one purchase is read across the five
 * views on the same line. The dialog does not block, so the columns are filled while it is still
 * on screen.
 */
package com.welveren.beimnet.ethio_package;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class TrackSpendings extends AppCompatActivity {

    /**
     * Created in onCreate before printDatabase runs; printDatabase needs it to be non-null.
     */
    MyDBHandler myDBHandler;

    TextView purchasedate;
    TextView packageType;
    TextView packageCost;
    TextView packageAmount;
    TextView expenseType;
    TextView packageCostET;
    TextView packageCostPT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_spendings);

             // These views must be bound before printDatabase, which writes into them.
             this.purchasedate = (TextView) findViewById(R.id.purchaseDate);
             this.packageType = (TextView) findViewById(R.id.purchasedPackageType);
             this.packageCost = (TextView) findViewById(R.id.purchasedPackageCost);
             this.packageAmount = (TextView) findViewById(R.id.purchasedPackageAmount);
             this.expenseType = (TextView) findViewById(R.id.purchasedExpenseType);



        myDBHandler = new MyDBHandler(this, null, null, 1);

        // Shown every time the activity is created, including after a rotation, because nothing
        // records that the user has already seen it.
        final AlertDialog alert = new AlertDialog.Builder(TrackSpendings.this).create();
        alert.setIcon(R.drawable.error);
        alert.setTitle("Track Your Spendings");
        alert.setMessage("This page is allows you to track your total spendings, by showing you the: \n\n\n  - Date You Purchased the Package\n\n  - The Type of Package you have " +
                "     (Internet, SMS, Voice or VIP)\n\n  - Amount of the Package (MB or GB, " +
                "     SMSs, Minutes) respectively and \n\n  - Cost of the Package in Birr\n\n  - Type of Expense (Personal or Gift)\n\n");
        alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK Continue", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // cancel closes the dialog; the data is already loaded behind it.
                alert.cancel();
            }
        });
        alert.show();

        // Runs as soon as show() returns, because show does not wait for the user.
        printDatabase();

    }

    /**
     * Runs five separate queries, each opening and closing the database; on an empty table every
     * view is set to an empty string.
     */
    public void printDatabase(){
        String dbStringDate = myDBHandler.viewPackageDate();
        String dbStringType = myDBHandler.viewPackageType();
        String dbStringCost = myDBHandler.viewPackageCost();
        String dbStringAmount = myDBHandler.viewPackageAmount();
        String dbStringExpense = myDBHandler.viewExpenseType();
        purchasedate.setText(dbStringDate);
        packageType.setText(dbStringType);
        packageCost.setText(dbStringCost);
        packageAmount.setText(dbStringAmount);
        expenseType.setText(dbStringExpense);

    }
}
