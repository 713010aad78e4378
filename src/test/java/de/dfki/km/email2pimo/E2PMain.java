package de.dfki.km.email2pimo;

/**
 * Runs steps in one JVM: "pkg.Class a b" calls its main with the arguments after the class name,
 * "pkg.Class#method" calls that method on a new instance.
 */
public class E2PMain {

	/**
	 * Steps run in the order given, inside this one JVM. System.exit ends the JVM even if a step
	 * leaves non-daemon threads running.
	 */
	public static void main(String[] args) throws Exception {
		for (String step : args) {
			int hash = step.indexOf('#');
			if (hash < 0) {
				String[] words = step.split(" ");
				// The cast to Object passes the array as main's single argument instead of
				// spreading it as varargs.
				Class.forName(words[0]).getMethod("main", String[].class).invoke(null, (Object) java.util.Arrays.copyOfRange(words, 1, words.length));
			} else {
				Class<?> c = Class.forName(step.substring(0, hash));
				c.getMethod(step.substring(hash + 1)).invoke(c.getDeclaredConstructor().newInstance());
			}
		}
		System.exit(0);
	}
}
