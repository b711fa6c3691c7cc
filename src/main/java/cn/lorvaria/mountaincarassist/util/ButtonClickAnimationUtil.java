/*
 * Shrinks a view to 90% over 100 ms, then starts scaling it back to full size and runs the click
 * callback. The action therefore happens after the press animation, not on touch.
 */
package cn.lorvaria.mountaincarassist.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ButtonClickAnimationUtil {
	public interface ClickAnimation {
		void onClick(View v);
	}

	public static void animateClickView(final View v, final ClickAnimation clickAnimation) {
		v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Clears the listener first so the restoring animation does not call
				// onAnimationEnd again and repeat endlessly.
				v.animate().setListener(null).scaleX(1f).scaleY(1f);
				clickAnimation.onClick(v);
			}
		});
	}
}
