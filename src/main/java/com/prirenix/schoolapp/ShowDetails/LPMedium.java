/*
 * Plain data holder for one media item of a lesson, holding its type, name, link and a view entry
 * as text, with a getter and setter for each.
 */
package com.prirenix.schoolapp.ShowDetails;

public class LPMedium {

  private String mEDIATYPE;
  private String mEDIANAME;
  private String mEDIALINK;
  private String vIEWDOCUMENT;

  public LPMedium(){
  }

  /**
   * All four parameters are Strings; keep the order type, name, link, view entry.
   */
  public LPMedium(String mEDIATYPE, String mEDIANAME, String mEDIALINK, String vIEWDOCUMENT) {
    this.mEDIATYPE = mEDIATYPE;
    this.mEDIANAME = mEDIANAME;
    this.mEDIALINK = mEDIALINK;
    this.vIEWDOCUMENT = vIEWDOCUMENT;
  }

  public String getMEDIATYPE() {
    return mEDIATYPE;
  }

  public void setMEDIATYPE(String mEDIATYPE) {
    this.mEDIATYPE = mEDIATYPE;
  }

  public String getMEDIANAME() {
    return mEDIANAME;
  }

  public void setMEDIANAME(String mEDIANAME) {
    this.mEDIANAME = mEDIANAME;
  }

  public String getMEDIALINK() {
    return mEDIALINK;
  }

  public void setMEDIALINK(String mEDIALINK) {
    this.mEDIALINK = mEDIALINK;
  }

  public String getVIEWDOCUMENT() {
    return vIEWDOCUMENT;
  }

  public void setVIEWDOCUMENT(String vIEWDOCUMENT) {
    this.vIEWDOCUMENT = vIEWDOCUMENT;
  }
}
