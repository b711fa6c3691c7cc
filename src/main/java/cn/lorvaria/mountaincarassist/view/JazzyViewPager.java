/*
 * A ViewPager that, with the ZoomIn effect set, rescales every child on each scroll step. With no
 * effect set, it scrolls normally.
 */
package cn.lorvaria.mountaincarassist.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		ZoomIn
	}

	private TransitionEffect effect;

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		if (effect == TransitionEffect.ZoomIn && getWidth() > 0) {
			// 页面离滚动位置越远缩得越小
			for (int i = 0; i < getChildCount(); i++) {
				View page = getChildAt(i);
				// With width 1000 and scrollX 500, a page at left 1000 gets 1 - 500/2000 = 0.75.
				// Pages one full width or more away stay at the 0.5 floor.
				float scale = Math.max(0.5f, 1 - Math.abs(page.getLeft() - getScrollX()) / (2f * getWidth()));
				page.setScaleX(scale);
				page.setScaleY(scale);
			}
		}
	}
}
