/*
 * onTouchEvent consumes every event. On each move it adds the finger's screen-space change to the
 * view's translation and checks whether the finger is outside the rectangle set through setLimitsX
 * and setLimitsY. OnTouchListener receives down, move and up events, while OnLimitsListener
 * receives only border crossings. outLimits is reset on each down and can be read through
 * isOutLimits.
 */
package com.braletor.film.video.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可拖动的贴纸view：手指移动多少，view就平移多少。
 * 触摸点(屏幕坐标)离开限制区域时回调OnOutLimits，回到区域内回调OnInnerLimits。
 */
public class TouchView extends View {
    /**
     * Limits are screen pixels compared with getRawX and getRawY and are inclusive at both ends.
     * While they are all left at 0, every point except 0,0 counts as outside.
     */
    private int minX, maxX, minY, maxY;
    private boolean outLimits = false;
    private float lastX, lastY;
    private OnLimitsListener limitsListener;
    private OnTouchListener touchListener;

    public TouchView(Context context) {
        super(context);
    }

    public void setLimitsX(int min, int max) {
        minX = min;
        maxX = max;
    }

    public void setLimitsY(int min, int max) {
        minY = min;
        maxY = max;
    }

    public void setOnLimitsListener(OnLimitsListener listener) {
        limitsListener = listener;
    }

    /**
     * This overloads rather than overrides View.setOnTouchListener, because the parameter is the
     * nested interface. The framework's own touch listener slot is left untouched.
     */
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    /**
     * 最后一次触摸点是否在限制区域外
     */
    public boolean isOutLimits() {
        return outLimits;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because the view moves under the finger, and view-local
        // coordinates would shift with every translation.
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                outLimits = false;
                if (touchListener != null) touchListener.onDown(this, event);
                break;
            case MotionEvent.ACTION_MOVE:
                //跟随手指平移
                setTranslationX(getTranslationX() + x - lastX);
                setTranslationY(getTranslationY() + y - lastY);
                // lastX and lastY move on with every event, so the changes add up: a finger going
                // from x 100 to 130 and then to 150 moves the view by 30 and then by 20.
                lastX = x;
                lastY = y;
                // Example: with x limits 0..500, a finger at 510 is outside. The callback fires
                // once as the finger crosses, and not again until it is back at 500 or less.
                boolean out = x < minX || x > maxX || y < minY || y > maxY;
                // 只在进出区域时回调一次
                if (out != outLimits) {
                    outLimits = out;
                    if (limitsListener != null) {
                        if (out) limitsListener.OnOutLimits(x, y);
                        else limitsListener.OnInnerLimits(x, y);
                    }
                }
                if (touchListener != null) touchListener.onMove(this, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) touchListener.onUp(this, event);
                break;
        }
        // Returning true for every action keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }

    public interface OnLimitsListener {
        void OnOutLimits(float x, float y);

        void OnInnerLimits(float x, float y);
    }

    public interface OnTouchListener {
        void onDown(TouchView view, MotionEvent event);

        void onUp(TouchView view, MotionEvent event);

        void onMove(TouchView view, MotionEvent event);
    }
}
