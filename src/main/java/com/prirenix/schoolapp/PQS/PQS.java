/*
 * Builds a form in which a parent sends a suggestion or concern about one of their students to a
 * school coordinator. On creation it reads the student names and ids from the intent extras and
 * the parent and school ids from shared preferences, fills the student and severity spinners, and
 * requests the category list from the server. Choosing a category fetches that category's
 * coordinators for the currently selected student, and choosing a coordinator sets the subject id.
 * Each spinner's position indexes a group of parallel lists, so those lists must be rebuilt
 * together and stay the same length. Submitting checks that both text fields are filled, then
 * sends every value as a path segment of one GET request and closes the screen on success.
 */
package com.prirenix.schoolapp.PQS;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prirenix.schoolapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PQS extends AppCompatActivity {

    ImageView backa_btn;
    /**
     * Category labels for ctgry_list; index i here matches index i in CATEGORY_ID_ary and
     * CATEGORY_SPECIFIC_FOR_array, all three filled in one loop by pqs_catogory.
     */
    ArrayList<String> CATEGORY_array;
    Spinner cord_list;
    EditText message;
    Spinner csubject_list;
    JSONObject response;
    String CATEGORY_ID;
    ArrayList<String> CATEGORY_ID_ary;
    String CATEGORY_SPECIFIC_FOR;
    ArrayList<String> CATEGORY_SPECIFIC_FOR_array;
    /**
     * Starts as "feedback" so a submit with no radio change still has a type; the radio listener
     * only ever stores "feedback" or "complaint".
     */
    String radio_btn = "feedback";
    String SUB_ID;
    ArrayList<String> SUB_ID_ary;
    /**
     * Holds the literal text "null", not a Java null, because it is concatenated straight into the
     * submit URL when no subject applies.
     */
    String Subjectid = "null";
    Button button_submit;
    Spinner name_spinner;
    SharedPreferences sharedpreferences;
    String Parent_ID;
    String School_ID;
    Spinner ctgry_list;
    TextView slct_cat;
    ArrayList<String> servity;

    /**
     * Server severity codes, matched to servity by position: "None" at 0 sends "1", and
     * "Immediate" at 5 sends "6".
     */
    ArrayList<String> servirty_code_list;
    String severittyy;
    Spinner sevryty_list;
    TextView subject;
    RelativeLayout relativeLayout9;
    RelativeLayout relativeLayout14;
    RelativeLayout relativeLayout11;
    RelativeLayout relativeLayout13;
    RelativeLayout relativeLayout12;
    TextView svrty_nm;
    TextView ordntr;

    ArrayList<String> EMP_NAME_array;
    String SUB_NAME;
    ArrayList<String> SUB_NAME_array;
    String EMP_NAME;
    ArrayList<String> ordinator;
    String FatherName;
    RadioGroup radioGroup;
    ProgressDialog pd;
    TextView student_name;
    String FC_CATEGORY_ID, CATEGORY, CATEGORY_SPECIFIC__;
    /**
     * Coordinator labels in the form "EMP_NAME( SUB_NAME )", used as the cord_list items only for
     * categories specific to "Subject".
     */
    ArrayList<String> merge_list;
    TextView suject_meassge;
    ArrayList<String> STUDENT_FIRST_NAME;
    ArrayList<String> STUDENT_ID;
    /**
     * Set only by the student spinner's selection listener; both the coordinator request and the
     * submit URL read it.
     */
    String student_ids;

    String radio_btnn;
    RadioButton checkBox_f;
    RadioButton checkBox_comp;
    JSONObject getResponse;
    View layout;
    TextView custom_toast_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pqs);

        backa_btn = findViewById(R.id.back_btn);
        button_submit = findViewById(R.id.button_submit);

        // Six codes for the six severity labels added below; adding a label without a code would
        // make the severity listener throw on that position.
        servirty_code_list = new ArrayList<>();
        servirty_code_list.add("1");
        servirty_code_list.add("2");
        servirty_code_list.add("3");
        servirty_code_list.add("4");
        servirty_code_list.add("5");
        servirty_code_list.add("6");

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        checkBox_f = findViewById(R.id.checkBox_f);
        checkBox_comp = findViewById(R.id.checkBox_comp);


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);

                // checkedId is -1 when the group is cleared, and then radio_btn keeps its previous
                // value.
                if (radioButton != null && checkedId > -1) {

                    // The button label decides the type: a label reading "concern" in any case
                    // maps to "complaint", and any other label maps to "feedback".
                    radio_btn = radioButton.getText().toString().toLowerCase();
                    if (radio_btn.equals("concern")) {
                        radio_btn = "complaint";
                    } else {
                        radio_btn = "feedback";
                    }
                }


            }
        });

        message = (EditText) findViewById(R.id.message);

        message.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the scrolling parent from taking the touch, so a long message can scroll
                // inside the field; returning false still lets the EditText handle the event
                // itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

