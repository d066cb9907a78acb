/*
 * Builds three children in code and stacks them in the FrameLayout: the button, a horizontal
 * countdown bar and a spinner. setViewState chooses between the button and the bar,
 * setLoadingInProgress lays the spinner over them, and startCountdown runs one CountDownTimer at a
 * time. setDuration has to be called before counting down, or the bar's scale is only the time
 * left.
 */
package no.dravanor.loyaltyapp.components.offers.tools.customViews;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The activate button of an offer. While an activation runs it turns into a bar that counts down
 * the activation's duration; while a request runs it shows a spinner.
 */
public final class OfferDetailsProgressView extends FrameLayout {
    public enum ProgressState {
        USABLE,
        NOT_USABLE,
        IN_USE
    }

    private final Button button;
    private final ProgressBar countdown;
    private final ProgressBar loading;
    /**
     * Zero until setDuration is called; until then the bar's maximum is simply the time left.
     */
    private long durationMillis;
    /**
     * The only running timer. It is cancelled by every new start, by leaving IN_USE and by
     * detaching.
     */
    private CountDownTimer timer;

    public OfferDetailsProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new Button(context);
        countdown = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        loading = new ProgressBar(context);
        countdown.setVisibility(GONE);
        loading.setVisibility(GONE);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(countdown, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    /** The full length of an activation: the countdown bar is full at this value. */
    public void setDuration(long duration, TimeUnit unit) {
        durationMillis = unit.toMillis(duration);
    }

    public void setClickListener(Function0<Unit> listener) {
        button.setOnClickListener(view -> listener.invoke());
    }

    public void setLoadingInProgress(boolean loadingInProgress) {
        loading.setVisibility(loadingInProgress ? VISIBLE : GONE);
        // The button's enabled state comes from whichever of this method and setViewState ran
        // last.
        button.setEnabled(!loadingInProgress);
    }

    public void setViewState(ProgressState state) {
        button.setVisibility(state == ProgressState.IN_USE ? GONE : VISIBLE);
        countdown.setVisibility(state == ProgressState.IN_USE ? VISIBLE : GONE);
        button.setEnabled(state == ProgressState.USABLE);
        // Leaving IN_USE stops the countdown, so onFinished is not called for it.
        if (state != ProgressState.IN_USE && timer != null) {
            timer.cancel();
        }
    }

    /** Counts down the time left of an activation, then calls onFinished. */
    public void startCountdown(long millisLeft, Function0<Unit> onFinished) {
        if (timer != null) {
            timer.cancel();
        }
        setViewState(ProgressState.IN_USE);
        // Example: setDuration(60, SECONDS) with 45000 ms left gives a bar maximum of 60000 with
        // 45000 filled, three quarters full. When more time is left than the duration, the bar
        // starts full.
        countdown.setMax((int) Math.max(durationMillis, millisLeft));
        countdown.setProgress((int) millisLeft);
        // Ticks every second. When the timer finishes, the bar is set empty before onFinished
        // runs.
        timer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdown.setProgress((int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                countdown.setProgress(0);
                onFinished.invoke();
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so that it neither touches the bar nor calls onFinished once the view is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
