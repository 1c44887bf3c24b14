/*
 * Lists teacher records as rows built from parallel lists indexed by position: name, subject,
 * email and employee id, plus the student names and ids that the chat button forwards. Because
 * getItemViewType returns the position, every row has its own view type, so RecyclerView creates a
 * holder for each position and onCreateViewHolder fills it completely with text, photo and chat
 * action, while onBindViewHolder does nothing. The photo is fetched by employee id through Picasso
 * and falls back to a default image when that load fails.
 */
package com.prirenix.schoolapp.Faculty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.schoolapp.ChatActivity;
import com.prirenix.schoolapp.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class RecyclerAdapterFaculty extends RecyclerView.Adapter<RecyclerAdapterFaculty.ViewHolder>{

    private ArrayList<String> STUDENT_FIRST_NAME;

    private ArrayList<String> Student_id;

    private ArrayList<String> phone;

    private ArrayList<String> Employee_ID;

    private ArrayList<String> teacher_name;

    private ArrayList<String> subject;

    private ArrayList<String> email_id;

    private String rand;

    Context context;

    private Random random;

    Activity mActivity;

    /**
     * name sets the row count; employee_id, subject_list and emai_id must hold at least as many
     * entries, since each is read at the same position. The lists are stored as passed, not
     * copied.
     */
    public RecyclerAdapterFaculty(ArrayList<String>  student_first_name,ArrayList<String> student_id,ArrayList<String>  employee_id,ArrayList<String>  name,ArrayList<String>  subject_list,ArrayList<String>  emai_id,Activity activity) {
        STUDENT_FIRST_NAME =student_first_name;
        Student_id = student_id;
        Employee_ID = employee_id;
        teacher_name =name;
        subject = subject_list;
        email_id = emai_id;
        mActivity = activity;
        context = activity;
    }

    // each position has its own view type, so the row is filled here instead of in onBindViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        final ViewHolder viewHolder = new ViewHolder(layoutInflater.inflate(R.layout.faculty_adapter_layout, parent,false));

        // viewType equals the row's position, as returned by getItemViewType.
        viewHolder.Teacher_name.setText(teacher_name.get(viewType));

        viewHolder.subject_Name.setText(subject.get(viewType));

        viewHolder.Mail_id.setText(email_id.get(viewType));


        Log.e("faculty url","https://app.campus.example/UI/UserImages/employee-photo/"+Employee_ID.get(viewType)+".jpg");

        random = new Random();
        // Same 1099 to 1001098 range as in Faculty; the random query parameter makes each photo
        // URL distinct, and skipMemoryCache keeps the image out of Picasso's memory cache.
        rand = new Integer(random.nextInt(1000000) + 100 + 999).toString();

        Picasso.with(context)
                .load("https://app.campus.example/UI/UserImages/employee-photo/"+Employee_ID.get(viewType)+".jpg?rendom="+rand)
                .skipMemoryCache()
                .into(viewHolder.profile_image, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        Picasso.with(context)
                                .load("https://app.campus.example/UI/UserImages/employee-photo/default.jpg?rendom="+rand)
                                .into(viewHolder.profile_image);
                    }
                });

        // Each row's chat button starts ChatActivity with the full student id and name lists,
        // nothing tied to the row's teacher.
        viewHolder.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chat = new Intent(mActivity, ChatActivity.class);
                chat.putStringArrayListExtra("student_id",Student_id);
                chat.putStringArrayListExtra("student_first_naam",STUDENT_FIRST_NAME);
                mActivity.startActivity(chat);
                mActivity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });

        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows a row's place in the list rather than a particular
        // teacher.
        setHasStableIds(true);
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        }

    @Override
    public int getItemCount() {
        // Row count comes from the teacher name list alone.
        return teacher_name.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView Teacher_name,subject_Name,Mail_id,email_id;

        RelativeLayout call,email;

        ImageView chat,profile_image;

        /**
         * Faculty's touch listener also builds one around an already filled row to reach its email
         * view; the constructor only looks views up and sets nothing.
         */
        public ViewHolder(View v) {
            super(v);

            chat= (ImageView)v.findViewById(R.id.chat);

            Mail_id = (TextView) v.findViewById(R.id.email_id);

            profile_image = (ImageView) v.findViewById(R.id.profile_image);

            Teacher_name = (TextView) v.findViewById(R.id.teacher_name);

            subject_Name = (TextView) v.findViewById(R.id.subject);

        }
    }
}
