/*
 * Shows one student's homework, lesson plans, class notes or assignments for one subject paper and
 * session, fetched page by page from a web service. Two spinners pick the student, from parallel
 * ID lists in the launching intent, and the category; choosing either clears the shown rows and
 * restarts at page 1. Each category keeps its own page counter: its getData method asks the
 * matching fetch method for the current page, then advances the counter, and the scroll listeners
 * call it again when the last row is fully visible. Homework, class notes and assignments become
 * five parallel string lists for Show_Detail_Adapter, while lesson plans become Result objects for
 * LessonPlan_adapter. The fetch callbacks read and write the same activity fields, so the student
 * IDs and Selected_taskType must be set before a request is built.
 */
package com.prirenix.schoolapp.ShowDetails;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prirenix.schoolapp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all paging and selection state in fields shared by the spinner listeners, the scroll
 * listeners and the Volley callbacks, which Volley runs on the main thread.
 */
public class ShowDetails extends AppCompatActivity {
    /**
     * The handler that was installed before onCreate; the replacement hands crashes on to it, and
     * onDestroy puts it back.
     */
    Thread.UncaughtExceptionHandler previousHandler;

    /**
     * name_spinner picks the student and sub_catogory_spinner picks the category; each opens when
     * its surrounding RelativeLayout is tapped.
     */
    Spinner sub_catogory_spinner,name_spinner;
    TextView name_of_subcatogry,student_name,details,nodata,info;
    RelativeLayout studentname,relativeLayout_name_of_subcatogry;
    ImageView backa_btn;
    /**
     * The Current_ IDs describe the chosen student and come from one shared index of the intent's
     * lists; with paper_iddd and Selected_taskType they make up the request path of every fetch.
     */
    String PAPER_NAME,String_session_txt,paper_iddd,Current_session_id,Current_Student_ID,Current_classId,Current_SECTION_id,Selected_taskType,
            FILE_LINK,Current_sub_cat;
    /**
     * Student_ID, session_id, SECTION_id and class_id are read at the same spinner position as
     * STUDENT_FIRST_NAME, so all must be at least as long. The five _arrray lists are columns of
     * the non-lesson-plan rows: index i in each of them belongs to the same item.
     */
    ArrayList<String> Student_ID,session_id,SECTION_id,class_id,FILE_LINK_arrray,HOMEWORK_DESCRIPTION_arrray,LAST_DATE_OF_SUBMISSION_arrray,CREATION_DATE_arrray  ;
    ArrayList<LP> Lp_array;


    /**
     * The category label as shown, such as Homework; both scroll listeners switch on it to pick
     * which getData method to call.
     */
    String taskType;
    Show_Detail_Adapter documentAdapter;
    LessonPlan_adapter lessonPlan_adapter;
    Activity thisActivity = this;
    String message = "";

    ProgressBar progressBar;
    ProgressDialog pd;
    int Countt = 1;

    ArrayList<String> STUDENT_FIRST_NAME,HOMEWORK_TITLE_arrray;
    /**
     * The last parsed response body, kept in a field so the JSONException handlers can look for an
     * error entry in it.
     */
    JSONObject response;
    /**
     * The four category labels in spinner order; the switch cases compare against these exact
     * strings, so renaming one means changing every switch.
     */
    ArrayList<String> Sub_catotogry_array;


    private boolean loading = true;

    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;
    int pastVisiblesItems;
    ViewGroup.MarginLayoutParams params;
    int visibleItemCount;
    int totalItemCount;
    ArrayList<String> outerloop_count;

    // Assignment api parsing
    String ASSIGNMENT_NAME, DESCRIPTION, LAST_DATE_OF_SUBMISSION, ASSIGNMENT_FILE_NAME, VIEW_ASSIGNMENT;

    // class note api parsing
    String CLASS_NOTES_NAME, CLASSNOTE_CREATION_DATE, CLASS_NOTES_FILE_NAME, VIEW_CLASSNOTES;

    // Home work api parsing
    String CREATION_DATE;
    String HOMEWORK_TITLE, HOMEWORK_DESCRIPTION;

    LP lp;
    List<LP> lpList;
    LPMedium lpMedium;
    List<LPMedium> lpMediumList;
    LPHomework lpHomework;
    List<LPHomework> lpHomeworkList;
    LPClassnote lpClassnote;
    List<LPClassnote> lpClassnotesList;
    LPAssignment lpAssignment;
    List<LPAssignment> lpAssignmentList;
    /**
     * The Result being filled for the current lesson plan element; results collects the Results of
     * every page and is given a new list each time Lessonplan is chosen.
     */
    Result result;

    List<Result> results;

    ArrayList<Result> resultArrayList;
    ArrayList<JSONObject> no_of_object;
    /**
     * Next page number to request for each category. requestCount starts at 1 and the others are
     * set to 1 by the category listener before their first use. Page 1 shows a blocking
     * ProgressDialog; later pages show the bottom ProgressBar instead.
     */
    private int requestCountHomework, requestCountClassnotes, requestCount = 1, requestCountAssignment;


