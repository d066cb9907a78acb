// Stand-in for SlideUp (com.mancj:SlideUp-Android, not served): a panel view that slides in from
// its start gravity when shown and is gone when hidden.
package com.mancj.slideup;

import android.animation.TimeInterpolator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

public final class SlideUp {
    public enum State {
        HIDDEN, SHOWED
    }

    private final View view;
    private final int gravity;
    private final TimeInterpolator interpolator;
    private final boolean loggingEnabled;

    SlideUp(SlideUpBuilder builder) {
        this.view = builder.view;
        this.gravity = builder.gravity;
        this.interpolator = builder.interpolator;
        this.loggingEnabled = builder.loggingEnabled;
        view.setVisibility(builder.startState == State.SHOWED ? View.VISIBLE : View.GONE);
    }

    /** Slides the view in, animated. */
    public void show() {
        int width = view.getWidth();
        // Moves only along X, so even the BOTTOM default slides in from the right, whereas the
        // library slides BOTTOM vertically.
        view.setTranslationX(gravity == Gravity.START ? -width : width);
        view.setVisibility(View.VISIBLE);
        view.animate().translationX(0).setInterpolator(interpolator).start();
        log(State.SHOWED);
    }

    public void showImmediately() {
        view.animate().cancel();
        view.setTranslationX(0);
        view.setVisibility(View.VISIBLE);
        log(State.SHOWED);
    }

    public void hide() {
        // Hides at once with no slide-out, unlike the library's hide().
        view.animate().cancel();
        view.setVisibility(View.GONE);
        log(State.HIDDEN);
    }

    private void log(State state) {
        if (loggingEnabled) {
            Log.d("SlideUp", "state " + state);
        }
    }
}
