/*
 * Header view holder for one group of an expandable list: it looks up the exam_name text view once
 * and shows the group's title there on each bind.
 */
package com.prirenix.schoolapp.Exam.viewHolder;

import android.view.View;
import android.widget.TextView;

import com.prirenix.schoolapp.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class PEDViewHolder extends GroupViewHolder {

    private TextView exam_name;

    public PEDViewHolder(View itemView) {
        super(itemView);
        exam_name = (TextView) itemView.findViewById(R.id.exam_name);
    }

    public void onBind(ExpandableGroup group) {
        exam_name.setText(group.getTitle());
    }
}
