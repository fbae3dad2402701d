/*
 * Main screen: sets up the shared image loader, builds a pager with one list tab per category plus
 * a final Muke Legend tab, and starts the MAAM services. The pager adapter maps positions to
 * fragments by index into CATEGORIES and TITLES, so the two arrays must stay in step. onResume and
 * onPause start and stop MAAM tracking in pairs.
 */
package com.talderia.jambu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import veldedor.test.h_mycustomlibrary.API_control;

public class MainActivity extends FragmentActivity {

	/**
	 * Static so list tabs and other screens reuse one loader and one set of options; both are set
	 * in onCreate and are null before it runs.
	 */
	public static ImageLoader imageLoader;
	public static DisplayImageOptions options;

	private static final String MAAM_URL = "http://maam.example";
	private static final String APP_KEY = "jambu-android";
	// Tabs: a category each, then Muke Legend
	private static final int[] CATEGORIES = { 2, 5, 8 };
	/**
	 * Must hold one title per category, in the same order, plus "Muke Legend" last, because
	 * getCount uses its length.
	 */
	private static final String[] TITLES = { "News", "Events", "Videos", "Muke Legend" };

	private API_control api = new API_control();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder().cacheInMemory(true).build();

		setContentView(R.layout.activity_main);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// E.g. position 1 gives TabsForAll for category 5 (Events), and position 3, past
				// the three categories, gives MukeLegend.
				if (position < CATEGORIES.length) {
					return TabsForAll.newInstance(CATEGORIES[position]);
				}
				return new MukeLegend();
			}

			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}
		});

		// Runs after the layout is set; the schedule request appends /schedule?app_key= and the
		// app key to MAAM_URL.
		api.initMaam(this, MAAM_URL, APP_KEY);
		api.initPushNotification(this, APP_KEY);
		api.parseSchedule(this, MAAM_URL + "/schedule?app_key=" + APP_KEY);
		api.checkAppUpdate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		api.onStartMaam();
		api.initAdsPop(this, MAAM_URL + "/ad");
	}

	@Override
	protected void onPause() {
		// Tracking stops before super.onPause, mirroring onResume, which starts it after
		// super.onResume.
		api.onStopMaam();
		super.onPause();
	}
}
