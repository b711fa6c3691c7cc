/*
 * Drives the home screen's popup menu and back key through Robolectric against the local data
 * server that ServerTest points the proxy at. Each test builds a MainPage with home(), opens the
 * menu by clicking the mode button, clicks an entry, and checks the resulting intent, toast,
 * dialog, badge or visibility. Pages opened from the menu are started by hand with open(). Steps
 * that wait on the server use idleUntil, since results come from other threads, while timing rules
 * use idle to move the main looper clock.
 */
package cn.lorvaria.mountaincarassist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuJobsTest extends ServerTest {

	@Test
	public void shareOffersTheTextAndAboutShowsTheVersion() {
		MainPage home = home();
		// Robolectric records the chooser instead of showing it, so the started intent is read
		// back from the activity's shadow.
		menu(home).findViewById(R.id.pop_share).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.site.example/games/"));
		// menu(home) clicks the mode button again, so this opens a fresh popup before the about
		// entry is clicked.
		assertEquals("版本 1.0", text(open(home, menu(home).findViewById(R.id.pop_about), AboutActivity.class), R.id.tv_version));
	}

	@Test
	public void updateCheckTellsTheStateOrOffersTheNewVersion() throws Exception {
		MainPage home = home();
		ViewGroup pager = (ViewGroup) home.findViewById(R.id.tuijian_pager);
		// The pager fills from the server; waiting for it lets startup settle before checking that
		// no toast has been shown yet.
		idleUntil(() -> pager.getChildCount() > 0);
		assertEquals(0, ShadowToast.shownToastCount());
		View update = menu(home).findViewById(R.id.pop_update);
		update.performClick();
		idleUntil(() -> ShadowToast.showedToast("已经是最新版本"));
		// With the proxy on the closed port, the same click must fail to reach the server and
		// report that instead.
		serverUp(false);
		update.performClick();
		idleUntil(() -> ShadowToast.showedToast("无法获取版本更新信息"));
		serverUp(true);
		// Dropping the installed versionCode to 0 puts it below the served versionCode 1, so the
		// check now offers the served version in a dialog.
		shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionCode = 0;
		update.performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 2.0", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// idle(0) runs the tasks already queued on the main looper, so the download intent started
		// by the click is recorded before it is read.
		idle(0);
		assertEquals("http://www.site.example/app.apk", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void logoutShowsOnceLoggedInAndHidesOnClick() {
		MainPage home = home();
		View logout = menu(home).findViewById(R.id.pop_logon);
		assertEquals(View.GONE, logout.getVisibility());
		// The login state is announced by a local broadcast, which is delivered on the main
		// looper, hence the idle before checking.
		LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("cn.lorvaria.LOGIN"));
		idle(0);
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();
		assertEquals(View.GONE, logout.getVisibility());
		assertEquals("您已退出登录", toast());
		// A uid saved in these preferences makes a new MainPage show the logout entry from the
		// start, without any broadcast.
		home.getSharedPreferences("mountaincarassist", 0).edit().putInt("uid", 7).commit();
		assertEquals(View.VISIBLE, menu(home()).findViewById(R.id.pop_logon).getVisibility());
	}

	@Test
	public void feedbackBadgesTheRepliesAndSendsTheUsersOwn() throws Exception {
		MainPage home = home();
		View mode = home.findViewById(R.id.btn_mode);
		// The badge is added as a second child beside the mode button once the server answers; its
		// text 2 matches the two feedback strings the server holds.
		idleUntil(() -> ((ViewGroup) mode.getParent()).getChildCount() == 2);
		View modeBadge = ((ViewGroup) mode.getParent()).getChildAt(1);
		assertEquals("2", ((android.widget.TextView) modeBadge).getText().toString());
		View menu = menu(home);
		// Opening the menu hides the button badge, while the feedback entry inside the menu keeps
		// its own badge.
		assertEquals(View.GONE, modeBadge.getVisibility());
		View fbBadge = ((ViewGroup) menu.findViewById(R.id.iv_fb).getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, fbBadge.getVisibility());
		FeedBackActivity feedback = open(home, menu.findViewById(R.id.pop_feedback), FeedBackActivity.class);
		// Opening the feedback page clears that badge too.
		assertEquals(View.GONE, fbBadge.getVisibility());
		ListView replies = (ListView) feedback.findViewById(R.id.lv_reply);
		idleUntil(() -> replies.getCount() == 2);
		// Developer replies come first, each with the developer label; the user's sent text is
		// expected third with the user label.
		assertEquals("开发者：谢谢", replies.getItemAtPosition(0));
		feedback.findViewById(R.id.btn_send).performClick();
		// Sending with an empty field only shows a prompt, so the list must not grow.
		assertEquals("请输入反馈内容", toast());
		((EditText) feedback.findViewById(R.id.et_content)).setText("刹车失灵");
		feedback.findViewById(R.id.btn_send).performClick();
		idleUntil(() -> replies.getCount() == 3 && "我：刹车失灵".equals(replies.getItemAtPosition(2)));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MainPage home = home();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", toast());
		// Three seconds passes the two-second window, so the next press counts as a first press
		// again and only the third one exits.
		idle(3000);
		home.dispatchKeyEvent(back);
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(back);
		assertTrue(home.isFinishing());
	}
}
