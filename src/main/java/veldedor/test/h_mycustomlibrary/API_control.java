/*
 * Front for the library's setup calls: analytics session start and stop, remote config and
 * schedule fetches, push registration, an app update check and the pop-up ad. Each method creates
 * a fresh helper. Analytics state therefore lives in Countly's shared instance, and the ad logic
 * lives in the static counter constant.ADS_ONRESUME_COUNT.
 */
package veldedor.test.h_mycustomlibrary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import veldedor.test.h_mycustomlibrary.util.AppCheckUpdate;
import veldedor.test.h_mycustomlibrary.util.AsyncActionControl;
import veldedor.test.h_mycustomlibrary.util.Preferences;
import veldedor.test.h_mycustomlibrary.util.constant;

public class API_control {
	/*
	 * Master API Controller
	 * this method will collect data from server and store it locally
	 * 
	 */
	public void parseMaam(Context ctx, String url){
		Log.e("api url",url);
		new ConfigFileParsing().getMAAMResource(ctx,url);
	}
	
	/*
	 * Initialize MAAM. Add this onCreate()
	 */
	public void initMaam(Context ctx,String url, String appkey){
		new InitCountly().doInitMaam(ctx, url,appkey);
	}
	
	/*
	 * MAAM Method. Add this onResume()
	 */
	public void onStartMaam(){
		new InitCountly().doOnStartMaam();
	}
	
	/*
	 * MAAM Method. Add this onPause()
	 */
	public void onStopMaam(){
		new InitCountly().doOnStopMaam();
	}
	
	public void initPushNotification(Context ctx, String appKey){
		// Stored statically before the service starts, so GCMIntentService can later put the key
		// into its registration URL.
		constant.APPKEY=appKey;
		Intent intent_push=new Intent(ctx, RegisterService.class);
		ConnectionDetector cd=new ConnectionDetector(ctx);

		// Check if Internet present
		if (cd.isConnectingToInternet()) {
			//if have internet, call RegisterService
			//it will check whether need to register GCM or not

			intent_push.putExtra("name", constant.name);
			intent_push.putExtra("email", constant.email);
			ctx.startService(intent_push);
		} else {
			Log.d("internet Connection Error.", "internet Connection Error.");
		}
	}


	public void initAdsPop(Context ctx, String ad_url_default){
		//initiate configuration parsing
		parseMaam(ctx,constant.API_URL);

		/*
		 * In order to set to decide, which no of time is advertisement to be shown
		 */
		Log.d("resume count", constant.ADS_ONRESUME_COUNT+"");
		// With the switch on, the counter shows the ad on alternate calls. Starting from 0, the
		// first call raises it to 1 with no ad, and the second sets it to 3 and shows the ad. The
		// third raises it to 4, and the fourth sets it back to 3 and shows it again.
		// terminateAdsPop returns it to 0.
		if(constant.ADS_ONRESUME_COUNT>=1){
			/*
			 * To know on which no of time the ad needs to be shown
			 */
			Preferences pref = new Preferences(ctx);
			// The fetch above runs on a background task and this code doesn't wait for it, so
			// these reads see values already stored, not that fetch's result.
			SharedPreferences preference = pref.getMyShared();
			String ad_url = preference.getString("ad_url",ad_url_default);
			String ad_switch = preference.getString("ad_switch",Constants_custom_library.ad_switch);
			Log.d("ad switch", (ad_switch.trim().equals("on"))+"");
			if(ad_switch.trim().equalsIgnoreCase("on")&&constant.ADS_ONRESUME_COUNT!=3){
				constant.ADS_ONRESUME_COUNT = 3;
				//show ads only when ads switch= ON and previous ad already terminate

				Intent browserIntent = new Intent(ctx,AdsPop.class);
				browserIntent.putExtra("ad_url", ad_url);
				ctx.startActivity(browserIntent);

			}else{
				constant.ADS_ONRESUME_COUNT=constant.ADS_ONRESUME_COUNT+1;
			}
		}
		else{
			constant.ADS_ONRESUME_COUNT=constant.ADS_ONRESUME_COUNT+1;
		}
	}
	
	public void initAdsPopForce(Context ctx, String ad_url){
		Intent browserIntent = new Intent(ctx,AdsPop.class);
		browserIntent.putExtra("ad_url", ad_url);
		ctx.startActivity(browserIntent);
	}
	
	public void terminateAdsPop(){
		constant.ADS_ONRESUME_COUNT = 0;
	}

	public void parseSchedule(Context ctx, String url){
		Log.e("Parse Schedule","Parse Schedule called");
		new ConfigFileParsing().getMAAMSchedule(ctx,url);

	}
	public void checkAppUpdate(Context ctx){
		AppCheckUpdate.doCheckUpdate(ctx, "", AsyncActionControl.appUpdateAlertPopUp);
	}

}
