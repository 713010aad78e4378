/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator.ports.metadata;

/** Tells the host's process editor what an operator's outputs look like; not used at run time. */
public interface MDTransformationRule {
}
