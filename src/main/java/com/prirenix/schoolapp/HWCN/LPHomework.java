/*
 * Plain holder for one homework record: name, description, subject, submission deadline, creation
 * date and an attached file value. Values pass through the constructor and setters unchanged, with
 * no validation.
 */
package com.prirenix.schoolapp.HWCN;

public class LPHomework {
    private String nAME;
    private String dESCRIPTION;
    private String sUBJECTNAME;
    /**
     * Stored as text; no date format is enforced here.
     */
    private String lASTDATEOFSUBMISSION;
    private String cREATEDDATE;
    /**
     * Declared as Object, so getFILENAME returns exactly what was stored and callers must cast it
     * themselves.
     */
    private Object fILENAME;

    /**
     * No args constructor for use in serialization
     */
    public LPHomework() {
    }

    /**
     * Stores every argument as passed, including nulls.
     */
    public LPHomework(String nAME, String dESCRIPTION, String sUBJECTNAME, String lASTDATEOFSUBMISSION, String cREATEDDATE, Object fILENAME) {
        super();
        this.nAME = nAME;
        this.dESCRIPTION = dESCRIPTION;
        this.sUBJECTNAME = sUBJECTNAME;
        this.lASTDATEOFSUBMISSION = lASTDATEOFSUBMISSION;
        this.cREATEDDATE = cREATEDDATE;
        this.fILENAME = fILENAME;
    }

    public String getNAME() {
        return nAME;
    }

    public void setNAME(String nAME) {
        this.nAME = nAME;
    }

    public String getDESCRIPTION() {
        return dESCRIPTION;
    }

    public void setDESCRIPTION(String dESCRIPTION) {
        this.dESCRIPTION = dESCRIPTION;
    }

    public String getLASTDATEOFSUBMISSION() {
        return lASTDATEOFSUBMISSION;
    }

    public void setLASTDATEOFSUBMISSION(String lASTDATEOFSUBMISSION) {
        this.lASTDATEOFSUBMISSION = lASTDATEOFSUBMISSION;
    }

    public String getSUBJECTNAME() {
        return sUBJECTNAME;
    }

    public void setSUBJECTNAME(String sUBJECTNAME) {
        this.sUBJECTNAME = sUBJECTNAME;
    }

    public String getCREATEDDATE() {
        return cREATEDDATE;
    }

    public void setCREATEDDATE(String cREATEDDATE) {
        this.cREATEDDATE = cREATEDDATE;
    }

    public Object getFILENAME() {
        return fILENAME;
    }

    public void setFILENAME(Object fILENAME) {
        this.fILENAME = fILENAME;
    }

}
