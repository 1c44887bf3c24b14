/*
 * Shows the profile of each child linked to the signed-in parent. On creation it binds the views,
 * loads a header image with a fallback, and calls ListOfStudentsAPI, which sends a Volley GET
 * request built from the stored parent_id. The response handler rebuilds a set of parallel
 * ArrayLists, where index i in every list describes the same student in response order. It then
 * calls setData, which fills a spinner with first names; choosing one fills every detail view from
 * that index. The lists must be filled before setData runs, because the selection listener reads
 * them by position.
 */
package com.prirenix.schoolapp.OffSpringg;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffSpring extends AppCompatActivity {

    /**
     * Spinner of student first names; its selected position is the index read from every parallel
     * list below.
     */
    Spinner name_spinner;
    ProgressDialog pd;
    ImageView backa_btn;
    /**
     * Each of these lists is replaced with a new empty list at the start of every response, then
     * grown by one entry per student, so equal indexes across lists refer to the same student.
     */
    ArrayList<String> STUDENT_FIRST_NAME;
    ArrayList<String> STUDENT_ID;
    ArrayList<String> STUDENT_MIDDLE_NAME;
    ArrayList<String> STUDENT_LAST_NAME;
    ArrayList<String> STUDENT_FULL_NAME;
    ArrayList<String> CLASS_NAME;
    ArrayList<String> CLASS_ID;
    ArrayList<String> SESSION_ID;
    ArrayList<String> SECTION_ID;

    ArrayList<String> SECTION_NAME;
    ArrayList<String> GENDER;
    /**
     * Raw gender code as sent by the server, kept beside the display text that GENDER holds for
     * the same index.
     */
    private ArrayList<String> GENDER_INT_TYPE_;
    ArrayList<String> CATEGORY_NAME;
    ArrayList<String> DOB;
    ArrayList<String> DATE_OF_ADMISSION;
    ArrayList<String> ADMISSION_NUMBER;
    ArrayList<String> EMAIL;
    ArrayList<String> HOUSE_NAME;
    ArrayList<String> BLOOD_GROUP;
    ArrayList<String> NATIONALITY;
    ArrayList<String> MOTHER_TONGUE;
    ArrayList<String> ADDRESS;
    ArrayList<String> ADHAR_CARD_NO;
    ArrayList<String> ACTIVE_MOBILE_NO;
    ArrayList<String> EMERGENCY_CONTACT_NO;
    /**
     * Detail views that are rewritten from the parallel lists each time the spinner selection
     * changes.
     */
    TextView student_name, name, section, class_name, gender, dob_text, blood_group_text, house, nationality_text, moyher_tong,
            adm_no, adm_date, fee_category, aadhar_no, passport_no,  addressss, email_id, emergancy_no, active_no;
    ImageView student_imag;
    /**
     * Scratch values overwritten on every loop pass while parsing; after a parse they hold only
     * the last student's values.
     */
    String Student_ID;
    String STUDENT_first_name;
    String STUDENT_middle_name;
    String STUDENT_last_name;
    private String Class_name = "";
    String SECTION_name;
    String Gander;
    String dob;
    String blood_group;
    String housename;
    String nationality;
    String mother_toung;
    String admission_no;
    String admission_date;
    String catogoryname;
    String adhar_no;
    String address;
    String city;
    String city_name;
    String state;
    String state_name;
    String pincode;
    String countory;
    String countory_name;
    String email;
    String emergency_contact_no;
    String active_mob_no;
    String father_mob_no;
    String mother_mob_no;
    String gaurdian;
    String student_status;
    String Class_id;
    String Section_id;
    String Session_id;
    /**
     * Kept as a field so the catch block in the response handler can still look up an "error" key
     * after parsing fails.
     */
    JSONObject response;
    RelativeLayout studentname;
    /**
     * Rebuilt on every selection with the current student's photo address; it is logged, while the
     * image view shows a bundled drawable.
     */
    public static String url = "";
    ImageView imageView4;

    /**
     * Filled from the IDENTITY_INFO_NUMBER key and shown in the passport_no view.
     */
    private ArrayList<String> passport_no_ARRAY;
    String passport_no_str = "";
    /**
     * Views are bound before ListOfStudentsAPI is called, because the asynchronous response ends
     * in setData, which writes into these views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off_spring);

        passport_no = findViewById(R.id.passport_no);
        studentname = findViewById(R.id.studentname);
        student_name = findViewById(R.id.students_name);
        name = findViewById(R.id.name);
        class_name = findViewById(R.id.class_name);
        section = findViewById(R.id.section);
        gender = findViewById(R.id.gender);
        dob_text = findViewById(R.id.dob);
        blood_group_text = findViewById(R.id.blood_group);
        house = findViewById(R.id.house);
        nationality_text = findViewById(R.id.nationality);
        moyher_tong = findViewById(R.id.moyher_tong);
        adm_no = findViewById(R.id.adm_no);
        adm_date = findViewById(R.id.adm_date);
        fee_category = findViewById(R.id.fee_category);
        aadhar_no = findViewById(R.id.aadhar_no);

        addressss = findViewById(R.id.addressss);
        email_id = findViewById(R.id.email);
        emergancy_no = findViewById(R.id.emergancy_no);
        active_no = findViewById(R.id.active_no);
        backa_btn = findViewById(R.id.back_btn);
        student_imag = findViewById(R.id.student_imag);
        imageView4 = findViewById(R.id.imageView4);

        // Falls back to a second building image if the first one fails to load
        Picasso.with(this).load("https://school.campusportal.example/UI/Images/BuildingImages/992.jpg").into(imageView4, new Callback() {
            // Nothing extra is needed on success, since Picasso has already placed the first image
            // into imageView4.
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                // The second load has no callback, so if it also fails the view is left as it was.
                Picasso.with(OffSpring.this).load("https://school.campusportal.example/UI/Images/BuildingImages/207.jpg").into(imageView4);
            }
        });
        name_spinner = findViewById(R.id.name_spinner);


        // Makes the whole name row act as the picker by opening the spinner's dropdown on tap.
        studentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_spinner.performClick();
            }
        });
        // Closes the screen with the same fade transition used in onBackPressed.
        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });


        // The request is asynchronous, so the lists stay null until a response arrives; nothing
        // reads them before setData is called from the handler.
        ListOfStudentsAPI();
    }


    /**
     * Binds the spinner to STUDENT_FIRST_NAME and installs the selection listener. Calling it
     * again replaces both, which is safe because the lists were all rebuilt together just before.
     */
    private void setData() {

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name_spinner.setAdapter(arrayAdapter);
        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes every parallel list; all lists gain exactly one entry per
                // parsed student, so their sizes match.
                student_name.setText(STUDENT_FIRST_NAME.get(position));

                // For example, a STUDENT_ID of "15" gives a path ending in "student-photo/15.jpg".
                url = "https://school.campusportal.example/UI/UserImages/student-photo/" +
                        STUDENT_ID.get(position) +
                        ".jpg";
                Log.e("url", url);
                // Clears any image left from the previous selection before a placeholder is
                // chosen.
                student_imag.setImageResource(0);
                student_imag.setImageBitmap(null);
                student_imag.setImageDrawable(null);
                // GENDER only ever holds "Male" or "Female", so the else branch covers exactly the
                // Female case.
                if (GENDER.get(position).equalsIgnoreCase("Male")) {
                    student_imag.setImageResource(R.drawable.male);

                } else {
                    student_imag.setImageResource(R.drawable.female);
                }
                // The full name comes from STUDENT_FULL_NAME, unlike the header above, which shows
                // only the first name.
                name.setText(STUDENT_FULL_NAME.get(position));
                class_name.setText(CLASS_NAME.get(position));
                section.setText(SECTION_NAME.get(position));
                gender.setText(GENDER.get(position));
                dob_text.setText(DOB.get(position));
                passport_no.setText(passport_no_ARRAY.get(position));
                blood_group_text.setText(BLOOD_GROUP.get(position));
                house.setText(HOUSE_NAME.get(position));
                nationality_text.setText(NATIONALITY.get(position));
                moyher_tong.setText(MOTHER_TONGUE.get(position));
                adm_no.setText(ADMISSION_NUMBER.get(position));
                adm_date.setText(DATE_OF_ADMISSION.get(position));
                fee_category.setText(CATEGORY_NAME.get(position));
                aadhar_no.setText(ADHAR_CARD_NO.get(position));
                addressss.setText(ADDRESS.get(position));
                email_id.setText(EMAIL.get(position));
                emergancy_no.setText(EMERGENCY_CONTACT_NO.get(position));
                // This list already holds a phone number, resolved while parsing from the
                // ACTIVE_MOBILE_NO choice.
                active_no.setText(ACTIVE_MOBILE_NO.get(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * super.onBackPressed already finishes the activity; finish is called again so the fade
     * transition can be applied.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Reads parent_id from the "PrireNix" preferences and requests every student for that parent;
     * the handler then parses the list and hands control to setData.
     */
    public void ListOfStudentsAPI() {

        SharedPreferences sharedPreferences = getSharedPreferences("PrireNix", MODE_PRIVATE);
        // When the key is missing, the default text is appended into the request path unchanged.
        String parent_id = sharedPreferences.getString("parent_id", "No name defined");
        // For example, a parent_id of "42" gives a path ending in "getAllStudents/42".
        String url = "https://school.campusportal.example/WSNative/v1/service.php/getAllStudents/" + parent_id;

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response_data) {
                // Recreating the lists here keeps repeated responses from appending duplicate
                // students to old data.
                SESSION_ID = new ArrayList<>();
                SECTION_ID = new ArrayList<>();
                CLASS_ID = new ArrayList<>();
                STUDENT_ID = new ArrayList<>();
                STUDENT_FIRST_NAME = new ArrayList();
                STUDENT_FULL_NAME = new ArrayList();
                STUDENT_MIDDLE_NAME = new ArrayList();
                STUDENT_LAST_NAME = new ArrayList();
                CLASS_NAME = new ArrayList();
                SECTION_NAME = new ArrayList();
                GENDER = new ArrayList();
                GENDER_INT_TYPE_ = new ArrayList();
                DOB = new ArrayList();
                BLOOD_GROUP = new ArrayList();
                HOUSE_NAME = new ArrayList();
                NATIONALITY = new ArrayList();
                MOTHER_TONGUE = new ArrayList();
                ADMISSION_NUMBER = new ArrayList();
                DATE_OF_ADMISSION = new ArrayList();
                CATEGORY_NAME = new ArrayList();
                ADHAR_CARD_NO = new ArrayList();
                passport_no_ARRAY = new ArrayList<>();
                EMERGENCY_CONTACT_NO = new ArrayList();
                EMAIL = new ArrayList();
                ACTIVE_MOBILE_NO = new ArrayList();
                ADDRESS = new ArrayList();
                try {
                    // An empty object is assigned first, so if parsing on the next line throws,
                    // the catch block sees an empty object rather than a stale or null field.
                    response = new JSONObject();
                    response = new JSONObject(response_data);
                    // Only the string value "true" counts as success; any other value goes to the
                    // error toast below.
                    if (response.getString("success").equals("true")) {

                        JSONArray jsonArray = response.getJSONArray("students");
                        // Each array element adds one entry to every list, so an empty array
                        // leaves all lists empty and the spinner shows nothing.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject object = jsonArray.getJSONObject(i);
                            // getString throws JSONException for any missing key, which ends the
                            // loop early; setData is then skipped, and the lists keep only the
                            // students parsed so far.
                            Student_ID = object.getString("STUDENT_ID");
                            STUDENT_first_name = object.getString("STUDENT_FIRST_NAME");
                            STUDENT_middle_name = object.getString("STUDENT_MIDDLE_NAME");
                            STUDENT_last_name = object.getString("STUDENT_LAST_NAME");
                            Class_name = object.getString("CLASS_NAME");
                            SECTION_name = object.getString("SECTION_NAME");
                            Gander = object.getString("GENDER");
                            dob = object.getString("DOB");
                            blood_group = object.getString("BLOOD_GROUP");
                            housename = object.getString("HOUSE_NAME");
                            nationality = object.getString("NATIONALITY");
                            mother_toung = object.getString("MOTHER_TONGUE");
                            admission_no = object.getString("ADMISSION_NUMBER");
                            admission_date = object.getString("DATE_OF_ADMISSION");
                            catogoryname = object.getString("CATEGORY_NAME");
                            adhar_no = object.getString("ADHAR_CARD_NO");
                            passport_no_str = object.getString("IDENTITY_INFO_NUMBER");
                            address = object.getString("ADDRESS");
                            city = object.getString("CITY");
                            city_name = object.getString("CITY_NAME");
                            state = object.getString("STATE");
                            state_name = object.getString("STATE_NAME");
                            pincode = object.getString("PIN_CODE");
                            countory = object.getString("COUNTRY");
                            countory_name = object.getString("COUNTRY_NAME");
                            email = object.getString("EMAIL");
                            emergency_contact_no = object.getString("EMERGENCY_CONTACT_NO");
                            active_mob_no = object.getString("ACTIVE_MOBILE_NO");
                            father_mob_no = object.getString("FATHER_MOBILE_NO");
                            mother_mob_no = object.getString("MOTHER_MOBILE_NO");
                            gaurdian = object.getString("GUARDIAN_MOBILE_NO");
                            student_status = object.getString("STUDENT_STATUS");
                            Class_id = object.getString("CLASS_ID");
                            Section_id = object.getString("SECTION_ID");
                            Session_id = object.getString("SESSION_ID");

                            CLASS_ID.add(Class_id);
                            SECTION_ID.add(Section_id);
                            SESSION_ID.add(Session_id);
                            STUDENT_ID.add(Student_ID);
                            // The parts are joined with single spaces, so an empty middle name
                            // gives a double space, e.g. "A", "", "B" becomes "A  B".
                            STUDENT_FULL_NAME.add(STUDENT_first_name + " " + STUDENT_middle_name + " " + STUDENT_last_name);
                            STUDENT_FIRST_NAME.add(STUDENT_first_name);
                            CLASS_NAME.add(Class_name);
                            SECTION_NAME.add(SECTION_name);
                            GENDER_INT_TYPE_.add(Gander);
                            // Only the code "2" maps to Female; any other value, including an
                            // empty string, is shown as Male.
                            if (Gander.equals("2")) {
                                GENDER.add("Female");
                            } else {
                                GENDER.add("Male");
                            }
                            DOB.add(dob);
                            BLOOD_GROUP.add(blood_group);
                            passport_no_ARRAY.add(passport_no_str);
                            HOUSE_NAME.add(housename);
                            NATIONALITY.add(nationality);
                            MOTHER_TONGUE.add(mother_toung);
                            ADMISSION_NUMBER.add(admission_no);
                            DATE_OF_ADMISSION.add(admission_date);
                            CATEGORY_NAME.add(catogoryname);
                            ADHAR_CARD_NO.add(adhar_no);
                            EMAIL.add(email);
                            EMERGENCY_CONTACT_NO.add(emergency_contact_no);
                            // ACTIVE_MOBILE_NO says whose number is the active one
                            if (active_mob_no.equals("Father")) {
                                ACTIVE_MOBILE_NO.add(father_mob_no);
                            } else if (active_mob_no.equals("Mother")) {
                                ACTIVE_MOBILE_NO.add(mother_mob_no);
                            } else {
                                ACTIVE_MOBILE_NO.add(gaurdian);
                            }

                            // Both the code and the name of city, state and country are included,
                            // in this order, separated by single spaces; empty parts leave extra
                            // spaces.
                            ADDRESS.add(address + " " + city + " " + city_name + " " + state + " " + state_name + " " + pincode + " " + countory + " " + countory_name);

                        }
                        // Called only after every student has been parsed, so the spinner never
                        // sees partly filled lists on this path.
                        setData();
                    } else {
                        // pd is checked for null before dismissing, because the failure path can
                        // run without a dialog having been shown.
                        if (pd != null) {
                            pd.dismiss();
                        }
                        Toast.makeText(OffSpring.this, "error", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    try {
                        // If the body could not be parsed, response is the empty object from
                        // above, so this lookup throws and is caught below.
                        if (response.getString("error").equals("Undefined offset: 0")) {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            // The specific message is shown only when the server reported this
                            // exact error text.
                            Toast.makeText(OffSpring.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // Shown on every JSON failure, so the case above produces two toasts in a row.
                    Toast.makeText(OffSpring.this, " error ", Toast.LENGTH_SHORT).show();

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Covers transport and HTTP failures, which never reach the parsing code; the
                // error's text is shown as is.
                Toast.makeText(OffSpring.this, volleyError.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        // A new request queue is created on each call, so every list request uses its own queue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }


}
