/*
 * Turns the parallel activity lists built by Event.DAY_Event into list rows, one per entry of the
 * name list. Each field is shown as a bold label followed by its value, and rows of type PTM also
 * show the meeting start and end times. Every getView call inflates a fresh row and looks up its
 * views, so convertView is not reused.
 */
package com.prirenix.schoolapp.Events;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.schoolapp.R;

import java.util.ArrayList;

public class EventAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> holiday;
    ArrayList<String> activities_type_ary;
    ArrayList<String> date_from;
    ArrayList<String> date_to;
    ArrayList<String> imageId;
    ArrayList<String> MEETING_START_TIME_ary;
    ArrayList<String> MEETING_END_TIME_ary;
    /**
     * Shared by all instances; it is reassigned from the context on every getView call.
     */
    private static LayoutInflater inflater=null;
    public EventAdapter(Context context, ArrayList<String> holiday, ArrayList<String> activities_type_ary,
                        ArrayList<String> date_from, ArrayList<String> date_to, ArrayList<String> MEETING_START_TIME_ary,
                        ArrayList<String> MEETING_END_TIME_ary) {
        this.context = context;
        this.holiday= holiday;
        this.activities_type_ary= activities_type_ary;
        this.date_from=date_from;
        this.date_to=date_to;
        this.MEETING_START_TIME_ary=MEETING_START_TIME_ary;
        this.MEETING_END_TIME_ary=MEETING_END_TIME_ary;
    }

    @Override
    public int getCount() {
        // The name list sets the row count, so every other list must have at least as many
        // entries, or getView throws IndexOutOfBoundsException.
        return holiday.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder
    {
        TextView holiday_name,vaction;
        TextView date_from,date_to;
        TextView meeeting_end;
        TextView meeeting_start;
        ImageView download,bookmark;
        RelativeLayout background;
        LinearLayout linear_bg;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder only groups the lookups for this call; it is not attached to the view, so
        // nothing carries over between calls.
        Holder holder=new Holder();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.event_adptr_layout, null);

        holder.holiday_name =convertView.findViewById(R.id.holiday_name);

        holder.date_from=convertView.findViewById(R.id.date_from);

        holder.meeeting_end=convertView.findViewById(R.id.meeeting_end);
        holder.meeeting_start=convertView.findViewById(R.id.meeeting_start);
        holder.date_from=convertView.findViewById(R.id.date_from);
        holder.vaction=convertView.findViewById(R.id.vaction);
        holder.date_to=convertView.findViewById(R.id.date_to);

        // Labels are wrapped in b tags and parsed by Html.fromHtml, so any markup in the server
        // values is also interpreted.
        String name="<b>Name :</b> "+holiday.get(position);
        String vaction="<b>Activity Type :</b> "+activities_type_ary.get(position);
        String date_from="<b>Date From :</b> "+this.date_from.get(position);
        String date_to="<b>Date To :</b> "+this.date_to.get(position);

        String Meeting_start="<b>Meeting Start Time :</b> "+this.MEETING_START_TIME_ary.get(position);
        String Meeting_end="<b>Meeting End Time :</b> "+this.MEETING_END_TIME_ary.get(position);
        holder.holiday_name.setText(Html.fromHtml(name));
        holder.date_from.setText(Html.fromHtml(date_from));
        holder.meeeting_end.setText(Html.fromHtml(Meeting_end));
        holder.meeeting_start.setText(Html.fromHtml(Meeting_start));
        holder.vaction.setText(Html.fromHtml(vaction));
        // Meeting times are only shown for parent-teacher meetings
        if(activities_type_ary.get(position).equals("PTM")){
            holder.meeeting_end.setVisibility(View.VISIBLE);
            holder.meeeting_start.setVisibility(View.VISIBLE);
        }else{
            holder.meeeting_end.setVisibility(View.INVISIBLE);
            holder.meeeting_start.setVisibility(View.INVISIBLE);
        }

        holder.date_to.setText(Html.fromHtml(date_to));

        // Makes the row clickable with an action that does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

}
