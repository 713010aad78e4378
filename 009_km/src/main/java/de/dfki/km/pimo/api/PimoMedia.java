/*
 * Serializable bean holding display settings as strings: six fields named as hex colours, a logo
 * URL and a JSON-RPC endpoint URL, each read and written through a plain getter and setter.
 * Instances are returned by PimoQueryApi.getPimoMedia.
 */
package de.dfki.km.pimo.api;

import java.io.Serializable;

public class PimoMedia implements Serializable{

  public PimoMedia() {}

  /**
   * Sets only the first three colours; hexColorT, hexColorEven, hexColorOdd, logoUrl and the
   * JSON-RPC URL stay null until their setters are called, and no format check is made on any
   * string.
   */
  public PimoMedia(String hexColor0, String hexColor1, String hexColor2){
    setHexColor0( hexColor0);
    setHexColor1( hexColor1);
    setHexColor2( hexColor2);
  }

  private String hexColor0;
  private String hexColor1;
  private String hexColor2;
    
  private String hexColorT;
  private String hexColorEven;
  private String hexColorOdd;

  private String logoUrl;
  
  private String seednlpJsonRpcUrl;

  public String getHexColor0()               {return hexColor0;}
  public void   setHexColor0(String hc)      {hexColor0 = hc;}
  public String getHexColor1()               {return hexColor1;}
  public void   setHexColor1(String hc)      {hexColor1 = hc;}
  public String getHexColor2()               {return hexColor2;}
  public void   setHexColor2(String hc)      {hexColor2 = hc;}
  public String getHexColorT()               {return hexColorT;}
  public void   setHexColorT(String hc)      {hexColorT = hc;}
  public String getHexColorEven()            {return hexColorEven;}
  public void   setHexColorEven(String hc)    {hexColorEven = hc;}
  public String getHexColorOdd()            {return hexColorOdd;}
  public void   setHexColorOdd(String hc)    {hexColorOdd = hc;}
  
  public String getSeednlpJsonRpcUrl() {return seednlpJsonRpcUrl;}
  public void setSeednlpJsonRpcUrl(String seednlpJsonRpcUrl)   {this.seednlpJsonRpcUrl = seednlpJsonRpcUrl;}
  
  public String getLogoUrl() {return logoUrl;}
  public void setLogoUrl(String logoUrl) {this.logoUrl = logoUrl;}
}
