/*
 * Declares the operations a remote client can call on a keyword search engine. The option setters
 * (fuzzy matching, conjunction, separation, query type, result limit, history, training, stop
 * words) shape later keyword requests. translateToQueries and translateToGraphs turn keywords into
 * ranked store queries or graphs. simplifyGraph, rate and getLabel then work on what those calls
 * produced. In KoiosServiceImpl the String options (setQueryType, setConjunction, setSeparation,
 * setAnalyzation) must be exact enum constant names, and rate's value must be a constant name too.
 */
package de.dfki.km.exact.koios.remote;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public interface KoiosService
{

  public void resetWeight(String vertexValue);

  public void setWeight(double weight, String vertexValue);

  public void setStaticWeighting(boolean useStaticWeighting);

  /**
   * In KoiosServiceImpl each inner list holds the token values of one way of splitting the most
   * recently set keywords.
   */
  public ArrayList<ArrayList<String>> getSeparations();

  public RemoteIndexResult getTopLabels(String keywords);

  public ArrayList<RemoteIndexResult> getRecognition();

  public ArrayList<RemoteQuery> translateToQueries(String keywords);

  public ArrayList<RemoteGraph> translateToGraphs(String keywords);

  public RemoteGraph getNeighbors(String subject);

  public Set<RemoteHistory> getQueryHistory();

  public void storeQuery(String queryString);

  /**
   * In KoiosServiceImpl the URI must be one returned by the latest translateToGraphs call, or an
   * empty list comes back.
   */
  public ArrayList<RemoteGraph> simplifyGraph(String graphURI);

  public String getImplementation();

  /**
   * In KoiosServiceImpl a rating only takes effect when graphs from translateToGraphs are
   * recorded.
   */
  public void rate(String URI, String rate);

  public void putContextElement(String URI);

  public void setResultLimit(int limit);

  public void setQueryNumber(int number);

  public void setFuzzyQuery(boolean fuzzy);

  public void setUseHistory(boolean useHistory);

  public void setQueryType(String queryForm);

  public void setValidateQuery(boolean validate);

  public void setConjunction(String conjunction);

  public void setAnalyzation(String analyzation);

  public void setUseTraining(boolean useTraining);

  public void setKeepInterrogative(boolean keepInterrogative);

  public void setFilterStopWords(boolean filterStopWords);

  public void setSeparation(String separation);

  public void resetWeights();

  public void filterInverseProperties(boolean filterInverseProperties);

  public Map<String, String> getQNames();

  public String getLabel(String URI);

  public String getLogMessage();

  public void enableInstances(boolean enable);


}
