/*
 * Feeds a list of remarks from six parallel lists, with one row per index. Each row shows the
 * category, kind, remark text and date, followed by the parent's reply and its date. The count
 * comes from remark alone, so each of the other five lists must be at least as long, or getView
 * throws IndexOutOfBoundsException.
 */
package com.prirenix.schoolapp.Remark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirenix.schoolapp.R;

import java.util.ArrayList;

public class RemarkAdapter extends BaseAdapter {
    Context context;
    /**
     * Parallel lists: index i of each one describes the same remark.
     */
    ArrayList<String> category_name, remark, remark_date, remark_kind, parent_remark, parent_remark_date;

    public RemarkAdapter(Context context, ArrayList<String> category_name, ArrayList<String> remark,
                         ArrayList<String> remark_date, ArrayList<String> remark_kind, String student_remark_id,
                         ArrayList<String> parent_remark, ArrayList<String> parent_remark_date, String student_id) {
        this.context = context;
        this.category_name = category_name;
        this.remark = remark;
        this.remark_date = remark_date;
        this.remark_kind = remark_kind;
        this.parent_remark = parent_remark;
        this.parent_remark_date = parent_remark_date;
    }

    @Override
    public int getCount() {
        return remark.size();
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
        // A fresh row is inflated on every call and convertView is not reused, so no text from an
        // earlier row can carry over.
        View rowView = LayoutInflater.from(context).inflate(R.layout.remark_layout, null);
        ((TextView) rowView.findViewById(R.id.category_name)).setText(category_name.get(position));
        ((TextView) rowView.findViewById(R.id.remark_kind)).setText(remark_kind.get(position));
        ((TextView) rowView.findViewById(R.id.remark)).setText(remark.get(position));
        ((TextView) rowView.findViewById(R.id.remark_date)).setText(remark_date.get(position));
        ((TextView) rowView.findViewById(R.id.parent_remark)).setText(parent_remark.get(position));
        ((TextView) rowView.findViewById(R.id.parent_remark_date)).setText(parent_remark_date.get(position));
        return rowView;
    }
}
