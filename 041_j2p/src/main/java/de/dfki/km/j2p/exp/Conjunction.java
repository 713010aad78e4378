/*
 * Parses three single-goal terms, each with its own variable, adds them to a ConjunctionBuilder in
 * order and prints the built conjunction.
 */
package de.dfki.km.j2p.exp;

import de.dfki.km.j2p.builder.ConjunctionBuilder;
import de.dfki.km.j2p.parser.Parser;

public class Conjunction 
{
	public static void main(String[] args) throws Exception
	{
		ConjunctionBuilder cb = new ConjunctionBuilder();
		cb.addTerm(Parser.getTerm("essfct(FQ)"));
		cb.addTerm(Parser.getTerm("tracing(TC)"));
		cb.addTerm(Parser.getTerm("selection(SC)"));
		
		System.out.println(cb.build());
	}
}
