/*
 * Drives every offer button of every purchase screen through Robolectric. SCREENS lists each
 * screen's class, dialog word, stored type and offers. forEveryOffer opens a fresh instance of the
 * screen for each offer, works out from the offer's path whether it is a gift, and hands the
 * button and the expected values to an OfferCheck. The tests confirm, decline or leave out the
 * recipient, then check the dialog's title, icon and text, the tel: data dialled and the Spendings
 * rows read back through storedRows. Gift screens need the recipient field filled before their
 * buttons open a dialog.
 */
package com.welveren.beimnet.ethio_package;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.welveren.beimnet.ethio_package.TestScreens.askedForCallPhone;
import static com.welveren.beimnet.ethio_package.TestScreens.dialled;
import static com.welveren.beimnet.ethio_package.TestScreens.grantCallPhone;
import static com.welveren.beimnet.ethio_package.TestScreens.message;
import static com.welveren.beimnet.ethio_package.TestScreens.open;
import static com.welveren.beimnet.ethio_package.TestScreens.pickContact;
import static com.welveren.beimnet.ethio_package.TestScreens.press;
import static com.welveren.beimnet.ethio_package.TestScreens.shownDialog;
import static com.welveren.beimnet.ethio_package.TestScreens.storedRows;
import static com.welveren.beimnet.ethio_package.TestScreens.title;
import static com.welveren.beimnet.ethio_package.TestScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying each offer of every purchase screen, for yourself and as a gift. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * The recipient typed into gift screens. It is also the normalised form that every picked
     * contact spelling must produce.
     */
    private static final String RECIPIENT = "0911000000";

    /**
     * Each purchase screen, the word its dialogs name the package with, the type it stores, and its
     * offers: button, the USSD menu path after *999#, cost in Birr and amount. A gift's code puts
     * the recipient after the path; the gift screens' paths start with 1*2, their rows are "Gift".
     */
    private static final Object[][] SCREENS = {
            {DailyInternetPackage.class, "Daily", "Internet", new Object[][]{
                    {"idp1", "1*1*2*1*1", 3, 25},
                    {"idp2", "1*1*2*1*2", 5, 45},
                    {"idp3", "1*1*2*1*3", 10, 100},
                    {"idp4", "1*1*2*1*4", 15, 200},
                    {"idp5", "1*1*2*1*5", 35, 500},
            }},
            {WeeklyInternetPackage.class, "Weekly", "Internet", new Object[][]{
                    {"iww0", "1*1*2*2*1", 27, 250},
                    {"iww1", "1*1*2*2*2", 50, 500},
                    {"iww2", "1*1*2*2*3", 60, 700},
                    {"iww3", "1*1*2*2*4", 80, 1},
            }},
            {MonthlyInternetPackage.class, "Monthly", "Internet", new Object[][]{
                    {"im1", "1*1*2*3*1", 55, 500},
                    {"im2", "1*1*2*3*2", 100, 1},
                    {"im3", "1*1*2*3*3", 190, 2},
                    {"im4", "1*1*2*3*4", 350, 4},
                    {"im5", "1*1*2*3*5", 600, 8},
                    {"im6", "1*1*2*3*6", 700, 10},
                    {"im7", "1*1*2*3*7", 1300, 20},
                    {"im8", "1*1*2*3*8", 1800, 30},
            }},
            {NightlyInternetPackage.class, "Nightly", "Internet", new Object[][]{
                    {"in1", "1*1*2*4*1", 3, 50},
                    {"in2", "1*1*2*4*2", 5, 100},
                    {"in3", "1*1*2*4*3", 7, 160},
            }},
            {WeekendInternetSelf.class, "Weekend", "Internet", new Object[][]{
                    {"wesd1", "1*1*2*5*1", 35, 500},
                    {"wesd2", "1*1*2*5*2", 60, 1},
                    {"wesd3", "1*1*2*5*3", 110, 2},
            }},
            {Dailysmspack.class, "Daily", "SMS", new Object[][]{
                    {"sd1", "1*1*3*1*1", 2, 18},
                    {"sd2", "1*1*3*1*2", 3, 35},
                    {"sd3", "1*1*3*1*3", 5, 70},
            }},
            {Weeklysmspack.class, "Weekly", "SMS", new Object[][]{
                    {"sw1", "1*1*3*2*1", 10, 140},
                    {"sw2", "1*1*3*2*2", 15, 283},
            }},
            {Monthlysmspack.class, "Monthly", "SMS", new Object[][]{
                    {"sm1", "1*1*3*3*1", 30, 525},
                    {"sm2", "1*1*3*3*2", 50, 1050},
            }},
            {dailyVoicePackage.class, "Daily", "Voice", new Object[][]{
                    {"dvp1", "1*1*1*2*1", 3, 8},
                    {"dvp2", "1*1*1*2*2", 5, 13},
                    {"dvp3", "1*1*1*2*3", 10, 28},
            }},
            {weeklyVoicePackage.class, "Weekly", "Voice", new Object[][]{
                    {"dwp1", "1*1*1*3*1", 15, 46},
                    {"dwp2", "1*1*1*3*2", 20, 65},
                    {"dwp3", "1*1*1*3*3", 30, 100},
            }},
            {VoiceNightPack.class, "Nightly", "Voice", new Object[][]{
                    {"vn1", "1*1*1*1*1", 3.49, 30},
                    {"vn2", "1*1*1*1*2", 4.99, 60},
                    {"vn3", "1*1*1*1*3", 6.99, 120},
                    {"vn4", "1*1*1*1*4", 9.99, 420},
            }},
            {VoiceMonthPack.class, "Monthly", "Voice", new Object[][]{
                    {"vm1", "1*1*1*4*1", 60, 100},
                    {"vm2", "1*1*1*4*2", 100, 170},
                    {"vm3", "1*1*1*4*3", 140, 415},
                    {"vm4", "1*1*1*4*4", 150, 450},
                    {"vm5", "1*1*1*4*5", 200, 600},
                    {"vm6", "1*1*1*4*6", 250, 750},
                    {"vm7", "1*1*1*4*7", 270, 830},
                    {"vm8", "1*1*1*4*8", 300, 930},
                    {"vm9", "1*1*1*4*9", 350, 1080},
                    {"vm10", "1*1*1*4*10", 400, 1230},
                    {"vm11", "1*1*1*4*11", 450, 1380},
                    {"vm12", "1*1*1*4*12", 500, 1545},
                    {"vm13", "1*1*1*4*13", 540, 1660},
                    {"vm14", "1*1*1*4*14", 600, 1845},
                    {"vm15", "1*1*1*4*15", 1350, 4150},
            }},
            {VIPUrSelf.class, "VIP", "VIP", new Object[][]{
                    {"vip1", "1*1*4*1*1", 6999, 5000},
                    {"vip2", "1*1*4*2*1", 9999, 7000},
                    {"vip3", "1*1*4*3*1", 12999, 8000},
            }},
            {GiftDailyIntPack.class, "Daily", "Internet", new Object[][]{
                    {"gid1", "1*2*2*1*1", 3, 25},
                    {"gid2", "1*2*2*1*2", 5, 45},
                    {"gid3", "1*2*2*1*3", 10, 100},
                    {"gid4", "1*2*2*1*4", 15, 200},
                    {"gid5", "1*2*2*1*5", 35, 500},
            }},
            {GiftWeekIntPack.class, "Weekly", "Internet", new Object[][]{
                    {"giw0", "1*2*2*2*1", 27, 250},
                    {"giw1", "1*2*2*2*2", 50, 500},
                    {"giw2", "1*2*2*2*3", 60, 700},
                    {"giw3", "1*2*2*2*4", 80, 1},
            }},
            {GiftMonIntPack.class, "Monthly", "Internet", new Object[][]{
                    {"gim1", "1*2*2*3*1", 55, 500},
                    {"gim2", "1*2*2*3*2", 100, 1},
                    {"gim3", "1*2*2*3*3", 190, 2},
                    {"gim4", "1*2*2*3*4", 350, 4},
                    {"gim5", "1*2*2*3*5", 600, 8},
                    {"gim6", "1*2*2*3*6", 700, 10},
                    {"gim7", "1*2*2*3*7", 1300, 20},
                    {"gim8", "1*2*2*3*8", 1800, 30},
            }},
            {GiftNightlyInternetPackage.class, "Nightly", "Internet", new Object[][]{
                    {"gin1", "1*2*2*4*1", 3, 50},
                    {"gin2", "1*2*2*4*2", 5, 100},
                    {"gin3", "1*2*2*4*3", 7, 160},
            }},
            {WeekendInternetGift.class, "Weekend", "Internet", new Object[][]{
                    {"wegid1", "1*2*2*5*1", 35, 500},
                    {"wegid2", "1*2*2*5*2", 60, 1},
                    {"wegid3", "1*2*2*5*3", 110, 2},
            }},
            {GiftDailySMSPack.class, "Daily", "SMS", new Object[][]{
                    {"gsd1", "1*2*3*1*1", 2, 18},
                    {"gsd2", "1*2*3*1*2", 3, 35},
                    {"gsd3", "1*2*3*1*3", 5, 70},
            }},
            {GiftWeekSMSPack.class, "Weekly", "SMS", new Object[][]{
                    {"gsw1", "1*2*3*2*1", 10, 140},
                    {"gsw2", "1*2*3*2*2", 15, 283},
            }},
            {GiftMonSMSPack.class, "Monthly", "SMS", new Object[][]{
                    {"gsm1", "1*2*3*3*1", 30, 525},
                    {"gsm2", "1*2*3*3*2", 50, 1050},
            }},
            {GiftDailyVoicePackge.class, "Daily", "Voice", new Object[][]{
                    {"gvd1", "1*2*1*2*1", 3, 8},
                    {"gvd2", "1*2*1*2*2", 5, 13},
                    {"gvd3", "1*2*1*2*3", 10, 28},
            }},
            {GiftWeeklyVoicePackage.class, "Weekly", "Voice", new Object[][]{
                    {"gvw1", "1*2*1*3*1", 15, 46},
                    {"gvw2", "1*2*1*3*2", 20, 65},
                    {"gvw3", "1*2*1*3*3", 30, 100},
            }},
            {GiftNitVoicePack.class, "Nightly", "Voice", new Object[][]{
                    {"gvn1", "1*2*1*1*1", 3.49, 30},
                    {"gvn2", "1*2*1*1*2", 4.99, 60},
                    {"gvn3", "1*2*1*1*3", 6.99, 120},
                    {"gvn4", "1*2*1*1*4", 9.99, 420},
            }},
            {GiftMonVoicePack.class, "Monthly", "Voice", new Object[][]{
                    {"gvm1", "1*2*1*4*1", 60, 166},
                    {"gvm2", "1*2*1*4*2", 100, 280},
                    {"gvm3", "1*2*1*4*3", 140, 415},
                    {"gvm4", "1*2*1*4*4", 150, 450},
                    {"gvm5", "1*2*1*4*5", 200, 600},
                    {"gvm6", "1*2*1*4*6", 250, 750},
                    {"gvm7", "1*2*1*4*7", 270, 830},
                    {"gvm8", "1*2*1*4*8", 300, 930},
                    {"gvm9", "1*2*1*4*9", 350, 1080},
                    {"gvm10", "1*2*1*4*10", 400, 1230},
                    {"gvm11", "1*2*1*4*11", 450, 1380},
                    {"gvm12", "1*2*1*4*12", 500, 1545},
                    {"gvm13", "1*2*1*4*13", 540, 1660},
                    {"gvm14", "1*2*1*4*14", 600, 1845},
                    {"gvm15", "1*2*1*4*15", 1350, 4150},
            }},
            {VIPGift.class, "VIP", "VIP", new Object[][]{
                    {"vipg1", "1*2*4*1*1", 6999, 5000},
                    {"vipg2", "1*2*4*2*1", 9999, 7000},
                    {"vipg3", "1*2*4*3*1", 12999, 8000},
            }},
    };

    /**
     * Receives one offer: the opened screen, a label for assertion messages, the button, its USSD
     * path, its cost and amount as doubles, the word its dialog uses, the type it stores and
     * whether it is a gift.
     */
    private interface OfferCheck {
        void check(Activity screen, String label, Button offer, String path, double cost, double amount,
                   String word, String type, boolean gift);
    }

    /**
     * Every offer gets its own freshly opened activity, so a dialog or field error left by one
     * offer cannot reach the next. Stored rows are the exception: the row test expects them to
     * pile up across these activities.
     */
    private static void forEveryOffer(OfferCheck check) {
        for (Object[] screen : SCREENS) {
            for (Object[] offer : (Object[][]) screen[3]) {
                Activity activity = open(((Class<?>) screen[0]).asSubclass(Activity.class));
                // The label joins the screen's simple name and the button id, for example
                // DailyInternetPackage idp1, so each failure points at one offer.
                String label = ((Class<?>) screen[0]).getSimpleName() + " " + offer[0];
                // Number.doubleValue lets whole costs such as 3 and decimal ones such as 3.49
                // share one type. A path that starts with 1*2 marks a gift, for example 1*2*2*1*1
                // on GiftDailyIntPack.
                check.check(activity, label, TestScreens.<Button>view(activity, (String) offer[0]), (String) offer[1],
                        ((Number) offer[2]).doubleValue(), ((Number) offer[3]).doubleValue(),
                        (String) screen[1], (String) screen[2], ((String) offer[1]).startsWith("1*2"));
            }
        }
    }

    /**
     * Gift screens keep the recipient in the view whose id name is gpnumber.
     */
    private static TextView recipient(Activity screen) {
        return view(screen, "gpnumber");
    }

    @Test
    public void everyConfirmedOfferDialsItsCodeAndStoresItsRow() {
        // CALL_PHONE is granted up front, so pressing Yes goes on to dial and store rather than
        // request the permission.
        grantCallPhone();
        // The date is formatted as GetDate does it, dd/MM/yyyy in Locale.US, so the expected rows
        // carry the same date text.
        final String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        // The builder is shared by all offers. Each confirmed purchase appends one expected line,
        // and storedRows must equal the whole list so far, so rows from earlier screens must still
        // be there.
        final StringBuilder rows = new StringBuilder();
        forEveryOffer(new OfferCheck() {
            @Override
            public void check(Activity screen, String label, Button offer, String path, double cost, double amount,
                              String word, String type, boolean gift) {
                // A gift button opens no dialog while the recipient is empty, so the number is
                // typed first.
                if (gift) {
                    recipient(screen).setText(RECIPIENT);
                }
                offer.performClick();
                AlertDialog dialog = shownDialog();
                assertNotNull(label + " asked nothing", dialog);
                // the button shows the offer that its dialog confirms
                assertEquals(label, offer.getText().toString(), title(dialog));
                ImageView icon = dialog.findViewById(android.R.id.icon);
                // The icon must exist and must have been created from R.drawable.error, the
                // drawable the purchase dialogs set.
                assertNotNull(label + " shows no icon", icon.getDrawable());
                assertEquals(label, R.drawable.error, shadowOf(icon.getDrawable()).getCreatedFromResId());
                // The screen's word, such as Daily or VIP, followed by a space must appear in the
                // message, as it does in a package name like Daily Internet Package.
                assertTrue(label + ": " + message(dialog), message(dialog).contains(word + " "));
                // For a title such as 3 Birr for 25 MB, group 1 is 3 and group 2 is 25 MB, so the
                // message must contain amount of 25 MB for the price of 3 Birr. An " and " in the
                // title must read ", " in the message. Titles of any other shape skip this check.
                Matcher offered = Pattern.compile("([0-9.]+) Birr for (.*)").matcher(title(dialog));
                if (offered.matches()) {
                    assertTrue(label + ": " + message(dialog), message(dialog).contains("amount of "
                            + offered.group(2).replace(" and ", ", ") + " for the price of " + offered.group(1) + " Birr"));
                }
                if (gift) {
                    // the dialog names the number that is dialled, also when it was typed
                    assertTrue(label + ": " + message(dialog), message(dialog).contains(" to: " + RECIPIENT + ". "));
                }

                press(dialog, AlertDialog.BUTTON_POSITIVE);

                // For DailyInternetPackage idp1 the expected data is tel:*999%231*1*2*1*1*1%23.
                // For GiftDailyIntPack gid1 it is tel:*999%231*2*2*1*1*0911000000*1%23, with the
                // recipient placed between the path and the closing *1.
                assertEquals(label, "tel:*999%23" + path + (gift ? "*" + RECIPIENT : "") + "*1%23", dialled(screen));
                // append(double) writes 3.0 and 25.0, so the first expected line is today's date,
                // then Internet 3.0 25.0 Personal. Gift rows end in Gift instead of Personal.
                rows.append(today).append(' ').append(type).append(' ').append(cost).append(' ').append(amount)
                        .append(gift ? " Gift\n" : " Personal\n");
                assertEquals(label, rows.toString(), storedRows(screen));
            }
        });
    }

    @Test
    public void withoutCallPermissionYesAsksForItAndNeitherDialsNorStores() {
        // grantCallPhone is not called, so every Yes must end in a permission request.
        forEveryOffer(new OfferCheck() {
            @Override
            public void check(Activity screen, String label, Button offer, String path, double cost, double amount,
                              String word, String type, boolean gift) {
                if (gift) {
                    recipient(screen).setText(RECIPIENT);
                }
                offer.performClick();
                // Yes is pressed straight away, because the permission is checked only after the
                // purchase is confirmed.
                press(shownDialog(), AlertDialog.BUTTON_POSITIVE);

                assertTrue(label + " did not ask for CALL_PHONE", askedForCallPhone(screen));
                assertNull(label, dialled(screen));
                // An empty row list shows that nothing is recorded when the dial did not happen.
                assertEquals(label, "", storedRows(screen));
            }
        });
    }

    @Test
    public void noClosesTheDialogAndBuysNothing() {
        grantCallPhone();
        // Any offer that is not a gift serves here, because declining uses neither the path nor a
        // recipient; vn2 is the one picked.
        Activity screen = open(VoiceNightPack.class);
        TestScreens.<Button>view(screen, "vn2").performClick();
        press(shownDialog(), AlertDialog.BUTTON_NEGATIVE);

        // The test expects no dialog to be showing once No has been pressed.
        assertNull(shownDialog());
        assertNull(dialled(screen));
        assertEquals("", storedRows(screen));
    }

    @Test
    public void aGiftWithNoRecipientShowsItsErrorAndDialsNothing() {
        grantCallPhone();
        forEveryOffer(new OfferCheck() {
            @Override
            public void check(Activity screen, String label, Button offer, String path, double cost, double amount,
                              String word, String type, boolean gift) {
                // Only gift screens take a recipient, so every other offer passes this check
                // without doing anything.
                if (!gift) {
                    return;
                }
                offer.performClick();
                // With an empty recipient, the click must put the error on the field and open no
                // dialog.
                assertNull(label + " asked with no recipient", shownDialog());
                assertEquals(label, "Enter Phone Number", recipient(screen).getError());

                // the number is checked again when the purchase is confirmed
                recipient(screen).setText(RECIPIENT);
                offer.performClick();
                AlertDialog dialog = shownDialog();
                recipient(screen).setText("");
                // The old error is cleared so that the error asserted below can only come from
                // pressing Yes.
                recipient(screen).setError(null);
                press(dialog, AlertDialog.BUTTON_POSITIVE);
                assertEquals(label, "Enter Phone Number", recipient(screen).getError());
                assertNull(label, dialled(screen));
                assertEquals(label, "", storedRows(screen));
            }
        });
    }

    @Test
    public void aPickedContactLandsInTheRecipientFieldWithoutTheCountryCodeOrSeparators() {
        for (Object[] screen : SCREENS) {
            // A screen counts as a gift screen when its first offer's path starts with 1*2. The
            // other screens have no recipient picker and are skipped.
            if (!((String) ((Object[][]) screen[3])[0][1]).startsWith("1*2")) {
                continue;
            }
            for (String picked : new String[]{"+251 911000000", "+251911000000", "+251 91 100-0000", "091 100 0000"}) {
                // Each spelling gets a newly opened screen, so the recipient field starts empty
                // and an earlier pick cannot satisfy the assertion.
                Activity activity = open(((Class<?>) screen[0]).asSubclass(Activity.class));
                TestScreens.<Button>view(activity, "pickcontact").performClick();
                pickContact(activity, picked);
                // The message joins the screen name and the spelling, for example GiftDailyIntPack
                // +251 911000000.
                assertEquals(activity.getClass().getSimpleName() + " " + picked, RECIPIENT,
                        recipient(activity).getText().toString());
            }
        }
    }
}
