/*
 * Drives the push flow by hand under Robolectric, which records started services without running
 * them. The helpers take each started intent off the application's shadow and call the service's
 * onHandleIntent directly. Registration goes from initPushNotification to RegisterService, then
 * through the GCMRegistrar stub's REGISTRATION broadcast to GCMIntentService. The tests check what
 * StubServer received and which notifications were posted.
 */
package veldedor.test.h_mycustomlibrary;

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
import android.net.ConnectivityManager;

import com.google.android.gcm.GCMRegistrar;
import com.talderia.jambu.AppTest;
import com.talderia.jambu.MainActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;
import veldedor.test.h_mycustomlibrary.util.constant;

public class PushTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** initPushNotification, then RegisterService runs what it was started with. */
	private void startRegisterService() {
		new API_control().initPushNotification(app, "jambu-android");
		// getNextStartedService takes the oldest recorded intent off the queue, so each call sees
		// the next one.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(RegisterService.class.getName(), start.getComponent().getClassName());
		ServiceController<RegisterService> service = Robolectric.buildService(RegisterService.class, start).create();
		// Called directly, because the started service is only recorded and never run.
		service.get().onHandleIntent(start);
		// An IntentService stops itself once the intent is handled
		service.destroy();
		idle();
	}

	/** The broadcast that was sent reaches GCMIntentBroadcastReceiver, which starts GCMIntentService. */
	private Intent handOnBroadcast() {
		// In Robolectric's paused looper mode a sent broadcast is delivered through the main
		// looper, so idle() comes before the started service is looked for.
		idle();
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(GCMIntentService.class, intent).create().get().onHandleIntent(intent);
		idle();
		// This is the same intent that came in the broadcast, so callers can read the
		// registration_id that the GCMRegistrar stub put on it.
		return intent;
	}

	private Notification[] notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()
				.toArray(new Notification[0]);
	}

	private void sendMessage(Intent message) {
		// The RECEIVE action and the app's package make it reach this app's receiver, as a push
		// message would.
		app.sendBroadcast(message.setAction(GCMRegistrar.ACTION_RECEIVE).setPackage(app.getPackageName()));
		handOnBroadcast();
	}

	@Test
	public void registrationSendsTheTokenToTheMaamAndPushServers() {
		startRegisterService();
		String token = handOnBroadcast().getStringExtra("registration_id");
		assertEquals(token, GCMRegistrar.getRegistrationId(app));
		// The token comes from 128 random bits in the GCMRegistrar stub, so matching on it keeps
		// other tests' requests out and an exact 1 holds.
		assertEquals(1, StubServer.count("GET /i?app_key=jambu-android", "device_token=" + token));
		assertEquals(1, StubServer.count("GET /push/savetoken/", "device_token=" + token));
	}

	@Test
	public void registeredButNotOnTheServerRegistersThroughServerUtilities() throws InterruptedException {
		startRegisterService();
		String token = handOnBroadcast().getStringExtra("registration_id");
		// The GCMRegistrar stub clears the on-server flag whenever it stores a new id.
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));

		// The task that registers on the server starts a while later
		ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor();
		// Each AsyncTask runs on the scheduler's thread 300 ms after it is posted. A delayed task
		// still runs after shutdown(), the ScheduledThreadPoolExecutor default, and
		// awaitTermination waits up to 5 seconds for it.
		ShadowPausedAsyncTask.overrideExecutor(task -> later.schedule(task, 300, TimeUnit.MILLISECONDS));
		// The device is now registered but not on the server, and the POST must carry the first
		// token, so this start is expected to reuse the saved id.
		startRegisterService();
		later.shutdown();
		later.awaitTermination(5, TimeUnit.SECONDS);
		// StubServer records the form body after the path, which is where regId= is found.
		assertEquals(1, StubServer.count("POST /push/register", "regId=" + token));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void noConnectionStartsNoService() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new API_control().initPushNotification(app, "jambu-android");
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void messageGivesANotificationThatOpensMainActivity() {
		sendMessage(new Intent().putExtra("message", "Hello"));
		assertEquals(1, notifications().length);
		assertEquals("Hello", notifications()[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(notifications()[0].contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void conditionOffGivesNoNotificationAndDeletedMessagesGiveOne() {
		app.getSharedPreferences(constant.Pref, 0).edit().putString("condition", "OFF").commit();
		sendMessage(new Intent().putExtra("message", "Hello"));
		assertEquals(0, notifications().length);

		app.getSharedPreferences(constant.Pref, 0).edit().putString("condition", "ON").commit();
		// The deleted-messages type goes to onDeletedMessages with 2 parsed from total_deleted,
		// not to onMessage. With the condition back on, it posts the only notification.
		sendMessage(new Intent().putExtra("message_type", "deleted_messages").putExtra("total_deleted", "2"));
		assertEquals(1, notifications().length);
	}
}
