/*
 * Wraps a plain string as a TokenPhrase whose toString returns that string unchanged. The static
 * of method is shorthand for the constructor.
 */
package de.dfki.km.email2pimo.accessor;

/**
 * A TokenPhrase constructed from an arbitrary string.
 */
public class FakeTokenPhrase extends TokenPhrase
{

   private static final long serialVersionUID = -1800381777244555295L;

   private String phrase;

   public FakeTokenPhrase(String phrase)
   {
      this.phrase = phrase;
   }

   @Override
   public String toString()
   {
      return phrase;
   }

   public static TokenPhrase of(String phrase)
   {
      return new FakeTokenPhrase(phrase);
   }

}
