/*
 * Shows the quiz as a swipeable ViewPager with one QuestionFragment per question id, reading the
 * count and ids from the activity's Quiz whenever the adapter asks. Page selections are reported
 * to the activity through onPagerScroll, and the activity moves the pager back through
 * scrollQuizPager, which keeps pager and paginator in step.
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

public class QuizPagerFragment extends Fragment {

    private static final String TAG = "QuizPagerFragment";
    private ViewPager           mViewPager;

    protected static QuizPagerFragment newInstance() {
        return new QuizPagerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes; the ViewPager itself is rebuilt in each
        // onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create ViewPager instance
        this.mViewPager = new ViewPager(getActivity());
        // The pager needs an id because the state adapter attaches question fragments to the
        // container with this id and restores their state by it.
        this.mViewPager.setId(R.id.view_pager);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Tie adapter to the view
        this.mViewPager.setAdapter(new FragmentStatePagerAdapter(fm) {
            public int getCount() {
                return ((QuizActivity) getActivity()).getQuiz().getCount();
            }
            
            public Fragment getItem(int pos) {
                String qId = ((QuizActivity) getActivity()).getQuiz().getQuestionId(pos);
                return QuestionFragment.newInstance(qId);
            }
        });
        
        // Set change page listener
        this.mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((QuizInterface) getActivity()).onPagerScroll(position);
            }
        });

        // One dimension serves both as side padding and as the gap between pages.
        int paddingPx = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
        this.mViewPager.setPadding(paddingPx, 0, paddingPx, 0);
        this.mViewPager.setPageMargin(paddingPx);

        return this.mViewPager;
    }

    protected void scrollQuizPager(int pos) {
        // Animated scroll; when the page actually changes, onPageSelected fires, so the paginator
        // also updates through onPagerScroll.
        mViewPager.setCurrentItem(pos, true);
    }

    @Override
    public void onDestroy() {
        mViewPager = null;
        super.onDestroy();
    }
}
