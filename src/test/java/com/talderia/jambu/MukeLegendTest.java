/*
 * Checks the Muke Legend tab: its video WebView gets the rewritten HTML with file access off, and
 * both images load from the stub server. When the fetch fails, the WebView gets empty data.
 */
package com.talderia.jambu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;

import stubserver.StubServer;

public class MukeLegendTest extends AppTest {

	@Test
	public void showsTheRewrittenVideoAndBothImages() throws InterruptedException {
		View view = tab(startMain().get(), 3).getView();
		WebView video = (WebView) view.findViewById(R.id.muke_legend_video);
		assertFalse(video.getSettings().getAllowFileAccess());
		String html = shadowOf(video).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("style='padding-left:4%;'"));
		assertTrue(html.contains("width=\"320\" height=\"280\" controls "));

		ImageView tauke = (ImageView) view.findViewById(R.id.muke_legend_tauke_image);
		ImageView pakYus = (ImageView) view.findViewById(R.id.muke_legend_pakyus_image);
		// Images come through the image loader's own threads, not the inline AsyncTask executor,
		// so this polls up to 100 × 50 ms = 5 s, draining the main looper each time.
		for (int i = 0; i < 100 && (tauke.getDrawable() == null || pakYus.getDrawable() == null); i++) {
			Thread.sleep(50);
			idle();
		}
		assertNotNull(tauke.getDrawable());
		assertNotNull(pakYus.getDrawable());
		assertTrue(StubServer.count("/jambu/wp-content/uploads/tauke.png") > 0);
		assertTrue(StubServer.count("/jambu/wp-content/uploads/pakyus.png") > 0);
	}

	@Test
	public void aFailedFetchShowsNoVideo() {
		// With fail set to id=8, the tab's fetch fails and the WebView is loaded with empty data.
		StubServer.fail = "id=8";
		View view = tab(startMain().get(), 3).getView();
		assertEquals("", shadowOf((WebView) view.findViewById(R.id.muke_legend_video)).getLastLoadDataWithBaseURL().data);
	}
}
