/*
 * Checks the scheduled reminders and the date helpers behind them. parseSchedule is expected to
 * read the stub server's schedule and set two alarms, the earlier about 30 minutes ahead, whose
 * broadcast posts one notification. MyDateImplementation is checked for minutes later, the
 * ordering of instants and the hour now.
 */
package veldedor.test.h_mycustomlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.talderia.jambu.AppTest;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class ScheduleTest extends AppTest {

	@Test
	public void scheduleSetsAlarmsWhoseBroadcastShowsTheMessage() throws PendingIntent.CanceledException {
		Application app = RuntimeEnvironment.getApplication();
		// StubServer ignores the query on /schedule and serves the schedule entry of site.json.
		new API_control().parseSchedule(app, "http://maam.example/schedule?app_key=jambu-android");
		idle();
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(2, alarms.size());
		long in30 = new MyDateImplementation().get_date_nmin_later(30).getTimeInMillis();
		// The order of the alarms list is not relied on; the one with the earlier trigger is
		// taken.
		ScheduledAlarm first = alarms.get(0).triggerAtTime < alarms.get(1).triggerAtTime ? alarms.get(0) : alarms.get(1);
		// in30 is taken after the alarms were set, so a minute of tolerance absorbs the time in
		// between.
		assertEquals(in30, first.triggerAtTime, 60000);

		first.operation.send();
		idle();
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("New posts are waiting", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void minutesLaterCountFromTheSnapshotEqualInstantsAreAfterAndTwelveIsTheLastHour() {
		MyDateImplementation date = new MyDateImplementation();
		Calendar now = date.get_date_now();
		// 30 minutes is 1,800,000 ms; the second of tolerance covers the time between the two
		// calls.
		assertEquals(30 * 60000, date.get_date_nmin_later(30).getTimeInMillis() - now.getTimeInMillis(), 1000);
		assertEquals(-30 * 60000, date.get_date_nmin_later(-30).getTimeInMillis() - now.getTimeInMillis(), 1000);
		// An equal instant counts as after, while an earlier one does not.
		assertTrue(date.isDateAfter(now, (Calendar) now.clone()));
		assertFalse(date.isDateAfter(now, date.get_date_nmin_later(1)));

		TimeZone zone = TimeZone.getDefault();
		// A zone where it is twelve o'clock now: 12 is the last of the hours 1-12
		TimeZone.setDefault(new SimpleTimeZone((int) -(System.currentTimeMillis() % (12 * 3600000L)), "Twelve"));
		try {
			// 11 is the place of 12 among the hours 1-12, counted from 0.
			assertEquals(11, new MyDateImplementation().getHourNow());
		} finally {
			// Restored so that later tests run in the JVM's own zone.
			TimeZone.setDefault(zone);
		}
	}
}
