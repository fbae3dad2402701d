/*
 * Fetches JSON from a URL by HTTP GET on a background task and passes the parsed object to
 * Preferences, either as the main configuration or as the schedule. getMAAMResource and
 * getMAAMSchedule first set the pref field and then start the matching task. That task's
 * onPostExecute writes through pref on the UI thread. The two tasks differ only in which
 * Preferences method they call, and any failure reaches it as a null object.
 */
package veldedor.test.h_mycustomlibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

import veldedor.test.h_mycustomlibrary.util.Preferences;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFileParsing {
	
	Context myCtx;
	Preferences pref; 
	
	/**
	 * Returns the body only for status 200 and null for any other status. The body is read either
	 * way. Network failures propagate as exceptions to the caller.
	 */
	public String getData(String url) throws ClientProtocolException, IOException, JSONException {
	    HttpClient client = new DefaultHttpClient();
	    HttpGet get = new HttpGet(url);
	    HttpResponse r = client.execute(get);

	    int status = r.getStatusLine().getStatusCode();
	    Log.d("status",status+"");
	    Log.d("url to get",url+"");
	    HttpEntity e = r.getEntity();
	    String data= EntityUtils.toString(e);
	    if (status == 200) {
	        Log.d("data", data);
	        
	        } else {
	        data=null;
	    }

	    return data;
	}
	
	public void getMAAMResource(Context ctx,String url){
		// Must be set before execute, since the task's onPostExecute uses pref from this outer
		// instance.
		myCtx = ctx;
		pref = new Preferences(ctx);
		new getResource_URL().execute(url);
		
	}

	public class getResource_URL extends AsyncTask<String, Integer, JSONObject> {

		ProgressDialog common_progressDialog;
		JSONObject json;
		String data;
		Bundle bundle;
		public getResource_URL() {
			super();
			bundle = new Bundle();
		}
	    int d1_count =0;

		@Override
		protected JSONObject doInBackground(String... url) {
			// Stays null unless the body arrived with status 200 and parsed as a JSON object;
			// every caught exception leaves it null.
			JSONObject result_json = null;
			try {
				//execute webpage
				data = getData(url[0]);

				//create JSONObject
				// getData gives null for a status other than 200
				json = data == null ? null : new JSONObject(data);


				if(json!=null){
					Log.d("json",""+json);
					result_json=json;
				}else{
					Log.d("json",json+"");
				}



			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			// For example, a 404 response gives data null and json null, so null is returned and
			// then passed to setMAAMParser.
			return result_json;
		}

		protected void onProgressUpdate(Void... v) {

			Log.d("Dev", "Im in onProgressUpdate()");

		}

		@Override
		protected void onPostExecute(JSONObject json) {		
			Log.e("Am I here","Yes I am");
			pref.setMAAMParser(json);
		}

	}

	public void getMAAMSchedule(Context ctx,String url){
		Log.e("Parse Schedule2","Parse Schedule called2");
		myCtx = ctx;
		pref = new Preferences(ctx);
		new getShedule_URL().execute(url);

	}
	public class getShedule_URL extends AsyncTask<String, Integer, JSONObject> {

		ProgressDialog common_progressDialog;
		JSONObject json;
		String data;
		Bundle bundle;
		public getShedule_URL() {
			super();
			bundle = new Bundle();
		}
		int d1_count =0;

		@Override
		protected JSONObject doInBackground(String... url) {
			// Same fetch and parse as getResource_URL; only onPostExecute differs.
			JSONObject result_json = null;
			try {
				//execute webpage
				data = getData(url[0]);

				//create JSONObject
				// getData gives null for a status other than 200
				json = data == null ? null : new JSONObject(data);


				if(json!=null){
					Log.d("json",""+json);
					result_json=json;
				}else{
					Log.d("json",json+"");
				}



			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			return result_json;
		}

		protected void onProgressUpdate(Void... v) {

			Log.d("Dev", "Im in onProgressUpdate()");

		}

		@Override
		protected void onPostExecute(JSONObject json) {		
			Log.e("Parse Schedule3","Parse Schedule called3");
			// Receives null if the fetch or parse failed.
			pref.setSheduleParser(json);
		}

	}
}
