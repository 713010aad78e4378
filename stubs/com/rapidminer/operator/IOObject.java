/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator;

import java.io.Serializable;

/** What travels between operator ports. */
public interface IOObject extends Serializable {
}
