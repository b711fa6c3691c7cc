/*
 * Checks the service hooks and server-fed content of the home screen: the log lines of the ad,
 * analytics and push calls, the banner service and where its banner goes, which page the eighth
 * tile opens for each release channel, and images that remain cached across a restart.
 */
package cn.lorvaria.mountaincarassist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.lorvaria.mountaincarassist.BaiduLmAd.GDTservice;

import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

public class ServiceJobsTest extends ServerTest {

	@Test
	public void startCallsTheAdAnalyticsAndPushStandIns() {
		home();
		String logs = "";
		// ShadowLog keeps every Log call of the test, so the app's and the libraries' lines are
		// searched as one text.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			logs += item.tag + " " + item.msg + "\n";
		}
		assertTrue(logs.contains("AD_DEMO LoadInterstitialAd Fail:"));
		assertTrue(logs.contains("PushAgent onAppStart"));
		assertTrue(logs.contains("StatService onResume MainPage"));
		assertTrue(logs.contains("StatService onResume GudegFragmentone"));
	}

	@Test
	public void globalBannerLiesUnderThePageUntilBack() {
		MainPage home = home();
		// Robolectric only records the service the home page starts, so it is built from that
		// intent and run by hand.
		ServiceController<GDTservice> service = Robolectric
				.buildService(GDTservice.class, shadowOf(home.getApplication()).getNextStartedService()).create().startCommand(0, 0);
		ViewGroup content = (ViewGroup) home.findViewById(android.R.id.content);
		// Index 0 is the page's own layout; the service adds the banner after it in the content
		// frame.
		assertTrue(content.getChildAt(1) instanceof BannerView);
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(GDTservice.class.getName(), shadowOf(home.getApplication()).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		// Destroying the service removes the banner again, leaving only the layout.
		assertEquals(1, content.getChildCount());
		// On this manufacturer the banner goes into the page's own banner container instead of the
		// content frame.
		ShadowBuild.setManufacturer("Xiaomi");
		assertTrue(((ViewGroup) home().findViewById(R.id.bannerContainer)).getChildAt(0) instanceof BannerView);
	}

	MainPage onChannel(String channel) {
		MainPage home = home();
		// The first page only gives access to the package manager; the channel is put into the
		// package's meta-data, which must already exist, and is read by the second page when it is
		// created.
		shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).applicationInfo.metaData
				.putString("UMENG_CHANNEL", channel);
		return home();
	}

	@Test
	public void tileEightFollowsTheChannel() {
		String[] channels = { "jifeng", "lenovo" };
		Class<?>[] pages = { GGWebActivity.class, PhoneassistCollection.class };
		for (int i = 0; i < 2; i++) {
			MainPage home = onChannel(channels[i]);
			assertEquals(R.drawable.ico_9, shadowOf(((ImageView) home.findViewById(R.id.iv_8)).getDrawable()).getCreatedFromResId());
			// asSubclass throws unless the expected page extends GGWebActivity, so both targets
			// share its title view and list container.
			GGWebActivity web = open(home, home.findViewById(R.id.layout_08), pages[i].asSubclass(GGWebActivity.class));
			assertEquals("游戏推荐", text(web, R.id.tv_title));
			WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.list_container)).getChildAt(0);
			assertEquals("http://h5game.example/html.php?gid=7", shadowOf(page).getLastLoadedUrl());
		}
	}

	@Test
	public void imagesComeFromTheServerAndStayForTheNextStart() throws Exception {
		// Built directly rather than with home(), so this page is not in pages and is torn down by
		// hand below.
		ActivityController<MainPage> first = Robolectric.buildActivity(MainPage.class).setup();
		ViewGroup pager = (ViewGroup) first.get().findViewById(R.id.tuijian_pager);
		// The first pager image counts as downloaded once its view has a drawable.
		idleUntil(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
		first.pause().stop().destroy();
		MainApplication.queue.stop();
		// Stopping the queue and re-running the application's onCreate mimic a new start of the
		// app.
		MainApplication.gApp.onCreate();
		// With the server unreachable, the image can only come from what the cache already holds.
		serverUp(false);
		ImageView image = new ImageView(first.get());
		// The url is the first article's picture; get returning true means it was found without a
		// download.
		assertTrue(MainApplication.IMAGE_CACHE.get("http://www.site.example/p/1.png", image));
		assertNotNull(image.getDrawable());
	}
}
