// Small replacement for the appyvet material range bar library, written from this app's calls: a bar
// with ticks from tickStart to tickEnd every tickInterval and two pins (one when range mode is off).
// A touch moves the nearest pin to the nearest tick; only touches call the listener.
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    private float tickStart = 0;
    private float tickEnd = 5;
    private float tickInterval = 1;
    private boolean drawTicks = true;
    private boolean rangeEnabled = true;
    private int barColor = Color.DKGRAY;
    private int leftIndex = 0;
    private int rightIndex = 5;
    private boolean movingLeft;
    private OnRangeBarChangeListener listener;
    private PinTextFormatter formatter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        ticksChanged();
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        ticksChanged();
    }

    public void setTickInterval(float tickInterval) {
        this.tickInterval = tickInterval;
        ticksChanged();
    }

    public void setDrawTicks(boolean drawTicks) {
        this.drawTicks = drawTicks;
        invalidate();
    }

    public void setRangeBarEnabled(boolean rangeEnabled) {
        this.rangeEnabled = rangeEnabled;
        if (!rangeEnabled) {
            leftIndex = 0;
        }
        invalidate();
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setPinTextFormatter(PinTextFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setSeekPinByIndex(int index) {
        setPins(0, index);
    }

    public void setSeekPinByValue(float value) {
        setPins(0, indexOf(value));
    }

    public void setRangePinsByValue(float leftValue, float rightValue) {
        setPins(indexOf(leftValue), indexOf(rightValue));
    }

    /** Index of the last tick; the end is always a tick, even when the interval does not reach it. */
    private int lastIndex() {
        if (tickInterval <= 0 || tickEnd <= tickStart) {
            return 0;
        }
        return (int) Math.ceil((tickEnd - tickStart) / tickInterval - 0.0001f);
    }

    private float valueAt(int index) {
        return Math.min(tickStart + index * tickInterval, tickEnd);
    }

    private String textAt(int index) {
        float value = valueAt(index);
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    private int indexOf(float value) {
        return tickInterval <= 0 ? 0 : Math.round((value - tickStart) / tickInterval);
    }

    private void ticksChanged() {
        setPins(leftIndex, rightIndex);
    }

    /**
     * Out-of-range indices are clamped here into 0..lastIndex(), with the left pin never past the
     * right one. The library's pin setters instead throw IllegalArgumentException for an index
     * outside the ticks.
     */
    private void setPins(int left, int right) {
        int last = lastIndex();
        rightIndex = Math.max(0, Math.min(right, last));
        leftIndex = rangeEnabled ? Math.max(0, Math.min(left, rightIndex)) : 0;
        invalidate();
    }

    private float xAt(int index) {
        float start = getPaddingLeft() + 12 * density;
        float width = getWidth() - getPaddingRight() - 12 * density - start;
        int last = lastIndex();
        return last == 0 ? start : start + width * index / last;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 2 / 3f;
        int last = lastIndex();
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(xAt(0), y, xAt(last), y, paint);
        if (drawTicks) {
            for (int i = 0; i <= last; i++) {
                canvas.drawCircle(xAt(i), y, 2 * density, paint);
            }
        }
        paint.setColor(barColor);
        paint.setStrokeWidth(4 * density);
        canvas.drawLine(xAt(leftIndex), y, xAt(rightIndex), y, paint);
        if (rangeEnabled) {
            drawPin(canvas, leftIndex, y);
        }
        drawPin(canvas, rightIndex, y);
    }

    private void drawPin(Canvas canvas, int index, float y) {
        float x = xAt(index);
        paint.setColor(barColor);
        canvas.drawCircle(x, y, 8 * density, paint);
        String text = formatter != null ? formatter.getText(textAt(index)) : textAt(index);
        paint.setColor(Color.BLACK);
        canvas.drawText(text, x, y - 14 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int last = lastIndex();
        int index = 0;
        float best = Float.MAX_VALUE;
        for (int i = 0; i <= last; i++) {
            float d = Math.abs(event.getX() - xAt(i));
            if (d < best) {
                best = d;
                index = i;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            int toLeft = Math.abs(index - leftIndex);
            int toRight = Math.abs(index - rightIndex);
            movingLeft = rangeEnabled && (toLeft < toRight || (toLeft == toRight && index < leftIndex));
        }
        int left = leftIndex;
        int right = rightIndex;
        if (movingLeft) {
            setPins(Math.min(index, rightIndex), rightIndex);
        } else {
            setPins(leftIndex, Math.max(index, leftIndex));
        }
        if ((left != leftIndex || right != rightIndex) && listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, textAt(leftIndex), textAt(rightIndex));
        }
        return true;
    }

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    public interface PinTextFormatter {
        String getText(String value);
    }
}
