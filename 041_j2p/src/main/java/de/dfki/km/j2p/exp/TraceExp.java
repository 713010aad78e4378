/*
 * Parses a trace file, asks an Explainer for the steps behind the goal b(b) and prints the term of
 * each returned step.
 */
package de.dfki.km.j2p.exp;

import de.dfki.km.j2p.explain.Explainer;
import de.dfki.km.j2p.parser.Parser;
import de.dfki.km.j2p.trace.Step;
import de.dfki.km.j2p.trace.Trace;

import java.util.List;

public class TraceExp 
{	
	public static void main(String[] args) throws Exception
	{
		Trace trace = Parser.getTrace("resource/example/trace.txt");
		Explainer explainer = new Explainer(trace);
		
		List<Step> steps = explainer.explain(Parser.getTerm("b(b)"));
		
		for (Step step : steps) {
			System.out.println(step.getTerm());
		}
	}
}
