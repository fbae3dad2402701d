/*
 * Stand-in for the Google Cloud Messaging client library (see GCMRegistrar): dispatches registrations,
 * messages, deleted messages and errors to the app's service.
 */
package com.google.android.gcm;

import static com.google.android.gcm.GCMRegistrar.*;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	/** Public, so that a host may run one intent at once. */
	@Override
	public final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		// An unregistered reply, which carries neither an id nor an error, goes to onError with
		// null here, where the library calls onUnregistered.
		if (ACTION_REGISTRATION.equals(intent.getAction())) {
			String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
			String error = intent.getStringExtra(EXTRA_ERROR);
			if (regId != null) {
				setRegistrationId(context, regId);
				onRegistered(context, regId);
			} else if (ERROR_SERVICE_NOT_AVAILABLE.equals(error)) {
				onRecoverableError(context, error);
			} else {
				onError(context, error);
			}
		} else if (ACTION_RECEIVE.equals(intent.getAction())) {
			if (VALUE_DELETED_MESSAGES.equals(intent.getStringExtra(EXTRA_MESSAGE_TYPE))) {
				String total = intent.getStringExtra(EXTRA_TOTAL_DELETED);
				// An absent total gives 0 here and any other message type goes to onMessage; the
				// library skips the first and only logs the second.
				onDeletedMessages(context, total == null ? 0 : Integer.parseInt(total));
			} else {
				onMessage(context, intent);
			}
		}
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	/** The service would retry on true; this stand-in does not retry. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}
}
