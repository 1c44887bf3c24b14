/*
 * Shows one card per lesson-plan result. Each card has a header taken from the first lesson entry,
 * text blocks for assignments and class notes built from HTML labels, icons that open url, video
 * or document links, and a nested list of homework entries. getItemViewType returns the position,
 * so RecyclerView asks onCreateViewHolder for a holder for every position and passes the position
 * in as the view type. All filling of views happens there, and onBindViewHolder does nothing.
 * Fields such as result and lpList are shared and overwritten on each create call, so click
 * listeners look up their link in results by position instead.
 */
package com.prirenix.schoolapp.ShowDetails;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.schoolapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps the results list and the activity, both passed to the constructor. The activity builds the
 * nested layout managers and starts the link intents; results must stay indexable for as long as a
 * click listener can fire, because clicks look entries up by position.
 */
public class LessonPlan_adapter extends RecyclerView.Adapter<LessonPlan_adapter.ViewHolder> {
    Context Context;
    String task_type;
    Activity mActivity;
    List<LPMedium> lpMedium;
    List<LPAssignment> lpAssignment;
    List<LPHomework> lpHomework;
    List<LPClassnote> lpClassnote;
    LPAssignment assignment;
    List<LPAssignment> LPAssignment_arrray;
    List<LPMedium> LPMedium_arrray;
    List<LPClassnote> LPClassnote_array;
    List<LPHomework> LPHomework_arrray;
    List<Result> results;
    LinearLayoutManager mLayoutManager;
    /**
     * result and lpList, like the lp* lists above, hold the data of the position created most
     * recently rather than of any particular visible card, so they are only meaningful inside
     * onCreateViewHolder.
     */
    Result result;
    List<LP> lpList;
    ArrayList<JSONObject> no_of_objects;
    private ArrayList<String> phone;

