/*
 * Shows one post from the values in its starting intent. Title, author, date and category go into
 * text views, and the post's HTML goes into a WebView. Nothing is fetched here, so the caller must
 * supply every extra.
 */
package com.talderia.jambu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

public class Content extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		Intent i = getIntent();

		((TextView) findViewById(R.id.content_title)).setText(i.getStringExtra("postTitle"));
		((TextView) findViewById(R.id.content_author)).setText(i.getStringExtra("authorName"));
		((TextView) findViewById(R.id.content_date)).setText(i.getStringExtra("date"));
		((TextView) findViewById(R.id.content_category)).setText(i.getStringExtra("category_name"));
		WebView contentWebView = (WebView) findViewById(R.id.content_webview);
		// The HTML comes from the extra named contextText; with a null base URL, relative links in
		// it are not resolved against the site.
		contentWebView.loadDataWithBaseURL(null, i.getStringExtra("contextText"), "text/html", "UTF-8", null);
	}
}
