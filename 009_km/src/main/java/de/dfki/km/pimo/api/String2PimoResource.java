package de.dfki.km.pimo.api;

import java.io.Serializable;

/**
 * Serializable pair of a string (such as a URI) and the resource found for it.
 */
public class String2PimoResource implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The string is stored as given; nothing here checks that it is a URI or that it belongs to res.
   */
  private String string;
  private PimoResource res;

  public String2PimoResource() {
  }

  public String2PimoResource(String string, PimoResource res) {
    this.string = string;
    this.res = res;
  }

  public String getString() {
    return string;
  }

  public void setString(String string) {
    this.string = string;
  }

  public PimoResource getRes() {
    return res;
  }

  public void setRes(PimoResource res) {
    this.res = res;
  }
}
