// Stand-in for SlideUp's builder (com.mancj:SlideUp-Android, not served): the options the app sets.
package com.mancj.slideup;

import android.animation.TimeInterpolator;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class SlideUpBuilder {
    final View view;
    SlideUp.State startState = SlideUp.State.HIDDEN;
    int gravity = Gravity.BOTTOM;
    TimeInterpolator interpolator = new DecelerateInterpolator();
    boolean loggingEnabled;

    public SlideUpBuilder(View sliderView) {
        this.view = sliderView;
    }

    public SlideUpBuilder withStartState(SlideUp.State startState) {
        this.startState = startState;
        return this;
    }

    public SlideUpBuilder withStartGravity(int gravity) {
        // Accepts any int, whereas the library throws IllegalArgumentException for anything but
        // TOP, BOTTOM, START or END.
        this.gravity = gravity;
        return this;
    }

    public SlideUpBuilder withInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public SlideUpBuilder withLoggingEnabled(boolean enabled) {
        this.loggingEnabled = enabled;
        return this;
    }

    public SlideUp build() {
        return new SlideUp(this);
    }
}
