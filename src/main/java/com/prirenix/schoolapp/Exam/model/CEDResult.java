/*
 * Carries one paper's result for a student as six string fields, from student id to marks
 * obtained. It is Parcelable, so it can travel in an Intent or Bundle and serve as a child item of
 * PEDResult. Parcel writing and reading go field by field in one fixed order.
 */
package com.prirenix.schoolapp.Exam.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CEDResult implements Parcelable {

    String STUDENT_ID;
    String PAPER_NAME;
    String MAX_MARKS;
    String PASSING_MARKS;
    String WEIGHTAGE;
    String MARKS_OBT;

    public CEDResult(String STUDENT_ID, String PAPER_NAME, String MAX_MARKS, String PASSING_MARKS,
                     String WEIGHTAGE, String MARKS_OBT) {
        this.STUDENT_ID = STUDENT_ID;
        this.PAPER_NAME = PAPER_NAME;
        this.MAX_MARKS = MAX_MARKS;
        this.PASSING_MARKS = PASSING_MARKS;
        this.WEIGHTAGE = WEIGHTAGE;
        this.MARKS_OBT = MARKS_OBT;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Changing or adding a field on only one side
     * shifts every later value into the wrong field.
     */
    protected CEDResult(Parcel in) {
        STUDENT_ID = in.readString();
        PAPER_NAME = in.readString();
        MAX_MARKS = in.readString();
        PASSING_MARKS = in.readString();
        WEIGHTAGE = in.readString();
        MARKS_OBT = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an object from a Parcel, and calls newArray to
     * size arrays of them when unparcelling lists.
     */
    public static final Creator<CEDResult> CREATOR = new Creator<CEDResult>() {
        @Override
        public CEDResult createFromParcel(Parcel in) {
            return new CEDResult(in);
        }

        @Override
        public CEDResult[] newArray(int size) {
            return new CEDResult[size];
        }
    };

    public String getSTUDENT_ID() {
        return STUDENT_ID;
    }

    public void setSTUDENT_ID(String STUDENT_ID) {
        this.STUDENT_ID = STUDENT_ID;
    }

    public String getPAPER_NAME() {
        return PAPER_NAME;
    }

    public void setPAPER_NAME(String PAPER_NAME) {
        this.PAPER_NAME = PAPER_NAME;
    }

    public String getMAX_MARKS() {
        return MAX_MARKS;
    }

    public void setMAX_MARKS(String MAX_MARKS) {
        this.MAX_MARKS = MAX_MARKS;
    }

    public String getPASSING_MARKS() {
        return PASSING_MARKS;
    }

    public void setPASSING_MARKS(String PASSING_MARKS) {
        this.PASSING_MARKS = PASSING_MARKS;
    }

    public String getWEIGHTAGE() {
        return WEIGHTAGE;
    }

    public void setWEIGHTAGE(String WEIGHTAGE) {
        this.WEIGHTAGE = WEIGHTAGE;
    }

    public String getMARKS_OBT() {
        return MARKS_OBT;
    }

    public void setMARKS_OBT(String MARKS_OBT) {
        this.MARKS_OBT = MARKS_OBT;
    }

    /**
     * Zero means the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout that the protected constructor reads back.
        dest.writeString(STUDENT_ID);
        dest.writeString(PAPER_NAME);
        dest.writeString(MAX_MARKS);
        dest.writeString(PASSING_MARKS);
        dest.writeString(WEIGHTAGE);
        dest.writeString(MARKS_OBT);
    }
}
