/*
 * Four static initialization hooks, each with an empty body, so calling them has no effect.
 */
package de.dfki.km.semweb;

import com.rapidminer.gui.MainFrame;

public class PluginInitSemWeb {

    public static void initPlugin() {
    }

    public static void initGui(MainFrame mainframe) {
    }

    public static void initFinalChecks() {
    }

    public static void initPluginManager() {
    }
}
