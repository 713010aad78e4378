package de.dfki.commons.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

public class Threads {

	//*****************************************************************************
	//*****************************[ Threads ]*************************************
	//*****************************************************************************
	public static ExecutorService createNamedThreadPool(String threadNamePrefix, int poolSize) {
		// A "%" in the prefix would be read as a format directive by the naming pattern.
		ThreadFactory factory = new BasicThreadFactory.Builder().namingPattern(threadNamePrefix + "-%d").build();
		return Executors.newFixedThreadPool(poolSize, factory);
	}
	
	//*****************************************************************************
	//******************************[ Threads ]************************************
	//*****************************************************************************
	/** 
	 * starts a thread, waits, runs runnable.
	 * Can be interrupted.
	 * Can be throttled.
	 * Notice: after a throttle, the full waitTime is waited again.
	 * 
	 */
	public static WaitAndRunThread waitAndRun(Runnable runnable, String name, long waitMillis) {
		WaitAndRunThread t = new WaitAndRunThread(runnable, name, waitMillis);
		t.start();
		return t;
	}
	
	//*****************************************************************************
	//******************************[ Threads ]************************************
	//*****************************************************************************
	/** 
	 * starts a thread, repeatedly waits, runs runnable.
	 * Can be interrupted.
	 * After having run the runnable, the thread waits again,
	 * runs the runnable and starts waiting again
	 * and so on ...
	 * Can be throttled.
	 * Notice: after a throttle, the full waitTime is waited again.
	 */
	public static WaitAndRepeatThread waitAndRepeat(Runnable runnable, String name, long waitMillis) {
		WaitAndRepeatThread t = new WaitAndRepeatThread(runnable, name, waitMillis);
		t.start();
		return t;
	}
	
}
