/*
 * Labels every line of an email body as blank, message, signature or quote by running three passes
 * over one shared annotation array. The passes run in a fixed order, and each later pass
 * overwrites labels from the earlier ones. The quote pass leaves lines already marked as signature
 * untouched, so signature detection has to run before it.
 */
package de.dfki.km.email2pimo.accessor;

public class SimpleEmailTextAnnotator implements EmailTextAnnotator {

    /**
     * Only this many trailing lines are searched for a horizontal rule that starts a signature
     * without the standard delimiter.
     */
    private int nonstandardSignatureWindowSize = 16;
    /**
     * Matches a line of four or more underscores or hyphens, optionally followed by spaces.
     */
    private String nonstandardSignatureRegex = "[_-]{4,} *";
    
    @Override
    public LineAnnotation[] annotate(String[] lines) {
        // The empty case returns early; otherwise the signature pass would read annos[0] of an
        // empty array.
        if(lines.length == 0)
            return new LineAnnotation[0];
        
        LineAnnotation[] annos = new LineAnnotation[lines.length];

        annotateMessageAndEmptyLines(lines, annos);
        annotateSignatureLines(lines, annos);
        annotateQuotedLines(lines, annos);
        
        return annos;
    }

    private void annotateMessageAndEmptyLines(String[] lines, LineAnnotation[] annos) {
        for (int i = 0; i < lines.length; i++) {
            if(lines[i].matches("\\s*"))
                annos[i] = LineAnnotation.NIL;
            else
                annos[i] = LineAnnotation.MSG;
        }
    }

    private void annotateSignatureLines(String[] lines, LineAnnotation[] annos) {
        boolean inSignature = false;
        for (int i = 0; i < lines.length; i++) {
            // Only the exact line "-- " with its trailing space starts a standard signature. Every
            // later line becomes SIG, because inSignature is never reset.
            if(lines[i].equals("-- ")) {
                inSignature = true;
                annos[i] = LineAnnotation.SIGSTART;
            } else {
                if(inSignature)
                    annos[i] = LineAnnotation.SIG;
            }
        }

        // For 40 lines the window starts at index 24; for 10 lines it starts at 0.
        int start = Math.max(0, lines.length - nonstandardSignatureWindowSize);
        if(!annos[start].isSignature()) {
            for (int i = start; i < lines.length; i++) {
                if(lines[i].matches(nonstandardSignatureRegex)) {
                    if(!annos[i].isSignature())
                        annos[i] = LineAnnotation.SIGSTART;
                    // Marks every line after the rule as SIG. When the rule is the last line, the
                    // loop starts at i itself, so that line ends as SIG rather than SIGSTART.
                    for (int j = Math.min(i + 1, lines.length-1); j < lines.length; j++)
                        annos[j] = LineAnnotation.SIG;
                }
            }
        }
    }

    private void annotateQuotedLines(String[] lines, LineAnnotation[] annos) {
        boolean inQuote = false;
        for (int i = 0; i < lines.length; i++) {
            if(lines[i].startsWith(">") || lines[i].startsWith("|")) {
                if(!annos[i].isSignature()) {
                    annos[i] = LineAnnotation.QUOT;
                    
                    if(!inQuote) {
                        // find the next previous line that is MESSAGE and insert annotation there
                        int j = i-1;
                        while(j >= 0) {
                            if(annos[j].isQuote()) {
                                j = -1; // in case there's something like "...> text > text"
                                continue;
                            } else if(annos[j].isMessage()) {
                                break;
                            } else
                                j--;
                        }
                        if(j > -1) {
                            annos[j] = LineAnnotation.QUOTSTART;
                            for(int h = j+1; h < i; h++) {
                                annos[h] = LineAnnotation.QUOT; 
                            }
                        }
                    }
                }
            }
        }
    }


}
