/*
 * Turns a broadcast into a notification by passing the intent's message extra to Notifier.start.
 */
package veldedor.test.h_mycustomlibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import veldedor.test.h_mycustomlibrary.util.Notifier;
import veldedor.test.h_mycustomlibrary.util.constant;

public class StartNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("Was I here","Yessssssss");
		// Throws if the intent has no extras, since getExtras() then returns null.
		String extra_message = intent.getExtras().getString(constant.notifiermessage);
		Notifier.start(context,extra_message);
	}
	

}
