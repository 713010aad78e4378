/*
 * Analyzes the whole mailbox by walking the folder tree from the accessor's root and passing every
 * email of each folder to analyzeEmail. It logs progress and timing per folder. It supplies the
 * middle phase that EmailContentAnalyzer.run places between the start and finish callbacks.
 */
package de.dfki.km.email2pimo.analyzer;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.accessor.Folder;
import de.dfki.km.email2pimo.util.DurationManager;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class DepthFirstAnalyzer extends EmailContentAnalyzer {

    private static final Logger logger = Logger.getLogger(DepthFirstAnalyzer.class.getName());

    @Override
    protected void runAnalyzer() {
        Folder root = Manager.getInstance().getAccessor().getRootFolder();
        Iterator<Folder> folderIterator = root.folderIterator();
        // The maximum is the root plus all nested subfolders, and the counter starts at 1, so the
        // first log line reads "1/N".
        int folderCount = 1, folderMaxCount = 1 + root.getNumberOfSubfoldersRek();
        while (folderIterator.hasNext()) {
            // Both timers are reset for each folder, so the logged folder time and per-email
            // average cover only the current folder.
            DurationManager.getInstance().reset("email2pimo:emailContentAnalyzer:run:folder");
            DurationManager.getInstance().reset("email2pimo:emailContentAnalyzer:run:email");

            DurationManager.getInstance().start("email2pimo:emailContentAnalyzer:run:folder");
            Folder folder = folderIterator.next();
            List<Email> emails = folder.getEmails();
            logger.info("Processing folder " + folderCount++ + "/" + folderMaxCount + ": '/" + folder.getPath() + "' (" + emails.size() + ")...");
            for (Email email : emails)
                analyzeEmail(email);
            DurationManager.getInstance().stop("email2pimo:emailContentAnalyzer:run:folder");
            logger.info("Took "
                    + DurationManager.getInstance().prettyTimeElapsed("email2pimo:emailContentAnalyzer:run:folder") + " (avg. "
                    + DurationManager.getInstance().getAvgTimeElapsed("email2pimo:emailContentAnalyzer:run:email", DurationManager.MeasuringUnit.MILLISECONDS)
                    + " ms per email)!");

        }
    }

}
