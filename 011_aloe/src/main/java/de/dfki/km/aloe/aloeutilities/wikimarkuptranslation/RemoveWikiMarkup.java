/*
 * Turns wiki markup into plain text. Bold and italic markers are dropped and their inner text is
 * kept, links become their label in single quotes, and the '!' before an escaped marker is removed
 * last.
 */
package de.dfki.km.aloe.aloeutilities.wikimarkuptranslation;

import de.dfki.km.aloe.aloeutilities.BaseUtils;

import java.util.regex.Matcher;

public class RemoveWikiMarkup
{
 /**
  * The escape step runs last because the bold and italic patterns skip markers preceded by '!';
  * removing the '!' first would let those markers match. Null or empty input is returned
  * unchanged.
  */
 public static String removeAll(String input)
 {
  // only escape non empty strings!
  if(BaseUtils.isNotEmpty(input))
  {
   input = removeBold(input);
   input = removeItalics(input);
   input = removeLink(input);
   input = removeKeepEscapeSequences(input);
  }
  return input;
 }
 
 public static String removeBold(String input)
 {
  Matcher matcher = WikiMarkupConstants.BOLD_ESCAPE_PATTERN.matcher(input);
  StringBuffer stringBuffer = new StringBuffer();
  while(matcher.find())
  {
   // The inner text goes back through removeAll, so nested markup such as __a ~~b~~__ is stripped
   // too; quoteReplacement keeps '$' and '\' in the text literal.
   matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(removeAll(matcher.group(2))));
  }
  matcher.appendTail(stringBuffer);
  return stringBuffer.toString();
 }
 
 public static String removeItalics(String input)
 {
  Matcher matcher = WikiMarkupConstants.ITALICS_ESCAPE_PATTERN.matcher(input);
  StringBuffer stringBuffer = new StringBuffer();
  while(matcher.find())
  {
   matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(removeAll(matcher.group(2))));
  }
  matcher.appendTail(stringBuffer);
  return stringBuffer.toString();
 }
 
 public static String removeLink(String input)
 {
  Matcher matcher = WikiMarkupConstants.LINK_ESCAPE_PATTERN.matcher(input);
  StringBuffer stringBuffer = new StringBuffer();
  while(matcher.find())
  {
   // The link target in group 1 is discarded and only the label is kept; the label is not searched
   // for further markup.
   matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement("\'" + matcher.group(2) + "\'"));
  }
  matcher.appendTail(stringBuffer);
  return stringBuffer.toString();
 }
 
 public static String removeKeepEscapeSequences(String input)
 {
  Matcher matcher = WikiMarkupConstants.KEEP_ESCAPE_SEQUENCE_PATTERN.matcher(input);
  StringBuffer stringBuffer = new StringBuffer();
  while(matcher.find())
  {
   matcher.appendReplacement(stringBuffer, matcher.group(1));
  }
  matcher.appendTail(stringBuffer);
  return stringBuffer.toString();
 }
}
