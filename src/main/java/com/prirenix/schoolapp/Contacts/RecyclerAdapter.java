/*
 * Binds the four parallel lists from the contacts screen into rows of contact_list_layout, one row
 * per index. The row count comes from the phone list, so the other three lists must be at least as
 * long. Each bind sets the row's texts, attaches a dial listener to the call area and a mail
 * listener to the email area, and colours the row by position parity. Intents get
 * FLAG_ACTIVITY_NEW_TASK because the stored context is not necessarily an activity: the contacts
 * screen passes its application context.
 */
package com.prirenix.schoolapp.Contacts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.schoolapp.R;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private ArrayList<String> Name;
    private ArrayList<String> Title;
    private ArrayList<String> phone;
    private ArrayList<String> email_id;

    String phone_no;
    Context context;

    /**
     * Keeps references to the given lists rather than copies, so positions line up with the
     * activity's arrays.
     */
    public RecyclerAdapter(ArrayList<String> name, ArrayList<String> title, ArrayList<String> phone, ArrayList<String> email_ids, Context context) {
        Name = name;
        Title = title;
        this.phone = phone;
        this.context = context;
        this.email_id =email_ids;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new ViewHolder(inflater.inflate(R.layout.contact_list_layout, parent, false));
    }

    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        // A row's id is simply its position.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.phone.setText(phone.get(position));
        holder.tvEmail.setText(email_id.get(position));
        holder.name.setText(Name.get(position));
        holder.designation.setText(Title.get(position));

        // The number is read back from the bound view and captured in a final local, so each row's
        // listener dials its own number even though the phone_no field is overwritten on every
        // bind. For example, "123" at row 0 yields "tel:123".
        phone_no = holder.phone.getText().toString();
        final String tel_uri = "tel:" + phone_no;

        holder.call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!tel_uri.isEmpty()) {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(tel_uri));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }

            }
        });

        holder.rlEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The address is looked up at click time through the captured position, and empty
                // addresses start nothing.
                if (!email_id.get(position).isEmpty()) {

                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

                    emailIntent.setData(Uri.parse("mailto:"+email_id.get(position)+""));
                    // A null result means no installed app handles mailto, so nothing is started
                    // instead of throwing ActivityNotFoundException.
                    if(emailIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(Intent.createChooser(emailIntent, "Send email").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }

                }

            }
        });



        // Positions 0, 2, 4… get a grey background; odd positions get black with white designation
        // text.
        if (position%2==0){
            holder.linear_bg.setBackgroundColor(Color.parseColor("#cccccc"));
        }else {
            holder.linear_bg.setBackgroundColor(Color.parseColor("#000000"));
            holder.designation.setTextColor(Color.parseColor("#ffffff"));
        }


    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return phone.size();
    }


    /**
     * Looks up each row's views once when its layout is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name, designation, phone, tvEmail;
        RelativeLayout call, rlEmail;
        LinearLayout linear_bg;

        public ViewHolder(View view) {
            super(view);
            designation = view.findViewById(R.id.designation);
            name = view.findViewById(R.id.name);
            tvEmail = view.findViewById(R.id.tvEmail);
            phone = view.findViewById(R.id.phone_num);
            linear_bg = view.findViewById(R.id.linear_bg);
            call = view.findViewById(R.id.call);
            rlEmail = view.findViewById(R.id.RlEmail);

        }
    }

}
