/*
 * Displays one web page in the layout's WebView, with JavaScript turned on before the page is
 * loaded so scripts on it can run from the first load.
 */
package com.welveren.beimnet.ethio_package;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class WelverenWebsite extends AppCompatActivity {
    private WebView yanosweb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welveren_website);

        yanosweb=(WebView)findViewById(R.id.yanoswebview);
        yanosweb.getSettings().setJavaScriptEnabled(true);
        yanosweb.loadUrl("http://www.appmaker.example");
    }
}
