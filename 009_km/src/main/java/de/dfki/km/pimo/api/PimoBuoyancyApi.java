/*
 * Declares per-user control of buoyancy updates (recompute for all resources, stop, toggle live
 * updates) and per-resource reads of its history or of its explanation at a given time.
 */
package de.dfki.km.pimo.api;

import de.dfki.km.pimo.api.buoyancy.BuoyancyExplanation;
import de.dfki.km.pimo.api.buoyancy.BuoyancyHistory;

public interface PimoBuoyancyApi extends PimoApi
{

    /**
     * Pairs with stopUpdateBuoyancyForAllResources, which takes the same user URI.
     */
    public void updateBuoyancyForAllResources(final String userUri) throws Exception;

    public void stopUpdateBuoyancyForAllResources(final String userUri) throws Exception;

    public void setLiveUpdateBuoyancyEnabled(String userUri, boolean enabled) throws Exception;

    public BuoyancyHistory getBuoyancyHistoryForResource(String resourceUri, String authKey) throws Exception;

    public BuoyancyExplanation getBuoyancyExplanationForResourceAndTime(String resourceUri, String authKey, long time) throws Exception;
}
