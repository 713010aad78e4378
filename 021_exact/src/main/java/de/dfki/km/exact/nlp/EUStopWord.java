/*
 * Keeps two static stop-word sets, German filled from a classpath resource and English from a
 * hard-coded word list, both built once in the static initializer when the class is first used.
 * isStopWord picks one or both sets from the language enum and tests the word by exact,
 * case-sensitive String equality through HashSet.contains. getStopWords reads a resource line by
 * line into a list and feeds the German set. main is a manual check: it prints a German lookup,
 * runs the same word through a German analyser's filter, and writes the German set out to a file.
 */
package de.dfki.km.exact.nlp;

import de.dfki.km.exact.file.EUFileWriter;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.analyser.EUAnalyserFactory;
import de.dfki.km.exact.nlp.analyser.EUComplexAnalyser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Declared final and holds only static members, so it works purely as a holder of shared lookup
 * tables plus utility methods.
 */
public final class EUStopWord {
    /**
     * German stop words, created at declaration so the set exists before the static block fills
     * it. Each resource line is stored exactly as read, so padded or blank lines become entries
     * too. It is package-private, and main reads it directly.
     */
    final static HashSet<String> mGermanStopWords = new HashSet<String>();

    /**
     * English stop words. This is a blank final, so the static block below must assign it exactly
     * once before the class finishes initialising.
     */
    final static HashSet<String> mEnglishStopWords;
    static {
        // Static initialisers run in textual order, so the field initialiser above has already
        // created the set. The name has no leading slash, so Class.getResourceAsStream resolves it
        // next to this class's package directory on the classpath. If the resource is absent, the
        // resulting exception escapes the static block as an ExceptionInInitializerError, and
        // every later use of the class fails.
        mGermanStopWords.addAll(getStopWords("stopwords-de.txt"));

        // Created here rather than at the declaration; the word list below is then added one entry
        // at a time.
        mEnglishStopWords = new HashSet<String>();

        // All entries are lower-case, so isStopWord("The", en) returns false while
        // isStopWord("the", en) returns true. Callers that want case-insensitive matching must
        // lower-case the word before the lookup.
        mEnglishStopWords.add("a");
        mEnglishStopWords.add("able");
        mEnglishStopWords.add("about");
        mEnglishStopWords.add("above");
        mEnglishStopWords.add("according");
        mEnglishStopWords.add("accordingly");
        mEnglishStopWords.add("across");
        mEnglishStopWords.add("actually");
        mEnglishStopWords.add("after");
        mEnglishStopWords.add("afterwards");
        mEnglishStopWords.add("again");
        mEnglishStopWords.add("against");
        mEnglishStopWords.add("all");
        mEnglishStopWords.add("allow");
        mEnglishStopWords.add("allows");
        mEnglishStopWords.add("almost");
        mEnglishStopWords.add("alone");
        mEnglishStopWords.add("along");
        mEnglishStopWords.add("already");
        mEnglishStopWords.add("also");
        mEnglishStopWords.add("although");
        mEnglishStopWords.add("always");
        mEnglishStopWords.add("am");
        mEnglishStopWords.add("among");
        mEnglishStopWords.add("amongst");
        mEnglishStopWords.add("an");
        mEnglishStopWords.add("and");
        mEnglishStopWords.add("another");
        mEnglishStopWords.add("any");
        mEnglishStopWords.add("anybody");
        mEnglishStopWords.add("anyhow");
        mEnglishStopWords.add("anyone");
        mEnglishStopWords.add("anything");
        mEnglishStopWords.add("anyway");
        mEnglishStopWords.add("anyways");
        mEnglishStopWords.add("anywhere");
        mEnglishStopWords.add("apart");
        mEnglishStopWords.add("appear");
        mEnglishStopWords.add("appreciate");
        mEnglishStopWords.add("appropriate");
        mEnglishStopWords.add("are");
        mEnglishStopWords.add("around");
        mEnglishStopWords.add("as");
        mEnglishStopWords.add("aside");
        mEnglishStopWords.add("ask");
        mEnglishStopWords.add("asking");
        mEnglishStopWords.add("associated");
        mEnglishStopWords.add("at");
        mEnglishStopWords.add("available");
        mEnglishStopWords.add("away");
        mEnglishStopWords.add("awfully");
        // Each single letter a to z is in the list. Any one-letter token passed in lower case,
        // such as "b" or "x", is therefore treated as an English stop word.
        mEnglishStopWords.add("b");
        mEnglishStopWords.add("be");
        mEnglishStopWords.add("became");
        mEnglishStopWords.add("because");
        mEnglishStopWords.add("become");
        mEnglishStopWords.add("becomes");
        mEnglishStopWords.add("becoming");
        mEnglishStopWords.add("been");
        mEnglishStopWords.add("before");
        mEnglishStopWords.add("beforehand");
        mEnglishStopWords.add("behind");
        mEnglishStopWords.add("being");
        mEnglishStopWords.add("believe");
        mEnglishStopWords.add("below");
        mEnglishStopWords.add("beside");
        mEnglishStopWords.add("besides");
        mEnglishStopWords.add("best");
        mEnglishStopWords.add("better");
        mEnglishStopWords.add("between");
        mEnglishStopWords.add("beyond");
        mEnglishStopWords.add("both");
        mEnglishStopWords.add("brief");
        mEnglishStopWords.add("but");
        mEnglishStopWords.add("by");
        mEnglishStopWords.add("c");
        mEnglishStopWords.add("came");
        mEnglishStopWords.add("can");
        mEnglishStopWords.add("cannot");
        mEnglishStopWords.add("cant");
        mEnglishStopWords.add("cause");
        mEnglishStopWords.add("causes");
        mEnglishStopWords.add("certain");
        mEnglishStopWords.add("certainly");
        mEnglishStopWords.add("changes");
        mEnglishStopWords.add("clearly");
        // Besides ordinary function words, the list holds short fragments such as "co", "com",
        // "edu", "inc" and "ltd". Tokens like these count as stop words under the en and any
        // languages.
        mEnglishStopWords.add("co");
        mEnglishStopWords.add("com");
        mEnglishStopWords.add("come");
        mEnglishStopWords.add("comes");
        mEnglishStopWords.add("concerning");
        mEnglishStopWords.add("consequently");
        mEnglishStopWords.add("consider");
        mEnglishStopWords.add("considering");
        mEnglishStopWords.add("contain");
        mEnglishStopWords.add("containing");
        mEnglishStopWords.add("contains");
        mEnglishStopWords.add("corresponding");
        mEnglishStopWords.add("could");
        mEnglishStopWords.add("course");
        mEnglishStopWords.add("currently");
        mEnglishStopWords.add("d");
        mEnglishStopWords.add("definitely");
        mEnglishStopWords.add("described");
        mEnglishStopWords.add("despite");
        mEnglishStopWords.add("did");
        mEnglishStopWords.add("different");
        mEnglishStopWords.add("do");
        mEnglishStopWords.add("does");
        mEnglishStopWords.add("doing");
        mEnglishStopWords.add("done");
        mEnglishStopWords.add("down");
        mEnglishStopWords.add("downwards");
        mEnglishStopWords.add("during");
        mEnglishStopWords.add("e");
        mEnglishStopWords.add("each");
        mEnglishStopWords.add("edu");
        mEnglishStopWords.add("eg");
        mEnglishStopWords.add("eight");
        mEnglishStopWords.add("either");
        mEnglishStopWords.add("else");
        mEnglishStopWords.add("elsewhere");
        mEnglishStopWords.add("enough");
        mEnglishStopWords.add("entirely");
        mEnglishStopWords.add("especially");
        mEnglishStopWords.add("et");
        mEnglishStopWords.add("etc");
        mEnglishStopWords.add("even");
        mEnglishStopWords.add("ever");
        mEnglishStopWords.add("every");
        mEnglishStopWords.add("everybody");
        mEnglishStopWords.add("everyone");
        mEnglishStopWords.add("everything");
        mEnglishStopWords.add("everywhere");
        mEnglishStopWords.add("ex");
        mEnglishStopWords.add("exactly");
        mEnglishStopWords.add("example");
        mEnglishStopWords.add("except");
        mEnglishStopWords.add("f");
        mEnglishStopWords.add("far");
        mEnglishStopWords.add("few");
        mEnglishStopWords.add("fifth");
        mEnglishStopWords.add("first");
        mEnglishStopWords.add("five");
        mEnglishStopWords.add("followed");
        mEnglishStopWords.add("following");
        mEnglishStopWords.add("follows");
        mEnglishStopWords.add("for");
        mEnglishStopWords.add("former");
        mEnglishStopWords.add("formerly");
        mEnglishStopWords.add("forth");
        mEnglishStopWords.add("four");
        mEnglishStopWords.add("from");
        mEnglishStopWords.add("further");
        mEnglishStopWords.add("furthermore");
        mEnglishStopWords.add("g");
        mEnglishStopWords.add("get");
        mEnglishStopWords.add("gets");
        mEnglishStopWords.add("getting");
        mEnglishStopWords.add("given");
        mEnglishStopWords.add("gives");
        mEnglishStopWords.add("go");
        mEnglishStopWords.add("goes");
        mEnglishStopWords.add("going");
        mEnglishStopWords.add("gone");
        mEnglishStopWords.add("got");
        mEnglishStopWords.add("gotten");
        mEnglishStopWords.add("greetings");
        mEnglishStopWords.add("h");
        mEnglishStopWords.add("had");
        mEnglishStopWords.add("happens");
        mEnglishStopWords.add("hardly");
        mEnglishStopWords.add("has");
        mEnglishStopWords.add("have");
        mEnglishStopWords.add("having");
        mEnglishStopWords.add("he");
        mEnglishStopWords.add("hello");
        mEnglishStopWords.add("help");
        mEnglishStopWords.add("hence");
        mEnglishStopWords.add("her");
        mEnglishStopWords.add("here");
        mEnglishStopWords.add("hereafter");
        mEnglishStopWords.add("hereby");
        mEnglishStopWords.add("herein");
        mEnglishStopWords.add("hereupon");
        mEnglishStopWords.add("hers");
        mEnglishStopWords.add("herself");
        mEnglishStopWords.add("hi");
        mEnglishStopWords.add("him");
        mEnglishStopWords.add("himself");
        mEnglishStopWords.add("his");
        mEnglishStopWords.add("hither");
        mEnglishStopWords.add("hopefully");
        mEnglishStopWords.add("how");
        mEnglishStopWords.add("howbeit");
        mEnglishStopWords.add("however");
        mEnglishStopWords.add("i");
        mEnglishStopWords.add("ie");
        mEnglishStopWords.add("if");
        mEnglishStopWords.add("ignored");
        mEnglishStopWords.add("immediate");
        mEnglishStopWords.add("in");
        mEnglishStopWords.add("inasmuch");
        mEnglishStopWords.add("inc");
        mEnglishStopWords.add("indeed");
        mEnglishStopWords.add("indicate");
        mEnglishStopWords.add("indicated");
        mEnglishStopWords.add("indicates");
        mEnglishStopWords.add("inner");
        mEnglishStopWords.add("insofar");
        mEnglishStopWords.add("instead");
        mEnglishStopWords.add("into");
        mEnglishStopWords.add("inward");
        mEnglishStopWords.add("is");
        mEnglishStopWords.add("it");
        mEnglishStopWords.add("its");
        mEnglishStopWords.add("itself");
        mEnglishStopWords.add("j");
        mEnglishStopWords.add("just");
        mEnglishStopWords.add("k");
        mEnglishStopWords.add("keep");
        mEnglishStopWords.add("keeps");
        mEnglishStopWords.add("kept");
        mEnglishStopWords.add("know");
        mEnglishStopWords.add("knows");
        mEnglishStopWords.add("known");
        mEnglishStopWords.add("l");
        mEnglishStopWords.add("last");
        mEnglishStopWords.add("lately");
        mEnglishStopWords.add("later");
        mEnglishStopWords.add("latter");
        mEnglishStopWords.add("latterly");
        mEnglishStopWords.add("least");
        mEnglishStopWords.add("less");
        mEnglishStopWords.add("lest");
        mEnglishStopWords.add("let");
        mEnglishStopWords.add("like");
        mEnglishStopWords.add("liked");
        mEnglishStopWords.add("likely");
        mEnglishStopWords.add("little");
        mEnglishStopWords.add("look");
        mEnglishStopWords.add("looking");
        mEnglishStopWords.add("looks");
        mEnglishStopWords.add("ltd");
        mEnglishStopWords.add("m");
        mEnglishStopWords.add("mainly");
        mEnglishStopWords.add("many");
        mEnglishStopWords.add("may");
        mEnglishStopWords.add("maybe");
        mEnglishStopWords.add("me");
        mEnglishStopWords.add("mean");
        mEnglishStopWords.add("meanwhile");
        mEnglishStopWords.add("merely");
        mEnglishStopWords.add("might");
        mEnglishStopWords.add("more");
        mEnglishStopWords.add("moreover");
        mEnglishStopWords.add("most");
        mEnglishStopWords.add("mostly");
        mEnglishStopWords.add("much");
        mEnglishStopWords.add("must");
        mEnglishStopWords.add("my");
        mEnglishStopWords.add("myself");
        mEnglishStopWords.add("n");
        mEnglishStopWords.add("name");
        mEnglishStopWords.add("namely");
        // Ordinal suffixes such as "nd", "rd" and "th" are included. A tokenizer that splits "2nd"
        // into digits and letters would therefore see the suffix filtered.
        mEnglishStopWords.add("nd");
        mEnglishStopWords.add("near");
        mEnglishStopWords.add("nearly");
        mEnglishStopWords.add("necessary");
        mEnglishStopWords.add("need");
        mEnglishStopWords.add("needs");
        mEnglishStopWords.add("neither");
        mEnglishStopWords.add("never");
        mEnglishStopWords.add("nevertheless");
        mEnglishStopWords.add("new");
        mEnglishStopWords.add("next");
        mEnglishStopWords.add("nine");
        mEnglishStopWords.add("no");
        mEnglishStopWords.add("nobody");
        mEnglishStopWords.add("non");
        mEnglishStopWords.add("none");
        mEnglishStopWords.add("noone");
        mEnglishStopWords.add("nor");
        mEnglishStopWords.add("normally");
        mEnglishStopWords.add("not");
        mEnglishStopWords.add("nothing");
        mEnglishStopWords.add("novel");
        mEnglishStopWords.add("now");
        mEnglishStopWords.add("nowhere");
        mEnglishStopWords.add("o");
        mEnglishStopWords.add("obviously");
        mEnglishStopWords.add("of");
        mEnglishStopWords.add("off");
        mEnglishStopWords.add("often");
        mEnglishStopWords.add("oh");
        mEnglishStopWords.add("ok");
        mEnglishStopWords.add("okay");
        mEnglishStopWords.add("old");
        mEnglishStopWords.add("on");
        mEnglishStopWords.add("once");
        mEnglishStopWords.add("one");
        mEnglishStopWords.add("ones");
        mEnglishStopWords.add("only");
        mEnglishStopWords.add("onto");
        mEnglishStopWords.add("or");
        mEnglishStopWords.add("other");
        mEnglishStopWords.add("others");
        mEnglishStopWords.add("otherwise");
        mEnglishStopWords.add("ought");
        mEnglishStopWords.add("our");
        mEnglishStopWords.add("ours");
        mEnglishStopWords.add("ourselves");
        mEnglishStopWords.add("out");
        mEnglishStopWords.add("outside");
        mEnglishStopWords.add("over");
        mEnglishStopWords.add("overall");
        mEnglishStopWords.add("own");
        mEnglishStopWords.add("p");
        mEnglishStopWords.add("particular");
        mEnglishStopWords.add("particularly");
        mEnglishStopWords.add("per");
        mEnglishStopWords.add("perhaps");
        mEnglishStopWords.add("placed");
        mEnglishStopWords.add("please");
        mEnglishStopWords.add("plus");
        mEnglishStopWords.add("possible");
        mEnglishStopWords.add("presumably");
        mEnglishStopWords.add("probably");
        mEnglishStopWords.add("provides");
        mEnglishStopWords.add("q");
        mEnglishStopWords.add("que");
        mEnglishStopWords.add("quite");
        mEnglishStopWords.add("qv");
        mEnglishStopWords.add("r");
        mEnglishStopWords.add("rather");
        mEnglishStopWords.add("rd");
        mEnglishStopWords.add("re");
        mEnglishStopWords.add("really");
        mEnglishStopWords.add("reasonably");
        mEnglishStopWords.add("regarding");
        mEnglishStopWords.add("regardless");
        mEnglishStopWords.add("regards");
        mEnglishStopWords.add("relatively");
        mEnglishStopWords.add("respectively");
        mEnglishStopWords.add("right");
        mEnglishStopWords.add("s");
        mEnglishStopWords.add("said");
        mEnglishStopWords.add("same");
        mEnglishStopWords.add("saw");
        mEnglishStopWords.add("say");
        mEnglishStopWords.add("saying");
        mEnglishStopWords.add("says");
        mEnglishStopWords.add("second");
        mEnglishStopWords.add("secondly");
        mEnglishStopWords.add("see");
        mEnglishStopWords.add("seeing");
        mEnglishStopWords.add("seem");
        mEnglishStopWords.add("seemed");
        mEnglishStopWords.add("seeming");
        mEnglishStopWords.add("seems");
        mEnglishStopWords.add("seen");
        mEnglishStopWords.add("self");
        mEnglishStopWords.add("selves");
        mEnglishStopWords.add("sensible");
        mEnglishStopWords.add("sent");
        mEnglishStopWords.add("serious");
        mEnglishStopWords.add("seriously");
        mEnglishStopWords.add("seven");
        mEnglishStopWords.add("several");
        mEnglishStopWords.add("shall");
        mEnglishStopWords.add("she");
        mEnglishStopWords.add("should");
        mEnglishStopWords.add("since");
        mEnglishStopWords.add("six");
        mEnglishStopWords.add("so");
        mEnglishStopWords.add("some");
        mEnglishStopWords.add("somebody");
        mEnglishStopWords.add("somehow");
        mEnglishStopWords.add("someone");
        mEnglishStopWords.add("something");
        mEnglishStopWords.add("sometime");
        mEnglishStopWords.add("sometimes");
        mEnglishStopWords.add("somewhat");
        mEnglishStopWords.add("somewhere");
        mEnglishStopWords.add("soon");
        mEnglishStopWords.add("sorry");
        mEnglishStopWords.add("specified");
        mEnglishStopWords.add("specify");
        mEnglishStopWords.add("specifying");
        mEnglishStopWords.add("still");
        mEnglishStopWords.add("sub");
        mEnglishStopWords.add("such");
        mEnglishStopWords.add("sup");
        mEnglishStopWords.add("sure");
        mEnglishStopWords.add("t");
        mEnglishStopWords.add("take");
        mEnglishStopWords.add("taken");
        mEnglishStopWords.add("tell");
        mEnglishStopWords.add("tends");
        mEnglishStopWords.add("th");
        mEnglishStopWords.add("than");
        mEnglishStopWords.add("thank");
        mEnglishStopWords.add("thanks");
        mEnglishStopWords.add("thanx");
        mEnglishStopWords.add("that");
        mEnglishStopWords.add("thats");
        mEnglishStopWords.add("the");
        mEnglishStopWords.add("their");
        mEnglishStopWords.add("theirs");
        mEnglishStopWords.add("them");
        mEnglishStopWords.add("themselves");
        mEnglishStopWords.add("then");
        mEnglishStopWords.add("thence");
        mEnglishStopWords.add("there");
        mEnglishStopWords.add("thereafter");
        mEnglishStopWords.add("thereby");
        mEnglishStopWords.add("therefore");
        mEnglishStopWords.add("therein");
        mEnglishStopWords.add("theres");
        mEnglishStopWords.add("thereupon");
        mEnglishStopWords.add("these");
        mEnglishStopWords.add("they");
        mEnglishStopWords.add("think");
        mEnglishStopWords.add("third");
        mEnglishStopWords.add("this");
        mEnglishStopWords.add("thorough");
        mEnglishStopWords.add("thoroughly");
        mEnglishStopWords.add("those");
        mEnglishStopWords.add("though");
        mEnglishStopWords.add("three");
        mEnglishStopWords.add("through");
        mEnglishStopWords.add("throughout");
        mEnglishStopWords.add("thru");
        mEnglishStopWords.add("thus");
        mEnglishStopWords.add("to");
        mEnglishStopWords.add("together");
        mEnglishStopWords.add("too");
        mEnglishStopWords.add("took");
        mEnglishStopWords.add("toward");
        mEnglishStopWords.add("towards");
        mEnglishStopWords.add("tried");
        mEnglishStopWords.add("tries");
        mEnglishStopWords.add("truly");
        mEnglishStopWords.add("try");
        mEnglishStopWords.add("trying");
        mEnglishStopWords.add("twice");
        mEnglishStopWords.add("two");
        mEnglishStopWords.add("u");
        mEnglishStopWords.add("un");
        mEnglishStopWords.add("under");
        mEnglishStopWords.add("unfortunately");
        mEnglishStopWords.add("unless");
        mEnglishStopWords.add("unlikely");
        mEnglishStopWords.add("until");
        mEnglishStopWords.add("unto");
        mEnglishStopWords.add("up");
        mEnglishStopWords.add("upon");
        mEnglishStopWords.add("us");
        mEnglishStopWords.add("use");
        mEnglishStopWords.add("used");
        mEnglishStopWords.add("useful");
        mEnglishStopWords.add("uses");
        mEnglishStopWords.add("using");
        mEnglishStopWords.add("usually");
        mEnglishStopWords.add("uucp");
        mEnglishStopWords.add("v");
        mEnglishStopWords.add("value");
        mEnglishStopWords.add("various");
        mEnglishStopWords.add("very");
        mEnglishStopWords.add("via");
        mEnglishStopWords.add("viz");
        mEnglishStopWords.add("vs");
        mEnglishStopWords.add("w");
        mEnglishStopWords.add("want");
        mEnglishStopWords.add("wants");
        mEnglishStopWords.add("was");
        mEnglishStopWords.add("way");
        mEnglishStopWords.add("we");
        mEnglishStopWords.add("welcome");
        mEnglishStopWords.add("well");
        mEnglishStopWords.add("went");
        mEnglishStopWords.add("were");
        mEnglishStopWords.add("what");
        mEnglishStopWords.add("whatever");
        mEnglishStopWords.add("when");
        mEnglishStopWords.add("whence");
        mEnglishStopWords.add("whenever");
        mEnglishStopWords.add("where");
        mEnglishStopWords.add("whereafter");
        mEnglishStopWords.add("whereas");
        mEnglishStopWords.add("whereby");
        mEnglishStopWords.add("wherein");
        mEnglishStopWords.add("whereupon");
        mEnglishStopWords.add("wherever");
        mEnglishStopWords.add("whether");
        mEnglishStopWords.add("which");
        mEnglishStopWords.add("while");
        mEnglishStopWords.add("whither");
        mEnglishStopWords.add("who");
        mEnglishStopWords.add("whoever");
        mEnglishStopWords.add("whole");
        mEnglishStopWords.add("whom");
        mEnglishStopWords.add("whose");
        mEnglishStopWords.add("why");
        mEnglishStopWords.add("will");
        mEnglishStopWords.add("willing");
        mEnglishStopWords.add("wish");
        mEnglishStopWords.add("with");
        mEnglishStopWords.add("within");
        mEnglishStopWords.add("without");
        mEnglishStopWords.add("wonder");
        mEnglishStopWords.add("would");
        // "would" is added a second time. HashSet.add returns false for an element that is already
        // present and leaves the set unchanged, so the repeat has no effect on size or lookups.
        mEnglishStopWords.add("would");
        mEnglishStopWords.add("x");
        mEnglishStopWords.add("y");
        mEnglishStopWords.add("yes");
        mEnglishStopWords.add("yet");
        mEnglishStopWords.add("you");
        mEnglishStopWords.add("your");
        mEnglishStopWords.add("yours");
        mEnglishStopWords.add("yourself");
        mEnglishStopWords.add("yourselves");
        mEnglishStopWords.add("z");
        // Last entry; the set is complete once the static block ends and is not modified anywhere
        // else in this class.
        mEnglishStopWords.add("zero");

    }

