package de.dfki.km.j2p.impl.xsb.voc;

/**
 * Just declares;a bunch of constant strings. ;)
 */
public interface XSB {
    /**
     * Plain string constants, collected in one place so each is spelled once.
     */
    String TABLE = "table";
    String LOAD_DYN = "load_dyn";

}
