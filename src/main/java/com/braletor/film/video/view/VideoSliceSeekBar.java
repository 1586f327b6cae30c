/*
 * Draws a horizontal range selector with two round thumbs over a track, and lets the user drag
 * either thumb to choose a start and end value in the same unit as maxValue. Values map to x
 * positions on an inner track, which is inset by the padding plus one thumb radius so each thumb
 * stays inside the view. Touch positions map back to values through the same track. The setters
 * clamp only to 0..maxValue, while dragging also keeps the thumbs at least progressMinDiff apart.
 * Each change redraws the view and reports both values to the listener.
 */
package com.braletor.film.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块的区间选择条，取值单位与max相同(毫秒)。
 */
public class VideoSliceSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    private int maxValue = 100;
    private int leftProgress = 0;
    private int rightProgress = 0;
    private int progressMinDiff = 0;
    // 正在拖动的滑块：0无，1左，2右
    private int dragThumb = 0;
    private SeekBarChangeListener listener;

    public VideoSliceSeekBar(Context context) {
        this(context, null);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Thumb size and line thickness are fixed in dp when the view is built. At density 3 the
        // thumb radius is 30 px and the line is 12 px.
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        lineHeight = 4 * density;
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        // The current left and right values are not changed here and the listener is not told;
        // only a redraw is asked for.
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgressMinDiff(int progressMinDiff) {
        // This is read only while dragging. The gap between the thumbs as they stand now is not
        // checked.
        this.progressMinDiff = progressMinDiff;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public void setLeftProgress(int leftProgress) {
        // Only the 0..maxValue range is applied here; the minimum gap is kept only by moveThumb.
        // The listener is called even when the value did not change.
        this.leftProgress = Math.max(0, Math.min(leftProgress, maxValue));
        notifyChanged();
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setRightProgress(int rightProgress) {
        this.rightProgress = Math.max(0, Math.min(rightProgress, maxValue));
        notifyChanged();
    }

    private void notifyChanged() {
        invalidate();
        if (listener != null) listener.SeekBarValueChanged(leftProgress, rightProgress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is one thumb diameter plus the vertical padding. resolveSize lets an
        // exact spec, or a smaller at-most spec, win over it.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - thumbRadius * 2;
    }

    private float valueToX(int value) {
        // Example: with maxValue 1000 and a 500 px track that starts at 30 px, the value 250 maps
        // to 30 + 500 * 250 / 1000 = 155 px. When maxValue is not positive, every value sits at
        // the track start and there is no division by zero.
        return maxValue <= 0 ? trackStart() : trackStart() + trackWidth() * value / maxValue;
    }

    private int xToValue(float x) {
        // Before layout the width can be zero or negative, so this returns 0 instead of dividing
        // by it. Touches past either end clamp to 0 or maxValue. Example: x = 155 on the track
        // above gives a ratio of 0.25 and the value 250.
        if (trackWidth() <= 0) return 0;
        float ratio = Math.max(0f, Math.min(1f, (x - trackStart()) / trackWidth()));
        return Math.round(ratio * maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is the vertical centre of the content area, so the track and the thumbs stay
        // centred between the top and bottom padding.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = valueToX(leftProgress);
        float right = valueToX(rightProgress);
        //底部轨道
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        // Drawing order matters. The gray track goes first, then the selected segment over it,
        // then the thumbs on top, so the thumbs hide the ends of the lines.
        canvas.drawRect(trackStart(), cy - lineHeight / 2, trackStart() + trackWidth(), cy + lineHeight / 2, paint);
        //选中区间
        paint.setColor(0xFFFFB300);
        canvas.drawRect(left, cy - lineHeight / 2, right, cy + lineHeight / 2, paint);
        //两个滑块
        paint.setColor(Color.WHITE);
        canvas.drawCircle(left, cy, thumbRadius, paint);
        canvas.drawCircle(right, cy, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineHeight / 2);
        paint.setColor(0xFFFFB300);
        // The ring is inset by a quarter of the line height, and its stroke is half the line
        // height wide. Its outer edge therefore lands on r - lh/4 + lh/4 = r, flush with the white
        // disc.
        canvas.drawCircle(left, cy, thumbRadius - lineHeight / 4, paint);
        canvas.drawCircle(right, cy, thumbRadius - lineHeight / 4, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时选中离手指最近的滑块(重合时按方向决定)
                float dl = Math.abs(x - valueToX(leftProgress));
                float dr = Math.abs(x - valueToX(rightProgress));
                // Example of the tie rule: both thumbs sit at x = 100 and the touch is at 90. Then
                // dl = dr = 10, and since 90 < 100 the left thumb is taken. This lets overlapping
                // thumbs be pulled apart either way.
                if (dl < dr || (dl == dr && x < valueToX(leftProgress))) dragThumb = 1;
                else dragThumb = 2;
                // This keeps a scrolling parent from taking over the gesture in the middle of a
                // drag. Calling moveThumb on DOWN makes a plain tap jump the chosen thumb to the
                // finger.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag means a MOVE that arrives without a DOWN leaves both values
                // unchanged, because moveThumb acts only on thumb 1 or 2.
                dragThumb = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        int value = xToValue(x);
        int oldLeft = leftProgress, oldRight = rightProgress;
        // 两个滑块至少相差progressMinDiff
        if (dragThumb == 1) {
            // Example: right = 800 and progressMinDiff = 100. Dragging the left thumb to 750 stops
            // it at 700. If right - progressMinDiff is below 0, the left value becomes 0.
            leftProgress = Math.max(0, Math.min(value, rightProgress - progressMinDiff));
        } else if (dragThumb == 2) {
            // The same rule mirrored: with left = 200 and a gap of 100, dragging right to 250
            // gives 300, and the result never exceeds maxValue.
            rightProgress = Math.min(maxValue, Math.max(value, leftProgress + progressMinDiff));
        }
        // The listener is told only when a value really changed, so MOVE events that land on the
        // same value do not repeat the callback.
        if (oldLeft != leftProgress || oldRight != rightProgress) notifyChanged();
    }

    /**
     * Gets the left and right values after every change, whether it came from a setter or from a
     * drag.
     */
    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int leftThumb, int rightThumb);
    }
}
