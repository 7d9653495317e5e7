/*
 * Tests three screens and events that are driven from outside a user's taps. These are the website
 * screen's WebView, the activity opened when power is connected, and the notification posted by
 * the Notification screen. Each test reads its result back through Robolectric shadows rather than
 * the visible layout.
 */
package com.welveren.beimnet.ethio_package;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.welveren.beimnet.ethio_package.TestScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The website screen, the power-connected broadcast and the call-me-back notification. */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {

    @Test
    public void theWebsiteScreenLoadsItsPageWithJavaScriptOn() {
        // Robolectric's WebView loads nothing, so the shadow's last requested URL stands in for
        // what the screen loaded.
        WebView page = open(WelverenWebsite.class).findViewById(R.id.yanoswebview);
        assertEquals("http://www.appmaker.example", shadowOf(page).getLastLoadedUrl());
        assertEquals(true, page.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void connectingPowerOpensThePowerScreen() {
        // The broadcast is queued on the main looper; idling it lets the registered receiver run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();

        // The receiver starts the screen from the application, so the started intent is read from
        // the application's shadow, not from an activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the broadcast opened nothing", opened);
        assertEquals(PowerConnected.class.getName(), opened.getComponent().getClassName());
        // Also checks that the power screen itself starts up without failing.
        open(PowerConnected.class);
    }

    @Test
    public void theNotificationScreenPostsTheCallMeBackRequest() {
        // The Notification screen reads the caller's number from this shared static, so it must be
        // set before the screen opens.
        GlobalVariables.phoneNumber = "0911000000";
        open(Notification.class);

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The request is read back as the notification posted with id 0.
        android.app.Notification posted = shadowOf(notifications).getNotification(0);
        assertNotNull(posted);
        assertEquals("Call Me Back Request", posted.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("You have received a call me back request from: 0911000000",
                posted.extras.getString(android.app.Notification.EXTRA_TEXT));
    }
}
