/*
 * Joins SemdeskUserApi and PimoApi into one type, adding no members.
 */
package de.dfki.km.pimo.api;

import de.dfki.km.semdesk.user.api.SemdeskUserApi;

public interface PimoUserApi extends SemdeskUserApi, PimoApi {

}
