package de.dfki.km.pimo.api.client;

import de.dfki.km.pimo.api.PimoProvider;

import java.util.Properties;

/**
 * An interface for a PIMO client.
 *
 */
public interface PimoClient extends PimoProvider {

  /**
   * Parameters used by implementations when creating their API instances.
   */
  void setParams(Properties params);

  Properties getParams();

}
