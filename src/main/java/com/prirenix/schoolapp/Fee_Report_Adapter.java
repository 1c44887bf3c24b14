/*
 * Turns each fee string into one row of the fee_year_report layout, with a month label and four
 * text fields. Rows are filled in onCreateViewHolder rather than onBindViewHolder. getItemViewType
 * returns the position, so each position gets its own view type and its own holder, built from
 * feess at that index. The month label follows the position, from April at 0 through March at 11.
 */
package com.prirenix.schoolapp;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class Fee_Report_Adapter extends RecyclerView.Adapter<Fee_Report_Adapter.ViewHolder> {

    /**
     * Only feess is read by the row code; it is the caller's list, held by reference.
     */
    private ArrayList<String> teacher_name,subject,email_id,phone,Employee_ID,feess;
    Activity mActivity;
    Context Context;



    public Fee_Report_Adapter(ArrayList<String> teacher_name,ArrayList<String> subject,ArrayList<String> email_id,ArrayList<String> Employee_ID,Activity mActivity){




    }
    /**
     * This is the constructor FeeReport uses; since the list is held by reference, getItemCount
     * follows later changes to it.
     */
    public Fee_Report_Adapter(Activity action,ArrayList<String> feess) {
        this.feess = feess;
        this.teacher_name = teacher_name;
        this.subject = subject;
        this.email_id = email_id;
        this.mActivity = action;
    }

    /**
     * Looks up part0 to part4 from the row layout; the other fields are not assigned in this
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView email_id;

        public TextView part0,part1,part2,part3,part4;
        ImageView profile_image,chat;
        RelativeLayout call, email;
        LinearLayout view;


        public ViewHolder(View v) {
            super(v);
            view = v.findViewById(R.id.view);

            part0 = v.findViewById(R.id.part0);
            part1 = v.findViewById(R.id.part1);
            part2 = v.findViewById(R.id.part2);
            part3 = v.findViewById(R.id.part3);
            part4= v.findViewById(R.id.part4);
        }
    }

    @Override
    public Fee_Report_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.fee_year_report, parent, false);
        Fee_Report_Adapter.ViewHolder viewHolder = new Fee_Report_Adapter.ViewHolder(contactView);

        // The view type is the row position, so each row is built here from its own entry
        String feess_r =feess.get(viewType);
        // Each entry needs at least four underscore-separated pieces: "a_b_c_d" gives a, b, c and
        // d for part1 to part4, extra pieces are ignored, and "a_b_c_" yields only three because
        // split drops trailing empties, which throws ArrayIndexOutOfBoundsException.
        String[] parts = feess_r.split("_");

        String    part1 = parts[0];
        String    part2 = parts[1];
        String    part3 = parts[2];
        String    part4 = parts[3];



        viewHolder.part1.setText(part1);
        viewHolder.part2.setText(part2);
        viewHolder.part3.setText(part3);
        viewHolder.part4.setText(part4);

        // Positions past 11 get no month text, so part0 keeps whatever the layout defines.
        switch (viewType) {
            case 0:
                viewHolder.part0.setText("April");
                break;
            case 1:
                viewHolder.part0.setText("May");
                break;
            case 2:
                viewHolder.part0.setText("June");
                break;
            case 3:
                viewHolder.part0.setText("July");
                break;
            case 4:
                viewHolder.part0.setText("August");
                break;
            case 5:
                viewHolder.part0.setText("September");
                break;
            case 6:
                viewHolder.part0.setText("October");
                break;
            case 7:
                viewHolder.part0.setText("November");
                break;
            case 8:
                viewHolder.part0.setText("December");
                break;
            case 9:
                viewHolder.part0.setText("January");
                break;
            case 10:
                viewHolder.part0.setText("Febrary");
                break;
            case 11:
                viewHolder.part0.setText("March");
                break;
        }



        // Return a new holder instance
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final Fee_Report_Adapter.ViewHolder viewHolder, final int position) {

    }

    @Override
    public long getItemId(int position) {

        // Item ids are simply the positions.
        setHasStableIds(true);
        return position;
    }





    @Override
    public int getItemViewType(int position) {
        return position;
    }



    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return feess.size();
    }





}
