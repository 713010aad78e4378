package de.dfki.km.schemabeans.backend;

/**
 * Thrown when a property is not defined in the schema.
 */
public class PropertyNotFoundException extends Exception
{
	/**
	 * Keep this value fixed unless the serialized form of the exception changes.
	 */
	private static final long serialVersionUID = 1L;

	public PropertyNotFoundException(String message)
	{
		super(message);
	}
}
