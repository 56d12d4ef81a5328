package com.mivorio.dev518376.app526586;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView target that tints each drawable with colorMatrix and keeps the last one, so it can be
 * started, stopped and re-tinted.
 */
public class TintedImageTarget extends com.bumptech.glide.f.b.c {

    private ColorMatrix colorMatrix;
    private com.bumptech.glide.load.resource.a.b animatable;
    private int loopCount = -1;

    public TintedImageTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    public void onResourceReady(com.bumptech.glide.load.resource.a.b drawable, com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> transition) {
        if (!drawable.a()) {
            // A square image in a square view is wrapped to the view's width.
            float fullRatio = (float) ((ImageView)h).getWidth() / ((ImageView)h).getHeight();
            float actualRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            // Tolerance is 5%, so a 210x200 view (ratio 1.05) still counts as square. A zero
            // height yields Infinity or NaN, which fails the test and leaves the drawable
            // unwrapped.
            if (Math.abs(fullRatio - 1) <= .05f && Math.abs(actualRatio - 1) <= .05f) {
                drawable = new com.bumptech.glide.f.b.h(drawable, ((ImageView)h).getWidth());
            }
        }

        if (drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            // mutate() first so the filter does not spread to other drawables sharing the same
            // state.
            drawable.mutate();
            drawable.setColorFilter(filter);
        }

        super.a(drawable, transition);
        // Kept for b() and c() to start and stop, and for setColorMatrix to re-tint.
        animatable = drawable;
        drawable.a(loopCount);

        drawable.start();
    }

    @Override
    public void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public final void b() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public final void c() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public final void a(Object resource) {
        com.bumptech.glide.load.resource.a.b drawable = (com.bumptech.glide.load.resource.a.b) resource;
        showAnimation(drawable);
    }

    @Override
    public final void b(Drawable placeholder) {
        super.b(placeholder);
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c transition) {
        onResourceReady((com.bumptech.glide.load.resource.a.b) resource, transition);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void c(Drawable drawable) {
        // Any drawable set through here gets the same tint.
        if (drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(filter);
        }

        ((ImageView) h).setImageDrawable(drawable);
    }

    public final void setColorMatrix(ColorMatrix colorMatrix)
    {
        // A null matrix is only stored; the current drawable keeps its old tint.
        this.colorMatrix = colorMatrix;
        com.bumptech.glide.load.resource.a.b drawable = animatable;
        if (drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            drawable.mutate();
            drawable.setColorFilter(filter);

            drawable.a(loopCount);
            showAnimation(drawable);
        }
    }

    private void showAnimation(com.bumptech.glide.load.resource.a.b resource) {
        ((ImageView) h).setImageDrawable(resource);
    }
}
