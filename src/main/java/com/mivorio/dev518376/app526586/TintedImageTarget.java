/*
 * Glide target that shows a GlideDrawable in an ImageView, tints it with the current ColorMatrix
 * and starts its animation. onResourceReady squares near-square images, applies the filter, hands
 * the drawable to ImageViewTarget and keeps it. onStart and onStop then start and stop that same
 * drawable, and setColorMatrix can re-tint and re-show it later.
 */
package com.mivorio.dev518376.app526586;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class TintedImageTarget extends ImageViewTarget<GlideDrawable> {

    /**
     * A null matrix means no tint; both tinting paths skip the filter then.
     */
    private ColorMatrix colorMatrix;
    private GlideDrawable animatable;
    /**
     * Passed to every setLoopCount call; nothing in this class changes it from -1.
     */
    private int loopCount = -1;

    public TintedImageTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    @Override
    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> transition) {
        // Example: a 300x310 view (ratio 0.968) and a 500x500 image (ratio 1.0) both lie within
        // 0.05 of 1, so the image is wrapped in a SquaringDrawable sized to the view width of 300.
        if (!drawable.isAnimated()) {
            // A square image in a square view is wrapped to the view's width.
            float fullRatio = (float) view.getWidth() / view.getHeight();
            float actualRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            if (Math.abs(fullRatio - 1) <= .05f && Math.abs(actualRatio - 1) <= .05f) {
                drawable = new SquaringDrawable(drawable, view.getWidth());
            }
        }

        if (drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            // mutate gives this drawable its own state, so the filter does not reach other
            // drawables that share it.
            drawable.mutate();
            drawable.setColorFilter(filter);
        }

        // The parent either runs the transition or calls setResource, which here just sets the
        // drawable on the view.
        super.onResourceReady(drawable, transition);
        // Kept for onStart() and onStop() to start and stop, and for setColorMatrix to re-tint.
        animatable = drawable;
        drawable.setLoopCount(loopCount);

        drawable.start();
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public final void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    protected final void setResource(GlideDrawable resource) {
        showAnimation(resource);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    /**
     * Applies the same filter as onResourceReady, so drawables set through this path match the
     * tint.
     */
    @Override
    public final void setDrawable(Drawable drawable) {
        if (drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(filter);
        }

        view.setImageDrawable(drawable);
    }

    /**
     * Stores the new matrix, re-tints the last ready drawable in place and sets it on the view
     * again. With a null matrix, or before any drawable is ready, only the field changes and any
     * existing filter stays.
     */
    public final void setColorMatrix(ColorMatrix colorMatrix)
    {
        this.colorMatrix = colorMatrix;
        GlideDrawable drawable = animatable;
        if (drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(filter);

            drawable.setLoopCount(loopCount);
            showAnimation(drawable);
        }
    }

    private void showAnimation(GlideDrawable resource) {
        view.setImageDrawable(resource);
    }
}
