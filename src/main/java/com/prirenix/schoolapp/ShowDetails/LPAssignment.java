/*
 * Plain data holder for one assignment: name, description, submission deadline, creator, modified
 * and created dates, and an attached file name. It has an empty constructor, a full constructor,
 * and a getter and setter for each field.
 */
package com.prirenix.schoolapp.ShowDetails;

public class LPAssignment {
  private String aSSIGNMENTNAME;
  private String dESCRIPTION;
  private String lASTDATEOFSUBMISSION;
  private String cREATEDBY;
  private String mODIFIEDDATE;
  private String cREATEDDATE;
  /**
   * Typed Object, not String, so it can hold any value, including null; readers must cast it or
   * call toString().
   */
  private Object aSSIGNMENTFILENAME;

  public LPAssignment(){
  }

  /**
   * Every parameter but the last is a String, so swapped text arguments compile silently; keep
   * this order.
   */
  public LPAssignment(String aSSIGNMENTNAME, String dESCRIPTION, String lASTDATEOFSUBMISSION, String cREATEDBY, String mODIFIEDDATE, String cREATEDDATE, Object aSSIGNMENTFILENAME) {
    this.aSSIGNMENTNAME = aSSIGNMENTNAME;
    this.dESCRIPTION = dESCRIPTION;
    this.lASTDATEOFSUBMISSION = lASTDATEOFSUBMISSION;
    this.cREATEDBY = cREATEDBY;
    this.mODIFIEDDATE = mODIFIEDDATE;
    this.cREATEDDATE = cREATEDDATE;
    this.aSSIGNMENTFILENAME = aSSIGNMENTFILENAME;
  }

  public String getASSIGNMENTNAME() {
    return aSSIGNMENTNAME;
  }

  public void setASSIGNMENTNAME(String aSSIGNMENTNAME) {
    this.aSSIGNMENTNAME = aSSIGNMENTNAME;
  }

  public String getDESCRIPTION() {
    return dESCRIPTION;
  }

  public void setDESCRIPTION(String dESCRIPTION) {
    this.dESCRIPTION = dESCRIPTION;
  }

  /**
   * The deadline is stored as text; no date parsing or comparison is done here.
   */
  public String getLASTDATEOFSUBMISSION() {
    return lASTDATEOFSUBMISSION;
  }

  public void setLASTDATEOFSUBMISSION(String lASTDATEOFSUBMISSION) {
    this.lASTDATEOFSUBMISSION = lASTDATEOFSUBMISSION;
  }

  public String getCREATEDBY() {
    return cREATEDBY;
  }

  public void setCREATEDBY(String cREATEDBY) {
    this.cREATEDBY = cREATEDBY;
  }

  public String getMODIFIEDDATE() {
    return mODIFIEDDATE;
  }

  public void setMODIFIEDDATE(String mODIFIEDDATE) {
    this.mODIFIEDDATE = mODIFIEDDATE;
  }

  public String getCREATEDDATE() {
    return cREATEDDATE;
  }

  public void setCREATEDDATE(String cREATEDDATE) {
    this.cREATEDDATE = cREATEDDATE;
  }

  /**
   * Returns the value as stored, with no conversion to text.
   */
  public Object getASSIGNMENTFILENAME() {
    return aSSIGNMENTFILENAME;
  }

  public void setASSIGNMENTFILENAME(Object aSSIGNMENTFILENAME) {
    this.aSSIGNMENTFILENAME = aSSIGNMENTFILENAME;
  }
}
