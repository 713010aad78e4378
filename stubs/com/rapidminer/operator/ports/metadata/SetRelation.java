/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator.ports.metadata;

public enum SetRelation {
	UNKNOWN, SUBSET, SUPERSET, EQUAL
}
