/*
 * A ViewPager that advances one page every interval milliseconds (5000 by default) while it is not
 * being touched. startAutoScroll posts a runnable on a handler bound to the thread that built the
 * view. The runnable reschedules itself on every run, even when it skipped a step.
 */
package cn.lorvaria.mountaincarassist.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoScrollViewPager extends ViewPager {
	private long interval = 5000;
	private boolean stopScrollWhenTouch = true;
	private boolean touching;
	private final Handler handler = new Handler();
	private final Runnable scrollNext = new Runnable() {
		@Override
		public void run() {
			if (!touching && getAdapter() != null && getAdapter().getCount() > 1) {
				// Wraps to the first page after the last; with 4 pages, it goes from 3 to 0.
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		// Removing any pending run first keeps repeated starts from running two loops at once.
		handler.removeCallbacks(scrollNext);
		handler.postDelayed(scrollNext, interval);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// touching stays true from a down event until up or cancel; with stopScrollWhenTouch off,
		// it is always false.
		touching = stopScrollWhenTouch && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		return super.dispatchTouchEvent(ev);
	}
}
