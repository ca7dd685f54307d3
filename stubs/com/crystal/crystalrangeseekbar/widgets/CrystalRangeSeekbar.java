// Stand-in for the Crystal range seek bar, written from the app's calls: a bar over a range of
// values with two thumbs that a touch drags. The listener hears the selection as Long values when
// it is set and on every change.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0f;
    private float maxValue = 100f;
    // The thumbs as fractions of the range, so they keep their places when the range changes.
    private float selectedMin = 0f;
    private float selectedMax = 1f;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        selectionChanged();
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        selectionChanged();
        return this;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        selectionChanged();
    }

    private Long valueAt(float fraction) {
        return Math.round(minValue + (double) fraction * (maxValue - minValue));
    }

    private void selectionChanged() {
        if (listener != null) {
            listener.valueChanged(valueAt(selectedMin), valueAt(selectedMax));
        }
        invalidate();
    }

    private float thumbRadius() {
        return getHeight() / 4f;
    }

    private float xOf(float fraction) {
        return thumbRadius() + fraction * (getWidth() - 2 * thumbRadius());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius() / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0f), y, xOf(1f), y, paint);
        paint.setColor(Color.rgb(217, 67, 64));
        canvas.drawLine(xOf(selectedMin), y, xOf(selectedMax), y, paint);
        canvas.drawCircle(xOf(selectedMin), y, thumbRadius(), paint);
        canvas.drawCircle(xOf(selectedMax), y, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float track = getWidth() - 2 * thumbRadius();
        if (track <= 0) {
            return false;
        }
        float fraction = Math.max(0f, Math.min(1f, (event.getX() - thumbRadius()) / track));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the touch; where both stand together, the side decides.
                float toMin = Math.abs(fraction - selectedMin);
                float toMax = Math.abs(fraction - selectedMax);
                draggingMin = toMin < toMax || (toMin == toMax && fraction <= selectedMin);
                // falls through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) {
                    selectedMin = Math.min(fraction, selectedMax);
                } else {
                    selectedMax = Math.max(fraction, selectedMin);
                }
                selectionChanged();
                return true;
            default:
                return true;
        }
    }
}
