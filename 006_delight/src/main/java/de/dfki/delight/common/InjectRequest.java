package de.dfki.delight.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Inject the current servlet {@link HttpServletRequest} or {@link HttpServletResponse} by simply annotating with this annotation.
 * You can as method parameter HttpServletRequest or HttpServletResponse (or both).
 * <pre>
 * {@code
 * // Usage example
 * public interface ApiService
 * {
 *   void doSomething(String parameter2, @InjectRequest HttpServletRequest p1, @InjectRequest HttpServletResponse p2, String parameter1);
 * }
 * }
 * </pre>
 * In this case, parameter2 and parameter1 would be mapped to the given client side parameters, in opposite to the HttpServletRequest and HttpServletResponse parameters which are injected
 * transparently.
 *
 */
@Target(value={ElementType.PARAMETER})
@Retention(value=RetentionPolicy.RUNTIME)
@Documented
public @interface InjectRequest
{
}
