/*
 * Enumerates every split of a token sequence into runs of consecutive tokens, returning one phrase
 * of terms per grouping. The string overload splits on a delimiter and passes the tokens to the
 * recursive array overload; main prints a sorted example.
 */
package de.dfki.km.exact.nlp;

import de.dfki.km.exact.misc.EUString;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class EUPhraser
{
    public static List<EUPhrase> permute(String input, String delimiter)
    {
        String[] tokens = EUString.split(input, delimiter);

        return permute(tokens);
    }

    /**
     * Builds every way of grouping the consecutive tokens into terms: the last
     * token is either appended to the last term of a shorter grouping or added
     * as a term of its own.
     */
    public static List<EUPhrase> permute(String[] tokens)
    {
        List<EUPhrase> toReturn = new LinkedList<EUPhrase>();

        // An empty array matches neither branch and yields an empty list.
        if (tokens.length == 1) {
            EUPhrase toAdd = new EUPhrase();
            toAdd.add(new EUTerm(tokens));

            toReturn.add(toAdd);
        } else if (tokens.length > 1) {
            // n tokens give 2^(n-1) groupings; for a,b,c the groupings [ab] and [a|b] become abc,
            // a|bc, ab|c and a|b|c.
            List<EUPhrase> permutations = permute(EUString.decrement(tokens));

            for (EUPhrase permutation : permutations) {
                EUPhrase toAdd = new EUPhrase();

                for (EUTerm mword : permutation.getTerms()) {
                    // Terms are duplicated because the second loop mutates the original phrases in
                    // place, so extend must not touch shared terms.
                    toAdd.add(mword.dublicate());
                }

                toAdd.getLast().extend(tokens[tokens.length - 1]);

                toReturn.add(toAdd);
            }

            for (EUPhrase permutation : permutations) {
                permutation.add(new EUTerm(new String[] { tokens[tokens.length - 1] }));

                toReturn.add(permutation);
            }
            return toReturn;
        }

        return toReturn;
    }

    public static void main(String[] args)
    {

        List<EUPhrase> toGet = permute(new String[] { "a", "b", "c" });
        // Order comes from EUPhrase's own comparison.
        Collections.sort(toGet);

        for (EUPhrase phrases : toGet) {
            System.out.println("---------------------------------------");
            System.out.println(phrases.toString());
        }
    }
}
