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

/**
 * Starts the app (not a test: run it with mvn test -Dtest=StartMainPage -Dport=N while
 * stubs/server.py answers on port N) and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMainPage {

	@Test
	public void start() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", System.getProperty("port", "8765"));
		MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
		for (int i = 0; i < 150; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<?> banners = ReflectionHelpers.getField(page, "bannerList");
		System.out.println("banners: " + banners.size());
		int[] tiles = { R.id.layout_01, R.id.layout_02, R.id.layout_03, R.id.layout_04, R.id.layout_05, R.id.layout_06,
				R.id.layout_07, R.id.layout_08, R.id.layout_09 };
		for (int tile : tiles) {
			ViewGroup layout = (ViewGroup) page.findViewById(tile);
			System.out.println("tile: " + ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText());
		}
		System.out.println("toasts: " + ShadowToast.shownToastCount() + ", latest: " + ShadowToast.getTextOfLatestToast());
	}
}