    /**
     * Wires views, intent extras, spinners and scroll paging. No fetch starts here: the first
     * request goes out when the category spinner reports its initial selection after layout, by
     * which time initCurrentStudent has filled the student IDs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a process-wide handler that prints the stack trace and then passes the crash to
        // the earlier handler, so the normal crash behaviour still follows.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                e.printStackTrace();
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, e);
                }
            }
        });
        setContentView(R.layout.activity_show_details);


        // Position 0 is the spinner's initial selection, so the first load after opening is
        // Homework.
        Sub_catotogry_array = new ArrayList<>();

        Sub_catotogry_array.add("Homework");
        Sub_catotogry_array.add("Lessonplan");
        Sub_catotogry_array.add("Classnote");
        Sub_catotogry_array.add("Assignment");

        no_of_object = new ArrayList<>();

        results = new ArrayList<>();


        nodata = findViewById(R.id.nodata);

        progressBar = findViewById(R.id.progressBar1); // for pagination
        info = findViewById(R.id.info);
        // Free text passed by the launching screen and shown unchanged above the list.
        message = getIntent().getStringExtra("message");
        info.setText(message);

        name_spinner = findViewById(R.id.name_spinner);
        studentname = findViewById(R.id.studentname);
        student_name = findViewById(R.id.students_name);


        details = findViewById(R.id.details);
        sub_catogory_spinner = findViewById(R.id.sub_catogory_spinner);
        relativeLayout_name_of_subcatogry = findViewById(R.id.relativeLayout_name_of_subcatogry);

        name_of_subcatogry = findViewById(R.id.name_of_subcatogry);

        // getExtras() must return a bundle here; these extras are read once and not refreshed
        // while the activity lives.
        PAPER_NAME = getIntent().getExtras().getString("PAPER_NAME");
        String_session_txt = getIntent().getExtras().getString("String_session_txt");
        paper_iddd = getIntent().getExtras().getString("paper_id");
        Student_ID = getIntent().getExtras().getStringArrayList("student_id");
        session_id = getIntent().getExtras().getStringArrayList("session_id");
        SECTION_id = getIntent().getExtras().getStringArrayList("sesection_id");
        class_id = getIntent().getExtras().getStringArrayList("class_id");
        STUDENT_FIRST_NAME = getIntent().getExtras().getStringArrayList("student_first_naam");

        // Example: session 2023-24 and paper Maths give "Result Showing for Session 2023-24 and
        // Subject  Maths".
        String text = "Result Showing for Session " + String_session_txt + " and Subject  " + PAPER_NAME;
        details.setText(text);

        // Tapping anywhere on the row opens the dropdown, not just the spinner itself.
        studentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_spinner.performClick();
            }
        });


        relativeLayout_name_of_subcatogry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sub_catogory_spinner.performClick();
            }
        });

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(thisActivity, android.R.layout.simple_spinner_item, Sub_catotogry_array);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sub_catogory_spinner.setAdapter(dataAdapter);


        // Runs on every category choice, including the initial one and the direct call from the
        // student listener. The five row lists get fresh empty instances before any fetch, so rows
        // of the old category or student never mix with the new ones.
        sub_catogory_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                name_of_subcatogry.setText(Sub_catotogry_array.get(position));

                taskType = Sub_catotogry_array.get(position);
                HOMEWORK_TITLE_arrray = new ArrayList<>();
                HOMEWORK_DESCRIPTION_arrray = new ArrayList<>();
                LAST_DATE_OF_SUBMISSION_arrray = new ArrayList<>();
                CREATION_DATE_arrray = new ArrayList<>();
                FILE_LINK_arrray = new ArrayList<>();







                // Each branch sets the lower-case type used in the request path, resets that
                // category's counter to 1, builds an adapter and fetches page 1. The Lessonplan
                // branch replaces results and builds lessonPlan_adapter, leaving documentAdapter
                // unchanged.
                switch (taskType) {
                    case "Lessonplan":
                        Selected_taskType = "lessonplan";
                        requestCount = 1;
                        results = new ArrayList<>();
                        lessonPlan_adapter = new LessonPlan_adapter( results, thisActivity);
                        getData();
                        break;
                    case "Homework":
                        Selected_taskType = "homework";
                        requestCountHomework = 1;

                        // The adapter is not attached here; the fetch method attaches it only when
                        // page 1 returns at least one item.
                        documentAdapter = new Show_Detail_Adapter(HOMEWORK_TITLE_arrray, HOMEWORK_DESCRIPTION_arrray,
                                LAST_DATE_OF_SUBMISSION_arrray, CREATION_DATE_arrray, FILE_LINK_arrray, Selected_taskType, thisActivity);

                        getDataHomework();
                        break;
                     case "Classnote":
                        Selected_taskType = "classnote";
                        requestCountClassnotes = 1;
                        documentAdapter = new Show_Detail_Adapter(HOMEWORK_TITLE_arrray, HOMEWORK_DESCRIPTION_arrray,
                                LAST_DATE_OF_SUBMISSION_arrray, CREATION_DATE_arrray, FILE_LINK_arrray, Selected_taskType, thisActivity);
                        getDataClassnotes();
                        break;
                    case "Assignment":
                        Selected_taskType = "assignment";
                        requestCountAssignment = 1;

                        documentAdapter = new Show_Detail_Adapter(HOMEWORK_TITLE_arrray, HOMEWORK_DESCRIPTION_arrray,
                                LAST_DATE_OF_SUBMISSION_arrray, CREATION_DATE_arrray, FILE_LINK_arrray, Selected_taskType, thisActivity);
                        getDataAssignment();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // INDEXXX picks the initially selected student; initCurrentStudent later reads the same
        // position.
        ArrayAdapter<String> studentAdapter = new ArrayAdapter<>(thisActivity, android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME);
        studentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name_spinner.setAdapter(studentAdapter);
        name_spinner.setSelection(getIntent().getExtras().getInt("INDEXXX"));

        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Computed before Current_Student_ID is overwritten below. On the initial callback
                // the position matches the one initCurrentStudent used, so this is false and no
                // second fetch starts.
                boolean studentChanged = !Student_ID.get(position).equals(Current_Student_ID);
                student_name.setText(STUDENT_FIRST_NAME.get(position));
                HOMEWORK_TITLE_arrray = new ArrayList<>();
                HOMEWORK_DESCRIPTION_arrray = new ArrayList<>();
                LAST_DATE_OF_SUBMISSION_arrray = new ArrayList<>();
                CREATION_DATE_arrray = new ArrayList<>();
                FILE_LINK_arrray = new ArrayList<>();
                Current_Student_ID = Student_ID.get(position);
                Current_classId = class_id.get(position);
                Current_SECTION_id = SECTION_id.get(position);
                Current_session_id = session_id.get(position);


                // A fresh adapter over empty lists is attached at once, so the list shows nothing
                // until a fetch fills it.
                documentAdapter = new Show_Detail_Adapter(HOMEWORK_TITLE_arrray, HOMEWORK_DESCRIPTION_arrray,
                        LAST_DATE_OF_SUBMISSION_arrray, CREATION_DATE_arrray, FILE_LINK_arrray, Selected_taskType, thisActivity);
                recyclerView.setAdapter(documentAdapter);
                // Calls the category listener directly with its current position, so counters and
                // lists are reset exactly as for a user choice.
                if (studentChanged) {
                    // the other child's tasks of the chosen kind, from their first page
                    sub_catogory_spinner.getOnItemSelectedListener().onItemSelected(sub_catogory_spinner, null, sub_catogory_spinner.getSelectedItemPosition(), 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ButterKnife.bind(thisActivity);
        recyclerView = findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(thisActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        // This manager replaces mLayoutManager; isLastItemDisplaying casts whatever manager is set
        // to LinearLayoutManager, so any replacement must keep that type.
        recyclerView.setLayoutManager(new LinearLayoutManager(thisActivity));
        // This is the RecyclerView's own params object: the fetch paths set bottomMargin to 50
        // while a later page loads, and back to 0 when it returns.
        params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();

        // Must come after recyclerView is assigned, since it attaches an adapter to it.
        initCurrentStudent();

        // VERSION_CODES.O is API 26, so only API 27 and newer use View.OnScrollChangeListener;
        // older versions check on each scroll-state change instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


                    // Runs on every scroll offset change and, when the last row is fully visible,
                    // moves the current category on to its next page.
                    switch (taskType) {
                        case "Lessonplan":
                            if (isLastItemDisplaying(recyclerView)) {
                                getData();
                            }
                            break;
                        case "Homework":
                            if (isLastItemDisplaying(recyclerView)) {
                                getDataHomework();
                            }
                            break;
                        case "Classnote":
                            if (isLastItemDisplaying(recyclerView)) {
                                getDataClassnotes();
                            }
                            break;
                        case "Assignment":
                            if (isLastItemDisplaying(recyclerView)) {
                                getDataAssignment();
                            }
                            break;
                    }
                }
            });
        }


        else {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only the scroll-state callback below takes part in paging.
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Runs when scrolling starts, settles or stops, not on every offset, then
                    // applies the same last-row check as the newer-API listener.
                    switch (taskType) {
                        case "Lessonplan":
                            if (isLastItemDisplaying(recyclerView)) {
                                getData();
                            }
                            break;
                        case "Homework":
                            if (isLastItemDisplaying(recyclerView)) {
                                getDataHomework();
                            }
                            break;
                        case "Classnote":
                            if (isLastItemDisplaying(recyclerView)) {
                                getDataClassnotes();
                            }
                            break;
                        case "Assignment":
                            if (isLastItemDisplaying(recyclerView)) {
                                getDataAssignment();
                            }
                            break;
                    }
                }
            });
        }


        // Ends the screen with the same fade transition as onBackPressed.
        backa_btn = findViewById(R.id.back_btn);
        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

    }

    /**
     * Restores the handler saved in onCreate so the process-wide handler no longer refers to this
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    /**
     * Sets the student fields from the name spinner's current position and attaches an empty
     * adapter. When called from onCreate the category listener has not run yet, so
     * Selected_taskType still holds its initial null when passed to this adapter.
     */
    private void initCurrentStudent() {

        student_name.setText(STUDENT_FIRST_NAME.get(name_spinner.getSelectedItemPosition()));

        HOMEWORK_TITLE_arrray = new ArrayList<>();
        HOMEWORK_DESCRIPTION_arrray = new ArrayList<>();
        LAST_DATE_OF_SUBMISSION_arrray = new ArrayList<>();
        CREATION_DATE_arrray = new ArrayList<>();
        FILE_LINK_arrray = new ArrayList<>();
        // All four IDs are read at the same position, which keeps them describing one student.
        Current_Student_ID = Student_ID.get(name_spinner.getSelectedItemPosition());
        Current_classId = class_id.get(name_spinner.getSelectedItemPosition());
        Current_SECTION_id = SECTION_id.get(name_spinner.getSelectedItemPosition());
        Current_session_id = session_id.get(name_spinner.getSelectedItemPosition());


        documentAdapter = new Show_Detail_Adapter(HOMEWORK_TITLE_arrray, HOMEWORK_DESCRIPTION_arrray,
                LAST_DATE_OF_SUBMISSION_arrray, CREATION_DATE_arrray, FILE_LINK_arrray, Selected_taskType, thisActivity);
        recyclerView.setAdapter(documentAdapter);

    }


