// Stand-in for Baidu's mobile statistics StatService: logs each call. The served mtj-sdk has no
// onResume/onPause for support fragments, which the pages call.
package com.baidu.mobstat;

import android.util.Log;

public class StatService {

	public static void onResume(Object page) {
		Log.i("StatService", "onResume " + page.getClass().getSimpleName());
	}

	public static void onPause(Object page) {
		Log.i("StatService", "onPause " + page.getClass().getSimpleName());
	}
}
