/*
 * Wraps the library's private preference file. It stores the MAAM remote config as strings for
 * later reads through getMyShared, and turns a schedule reply into wall-clock alarms that deliver
 * each message to StartNotificationReceiver. Both parsers ignore a null reply.
 */
package veldedor.test.h_mycustomlibrary.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Iterator;

import veldedor.test.h_mycustomlibrary.MyDateImplementation;
import veldedor.test.h_mycustomlibrary.receiver.StartNotificationReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

public class Preferences {

	private Context ctx;
	private SharedPreferences shared;

	public Preferences(Context ctx) {
		this.ctx = ctx;
		// Opens the same file as every other Preferences, so all instances see one store.
		shared = ctx.getSharedPreferences(constant.Pref, Context.MODE_PRIVATE);
	}

	public SharedPreferences getMyShared() {
		return shared;
	}

	/*
	 * Store each value of the config under its own key; a null config (failed fetch) changes nothing
	 */
	public void setMAAMParser(JSONObject json) {
		if (json == null) {
			return;
		}
		SharedPreferences.Editor editor = shared.edit();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Every value is stored as a string; e.g. {"update_switch":"on","n":3} stores "on" and
			// "3". Keys absent from json keep their old values.
			editor.putString(key, json.optString(key));
		}
		// commit writes synchronously, so reads right after see the new values.
		editor.commit();
	}

	/*
	 * Set an alarm for each entry of the schedule ({"schedule":[{"message":..., "minutes":...}]}),
	 * that reaches StartNotificationReceiver with the message
	 */
	public void setSheduleParser(JSONObject json) {
		if (json == null) {
			return;
		}
		JSONArray schedule = json.optJSONArray("schedule");
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		MyDateImplementation date = new MyDateImplementation();
		for (int i = 0; schedule != null && i < schedule.length(); i++) {
			JSONObject entry = schedule.optJSONObject(i);
			Intent intent = new Intent(ctx, StartNotificationReceiver.class);
			intent.putExtra(constant.notifiermessage, entry.optString("message"));
			// Request code i gives each entry its own PendingIntent, and reusing the same index
			// later replaces that alarm and, through FLAG_UPDATE_CURRENT, its message. E.g. after
			// a 3-entry schedule, a 2-entry one replaces alarms 0 and 1 and leaves 2 set.
			PendingIntent pi = PendingIntent.getBroadcast(ctx, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			long when = date.get_date_nmin_later(entry.optInt("minutes")).getTimeInMillis();
			Log.d("schedule", entry.optString("message") + " at " + when);
			// RTC_WAKEUP wakes the device at that wall-clock time.
			am.set(AlarmManager.RTC_WAKEUP, when, pi);
		}
	}
}
