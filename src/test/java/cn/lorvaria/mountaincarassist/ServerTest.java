package cn.lorvaria.mountaincarassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs stubs/server.py, with the JVM's HTTP proxy pointed at it, on a data file of 26 articles of
 * typeid 30897 (five flagged "f", aid 200 "上坡技巧" flagged "p") and one of each other list, titled
 * by its key and number; and starts pages from MainPage.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	static final String[][] LISTS = { { "typeid", "30903" }, { "arcenumid", "5147" }, { "typeid", "30901" },
			{ "typeid", "31160" }, { "typeid", "30899" }, { "sid", "39218" }, { "sid", "30905" }, { "sid", "37940" } };
	private static Process server;
	private static String port;
	private final List<ActivityController<?>> pages = new ArrayList<ActivityController<?>>();

	@BeforeClass
	public static void startServer() throws Exception {
		startServer(1);
	}

	/** Restarts the server with that update versionCode. */
	static void startServer(int versionCode) throws Exception {
		StringBuilder data = new StringBuilder("{\"articles\":[");
		for (int aid = 1; aid <= 25; aid++) {
			data.append(article(aid, "每日攻略" + aid, "typeid", "30897", aid <= 5 ? "f" : ""));
		}
		for (int i = 0; i < LISTS.length; i++) {
			data.append(article(100 + i, LISTS[i][0] + LISTS[i][1], LISTS[i][0], LISTS[i][1], ""));
		}
		data.append(article(200, "上坡技巧", "typeid", "30897", "p")).setLength(data.length() - 1);
		data.append("],\"update\":{\"versionCode\":")
				.append(versionCode).append(",\"versionName\":\"2.0\",\"downloadUrl\":\"http://www.site.example/app.apk\"},\"feedback\":[\"谢谢\",\"已修复\"]}");
		File file = new File("target/test-data.json");
		FileOutputStream out = new FileOutputStream(file);
		out.write(data.toString().getBytes("UTF-8"));
		out.close();
		stopServer();
		server = new ProcessBuilder("python3", "stubs/server.py", "--port", "0", "--data", file.getPath())
				.redirectError(new File("target/server.log")).start();
		port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().trim();
		serverUp(true);
	}

	private static String article(int aid, String title, String key, String number, String flag) {
		return "{\"aid\":" + aid + ",\"title\":\"" + title + "\",\"litpic\":\"http://www.site.example/p/" + aid + ".png\",\"body\":\"<p>正文"
				+ aid + "</p>\",\"flag\":\"" + flag + "\",\"" + key + "\":" + number + "},";
	}

	/** Points the proxy at the server, or at a closed port. */
	static void serverUp(boolean up) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", up ? port : "9");
	}

	@AfterClass
	public static void stopServer() {
		if (server != null) {
			server.destroy();
		}
	}

	@After
	public void destroyPages() {
		for (ActivityController<?> page : pages) {
			page.pause().stop().destroy();
		}
		MainApplication.queue.stop();
		serverUp(true);
	}

	<T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
		pages.add(page);
		return page.get();
	}

	MainPage home() {
		return start(MainPage.class, null);
	}

	/** Clicks the view (with its click animation) and starts the page that the click opened. */
	<T extends Activity> T open(Activity from, View view, Class<T> type) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Lets the main looper run until the condition holds, 10 s at most. */
	static void idleUntil(Condition condition) throws Exception {
		for (int i = 0; i < 500 && !condition.holds(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("condition not met in time", condition.holds());
	}

	interface Condition {
		boolean holds() throws Exception;
	}
}
