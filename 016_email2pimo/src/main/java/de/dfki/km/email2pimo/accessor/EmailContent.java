package de.dfki.km.email2pimo.accessor;

import com.google.common.base.CharMatcher;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.EmailTextAnnotator.LineAnnotation;
import de.dfki.km.email2pimo.analyzer.Indicator;
import de.dfki.km.email2pimo.analyzer.PhraseIndicator;
import de.dfki.km.email2pimo.analyzer.RegexIndicator;
import de.dfki.km.email2pimo.analyzer.TermIndicator;
import de.dfki.km.email2pimo.util.CountMap;
import de.dfki.km.email2pimo.util.E2PUtilities;
import de.dfki.km.email2pimo.util.NLPUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import opennlp.tools.util.Span;

import org.apache.log4j.Logger;

/**
 * This class represents the content of an e-mail message. It structures the
 * text content by e.g. lines, sentences, tokens and terms.
 * 
 * @see Email
 */
public class EmailContent {

    private static final Logger logger = Logger.getLogger(EmailContent.class
            .getName());

    /**
     * Most General Keywordextraction:
     * ----------------------------------------
     * - Split content by space and other punctuation marks (,;:_-=!"§$%&/()=?``°<>^'`
     */
    private static Splitter splitToTokens = Splitter
            .on(CharMatcher.anyOf(" \t\r\n,.-;:_+*#\'^°!\"§$%&/()=?´`{[]}\\<>|@"))
            .omitEmptyStrings();

    private static EmailTextAnnotator emailTextAnnotator = new SimpleEmailTextAnnotator();

    private static Joiner joinText = Joiner.on(" ");

    private static Function<String, String> funcRemoveQuoteChars = new Function<String, String>() {
        public String apply(String from) {
            return removeQuoteChars(from);
        }
    };

    /**
     * Common email subject prefixes and brackets, which are removed to be able
     * to describe the mail subject via the words in it.
     * 
     * @see #getCleanedSubject()
     */
    private static final ImmutableSet<String> commonSubjectTerms = new ImmutableSet.Builder<String>()
            .add("re:").add("wg:").add("fw:").add("aw:").add("fwd:")
            .add("fwd ").add("[").add("]").add(">").add("<").add("(")
            .add(")").build();

    // Raw Message to be stored in various formats
    private String[] lines = null;

    private LineAnnotation[] annos = null;

    private String language;

    private String rawSubject;

    private String rawMessage;

    private List<Sentence> sentences = null;

    private List<Token> tokens = null;

    private List<Token> subjectTokens = null;

    private HashMultimap<String, Integer> term2ecTokenIdxs = null;

    private List<String> terms = null;

    private Multimap<String, Integer> termPositions = null;

    private CountMap<String> termFrequencies = null;

    /**
     * Creates a new e-mail content object. The empty string is set as subject
     * and content, if one of the passed values is {@code null}
     * 
     * @param language
     * @param rawSubject
     * @param rawMessage
     */
    public EmailContent(String language, String rawSubject, String rawMessage) {
        this.language = language;
        this.rawSubject = rawSubject != null ? rawSubject : "";
        this.rawMessage = rawMessage != null ? rawMessage : "";
    }

    /**
     * @return A simple string representation of this object. It is not the Raw
     *         message and not structured.
     */
    @Override
    public String toString() {
        // The line count is only known after annotation, so even toString triggers line splitting
        // and annotation.
        initAnnotations();
        return "(EMAIL-CONTENT :language \"" + language + "\" :lines "
                + lines.length + ")";
    }

    /**
     * Initializes the content annotation and detects sentences and tokens. The
     * object returns the complete email content with this call.
     */
    public void init() {
        initAnnotations();
        initSentences();
        initTokens();
    }

    /**
     * If not yet invoked: The email content annotator divides the content into
     * lines and determines the coarse-gained structure.
     */
    private void initAnnotations() {
        // Lazy guard: lines and annos are filled together on first use, and every public accessor
        // that reads them calls this first.
        if (annos == null) {
            // first step: annotate the lines
            lines = rawMessage.split("\r\n|\r|\n");
            // The annotator must return one annotation per line; every loop below indexes annos
            // and lines with the same index.
            annos = emailTextAnnotator.annotate(lines);
        }
    }

