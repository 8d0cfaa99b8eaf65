/*
 * Shows a quiz title header above a timer counter area and holds the Timer that drives it.
 * onCreateView inflates the layout, hands the counter's parent LinearLayout to the host activity
 * through QuizInterface, and fills the header from mTitle. The instance is retained, so mTitle and
 * mTimer outlive configuration changes, and onDestroy runs only when the fragment is finally
 * removed.
 */
package ru.renvolio.pdd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TimerFragment extends Fragment {

    private static final String TAG = "TimerFragment";
    protected static final String FRAGMENT_TAG = "ru.renvolio.pdd.TimerFragment";
    protected static final String EXTRA_TIME_INITIAL = "ru.renvolio.pdd.TimerFragment.extra_time_initial";
    protected static final String EXTRA_TIME_LEFT = "ru.renvolio.pdd.TimerFragment.extra_time_left";
    private TextView mQuizTitle;
    private String mTitle;
    private Timer mTimer;
    private String mPrevTime ="";

    protected static TimerFragment newInstance(){
        return new TimerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mTitle and mTimer across rotation; a new fragment would
        // lose both.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timer, container, false);
        // The host activity must implement QuizInterface, otherwise the cast throws
        // ClassCastException.
        LinearLayout timerParent = (LinearLayout) view.findViewById(R.id.timer_counter_parent);
        ((QuizInterface)getActivity()).enableTimerView(timerParent);
        mQuizTitle = (TextView) view.findViewById(R.id.tv_timer_header);
        // The title is read only here, so setTitle must be called before the view is created; a
        // later call does not change the displayed text.
        mQuizTitle.setText(mTitle);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        TextView timerView = (TextView) getView().findViewById(R.id.tv_timer_counter);
        // Copies the counter's current text as it was last shown when the fragment stops.
        mPrevTime = timerView.getText().toString();
    }

    @Override
    public void onDestroy() {
        // The timer is released here, once the fragment is really being removed rather than
        // recreated, and the reference is cleared so it cannot be destroyed twice.
        if(mTimer != null){
            mTimer.destroy();
            mTimer = null;
        }
        super.onDestroy();
    }

    protected void setTimer(Timer timer){
        this.mTimer = timer;
    }

    protected void setTitle(String title){
        this.mTitle = title;
    }

}
