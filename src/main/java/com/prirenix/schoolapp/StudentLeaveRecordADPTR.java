/*
 * Turns four parallel string lists into leave-record rows, each showing applied date, leave dates,
 * status and rejection remark from the same index. The row count comes from the applied-date list,
 * so the other three must be at least as long. Each getView call inflates a new row and fills it
 * directly from the lists.
 */
package com.prirenix.schoolapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class StudentLeaveRecordADPTR extends BaseAdapter {
    Context context;
    ArrayList<String> imageId;
    ArrayList<String> applyd_leave;
    ArrayList<String> leave_date;
    ArrayList<String> leave_status;
    ArrayList<String> rejection_remark;
    private static LayoutInflater inflater = null;
    /**
     * Stores the given list references; the activity builds new lists for each reply and a new
     * adapter around them.
     */
    public StudentLeaveRecordADPTR(Context mainActivity, ArrayList<String> applyd_leave, ArrayList<String> leave_date, ArrayList<String> leave_status, ArrayList<String> rejection_remark ){
        context = mainActivity;
        this.applyd_leave =applyd_leave;
        this.leave_date =leave_date;
        this.leave_status =leave_status;
        this.rejection_remark =rejection_remark;
    }
    @Override
    public int getCount() {
        return applyd_leave.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, since rows carry no other key.
        return position;
    }
    /**
     * Groups a row's four text views. A new holder is made per getView call and is not attached to
     * the view.
     */
    public class Holder
    {
        TextView aplyd_date,leavedates,leavestatus,rejectionremark;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused: every call inflates the row layout afresh and looks up its
        // views again.
        Holder holder=new Holder();
        View rowView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView= inflater.inflate(R.layout.studentleaverecordlayout, null);
        holder.aplyd_date =(TextView) rowView.findViewById(R.id.aplyd_date);
        holder.leavedates =(TextView) rowView.findViewById(R.id.leavedates);
        holder.leavestatus=(TextView) rowView.findViewById(R.id.leavestatus);
        holder.rejectionremark=(TextView) rowView.findViewById(R.id.rejectionremark);
        holder.aplyd_date.setText(applyd_leave.get(position));
        holder.leavedates.setText(leave_date.get(position));
        holder.leavestatus.setText(leave_status.get(position));
        holder.rejectionremark.setText(rejection_remark.get(position));
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return rowView;
    }
}
