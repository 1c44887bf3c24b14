/*
 * Feeds a list view with rows describing school documents or certificates. The rows come from
 * parallel string lists, where index i of every list belongs to row i. The mode string
 * DOCUMENT_type picks one of three ways to fill the same inflated row layout. Documents and event
 * certificates get a download icon whose click queues a file through the system DownloadManager,
 * while plain certificates show issue contact details and hide the icon. The lists, context and
 * mode are package-visible fields that must be filled before the list asks for rows.
 */
package com.prirenix.schoolapp.Document;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirenix.schoolapp.R;

import java.io.File;
import java.util.ArrayList;

public class DocumentAdapter extends BaseAdapter
{
    /**
     * Parallel lists indexed by row position; a branch of getView reads several of them at the
     * same index, so each list it reads must be at least as long as DOCUMENT_NAME or the get call
     * throws IndexOutOfBoundsException.
     */
    ArrayList<String> Certificate_id;
    ArrayList<String> CERTIFICATE_EXT;
    ArrayList<String> CERTIFICATE_TYPE;
    ArrayList<String> DOCUMENT_CATEGORY_NAME;
    ArrayList<String> DOCUMENT_NAME;
    ArrayList<String> DOCUMENT_TYPE;
    ArrayList<String> CREATED_TIMESTAMP;
    ArrayList<String> ISSUE_DATE;
    ArrayList<String> ISSUED_TO;
    ArrayList<String> CERIFICATE_DESC;
    ArrayList<String> STUDENT_NAME;
    ArrayList<String> DOCUMENTFILE;
    ArrayList<String> DOCUMENT_TOPIC;
    ArrayList<String> ISSUED_TO_EMAIL_ID;
    ArrayList<String> ISSUED_TO_MOBILE_NO;
    ArrayList<String> DOCUMENTFILENAME;
    /**
     * Used both to inflate rows and, at click time, to fetch the download service and show the
     * toast.
     */
    Context context;
    /**
     * Reassigned on every icon click rather than once, so it holds whatever service the last click
     * fetched.
     */
    DownloadManager downloadManager;
    /**
     * Must be non-null; getView compares it with "DOCUMENT", "Event_Certificate" and "Certificate"
     * exactly, case included.
     */
    String DOCUMENT_type;

    /**
     * Row count follows DOCUMENT_NAME alone, so an empty DOCUMENT_NAME gives an empty list even if
     * other lists hold data.
     */
    @Override
    public int getCount()
    {
        return DOCUMENT_NAME.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * For a mode string matching none of the three branches, no row is built and the convertView
     * passed in is returned as is.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)

    {
        // Each row is inflated fresh so it always shows the data of its own position
        {
            if (DOCUMENT_type.equals("DOCUMENT"))
            {

                LayoutInflater layoutInflater = LayoutInflater.from(context);
                convertView = layoutInflater.inflate(R.layout.document_list_view, null);
                TextView category = (TextView) convertView.findViewById(R.id.category);
                TextView Name = (TextView) convertView.findViewById(R.id.name);
                TextView Dtype = (TextView) convertView.findViewById(R.id.dtype);
                TextView mailId = (TextView) convertView.findViewById(R.id.mail_id);
                TextView MobNo = (TextView) convertView.findViewById(R.id.mob_no);
                // The contact fields are only used by the Certificate branch, so they are hidden
                // here but keep their space in the layout.
                mailId.setVisibility(View.INVISIBLE);
                MobNo.setVisibility(View.INVISIBLE);


                TextView CategoryName = (TextView) convertView.findViewById(R.id.category_name);
                TextView ddate = (TextView) convertView.findViewById(R.id.date);
                TextView dtopic = (TextView) convertView.findViewById(R.id.dtopic);
                TextView dfilename = (TextView) convertView.findViewById(R.id.dfilename);
                ImageView pdfdwnload = (ImageView) convertView.findViewById(R.id.pdfdwnload);
                // The anonymous listener captures the final position and reads the lists only when
                // clicked, so it uses their contents at click time, not at bind time.
                pdfdwnload.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                        // The server path is the base URL plus the row's DOCUMENTFILE entry
                        // verbatim, for example an entry "notes.pdf" gives
                        // .../DocumentFile/notes.pdf.
                        Uri uri = Uri.parse("https://docs.portal.example/UI/Document/DocumentFile/" + DOCUMENTFILE.get(position));
                        DownloadManager.Request  request = new DownloadManager.Request(uri);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                        request.setDescription("Downloading please wait.....");
                        // The saved name comes from DOCUMENTFILENAME, not DOCUMENTFILE, so the
                        // remote and local names can differ; the file lands under
                        // Downloads/Portal_files.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Portal_files/" + DOCUMENTFILENAME.get(position));

                        // enqueue only queues the request and returns; the transfer runs in the
                        // system service and the notification shows its progress.
                        downloadManager.enqueue(request);

                        Toast.makeText(context, " Download sucsessfully", Toast.LENGTH_LONG).show();

                    }
                });


                // Both category views are set visible explicitly, so this branch does not rely on
                // the layout defaults that the certificate branches override.
                category.setVisibility(View.VISIBLE);
                CategoryName.setVisibility(View.VISIBLE);


