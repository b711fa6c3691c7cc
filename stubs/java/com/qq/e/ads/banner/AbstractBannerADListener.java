// Stand-in for the GDT ad SDK.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

	public abstract void onNoAD(int arg0);

	public abstract void onADReceiv();
}
