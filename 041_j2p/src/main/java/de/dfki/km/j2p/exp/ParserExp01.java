/*
 * Parses three sample strings and prints each resulting term, printing the stack trace if any
 * parse throws.
 */
package de.dfki.km.j2p.exp;

import de.dfki.km.j2p.parser.Parser;

public class ParserExp01 
{
	public static void main(String[] args)
	{
		String t1 = "uri(_a)";
		// A quoted atom with a doubled quote inside and non-ASCII characters.
		String t2 = "'Эйн''штейн'";
		String t3 = "excess_vars(notrace,[],[],[])";
		
		try 
		{
			System.out.println(Parser.getTerm(t1).toString());
			System.out.println(Parser.getTerm(t2).toString());
			System.out.println(Parser.getTerm(t3).toString());
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}	
}
