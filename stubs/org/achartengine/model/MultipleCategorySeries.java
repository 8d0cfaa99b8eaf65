// Replacement for AChartEngine's MultipleCategorySeries: categories of values, the data of the
// doughnut chart drawn by the GraphicalView replacement (titles are not drawn, so not kept).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class MultipleCategorySeries {

    private final List<double[]> mValues = new ArrayList<double[]>();

    public MultipleCategorySeries(String title) {
    }

    public synchronized void add(String category, String[] titles, double[] values) {
        mValues.add(values.clone());
    }

    public synchronized int getCategoriesCount() {
        return mValues.size();
    }

    public synchronized double[] getValues(int index) {
        return mValues.get(index);
    }
}
