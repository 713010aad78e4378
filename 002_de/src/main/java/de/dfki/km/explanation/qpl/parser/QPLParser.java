/*
 * Parses a whole QPL file by subclassing the j2p parser, whose prefix and rule callbacks run
 * during parse(); each callback copies its item into one shared result object, which is returned
 * after parsing ends.
 */
package de.dfki.km.explanation.qpl.parser;

import de.dfki.km.explanation.qpl.QPLParserResult;
import de.dfki.km.explanation.qpl.term.QPLRule;
import de.dfki.km.j2p.parser.ParseException;
import de.dfki.km.j2p.qpl.term.QPLXRule;
import de.dfki.km.j2p.term.Term;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Reads a QPL rule file in the syntax of {@link de.dfki.km.j2p.qpl.parser.QPLParser}, into the
 * rules of this engine.
 */
public class QPLParser {

    public static final QPLParserResult parseFile(File file) throws ParseException, IOException {

        final QPLParserResult toReturn = new QPLParserResult();
        // Reads the whole file into memory; bytes that are not valid UTF-8 are replaced rather
        // than rejected.
        new de.dfki.km.j2p.qpl.parser.QPLParser(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) {

            @Override
            protected void prefix(String prefix, String namespace) {

                toReturn.addPrefix(prefix, namespace);
            }

            @Override
            protected void rule(QPLXRule rule) {

                QPLRule toAdd = new QPLRule();
                toAdd.setInteralID(rule.getInteralID());
                for (Term term : rule.getInput()) {
                    toAdd.addInput(term);
                }
                for (Term term : rule.getOutput()) {
                    toAdd.addOutput(term);
                }
                // Stores the map inverted: each entry's value becomes the first argument to putVar
                // and its key the second.
                for (Map.Entry<Term, Term> entry : rule.getVarMap().entrySet()) {
                    toAdd.putVar(entry.getValue(), entry.getKey());
                }
                toReturn.addQPLRule(toAdd);
            }
        }.parse();
        // By now the callbacks have filled toReturn; a ParseException from parse() leaves before
        // this line, so no partial result is returned.
        return toReturn;
    }
}
