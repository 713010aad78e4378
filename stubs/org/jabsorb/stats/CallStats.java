/*
 * Stand-in for org.jabsorb.stats.CallStats of the patched jabsorb the PIMO code was written
 * against, which no registry serves. The code uses it only as the return type of
 * PimoQueryApi.getCallStats, so it is a plain serializable bean without members.
 */
package org.jabsorb.stats;

import java.io.Serializable;

public class CallStats implements Serializable {

	private static final long serialVersionUID = 1L;
}
