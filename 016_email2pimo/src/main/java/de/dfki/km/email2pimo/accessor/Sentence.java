package de.dfki.km.email2pimo.accessor;

import com.google.common.base.Joiner;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.EmailTextAnnotator.LineAnnotation;

import java.util.ArrayList;

/**
 * A sentence is part of an email (<code>EmailContent</code>) and defined by a span in the text body (start offset and length)
 * and the type (MESSAGE, QUOTE or SIGNATURE).
 * <p>
 * The tokens are specified in local coordinates (i.e. the start offset of the sentence) and as absolute coordinates
 * (parent token indices).
 * 
 */
public class Sentence extends ArrayList<Token> {

  private static final long serialVersionUID = -1430657181566795497L;

  private EmailContent ec;
  private LineAnnotation type;
  
  private String text;
  private int startOffset;

  public Sentence(EmailContent ec, LineAnnotation type, String text, int startOffset) {
    this.ec = ec;
    
    this.type = type;
    this.text = text;
    this.startOffset = startOffset;
  }
  
  public String toString() {
      StringBuilder b = new StringBuilder("(SENTENCE");
      b.append(" :type " + type);
      b.append(" :startOffset " + startOffset);
      b.append(" :textLength " + textLength());
      b.append(" :text " + text);
      b.append(" :tokens (" + Joiner.on(" ").join(this) + ")");
      return b.append(")").toString();
  }
  
  /**
   * Tags all tokens in one tagger call so the tagger sees the whole sentence; each token gets the
   * tag at its own index.
   */
  public void initPosTags() {
      String[] toks = new String[size()];
      for(int i = 0; i < size(); i++)
          toks[i] = get(i).getString();
      // Assumes the tagger returns one tag per input token; a shorter array throws
      // ArrayIndexOutOfBoundsException below.
      String[] posTags = Manager.getInstance().getPOSTagger(ec.getLanguage()).tag(toks);
      for(int i = 0; i < size(); i++)
          get(i).setPosTag(posTags[i]);
  }
  
  /**
   * Wraps this sentence's tokens in a phrase carrying the email content's language.
   */
  public TokenPhrase asTokenPhrase() {
      return new TokenPhrase(this, ec.getLanguage());
  }

  /** Returns the parent <code>EmailContent</code> object this sentence belongs to. */
  public EmailContent getEmailContent() {
    return ec;
  }

  /** Returns the sentence type, i.e. MESSAGE, QUOTED or SIGNATURE. */  
  public LineAnnotation getType() {
    return type;
  }

  /** The sentence text. */
  public String getText() {
      return text;
  }

  /** Returns the local start offset of this sentence (relative to the start of the parent <code>EmailContent</code> object). */
  public int getStartOffset() {
      return startOffset;
  }

  /** Returns the global end offset of this sentence (relative to the start of the parent <code>EmailContent</code> object). */
  public int getEndOffset() {
      // Exclusive end: a sentence at offset 10 with text "Hi." ends at 13.
      return startOffset + text.length();
  }

  /** Returns the index of this sentence's first token (based on the token list of the parent <code>EmailContent</code> object)  */  
  public int getFirstTokenIdx() {
      // Returns -1 for a sentence with no tokens.
      return (isEmpty() ? -1 : get(0).getEcTokenIdx());
  }

  /** Returns the index of this sentence's last token (based on the token list of the parent <code>EmailContent</code> object) */
  public int getLastTokenIdx() {
      // Returns -1 for a sentence with no tokens; otherwise this equals getFirstTokenIdx() +
      // size() - 1 only if the tokens are contiguous.
      return (isEmpty() ? -1 : get(size()-1).getEcTokenIdx());
  }

  public int textLength() {
      return text.length();
  }

}
