/*
 * Shows, for one student picked from a spinner, a per-subject list of lesson counts for a chosen
 * academic session, loaded from web services through Volley. onCreate fills the name spinner from
 * parallel lists passed in the intent. Picking a name records that student's ids and calls
 * Year_Api, which loads the school's sessions into the session spinner. Picking a session stores
 * its id and calls Student_Subject_Details, which fetches the subjects and hands them to
 * ClassHomeWorkAdapter. The request methods share the ProgressDialog field pd and the response
 * field, which their error paths read back.
 */
package com.prirenix.schoolapp.Task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prirenix.schoolapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassNotesHomeWork extends AppCompatActivity implements AdapterInterface{
/**
 * Rows that wrap the two spinners; their click listeners call performClick, so a tap anywhere on
 * the row opens the matching drop-down (studentname opens name_spinner, relative_two opens
 * session_spinner).
 */
RelativeLayout studentname,relative_two;

ImageView calender_session;
TextView session_txt;
ImageView backa_btn;
ArrayList<String> sub_name;
Spinner name_spinner,session_spinner;
ListView list_view;
TextView student_name;
    /**
     * Parallel lists from the intent extras: index i in Student_ID, sessionid, sectionidlist,
     * class_id and STUDENT_FIRST_NAME describes the same student, so one name spinner position
     * indexes all of them.
     */
    ArrayList<String> Student_ID;
    ArrayList<String> sessionid;
    ArrayList<String> STUDENT_FIRST_NAME;
    /**
     * Labels shown in the session spinner, paired by index with SESSION_ID_array when Year_Api
     * fills them, or with SESSION_ARRAY when SESSION_ID_SESSION_YEAR_BASED does.
     */
    ArrayList<String> SESSION_YEAR_ARRAY ;
    TextView nodata;
    String SESSION_ID;
    /**
     * Copied from the parallel lists for the selected student, together with classss_id and
     * sectionn_id, and placed in the subject URL.
     */
    String selected_student_id;
    String classss_id;
    String sessionn_id;
    String sectionn_id;
    String session_txttt;
    String ACADEMIC_YEAR_START;
    String ACADEMIC_YEAR_END;
    /**
     * Current year as four digits from the "yyyy" pattern, set once in onCreate and read only by
     * SESSION_ID_SESSION_YEAR_BASED.
     */
    String date;
    ArrayList<String> SESSION_ID_array;
    ArrayList<String> SESSION_ARRAY ;
    /**
     * Id of the session picked in the session spinner; it is the last path segment of the subject
     * request.
     */
    String SESSION_ID_api;
    ArrayList<String> class_id;
  ArrayList<String> sectionidlist;
    SharedPreferences sharedpreferences;
String School_ID;
    /**
     * Position of the selected student, 0 until the name spinner reports a selection; passed to
     * the adapter and read by getStudentName.
     */
    int indexx;
    /**
     * Created only by Student_Subject_Details and SESSION_ID_SESSION_YEAR_BASED, so it stays null
     * until one of them has run.
     */
    ProgressDialog pd;
    /**
     * Last reply parsed by whichever request answered most recently; the catch blocks read its
     * "error" key.
     */
    JSONObject response;
    /**
     * Scratch values for the JSON record being read, overwritten on each loop pass.
     */
    String PAPER_ID;
    String PAPER_NAME;
    String TOTAL_CLASS;
    String CLASS_COMPLETED;
    String HOMEWORK_COUNT;
    String CLASSNOTE_COUNT;
    String ASSIGNMENT_COUNT;
    /**
     * Per-subject columns rebuilt on each successful subject response; the same index in every
     * list belongs to the same subject.
     */
    ArrayList<String> PAPER_ID_ARRAY;
    ArrayList<String> PAPER_NAME_ARRAY;
    ArrayList<String> TOTAL_CLASS_ARRAY;
    ArrayList<String> CLASS_COMPLETED_ARRAY;
    ArrayList<String> HOMEWORK_COUNT_ARRAY;
    ArrayList<String> CLASSNOTE_COUNT_ARRAY;
    ArrayList<String> ASSIGNMENT_COUNT_ARRAY;
    Activity thisActivity =this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_notes_home_work);


        nodata=findViewById(R.id.nodata);

        // When no "School_id" is stored, getString returns the given default, and that value then
        // goes into the Year_Api URL.
        sharedpreferences = getSharedPreferences("PrireNix",
                MODE_APPEND);
        School_ID=sharedpreferences.getString("School_id",
                "No name defined");

        // getting id from xml
        list_view=findViewById(R.id.list_view);
        backa_btn=findViewById(R.id.back_btn);
        calender_session=findViewById(R.id.calender_session);
        session_txt=findViewById(R.id.session_txt);
        name_spinner=findViewById(R.id.name_spinner);
        relative_two=findViewById(R.id.relative_two);
        studentname=findViewById(R.id.studentname);
        student_name=findViewById(R.id.students_name);

        session_spinner=findViewById(R.id.session_spinner);
        relative_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session_spinner.performClick();
            }
        });
        // getExtras() must be non-null, and each of these lists must be at least as long as
        // STUDENT_FIRST_NAME, because every spinner position is used as an index into all of them.
        Student_ID = getIntent().getExtras().getStringArrayList("student_id");
        sessionid = getIntent().getExtras().getStringArrayList("session_id");
        sectionidlist = getIntent().getExtras().getStringArrayList("sesection_id");
        class_id  = getIntent().getExtras().getStringArrayList("class_id");
        studentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_spinner.performClick();
            }
        });


        SimpleDateFormat dff = new SimpleDateFormat("yyyy");
        Date dtt = new Date();
        date=dff.format(dtt);
        STUDENT_FIRST_NAME=getIntent().getExtras().getStringArrayList("student_first_naam");
        // Setting a non-empty adapter makes the spinner select position 0, so the listener below
        // runs and the first student's sessions load without a tap.
        ArrayAdapter<String> adapter =new ArrayAdapter<String>(ClassNotesHomeWork.this, android.R.layout.simple_spinner_item,STUDENT_FIRST_NAME);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name_spinner.setAdapter(adapter);
        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                student_name.setText(STUDENT_FIRST_NAME.get(position));
                indexx=position;

              classss_id=class_id.get(position);
              sessionn_id=sessionid.get(position);
              sectionn_id=sectionidlist.get(position);
                selected_student_id=Student_ID.get(position);
                // Reloading sessions gives session_spinner a new adapter, which normally fires its
                // listener again and so refreshes the subject list for the newly chosen student.
                Year_Api(Student_ID.get(position),class_id.get(position),sectionidlist.get(position));


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        session_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Year_Api fills SESSION_YEAR_ARRAY and SESSION_ID_array in the same loop, so the
                // same position names the same session in both.
                session_txt.setText(SESSION_YEAR_ARRAY.get(position));
               SESSION_ID_api=SESSION_ID_array.get(position);
                Student_Subject_Details();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        sub_name=new ArrayList<>();
        sub_name.add("Math");
        sub_name.add("English");
        sub_name.add("Science");
        sub_name.add("S std");
        sub_name.add("Sanskrit");
        sub_name.add("Hindi");

        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes with the fade animation, matching the system back path in onBackPressed.
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so that the fade replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }
    /**
     * Fetches the lesson-plan summary for selected_student_id, classss_id, sectionn_id and
     * SESSION_ID_api, so both spinner listeners must have set these before it runs.
     */
    public void Student_Subject_Details() {
        // A new dialog is made on each call and the pd reference is replaced; every response
        // branch dismisses it.
        pd = new ProgressDialog(ClassNotesHomeWork.this);
        pd.setMessage("Loading......");
        pd.show();

        String url = "https://portal.example/WebServicesNative/public/index.php/GetAllSubjectLessonPlan/" +
                selected_student_id + "/" + classss_id + "/" + sectionn_id + "/" + SESSION_ID_api;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // Fresh lists on each reply, so subjects from an earlier student or
                        // session do not carry over.
                        PAPER_ID_ARRAY = new ArrayList<>();
                        PAPER_NAME_ARRAY = new ArrayList<>();
                        TOTAL_CLASS_ARRAY = new ArrayList<>();
                        CLASS_COMPLETED_ARRAY = new ArrayList<>();
                        HOMEWORK_COUNT_ARRAY = new ArrayList<>();
                        CLASSNOTE_COUNT_ARRAY = new ArrayList<>();
                        ASSIGNMENT_COUNT_ARRAY = new ArrayList<>();


                        try {
                            // The field is reset to an empty object before parsing. If the body is
                            // not JSON, the catch block reads "error" from this empty object, that
                            // lookup throws, and only the generic toast appears. If parsing worked
                            // but a later key is missing, the parsed reply is what it reads.
                            ClassNotesHomeWork.this.response = new JSONObject();
                            JSONObject jObj = new JSONObject(response);
                            ClassNotesHomeWork.this.response = jObj;
                            if (jObj.getString("success").equals("true")) {
                                pd.dismiss();

                                JSONArray array = jObj.getJSONArray("subject");

                                // With no subjects the message is shown and the list hidden; the
                                // earlier adapter is left in place, only out of view.
                                if (array.length() == 0){
                                    nodata.setVisibility(View.VISIBLE);
                                    nodata.setText("No task available");
                                    list_view.setVisibility(View.GONE);
                                }else {


                                for (int i = 0; i < array.length(); i++) {

                                    nodata.setVisibility(View.INVISIBLE);
                                    list_view.setVisibility(View.VISIBLE);

                                    JSONObject object = array.getJSONObject(i);

                                    PAPER_ID = object.getString("PAPER_ID");

                                    PAPER_NAME = object.getString("PAPER_NAME");
                                    TOTAL_CLASS = object.getString("TOTAL_CLASS");
                                    CLASS_COMPLETED = object.getString("CLASS_COMPLETED");
                                    HOMEWORK_COUNT = object.getString("HOMEWORK_COUNT");
                                    CLASSNOTE_COUNT = object.getString("CLASSNOTE_COUNT");
                                    ASSIGNMENT_COUNT = object.getString("ASSIGNMENT_COUNT");


                                    PAPER_ID_ARRAY.add(PAPER_ID);
                                    PAPER_NAME_ARRAY.add(PAPER_NAME);
                                    TOTAL_CLASS_ARRAY.add(TOTAL_CLASS);
                                    CLASS_COMPLETED_ARRAY.add(CLASS_COMPLETED);
                                    HOMEWORK_COUNT_ARRAY.add(HOMEWORK_COUNT);
                                    CLASSNOTE_COUNT_ARRAY.add(CLASSNOTE_COUNT);
                                    ASSIGNMENT_COUNT_ARRAY.add(ASSIGNMENT_COUNT);

                                }
                                // Besides the subject columns, it passes the student lists, the
                                // current session label text, indexx and this activity as the
                                // AdapterInterface, through which the adapter can call
                                // getStudentName.
                                ClassHomeWorkAdapter classHomeWorkAdapter = new ClassHomeWorkAdapter(thisActivity,
                                        PAPER_ID_ARRAY, PAPER_NAME_ARRAY, TOTAL_CLASS_ARRAY, CLASS_COMPLETED_ARRAY,
                                        HOMEWORK_COUNT_ARRAY, CLASSNOTE_COUNT_ARRAY, ASSIGNMENT_COUNT_ARRAY,
                                        Student_ID, class_id, sectionidlist, sessionid, STUDENT_FIRST_NAME,
                                        session_txt.getText().toString(), indexx,  ClassNotesHomeWork.this);
                                list_view.setAdapter(classHomeWorkAdapter);
                            }
                            } else {
                                pd.dismiss();
                                Toast.makeText(ClassNotesHomeWork.this, "error", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            pd.dismiss();
                            try {
                                String error = ClassNotesHomeWork.this.response.getString("error");
                                // This server message gets its own toast; the generic one below
                                // still follows it.
                                if (error.equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(ClassNotesHomeWork.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                            // Shown for every JSONException, whether or not an "error" key was
                            // found.
                            Toast.makeText(ClassNotesHomeWork.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();


                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and error status codes land here instead of onResponse; the
                // VolleyError text is shown as is.
                pd.dismiss();

                Toast.makeText(ClassNotesHomeWork.this, error.toString(), Toast.LENGTH_SHORT).show();

            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(ClassNotesHomeWork.this);
        requestQueue.add(stringRequest);
    }
    /**
     * Loads every session of the school into the session spinner. The URL carries only School_ID.
     * No dialog is opened here, so pd may still be null when this reply or an error arrives.
     */
    public void Year_Api(String Student_id,String Class_ID,String section_id) {


        String url= "https://portal.example/WSNative/v1/service.php/getPCompanyAllSession/" + School_ID;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // New lists for each reply, filled in step so their indexes stay paired.
                        SESSION_ID_array = new ArrayList<>();
                        SESSION_YEAR_ARRAY = new ArrayList<>();

                        try {

                            ClassNotesHomeWork.this.response = new JSONObject();
                            JSONObject jObj = new JSONObject(response);
                            ClassNotesHomeWork.this.response = jObj;
                            if (jObj.getString("success").equals("true")) {

                                JSONArray array = jObj.getJSONArray("pCompanyAllSessionRecords");

                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject object = array.getJSONObject(i);

                                    SESSION_ID = object.getString("SESSION_ID");
                                    ACADEMIC_YEAR_START = object.getString("ACADEMIC_YEAR_START");
                                    ACADEMIC_YEAR_END = object.getString("ACADEMIC_YEAR_END");
                                    // A record with start S and end E gives the label "S - E".
                                    session_txttt = ACADEMIC_YEAR_START + " - " + ACADEMIC_YEAR_END;

                                    SESSION_ID_array.add(SESSION_ID);
                                    SESSION_YEAR_ARRAY.add(session_txttt);

                                }

                                ArrayAdapter<String> adapter =
                                        new ArrayAdapter<String>
                                                (ClassNotesHomeWork.this, android.R.layout.simple_spinner_item
                                                        ,SESSION_YEAR_ARRAY);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // With a non-empty list, the spinner selects position 0 and its
                                // listener stores that session id and loads the subjects.
                                session_spinner.setAdapter(adapter);







                            } else {
                                // On a non-"true" success value, only a toast is shown; the
                                // spinner keeps whatever adapter it had.
                                Toast.makeText(ClassNotesHomeWork.this, "error", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // no dialog exists yet when this is the first request
                            if (pd != null) {
                                pd.dismiss();
                            }
                            try {
                                String error = ClassNotesHomeWork.this.response.getString("error");
                                if (error.equals("Undefined offset: 0")) {


                                    Toast.makeText(ClassNotesHomeWork.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();

                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                            Toast.makeText(ClassNotesHomeWork.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same null guard as the parse-error path: pd exists only after a subject or
                // session-by-year request has created one.
                if (pd != null) {
                    pd.dismiss();
                }

                Toast.makeText(ClassNotesHomeWork.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(ClassNotesHomeWork.this);
        requestQueue.add(stringRequest);



    }
    /**
     * Loads the sessions linked to Student_Id for the current year (date), fills SESSION_ARRAY and
     * SESSION_YEAR_ARRAY, sets the session spinner and then calls Student_Subject_Details
     * directly. The URL carries only date and Student_id.
     */
    public void SESSION_ID_SESSION_YEAR_BASED(String Student_id,String Paper_ID,String section_id,String Session_id){

        pd = new ProgressDialog(ClassNotesHomeWork.this);
        pd.setMessage("Loading......");
        pd.show();

        String url= "https://portal.example/WSNative/v1/service.php/getCurrentNextSessionByStudentId/" + date + "/" + Student_id;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // SESSION_ARRAY holds the ids for this reply; the session spinner listener
                        // reads ids from SESSION_ID_array, which only Year_Api fills.
                        SESSION_ARRAY = new ArrayList<>();

                        SESSION_YEAR_ARRAY = new ArrayList<>();


                        try {

                            ClassNotesHomeWork.this.response = new JSONObject();
                            JSONObject jObj = new JSONObject(response);
                            ClassNotesHomeWork.this.response = jObj;
                            if (jObj.getString("success").equals("true")) {
                                // Dismissed before the subject request starts, since that request
                                // opens its own dialog.
                                pd.dismiss();
                                JSONArray array = jObj.getJSONArray("studentsSessionRecords");

                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject object = array.getJSONObject(i);

                                    SESSION_ID = object.getString("SESSION_ID");

                                    ACADEMIC_YEAR_START = object.getString("ACADEMIC_YEAR_START");
                                    ACADEMIC_YEAR_END = object.getString("ACADEMIC_YEAR_END");
                                    session_txttt = ACADEMIC_YEAR_START + " - " + ACADEMIC_YEAR_END;
                                    SESSION_ARRAY.add(SESSION_ID);
                                    SESSION_YEAR_ARRAY.add(session_txttt);


                                }




                                ArrayAdapter<String> adapter =
                                        new ArrayAdapter<String>
                                                (ClassNotesHomeWork.this, android.R.layout.simple_spinner_item
                                                        ,SESSION_YEAR_ARRAY);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                session_spinner.setAdapter(adapter);
                                // Runs with whatever SESSION_ID_api already holds; pd now points
                                // at the dialog this call opens.
                                Student_Subject_Details();



                            } else {
                                pd.dismiss();
                                Toast.makeText(ClassNotesHomeWork.this, "error", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // Same recovery as the other requests: read "error" from the last
                            // stored reply, then always show the generic toast.
                            pd.dismiss();
                            try {
                                String error = ClassNotesHomeWork.this.response.getString("error");
                                if (error.equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(ClassNotesHomeWork.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                            Toast.makeText(ClassNotesHomeWork.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Here pd is the dialog opened at the top of this method, so it is non-null.
                pd.dismiss();

                Toast.makeText(ClassNotesHomeWork.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(ClassNotesHomeWork.this);
        requestQueue.add(stringRequest);

    }

    /**
     * Returns the name at indexx, the first name if nothing has been selected yet, for callers
     * through AdapterInterface.
     */
    @Override
    public String getStudentName() {
        return STUDENT_FIRST_NAME.get(indexx);
    }
}
