/*
 * Application lifecycle states; StatusServlet reports UNKNOWN when none is set.
 */
package de.dfki.km.pimo.backend.status;

public enum AppStatus{
	SETTING_UP, READY_TO_INITALIZE, INITIALIZING, RUNNING, FAILED, NOT_REACHABLE, UNKNOWN
}
