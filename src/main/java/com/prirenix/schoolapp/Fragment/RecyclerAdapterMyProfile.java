/*
 * Shows one profile card per entry of a set of parallel string lists: parent name, designation,
 * mobile, email, the aadhar_no field and four log fields. Because getItemViewType returns the
 * position, every row is its own view type, so each card is filled once in onCreateViewHolder and
 * onBindViewHolder does nothing. A background AsyncTask downloads the photo from a URL built from
 * the "parent_id" preference, with a drawable as fallback. Tapping the mobile number opens the
 * dialer.
 */
package com.prirenix.schoolapp.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.schoolapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RecyclerAdapterMyProfile extends RecyclerView.Adapter<RecyclerAdapterMyProfile.ViewHolder> {

    /**
     * Resolves only the ten views from my_profile_layout that onCreateViewHolder fills. The
     * lookups happen once per holder, and with one view type per position that means once per row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView Teacher_name;
        public TextView subject_Name;
        public TextView email_id;
        public TextView Mail_id;
        ImageView profile_image, chat, download;
        LinearLayout linear_bg;
        ImageView bookmark;
        TextView phone_num;
        RelativeLayout email, call, background;
        TextView ParentsName, designation,parents_mob,parents_email,Parents_adhar;
        CircleImageView profile_image1;
        TextView Lod_id,user_id,Access_time,Log_out;
        public ViewHolder(View v) {
            super(v);
            ParentsName = (TextView) v.findViewById(R.id.parents_name);
            designation = (TextView) v.findViewById(R.id.designation);
            parents_mob = (TextView) v.findViewById(R.id.mobile_no);
            parents_email = (TextView) v.findViewById(R.id.email_id);
            Parents_adhar = (TextView) v.findViewById(R.id.aadhar_no);
            profile_image1 = v.findViewById(R.id.profile_image1);
            Lod_id = v.findViewById(R.id.logg_id);
            user_id = v.findViewById(R.id.user_idd);
            Access_time = v.findViewById(R.id.accesss_time);
            Log_out = v.findViewById(R.id.log_outt);
        }
    }

    private ArrayList<String> email_id;
    private ArrayList<String> subject;
    private ArrayList<String> teacher_name;
    private ArrayList<String> Employee_ID;
    private ArrayList<String> Student_id;
    private ArrayList<String> STUDENT_FIRST_NAME;
    private ArrayList<String> phone;

    Activity mActivity;
    /**
     * Re-read from preferences on every onCreateViewHolder call and read again later by the
     * background tasks when they run, so all photo URLs use whatever value the preference holds at
     * that moment.
     */
    String Parent_ID;
    ArrayList<String> Parents_name;
    ArrayList<String> designation;
    ArrayList<String> Parents_mob;
    ArrayList<String> Parents_email;
    ArrayList<String> Parents_adhar;
    ArrayList<String> Log_id;
    ArrayList<String> User_id;
    ArrayList<String> Access_Time;
    ArrayList<String> Log_out;
    SharedPreferences sharedpreferences;
    Context context;
    String mobile_no;

    /**
     * Stores the caller's list references as given, so later changes to those lists show through.
     * Every list is indexed by position, so each one needs at least Parents_name.size() entries,
     * or get() throws IndexOutOfBoundsException.
     */
    public RecyclerAdapterMyProfile(Context context,ArrayList<String> parents_name,ArrayList<String> designation1,ArrayList<String> parents_mob1,ArrayList<String> parents_email1,ArrayList<String> parents_adhar1,ArrayList<String> log_id1,ArrayList<String> user_id1,ArrayList<String> access_Time1,ArrayList<String> log_out1) {
        Parents_name = parents_name;
        designation = designation1;
        Parents_mob = parents_mob1;
        Parents_email= parents_email1;
        Parents_adhar = parents_adhar1;
        Log_id = log_id1;
        User_id = user_id1;
        Access_Time = access_Time1;
        Log_out = log_out1;
        this.context = context;
        // Opens the same "PrireNix" preference file that the gallery classes read.
        sharedpreferences = context.getSharedPreferences("PrireNix", Context.MODE_APPEND);
    }

    // The view type is the adapter position (see getItemViewType), so rows are bound here.
    @Override
    public RecyclerAdapterMyProfile.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.my_profile_layout, parent, false);
        RecyclerAdapterMyProfile.ViewHolder viewHolder = new RecyclerAdapterMyProfile.ViewHolder(v);
        // If the key is missing, the literal "No name defined" ends up inside the photo URL and
        // the download falls back to a drawable.
        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");

        // The same index is taken from every list. For example, position 2 shows element 2 of
        // Log_id, User_id, Access_Time, Log_out and the five parent lists.
        viewHolder.Lod_id.setText(Log_id.get(position));
        viewHolder.user_id.setText(User_id.get(position));
        viewHolder.Access_time.setText(Access_Time.get(position));
        viewHolder.Log_out.setText(Log_out.get(position));

        viewHolder.ParentsName.setText(Parents_name.get(position));
        viewHolder.designation.setText(designation.get(position));
        viewHolder.parents_mob.setText(Parents_mob.get(position));
        viewHolder.parents_email.setText(Parents_email.get(position));
        viewHolder.Parents_adhar.setText(Parents_adhar.get(position));

         // mobile_no is a shared field that the next row overwrites. tel_uri is a local captured
         // by this row's click listener, so each card dials its own number.
         mobile_no = viewHolder.parents_mob.getText().toString();
         String tel_uri = "tel:" + mobile_no;


        String profile_url = "https://portal.example/UI/UserImages/parent-photo/F_"+Parent_ID+".jpg";

        Log.e("profile url:"," "+profile_url);
        // Row 0 requests the file with prefix F_ and falls back to the male drawable. Every other
        // row requests prefix M_ and falls back to the female drawable.
        if(position==0){
            // Clears any earlier image so the placeholder shows while the download runs.
            viewHolder.profile_image1.setImageResource(0);
            viewHolder.profile_image1.setImageBitmap(null);
            viewHolder.profile_image1.setImageDrawable(null);
            viewHolder.profile_image1.setImageResource(R.drawable.male);
            // doInBackground runs off the main thread. onPostExecute runs on the main thread,
            // which is why the view is only touched there. The task keeps a reference to
            // viewHolder until it finishes.
            new AsyncTask<Void, Bitmap, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    String url = "https://portal.example/UI/UserImages/parent-photo/F_"+Parent_ID+".jpg";
                    try {
                        OkHttpClient client = new OkHttpClient();
                        // Sends a POST with an empty form body rather than a GET.
                        RequestBody formBody = new FormBody.Builder().build();
                        Request request = new Request.Builder()
                                .url(url)
                                .post(formBody)
                                .build();
                        // execute() blocks, which is acceptable only because this runs on the
                        // background thread. The status code is not checked. A body that is not an
                        // image makes decodeStream return null, and so does an IOException through
                        // the catch.
                        okhttp3.Response response = client.newCall(request).execute();
                        InputStream inputStream = response.body().byteStream();
                        return BitmapFactory.decodeStream(inputStream);
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // A null bitmap covers both network failure and undecodable content.
                    if (bitmap == null) {
                        viewHolder.profile_image1.setImageResource(R.drawable.male);
                    } else {
                        viewHolder.profile_image1.setImageBitmap(bitmap);
                    }
                }
            }.execute();
        }
        else {
            viewHolder.profile_image1.setImageResource(0);
            viewHolder.profile_image1.setImageBitmap(null);
            viewHolder.profile_image1.setImageDrawable(null);
            viewHolder.profile_image1.setImageResource(R.drawable.male);
            new AsyncTask<Void, Bitmap, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    String url = "https://portal.example/UI/UserImages/parent-photo/M_"+Parent_ID+".jpg";
                    try {
                        OkHttpClient client = new OkHttpClient();
                        RequestBody formBody = new FormBody.Builder().build();
                        Request request = new Request.Builder()
                                .url(url)
                                .post(formBody)
                                .build();
                        okhttp3.Response response = client.newCall(request).execute();
                        InputStream inputStream = response.body().byteStream();
                        return BitmapFactory.decodeStream(inputStream);
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // Same handling as row 0, except the fallback is the female drawable.
                    if (bitmap == null) {
                        viewHolder.profile_image1.setImageResource(R.drawable.female);
                    } else {
                        viewHolder.profile_image1.setImageBitmap(bitmap);
                    }
                }
            }.execute();
        }

        // Only the mobile number view is clickable. tel_uri is fixed when the card is created.
        viewHolder.parents_mob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse(tel_uri));
                // Needed because context may be a non-Activity context, and starting an activity
                // from one requires a new task.
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(callIntent);
            }
        });
        return viewHolder;
    }

    /**
     * Left empty on purpose. Each position has a unique view type, so a recycled holder only ever
     * comes back for the same position, whose content is already set.
     */
    @Override
    public void onBindViewHolder(RecyclerAdapterMyProfile.ViewHolder holder, final int position) {

    }

    /**
     * A distinct type per position makes RecyclerView call onCreateViewHolder with the position as
     * the viewType argument.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The id is the position itself, e.g. row 4 has id 4.
     */
    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        return position;
    }

    @Override
    public int getItemCount() {
        // The row count comes from Parents_name alone, so the other lists must be at least this
        // long.
        return Parents_name.size();
    }
}
