/*
 * Shows one row per lesson-plan topic from six parallel string lists supplied by Media.
 * getItemViewType returns the position, so RecyclerView asks for a separate view type per row, and
 * onCreateViewHolder receives the position as viewType and fills the row there, leaving
 * onBindViewHolder empty. A row whose media type is "document" shows the document section, and any
 * other type shows the link section. Either icon opens MEDIA_LINK with an ACTION_VIEW intent.
 */
package com.prirenix.schoolapp.ShowDetails;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.schoolapp.R;

import java.util.ArrayList;

public class Media_Adptr extends RecyclerView.Adapter<Media_Adptr.ViewHolder>
{
     DownloadManager downloadManager;
     private ArrayList<String> phone,TOPIC_NAME,TOPIC_DESCRIPTION,MEDIA_TYPE,MEDIA_NAME,MEDIA_LINK,VIEW_DOCUMENT;
     Activity mActivity;
     Context Context;

     /**
      * The lists are stored by reference, not copied. getItemCount uses TOPIC_NAME's size, so the
      * other five lists must be at least that long.
      */
     public Media_Adptr(ArrayList<String> TOPIC_NAME,ArrayList<String> TOPIC_DESCRIPTION,ArrayList<String> MEDIA_TYPE,ArrayList<String> MEDIA_NAME,ArrayList<String> MEDIA_LINK,ArrayList<String> VIEW_DOCUMENT, Activity activity)
     {
         this.TOPIC_NAME=TOPIC_NAME;
         this.TOPIC_DESCRIPTION=TOPIC_DESCRIPTION;
         this.MEDIA_TYPE=MEDIA_TYPE;
         this.MEDIA_NAME=MEDIA_NAME;
         this.MEDIA_LINK=MEDIA_LINK;
         this.VIEW_DOCUMENT=VIEW_DOCUMENT;
         mActivity = activity;
     }

     public static class ViewHolder extends RecyclerView.ViewHolder
      {
        public TextView objective,oobjective_d,email_id;
          ImageView document_dwnload,imp_url,chat;
          RelativeLayout link,doc;

        public ViewHolder(View itemView)
        {
            super(itemView);
            objective= (TextView) itemView.findViewById(R.id.objective);
            oobjective_d=(TextView) itemView.findViewById(R.id.oobjective_d);
            document_dwnload=(ImageView) itemView.findViewById(R.id.document_dwnload);
            doc=(RelativeLayout) itemView.findViewById(R.id.doc);
            link=(RelativeLayout) itemView.findViewById(R.id.link);
            imp_url=(ImageView) itemView.findViewById(R.id.imp_url);

        }
    }


     /**
      * Left empty because onCreateViewHolder already fills each row; this works only while every
      * position has its own view type.
      */
     @Override
     public void onBindViewHolder(ViewHolder viewHolder, int i)
     {

     }

     @Override
     public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
     {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v =inflater.inflate(R.layout.media_adptr_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // viewType equals the row position here, so position 3 reads element 3 of each list.
        vh.objective.setText(TOPIC_NAME.get(viewType));
        vh.oobjective_d.setText(TOPIC_DESCRIPTION.get(viewType));
        // The comparison is exact and case-sensitive, so "Document" or a null-free but differently
        // spelled type falls through to the link layout.
        if (MEDIA_TYPE.get(viewType).equals("document"))
        {
            vh.link.setVisibility(View.GONE);
            vh.doc.setVisibility(View.VISIBLE);
            vh.document_dwnload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Uri.parse does not check the string. When no installed app handles the
                        // resulting intent, the exception is caught and a toast shown instead of
                        // crashing.
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MEDIA_LINK.get(viewType))));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mActivity, "No app can open this link", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        else
        {
            vh.link.setVisibility(View.VISIBLE);
            vh.doc.setVisibility(View.GONE);
            vh.imp_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same handling as the document branch; only the visible section and the icon
                    // that is clicked differ.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MEDIA_LINK.get(viewType)));
                    try {
                        mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mActivity, "No app can open this link", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        return vh;
     }

     @Override
     public long getItemId(int position)
     {
        setHasStableIds(true);
        // Uses the position as the id, matching the one-type-per-position scheme.
        return position;
     }

     @Override
     public int getItemCount()
     {
        return TOPIC_NAME.size();
     }

     @Override
     public int getItemViewType(int position)
     {
        // Returning the position gives each row a distinct type, so holders are never reused
        // across positions. This is what lets all data be set once in onCreateViewHolder.
        return position;
     }
}
