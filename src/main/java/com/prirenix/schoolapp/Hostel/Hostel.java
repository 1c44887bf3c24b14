/*
 * Shows hostel details for one of a parent's students, picked from a spinner, by calling two web
 * services in turn. The activity reads parallel lists of names, ids, session ids and gender values
 * from its intent extras, and reads company, school and parent ids from shared preferences.
 * Selecting a student starts the hostel-info request. Its success handler fills either the
 * inactive or the active hostel panel, and for an active record it chains a roommate request using
 * the record's room id. Both handlers share the pd dialog and the response field, and Volley runs
 * them on the main thread, where they update views.
 */
package com.prirenix.schoolapp.Hostel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Hostel extends AppCompatActivity {
    /**
     * Replaced by each request method; a handler dismisses whichever dialog the field holds at
     * that moment.
     */
    ProgressDialog pd;
    String rand;
    /**
     * Set from a hostel record's PHONE_NO and shown only in the inactive panel.
     */
    private String phone="";
    ProgressBar pro;
    SharedPreferences.Editor editor;
    TextView Room_no, hostel_name, hostel_address, warden_name_, hostel_phone, wardn_phone, warden_email, Student_Naam, student_name, hostel_name1, hostel_phone_1, warden_name_1, wardn_phone_1, hostel_address_1, room_name, room_class, room_secton, room_district, room_state;
    TextView tvRoomType;
    TextView tvFacility;
    RelativeLayout studentname;
    /**
     * The last reply parsed by either request; the JSONException handlers read its error key.
     */
    JSONObject response;
    Random random;
    Spinner name_spinner;
    /**
     * Index i of this list, STUDENT_FIRST_NAME, STUDENT_ID and Gender_int_type all describe the
     * same student, and the spinner position picks that index from all four lists.
     */
    ArrayList<String> SESSION_ID_ARRAY;
    ArrayList<String> STUDENT_FIRST_NAME;
    ImageView backa_btn;
    ArrayList<String> STUDENT_ID;
    String Parent_ID,
            School_ID,
            Company_ID,
            Student_id;
    ArrayList<String> Student_Id_Array;
    SharedPreferences sharedpreferences;
    Set<String> Student_IDS_Set;
    Set<String> Student_FirstName_Set;
    Set<String> Session_ID_Set;
    ArrayList<String> Gender_int_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostel);

        tvRoomType = findViewById(R.id.textView56);
        tvFacility = findViewById(R.id.textView55);
        // These empty lists are replaced below by the intent's lists, so the spinner shows exactly
        // what the launching screen passed.
        STUDENT_ID = new ArrayList<>();
        STUDENT_FIRST_NAME = new ArrayList<>();
        SESSION_ID_ARRAY = new ArrayList<>();
        Student_IDS_Set = new HashSet<String>();
        Student_FirstName_Set = new HashSet<String>();
        Session_ID_Set = new HashSet<String>();
        pro = findViewById(R.id.pro);
        Student_Naam = findViewById(R.id.textView42);
        studentname = (RelativeLayout) findViewById(R.id.relativeLayout5);
        wardn_phone = (TextView) findViewById(R.id.wardn_phone);
        warden_name_ = (TextView) findViewById(R.id.warden_name);
        Room_no = (TextView) findViewById(R.id.room_no);
        hostel_phone = (TextView) findViewById(R.id.hostel_phone);
        hostel_address = (TextView) findViewById(R.id.hostel_address);
        hostel_name = (TextView) findViewById(R.id.hostel_name);
        warden_email = (TextView) findViewById(R.id.warden_email);
        student_name = (TextView) findViewById(R.id.students_name);
        //inactive
        hostel_name1 = (TextView) findViewById(R.id.hostel_name1);
        hostel_phone_1 = (TextView) findViewById(R.id.hostel_phone_1);
        warden_name_1 = (TextView) findViewById(R.id.warden_name_1);
        wardn_phone_1 = (TextView) findViewById(R.id.wardn_phone_1);
        hostel_address_1 = (TextView) findViewById(R.id.hostel_address_1);
        //roomate
        room_name = (TextView) findViewById(R.id.room_name);
        room_class = (TextView) findViewById(R.id.room_class);
        room_secton = (TextView) findViewById(R.id.room_secton);
        room_district = (TextView) findViewById(R.id.room_district);
        room_state = (TextView) findViewById(R.id.room_state);
        // getExtras returns null when the intent carries no extras, so this screen depends on its
        // launcher supplying all four lists.
        Gender_int_type = getIntent().getExtras().getStringArrayList("Gender_int_type");
        STUDENT_FIRST_NAME = getIntent().getExtras().getStringArrayList("student_first_naam");
        STUDENT_ID = getIntent().getExtras().getStringArrayList("student_id");
        SESSION_ID_ARRAY = getIntent().getExtras().getStringArrayList("session_id");
        name_spinner = (Spinner) findViewById(R.id.name_spinner);
        // Tapping the surrounding layout opens the spinner's dropdown, as if the spinner itself
        // had been tapped.
        studentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_spinner.performClick();
            }
        });

        //getting company id
        sharedpreferences = getSharedPreferences("PrireNix", Context.MODE_APPEND);
        // A missing key yields the literal default text, which then goes unchanged into the
        // request path.
        Company_ID = sharedpreferences.getString("company_id", "No name defined");
        School_ID = sharedpreferences.getString("School_id", "No name defined");
        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");
        backa_btn = (ImageView) findViewById(R.id.back_btn);
        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // The spinner shows the name list directly, so its positions line up with the indices of
        // the other three lists.
        ArrayAdapter<String> arrayAdapters = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME);
        arrayAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name_spinner.setAdapter(arrayAdapters);
        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                student_name.setText(STUDENT_FIRST_NAME.get(position));
                Student_Naam.setText(STUDENT_FIRST_NAME.get(position));
                TextView STNAME=(TextView) findViewById(R.id.st_name);
                STNAME.setText(STUDENT_FIRST_NAME.get(position));
                // If get(position) on the session list throws, for example because it is shorter
                // than the name list, the request is retried with the first session id. With three
                // students and one session id, position 2 uses index 0. The same retry also runs
                // for any other exception from the first call.
                try {
                    Get_Hostel_Student_Api(STUDENT_ID.get(position),SESSION_ID_ARRAY.get(position),Gender_int_type.get(position));
                } catch (Exception e) {
                    Get_Hostel_Student_Api(STUDENT_ID.get(position),SESSION_ID_ARRAY.get(0),Gender_int_type.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }



    @Override
    public void onBackPressed() {
        // overridePendingTransition right after finishing replaces the default exit animation with
        // a fade, the same as the back button in the toolbar.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Requests hostel info for one student and session with the given gender value. The last path
     * segment joins the student and session ids with an underscore, so student 12 in session 3
     * gives 12_3.
     */
    public void Get_Hostel_Student_Api(final String studentId, final String Session_ID,String Gender_id) {
        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        // The dialog stays up until the success, error or parse-failure handler dismisses it.
        pd.show();
        String URL = "https://portal.example/WebServicesNative/public/index.php/getStudentHostelInfo/" + Company_ID + "/" + School_ID +"/"+Gender_id + "/" + studentId + "_" + Session_ID;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Resetting to an empty object first means that if parsing fails, the
                            // catch below reads this empty object rather than an earlier reply.
                            Hostel.this.response = new JSONObject();
                            Hostel.this.response = new JSONObject(response);
                            // success is compared with the text "true"; any other value leads to
                            // an error toast, and a missing key goes to the catch.
                            if (Hostel.this.response.getString("success").equals("true")) {
                                // The dialog closes before the records are handled, so the
                                // roommate request started below can replace pd without leaving
                                // this dialog open.
                                pd.dismiss();

                                JSONArray hostelRecords = Hostel.this.response.getJSONArray("studentsHostelRecords");
                                // Each record writes the same views, so when there are several
                                // records the last one decides which panel shows and what it
                                // holds.
                                for (int k = 0; k < hostelRecords.length(); k++) {
                                    JSONObject hostelRecord = hostelRecords.getJSONObject(k);
                                    String HOSTEL_NAME = hostelRecord.getString("HOSTEL_NAME");
                                    String HOSTEL_ADDRESS = hostelRecord.getString("HOSTEL_ADDRESS");
                                    String HOSTEL_PINCODE = hostelRecord.getString("HOSTEL_PINCODE");
                                    String DISTRICT_NAME = hostelRecord.getString("DISTRICT_NAME");
                                    String ROOM_ID = hostelRecord.getString("ROOM_ID");
                                    String ROOM_NO = hostelRecord.getString("ROOM_NO");
                                    String HOSTEL_NO = hostelRecord.getString("HOSTEL_NO");
                                    String WARDEN_NAME = hostelRecord.getString("WARDEN_NAME");
                                    String MOBILE_NO = hostelRecord.getString("MOBILE_NO");
                                    String EMAIL_ID = hostelRecord.getString("EMAIL_ID");
                                    // A missing key among these throws JSONException, which skips
                                    // the rest of the loop and ends in the catch below.
                                    phone = hostelRecord.getString("PHONE_NO");
                                    String STATUS = hostelRecord.getString("STATUS");
                                    String FACILITY = hostelRecord.getString("FACILITY");
                                    String ROOM_TYPE = hostelRecord.getString("ROOM_TYPE");
                                    // STATUS "0" selects the inactive panel, with hostel phone,
                                    // warden and address. Any other value selects the active
                                    // panel, with room, facility and email, and then loads the
                                    // roommates.
                                    if (STATUS.equals("0")) {
                                        RelativeLayout nohostal = (RelativeLayout) findViewById(R.id.no_hostal);
                                        nohostal.setVisibility(View.VISIBLE);
                                        RelativeLayout yeshostal = (RelativeLayout) findViewById(R.id.yes_hostel);
                                        yeshostal.setVisibility(View.GONE);
                                        hostel_name1.setText(HOSTEL_NAME);
                                        hostel_phone_1.setText(phone);
                                        warden_name_1.setText(WARDEN_NAME);
                                        wardn_phone_1.setText(MOBILE_NO);
                                        // Address and district are joined with no separator here,
                                        // while the active panel puts a single space between them.
                                        hostel_address_1.setText(HOSTEL_ADDRESS + DISTRICT_NAME);
                                        // The progress bar is hidden here or in the roommate
                                        // handler; for an active record it stays visible until the
                                        // roommates arrive.
                                        pro.setVisibility(View.GONE);
                                    } else {
                                        RelativeLayout nohostal = (RelativeLayout) findViewById(R.id.no_hostal);
                                        nohostal.setVisibility(View.GONE);
                                        RelativeLayout yeshostal = (RelativeLayout) findViewById(R.id.yes_hostel);
                                        yeshostal.setVisibility(View.VISIBLE);
                                        hostel_name.setText(HOSTEL_NAME);
                                        hostel_address.setText(HOSTEL_ADDRESS + " " + DISTRICT_NAME);
                                        // The active panel shows HOSTEL_NO as the hostel phone,
                                        // while PHONE_NO is used only in the inactive panel.
                                        hostel_phone.setText(HOSTEL_NO);
                                        warden_name_.setText(WARDEN_NAME);
                                        wardn_phone.setText(MOBILE_NO);
                                        warden_email.setText(EMAIL_ID);
                                        Room_no.setText(ROOM_NO);
                                        tvFacility.setText("Facility : " + FACILITY);
                                        tvRoomType.setText(" " + ROOM_TYPE);

                                        // Called once for each active record, and each call opens
                                        // its own dialog and request.
                                        Get_Hostel_Roommate_Api(ROOM_ID, Session_ID, studentId);

                                    }
                                }


                            } else {
                                pd.dismiss();
                                Toast.makeText(Hostel.this, "error", Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            // If the body was not JSON, response is the empty object, so reading
                            // error fails into the inner catch. If a valid reply lacked a key, its
                            // error text is compared with one specific message that gets its own
                            // toast. The generic error toast follows in both cases.
                            pd.dismiss();
                            try {
                                if (Hostel.this.response.getString("error").equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(Hostel.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                            Toast.makeText(Hostel.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures arrive here instead of in onResponse; the toast shows
                // the VolleyError's text.
                pd.dismiss();
                Toast.makeText(Hostel.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // A new request queue is built for each call rather than shared across requests.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Loads the roommates for the given room, session and student ids, sent as three path
     * segments, and fills the roommate panel.
     */
    public void Get_Hostel_Roommate_Api(String RoomID, String Session_ID, final String studentId) {
        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();
        String URL = "https://portal.example/WebServicesNative/public/index.php/getStudentHostelRoommates/" + RoomID + "/" + Session_ID + "/" + studentId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // As in the hostel request, the reset keeps the catch from reading an
                            // earlier reply when parsing fails.
                            Hostel.this.response = new JSONObject();
                            Hostel.this.response = new JSONObject(response);
                            if (Hostel.this.response.getString("success").equals("true")) {
                                pd.dismiss();
                                JSONArray roommateRecords = Hostel.this.response.getJSONArray("studentsHostelRoomMateRecords");
                                // An empty list only shows a toast; the progress bar then stays
                                // visible, and any earlier roommate text is left as it was.
                                if (roommateRecords.length() == 0) {
                                    Toast.makeText(Hostel.this, "NO ROOMMATE ", Toast.LENGTH_SHORT).show();

                                } else {
                                    // Each roommate overwrites the same five views, so only the
                                    // last one in the array stays on screen.
                                    for (int i = 0; i < roommateRecords.length(); i++) {
                                        JSONObject jsonObject = roommateRecords.getJSONObject(i);
                                        String STUDENT_NAME = jsonObject.getString("STUDENT_NAME");
                                        String CLASS_NAME = jsonObject.getString("CLASS_NAME");
                                        String SECTION_NAME = jsonObject.getString("SECTION_NAME");
                                        String DISTRICT_NAME = jsonObject.getString("DISTRICT_NAME");
                                        String STATE_NAME = jsonObject.getString("STATE_NAME");
                                        room_name.setText(STUDENT_NAME);
                                        room_class.setText(CLASS_NAME);
                                        room_secton.setText(SECTION_NAME);
                                        room_district.setText(DISTRICT_NAME);
                                        room_state.setText(STATE_NAME);
                                        pro.setVisibility(View.GONE);

                                    }

                                }

                            } else {
                                pd.dismiss();
                                Toast.makeText(Hostel.this, "error", Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            // The same two-stage error handling as the hostel request: a specific
                            // message check first, then the generic toast.
                            pd.dismiss();
                            try {
                                if (Hostel.this.response.getString("error").equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(Hostel.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                            Toast.makeText(Hostel.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure here leaves the hostel panel already filled by the first request on
                // screen.
                pd.dismiss();
                Toast.makeText(Hostel.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);


    }


}
