/*
 * Start screen that opens MainActivity and passes the text of the vag TextView as an extra under
 * the key "launchapp".
 */
package com.welveren.beimnet.ethio_package;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class LaunchApp extends AppCompatActivity {

    private String namee;
    private static final String EXTRA_MESSAGE = "launchapp";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_app);
    }

    public void launchapp(Context v) {
    }

    /**
     * The View parameter makes this overload the one an android:onClick attribute can call; the
     * text is read when the button is tapped.
     */
    public void launchapp(View v) {
        Intent i2 = new Intent(this, MainActivity.class);
        TextView f = (TextView)findViewById(R.id.vag);
        String message = f.getText().toString();
        i2.putExtra(EXTRA_MESSAGE, message);

        startActivity(i2);
    }
}
