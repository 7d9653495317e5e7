/*
 * Tests the purchase log: real purchases made through the offer screens, then what TrackSpendings
 * lists and what MyDBHandler sums. Purchases are written either by driving a screen with buy, or
 * directly with addPackageSpending. Robolectric gives each test a fresh application, so the
 * spendings table starts empty in every test.
 */
package com.welveren.beimnet.ethio_package;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.welveren.beimnet.ethio_package.TestScreens.grantCallPhone;
import static com.welveren.beimnet.ethio_package.TestScreens.open;
import static com.welveren.beimnet.ethio_package.TestScreens.press;
import static com.welveren.beimnet.ethio_package.TestScreens.shownDialog;
import static com.welveren.beimnet.ethio_package.TestScreens.title;
import static com.welveren.beimnet.ethio_package.TestScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** What the app shows and sums of the stored purchases. */
@RunWith(RobolectricTestRunner.class)
public class SpendingsTest {

    /**
     * Makes one purchase: opens the offer screen, taps the offer's view and confirms the dialog
     * that the tap opened.
     */
    private static void buy(Class<? extends Activity> screen, String offer) {
        Activity activity = open(screen);
        TextView recipient = view(activity, "gpnumber");
        // Only screens that have a "gpnumber" field get a recipient; screens without one skip this
        // step.
        if (recipient != null) {
            recipient.setText("0911000000");
        }
        TestScreens.<TextView>view(activity, offer).performClick();
        press(shownDialog(), AlertDialog.BUTTON_POSITIVE);
    }

    private static String shown(Activity screen, String column) {
        return TestScreens.<TextView>view(screen, column).getText().toString();
    }

    /**
     * Both purchases are made with CALL_PHONE already granted, then the log screen is opened.
     */
    @Test
    public void trackSpendingsShowsEachPurchaseOnItsOwnLineInFiveColumns() {
        grantCallPhone();
        buy(VoiceNightPack.class, "vn1");
        buy(GiftDailySMSPack.class, "gsd1");

        Activity screen = open(TrackSpendings.class);
        // TrackSpendings greets with an intro dialog, which must be dismissed before its columns
        // are read.
        AlertDialog intro = shownDialog();
        assertEquals("Track Your Spendings", title(intro));
        press(intro, AlertDialog.BUTTON_POSITIVE);
        assertNull(shownDialog());

        // Both purchases are made today, so every row carries the same GetDate.formatedDate.
        String today = GetDate.formatedDate;
        // Each column is a single TextView with one "\n"-ended line per purchase, in purchase
        // order: the Voice buy first, then the SMS gift.
        assertEquals(today + "\n" + today + "\n", shown(screen, "purchaseDate"));
        assertEquals("Voice\nSMS\n", shown(screen, "purchasedPackageType"));
        assertEquals("3.49\n2\n", shown(screen, "purchasedPackageCost"));
        assertEquals("30\n18\n", shown(screen, "purchasedPackageAmount"));
        assertEquals("Personal\nGift\n", shown(screen, "purchasedExpenseType"));
    }

    @Test
    public void totalsSumCostsByPackageTypeAndByExpenseTypeAndDatesComeFirstAndLast() {
        // Rows are stored directly here, bypassing the screens, so the totals can be checked
        // against known numbers.
        MyDBHandler spendings = new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1);
        spendings.addPackageSpending(new Spendings("01/12/2026", "Voice", 3.49, 30, "Personal"));
        spendings.addPackageSpending(new Spendings("05/12/2026", "Voice", 4.99, 60, "Gift"));
        spendings.addPackageSpending(new Spendings("02/12/2026", "Internet", 27, 250, "Personal"));
        spendings.addPackageSpending(new Spendings("09/12/2026", "SMS", 2, 18, "Gift"));
        spendings.addPackageSpending(new Spendings("07/12/2026", "VIP", 6999, 5000, "Personal"));

        // 3.49 + 4.99 + 27 + 2 + 6999 = 7036.48; the 1e-9 tolerance absorbs double rounding in the
        // sum.
        assertEquals(7036.48, spendings.viewCostTotal(), 1e-9);
        // Only the two Voice rows count: 3.49 + 4.99 = 8.48.
        assertEquals(8.48, spendings.viewVoiceCostTotal(), 1e-9);
        assertEquals(27, spendings.viewInterentCostTotal(), 1e-9);
        assertEquals(2, spendings.viewSMSCostTotal(), 1e-9);
        assertEquals(6999, spendings.viewVIPCostTotal(), 1e-9);
        // The Personal rows: 3.49 + 27 + 6999 = 7029.49, and the Gift rows 4.99 + 2 give 6.99.
        assertEquals(7029.49, spendings.viewPersonalCostTotal(), 1e-9);
        assertEquals(6.99, spendings.viewGiftCostTotal(), 1e-9);
        // first and last purchase go by the order of storing, not by the dates' text
        assertEquals("01/12/2026", spendings.viewTopDate());
        assertEquals("07/12/2026", spendings.viewBottomDate());
    }

    @Test
    public void withNoMatchingRowTotalsAreZeroAndAnEmptyTableListsNothing() {
        // On an empty table, every text query gives "" and the overall total gives 0, not null or
        // an error.
        MyDBHandler spendings = new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1);
        assertEquals("", spendings.viewTopDate());
        assertEquals("", spendings.viewBottomDate());
        assertEquals("", spendings.viewPackageDate());
        assertEquals("", spendings.viewPackageType());
        assertEquals("", spendings.viewPackageCost());
        assertEquals("", spendings.viewPackageAmount());
        assertEquals("", spendings.viewExpenseType());
        assertEquals(0, spendings.viewCostTotal(), 0);

        // With one Voice/Personal row, every other category sums to exactly 0.
        spendings.addPackageSpending(new Spendings("01/12/2026", "Voice", 3.49, 30, "Personal"));
        assertEquals(0, spendings.viewInterentCostTotal(), 0);
        assertEquals(0, spendings.viewSMSCostTotal(), 0);
        assertEquals(0, spendings.viewVIPCostTotal(), 0);
        assertEquals(0, spendings.viewGiftCostTotal(), 0);
        assertEquals(3.49, spendings.viewPersonalCostTotal(), 1e-9);
    }
}
