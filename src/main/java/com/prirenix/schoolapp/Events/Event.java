/*
 * Shows a calendar of school events for one of a parent's children, and lists a chosen day's
 * activities below it. The spinner selection stores an index into the parallel student lists
 * passed by the launching intent. That index, with the school ID from shared preferences, drives
 * two server calls. Get_event_dates runs on student selection and on month navigation, and marks
 * the dates that have activities on the calendar. DAY_Event runs on a day tap and fills the list
 * through an EventAdapter. Both calls share the progress dialog and the last-response field, and
 * the list is hidden while a month's dates reload.
 */
package com.prirenix.schoolapp.Events;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.prirenix.library.EventsScreen;
import com.prirenix.library.RobotoCalendarView;
import com.prirenix.schoolapp.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event extends AppCompatActivity implements RobotoCalendarView.RobotoCalendarListener {
    /**
     * Handler that was the process default before onCreate; the replacement prints the trace and
     * then delegates to it, and onDestroy puts it back.
     */
    Thread.UncaughtExceptionHandler previousHandler;
    private EventsScreen robotoCalendarView;
    ImageView backa_btn;
    RelativeLayout studentname;
    ArrayList<String> EVENT_DATE_ary;
    ArrayList<String> activities_type_ary;
    ArrayList<String> VISIBILITY_ary;
    ArrayList<String> Student_id;
    ArrayList<String> HOLIDAY_ary;
    ArrayList<String> DATE_FROM_ary;
    ArrayList<String> DATE_TO_ary;
    ArrayList<String> MEETING_START_TIME_ary;
    ArrayList<String> MEETING_END_TIME_ary;
    ArrayList<String> SECTION_id;
    ArrayList<String> class_id;
    ArrayList<String> session_id;
    ArrayList<String> STUDENT_First_NAME;
    ListView listView;
    Spinner name_spinner;
    /**
     * Index of the selected student, shared with the calendar callbacks. It indexes class_id,
     * SECTION_id, session_id and Student_id, so those lists must be aligned with
     * STUDENT_First_NAME and at least as long. It starts at 0, so callbacks that come before any
     * selection use the first student.
     */
    Integer postion=0;
    SharedPreferences sharedpreferences;
    String Parent_ID;
    String schoolId;
    ProgressDialog pd;
    TextView student_name;
    /**
     * Last parsed server reply from either request. The JSON error handler in Get_event_dates
     * reads it, so after a parse failure it may still hold an earlier reply; it is null only if no
     * reply has parsed yet.
     */
    JSONObject response;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                ex.printStackTrace();
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, ex);
                }
            }
        });
        setContentView(R.layout.activity_event);
        listView=findViewById(R.id.list_view);
        // Registers a global ViewPump with a default Calligraphy config; attachBaseContext wraps
        // the context so that views inflated through it pass this interceptor.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .build()))
                .build());
        studentname=findViewById(R.id.studentname);
        student_name=findViewById(R.id.students_name);
        name_spinner=findViewById(R.id.name_spinner);
        // Both IDs fall back to the placeholder text when the key is missing, and that text then
        // goes into the request URLs as a path segment.
        sharedpreferences = getSharedPreferences("PrireNix", Context.MODE_APPEND);
        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");
        schoolId = sharedpreferences.getString("School_id", "No name defined");
        // Tapping the name row opens the spinner's dropdown, so the row acts as the visible
        // selector.
        studentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_spinner.performClick();
            }
        });
        // The caller must supply all five lists under these exact keys, index-aligned per student;
        // STUDENT_First_NAME also fills the spinner.
        STUDENT_First_NAME=getIntent().getExtras().getStringArrayList("student_first_naam");
        session_id=getIntent().getExtras().getStringArrayList("session_id");
        SECTION_id=getIntent().getExtras().getStringArrayList("sesection_id");
        Student_id=getIntent().getExtras().getStringArrayList("student_id");
        class_id=getIntent().getExtras().getStringArrayList("class_id");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,STUDENT_First_NAME);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        name_spinner.setAdapter(arrayAdapter);
        // Android also reports the initial selection once the spinner is laid out, so this
        // listener triggers the first load for student 0.
        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both branches do the same work: store the index, show the name, hide the
                // previous student's day list and fetch the month's event dates for the new
                // student.
                if(position==0){
                    postion=position;
                    student_name.setText(STUDENT_First_NAME.get(position));
                    listView.setVisibility(View.INVISIBLE);
                    Get_event_dates(class_id.get(position),SECTION_id.get(position),session_id.get(position),Student_id.get(position), EventsScreen.month);

                }else{
                    postion=position;

                    listView.setVisibility(View.INVISIBLE);
                    student_name.setText(STUDENT_First_NAME.get(position));

                    Get_event_dates(class_id.get(position),SECTION_id.get(position),session_id.get(position),Student_id.get(position), EventsScreen.month);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        robotoCalendarView =  findViewById(R.id.robotoCalendarPicker);
        backa_btn=findViewById(R.id.back_btn);
        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // Registering this activity routes day taps and month-arrow taps to the callbacks below.
        robotoCalendarView.setRobotoCalendarListener(this);
        robotoCalendarView.setShortWeekDays(false);
        robotoCalendarView.showDateTitle(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the handler saved in onCreate, so the wrapper installed there does not outlive
        // the activity.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onDayClick(Calendar c) {

        // Worked example: the 7th gives "7", which is padded to "07"; the 15th stays "15".
        String get_date= String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        // The server expects a two-digit day
        if(get_date.length()==1){
            get_date="0"+get_date;
        }
        // The month comes from the static EventsScreen.month as read at tap time, not from c; the
        // student is the one at postion.
        DAY_Event(class_id.get(postion),SECTION_id.get(postion),session_id.get(postion),Student_id.get(postion), EventsScreen.month,get_date);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Same fade transition as the back button.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDayLongClick(Calendar c) {

    }

    @Override
    public void onRightButtonClick() {
        // Hides the previous day's list and reloads the marked dates, using EventsScreen.month as
        // read now and the student at postion.
        listView.setVisibility(View.INVISIBLE);
        Get_event_dates(class_id.get(postion),SECTION_id.get(postion),session_id.get(postion),Student_id.get(postion), EventsScreen.month);

    }

    @Override
    public void onLeftButtonClick() {
        // Mirrors onRightButtonClick for the other month arrow.
        listView.setVisibility(View.INVISIBLE);

        Get_event_dates(class_id.get(postion),SECTION_id.get(postion),session_id.get(postion),Student_id.get(postion), EventsScreen.month);

    }

    /**
     * Fetches the days with activities for one student and month, and marks them on the calendar.
     * The path segments are school, class, section, session, month and student, in that order.
     */
    public void Get_event_dates(String class_id,String section_id,String session_id,String student_id,String month) {
        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();

        String url = "https://school-portal.example/WebServicesNative/public/index.php/getHolidayPTMEventID/"+schoolId+"/"+class_id+"/"+section_id+"/"+session_id+"/"+month+"/"+student_id;


        StringRequest postrequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A new list is made per response, so dates from an earlier month or
                        // student are not carried over.
                        EVENT_DATE_ary= new ArrayList<String>();
                        try {
                            Event.this.response = new JSONObject(response);
                            // success is compared as a string; Android's getString converts a JSON
                            // boolean true to "true", so both forms match.
                            if(Event.this.response.getString("success").equals("true")){
                                pd.dismiss();
                                JSONArray activities = Event.this.response.getJSONArray("studentsAllActivityRecords");
                                if(activities.length()==0){
                                    Toast.makeText(Event.this,"NO EVENTS AVAILABLE " , Toast.LENGTH_SHORT).show();
                                }else{
                                    // Collect the dates that have activities and mark them on the calendar
                                    for (int i = 0; i < activities.length(); i++) {
                                        // Each element is itself an array of date strings, and all
                                        // of them are flattened into one list. Example:
                                        // [["a","b"],["c"]] calls updateView with [a,b] and then
                                        // with [a,b,c], so the last call carries every date.
                                        JSONArray subarray = activities.getJSONArray(i);

                                        for (int j = 0; j < subarray.length(); j++) {

                                            EVENT_DATE_ary.add(subarray.getString(j));

                                        }
                                        robotoCalendarView.updateView(EVENT_DATE_ary);
                                    }
                                }

                            }
                            else{
                                pd.dismiss();
                                Toast.makeText(Event.this,"error", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            pd.dismiss();
                            try {
                                // null means no reply has ever parsed; otherwise the error key of
                                // the last parsed reply selects a specific message. The generic
                                // error toast below shows in every case.
                                if (Event.this.response == null) {
                                    Toast.makeText(Event.this,"Malfunctioned json ", Toast.LENGTH_SHORT).show();
                                } else { if(Event.this.response.getString("error").equals("Undefined offset: 0")){
                                    pd.dismiss();
                                    Toast.makeText(Event.this," Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }

                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                Toast.makeText(Event.this,"Malfunctioned json ", Toast.LENGTH_SHORT).show();
                            }
                            Toast.makeText(Event.this," error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(Event.this,error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postrequest);
    }

    /**
     * Fetches the activities on one day and shows them in the list. The date segment joins month
     * and day with a hyphen, and the parent ID is appended after the student ID.
     */
    public void DAY_Event(String class_id,String section_id,String session_id,String student_id,String month,String day){
        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();

        String url = "https://school-portal.example/WebServicesNative/public/index.php/getHolidayPTMEventIDForView/"+schoolId+"/"+class_id+"/"+section_id+"/"+session_id+"/"+month+"-"+day+"/"+student_id+"/"+Parent_ID;

        StringRequest postrequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The parallel lists are rebuilt for each reply; index i in each list
                        // belongs to activity i, which is how EventAdapter pairs them.
                        HOLIDAY_ary= new ArrayList<String>();
                         activities_type_ary= new ArrayList<String>();
                             DATE_FROM_ary= new ArrayList<String>();
                             DATE_TO_ary= new ArrayList<String>();
                             VISIBILITY_ary= new ArrayList<String>();
                             MEETING_START_TIME_ary= new ArrayList<String>();
                             MEETING_END_TIME_ary= new ArrayList<String>();
                     try {


                         Event.this.response = new JSONObject(response);
                         if(Event.this.response.getString("success").equals("true")){
                             pd.dismiss();
                             JSONArray activities = Event.this.response.getJSONArray("finalActivityArray");
                             for (int i = 0; i < activities.length(); i++) {
                                 // Every activity must carry all six keys. A missing key throws
                                 // JSONException, which skips the remaining activities and leaves
                                 // the list view as it was.
                                 JSONObject activity = activities.getJSONObject(i);

                                 String name = activity.getString("ACTIVITIES_NAME");
                                 String type = activity.getString("ACTIVITIES_TYPE");
                                 String DATE_FROM = activity.getString("ACTIVITIES_START_DATE");
                                 String DATE_TO = activity.getString("ACTIVITIES_END_DATE");
                                 String meeeting_start = activity.getString("MEETING_START_TIME");
                                 String meeeting_end = activity.getString("MEETING_END_TIME");



                                 HOLIDAY_ary.add(name);
                                 activities_type_ary.add(type);
                                 DATE_FROM_ary.add(DATE_FROM);
                                 DATE_TO_ary.add(DATE_TO);
                                 MEETING_START_TIME_ary.add(meeeting_start);
                                 MEETING_END_TIME_ary.add(meeeting_end);


                             }
                             if(activities.length()==0){
                                 // GONE for an empty day frees the space below the calendar,
                                 // unlike the INVISIBLE used while a month's dates reload.
                                 listView.setVisibility(View.GONE);
                             }else{
                                 listView.setVisibility(View.VISIBLE);
                                 listView.setAdapter(new EventAdapter(Event.this,HOLIDAY_ary,activities_type_ary,DATE_FROM_ary,DATE_TO_ary, MEETING_START_TIME_ary,  MEETING_END_TIME_ary));
                             }

                         }
                         else{
                             // An unsuccessful reply hides any list still showing from an earlier
                             // day.
                             listView.setVisibility(View.GONE);
                             pd.dismiss();
                             Toast.makeText(Event.this,"error", Toast.LENGTH_SHORT).show();
                         }

                     } catch (JSONException e) {
                         pd.dismiss();

                         Toast.makeText(Event.this," error ", Toast.LENGTH_SHORT).show();
                         e.printStackTrace();
                     }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(Event.this,error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postrequest);
    }



}
