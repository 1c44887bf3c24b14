/*
 * Plain data holder for one homework item: title, description, submission deadline, creation date,
 * who gave it and a file link, all kept as text. It has an empty constructor, a full constructor,
 * and a getter and setter for each field.
 */
package com.prirenix.schoolapp.ShowDetails;

public class LPHomework{

  private String hOMEWORKTITLE;
  private String hOMEWORKDESCRIPTION;
  private String lASTDATEOFSUBMISSION;
  private String cREATIONDATE;
  private String gIVENBY;
  private String fILELINK;

  /**
   * Every field stays null until its setter runs.
   */
  public LPHomework(){
  }

  /**
   * All six parameters are Strings, so the order given here must be kept; swapped arguments still
   * compile.
   */
  public LPHomework(String hOMEWORKTITLE, String hOMEWORKDESCRIPTION, String lASTDATEOFSUBMISSION, String cREATIONDATE, String gIVENBY, String fILELINK) {
    this.hOMEWORKTITLE = hOMEWORKTITLE;
    this.hOMEWORKDESCRIPTION = hOMEWORKDESCRIPTION;
    this.lASTDATEOFSUBMISSION = lASTDATEOFSUBMISSION;
    this.cREATIONDATE = cREATIONDATE;
    this.gIVENBY = gIVENBY;
    this.fILELINK = fILELINK;
  }

  public String getHOMEWORKTITLE() {
    return hOMEWORKTITLE;
  }

  public void setHOMEWORKTITLE(String hOMEWORKTITLE) {
    this.hOMEWORKTITLE = hOMEWORKTITLE;
  }

  public String getHOMEWORKDESCRIPTION() {
    return hOMEWORKDESCRIPTION;
  }

  public void setHOMEWORKDESCRIPTION(String hOMEWORKDESCRIPTION) {
    this.hOMEWORKDESCRIPTION = hOMEWORKDESCRIPTION;
  }

  public String getLASTDATEOFSUBMISSION() {
    return lASTDATEOFSUBMISSION;
  }

  public void setLASTDATEOFSUBMISSION(String lASTDATEOFSUBMISSION) {
    this.lASTDATEOFSUBMISSION = lASTDATEOFSUBMISSION;
  }

  public String getCREATIONDATE() {
    return cREATIONDATE;
  }

  public void setCREATIONDATE(String cREATIONDATE) {
    this.cREATIONDATE = cREATIONDATE;
  }

  public String getGIVENBY() {
    return gIVENBY;
  }

  public void setGIVENBY(String gIVENBY) {
    this.gIVENBY = gIVENBY;
  }

  /**
   * The link is returned exactly as stored; it is not checked or parsed as a URL.
   */
  public String getFILELINK() {
    return fILELINK;
  }

  public void setFILELINK(String fILELINK) {
    this.fILELINK = fILELINK;
  }
}
