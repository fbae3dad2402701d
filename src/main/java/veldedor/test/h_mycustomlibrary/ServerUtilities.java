/*
 * Registers a device's push registration id, with a name and email, on the push server by a form
 * POST, and reports each step through displayMessage. Only a 200 reply marks the device as
 * registered on the server in GCMRegistrar; any failure is logged and shown, never thrown. It
 * blocks on the network, so it must run off the main thread.
 */
package veldedor.test.h_mycustomlibrary;

import static veldedor.test.h_mycustomlibrary.CommonUtilities.displayMessage;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class ServerUtilities {

	static final String SERVER_URL = "http://push.example/push/register";

	/**
	 * Register this account/device pair on the push server.
	 */
	public static void register(final Context context, String name, String email, final String regId) {
		Log.i(CommonUtilities.TAG, "registering device (regId = " + regId + ")");
		displayMessage(context, context.getString(R.string.server_registering, regId));
		try {
			// Each value is URL-encoded so an & or = in it cannot split the form; e.g. "a+b@x"
			// becomes "a%2Bb%40x". A null value throws NullPointerException, which the catch below
			// does not handle.
			String body = "regId=" + URLEncoder.encode(regId, "UTF-8") + "&name=" + URLEncoder.encode(name, "UTF-8")
					+ "&email=" + URLEncoder.encode(email, "UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(SERVER_URL).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			// Any other status, 201 or 204 included, counts as failure.
			if (status != 200) {
				throw new IOException("Post failed with error code " + status);
			}
			GCMRegistrar.setRegisteredOnServer(context, true);
			displayMessage(context, context.getString(R.string.server_registered));
		} catch (IOException e) {
			Log.e(CommonUtilities.TAG, "Failed to register on the push server", e);
			displayMessage(context, context.getString(R.string.server_register_error, e.getMessage()));
		}
	}
}
