/*
 * Draws a trim bar over a video. setVideoUri fills eight frame thumbnails from a background
 * thread. setCropMaxInterval sets the duration in milliseconds and selects all of it. The user
 * then drags the left or right handle to narrow the kept range, which getLeftSlideSecond and
 * getRightSlideSecond read back. valueToX and xToValue map values linearly onto the track between
 * the two outer handle widths. Each drag that changes a value redraws the bar and reports the new
 * range to OnSectionChangeListener. frames is written only inside post, so drawing and thumbnail
 * updates share the main thread.
 */
package com.braletor.film.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 视频裁剪条：背景是视频的几帧缩略图，左右两个手柄选出保留的时间段(毫秒)。
 */
public class VideoCropSeekBar extends View {
    private static final int FRAME_COUNT = 8;
    /**
     * Thumbnails are scaled to 120 pixels high, not dp. onDraw then crops and scales them again to
     * fill each cell.
     */
    private static final int FRAME_HEIGHT = 120;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 14dp converted to pixels once, in the constructor. It sets both the track's inset on each
     * side and the size of the grips and border bars.
     */
    private final float handleWidth;
    private final Bitmap[] frames = new Bitmap[FRAME_COUNT];
    private final Rect src = new Rect();
    private final RectF dst = new RectF();
    /**
     * maxInterval stays 0 until setCropMaxInterval runs. Until then, valueToX puts both handles at
     * trackStart and xToValue returns 0.
     */
    private long maxInterval = 0;
    private long leftValue = 0;
    private long rightValue = 0;
    // 正在拖动的手柄：0无，1左，2右
    private int dragHandle = 0;
    private OnSectionChangeListener listener;

    public VideoCropSeekBar(Context context) {
        this(context, null);
    }

