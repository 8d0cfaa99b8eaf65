/*
 * Base dialog fragment that remembers the scroll position of its ScrollView across pauses, storing
 * it through DBHelper under keys each subclass supplies. onPause saves the position, and onResume
 * looks the view up again and restores it.
 */
package ru.renvolio.pdd;

import android.support.v4.app.DialogFragment;
import android.widget.ScrollView;

public abstract class ScrollingFragment extends DialogFragment {
    private static final String TAG = "ScrollingFragment";

    /**
     * Found by a fixed id, so every subclass layout must contain a ScrollView with that id.
     */
    private ScrollView mRootScrollView;
    private static final int ROOT_SCROLL_VIEW_ID = R.id.scrollview;


    // The scroll view is looked up in every onResume, once the fragment's view exists: a page
    // coming back from the back stack has a new view.
    @Override
    public void onResume() {
        super.onResume();
        mRootScrollView = (ScrollView) getView().findViewById(ROOT_SCROLL_VIEW_ID);
        restoreScrollPosition();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after onResume has set mRootScrollView, so it saves from the current view.
        saveScrollPosition();

    }

    private void saveScrollPosition() {
        int x = mRootScrollView.getScrollX();
        int y = mRootScrollView.getScrollY();
        DBHelper.saveInt(getActivity(), getKeyX(), x);
        DBHelper.saveInt(getActivity(), getKeyY(), y);
    }

    /**
     * The scroll is posted so it runs after layout, since scrolling before the content has a
     * height could be clamped. A position that was never saved reads as 0, 0, the top.
     */
    private void restoreScrollPosition() {
        final int x = retrieveScrollX();
        final int y = retrieveScrollY();
        mRootScrollView.post(new Runnable() {
            @Override
            public void run() {
                mRootScrollView.scrollTo(x, y);
            }
        });
    }

    private int retrieveScrollX() {
        return DBHelper.getInt(getActivity(), getKeyX(), 0);
    }

    private int retrieveScrollY() {
        return DBHelper.getInt(getActivity(), getKeyY(), 0);
    }

    /**
     * Each subclass needs keys distinct from other subclasses, or they share one stored position.
     */
    protected abstract String getKeyX();

    protected abstract String getKeyY();

}
