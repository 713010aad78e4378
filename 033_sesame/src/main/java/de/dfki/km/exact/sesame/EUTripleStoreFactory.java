/*
 * Builds EUTripleStore instances on in-memory or disk-based Sesame repositories, optionally
 * creating a named subclass by reflection. Every method logs a failure and returns null instead of
 * throwing, so callers must check for null.
 */
package de.dfki.km.exact.sesame;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.voc.STORE;

import java.io.File;
import java.lang.reflect.Constructor;

import org.openrdf.repository.sail.SailRepository;
import org.openrdf.sail.inferencer.fc.ForwardChainingRDFSInferencer;
import org.openrdf.sail.memory.MemoryStore;
import org.openrdf.sail.nativerdf.NativeStore;

public class EUTripleStoreFactory implements STORE {

    /**
     * With a class name, the class is loaded and created through its no-argument constructor, so
     * no memory repository is built for it here and the class must supply its own; a failed cast
     * is also caught and gives null.
     */
    public static final EUTripleStore getMemoryStore(String cls) {
        try {
            if (cls == null) {
                return new EUTripleStore(new SailRepository(new MemoryStore()));
            } else {
                Class clazz = Class.forName(cls);
                return (EUTripleStore) clazz.newInstance();
            }
        } catch (Exception ex) {
            EULogger.warn(EUTripleStoreFactory.class, ex);
        }
        return null;
    }

    /**
     * Wraps the memory store in a forward-chaining RDFS inferencer, so lookups on the store also
     * see entailed statements such as inherited types.
     */
    public static final EUTripleStore getMemoryRDFSStore() {
        try {
            return new EUTripleStore(new SailRepository(new ForwardChainingRDFSInferencer(new MemoryStore())));
        } catch (Exception ex) {
            EULogger.warn(EUTripleStoreFactory.class, ex);
        }
        return null;
    }

    public static final EUTripleStore getMemoryStore() {
        return getMemoryStore(null);
    }

    public static final EUTripleStore getNativeStore(String file) {
        // Default index set; each name gives the order of subject, predicate, object and context
        // used by one index.
        return getNativeStore(file, "spoc,posc,psoc,opsc");
    }

    public static final EUTripleStore getNativeStore(String file, String indices) {
        return getNativeStore(null, file, indices);
    }

    /**
     * A given class must have a public constructor taking a SailRepository; the native store keeps
     * its data in the directory at the given path.
     */
    public static final EUTripleStore getNativeStore(String cls, String file, String indices) {
        try {
            if (cls == null) {
                return new EUTripleStore(new SailRepository(new NativeStore(new File(file), indices)));
            } else {
                Class clazz = Class.forName(cls);
                Constructor<EUTripleStore> constructor = clazz.getConstructor(SailRepository.class);
                return constructor.newInstance(new SailRepository(new NativeStore(new File(file), indices)));
            }
        } catch (Exception ex) {
            EULogger.warn(EUTripleStoreFactory.class, ex);
        }
        return null;
    }

}
