/*
 * Groups CEDResult items under one title, forming one expandable parent row in ExamDetailsAdapter.
 */
package com.prirenix.schoolapp.Exam.model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class PEDResult extends ExpandableGroup<CEDResult> {
    public PEDResult(String title, List<CEDResult> items) {
        super(title, items);
    }
}