  /**
   * Keeps the given list itself rather than a copy, so getItemCount and the click listeners both
   * see later changes to it.
   */
  public LessonPlan_adapter(List<Result> results, Activity mActivity) {
      this.results = results;
      this.mActivity = mActivity;
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id, and stable ids are switched on from this call.
        setHasStableIds(true);
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int Item_position) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.show_detail_adptr_layout, parent, false));

        // These writes replace the shared fields on every call; the code below reads them right
        // away, before any other create call can change them.
        result = results.get(Item_position);//getting All results

        lpList = results.get(Item_position).getLP();//getting LP

        lpMedium = results.get(Item_position).getLPMedia();//getting LPMedia

        lpHomework = results.get(Item_position).getLPHomework();//getting LPHomework

        lpClassnote = results.get(Item_position).getLPClassnotes();//getting LPClassnotes

        lpAssignment = results.get(Item_position).getLPAssignments();//getting LPAssignments


        // Only the first LP entry feeds the header; a null or empty list leaves topic, date,
        // author and objective at their layout defaults. For example, a list of three entries
        // shows only the topic name at index 0.
        if (lpList != null && !lpList.isEmpty()) {
            viewHolder.topic.setText("Topic " + lpList.get(0).getTopicName());
            viewHolder.held_on.setText("Held On " + lpList.get(0).getCreatedDate());
            viewHolder.taken_by.setText("Taken By " + lpList.get(0).getCreatedBy());
            viewHolder.oobjective.setText(
                    lpList.get(0).getLessonPlanObjecties()
            );
        }

        // Each nested list needs its own instance, because a LinearLayoutManager can be attached
        // to only one RecyclerView at a time; the shared field is simply replaced on each call.
        mLayoutManager = new LinearLayoutManager(mActivity);

        viewHolder.recyler_view_homework.setLayoutManager(mLayoutManager);
        // Homework is the only section shown as a nested list. Its adapter receives the card's
        // homework section so that it can hide or show that section.
        viewHolder.recyler_view_homework.setAdapter(new RecyclerAdapterHomework(viewHolder.relative_homework, results.get(Item_position).getLPHomework(), mActivity));

        StringBuilder builder_assignment = new StringBuilder();
        ImageView imageView = new ImageView(mActivity);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
        imageView.setBackgroundResource(R.drawable.avbl_bg);

        // size() is called directly, so getLPAssignments must not return null. Each entry with a
        // name adds one block; any entry with an empty name hides the whole assignment section,
        // and nothing in this method shows it again. Example: names "Essay" then "" give one Essay
        // block, but the section stays hidden.
        for (int i = 0; i < lpAssignment.size(); i++) {

            if (lpAssignment.get(i).getASSIGNMENTNAME().equals("")) {
                viewHolder.relative_assignment.setVisibility(View.GONE);
            } else {
                String a_n = "<b>ASSIGNMENT_NAME : </b>" + lpAssignment.get(i).getASSIGNMENTNAME();
                String dis = "<b>DESCRIPTION : </b>" + lpAssignment.get(i).getDESCRIPTION();
                String last_date = "<b> LAST_DATE_OF_SUBMISSION : </b>" + lpAssignment.get(i).getLASTDATEOFSUBMISSION();
                String c_by = "<b> CREATED_BY : </b>" + lpAssignment.get(i).getCREATEDBY();
                String M_d = "<b> MODIFIED_DATE : </b>" + lpAssignment.get(i).getMODIFIEDDATE();
                String file_name = "<b> ASSIGNMENT_FILE_NAME: </b>" + lpAssignment.get(i).getASSIGNMENTFILENAME();
                String creation_date = "<b> CREATED_DATE : </b>" + lpAssignment.get(i).getCREATEDDATE();
                // Html.fromHtml returns a Spanned, and concatenating it onto a string keeps only
                // its text: the labels remain and the br tags become line breaks, but the bold
                // styling does not carry over.
                String s = "" + Html.fromHtml(a_n + "<br/>" +
                        dis + "<br/>" +
                        last_date + "<br/>" +
                        c_by + "<br/>" +
                        M_d + "<br/>" +
                        file_name + "<br/>" +
                        creation_date + "<br/>");

                // Two newlines separate consecutive entries, and the last block also ends with
                // them.
                builder_assignment.append(s + "\n\n");
            }
        }
        // Set even when nothing was appended, so a card with no named assignments shows an empty
        // text view.
        viewHolder.assignment_text.setText(builder_assignment);


        // Media types are compared case-sensitively with "url", "video" and "document", and other
        // types are skipped. All entries of one type share a single icon: each match makes it
        // visible, hides it again if the link is empty, and replaces its click listener. The last
        // entry of a type therefore decides both. Example: video links "a" then "" leave the icon
        // hidden, while "" then "a" show it and open "a".
        for (int i = 0; i < lpMedium.size(); i++) {

            if (lpMedium.get(i).getMEDIATYPE().equals("url")) {
                viewHolder.url_relative.setVisibility(View.VISIBLE);
                viewHolder.linkone.setVisibility(View.VISIBLE);

                if (lpMedium.get(i).getMEDIALINK().equalsIgnoreCase("")) {
                    viewHolder.linkone.setVisibility(View.GONE);
                }
                // The index is copied into a final local so the anonymous listener can capture it.
                // At click time the listener reads the link from results by position, not from
                // lpMedium, which a later create call overwrites.
                final int finalI = i;
                viewHolder.linkone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                        // Opens the link in whatever app handles ACTION_VIEW. Any exception here,
                        // including no matching app, is printed and the click then has no effect.
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(results.get(Item_position).getLPMedia().get(finalI).getMEDIALINK()));
                        mActivity.startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            if (lpMedium.get(i).getMEDIATYPE().equals("video")) {
                viewHolder.videoone.setVisibility(View.VISIBLE);
                viewHolder.video_relative.setVisibility(View.VISIBLE);

                if (lpMedium.get(i).getMEDIALINK().equalsIgnoreCase("")) {
                    viewHolder.videoone.setVisibility(View.GONE);

                }
                final int finalI1 = i;
                viewHolder.videoone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                        // Unlike the url listener, this catch covers only
                        // ActivityNotFoundException, so other exceptions from parsing or starting
                        // the activity are not handled here.
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(results.get(Item_position).getLPMedia().get(finalI1).getMEDIALINK()));
                        mActivity.startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            if (lpMedium.get(i).getMEDIATYPE().equals("document")) {
                viewHolder.document_relative.setVisibility(View.VISIBLE);
                viewHolder.docone.setVisibility(View.VISIBLE);
                if (lpMedium.get(i).getMEDIALINK().equalsIgnoreCase("")) {
                    viewHolder.docone.setVisibility(View.GONE);
                }
                final int finalI2 = i;
                viewHolder.docone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                        // As with video, only a missing handler is caught and printed.
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(results.get(Item_position).getLPMedia().get(finalI2).getMEDIALINK()));
                        mActivity.startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }

        StringBuilder builder_classnotes = new StringBuilder();
        // Follows the same rule as assignments: one class-notes entry with an empty name hides the
        // whole section, and each named entry adds a block of seven label lines.
        for (int i = 0; i < lpClassnote.size(); i++) {

            if (lpClassnote.get(i).getCLASSNOTESNAME().equals("")) {
                viewHolder.relative_classnotes.setVisibility(View.GONE);
            } else {

                String cl_n = "<b>CLASS_NOTES_NAME : </b>" + lpClassnote.get(i).getCLASSNOTESNAME();
                String dis = "<b>DESCRIPTION : </b>" + lpClassnote.get(i).getDESCRIPTION();
                String c_d = "<b> CREATION_DATE : </b>" + lpClassnote.get(i).getCLASSNOTECREATIONDATE();
                // This line and the one above both carry the CREATION_DATE label but read
                // different getters, so each block shows two lines with the same label.
                String c_date = "<b> CREATION_DATE : </b>" + lpClassnote.get(i).getCREATIONDATE();
                String g_by = "<b> GIVEN_BY : </b>" + lpClassnote.get(i).getGIVENBY();
                String f_n = "<b> CLASS_NOTES_FILE_NAME : </b>" + lpClassnote.get(i).getCLASSNOTESFILENAME();
                String v_classnotes = "<b> VIEW_CLASSNOTES : </b>" + lpClassnote.get(i).getVIEWCLASSNOTES();

                // Unlike the assignment block, this one has no trailing br tag, so the two
                // newlines appended next are the only separator between entries.
                String s = "" + Html.fromHtml(cl_n + "<br/>" +
                        dis + "<br/>" +
                        c_d + "<br/>" +
                        c_date + "<br/>" +
                        g_by + "<br/>" +
                        f_n + "<br/>" +
                        v_classnotes);
                builder_classnotes.append(s + "\n\n");

            }

        }
        viewHolder.classnotes_text.setText(builder_classnotes);


        return viewHolder;
    }


    @Override
    public int getItemViewType(int position) {

        return position;

    }


    @Override
    public int getItemCount() {
        // One card per Result entry.
        return results.size();
    }

    /**
     * Looks up the card's views once at creation. Fields the constructor does not look up, such as
     * profile_image and recyler_view_assignment, stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView profile_image;
        public TextView classnotes_text;
        public TextView topic;
        public TextView oobjective;
        public TextView held_on;
        public TextView taken_by;
        RecyclerView recyler_view_homework;
        RecyclerView recyler_view_assignment;
        public TextView assignment_text;
        public TextView homework_text;
        LinearLayout relativeLayout9;
        RelativeLayout relative_homework;
        RelativeLayout linear_one;
        RelativeLayout relativ_objective;

        RelativeLayout relativeLayout10;
        RelativeLayout relative_assignment;
        RelativeLayout relative_classnotes;
        RelativeLayout document_relative;
        RelativeLayout url_relative;
        RelativeLayout video_relative;

        ImageView docone;
        ImageView doctwo;
        ImageView linkone;
        ImageView linktwo;
        ImageView videoone;
        ImageView videotwo;

        public ViewHolder(final View itemView) {
            super(itemView);
            classnotes_text = (TextView) itemView.findViewById(R.id.classnotes_text);
            homework_text = (TextView) itemView.findViewById(R.id.homework_text);
            assignment_text = (TextView) itemView.findViewById(R.id.assignment_text);
            recyler_view_homework = (RecyclerView) itemView.findViewById(R.id.recyler_view_homework);
            docone = (ImageView) itemView.findViewById(R.id.docone);
            doctwo = (ImageView) itemView.findViewById(R.id.doctwo);
            linkone = (ImageView) itemView.findViewById(R.id.linkone);
            linktwo = (ImageView) itemView.findViewById(R.id.linktwo);
            videoone = (ImageView) itemView.findViewById(R.id.videoone);
            videotwo = (ImageView) itemView.findViewById(R.id.videotwo);
            held_on = (TextView) itemView.findViewById(R.id.held_on);
            oobjective = (TextView) itemView.findViewById(R.id.oobjective);
            taken_by = (TextView) itemView.findViewById(R.id.taken_by);
            topic = (TextView) itemView.findViewById(R.id.topic);
            linear_one = (RelativeLayout) itemView.findViewById(R.id.linear_one);
            url_relative = (RelativeLayout) itemView.findViewById(R.id.url_relative);
            document_relative = (RelativeLayout) itemView.findViewById(R.id.document_relative);
            video_relative = (RelativeLayout) itemView.findViewById(R.id.video_relative);
            relativeLayout9 = (LinearLayout) itemView.findViewById(R.id.relativeLayout9);
            relativeLayout10 = (RelativeLayout) itemView.findViewById(R.id.relativeLayout10);
            relativ_objective = (RelativeLayout) itemView.findViewById(R.id.relativ_objective);
            relative_homework = (RelativeLayout) itemView.findViewById(R.id.relative_homework);
            relative_classnotes = (RelativeLayout) itemView.findViewById(R.id.relative_classnotes);
            relative_assignment = (RelativeLayout) itemView.findViewById(R.id.relative_assignment);
        }
    }

    /**
     * Shows one homework entry per row inside a card, using the same scheme of position as view
     * type. It holds the outer card's homework section and sets its visibility from every row it
     * creates, so the row created most recently decides whether the whole section shows.
     */
    public class RecyclerAdapterHomework extends RecyclerView.Adapter<RecyclerAdapterHomework.ViewHolder> {

        Activity mActivity;
        RelativeLayout relative_homework;
        Context Context;
        private ArrayList<String> phone;
        List<LPHomework> lpHomeworks;

        /**
         * getItemCount calls size() on lp_homework, so it must not be null.
         */
        public RecyclerAdapterHomework(RelativeLayout relative_homework, List<LPHomework> lp_homework, Activity mActivity) {
            this.relative_homework = relative_homework;
            this.lpHomeworks = lp_homework;
            this.mActivity = mActivity;

        }


        @Override
        public long getItemId(int position) {
            setHasStableIds(true);
            return position;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        // viewType equals the item position, see getItemViewType
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.assignment_layout, parent, false));
            String H_t = "<b>HOMEWORK_TITLE : </b>" + lpHomeworks.get(viewType).getHOMEWORKTITLE();
            String H_Dis = "<b>HOMEWORK_DESCRIPTION : </b>" + lpHomeworks.get(viewType).getHOMEWORKDESCRIPTION();
            String Lsd = "<b>LAST_DATE_OF_SUBMISSION : </b>" + lpHomeworks.get(viewType).getLASTDATEOFSUBMISSION();
            String C_d = "<b> CREATION_DATE : </b>" + lpHomeworks.get(viewType).getCREATIONDATE();
            // An empty title hides every field in this row, the file-link row, and the parent
            // homework section. A non-empty title shows them and sets the HTML text, and here the
            // bold labels survive because the Spanned goes straight to setText.
            if (lpHomeworks.get(viewType).getHOMEWORKTITLE().equals("")) {
                relative_homework.setVisibility(View.GONE);
                viewHolder.name_assignment.setVisibility(View.GONE);
                viewHolder.dis_assignment.setVisibility(View.GONE);
                viewHolder.subm_assignment.setVisibility(View.GONE);
                viewHolder.crtd_assignment.setVisibility(View.GONE);
                viewHolder.pdfdwnload.setVisibility(View.GONE);
                viewHolder.relative_filelink.setVisibility(View.GONE);
            } else {
                viewHolder.relative_filelink.setVisibility(View.VISIBLE);
                relative_homework.setVisibility(View.VISIBLE);
                viewHolder.name_assignment.setVisibility(View.VISIBLE);
                viewHolder.dis_assignment.setVisibility(View.VISIBLE);
                viewHolder.subm_assignment.setVisibility(View.VISIBLE);
                viewHolder.crtd_assignment.setVisibility(View.VISIBLE);
                viewHolder.name_assignment.setText(Html.fromHtml(H_t));
                viewHolder.dis_assignment.setText(Html.fromHtml(H_Dis));
                viewHolder.subm_assignment.setText(Html.fromHtml(Lsd));
                viewHolder.crtd_assignment.setText(Html.fromHtml(C_d));
            }
            // This check runs after the title branch, so an empty link hides only the download
            // icon while relative_filelink stays visible. Example: title "Ch 3" with link "" shows
            // the text and the row, but no icon.
            if(lpHomeworks.get(viewType).getFILELINK().equalsIgnoreCase("")){
                viewHolder.pdfdwnload.setVisibility(View.GONE);
            }
            // The listener captures viewType, which equals the position, and reads the file link
            // at click time; if no app can open it, the exception is printed and the click has no
            // effect.
            viewHolder.pdfdwnload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(lpHomeworks.get(viewType).getFILELINK()));
                        mActivity.startActivity(i);
                    }catch (ActivityNotFoundException e){
                        e.printStackTrace();
                    }

                }
            });
            return viewHolder;
        }



        @Override
        public int getItemCount() {
            // One row per homework entry in the list passed to the constructor.
            return lpHomeworks.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        /**
         * Only seven fields are looked up in the constructor; the others, such as email and
         * Teacher_name, stay null.
         */
        public class ViewHolder extends RecyclerView.ViewHolder  {
            public TextView textView_assignment;
            public TextView name_assignment;
            public TextView dis_assignment;
            public TextView subm_assignment;
            public TextView crtd_assignment;
            public TextView mdf_assignment;
            public TextView file_assignment;
            ImageView pdfdwnload, profile_image;
            RelativeLayout email;
            public TextView subject_Name;
            public TextView Teacher_name;
            public TextView Mail_id;
            RelativeLayout relative_filelink;

            public ViewHolder(final View itemView) {
                super(itemView);
                name_assignment = (TextView) itemView.findViewById(R.id.name_assignment);
                dis_assignment = (TextView) itemView.findViewById(R.id.dis_assignment);
                subm_assignment = (TextView) itemView.findViewById(R.id.subm_assignment);
                crtd_assignment = (TextView) itemView.findViewById(R.id.crtd_assignment);
                file_assignment = (TextView) itemView.findViewById(R.id.file_assignment);
                pdfdwnload = (ImageView) itemView.findViewById(R.id.pdfdwnload);
                relative_filelink= (RelativeLayout) itemView.findViewById(R.id.relative_filelink);

            }
        }
    }
}
