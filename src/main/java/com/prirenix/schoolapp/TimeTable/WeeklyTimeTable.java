/*
 * Shows a student's whole-week timetable, picked from the same parallel lists TimeTable passes in
 * the intent. Each spinner selection calls Complete_Timetable, which sends a Volley GET. The
 * reply's seven day arrays are turned into Period objects with Gson and stored in periodMap by
 * day, and the longest day's length goes into maxPeriod. Both are then given to a new
 * WeeklyTimeTableADPTER for the ListView.
 */
package com.prirenix.schoolapp.TimeTable;

import android.app.ProgressDialog;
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
import com.google.gson.Gson;
import com.prirenix.schoolapp.Period;
import com.prirenix.schoolapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeeklyTimeTable extends AppCompatActivity {

    JSONObject response;

    ProgressDialog pd;
    ArrayList<String> class_id,SECTION_id,Student_id,session_id,STUDENT_FIRST_NAME;
    Spinner name_spinner;
    ImageView backa_btn;
    RelativeLayout studentname;
    TextView student_name,mon_text,tues_text,wed_text,thurs_text,fri_text,sat_text;




    StringBuilder df ;
    private String studentId;

    /**
     * Day lists keyed 0 to 6; a successful reply rewrites all seven keys, and the adapter is
     * handed this same map instance.
     */
    HashMap<Integer,ArrayList<Period>> periodMap = new HashMap<>();

    /**
     * Largest number of periods in any one day of the last reply, given to the adapter together
     * with the map.
     */
    int maxPeriod=0;
    ArrayList<String> SAT_array,FRI_array,Thurs_ary,WED_array,Tues_array;



    ListView list_view;
    ArrayList<StringBuilder> PREIOD1_ary,PREIOD2_ary,PREIOD3_ary,PREIOD4_ary, PREIOD5_ary ,PREIOD6_ary;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_time_table);
        list_view=(ListView)findViewById(R.id.list_view);
        studentname=(RelativeLayout)findViewById(R.id.studentname);
        student_name=(TextView)findViewById(R.id.students_name);
        mon_text=(TextView)findViewById(R.id.mon_text);
        tues_text=(TextView)findViewById(R.id.tues_text);
        wed_text=(TextView)findViewById(R.id.wed_text);
        thurs_text=(TextView)findViewById(R.id.thurs_text);
        fri_text=(TextView)findViewById(R.id.fri_text);
        sat_text=(TextView)findViewById(R.id.sat_text);
        name_spinner=(Spinner)findViewById(R.id.name_spinner);
        // The keys, misspellings included, match those TimeTable puts in; missing extras make
        // getExtras() return null and this line throw.
        session_id = getIntent().getExtras()
                .getStringArrayList("session_id");
        SECTION_id = getIntent().getExtras()
                .getStringArrayList("sesection_id");
        Student_id = getIntent().getExtras()
                .getStringArrayList("student_id");
        class_id = getIntent().getExtras()
                .getStringArrayList("class_id");
      STUDENT_FIRST_NAME=getIntent().getExtras()
                .getStringArrayList("student_first_naam");

        studentname.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                name_spinner.performClick();
            }
        });
        // Names are listed in the order of the id lists, so a spinner position indexes all of
        // them.
        ArrayAdapter<String> nameAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME);
        nameAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name_spinner
                .setAdapter(nameAdapter);
        backa_btn=(ImageView)findViewById(R.id.back_btn);

        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });
        // The initial selection also fires, so the first student's week loads on opening; each
        // later pick reloads.
        name_spinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        student_name.setText(STUDENT_FIRST_NAME.get(position));
                        Complete_Timetable(Student_id.get(position),class_id.get(position),SECTION_id.get(position),session_id.get(position));

                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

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
     * Loads one student's full week: shows a progress dialog, builds the URL, queues a GET and
     * parses the reply on the main thread, dismissing the dialog on every branch.
     */
    public void Complete_Timetable(String Student_id,String class_id,String SECTION_id,String session_id) {

        pd = new ProgressDialog(WeeklyTimeTable.this);
        pd.setMessage("loading");
        pd.show();
        // Unlike the daily call, only four ids go in the path: student, class, section and
        // session. With 5, 3, 2 and 1 it is "5_3_2_1".
        String url = "https://school.campusportal.example/WebServicesNative/public/index.php/getCompleteTimetableInfo/" +
                Student_id+"_"+class_id+"_"+SECTION_id+"_"+session_id;


        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {

                    WeeklyTimeTable.this.response = new JSONObject(response);

                    if (WeeklyTimeTable.this.response.getString("success").equals("true")) {
                        // Resetting before the loop stops a longer week from an earlier reply
                        // keeping maxPeriod too high.
                        maxPeriod=0;
                        pd.dismiss();
                        JSONArray entry = WeeklyTimeTable.this.response.getJSONArray("studentTodayTimetable");
                        // Only the first element of studentTodayTimetable and the first object of
                        // its data array are read.
                        studentId = entry.getJSONObject(0).getString("studentId");
                            JSONArray weekData = entry.getJSONObject(0).getJSONArray("data");
                            JSONObject data = weekData.getJSONObject(0);
                            Gson gson = new Gson();
                            // The data object must hold arrays under the keys "1" to "7". Any
                            // missing key throws JSONException, so no adapter is set and the catch
                            // shows an error, while days already stored stay in periodMap.
                            for(int x=1;x<=7;x++){
                                ArrayList<Period> periodList = new ArrayList<>();
                                JSONArray periodData = data.getJSONArray(x+"");
                                for(int j =0;j<periodData.length();j++){
                                    JSONObject inputObj = periodData.getJSONObject(j);
                                    // Each period object is turned back into text and passed
                                    // through Gson, which maps its JSON fields onto Period.
                                    periodList.add(gson.fromJson(inputObj.toString(),Period.class));
                                }
                                // With days of 6, 6, 5, 6, 6, 4 and 0 periods, maxPeriod ends at
                                // 6.
                                if(periodData.length()>maxPeriod){
                                    maxPeriod = periodData.length();
                                }
                                // Day 7 is stored under key 0
                                int day = x == 7 ? 0 : x;

                                periodMap.put(day,periodList);
                            }
                        // A new adapter is built for each reply, after all seven days are in the
                        // map.
                        list_view.setAdapter(new WeeklyTimeTableADPTER(WeeklyTimeTable.this,maxPeriod,periodMap));


                        }

                    else {


                        // Any "success" other than "true" just closes the dialog and shows a
                        // toast, leaving the previous adapter in place.
                        pd.dismiss();
                        Toast.makeText(WeeklyTimeTable.this, "error", Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    // After a parse failure, the stored response is checked for the "Undefined
                    // offset: 0" error, and the generic toast follows either way.
                    pd.dismiss();
                    try {
                        if (WeeklyTimeTable.this.response != null
                                && WeeklyTimeTable.this.response.getString("error").equals("Undefined offset: 0")) {
                            pd.dismiss();
                            Toast.makeText(WeeklyTimeTable.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Toast.makeText(WeeklyTimeTable.this, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures close the dialog and show Volley's error text.
                pd.dismiss();
                Toast.makeText(WeeklyTimeTable.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // A new request queue is created on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

}
