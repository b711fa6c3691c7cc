/*
 * A small white-text label laid over a top corner of a target view. The first show wraps the
 * target in a FrameLayout at the target's position, with the target's layout params, and adds the
 * badge to that frame. Later calls to show and hide only toggle visibility.
 */
package cn.lorvaria.mountaincarassist.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
	private final View target;
	private int badgePosition;
	private FrameLayout container;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTextColor(Color.WHITE);
		setTextSize(10);
		setPadding(6, 0, 6, 0);
		setVisibility(GONE);
	}

	/**
	 * Position 1 puts the badge at the top right; any other value, including the default 0, puts
	 * it at the top left. Set it before the first show, because the gravity is fixed then.
	 */
	public void setBadgePosition(int badgePosition) {
		this.badgePosition = badgePosition;
	}

	public void setBadgeBackgroundColor(int color) {
		setBackgroundColor(color);
	}

	public void show() {
		if (container == null) {
			// 用FrameLayout代替目标视图的位置, 角标叠在目标视图上
			ViewGroup parent = (ViewGroup) target.getParent();
			// The target must already have a parent. Its index and params are reused, so the
			// surrounding layout keeps the same slot.
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			// The target has to leave its parent before it can be added to the new container.
			parent.removeView(target);
			container = new FrameLayout(getContext());
			parent.addView(container, index, params);
			container.addView(target);
			int gravity = Gravity.TOP | (badgePosition == 1 ? Gravity.RIGHT : Gravity.LEFT);
			container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
		}
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