    /***********************
     * for pagination starts
     ***/

    private void getDataHomework() {
        // Requests the page in requestCountHomework, then advances it. Example: after choosing
        // Homework the counter is 1, so page 1 loads under the ProgressDialog and the counter
        // becomes 2; the next scroll to the end shows the bottom ProgressBar, loads page 2 and
        // leaves 3.
        if (requestCountHomework != 1) {

            // Makes room for the bottom ProgressBar; the response handler resets the margin to 0
            // and hides the bar.
            params.bottomMargin = 50;
            progressBar.setVisibility(View.VISIBLE);
            setProgressBarIndeterminateVisibility(true);
        }
        Subject_wise_lesson_plan_homework(requestCountHomework);
        // The counter advances as soon as the request is queued; the response callback never
        // touches it.
        requestCountHomework++;
    }

    /**
     * Same pattern as getDataHomework, using the class note counter.
     */
    private void getDataClassnotes() {
        if (requestCountClassnotes != 1) {

            params.bottomMargin = 50;
            progressBar.setVisibility(View.VISIBLE);
            setProgressBarIndeterminateVisibility(true);
        }
        Subject_wise_lesson_plan_classnote(requestCountClassnotes);
        requestCountClassnotes++;
    }

    /**
     * Same pattern as getDataHomework, using the assignment counter.
     */
    private void getDataAssignment() {
        if (requestCountAssignment != 1) {

            params.bottomMargin = 50;
            progressBar.setVisibility(View.VISIBLE);
            setProgressBarIndeterminateVisibility(true);
        }
        Subject_wise_lesson_plan_assignment(requestCountAssignment);
        requestCountAssignment++;
    }

