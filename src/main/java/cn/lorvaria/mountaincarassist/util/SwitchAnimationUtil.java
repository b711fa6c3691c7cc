/*
 * Flips each direct child of a ViewGroup in from 90 degrees around the Y axis over 300 ms,
 * staggering the starts by 100 ms, so the third child begins 200 ms in. Any other view or type
 * does nothing.
 */
package cn.lorvaria.mountaincarassist.util;

import android.view.View;
import android.view.ViewGroup;

public class SwitchAnimationUtil {

	public enum AnimationType {
		FLIP_HORIZON
	}

	public void startAnimation(View root, AnimationType type) {
		if (!(root instanceof ViewGroup) || type != AnimationType.FLIP_HORIZON) {
			return;
		}
		ViewGroup group = (ViewGroup) root;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			child.setRotationY(90);
			child.animate().rotationY(0).setDuration(300).setStartDelay(i * 100);
		}
	}
}
