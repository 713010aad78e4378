/*
 * Serializable pair tying one PimoResource to an array of URI strings; the constructor and setters
 * keep the given references as they are, and the no-argument constructor leaves both null.
 */
package de.dfki.km.pimo.api;

import java.io.Serializable;

public class PimoResource2Uris implements Serializable {

  private PimoResource res;
  private String[] uris;

  public PimoResource2Uris(){}
  public PimoResource2Uris(PimoResource res,String[] uris){
    this.res= res;
    this.uris = uris;
  }
  public PimoResource getRes() {
    return res;
  }
  public void setRes(PimoResource res) {
    this.res = res;
  }
  public String[] getUris() {
    return uris;
  }
  public void setUris(String[] uris) {
    this.uris = uris;
  }
}
