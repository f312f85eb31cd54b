/*
 * Counts down on a Handler: start fixes an absolute stop time on SystemClock.elapsedRealtime, and
 * each message recomputes the time left, calls onTick and reschedules itself until onFinish.
 * cancel sets a flag and drops queued messages, while cancelAllTime moves the stop time to now.
 * Callbacks run under the instance lock, on the Looper of the thread that constructed the timer.
 */
package com.telbetia.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class MCountDownTimer {
	private final long mMillisInFuture;
	private final long mCountdownInterval;
	private long mStopTimeInFuture;
	private boolean mCancelled = false;
	private static final int MSG = 1;

	public MCountDownTimer(long millisInFuture, long countDownInterval) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
	}

	public synchronized final void cancel() {
		mCancelled = true;
		mHandler.removeMessages(MSG);
	}

	/**
	 * Queued messages stay, so onFinish fires when the next pending message arrives, up to one
	 * interval later.
	 */
	public synchronized final void cancelAllTime() {
		mStopTimeInFuture = SystemClock.elapsedRealtime();
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	public synchronized final MCountDownTimer start() {
		mCancelled = false;
		if (mMillisInFuture <= 0) {
			onFinish();
		} else {
			mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
			mHandler.sendMessage(mHandler.obtainMessage(MSG));
		}
		return this;
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			synchronized (MCountDownTimer.this) {
				if (mCancelled) {
					return;
				}

				final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

				if (millisLeft <= 0) {
					onFinish();
				} else if (millisLeft < mCountdownInterval) {
					// no tick, just delay until done
					sendMessageDelayed(obtainMessage(MSG), millisLeft);
				} else {
					long lastTickStart = SystemClock.elapsedRealtime();
					onTick(millisLeft);

					// take into account user's onTick taking time to execute
					long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

					// special case: user's onTick took more than interval to
					// complete, skip to next interval

					while (delay < 0)
						delay += mCountdownInterval;

					sendMessageDelayed(obtainMessage(MSG), delay);
				}
			}
		}
	};
}
