/*
 * Declares life-situation calls. A situation is created either from one folder with arrays of
 * start dates, end dates and people, or from a PhotoCollectionLifeSituation tree. The other calls
 * read and set a preservation strategy, preserve or unpreserve manually, and rerun image analysis.
 */
package de.dfki.km.pimo.api;

public interface PimoLifeApi extends PimoApi
{
    public String createLifeSituationFromFolder(String userUri, String name, String path, String[] startDates, String[] endDates, String[] people) throws
            Exception;

    public String createLifeSituationFromFolders(String userUri, PhotoCollectionLifeSituation situation) throws Exception;

    public String getPreservationStrategy(String userUri) throws Exception;

    public boolean setPreservationStrategy(String userUri, String preservationStrategy) throws Exception;

    public boolean manuallyPreserve(String userUri, String lifeSituationUri) throws Exception;

    public boolean manuallyUnpreserve(String userUri, String lifeSituationUri) throws Exception;

    public void redoImageAnalysisForLifeSituation(String userUri, String instanceUri) throws Exception;
}
