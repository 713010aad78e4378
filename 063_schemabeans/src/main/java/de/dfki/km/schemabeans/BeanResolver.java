package de.dfki.km.schemabeans;

/**
 * An object implementing {@link BeanResolver} is able to convert URIs to bean objectss.
 * 
 */
public interface BeanResolver {
	/**
	 * Converts the given uri to a bean with an unknown type (can be anything that is mapped).
	 * 
	 * @param uri
	 *            the URI of the subject
	 * @return A matching bean.
	 */
	public abstract Object resolveBeanForUri(String uri);
	
	/**
	 * Converts the given <tt>uri</tt> to a {@link SchemaBean} according to the locally extracted meta-data.
	 * This is mainly supposed to work whenever you know which type the bean will have. When nothing is known about
	 * the bean in particular, use {@link #resolveBeanForUri(String)}, in which case a bean of unknown type will be
	 * generated.
	 * <p>
	 * Returns <tt>null</tt>, if the given type-uri has no mapping in the local schema representation.
	 * </p>
	 * 
	 * @param uri
	 *            the URI of the subject
	 * @param typeUri
	 *            the URI of the instance type
	 * @return A bean matching the <tt>uri</tt>. Can be specialized regarding the filter type if you pass it as the
	 *         second parameter.
	 */
	public abstract Object resolveBeanForUri(String uri, String typeUri);
	
	/**
	 * Converts the given <tt>uri</tt> to a {@link SchemaBean} according to the locally extracted meta-data. Will
	 * only succeed if the resolved bean is a sub-class of <tt>filterType</tt>.
	 * 
	 * @param uri
	 *            the URI of the subject
	 * @param filterType
	 *            the requested type
	 * @return A bean matching the <tt>uri</tt> and the <tt>type</tt>. Might return <tt>null</tt>, if there are no
	 *         local mappings defined.
	 */
	public abstract Object resolveBeanForUri(String uri, Class<?> filterType);
	
	/**
	 * Converts the given <tt>uri</tt> to a {@link SchemaBean} according to the locally extracted meta-data. Will
	 * only succeed if the resolved bean is a sub-class of <tt>filterType</tt>.
	 * <p>
	 * Returns <tt>null</tt>, if the given type-uri has no mapping in the local schema representation.
	 * </p>
	 * 
	 * @param uri
	 *            the URI of the subject
	 * @param typeUri
	 *            the URI of the instance type
	 * @param filterType
	 *            the requested type
	 * @return A bean matching the <tt>uri</tt> and the <tt>type</tt>. Might return <tt>null</tt>, if there is no
	 *         matching local mapping for <tt>uri</tt>&times;<tt>filterType</tt>.
	 */
	public abstract Object resolveBeanForUri(String uri, String typeUri, Class<?> filterType);
}
