/*
 * Starts MainPage against an already running data server, lets it settle for about three seconds
 * and prints what the home screen loaded, for reading by hand; it asserts nothing.
 */
package cn.lorvaria.mountaincarassist;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app and prints the home screen: mvn test -Dtest=StartMainPage -Dport=N, stubs/server.py on N. */
@RunWith(RobolectricTestRunner.class)
public class StartMainPage {

	@Test
	public void start() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Falls back to port 8765 when no port property is given.
		System.setProperty("http.proxyPort", System.getProperty("port", "8765"));
		MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
		// 150 rounds of a 20 ms sleep and a main-looper idle give server threads time and run the
		// results they posted.
		for (int i = 0; i < 150; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// bannerList is private, so its size is read by reflection.
		System.out.println("banners: " + ReflectionHelpers.<List<?>>getField(page, "bannerList").size());
		for (int i = 1; i <= 9; i++) {
			ViewGroup tile = (ViewGroup) page.findViewById(page.getResources().getIdentifier("layout_0" + i, "id", page.getPackageName()));
			// The last child of each tile is taken as its label.
			System.out.println("tile: " + ((TextView) tile.getChildAt(tile.getChildCount() - 1)).getText());
		}
		System.out.println("toasts: " + ShadowToast.shownToastCount() + ", latest: " + ShadowToast.getTextOfLatestToast());
	}
}
