/*
 * Runs a Runnable once on its own thread, after sleeping waitMillis. throttle() interrupts the
 * sleep and sets waitAgain, so run() starts a fresh full wait instead of running. A plain
 * interrupt() with no throttle makes run() exit without ever calling the runnable. Once the thread
 * has finished, throttle does nothing, because isAlive() is false.
 */
package de.dfki.commons.thread;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WaitAndRunThread extends Thread {
	
	//*****************************************************************************
	//**************************[ WaitAndRunThread ]********************************
	//*****************************************************************************
	private Runnable runnable;
	private long waitMillis;
	private boolean waitAgain;
	private boolean isInterrupted;

	//*****************************************************************************
	//**************************[ WaitAndRunThread ]********************************
	//*****************************************************************************
	public WaitAndRunThread(Runnable runnable, String name, long waitMillis) {
		super(name);
		this.runnable = runnable;
		this.waitMillis = waitMillis;
	}
	
	//*****************************************************************************
	//**************************[ WaitAndRunThread ]********************************
	//*****************************************************************************
	@Override
	public void run() {
		waitAgain = true;
		while(waitAgain) {
			// The flags are reset on each pass, so one throttle costs exactly one more full
			// waitMillis.
			waitAgain = false;
			isInterrupted = false;
			try {
				sleep(waitMillis);
			} catch (InterruptedException ie) {
				// in case of an interrupt, we don't want to run anymore
				isInterrupted = true;
			}

			// in case we've been throttled, wait again ...
			// ... if we are still alive
			if(waitAgain) continue;
			
			// Both the caught exception and the thread's interrupt status are checked. An
			// interrupt that lands after sleep returned normally still cancels the run.
			if(isInterrupted() || isInterrupted) {
				// we've been interrupted
				// -> do nothing ...
				break;
			}
			
			runnable.run();
			// Leaves after a single run; only a throttle repeats the loop.
			break;
		}
	}

	//*****************************************************************************
	//**************************[ WaitAndRunThread ]********************************
	//*****************************************************************************
	public void throttle() {
		if(!isAlive()) return;
		waitAgain = true;
		// This is Thread.interrupt, which this class does not override. The waitAgain flag alone
		// tells a throttle apart from a cancel.
		interrupt();
	}

	//*****************************************************************************
	//**************************[ WaitAndRunThread ]********************************
	//*****************************************************************************
	public static void main(String[] args) {
		// Timeline: t2's throttles at 1.5 s and 3 s push its run to about 6 s. The third throttle,
		// at 7 s, finds the thread already finished and has no effect.
		Logger logger = LoggerFactory.getLogger("logger");
		logger.info("Hello!");
		Threads.waitAndRun(() -> logger.info("I'm fine."), "t", 3000);
		WaitAndRunThread t2 = Threads.waitAndRun(() -> logger.info("And you?"), "t2", 3000);
		Threads.waitAndRun(() -> {
			logger.info("    // throttleing t2 ...");
			t2.throttle();
			Threads.waitAndRun(() -> {
				logger.info("    // throttleing t2 again ...");
				t2.throttle();
				Threads.waitAndRun(() -> {
					logger.info("    // throttleing t2 again - but too late ...");
					t2.throttle();
				}, "throttle too late", 4000);
			}, "throttle t2 again", 1500);
		}, "throttle t2", 1500);
		logger.info("How are you?");
	}
	
}
