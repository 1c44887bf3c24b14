/*
 * Feeds the same underscore-joined timetable entries to a ListView, one row per string, using the
 * view-holder pattern. A new row is inflated and its TextViews looked up once. The Holder is
 * stored as the row's tag, so a recycled row is refilled through it.
 */
package com.prirenix.schoolapp.TimeTable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirenix.schoolapp.R;

import java.util.ArrayList;

public class TimeTableAdapter extends BaseAdapter
{
    ArrayList<String> imageId,start,endd,tittle,room_no,emp_names,result;
    String Timetable;
    Context context;
    private static LayoutInflater inflater=null;
    Holder holder = new Holder();

    public class Holder
    {
        TextView time,day,period,name,subject,start,end,tittle,room_no,emp_name,class_name;
    }

    /**
     * Only result is needed for rows; getCount reads its size, so it must not be null.
     */
    public TimeTableAdapter(Context context, ArrayList<String> result,String Timetable) {


        this.result=result;
        this.context=context;
        this.Timetable=Timetable;


    }


    public TimeTableAdapter(Context context, ArrayList<String> result, ArrayList<String> start, ArrayList<String> endd, ArrayList<String> tittle, ArrayList<String> room_no, ArrayList<String> emp_names, String Timetable) {


        this.result=result;
        this.context=context;
        this.start=start;
        this.endd=endd;
        this.tittle=tittle;
        this.room_no=room_no;
        this.emp_names=emp_names;
        this.Timetable=Timetable;


    }





    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // No recycled view: inflate timetable_adapter_layout, cache its TextViews in a fresh
        // Holder and fill them.
        if (convertView == null)
        {
            Holder holder = new Holder();

            View rowView;

            rowView = LayoutInflater.from(context).inflate(R.layout.timetable_adapter_layout, null);

            holder.class_name=(TextView)rowView.findViewById(R.id.class_name);
            holder.period=(TextView)rowView.findViewById(R.id.period);
            holder.time=(TextView)rowView.findViewById(R.id.time);
            holder.name=(TextView)rowView.findViewById(R.id.name);
            holder.subject=(TextView)rowView.findViewById(R.id.subject);

                // With the -1 limit, trailing empty fields survive, so "9:00_1_Math__" yields five
                // parts; fewer than four underscores make parts[4] throw.
                String[] parts = result.get(position).split("_", -1);
                String time = parts[0];
                String period = parts[1];
                String subject = parts[2];
                String room_no = parts[3];
                String name = parts[4];
                holder.period.setText(period);
                holder.name.setText(name);
                holder.subject.setText(subject);
                holder.time.setText(time);
            // The recycling branch below reads this tag back, so it must be set before the row is
            // returned.
            rowView.setTag(holder);
            rowView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                }

            });

            return rowView;
        }
        else
        {
            // A recycled row still shows its last entry, so all four fields are overwritten with
            // this position's values; the cast expects a view this adapter inflated.
            Holder tag=(Holder)convertView.getTag();
            String[] parts = result.get(position).split("_", -1);
            tag.period.setText(parts[1]);
            tag.name.setText(parts[4]);
            tag.subject.setText(parts[2]);
            tag.time.setText(parts[0]);
        }
        return convertView;
    }

}
