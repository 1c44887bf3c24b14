/*
 * Plain container holding five lists: LP, LPMedium, LPHomework, LPClassnote and LPAssignment. It
 * has getters and setters and no other logic.
 */
package com.prirenix.schoolapp.ShowDetails;

import java.util.List;

public class Result {

    /**
     * Every list starts null and stays null until a constructor or setter assigns it, so callers
     * must check for null before iterating.
     */
    private List<LP> lP = null;
    private List<LPMedium> lPMedia = null;
    private List<LPHomework> lPHomework = null;
    private List<LPClassnote> lPClassnotes = null;
    private List<LPAssignment> lPAssignments = null;

    /**
     * Leaves all five lists null; fill them through the setters.
     */
    public Result() {
    }

    /**
     * Stores the caller's lists directly, so later changes to those lists show through the
     * getters.
     */
    public Result(List<LP> lP, List<LPMedium> lPMedia, List<LPHomework> lPHomework, List<LPClassnote> lPClassnotes, List<LPAssignment> lPAssignments) {
        super();
        this.lP = lP;
        this.lPMedia = lPMedia;
        this.lPHomework = lPHomework;
        this.lPClassnotes = lPClassnotes;
        this.lPAssignments = lPAssignments;
    }

    /**
     * Returns the stored reference itself, or null if it was never set.
     */
    public List<LP> getLP() {
        return lP;
    }

    public void setLP(List<LP> lP) {
        this.lP = lP;
    }

    public List<LPMedium> getLPMedia() {
        return lPMedia;
    }

    public void setLPMedia(List<LPMedium> lPMedia) {
        this.lPMedia = lPMedia;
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
