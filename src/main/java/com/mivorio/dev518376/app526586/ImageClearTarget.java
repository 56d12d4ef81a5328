/*
 * A Glide Target that draws nothing: its load and lifecycle callbacks are empty, and getRequest
 * and setRequest forward to the RequestHolder passed to the constructor. The request Glide
 * attaches to this target is therefore stored in, and read back from, that holder rather than this
 * object.
 */
package com.mivorio.dev518376.app526586;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

public final class ImageClearTarget<Z> implements Target<Z> {
    /**
     * Holds the request slot for this target, so it must be non-null before Glide calls getRequest
     * or setRequest.
     */
    private RequestHolder delegate;

    public ImageClearTarget(RequestHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public final void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final Request getRequest() {
        return delegate.getRequest();
    }

    @Override
    public final void setRequest(Request request) {
        delegate.setRequest(request);
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
        throw new IllegalArgumentException("May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }
}
