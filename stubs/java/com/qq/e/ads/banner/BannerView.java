// Stand-in for the GDT ad SDK: an empty banner; there are no ads here.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
	public static final int NO_AD = 501;
	private AbstractBannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
	}

	public void setRefresh(int seconds) {
	}

	public void setShowClose(boolean showClose) {
	}

	public void setADListener(AbstractBannerADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		Log.i("BannerView", "loadAD: no ad");
		if (listener != null) {
			listener.onNoAD(NO_AD);
		}
	}
}