    /**
     * Processes the results of the annotation and returns a string with the
     * lines and flags, which annotation was given.
     * 
     * @return A line annotated string.
     */
    public String toLineAnnotatedString() {
        // check precondition: the lines are annotated
        initAnnotations();

        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            b.append(annos[i]);
            // Pads the annotation name to a column of ten characters; names of ten or more
            // characters get no padding.
            for (int j = 0; j < 10 - annos[i].toString().length(); j++) {
                b.append(" ");
            }
            b.append("| " + lines[i]);
            b.append(System.getProperty("line.separator")); // OS-independent line break
        }
        return b.toString();
    }

    /**
     * Breaks down the content of this e-mail into sentences. First, the content
     * is divided into paragraphs depending on the annotation. Then, for each
     * paragraph the sentence detector provides the sentences. Also invokes
     * {@link #initAnnotations()}.
     * 
     * @see #processParagraph(LineAnnotation, List, int)
     */
    private void initSentences() {
        if (sentences == null) {
            // To init: first annotate paragraphs
            initAnnotations();

            // Init phase:
            sentences = Lists.newArrayList();
            // An empty message still yields one empty line from split, so this return fires only
            // when the annotator returns nothing.
            if (annos == null || annos.length == 0) {
                return;
            }

            // Main phase:
            int paroffset = 0;
            LineAnnotation curanno = null;
            List<String> curlines = Lists.newArrayList();
            int curlength = 0;
            for (int i = 0; i < annos.length; i++) {
                // Consecutive lines with the same annotation form one paragraph. Lines that start
                // a new paragraph are added without quote-character removal, while continuation
                // lines have it removed.
                if (curanno == null || curanno.equals(annos[i])) {
                    curanno = annos[i];
                    curlines.add(removeQuoteChars(lines[i]));
                    curlength += lines[i].length();
                } else {
                    processParagraph(curanno, curlines, paroffset);
                    // The offset advances by the raw length of the closed paragraph plus one for
                    // the joining break. For example, paragraphs of 12 and 7 characters put the
                    // third paragraph at offset 21.
                    paroffset = paroffset + curlength + 1;
                    curanno = annos[i];
                    curlines.clear();
                    curlines.add(lines[i]);
                    curlength = lines[i].length();
                }
            }

            // Last step: the last paragraph is not closed:
            processParagraph(curanno, curlines, paroffset);
        }
    }

    /**
     * This method controls the sentence creation. It only concatenates
     * paragraphs of annotation {@link LineAnnotation#MSG},
     * {@link LineAnnotation#QUOT} or {@link LineAnnotation#SIG} and removes
     * quotation marks.
     * 
     * @param anno
     * @param lines
     * @param offset
     * @see Sentence
     */
    private void processParagraph(LineAnnotation anno, List<String> lines,
            int offset) {
        try {
            // Paragraphs with other annotations, such as empty lines and quote or signature start
            // lines, produce no sentences. Their length still counts toward later offsets.
            if (anno.equals(LineAnnotation.MSG)
                    || anno.equals(LineAnnotation.QUOT)
                    || anno.equals(LineAnnotation.SIG)) {

                String text = null;
                if (anno.equals(LineAnnotation.QUOT)) {
                    // If this is the quotation annotation, use Guavas
                    // bulk-character-removal.
                    text = joinText.join(Iterables.transform(lines,
                            funcRemoveQuoteChars));
                } else {
                    // Joining lines with a single space turns the paragraph into one text for the
                    // sentence detector.
                    text = joinText.join(lines);
                }

                int soffset = offset;
                String[] sents = Manager.getInstance()
                        .getSentenceDetector(language).sentDetect(text);
                for (String sent : sents) {
                    sentences.add(new Sentence(this, anno, sent, soffset));
                    // Sentence offsets add only the sentence lengths. Whitespace the detector
                    // drops between sentences is not counted, so offsets can fall behind the raw
                    // text.
                    soffset += sent.length();
                }
            }
        } catch (Exception e) {
            logger.warn("Exception when processing a paragraph: "
                    + e.getMessage());
        }
    }

    /**
     * @param ecTokenIdx The index of the e-mail content for which the sentence
     *            is returned.
     * @return The sentence in which this position occurs.
     */
    public Sentence sentenceAt(int ecTokenIdx) {
        initTokens();
        return tokens.get(ecTokenIdx).getSentence();
    }

    /**
     * Detects terms / tokens using the tokenizer from opennlp.
     */
    private void initTokens() {
        if (tokens == null) {
            // well, to init sentences, the annotation is also required
            initSentences();

            // Now we have all the information required and can instantiate the
            // lists:
            tokens = Lists.newArrayList();
            term2ecTokenIdxs = HashMultimap.create();
            // Runs across all sentences, so each token gets an index that is unique within the
            // whole content. The sentence-local index restarts at zero for each sentence.
            int ecTokenIdx = 0;

            // Main phase:
            for (Sentence sentence : sentences) {
                int sTokenIdx = 0;
                String text = sentence.getText();
                Span[] spans = Manager.getInstance().getTokenizer(language)
                        .tokenizePos(text);
                for (Span span : spans) {
                    try {
                        String term = span.getCoveredText(text).toString();
                        Token token = new Token(sentence, term,
                                span.getStart(), sTokenIdx, ecTokenIdx);
                        tokens.add(token);
                        sentence.add(token);
                        // Terms are indexed in lower case, so lookups through tokenIdx must pass
                        // lower-case strings to match.
                        term2ecTokenIdxs.put(term.toLowerCase(), ecTokenIdx);
                    } catch (Exception e) {
                        // skip this token, but finish the whole mail
                        logger.trace("Caught: ", e);
                    }
                    sTokenIdx++;
                    ecTokenIdx++;
                }
            }
        }
    }

    /**
     * @param ecTokenIdx The index of the token in the e-mail content.
     * @return The token located at this position.
     */
    public Token tokenAt(int ecTokenIdx) {
        initTokens();
        return tokens.get(ecTokenIdx);
    }

    /**
     * @param lowerCaseTerm The String for which all positions are required.
     * @return All indices for the specified String.
     */
    public Set<Integer> tokenIdx(String lowerCaseTerm) {
        initTokens();

        return term2ecTokenIdxs.get(lowerCaseTerm);
    }

    /**
     * @param lowerCasePattern The Pattern for which all matching tokens have to
     *            be located.
     * @return All token indices in the email content matching this pattern.
     */
    public Set<Integer> tokenIdx(Pattern lowerCasePattern) {
        initTokens();

        Set<Integer> result = Sets.newHashSet();
        for (String term : term2ecTokenIdxs.keySet()) {
            if (lowerCasePattern.matcher(term).matches()) {
                result.addAll(term2ecTokenIdxs.get(term));
            }
        }
        return result;
    }

    /**
     * An <i>n-gram</i> is a sequence of consecutive terms of a sentence. This
     * method identifies all indices at which a certain n-gram starts.
     * 
     * @param lowerCaseStrings The terms of the n-gram. Best in lowercase.
     * @return The <i>i</i>, such that
     *         <code>tokenAt(i).getString().toLowerCase() == lowerCaseStrings[0] && tokenAt(i + 1).getString().toLowerCase() == lowerCaseStrings[1] && ...</code>
     */
    public Set<Integer> phraseIdx(String... lowerCaseStrings) {
        // A null or empty phrase gives an empty result without triggering tokenization.
        if (lowerCaseStrings == null || lowerCaseStrings.length < 1) {
            return Sets.newHashSet();
        }

        initTokens();
        Set<Integer> result = Sets.newHashSet();
        // Starting positions come from the first term's index, so only the remaining terms are
        // compared below.
        outer: for (Integer pos : tokenIdx(lowerCaseStrings[0])) {
            // Rejects phrases that would run past the end of the starting sentence, so an n-gram
            // never spans two sentences.
            if (pos + lowerCaseStrings.length - 1 > tokenAt(pos)
                    .getSentence().getLastTokenIdx()) {
                continue outer; // the phrase cannot be located in this sentence
            }

            for (int i = 1; i < lowerCaseStrings.length; i++) {
                if (!tokenAt(pos + i).getString().toLowerCase()
                        .equals(lowerCaseStrings[i])) {
                    continue outer;
                }
            }
            result.add(pos);
        }

        return result;
    }

    /**
     * @param ind The indicator which is *partially* matched to generate a set
     *            of indices for this indicator. Types of indicators include:
     *            {@link TermIndicator}, {@link RegexIndicator},
     *            {@link PhraseIndicator}. Other indicator types are not
     *            supported.
     * @return Indices in this e-mail which matches the indicator.
     */
    public Set<Integer> tokenIdx(Indicator ind) {
        initTokens();
        Set<Integer> result = Sets.newHashSet();
        if (ind instanceof TermIndicator) {
            for (Integer pos : tokenIdx(((TermIndicator) ind).getTerm())) {
                result.add(pos);
            }
        } else if (ind instanceof RegexIndicator) {
            for (Integer pos : tokenIdx(((RegexIndicator) ind).getPattern())) {
                result.add(pos);
            }
        } else if (ind instanceof PhraseIndicator) {
            PhraseIndicator pi = (PhraseIndicator) ind;
            for (Integer pos : phraseIdx(pi.getPhrase())) {
                result.add(pos);
            }
        } else {
            logger.warn("Unsupported indicator!");
        }
        return result;
    }

    /**
     * This method identifies the context of a token in this e-mail. This is a
     * set of terms located before the token and after in the email content.
     * 
     * @param ecTokenIdx The index of the token in this email content from which
     *            the token is generated.
     * @param contextSize The number of surrounding token in the identified get.
     * @return A set of tokens in the neighborhood of the provided token.
     */
    public Set<Token> tokenContext(int ecTokenIdx, int contextSize) {
        // Run initiatization
        initTokens();
        Set<Token> result = Sets.newHashSet();
        // Main phase:
        for (int i = Math.max(0, ecTokenIdx - contextSize); i < Math.min(
                tokens.size(), ecTokenIdx + contextSize + 1); i++) {
            if (i != ecTokenIdx) {
                result.add(tokens.get(i));
            }
        }
        return result;
    }

    /**
     * Instances of this enum determines the behavior of the method
     * {@link EmailContent#getNounTokenPhraseStartingAt(int, NounTokenPhraseExtraction)}
     * , {@link EmailContent#getNounTokenPhraseEndingAt(int, NounTokenPhraseExtraction)}
     * and
     * {@link EmailContent#getNounTokenPhraseAt(int, NounTokenPhraseExtraction)}
     * . It controls the return value in case of a token phrase which contains
     * words with large gaps in between.
     */
    public static enum NounTokenPhraseExtraction {
        /**
         * The complete {@link TokenPhrase} is rejected and the method returns
         * null.
         */
        REJECT_NOT_CLOSELY_CONNECTED,
        /**
         * Only the closely connected part of the {@link TokenPhrase} is
         * returned.
         */
        RETAIN_UNTIL_NOT_CLOSELY_CONNECTED,
        /**
         * The complete {@link TokenPhrase} is retained and returned.
         */
        RETAIN_NOT_CLOSELY_CONNECTED;
    }

    /**
     * This method identifies nouns tokens contained in this e-mail. It includes
     * not only nouns identified by the part-of-speech-tagger, but by also the
     * succeeding tokens. The returned token phrase may contain tokens with
     * large gaps inbetween words.
     * 
     * @param ecTokenIdx The starting position of the noun.
     * @return The noun tokens starting at the token position for the current
     *         language of the processing. {@code null} is returned, if the
     *         n-th token is no noun.
     */
    public TokenPhrase getNounTokenPhrase(int ecTokenIdx) {
        // Main Phase:
        TokenPhrase result = null;
        // This method does not call initTokens, so tokens must already be initialized or this
        // throws a NullPointerException. The scan may cross sentence boundaries.
        for (int i = ecTokenIdx; i < tokens.size(); i++) {
            if (NLPUtil.isNounTag(tokens.get(i).getPosTag(), language)) {
                if (result == null) {
                    result = new TokenPhrase();
                    result.setLanguage(language);
                }
                result.add(tokens.get(i));
            } else {
                return result;
            }
        }
        return result;
    }

    /**
     * This method identifies nouns tokens contained in this e-mail. It includes
     * not only nouns identified by the part-of-speech-tagger, but by also the
     * succeeding tokens. The returned token phrase may contain tokens with
     * large gaps in between words. Therefore you may use{@link NounTokenPhraseExtraction} to
     * specify the behavior when calling this method.
     * 
     * @param ecTokenIdx The starting position of the noun.
     * @param behavior The behavior of the methods, if the token phrase
     *            identified in this method is rejected by
     *            {@link NounTokenPhraseExtraction#REJECT_NOT_CLOSELY_CONNECTED}
     *            , retained by
     *            {@link NounTokenPhraseExtraction#RETAIN_NOT_CLOSELY_CONNECTED}
     *            or reduced
     *            {@link NounTokenPhraseExtraction#RETAIN_UNTIL_NOT_CLOSELY_CONNECTED}
     *            .
     * @return The noun tokens starting at the token position for the current
     *         language of the processing. {@code null} is returned, if the
     *         n-th token is no noun.
     */
    public TokenPhrase getNounTokenPhraseStartingAt(int ecTokenIdx,
            NounTokenPhraseExtraction behavior) {
        // Also relies on tokens already being initialized. A negative index is not checked here.
        if (ecTokenIdx >= tokens.size()) {
            return null;
        }

        // Main Phase:
        TokenPhrase result = null;
        // Extends forward while tokens carry a proper-noun tag and are not made up only of special
        // characters, stopping at the end of the start token's sentence.
        for (int i = ecTokenIdx; i <= tokenAt(ecTokenIdx).getSentence()
                .getLastTokenIdx()
                && NLPUtil.isProperNounTag(tokenAt(i).getPosTag(), getLanguage())
                && tokenAt(i).onlySpecialChars() == false; i++) {
            if (result == null) {
                result = new TokenPhrase();
            }
            result.addLast(tokenAt(i));
        }

        if (result != null) {
            if (behavior
                    .equals(NounTokenPhraseExtraction.RETAIN_NOT_CLOSELY_CONNECTED)) {
                return result;
            } else if (behavior
                    .equals(NounTokenPhraseExtraction.REJECT_NOT_CLOSELY_CONNECTED)) {
                if (result.isCloselyConnected()) {
                    return result;
                } else {
                    return null;
                }
            } else if (behavior
                    .equals(NounTokenPhraseExtraction.RETAIN_UNTIL_NOT_CLOSELY_CONNECTED)) {
                TokenPhrase result2 = new TokenPhrase();
                result2.add(result.get(0));
                for (int i = 1; i < result.size(); i++) {
                    // Keeps the leading connected run: it stops at the first gap greater than one.
                    if (result.getGapBetweenPreviousTokenOf(i) > 1) {
                        return result2;
                    } else {
                        result2.addLast(result.get(i));
                    }
                }
                return result2;
            }
        }
        return result;
    }

    /**
     * This method identifies nouns tokens contained in this e-mail. It includes
     * not only nouns identified by the part-of-speech-tagger, but by also the
     * preceding tokens. The returned token phrase may contain tokens with large
     * gaps in between words.
     * 
     * @param endPosition The ending position of the noun.
     * @param behavior The behavior of the methods, if the token phrase
     *            identified in this method is rejected by
     *            {@link NounTokenPhraseExtraction#REJECT_NOT_CLOSELY_CONNECTED}
     *            , retained by
     *            {@link NounTokenPhraseExtraction#RETAIN_NOT_CLOSELY_CONNECTED}
     *            or reduced
     *            {@link NounTokenPhraseExtraction#RETAIN_UNTIL_NOT_CLOSELY_CONNECTED}
     *            .
     * @return The noun tokens ending at the token position for the current
     *         language of the processing. {@code null} is returned, if the
     *         nth token is no noun.
     */
    public TokenPhrase getNounTokenPhraseEndingAt(int endPosition,
            NounTokenPhraseExtraction behavior) {
        TokenPhrase result = null;

        // Only the sentence's first token index bounds the scan; endPosition itself is not
        // range-checked.
        for (int i = endPosition; i >= Math.max(0, tokenAt(endPosition)
                .getSentence().getFirstTokenIdx())
                && NLPUtil.isProperNounTag(tokenAt(i).getPosTag(), language)
                && tokenAt(i).onlySpecialChars() == false; i--) {
            if (result == null) {
                result = new TokenPhrase();
            }
            result.addFirst(tokenAt(i));
        }

        if (result != null) {
            if (behavior
                    .equals(NounTokenPhraseExtraction.RETAIN_NOT_CLOSELY_CONNECTED)) {
                return result;
            } else if (behavior
                    .equals(NounTokenPhraseExtraction.REJECT_NOT_CLOSELY_CONNECTED)) {
                if (result.isCloselyConnected()) {
                    return result;
                } else {
                    return null;
                }
            } else if (behavior
                    .equals(NounTokenPhraseExtraction.RETAIN_UNTIL_NOT_CLOSELY_CONNECTED)) {
                TokenPhrase result2 = new TokenPhrase();
                result2.add(result.get(0));
                for (int i = 1; i < result.size(); i++) {
                    // Unlike the forward variant, a gap restarts the phrase, so this keeps the
                    // last connected run, which ends at endPosition.
                    if (result.getGapBetweenPreviousTokenOf(i) > 1) {
                        result2 = new TokenPhrase();
                        result2.add(result.get(i));
                    } else {
                        result2.add(result.get(i));
                    }
                }
                return result2;
            }
        }
        return result;
    }

    /**
     * This method identifies nouns tokens contained in this e-mail. It includes
     * not only nouns identified by the part-of-speech-tagger, but by also the
     * succeeding and the preceding tokens. The returned token phrase may
     * contain tokens with large gaps in between words.
     * 
     * @param position A position within the noun.
     * @param behavior The behavior of the method, if the token phrase
     *            identified in this method is rejected by
     *            {@link NounTokenPhraseExtraction#REJECT_NOT_CLOSELY_CONNECTED}
     *            , retained by
     *            {@link NounTokenPhraseExtraction#RETAIN_NOT_CLOSELY_CONNECTED}
     *            or reduced
     *            {@link NounTokenPhraseExtraction#RETAIN_UNTIL_NOT_CLOSELY_CONNECTED}
     *            .
     * @return The noun tokens around the token position for the current
     *         language of the processing. {@code null} is returned, if the
     *         nth token is no noun.
     */
    public TokenPhrase getNounTokenPhraseAt(int position,
            NounTokenPhraseExtraction behavior) {
        if (position >= tokens.size()) {
            return null;
        }

        // Main Phase:
        TokenPhrase result = null;

        // Backward search:
        for (int i = position; i >= Math.max(0, tokenAt(position).getSentence()
                .getFirstTokenIdx())
                && NLPUtil.isProperNounTag(tokenAt(i).getPosTag(), getLanguage())
                && tokenAt(i).onlySpecialChars() == false; i--) {
            if (result == null) {
                result = new TokenPhrase();
            }
            result.addFirst(tokenAt(i));
        }

        // Forward search:
        for (int i = position + 1; i <= tokenAt(position).getSentence()
                .getLastTokenIdx()
                && NLPUtil.isProperNounTag(tokenAt(i).getPosTag(), getLanguage())
                && tokenAt(i).onlySpecialChars() == false; i++) {
            if (result == null) {
                result = new TokenPhrase();
            }
            result.addLast(tokenAt(i));
        }

        if (result != null) {
            if (behavior
                    .equals(NounTokenPhraseExtraction.RETAIN_NOT_CLOSELY_CONNECTED)) {
                return result;
            } else if (behavior
                    .equals(NounTokenPhraseExtraction.REJECT_NOT_CLOSELY_CONNECTED)) {
                if (result.isCloselyConnected()) {
                    return result;
                } else {
                    return null;
                }
            } else if (behavior
                    .equals(NounTokenPhraseExtraction.RETAIN_UNTIL_NOT_CLOSELY_CONNECTED)) {
                TokenPhrase result2 = new TokenPhrase();
                result2.add(result.get(0));
                for (int i = 1; i < result.size(); i++) {
                    // A gap restarts the result, so the returned run is the last connected
                    // segment, which may not contain position.
                    if (result.getGapBetweenPreviousTokenOf(i) > 1) {
                        result2 = new TokenPhrase();
                        result2.add(result.get(i));
                    } else {
                        result2.add(result.get(i));
                    }
                }
                return result2;
            }
        }

        return result;
    }

    /**
     * Not referenced in this class; the phrase methods take NounTokenPhraseExtraction.
     */
    public static enum NounGrouping {
        REJECT_NOT_CLOSELY_CONNECTED,
        RETAIN_NOT_CLOSELY_CONNECTED,
        RETAIN_UNTIL_NOT_CLOSELY_CONNECTED;
    }

    /**
     * Splits the tokens into terms of at least three characters, counts them
     * and records their positions.
     */
    public void initTermFrequencies() {
        if (termFrequencies == null) {
            // Init phase:
            initTokens();
            terms = Lists.newArrayList();
            termFrequencies = CountMap.create();
            Iterable<Token> allTokens = getTokens();
            for (Token token : allTokens) {
                // Normalized token text is split again on punctuation, and only pieces of at least
                // three characters count as terms. For example, "e-mail" yields "mail" but not
                // "e".
                for (String term : splitToTokens.split(token
                        .getNormalizedTerm())) {
                    term = term.trim();
                    if (term.length() >= 3) {
                        terms.add(term);
                        termFrequencies.increment(term);
                    }
                }
            }
        }

        // Positions are built separately, so after setTermFrequencies or setTerms, positions are
        // computed from the injected terms. This only happens if termPositions is still unset;
        // otherwise earlier positions are kept.
        if (termPositions == null) {
            // Init phase:
            initTokens();
            termPositions = HashMultimap.create();
            // Main Phase:
            int pos = 0;
            for (String term : terms) {
                termPositions.put(term, pos);
                pos++;
            }
        }
    }

    /**
     * @param term
     * @return The absolute frequency of a term within the current email
     *         content.
     */
    public int termCount(String term) {
        initTermFrequencies();
        return termFrequencies.count(term);
    }

    /**
     * @param term The term for which the term frequency has to be determined.
     *            This term should be clean. Further, it should be from a
     *            reasonable length (i.e. at least 3 characters).
     * @return The term frequency for the provided term.
     * @see CountMap#count(Object)
     */
    public double tf(String term) {
        int tc = termCount(term);
        int n = getNumberOfTerms();

        // Returns 0 instead of dividing by zero when no terms exist. For example, 3 occurrences
        // among 60 terms give 0.05.
        return n == 0 ? 0 : (double) tc / (double) n;
    }

    /**
     * Sets the terms and their frequencies.
     * 
     * @param terms
     * @param termFrequencies
     */
    public void setTermFrequencies(List<String> terms,
            CountMap<String> termFrequencies) {
        this.terms = terms;
        this.termFrequencies = termFrequencies;
    }

    /**
     * Sets the terms and counts their frequencies.
     * 
     * @param iter
     */
    public void setTerms(Iterable<String> iter) {
        this.terms = Lists.newArrayList();
        this.termFrequencies = CountMap.create();
        for (String term : iter) {
            this.termFrequencies.increment(term);
            this.terms.add(term);
        }
    }

    /**
     * @return A set containing each word occurring in the textual content of
     *         this email exactly once. This method calls
     *         {@link #initTermFrequencies()}.
     */
    public Set<String> getBagOfTerms() {
        // Init phase:
        initTermFrequencies();

        // Main phase:
        return termFrequencies.keySet();
    }

    public List<String> getTerms() {
        // Init phase:
        initTermFrequencies();
        return terms;
    }

    /**
     * @param term
     * @return The positions in this content where the specified terms occur. It
     *         returns an empty list, if the term is not found.
     */
    public Collection<Integer> getTermPositions(String term) {
        initTermFrequencies();
        return termPositions.get(term);
    }

    /**
     * @param i
     * @return The positions in this content where the specified indicator
     *         occurs. It returns an empty list, if the term is not found.
     */
    public Collection<Integer> getTermPositions(Indicator i) {
        if (i instanceof TermIndicator) {
            TermIndicator ti = (TermIndicator) i;
            if (ti.getTerm() == null || ti.getTerm().length() == 0) {
                return Sets.newHashSet();
            } else {
                return getTermPositions(ti.getTerm());
            }
        } else if (i instanceof PhraseIndicator) {
            PhraseIndicator pu = (PhraseIndicator) i;
            if (pu.length() <= 0) {
                return Sets.newHashSet();
            } else {
                initTermFrequencies();
                Set<Integer> result = Sets.newHashSet();
                outer: for (int pos : getTermPositions(pu.getPhrase()[0])) {
                    // Positions here are indexes into the terms list, not token indices, so
                    // phrases are matched across token and sentence borders.
                    if (pos + pu.length() > terms.size()) {
                        continue outer; // the phrase cannot be located in the remaining terms
                    }

                    for (int j = 1; j < pu.getPhrase().length; j++) {
                        if (!terms.get(pos + j).equals(pu.getPhrase()[j])) {
                            continue outer;
                        }
                    }
                    result.add(pos);
                }
                return result;
            }
        }
        // Indicators other than TermIndicator and PhraseIndicator are rejected here, unlike
        // tokenIdx, which logs a warning and returns an empty set.
        throw new IllegalArgumentException();
    }

    public List<String> getSubjectTerms() {
        List<String> result = Lists.newArrayList();
        for (Token token : getCleanedSubjectTokens()) {
            for (String term : splitToTokens.split(token.getNormalizedTerm())) {
                term = term.trim();
                if (term.length() >= 3) {
                    result.add(term);
                }
            }
        }
        return result;
    }

    public int getNumberOfTerms() {
        // Init phase:
        initTermFrequencies();
        return terms.size();
    }

    public Iterator<Token> tokenIterator() {
        return getTokens().iterator();
    }

    public String getLanguage() {
        return language;
    }

    public String getRawSubject() {
        return rawSubject;
    }

    public void setRawSubject(String rawSubject) {
        this.rawSubject = rawSubject;
    }

    public String getCleanedSubject() {
        return E2PUtilities.removeIgnoreCase(rawSubject, commonSubjectTerms);
    }

    public List<Token> getCleanedSubjectTokens() {
        if (subjectTokens == null) {
            subjectTokens = Lists.newArrayList();

            // Init phase: tokenize the cleaned subject
            String text = getCleanedSubject();
            Span[] spans = Manager.getInstance().getTokenizer(language)
                    .tokenizePos(text);
            String[] toks = new String[spans.length];
            // subject tokens get negative indices
            int ecTokenIdx = -1 * spans.length;

            // Main phase:
            for (int i = 0; i < spans.length; i++) {
                Span span = spans[i];
                String term = span.getCoveredText(text).toString();
                toks[i] = term;
                // Subject tokens have no sentence, so sentence-based lookups do not apply to them.
                Token token = new Token(null, term, span.getStart(),
                        ecTokenIdx, ecTokenIdx);
                subjectTokens.add(token);
                ecTokenIdx++;
            }
            // Tag the subject tokens
            String[] posTags = Manager.getInstance().getPOSTagger(language)
                    .tag(toks);
            // Assumes the tagger returns one tag per token, in token order.
            for (int i = 0; i < posTags.length; i++) {
                subjectTokens.get(i).setPosTag(posTags[i]);
            }
        }
        return subjectTokens;
    }

    public String getRawMessage() {
        return rawMessage;
    }

    public String getMessageContent() {
        // To init: fill the 'lines' and 'annos' array
        initAnnotations();

        // Main phase
        String result = "";
        for (int i = 0; i < lines.length; i++) {
            if (annos[i].isMessage()) {
                result += lines[i] + System.getProperty("line.separator");
            }
        }

        return result;
    }

    public String getQuotedContent() {
        // To init: fill the 'lines' and 'annos' array
        initAnnotations();

        // Main phase
        String result = "";
        for (int i = 0; i < lines.length; i++) {
            if (annos[i].equals(LineAnnotation.QUOT)) {
                result += removeQuoteChars(lines[i])
                        + System.getProperty("line.separator");
            }
        }

        return result;
    }

    public String getSignatureContent() {
        // To init: fill the 'lines' and 'annos' array
        initAnnotations();

        // Main phase
        String result = "";
        for (int i = 0; i < lines.length; i++) {
            if (annos[i].equals(LineAnnotation.SIG)) {
                result += lines[i] + System.getProperty("line.separator");
            }
        }

        return result;
    }

    public List<Sentence> getSentences() {
        initSentences();
        return sentences;
    }

    public List<Token> getTokens() {
        initTokens();
        return tokens;
    }

    public int getNumberOfTokens() {
        return getTokens().size();
    }

    private static String removeQuoteChars(String line) {
        int j;
        String result = "";
        try {
            // Strips the leading run of '>' and space characters. A line made only of these
            // characters becomes the empty string.
            for (j = 0; j < line.length()
                    && (line.charAt(j) == '>' || line.charAt(j) == ' '); j++) {
            }
            if (j < line.length()) {
                result = line.substring(j);
            }
        } catch (Exception e) {
            logger.warn(e.getMessage());
        }
        return result;
    }
}
