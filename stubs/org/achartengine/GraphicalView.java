// Replacement for AChartEngine's GraphicalView, for the doughnut chart only: draws one ring
// whose arcs are sized by the values of the series' last category (in proportion to their sum),
// coloured by the renderer's series renderers in order, clockwise from the renderer's start angle.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {

    /** Radius at scale 1, as a part of the smaller side; the ring is this part of the radius. */
    private static final float RADIUS = 0.35f;
    private static final float RING = 0.4f;

    private final MultipleCategorySeries mDataset;
    private final DefaultRenderer mRenderer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    GraphicalView(Context context, MultipleCategorySeries dataset, DefaultRenderer renderer) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /** Redraws with the current data; may be called from any thread. */
    public void repaint() {
        postInvalidate();
    }

    /** Without an exact height (as in a list) the view is as tall as it is wide. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = width;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY
                || (mode == MeasureSpec.AT_MOST && MeasureSpec.getSize(heightMeasureSpec) < width)) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mDataset.getCategoriesCount();
        if (count == 0) {
            return;
        }
        double[] values = mDataset.getValues(count - 1);
        double sum = 0;
        for (double v : values) {
            sum += Math.max(v, 0);
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Scaled like AChartEngine's radius, but never beyond the view.
        float radius = Math.min(Math.min(w, h) * RADIUS * mRenderer.getScale(), Math.min(w, h) / 2f);
        if (sum <= 0 || radius <= 0) {
            return;
        }
        float ring = radius * RING;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float r = radius - ring / 2;
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        mPaint.setStrokeWidth(ring);
        float angle = mRenderer.getStartAngle();
        int colorCount = mRenderer.getSeriesRendererCount();
        for (int i = 0; i < values.length; i++) {
            float sweep = (float) (Math.max(values[i], 0) / sum * 360);
            // Colours repeat when there are fewer renderers than values. AChartEngine's doughnut
            // takes renderer i for value i.
            mPaint.setColor(colorCount == 0 ? Color.GRAY : mRenderer.getSeriesRendererAt(i % colorCount).getColor());
            canvas.drawArc(mOval, angle, sweep, false, mPaint);
            angle += sweep;
        }
    }
}