    /**
     * Same pattern as getDataHomework for lesson plans; here the Lessonplan branch of the category
     * listener resets requestCount to 1.
     */
    private void getData() {
        if (requestCount != 1) {

            params.bottomMargin = 50;
            progressBar.setVisibility(View.VISIBLE);
            setProgressBarIndeterminateVisibility(true);
        }
        Subject_wise_lesson_plan_lessonplan(requestCount);
        requestCount++;
    }


    /**
     * True only when the adapter has rows and the last one is completely visible. Example: with 10
     * rows, index 9 fully on screen gives true, while 9 only partly shown gives a lower index and
     * false; an empty adapter gives false, so paging never starts from an empty list.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {

            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            // NO_POSITION is returned when no row is completely visible, which must not count as
            // the end.
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }


    /*************
     * for pagination ends
     *****/




    @Override
    public void onBackPressed() {
        // Calling finish after super keeps the fade transition the same as the on-screen back
        // button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }





    /**
     * Fetches one page of lesson plans and appends one Result per element to results, each holding
     * the plan and its media, homework, class notes and assignments. Page 1 shows a blocking
     * dialog and attaches lessonPlan_adapter once the response has been handled.
     */
    public void Subject_wise_lesson_plan_lessonplan(final int requestCount) {

        ProgressDialog loading = null;

        // The dialog can't be cancelled by the user; only the response or error callback closes
        // it.
        if(requestCount == 1) {
            loading = ProgressDialog.show(thisActivity, "Loading...", "Please wait...", false, false);
        }

        final ProgressDialog finalLoading = loading;
        // The path joins student, session, section, class, paper, type and page with underscores.
        // Example: IDs 12, 3, 4, 5, paper 7, page 2 give a path ending in 12_3_4_5_7_lessonplan_2.
        String url = "https://portal.example/WebServicesNative/public/index.php/getAllHomeWorkClassNoteAssignmentByPaperId/" + Current_Student_ID + "_" + Current_session_id + "_" + Current_SECTION_id + "_" + Current_classId + "_" + paper_iddd + "_" + Selected_taskType + "_" + requestCount;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override

            public void onResponse(String responseText) {

                //dismissing process dialog when incoming response is ready
                if(requestCount == 1) {

                    // finalLoading was created under the same page-1 condition, so it is not null
                    // here.
                    finalLoading.dismiss();
                }

                // Undoes the loading layout set by getData for pages after the first.
                params.bottomMargin = 0;
                progressBar.setVisibility(View.GONE);

                try {

                    // The empty object is stored before parsing so that the catch block still has
                    // an object to query if responseText is not valid JSON.
                    response = new JSONObject();
                    response = (new JSONObject(responseText));
                    JSONObject jsonObject = response;


                    // success is compared as text, so the response must carry the value "true".
                    if (jsonObject.getString("success").equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");

                        lpList = new ArrayList<>();


                        // An empty first page hides the list and shows the message; an empty later
                        // page only clears the message and keeps the rows already loaded.
                        if (jsonArray.length() == 0) {

                            if (requestCount==1){
                                recyclerView.setVisibility(View.INVISIBLE);
                                nodata.setText("NO DATA FOUND");
                            }

                            else {
                                nodata.setText("");
                            }



                        }
                        else {

                            nodata.setText("");
                            recyclerView.setVisibility(View.VISIBLE);
                            // A non-empty page makes the list visible again, undoing an earlier
                            // empty first page.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                result = new Result();
                                lpList = new ArrayList<>();

                                JSONObject arrayJSONObject = jsonArray.getJSONObject(i);
                                // Each element must have an LP object and all four arrays below;
                                // any missing one throws JSONException and leaves the remaining
                                // elements of this page unread.
                                JSONObject LPObject = arrayJSONObject.getJSONObject("LP");

                                lp = new LP();
                                lp.setTopicName(LPObject.getString("topic_name"));
                                lp.setCreatedBy(LPObject.getString("created_by"));
                                lp.setCreatedDate(LPObject.getString("Created_Date"));
                                lp.setLessonPlanObjecties(LPObject.getString("Lesson Plan objecties"));
                                lpList.add(lp);
                                // LP is always a single-item list here, built from the one LP
                                // object of the element.
                                result.setLP(lpList);


                                // Every sub-list is created anew per element so Results never
                                // share lists.
                                lpMediumList = new ArrayList<>();
                                JSONArray LPMediaArrayList = arrayJSONObject.getJSONArray("LP_Media");
                                for (int j = 0; j < LPMediaArrayList.length(); j++) {
                                    lpMedium = new LPMedium();
                                    lpMedium.setMEDIATYPE(LPMediaArrayList.getJSONObject(j).getString("MEDIA_TYPE"));
                                    lpMedium.setMEDIALINK(LPMediaArrayList.getJSONObject(j).getString("MEDIA_LINK"));
                                    lpMedium.setMEDIANAME(LPMediaArrayList.getJSONObject(j).getString("MEDIA_NAME"));
                                    lpMediumList.add(lpMedium);
                                }

                                result.setLPMedia(lpMediumList);


                                JSONArray LPHomeworkArrayList = arrayJSONObject.getJSONArray("LP_Homework");
                                lpHomeworkList = new ArrayList<>();
                                for (int j = 0; j < LPHomeworkArrayList.length(); j++) {

                                    lpHomework = new LPHomework();
                                    lpHomework.setHOMEWORKTITLE(LPHomeworkArrayList.getJSONObject(j).getString("HOMEWORK_TITLE"));
                                    lpHomework.setHOMEWORKDESCRIPTION(LPHomeworkArrayList.getJSONObject(j).getString("HOMEWORK_DESCRIPTION"));
                                    lpHomework.setLASTDATEOFSUBMISSION(LPHomeworkArrayList.getJSONObject(j).getString("LAST_DATE_OF_SUBMISSION"));
                                    lpHomework.setCREATIONDATE(LPHomeworkArrayList.getJSONObject(j).getString("CREATION_DATE"));
                                    lpHomework.setGIVENBY(LPHomeworkArrayList.getJSONObject(j).getString("GIVEN_BY"));
                                    lpHomework.setFILELINK(LPHomeworkArrayList.getJSONObject(j).getString("FILE_LINK"));
                                    lpHomeworkList.add(lpHomework);

                                }

                                result.setLPHomework(lpHomeworkList);


                                JSONArray LPClassnotesArrayList = arrayJSONObject.getJSONArray("LP_Classnotes");
                                lpClassnotesList = new ArrayList<>();

                                for (int j = 0; j < LPClassnotesArrayList.length(); j++) {

                                    lpClassnote = new LPClassnote();
                                    lpClassnote.setCLASSNOTESNAME(LPClassnotesArrayList.getJSONObject(j).getString("CLASS_NOTES_NAME"));
                                    lpClassnote.setDESCRIPTION(LPClassnotesArrayList.getJSONObject(j).getString("DESCRIPTION"));
                                    lpClassnote.setCLASSNOTECREATIONDATE(LPClassnotesArrayList.getJSONObject(j).getString("CLASSNOTE_CREATION_DATE"));
                                    lpClassnote.setCREATIONDATE(LPClassnotesArrayList.getJSONObject(j).getString("CREATION_DATE"));
                                    lpClassnote.setGIVENBY(LPClassnotesArrayList.getJSONObject(j).getString("GIVEN_BY"));
                                    lpClassnote.setCLASSNOTESFILENAME(LPClassnotesArrayList.getJSONObject(j).getString("CLASS_NOTES_FILE_NAME"));
                                    lpClassnote.setVIEWCLASSNOTES(LPClassnotesArrayList.getJSONObject(j).getString("VIEW_CLASSNOTES"));
                                    lpClassnotesList.add(lpClassnote);

                                }

                                result.setLPClassnotes(lpClassnotesList);


                                JSONArray LPAssignmentsArrayList = arrayJSONObject.getJSONArray("LP_Assignments");
                                lpAssignmentList = new ArrayList<>();
                                for (int j = 0; j < LPAssignmentsArrayList.length(); j++) {

                                    JSONObject LPAssignments_JSONObject = LPAssignmentsArrayList.getJSONObject(j);
                                     lpAssignment = new LPAssignment();
                                    lpAssignment.setASSIGNMENTNAME(LPAssignments_JSONObject.getString("ASSIGNMENT_NAME"));
                                    lpAssignment.setDESCRIPTION(LPAssignments_JSONObject.getString("DESCRIPTION"));
                                    lpAssignment.setLASTDATEOFSUBMISSION(LPAssignments_JSONObject.getString("LAST_DATE_OF_SUBMISSION"));
                                    lpAssignment.setCREATEDBY(LPAssignments_JSONObject.getString("CREATED_BY"));
                                    lpAssignment.setMODIFIEDDATE(LPAssignments_JSONObject.getString("MODIFIED_DATE"));
                                    lpAssignment.setCREATEDDATE(LPAssignments_JSONObject.getString("CREATED_DATE"));
                                    lpAssignment.setASSIGNMENTFILENAME(LPAssignments_JSONObject.getString("ASSIGNMENT_FILE_NAME"));
                                    lpAssignmentList.add(lpAssignment);

                                }

                                result.setLPAssignments(lpAssignmentList);



                                Log.e("LPMEDIA", lpMediumList.size()+"    @@");
                                Log.e("LISTTTTTTTTTTTTT", lpAssignmentList.size()+"    @@");
                                Log.e("XXXXXXXXXX",results.size() + "  ");



                                // Appended after all parts are parsed, so a JSONException in this
                                // element leaves no half-filled Result in results.
                                results.add(result);
                            }
                            // Rows from this page are appended after those of earlier pages, since
                            // results is only replaced when Lessonplan is chosen again.
                            lessonPlan_adapter.notifyDataSetChanged();
                        }

                    }
                    else {
                        // Shown when success is anything other than "true".
                        Toast.makeText(thisActivity, "@@@@@ error", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    try {
                        // If the body has no error entry, or was not valid JSON (response then
                        // still being the empty object set above), this lookup throws and only
                        // e1's trace is printed; otherwise the entry is compared with the fixed
                        // text.
                        if (response.getString("error").equals("Undefined offset: 0")) {
                            Toast.makeText(ShowDetails.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Log.e("MYAPPPPPPP", "exception: " + e.getMessage());
                    // Always shown after a JSONException, in addition to any toast above.
                    Toast.makeText(thisActivity, e.toString(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }


                // Outside the try, so page 1 attaches lessonPlan_adapter even after a parse
                // failure or an empty result.
                if(requestCount == 1){
                    recyclerView.setAdapter(lessonPlan_adapter);
                }
                lessonPlan_adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // finalLoading is null for pages after the first, hence the check.
                if (finalLoading != null) {
                    finalLoading.dismiss();
                }
                Toast.makeText(ShowDetails.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Volley delivers both callbacks on the main thread, so they may change views directly.
        Volley.newRequestQueue(this).add(stringRequest);
    }


    /**
     * Fetches one page of class notes and appends each one as a row of the five parallel lists
     * used by documentAdapter. Page 1 shows a blocking dialog and attaches the adapter if any item
     * arrives.
     */
    public void Subject_wise_lesson_plan_classnote(final int requestCountClassnotes) {

        ProgressDialog loading = null;

        // Only the first page blocks the screen; later pages rely on the bottom ProgressBar shown
        // by getDataClassnotes.
        if(requestCountClassnotes == 1) {
            loading = ProgressDialog.show(thisActivity, "Loading...", "Please wait...", false, false);
        }

        final ProgressDialog finalLoading = loading;

        // Same path layout as the lesson plan fetch, ending in classnote and the class note page
        // number.
        String url = "https://portal.example/WebServicesNative/public/index.php/getAllHomeWorkClassNoteAssignmentByPaperId/" + Current_Student_ID + "_" + Current_session_id + "_" + Current_SECTION_id + "_" + Current_classId + "_" + paper_iddd + "_" + Selected_taskType + "_" + requestCountClassnotes;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override

            public void onResponse(String responseText) {

                //dismissing process dialog when incoming response is ready
                if(requestCountClassnotes == 1) {

                    // Created under the same page-1 condition, so not null here.
                    finalLoading.dismiss();
                }

                params.bottomMargin = 0;
                progressBar.setVisibility(View.GONE);

                // A local list, separate from the field of the same name.
                ArrayList<String> outerloop_count = new ArrayList<>();
                try {

                    response = new JSONObject();
                    response = (new JSONObject(responseText));
                    JSONObject jsonObject = response;


                    if (jsonObject.getString("success").equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");

                        // An empty first page hides the list and shows the message; an empty later
                        // page keeps the existing rows.
                        if (jsonArray.length() == 0) {

                            if (requestCountClassnotes==1){
                                recyclerView.setVisibility(View.INVISIBLE);
                                nodata.setText("NO DATA FOUND");
                            }

                            else {
                                nodata.setText("");
                            }




                        } else {
                            nodata.setText("");
                            recyclerView.setVisibility(View.VISIBLE);



                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject arrayJSONobjects = jsonArray.getJSONObject(i);

                                Iterator<String> outer = arrayJSONobjects.keys();

                                while (outer.hasNext()) {
                                    String key = outer.next();
                                    outerloop_count.add(key);

                                }

                                for (String key : outerloop_count) {
                                    arrayJSONobjects.getString(key);
                                }

                                // Each element must carry all five fields; a missing one throws
                                // and stops reading the rest of this page.
                                CLASS_NOTES_NAME = arrayJSONobjects.getString("CLASS_NOTES_NAME");
                                DESCRIPTION = arrayJSONobjects.getString("DESCRIPTION");
                                CLASSNOTE_CREATION_DATE = arrayJSONobjects.getString("CLASSNOTE_CREATION_DATE");
                                CLASS_NOTES_FILE_NAME = arrayJSONobjects.getString("CLASS_NOTES_FILE_NAME");
                                VIEW_CLASSNOTES = arrayJSONobjects.getString("VIEW_CLASSNOTES");

                                // Class note fields go into the shared columns by position: the
                                // name as title, the class note date in the submission-date
                                // column, the file name in the creation-date column and the view
                                // link in the link column.
                                HOMEWORK_TITLE_arrray.add(CLASS_NOTES_NAME);
                                HOMEWORK_DESCRIPTION_arrray.add(DESCRIPTION);
                                LAST_DATE_OF_SUBMISSION_arrray.add(CLASSNOTE_CREATION_DATE);
                                CREATION_DATE_arrray.add(CLASS_NOTES_FILE_NAME);
                                FILE_LINK_arrray.add(VIEW_CLASSNOTES);

                                // Attaching on page 1 only means later pages reuse the adapter
                                // already in place and just notify it.
                                if(requestCountClassnotes == 1){
                                    recyclerView.setAdapter(documentAdapter);
                                }

                            }
                            // Called once per page after all rows are appended.
                            documentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        // Shown when success is anything other than "true".
                        Toast.makeText(thisActivity, "error ", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    try {
                        // As in the lesson plan fetch, this lookup throws if the body was not
                        // valid JSON or has no error entry, and then only the trace is printed.
                        if (response.getString("error").equals("Undefined offset: 0")) {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            Toast.makeText(ShowDetails.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Toast.makeText(thisActivity, "  error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a toast is shown here; the counter has already moved on to the next page.
                Toast.makeText(ShowDetails.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);
    }


    /**
     * Fetches one page of assignments and appends each one as a row of the five parallel lists
     * used by documentAdapter, with the same page-1 dialog and adapter attachment as the class
     * note fetch.
     */
    public void Subject_wise_lesson_plan_assignment(final int requestCountAssignment) {

        ProgressDialog loading = null;

        // Only the first page blocks the screen; later pages rely on the bottom ProgressBar.
        if(requestCountAssignment == 1) {
            loading = ProgressDialog.show(thisActivity, "Loading...", "Please wait...", false, false);
        }

        final ProgressDialog finalLoading = loading;

        // Same path layout as the other fetches, ending in assignment and the assignment page
        // number.
        String url = "https://portal.example/WebServicesNative/public/index.php/getAllHomeWorkClassNoteAssignmentByPaperId/" + Current_Student_ID + "_" + Current_session_id + "_" + Current_SECTION_id + "_" + Current_classId + "_" + paper_iddd + "_" + Selected_taskType + "_" + requestCountAssignment;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override

            public void onResponse(String responseText) {

                //dismissing process dialog when incoming response is ready
                if(requestCountAssignment == 1) {

                    // Created under the same page-1 condition, so not null here.
                    finalLoading.dismiss();
                }

                params.bottomMargin = 0;
                progressBar.setVisibility(View.GONE);


                ArrayList<String> outerloop_count = new ArrayList<>();
                try {

                    response = new JSONObject();
                    response = (new JSONObject(responseText));
                    JSONObject jsonObject = response;


                    if (jsonObject.getString("success").equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");

                        // An empty first page hides the list and shows the message; an empty later
                        // page keeps the existing rows.
                        if (jsonArray.length() == 0) {

                            if (requestCountAssignment==1){
                                recyclerView.setVisibility(View.INVISIBLE);
                                nodata.setText("NO DATA FOUND");
                            }

                            else {
                                nodata.setText("");
                            }



                        }

                        else {

                            nodata.setText("");
                            recyclerView.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject arrayJSONobjects = jsonArray.getJSONObject(i);

                                // All five fields must be present; a missing one throws and leaves
                                // the rest of this page unread.
                                ASSIGNMENT_NAME = arrayJSONobjects.getString("ASSIGNMENT_NAME");
                                DESCRIPTION = arrayJSONobjects.getString("DESCRIPTION");
                                LAST_DATE_OF_SUBMISSION = arrayJSONobjects.getString("LAST_DATE_OF_SUBMISSION");
                                ASSIGNMENT_FILE_NAME = arrayJSONobjects.getString("ASSIGNMENT_FILE_NAME");
                                VIEW_ASSIGNMENT = arrayJSONobjects.getString("VIEW_ASSIGNMENT");

                                // Assignment fields use the shared columns by position: the file
                                // name goes in the creation-date column and the view link in the
                                // link column.
                                HOMEWORK_TITLE_arrray.add(ASSIGNMENT_NAME);
                                HOMEWORK_DESCRIPTION_arrray.add(DESCRIPTION);
                                LAST_DATE_OF_SUBMISSION_arrray.add(LAST_DATE_OF_SUBMISSION);
                                CREATION_DATE_arrray.add(ASSIGNMENT_FILE_NAME);
                                FILE_LINK_arrray.add(VIEW_ASSIGNMENT);

                                // Later pages reuse the adapter attached here and only notify it.
                                if(requestCountAssignment == 1){
                                    recyclerView.setAdapter(documentAdapter);
                                }
                            }
                            documentAdapter.notifyDataSetChanged();
                        }

                    } else {

                        // Shown when success is anything other than "true".
                        Toast.makeText(ShowDetails.this, "error", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    try {
                        // Throws, and only prints the trace, when the body was not valid JSON or
                        // lacks an error entry.
                        if (response.getString("error").equals("Undefined offset: 0")) {
                            Toast.makeText(ShowDetails.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Toast.makeText(ShowDetails.this, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a toast is shown; the assignment counter has already advanced.
                Toast.makeText(ShowDetails.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);

    }


    /**
     * Fetches one page of homework and appends each item as a row of the five parallel lists used
     * by documentAdapter. Page 1 shows a blocking dialog and attaches the adapter once an item
     * arrives.
     */
    public void Subject_wise_lesson_plan_homework(final int requestCountHomework) {

        ProgressDialog loading = null;

        // Only the first page blocks the screen; later pages rely on the bottom ProgressBar.
        if(requestCountHomework == 1) {
            loading = ProgressDialog.show(thisActivity, "Loading...", "Please wait...", false, false);
        }

        final ProgressDialog finalLoading = loading;

        // Same path layout as the other fetches, ending in homework and the homework page number.
        String url = "https://portal.example/WebServicesNative/public/index.php/getAllHomeWorkClassNoteAssignmentByPaperId/" + Current_Student_ID + "_" + Current_session_id + "_" + Current_SECTION_id + "_" + Current_classId + "_" + paper_iddd + "_" + Selected_taskType + "_" + requestCountHomework;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override

            public void onResponse(String responseText) {


                //dismissing process dialog when incoming response is ready
                if(requestCountHomework == 1) {

                    // Created under the same page-1 condition, so not null here.
                    finalLoading.dismiss();
                }

                params.bottomMargin = 0;
                progressBar.setVisibility(View.GONE);

                ArrayList<String> outerloop_count = new ArrayList<>();
                try {

                    response = new JSONObject();
                    response = (new JSONObject(responseText));
                    JSONObject jsonObject = response;


                    if (jsonObject.getString("success").equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");

                        // An empty first page hides the list and shows the message; an empty later
                        // page keeps the existing rows.
                        if (jsonArray.length() == 0) {

                            if (requestCountHomework==1){
                                recyclerView.setVisibility(View.INVISIBLE);
                                nodata.setText("NO DATA FOUND");
                            }

                            else {
                                nodata.setText("");
                            }



                        }

                        else {
                            recyclerView.setVisibility(View.VISIBLE);
                            nodata.setText("");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject arrayJSONObjects = jsonArray.getJSONObject(i);

                                Iterator<String> outer = arrayJSONObjects.keys();

                                while (outer.hasNext()) {
                                    String key = outer.next();
                                    outerloop_count.add(key);

                                }


                                for (String key : outerloop_count) {
                                    arrayJSONObjects.getString(key);
                                }

                                // All five fields must be present; a missing one throws and leaves
                                // the rest of this page unread.
                                HOMEWORK_TITLE = arrayJSONObjects.getString("HOMEWORK_TITLE");
                                HOMEWORK_DESCRIPTION = arrayJSONObjects.getString("HOMEWORK_DESCRIPTION");
                                LAST_DATE_OF_SUBMISSION = arrayJSONObjects.getString("LAST_DATE_OF_SUBMISSION");
                                CREATION_DATE = arrayJSONObjects.getString("CREATION_DATE");
                                FILE_LINK = arrayJSONObjects.getString("FILE_LINK");

                                // Homework fields map straight onto the columns their list names
                                // describe, one row per item.
                                HOMEWORK_TITLE_arrray.add(HOMEWORK_TITLE);
                                HOMEWORK_DESCRIPTION_arrray.add(HOMEWORK_DESCRIPTION);
                                LAST_DATE_OF_SUBMISSION_arrray.add(LAST_DATE_OF_SUBMISSION);
                                CREATION_DATE_arrray.add(CREATION_DATE);
                                FILE_LINK_arrray.add(FILE_LINK);

                                // Later pages reuse the adapter attached here and only notify it.
                                if(requestCountHomework == 1){
                                    recyclerView.setAdapter(documentAdapter);
                                }

                            }
                            // Called once per page after all rows are appended.
                            documentAdapter.notifyDataSetChanged();
                        }
                    }

                    else {

                        // Shown when success is anything other than "true".
                        Toast.makeText(ShowDetails.this, "error", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    try {
                        // Throws, and only prints the trace, when the body was not valid JSON or
                        // lacks an error entry.
                        if (response.getString("error").equals("Undefined offset: 0")) {
                            Toast.makeText(ShowDetails.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Toast.makeText(ShowDetails.this, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a toast is shown; the homework counter has already advanced.
                Toast.makeText(ShowDetails.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);

    }










    /**
     * Handles only request code 983: if the first permission was granted it resumes the download
     * on documentAdapter, otherwise it shows a toast; results for any other code are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 983: {
                // An empty grantResults array counts as denied, so the download is not started.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    documentAdapter.performDownload();
                } else {
                    Toast.makeText(thisActivity, "Permission denied, Please try again...", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
