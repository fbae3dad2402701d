/*
 * Base for the Robolectric tests. It starts the stub server once per class, runs every AsyncTask's
 * work inline on the thread that starts it, and resets shared state before each test. Results are
 * still posted to the main looper, so helpers call idle after each action to ensure onPostExecute
 * and other posted work have run before assertions.
 */
package com.talderia.jambu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;
import veldedor.test.h_mycustomlibrary.util.constant;

/** Runs the app against the stubs/ server, each AsyncTask's work at once. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Before
	public void runTasksInline() {
		// Inline work means a task's background part ends inside execute. A test may swap in
		// another executor afterwards, since @Before runs first.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	/** Each test starts afresh: a server that answers, and no resume counted for the ad. */
	@Before
	public void freshStart() {
		StubServer.fail = null;
		// A static that outlives each test in the same process, so it must be reset here.
		constant.ADS_ONRESUME_COUNT = 0;
	}

	public static void idle() {
		// Runs everything queued on the main looper, e.g. onPostExecute of finished tasks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static ActivityController<MainActivity> startMain() {
		// setup runs create, start and resume, so MainActivity's loads begin here.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return controller;
	}

	/** The fragment of a tab, opened first. */
	public static Fragment tab(MainActivity activity, int position) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
		idle();
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>; the page
		// is selected without animation first so that the fragment exists.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	public static ListView list(MainActivity activity, int position) {
		return (ListView) tab(activity, position).getView().findViewById(R.id.tab_two_list);
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString().trim();
	}

	public static View row(ListView list, int position) {
		// A fresh row from the adapter with no convertView, so it reflects the data now held
		// rather than the view on screen.
		return list.getAdapter().getView(position, null, list);
	}

	/** Lays the list out tall enough for every row, then stops scrolling at its end. */
	public static void scrollToEnd(ListView list) {
		// The list is made 20000 pixels tall so every row fits and the last visible position is
		// the end of the list, which the listener's end check then sees.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 20000);
		// Calls the listener directly, without a real fling.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
		idle();
	}
}
