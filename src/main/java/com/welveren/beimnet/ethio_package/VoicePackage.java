/*
 * Acts as a menu that opens one of four voice-package screens from click handlers that each take a
 * View. vnitpack and vmonpack also copy the text of a TextView in this layout (R.id.cv and
 * R.id.cg) into the intent under EXTRA_MESSAGE, while the daily and weekly handlers start their
 * screens with no extras.
 */
package com.welveren.beimnet.ethio_package;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class VoicePackage extends AppCompatActivity {
    /**
     * The nightly and monthly screens both receive their text under this one key, "voicenight", so
     * a receiver reads it by the same name in either case.
     */
    private static final String EXTRA_MESSAGE = "voicenight";


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_package);
    }
    public void Intent(Context packageContext){

    }

    public void vnitpack(View view){

        Intent intent = new Intent(this, VoiceNightPack.class);
        TextView voicenightpack = (TextView) findViewById(R.id.cv);
        String vnitpack1 = voicenightpack.getText().toString();
        intent.putExtra(EXTRA_MESSAGE, vnitpack1);
        startActivity(intent);


    }
    public void Intentt(Context packageContext){

    }
    public void vmonpack(View view){
        Intent intent = new Intent(this, VoiceMonthPack.class);
        TextView voicemonth = (TextView) findViewById(R.id.cg);
        String vnitpack2 = voicemonth.getText().toString();
        intent.putExtra(EXTRA_MESSAGE, vnitpack2);
        startActivity(intent);
    }
    public void Inteentt(Context packageContext){

    }
    public void vdailypack(View view){
        Intent intent = new Intent(this, dailyVoicePackage.class);
        startActivity(intent);
    }
    public void Inteenttt(Context packageContext){

    }
    public void vweeklypack(View view){
        Intent intent = new Intent(this, weeklyVoicePackage.class);
        startActivity(intent);
    }

}
