/*
 * Robolectric tests of the recharge, transfer and call-me-back screens, each of which shows its
 * form as an AlertDialog on opening. A test grants CALL_PHONE or leaves it out, opens the screen,
 * fills the dialog's fields and clicks its button. It then reads back the tel: data the screen
 * dialled, which code turns into plain text. The tests pin the dialled codes, each field's error
 * text and the order of the checks, the permission handling and how picked contacts are
 * normalised.
 */
package com.welveren.beimnet.ethio_package;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.welveren.beimnet.ethio_package.TestScreens.askedForCallPhone;
import static com.welveren.beimnet.ethio_package.TestScreens.dialled;
import static com.welveren.beimnet.ethio_package.TestScreens.grantCallPhone;
import static com.welveren.beimnet.ethio_package.TestScreens.open;
import static com.welveren.beimnet.ethio_package.TestScreens.pickContact;
import static com.welveren.beimnet.ethio_package.TestScreens.shownDialog;
import static com.welveren.beimnet.ethio_package.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Recharge, transfer and call me back: each screen's dialog dials its code. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

    /**
     * The form fields live in the dialog's window, not in the activity's layout, so they are
     * looked up on the dialog.
     */
    private static TextView field(AlertDialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /** The number that the screen dialled, as the phone reads the tel: data. */
    private static String code(Activity screen) {
        String data = dialled(screen);
        // getSchemeSpecificPart decodes an encoded # (%23), so tel:*805*98765%23 reads as
        // *805*98765#. A null result passes through, so tests can assert that nothing was dialled.
        return data == null ? null : Uri.parse(data).getSchemeSpecificPart().trim();
    }

    @Test
    public void rechargeDialsTheHiddenNumberAndItsButtonOpensTheFormAgain() {
        grantCallPhone();
        Activity screen = open(rechargeBalanceNew.class);
        AlertDialog form = shownDialog();
        field(form, R.id.rechargehiddenNumber).setText("12345678901234");
        field(form, R.id.rechargeBalance).performClick();

        assertEquals("*805*12345678901234#", code(screen));
        // Dialling also clears the hidden-number field, so a second recharge starts from an empty
        // field.
        assertEquals("", field(form, R.id.rechargehiddenNumber).getText().toString());

        // Tapping the screen's Recharge Balance button must build a new form dialog rather than
        // show the old one again, which assertNotSame checks.
        tap(screen, "Recharge Balance");
        AlertDialog again = shownDialog();
        assertNotSame(form, again);
        field(again, R.id.rechargehiddenNumber).setText("98765");
        field(again, R.id.rechargeBalance).performClick();
        assertEquals("*805*98765#", code(screen));
    }

    @Test
    public void transferDialsTheNumberAndTheAmount() {
        grantCallPhone();
        Activity screen = open(transferBalanceNew.class);
        AlertDialog form = shownDialog();
        field(form, R.id.transferPhoneNumber).setText("0911000000");
        field(form, R.id.transferAmount).setText("10");
        field(form, R.id.transfer).performClick();

        assertEquals("*806*0911000000*10#", code(screen));
    }

    @Test
    public void callMeBackDialsTheNumber() {
        grantCallPhone();
        Activity screen = open(callBackNew.class);
        AlertDialog form = shownDialog();
        field(form, R.id.cmbPhoneNumber).setText("0911000000");
        field(form, R.id.callmebackreq).performClick();

        assertEquals("*807*0911000000#", code(screen));
    }

    @Test
    public void anEmptyFieldShowsItsErrorAndDialsNothing() {
        grantCallPhone();
        Activity recharge = open(rechargeBalanceNew.class);
        AlertDialog form = shownDialog();
        field(form, R.id.rechargeBalance).performClick();
        // With the field empty, the error is set on the field itself and no call is started.
        assertEquals("PLEASE ENTER HIDDEN NUMBER", field(form, R.id.rechargehiddenNumber).getError());
        assertNull(code(recharge));

        Activity callBack = open(callBackNew.class);
        form = shownDialog();
        field(form, R.id.callmebackreq).performClick();
        assertEquals("Enter Phone Number", field(form, R.id.cmbPhoneNumber).getError());
        assertNull(code(callBack));

        // transfer checks the number first, then the amount
        Activity transfer = open(transferBalanceNew.class);
        form = shownDialog();
        field(form, R.id.transferAmount).setText("10");
        field(form, R.id.transfer).performClick();
        assertEquals("Please Enter Phone Number", field(form, R.id.transferPhoneNumber).getError());
        // The amount is filled but the number is not, and only the number gets an error, which
        // pins the order in which the fields are checked.
        assertNull(field(form, R.id.transferAmount).getError());
        field(form, R.id.transferPhoneNumber).setText("0911000000");
        field(form, R.id.transferAmount).setText("");
        field(form, R.id.transfer).performClick();
        assertEquals("Please Enter Transfer Amount", field(form, R.id.transferAmount).getError());
        assertNull(code(transfer));
    }

    @Test
    public void withoutCallPermissionTheButtonAsksForItAndKeepsTheFields() {
        // grantCallPhone is not called here, so each screen must request the permission, dial
        // nothing and leave the typed text in place for a retry.
        Activity recharge = open(rechargeBalanceNew.class);
        AlertDialog form = shownDialog();
        field(form, R.id.rechargehiddenNumber).setText("12345");
        field(form, R.id.rechargeBalance).performClick();
        assertTrue(askedForCallPhone(recharge));
        assertNull(code(recharge));
        assertEquals("12345", field(form, R.id.rechargehiddenNumber).getText().toString());

        Activity transfer = open(transferBalanceNew.class);
        form = shownDialog();
        field(form, R.id.transferPhoneNumber).setText("0911000000");
        field(form, R.id.transferAmount).setText("10");
        field(form, R.id.transfer).performClick();
        assertTrue(askedForCallPhone(transfer));
        assertNull(code(transfer));
        assertEquals("10", field(form, R.id.transferAmount).getText().toString());

        Activity callBack = open(callBackNew.class);
        form = shownDialog();
        field(form, R.id.cmbPhoneNumber).setText("0911000000");
        field(form, R.id.callmebackreq).performClick();
        assertTrue(askedForCallPhone(callBack));
        assertNull(code(callBack));
    }

    @Test
    public void aPickedContactLandsInTheNumberFieldWithoutTheCountryCodeOrSeparators() {
        // Four spellings of one number are tried: +251 with a space, +251 alone, +251 with spaces
        // and a hyphen, and a local form with spaces. Every one must land in the field as
        // 0911000000.
        for (String picked : new String[]{"+251 911000000", "+251911000000", "+251 91 100-0000", "091 100 0000"}) {
            Activity callBack = open(callBackNew.class);
            AlertDialog form = shownDialog();
            assertNotNull(form);
            field(form, R.id.addContactcmb).performClick();
            pickContact(callBack, picked);
            // The picked spelling is the assertion message, so a failure names the input that
            // broke.
            assertEquals(picked, "0911000000", field(form, R.id.cmbPhoneNumber).getText().toString());

            Activity transfer = open(transferBalanceNew.class);
            form = shownDialog();
            field(form, R.id.addContacttrans).performClick();
            pickContact(transfer, picked);
            assertEquals(picked, "0911000000", field(form, R.id.transferPhoneNumber).getText().toString());
        }
    }
}
