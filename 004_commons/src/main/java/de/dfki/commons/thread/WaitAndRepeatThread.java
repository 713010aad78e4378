/*
 * Runs a Runnable over and over on its own thread, sleeping waitMillis before each run. throttle()
 * and interrupt() both break the current sleep by interrupting the thread. The two flags they set
 * tell run() what to do next: waitAgain restarts the full wait, and a cleared repeatAgain ends the
 * loop without running again.
 */
package de.dfki.commons.thread;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WaitAndRepeatThread extends Thread {
	
	//*****************************************************************************
	//**************************[ WaitAndRepeatThread ]****************************
	//*****************************************************************************
	private Runnable runnable;
	private long waitMillis;
	private boolean repeatAgain;
	private boolean waitAgain;
	private boolean isInterrupted;

	//*****************************************************************************
	//**************************[ WaitAndRepeatThread ]****************************
	//*****************************************************************************
	public WaitAndRepeatThread(Runnable runnable, String name, long waitMillis) {
		super(name);
		this.runnable = runnable;
		this.waitMillis = waitMillis;
	}
	
	//*****************************************************************************
	//**************************[ WaitAndRepeatThread ]****************************
	//*****************************************************************************
	@Override
	public void run() {
		repeatAgain = true;
		// repeatAgain is set true at the start of run. interrupt() leaves it alone before start,
		// because isAlive() is false then.
		while(repeatAgain) {
			waitAgain = false;
			isInterrupted = false;
			// This clears any leftover interrupt status. Otherwise an interrupt that came in while
			// runnable.run() was executing would cut the next sleep short at once.
			Thread.interrupted();
			try {
				sleep(waitMillis);
			} catch (InterruptedException ie) {
				isInterrupted = true;
			}
			
			// in case we've been throttled, wait again ...
			// ... if we are still alive
			if(waitAgain) continue;
			
			// A stop that arrives during the sleep returns here, so the runnable never runs after
			// interrupt().
			if(!repeatAgain) return;
			
			runnable.run();
		}
	}

	//*****************************************************************************
	//**************************[ WaitAndRepeatThread ]****************************
	//*****************************************************************************
	@Override
	public void interrupt() {
		// Clearing repeatAgain before interrupting means the loop ends either here or after the
		// current runnable.run() returns.
		if(!isAlive()) return;
		repeatAgain = false;
		super.interrupt();
	}
	
	//*****************************************************************************
	//**************************[ WaitAndRepeatThread ]****************************
	//*****************************************************************************
	public void throttle() {
		if(!isAlive()) return;
		waitAgain = true;
		super.interrupt();
	}

	//*****************************************************************************
	//**************************[ WaitAndRepeatThread ]****************************
	//*****************************************************************************
	public static void main(String[] args) {
		// Timeline: t2 is throttled at 1.5 s and 3 s, so its first run is at 6 s and the next at 9
		// s. The stop at 10 s arrives during a sleep, so "And you?" is logged twice. "How are
		// you?" is logged right away, because none of these calls block.
		Logger logger = LoggerFactory.getLogger("logger");
		logger.info("Hello!");
		Threads.waitAndRun(() -> logger.info("I'm fine."), "t", 3000);
		WaitAndRepeatThread t2 = Threads.waitAndRepeat(() -> logger.info("And you?"), "t2", 3000);
		Threads.waitAndRun(() -> {
			logger.info("    // throttleing t2 ...");
			t2.throttle();
			Threads.waitAndRun(() -> {
				logger.info("    // throttleing t2 again ...");
				t2.throttle();
				Threads.waitAndRun(() -> {
					logger.info("    // stopping t2 ...");
					t2.interrupt();
				}, "stop t2", 7000);
			}, "throttle t2 again", 1500);
		}, "throttle t2", 1500);
		logger.info("How are you?");
	}
	
}
