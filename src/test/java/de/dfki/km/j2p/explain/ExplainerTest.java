package de.dfki.km.j2p.explain;

import static org.junit.Assert.assertEquals;

import de.dfki.km.j2p.parser.Parser;
import de.dfki.km.j2p.trace.Step;
import de.dfki.km.j2p.trace.Trace;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExplainerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void explainsTheExitsThatLedToTheGoal() throws Exception {
        Trace trace = Parser.getTrace("041_j2p/src/main/resources/resource/example/trace.txt");
        // Guards the fixture: the example trace has ten steps.
        assertEquals(10, trace.getTraceSteps().size());

        List<String> terms = new ArrayList<String>();
        // Only the Exit steps on the path to b(b) come back, in the order asserted below.
        for (Step step : new Explainer(trace).explain(Parser.getTerm("b(b)"))) {
            terms.add(step.getTerm().toString());
        }
        // the failed branch through a(a) is left out
        assertEquals("[a(b), c(b)]", terms.toString());
    }

    @Test
    public void passesOverASubGoalThatFails() throws Exception {
        File file = tmp.newFile("trace.txt");
        // d fails at depth 2 before c succeeds at depth 3, so only c's Exit is expected.
        Files.write(file.toPath(), Arrays.asList("   Call: (1) b(_G1) ? creep", "   Call: (2) d(_G1) ? creep",
                "   Fail: (2) d(_G1) ? creep", "   Call: (3) c(_G1) ? creep", "   Exit: (3) c(b) ? creep",
                "   Exit: (1) b(b) ? creep"));
        List<Step> steps = new Explainer(Parser.getTrace(file.getPath())).explain(Parser.getTerm("b(b)"));
        assertEquals(1, steps.size());
        assertEquals("c(b)", steps.get(0).getTerm().toString());
    }
}
