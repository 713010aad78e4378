package de.dfki.km.j2p.qpl.parser;

/**
 * Token literal values and constants.
 */
public interface QPLParserConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int NAMESPACE = 5;
  /** RegularExpression Id. */
  int EQUAL = 6;
  /** RegularExpression Id. */
  int MODEL = 7;
  /** RegularExpression Id. */
  int DIGIT = 8;
  /** RegularExpression Id. */
  int LETTER = 9;
  /** RegularExpression Id. */
  int POSITIVE_DIGIT = 10;
  /** RegularExpression Id. */
  int LOWER_LETTER = 11;
  /** RegularExpression Id. */
  int UPPER_LETTER = 12;
  /** RegularExpression Id. */
  int PROLOG_INTEGER = 13;
  /** RegularExpression Id. */
  int PROLOG_REAL = 14;
  /** RegularExpression Id. */
  int PROLOG_ATOM_APOSTROPH = 15;
  /** RegularExpression Id. */
  int PROLOG_ATOM_LOWER_LETTER = 16;
  /** RegularExpression Id. */
  int PROLOG_ATOM_APOSTROPH_LETTER = 17;
  /** RegularExpression Id. */
  int PROLOG_VARIABLE_UPPER_LETTER = 18;
  /** RegularExpression Id. */
  int PROLOG_VARIABLE_UNDERSCORE = 19;

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"prefix\"",
    "\"=\"",
    "\"@\"",
    "<DIGIT>",
    "<LETTER>",
    "<POSITIVE_DIGIT>",
    "<LOWER_LETTER>",
    "<UPPER_LETTER>",
    "<PROLOG_INTEGER>",
    "<PROLOG_REAL>",
    "<PROLOG_ATOM_APOSTROPH>",
    "<PROLOG_ATOM_LOWER_LETTER>",
    "<PROLOG_ATOM_APOSTROPH_LETTER>",
    "<PROLOG_VARIABLE_UPPER_LETTER>",
    "<PROLOG_VARIABLE_UNDERSCORE>",
    "\"(\"",
    "\",\"",
    "\")\"",
    "\".\"",
    "\"<\"",
    "\">\"",
    "\"->\"",
    "\"[\"",
    "\"]\"",
  };

}
