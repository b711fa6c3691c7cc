/*
 * Turns the back key into a two-press exit. The first press records the time and shows a toast; a
 * second press within 2000 ms finishes the activity.
 */
package cn.lorvaria.mountaincarassist;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

import cn.lorvaria.mountaincarassist.util.ToastUtils;

public class DoubleClickExitHelper {
	private final Activity mActivity;
	private long lastBack;// 上次按返回键的时间, 0 表示还未按过

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for other keys so the caller can let the activity handle them; the back
		// key always returns true.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// uptimeMillis is not affected by changes to the wall clock, so the 2000 ms window cannot
		// jump.
		long now = SystemClock.uptimeMillis();
		if (lastBack != 0 && now - lastBack < 2000) {
			mActivity.finish();
		} else {
			lastBack = now;
			ToastUtils.show(mActivity, "再按一次退出程序");
		}
		return true;
	}
}
