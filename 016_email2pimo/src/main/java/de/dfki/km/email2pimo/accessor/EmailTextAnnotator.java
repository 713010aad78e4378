package de.dfki.km.email2pimo.accessor;

/**
 * This interface annotates email text in lines.
 * 
 */

public interface EmailTextAnnotator {

    /**
     * Line classes:
     * -------------
     * - Message: Meaningful line with 'relevant' information
     * - Subject: Subject of the email
     * - QuoteStart: Line, where a quotation begins; i.e.
     * ">Bob Dylan wrote on May 4th:"
     * - Quote: General line in the quotation
     * - SignatureStart: Line where the signature begins, i.e. "--"
     * - Signature: The line belongs to the signature
     */
    public static enum LineAnnotation {
        /**
         * Which line receives which annotation is decided entirely by the EmailTextAnnotator
         * implementation.
         */
        NIL,
        MSG,
        SUBJ,
        QUOTSTART,
        QUOT,
        SIGSTART,
        SIG;

        public boolean isSignature() {
            return this.equals(SIG) || this.equals(SIGSTART);
        }

        public boolean isQuote() {
            return this.equals(QUOT) || this.equals(QUOTSTART);
        }

        public boolean isMessage() {
            return this.equals(MSG);
        }

        /**
         * NIL is treated as an empty line; EmailContent builds no sentences from NIL lines.
         */
        public boolean isEmptyline() {
            return this.equals(NIL);
        }

    }

    /**
     * Annotates each of the given lines.
     */
    public LineAnnotation[] annotate(String[] lines);

}