//------------------- Severity List

        servity = new ArrayList<>();
        ordinator = new ArrayList<>();

        ordinator.add("1");
        ordinator.add("2");
        ordinator.add("3");

        servity.add("None");
        servity.add("Low");
        servity.add("Normal");
        servity.add("High");
        servity.add("Urgent");
        servity.add("Immediate");

        student_name = findViewById(R.id.students_name);

        svrty_nm = findViewById(R.id.svrty_nm);
        slct_cat = findViewById(R.id.slct_cat);
        ordntr = findViewById(R.id.ordntr);
        subject = findViewById(R.id.subject);
        suject_meassge = findViewById(R.id.suject_meassge);

        relativeLayout12 = findViewById(R.id.relativeLayout12);
        relativeLayout9 = findViewById(R.id.relativeLayout9);
        relativeLayout14 = findViewById(R.id.relativeLayout14);
        relativeLayout13 = findViewById(R.id.relativeLayout13);
        relativeLayout11 = findViewById(R.id.relativeLayout11);


        // Both extras must be present and aligned by index, since one student spinner position
        // reads the name from the first list and the id from the second.
        STUDENT_FIRST_NAME = getIntent().getExtras().getStringArrayList("student_first_naam");
        STUDENT_ID = getIntent().getExtras().getStringArrayList("student_id");
        name_spinner = findViewById(R.id.name_spinner);
        sevryty_list = findViewById(R.id.sevryty_list);
        ctgry_list = findViewById(R.id.ctgry_list);
        cord_list = findViewById(R.id.cord_list);
        csubject_list = findViewById(R.id.csubject_list);

        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // get all data from local
        sharedpreferences = getSharedPreferences("PrireNix", MODE_APPEND);
        // When a key is missing, the default text "No name defined" is kept and later goes into
        // the request URLs as it is.
        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");
        School_ID = sharedpreferences.getString("School_id", "No name defined");
        FatherName = sharedpreferences.getString("Father_Name", "No name defined");

        // The request is asynchronous; once its response installs the category adapter, the
        // category listener set below fires for the first item and starts the coordinator request.
        pqs_catogory();

        // Even an empty listener makes the layout clickable, so taps on it are consumed and do
        // nothing.
        relativeLayout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Each surrounding row opens its spinner's dropdown, so the whole row works as the tap
        // target.
        relativeLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cord_list.performClick();
            }
        });

        relativeLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctgry_list.performClick();
            }
        });

        relativeLayout13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sevryty_list.performClick();
            }
        });
        relativeLayout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_spinner.performClick();
            }
        });

        ArrayAdapter<String> severity_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, servity); //selected item will look like a spinner set from XML
        severity_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sevryty_list.setAdapter(severity_adapter);

        ArrayAdapter<String> name_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME); //selected item will look like a spinner set from XML
        name_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name_spinner.setAdapter(name_adapter);


        ctgry_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if ((slct_cat.getText().toString()).length() < 0) {
                    slct_cat.setError(" please enter category");
                } else {

                    // This position indexes all three category lists built by pqs_catogory.
                    CATEGORY_SPECIFIC__ = CATEGORY_SPECIFIC_FOR_array.get(position);
                    slct_cat.setText(CATEGORY_array.get(position));
                    FC_CATEGORY_ID = CATEGORY_ID_ary.get(position);

                    // Only a category whose specific-for value is exactly "Subject" keeps the
                    // current Subjectid; every other category resets it to "null".
                    if (!CATEGORY_SPECIFIC__.equals("Subject")) {
                        Subjectid = "null";
                    }

                }
                // Runs on every category selection and replaces the coordinator list for that
                // category and the student id current at that moment.
                Class_catogory(CATEGORY_ID_ary.get(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        cord_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // CATEGORY_SPECIFIC__ is always set by this point, because cord_list only gets an
                // adapter after a category has been selected.
                if (CATEGORY_SPECIFIC__.equals("Subject")) {
                    ordntr.setText(EMP_NAME_array.get(position) + "( " + SUB_NAME_array.get(position) + " )");
                } else {
                    ordntr.setText(EMP_NAME_array.get(position));
                    Subjectid = "null";
                }
                // Both branches fall through to this point, so Subjectid ends up as the chosen
                // row's SUB_ID whatever the category type.
                subject.setText(SUB_NAME_array.get(position));
                Subjectid = SUB_ID_ary.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sevryty_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position picks both the label and the code, for example "High" at position 3
                // gives severittyy "4".
                svrty_nm.setText(servity.get(position));
                severittyy = servirty_code_list.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The same position indexes the name and id lists taken from the intent extras.
                student_name.setText(STUDENT_FIRST_NAME.get(position));
                student_ids = STUDENT_ID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The subject field is checked before the message, and only an exactly empty
                // string is rejected, so text made only of spaces passes here and is trimmed when
                // the URL is built.
                if (suject_meassge.getText().toString().equals("")) {

                    suject_meassge.setError("please fill subject");
                } else if (message.getText().toString().equals("")) {

                    message.setError("please fill message");
                } else {
                    pqs_update_v();
                }


            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Replaces the default exit animation with a fade, the same as the back button does.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void pqs_catogory() {

        // The dialog is dismissed in the success, failure and parse-error branches and in the
        // network error listener.
        pd = new ProgressDialog(PQS.this);
        pd.setMessage("loading");
        pd.show();

        String url = "https://school.portal.example/WebServicesNative/public/index.php/GetAllFCCategoryForParent/" + School_ID;


        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {

                        // The lists are recreated on every response, so the new adapter and the
                        // index lookups in the category listener read the same data.
                        CATEGORY_ID_ary = new ArrayList<>();
                        CATEGORY_array = new ArrayList<>();
                        CATEGORY_SPECIFIC_FOR_array = new ArrayList<>();

                        try {

                            // response is a field shared with Class_catogory; each handler
                            // replaces it, and the catch blocks read it back.
                            response = new JSONObject();
                            response = new JSONObject(result);
                            // success is compared as the text "true", so a response without that
                            // key goes to the catch block.
                            if (response.getString("success").equals("true")) {
                                pd.dismiss();
                                JSONArray get_JSONArray = response.getJSONArray("arrFCCatParent");
                                for (int i = 0; i < get_JSONArray.length(); i++) {
                                    JSONObject get_JSONObject = get_JSONArray.getJSONObject(i);
                                    CATEGORY_ID = get_JSONObject.getString("CATEGORY_ID");
                                    CATEGORY = get_JSONObject.getString("CATEGORY");
                                    CATEGORY_SPECIFIC_FOR = get_JSONObject.getString("CATEGORY_SPECIFIC_FOR");

                                    // The check ignores case but the replace does not: "FEEDBACK &
                                    // COMPLAINT" becomes "SUGGESTION & CONCERN", while "Feedback &
                                    // Complaint" only matches the check and is just uppercased.
                                    if (CATEGORY.toLowerCase().contains("feedback & complain")) {
                                        CATEGORY = CATEGORY.replace("FEEDBACK & COMPLAINT", "Suggestion & Concern");
                                        CATEGORY = CATEGORY.toUpperCase();
                                    }

                                    // All three values are appended in the same pass, which keeps
                                    // the parallel lists aligned.
                                    CATEGORY_ID_ary.add(CATEGORY_ID);
                                    CATEGORY_array.add(CATEGORY);
                                    CATEGORY_SPECIFIC_FOR_array.add(CATEGORY_SPECIFIC_FOR);
                                }

                                ArrayAdapter<String> category_adapter = new ArrayAdapter<String>(PQS.this, android.R.layout.simple_spinner_item, CATEGORY_array); //selected item will look like a spinner set from XML
                                category_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // Installing a non-empty adapter makes the spinner select position
                                // 0, which triggers the category listener and the coordinator
                                // request.
                                ctgry_list.setAdapter(category_adapter);

                            } else {
                                pd.dismiss();
                                Toast.makeText(PQS.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {

                            pd.dismiss();
                            // If parsing failed, response is still the empty object made above, so
                            // this lookup throws too and only the generic toast below appears.
                            try {
                                if (response.getString("error").equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(PQS.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                            // Shown on every parse failure, including after the specific
                            // "Undefined offset: 0" toast.
                            Toast.makeText(PQS.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(PQS.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Each call creates a new request queue tied to this activity.
        Volley.newRequestQueue(PQS.this).add(stringRequest);
    }

    public void Class_catogory(String category_id) {
        // student_ids is concatenated as "null" when no student has been selected yet.
        String url = "https://school.portal.example/WebServicesNative/public/index.php/GetFCCategoryWiseSchCoordinator/" + category_id + "/" + student_ids;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {

                        // Rebuilt per response; the coordinator listener indexes SUB_ID_ary,
                        // SUB_NAME_array and EMP_NAME_array by the same cord_list position.
                        SUB_ID_ary = new ArrayList<>();
                        SUB_NAME_array = new ArrayList<>();
                        EMP_NAME_array = new ArrayList<>();
                        merge_list = new ArrayList<>();

                        try {
                            response = new JSONObject();
                            response = new JSONObject(result);

                            // No progress dialog is shown for this request, and on a failed
                            // response only a toast appears.
                            if (response.getString("success").equals("true")) {

                                JSONArray get_JSONArray = response.getJSONArray("coordinator");
                                for (int i = 0; i < get_JSONArray.length(); i++) {
                                    JSONObject get_JSONObject = get_JSONArray.getJSONObject(i);
                                    SUB_ID = get_JSONObject.getString("SUB_ID");
                                    SUB_NAME = get_JSONObject.getString("SUB_NAME");
                                    EMP_NAME = get_JSONObject.getString("EMP_NAME");
                                    SUB_ID_ary.add(SUB_ID);
                                    SUB_NAME_array.add(SUB_NAME);
                                    EMP_NAME_array.add(EMP_NAME);
                                    // For example EMP_NAME "A" and SUB_NAME "Maths" give the label
                                    // "A( Maths )", the same text the coordinator listener puts
                                    // into ordntr.
                                    merge_list.add(EMP_NAME + "( " + SUB_NAME + " )");
                                }

                                // Either adapter lists one entry per coordinator in response
                                // order, so positions line up with SUB_ID_ary either way.
                                if (CATEGORY_SPECIFIC__.equals("Subject")) {
                                    ArrayAdapter<String> coordinator_adapter = new ArrayAdapter<String>(PQS.this, android.R.layout.simple_spinner_item, merge_list); //selected item will look like a spinner set from XML
                                    coordinator_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    cord_list.setAdapter(coordinator_adapter);
                                } else {
                                    ArrayAdapter<String> coordinator_adapter = new ArrayAdapter<String>(PQS.this, android.R.layout.simple_spinner_item, EMP_NAME_array); //selected item will look like a spinner set from XML
                                    coordinator_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    cord_list.setAdapter(coordinator_adapter);
                                }
                            } else {
                                Toast.makeText(PQS.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            try {
                                if (response.getString("error").equals("Undefined offset: 0")) {
                                    // pd here is the dialog from the most recent pqs_catogory or
                                    // pqs_update_v call, because this method never creates one.
                                    pd.dismiss();
                                    Toast.makeText(PQS.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                            Toast.makeText(PQS.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PQS.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        Volley.newRequestQueue(PQS.this).add(stringRequest);
    }

    public void pqs_update_v() {

        pd = new ProgressDialog(PQS.this);
        pd.setMessage("loading");
        pd.show();

        subject.getText().toString();
        // An empty subject id is sent as the text "null", the same value used when the category
        // has no subject.
        if (Subjectid.equals("")) {
            Subjectid = "null";
        }

        // The server takes "complain" as the type value, so "complaint" is shortened, while
        // "feedback" passes unchanged.
        if (radio_btn.equals("complaint")) {
            radio_btnn = "complain";
        } else {
            radio_btnn = radio_btn;
        }

        // The segments follow a fixed order: parent id, father name, the constant 3, student id,
        // category id, subject id, type, subject, message, school id and severity. In the text
        // fields, spaces become underscores before Uri.encode escapes reserved characters, so
        // "Late bus" is sent as "Late_bus" and "a/b" as "a%2Fb".
        String url = "https://school.portal.example/WebServicesNative/public/index.php/InsertFCParent/" + Parent_ID + "/"
                + Uri.encode(FatherName.replaceAll(" ", "_")) + "/3/" + student_ids + "/" + FC_CATEGORY_ID + "/" +
                Subjectid + "/" + radio_btnn + "/" + Uri.encode(suject_meassge.getText().toString().trim().replaceAll(" ", "_")) + "/" +
                Uri.encode(message.getText().toString().trim().replaceAll(" ", "_")) + "/" + School_ID + "/" +severittyy;

        int max = 999;

        Random random = new Random();

        int i = random.nextInt(1000000) + 100 + max;

        String valueOf = new Integer(i).toString();


        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            getResponse = new JSONObject();
                            getResponse = new JSONObject(response);
                            if (getResponse.getString("success").equals("true")) {

                                // The dialog is closed before the toast and finish, so no dialog
                                // is left attached to the closed activity.
                                pd.dismiss();

                                LayoutInflater inflater = getLayoutInflater();
                                // The custom toast view is inflated from the customtoast layout,
                                // and its message text is set before the toast is shown.
                                layout = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.custom_toast_layout));
                                custom_toast_message = (TextView) layout.findViewById(R.id.custom_toast_message);
                                custom_toast_message.setText("PQS added successfully");
                                // The toast uses the application context, so it stays on screen
                                // after finish closes this activity.
                                Toast toast = new Toast(getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setView(layout);
                                toast.show();
                                // The screen closes only on a success response; on failure the
                                // form stays filled so the parent can retry.
                                finish();

                            } else {
                                pd.dismiss();
                                Toast.makeText(PQS.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // The toast view is inflated before the nested check so that both the
                            // specific and the generic message can reuse the same TextView.
                            pd.dismiss();
                            layout = getLayoutInflater().inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.custom_toast_layout));
                            custom_toast_message = (TextView) layout.findViewById(R.id.custom_toast_message);
                            try {
                                // Like the other handlers, this reads the object built above,
                                // which is still empty when the reply was not valid JSON.
                                if (getResponse.getString("error").equals("Undefined offset: 0")) {
                                    pd.dismiss();

                                    custom_toast_message.setText(" Undefined offset: 0 ");
                                    Toast toast = new Toast(getApplicationContext());
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                    toast.setView(layout);
                                    toast.show();

                                }
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                            // The generic error toast is shown on every parse failure, after any
                            // specific one.
                            custom_toast_message.setText(" error ");
                            Toast toast = new Toast(getApplicationContext());
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setView(layout);
                            toast.show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                error.printStackTrace();
                Toast.makeText(PQS.this, error.toString(), Toast.LENGTH_SHORT).show();
            }


        }) {
            // Volley sends getParams only as a request body, so for this GET request every value
            // travels in the URL.
            @Override
            protected Map<String, String> getParams() {

                return new HashMap<String, String>();
            }
        };

        // The application context keeps the queue independent of this activity, which finish may
        // close while a request is still pending.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Each attempt waits up to 60000 ms and one retry is allowed; with the default backoff
        // multiplier of 1, the retry's timeout grows to 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
