/*
 * Shows a list of homework, class-note or assignment entries, one row per index of parallel string
 * lists, and downloads an entry's attached file through the system download service when its link
 * icon is tapped. Every row is built and filled in onCreateViewHolder, because getItemViewType
 * hands each position its own view type. The task_type string picks which section of the shared
 * row layout stays visible and which labels go into the HTML text. Before a download, a tap checks
 * the storage write permission and records the tapped row in clickedPositon, which performDownload
 * reads to repeat the same download.
 */
package com.prirenix.schoolapp.ShowDetails;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.schoolapp.R;

import java.io.File;
import java.util.ArrayList;

public class Show_Detail_Adapter extends RecyclerView.Adapter<Show_Detail_Adapter.ViewHolder> {
    /**
     * Reassigned on every tap from the activity's system services, so it is never needed before
     * the first download.
     */
    DownloadManager downloadManager;
    Context Context;
    /**
     * Passed to requestPermissions so the activity's permission-result callback can tell this
     * request apart.
     */
    private static final int REQUEST_CODE_WRITE_STORAGE = 983;
    /**
     * Set on each link tap so that performDownload builds its URL and file name from that same
     * row; it stays 0 until the first tap.
     */
    private int clickedPositon = 0;
    Activity mActivity;
    /**
     * Parallel lists indexed by adapter position: the row count comes from HOMEWORK_TITLE_arrray,
     * so every list read in onCreateViewHolder must be at least that long.
     */
    private ArrayList<String> Student_id, HOMEWORK_TITLE_arrray, HOMEWORK_DESCRIPTION_arrray, LAST_DATE_OF_SUBMISSION, CREATION_DATE_arrray, FILE_LINK, phone;
    String task_type;

    /**
     * Sets only the activity and task type; the row lists are filled only by the other
     * constructor.
     */
    public Show_Detail_Adapter(final Activity mActivity, String task_type) {
        this.mActivity = mActivity;
        this.task_type = task_type;
    }

    /**
     * Stores the caller's lists by reference, so later changes to them show up in counts and in
     * rows created afterwards.
     */
    public Show_Detail_Adapter(ArrayList<String> HOMEWORK_TITLE_arrray, ArrayList<String> HOMEWORK_DESCRIPTION_arrray, ArrayList<String> LAST_DATE_OF_SUBMISSION, ArrayList<String> CREATION_DATE_arrray, ArrayList<String> FILE_LINK, String task_type, Activity mActivity) {
        this.HOMEWORK_TITLE_arrray = HOMEWORK_TITLE_arrray;
        this.HOMEWORK_DESCRIPTION_arrray = HOMEWORK_DESCRIPTION_arrray;
        this.LAST_DATE_OF_SUBMISSION = LAST_DATE_OF_SUBMISSION;
        this.CREATION_DATE_arrray = CREATION_DATE_arrray;
        this.FILE_LINK = FILE_LINK;
        this.task_type = task_type;
        this.mActivity = mActivity;

    }


