/*
 * Shows certificates or documents in a RecyclerView and picks one of three row layouts from a mode
 * string: "Certificate", "Event_Certificate" or "DOCUMENT". Each constructor takes parallel string
 * lists that are read at the same index to fill one row, and DOCUMENT_NAME sets the row count.
 * Because getItemViewType returns the position, onCreateViewHolder receives that position as the
 * view type. All text, visibility and click handling is therefore set there, and onBindViewHolder
 * does nothing. In the two downloadable modes, tapping the download icon queues a file from a
 * fixed server path with the system DownloadManager, saving it under the public Downloads
 * directory.
 */
package com.prirenix.schoolapp.Document;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.schoolapp.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Only the lists set by the chosen constructor are non-null; the others stay null for the
 * adapter's lifetime.
 */
public class Document_recycl_Adapter extends RecyclerView.Adapter<Document_recycl_Adapter.ViewHolder> {
    /**
     * Used to reach the download service and to show toasts when a download icon is clicked.
     */
    Context context;
    ArrayList<String> STUDENT_NAME = null;
    ArrayList<String> CERIFICATE_DESC = null;
    ArrayList<String> Certificate_id = null;
    ArrayList<String> CERTIFICATE_EXT = null;

    ArrayList<String> DOCUMENT_NAME = null;
    ArrayList<String> CERTIFICATE_TYPE = null;
    ArrayList<String> ISSUED_TO = null;
    ArrayList<String> ISSUED_TO_MOBILE_NO = null;
    ArrayList<String> ISSUED_TO_EMAIL_ID = null;
    ArrayList<String> ISSUE_DATE = null;
    /**
     * onCreateViewHolder compares this with equals, so a null value throws there. A value that
     * matches no branch leaves rows with the inflated layout and the visibility set in ViewHolder.
     */
    String DOCUMENT_type = null;

    ArrayList<String> DOCUMENT_TOPIC = null;
    ArrayList<String> DOCUMENT_TYPE = null;
    ArrayList<String> DOCUMENT_CATEGORY_NAME = null;
    ArrayList<String> CREATED_TIMESTAMP = null;
    ArrayList<String> DOCUMENTFILE = null;
    ArrayList<String> DOCUMENTFILENAME = null;


    private ArrayList<String> subject,teacher_name,email_id,Employee_ID,phone;
    Activity mActivity;
    /**
     * Fetched again from context on each download click before the request is queued.
     */
    DownloadManager downloadManager;

    /**
     * Caches the row's views from document_list_view. The constructor leaves dfilename, mail_id
     * and mob_no INVISIBLE, so each mode branch in onCreateViewHolder must make visible the ones
     * it uses.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView category;
        public TextView name;
        public TextView dtype;
        public TextView category_name;
        public TextView mail_id;
        public TextView mob_no;
        public TextView date;
        public TextView dtopic;
        public TextView dfilename;
        ImageView pdfdwnload;
        public TextView email_id;

        ImageView chat;
        RelativeLayout call;
        RelativeLayout email;

        public ViewHolder(View itemView)
        {
            super(itemView);

            category = itemView.findViewById(R.id.category);
            name = itemView.findViewById(R.id.name);
            dtype = itemView.findViewById(R.id.dtype);
            category_name = itemView.findViewById(R.id.category_name);
            date = itemView.findViewById(R.id.date);
            dtopic = itemView.findViewById(R.id.dtopic);
            dfilename = itemView.findViewById(R.id.dfilename);
            dfilename.setVisibility(View.INVISIBLE);
            pdfdwnload = itemView.findViewById(R.id.pdfdwnload);
            mail_id = itemView.findViewById(R.id.mail_id);
            mob_no = itemView.findViewById(R.id.mob_no);

            // findViewById returns the same views again, so these reassignments leave every field
            // pointing where it already did.
            category = itemView.findViewById(R.id.category);
            name = itemView.findViewById(R.id.name);
            dtype = itemView.findViewById(R.id.dtype);
            category_name = itemView.findViewById(R.id.category_name);
            mail_id = itemView.findViewById(R.id.mail_id);
            mob_no = itemView.findViewById(R.id.mob_no);
            date = itemView.findViewById(R.id.date);
            dtopic = itemView.findViewById(R.id.dtopic);
            dfilename = itemView.findViewById(R.id.dfilename);
            pdfdwnload = itemView.findViewById(R.id.pdfdwnload);

            category = itemView.findViewById(R.id.category);
            name = itemView.findViewById(R.id.name);
            dtype = itemView.findViewById(R.id.dtype);
            mail_id = itemView.findViewById(R.id.mail_id);
            mob_no = itemView.findViewById(R.id.mob_no);
            mail_id.setVisibility(View.INVISIBLE);
            mob_no.setVisibility(View.INVISIBLE);
            category_name = itemView.findViewById(R.id.category_name);
            date = itemView.findViewById(R.id.date);
            dtopic = itemView.findViewById(R.id.dtopic);
            dfilename = itemView.findViewById(R.id.dfilename);
            pdfdwnload = itemView.findViewById(R.id.pdfdwnload);
        }
    }


    /**
     * Used for the Certificate and Event_Certificate modes, and the document lists stay null.
     * Passing "DOCUMENT" here would make onCreateViewHolder throw when it reads DOCUMENT_TYPE.
     */
    public Document_recycl_Adapter(Context context, ArrayList<String> DOCUMENT_NAME, ArrayList<String> CERTIFICATE_TYPE, ArrayList<String> ISSUED_TO, ArrayList<String> ISSUED_TO_MOBILE_NO, ArrayList<String> ISSUED_TO_EMAIL_ID,ArrayList<String> ISSUE_DATE,String DOCUMENT_type) {
        this.context= context;
        this.DOCUMENT_NAME = DOCUMENT_NAME;
        this.CERTIFICATE_TYPE = CERTIFICATE_TYPE;
        this.ISSUED_TO = ISSUED_TO;
        this.ISSUED_TO_MOBILE_NO = ISSUED_TO_MOBILE_NO;
        this.ISSUED_TO_EMAIL_ID = ISSUED_TO_EMAIL_ID;
        this.ISSUE_DATE = ISSUE_DATE;
        this.DOCUMENT_type = DOCUMENT_type;
    }

