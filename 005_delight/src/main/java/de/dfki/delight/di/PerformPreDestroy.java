/*
 * Invokes each public, void, parameterless @PreDestroy method of an instance, including inherited
 * ones found by getMethods. Each failure is logged as a warning, and the remaining methods still
 * run.
 */
package de.dfki.delight.di;

import com.google.common.collect.Collections2;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PerformPreDestroy {
    
    static Logger LOG = LoggerFactory.getLogger(PerformPreDestroy.class);

    public static void performPreDestroy(Object instance) {
        // getMethods returns methods in no particular order, so when there are several such
        // methods they run in no guaranteed sequence.
        for (final Method preDestroyMethod : Collections2.filter(Arrays.asList(instance.getClass()
                .getMethods()), MethodPredicate.VALID_PREDESTROY)) {
            try {
                preDestroyMethod.invoke(instance);
            } catch (final Exception e) {
                LOG.warn("Execution of @PreDestroy method failed: ", e);
            }
        }
    }

}
