/*
 * Gson model for one exam entry of a student, holding class, section, session and exam identifiers
 * plus two path fields. RecyclerAdapterExam uses EXAMNAME as the row label, VIEW to decide whether
 * the view icon appears and VIEW_PDF to build the download link.
 */
package com.prirenix.schoolapp.Exam.model;

import com.google.gson.annotations.SerializedName;

public class EResult {

    /**
     * SerializedName binds each field to its upper-case JSON key, so Java field names can change
     * without affecting parsing. A missing key leaves the field null.
     */
    @SerializedName("CLASS_ID")
    private String cLASSID;
    @SerializedName("EXAM_CHILD_ID")
    private String eXAMCHILDID;
    @SerializedName("EXAM_MASTER_ID")
    private String eXAMMASTERID;
    @SerializedName("EXAM_NAME")
    private String eXAMNAME;
    @SerializedName("SECTION_ID")
    private String sECTIONID;
    @SerializedName("SESSION_ID")
    private String sESSIONID;
    @SerializedName("STUDENT_ID")
    private String sTUDENTID;
    @SerializedName("VIEW")
    private String vIEW;
    /**
     * A null or empty value hides the PDF icon. Otherwise the value is appended to the base
     * address to form the download link.
     */
    @SerializedName("VIEW_PDF")
    private String vIEWPDF;

    public String getCLASSID() {
        return cLASSID;
    }

    public void setCLASSID(String cLASSID) {
        this.cLASSID = cLASSID;
    }

    public String getEXAMCHILDID() {
        return eXAMCHILDID;
    }

    public void setEXAMCHILDID(String eXAMCHILDID) {
        this.eXAMCHILDID = eXAMCHILDID;
    }

    public String getEXAMMASTERID() {
        return eXAMMASTERID;
    }

    public void setEXAMMASTERID(String eXAMMASTERID) {
        this.eXAMMASTERID = eXAMMASTERID;
    }

    public String getEXAMNAME() {
        return eXAMNAME;
    }

    public void setEXAMNAME(String eXAMNAME) {
        this.eXAMNAME = eXAMNAME;
    }

    public String getSECTIONID() {
        return sECTIONID;
    }

    public void setSECTIONID(String sECTIONID) {
        this.sECTIONID = sECTIONID;
    }

    public String getSESSIONID() {
        return sESSIONID;
    }

    public void setSESSIONID(String sESSIONID) {
        this.sESSIONID = sESSIONID;
    }

    public String getSTUDENTID() {
        return sTUDENTID;
    }

    public void setSTUDENTID(String sTUDENTID) {
        this.sTUDENTID = sTUDENTID;
    }

    public String getVIEW() {
        return vIEW;
    }

    public void setVIEW(String vIEW) {
        this.vIEW = vIEW;
    }

    public String getVIEWPDF() {
        return vIEWPDF;
    }

    public void setVIEWPDF(String vIEWPDF) {
        this.vIEWPDF = vIEWPDF;
    }

}
