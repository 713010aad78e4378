/*
 * Declares the maintenance calls on top of PimoApi: read a flag, or set it with an owner.
 */
package de.dfki.km.pimo.maintenance.api;

import de.dfki.km.pimo.api.PimoApi;

public interface PimoMaintenanceApi extends PimoApi {

	boolean isInMaintenance() throws Exception;

	void setMaintenance(String owner, boolean isInMaintenance) throws Exception;

}
