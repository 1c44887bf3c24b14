/*
 * Binds the parallel notice lists built by Notice to list rows showing a title, a notice date and
 * a due date. Each row's arrow opens Notce_In_Detail, passing that row's values as intent extras.
 * Every time a row is built, the current notice count is also written to the "PrireNix" shared
 * preferences.
 */
package com.prirenix.schoolapp.Notice;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.schoolapp.Notce_In_Detail;
import com.prirenix.schoolapp.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class NoticeAdapter extends BaseAdapter {

     Context context;
     /**
      * The list instances received from Notice, read by position; all of them must be at least as
      * long as title.
      */
     ArrayList<String> title, date,NOTICE_ID_array,due_date,NOTICE_DETAILS_data,NOTICE_File,NOTICE_FILE_NAME_ary;

    /**
     * Static, but reassigned from the context on every getView call.
     */
    private static LayoutInflater inflater = null;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    DownloadManager downloadManager;
    ProgressDialog pd;
    JSONObject response;
String NOTICE_DETAILS ;
    ArrayList<String> NOTICE_DETAILS_Array;
    public NoticeAdapter(Context context, ArrayList<String> NOTICE_ID, ArrayList<String> title, ArrayList<String> date,ArrayList<String> due_date,ArrayList<String> NOTICE_DETAILS_Array,ArrayList<String> NOTICE_File,ArrayList<String> NOTICE_FILE_NAME_ary) {
        this.context = context;
        this.title = title;
        this.date = date;
        this.NOTICE_ID_array = NOTICE_ID;
        this.due_date=due_date;
        this.NOTICE_DETAILS_data=NOTICE_DETAILS_Array;
        this.NOTICE_File=NOTICE_File;
        this.NOTICE_FILE_NAME_ary=NOTICE_FILE_NAME_ary;
        // This is the same preferences file that Notice reads the IDs from; editor is reused for
        // every row.
        sharedpreferences = context.getSharedPreferences("PrireNix", Context.MODE_APPEND);
        editor = sharedpreferences.edit();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The adapter exposes no item objects; callers read rows through the lists by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // The row count comes from title alone; a shorter companion list would throw in getView or
        // in the arrow click.
        return title.size();
    }



    public class Holder {
        TextView tittle, date, description, readmore,due_date,close,detail_notice;
        ImageView download, bookmark,next_arrow;
        RelativeLayout readmore_layout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a fresh row and looks up every view again.
        final Holder holder = new Holder();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;
        rowView = inflater.inflate(R.layout.notice_adapter_layout, null);
        holder.readmore_layout=rowView.findViewById(R.id.readmore_layout);
        holder.next_arrow=rowView.findViewById(R.id.next_arrow);
        holder.tittle = (TextView) rowView.findViewById(R.id.tittle);
        holder.date = (TextView) rowView.findViewById(R.id.date);
        holder.close=rowView.findViewById(R.id.close);
        holder.due_date = (TextView) rowView.findViewById(R.id.due_date);
        holder.detail_notice=(TextView) rowView.findViewById(R.id.detail_notice);

        holder.tittle.setText(title.get(position));
        // Both labels are HTML. A due date "X" becomes "<b>Due date: </b>X", rendered with a bold
        // label. The detail screen receives these labelled strings, not the raw dates.
        final String dateText  = "<b>Notice date: </b>"+date.get(position), dueDateText = "<b>Due date: </b>"+due_date.get(position);
        holder.date.setText(Html.fromHtml(dateText));
        holder.due_date.setText(Html.fromHtml(dueDateText));
        // Stores title.size() under key "1", committed synchronously once per rendered row.
        editor.putInt("1", title.size());
        editor.commit();

        holder.next_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // position is final and captured, so each arrow opens the notice of its own row.
               Intent i=new Intent(context, Notce_In_Detail.class);
               i.putExtra("date",dateText);
               i.putExtra("due_date",dueDateText);
                i.putExtra("due_date",dueDateText);
                i.putExtra("NOTICE_ID",NOTICE_ID_array.get(position));
                i.putExtra("tittle",title.get(position));
               i.putExtra("NOTICE_File",NOTICE_File.get(position));
               i.putExtra("NOTICE_FILE_NAME",NOTICE_FILE_NAME_ary.get(position));
               i.putExtra("details",NOTICE_DETAILS_data.get(position));
               context.startActivity(i);
            }
        });
        NOTICE_File.get(position).equals("");
        // consumes taps on the row itself
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return rowView;
    }


}
