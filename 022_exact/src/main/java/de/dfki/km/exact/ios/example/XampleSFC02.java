/*
 * Computes the frequency class of one German label with SemFreqClass over a German Wikipedia index
 * and a medical context file, and logs it.
 */
package de.dfki.km.exact.ios.example;

import de.dfki.km.exact.file.EUFileReader;
import de.dfki.km.exact.lucene.meta.LUTermSearcher;
import de.dfki.km.exact.lucene.wiki.LUWikiSearcher;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.nlp.sfc.SemFreqClass;

import java.util.List;

public class XampleSFC02
{
    public static void main(String[] args) throws Exception
    {
        String label = "Abnormer Befund der Blutchemie";

        String meta = EULocal.getValue("meta-wikipedia-de");
        String index = EULocal.getValue("index-wikipedia-de");

        LUTermSearcher termSearcher = new LUTermSearcher(index, meta, NLP.LANGUAGE.de);
        LUWikiSearcher wikiSearcher = new LUWikiSearcher(index, meta, NLP.LANGUAGE.de);

        // Unlike XampleSFC01, setUseMinScore is left at its default here.
        SemFreqClass calculator = new SemFreqClass(NLP.LANGUAGE.de, termSearcher, wikiSearcher);
        // The same context file as XampleSFC01 is read line by line.
        List<String> context = EUFileReader.getLines("resource/example/medical-context.csv");
        calculator.setContext(context);

        double sfc = calculator.getFreqClass4Str(label);
        EULogger.info("sfc('" + label + "') = " + sfc);
    }
}
