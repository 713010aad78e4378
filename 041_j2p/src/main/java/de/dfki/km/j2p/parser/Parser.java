/*
 * Tokenizes the input lazily, one token ahead: next() scans from m_Position and stores the current
 * token's kind and text, term() is a recursive descent over those tokens, and expect() checks and
 * consumes one token. The constructor already reads the first token, so term() and getKind() see
 * it at once. getTerm requires one term to span the whole input, while getTrace scans a file's
 * tokens for port keywords and builds one Step per port from the most recent index and the term
 * after it.
 */
package de.dfki.km.j2p.parser;

import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.builder.ListBuilder;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Number;
import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.term.Variable;
import de.dfki.km.j2p.trace.Step;
import de.dfki.km.j2p.trace.Trace;
import de.dfki.km.j2p.voc.TRACE;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads Prolog terms as engines print them: integers, reals, atoms (lower case or quoted, with ''
 * standing for one apostrophe), variables, compounds f(...) and lists [...]. Traces are read as
 * steps "Call: (N) Term", the index also allowed before the port; other text between steps is
 * skipped. The token kinds are those of {@link ParserConstants}; any other character is an
 * UNEXPECTED_CHAR token, which the QPL rule parser reads as a symbol.
 */
public class Parser implements ParserConstants {

    /**
     * Same order as the characters in "()[,]", so next() computes these kinds as LPAREN plus the
     * character's offset in that string.
     */
    private static final int LPAREN = 16, RPAREN = 17, LBRACKET = 18, COMMA = 19, RBRACKET = 20;

    /**
     * The port kinds form the contiguous range FAIL to EXIT, which getTrace and next() test as a
     * range; tokenImage at each of them must be a quoted word ending in a colon.
     */
    private static final int FAIL = 21, REDO = 22, CALL = 23, EXIT = 24;

    private final String m_Input;

    /**
     * Index of the next unread character; m_Kind and m_Image describe the token that ends just
     * before it.
     */
    private int m_Position = 0;

    private int m_Kind;

    private String m_Image;

    public Parser(String input) throws ParseException {

        m_Input = input;
        next();
    }

    /**
     * Parses the whole text as one term.
     */
    public static final Term getTerm(String text) throws ParseException {

        if (text == null) throw new ParseException("no text to parse");
        Parser parser = new Parser(text);
        Term toReturn = parser.term();
        // Rejects trailing text, so "f(a) b" fails instead of returning f(a).
        parser.expect(EOF);
        return toReturn;
    }