    /**
     * Used for the DOCUMENT mode, and the certificate lists stay null. DOCUMENTFILE gives the file
     * name in the server path, and DOCUMENTFILENAME gives the name that is saved and shown.
     */
    public Document_recycl_Adapter(Context context, ArrayList<String> DOCUMENT_NAME, ArrayList<String> DOCUMENT_TOPIC, ArrayList<String> DOCUMENT_TYPE, ArrayList<String> DOCUMENT_CATEGORY_NAME,
                                   ArrayList<String> CREATED_TIMESTAMP, ArrayList<String> DOCUMENTFILE, ArrayList<String> DOCUMENTFILENAME, String DOCUMENT_type) {
        this.context= context;
        this.DOCUMENT_NAME = DOCUMENT_NAME;
        this.DOCUMENT_TOPIC = DOCUMENT_TOPIC;
        this.DOCUMENT_TYPE = DOCUMENT_TYPE;
        this.DOCUMENT_CATEGORY_NAME = DOCUMENT_CATEGORY_NAME;
        this.CREATED_TIMESTAMP = CREATED_TIMESTAMP;
        this.DOCUMENTFILE = DOCUMENTFILE;
        this.DOCUMENTFILENAME = DOCUMENTFILENAME;
        this.DOCUMENT_type = DOCUMENT_type;

    }

