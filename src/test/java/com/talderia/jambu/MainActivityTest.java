/*
 * Checks the main screen: four tabs with their titles, list tabs before the Muke Legend tab, an
 * initialised image loader, and the first tab's posts from the stub server.
 */
package com.talderia.jambu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;

public class MainActivityTest extends AppTest {

	@Test
	public void startShowsTabsAndLoadsTheFirstList() {
		MainActivity activity = startMain().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("News", pager.getAdapter().getPageTitle(0));
		assertEquals("Muke Legend", pager.getAdapter().getPageTitle(3));
		assertTrue(tab(activity, 2) instanceof TabsForAll);
		assertTrue(tab(activity, 3) instanceof MukeLegend);
		assertTrue(MainActivity.imageLoader.isInited());

		ListView list = (ListView) tab(activity, 0).getView().findViewById(R.id.tab_two_list);
		// The footer row counts in the adapter, so 3 posts plus the footer make 4.
		assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(101, ((Post) list.getAdapter().getItem(0)).getId());
	}
}
