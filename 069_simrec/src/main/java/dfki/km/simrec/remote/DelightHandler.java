package dfki.km.simrec.remote;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that {@link DelightHandlerServlet} finds on the classpath and serves: under its
 * name (the simple class name if blank) for each of its server types ("RestJson", "XmlRPC",
 * "JsonRPC").
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DelightHandler
{
	/**
	 * Blank means the simple class name is used.
	 */
	String name() default "";

	/**
	 * Runtime retention lets the servlet read these values by reflection.
	 */
	String[] serverTypes() default { "RestJson" };
}
