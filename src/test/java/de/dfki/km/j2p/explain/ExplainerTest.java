package de.dfki.km.j2p.explain;

import static org.junit.Assert.assertEquals;

import de.dfki.km.j2p.parser.Parser;
import de.dfki.km.j2p.trace.Step;
import de.dfki.km.j2p.trace.Trace;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ExplainerTest {

    @Test
    public void explainsTheExitsThatLedToTheGoal() throws Exception {
        Trace trace = Parser.getTrace("041_j2p/src/main/resources/resource/example/trace.txt");
        assertEquals(10, trace.getTraceSteps().size());

        List<String> terms = new ArrayList<String>();
        for (Step step : new Explainer(trace).explain(Parser.getTerm("b(b)"))) {
            terms.add(step.getTerm().toString());
        }
        // the failed branch through a(a) is left out
        assertEquals("[a(b), c(b)]", terms.toString());
    }
}
