/*
 * The start of the README: runs MainActivity under Robolectric against StubServer, prints what the screen
 * shows once the first tab's list has loaded, and writes a picture of the screen to target/jambu-screen.png.
 */
package stubserver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.talderia.jambu.AppTest;
import com.talderia.jambu.MainActivity;
import com.talderia.jambu.R;

import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@AfterClass
	public static void stopServer() {
		StubServer.stop();
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = startMain().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		StringBuilder tabs = new StringBuilder("Tabs:");
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			tabs.append(i == 0 ? " " : " | ").append(pager.getAdapter().getPageTitle(i));
		}
		System.out.println(tabs);

		ListView list = list(activity, 0);
		System.out.println(pager.getAdapter().getPageTitle(0) + ":");
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = row(list, i);
			System.out.println("  " + text(row, R.id.post_title) + " | " + text(row, R.id.post_content) + " | "
					+ text(row, R.id.tab_one_list_item_num_of_likes) + " | " + text(row, R.id.num_of_comments));
		}

		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/jambu-screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen: target/jambu-screen.png");
	}
}
