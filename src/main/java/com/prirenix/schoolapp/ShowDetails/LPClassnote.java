/*
 * Plain data holder for one class note: name, description, two date fields, who gave it, modified
 * date, a file name and a view entry. It has an empty constructor, a full constructor, and a
 * getter and setter for each field, with no checks.
 */
package com.prirenix.schoolapp.ShowDetails;

public class LPClassnote {
  private String cLASSNOTESNAME;
  private String dESCRIPTION;
  private String cLASSNOTECREATIONDATE;
  /**
   * A separate field from cLASSNOTECREATIONDATE; the two are set and returned on their own and are
   * never compared.
   */
  private String cREATIONDATE;
  private String gIVENBY;
  private String mODIFIEDDATE;
  /**
   * Typed Object, so it can hold any value, including null; callers must cast it or convert it
   * before using it as text.
   */
  private Object cLASSNOTESFILENAME;
  private String vIEWCLASSNOTES;

  public LPClassnote(){
  }

  /**
   * Parameter order must match this list; the two date Strings sit side by side, so mixing them up
   * is not caught by the compiler.
   */
  public LPClassnote(String cLASSNOTESNAME, String dESCRIPTION, String cLASSNOTECREATIONDATE, String cREATIONDATE, String gIVENBY, String mODIFIEDDATE, Object cLASSNOTESFILENAME, String vIEWCLASSNOTES) {
    this.cLASSNOTESNAME = cLASSNOTESNAME;
    this.dESCRIPTION = dESCRIPTION;
    this.cLASSNOTECREATIONDATE = cLASSNOTECREATIONDATE;
    this.cREATIONDATE = cREATIONDATE;
    this.gIVENBY = gIVENBY;
    this.mODIFIEDDATE = mODIFIEDDATE;
    this.cLASSNOTESFILENAME = cLASSNOTESFILENAME;
    this.vIEWCLASSNOTES = vIEWCLASSNOTES;
  }

  public String getCLASSNOTESNAME() {
    return cLASSNOTESNAME;
  }

  public void setCLASSNOTESNAME(String cLASSNOTESNAME) {
    this.cLASSNOTESNAME = cLASSNOTESNAME;
  }

  public String getDESCRIPTION() {
    return dESCRIPTION;
  }

  public void setDESCRIPTION(String dESCRIPTION) {
    this.dESCRIPTION = dESCRIPTION;
  }

  public String getCLASSNOTECREATIONDATE() {
    return cLASSNOTECREATIONDATE;
  }

  public void setCLASSNOTECREATIONDATE(String cLASSNOTECREATIONDATE) {
    this.cLASSNOTECREATIONDATE = cLASSNOTECREATIONDATE;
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

  public String getMODIFIEDDATE() {
    return mODIFIEDDATE;
  }

  public void setMODIFIEDDATE(String mODIFIEDDATE) {
    this.mODIFIEDDATE = mODIFIEDDATE;
  }

  public Object getCLASSNOTESFILENAME() {
    return cLASSNOTESFILENAME;
  }

  public void setCLASSNOTESFILENAME(Object cLASSNOTESFILENAME) {
    this.cLASSNOTESFILENAME = cLASSNOTESFILENAME;
  }

  /**
   * Returned as stored text; nothing here opens or checks it.
   */
  public String getVIEWCLASSNOTES() {
    return vIEWCLASSNOTES;
  }

  public void setVIEWCLASSNOTES(String vIEWCLASSNOTES) {
    this.vIEWCLASSNOTES = vIEWCLASSNOTES;
  }
}
