/*
 * Template for one analysis pass over the email collection. run() calls prepare, then the
 * subclass's runAnalyzer, then finish. Registered patterns are sorted into three lists by the
 * callback interfaces they implement, and each list is fired in its own phase. DurationManager
 * timers keyed by fixed strings measure the whole run and both bracketing phases. Patterns must be
 * registered before run() to take part.
 */
package de.dfki.km.email2pimo.analyzer;

import com.google.common.collect.Lists;

import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.pattern.E2PPattern;
import de.dfki.km.email2pimo.util.DurationManager;

import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The analyzer iterates over the entire email collection and reports it to all available {@link E2PPattern} instances.
 * <p>
 * The analyzer will report events to the {@link E2PPattern} instances in the following order:
 * <ul>
 * <li>{@link EmailAnalyzerStartPattern}: once at the beginning</li>
 * <li>{@link EmailAnalyzerContentPattern}: on all (selected) emails</li>
 * <li>{@link EmailAnalyzerFinishedPattern}: once at the end</li>
 * </ul> 
 * 
 */
public abstract class EmailContentAnalyzer implements Runnable {

    private static final Logger logger = Logger.getLogger(EmailContentAnalyzer.class.getName());

    /**
     * The lists keep registration order, and callbacks fire in that order.
     */
    private List<EmailAnalyzerStartPattern> startPatterns = Lists.newArrayList();
    private List<EmailAnalyzerFinishedPattern> finishedPatterns = Lists.newArrayList();

    private List<EmailAnalyzerContentPattern> contentPatterns = Lists.newArrayList();

    protected abstract void runAnalyzer();

    @Override
    public void run() {
        prepare();

        // There is no try/finally, so an exception from runAnalyzer skips finish and leaves the
        // run timer unstopped.
        runAnalyzer();
        
        finish();
    }

    private void prepare() {
        // run analyzer start patterns
        logger.info("START EmailContentAnalyzer...");
        DurationManager.getInstance().reset("email2pimo:emailContentAnalyzer:run");
        // The overall run timer is started here and stopped only in finish, so it spans all three
        // phases.
        DurationManager.getInstance().start("email2pimo:emailContentAnalyzer:run");
        logger.info("Run EmailAnalyzerStartPatterns...");
        DurationManager.getInstance().reset("email2pimo:emailContentAnalyzer:reportAnalyzerStart");
        DurationManager.getInstance().start("email2pimo:emailContentAnalyzer:reportAnalyzerStart");
        for (EmailAnalyzerStartPattern p : startPatterns) {
            // Unlike content callbacks, an exception from a start pattern is not caught and aborts
            // run().
            p.reportAnalyzerStart();
        }
        DurationManager.getInstance().stop("email2pimo:emailContentAnalyzer:reportAnalyzerStart");
        logger.info("Took " + DurationManager.getInstance().prettyTimeElapsed("email2pimo:emailContentAnalyzer:reportAnalyzerStart") + "!");
    }

    private void finish() {
        // run analyzer finish patterns
        logger.info("Run EmailAnalyzerFinishedPatterns...");
        DurationManager.getInstance().reset("email2pimo:emailContentAnalyzer:reportAnalyzerFinished");
        DurationManager.getInstance().start("email2pimo:emailContentAnalyzer:reportAnalyzerFinished");
        for (EmailAnalyzerFinishedPattern p : finishedPatterns) {
            p.reportAnalyzerFinished();
        }
        DurationManager.getInstance().stop("email2pimo:emailContentAnalyzer:reportAnalyzerFinished");
        DurationManager.getInstance().stop("email2pimo:emailContentAnalyzer:run");        
        logger.info("Took " + DurationManager.getInstance().prettyTimeElapsed("email2pimo:emailContentAnalyzer:reportAnalyzerFinished") + "!");
        logger.info("FINISHED EmailContentAnalyzer in " + DurationManager.getInstance().prettyTimeElapsed("email2pimo:emailContentAnalyzer:run") + ".");
    }

    protected void analyzeEmail(Email email) {
        if (!contentPatterns.isEmpty()) {
            for (EmailAnalyzerContentPattern p : contentPatterns) {
                // A failing pattern only logs a warning. The remaining patterns and later emails
                // are still processed.
                try {
                    p.reportContent(email);
                } catch (Exception e) {
                    logger.warn("Could not process email for pattern " + p.getClass().getName() + ": " + e.getMessage());
                }
            }
        }
    }

    /**
     * A pattern implementing several interfaces joins several lists. Registering the same pattern
     * twice makes its callbacks fire twice.
     */
    public void registerPattern(E2PPattern pattern) {
        if (pattern instanceof EmailAnalyzerContentPattern)
            contentPatterns.add((EmailAnalyzerContentPattern) pattern);
        if (pattern instanceof EmailAnalyzerStartPattern)
            startPatterns.add((EmailAnalyzerStartPattern) pattern);
        if (pattern instanceof EmailAnalyzerFinishedPattern)
            finishedPatterns.add((EmailAnalyzerFinishedPattern) pattern);
    }

    public void registerAllPatterns(Collection<E2PPattern> list) {
        for (E2PPattern pattern : list)
            registerPattern(pattern);
    }

}
