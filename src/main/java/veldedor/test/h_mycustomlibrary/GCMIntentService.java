/*
 * Handles push events for the app. On registration it picks a device id and reports the token to
 * two servers. On a message it posts a notification unless the user switched notifications off.
 * Network calls run in RegisterAction tasks that only log the response, and the on/off flag is
 * read under "condition" from the preferences file named by constant.Pref.
 */
package veldedor.test.h_mycustomlibrary;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.talderia.jambu.MainActivity;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.SecureRandom;

import ly.count.android.api.Countly;

import veldedor.test.h_mycustomlibrary.util.constant;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
		Log.d("i am here","i am here");
	}
	

	@Override
	protected void onRegistered(Context context, String regId) {
		Log.i(TAG, "Device registered: regId = " + regId);
		Log.d("NAME",constant.name + "");
		if(regId!=null && regId!="" ){
			Log.d("registering to both server",regId+"asfdas");
			Countly.sharedInstance().get_countly_AppVersion(context);
			Countly.sharedInstance().get_countly_deviceid();
			//Use this device id if possible
			String countly_device_id=
		                    Settings.Secure.getString(context.getContentResolver(),
		                    		Settings.Secure.ANDROID_ID); 
		 
		        // if the device id is missing or unusable, generate a random one
		        if (countly_device_id == null || countly_device_id.equals("9774d56d682e549c") || countly_device_id.length()<15) {
		        	// 64 random bits printed in hex give at most 16 digits, and fewer when the
		        	// leading bits are zero; a value below 2^60 prints as 15 digits or fewer.
		        	SecureRandom random = new SecureRandom();
		        	countly_device_id = new BigInteger(64, random).toString(16); //getting auto generated device id.
		        } 
			Log.d("register service device_id:OSVersion:OS:DeviceModelappkey",""+countly_device_id+":"+constant.countly_OSVersion+":"+constant.countly_OS+":"+constant.countly_DeviceModel+":"+constant.APPKEY);
			// The same token goes to two endpoints in separate tasks; neither waits for the other,
			// and neither result is checked.
			String url = "http://maam.example/i?app_key="+constant.APPKEY+"&device_id="+countly_device_id+"&device_token="+regId;
			new RegisterAction().execute(url);
			
			new RegisterAction().execute("http://push.example/push/savetoken/?device_type=android&device_info=sampleapp&device_token="+regId);
		  
		}
		
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		String notifCondition=checkNotificationCondition();
		Log.d("in receive message",notifCondition+"");
		// The flag defaults to "ON" when nothing is stored, and the comparison ignores case.
		if(notifCondition.equalsIgnoreCase("ON")){
			Log.d("notification on, can receive now",notifCondition + "notification on, can receive now");
			// Reads the text from the push payload's "message" extra.
			String message = intent.getExtras().getString("message");
	        generateNotification(context, message);	
		}else{
			Log.d("notification off, can receive now",notifCondition + "notification off, can receive now");
		}					
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		String notifCondition=checkNotificationCondition();
		if(notifCondition.equalsIgnoreCase("ON")){	
	        // The notification text is the fixed word "deleted"; the total count is not shown.
	        String message = "deleted";
	        generateNotification(context, message);	
		}				
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Create a notification to inform the user that server has sent a message.
	 */
	private static void generateNotification(Context context, String message) {
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent ni = new Intent(context, MainActivity.class);
		// These flags bring an existing MainActivity to the top instead of stacking a new one.
		ni.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Request code 0 and flags 0 are the same for every call, so all notifications open
		// MainActivity through the same kind of PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,0,ni,0);
		Notification noti = new NotificationCompat.Builder(context)
		.setContentTitle("收到 GCM 通知囉")
		.setContentText(message)
		.setContentIntent(pendingIntent)
		.setDefaults(Notification.DEFAULT_ALL)
		.setSmallIcon(icon)
		.setWhen(when)
		.build();
		
		// The id is always 0, so a new message replaces the previous notification instead of
		// adding another.
		nm.notify(0, noti);
	}
	
	private String checkNotificationCondition(){
		SharedPreferences pref = getSharedPreferences(constant.Pref, Context.MODE_PRIVATE);
		String notificationCondition = pref.getString("condition", "ON");
		return notificationCondition;
	}
	
	 private class RegisterAction extends AsyncTask<String, Integer, JSONObject> {

			public RegisterAction() {
				super();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
	
			}

			/**
			 * Always returns null. The response body is only logged, and network errors are
			 * printed to the stack trace.
			 */
			@Override
			protected JSONObject doInBackground(String... params) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpGet method = null;
				JSONObject jsonObject = null;
				try {
					method = new HttpGet(new URI(params[0]));
				} catch (URISyntaxException e2) {
					e2.printStackTrace();
				}
				try {
					HttpResponse response = httpClient.execute(method);
					String response_string = EntityUtils.toString(response.getEntity());
					Log.d("Countly Register Response:",response_string+"");
					
				} catch (ClientProtocolException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
			return jsonObject;			

			}

			protected void onProgressUpdate(Void ...v) {
			}

			@Override
			protected void onPostExecute(JSONObject result) {
			}

		}

	
}
