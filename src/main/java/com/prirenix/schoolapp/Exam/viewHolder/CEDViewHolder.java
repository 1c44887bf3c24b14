/*
 * Holds one child row of an expandable list built on the expandablerecyclerview library: the
 * constructor looks up five text views in the row once, and onBind copies a CEDResult's paper
 * name, maximum, passing, weightage and obtained marks into them.
 */
package com.prirenix.schoolapp.Exam.viewHolder;

import android.view.View;
import android.widget.TextView;

import com.prirenix.schoolapp.Exam.model.CEDResult;
import com.prirenix.schoolapp.R;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class CEDViewHolder extends ChildViewHolder {

    private TextView sub_name,max,passing,weightAge,obt_mark;
    public CEDViewHolder(View itemView) {
        super(itemView);
        sub_name = (TextView) itemView.findViewById(R.id.sub_name);
        max = (TextView) itemView.findViewById(R.id.max);
        passing = (TextView) itemView.findViewById(R.id.passing);
        weightAge = (TextView) itemView.findViewById(R.id.weightage);
        obt_mark = (TextView) itemView.findViewById(R.id.obt_mark);
    }

    /**
     * Sets all five views on every call, so if the holder is reused, no text from an earlier
     * result stays visible.
     */
    public void onBind(CEDResult allCEDresult) {
        sub_name.setText(allCEDresult.getPAPER_NAME());
        max.setText(allCEDresult.getMAX_MARKS());
        passing.setText(allCEDresult.getPASSING_MARKS());
        weightAge.setText(allCEDresult.getWEIGHTAGE());
        obt_mark.setText(allCEDresult.getMARKS_OBT());
    }
}
