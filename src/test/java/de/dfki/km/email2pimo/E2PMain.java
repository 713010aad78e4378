package de.dfki.km.email2pimo;

/**
 * Runs steps in one JVM: "pkg.Class" calls its main with no arguments, "pkg.Class#method" calls
 * that method on a new instance.
 */
public class E2PMain {

	public static void main(String[] args) throws Exception {
		for (String step : args) {
			int hash = step.indexOf('#');
			if (hash < 0) {
				Class.forName(step).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
			} else {
				Class<?> c = Class.forName(step.substring(0, hash));
				c.getMethod(step.substring(hash + 1)).invoke(c.getDeclaredConstructor().newInstance());
			}
		}
		System.exit(0);
	}
}
