/*
 * Counts down an exam clock, writing the remaining time as mm:ss into a TextView on each tick and
 * notifying a listener at zero. begin and stop guard the CountDownTimer with a running flag, so
 * repeated calls do nothing. onTick and onFinish keep the initial, elapsed and left millisecond
 * counts that getTimerStateAsString serialises. The view and listener must be set before begin,
 * and destroy stops the timer and drops both references.
 */
package ru.renvolio.pdd;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Timer extends CountDownTimer {
	public interface TimerListener {
		void onTimerFinished();
	}
	
	protected static final String EXTRA_INTERVAL =
			"ru.renvolio.pdd.Timer.extra_interval";
	protected static final String EXTRA_LENGTH =
			"ru.renvolio.pdd.Timer.extra_length";
	private static final String TAG = "Timer";
	protected static final long EXAM_LENGTH_IN_MS = 20 * 60 * 1000;	// 20 minutes
	protected static final long EXAM_INTERVAL_IN_MS = 1000;	// 1 second
	private static final String TIME_FORMAT = "mm:ss";
	private TextView mTimerView;
	/**
	 * Set by begin, and cleared by stop and by onFinish.
	 */
	private boolean mRunning;
	private TimerListener mTimerListener;
	/**
	 * Always derived as mTimeInitial minus mTimeLeft, on each tick and at finish.
	 */
	private long mTimeElapsed;
	private long mTimeInitial;
	private long mTimeLeft;
	private static final String SEP = ":sep:";

	protected Timer(long startTime, long interval) {
		// the countdown runs 1 ms longer than the start time
		
		super(1 + startTime, interval);
		
		mTimeInitial = startTime;
	}
	
	@Override
	public void onFinish() {
		// Shows 00:00 and sets left to 0, so elapsed equals the full initial length; only then is
		// the listener notified, so it must already be set.
		mTimerView.setText(format(0));
		mTimeLeft = 0;
		mTimeElapsed = mTimeInitial - mTimeLeft;
		mRunning = false;
		mTimerListener.onTimerFinished();
	}

	@Override
	public void onTick(long millis) {
		mTimerView.setText(format(millis));
		mTimeLeft = millis;
		mTimeElapsed = mTimeInitial - mTimeLeft;
	}

	protected static String format(long millis) {
		// timer format string is mm:ss
		final Date date = new Date(millis);
		final DateFormat formatter = new SimpleDateFormat(TIME_FORMAT);
		// UTC keeps the offset at zero, so the millis read directly as minutes and seconds:
		// 1,199,000 ms shows "19:59". Minutes wrap past 59.
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return formatter.format(date);
	}

	protected void setTimerView(TextView timerView) {
		mTimerView = timerView;
	}
	
	protected void setTimerView(TextView timerView, String time) {
		setTimerView(timerView);
		mTimerView.setText(time);
	}

	protected void begin() {
		// The flag makes a second begin a no-op instead of restarting the countdown.
		if (!isRunning()) {
			mRunning = true;
			this.start();
		}
	}
	
	protected void stop() {
		if (isRunning()) {
			mRunning = false;
			cancel();
		}
	}

	protected boolean isRunning() {
		return mRunning;
	}
	
	protected String getTimerStateAsString() {
		// For example, one minute into twenty gives "1200000:sep:60000:sep:1140000".
		return String.format("%d%s%d%s%d", mTimeInitial,
				SEP, mTimeElapsed, SEP, mTimeLeft);
	}
	
	protected void setTimerListener(TimerListener listener) {
		mTimerListener = listener;
	}

	protected void destroy() {
		if (isRunning()) {
			stop();
		}
		// The timer is stopped first, so no later tick or finish callback uses the references
		// being cleared.
		mTimerListener = null;
		mTimerView = null;
	}

}
