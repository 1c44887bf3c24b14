/*
 * Gson model for one paper's marks in an exam, with the same fields as CEDResult plus the exam
 * name, all kept as strings. Its result list holds further Result objects of the same shape, so
 * one class can describe both a container and the entries inside it.
 */
package com.prirenix.schoolapp.Exam.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {
    /**
     * Marks stay strings as received, so any arithmetic must parse them first and handle blank or
     * non-numeric values.
     */
    @SerializedName("EXAM_NAME")
    private String eXAMNAME;
    @SerializedName("MARKS_OBT")
    private String mARKSOBT;
    @SerializedName("MAX_MARKS")
    private String mAXMARKS;
    @SerializedName("PAPER_NAME")
    private String pAPERNAME;
    @SerializedName("PASSING_MARKS")
    private String pASSINGMARKS;
    /**
     * With no SerializedName, this field maps to the JSON key result. Expose changes nothing
     * unless Gson is built to exclude fields that lack it.
     */
    @Expose
    private List<Result> result;
    @SerializedName("STUDENT_ID")
    private String sTUDENTID;
    @SerializedName("WEIGHTAGE")
    private String wEIGHTAGE;

    public String getEXAMNAME() {
        return eXAMNAME;
    }

    public void setEXAMNAME(String eXAMNAME) {
        this.eXAMNAME = eXAMNAME;
    }

    public String getMARKSOBT() {
        return mARKSOBT;
    }

    public void setMARKSOBT(String mARKSOBT) {
        this.mARKSOBT = mARKSOBT;
    }

    public String getMAXMARKS() {
        return mAXMARKS;
    }

    public void setMAXMARKS(String mAXMARKS) {
        this.mAXMARKS = mAXMARKS;
    }

    public String getPAPERNAME() {
        return pAPERNAME;
    }

    public void setPAPERNAME(String pAPERNAME) {
        this.pAPERNAME = pAPERNAME;
    }

    public String getPASSINGMARKS() {
        return pASSINGMARKS;
    }

    public void setPASSINGMARKS(String pASSINGMARKS) {
        this.pASSINGMARKS = pASSINGMARKS;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public String getSTUDENTID() {
        return sTUDENTID;
    }

    public void setSTUDENTID(String sTUDENTID) {
        this.sTUDENTID = sTUDENTID;
    }

    public String getWEIGHTAGE() {
        return wEIGHTAGE;
    }

    public void setWEIGHTAGE(String wEIGHTAGE) {
        this.wEIGHTAGE = wEIGHTAGE;
    }

}