    // The view type equals the adapter position (see getItemViewType), so each row is built here.
    @Override
    public Show_Detail_Adapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final ViewHolder viewHolder = new Show_Detail_Adapter.ViewHolder(inflater.inflate(R.layout.show_detailsssss, parent, false));
        // task_type must be "homework", "classnote" or "assignment"; any other value returns the
        // inflated row with no text and no listeners.
        if (task_type.equals("homework")) {
            viewHolder.relativeLayout9.setVisibility(View.GONE);
            viewHolder.linear_one.setVisibility(View.GONE);
            viewHolder.relativeLayout10.setVisibility(View.GONE);
            viewHolder.relativ_objective.setVisibility(View.GONE);
            viewHolder.relative_assignment.setVisibility(View.GONE);
            viewHolder.relative_classnotes.setVisibility(View.GONE);
            // Html.fromHtml turns the b and br tags into bold labels and line breaks; list values
            // are inserted unescaped, so any markup in them is rendered too.
            String details = "<b>HOMEWORK_TITLE : </b>" + HOMEWORK_TITLE_arrray.get(viewType) +
                    "<br/><b>HOMEWORK_DESCRIPTION : </b>" + HOMEWORK_DESCRIPTION_arrray.get(viewType) +
                    "<br/><b> LAST_DATE_OF_SUBMISSION : </b>" + LAST_DATE_OF_SUBMISSION.get(viewType) +
                    "<br/><b> CREATION_DATE : </b>" + CREATION_DATE_arrray.get(viewType);
            viewHolder.homework_text.setText(Html.fromHtml(details));
            // An empty link hides both the icon and its label with INVISIBLE, which keeps their
            // space in the layout.
            if (FILE_LINK.get(viewType).equals("")) {
                viewHolder.link.setVisibility(View.INVISIBLE);
                viewHolder.file_link.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.link.setVisibility(View.VISIBLE);
                viewHolder.link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickedPositon = viewType;
                        // When permission is missing this only shows the system prompt and returns
                        // false, so the tap downloads nothing and must be repeated or followed by
                        // performDownload.
                        if (askRuntimePermision()) {

                            // The result of mkdirs is ignored; the download's real destination is
                            // set separately below in the public Downloads folder.
                            File extStore = new File(Environment.getExternalStorageDirectory() + "/ims_files");
                            if (!extStore.exists()) {
                                extStore.mkdirs();
                            }

                            downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);

                            // The stored link is appended directly to a fixed base URL, so
                            // FILE_LINK entries must be paths beginning with a slash on that host.
                            Uri uri = Uri.parse("https://school.example" + Show_Detail_Adapter.this.FILE_LINK.get(viewType));
                            DownloadManager.Request request = new DownloadManager.Request(uri);
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            request.setDescription("Downloading please wait.....");
                            // The file takes the row title as its name with no extension added, so
                            // a title "Maths" is saved as Downloads/IMS_files/Maths.
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/IMS_files/" + Show_Detail_Adapter.this.HOMEWORK_TITLE_arrray.get(viewType));
                            // enqueue hands the transfer to the system service and returns at
                            // once; the download id it returns is not kept.
                            downloadManager.enqueue(request);
                            Toast.makeText(mActivity, "Downloading please wait.....", Toast.LENGTH_LONG).show();

                        }

                    }
                });
            }
        } else if (task_type.equals("classnote")) {
            viewHolder.relativeLayout9.setVisibility(View.GONE);
            viewHolder.linear_one.setVisibility(View.GONE);
            viewHolder.relativeLayout10.setVisibility(View.GONE);
            viewHolder.relativ_objective.setVisibility(View.GONE);
            viewHolder.relative_assignment.setVisibility(View.GONE);
            viewHolder.relative_homework.setVisibility(View.GONE);
            viewHolder.relative_classnotes.setVisibility(View.VISIBLE);
            // Class notes reuse the homework lists: LAST_DATE_OF_SUBMISSION supplies the creation
            // date and CREATION_DATE_arrray the file name.
            String details = "<b>CLASS_NOTES_NAME : </b>" + HOMEWORK_TITLE_arrray.get(viewType) +
                    "<br/><b>DESCRIPTION : </b>" + HOMEWORK_DESCRIPTION_arrray.get(viewType) +
                    "<br/><b>CLASSNOTE_CREATION_DATE : </b>" + LAST_DATE_OF_SUBMISSION.get(viewType) +
                    "<br/><b> CLASS_NOTES_FILE_NAME : </b>" + CREATION_DATE_arrray.get(viewType);
            viewHolder.classnotes_text.setText(Html.fromHtml(details.trim()));
            if (FILE_LINK.get(viewType).equals("")) {
                viewHolder.link_c.setVisibility(View.INVISIBLE);
                viewHolder.file_link_c.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.link_c.setVisibility(View.VISIBLE);
                viewHolder.link_c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickedPositon = viewType;
                        // Same permission gate as the homework link, written as an early return.
                        if (!askRuntimePermision()) {
                            return;
                        }
                        File extStore = new File(Environment.getExternalStorageDirectory() + "/IMS_files");
                        if (!extStore.exists()) {
                            extStore.mkdirs();
                        }


                        downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);

                        Uri uri = Uri.parse("https://school.example" + Show_Detail_Adapter.this.FILE_LINK.get(viewType));
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDescription("Downloading please wait.....");
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/IMS_files/" + Show_Detail_Adapter.this.HOMEWORK_TITLE_arrray.get(viewType));
                        downloadManager.enqueue(request);
                        Toast.makeText(mActivity, "Downloading please wait.....", Toast.LENGTH_LONG).show();
                    }
                });
            }

        } else if (task_type.equals("assignment")) {
            viewHolder.relativeLayout9.setVisibility(View.GONE);
            viewHolder.linear_one.setVisibility(View.GONE);
            viewHolder.relativeLayout10.setVisibility(View.GONE);
            viewHolder.relativ_objective.setVisibility(View.GONE);
            viewHolder.relative_assignment.setVisibility(View.VISIBLE);
            viewHolder.relative_homework.setVisibility(View.GONE);
            viewHolder.relative_classnotes.setVisibility(View.GONE);
            // Assignments show CREATION_DATE_arrray under the file-name label, while the title,
            // description and last date keep their homework meaning.
            String details = "<b>ASSIGNMENT_NAME : </b>" + HOMEWORK_TITLE_arrray.get(viewType) +
                    "<br/><b>DESCRIPTION : </b>" + HOMEWORK_DESCRIPTION_arrray.get(viewType) +
                    "<br/><b>LAST_DATE_OF_SUBMISSION : </b>" + LAST_DATE_OF_SUBMISSION.get(viewType) +
                    "<br/><b> ASSIGNMENT_FILE_NAME : </b>" + CREATION_DATE_arrray.get(viewType);
            viewHolder.assignment_text.setText(Html.fromHtml(details));
            if (FILE_LINK.get(viewType).equals("")) {
                viewHolder.link_a.setVisibility(View.INVISIBLE);
                viewHolder.file_link_a.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.link_a.setVisibility(View.VISIBLE);
                viewHolder.link_a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickedPositon = viewType;
                        if (askRuntimePermision()) {

                            File extStore = new File(Environment.getExternalStorageDirectory() + "/IMS_files");
                            if (!extStore.exists()) {
                                extStore.mkdirs();
                            }

                            downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);

                            Uri uri = Uri.parse("https://school.example" + Show_Detail_Adapter.this.FILE_LINK.get(viewType));
                            DownloadManager.Request request = new DownloadManager.Request(uri);
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            request.setDescription("Downloading please wait.....");
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/IMS_files/" + Show_Detail_Adapter.this.HOMEWORK_TITLE_arrray.get(viewType));
                            downloadManager.enqueue(request);
                            Toast.makeText(mActivity, "Downloading please wait.....", Toast.LENGTH_LONG).show();
                        }

                    }

                });

            }
        }
        return viewHolder;
    }

    /**
     * Nothing is bound here, because each view type is a single position and its holder was
     * already filled when it was created.
     */
    @Override
    public void onBindViewHolder(Show_Detail_Adapter.ViewHolder holder, final int position) {

    }

    /**
     * Uses the position itself as the stable id, which stays correct only while rows are neither
     * inserted nor removed.
     */
    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        return position;
    }

    /**
     * Returns true right away when WRITE_EXTERNAL_STORAGE is already granted; otherwise it starts
     * the asynchronous request and returns false at once, before the user answers.
     */
    private boolean askRuntimePermision() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(
                    mActivity,
                    PERMISSIONS,
                    REQUEST_CODE_WRITE_STORAGE
            );
            return false;
        }
        return true;
    }

    /**
     * Repeats the tapped row's download using clickedPositon, so it should run only after a tap
     * has set that index, for example once permission is granted.
     */
    public void performDownload() {
        if (askRuntimePermision()) {
            File extStore = new File(Environment.getExternalStorageDirectory() + "/IMS_files");
            if (!extStore.exists()) {
                extStore.mkdirs();
            }

            downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
            // Reads the same index as the title below, so a tap on row 2 downloads FILE_LINK[2]
            // and saves it as HOMEWORK_TITLE_arrray[2].
            Uri uri = Uri.parse("https://school.example" + FILE_LINK.get(clickedPositon));
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDescription("Downloading please wait.....");
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/IMS_files/" + HOMEWORK_TITLE_arrray.get(clickedPositon));
            downloadManager.enqueue(request);
            Toast.makeText(mActivity, "Downloading please wait.....", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the title list only; the other lists are not checked.
        return HOMEWORK_TITLE_arrray.size();
    }

    /**
     * Each position gets a distinct view type, so RecyclerView only reuses a holder for the same
     * position and never shows one row's content in another.
     */
    public int getItemViewType(int position) {

        return position;
    }


    /**
     * Looks up every section and text view once per row; onCreateViewHolder then toggles the
     * sections and fills the text that task_type selects.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout linear_one;
        LinearLayout relativeLayout9;
        RelativeLayout relativeLayout10;
        RelativeLayout relativ_objective;
        RelativeLayout relative_homework, relative_classnotes, relative_assignment;

        /**
         * Each task type writes into its own text view, so only the visible section's text is ever
         * set.
         */
        public TextView homework_text, classnotes_text, assignment_text;
        /**
         * These icons act as the download buttons; their click listeners are attached only when
         * the row has a non-empty link.
         */
        ImageView link, link_c, link_a;
        TextView file_link_a, file_link_c, file_link;

        public ViewHolder(View itemView) {
            super(itemView);

            classnotes_text = itemView.findViewById(R.id.classnotes_text);
            homework_text = itemView.findViewById(R.id.homework_text);
            assignment_text = (TextView) itemView.findViewById(R.id.assignment_text);
            linear_one = itemView.findViewById(R.id.linear_one);
            link = (ImageView) itemView.findViewById(R.id.link);
            link_c = (ImageView) itemView.findViewById(R.id.link_c);
            link_a = (ImageView) itemView.findViewById(R.id.link_a);
            file_link_a = itemView.findViewById(R.id.file_link_a);
            file_link_c = itemView.findViewById(R.id.file_link_c);
            file_link = itemView.findViewById(R.id.file_link);
            relativeLayout9 = itemView.findViewById(R.id.relativeLayout9);
            relativeLayout10 = itemView.findViewById(R.id.relativeLayout10);
            relativ_objective = itemView.findViewById(R.id.relativ_objective);
            relative_homework = itemView.findViewById(R.id.relative_homework);
            relative_classnotes = itemView.findViewById(R.id.relative_classnotes);
            relative_assignment = itemView.findViewById(R.id.relative_assignment);


        }

    }

}
