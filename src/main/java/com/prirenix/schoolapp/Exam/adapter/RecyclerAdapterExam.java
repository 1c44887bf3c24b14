/*
 * Shows one row per EResult with the exam name, a PDF download icon and a view icon, and each icon
 * appears only when its path is non-empty. getItemViewType returns the position, so the
 * RecyclerView creates a separate holder per position and onCreateViewHolder fills it there,
 * leaving onBindViewHolder nothing to do. Tapping the PDF icon queues a system download. Tapping
 * the view icon reports the position to the ExamClickListener when one is set. Row backgrounds
 * alternate between white and grey by position.
 */
package com.prirenix.schoolapp.Exam.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.schoolapp.Exam.ExamClickListener;
import com.prirenix.schoolapp.Exam.model.EResult;
import com.prirenix.schoolapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class RecyclerAdapterExam extends RecyclerView.Adapter<RecyclerAdapterExam.ViewHolder> {
    ArrayList<EResult> eResultArrayList;
    Activity mActivity;
    DownloadManager downloadManager;
    private ArrayList<String> phone;
    /**
     * Optional callback read at click time, so it may be set before or after rows are created.
     */
    private ExamClickListener examClickListener;


    public RecyclerAdapterExam(ArrayList<EResult> eResultArrayList, Activity mActivity) {
        this.mActivity = mActivity;
        this.eResultArrayList = eResultArrayList;
    }

    // viewType is the item position (see getItemViewType), so each row is bound here
    @Override
    public RecyclerAdapterExam.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.layout_xam_, parent, false));
        viewHolder.terms.setText(eResultArrayList.get(viewType).getEXAMNAME());

        // A null or empty VIEW_PDF hides the icon with GONE, so the row keeps no space for it.
        if (eResultArrayList.get(viewType).getVIEWPDF() != null
                && !eResultArrayList.get(viewType).getVIEWPDF().isEmpty()) {
            viewHolder.pdfdwnload.setVisibility(View.VISIBLE);
            viewHolder.pdfdwnload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Creates an IMS_files folder at the root of external storage if it does not
                    // exist. The download itself is placed under the public Downloads folder
                    // below.
                    File dir = new File(Environment.getExternalStorageDirectory() + "/IMS_files");
                    if (!dir.exists())
                        dir.mkdirs();

                    downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);

                    // The stored VIEW_PDF value is appended directly to a fixed base, with no
                    // separator added between them.
                    Uri link = Uri.parse("https://school.example" + eResultArrayList.get(viewType).getVIEWPDF());
                    Toast.makeText(mActivity, "" + link, Toast.LENGTH_LONG).show();
                    DownloadManager.Request request = new DownloadManager.Request(link);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDescription("Downloading please wait.....");
                    // The file name is the exam name followed by the current epoch milliseconds,
                    // so repeated downloads of the same exam get distinct names. For example, name
                    // Term1 at 5000 ms gives IMS_files/Term15000.pdf inside Downloads.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/IMS_files/" + eResultArrayList.get(viewType).getEXAMNAME()
                            + new Date().getTime() + ".pdf");
                    // enqueue returns a download id at once. The system service then performs the
                    // transfer and shows the completion notification.
                    downloadManager.enqueue(request);
                    Toast.makeText(mActivity, " Download sucsessfully", Toast.LENGTH_LONG).show();
                }
            });

        } else {
            viewHolder.pdfdwnload.setVisibility(View.GONE);
        }

        if (eResultArrayList.get(viewType).getVIEW() != null && !eResultArrayList.get(viewType).getVIEW().isEmpty()) {
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getExamClickListener() != null){
                        // Passes the position captured when this holder was created, which equals
                        // viewType.
                        examClickListener.onExamClickListener(viewType);
                    }
                }
            });
            viewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
        }
        // Even positions get white and odd positions grey. For example, position 3 gives 3 % 2 =
        // 1, so the row is grey.
        if (viewType % 2 == 0) {
            viewHolder.linaer_back.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.linaer_back.setBackgroundColor(Color.parseColor("#d9d9d9"));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerAdapterExam.ViewHolder holder, int position) {

    }

    @Override
    public long getItemId(int i) {
        setHasStableIds(true);
        // The position itself serves as the item id.
        return i;
    }

    @Override
    public int getItemCount() {
        return eResultArrayList.size();
    }


    public ExamClickListener getExamClickListener() {
        return examClickListener;
    }

    public void setExamClickListener(ExamClickListener examClickListener) {
        this.examClickListener = examClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means the RecyclerView reuses a holder only for the same
        // position, which is what lets all binding happen in onCreateViewHolder.
        return position;
    }

    /**
     * Caches the views looked up once from layout_xam_, so the adapter does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView subject_Name, Teacher_name, terms, email_id;
        RelativeLayout call, email;
        ImageView pdfdwnload,imageView;
        LinearLayout linaer_back;

        public ViewHolder(View itemView) {
            super(itemView);

            linaer_back = itemView.findViewById(R.id.linaer_back);
            terms = itemView.findViewById(R.id.terms);
            pdfdwnload = itemView.findViewById(R.id.pdfdwnload);
            imageView = itemView.findViewById(R.id.view);
        }
    }

}
