package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the bytes of an audio file, one value from 0 to 255 each, as a waveform across the view.
 * SelectSectionActivity's WaveformLoader hands the values over from a background thread until
 * waveformDrawn is set, which happens once they have been drawn.
 */
public class AudioWaveformView extends View {
    public static volatile boolean waveformDrawn = false;

    public volatile int[] values;
    public final Paint paint = new Paint();

    public AudioWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#D94340"));
    }

    /**
     * Called again and again by the loader: only new values ask for a redraw, so the calls do not
     * flood the main thread.
     */
    public void updateWaveform(int[] values) {
        if (this.values != values) {
            this.values = values;
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] drawn = values;
        int width = getWidth();
        if (drawn == null || width == 0) {
            return;
        }
        float middle = getHeight() / 2f;
        for (int x = 0; x < width && drawn.length > 0; x++) {
            // Each column shows the byte at its share of the file; -1 (end of file) draws nothing.
            int value = drawn[(int) ((long) x * drawn.length / width)];
            float half = Math.max(value, 0) / 255f * middle;
            canvas.drawLine(x, middle - half, x, middle + half, paint);
        }
        waveformDrawn = true;
    }
}
