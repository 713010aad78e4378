/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.gui;

/** The host's main window, handed to a plug-in's GUI hook; this host opens none. */
public class MainFrame {
}