    /**
     * Returns true when the word is in the set chosen by the language. de checks only the German
     * set, en only the English set, and any checks both. Any other value, including null, falls
     * through to false because each test is a reference comparison with ==. A null word yields
     * false rather than an exception, since HashSet.contains accepts null. Example: ("the", en) is
     * true, while ("The", en) is false.
     */
    public static final boolean isStopWord(final String word, final NLP.LANGUAGE language) {
        // German-only branch; an English word is not found here when the language is de unless the
        // resource file also lists it.
        if (language == NLP.LANGUAGE.de && mGermanStopWords.contains(word))
            return true;

        // English-only branch. The English set is never consulted for de, so ("about", de) returns
        // true only if the German resource lists "about".
        if (language == NLP.LANGUAGE.en && mEnglishStopWords.contains(word))
            return true;

        // Checks both sets when the language is any. The German set goes first, but the order
        // changes nothing because either hit returns true.
        if (language == NLP.LANGUAGE.any) {
            if (mGermanStopWords.contains(word))
                return true;
            if (mEnglishStopWords.contains(word))
                return true;
        }
        // Reached when the word was not found in the selected set or sets, or when the language
        // matched none of the three branches.
        return false;
    }

    /** Loads the stopwords from a given file in the resources. */
    public static List<String> getStopWords(final String file) {
        // Collects the lines in file order. Duplicates and empty lines are kept here; they
        // collapse only when the static block copies them into the HashSet. The static initializer
        // calls this method, so it runs before any other use of the class.
        final LinkedList<String> lines = new LinkedList<String>();

        // Looked up relative to this class's package, just like the call in the static block.
        // getResourceAsStream returns null for a missing resource, and wrapping that null in the
        // reader on the next line then throws.
        final InputStream is = EUStopWord.class.getResourceAsStream(file);
        // No charset is given, so the bytes decode with the platform default charset. Umlauts such
        // as ä or ß in the file match the words callers pass only when the file was saved in that
        // same encoding.
        final BufferedReader br = new BufferedReader(new InputStreamReader(is));

        try {
            // readLine strips the line terminator and returns null at end of stream, which ends
            // the loop. No trimming or lower-casing happens, so each entry must appear in the file
            // exactly as callers will look it up.
            String line = br.readLine();
            while (line != null) {
                lines.add(line);
                line = br.readLine();
            }
        } catch (final IOException e) {
            // A read error is logged as a warning rather than thrown. The lines read before the
            // failure stay in the list, so the caller receives a partial list instead of an
            // exception.
            EULogger.warn(EUStopWord.class, e);
        }

        // Returns the list even when it is empty, for example when the file has no lines or the
        // first read fails.
        return lines;
    }

    /**
     * Manual check of the German set and analyser. It prints two results for the same word and
     * then dumps the loaded set to disk.
     */
    public static void main(final String[] args) throws Exception {

        // Prints true only if "gern" appears verbatim as a line of the German resource. Merely
        // referencing isStopWord here also triggers the static initialisation above.
        System.out.println(isStopWord("gern", NLP.LANGUAGE.de));

        // The factory is called with the number 3, the German language, and the same string of
        // punctuation, digit and symbol characters for both of the last two parameters. Changing
        // one of those strings without the other makes them differ.
        final EUComplexAnalyser analyser = EUAnalyserFactory.getAnalyser(3,
                NLP.LANGUAGE.de,
                " …•‚”“„‘«»<>’,|0123456789`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\→„“",
                " …•‚”“„‘«»<>’,|0123456789`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\→„“");

        // Runs the same word through the analyser's filter. Printing it next to the lookup above
        // lets the two results be compared for "gern".
        System.out.println(analyser.filter("gern"));

        // Writes the German set to a path relative to the working directory. The output follows
        // HashSet iteration order, not the order of the resource file, and any duplicate lines
        // from the resource appear only once.
        EUFileWriter.writeAsLines("resource/example/stopwords-de.txt", mGermanStopWords);

    }

}
