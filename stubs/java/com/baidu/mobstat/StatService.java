// Stand-in for Baidu's StatService (the served one lacks the fragment calls): logs each call.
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
