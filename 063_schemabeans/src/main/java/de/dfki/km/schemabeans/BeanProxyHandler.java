/*
 * Turns each call on a dynamic bean proxy into a read or write of RDF property values for one
 * subject URI, using the RdfSession for storage and schema data and the BeanFactory for field
 * mappings. invoke first checks the call against fixed methods held in static Method constants:
 * the URI, string form, equality, generic access by property URI, and rdf:type values. Every other
 * method is taken as a getter or setter. Its three-letter prefix is stripped to look up the mapped
 * property URI, the inverse flag and whether the field is singular. The Java value type then picks
 * a literal-valued or a resource-valued RdfProperty. Two proxies are equal when their handlers
 * are, which depends on the subject URI and the session's writable graph.
 */
package de.dfki.km.schemabeans;

import com.hp.hpl.jena.vocabulary.RDF;

import de.dfki.km.schemabeans.annotation.rdf;
import de.dfki.km.schemabeans.backend.PropertyInfo;
import de.dfki.km.schemabeans.backend.RdfSession;
import de.dfki.km.schemabeans.base.Resource;
import de.dfki.km.schemabeans.vocabulary.rdf.Property;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * This {@link InvocationHandler} is used to create the auto-generated beans that resolve to RDF properties
 * on-the-fly.
 * 
 */
public class BeanProxyHandler implements InvocationHandler {
	/**
	 * Unchecked error for mapping failures, whose message is built with String.format from a
	 * pattern and arguments.
	 */
	@SuppressWarnings("serial")
	public static class ProxyException extends RuntimeException {
		public ProxyException(String string, Object... args) {
			// For example, the pattern "%d!=1" with argument 2 gives the message "2!=1".
			super(String.format(string, args));
		}
	}
	
	/**
	 * These constants are resolved once when the class loads. invoke compares against them with
	 * Method.equals, which also compares the declaring class, so only calls that reach the handler
	 * through these exact declarations take the fixed branches.
	 */
	public static final Method METHOD_GETURI = getMethod("getUri", Resource.class);
	public static final Method METHOD_TOSTRING = getMethod("toString", Object.class);
	public static final Method METHOD_GETCLASS = getMethod("getClass", Object.class);
	public static final Method METHOD_EQUALS = getMethod("equals", Object.class, Object.class);
	public static final Method METHOD_HASHCODE = getMethod("hashCode", Object.class);
	public static final Method METHOD_ALLPROPERTIES = getMethod("properties", Resource.class);
	public static final Method METHOD_PROPERTYVALUE_DEPREC = getMethod("propertyValue", Resource.class, String.class);
	public static final Method METHOD_PROPERTYVALUES_DEPREC = getMethod("propertyValues", Resource.class, String.class);
	public static final Method METHOD_GETPROPERTYVALUE = getMethod("get_property_value", Resource.class, String.class);
	public static final Method METHOD_GETPROPERTYVALUES = getMethod("get_property_values", Resource.class, String.class);
	public static final Method METHOD_SETPROPERTYVALUE = getMethod("set_property_value", Resource.class, String.class, Object.class);
	public static final Method METHOD_SETPROPERTYVALUES = getMethod("set_property_values", Resource.class, String.class, Set.class);
	public static final Method METHOD_TYPES = getMethod("types", Resource.class);
	
	/**
	 * Any reflective failure becomes a RuntimeException. Because this runs in static initializers,
	 * such a failure stops the class from initializing at all.
	 */
	private static Method getMethod(String string, Class<?> baseClass, Class<?>... parameterTypes) {
		try {
			return baseClass.getMethod(string, parameterTypes);
		} catch (Exception e) {
			throw new RuntimeException("Could not get method " + string + "' for " + baseClass.getName()
			        + ", how did this happen?", e);
		}
	}
	
	/**
	 * Subject resource of the proxy. It may be null, and it is passed as the subject to every
	 * RdfProperty this handler creates.
	 */
	private String uri;
	/**
	 * Source of the schema PropertyInfo and factory for the RdfProperty objects. Its writable
	 * graph name also takes part in equals and hashCode.
	 */
	private RdfSession rdfSession;
	/**
	 * Holds the field-to-property mappings used by the getter/setter branch. It is also handed on
	 * so that resource values can be turned into beans.
	 */
	private BeanFactory beanFactory;
	
