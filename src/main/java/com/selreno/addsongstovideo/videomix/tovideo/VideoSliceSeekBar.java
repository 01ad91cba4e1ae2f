/*
 * Draws a two-thumb range bar over 0..maxValue and turns drags into setLeftProgress and
 * setRightProgress calls. Touch and code therefore share one clamping path, which ends in
 * rangeChanged; that redraws the bar and reports the pair. xOf and valueOf map values to pixels
 * and back across a track inset by one thumb radius on each side. The playback marker only affects
 * drawing, and sliceBlocked only affects touch.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Range bar over 0..maxValue with a left and a right thumb and a playback marker. Every change
 * of the range, set by code or dragged, is passed to the callback.
 */
public class VideoSliceSeekBar extends View {

    public interface VideoSliceChangeCallback {
        void onRangeChanged(int left, int right);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private VideoSliceChangeCallback listener;
    private int maxValue;
    /**
     * Smallest gap between the thumbs, kept only by the two setters and only as far as 0 and
     * maxValue allow.
     */
    private int progressMinDiff;
    private int leftProgress;
    private int rightProgress;
    // 1 while the left thumb is dragged, 2 for the right one, 0 otherwise.
    private int selectedThumb;
    private boolean sliceBlocked;
    // -1 hides the marker.
    private int playbackPosition = -1;

    public VideoSliceSeekBar(Context context) {
        this(context, null);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setSeekBarChangeListener(VideoSliceChangeCallback callback) {
        listener = callback;
    }

    public void setMaxValue(int max) {
        maxValue = max;
        invalidate();
    }

    public void setProgressMinDiff(int diff) {
        progressMinDiff = diff;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    public void setLeftProgress(int progress) {
        // 0 wins over the gap: with max 10000, right 10000 and gap 1000, 9500 becomes 9000 and -5
        // becomes 0.
        leftProgress = Math.max(0, Math.min(progress, rightProgress - progressMinDiff));
        rangeChanged();
    }

    public void setRightProgress(int progress) {
        // maxValue wins over the gap: with left 0 and gap 1000, 500 becomes 1000 and 20000 becomes
        // 10000.
        rightProgress = Math.min(maxValue, Math.max(progress, leftProgress + progressMinDiff));
        rangeChanged();
    }

    public void setSliceBlocked(boolean blocked) {
        sliceBlocked = blocked;
    }

    public void setPlaybackPosition(int position) {
        playbackPosition = position;
        invalidate();
    }

    public void clearPlaybackPosition() {
        playbackPosition = -1;
        invalidate();
    }

    /**
     * Runs even when the clamped value did not change, so the callback can receive the same pair
     * twice in a row.
     */
    private void rangeChanged() {
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(leftProgress, rightProgress);
        }
    }

    /** The x of a value; the track keeps a thumb radius free at each end. */
    private float xOf(int value) {
        // A divisor of at least 1 guards against a zero maximum. At width 1020, radius 10 and max
        // 10000, value 6000 sits at 10 + 1000 × 6000 / 10000 = 610.
        return thumbRadius + (getWidth() - 2 * thumbRadius) * value / Math.max(1, maxValue);
    }

    private int valueOf(float x) {
        // Inverse of xOf, with the divisor held at 1 or more for a view not yet laid out. The cast
        // truncates, so x 0 gives -100 at those sizes and the setters clamp it to 0.
        return (int) ((x - thumbRadius) * maxValue / Math.max(1, getWidth() - 2 * thumbRadius));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (3 * thumbRadius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), y, xOf(maxValue), y, paint);
        paint.setColor(Color.rgb(255, 64, 129));
        canvas.drawLine(xOf(leftProgress), y, xOf(rightProgress), y, paint);
        canvas.drawCircle(xOf(leftProgress), y, thumbRadius, paint);
        canvas.drawCircle(xOf(rightProgress), y, thumbRadius, paint);
        if (playbackPosition >= 0) {
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(thumbRadius / 4);
            canvas.drawLine(xOf(playbackPosition), 0, xOf(playbackPosition), getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the gesture, so its later events do not reach this view; the
        // setters still work while blocked.
        if (sliceBlocked) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the side of the touch decides.
                float toLeft = Math.abs(x - xOf(leftProgress));
                float toRight = Math.abs(x - xOf(rightProgress));
                // With left 0 at x 10 and right 8000 at x 810, a touch at 610 is 600 and 200 away,
                // so thumb 2 is taken.
                selectedThumb = toLeft < toRight || (toLeft == toRight && x < xOf(leftProgress)) ? 1 : 2;
                // Falls through: the touch already moves the thumb.
            case MotionEvent.ACTION_MOVE:
                if (selectedThumb == 1) {
                    setLeftProgress(valueOf(x));
                } else if (selectedThumb == 2) {
                    setRightProgress(valueOf(x));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedThumb = 0;
                return true;
            default:
                return true;
        }
    }
}
