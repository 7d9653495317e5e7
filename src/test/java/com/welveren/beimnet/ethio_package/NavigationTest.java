/*
 * Robolectric tests that walk the app's menus without a device. One test finds the launcher
 * activity the way the system would, from the MAIN/LAUNCHER entry, and checks that it is LaunchApp
 * and that its Start button opens MainActivity. The other runs through the MENUS table: it opens
 * each menu, taps the button with the given text and compares the started Intent's component with
 * the expected class. It then creates that target as well, so a screen that crashes on start also
 * fails the test.
 */
package com.welveren.beimnet.ethio_package;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.welveren.beimnet.ethio_package.TestScreens.open;
import static com.welveren.beimnet.ethio_package.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Robolectric supplies the Android framework classes on the JVM, so activities can be created and
 * clicked in plain unit tests.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** Each menu, the text of one of its buttons and the screen that button opens. */
    private static final Object[][] MENUS = {
            {MainActivity.class, "Package Offers", PackageOffers.class},
            {MainActivity.class, "Track Spendings", TrackSpendings.class},
            {MainActivity.class, "Recharge Balance", rechargeBalanceNew.class},
            {MainActivity.class, "Transfer Balance", transferBalanceNew.class},
            {MainActivity.class, "Call Me Back", callBackNew.class},
            {MainActivity.class, "Website", WelverenWebsite.class},
            {PackageOffers.class, "For Yourself", ForUrSelf.class},
            {PackageOffers.class, "As a Gift", ForGift.class},
            {ForUrSelf.class, "Internet Packages", InternetPackage.class},
            {ForUrSelf.class, "SMS Packages", SmsPackage.class},
            {ForUrSelf.class, "Voice Packages", VoicePackage.class},
            {ForUrSelf.class, "VIP Packages", VIPUrSelf.class},
            {ForGift.class, "Gift Internet Packages", GiftInternetPackage.class},
            {ForGift.class, "Gift SMS Packages", GiftSmsPackage.class},
            {ForGift.class, "Gift Voice Packages", GiftVoicePackage.class},
            {ForGift.class, "Gift VIP Packages", VIPGift.class},
            {InternetPackage.class, "Daily Internet Package", DailyInternetPackage.class},
            {InternetPackage.class, "Weekly Internet Package", WeeklyInternetPackage.class},
            {InternetPackage.class, "Monthly Internet Package", MonthlyInternetPackage.class},
            {InternetPackage.class, "Nightly Internet Package", NightlyInternetPackage.class},
            {InternetPackage.class, "Weekend Internet Package", WeekendInternetSelf.class},
            {SmsPackage.class, "Daily SMS Package", Dailysmspack.class},
            {SmsPackage.class, "Weekly SMS Package", Weeklysmspack.class},
            {SmsPackage.class, "Monthly SMS Package", Monthlysmspack.class},
            {VoicePackage.class, "Daily Voice Package", dailyVoicePackage.class},
            {VoicePackage.class, "Weekly Voice Package", weeklyVoicePackage.class},
            {VoicePackage.class, "Nightly Voice Package", VoiceNightPack.class},
            {VoicePackage.class, "Monthly Voice Package", VoiceMonthPack.class},
            {GiftInternetPackage.class, "Gift Daily Internet Package", GiftDailyIntPack.class},
            {GiftInternetPackage.class, "Gift Weekly Internet Package", GiftWeekIntPack.class},
            {GiftInternetPackage.class, "Gift Monthly Internet Package", GiftMonIntPack.class},
            {GiftInternetPackage.class, "Gift Nightly Internet Package", GiftNightlyInternetPackage.class},
            {GiftInternetPackage.class, "Gift Weekend Internet Package", WeekendInternetGift.class},
            {GiftSmsPackage.class, "Gift Daily SMS Package", GiftDailySMSPack.class},
            {GiftSmsPackage.class, "Gift Weekly SMS Package", GiftWeekSMSPack.class},
            {GiftSmsPackage.class, "Gift Monthly SMS Package", GiftMonSMSPack.class},
            {GiftVoicePackage.class, "Gift Daily Voice Package", GiftDailyVoicePackge.class},
            {GiftVoicePackage.class, "Gift Weekly Voice Package", GiftWeeklyVoicePackage.class},
            {GiftVoicePackage.class, "Gift Nightly Voice Package", GiftNitVoicePack.class},
            {GiftVoicePackage.class, "Gift Monthly Voice Package", GiftMonVoicePack.class},
    };

    @Test
    public void theLauncherActivityOpensAndItsButtonOpensTheMainMenu() throws Exception {
        // setPackage limits the query to this app, so launcher activities of other installed
        // packages cannot answer it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when no activity matches, and the next assertion turns that
        // into a readable failure.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("the manifest names no launcher activity", info);
        // The class is loaded by the name that was resolved, so the test checks whatever activity
        // is actually declared as the launcher.
        Activity start = open(Class.forName(info.activityInfo.name).asSubclass(Activity.class));

        assertEquals(LaunchApp.class, start.getClass());
        // tap yields the Intent that the Start button started, and that Intent's component must be
        // MainActivity.
        assertEquals(MainActivity.class.getName(), tap(start, "Start").getComponent().getClassName());
    }

    @Test
    public void eachMenuButtonOpensItsScreen() {
        // Each row is a menu class, a button text and the expected target. For example, the row
        // {PackageOffers, "As a Gift", ForGift} opens PackageOffers, taps As a Gift and expects
        // ForGift.
        for (Object[] button : MENUS) {
            // A fresh menu is opened for every row, so a tap in one row cannot leave state behind
            // for the next.
            Activity menu = open(((Class<?>) button[0]).asSubclass(Activity.class));
            Intent opened = tap(menu, (String) button[1]);
            // A null Intent means the tap started nothing, and the message names the button text
            // that failed.
            assertNotNull(button[1] + " opened nothing", opened);
            assertEquals((String) button[1], ((Class<?>) button[2]).getName(), opened.getComponent().getClassName());
            // the screen that the menu opened starts as the system starts it
            open(((Class<?>) button[2]).asSubclass(Activity.class));
        }
    }
}
