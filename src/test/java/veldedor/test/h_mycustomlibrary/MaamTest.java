/*
 * Checks how the app deals with its MAAM server under Robolectric, from what StubServer recorded
 * and what landed in the shared preferences. It covers session begin and end on resume and pause,
 * a fetched config that failed fetches leave alone, the AdsPop activity that some resumes start,
 * and the store-page update dialog. getNextStartedActivity takes the intent out of the shadow's
 * queue, so a null there means nothing new was started since the last read.
 */
package veldedor.test.h_mycustomlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebView;

import com.talderia.jambu.AppTest;
import com.talderia.jambu.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;
import veldedor.test.h_mycustomlibrary.util.Preferences;
import veldedor.test.h_mycustomlibrary.util.constant;

public class MaamTest extends AppTest {

	/**
	 * JUnit makes a new MaamTest for each test, so each test calls its own API_control.
	 */
	private final API_control api = new API_control();

	/**
	 * Opened afresh on each call, so every assertion reads what the code under test has committed
	 * by then.
	 */
	private static SharedPreferences prefs() {
		return new Preferences(RuntimeEnvironment.getApplication()).getMyShared();
	}

	@Test
	public void resumeAndPauseSendSessionBeginAndEnd() {
		// StubServer.requests is static and may hold requests from earlier tests, so the test
		// compares counts before and after. The prefix matches because the Countly stub puts
		// app_key first in its /i query.
		int begins = StubServer.count("GET /i?app_key=jambu-android", "begin_session=1");
		int ends = StubServer.count("GET /i?app_key=jambu-android", "end_session=1");
		startMain().pause();
		assertEquals(begins + 1, StubServer.count("GET /i?app_key=jambu-android", "begin_session=1"));
		assertEquals(ends + 1, StubServer.count("GET /i?app_key=jambu-android", "end_session=1"));
	}

	@Test
	public void fetchedConfigLandsInPreferencesAndAFailedFetchLeavesIt() {
		api.parseMaam(RuntimeEnvironment.getApplication(), constant.API_URL);
		idle();
		assertEquals("http://maam.example/ad", prefs().getString("ad_url", null));
		assertEquals("on", prefs().getString("update_switch", null));

		// Port 1 on the loopback normally has no listener, so this fetch fails to connect and the
		// stored ad_url must stay.
		api.parseMaam(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/config");
		idle();
		assertEquals("http://maam.example/ad", prefs().getString("ad_url", null));

		// StubServer answers 404 with an empty JSON object here, as /config/missing matches none
		// of its paths.
		api.parseMaam(RuntimeEnvironment.getApplication(), "http://maam.example/config/missing");
		idle();
		assertEquals("http://maam.example/ad", prefs().getString("ad_url", null));
	}

	@Test
	public void theResumeThatTheCountPicksStartsTheAdWhichCloses() {
		ActivityController<MainActivity> main = startMain();
		assertNull(shadowOf(main.get()).getNextStartedActivity());
		// Only this second resume is expected to start AdsPop; the first, from startMain, started
		// nothing.
		main.pause().resume();
		Intent ad = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(AdsPop.class.getName(), ad.getComponent().getClassName());

		// Built from the very intent MainActivity started, so whatever extras it carries reach
		// AdsPop.
		AdsPop pop = Robolectric.buildActivity(AdsPop.class, ad).setup().get();
		assertEquals("http://maam.example/ad", shadowOf((WebView) pop.findViewById(R.id.webView1)).getLastLoadedUrl());
		pop.findViewById(R.id.close).performClick();
		assertTrue(pop.isFinishing());
	}

	@Test
	public void adSwitchOffOrAFreshCountStartsNoAdButForceDoes() {
		MainActivity activity = startMain().get();
		prefs().edit().putString("ad_switch", "off").commit();
		// With the count set to 1, the off switch is what is expected to hold the ad back.
		constant.ADS_ONRESUME_COUNT = 1;
		api.initAdsPop(activity, "http://maam.example/ad");
		assertNull(shadowOf(activity).getNextStartedActivity());

		prefs().edit().putString("ad_switch", "on").commit();
		// After terminateAdsPop the count is fresh, and on a fresh count initAdsPop must start
		// nothing even with the switch on.
		api.terminateAdsPop();
		api.initAdsPop(activity, "http://maam.example/ad");
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The forced call starts AdsPop right after a call that started none, so it does not wait
		// for the count.
		api.initAdsPopForce(activity, "http://maam.example/ad");
		assertEquals(AdsPop.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void updateSwitchOnOffersTheStorePageAndOffShowsNothing() {
		MainActivity activity = startMain().get();
		api.checkAppUpdate(activity);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		alert.getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Uri.parse("market://details?id=com.talderia.jambu"), shadowOf(activity).getNextStartedActivity().getData());

		prefs().edit().putString("update_switch", "off").commit();
		api.checkAppUpdate(activity);
		// getLatestAlertDialog still returning the first dialog shows that no new one was made
		// with the switch off.
		assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
	}
}
