// Replacement for AChartEngine's ChartFactory: only the doughnut chart view.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {

    private ChartFactory() {
    }

    public static GraphicalView getDoughnutChartView(Context context, MultipleCategorySeries dataset,
                                                     DefaultRenderer renderer) {
        // Only nulls are checked here; AChartEngine also rejects a dataset whose item count
        // differs from the number of series renderers.
        if (dataset == null || renderer == null) {
            throw new IllegalArgumentException("Dataset and renderer must not be null");
        }
        return new GraphicalView(context, dataset, renderer);
    }
}
