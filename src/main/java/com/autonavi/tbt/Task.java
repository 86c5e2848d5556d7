/*
 * Runnable that brackets a subclass's doTask() with optional onStart and onFinish notifications to
 * a package-visible callback.
 */
package com.autonavi.tbt;

/**
 * A unit of work for ThreadPoolManager; the callback hears its start and finish.
 */
public abstract class Task implements Runnable {
	TaskCallback callback;

	public interface TaskCallback {
		void onStart(Task task);

		void onFinish(Task task);
	}

	protected abstract void doTask();

	@Override
	public void run() {
		if (callback != null)
			callback.onStart(this);
		try {
			doTask();
		} finally {
			if (callback != null)
				callback.onFinish(this);
		}
	}
}
