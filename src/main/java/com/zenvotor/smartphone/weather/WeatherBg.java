package com.zenvotor.smartphone.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Background layer of the weather area; the screen shows the layer that fits the current weather
 * (rain, snow or thunder) and hides the others.
 */
public class WeatherBg extends View {

    public WeatherBg(Context context) {
        super(context);
    }

    public WeatherBg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
