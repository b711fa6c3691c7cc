/*
 * Creates the process-wide request queue and image cache when the app starts, and exposes them
 * through static fields that other classes use directly. It also remembers the activity on which
 * the global banner is shown.
 */
package cn.lorvaria.mountaincarassist;

import android.app.Activity;
import android.app.Application;

import cn.trinea.android.common.service.impl.ImageCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MainApplication extends Application {
	public static RequestQueue queue;
	public static MainApplication gApp;
	public static ImageCache IMAGE_CACHE;
	private Activity mactivity;// 显示全局Banner的页面

	@Override
	public void onCreate() {
		super.onCreate();
		gApp = this;
		queue = Volley.newRequestQueue(this);
		IMAGE_CACHE = new ImageCache();
		// Restores cached images stored under the key IMAGE_CACHE; this runs in
		// Application.onCreate, before any activity is created.
		IMAGE_CACHE.loadDataFromDb(this, "IMAGE_CACHE");
	}

	public void setMactivity(Activity mactivity) {
		this.mactivity = mactivity;
	}

	public Activity getMactivity() {
		return mactivity;
	}
}
