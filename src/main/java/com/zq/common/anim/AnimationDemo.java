package com.zq.common.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** Ready-made view animations. */
public class AnimationDemo {

	/** Fades a view out over half a second. */
	public static Animation hidentAlphaAnimation() {
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(500);
		return animation;
	}
}
