/*
 * Resolves the name a method parameter is addressed by. A QueryParam annotation value wins.
 * Otherwise Paranamer looks up the name, trying annotations first and then bytecode debug
 * information. The result is null when no name can be found.
 */
package de.dfki.delight.common;

import com.thoughtworks.paranamer.AdaptiveParanamer;
import com.thoughtworks.paranamer.AnnotationParanamer;
import com.thoughtworks.paranamer.BytecodeReadingParanamer;
import com.thoughtworks.paranamer.Paranamer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import javax.ws.rs.QueryParam;

public class NamedParameterMethodAnalyzer extends CoreMethodAnalyzer
{	
	/**
	 * Tries AnnotationParanamer before BytecodeReadingParanamer, and the latter needs debug
	 * information in the class files.
	 */
	private Paranamer m_paranamer = new AdaptiveParanamer(new Paranamer[] {
			new AnnotationParanamer(), 
			new BytecodeReadingParanamer() });

	protected String getParameterName(Method method, int paramPosition, Annotation[] paramAnnotations)
	{
		// return annotation name, if existing
		for (Annotation anno : paramAnnotations)
		{
			// For example, @QueryParam("id") long userId is named "id", not "userId".
			if (anno.annotationType().equals(QueryParam.class))
			{
				return ((QueryParam)anno).value();
			}
		}
		
		// paranamer stuff to find parameter names
    	String[] straParameterNames = m_paranamer.lookupParameterNames(method, /*throw Exception*/false);
        
        // parameter names data available and correct?
        if (straParameterNames == null)
        {
        	return null;
        }
        // This also guards against a shorter name array than the requested position, which returns
        // null instead of an index error.
        if (straParameterNames.length <= paramPosition)
        {
        	return null;
        }
        return straParameterNames[paramPosition];
	}
}