    /**
     * Reads a trace file.
     */
    public static final Trace getTrace(String path) throws ParseException, IOException {

        Parser parser = new Parser(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        Trace toReturn = new Trace();
        // Holds the last index seen and starts at -1, which a port before any index gets.
        int index = -1;
        while (parser.m_Kind != EOF) {
            // An index before the port, as in "(3) Call: t", is remembered here; the integer and
            // closing paren are then skipped by the loop's own next() calls.
            if (parser.m_Kind == LPAREN) {
                parser.next();
                if (parser.m_Kind == PROLOG_INTEGER) index = Integer.parseInt(parser.m_Image);
            } else if (parser.m_Kind >= FAIL && parser.m_Kind <= EXIT) {
                // The port is the keyword's first four characters lower-cased; valueOf throws if
                // no PORT constant has that name.
                TRACE.PORT port = TRACE.PORT.valueOf(parser.m_Image.substring(0, 4).toLowerCase());
                parser.next();
                // An index after the port overrides the remembered one, and here the integer and
                // closing paren are required.
                if (parser.m_Kind == LPAREN) {
                    parser.next();
                    index = Integer.parseInt(parser.m_Image);
                    parser.expect(PROLOG_INTEGER);
                    parser.expect(RPAREN);
                }
                // term() already moved past the step's term, so continue skips the loop's trailing
                // next().
                toReturn.add(new Step(index, port, parser.term()));
                continue;
            }
            parser.next();
        }
        return toReturn;
    }

    /**
     * Kind of the current token.
     */
    public final int getKind() {

        return m_Kind;
    }

    /**
     * Text of the current token.
     */
    public final String getImage() {

        return m_Image;
    }

    /**
     * Checks the kind of the current token and moves on to the next one.
     */
    public final void expect(int kind) throws ParseException {

        if (m_Kind != kind) {
            // The reported position is after the found token, since m_Position already points past
            // it.
            throw new ParseException("expected " + tokenImage[kind] + " but found \"" + m_Image + "\" at " + m_Position);
        }
        next();
    }

    /**
     * Reads one term, starting at the current token.
     */
    public final Term term() throws ParseException {

        String image = m_Image;
        switch (m_Kind) {
            case PROLOG_INTEGER:
                next();
                // Integers too large for int are read as long; beyond long range the
                // NumberFormatException of Long.valueOf leaves term().
                try {
                    return new Number(Integer.valueOf(image));
                } catch (NumberFormatException e) {
                    return new Number(Long.valueOf(image));
                }
            case PROLOG_REAL:
                next();
                return new Number(Double.valueOf(image));
            case PROLOG_VARIABLE_UPPER_LETTER:
            case PROLOG_VARIABLE_UNDERSCORE:
                next();
                return new Variable(image);
            case PROLOG_ATOM_LOWER_LETTER:
            case PROLOG_ATOM_APOSTROPH:
                next();
                // next() skips whitespace, so "f (a)" also reads as a compound. For quoted atoms
                // the image still includes the apostrophes.
                if (m_Kind != LPAREN) return new Atom(image);
                next();
                CompoundBuilder compound = new CompoundBuilder(image);
                // At least one argument is required: "f()" fails here on the closing paren.
                compound.addTerm(term());
                while (m_Kind == COMMA) {
                    next();
                    compound.addTerm(term());
                }
                expect(RPAREN);
                return compound.build();
            case LBRACKET:
                next();
                // "[]" becomes the shared empty list atom rather than a ListBuilder result.
                if (m_Kind == RBRACKET) {
                    next();
                    return Atom.getEmptyList();
                }
                ListBuilder list = new ListBuilder();
                list.addTerm(term());
                while (m_Kind == COMMA) {
                    next();
                    list.addTerm(term());
                }
                expect(RBRACKET);
                return list.build();
            default:
                throw new ParseException("unexpected \"" + image + "\" at " + m_Position);
        }
    }

    /**
     * Moves on to the next token.
     */
    public final void next() throws ParseException {

        // Only space, tab, newline and carriage return count as whitespace.
        while (m_Position < m_Input.length() && " \t\n\r".indexOf(m_Input.charAt(m_Position)) != -1) {
            m_Position++;
        }
        int start = m_Position;
        // At the end of input the token becomes EOF with empty text, and further calls keep it
        // there.
        if (m_Position == m_Input.length()) {
            m_Kind = EOF;
            m_Image = "";
            return;
        }
        char c = m_Input.charAt(m_Position++);
        // A minus counts as a sign only if a digit follows at once, so "-5" is one integer while
        // "- 5" starts with an UNEXPECTED_CHAR token.
        if (Character.isDigit(c) || (c == '-' && Character.isDigit(peek(0)))) {
            digits();
            m_Kind = PROLOG_INTEGER;
            // A fraction needs a digit after the dot, so in "1." the integer 1 is read and the dot
            // is left for the next token.
            if (peek(0) == '.' && Character.isDigit(peek(1))) {
                m_Position++;
                digits();
                m_Kind = PROLOG_REAL;
            }
            // The e and the character after it are skipped together, so 2.5e-3 and 1e5 each become
            // one real.
            if ((peek(0) == 'e' || peek(0) == 'E') && (Character.isDigit(peek(1)) || "+-".indexOf(peek(1)) != -1)) {
                m_Position += 2;
                digits();
                m_Kind = PROLOG_REAL;
            }
        } else if (c == '\'') {
            while (true) {
                if (m_Position >= m_Input.length()) throw new ParseException("unclosed quoted atom at " + start);
                char q = m_Input.charAt(m_Position++);
                // A backslash skips the character after it, so an escaped apostrophe does not
                // close the atom.
                if (q == '\\') m_Position++;
                else if (q == '\'') {
                    // A doubled apostrophe stays in the image and scanning goes on; a single one
                    // closes the atom.
                    if (peek(0) != '\'') break;
                    m_Position++;
                }
            }
            m_Kind = PROLOG_ATOM_APOSTROPH;
        } else if (Character.isLetter(c) || c == '_') {
            while (Character.isLetterOrDigit(peek(0)) || peek(0) == '_') {
                m_Position++;
            }
            if (c == '_') m_Kind = PROLOG_VARIABLE_UNDERSCORE;
            else if (Character.isUpperCase(c)) m_Kind = PROLOG_VARIABLE_UPPER_LETTER;
            else m_Kind = PROLOG_ATOM_LOWER_LETTER;
            // A word followed by a colon becomes a port token if some port kind's tokenImage is
            // that word and colon in quotes; the colon is then consumed and becomes part of the
            // image.
            if (peek(0) == ':') {
                for (int kind = FAIL; kind <= EXIT; kind++) {
                    if (tokenImage[kind].equals("\"" + m_Input.substring(start, m_Position) + ":\"")) {
                        m_Position++;
                        m_Kind = kind;
                    }
                }
            }
        } else {
            // Any character outside "()[,]" becomes a one-character UNEXPECTED_CHAR token.
            int kind = "()[,]".indexOf(c);
            m_Kind = kind == -1 ? UNEXPECTED_CHAR : LPAREN + kind;
        }
        m_Image = m_Input.substring(start, m_Position);
    }

    private final void digits() {

        while (Character.isDigit(peek(0))) {
            m_Position++;
        }
    }

    private final char peek(int offset) {

        int i = m_Position + offset;
        // Past the end of input the zero char is returned, which passes none of the digit, letter,
        // quote or colon tests.
        return i < m_Input.length() ? m_Input.charAt(i) : 0;
    }
}
