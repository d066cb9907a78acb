/*
 * Loads offer images with Picasso in step with an activity's postponed shared-element enter
 * transition, and toggles a greyscale filter to mark an offer as used or unused. The loader
 * releases the postponed transition as soon as the first image settles, then swaps in the full
 * image only after the enter transition ends. The two marking methods each replace whatever colour
 * filter the view already had.
 */
package no.dravanor.loyaltyapp.components.offers.tools.presentation;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.transition.Transition;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.parque_principado.R;

public final class ImageViewsKt {
    /**
     * Shows the thumbnail, or the placeholder when thumbnailUrl is null, without a fade. The full
     * imageUrl is requested only from the success path, so after an error it is never loaded.
     * supportStartPostponedEnterTransition() runs on both outcomes.
     */
    public static final void loadWithPicassoSupportTransition(ImageView imageView, String thumbnailUrl, String imageUrl, AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(imageView, "$this$loadWithPicassoSupportTransition");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Picasso.with takes the activity as its context; the same activity also receives the
        // transition calls below.
        Picasso picasso = Picasso.with(activity);
        // Without a thumbnail URL the placeholder drawable is shown first
        (thumbnailUrl != null ? picasso.load(thumbnailUrl) : picasso.load(R.drawable.offer_placeholder)).noFade().into(imageView, new Callback() {
            @Override
            public void onError() {
                // Releasing the transition on failure too keeps the enter animation from waiting
                // forever on an image that will not arrive.
                activity.supportStartPostponedEnterTransition();
            }

            @Override
            public void onSuccess() {
                activity.supportStartPostponedEnterTransition();
                Window window = activity.getWindow();
                Intrinsics.checkNotNullExpressionValue(window, "activity.window");
                // Load the full image once the shared element transition has finished
                window.getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionCancel(Transition transition) {
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        // Passing the current drawable as placeholder keeps the thumbnail on
                        // screen while the full image loads, instead of blanking the view.
                        Picasso.with(activity).load(imageUrl).placeholder(imageView.getDrawable()).into(imageView);
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {
                    }

                    @Override
                    public void onTransitionStart(Transition transition) {
                    }
                });
            }
        });
    }

    public static final void markAsUsed(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "$this$markAsUsed");
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 maps every pixel to its grey value.
        colorMatrix.setSaturation(0.0f);
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    public static final void markAsUnused(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "$this$markAsUnused");
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 1 yields the identity matrix, so colours look unchanged, but a filter object
        // stays set on the view.
        colorMatrix.setSaturation(1.0f);
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }
}
