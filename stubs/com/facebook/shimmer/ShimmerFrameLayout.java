// Stand-in for com.facebook.shimmer.ShimmerFrameLayout (Shimmer 0.5.0 is served, but under Robolectric
// its isShimmerStarted() reads the drawable's animator and does not report a started shimmer, so the
// screens never swap the shimmer for their lists). This class takes the served one's place; the
// shimmer itself is drawn by the served com.facebook.shimmer.ShimmerDrawable, set up from the
// layout's shimmer_* attributes.
package com.facebook.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShimmerFrameLayout extends FrameLayout {
    private final ShimmerDrawable drawable = new ShimmerDrawable();
    private boolean visible = true;
    private boolean autoStart;
    /** Kept here, not read from the animator: the shimmer repeats without end, as on a device. */
    private boolean started;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        drawable.setCallback(this);
        Shimmer.AlphaHighlightBuilder builder = new Shimmer.AlphaHighlightBuilder();
        setShimmer(attrs == null ? builder.build() : builder.consumeAttributes(context, attrs).build());
    }

    public ShimmerFrameLayout setShimmer(Shimmer shimmer) {
        drawable.setShimmer(shimmer);
        autoStart = shimmer != null && shimmer.autoStart;
        return this;
    }

    public void startShimmer() {
        started = true;
        drawable.startShimmer();
    }

    public void stopShimmer() {
        started = false;
        drawable.stopShimmer();
    }

    public boolean isShimmerStarted() {
        return started;
    }

    public void showShimmer(boolean startShimmer) {
        visible = true;
        if (startShimmer) startShimmer();
        invalidate();
    }

    public void hideShimmer() {
        stopShimmer();
        visible = false;
        invalidate();
    }

    public boolean isShimmerVisible() {
        return visible;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart) startShimmer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopShimmer();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (visible) drawable.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(android.graphics.drawable.Drawable who) {
        return super.verifyDrawable(who) || who == drawable;
    }
}
