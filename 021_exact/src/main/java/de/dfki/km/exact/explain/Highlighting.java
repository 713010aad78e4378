/*
 * Wraps whole-word occurrences of a keyword in the given tags and rebuilds the text from its
 * space-separated tokens. A token that contains the keyword in any case is split again on
 * punctuation. The first piece equal to the keyword, ignoring case, is wrapped in place and the
 * characters around it are kept. Other tokens pass through unchanged, and all tokens are rejoined
 * with single spaces.
 */
package de.dfki.km.exact.explain;

import de.dfki.km.exact.misc.EUString;

public class Highlighting {

    /**
     * Prints a demo run that uses "<>" as both start and end tag.
     */
    public static void main(String[] args) {
        System.out.println(Highlighting.highlight("asdf [Test- in der Apokalypse-Test]-. Rhodan-Test-Perry", "test", "<>", "<>"));
    }

    public static String highlight(String text, String keyword, String startTag, String endTag) {
        String toReturn = "";
        String tokens[] = EUString.split(text, " ");
        for (int i = 0; i < tokens.length; i++) {
            String toWork = tokens[i];
            // A substring check runs first, so only tokens that can match go through the second
            // split.
            if (toWork.toLowerCase().contains(keyword.toLowerCase()) == true) {
                String[] elements = EUString.split(toWork, " …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\→„“");
                boolean highlighted = false;
                for (int j = 0; j < elements.length; j++) {
                    if (elements[j].toLowerCase().equals(keyword.toLowerCase()) == true) {
                        // Höre auf zu suchen und füge den neuen text ein!
                        int start = toWork.indexOf(elements[j]);
                        int end = start + elements[j].length();
                        // The first token gets no leading space, and toReturn is still empty at
                        // that point, so appending to it works here.
                        if (i != 0) {
                            toReturn += " ";
                        }
                        if (start > 0) {
                            toReturn += toWork.substring(0, start);
                        }
                        toReturn += (startTag + toWork.substring(start, end) + endTag);
                        if (end < toWork.length()) {
                            toReturn += toWork.substring(end);
                        }
                        highlighted = true;
                        break;
                    }
                }
                // keep tokens that only contain the keyword as part of a longer word
                if (!highlighted) {
                    if (i != 0) {
                        toReturn += " " + toWork;
                    } else {
                        toReturn = toWork;
                    }
                }
            } else {
                if (i != 0) {
                    toReturn += " " + toWork;
                } else {
                    toReturn = toWork;
                }
            }
        }
        return toReturn;
    }
}
