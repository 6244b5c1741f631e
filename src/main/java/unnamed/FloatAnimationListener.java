/*
 * Passes each frame's animated Float value, together with the fraction fixed at construction, to
 * the host's d method; an animator that produces anything other than a Float makes the cast throw.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class FloatAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final hk2 host;
    public final float fraction;

    public FloatAnimationListener(hk2 host, float fraction) {
        this.host = host;
        this.fraction = fraction;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float animatedValue = ((Float) animator.getAnimatedValue()).floatValue();
        this.host.d(animatedValue, this.fraction);
    }
}
