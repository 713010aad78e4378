/*
 * Gathers strings that describe a resource, following its links up to a depth level, optionally
 * limited by property lists.
 */
package de.dfki.km.exact.sesame.exp;

import java.util.List;
import java.util.Set;

import org.openrdf.model.Resource;
import org.openrdf.model.URI;

public interface ResourceContext {
	
	public Set<String> getContext(Resource resource, int level);
	
	public Set<String> getContext(Resource resource, int level, List<URI> dataProps);
	
	public Set<String> getContext(Resource resource, int level, List<URI> objProps, List<URI> dataProps);

}
