/*
 * Checked exception that only carries a message, handed to Exception.
 */
package de.dfki.km.j2p.exp;

public class NoAnswerException extends Exception {

	private static final long serialVersionUID = 2808738995798796114L;

		
	public NoAnswerException(String msg){
		super(msg);
	}
	
}
