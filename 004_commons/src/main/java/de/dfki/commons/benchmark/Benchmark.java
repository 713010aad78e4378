/*
 * Times code sections per thread. start pushes a new Benchmark onto the current thread's stack,
 * recording the calling frame and System.nanoTime. stop pops the most recent Benchmark, requires
 * the same calling class and method, stores the elapsed nanos and passes the result to the static
 * handler if one is set. Nested start/stop pairs on one thread therefore match in last-in,
 * first-out order. Elapsed time is readable only after stop.
 */
package de.dfki.commons.benchmark;

import java.util.Map;
import java.util.Objects;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class Benchmark {

	public static interface Handler {
		void accept(Benchmark benchmark);
	}

	private static Handler handler;

	public static void setHandler(Handler handler) {
		Benchmark.handler = handler;
	}

	/**
	 * Keyed by thread id and kept in a concurrent map, so start and stop may run on several threads
	 * at the same time.
	 */
	private static Map<Long, Stack<Benchmark>> stacks = new ConcurrentHashMap<>();

	public static Benchmark start(String context) {
		// element 2 is the method that called start
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		// Too short a trace means no caller frame; nothing is pushed and null is returned.
		if (stackTrace.length < 3) {
			return null;
		}
		return start(context, stackTrace[2]);
	}

	public static Benchmark stop() {
		// Read the clock before walking the stack so that cost is not timed.
		long now = System.nanoTime();
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		if (stackTrace.length < 3) {
			return null;
		}
		return stop(stackTrace[2], now);
	}

	private static Benchmark start(String context, StackTraceElement caller) {
		Benchmark benchmark = new Benchmark(context, caller);
		Thread thread = Thread.currentThread();
		long tid = thread.getId();
		// Only the current thread uses its own id as a key, so this check-then-put does not race
		// with other threads.
		if (!stacks.containsKey(tid)) {
			stacks.put(tid, new Stack<>());
		}
		stacks.get(tid).push(benchmark);
		// Timing starts after the push, so the map and stack work is excluded.
		benchmark._start();
		return benchmark;
	}

	private static Benchmark stop(StackTraceElement caller, long now) {
		Thread thread = Thread.currentThread();
		long tid = thread.getId();
		Stack<Benchmark> stack = stacks.get(tid);
		if (stack == null || stack.isEmpty()) {
			throw new RuntimeException("No Benchmark running on this thread!");
		}
		// The entry is popped before validation, so a failing _stop still removes it from the
		// stack.
		Benchmark benchmark = stack.pop();
		benchmark._stop(caller, now);

		if (handler != null) {
			handler.accept(benchmark);
		}

		return benchmark;
	}

	private String context;
	private StackTraceElement start;
	private StackTraceElement stop;
	/**
	 * Holds the start nanoTime until _stop replaces it with the elapsed nanos.
	 */
	private long time;

	private Benchmark(String context, StackTraceElement start) {
		this.context = context;
		this.start = start;
	}

	private void _start() {
		time = System.nanoTime();
	}

	private void _stop(StackTraceElement stop, long now) {
		if (isStopped()) {
			throw new RuntimeException("Benchmark already stopped!");
		}
		// Only class and method names are compared, not line numbers.
		if (!Objects.equals(start.getClassName(), stop.getClassName())) {
			throw new RuntimeException("Benchmark must be stopped from the same class it was started.");
		}
		if (!Objects.equals(start.getMethodName(), stop.getMethodName())) {
			throw new RuntimeException("Benchmark must be stopped from the same method it was started.");
		}
		this.stop = stop;
		time = now - time;
	}

	public String getContext() {
		return context;
	}

	public boolean isStopped() {
		return stop != null;
	}

	public long getNanos() {
		return getTime(TimeUnit.NANOSECONDS);
	}

	public long getMillis() {
		return getTime(TimeUnit.MILLISECONDS);
	}

	public long getTime(TimeUnit unit) {

		if (!isStopped()) {
			throw new RuntimeException("Benchmark not stopped!");
		}
		// TimeUnit.convert truncates, e.g. 1,999,999 ns gives 1 ms.
		return unit.convert(time, TimeUnit.NANOSECONDS);
	}

	public StackTraceElement getStart() {
		return start;
	}

	public StackTraceElement getStop() {
		return stop;
	}

	/**
	 * Runs the consumer immediately on this benchmark.
	 */
	public void andThen(Consumer<Benchmark> consumer) {
		consumer.accept(this);
	}

}
