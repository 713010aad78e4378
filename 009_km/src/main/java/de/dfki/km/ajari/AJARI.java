/*
 * Holds shared vocabulary constants, each a PimoResource built once at class load from a full URI
 * in one common namespace and a human-readable label.
 */
package de.dfki.km.ajari;

import de.dfki.km.pimo.api.PimoResource;

public class AJARI
{

    public static final PimoResource Area = new PimoResource(
            "http://ajari.opendfki.de/2011/07/ajari.nt#Area", "Area");

    /**
     * The label is given apart from the URI fragment, so display text can differ from it, as with
     * the space in Personal Sphere.
     */
    public static final PimoResource PersonalSphere = new PimoResource(
            "http://ajari.opendfki.de/2011/07/ajari.nt#PersonalSphere",
            "Personal Sphere");

    public static final PimoResource hasPersonalSphere = new PimoResource(
            "http://ajari.opendfki.de/2011/07/ajari.nt#hasPersonalSphere",
            "has personal sphere");

    public static final PimoResource isPersonalSphereOf = new PimoResource(
            "http://ajari.opendfki.de/2011/07/ajari.nt#isPersonalSphereOf",
            "is personal sphere of");

}
