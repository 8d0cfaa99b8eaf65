// Replacement for AChartEngine's DefaultRenderer: the series renderers of the doughnut chart,
// its start angle and scale. The zoom, pan, label, legend and scroll settings are only stored:
// the GraphicalView replacement has no zoom, pan, labels or legend.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();
    private float mStartAngle = 0;
    private float mScale = 1;
    private boolean mZoomButtonsVisible;
    private boolean mPanEnabled = true;
    private boolean mZoomEnabled = true;
    private boolean mShowLabels = true;
    private boolean mShowLegend = true;
    private boolean mInScroll;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }

    /** Degrees clockwise from 3 o'clock (270 is 12 o'clock). */
    public float getStartAngle() {
        return mStartAngle;
    }

    public void setStartAngle(float startAngle) {
        mStartAngle = startAngle;
    }

    public float getScale() {
        return mScale;
    }

    /** Multiplies the ring's radius, as in AChartEngine; 1 is the default size. */
    public void setScale(float scale) {
        mScale = scale;
    }

    public void setZoomButtonsVisible(boolean visible) {
        mZoomButtonsVisible = visible;
    }

    public void setPanEnabled(boolean enabled) {
        mPanEnabled = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        mZoomEnabled = enabled;
    }

    public void setShowLabels(boolean showLabels) {
        mShowLabels = showLabels;
    }

    public void setShowLegend(boolean showLegend) {
        mShowLegend = showLegend;
    }

    public void setInScroll(boolean inScroll) {
        mInScroll = inScroll;
    }
}
