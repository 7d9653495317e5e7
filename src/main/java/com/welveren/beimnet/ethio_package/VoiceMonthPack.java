/*
 * Shows fifteen monthly voice-package buttons. Tapping one opens a confirmation dialog, and its
 * Yes action dials a USSD string as a direct phone call. When CALL_PHONE is already granted, Yes
 * also writes a spending record through MyDBHandler. Each Yes handler keeps the same order: build
 * the dial string, check the permission, start the call, copy the package figures into the static
 * GlobalVariables fields, then build a Spendings object from those fields plus
 * GetDate.formatedDate and store it. The one MyDBHandler created in onCreate is shared by all
 * fifteen handlers, and a missing permission leads only to a permission request.
 */
package com.welveren.beimnet.ethio_package;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Activity holding the purchase buttons. All its behaviour is attached in onCreate, so no tap does
 * anything until that method has set the listeners.
 */
public class VoiceMonthPack extends AppCompatActivity {
    private static final int RQS_PICK_CONTACT = 1;

    /**
     * Assigned once in onCreate before any listener is attached, and read by every Yes handler
     * when it runs, so a tap can never find it still null.
     */
    MyDBHandler myDBHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, because they search the view tree this
        // call inflates; called earlier, they would return null.
        setContentView(R.layout.activity_voice_month_pack);

        // Each id from vm1 to vm15 must exist in activity_voice_month_pack. A missing id makes
        // findViewById return null, and the matching setOnClickListener call below then throws a
        // NullPointerException that ends onCreate.
        Button vm1Button = (Button) findViewById(R.id.vm1);
        Button vm2Button = (Button) findViewById(R.id.vm2);
        Button vm3Button = (Button) findViewById(R.id.vm3);
        Button vm4Button = (Button) findViewById(R.id.vm4);
        Button vm5Button = (Button) findViewById(R.id.vm5);
        Button vm6Button = (Button) findViewById(R.id.vm6);
        Button vm7Button = (Button) findViewById(R.id.vm7);
        Button vm8Button = (Button) findViewById(R.id.vm8);
        Button vm9Button = (Button) findViewById(R.id.vm9);
        Button vm10Button = (Button) findViewById(R.id.vm10);
        Button vm11Button = (Button) findViewById(R.id.vm11);
        Button vm12Button = (Button) findViewById(R.id.vm12);
        Button vm13Button = (Button) findViewById(R.id.vm13);
        Button vm14Button = (Button) findViewById(R.id.vm14);
        Button vm15Button = (Button) findViewById(R.id.vm15);

        // Created after the button lookups and before the first listener is attached. Each Yes
        // handler reads this field rather than building its own handler.
        myDBHandler = new MyDBHandler(this, null, null, 1);

