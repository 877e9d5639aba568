/*
 * Runs a countdown on a button. start() remembers the current text, disables the button and calls
 * run(), which repeats every second. Each run shows the remaining seconds through the format
 * string until the count reaches 0, then restores the text and enables the button again.
 */
package com.hy.frame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.jaldarix.plusim.R;

/**
 * Button for SMS codes: start() disables it and counts down, then restores the text.
 */
public class TimerButton extends Button implements Runnable {
    private int seconds;
    private String format;
    private int left;
    private CharSequence text;

    public TimerButton(Context context) {
        this(context, null);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimerButton);
        seconds = a.getInt(R.styleable.TimerButton_tb_seconds, 60);
        format = a.getString(R.styleable.TimerButton_tb_format);
        a.recycle();
        if (format == null)
            format = "%d秒后重新获取";
    }

    public void start() {
        removeCallbacks(this);
        if (left <= 0)
            text = getText();
        left = seconds;
        setEnabled(false);
        run();
    }

    @Override
    public void run() {
        if (left <= 0) {
            setText(text);
            setEnabled(true);
            return;
        }
        setText(String.format(format, left));
        // With 60 seconds the button shows 60 down to 1, and the run after 1 restores the label.
        left--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
