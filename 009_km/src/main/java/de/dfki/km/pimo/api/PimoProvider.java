/*
 * Single access point that hands out one API object per concern, from querying and manipulation
 * through schema, search, users, scripts and events, plus the ObieApi from another package;
 * callers obtain each other interface here through its getter.
 */
package de.dfki.km.pimo.api;

import de.dfki.km.obie.ObieApi;

public interface PimoProvider {

	PimoQueryApi getQueryApi();

	PimoManipulationApi getManipulationApi();

	PimoSchemaQueryApi getSchemaQueryApi();

	PimoSchemaManipulationApi getSchemaManipulationApi();

	PimoSearchApi getSearchApi();

	PimoGroupApi getGroupApi();

	PimoUserApi getUserApi();

	PimoDataApi getDataApi();

	PimoAnnotationApi getAnnotationApi();

	PimoScriptApi getScriptApi();

	PimoCrawlingApi getCrawlingApi();

	ObieApi getObieApi();
	
	PimoLifeApi getLifeApi();
	
	PimoStackApi getStackApi();

	PimoEventApi getEventApi();

	PimoFastQueryApi getFastQueryApi();

	PimoSettingsApi getSettingsApi();

}
