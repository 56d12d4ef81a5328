/*
 * Stand-in for Glide 3's squaring drawable, under the short name the app's code uses (no registry
 * serves that name): it draws the wrapped drawable as a square of the given side.
 */
package com.bumptech.glide.f.b;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.a.b;

public class h extends b {
    private final b wrapped;
    private final int side;

    public h(b wrapped, int side) {
        this.wrapped = wrapped;
        this.side = side;
    }

    @Override
    public int getIntrinsicWidth() {
        return side;
    }

    @Override
    public int getIntrinsicHeight() {
        return side;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        wrapped.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrapped.setColorFilter(colorFilter);
    }

    @Override
    public Drawable mutate() {
        wrapped.mutate();
        return this;
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public boolean a() {
        return wrapped.a();
    }

    @Override
    public void a(int loopCount) {
        wrapped.a(loopCount);
    }

    @Override
    public void start() {
        wrapped.start();
    }

    @Override
    public void stop() {
        wrapped.stop();
    }

    @Override
    public boolean isRunning() {
        return wrapped.isRunning();
    }
}
