/*
 * Translates wiki markup into HTML: bold and italic markers become b and i elements,
 * {link:url|label} becomes an anchor, escaped markers lose their '!', and line breaks become <br
 * />. Each converter rebuilds its string with appendReplacement and appendTail and passes the
 * inner text to escapeAll, so nested markup is converted recursively.
 */
package de.dfki.km.aloe.aloeutilities.wikimarkuptranslation;

import de.dfki.km.aloe.aloeutilities.BaseUtils;

import java.util.Locale;
import java.util.regex.Matcher;

public class WikiMarkupToHtml
{
 public static String escapeAll(String input)
 {
  // only escape non empty strings!
  if(BaseUtils.isNotEmpty(input))
  {
   input = escapeBold(input);
   input = escapeItalics(input);
   input = escapeLink(input);
   // The '!' escapes are removed only after bold, italics and links have run, so escaped markers
   // are never matched by those patterns.
   input = RemoveWikiMarkup.removeKeepEscapeSequences(input);
   input = escapeNewline(input);
  }
  return input;
 }
 
 public static String escapeNewline(String input)
 {
  // CRLF is replaced before a lone LF and a lone CR, so a Windows line end becomes one <br />
  // instead of two.
  Matcher matcher = WikiMarkupConstants.NEWLINE_ESCAPE_PATTERN_1.matcher(input);
  StringBuffer stringBuffer = new StringBuffer();
  while(matcher.find())
  {
   matcher.appendReplacement(stringBuffer, "<br />");
  }
  matcher.appendTail(stringBuffer);
  matcher = WikiMarkupConstants.NEWLINE_ESCAPE_PATTERN_2.matcher(stringBuffer.toString());
  stringBuffer = new StringBuffer();
  while(matcher.find())
  {
   matcher.appendReplacement(stringBuffer, "<br />");
  }
  matcher.appendTail(stringBuffer);
  matcher = WikiMarkupConstants.NEWLINE_ESCAPE_PATTERN_3.matcher(stringBuffer.toString());
  stringBuffer = new StringBuffer();
  while(matcher.find())
  {
   matcher.appendReplacement(stringBuffer, "<br />");
  }
  matcher.appendTail(stringBuffer);
  return stringBuffer.toString();
 }
 
 public static String escapeBold(String input)
 {
  Matcher matcher = WikiMarkupConstants.BOLD_ESCAPE_PATTERN.matcher(input);
  StringBuffer stringBuffer = new StringBuffer();
  while(matcher.find())
  {
   matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement("<b class=\"bold\">" + escapeAll(matcher.group(2)) + "</b>"));
  }
  matcher.appendTail(stringBuffer);
  return stringBuffer.toString();
 }
 
 public static String escapeItalics(String input)
 {
  Matcher matcher = WikiMarkupConstants.ITALICS_ESCAPE_PATTERN.matcher(input);
  StringBuffer stringBuffer = new StringBuffer();
  while(matcher.find())
  {
   matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement("<i class=\"italics\">" + escapeAll(matcher.group(2)) + "</i>"));
  }
  matcher.appendTail(stringBuffer);
  return stringBuffer.toString();
 }
 
 public static String escapeLink(String input)
 {
  Matcher matcher = WikiMarkupConstants.LINK_ESCAPE_PATTERN.matcher(input);
  StringBuffer stringBuffer = new StringBuffer();
  while(matcher.find())
  {
   // The target goes through toHrefAttribute and the label through escapeAll; quoteReplacement
   // keeps '$' and '\' literal.
   matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement("<a href=\"" + toHrefAttribute(matcher.group(1)) + "\">" + escapeAll(matcher.group(2)) + "</a>"));
  }
  matcher.appendTail(stringBuffer);
  return stringBuffer.toString();
 }
 
 /**
  * Returns "#" for the javascript, vbscript and data schemes. The scheme is the text before the
  * first colon, with whitespace and control characters removed and lowercased, so "Java Script:x"
  * is caught. A colon at index 0 is not read as a scheme separator.
  */
 private static String toHrefAttribute(String url)
 {
  String trimmed = url.trim();
  int colon = trimmed.indexOf(':');
  if(colon > 0)
  {
   String scheme = trimmed.substring(0, colon).replaceAll("[\\s\\x00-\\x1f]", "").toLowerCase(Locale.ENGLISH);
   if(scheme.equals("javascript") || scheme.equals("vbscript") || scheme.equals("data"))
    return "#";
  }
  // Any other URL is kept, but its &, double quote, single quote, < and > become entities so it
  // stays inside the double-quoted href attribute.
  StringBuilder builder = new StringBuilder(trimmed.length());
  for(int i = 0; i < trimmed.length(); i++)
  {
   char c = trimmed.charAt(i);
   switch(c)
   {
    case '&': builder.append("&amp;"); break;
    case '"': builder.append("&quot;"); break;
    case '\'': builder.append("&#39;"); break;
    case '<': builder.append("&lt;"); break;
    case '>': builder.append("&gt;"); break;
    default: builder.append(c);
   }
  }
  return builder.toString();
 }
}
