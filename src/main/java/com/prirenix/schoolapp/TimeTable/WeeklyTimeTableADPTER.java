/*
 * Lays out the weekly timetable as maxPeriod rows, where row n shows period n+1 with one cell per
 * weekday. periodMap maps a day number to that day's periods in order, and getView takes the
 * period at the row's index from each day's list. A day missing from the map, or with fewer
 * periods than the row index, leaves its cell as the layout defines it.
 */
package com.prirenix.schoolapp.TimeTable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirenix.schoolapp.Period;
import com.prirenix.schoolapp.R;

import java.util.ArrayList;
import java.util.HashMap;

// One row per period; a cell per day Monday (key 1) to Saturday (key 6)
public class WeeklyTimeTableADPTER extends BaseAdapter {
    /**
     * The array index is day - 1, and getView loops over days 1 to 6, so all six entries are used
     * and none is out of range.
     */
    private static final int[] DAY_CELLS = {R.id.mon, R.id.tues, R.id.wed, R.id.thurs, R.id.fri, R.id.sat};
    Context context;
    int maxPeriod;
    HashMap<Integer, ArrayList<Period>> periodMap;

    public WeeklyTimeTableADPTER(Context context, int maxPeriod, HashMap<Integer, ArrayList<Period>> periodMap) {
        this.context = context;
        this.maxPeriod = maxPeriod;
        this.periodMap = periodMap;
    }

    @Override
    public int getCount() {
        // The row count comes from maxPeriod alone; rows past the end of every day's list show
        // only the period number.
        return maxPeriod;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.weekly_timetable_layout, null);
        ((TextView) rowView.findViewById(R.id.period)).setText(String.valueOf(position + 1));
        // Example: position 2 on day 3 reads periodMap.get(3).get(2) into the wed cell, provided
        // that day has at least three periods.
        for (int day = 1; day <= 6; day++) {
            ArrayList<Period> periods = periodMap.get(day);
            if (periods != null && position < periods.size()) {
                Period p = periods.get(position);
                ((TextView) rowView.findViewById(DAY_CELLS[day - 1])).setText(p.SUBJECT_NAME + "\n" + p.EMP_NAME + "\n" + p.ROOM_NO);
            }
        }
        return rowView;
    }
}
