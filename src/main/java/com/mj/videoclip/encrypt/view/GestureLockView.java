/*
 * Draws a three-by-three grid of dots and turns a touch stroke into a string of their digits.
 * onTouchEvent maps each touch position to a point with pointAt and appends points not yet in the
 * gesture. onDraw reads the same builder to join the touched points with lines and colour them.
 * The builder is cleared on ACTION_DOWN and again after the listener is told on ACTION_UP, so a
 * stroke that touched a point is reported once.
 */
package com.mj.videoclip.encrypt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 3x3 grid of points, numbered 1 to 9 row by row. A finger run over them draws a gesture; when
 * the finger lifts, the listener gets the points in the order they were touched, e.g. "1235".
 */
public class GestureLockView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder gesture = new StringBuilder();
    private Listener listener;

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private float center(int index, int size) {
        // Centre of cell index along an axis of size pixels. With size 300, indices 0, 1 and 2
        // give 50, 150 and 250.
        return (index + 0.5f) * size / 3;
    }

    private float radius() {
        // A 300 by 300 view gives 37.5 pixels, less than half the 100-pixel spacing, so
        // neighbouring hit circles never overlap.
        return Math.min(getWidth(), getHeight()) / 8f;
    }

    /**
     * The point under x, y (1 to 9), or 0 when the finger is between points.
     */
    private int pointAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            // i % 3 is the column and i / 3 the row, so i = 5 is column 2, row 1, reported as
            // point 6.
            if (Math.hypot(x - center(i % 3, getWidth()), y - center(i / 3, getHeight())) <= radius()) {
                return i + 1;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            gesture.setLength(0);
        }
        int point = pointAt(event.getX(), event.getY());
        // Each point counts once per stroke; passing back over a touched point adds nothing.
        if (point > 0 && gesture.indexOf(String.valueOf(point)) < 0) {
            gesture.append(point);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && gesture.length() > 0 && listener != null) {
            listener.onDrawn(gesture.toString());
            gesture.setLength(0);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#3F51B5"));
        for (int i = 1; i < gesture.length(); i++) {
            // Digits '1' to '9' map back to grid indices 0 to 8.
            int from = gesture.charAt(i - 1) - '1';
            int to = gesture.charAt(i) - '1';
            canvas.drawLine(center(from % 3, getWidth()), center(from / 3, getHeight()),
                    center(to % 3, getWidth()), center(to / 3, getHeight()), paint);
        }
        for (int i = 0; i < 9; i++) {
            boolean on = gesture.indexOf(String.valueOf(i + 1)) >= 0;
            paint.setColor(on ? Color.parseColor("#3F51B5") : Color.GRAY);
            canvas.drawCircle(center(i % 3, getWidth()), center(i / 3, getHeight()), radius() / 2, paint);
        }
    }

    public interface Listener {
        void onDrawn(String gesture);
    }
}
