/*
 * Hashes each char to its own numeric code, so distinct chars never collide; callers reuse the
 * shared INSTANCE.
 */
package de.dfki.km.exact.jpc;

import java.io.Serializable;

public  class DefaultCharHashFunction implements CharHashFunction, Serializable {
		private static final long serialVersionUID = -7983838049110471261L;

		public final static CharHashFunction INSTANCE = new DefaultCharHashFunction();
		
		protected DefaultCharHashFunction() {
			
		}
		
		public int hash( char k ) {
			return (int)k;
		}
		
	}
