/*
 * Stand-in for the Google Cloud Messaging client library, which no package registry serves. It also plays
 * the push service's part: register() hands out a registration id through the REGISTRATION broadcast, as
 * the service would. Only the members that the app calls.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class GCMRegistrar {

	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_ERROR = "error";
	public static final String EXTRA_MESSAGE_TYPE = "message_type";
	public static final String VALUE_DELETED_MESSAGES = "deleted_messages";
	public static final String EXTRA_TOTAL_DELETED = "total_deleted";
	public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** Every device of this stand-in has the push service. */
	public static void checkDevice(Context context) {
	}

	/** Throws when no receiver of the app takes the REGISTRATION broadcast. */
	public static void checkManifest(Context context) {
		Intent intent = new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName());
		if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
			throw new IllegalStateException("No receiver for " + ACTION_REGISTRATION);
		}
	}

	/** The push service's part: a new registration id, handed to the app's receiver. */
	public static void register(Context context, String... senderIds) {
		// senderIds are ignored, and the id is made here instead of being asked of the push
		// service.
		String regId = "APA91" + new BigInteger(128, new SecureRandom()).toString(36);
		Intent intent = new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName());
		intent.putExtra(EXTRA_REGISTRATION_ID, regId);
		context.sendBroadcast(intent);
	}

	public static String getRegistrationId(Context context) {
		// Unlike the library, there is no check of an app version stored with the id, so an id
		// outlives an app update.
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	/** A new id is not on the app's server yet. */
	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString(PROPERTY_REG_ID, regId).putBoolean(PROPERTY_ON_SERVER, false).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		// Unlike the library, the on-server flag has no lifespan and never lapses.
		return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	/** Nothing is kept to release. */
	public static void onDestroy(Context context) {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
