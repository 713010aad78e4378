package de.dfki.km.j2p.parser;

/** 
 * Token literal values and constants.
 */
public interface ParserConstants {

  /** End of File. */
  int EOF = 0; 
  /** RegularExpression Id. */
  int DIGIT = 5; 
  /** RegularExpression Id. */
  int LETTER = 6; 
  /** RegularExpression Id. */
  int POSITIVE_DIGIT = 7; 
  /** RegularExpression Id. */
  int LOWER_LETTER = 8; 
  /** RegularExpression Id. */
  int UPPER_LETTER = 9; 
  /** RegularExpression Id. */
  int PROLOG_INTEGER = 10; 
  /** RegularExpression Id. */
  int PROLOG_REAL = 11; 
  /** RegularExpression Id. */
  int PROLOG_ATOM_APOSTROPH = 12; 
  /** RegularExpression Id. */
  int PROLOG_ATOM_LOWER_LETTER = 13; 
  /** RegularExpression Id. */
  int PROLOG_VARIABLE_UPPER_LETTER = 14; 
  /** RegularExpression Id. */
  int PROLOG_VARIABLE_UNDERSCORE = 15; 
  /** RegularExpression Id. */
  int UNEXPECTED_CHAR = 25; 

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "<DIGIT>",
    "<LETTER>",
    "<POSITIVE_DIGIT>",
    "<LOWER_LETTER>",
    "<UPPER_LETTER>",
    "<PROLOG_INTEGER>",
    "<PROLOG_REAL>",
    "<PROLOG_ATOM_APOSTROPH>",
    "<PROLOG_ATOM_LOWER_LETTER>",
    "<PROLOG_VARIABLE_UPPER_LETTER>",
    "<PROLOG_VARIABLE_UNDERSCORE>",
    "\"(\"",
    "\")\"",
    "\"[\"",
    "\",\"",
    "\"]\"",
    "\"Fail:\"",
    "\"Redo:\"",
    "\"Call:\"",
    "\"Exit:\"",
    "<UNEXPECTED_CHAR>",
  };

}
