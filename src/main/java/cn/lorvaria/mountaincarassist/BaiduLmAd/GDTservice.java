/*
 * Adds one banner ad to the bottom of the content view of whichever activity MainApplication
 * currently holds, and removes it when the service is destroyed. An activity must be registered
 * through setMactivity before the service is started, or the start adds nothing.
 */
package cn.lorvaria.mountaincarassist.BaiduLmAd;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.lorvaria.mountaincarassist.MainApplication;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

public class GDTservice extends Service {
	private BannerView bv;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Activity activity = ((MainApplication) getApplication()).getMactivity();
		// The null check on bv means repeated starts add the banner only once. A start with no
		// registered activity does nothing, and a later start can try again.
		if (bv == null && activity != null) {
			bv = new BannerView(activity, ADSize.BANNER, "GDT_APP_ID", "GDT_BANNER_POS_ID");
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
			((ViewGroup) activity.findViewById(android.R.id.content)).addView(bv, params);
			bv.loadAD();
		}
		// With START_NOT_STICKY the system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (bv != null) {
			((ViewGroup) bv.getParent()).removeView(bv);
		}
		super.onDestroy();
	}
}
