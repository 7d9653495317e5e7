/*
 * Lets the user choose between buying a package for themselves or as a gift. Each choice opens the
 * matching screen and passes the text of a label under the key "package offers".
 */
package com.welveren.beimnet.ethio_package;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class PackageOffers extends AppCompatActivity {

    private static final String EXTRA_MESSAGE ="package offers";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_offers);


    }

    /**
     * Has the public void (View) form that a layout onClick attribute needs; opens ForUrSelf with
     * the current text of TextView xx.
     */
    public void forme(View view){
        Intent intent = new Intent(this, ForUrSelf.class);
        TextView txt1 = (TextView) findViewById(R.id.xx);
        String message = txt1.getText().toString();
        intent.putExtra(EXTRA_MESSAGE, message);
        startActivity(intent);
    }
    /**
     * Same as forme, but opens ForGift with the text of TextView xa.
     */
    public void forgift(View view){
        Intent intent = new Intent(this, ForGift.class);
        TextView txt2 = (TextView) findViewById(R.id.xa);
        String message =  txt2.getText().toString();
        intent.putExtra(EXTRA_MESSAGE, message );
        startActivity(intent);

    }


    public void Intent(Context packageContext) {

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
