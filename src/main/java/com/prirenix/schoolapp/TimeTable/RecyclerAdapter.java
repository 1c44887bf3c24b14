/*
 * Lists timetable entries in a RecyclerView, one underscore-joined string per row. Because
 * getItemViewType hands back the position, every row gets its own view type. So onCreateViewHolder
 * both inflates timetable_adapter_layout and writes the entry's fields into the ViewHolder's
 * TextViews, and binding does nothing.
 */
package com.prirenix.schoolapp.TimeTable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.schoolapp.R;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    Context context;
    ArrayList<String> start, endd, tittle, imageId, room_no, emp_names;
    ArrayList<String> result;
    String Timetable;

    public RecyclerAdapter(Context context, ArrayList<String> result, String Timetable) {
        this.result = result;
        this.context = context;
        this.Timetable=Timetable;


    }
    // The view type is the item position, so each row is filled once here when it is created.
    // Entries have the form time_period_subject_room_teacher.
    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
       ViewHolder viewHolder = new ViewHolder(
                mInflater.inflate(R.layout.timetable_adapter_layout, parent, false));
        // The -1 limit keeps trailing empty fields, so "9:00_1_Math__" still gives five parts,
        // with an empty room and teacher. An entry with fewer than four underscores makes parts[4]
        // throw ArrayIndexOutOfBoundsException.
        String[] parts = result.get(viewType).split("_", -1);
        String time = parts[0];
        String period = parts[1];
        String subject = parts[2];
        String room_no = parts[3];
        String name = parts[4];
        // An empty room field, as in "9:00_1_Math__T", shows "Room Not Allotted"; any other value
        // is shown after the prefix "Room NO:".
        if(room_no.equals("")){
            viewHolder.class_name.setText("Room Not Allotted");
        }else{
            viewHolder.class_name.setText("Room NO:"+room_no);
        }
        viewHolder.period.setText(period);
        viewHolder.name.setText(name);
        viewHolder.subject.setText(subject);
        viewHolder.time.setText(time);



        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }
    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        return position;
    }
    @Override
    public int getItemCount() {
        // The row count is the size of the list given to the constructor, which stores that list
        // itself rather than a copy.
        return result.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the five TextViews, looked up once per inflated row, so onCreateViewHolder can fill
     * them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView  class_name,period,time,name,subject ;
        RelativeLayout  call,email;


        public ViewHolder(View itemView) {
            super(itemView);

            class_name = (TextView) itemView.findViewById(R.id.class_name);
            period = (TextView) itemView.findViewById(R.id.period);
            time = (TextView) itemView.findViewById(R.id.time);
            name = (TextView) itemView.findViewById(R.id.name);
            subject = (TextView) itemView.findViewById(R.id.subject);

        }

    }


}
