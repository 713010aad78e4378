package de.dfki.km.aloe.aloewebservice.beans;

/**
 * @class StringWithNumberOfOccurrencesBean
 *
 *        This bean class stores a string and its number of occurrences.
 *
 */
public class StringWithNumberOfOccurrencesBean extends ElementAndNumberOfOccurrences< String >
{

	/**
	 * Counts a single occurrence when no number is given.
	 */
	public StringWithNumberOfOccurrencesBean( String stringValue )
	{
		this( stringValue, 1 );
	}



	/**
	 * The key is the string itself, so two beans for equal strings share a key.
	 */
	public StringWithNumberOfOccurrencesBean( String stringValue, int numberOfOccurrences )
	{
		final String key = createKey( stringValue );

		this.m_key = key;
		this.m_element = stringValue;
		// The count goes through the inherited setter, so any rule that setter applies also holds
		// here.
		setNumberOfOccurrences( numberOfOccurrences );
	}



	/**
	 * Returns the value unchanged, so a null string gives a null key.
	 */
	public static String createKey( final String stringValue )
	{
		return stringValue;
	}

}