	/**
	 * Creates a new handler for the subject-resource denoted by <code>uri</code>.
	 * 
	 * @param uri
	 *            The URI of the resource for which the containing bean is a proxy, can be <tt>null</tt>.
	 */
	public BeanProxyHandler(String uri, RdfSession rdfSession, BeanFactory beanFactory) {
		this.uri = uri;
		this.rdfSession = rdfSession;
		this.beanFactory = beanFactory;
	}
	
	/*
	 * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method,
	 * java.lang.Object[])
	 */
	@SuppressWarnings("unchecked")
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// The fixed methods are tested first, so only calls that match none of them reach the
		// prefix-based getter/setter handling at the end.
		if (method.equals(METHOD_GETURI)) {
			return this.uri;
		} else if (method.equals(METHOD_TOSTRING)) {
			return "ProxyRDFBean(" + this.uri + ")";
		} else if (method.equals(METHOD_GETCLASS)) {
			// Answers with the handler's own class rather than the proxy's interface type.
			return getClass();
		} else if (method.equals(METHOD_HASHCODE)) {
			// Uses the handler's hash, so proxies for the same URI and graph hash alike.
			return hashCode();
		} else if (method.equals(METHOD_EQUALS)) {
			// Proxies are equal only if both are JDK proxies whose handlers are equal. A non-proxy
			// argument is never equal, even if it represents the same URI.
			if (args.length != 1) return false;
			Object other = args[0];
			if (other == null || !Proxy.isProxyClass(other.getClass())) return false;
			Object otherHandler = Proxy.getInvocationHandler(other);
			return this.equals(otherHandler);
		} else if (method.equals(METHOD_ALLPROPERTIES)) {
			Set<Property> propertyUris = beanFactory.getPropertiesofResource(uri);
			return propertyUris;
		} else if (method.equals(METHOD_PROPERTYVALUE_DEPREC) || method.equals(METHOD_GETPROPERTYVALUE)) {
			// args[0] is the property URI. The schema's PropertyInfo decides whether the value is
			// read as a literal or as a resource, using Object as the value type and no
			// cardinality limit.
			String propertyUri = (String) args[0];
			PropertyInfo propInfo = rdfSession.getSchemaExtractor().getPropertyInfo(propertyUri);
			boolean isLiteralProperty = propInfo.isLiteralValued();
			if (isLiteralProperty) {
				return createLiteralValuedRdfProperty(propertyUri, Object.class, RdfProperty.NO_CARDINALITY).getOneOf();
			} else {
				return createResourceValuedRdfProperty(propertyUri, Object.class, false, RdfProperty.NO_CARDINALITY).getOneOf();
			}
		} else if (method.equals(METHOD_PROPERTYVALUES_DEPREC) || method.equals(METHOD_GETPROPERTYVALUES)) {
			// Unlike the single-value variant, the cardinality recorded in the schema is passed on
			// to the property.
			String propertyUri = (String) args[0];
			PropertyInfo propInfo = rdfSession.getSchemaExtractor().getPropertyInfo(propertyUri);
			boolean isLiteralProperty = propInfo.isLiteralValued();
			if (isLiteralProperty) {
				return createLiteralValuedRdfProperty(propertyUri, Object.class,
				        propInfo.getCardinality().intValue()).getAll();
			} else {
				return createResourceValuedRdfProperty(propertyUri, Object.class, false,
				        propInfo.getCardinality().intValue()).getAll();
			}
		} else if (method.equals(METHOD_SETPROPERTYVALUE)) {
			String propertyUri = (String) args[0];
			Object arg = args[1];
			PropertyInfo propInfo = rdfSession.getSchemaExtractor().getPropertyInfo(propertyUri);
			boolean isLiteralProperty = propInfo.isLiteralValued();
			if (isLiteralProperty) {
				// Both branches return null because the proxied setter has no result.
				createLiteralValuedRdfProperty(propertyUri, Object.class, RdfProperty.NO_CARDINALITY).setSingleValue(arg);
				return null;
			} else {
				createResourceValuedRdfProperty(propertyUri, Object.class, false, RdfProperty.NO_CARDINALITY).setSingleValue(arg);
				return null;
			}
		} else if (method.equals(METHOD_SETPROPERTYVALUES)) {
			String propertyUri = (String) args[0];
			Set<?> propargs = (Set<?>) args[1];
			PropertyInfo propInfo = rdfSession.getSchemaExtractor().getPropertyInfo(propertyUri);
			boolean isLiteralProperty = propInfo.isLiteralValued();
			if (isLiteralProperty) {
				// Values are added to the existing ones without clearing them first, so this does
				// not replace them the way the typed set-valued setters do.
				createLiteralValuedRdfProperty(propertyUri, Object.class,
				        propInfo.getCardinality().intValue()).addAll(propargs);
				return null;
			} else {
				createResourceValuedRdfProperty(propertyUri, Object.class, false,
				        propInfo.getCardinality().intValue()).addAll(propargs);
				return null;
			}
		} else if (method.equals(METHOD_TYPES)) {
			// rdf:type values are read like a set-valued getter, so the element type comes from
			// the generic return type of types().
			return getSet(method, RDF.type.getURI(), false);
		} else {
			// Removes the "get" or "set" prefix. For example, getLabel gives "Label", which the
			// BeanFactory looks up together with the declaring interface.
			String shortName = method.getName().substring(3);
			String propertyUri = beanFactory.getRdfPropertyForField(method.getDeclaringClass(), shortName);
			// The inverse flag makes the property read or write triples in which the subject
			// appears as the object instead.
			boolean inverse = beanFactory.isInverse(method.getDeclaringClass(), shortName);
			if (propertyUri == null) {
				throw new ProxyException(
				        "I have not indexed any @rdf annotation found for method %s on object %s of type %s", method, proxy,
				        proxy.getClass());
			}
			// Whether the field is singular, not the Java return type, decides between a single
			// value and a set.
			if (method.getName().startsWith("get")) {
				if (beanFactory.isFieldSingular(method.getDeclaringClass(), shortName)) {
					return getSingle(method, propertyUri, inverse);
				} else {
					return getSet(method, propertyUri, inverse);
				}
			} else if (method.getName().startsWith("set")) {
				if (beanFactory.isFieldSingular(method.getDeclaringClass(), shortName)) {
					setSingle(method, args, propertyUri, inverse);
				} else {
					setSet(method, args, propertyUri, inverse);
				}
				return null;
			} else {
				// A method that is mapped but starts with neither prefix cannot be handled.
				throw new Exception("Not a get/set method, I do not know what to do now: " + method);
			}
		}
	}
	
	/**
	 * The pattern matches the text produced by Date.toString in an English locale, so legacy
	 * values stored that way can be parsed back.
	 */
	static SimpleDateFormat df = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
	
	/**
	 * Retrieves a single property-value from the RDF graph.
	 * 
	 * @param inverse
	 *            If <tt>true</tt> an inverse representation is retrieved
	 */
	private Object getSingle(Method method, String propertyUri, boolean inverse) {
		// The declared return type decides how the value is read. Literal types are read directly,
		// and types carrying @rdf are read as beans.
		Class<?> returnType = method.getReturnType();
		if (isLiteralType(returnType)) {
			if (inverse) {
				// Literal values cannot be the subject of a triple, so an inverse reading would
				// have nothing to return.
				throw new ProxyException("Somehow a literal valued property has a declared inverse!");
			}
			Object value = createLiteralValuedRdfProperty(propertyUri, returnType, RdfProperty.NO_CARDINALITY).getOneOf();
			// This is only here for backward compatibility.
			if (returnType.equals(Date.class) && !(value instanceof Date) && value != null) {
				try {
					// Only non-null values that are not already a Date are parsed here. A failure
					// is logged and gives null, which is not thrown.
					value = df.parse(value.toString());
				} catch (ParseException e) {
					LOG.warn("Unparsable date from legacy RDF data '" + value.toString() + "'. Returning <null>.", e);
					value = null;
				}
			}
			// Never return null when the method actually declares a Boolean or a boolean return type.
			if (value == null
			        && (Boolean.class.equals(returnType) || boolean.class.equals(returnType))) {
				value = Boolean.FALSE;
			}
			// Other primitive return types get their default value instead of null.
			if (value == null && returnType.isPrimitive()) {
				// Array.newInstance(int.class, 1) creates an int array of length 1 whose element
				// is 0, so this gives the boxed default for any primitive, such as 0 or 0.0.
				// boolean has already been set to false above.
				value = Array.get(Array.newInstance(returnType, 1), 0);
			}
			return value;
		} else {
			// Spring's findAnnotation also searches superclasses and interfaces, so an annotation
			// inherited by the type is enough.
			rdf returnrdf = AnnotationUtils.findAnnotation(returnType, rdf.class);
			if (returnrdf != null) {
				return createResourceValuedRdfProperty(propertyUri, returnType, inverse).getOneOf();
			} else {
				throw new ProxyException("No @rdf annotation found for return-type %s of method %s", returnType,
				        method);
			}
		}
	}
	
	/**
	 * Retrieves a whole set of property-values from the RDF graph.
	 * 
	 * @param inverse
	 *            If true an inverse represenation is retrieved.
	 */
	private Object getSet(Method method, String propertyUri, boolean inverse) {
		// The getter must declare a parameterized return type such as Set<Person>; a raw return
		// type fails this cast.
		ParameterizedType pt = (ParameterizedType) method.getGenericReturnType();
		if (pt.getActualTypeArguments().length != 1) {
			throw new ProxyException("Bad number of actual parameter types: %d!=1",
			        pt.getActualTypeArguments().length);
		}
		// The one type argument must itself be a plain class. For Set<String> this gives
		// String.class, which then passes isLiteralType.
		Class<?> returnType = (Class<?>) pt.getActualTypeArguments()[0];
		if (isLiteralType(returnType)) {
			if (inverse) {
				throw new ProxyException("Somehow a literal valued property has a declared inverse!");
			}
			return createLiteralValuedRdfProperty(propertyUri, returnType).getAll();
		} else {
			rdf returnrdf = AnnotationUtils.findAnnotation(returnType, rdf.class);
			if (returnrdf != null) {
				return createResourceValuedRdfProperty(propertyUri, returnType, inverse).getAll();
			} else {
				throw new ProxyException("No @rdf annotation found for return-type %s of method %s", returnType,
				        method);
			}
		}
	}
	
	/**
	 * Typed getters and setters go through these overloads, which never pass a cardinality limit.
	 */
	private RdfProperty<?> createResourceValuedRdfProperty(String propertyUri, Class<?> beanType, boolean inverse) {
		return createResourceValuedRdfProperty(propertyUri, beanType, inverse, RdfProperty.NO_CARDINALITY);
	}
	
	private RdfProperty<?> createLiteralValuedRdfProperty(String propertyUri, Class<?> literalType) {
		return createLiteralValuedRdfProperty(propertyUri, literalType, RdfProperty.NO_CARDINALITY);
	}
	
	private RdfProperty<?> createResourceValuedRdfProperty(String propertyUri, Class<?> beanType, boolean inverse,
	        int cardinality) {
		// The subject is always this handler's uri.
		return rdfSession.createResourceValuedProperty(beanType, beanFactory, uri, propertyUri, inverse, cardinality);
	}
	
	private RdfProperty<?> createLiteralValuedRdfProperty(String propertyUri, Class<?> literalType, int cardinality) {
		return rdfSession.createLiteralValuedProperty(literalType, uri, propertyUri, cardinality);
	}
	
	/**
	 * Sets a single object property or data-type property.
	 * 
	 * @param inverse
	 *            If true, create an inverse relation.
	 */
	private void setSingle(Method method, Object[] args, String propertyUri, boolean inverse) {
		// Only one-parameter setters are handled. The parameter type decides whether the value is
		// a literal or a bean.
		if (method.getParameterTypes().length != 1) {
			throw new ProxyException("This setter has %d paramters, I only know how to deal with 1. Method: %s",
			        method.getParameterTypes().length, method);
		}
		if (args.length != 1) {
			throw new ProxyException(
			        "Somehow someone passed me more than a single argument, I expected a single value.");
		}
		
		Class<?> paramType = method.getParameterTypes()[0];
		
		// Literal types cannot take an inverse, just as in the getters.
		if (isLiteralType(paramType)) { // it's a simple literal value
			if (inverse) {
				throw new ProxyException("Somehow a literal valued property has a declared inverse!");
			} else {
				RdfProperty<?> prop = createLiteralValuedRdfProperty(propertyUri, paramType);
				// setSingleValue receives the raw argument, so what happens with a null argument
				// depends on RdfProperty.
				prop.setSingleValue(args[0]);
			}
		} else { // we assume its an object-type property
			rdf returnrdf = AnnotationUtils.findAnnotation(paramType, rdf.class);
			if (returnrdf != null) {
				RdfProperty<?> p = createResourceValuedRdfProperty(propertyUri, paramType, inverse);
				p.setSingleValue(args[0]);
			} else {
				throw new ProxyException("No @rdf annotation found for parameter-type (%s) of method %s", paramType,
				        method);
			}
		}
	}
	
	/**
	 * Replaces all values of a property with the given {@link Set} of literal values or beans.
	 */
	@SuppressWarnings("unchecked")
    private void setSet(Method method, Object[] args, String propertyUri, boolean inverse) {
		// The declared parameter must be exactly Set. A List or another collection type is
		// rejected, even though it would hold the same values.
		if (method.getParameterTypes().length != 1) {
			throw new ProxyException("This setter has %d paramters, I only know how to deal with 1. Method: %s",
			        method.getParameterTypes().length, method);
		}
		if (!method.getParameterTypes()[0].equals(Set.class)) {
			throw new ProxyException(
			        "This setter does take a set, I only know how to deal with sets of values. Method: %s.", method);
		}
		
		if (args.length != 1) {
			throw new ProxyException(
			        "Somehow someone passed me more than a single argument, I expected a single Set");
		}
		// A null argument is let through to the clear-and-add step below.
		if (!(args[0] instanceof Set) && args[0] != null) {
			throw new ProxyException("Someone passed me an argument that was not a set: " + args[0]);
		}
		
		ParameterizedType pt = (ParameterizedType) method.getGenericParameterTypes()[0];
		
		if (pt.getActualTypeArguments().length != 1) {
			throw new ProxyException("Bad number of actual parameter types: %d!=1",
			        pt.getActualTypeArguments().length);
		}
		
		// The element type is taken from the generic parameter. For example, Set<Integer> gives
		// Integer, which is a literal type.
		Class<?> paramType = (Class<?>) pt.getActualTypeArguments()[0];
		
		if (isLiteralType(paramType)) { // it's a simple literal value
			if (inverse) {
				throw new ProxyException("Somehow a literal valued property has a declared inverse!");
			} else {
				RdfProperty<Object> prop = (RdfProperty<Object>) createLiteralValuedRdfProperty(propertyUri,
				        paramType);
				// Clearing before adding makes this a full replacement of the property's values.
				prop.clear();
				prop.addAll((Set<Object>) Set.class.cast(args[0]));
			}
		} else { // we assume its an object-type property
			rdf returnrdf = AnnotationUtils.findAnnotation(paramType, rdf.class);
			if (returnrdf != null) {
				RdfProperty<Object> prop = (RdfProperty<Object>) createResourceValuedRdfProperty(
				        propertyUri, paramType, inverse);
				prop.clear();
				prop.addAll((Set<Object>) Set.class.cast(args[0]));
			} else {
				throw new ProxyException("No @rdf annotation found for parameter-type (%s) of method %s", paramType,
				        method);
			}
		}
	}
	
	/**
	 * Returns true, if the given class represents a literal value that can be converted from and to strings by this
	 * framework.
	 * 
	 * @param paramType
	 *            A class denoting one of the basic data-types.
	 */
	private boolean isLiteralType(Class<?> paramType) {
		// Primitives, String, the boxed Double, Integer, Float and Boolean, and subclasses of Date
		// or Calendar count as literals. A Long, for example, is not one of these, so it falls
		// through to the @rdf check and fails there unless the type is annotated.
		if (paramType.isPrimitive()) return true;
		if (String.class.equals(paramType)) return true;
		if (Double.class.equals(paramType)) return true;
		if (Integer.class.equals(paramType)) return true;
		if (Float.class.equals(paramType)) return true;
		if (Boolean.class.equals(paramType)) return true;
		if (Date.class.isAssignableFrom(paramType)) return true;
		if (Calendar.class.isAssignableFrom(paramType)) return true;
		return false;
	}
	
	@Override
	public int hashCode() {
		// Combines the session's writable graph name and the subject URI, using 0 for any null
		// part. For example, a null session and a null uri give 31 * (31 * 1 + 0) + 0 = 961.
		final int prime = 31;
		int result = 1;
		result = prime
		        * result
		        + ((rdfSession == null || rdfSession.getWritableNamedGraphName() == null) ? 0
		        : rdfSession.getWritableNamedGraphName().hashCode());
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// The classes must match exactly, so a subclass of this handler is never equal to a plain
		// one.
		if (!getClass().equals(obj.getClass())) return false;
		final BeanProxyHandler other = (BeanProxyHandler) obj;
		if (rdfSession == null) {
			if (other.rdfSession != null) return false;
		} else {
			// Both sessions must agree on writability. Graph names are compared only when both are
			// writable, so two read-only sessions on the same URI are equal.
			if (other.rdfSession == null || rdfSession.isWritable() != other.rdfSession.isWritable()) return false;
			if (rdfSession.isWritable() && !rdfSession.getWritableNamedGraphName().equals(other.rdfSession.getWritableNamedGraphName())) {
				return false;
			}
		}
		if (uri == null) {
			if (other.uri != null) return false;
		} else if (!uri.equals(other.uri)) return false;
		return true;
	}
	
	/**
	 * Used only to warn about legacy date values that cannot be parsed.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(BeanProxyHandler.class.getName());
}
