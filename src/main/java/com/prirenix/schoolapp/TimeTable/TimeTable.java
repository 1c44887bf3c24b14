/*
 * Shows today's timetable for one of the parent's students, picked from a spinner. onCreate takes
 * five parallel lists from the intent extras: names and the student, class, section and session
 * ids. It reads the company and school ids from shared preferences. Each spinner selection calls
 * Timetable with the ids at that position, which sends a Volley GET and, on success, fills the
 * RecyclerView through RecyclerAdapter. The complete button forwards the same lists to
 * WeeklyTimeTable for the full week.
 */
package com.prirenix.schoolapp.TimeTable;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.prirenix.schoolapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeTable extends AppCompatActivity {
    RecyclerView listView;
    JSONObject response;

    /**
     * The five id and name lists are parallel: index i of each belongs to the same student, which
     * is how one spinner position picks all four ids.
     */
    ArrayList<String> DATE_ary,DAY_array,TIMETABLE_array,class_id,SECTION_id,Student_id,session_id,STUDENT_FIRST_NAME;
    ProgressDialog pd;
    String date,day;
    Spinner name_spinner;
    TextView todaystimetable,complete_btn,student_name;

    ImageView backa_btn;
    RelativeLayout studentname;
    String
            Company_ID, School_ID, Parent_ID;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);
        studentname = findViewById(R.id.studentname);
        student_name = findViewById(R.id.students_name);

        todaystimetable=(TextView)findViewById(R.id.todaystimetable);
        name_spinner=(Spinner)findViewById(R.id.name_spinner);


        // The extra keys, including the spellings "student_first_naam" and "sesection_id", must
        // match what the launching screen put in. getExtras() returns null when no extras were
        // sent, which would throw here.
        STUDENT_FIRST_NAME = getIntent().getExtras()
                .getStringArrayList("student_first_naam");
        sharedpreferences = getSharedPreferences("PrireNix", Context.MODE_APPEND);
        editor = sharedpreferences.edit();
        // Missing preferences fall back to "No name defined", and for company and school that text
        // goes into the request URL as it stands.
        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");
        Company_ID = sharedpreferences.getString("company_id", "No name defined");

        session_id = getIntent().getExtras()
                .getStringArrayList("session_id");
        SECTION_id = getIntent().getExtras()
                .getStringArrayList("sesection_id");
        Student_id = getIntent().getExtras()
                .getStringArrayList("student_id");
        class_id = getIntent().getExtras()
                .getStringArrayList("class_id");
        School_ID = sharedpreferences.getString("School_id", "No name defined");
        // Tapping the student-name row opens the spinner's dropdown, so the row works as the
        // visible picker.
        studentname.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                name_spinner.performClick();
            }
        });

        ArrayAdapter<String> nameAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME);
        nameAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name_spinner
                .setAdapter(nameAdapter);

        // Android calls onItemSelected for the initial selection once the spinner is laid out, so
        // the first student's timetable loads without a tap; every later pick sends a fresh
        // request.
        name_spinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        student_name.setText(STUDENT_FIRST_NAME.get(position));
                        // Each of the four id lists needs an element at this position, or get
                        // throws IndexOutOfBoundsException.
                        Timetable(Student_id.get(position),class_id.get(position),SECTION_id.get(position),session_id.get(position));
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


        listView = (RecyclerView) findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(this)); //setting layout
        backa_btn=(ImageView)findViewById(R.id.back_btn);
        complete_btn=(TextView)findViewById(R.id.complete_btn);

        backa_btn=(ImageView)findViewById(R.id.back_btn);

        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });

        complete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The five lists go out under the same keys this activity read them with, which
                // are also the keys WeeklyTimeTable reads.
                Intent i = new Intent(TimeTable.this,WeeklyTimeTable.class);
                i.putStringArrayListExtra("class_id", class_id);
                i.putStringArrayListExtra("sesection_id", SECTION_id);
                i.putStringArrayListExtra("session_id",session_id);
                i.putStringArrayListExtra("student_id",Student_id);
                i.putStringArrayListExtra("student_first_naam",STUDENT_FIRST_NAME);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });



        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }
    /**
     * Loads today's timetable for one student: shows a progress dialog, builds the URL and queues
     * a GET. The reply is handled later on the main thread, where every branch dismisses the
     * dialog.
     */
    public void Timetable(String Student_id,String class_id,String SECTION_id,String session_id) {

        pd = new ProgressDialog(TimeTable.this);
        pd.setMessage("loading");
        pd.show();
        // The path ends in six ids joined by underscores in a fixed order: company, student,
        // class, section, session, school. With ids C, 5, 3, 2, 1 and S it is "C_5_3_2_1_S".
        String url = "https://school.campusportal.example/WebServicesNative/public/index.php/getTodaysTimetableInfo/" +
                Company_ID+"_"+Student_id+"_"+class_id+"_"+SECTION_id+"_"+session_id+"_"+School_ID;


        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Fresh lists for each reply keep a previous student's rows from being appended to
                // this one's.
                DATE_ary = new ArrayList<>();
                DAY_array = new ArrayList<>();
                TIMETABLE_array = new ArrayList<>();

                try {

                    TimeTable.this.response = new JSONObject(response);

                    // "success" is compared as the string "true"; a missing key throws
                    // JSONException and lands in the catch below.
                    if (TimeTable.this.response.getString("success").equals("true")) {
                        pd.dismiss();
                        JSONArray days = TimeTable.this.response.getJSONArray("studentTodayTimetable");
                        // Each day object's timetable strings are appended to the one list, and
                        // the header and adapter are reset inside the loop. So two days with 3 and
                        // 2 entries give 5 rows under the second day's date and name. An empty
                        // array sets no adapter, so the list keeps its old rows.
                        for (int i = 0; i < days.length(); i++) {
                            JSONObject dayEntry = days.getJSONObject(i);
                             date = dayEntry.getString("date");
                             day = dayEntry.getString("day");
                            JSONArray timetable = dayEntry.getJSONArray("timetable");
                            for (int j = 0; j < timetable.length(); j++) {
                                TIMETABLE_array.add(timetable.getString(j));
                            }
todaystimetable.setText(date+" "+day);
                            listView.setAdapter(new RecyclerAdapter
                                    (TimeTable.this,TIMETABLE_array,"Timetable"));

                        }

                    }
                    else {


                        pd.dismiss();
                        Toast.makeText(TimeTable.this, "error", Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    // After a parse or missing-key failure, the stored response is checked for the
                    // "Undefined offset: 0" error, and the generic toast is shown as well.
                    pd.dismiss();
                    try {
                        if (TimeTable.this.response != null
                                && TimeTable.this.response.getString("error").equals("Undefined offset: 0")) {
                            pd.dismiss();
                            Toast.makeText(TimeTable.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Toast.makeText(TimeTable.this, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures end here: the dialog closes and Volley's error text is
                // shown.
                pd.dismiss();
                Toast.makeText(TimeTable.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // A new request queue is created on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }
}
