package de.dfki.km.email2pimo.dimension.contacts;

/**
 * Implementations decide similarity between two contacts; a null result means they are not
 * similar.
 */
public interface ContactSimilarity {

  /**
   * @return null when not similar, similarity score otherwise.
   */
  Double similarity(Contact c1, Contact c2);
}