                Name.setText(DOCUMENT_NAME.get(position));
                Dtype.setText(DOCUMENT_TYPE.get(position));
                CategoryName.setText(DOCUMENT_CATEGORY_NAME.get(position));
                ddate.setText(Html.fromHtml("<b>Date: <b>"+CREATED_TIMESTAMP.get(position)));
                dtopic.setText(Html.fromHtml("<b>Description: <b>"+DOCUMENT_TOPIC.get(position)));
                dfilename.setText(DOCUMENTFILENAME.get(position));
                dfilename.setVisibility(View.VISIBLE);
                pdfdwnload.setVisibility(View.VISIBLE);
            }
            else if (DOCUMENT_type.equals("Event_Certificate"))
            {
                // Same row layout as the document branch, but the fields are filled from the
                // certificate lists instead.
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                convertView = layoutInflater.inflate(R.layout.document_list_view, null);
                TextView category = (TextView) convertView.findViewById(R.id.category);
                TextView Name = (TextView) convertView.findViewById(R.id.name);
                TextView Dtype = (TextView) convertView.findViewById(R.id.dtype);
                TextView CategoryName = (TextView) convertView.findViewById(R.id.category_name);
                TextView mailId = (TextView) convertView.findViewById(R.id.mail_id);
                TextView MobNo = (TextView) convertView.findViewById(R.id.mob_no);
                mailId.setVisibility(View.INVISIBLE);
                MobNo.setVisibility(View.INVISIBLE);
                TextView ddate = (TextView) convertView.findViewById(R.id.date);
                TextView dtopic = (TextView) convertView.findViewById(R.id.dtopic);
                TextView dfilename = (TextView) convertView.findViewById(R.id.dfilename);
                ImageView pdfdwnload = (ImageView) convertView.findViewById(R.id.pdfdwnload);
                pdfdwnload.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v
                    )
                    {
                        File folder = new File(Environment.getExternalStorageDirectory() + "/app_files");
                        if (!folder.exists())
                            folder.mkdirs();

                        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                        // The remote name joins the ISSUE_DATE and ISSUED_TO_MOBILE_NO entries
                        // with a dot, for example "cert7" and "pdf" give
                        // .../EventCertificate/cert7.pdf.
                        Uri uri = Uri.parse("https://docs.portal.example/UI/Document/EventCertificate/" + ISSUE_DATE.get(position) + "." + ISSUED_TO_MOBILE_NO.get(position));
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                        request.setDescription("Downloading please wait.....");
                        // The local file name is still taken from DOCUMENTFILENAME at the same
                        // position.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Portal_files/" + DOCUMENTFILENAME.get(position));

                        downloadManager.enqueue(request);

                        Toast.makeText(context, " Download sucsessfully", Toast.LENGTH_LONG).show();
                    }
                });
                // In this mode the name and type views show the email and mobile entries rather
                // than DOCUMENT_NAME and DOCUMENT_TYPE.
                Name.setText(ISSUED_TO_EMAIL_ID.get(position));
                Dtype.setText(ISSUED_TO_MOBILE_NO.get(position));
                // GONE removes the category name from the layout, while INVISIBLE on the label
                // keeps its space.
                CategoryName.setVisibility(View.GONE);
                category.setVisibility(View.INVISIBLE);
                dfilename.setVisibility(View.VISIBLE);
                ddate.setText(Html.fromHtml("<b>Issuedate :</b> " + ISSUED_TO.get(position)));
                dtopic.setText(Html.fromHtml("<b>Description :</b> " + CERTIFICATE_TYPE.get(position)));
                // The shown file name joins DOCUMENT_NAME and ISSUED_TO_MOBILE_NO with a dot, the
                // same pattern used for the remote path but built from DOCUMENT_NAME instead of
                // ISSUE_DATE.
                dfilename.setText(DOCUMENT_NAME.get(position)+"."+ISSUED_TO_MOBILE_NO.get(position));
                pdfdwnload.setVisibility(View.VISIBLE);

            }


            else if (DOCUMENT_type.equals("Certificate"))
            {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                convertView = layoutInflater.inflate(R.layout.document_list_view, null);
                TextView category = (TextView) convertView.findViewById(R.id.category);
                TextView Name = (TextView) convertView.findViewById(R.id.name);
                TextView Dtype = (TextView) convertView.findViewById(R.id.dtype);
                TextView CategoryName = (TextView) convertView.findViewById(R.id.category_name);
                TextView ddate = (TextView) convertView.findViewById(R.id.date);
                TextView dtopic = (TextView) convertView.findViewById(R.id.dtopic);
                TextView dfilename = (TextView) convertView.findViewById(R.id.dfilename);
                // Certificates have no file here, so the file name and the download icon are
                // hidden and no click listener is set.
                dfilename.setVisibility(View.INVISIBLE);
                ImageView pdfdwnload = (ImageView) convertView.findViewById(R.id.pdfdwnload);
                TextView mailId = (TextView) convertView.findViewById(R.id.mail_id);
                TextView MobNo = (TextView) convertView.findViewById(R.id.mob_no);
                // Only this branch shows the mail and mobile views; the other two branches hide
                // them.
                mailId.setVisibility(View.VISIBLE);
                MobNo.setVisibility(View.VISIBLE);

                pdfdwnload.setVisibility(View.INVISIBLE);

                Name.setText(DOCUMENT_NAME.get(position));
                Dtype.setText(CERTIFICATE_TYPE.get(position));
                CategoryName.setVisibility(View.GONE);
                category.setVisibility(View.INVISIBLE);

                // Html.fromHtml renders the bold label, and the list value is appended after it
                // without escaping, so any markup inside the value is rendered as well.
                MobNo.setText(Html.fromHtml("<b>Issue to mobile :</b> " + ISSUED_TO_MOBILE_NO.get(position)));
                mailId.setText(Html.fromHtml("<b>Issue to mail id :</b> " + ISSUED_TO_EMAIL_ID.get(position)));

                ddate.setText(Html.fromHtml("<b>Issuedate :</b> " + ISSUE_DATE.get(position)));
                dtopic.setText(Html.fromHtml("<b>Issuedto :</b> " + ISSUED_TO.get(position)));


            }
                      

        }
        // Returns the freshly inflated row for the three known modes, or the caller's convertView
        // unchanged otherwise.
        return convertView;
    }

}
