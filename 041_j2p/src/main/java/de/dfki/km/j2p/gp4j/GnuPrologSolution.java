/*
 * Takes a snapshot of the bridge's current bindings at construction, storing each one both as a
 * term and as a string.
 */
package de.dfki.km.j2p.gp4j;

import de.dfki.km.j2p.impl.AbstractSolution;

import java.util.HashMap;

public class GnuPrologSolution extends AbstractSolution {

    private HashMap<String, de.dfki.km.j2p.term.Term> mTermMap = new HashMap<String, de.dfki.km.j2p.term.Term>();

    public GnuPrologSolution()
    {
        for(String key : GnuPrologBridge.map.keySet())
        {
            de.dfki.km.j2p.term.Term t = GnuPrologBridge.internalJ2P(key);
            mTermMap.put(key, t);
            put(key, t.toString());
        }
    }

    /**
     * Returns the stored term without parsing; an unknown name gives null.
     */
    @Override
    public de.dfki.km.j2p.term.Term getValueAsTerm(String v) {
        return mTermMap.get(v);
    }
}
