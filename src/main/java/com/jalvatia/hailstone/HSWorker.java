/*
 * Thread that sleeps 100 ms, runs its job, then posts its manager's complete with its id to the
 * given Handler so the manager can free its slot.
 */
package com.jalvatia.hailstone;

import android.os.Handler;

public class HSWorker extends Thread {
	/**
	 * Static counter shared by all workers, so ids start at 0 and rise in creation order.
	 */
	private static int gId = 0;
	private Runnable mWork = null;
	private Handler mHandler = null;
	private HSWorkManager mManager = null;
	private int mId = 0;

	public HSWorker(Runnable r, Handler h, HSWorkManager m) {
		mHandler = h;
		mWork = r;
		mManager = m;

		mId = gId;
		gId = gId + 1;
	}

	public int getWorkerId() {
		return mId;
	}

	@Override
	public void run() {
		// short delay before running the work
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (mWork != null) {
			mWork.run();
		}

		if (mHandler != null) {
			// complete is posted rather than called, so it runs on the handler's thread instead of
			// this worker thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mManager.complete(getWorkerId());
				}
			});
		}
	}
}
