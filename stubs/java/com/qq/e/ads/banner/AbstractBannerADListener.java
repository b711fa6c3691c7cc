// Stand-in for the GDT ad SDK (an ad service is not rebuilt): banner ad callbacks.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

	public abstract void onNoAD(int arg0);

	public abstract void onADReceiv();
}
