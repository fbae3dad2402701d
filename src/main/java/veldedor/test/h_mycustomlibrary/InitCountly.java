/*
 * Forwards init, session start and session stop to the shared Countly instance, so every
 * InitCountly object drives the same analytics session.
 */
package veldedor.test.h_mycustomlibrary;

import android.content.Context;

import ly.count.android.api.Countly;

public class InitCountly {
	
	public void doInitMaam(Context ctx,String url,String appkey){
		Countly.sharedInstance().init(ctx, url, appkey);	
	}
	
	public void doOnStartMaam(){
		Countly.sharedInstance().onStart();
	}
	
	public void doOnStopMaam(){
        Countly.sharedInstance().onStop();
	}
}
