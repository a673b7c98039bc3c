/*
 * Wraps a callback of its own interface in a standard SeekBar listener, so callers never register
 * the framework listener themselves.
 */
package com.ixderen.read.favoread.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Font-size bar, progress 0..14. Only changes made by the user reach the listener; the setting
 * dialog's +/- buttons apply the size themselves and then move the bar.
 */
public class IndicatorSeekBar extends SeekBar {

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(14);
    }

    /**
     * This is an overload, not an override, because the parameter type differs. Each call replaces
     * the previous wrapper, and the listener must not be null because the wrapper calls it without
     * a check.
     */
    public void setOnSeekBarChangeListener(final OnIndicatorSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The float argument carries the same whole value as progress, for example 7
                    // and 7.0.
                    listener.onProgressChanged(seekBar, progress, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }

    public interface OnIndicatorSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, float progressFloat);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
