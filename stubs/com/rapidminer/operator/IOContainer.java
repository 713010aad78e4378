/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator;

/** The results a renderer may look at; opaque here. */
public class IOContainer {
}
