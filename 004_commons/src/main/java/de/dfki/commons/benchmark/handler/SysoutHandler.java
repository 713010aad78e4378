/*
 * Prints each stopped benchmark as one line: the prefix, the context, and the elapsed whole
 * milliseconds.
 */
package de.dfki.commons.benchmark.handler;

import de.dfki.commons.benchmark.Benchmark;

public class SysoutHandler implements Benchmark.Handler {

	private String prefix;

	public SysoutHandler() {
		this("### BM ###   ");
	}

	public SysoutHandler(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public void accept(Benchmark benchmark) {
		System.out.println(prefix + benchmark.getContext() + " (" + benchmark.getMillis() + "ms)");
	}

}
