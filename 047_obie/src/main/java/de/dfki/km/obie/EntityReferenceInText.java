/*
 * Mutable serializable holder that pairs a PimoResource with the text it came from, the matched
 * strings, a property URI, an int position and a float confidence. Fields are read and written
 * only through plain getters and setters, with no checks.
 */
package de.dfki.km.obie;

import de.dfki.km.pimo.api.PimoResource;

import java.io.Serializable;

public class EntityReferenceInText implements Serializable
{
  /**
   * An explicit value stops Java serialization from deriving one from the class shape, so
   * compatible edits still read saved instances.
   */
  private static final long  serialVersionUID   = -551388676705078627L;
  
  /**
   * Serializing fails with NotSerializableException if this holds a non-Serializable object.
   */
  private PimoResource entity;

  private String  symbolInText;

  private String  symbolInPimo;

  private String  symbolPropertyUri;

  private String            text;

  private int              position;

  private float       confidence;

  public PimoResource getEntity()
  {
    return entity;
  }

  public void setEntity(PimoResource entity)
  {
    this.entity = entity;
  }

  public String getSymbolInText()
  {
    return symbolInText;
  }

  public void setSymbolInText(String symbolInText)
  {
    this.symbolInText = symbolInText;
  }

  public String getSymbolInPimo()
  {
    return symbolInPimo;
  }

  public void setSymbolInPimo(String symbolInPimo)
  {
    this.symbolInPimo = symbolInPimo;
  }

  public String getSymbolPropertyUri()
  {
    return symbolPropertyUri;
  }

  public void setSymbolPropertyUri(String symbolPropertyUri)
  {
    this.symbolPropertyUri = symbolPropertyUri;
  }

  public String getText()
  {
    return text;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public int getPosition()
  {
    return position;
  }

  public void setPosition(int position)
  {
    this.position = position;
  }

  public float getConfidence()
  {
    return confidence;
  }

  public void setConfidence(float confidence)
  {
    this.confidence = confidence;
  }


}
