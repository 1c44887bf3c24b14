/*
 * Adapts three index-aligned string lists into news rows showing a title and a date. The row count
 * comes from the title list, so the date and id lists must be at least as long. Tapping a row's
 * arrow starts NewsDetails with that row's id; tapping elsewhere on the row does nothing.
 */
package com.prirenix.schoolapp.News;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenix.schoolapp.R;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {

    ArrayList<String> tittle,date_ary,NEWS_ID_ary;
    Context context;
    /**
     * Static, so each new adapter replaces the inflater held by the class.
     */
    private static LayoutInflater inflater = null;
    Activity mActivity;

    public NewsListAdapter(ArrayList<String> tittle, Activity mActivity, ArrayList<String> date_ary, ArrayList<String> news_id_ary) {
        this.tittle = tittle;
        this.mActivity = mActivity;
        this.date_ary = date_ary;
        this.NEWS_ID_ary = news_id_ary;
        /*Intialiaze the Layout*/
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return tittle.size();
    }

    /**
     * No item objects are exposed; rows read the lists directly by position.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public class Holder {

        TextView class_name,date;
        ImageView next_arrow;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        View rowView;

        // A new row is inflated on every call, so convertView is not reused and the Holder is not
        // kept on the row.
        rowView = inflater.inflate(R.layout.news_list_layout, null);


        /* Assigning the Values to ID*/
        holder.class_name = rowView.findViewById(R.id.class_name);
        holder.next_arrow = rowView.findViewById(R.id.next_arrow);
        holder.date = rowView.findViewById(R.id.date);

        holder.class_name.setText(tittle.get(position));
        holder.date.setText(date_ary.get(position));


        holder.next_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, NewsDetails.class);
                intent.putExtra("NEWS_ID", NEWS_ID_ary.get(position));
                // The new-task flag is added before NewsDetails is started from mActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // Empty listener: taps on the row body are consumed and do nothing.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return rowView;
    }

}
