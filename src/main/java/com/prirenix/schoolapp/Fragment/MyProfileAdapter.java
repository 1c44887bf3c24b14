/*
 * Fills one profile row per entry of Parents_name, taking each text field from nine parallel lists
 * at the row's position and loading a photo whose URL is built from the parent_id in the
 * "PrireNix" preferences. Row 0 loads the F_ image with a male placeholder and every other row the
 * M_ image with a female placeholder. The constructor keeps the caller's lists by reference, so
 * changes the caller makes show on the next bind.
 */
package com.prirenix.schoolapp.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.schoolapp.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyProfileAdapter extends BaseAdapter {


    /**
     * Parallel lists indexed by row position; getCount uses only Parents_name, so each of the
     * others needs at least as many entries or get throws IndexOutOfBoundsException.
     */
    ArrayList<String> Parents_name, Parents_email, Parents_mob, Parents_adhar ,designation,Log_id,User_id,Access_Time,Log_out;

    Context context;
    /**
     * Static, so shared by every instance; getView reassigns it on each call.
     */
    private static LayoutInflater inflater = null;
    String Parent_ID;
    SharedPreferences sharedpreferences;

    /**
     * Arguments arrive in a different order from the field declaration: name, designation, mobile,
     * email, aadhar, then the four login lists.
     */
    public MyProfileAdapter(Context context, ArrayList<String> Parents_name, ArrayList<String> designation, ArrayList<String> Parents_mob,
                            ArrayList<String> Parents_email, ArrayList<String> Parents_adhar, ArrayList<String>LOG_ID, ArrayList<String> USER_ID, ArrayList<String>ACCESS_TIME,ArrayList<String>LOGOUT_TIME){

        this.Parents_name = Parents_name;
        this.designation = designation;
        this.Parents_mob = Parents_mob;
        this.Parents_email = Parents_email;
        this.Parents_adhar = Parents_adhar;
        this.Log_id = LOG_ID;
        this.User_id = USER_ID;
        this.Access_Time = ACCESS_TIME;
        this.Log_out = LOGOUT_TIME;
        this.context = context;
        sharedpreferences = context.getSharedPreferences("PrireNix", Context.MODE_APPEND);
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
    public int getCount() {
        return Parents_name.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is not reused: each call inflates a fresh row and a local Holder that isn't
        // stored on the view.
        Holder holder = new Holder();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read on every bind, so a parent_id written after construction is used by rows bound
        // later.
        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");
        final View rowView = inflater.inflate(R.layout.my_profile_layout, null);

        holder.ParentsName = (TextView) rowView.findViewById(R.id.parents_name);
        holder.designation = (TextView) rowView.findViewById(R.id.designation);

        holder.parents_mob = (TextView) rowView.findViewById(R.id.mobile_no);
        holder.parents_email = (TextView) rowView.findViewById(R.id.email_id);
        holder.Parents_adhar = (TextView) rowView.findViewById(R.id.aadhar_no);
        holder.profile_image1 = (de.hdodenhof.circleimageview.CircleImageView) rowView.findViewById(R.id.profile_image1);


        holder.Lod_id = (TextView) rowView.findViewById(R.id.logg_id);
        holder.user_id = (TextView) rowView.findViewById(R.id.user_idd);
        holder.Access_time = (TextView) rowView.findViewById(R.id.accesss_time);
        holder.Log_out = (TextView) rowView.findViewById(R.id.log_outt);


        holder.Lod_id.setText(Log_id.get(position));
        holder.user_id.setText(User_id.get(position));
        holder.Access_time.setText(Access_Time.get(position));
        holder.Log_out.setText(Log_out.get(position));

        holder.ParentsName.setText(Parents_name.get(position));
        holder.designation.setText(designation.get(position));
        holder.parents_mob.setText(Parents_mob.get(position));
        holder.parents_email.setText(Parents_email.get(position));
        holder.Parents_adhar.setText(Parents_adhar.get(position));

        String profile_url="https://portal.example/UI/UserImages/parent-photo/F_"+Parent_ID;
        Log.e("profile url:"," "+profile_url);
        // With Parent_ID 42, position 0 loads .../F_42.jpg and positions 1, 2 and onward all load
        // .../M_42.jpg; a failed load shows error_image in either case.
        if (position==0){
            Picasso.with(context).load("https://portal.example/UI/UserImages/parent-photo/F_"+Parent_ID+".jpg")
                    .placeholder(R.drawable.male).error(R.drawable.error_image).into(holder.profile_image1);
        }
        else{
            Picasso.with(context).load("https://portal.example/UI/UserImages/parent-photo/M_"+Parent_ID+".jpg")
                    .placeholder(R.drawable.female).error(R.drawable.error_image).into(holder.profile_image1);
        }


        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return rowView;
    }

    public class Holder {
        TextView ParentsName, designation,parents_mob,parents_email,Parents_adhar,Lod_id,user_id,Access_time,Log_out,email_id,phone_num;
        RelativeLayout background;
        LinearLayout linear_bg;
        CircleImageView profile_image1;
        ImageView bookmark,download;
    }

}
