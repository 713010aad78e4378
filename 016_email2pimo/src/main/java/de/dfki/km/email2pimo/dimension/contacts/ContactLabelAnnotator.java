/*
 * Parses a preprocessed display name into weighted name annotations as soon as it is constructed.
 * The raw string first loses leading academic-degree prefixes. It is then tokenized with the
 * Manager's "default" tokenizer, and the tokens are filtered: tokens with no letter or digit are
 * dropped, leading punctuation is stripped, and degree tokens are removed. Four annotators then
 * run in a fixed order. Each one clears the token list when it applies, so only the first matching
 * name form produces annotations. Every score is the constructor factor times that form's weight.
 */
package de.dfki.km.email2pimo.dimension.contacts;

import com.google.common.collect.Lists;
import com.hp.hpl.jena.vocabulary.RDFS;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.evidence.DSScore;
import de.dfki.km.email2pimo.util.MailUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactLabelAnnotator
{
    /**
     * Per-form weights, scaled by factor in getScore; e.g. factor 0.5 with SCORE_FL gives roughly
     * 0.425.
     */
    private static final double SCORE_LCFM = 1.0D;

    private static final double SCORE_FML = 0.25D;

    private static final double SCORE_NICKNAME = 0.39F;

    private static final double SCORE_FL = 0.85F;

    private static final double SCORE_LF = 0.06F;

    /**
     * Filled once during construction; getAnnotations returns this list itself.
     */
    private List<ContactLabelAnnotation> annotations = new ArrayList<ContactLabelAnnotation>();

    /**
     * The working token list: the filter methods replace it, and whichever annotator applies
     * clears it.
     */
    private List<String> tokens = new ArrayList<String>();

    private Pattern specialCharPrefixPattern;

    private double factor;

    public ContactLabelAnnotator(String preprocessedLabel, double factor)
    {
        this.factor = factor;

        // Group 1 takes one or more leading punctuation characters and group 2 the rest, so
        // "_Smith" matches and yields "Smith".
        specialCharPrefixPattern = Pattern.compile("([\\.\\+\\*!$§%&/\\(\\?\\)\\\\.:,;_-]+)(.*)");

        // The whole pipeline runs here, so the Manager singleton must already provide the
        // tokenizer and both academic-degree gazetteers.
        annotate(preprocessedLabel);
    }

    public List<ContactLabelAnnotation> getAnnotations()
    {
        return annotations;
    }

    public double getScore(double score)
    {
        return factor * score;
    }

    private void annotate(String label)
    {
        // Prefixes are stripped from the untokenized string, so a gazetteer entry containing
        // spaces can still match.
        label = removePrefixDegrees(label);

        tokens.addAll(Arrays.asList(Manager.getInstance().getTokenizer("default").tokenize(label)));

        // Punctuation-only tokens go first, so every token reaching removeSpecialCharPrefix has a
        // letter or digit left after its prefix.
        removeSpecialCharTokens();
        removeSpecialCharPrefix();
        removeTokenDegrees();

        // The order matters: LCFM runs before FL and FML, so "Doe, John" is read as
        // last-comma-first instead of as a two-token first-last name, provided the tokenizer
        // leaves the comma on "Doe,".
        annotateNicknames();
        annotateLCFM();
        annotateFL();
        annotateFML();
    }

    private void annotateNicknames()
    {
        // A single token is treated as a nickname; the list is cleared even when the token is too
        // short, so the later annotators see nothing.
        if (tokens.size() != 1)
            return;

        String token = tokens.get(0).trim();

        tokens.clear();

        // "Jo" yields no annotation, while "Bob" gets both hasNickname and rdfs:label at factor
        // times SCORE_NICKNAME.
        if (token.length() >= 3)
        {
            annotations.add(new ContactLabelAnnotation(token, "urn:email2pimo:contact:hasNickname",
                                                       new DSScore(getScore(SCORE_NICKNAME))));
            annotations.add(new ContactLabelAnnotation(token, RDFS.label.toString(),
                                                       new DSScore(getScore(SCORE_NICKNAME))));
        }
    }

    /**
     * Two tokens are read both ways: for "John Smith", "John Smith" is a label at the FL weight
     * 0.85 and "Smith John" at the LF weight 0.06.
     */
    private void annotateFL()
    {
        if (tokens.size() != 2)
            return;

        String pos1 = tokens.get(0).trim();
        String pos2 = tokens.get(1).trim();

        tokens.clear();

        annotations.add(new ContactLabelAnnotation(pos1 + " " + pos2, RDFS.label.toString(),
                                                   new DSScore(getScore(SCORE_FL))));
        annotations.add(new ContactLabelAnnotation(pos2 + " " + pos1, RDFS.label.toString(),
                                                   new DSScore(getScore(SCORE_LF))));

        // Periods come off only after the full labels are built, so labels keep "J." while the
        // name parts use "J" and fullOrInitial types it as a Part.
        pos1 = removeInitialPoint(pos1);
        pos2 = removeInitialPoint(pos2);

        /*
         * Start: FL
         */
        // Type of first position
        annotations.add(new ContactLabelAnnotation(pos1, fullOrInitial(pos1, "urn:email2pimo:contact:hasFirstname"),
                                                   new DSScore(getScore(SCORE_FL))));
        // Type of last position
        annotations.add(new ContactLabelAnnotation(pos2, fullOrInitial(pos2, "urn:email2pimo:contact:hasLastname"),
                                                   new DSScore(getScore(SCORE_FL))));

        /*
         * Start: LF
         */
        // Type of first position
        annotations.add(new ContactLabelAnnotation(pos1, fullOrInitial(pos1, "urn:email2pimo:contact:hasLastname"),
                                                   new DSScore(getScore(SCORE_LF))));
        // Type of last position
        annotations.add(new ContactLabelAnnotation(pos2, fullOrInitial(pos2, "urn:email2pimo:contact:hasFirstname"),
                                                   new DSScore(getScore(SCORE_LF))));
    }

    /**
     * The parts are typed as last, first and middles at the top weight, SCORE_LCFM.
     */
    private void annotateLCFM()
    {
        if (tokens.size() <= 1)
            return;

        // Only a comma on the first token marks the "Last, First Middle" form; the comma is
        // removed from lastToken.
        if (!tokens.get(0).trim().endsWith(","))
            return;

        String lastToken = tokens.get(0).trim();
        // This drops the trailing comma that marked the form, e.g. "Doe," becomes "Doe".
        lastToken = lastToken.substring(0, lastToken.length() - 1).trim();
        String firstToken = tokens.get(1).trim();
        List<String> middleTokens = new ArrayList<String>();
        for (int i = 2; i < tokens.size(); i++)
        {
            String middleToken = tokens.get(i).trim();
            middleTokens.add(middleToken);
        }

        tokens.clear();

        // Rebuilt in natural order, e.g. "Doe, John A." gives "John A. Doe".
        String label = firstToken + " ";
        for (String mt : middleTokens)
            label += mt + " ";
        label += lastToken;

        annotations.add(new ContactLabelAnnotation(label, RDFS.label.toString(), new DSScore(getScore(SCORE_LCFM))));

        firstToken = removeInitialPoint(firstToken);
        annotations.add(new ContactLabelAnnotation(firstToken, fullOrInitial(firstToken, "urn:email2pimo:contact:hasFirstname"),
                                                   new DSScore(getScore(SCORE_LCFM))));
        for (String middleToken : middleTokens)
        {
            middleToken = removeInitialPoint(middleToken);
            annotations.add(new ContactLabelAnnotation(middleToken, fullOrInitial(middleToken,
                                                                                  "urn:email2pimo:contact:hasMiddlename"),
                                                       new DSScore(getScore(SCORE_LCFM))));
        }
        lastToken = removeInitialPoint(lastToken);
        annotations.add(new ContactLabelAnnotation(lastToken, fullOrInitial(lastToken, "urn:email2pimo:contact:hasLastname"),
                                                   new DSScore(getScore(SCORE_LCFM))));
    }

    /**
     * This is reached with three or more tokens only when LCFM did not apply: the first token is
     * the first name, the last token the last name, and the rest are middles, at weight SCORE_FML.
     */
    private void annotateFML()
    {
        if (tokens.size() < 3)
            return;

        String firstToken = tokens.get(0).trim();
        String lastToken = tokens.get(tokens.size() - 1).trim();
        List<String> middleTokens = new ArrayList<String>();
        for (int i = 1; i < tokens.size() - 1; i++)
            middleTokens.add(tokens.get(i).trim());

        tokens.clear();

        String label = firstToken + " ";
        for (String mt : middleTokens)
            label += mt + " ";
        label += lastToken;

        annotations.add(new ContactLabelAnnotation(label, RDFS.label.toString(), new DSScore(getScore(SCORE_FML))));

        firstToken = removeInitialPoint(firstToken);
        annotations.add(new ContactLabelAnnotation(firstToken, fullOrInitial(firstToken, "urn:email2pimo:contact:hasFirstname"),
                                                   new DSScore(getScore(SCORE_FML))));
        for (String middleToken : middleTokens)
        {
            middleToken = removeInitialPoint(middleToken);
            annotations.add(new ContactLabelAnnotation(middleToken, fullOrInitial(middleToken,
                                                                                  "urn:email2pimo:contact:hasMiddlename"),
                                                       new DSScore(getScore(SCORE_FML))));
        }
        lastToken = removeInitialPoint(lastToken);
        annotations.add(new ContactLabelAnnotation(lastToken, fullOrInitial(lastToken, "urn:email2pimo:contact:hasLastname"),
                                                   new DSScore(getScore(SCORE_FML))));
    }

    /**
     * Each token is trimmed and lowercased before the lookup, but kept tokens retain their
     * original form.
     */
    private void removeTokenDegrees()
    {
        List<String> newTokens = Lists.newArrayList();
        for (String token : tokens)
            if (!Manager.getInstance().getGazetteer("urn:email2pimo:contact:academicDegreeToken").hasInstance(token.trim().toLowerCase()))
                newTokens.add(token);
        tokens = newTokens;
    }

    /**
     * This strips leading punctuation from tokens; a token that would end up empty is dropped.
     */
    private void removeSpecialCharPrefix()
    {
        List<String> newTokens = new ArrayList<String>();

        for (String token : tokens)
        {
            Matcher m = specialCharPrefixPattern.matcher(token);
            if (m.matches())
            {
                String newToken = m.group(2);
                if (newToken.length() > 0)
                    newTokens.add(newToken);
            }
            else
                newTokens.add(token);
        }

        tokens = newTokens;
    }

    /**
     * This keeps tokens containing at least one letter or digit; isValid ends the scan at the
     * first hit, so each token is added once. "--" is dropped and "-J" is kept.
     */
    private void removeSpecialCharTokens()
    {
        List<String> newTokens = new ArrayList<String>();

        for (String token : tokens)
        {
            boolean isValid = false;

            for (int i = 0; i < token.length() && !isValid; i++)
            {
                if (Character.isLetter(token.charAt(i)) || Character.isDigit(token.charAt(i)))
                {
                    isValid = true;

                    newTokens.add(token);
                }
            }
        }

        tokens = newTokens;
    }

    /**
     * Each pass finds the longest gazetteer prefix of the lowercased working copy and cuts the
     * same length from the original-case result. It repeats until no entry matches. Only lowercase
     * entries can match, since the input is lowercased.
     */
    private String removePrefixDegrees(String input)
    {
        String result = input.trim();
        String workInput = result.toLowerCase();

        int max;
        // With an entry "dr.", "Dr. Dr. Jane Doe" loses one prefix per pass and ends as "Jane
        // Doe".
        do
        {
            max = 0;
            for (String degree : Manager.getInstance().getGazetteer("urn:email2pimo:contact:academicDegreePrefix").getInstances())
                if (degree.length() > max && workInput.startsWith(degree))
                    max = degree.length();
            // Both copies are cut and trimmed identically, which keeps their lengths aligned for
            // the next pass.
            workInput = workInput.substring(max).trim();
            result = result.substring(max).trim();
        }
        while (max > 0);

        return result;
    }

    /**
     * Only a two-character token ending in a period is shortened: "J." becomes "J", while "Jo."
     * stays unchanged.
     */
    private String removeInitialPoint(String token)
    {
        if (token.length() == 2 && token.charAt(1) == '.')
            return token.charAt(0) + "";

        return token;
    }

    /**
     * A token of one character or fewer gets the Part variant of its type. Any type other than the
     * three name types throws, but every caller here passes one of those three.
     */
    private String fullOrInitial(String token, String type)
    {
        if (token.length() > 1)
            return type;

        if (type.equals("urn:email2pimo:contact:hasFirstname"))
            return "urn:email2pimo:contact:hasFirstnamePart";

        if (type.equals("urn:email2pimo:contact:hasMiddlename"))
            return "urn:email2pimo:contact:hasMiddlenamePart";

        if (type.equals("urn:email2pimo:contact:hasLastname"))
            return "urn:email2pimo:contact:hasLastnamePart";

        throw new IllegalArgumentException();
    }

    /**
     * This returns null for blank input, for a valid email address, or when more than 40% of the
     * characters are not a-z after lowercasing. For example, "j. doe" has 2 of 6 such characters
     * (0.33) and is kept, while "A.B." has 2 of 4 (0.5) and is rejected. Non-ASCII letters count
     * as non-letters here.
     */
    public static String preprocessLabel(String label)
    {
        if (label == null || label.trim().isEmpty())
            return null;

        label = label.trim();

        if (MailUtil.isValidAddress(label))
            return null;

        int labelWithoutCharsLength = label.toLowerCase().replaceAll("[a-z]", "").length();

        if (labelWithoutCharsLength / (double) label.length() > 0.4)
            return null;

        // The greedy patterns remove everything from the first "(" to the last ")", and the same
        // for brackets; the result is not trimmed again.
        label = label.replaceAll("\\(.*\\)", "");
        label = label.replaceAll("\\[.*\\]", "");

        // > > > "Company GmbH , Surname Firstname (Extern)"
        int commaIndex, spaceIndex;
        commaIndex = label.indexOf(",");
        spaceIndex = label.indexOf(" ");
        // The label is cut only when a space comes before the first comma. So "Doe, John" is kept
        // for the LCFM form, while "Doe John, Sales" becomes "Doe John".
        if (commaIndex >= 0 && spaceIndex >= 0 && spaceIndex < commaIndex)
            label = label.substring(0, commaIndex);

        return label;
    }
}
