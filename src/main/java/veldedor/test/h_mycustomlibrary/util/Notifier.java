/*
 * Posts a notification titled with the app name and carrying the message; tapping it opens
 * MainActivity and dismisses it.
 */
package veldedor.test.h_mycustomlibrary.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.talderia.jambu.MainActivity;

import veldedor.test.h_mycustomlibrary.R;

public class Notifier {

	/*
	 * Show a notification with the message, that opens the app
	 */
	public static void start(Context context, String message) {
		Intent ni = new Intent(context, MainActivity.class);
		// Request code 0 is used for every call, so all these notifications share one
		// PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, ni, 0);
		Notification noti = new NotificationCompat.Builder(context)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setContentIntent(pendingIntent)
				.setSmallIcon(R.drawable.ic_launcher)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is the message's hash, so posting the same text again replaces the earlier
		// notification instead of adding one; a null message throws.
		nm.notify(message.hashCode(), noti);
	}
}
