package veldedor.test.h_mycustomlibrary;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

/**
 * IntentService runs each intent on one worker thread, in order.
 */
public class RegisterService extends IntentService {

	/**
	 * Static, so each handled intent overwrites them for every instance; the background task of
	 * one intent ends before the next is handled.
	 */
	public static String name = "";
	public static String email = "";
	AsyncTask<Void, Void, Void> mRegisterTask;
	TextView lblMessage;
	ConnectionDetector cd;

	public RegisterService() {
		super("DownloadService");
		Log.d("DownloadService started", "service DownloadService");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("DownloadService started", "service DownloadService");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.d("service started","service started");

		cd=new ConnectionDetector(getApplicationContext());

		// Without a connection the intent is dropped, not retried.
		if(!cd.isConnectingToInternet()){
			Log.d("not internet connection","not internet connection");
		}else{
			// Intent must carry extras; getExtras() returns null otherwise.
			Bundle extras = intent.getExtras();
			name = (String) extras.get("name");
			email = (String) extras.get("email");

			// Make sure the device has the proper dependencies.
			GCMRegistrar.checkDevice(getBaseContext());

			// Make sure the manifest was properly set.
			GCMRegistrar.checkManifest(getBaseContext());

			final String regId = GCMRegistrar.getRegistrationId(getBaseContext());

			// An empty id means the device has not registered with GCM yet.
			if (regId.equals("")) {
				// Not registered yet: register the device with GCM.
				Log.d("regid-now-reg...", regId + "-now-reg...");
				Log.d("email,name,senderid", name + email + "YOUR_GCM_SENDER_ID");
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

			} else {
				// Device is already registered on GCM, check server.
				if (GCMRegistrar.isRegisteredOnServer(this)) {
					// Skips registration.
					Log.d("regid-ing...", regId + "-ing...");

				} else {
					// Register with the server in an AsyncTask, and wait for it:
					// the service stops itself, and cancels it in onDestroy(), once this returns.
					Log.d("regid-else...", regId + "-else...");

					final Context context = this;
					mRegisterTask = new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							ServerUtilities.register(context, name, email, regId);
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							mRegisterTask = null;
						}

					};
					try {
						mRegisterTask.execute(null, null, null).get();
					} catch (Exception e) {
						Log.e("Register Task Error", "> " + e.getMessage());
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {

		// onHandleIntent waits for the task, so it has ended by the time the service stops itself.
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		try {
			// Failures are only logged so super.onDestroy() still runs.
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();

	}

}
