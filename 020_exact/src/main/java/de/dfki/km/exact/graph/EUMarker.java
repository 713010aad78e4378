package de.dfki.km.exact.graph;

/**
 * <p>{@link EUMarker} is a mark interface. Objects which implement this interface have some 
 * extra functionality like for supporting the algorithms or datastructures.</p>
 */
public interface EUMarker {

}
