/*
 * Creates daemon threads named CommonPool-worker- followed by a count, so pool threads never keep
 * the process alive.
 */
package concurrent;

import app.kotlin.internal.CommonUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PoolThreadFactory implements ThreadFactory {

	/**
	 * Passed in by the caller, so factories sharing one counter number their threads in one
	 * sequence starting at 1.
	 */
	public final AtomicInteger threadCount;

	public PoolThreadFactory(AtomicInteger threadCount) {
		super();
		this.threadCount = threadCount;
	}

	@Override
	public final Thread newThread(Runnable runnable) {
		var thread = new Thread(runnable, CommonUtils.concatString("CommonPool-worker-", Integer.valueOf(threadCount.incrementAndGet())));
		thread.setDaemon(true);
		return thread;
	}
}
