/*
 * Checks that terms made with the builder classes print in Prolog syntax and that printed text
 * parses back into terms of the expected kinds. Malformed input must raise ParseException.
 */
package de.dfki.km.j2p.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.builder.ConjunctionBuilder;
import de.dfki.km.j2p.builder.ListBuilder;
import de.dfki.km.j2p.builder.RuleBuilder;
import de.dfki.km.j2p.term.Compound;
import de.dfki.km.j2p.term.Term;

import org.junit.Test;

public class ParserTest {

    @Test
    public void builtTermsPrintAndParseBack() throws Exception {
        RuleBuilder rb = new RuleBuilder();
        CompoundBuilder head = new CompoundBuilder("myRule");
        head.addVariable("V");
        rb.setHead(head.build());
        rb.addBodyTerm(Parser.getTerm("myRule1(V)"));
        rb.addBodyTerm(Parser.getTerm("myRule2(V)"));
        // The rule body prints as one parenthesised conjunction inside the rule's own parentheses.
        assertEquals("(myRule(V) :- (myRule1(V),myRule2(V)))", rb.build().toString());

        ConjunctionBuilder cb = new ConjunctionBuilder();
        cb.addAtom("a");
        cb.addTerm(Parser.getTerm("b(X)"));
        assertEquals("(a,b(X))", cb.build().toString());

        ListBuilder lb = new ListBuilder();
        lb.addAtom("a");
        lb.addAtom("b");
        // Round trip: the built list is printed, the text is parsed again, and it must still be a
        // list that prints the same.
        Term list = Parser.getTerm(lb.build().toString());
        assertTrue(list.isList());
        assertEquals("[a,b]", list.toString());

        // One term covering a quoted atom, the empty list, a named and an anonymous variable, a
        // positive and a negative integer, a float and a nested compound. The printed form must
        // match the input character for character.
        String text = "excess_vars('it''s',[],X,_,42,-1,2.5,uri(p0,'Peter'))";
        Compound c = Parser.getTerm(text).asCompound();
        assertEquals(text, c.toString());
        assertTrue(c.getArgument(0).isAtom());
        assertTrue(c.getArgument(1).isEmptyList());
        assertTrue(c.getArgument(2).isVariable());
        // Argument 3 is the underscore, which must be marked anonymous.
        assertTrue(c.getArgument(3).asVariable().isAnonymousVariable());
        assertEquals(Integer.valueOf(42), c.getArgument(4).asInteger());
        // -1 must come back as the integer -1, not as a minus applied to 1.
        assertEquals(Integer.valueOf(-1), c.getArgument(5).asInteger());
        assertTrue(c.getArgument(6).isFloat());
        // uri(p0,'Peter') has two arguments.
        assertEquals(2, c.getArgument(7).asCompound().getArity());
    }

    @Test(expected = ParseException.class)
    public void unclosedCompoundIsRejected() throws Exception {
        // The input ends inside the argument list.
        Parser.getTerm("f(a,");
    }

    @Test(expected = ParseException.class)
    public void trailingTextIsRejected() throws Exception {
        // A complete term followed by more text must fail, so the parser has to consume the whole
        // input.
        Parser.getTerm("f(a) b");
    }
}
