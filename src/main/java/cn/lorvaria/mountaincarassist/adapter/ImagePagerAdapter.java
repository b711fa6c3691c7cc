/*
 * Feeds a ViewPager with one ImageView per banner, each loaded from its litpic address through the
 * shared image cache. With infinite loop on, the page count becomes Integer.MAX_VALUE and
 * positions wrap onto the banner list.
 */
package cn.lorvaria.mountaincarassist.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lorvaria.mountaincarassist.MainApplication;
import cn.lorvaria.mountaincarassist.data.BannerData;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
	private final Context context;
	private final List<BannerData> bannerList;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, List<BannerData> bannerList) {
		this.context = context;
		this.bannerList = bannerList;
	}

	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		// In loop mode the pager sees an effectively endless count, so it can keep swiping
		// forward.
		return isInfiniteLoop ? Integer.MAX_VALUE : bannerList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Wraps the position: with 3 banners, position 7 shows banner 7 % 3 = 1. The list must not
		// be empty here, since its size is the divisor.
		MainApplication.IMAGE_CACHE.get(bannerList.get(position % bannerList.size()).getLitpic(), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes exactly the view returned by instantiateItem, which isViewFromObject matches by
		// identity.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
