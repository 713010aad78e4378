/*
 * Explains a goal from a parsed trace by listing the exit steps of its direct subgoals. cut
 * narrows the trace to the goal's last run, explain walks that slice subgoal by subgoal, and
 * nextStep jumps over each subgoal to its exit, skipping subgoals that never exit. Steps are
 * matched by port and invocation index.
 */
package de.dfki.km.j2p.explain;

import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.trace.Step;
import de.dfki.km.j2p.trace.Trace;
import de.dfki.km.j2p.voc.TRACE;

import java.util.ArrayList;
import java.util.List;

public final class Explainer 
{
	private final List<Step> m_Steps;
	
	public Explainer(Trace trace)
	{
		m_Steps = trace.getTraceSteps();
	}
	
	
	public final List<Step> explain(Term term)
	{
		List<Step> toReturn = new ArrayList<Step>();
		
		List<Step> steps = cut(term);
		
		// Example: for call1 b, call2 a, exit2 a, call3 c, fail3, exit1 b the walk adds exit2 a,
		// skips invocation 3 and stops at exit1 b, giving just exit2 a.
		Step step = nextStep(steps.get(1), steps);	// 0 is the start step
		int nextIndex = -1;
		
		while (!step.equals(steps.get(steps.size()-1))) 
		{
			toReturn.add(step);  
			nextIndex = steps.indexOf(step) + 1;
			step = nextStep(steps.get(nextIndex), steps);
		}
				
		return toReturn;
	}
	
	
	private final Step nextStep(Step first, List<Step> steps)
	{						
		// Searching from the end takes the last exit, so a redone invocation yields its final
		// exit.
		int i = lastIndexOf(first.getIndex(), TRACE.PORT.exit, steps);
		
		if (i < 0)
		{
			// No exit for this invocation: go on with the step after its last step.
			int index = first.getIndex();
			int last = steps.indexOf(first);
			for (int j = last; j < steps.size(); j++) {
				if (steps.get(j).getIndex() == index) last = j;
			}
			return nextStep(steps.get(last + 1), steps);
		}
		
		return steps.get(i);
	}
	
	private final List<Step> cut(Term term)
	{
		ArrayList<Step> steps = new ArrayList<Step>();
		
		int lastIndex = lastIndexOf(term, TRACE.PORT.exit, m_Steps);
		// A term with no exit step gives -1 here, and get(-1) throws IndexOutOfBoundsException.
		int firstIndex = firstIndexOf(m_Steps.get(lastIndex).getIndex(), TRACE.PORT.call, m_Steps);
		
		for (int i = firstIndex; i <= lastIndex; i++) {
			steps.add(m_Steps.get(i));
		}
		
		return steps;
		
	}
	
	private final int lastIndexOf(Term term, TRACE.PORT port, List<Step> steps)
	{
		for (int i = steps.size()-1; i >= 0 ; i--) 
		{
			Step step = steps.get(i);
			
			if(step.getPort() == port && step.getTerm().isEqual(term)) return steps.indexOf(step);
		}
		
		return -1;
	}
	
	private final int firstIndexOf(Integer index, TRACE.PORT port, List<Step> steps)
	{
		for (Step step : steps) 
		{
			if(step.getIndex() == index.intValue() && port == step.getPort()) return steps.indexOf(step);
		}
		
		return -1;
	}
	
	private final int lastIndexOf(Integer index, TRACE.PORT port, List<Step> steps)
	{
		for (int i = steps.size()-1; i >= 0 ; i--) 
		{
			Step step = steps.get(i);
			
			if(step.getPort() == port && step.getIndex() == index.intValue()) return steps.indexOf(step);
		}
		
		return -1;
	}
	
}
