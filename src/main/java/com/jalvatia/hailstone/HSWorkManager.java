/*
 * Runs queued Runnables on HSWorker threads with at most gMaxWorker (one) running at a time. work
 * starts a worker at once when a slot is free, otherwise appends it to the waiting list. A
 * finished worker posts complete through a Handler, which removes it from the running list and
 * starts the oldest waiting worker; both lists are guarded by this instance's monitor.
 */
package com.jalvatia.hailstone;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

class HSWorkManager {
	 
	private static final int gMaxWorker = 1;
	private static HSWorkManager gInstance = null;
	private List<HSWorker> mWaitingList = null;
	private List<HSWorker> mRunningList = null;
	
	HSWorkManager(){
		mWaitingList = new ArrayList<HSWorker>();
		mRunningList = new ArrayList<HSWorker>();
	}

	private HSWorker createWorker(Runnable work) {
		return new HSWorker(work, getHandler(), this);
	}
	
	/**
	 * Binds completion callbacks to the calling thread's Looper, falling back to the main Looper,
	 * so complete runs on that looper's thread.
	 */
	private Handler getHandler() {
		Looper looper = Looper.myLooper();
		if (looper == null) {
			looper = Looper.getMainLooper();
		}

		return new Handler(looper);
	}
	
	public static synchronized HSWorkManager instance(){
		if(gInstance == null){
			gInstance = new HSWorkManager();
		}
		return gInstance;
	}

	public void complete(int workerId) {
		synchronized (this) {
			for (int i = 0; i < mRunningList.size(); ++i) {
				HSWorker w = mRunningList.get(i);
				if (w != null && w.getWorkerId() == workerId) {
					mRunningList.remove(i);
                    break;
				}
			}

			// check work queue
			int waitingSize = mWaitingList.size();
			int runningSize = mRunningList.size();
			// At most one waiting worker is started per completion, keeping the running count at
			// or below gMaxWorker.
			if (waitingSize > 0 && runningSize < gMaxWorker) {
				HSWorker w = mWaitingList.get(0);
				if (w != null) {
					mRunningList.add(w);
					w.start();
				}
				mWaitingList.remove(0);
			}
		}
	}

	public synchronized void work(Runnable job) {
		if (mRunningList.size() < gMaxWorker) {
			// a worker slot is free, run it immediately
			synchronized (this) {
				HSWorker w = createWorker(job);
				mRunningList.add(w);
				w.start();
			}
		} else {
			// should wait
			synchronized (this) {
				HSWorker w = createWorker(job);
				mWaitingList.add(w);
			}
		}

	}

}
