/*
 * Holds the Instrumentation the JVM passes to premain when this class is loaded as an agent, so
 * getObjectSize can report an object's storage size.
 */
package de.dfki.km.exact.agent;

import java.lang.instrument.Instrumentation;

public class EUObjectSize {

    private static Instrumentation instrumentation;

    public static long getObjectSize(Object o) {
        return instrumentation.getObjectSize(o);
    }

    public static void premain(String args, Instrumentation inst) {
        instrumentation = inst;
    }
}
