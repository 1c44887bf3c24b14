/*
 * Holds one homework record parsed from JSON by Gson, with each field mapped to the key in its
 * SerializedName annotation, such as FILE_LINK or LAST_DATE_OF_SUBMISSION. The adapter reads these
 * getters to fill one row. A key that is missing from the JSON leaves its field null.
 */
package com.prirenix.schoolapp.HWCN.model;

import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("CREATED_DATE")
    private String cREATEDDATE;
    @SerializedName("DESCRIPTION")
    private String dESCRIPTION;
    /**
     * When this is null or empty, the adapter hides the row's download icon; any other value shows
     * it.
     */
    @SerializedName("FILE_LINK")
    private String fILELINK;
    @SerializedName("LAST_DATE_OF_SUBMISSION")
    private String lASTDATEOFSUBMISSION;
    @SerializedName("NAME")
    private String nAME;
    @SerializedName("SUBJECT_NAME")
    private String sUBJECTNAME;

    public String getCREATEDDATE() {
        return cREATEDDATE;
    }

    public void setCREATEDDATE(String cREATEDDATE) {
        this.cREATEDDATE = cREATEDDATE;
    }

    public String getDESCRIPTION() {
        return dESCRIPTION;
    }

    public void setDESCRIPTION(String dESCRIPTION) {
        this.dESCRIPTION = dESCRIPTION;
    }

    public String getFILELINK() {
        return fILELINK;
    }

    public void setFILELINK(String fILELINK) {
        this.fILELINK = fILELINK;
    }

    public String getLASTDATEOFSUBMISSION() {
        return lASTDATEOFSUBMISSION;
    }

    public void setLASTDATEOFSUBMISSION(String lASTDATEOFSUBMISSION) {
        this.lASTDATEOFSUBMISSION = lASTDATEOFSUBMISSION;
    }

    public String getNAME() {
        return nAME;
    }

    public void setNAME(String nAME) {
        this.nAME = nAME;
    }

    public String getSUBJECTNAME() {
        return sUBJECTNAME;
    }

    public void setSUBJECTNAME(String sUBJECTNAME) {
        this.sUBJECTNAME = sUBJECTNAME;
    }

}
