/*
 * Follows a post from its list row. Tapping it opens Content with that post's fields, its comment
 * count opens CommentPage for its id, and its share button sends the link to an installed app or
 * else opens the web share address.
 */
package com.talderia.jambu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PostActionsTest extends AppTest {

	private static Content open(MainActivity activity, ListView list, int position) {
		// Clicks a freshly built row, then starts Content from the intent the click produced, so
		// the extras are exactly those the list passed.
		list.performItemClick(row(list, position), position, position);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Content.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Content.class, intent).setup().get();
	}

	private static String text(Content content, int id) {
		return ((TextView) content.findViewById(id)).getText().toString();
	}

	@Test
	public void rowClickOpensContentWithThatPostsTitleAndAuthor() {
		MainActivity activity = startMain().get();
		ListView list = list(activity, 0);
		Content content = open(activity, list, 2);
		assertEquals("School opens", text(content, R.id.content_title));
		assertEquals("ali", text(content, R.id.content_author));
		assertEquals("2026-12-03 08:00:00", text(content, R.id.content_date));
		assertEquals("News", text(content, R.id.content_category));
		assertEquals("<p>A new school opens.</p>",
				shadowOf((WebView) content.findViewById(R.id.content_webview)).getLastLoadDataWithBaseURL().data);

		// The first page holds positions 0 to 2, with the footer at 3; loading page 2 puts a post
		// at position 3.
		scrollToEnd(list);
		content = open(activity, list, 3);
		assertEquals("Bridge repaired", text(content, R.id.content_title));
		assertEquals("mei", text(content, R.id.content_author));
	}

	@Test
	public void commentsOpenCommentPageWhichListsThatPostsComments() {
		MainActivity activity = startMain().get();
		// Row 0 is post 101, so its comment count starts CommentPage with that id.
		row(list(activity, 0), 0).findViewById(R.id.num_of_comments).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(101, intent.getIntExtra("postId", 0));

		CommentPage page = Robolectric.buildActivity(CommentPage.class, intent).setup().get();
		// The task's work ran inline, but onPostExecute is posted to the main looper and needs
		// this idle before the adapter exists.
		idle();
		assertEquals(2, page.getListAdapter().getCount());
		assertEquals("Siti: Stay dry!", page.getListAdapter().getItem(0));
	}

	@Test
	public void shareSendsToAnInstalledAppElseOpensTheWebShareAddress() {
		MainActivity activity = startMain().get();
		ListView list = list(activity, 0);
		// A link with its own query, so the check shows it reaches the web share intact as one
		// parameter value, not split at &lang.
		String link = "http://203.0.113.10/jambu/?p=101&lang=ms";
		((Post) list.getAdapter().getItem(0)).setUrl(link);
		View share = row(list, 0).findViewById(R.id.tab_one_list_item_share);

		share.performClick();
		// Item 0 is Facebook; with no such app installed, the share falls back to ACTION_VIEW of
		// the web sharer.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.facebook.com/sharer/sharer.php", view.getData().buildUpon().clearQuery().toString());
		assertEquals(link, view.getData().getQueryParameter("u"));

		// Installing LinkedIn's package makes the same share route to ACTION_SEND aimed at that
		// app; item 3 of the dialog is LinkedIn.
		PackageInfo linkedIn = new PackageInfo();
		linkedIn.packageName = "com.linkedin.android";
		shadowOf(activity.getPackageManager()).installPackage(linkedIn);
		share.performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.linkedin.android", send.getPackage());
		assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
