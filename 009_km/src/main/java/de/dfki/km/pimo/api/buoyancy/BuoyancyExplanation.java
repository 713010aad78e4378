/*
 * Serializable bean that records a resource URI together with a buoyancy value and its timestamp,
 * the origin as a URI and as a full PimoResource, and a free-text explanation. Each field is set
 * on its own through its setter, and nothing keeps originatingUri and originatingPimoResource in
 * agreement.
 */
package de.dfki.km.pimo.api.buoyancy;

import de.dfki.km.pimo.api.PimoResource;

import java.io.Serializable;

public class BuoyancyExplanation implements Serializable {

	private String uri = null;  
    /**
     * Starts at 0 until a timestamp is set.
     */
    private long buoyancyTimestamp = 0L;
    /**
     * Starts at -1.0f, so an explanation whose buoyancy was never set reports -1.0f rather than 0.
     */
    private float buoyancy = -1.0f;
    private String originatingUri = null;
    private PimoResource originatingPimoResource = null;
    private String explanation = null;

    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public long getBuoyancyTimestamp() { return buoyancyTimestamp; }
    public void setBuoyancyTimestamp(long buoyancyTimestamp) { this.buoyancyTimestamp = buoyancyTimestamp; }
    public float getBuoyancy() { return buoyancy; }
    public void setBuoyancy(float buoyancy) { this.buoyancy = buoyancy; }    
    public String getOriginatingUri() { return originatingUri; }
    public void setOriginatingUri(String originatingUri) { this.originatingUri = originatingUri; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public PimoResource getOriginatingPimoResource() { return originatingPimoResource;  }
    public void setOriginatingPimoResource(PimoResource originatingPimoResource) {  this.originatingPimoResource = originatingPimoResource;  }
}
