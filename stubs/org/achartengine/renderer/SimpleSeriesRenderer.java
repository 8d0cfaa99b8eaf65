// Replacement for AChartEngine's SimpleSeriesRenderer: the colour of one series (one arc of
// the doughnut chart).
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {

    private int mColor = Color.BLUE;

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }
}
