/*
 * Holds the helpers the screen tests share for acting on a screen and reading back what the app
 * did. open builds a screen; tap, view and viewWithText find and press its views; shownDialog and
 * press drive confirmation dialogs. dialled and askedForCallPhone check calls and permission
 * requests, and storedRows reads the spendings table directly. pickContact answers a contact
 * picker with a row from the stub Contacts provider, which it registers under the contacts
 * authority.
 */
package com.welveren.beimnet.ethio_package;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on a screen, and what the tests read back from the app. */
final class TestScreens {

    private TestScreens() {
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup runs the screen through create, start and resume and makes it visible, so its
        // layout can be searched at once.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void grantCallPhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /** The view of the screen that shows this text; buttons bound with android:onClick have no id. */
    static View viewWithText(View view, String text) {
        // contentEquals compares any CharSequence, so styled text still matches plain text. The
        // search is depth-first and returns the first match in child order, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the button with this text and returns the screen it opened, or null. */
    static Intent tap(Activity screen, String text) {
        View button = viewWithText(screen.findViewById(android.R.id.content), text);
        // Fails the test, naming the screen, when no view shows this text.
        assertNotNull(screen.getClass().getSimpleName() + " shows no \"" + text + "\"", button);
        button.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is returned once; null means the tap started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    static <T extends View> T view(Activity screen, String id) {
        // The id is looked up by its name at run time; the result is null when this screen has no
        // such view.
        return screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
    }

    /** The dialog that a tap opened, or null when none is showing. */
    static AlertDialog shownDialog() {
        // Idling first lets a pending show() run. The latest dialog stays recorded after it is
        // dismissed, hence the isShowing check.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs whatever the click handler posted, such as dismissing the dialog or starting
        // a call.
        ShadowLooper.idleMainLooper();
    }

    static String title(AlertDialog dialog) {
        // The title view is looked up by its appcompat id; a dialog without it gives null.
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The tel: data of the ACTION_CALL this screen started, or null when it dialled nothing. */
    static String dialled(Activity screen) {
        Intent call = shadowOf(screen).getNextStartedActivity();
        // The permission requests that Robolectric records as started intents are skipped, so only
        // the intent that follows counts.
        while (call != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(call.getAction())) {
            call = shadowOf(screen).getNextStartedActivity();
        }
        if (call == null) {
            return null;
        }
        // Any intent other than a call fails the test instead of being treated as no call.
        if (!Intent.ACTION_CALL.equals(call.getAction())) {
            throw new AssertionError("started " + call + " instead of a call");
        }
        return call.getDataString();
    }

    static boolean askedForCallPhone(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Matches only a request with code 123 that asks for CALL_PHONE alone.
        return request != null && request.requestCode == 123
                && request.requestedPermissions.length == 1
                && Manifest.permission.CALL_PHONE.equals(request.requestedPermissions[0]);
    }

    /** Every stored purchase, one "date type cost amount expense" line each, in insert order. */
    static String storedRows(Context context) {
        StringBuilder rows = new StringBuilder();
        MyDBHandler database = new MyDBHandler(context, null, null, 1);
        // ORDER BY _id gives insert order. Cost and amount are read as doubles, so an amount of 30
        // prints as "30.0".
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT purchasedate, packagetype, packagecost, packageamount, expensetype FROM spendings ORDER BY _id", null);
        while (cursor.moveToNext()) {
            rows.append(cursor.getString(0)).append(' ').append(cursor.getString(1)).append(' ')
                    .append(cursor.getDouble(2)).append(' ').append(cursor.getDouble(3)).append(' ')
                    .append(cursor.getString(4)).append('\n');
        }
        cursor.close();
        database.close();
        return rows.toString();
    }

    /** Picks a contact with this number in the picker that the screen opened. */
    static void pickContact(Activity screen, String number) {
        // The number is set before the provider is built, because query reads this static.
        Contacts.number = number;
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no contact picker opened", picker);
        // Delivers RESULT_OK with a data URI, as a real picker would return after a contact is
        // chosen.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
    }

    /** The phone's contacts, holding the one contact that a test picks. */
    public static class Contacts extends ContentProvider {
        /**
         * Shared across tests; pickContact sets it before each pick.
         */
        static String number;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The URI, projection and selection are ignored: every query returns one row holding
            // the number and a fixed display name.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            cursor.addRow(new Object[]{number, "Abebe"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Reports every URI as a phone data item.
            return ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert stores nothing, and delete and update report zero
            // rows changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
