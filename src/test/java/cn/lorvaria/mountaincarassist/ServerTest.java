/*
 * Base class for the Robolectric tests: it starts one local data server per test class, routes the
 * JVM's plain HTTP requests to it through the proxy system properties, and tears down the pages
 * each test starts. Tests build pages with home(), start() or open(), which record their
 * controllers so destroyPages can pause, stop and destroy them afterwards. Helpers reach the popup
 * menu, toasts and view text, and idle or idleUntil drive the main looper, which is how callbacks
 * posted from server threads get to run.
 */
package cn.lorvaria.mountaincarassist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Runs stubs/server.py as the JVM's HTTP proxy, on 26 articles of typeid 30897 and one of each of LISTS. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	static final String[] LISTS = { "typeid=30903", "arcenumid=5147", "typeid=30901", "typeid=31160", "typeid=30899", "sid=39218",
			"sid=30905", "sid=37940" };
	private static Process server;
	private static String port;
	private final List<ActivityController<?>> pages = new ArrayList<ActivityController<?>>();

	@BeforeClass
	public static void startServer() throws Exception {
		// Each article() ends with a comma, so the JSON is only valid after the replace below
		// turns the comma before update into the end of the array: ...30897},"update" becomes
		// ...30897}],"update".
		StringBuilder data = new StringBuilder("{\"articles\":[");
		for (int aid = 1; aid <= 25; aid++) {
			// Flag f goes only to articles 1 to 5.
			data.append(article(aid, "每日攻略" + aid, "typeid=30897", aid <= 5 ? "f" : ""));
		}
		for (int i = 0; i < LISTS.length; i++) {
			data.append(article(100 + i, LISTS[i], LISTS[i], ""));
		}
		// Article 200 carries flag p; the served versionCode 1 and the two feedback strings are
		// the values the update and feedback tests expect.
		data.append(article(200, "上坡技巧", "typeid=30897", "p")).append("\"update\":{\"versionCode\":1,\"versionName\":\"2.0\",")
				.append("\"downloadUrl\":\"http://www.site.example/app.apk\"},\"feedback\":[\"谢谢\",\"已修复\"]}");
		Files.write(Paths.get("target/test-data.json"), data.toString().replace(",\"update", "],\"update").getBytes("UTF-8"));
		server = new ProcessBuilder("python3", "stubs/server.py", "--port", "0", "--data", "target/test-data.json")
				.redirectError(new File("target/server.log")).start();
		// The server is asked for port 0 and the first line it prints is taken as its port; this
		// blocks until that line arrives.
		port = new Scanner(server.getInputStream()).nextLine().trim();
		serverUp(true);
	}

	private static String article(int aid, String title, String list, String flag) {
		// The list becomes the last key, typeid=30897 turning into "typeid":30897, so the value
		// after = must be a bare JSON number.
		return "{\"aid\":" + aid + ",\"title\":\"" + title + "\",\"litpic\":\"http://www.site.example/p/" + aid + ".png\",\"body\":\"<p>正文"
				+ aid + "</p>\",\"flag\":\"" + flag + "\",\"" + list.replace("=", "\":") + "},";
	}

	/** Points the proxy at the server, or at a closed port. */
	static void serverUp(boolean up) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		// These properties are JVM-wide, so switching them affects every later HTTP request,
		// including ones made on background threads.
		System.setProperty("http.proxyPort", up ? port : "9");
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@After
	public void destroyPages() {
		for (ActivityController<?> page : pages) {
			// Pages built straight with Robolectric instead of start() are not in this list and
			// must be torn down by the test itself.
			page.pause().stop().destroy();
		}
		MainApplication.queue.stop();
		// The proxy is restored in case a test left it on the closed port; the server's port stays
		// the same for the whole class.
		serverUp(true);
	}

	<T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the page through create, start and resume; recording the controller lets
		// destroyPages end it after the test.
		ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
		pages.add(page);
		return page.get();
	}

	MainPage home() {
		return start(MainPage.class, null);
	}

	<T extends Activity> T open(Activity from, View view, Class<T> type) {
		view.performClick();
		return opened(from, type);
	}

	<T extends Activity> T opened(Activity from, Class<T> type) {
		// The half-second idle lets a click whose handling is posted or delayed on the main looper
		// start the page before the intent is read.
		idle(500);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Robolectric only records started activities, so the recorded intent is used to start the
		// page for real.
		return start(type, intent);
	}

	static View menu(MainPage home) {
		home.findViewById(R.id.btn_mode).performClick();
		// Each call clicks the mode button again and returns the newest popup, so callers always
		// get a freshly opened menu.
		return shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
	}

	static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	static String serverLog() throws Exception {
		return new String(Files.readAllBytes(Paths.get("target/server.log")));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void idleUntil(Condition condition) throws Exception {
		// Up to 500 rounds of 20 ms, about ten seconds of real time: server threads need real
		// time, and the idle after each sleep runs what they posted to the main looper.
		for (int i = 0; i < 500 && !condition.holds(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("condition not met in time", condition.holds());
	}

	/**
	 * Like a boolean supplier, but allowed to throw, so conditions can call methods with checked
	 * exceptions.
	 */
	interface Condition {
		boolean holds() throws Exception;
	}
}
