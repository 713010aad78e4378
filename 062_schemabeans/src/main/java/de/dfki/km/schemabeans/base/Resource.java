/*
 * Describes a resource addressed by a URI string, with a label, a set of types and property values
 * looked up or set by property URI; the type and two getters carry rdf annotations with URIs.
 */
package de.dfki.km.schemabeans.base;

import de.dfki.km.schemabeans.annotation.rdf;

import java.util.Collection;
import java.util.Set;

@rdf("http://www.w3.org/2000/01/rdf-schema#Resource")
public interface Resource {
    String getUri();

    @rdf("http://www.w3.org/2000/01/rdf-schema#label")
    public String getLabel();

    public void setLabel(String label);

    @rdf("http://www.w3.org/1999/02/22-rdf-syntax-ns#type")
    public Set<Resource> types();

    public Set<Resource> properties();

    public Object propertyValue(String uri);

    public Collection<Object> propertyValues(String uri);

    public Object get_property_value(String uri);

    public Collection<Object> get_property_values(String uri);

    public void set_property_value(String uri, Object value);

    /**
     * Values arrive as a Set, so equal values collapse into one entry for the given property URI.
     */
    public void set_property_values(String uri, Set<?> values);
}
