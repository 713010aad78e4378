package de.dfki.km.aloe.aloeutilities.wikimarkuptranslation;

import java.util.regex.Pattern;

public class WikiMarkupConstants
{
 /**
  * Group 1 takes the opening marker, preceded either by the start of the text or by a character
  * that is not '!', so a preceding '!' escapes it; that character is only looked at, not taken
  * into the match. The inner text may not contain '<'.
  */
 public static final Pattern ITALICS_ESCAPE_PATTERN = Pattern.compile("(^~~|(?<=[^!])~~)([^<]*?)~~");
 public static final Pattern BOLD_ESCAPE_PATTERN = Pattern.compile("(^__|(?<=[^!])__)([^<]*?)__");
 /**
  * Group 1 is the link target and group 2 the visible text; the target may not contain '<'.
  */
 public static final Pattern LINK_ESCAPE_PATTERN = Pattern.compile("\\{link:([^<]*?)\\|(.*?)\\}");
 public static final Pattern NEWLINE_ESCAPE_PATTERN_1 = Pattern.compile("\\r\\n");
 public static final Pattern NEWLINE_ESCAPE_PATTERN_2 = Pattern.compile("\\n");
 public static final Pattern NEWLINE_ESCAPE_PATTERN_3 = Pattern.compile("\\r");
 /**
  * The brackets form a character class, so this matches '!' followed by any one of '_', '|' or
  * '~'.
  */
 public static final Pattern KEEP_ESCAPE_SEQUENCE_PATTERN = Pattern.compile("!([__|~~])");
}
