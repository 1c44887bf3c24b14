/*
 * Turns parallel string lists into one list row per paper, showing the paper name, five counts and
 * alternating background shades. Entry i of each per-paper list describes the same row. The
 * student, class, section and session lists are passed whole rather than per row. Each row has two
 * tap areas. One opens the Media screen and the other opens the ShowDetails screen, and both
 * receive the tapped row's paper id and name plus all the shared lists and values. The details tap
 * also asks the AdapterInterface for a student name at click time to build a message.
 */
package com.prirenix.schoolapp.Task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.schoolapp.R;
import com.prirenix.schoolapp.ShowDetails.Media;
import com.prirenix.schoolapp.ShowDetails.ShowDetails;

import java.util.ArrayList;

public class ClassHomeWorkAdapter extends BaseAdapter {

    /**
     * Static, so every adapter instance shares it; getView fetches it again from the activity on
     * each call.
     */
    private static LayoutInflater inflater;

    Activity mActivity;

    /**
     * getCount reads only PAPER_ID, so each other per-paper list needs at least as many entries or
     * getView throws IndexOutOfBoundsException.
     */
    ArrayList<String> PAPER_ID;
    ArrayList<String> PAPER_NAME;
    ArrayList<String> TOTAL_CLASS;
    ArrayList<String> CLASS_COMPLETED;
    ArrayList<String> HOMEWORK_COUNT;
    ArrayList<String> CLASSNOTE_COUNT;
    ArrayList<String> ASSIGNMENT_COUNT;
    /**
     * These lists are forwarded unchanged to the launched screens from any row, not indexed by
     * position.
     */
    ArrayList<String> STUDENT_ID;
    ArrayList<String> CLASS_ID;
    ArrayList<String> SECTION_ID;
    ArrayList<String> SESSION_ID;
    ArrayList<String> STUDENT_FIRST_NAME;
    String String_session_txt;
    int indexx;
    /**
     * Queried at click time, not at construction, so the details message uses the name current
     * when the row is tapped.
     */
    AdapterInterface adapterInterface;


    /**
     * Stores the caller's list references without copying, so changes the caller makes show up the
     * next time rows are drawn.
     */
    public ClassHomeWorkAdapter(Activity mActivity, ArrayList<String> PAPER_ID, ArrayList<String> PAPER_NAME,
                                ArrayList<String> TOTAL_CLASS, ArrayList<String> CLASS_COMPLETED,
                                ArrayList<String> HOMEWORK_COUNT, ArrayList<String> CLASSNOTE_COUNT,
                                ArrayList<String> ASSIGNMENT_COUNT, ArrayList<String> STUDENT_ID,
                                ArrayList<String> CLASS_ID, ArrayList<String> SECTION_ID,
                                ArrayList<String> SESSION_ID, ArrayList<String> STUDENT_FIRST_NAME,
                                String String_session_txt, int indexx, AdapterInterface adapterInterface) {
        this.PAPER_ID = PAPER_ID;
        this.PAPER_NAME = PAPER_NAME;
        this.TOTAL_CLASS = TOTAL_CLASS;
        this.CLASS_COMPLETED = CLASS_COMPLETED;
        this.HOMEWORK_COUNT = HOMEWORK_COUNT;
        this.CLASSNOTE_COUNT = CLASSNOTE_COUNT;
        this.ASSIGNMENT_COUNT = ASSIGNMENT_COUNT;
        this.STUDENT_ID = STUDENT_ID;
        this.CLASS_ID = CLASS_ID;
        this.SECTION_ID = SECTION_ID;
        this.SESSION_ID = SESSION_ID;
        this.STUDENT_FIRST_NAME = STUDENT_FIRST_NAME;
        this.String_session_txt = String_session_txt;
        this.indexx = indexx;
        this.mActivity = mActivity;
        this.adapterInterface = adapterInterface;
    }

