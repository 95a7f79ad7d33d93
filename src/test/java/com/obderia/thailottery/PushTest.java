/*
 * Tests GCMIntentService together with the registration the app starts through GCMRegistrar.
 * deliver plays the push service's part: it starts the service with an intent, then idles every
 * looper except the main one so the service's worker thread handles it. pushServerHolds reads what
 * the push server has stored, so a test can see which registration IDs reached it. The tests
 * follow an ID to the server and back out on unregistration, a failed send retried at the next
 * start, a message turned into a notification under a wake lock, and an error that is only logged.
 */
package com.obderia.thailottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import lotto.StubServers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

public class PushTest extends LottoTestCase {

	/** The push service's part: hands the intent to GCMIntentService and waits for it. */
	static void deliver(Intent intent) {
		// startCommand only queues the intent, because GCMBaseIntentService hands its work to an
		// IntentService worker looper.
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
		// Only the worker loopers are idled, which leaves the main looper's queue to the test.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper != Looper.getMainLooper()) {
				shadowOf(looper).idle();
			}
		}
	}

	static Intent registration(String extra, String value) {
		return new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra(extra, value);
	}

	static String pushServerHolds() throws Exception {
		InputStream in = new URL("http://push.example:8008/service_handler/google_gcm/service_notify.php").openStream();
		String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		return answer;
	}

	@Test
	public void registrationReachesThePushServer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		startApp();
		// A first start has no stored registration ID, so the app asks for one by starting the
		// REGISTER service.
		assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(app).getNextStartedService().getAction());

		deliver(registration("registration_id", "reg-a1"));
		assertTrue(pushServerHolds().contains("\"reg-a1\""));
		assertEquals("reg-a1", GCMRegistrar.getRegistrationId(app));
		// Once an ID is stored, a new start leaves it alone and starts no service.
		startApp();
		assertNull(shadowOf(app).getNextStartedService());

		// An unregistered extra that names the package removes the ID from the push server and
		// sets the stored ID to the empty string.
		deliver(registration("unregistered", "com.obderia.thailottery"));
		assertFalse(pushServerHolds().contains("\"reg-a1\""));
		assertEquals("", GCMRegistrar.getRegistrationId(app));
	}

	@Test
	public void failedRegistrationIsSentAgainAtTheNextStart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// With the push server stopped, sending the new ID fails. The finally block restarts the
		// servers so the rest of the test, and later tests, still have them.
		StubServers.push.stop(0);
		try {
			deliver(registration("registration_id", "reg-b2"));
		} finally {
			StubServers.start();
		}
		assertFalse(pushServerHolds().contains("\"reg-b2\""));

		startApp();
		// After the failed send, the next start asks for registration again, and this time the
		// same ID reaches the server.
		assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(app).getNextStartedService().getAction());
		deliver(registration("registration_id", "reg-b2"));
		assertTrue(pushServerHolds().contains("\"reg-b2\""));
	}

	@Test
	public void messageBecomesANotification() throws Exception {
		deliver(new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("message", "ผลสลากออกแล้ว"));

		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by the id R.string.app_name. Its content intent opens
		// MainActivity.
		Notification notification = shadowOf(manager).getNotification(R.string.app_name);
		assertEquals("Thai Lottery", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("ผลสลากออกแล้ว", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// The wake lock is held once the message has been handled, and its release comes later.
		// The test therefore polls up to 100 times, 100 ms apart, which is about ten seconds,
		// before it asserts the lock is free.
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		for (int i = 0; i < 100 && wakeLock.isHeld(); i++) {
			Thread.sleep(100);
		}
		assertFalse(wakeLock.isHeld());
	}

	@Test
	public void errorIsOnlyLogged() throws Exception {
		String before = pushServerHolds();
		// An error extra is only logged under the service's tag. The push server's contents and
		// the empty stored ID stay as they were.
		deliver(registration("error", "SERVICE_NOT_AVAILABLE"));

		assertEquals("onError: errorId=SERVICE_NOT_AVAILABLE", ShadowLog.getLogsForTag("thailottery::Service").get(0).msg);
		assertEquals(before, pushServerHolds());
		assertEquals("", GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()));
	}
}
