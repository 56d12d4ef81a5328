/*
 * Exercises small helper classes under Robolectric: the image target that squares, tints and
 * animates Glide drawables, and the target that only records its request. It also covers the Glide
 * option setup, the item pool in its two modes, a bit test and the receiver that waits for an
 * audio pause. Each test builds its own objects and checks only visible effects, through recording
 * fakes such as TestDrawable, StringPool and an overridden GlideBuilder. Only the last test
 * touches shared static state.
 */
package com.mivorio.dev518376.app526586;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.PixelFormat;
import android.widget.ImageView;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.ThumbnailRequestCoordinator;
import com.bumptech.glide.request.target.SquaringDrawable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /** A drawable of the given size that records what is done to it. */
    static final class TestDrawable extends GlideDrawable {
        final int width;
        final int height;
        ColorFilter filter;
        int loopCount;
        boolean running;

        TestDrawable(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override public int getIntrinsicWidth() { return width; }
        @Override public int getIntrinsicHeight() { return height; }
        @Override public void draw(Canvas canvas) { }
        @Override public void setAlpha(int alpha) { }
        @Override public void setColorFilter(ColorFilter colorFilter) { filter = colorFilter; }
        @Override public int getOpacity() { return PixelFormat.OPAQUE; }
        @Override public boolean isAnimated() { return false; }
        @Override public void setLoopCount(int count) { loopCount = count; }
        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
    }

    /**
     * Laying the view out at 0,0 gives it a real width and height without a window, so a target
     * reading the view's size sees these numbers.
     */
    private static ImageView view(int width, int height) {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, width, height);
        return view;
    }

    @Test
    public void tintedTargetSquaresTintsShowsAndStartsADrawable() {
        ImageView view = view(200, 200);
        TintedImageTarget target = new TintedImageTarget(view, new ColorMatrix());
        // 100 by 102 is close to square but not exactly square; the test expects it wrapped in a
        // SquaringDrawable that reports the 200 by 200 size of the view.
        TestDrawable drawable = new TestDrawable(100, 102);
        target.onResourceReady(drawable, null);

        GlideDrawable shown = (GlideDrawable) view.getDrawable();
        assertTrue(shown instanceof SquaringDrawable);
        assertEquals(200, shown.getIntrinsicWidth());
        assertEquals(200, shown.getIntrinsicHeight());
        assertNotNull(drawable.filter);
        // The target is expected to set a loop count of -1 and to have started the drawable by the
        // time onResourceReady returns.
        assertEquals(-1, drawable.loopCount);
        assertTrue(drawable.running);

        target.onStop();
        assertFalse(drawable.running);
        target.onStart();
        assertTrue(drawable.running);
        ColorFilter first = drawable.filter;
        ColorMatrix gray = new ColorMatrix();
        gray.setSaturation(0);
        // A new matrix must put a new ColorFilter object on the drawable; comparing references
        // works because the first filter was kept.
        target.setColorMatrix(gray);
        assertTrue(drawable.filter != first);
    }

    @Test
    public void tintedTargetKeepsANonSquareDrawable() {
        TestDrawable wide = new TestDrawable(300, 100);
        ImageView squareView = view(200, 200);
        // A 300 by 100 drawable in a square view is shown unwrapped, and with a null matrix no
        // filter is set at all.
        new TintedImageTarget(squareView, null).onResourceReady(wide, null);
        assertSame(wide, squareView.getDrawable());
        assertNull(wide.filter);

        TestDrawable square = new TestDrawable(100, 100);
        ImageView wideView = view(300, 100);
        // A square drawable in a 300 by 100 view is also left unwrapped, so squaring needs both
        // the drawable and the view to be near square.
        new TintedImageTarget(wideView, new ColorMatrix()).onResourceReady(square, null);
        assertSame(square, wideView.getDrawable());
    }

    @Test
    public void clearTargetKeepsItsRequestAndRefusesToBeSized() {
        RequestHolder holder = new RequestHolder();
        ImageClearTarget<Object> target = new ImageClearTarget<>(holder);
        Request request = new ThumbnailRequestCoordinator();
        target.setRequest(request);
        assertSame(request, holder.getRequest());
        assertSame(request, target.getRequest());

        // size starts at 0,0. The catch block proves the callback got Integer.MIN_VALUE for both
        // sides before getSize threw, and fail() catches a normal return.
        int[] size = new int[2];
        try {
            target.getSize((width, height) -> {
                size[0] = width;
                size[1] = height;
            });
            fail();
        } catch (IllegalArgumentException expected) {
            assertArrayEquals(new int[] {Integer.MIN_VALUE, Integer.MIN_VALUE}, size);
        }
    }

    @Test
    public void glideConfigurationPrefersArgb8888() {
        DecodeFormat[] chosen = new DecodeFormat[1];
        // The anonymous builder records the format it is given and still passes it to the real
        // setter.
        GlideBuilder builder = new GlideBuilder(RuntimeEnvironment.getApplication()) {
            @Override
            public GlideBuilder setDecodeFormat(DecodeFormat decodeFormat) {
                chosen[0] = decodeFormat;
                return super.setDecodeFormat(decodeFormat);
            }
        };
        new GlideConfiguration().applyOptions(RuntimeEnvironment.getApplication(), builder);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, chosen[0]);
    }

    /** A pool of strings that records what it recycles. */
    static final class StringPool extends ObjectPool<String> {
        int created;
        final List<String> recycled = new ArrayList<>();

        StringPool(int minSize, int growthStep) {
            super(minSize, growthStep);
        }

        @Override protected String[] newArray(int size) { return new String[size]; }
        @Override protected String createItem() { return "item" + created++; }
        @Override protected void recycleItem(String item) { recycled.add(item); }
    }

    @Test
    public void poolInDirectModeKeepsOneItemPerPosition() {
        // The test expects direct mode here: get(3) makes item0, get(0) makes item1, and a second
        // get(3) returns item0 without making or recycling anything.
        StringPool pool = new StringPool(10, 4);
        pool.ensureCapacity(0, 5);
        assertEquals("item0", pool.get(3));
        assertEquals("item1", pool.get(0));
        assertEquals("item0", pool.get(3));
        pool.ensureCapacity(7, 7);
        assertEquals("item0", pool.get(3));
        // The second ensureCapacity keeps item0 at position 3; position 6 is new, so it gets
        // item2.
        assertEquals("item2", pool.get(6));
        assertTrue(pool.recycled.isEmpty());
    }

    @Test
    public void poolInRingModeRecyclesTheItemThatAnotherPositionTakes() {
        StringPool pool = new StringPool(0, 4);
        pool.ensureCapacity(0, 100);
        assertEquals("item0", pool.get(1));
        assertEquals("item0", pool.get(1));
        assertTrue(pool.recycled.isEmpty());
        // Position 5 shares a slot with position 1 (5 % 4 = 1), so item0 is recycled and then
        // handed to position 5 instead of a new item being made.
        assertEquals("item0", pool.get(5));
        assertEquals(List.of("item0"), pool.recycled);
        assertEquals("item1", pool.get(2));

        // Growing to 8 slots keeps each owned item at its position % 8.
        pool.ensureCapacity(5, 100);
        assertEquals("item0", pool.get(5));
        assertEquals("item1", pool.get(2));
        // Growing recycles nothing: the list still holds only the earlier item0.
        assertEquals(List.of("item0"), pool.recycled);
    }

    @Test
    public void bit8IsTheFourthBit() {
        // 12 is binary 1100 and contains the 8 bit; 4 is binary 100 and does not.
        assertTrue(BitFlags.isBit8Set(12));
        assertFalse(BitFlags.isBit8Set(4));
    }

    @Test
    public void audioReceiverCapturesOnePauseOnlyWhileArmed() {
        // The receiver works on static fields of InterstitialHelperBase, so the test sets both
        // fields itself instead of relying on values left by other tests.
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        Intent paused = new Intent("").putExtra("", "Paused");
        InterstitialHelperBase.pendingAudioItem = new AudioItem();
        InterstitialHelperBase.waitingForPause = false;
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertNotNull(InterstitialHelperBase.pendingAudioItem);

        // Once armed, one pause clears both the flag and the pending item; an intent with another
        // action must not set the flag again.
        InterstitialHelperBase.waitingForPause = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertFalse(InterstitialHelperBase.waitingForPause);
        assertNull(InterstitialHelperBase.pendingAudioItem);

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other"));
        assertFalse(InterstitialHelperBase.waitingForPause);
    }
}
