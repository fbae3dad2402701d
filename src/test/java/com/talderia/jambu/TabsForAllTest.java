/*
 * Drives a list tab end to end against the stub server: row contents, the category-8 tab's hidden
 * controls, paging on scroll, pull-to-refresh, taps during a refresh, and the like button. Several
 * tests swap the AsyncTask executor for a paused one to hold tasks mid-flight and check what the
 * list shows meanwhile.
 */
package com.talderia.jambu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

public class TabsForAllTest extends AppTest {

	private static void pullToRefresh(MainActivity activity) {
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) tab(activity, 0).getView().findViewById(R.id.swipe_container2);
		// Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly,
		// as no pull gesture is made; the field name is an internal of the support library.
		ReflectionHelpers.<OnRefreshListener>getField(swipe, "mListener").onRefresh();
	}

	@Test
	public void rowsShowTheServersPosts() {
		ListView list = list(startMain().get(), 0);
		View row = row(list, 0);
		TextView title = (TextView) row.findViewById(R.id.post_title);
		assertEquals("Rain - \"Big\" & Small", title.getText().toString());
		// Not the default typeface, so the row's title font was set.
		assertNotSame(Typeface.DEFAULT, title.getTypeface());
		assertEquals("Heavy rain in the valley", text(row, R.id.post_content));
		// Count formats are "<n> likes" and "<n> Comments".
		assertEquals("4 likes", text(row, R.id.tab_one_list_item_num_of_likes));
		assertEquals("2 Comments", text(row, R.id.num_of_comments));
		WebView webView = (WebView) row.findViewById(R.id.tab_one_items_list_webview);
		assertEquals("<p>Heavy rain fell all night.</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
		assertEquals(1, list.getFooterViewsCount());
	}

	@Test
	public void likePluginExcerptShowsDashAndCategory8HidesLikesCommentsShare() {
		MainActivity activity = startMain().get();
		// Row 1's like-plugin excerpt shows as "-".
		assertEquals("-", text(row(list(activity, 0), 1), R.id.post_content));

		// Position 2 is category 8, whose rows hide the like count, like button, comment count and
		// share.
		View videoRow = row(list(activity, 2), 0);
		for (int id : new int[] { R.id.tab_one_list_item_num_of_likes, R.id.tab_one_list_item_like, R.id.num_of_comments,
				R.id.tab_one_list_item_share }) {
			assertEquals(View.GONE, videoRow.findViewById(id).getVisibility());
		}
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageThenDropsTheFooter() {
		ListView list = list(startMain().get(), 0);
		// Baseline, so only the requests made below are counted.
		int secondPages = StubServer.count("/jambu/wp_api/get_cate_post.php?page=2&id=2");
		StubServer.fail = "page=2";
		// The first attempt fails and the second scroll must request page 2 again, so exactly two
		// more requests show that a failed page can be retried.
		scrollToEnd(list);
		StubServer.fail = null;
		scrollToEnd(list);
		assertEquals(secondPages + 2, StubServer.count("/jambu/wp_api/get_cate_post.php?page=2&id=2"));
		// Pages 1 and 2 hold 3 and 2 posts, giving 5 rows with post 105 last.
		assertEquals(5, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(105, ((Post) list.getAdapter().getItem(4)).getId());

		// A further scroll finds no more posts and the footer is removed.
		scrollToEnd(list);
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void pullToRefreshLoadsPage1Again() {
		MainActivity activity = startMain().get();
		ListView list = list(activity, 0);
		// Grows the list to 5 posts first so the refresh has something to replace.
		scrollToEnd(list);
		int firstPages = StubServer.count("get_category_posts/?page=1&id=2");

		pullToRefresh(activity);
		idle();
		// Refresh requests page 1 once more, and the list goes back to its 3 posts with the footer
		// restored.
		assertEquals(firstPages + 1, StubServer.count("get_category_posts/?page=1&id=2"));
		assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(1, list.getFooterViewsCount());
	}

	@Test
	public void pullingBeforeTheFirstLoadEndsShowsTheListOnce() {
		PausedExecutorService tasks = new PausedExecutorService();
		// Held executor: the first load and the refresh both wait until runAll, then finish in
		// turn.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		MainActivity activity = startMain().get();
		pullToRefresh(activity);
		tasks.runAll();
		idle();
		ListView list = list(activity, 0);
		// 3, not 6: the two page-1 results must not both be appended.
		assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(1, list.getFooterViewsCount());
	}

	@Test
	public void aTapWhileRefreshingOpensTheRowShownAndTheFooterOpensNothing() {
		MainActivity activity = startMain().get();
		ListView list = list(activity, 0);
		// Paused after the first load, so the refresh never finishes and the old rows stay shown.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		pullToRefresh(activity);
		// Row 1 still maps to the post shown there.
		list.performItemClick(row(list, 1), 1, 1);
		assertEquals("Market day", shadowOf(activity).getNextStartedActivity().getStringExtra("postTitle"));

		// With 3 posts, position 3 is the footer, and tapping it starts nothing.
		list.performItemClick(row(list, 3), 3, 3);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void likeSendsTheVoteAndTheListShowsTheNewCount() {
		MainActivity activity = startMain().get();
		ListView list = list(activity, 0);
		View row = row(list, 2);
		// Reads the shown count; e.g. "4 likes" gives 4.
		int likes = Integer.parseInt(text(row, R.id.tab_one_list_item_num_of_likes).split(" ")[0]);
		ImageView like = (ImageView) row.findViewById(R.id.tab_one_list_item_like);

		// ACTION_DOWN alone swaps in the pressed drawable and sends the vote.
		like.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Drawables are compared by ConstantState because getDrawable returns new instances.
		assertSame(activity.getResources().getDrawable(R.drawable.like_clicked).getConstantState(),
				like.getDrawable().getConstantState());
		// Delivers the vote's result; row 2 is post 103.
		idle();
		assertEquals(1, StubServer.count("admin-ajax.php?action=wti_like_post_process_vote&task=like&post_id=103"));
		// A rebuilt row shows one more like.
		assertEquals((likes + 1) + " likes", text(row(list, 2), R.id.tab_one_list_item_num_of_likes));

		// ACTION_UP restores the normal icon.
		like.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertSame(activity.getResources().getDrawable(R.drawable.like).getConstantState(),
				like.getDrawable().getConstantState());
	}
}
