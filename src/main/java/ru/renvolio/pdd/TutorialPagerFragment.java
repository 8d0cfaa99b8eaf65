/*
 * Builds the tutorial's swipeable pager in code, one TutorialFragment per entry of the
 * tutorial_pages string array. onCreate loads the array and onCreateView wraps it in a
 * FragmentStatePagerAdapter, whose page count is the array length and whose item at a position is
 * built from that position and its string. For a four-entry array, position 2 becomes page 3 with
 * the third indicator active.
 */
package ru.renvolio.pdd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TutorialPagerFragment extends Fragment {

    private static final String TAG = "TutorialPagerFragment";
    private ViewPager mViewPager;
    private String[] mPages;

    protected static TutorialPagerFragment newInstance(){
        return new TutorialPagerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // The array is loaded once, and because the instance is retained it is not reloaded on
        // rotation.
        mPages = getResources().getStringArray(R.array.tutorial_pages);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        mViewPager = new ViewPager(getActivity());
        // A pager that is built in code needs an id, because FragmentStatePagerAdapter adds its
        // page fragments to a container identified by the pager's id.
        mViewPager.setId(R.id.tutorial_pager);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fm) {

            @Override
            public int getCount() {
                return mPages.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Pages are created on demand; the adapter can discard pages that are off screen
                // and recreate them from these arguments later.
                return TutorialFragment.newInstance(position, mPages[position]);
            }
        });
        return mViewPager;
    }

}