    public VideoCropSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleWidth = 14 * getResources().getDisplayMetrics().density;
    }

    /**
     * 后台取FRAME_COUNT帧作为轨道背景，取不到的帧留空
     */
    public void setVideoUri(Uri uri) {
        final Context context = getContext();
        // Frames are retrieved off the main thread. Each finished thumbnail is handed back through
        // post, so the cells fill in one by one.
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A missing duration counts as 0, so every frame is requested at time 0.
                long duration = d == null ? 0 : Long.parseLong(d);
                // Example: for a 16000 ms video, frame 0 is taken at 16000*1/16 = 1000 ms and
                // frame 7 at 16000*15/16 = 15000 ms. Multiplying before dividing keeps precision,
                // and the final *1000 turns milliseconds into microseconds.
                for (int i = 0; i < FRAME_COUNT; i++) {
                    // 取每一段中间的帧，单位微秒
                    long timeUs = (duration * (2 * i + 1) / (2 * FRAME_COUNT)) * 1000;
                    // OPTION_CLOSEST_SYNC returns the nearest sync frame, which can lie some way
                    // from the requested time.
                    Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame == null || frame.getHeight() == 0) continue;
                    // The width keeps the frame's aspect ratio at 120 pixels high; for example,
                    // 1920x1080 gives 1920*120/1080 = 213. max(1, ...) prevents a zero width for
                    // very narrow frames.
                    int w = Math.max(1, frame.getWidth() * FRAME_HEIGHT / frame.getHeight());
                    Bitmap thumb = Bitmap.createScaledBitmap(frame, w, FRAME_HEIGHT, true);
                    // index copies i into a final local, so the posted lambda writes the slot of
                    // this loop pass.
                    final int index = i;
                    post(() -> {
                        frames[index] = thumb;
                        invalidate();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // release has its own try, so a failure there is only logged.
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 视频时长(毫秒)，可选范围0..ms，初始选中整个视频
     */
    public void setCropMaxInterval(long ms) {
        // No listener call is made here; only a drag reports changes.
        maxInterval = ms;
        leftValue = 0;
        rightValue = ms;
        invalidate();
    }

    public void setOnSectionChange(OnSectionChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 左手柄位置，单位毫秒
     */
    public long getLeftSlideSecond() {
        return leftValue;
    }

    /**
     * 右手柄位置，单位毫秒
     */
    public long getRightSlideSecond() {
        return rightValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is 48dp plus vertical padding. resolveSize keeps it unless the
        // parent demands an exact height or allows less.
        int height = (int) (48 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * The track is inset by one handle width on each side, so there is room to draw a handle even
     * at 0 and at maxInterval.
     */
    private float trackStart() {
        return getPaddingLeft() + handleWidth;
    }

    private float trackWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - handleWidth * 2;
    }

    private float valueToX(long value) {
        // Example: with trackStart 20, trackWidth 200 and maxInterval 10000 ms, a value of 2500
        // maps to 20 + 200*2500/10000 = 70.
        return maxInterval <= 0 ? trackStart() : trackStart() + trackWidth() * value / maxInterval;
    }

    private long xToValue(float x) {
        if (trackWidth() <= 0) return 0;
        // The ratio is clamped to 0..1, so a finger beyond either end gives 0 or maxInterval. With
        // the numbers above, x=70 gives 0.25, which is 2500 ms.
        float ratio = Math.max(0f, Math.min(1f, (x - trackStart()) / trackWidth()));
        return Math.round((double) ratio * maxInterval);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // slot is the width of one thumbnail cell: a track 200 wide gives eight cells of 25.
        float slot = trackWidth() / FRAME_COUNT;
        //缩略图背景，居中裁切填满每一格
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(trackStart(), top, trackStart() + trackWidth(), bottom, paint);
        for (int i = 0; i < FRAME_COUNT; i++) {
            Bitmap frame = frames[i];
            if (frame == null || slot <= 0) continue;
            dst.set(trackStart() + slot * i, top, trackStart() + slot * (i + 1), bottom);
            // scale is the smaller of the two source-to-cell ratios, so src keeps the cell's shape
            // and is centred. For example, a 213x120 thumbnail in a 25x48 cell gives min(8.52,
            // 2.5) = 2.5, which cuts a 62x120 piece from the middle.
            float scale = Math.min(frame.getWidth() / dst.width(), frame.getHeight() / dst.height());
            int cw = (int) (dst.width() * scale), ch = (int) (dst.height() * scale);
            src.set((frame.getWidth() - cw) / 2, (frame.getHeight() - ch) / 2,
                    (frame.getWidth() + cw) / 2, (frame.getHeight() + ch) / 2);
            canvas.drawBitmap(frame, src, dst, null);
        }
        float left = valueToX(leftValue);
        float right = valueToX(rightValue);
        //未选中部分加暗
        paint.setColor(0x99000000);
        // The dimming runs from the track start to the left value and from the right value to the
        // track end.
        canvas.drawRect(trackStart(), top, left, bottom, paint);
        canvas.drawRect(right, top, trackStart() + trackWidth(), bottom, paint);
        //选中框与两个手柄
        float line = handleWidth / 4;
        // The handles sit outside the selection: the left one fills handleWidth before left, and
        // the right one fills handleWidth after right. They are joined by top and bottom bars
        // handleWidth/4 thick.
        paint.setColor(0xFFFFB300);
        canvas.drawRect(left, top, right, top + line, paint);
        canvas.drawRect(left, bottom - line, right, bottom, paint);
        canvas.drawRect(left - handleWidth, top, left, bottom, paint);
        canvas.drawRect(right, top, right + handleWidth, bottom, paint);
        paint.setColor(Color.WHITE);
        float cy = (top + bottom) / 2;
        // White grip lines, line wide and 2*handleWidth tall, are drawn in the middle of each
        // handle.
        canvas.drawRect(left - handleWidth / 2 - line / 2, cy - handleWidth, left - handleWidth / 2 + line / 2, cy + handleWidth, paint);
        canvas.drawRect(right + handleWidth / 2 - line / 2, cy - handleWidth, right + handleWidth / 2 + line / 2, cy + handleWidth, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 左手柄在选区左侧，右手柄在选区右侧，按下时取离手指最近的一个
                float dl = Math.abs(x - (valueToX(leftValue) - handleWidth / 2));
                float dr = Math.abs(x - (valueToX(rightValue) + handleWidth / 2));
                // Each distance is measured to a handle's centre, and a finger exactly midway
                // picks the left handle.
                dragHandle = dl <= dr ? 1 : 2;
                // Stops a scrolling parent from taking over the drag once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveHandle(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragHandle = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveHandle(float x) {
        long oldLeft = leftValue, oldRight = rightValue;
        // 手柄中心对准手指；两个手柄之间至少保留1秒(视频不足1秒时为整段)
        long minGap = Math.min(1000, maxInterval);
        // The finger marks a handle's centre, so the value is read at the handle's inner edge:
        // +handleWidth/2 for the left handle and -handleWidth/2 for the right.
        if (dragHandle == 1) {
            // The left value stays within 0..rightValue-minGap. For example, with maxInterval
            // 10000 and the right handle at 6000, dragging to 5800 stops at 5000.
            leftValue = Math.max(0, Math.min(xToValue(x + handleWidth / 2), rightValue - minGap));
        } else if (dragHandle == 2) {
            // The right value stays within leftValue+minGap..maxInterval. With the left handle at
            // 3000, dragging down to 3500 stops at 4000.
            rightValue = Math.min(maxInterval, Math.max(xToValue(x - handleWidth / 2), leftValue + minGap));
        }
        // Moves that change neither value, such as pushing against a limit or moving with no
        // handle chosen, neither redraw nor notify.
        if (oldLeft == leftValue && oldRight == rightValue) return;
        invalidate();
        if (listener != null) listener.onSectionChange(leftValue, rightValue);
    }

    public interface OnSectionChangeListener {
        /**
         * left and right are in milliseconds.
         */
        void onSectionChange(long left, long right);
    }
}
