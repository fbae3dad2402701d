/*
 * Full-screen activity that shows the ad page named by the "ad_url" extra in a web view. It slides
 * in from the bottom when it opens, slides out when it leaves, and finishes when the close button
 * is tapped.
 */
package veldedor.test.h_mycustomlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

public class AdsPop extends Activity {

	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_up_in, 0);
        	Log.d("in ads","in ads");
			// Requires an extras bundle containing "ad_url", as both API_control launchers
			// provide.
			String url = getIntent().getExtras().getString("ad_url");
			Log.d("AdsPop", url);
			setContentView(R.layout.adsview);
			webView = (WebView) findViewById(R.id.webView1);
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.loadUrl(url);
	 
		
		// Listener for the close button
		ImageButton close = (ImageButton)findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}
	
	 @Override
	 protected void onPause() { // Animation for closing the ad window
	  super.onPause();
	  // Runs whenever the activity pauses, so the slide-down exit animation also plays after
	  // finish().
	  overridePendingTransition(0, R.anim.push_down_out);
	 }
	 
	 @Override
	 protected void onResume() {
	  super.onResume();
	 }

}
