/*
 * Holds one instance of each PIMO API interface and hands them out through getters that initialize
 * the client lazily on first use. A subclass supplies initializeInt, which must assign the
 * protected API fields; initialize then records each field in a map keyed by the interface's
 * simple name. The initialized flag guards this so it succeeds at most once. If initializeInt
 * throws, the error is only logged and the next getter call tries again.
 */
package de.dfki.km.pimo.api.client;

import de.dfki.km.obie.ObieApi;
import de.dfki.km.pimo.api.PimoAnnotationApi;
import de.dfki.km.pimo.api.PimoCrawlingApi;
import de.dfki.km.pimo.api.PimoDataApi;
import de.dfki.km.pimo.api.PimoEventApi;
import de.dfki.km.pimo.api.PimoFastQueryApi;
import de.dfki.km.pimo.api.PimoGroupApi;
import de.dfki.km.pimo.api.PimoLifeApi;
import de.dfki.km.pimo.api.PimoManipulationApi;
import de.dfki.km.pimo.api.PimoQueryApi;
import de.dfki.km.pimo.api.PimoSchemaManipulationApi;
import de.dfki.km.pimo.api.PimoSchemaQueryApi;
import de.dfki.km.pimo.api.PimoScriptApi;
import de.dfki.km.pimo.api.PimoSearchApi;
import de.dfki.km.pimo.api.PimoSettingsApi;
import de.dfki.km.pimo.api.PimoStackApi;
import de.dfki.km.pimo.api.PimoUserApi;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.LoggerFactory;

/**
 * Base class for PIMO client implementations
 *
 */
public abstract class DefaultPimoClient implements PimoClient {

  /**
   * Each API field stays null until initializeInt assigns it; a getter returns whatever the field
   * holds at that moment, null included.
   */
  protected PimoQueryApi query = null;


  protected PimoManipulationApi mani = null;


  protected PimoSchemaQueryApi squery = null;


  protected PimoSchemaManipulationApi smani = null;


  protected PimoSearchApi search = null;


  protected PimoGroupApi group = null;


  protected PimoUserApi user = null;


  protected PimoDataApi data = null;


  protected PimoAnnotationApi annotation = null;


  protected PimoScriptApi script = null;


  protected PimoCrawlingApi crawling = null;

  protected ObieApi obie = null;

  protected PimoLifeApi life = null;

  protected PimoStackApi stack = null;

  protected PimoEventApi event = null;

  protected PimoFastQueryApi fquery = null;

  protected PimoSettingsApi settings = null;



  /**
   * Null after the no-argument constructor unless setParams is called; this class only stores and
   * returns it, so its use rests with initializeInt.
   */
  protected Properties params;

  /**
   * Set to true only after initializeInt returns normally and the map is filled, so a failed
   * attempt leaves it false and is retried on the next call.
   */
  protected boolean initialized = false;

  /**
   * Keys are simple interface names, for example "PimoQueryApi" mapped to the query field; a field
   * left null is still stored, as a null value.
   */
  private Map<String, Object> apiName2Impl = new HashMap<String, Object>();

  public DefaultPimoClient() {

  }

  public DefaultPimoClient(Properties params) {
    this.params = params;
  }

  public void initialize() {
    if (!initialized) {
      try {
        // Must run before the map is filled, because the puts below copy the field values that
        // this call assigns.
        initializeInt();

        // Captures each field's value now; reassigning a field later does not update its map
        // entry.
        apiName2Impl.put(PimoQueryApi.class.getSimpleName(), query);
        apiName2Impl.put(PimoManipulationApi.class.getSimpleName(), mani);
        apiName2Impl.put(PimoSchemaQueryApi.class.getSimpleName(), squery);
        apiName2Impl.put(PimoSchemaManipulationApi.class.getSimpleName(), smani);
        apiName2Impl.put(PimoSearchApi.class.getSimpleName(), search);
        apiName2Impl.put(PimoGroupApi.class.getSimpleName(), group);
        apiName2Impl.put(PimoUserApi.class.getSimpleName(), user);
        apiName2Impl.put(PimoDataApi.class.getSimpleName(), data);
        apiName2Impl.put(PimoAnnotationApi.class.getSimpleName(), annotation);
        apiName2Impl.put(PimoScriptApi.class.getSimpleName(), script);
        apiName2Impl.put(PimoCrawlingApi.class.getSimpleName(), crawling);
        apiName2Impl.put(ObieApi.class.getSimpleName(), obie);

        apiName2Impl.put(PimoFastQueryApi.class.getSimpleName(), fquery);

        apiName2Impl.put(PimoLifeApi.class.getSimpleName(), life);
        apiName2Impl.put(PimoStackApi.class.getSimpleName(), stack);
        apiName2Impl.put(PimoEventApi.class.getSimpleName(), event);

        apiName2Impl.put(PimoSettingsApi.class.getSimpleName(), settings);

        initialized = true;
      } catch (Exception e) {
        // Logs the exception with an empty message and swallows it, so the calling getter returns
        // whatever the field holds, often null.
        LoggerFactory.getLogger(getClass().getName()).error("", e);
      }
    }
  }

  /**
   * Contract for subclasses: assign the API fields, using params if needed, and throw on failure.
   */
  protected abstract void initializeInt() throws Exception;

  /**
   * Returns the map's live entry view, which is empty until an initialize call has succeeded.
   */
  protected Collection<Map.Entry<String, Object>> getApiImplementations() {
    return apiName2Impl.entrySet();
  }



  @Override
  public PimoQueryApi getQueryApi() {
    // Each getter follows this pattern: a no-op once initialized, otherwise another initialization
    // attempt.
    initialize();
    return query;
  }

  @Override
  public PimoFastQueryApi getFastQueryApi() {
    initialize();
    return fquery;
  }

  @Override
  public PimoManipulationApi getManipulationApi() {
    initialize();
    return mani;
  }

  @Override
  public PimoSchemaQueryApi getSchemaQueryApi() {
    initialize();
    return squery;
  }

  @Override
  public PimoSchemaManipulationApi getSchemaManipulationApi() {
    initialize();
    return smani;
  }

  @Override
  public PimoSearchApi getSearchApi() {
    initialize();
    return search;
  }

  @Override
  public PimoGroupApi getGroupApi() {
    initialize();
    return group;
  }

  @Override
  public PimoUserApi getUserApi() {
    initialize();
    return user;
  }

  @Override
  public PimoDataApi getDataApi() {
    initialize();
    return data;
  }

  @Override
  public PimoAnnotationApi getAnnotationApi() {
    initialize();
    return annotation;
  }

  @Override
  public PimoScriptApi getScriptApi() {
    initialize();
    return script;
  }

  @Override
  public PimoCrawlingApi getCrawlingApi() {
    initialize();
    return crawling;
  }

  @Override
  public ObieApi getObieApi() {
    initialize();
    return obie;
  }

  @Override
  public PimoLifeApi getLifeApi() {
    initialize();
    return life;
  }

  @Override
  public PimoStackApi getStackApi() {
    initialize();
    return stack;
  }

  @Override
  public PimoEventApi getEventApi() {
    initialize();
    return event;
  }

  @Override
  public PimoSettingsApi getSettingsApi() {
    initialize();
    return settings;
  }

  @Override
  public void setParams(Properties params) {
    // Does not reset initialized, so new params reach initializeInt only if no earlier attempt has
    // succeeded.
    this.params = params;
  }

  @Override
  public Properties getParams() {
    return this.params;
  }



}