    @Override
    public int getCount() {
        return PAPER_ID.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are read straight from the lists by position rather than through this method.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();
        View rowView;

        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call; the passed-in view is not reused.
        rowView = inflater.inflate(R.layout.class_note_homework_adapter, null);

        holder.details = (RelativeLayout) rowView.findViewById(R.id.details);
        holder.youtubevideo = (RelativeLayout) rowView.findViewById(R.id.youtubevideo);

        holder.youtubevideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is final, so the listener keeps the index of the row it was built for.
                Intent i = new Intent(mActivity, Media.class);
                i.putExtra("paper_id",PAPER_ID.get(position));
                i.putExtra("String_session_txt",String_session_txt);
                i.putExtra("PAPER_NAME",PAPER_NAME.get(position));
                i.putExtra("INDEXXX",indexx);
                // Extra keys must match, spelling included (for example "sesection_id" and
                // "student_first_naam"), what the receiving screen reads.
                i.putStringArrayListExtra("student_id",STUDENT_ID);
                i.putStringArrayListExtra("class_id",CLASS_ID);
                i.putStringArrayListExtra("sesection_id",SECTION_ID);
                i.putStringArrayListExtra("session_id",SESSION_ID);
                i.putStringArrayListExtra("student_first_naam",STUDENT_FIRST_NAME);
                mActivity.startActivity(i);
                // Called right after startActivity so the fade applies to this transition.
                mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


            }
        });

        holder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same extras as the video tap plus a "message" extra.
                Intent i = new Intent(mActivity, ShowDetails.class);
                i.putExtra("paper_id",PAPER_ID.get(position));
                i.putExtra("String_session_txt",String_session_txt);
                i.putExtra("PAPER_NAME",PAPER_NAME.get(position));
                // Java string concatenation turns a null name into the text "null" rather than
                // throwing.
                i.putExtra("message","View Task Info for " + adapterInterface.getStudentName());
                i.putExtra("INDEXXX",indexx);
                i.putStringArrayListExtra("student_id",STUDENT_ID);
                i.putStringArrayListExtra("class_id",CLASS_ID);
                i.putStringArrayListExtra("sesection_id",SECTION_ID);
                i.putStringArrayListExtra("session_id",SESSION_ID);
                i.putStringArrayListExtra("student_first_naam",STUDENT_FIRST_NAME);
                mActivity.startActivity(i);
                mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


            }
        });

        holder.sub_name = (TextView) rowView.findViewById(R.id.sub_name);
        holder.tc = (TextView) rowView.findViewById(R.id.tc);
        holder.cc = (TextView) rowView.findViewById(R.id.cc);
        holder.hw = (TextView) rowView.findViewById(R.id.hw);
        holder.cn = (TextView) rowView.findViewById(R.id.cn);
        holder.as = (TextView) rowView.findViewById(R.id.as);


        // Values are shown exactly as given; no number formatting happens here.
        holder.sub_name.setText(PAPER_NAME.get(position));
        holder.tc.setText(TOTAL_CLASS.get(position));
        holder.cc.setText(CLASS_COMPLETED.get(position));
        holder.hw.setText(HOMEWORK_COUNT.get(position));
        holder.cn.setText(CLASSNOTE_COUNT.get(position));
        holder.as.setText(ASSIGNMENT_COUNT.get(position));

        holder.background = (LinearLayout) rowView.findViewById(R.id.background);

        // Alternate row shading
        if(position % 2 == 0 ) {
            holder.background.setBackgroundColor(Color.parseColor("#f7f7f7"));
        } else {
            holder.background.setBackgroundColor(Color.parseColor("#ffffff"));

        }


        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });



        return rowView;
    }

    /**
     * Groups the views looked up for one row while getView fills it in.
     */
    public class Holder {
        LinearLayout background;
        RelativeLayout details;
        RelativeLayout youtubevideo;

        TextView sub_name;
        TextView date;
        TextView tc;
        TextView cc;
        TextView hw;
        TextView cn;
        TextView as;


        TextView designation;
        ImageView download;
        ImageView bookmark;


    }
}
