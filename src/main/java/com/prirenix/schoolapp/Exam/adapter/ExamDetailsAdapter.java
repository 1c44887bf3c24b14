/*
 * Drives a two-level expandable list of exam details using the thoughtbot
 * ExpandableRecyclerViewAdapter. Each PEDResult group becomes a parent row, and each CEDResult
 * item in it becomes a child row. The library tracks which groups are expanded and calls the
 * create and bind methods. This adapter inflates the two layouts and passes the data to the
 * holders.
 */
package com.prirenix.schoolapp.Exam.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prirenix.schoolapp.Exam.model.PEDResult;
import com.prirenix.schoolapp.Exam.viewHolder.CEDViewHolder;
import com.prirenix.schoolapp.Exam.viewHolder.PEDViewHolder;
import com.prirenix.schoolapp.R;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class ExamDetailsAdapter extends ExpandableRecyclerViewAdapter<PEDViewHolder, CEDViewHolder> {

    public ExamDetailsAdapter(List<PEDResult> groups) {
        super(groups);
    }

    @Override
    public PEDViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new PEDViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_exp, parent, false));
    }

    @Override
    public CEDViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new CEDViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_exp, parent, false));
    }

    @Override
    public void onBindChildViewHolder(CEDViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The cast holds because the constructor accepts only PEDResult groups. childIndex is the
        // index within that group, not the flat list position.
        holder.onBind(((PEDResult) group).getItems().get(childIndex));
    }

    @Override
    public void onBindGroupViewHolder(PEDViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.onBind(group);
    }
}
