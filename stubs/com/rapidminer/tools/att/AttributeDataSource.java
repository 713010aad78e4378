/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.tools.att;

/** Where an attribute's values come from in a data file; only named by the plug-in. */
public class AttributeDataSource {
}
