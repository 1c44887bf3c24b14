/*
 * Groups three lists of homework, class-note and assignment records. Each list stays null until it
 * is given through the constructor or a setter.
 */
package com.prirenix.schoolapp.HWCN;

import java.util.List;

public class Result {
    /**
     * Null rather than empty by default, so a reader must null-check each list before iterating
     * it.
     */
    private List<LPHomework> lPHomework = null;
    private List<LPClassnote> lPClassnotes = null;
    private List<LPAssignment> lPAssignments = null;

    /**
     * No args constructor for use in serialization
     */
    public Result() {
    }

    public Result(List<LPHomework> lPHomework, List<LPClassnote> lPClassnotes, List<LPAssignment> lPAssignments) {
        super();
        this.lPHomework = lPHomework;
        this.lPClassnotes = lPClassnotes;
        this.lPAssignments = lPAssignments;
    }

    public List<LPHomework> getLPHomework() {
        return lPHomework;
    }

    public void setLPHomework(List<LPHomework> lPHomework) {
        this.lPHomework = lPHomework;
    }

    public List<LPClassnote> getLPClassnotes() {
        return lPClassnotes;
    }

    public void setLPClassnotes(List<LPClassnote> lPClassnotes) {
        this.lPClassnotes = lPClassnotes;
    }

    public List<LPAssignment> getLPAssignments() {
        return lPAssignments;
    }

    public void setLPAssignments(List<LPAssignment> lPAssignments) {
        this.lPAssignments = lPAssignments;
    }

}