    // The view type equals the item position, so each row is filled here
    @Override
    public Document_recycl_Adapter.ViewHolder
    onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        LayoutInflater inflater
                = LayoutInflater.from(viewGroup.getContext());
        final View view = inflater.inflate(R.layout.document_list_view, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Certificate rows have no download: the icon and the category label are hidden. Each
        // detail is a bold label followed by the list value, rendered through Html.fromHtml so
        // only the label is bold.
        if(DOCUMENT_type.equals("Certificate")) {
            viewHolder.name.setText(DOCUMENT_NAME.get(position));
            viewHolder.dtype.setText(CERTIFICATE_TYPE.get(position));
            viewHolder.category_name.setVisibility(View.GONE);
            viewHolder.category.setVisibility(View.INVISIBLE);
            viewHolder.pdfdwnload.setVisibility(View.INVISIBLE);
            viewHolder.mob_no.setVisibility(View.VISIBLE);
            viewHolder.mail_id.setVisibility(View.VISIBLE);
            String Mob_no_issued = "<b>Issue to mobile :</b> " + ISSUED_TO_MOBILE_NO.get(position);
            viewHolder.mob_no.setText(Html.fromHtml(Mob_no_issued));
            String emailid_issued = "<b>Issue to mail id :</b> " + ISSUED_TO_EMAIL_ID.get(position);
            viewHolder.mail_id.setText(Html.fromHtml(emailid_issued));
            String date_issued = "<b>Issue date :</b> " + ISSUE_DATE.get(position);
            viewHolder.date.setText(Html.fromHtml(date_issued));
            String Issued_to = "<b>Issued to :</b> " + ISSUED_TO.get(position);
            viewHolder.dtopic.setText(Html.fromHtml(Issued_to));
        }
        else if(DOCUMENT_type.equals("Event_Certificate")) {
            LayoutInflater.from(context);
            viewHolder.mail_id.setVisibility(View.INVISIBLE);
            viewHolder.mob_no.setVisibility(View.INVISIBLE);
            viewHolder.pdfdwnload.setVisibility(View.VISIBLE);
            // The listener captures position. Since each view type maps to one position, a holder
            // of this type only ever serves this row.
            viewHolder.pdfdwnload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Creates an IMS_files folder at the external storage root if it is absent.
                    // The download itself goes to a folder of the same name under the public
                    // Downloads directory, which setDestinationInExternalPublicDir resolves.
                    File folder = new File(Environment.getExternalStorageDirectory() + "/IMS_files");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    // The server path ends with the ISSUE_DATE entry, a dot, then the
                    // ISSUED_TO_MOBILE_NO entry. With entries "abc" and "pdf" the request ends in
                    // abc.pdf, while a DOCUMENT_NAME entry "Report" saves it as
                    // Downloads/IMS_files/Report.pdf.
                    Uri uri = Uri.parse("https://portal.example/UI/Document/EventCertificate/" + ISSUE_DATE.get(position) + "." +ISSUED_TO_MOBILE_NO.get(position));
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    // Keeps a system notification visible through completion, which is the only
                    // sign the download finished.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDescription("Downloading please wait.....");
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/IMS_files/" +DOCUMENT_NAME.get(position)+"."+ISSUED_TO_MOBILE_NO.get(position));
                    // enqueue returns once the request is queued, so the toast below appears
                    // before the file arrives.
                    downloadManager.enqueue(request);
                    Toast.makeText(context, " Download sucsessfully", Toast.LENGTH_LONG).show();

                }
            });

            viewHolder.name.setText(ISSUED_TO_EMAIL_ID.get(position));
            viewHolder.dtype.setText(ISSUED_TO_MOBILE_NO.get(position));
            viewHolder.category_name.setVisibility(View.GONE);
            viewHolder.category.setVisibility(View.INVISIBLE);
            viewHolder.dfilename.setVisibility(View.VISIBLE);
            String issued_to = "<b>Date :</b> " + ISSUED_TO.get(position);
            viewHolder.date.setText(Html.fromHtml(issued_to));
            String description = "<b>Description :</b> " + CERTIFICATE_TYPE.get(position);
            viewHolder.dtopic.setText(Html.fromHtml(description));
            viewHolder.dfilename.setText(DOCUMENT_NAME.get(position)+"."+ISSUED_TO_MOBILE_NO.get(position));
            viewHolder.pdfdwnload.setVisibility(View.VISIBLE);
        }
        else if(DOCUMENT_type.equals("DOCUMENT")) {
            viewHolder.pdfdwnload.setVisibility(View.VISIBLE);
            viewHolder.pdfdwnload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File folder = new File(Environment.getExternalStorageDirectory() + "/IMS_files");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    // The file is fetched by its DOCUMENTFILE entry but saved under the
                    // DOCUMENTFILENAME entry at the same index, so the two lists must stay
                    // aligned. For example, "f1.pdf" and "Notes.pdf" fetch f1.pdf and save
                    // Downloads/IMS_files/Notes.pdf.
                    Uri uri = Uri.parse("https://portal.example/UI/Document/DocumentFile/" + DOCUMENTFILE.get(position));
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDescription("Downloading please wait.....");
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/IMS_files/" + DOCUMENTFILENAME.get(position));
                    downloadManager.enqueue(request);
                    Toast.makeText(context, "Downloading please wait.....", Toast.LENGTH_LONG).show();

                }
            });
            viewHolder.category_name.setVisibility(View.VISIBLE);
            viewHolder.category.setVisibility(View.VISIBLE);
            viewHolder.name.setText(DOCUMENT_NAME.get(position));
            viewHolder.dtype.setText(DOCUMENT_TYPE.get(position));
            viewHolder.category_name.setText(DOCUMENT_CATEGORY_NAME.get(position));
            String date = "<b>Date: </b>" + CREATED_TIMESTAMP.get(position);
            viewHolder.date.setText(Html.fromHtml(date));
            String dataDescription = "<b>Description: </b>" + DOCUMENT_TOPIC.get(position);
            viewHolder.dtopic.setText(Html.fromHtml(dataDescription));
            viewHolder.dfilename.setText(DOCUMENTFILENAME.get(position));
            viewHolder.dfilename.setVisibility(View.VISIBLE);
            viewHolder.pdfdwnload.setVisibility(View.VISIBLE);
        }
        return viewHolder;

    }

    /**
     * Each row's id is its position, so a row's id shifts if rows are inserted or removed before
     * it.
     */
    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        return position;
    }

    /**
     * RecyclerView pools holders by view type, so returning the position means a holder is only
     * reused for the same row, never rebound to another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Left empty because onCreateViewHolder has already filled the holder for its only position.
     */
    @Override
    public void
    onBindViewHolder(Document_recycl_Adapter.ViewHolder viewHolder, int i)
    {
    }

    @Override
    public int getItemCount()
    {
        // Both constructors set DOCUMENT_NAME, so it fixes the row count. Every other list read by
        // the active mode needs at least this many entries, or get(position) throws
        // IndexOutOfBoundsException.
        return DOCUMENT_NAME.size();
    }
}
