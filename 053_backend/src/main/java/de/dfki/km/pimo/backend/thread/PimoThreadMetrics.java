/*
 * Process-wide registry of running PimoThreads and their start times. PimoThread's wrapper fills
 * it, entries are keyed by thread id in concurrent maps, and callers read it through snapshot
 * methods.
 */
package de.dfki.km.pimo.backend.thread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PimoThreadMetrics {

	private static PimoThreadMetrics instance;

	public static synchronized PimoThreadMetrics getInstance() {
		if (instance == null) {
			instance = new PimoThreadMetrics();
		}
		return instance;
	}

	private PimoThreadMetrics() {}

	private Map<Long, Thread> threads = new ConcurrentHashMap<>();
	private Map<Long, Long> starts = new ConcurrentHashMap<>();

	public List<Thread> getThreads() {
		return Collections.unmodifiableList(new ArrayList<>(threads.values()));
	}

	public long getStartTime(Thread thread) {
		// Unboxing throws NullPointerException for a thread that is not registered, such as one
		// that has already finished.
		return starts.get(thread.getId());
	}

	void onThreadStart(Thread thread) {
		long id = thread.getId();
		threads.put(id, thread);
		starts.put(id, System.currentTimeMillis());
	}

	void onThreadFinish(Thread thread) {
		long id = thread.getId();
		threads.remove(id);
		starts.remove(id);
	}

}
