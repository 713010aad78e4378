/*
 * Wraps a Runnable in a Thread whose body records the thread in PimoThreadMetrics, logs its start
 * and elapsed time, and deregisters it in a finally block. The remaining methods delegate to that
 * Thread.
 */
package de.dfki.km.pimo.backend.thread;

import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PimoThread implements Runnable {

	private static final Logger logger = LoggerFactory.getLogger(PimoThread.class);

	/**
	 * Elapsed time is logged only on normal return, so a body taking 250 ms logs dt = 250ms; an
	 * exception skips the log but not the deregistration.
	 */
	private static Function<Runnable, Runnable> wrapper = (runnable) -> {
		return () -> {
			Thread thread = Thread.currentThread();
			String name = thread.getName();
			PimoThreadMetrics metrics = PimoThreadMetrics.getInstance();
			metrics.onThreadStart(thread);

			logger.debug("Starting new Thread: " + name);
			long t = System.currentTimeMillis();

			try {
				runnable.run();

				long dt = System.currentTimeMillis() - t;
				logger.debug("Thread " + name + " complete. dt = " + dt + "ms");
			} finally {
				metrics.onThreadFinish(thread);
			}
		};
	};

	private Thread thread;

	public PimoThread(String name) {
		this(null, name);
	}

	public PimoThread(Runnable runnable, String name) {
		// Without a Runnable the wrapper runs this object, so a subclass supplies the body by
		// overriding run.
		Runnable wrapped = wrapper.apply(runnable == null ? this : runnable);
		thread = (name == null ? new Thread(wrapped) : new Thread(wrapped, name));
	}
	@Override
	public void run() {
		if (!PimoThread.class.equals(getClass())) {
			// if instance of subclass
	    	thread.run();
	    }
	}

	public synchronized void start() {
		thread.start();
	}

	public void join() throws InterruptedException {
		thread.join();
	}

	public boolean isAlive() {
		return thread.isAlive();
	}

	public boolean isInterrupted() {
		return thread.isInterrupted();
	}

	public String getName() {
		return thread.getName();
	}

	public void interrupt() {
		thread.interrupt();
	}

	public void setDaemon(boolean on) {
		thread.setDaemon(on);
	}

}
