/*
 * Shows the teachers of a parent's children. On creation it reads the parent id from shared
 * preferences and fetches that parent's students, filling four parallel lists (first name, class,
 * section, session) that back a name spinner. Picking a spinner entry calls FacultyApi with that
 * entry's class, section and session, which fetches teacher records into further parallel lists
 * and hands them to a new RecyclerAdapterFaculty. Both requests go through Volley and store their
 * parsed reply in the shared response field, and a tap on a row arms its email text to open a mail
 * chooser.
 */
package com.prirenix.schoolapp.Faculty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prirenix.schoolapp.Contacts.RecyclerItemClickListener;
import com.prirenix.schoolapp.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Faculty extends AppCompatActivity {

    String TIMETABLE_CLASS_NAME_subject;

    ArrayList<String> TIMETABLE_CLASS_NAME_Subject_array;

    /**
     * Kept so the anonymous Volley listener can hand the activity to the adapter, which uses it to
     * start ChatActivity.
     */
    Activity thisActivity = this;

    String STUDENT_first_name;

    /**
     * Parallel with CLASS_ID, SECTION_ID and SESSION_ID: entry i of each describes the student at
     * spinner position i.
     */
    ArrayList<String> STUDENT_FIRST_NAME;

    String Parent_ID;

    SharedPreferences sharedpreferences;

    SharedPreferences.Editor editor;

    Random random;

    String rand;

    /**
     * Replaced on each request; the callbacks dismiss whichever dialog the field holds when they
     * run.
     */
    ProgressDialog pd;

    ImageView backa_btn;

    TextView nodata;

    /**
     * Ids from the launching intent; here they are only passed to each adapter, which forwards
     * them to ChatActivity.
     */
    ArrayList<String> Student_id;

    RecyclerView list_view;

    /**
     * Shared by both request callbacks, which Volley delivers on the main thread; each callback
     * resets it before parsing.
     */
    JSONObject response;

    RelativeLayout studentname;

    TextView student_name;

    Spinner name_spinner;

    String Class_id;

    String Section_id;

    String Session_id;

    ArrayList<String> CLASS_ID;

    ArrayList<String> SECTION_ID;

    ArrayList<String> SESSION_ID;

    String EMP_NAME;

    String EMP_ID;

    /**
     * Employee id per teacher record; unlike the name, email and subject lists, this one list
     * lives across replies and is cleared before each refill.
     */
    ArrayList<String> Emp_ID;

    String EMAIL_ID;

    ArrayList<String> EMAIL_ID_array;

    ArrayList<String> EMP_NAME_array;

    Set<String> Class_id_set;

    Set<String> Section_Set;

    Set<String> Session_ID_Set;

    Set<String> Section_ID_Set;

    Set<String> Student_FirstName_Set;

    ArrayList<String> Section_List;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty);

        nodata = (TextView)findViewById(R.id.nodata);

        // The launching intent must carry extras, since getExtras() is dereferenced directly; a
        // missing student_id key gives null, which is handed to the adapter unchanged.
        Student_id = getIntent().getExtras().getStringArrayList("student_id");

        list_view = (RecyclerView)findViewById(R.id.list_view);

        studentname = (RelativeLayout)findViewById(R.id.studentname);

        student_name = (TextView)findViewById(R.id.students_name);

        name_spinner = (Spinner)findViewById(R.id.name_spinner);

        STUDENT_FIRST_NAME = new ArrayList<>();



        CLASS_ID = new ArrayList<String>();

        SECTION_ID = new ArrayList<String>();

        SESSION_ID = new ArrayList<String>();

        Emp_ID = new ArrayList<>();

        Section_List = new ArrayList<>();

        Class_id_set = new HashSet<>();

        Section_Set = new HashSet<>();

        Session_ID_Set = new HashSet<>();





        // The name row is the visible control: tapping it opens the spinner's dropdown, and the
        // spinner does the selecting.
        studentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_spinner.performClick();
            }
        });





        list_view.setLayoutManager(new LinearLayoutManager(this));


        // When no parent id is stored, the fallback text is placed into the student request path
        // as it is.
        sharedpreferences = getSharedPreferences("PrireNix", Context.MODE_APPEND);
        editor = sharedpreferences.edit();
        Parent_ID = sharedpreferences.getString("parent_id","No name defined");

        // Asynchronous: the reply arrives later on the main thread, after the spinner listener
        // below is attached, and only then are the student lists filled and the spinner given an
        // adapter.
        ListOfStudentsAPI();

        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes all four student lists, which ListOfStudentsAPI appends to
                // together.
                student_name.setText(STUDENT_FIRST_NAME.get(i));

                // Any exception from the first call, such as SESSION_ID having no entry at i,
                // leads to a retry with the session at index 0, while class and section still come
                // from position i; an exception in the retry is not caught.
                try {
                    FacultyApi(CLASS_ID.get(i),SECTION_ID.get(i),SESSION_ID.get(i));
                }catch (Exception e){

                    FacultyApi(CLASS_ID.get(i),SECTION_ID.get(i),SESSION_ID.get(0));

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // When the click listener reports a tap on a row, a new ViewHolder wraps that row's view
        // only to reach its email text, and the address is captured at that moment.
        list_view.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                RecyclerAdapterFaculty.ViewHolder viewHolder = new RecyclerAdapterFaculty.ViewHolder(view);

                final String malid = viewHolder.Mail_id.getText().toString();

                // The row tap opens nothing itself: it installs this listener on the email text,
                // so the chooser appears on a later tap of the email field, and each row tap
                // replaces the listener.
                viewHolder.Mail_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Empty text means there is no address, so no intent is sent; otherwise
                        // ACTION_SENDTO with a mailto URI is offered to apps that handle that
                        // scheme, behind a chooser.
                        if (!malid.isEmpty()) {
                            Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                    "mailto", malid, null));
                            startActivity(Intent.createChooser(Email, "Send email..."));
                        }
                    }
                });

            }
        }));

        backa_btn = (ImageView)findViewById(R.id.back_btn);

        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fade pair replaces the default exit animation for this finish.
                finish();
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The override keeps the default back behaviour and adds the fade transition on exit.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    /**
     * Loads the teachers for one class, section and session, shows a progress dialog until the
     * reply or a network error arrives, and replaces the list adapter on success.
     */
    public void FacultyApi(final String Class_ID,final String Section_ID,final String Session_ID) {

        // random query parameter so responses are not served from a cache
        random = new Random();
        // nextInt(1000000) gives 0 to 999999, and adding 1099 gives 1099 to 1001098; for example,
        // 0 becomes "1099".
        rand = new Integer(random.nextInt(1000000) + 100 + 999).toString();

        pd = new ProgressDialog(Faculty.this);
        pd.setMessage("loading");
        pd.show();

        // The three ids are joined with underscores into one path segment, so class 5, section 2
        // and session 9 give 5_2_9.
        String url = "https://app.campus.example/WebServicesNative/public/index.php/getAllTeacherInfo/"+Class_ID+"_"+Section_ID+"_"+Session_ID+"?rendom="+rand;

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response_data) {

                // New lists for each reply, so an adapter built from an earlier reply keeps its
                // own name, email and subject lists.
                EMP_NAME_array = new ArrayList<>();
                EMAIL_ID_array = new ArrayList<>();
                TIMETABLE_CLASS_NAME_Subject_array =new ArrayList<>();

                try {

                    // Resetting to an empty object first means that if the text is not valid JSON,
                    // the catch block inspects this empty object and not a reply from an earlier
                    // request.
                    response = new JSONObject();
                    response = new JSONObject(response_data);

                    // success is compared as text, so only the value true counts; anything else
                    // dismisses the dialog and shows a generic toast.
                    if(response.getString("success").equals("true")){
                        pd.dismiss();

                        Emp_ID.clear();
                        EMP_NAME_array.clear();
                        EMAIL_ID_array.clear();
                        TIMETABLE_CLASS_NAME_Subject_array.clear();

                        // Each record needs EMP_NAME, ASSIGNED_TO, EMAIL_ID and
                        // TIMETABLE_CLASS_NAME; a missing key throws JSONException, which skips
                        // the rest of the loop, and no new adapter is set.
                        JSONArray jsonArray = response.getJSONArray("studentTeacherRecords");

                        for (int i = 0;i<jsonArray.length();i++){

                            JSONObject object = jsonArray.getJSONObject(i);

                            EMP_NAME = object.getString("EMP_NAME");

                            EMP_ID = object.getString("ASSIGNED_TO");

                            EMAIL_ID = object.getString("EMAIL_ID");

                            TIMETABLE_CLASS_NAME_subject = object.getString("TIMETABLE_CLASS_NAME");

                            // The four lists are appended together, so index i in each refers to
                            // the same teacher record, which the adapter relies on.
                            Emp_ID.add(EMP_ID);
                            EMP_NAME_array.add(EMP_NAME);
                            EMAIL_ID_array.add(EMAIL_ID);
                            TIMETABLE_CLASS_NAME_Subject_array.add(TIMETABLE_CLASS_NAME_subject);

                        }

                        // Student names and ids reach the adapter only for its chat button.
                        list_view.setAdapter(new RecyclerAdapterFaculty(STUDENT_FIRST_NAME,Student_id,Emp_ID,EMP_NAME_array,TIMETABLE_CLASS_NAME_Subject_array,EMAIL_ID_array,thisActivity));

                    }else {
                        pd.dismiss();
                        Toast.makeText(Faculty.this,"error",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A parse failure reaches here with the dialog still open, so it is closed
                    // first.
                    pd.dismiss();
                    try {
                        // Checks the server's error text in whatever response holds; that specific
                        // message gets its own toast and the generic toast below follows anyway,
                        // so this case shows two toasts.
                        if(response.getString("error").equals("Undefined offset: 0")){
                            pd.dismiss();
                            Toast.makeText(Faculty.this," Undefined offset: 0 ",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Toast.makeText(Faculty.this," error ",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures land here: the dialog is closed and Volley's error
                // text is shown.
                pd.dismiss();
                Toast.makeText(Faculty.this,error.toString(),Toast.LENGTH_SHORT).show();
            }
        });

        // A new request queue is built on every call rather than kept in a field.
        RequestQueue requestQueue = Volley.newRequestQueue(Faculty.this);
        requestQueue.add(request);

    }

    /**
     * Fetches the students for the stored parent id and fills the spinner; it is called only from
     * onCreate, so the four lists it appends to start empty.
     */
    public void ListOfStudentsAPI() {

        random = new Random();
        rand = new Integer(random.nextInt(1000000) + 100 + 999).toString();

        pd = new ProgressDialog(getApplicationContext(), R.style.AppTheme_Dark_Dialog);
        pd.setMessage("Loading.....");

        String url = "https://app.campus.example/WSNative/v1/service.php/getAllStudents/"+Parent_ID+"?rendom="+rand;

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response_data) {
                try {

                    response = new JSONObject();
                    response = new JSONObject(response_data);

                    if(response.getString("success").equals("true")){
                        pd.dismiss();

                        JSONArray jsonArray = response.getJSONArray("students");

                        // An empty students array shows the no-data text and gives the spinner no
                        // adapter, so no teacher request follows.
                        if (jsonArray.length()==0){
                            nodata.setVisibility(View.VISIBLE);
                            nodata.setText("FACULTY NOT FOUND");
                        }else {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                nodata.setVisibility(View.INVISIBLE);

                                JSONObject object = jsonArray.getJSONObject(i);

                                STUDENT_first_name = object.getString("STUDENT_FIRST_NAME");

                                Class_id = object.getString("CLASS_ID");

                                Section_id = object.getString("SECTION_ID");

                                Session_id = object.getString("SESSION_ID");

                                STUDENT_FIRST_NAME.add(STUDENT_first_name);

                                CLASS_ID.add(Class_id);

                                SECTION_ID.add(Section_id);

                                SESSION_ID.add(Session_id);

                            }

                            // The spinner reads STUDENT_FIRST_NAME, so spinner position i matches
                            // index i of the class, section and session lists used on selection.
                            ArrayAdapter arrayAdapter = new ArrayAdapter(Faculty.this, android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME);
                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            name_spinner.setAdapter(arrayAdapter);

                        }

                    }else {
                        pd.dismiss();
                        Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Unlike FacultyApi's catch, this one dismisses the dialog only when the
                    // server error text matches.
                    try {
                        if(response.getString("error").equals("Undefined offset: 0")){
                            pd.dismiss();
                            Toast.makeText(getApplicationContext()," Undefined offset: 0 ",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Toast.makeText(getApplicationContext()," error ",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast; the spinner gets no adapter, so no teacher
                // list loads.
                Toast.makeText(getApplicationContext(),error.toString(),Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);

    }

}
