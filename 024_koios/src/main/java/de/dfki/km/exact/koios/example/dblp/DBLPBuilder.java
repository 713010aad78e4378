/*
 * Configures and runs a builder over the DBLP native store: it filters upper classes, sets trace,
 * cursor cost and index thresholds, picks the label and preferred label properties, adds synonyms
 * and question words for classes and properties, marks year as numeric, then builds.
 */
package de.dfki.km.exact.koios.example.dblp;

import de.dfki.km.exact.koios.special.build.KoiosBuilder;
import de.dfki.km.exact.koios.special.voc.KPL;

import org.openrdf.model.vocabulary.RDFS;

public class DBLPBuilder {
    public static void main(String[] args) throws Exception {
        // These paths repeat DBLP.NATIVE_STORE and the directory of DBLP.CONFIG as literals, so
        // changing either constant alone leaves the two out of step.
        KoiosBuilder builder = new KoiosBuilder(
                "resource/example/dblp/special",
                "resource/example/dblp/files/dblp-store");
        builder.getGraphBuilder().setFilterUpperClasses(true);
        builder.setConfigValue("min-trace-number", "100");
        builder.setConfigValue("max-cursor-cost", "6.5");
        builder.setConfigValue("index_threshold", "2.5");
        builder.setLabelProperties(RDFS.LABEL.toString(), DBLP.titleURI.toString(), DBLP.nameURI.toString());
        // The preferred label list is the label list plus KPL.synonyme.
        builder.setPrefLabelProperties(new String[]{RDFS.LABEL.toString(), DBLP.titleURI.toString(), DBLP.nameURI.toString(), KPL.synonyme.toString()});

        // The word Paper is registered for Article, Journal and Inproceedings alike, and Journal
        // also gets the lower-case papers.
        builder.addSynonyme(DBLP.DocumentURI.toString(), new String[]{"Documents", "Publications", "Publication"});
        builder.addSynonyme(DBLP.ArticleURI.toString(), new String[]{"Articles", "Paper", "Papers"});
        builder.addSynonyme(DBLP.JournalURI.toString(), new String[]{"Journals", "Paper", "papers"});
        builder.addSynonyme(DBLP.InproceedingsURI.toString(), new String[]{"Paper"});

        builder.addSynonyme(DBLP.hasAuthorURI.toString(), new String[]{"written", "wrote", "write"});


        builder.addInterrogative(DBLP.PersonURI.toString(), new String[]{"who"});
        builder.addInterrogative(DBLP.yearURI.toString(), new String[]{"in which year", "when"});
        builder.addInterrogative(DBLP.DocumentURI.toString(), new String[]{"what", "which"});


        builder.setNumberProperties(DBLP.yearURI.toString());

        builder.build();
    }
}
