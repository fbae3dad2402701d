/*
 * Replacement for the Countly analytics SDK (no served version has these members): keeps the server, the
 * app key and a device id, and sends session begin and end to the server's /i in the background.
 */
package ly.count.android.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class Countly {

	private static final Countly sharedInstance = new Countly();

	private String serverURL;
	private String appKey;
	private String deviceId;

	public static Countly sharedInstance() {
		return sharedInstance;
	}

	public void init(Context context, String serverURL, String appKey) {
		this.serverURL = serverURL;
		this.appKey = appKey;
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
		}
	}

	public void onStart() {
		// Sends a begin on each call, where the SDK counts started activities and begins a session
		// only for the first.
		send("begin_session=1");
	}

	public void onStop() {
		send("end_session=1");
	}

	public String get_countly_AppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public String get_countly_deviceid() {
		return deviceId;
	}

	private void send(String event) {
		final String url = serverURL + "/i?app_key=" + appKey + "&device_id=" + deviceId + "&" + event;
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					Log.d("Countly", url + " -> " + conn.getResponseCode());
					conn.disconnect();
				} catch (IOException e) {
					// A failed send is only logged; nothing is queued for a retry, as the SDK
					// does.
					Log.e("Countly", "could not send " + url, e);
				}
				return null;
			}
		}.execute();
	}
}
