package de.dfki.km.schemabeans.backend.jena;

import com.hp.hpl.jena.rdf.model.RDFNode;

import de.dfki.km.schemabeans.BeanResolver;
import de.dfki.km.schemabeans.base.Resource;
import de.dfki.km.schemabeans.jena.JenaRdfProperty;

/**
 * This JenaProperty holds a (possibly inverse) RDF property whose values
 * are {@link Resource resources}. Values are resolved to {@link Object beans} via the
 * {@link BeanResolver}.
 *
 */
public class ResourceValuedRdfProperty extends JenaRdfProperty{

    private final BeanResolver mBeanFactory;

    /**
     * Creates a new instance of {@link ResourceValuedRdfProperty} with the specified initial values.
     *
     * @param rdfSession reference to the surrounding {@link JenaRdfSession}
     * @param valueClass the allowed class for the values of this property
     * @param r the resolver used to turn resource values into beans
     * @param resourceUri the URI of the {@link Resource} that holds this property.
     * @param propertyUri the URI of the property
     * @param inverse indicates wether {@link #getPropertyUri()} denotes a property that contains this {@link #getResourceUri() resource}
     *      in its range, thus providing the range values for this property in its domain. 
     * @param cardinality the cardinality for this property within the specified {@link #getResourceUri() resource}
     */
    public ResourceValuedRdfProperty(JenaRdfSession rdfSession,
            Class<?> valueClass, BeanResolver r, String resourceUri,
            String propertyUri, boolean inverse, int cardinality) {

        super(rdfSession, valueClass, resourceUri, propertyUri, inverse, cardinality);
        mBeanFactory = r;
    }

    public BeanResolver getBeanFactory(){
        return mBeanFactory;
    }

    @Override
    public Object resolveResource(final RDFNode res) {

        // Literals and other non-resource nodes cannot become beans, so they are rejected with the
        // property and resource named in the message.
        if (!res.isResource()){
            throw new IllegalStateException("Expected resource value for property '"+getPropertyUri()+"' of resource '"+getResourceUri()+"' but got '"+res+"' ("+res.getClass().getSimpleName()+")");
        }

        // A blank node has no URI, so uri is null here in that case.
        final String uri = res.asResource().getURI();

        final Object bean = getBeanFactory().resolveBeanForUri(uri, getValueClass());

        try {
            // The resolver is passed the expected class but may still return another type; the
            // cast turns that into a message naming the resource.
            return getValueClass().cast(bean);
        } catch (ClassCastException e) {
            throw new ClassCastException("Resource '"+uri+"' was not of type '"+getValueClass().getName()+"'. Maybe missing type property?");
        }
    }

    @Override
    public RDFNode getNodeFromValue(Object value){
            // Non-Resource values are turned into URIs with toString, so a String value is used as
            // the URI itself; a null value throws here.
            String uri = value.toString();
            if (value instanceof Resource) {
                    uri = ((Resource)value).getUri();
            }
        return getRdfSession().createResource(uri);
    }


}