        // Button 1 is the cheapest tier: 60 Birr for 100 minutes. The other fourteen listeners
        // repeat this structure and differ only in the dialog text, the fifth segment of the dial
        // string, and the cost and amount written to GlobalVariables.
        vm1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on every tap, so repeated taps create separate dialogs
                // instead of reusing one. create() returns it unshown until show() at the end of
                // this listener.
                AlertDialog alertDialog = new AlertDialog.Builder(VoiceMonthPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                // The title and message carry the same figures as the cost and amount set in the
                // Yes handler (60 and 100 here). Changing a price means editing all four places,
                // because nothing ties the text to the stored values.
                alertDialog.setTitle("60 Birr for 100 Minutes, 5 MB, 30 SMS");
                alertDialog.setMessage("You are about to purchase Monthly Voice Package with amount of 100 Minutes, 5 MB, 30 SMS for the price of 60 Birr. Are " +
                        "You sure you want to continue with this purchase?");
                // Yes runs the purchase. AlertDialog closes itself after a button listener
                // returns, which is why this handler has no dismiss call.
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Builds the dial string for tier 1. '#' goes through Uri.encode because
                        // an unescaped '#' in a URI starts the fragment, and Uri.parse would treat
                        // everything after it as fragment rather than number. Encoded, the string
                        // inside the tel: URI reads *999%231*1*1*4*1*1%23.
                        String number = "*999" + Uri.encode("#") + "1*1*1*4*1*1" + Uri.encode("#");

                        // ACTION_CALL dials with no further screen, which is why it needs
                        // CALL_PHONE; without that permission startActivity would throw a
                        // SecurityException.
                        if (ContextCompat.checkSelfPermission(VoiceMonthPack.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                            // The call intent is started first. startActivity returns once the
                            // intent is handed off, so the record below is written without waiting
                            // for any reply about whether the purchase succeeded.
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));

                            // These four static fields are overwritten on every confirmed
                            // purchase, so they hold the latest tier until something assigns them
                            // again. The Spendings object below is built by reading them back
                            // rather than from local values.
                            GlobalVariables.packageType = "Voice";
                            GlobalVariables.packageCost = 60.00;
                            // Only the minutes figure is stored as the amount: 100.00 for this
                            // tier. The 5 MB and 30 SMS shown in the dialog are not recorded.
                            GlobalVariables.packageAmount = 100.00;
                            // Every button on this screen records "Personal" as the expense type,
                            // and the user is offered no other choice.
                            GlobalVariables.expenseType = "Personal";

                            // Arguments go in the order date, type, cost, amount, expense type;
                            // for this tier that is GetDate.formatedDate, "Voice", 60.0, 100.0,
                            // "Personal". The date is a static field read at the moment of the
                            // tap, so it holds whatever GetDate last stored there.
                            Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,
                                    GlobalVariables.packageAmount, GlobalVariables.expenseType);
                            // One record is added per confirmed Yes tap. Confirming the same tier
                            // twice stores two records, since nothing here checks for an earlier
                            // entry.
                            myDBHandler.addPackageSpending(spendings);

                        } else {
                            // Without the permission, this branch only shows the system permission
                            // request with request code 123. Nothing is dialled or recorded, so
                            // the purchase happens only if the user grants the permission, then
                            // taps the button and Yes again.
                            ActivityCompat.requestPermissions(VoiceMonthPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        }
                    }
                });
                // No closes the dialog and leaves GlobalVariables and the database untouched.
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                // show() returns at once. The chosen button's listener runs later, on the main
                // thread, when the user taps it.
                alertDialog.show();
            }
        });

        // Tier 2: 100 Birr for 170 minutes, 5 MB and 30 SMS, handled by the same confirm, dial and
        // record sequence as tier 1.
        vm2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog alertDialog = new AlertDialog.Builder(VoiceMonthPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("100 Birr for 170 Minutes, 5 MB, 30 SMS");
                alertDialog.setMessage("You are about to purchase Monthly Voice Package with amount of 170 Minutes, 5 MB, 30 SMS for the price of 100 Birr. Are " +
                        "You sure you want to continue with this purchase?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The fifth star-separated segment is 2, matching the button number.
                        // Across the buttons it runs from 1 to 15, and it is the only part of the
                        // string that changes.
                        String number = "*999" + Uri.encode("#") + "1*1*1*4*2*1" + Uri.encode("#");

                        if (ContextCompat.checkSelfPermission(VoiceMonthPack.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));

                            GlobalVariables.packageType = "Voice";
                            // Cost 100.00 and amount 170.00 have to match the 100 Birr and 170
                            // Minutes in the title and message above.
                            GlobalVariables.packageCost = 100.00;
                            GlobalVariables.packageAmount = 170.00;
                            GlobalVariables.expenseType = "Personal";

                            Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,
                                    GlobalVariables.packageAmount, GlobalVariables.expenseType);
                            myDBHandler.addPackageSpending(spendings);

                        } else {
                            // Every button uses the same request code 123, so a permission result
                            // cannot tell which tier asked for it.
                            ActivityCompat.requestPermissions(VoiceMonthPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        }
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Tier 3: 140 Birr for 415 minutes. Data and SMS stay at 5 MB and 30 SMS, as in tiers 1
        // and 2.
        vm3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog alertDialog = new AlertDialog.Builder(VoiceMonthPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("140 Birr for 415 Minutes, 5 MB, 30 SMS");
                alertDialog.setMessage("You are about to purchase Monthly Voice Package with amount of 415 Minutes, 5 MB, 30 SMS for the price of 140 Birr. Are " +
                        "You sure you want to continue with this purchase?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // With segment 3, the URI handed to the dialler is
                        // tel:*999%231*1*1*4*3*1%23.
                        String number = "*999" + Uri.encode("#") + "1*1*1*4*3*1" + Uri.encode("#");

                        if (ContextCompat.checkSelfPermission(VoiceMonthPack.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));

                            GlobalVariables.packageType = "Voice";
                            GlobalVariables.packageCost = 140.00;
                            // 415.00 is the minutes count alone. It lands in the same static field
                            // that tier 2 set to 170.00, replacing it.
                            GlobalVariables.packageAmount = 415.00;
                            GlobalVariables.expenseType = "Personal";

                            Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,
                                    GlobalVariables.packageAmount, GlobalVariables.expenseType);
                            myDBHandler.addPackageSpending(spendings);

                        } else {
                            ActivityCompat.requestPermissions(VoiceMonthPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        }
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Tier 4: 150 Birr for 450 minutes. This is the first tier whose dialog lists 50 SMS,
        // while data stays at 5 MB.
        vm4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog alertDialog = new AlertDialog.Builder(VoiceMonthPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("150 Birr for 450 Minutes, 5 MB, 50 SMS");
                alertDialog.setMessage("You are about to purchase Monthly Voice Package with amount of 450 Minutes, 5 MB, 50 SMS for the price of 150 Birr. Are " +
                        "You sure you want to continue with this purchase?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Segment 4 picks this tier; the rest of the string is the same as in the
                        // other buttons.
                        String number = "*999" + Uri.encode("#") + "1*1*1*4*4*1" + Uri.encode("#");

                        if (ContextCompat.checkSelfPermission(VoiceMonthPack.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));

                            GlobalVariables.packageType = "Voice";
                            GlobalVariables.packageCost = 150.00;
                            // The stored pair for this tier is cost 150.00 and amount 450.00. Both
                            // are whole numbers, so a double holds them exactly.
                            GlobalVariables.packageAmount = 450.00;
                            GlobalVariables.expenseType = "Personal";

                            Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,
                                    GlobalVariables.packageAmount, GlobalVariables.expenseType);
                            myDBHandler.addPackageSpending(spendings);

                        } else {
                            ActivityCompat.requestPermissions(VoiceMonthPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        }
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Tier 5: 200 Birr for 600 minutes, 5 MB, 50 SMS. The title joins the last two items with
        // "and" while the message uses commas; the figures are the same.
        vm5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog alertDialog = new AlertDialog.Builder(VoiceMonthPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("200 Birr for 600 Minutes, 5 MB and 50 SMS");
                alertDialog.setMessage("You are about to purchase Monthly Voice Package with amount of 600 Minutes, 5 MB, 50 SMS for the price of 200 Birr. Are " +
                        "You sure you want to continue with this purchase?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Segment 5 identifies this tier in the dialled string.
                        String number = "*999" + Uri.encode("#") + "1*1*1*4*5*1" + Uri.encode("#");

                        if (ContextCompat.checkSelfPermission(VoiceMonthPack.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));

                            GlobalVariables.packageType = "Voice";
                            // Cost 200.00 with amount 600.00; the title's "5 MB and 50 SMS" is not
                            // stored.
                            GlobalVariables.packageCost = 200.00;
                            GlobalVariables.packageAmount = 600.00;
                            GlobalVariables.expenseType = "Personal";

                            Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,
                                    GlobalVariables.packageAmount, GlobalVariables.expenseType);
                            myDBHandler.addPackageSpending(spendings);

                        } else {
                            ActivityCompat.requestPermissions(VoiceMonthPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        }
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Tier 6: 250 Birr for 750 minutes, with the same 5 MB and 50 SMS as tiers 4 and 5.
        vm6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog alertDialog = new AlertDialog.Builder(VoiceMonthPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("250 Birr for 750 Minutes, 5 MB, 50 SMS");
                alertDialog.setMessage("You are about to purchase Monthly Voice Package with amount of 750 Minutes, 5 MB, 50 SMS for the price of 250 Birr. Are " +
                        "You sure you want to continue with this purchase?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Segment 6; only this one character differs from the tier 5 string.
                        String number = "*999" + Uri.encode("#") + "1*1*1*4*6*1" + Uri.encode("#");

                        if (ContextCompat.checkSelfPermission(VoiceMonthPack.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));

                            GlobalVariables.packageType = "Voice";
                            GlobalVariables.packageCost = 250.00;
                            // Cost 250.00 and amount 750.00 are the values the Spendings
                            // constructor receives on the next lines.
                            GlobalVariables.packageAmount = 750.00;
                            GlobalVariables.expenseType = "Personal";

                            Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,
                                    GlobalVariables.packageAmount, GlobalVariables.expenseType);
                            myDBHandler.addPackageSpending(spendings);

                        } else {
                            ActivityCompat.requestPermissions(VoiceMonthPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        }
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Tier 7: 270 Birr for 830 minutes. SMS rises to 80 here, while data is still 5 MB.
        vm7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog alertDialog = new AlertDialog.Builder(VoiceMonthPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("270 Birr for 830 Minutes, 5 MB, 80 SMS");
                alertDialog.setMessage("You are about to purchase Monthly Voice Package with amount of 830 Minutes, 5 MB, 80 SMS for the price of 270 Birr. Are " +
                        "You sure you want to continue with this purchase?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Segment 7 selects this tier.
                        String number = "*999" + Uri.encode("#") + "1*1*1*4*7*1" + Uri.encode("#");

                        if (ContextCompat.checkSelfPermission(VoiceMonthPack.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));

                            GlobalVariables.packageType = "Voice";
                            GlobalVariables.packageCost = 270.00;
                            // 830.00 minutes at a cost of 270.00. These replace whatever the
                            // previous purchase left in GlobalVariables.
                            GlobalVariables.packageAmount = 830.00;
                            GlobalVariables.expenseType = "Personal";

                            Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,
                                    GlobalVariables.packageAmount, GlobalVariables.expenseType);
                            myDBHandler.addPackageSpending(spendings);

                        } else {
                            ActivityCompat.requestPermissions(VoiceMonthPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        }
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Tier 8: 300 Birr for 930 minutes, 5 MB, 80 SMS.
        vm8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog alertDialog = new AlertDialog.Builder(VoiceMonthPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("300 Birr for 930 Minutes, 5 MB, 80 SMS");
                alertDialog.setMessage("You are about to purchase Monthly Voice Package with amount of 930 Minutes, 5 MB, 80 SMS for the price of 300 Birr. Are " +
                        "You sure you want to continue with this purchase?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Segment 8; the encoded '#' on each side stays as in every other button.
                        String number = "*999" + Uri.encode("#") + "1*1*1*4*8*1" + Uri.encode("#");

                        if (ContextCompat.checkSelfPermission(VoiceMonthPack.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));

                            GlobalVariables.packageType = "Voice";
                            GlobalVariables.packageCost = 300.00;
                            // The amount 930.00 recorded here matches the 930 Minutes in the
                            // dialog text.
                            GlobalVariables.packageAmount = 930.00;
                            GlobalVariables.expenseType = "Personal";

                            Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,
                                    GlobalVariables.packageAmount, GlobalVariables.expenseType);
                            myDBHandler.addPackageSpending(spendings);

                        } else {
                            ActivityCompat.requestPermissions(VoiceMonthPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        }
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Tier 9: 350 Birr for 1080 minutes. Data rises from 5 MB to 50 MB here, with 80 SMS.
        vm9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog alertDialog = new AlertDialog.Builder(VoiceMonthPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("350 Birr for 1080 Minutes, 50 MB, 80 SMS");
                alertDialog.setMessage("You are about to purchase Monthly Voice Package with amount of 1080 Minutes, 50 MB, 80 SMS for the price of 350 Birr. Are " +
                        "You sure you want to continue with this purchase?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Segment 9 is the last single-digit segment; from button 10 on it takes
                        // two characters.
                        String number = "*999" + Uri.encode("#") + "1*1*1*4*9*1" + Uri.encode("#");

                        if (ContextCompat.checkSelfPermission(VoiceMonthPack.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));

                            GlobalVariables.packageType = "Voice";
                            GlobalVariables.packageCost = 350.00;
                            // 1080.00 minutes is stored. The jump to 50 MB is shown only in the
                            // dialog and leaves no trace in the record.
                            GlobalVariables.packageAmount = 1080.00;
                            GlobalVariables.expenseType = "Personal";

                            Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,
                                    GlobalVariables.packageAmount, GlobalVariables.expenseType);
                            myDBHandler.addPackageSpending(spendings);

                        } else {
                            ActivityCompat.requestPermissions(VoiceMonthPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        }
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Tier 10: 400 Birr for 1230 minutes, 50 MB and 80 SMS. Like tier 5, its title uses "and"
        // before the SMS figure.
        vm10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog alertDialog = new AlertDialog.Builder(VoiceMonthPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("400 Birr for 1230 Minutes, 50 MB and 80 SMS");
                alertDialog.setMessage("You are about to purchase Monthly Voice Package with amount of 1230 Minutes, 50 MB, 80 SMS for the price of 400 Birr. Are " +
                        "You sure you want to continue with this purchase?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The segment is now the two digits 10, giving 1*1*1*4*10*1 between the
                        // encoded '#' characters. The string is built by plain concatenation, so
                        // any number of digits fits.
                        String number = "*999" + Uri.encode("#") + "1*1*1*4*10*1" + Uri.encode("#");

                        if (ContextCompat.checkSelfPermission(VoiceMonthPack.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));

                            GlobalVariables.packageType = "Voice";
                            GlobalVariables.packageCost = 400.00;
                            // Cost 400.00 and amount 1230.00 go into the shared static fields
                            // before the record is built from them.
                            GlobalVariables.packageAmount = 1230.00;
                            GlobalVariables.expenseType = "Personal";

                            Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,
                                    GlobalVariables.packageAmount, GlobalVariables.expenseType);
                            myDBHandler.addPackageSpending(spendings);

                        } else {
                            ActivityCompat.requestPermissions(VoiceMonthPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        }
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Tier 11: 450 Birr for 1380 minutes, 50 MB, 80 SMS.
        vm11Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(VoiceMonthPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("450 Birr for 1380 Minutes, 50 MB, 80 SMS");
                alertDialog.setMessage("You are about to purchase Monthly Voice Package with amount of 1380 Minutes, 50 MB, 80 SMS for the price of 450 Birr. Are " +
                        "You sure you want to continue with this purchase?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Segment 11 selects this tier.
                        String number = "*999" + Uri.encode("#") + "1*1*1*4*11*1" + Uri.encode("#");

                        if (ContextCompat.checkSelfPermission(VoiceMonthPack.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));

                            GlobalVariables.packageType = "Voice";
                            GlobalVariables.packageCost = 450.00;
                            // 1380.00 is the minutes figure from the title. As in every tier, the
                            // 80 SMS is not stored.
                            GlobalVariables.packageAmount = 1380.00;
                            GlobalVariables.expenseType = "Personal";

                            Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,
                                    GlobalVariables.packageAmount, GlobalVariables.expenseType);
                            myDBHandler.addPackageSpending(spendings);

                        } else {
                            ActivityCompat.requestPermissions(VoiceMonthPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        }
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Tier 12: 500 Birr for 1545 minutes, 50 MB, 80 SMS.
        vm12Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(VoiceMonthPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("500 Birr for 1545 Minutes, 50 MB, 80 SMS");
                alertDialog.setMessage("You are about to purchase Monthly Voice Package with amount of 1545 Minutes, 50 MB, 80 SMS for the price of 500 Birr. Are " +
                        "You sure you want to continue with this purchase?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Segment 12, placed between the fixed 1*1*1*4 prefix and the trailing *1.
                        String number = "*999" + Uri.encode("#") + "1*1*1*4*12*1" + Uri.encode("#");

                        if (ContextCompat.checkSelfPermission(VoiceMonthPack.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));

                            GlobalVariables.packageType = "Voice";
                            GlobalVariables.packageCost = 500.00;
                            // Amount 1545.00 and cost 500.00 must agree with the title and message
                            // strings above if either is changed.
                            GlobalVariables.packageAmount = 1545.00;
                            GlobalVariables.expenseType = "Personal";

                            Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,
                                    GlobalVariables.packageAmount, GlobalVariables.expenseType);
                            myDBHandler.addPackageSpending(spendings);

                        } else {
                            ActivityCompat.requestPermissions(VoiceMonthPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        }
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Tier 13: 540 Birr for 1660 minutes. SMS rises to 100 here, with 50 MB of data.
        vm13Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(VoiceMonthPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("540 Birr for 1660 Minutes, 50 MB, 100 SMS");
                alertDialog.setMessage("You are about to purchase Monthly Voice Package with amount of 1660 Minutes, 50 MB, 100 SMS for the price of 540 Birr. Are " +
                        "You sure you want to continue with this purchase?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Segment 13 selects this tier.
                        String number = "*999" + Uri.encode("#") + "1*1*1*4*13*1" + Uri.encode("#");

                        if (ContextCompat.checkSelfPermission(VoiceMonthPack.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));

                            GlobalVariables.packageType = "Voice";
                            GlobalVariables.packageCost = 540.00;
                            // 1660.00 minutes at 540.00 Birr; the permission check above must have
                            // passed for these assignments to run at all.
                            GlobalVariables.packageAmount = 1660.00;
                            GlobalVariables.expenseType = "Personal";

                            Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,
                                    GlobalVariables.packageAmount, GlobalVariables.expenseType);
                            myDBHandler.addPackageSpending(spendings);

                        } else {
                            ActivityCompat.requestPermissions(VoiceMonthPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        }
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Tier 14: 600 Birr for 1845 minutes, 50 MB, 100 SMS.
        vm14Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(VoiceMonthPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("600 Birr for 1845 Minutes, 50 MB, 100 SMS");
                alertDialog.setMessage("You are about to purchase Monthly Voice Package with amount of 1845 Minutes, 50 MB, 100 SMS for the price of 600 Birr. Are " +
                        "You sure you want to continue with this purchase?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Segment 14; as in the other two-digit segments, the digits sit between
                        // single stars.
                        String number = "*999" + Uri.encode("#") + "1*1*1*4*14*1" + Uri.encode("#");

                        if (ContextCompat.checkSelfPermission(VoiceMonthPack.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));

                            GlobalVariables.packageType = "Voice";
                            GlobalVariables.packageCost = 600.00;
                            // Cost 600.00 with amount 1845.00, written only after the call intent
                            // has been started.
                            GlobalVariables.packageAmount = 1845.00;
                            GlobalVariables.expenseType = "Personal";

                            Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,
                                    GlobalVariables.packageAmount, GlobalVariables.expenseType);
                            myDBHandler.addPackageSpending(spendings);

                        } else {
                            ActivityCompat.requestPermissions(VoiceMonthPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        }
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // Tier 15 is the largest on the screen: 1350 Birr for 4150 minutes, 50 MB and 350 SMS.
        vm15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(VoiceMonthPack.this).create();
                alertDialog.setIcon(R.drawable.error);
                alertDialog.setTitle("1350 Birr for 4150 Minutes, 50 MB and 350 SMS");
                alertDialog.setMessage("You are about to purchase Monthly Voice Package with amount of 4150 Minutes, 50 MB, 350 SMS for the price of 1350 Birr. Are " +
                        "You sure you want to continue with this purchase?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Segment 15, the highest value used on this screen, giving 1*1*1*4*15*1
                        // inside the encoded string.
                        String number = "*999" + Uri.encode("#") + "1*1*1*4*15*1" + Uri.encode("#");

                        if (ContextCompat.checkSelfPermission(VoiceMonthPack.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));

                            GlobalVariables.packageType = "Voice";
                            // Cost 1350.00 and amount 4150.00 are the largest values any button
                            // writes to GlobalVariables. As whole numbers, a double holds them
                            // exactly.
                            GlobalVariables.packageCost = 1350.00;
                            GlobalVariables.packageAmount = 4150.00;
                            GlobalVariables.expenseType = "Personal";

                            Spendings spendings = new Spendings(GetDate.formatedDate, GlobalVariables.packageType, GlobalVariables.packageCost,
                                    GlobalVariables.packageAmount, GlobalVariables.expenseType);
                            // Stores the last tier's record through the same shared handler as
                            // every other button, one record per confirmed Yes tap.
                            myDBHandler.addPackageSpending(spendings);

                        } else {
                            // Like every other button, a missing permission here records nothing
                            // until the user grants it and confirms again.
                            ActivityCompat.requestPermissions(VoiceMonthPack.this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
                        }
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
    }
}
