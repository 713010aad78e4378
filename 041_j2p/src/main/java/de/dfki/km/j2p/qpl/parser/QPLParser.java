package de.dfki.km.j2p.qpl.parser;

import de.dfki.km.j2p.parser.ParseException;
import de.dfki.km.j2p.parser.Parser;
import de.dfki.km.j2p.qpl.QPLFactory;
import de.dfki.km.j2p.qpl.QPLParserResult;
import de.dfki.km.j2p.qpl.term.QPLXRule;
import de.dfki.km.j2p.term.Term;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads a QPL rule file. It holds prefix declarations and rules, each closed by a dot:
 *
 * <pre>
 * prefix pimo = 'http://ontology.example/PIMO#' .
 * [r1] true(X, uri(pimo,loves), Y) , F@true(Y, uri(pimo,loves), X) -> true(X, uri(pimo,knows), Y) .
 * </pre>
 *
 * A rule starts with its id in brackets; the input terms stand before "->", the output terms
 * after it, both separated by commas and written as {@link Parser} reads terms. "V@T" binds the
 * variable V to the reference (the fact or rule id) of the input term T, or marks the output term
 * T with V. Text from "%" to the line end is a comment.
 */
public class QPLParser implements QPLParserConstants {

    private final Parser m_Parser;

    protected QPLParser(String text) throws ParseException {

        // Text from % to the line end is dropped before tokenizing, even when the % stands inside
        // a quoted atom.
        m_Parser = new Parser(text.replaceAll("%[^\n]*", ""));
    }

    public static QPLParserResult parseFile(File file) throws ParseException, IOException {

        final QPLParserResult toReturn = new QPLParserResult();
        // This anonymous subclass collects each prefix and rule into the result while parse()
        // runs.
        new QPLParser(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) {

            @Override
            protected void prefix(String prefix, String namespace) {

                toReturn.addPrefix(prefix, namespace);
            }

            @Override
            protected void rule(QPLXRule rule) {

                toReturn.addQPLRule(rule);
            }
        }.parse();
        return toReturn;
    }

    /**
     * This hook and rule() are called in reading order and do nothing by default.
     */
    protected void prefix(String prefix, String namespace) {
    }

    protected void rule(QPLXRule rule) {
    }

    /**
     * Reads the whole text, handing each prefix and rule on as it is read.
     */
    public final void parse() throws ParseException {

        while (m_Parser.getKind() != EOF) {
            // The prefix keyword is matched on its image, with the quotes of its tokenImage entry
            // removed.
            if (m_Parser.getImage().equals(tokenImage[NAMESPACE].replace("\"", ""))) {
                m_Parser.next();
                // The prefix and the namespace are read as terms, e.g. pimo and the quoted URI,
                // and QPLFactory turns them into strings.
                String prefix = QPLFactory.getValue(m_Parser.term());
                symbol("=");
                String namespace = QPLFactory.getValue(m_Parser.term());
                symbol(".");
                prefix(prefix, namespace);
                continue;
            }
            QPLXRule rule = new QPLXRule();
            Term id = m_Parser.term();
            // The id is read as a list such as [r1]. Only its first element becomes the internal
            // id.
            if (!id.isList()) throw new ParseException("rule id [..] expected, found " + id);
            rule.setInteralID(id.asCompound().getArgument(0).toString());
            terms(rule, true);
            // "->" arrives as two one-character tokens.
            symbol("-");
            symbol(">");
            terms(rule, false);
            symbol(".");
            rule(rule);
        }
    }

    private final void terms(QPLXRule rule, boolean input) throws ParseException {

        do {
            // Each pass consumes the comma that ended the previous pass.
            if (m_Parser.getImage().equals(",")) m_Parser.next();
            Term term = m_Parser.term();
            // In "V@T" the term read first is the variable, and the term after "@" is the one
            // added.
            if (m_Parser.getImage().equals("@")) {
                m_Parser.next();
                Term var = term;
                term = m_Parser.term();
                if (input) rule.putVar(var, term);
                else rule.putMod(var, term);
            }
            if (input) rule.addInput(term);
            else rule.addOutput(term);
        } while (m_Parser.getImage().equals(","));
    }

    private final void symbol(String symbol) throws ParseException {

        if (!m_Parser.getImage().equals(symbol)) {
            throw new ParseException("expected \"" + symbol + "\" but found \"" + m_Parser.getImage() + "\"");
        }
        m_Parser.next();
    }
}
