/*
 * Shows a parent's list of feedback and complaint entries, fetched from a web service each time
 * the screen resumes. onCreate reads the student names and ids from the launching intent and the
 * stored parent id, wires the back and add buttons, and finds the list view. onResume then calls
 * feedback(), which sends a GET for that parent and, on success, fills five parallel lists index
 * by index: ids, subjects, day counts, raw dates and descriptions. Those lists go to
 * FeedbackAdapter, which draws the rows, and an empty result shows the no-data text instead.
 */
package com.prirenix.schoolapp.PQS;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prirenix.schoolapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends Activity {
    /**
     * Kept so the response listener, where this refers to the listener, can hand the activity to
     * the adapter.
     */
    Activity thisActivity = this;
    ImageView back_btn;
    ProgressDialog pd;
    JSONObject response;
    ImageView add;
    TextView nodata;
    SharedPreferences sharedpreferences;
    /**
     * Static, so it holds the list view of the most recently created instance.
     */
    public static ListView listView;
    String Parent_ID, date;
    String CREATION_DATE, FC_SUBJECT, FC_ID, FC_DESCRIPTION;
    /**
     * Replaced by new lists on every response. Entry i of each list describes the same record, and
     * the adapter relies on that alignment.
     */
    ArrayList<String> FC_ID_array,STUDENT_ID, CREATION_DATE_array, DATE_array, FC_SUBJECT_array, FC_DS_array;
    ArrayList<String> STUDENT_FIRST_NAME;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // The "parent_id" key is read from this store below. If it is absent, the default text is
        // what ends up in the request path.
        sharedpreferences = getSharedPreferences("PrireNix", Context.MODE_APPEND);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        date = simpleDateFormat.format(new Date());
        Bundle bundle = getIntent().getExtras();
        // These two lists are not shown on this screen; they are only held so the add button can
        // forward them to PQS.
        STUDENT_FIRST_NAME = bundle.getStringArrayList("student_first_naam");
        STUDENT_ID =bundle.getStringArrayList("student_id");
        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        nodata = findViewById(R.id.nodata);
        add = findViewById(R.id.add);
        // Opens PQS with the same two student lists. When PQS closes, onResume reloads this list,
        // so a new entry appears without extra code here.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Feedback.this, PQS.class);
                intent.putStringArrayListExtra("student_id", STUDENT_ID);
                intent.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        listView = findViewById(R.id.list_view);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish and the fade transition repeat what the back
        // button does.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate fetches the list on first display and again on
        // every return to this screen, for example after adding an entry in PQS.
        super.onResume();
        feedback();
    }

    public void feedback() {
        pd = new ProgressDialog(Feedback.this);
        pd.setMessage("loading");
        pd.show();
        // The parent id is appended as the last path segment.
        String url = "https://school.example/WebServicesNative/public/index.php/GetAllFCForParent/" + Parent_ID;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // New lists on every response, so a reload never appends to the previous
                        // set of rows.
                        CREATION_DATE_array = new ArrayList<>();
                        FC_SUBJECT_array = new ArrayList<>();
                        DATE_array = new ArrayList<>();
                        FC_ID_array = new ArrayList<>();
                        FC_DS_array = new ArrayList<>();

                        try {
                            response = new JSONObject(s);
                            // success is compared as the string "true". Any other value shows a
                            // generic error toast and leaves the list view as it was.
                            if (response.getString("success").equals("true")) {
                                pd.dismiss();
                                JSONArray jsonArray = response.getJSONArray("arrFeedbackComplaint");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    FC_ID = jsonObject.getString("FC_ID");
                                    FC_SUBJECT = jsonObject.getString("FC_SUBJECT");
                                    CREATION_DATE = jsonObject.getString("CREATION_DATE");
                                    FC_DESCRIPTION = jsonObject.getString("FC_DESCRIPTION");
                                    FC_ID_array.add(FC_ID);
                                    FC_SUBJECT_array.add(FC_SUBJECT);
                                    DATE_array.add(CREATION_DATE);
                                    FC_DS_array.add(FC_DESCRIPTION);
                                    // number of days elapsed since the creation date
                                    String[] date_parts = CREATION_DATE.split("-");
                                    // Assumes CREATION_DATE starts with year, month and day
                                    // separated by dashes, with the third part holding only the
                                    // day digits.
                                    String year = date_parts[0];
                                    String month = date_parts[1];
                                    String day = date_parts[2];
                                    int mon = Integer.parseInt(month);
                                    // Calendar months are zero-based, so a month part of "03"
                                    // becomes 2.
                                    mon = mon - 1;
                                    // Only day, month and year are overwritten, so mCalendar keeps
                                    // the current time of day and the difference comes out close
                                    // to a whole number of days.
                                    Calendar mCalendar = Calendar.getInstance();
                                    mCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
                                    mCalendar.set(Calendar.MONTH, mon);
                                    mCalendar.set(Calendar.YEAR, Integer.parseInt(year));
                                    Calendar cal = Calendar.getInstance();
                                    long difference = cal.getTimeInMillis() - mCalendar.getTimeInMillis();
                                    // Integer division by 86,400,000 ms per day truncates. A
                                    // record created three days ago gives about 259,200,000 ms and
                                    // so 3; today's date gives 0.
                                    long days = difference / (24 * 60 * 60 * 1000);
                                    // Kept as text because the adapter prints it directly before "
                                    // days ago".
                                    CREATION_DATE_array.add(String.valueOf(days));

                                }
                                // An empty array still counts as success. It shows the no-data
                                // text and leaves any earlier adapter on the list.
                                if (FC_ID_array.size() == 0) {
                                    nodata.setText("Query not found.");
                                    nodata.setVisibility(View.VISIBLE);
                                } else {
                                    nodata.setVisibility(View.GONE);
                                    // The adapter receives these list objects themselves, so
                                    // deletions made in the adapter also change these fields.
                                    FeedbackAdapter adapter = new FeedbackAdapter(thisActivity, FC_SUBJECT_array, CREATION_DATE_array, DATE_array, FC_ID_array, getApplicationContext(), FC_DS_array);
                                    listView.setAdapter(adapter);
                                }

                            } else {
                                pd.dismiss();
                                Toast.makeText(Feedback.this, "error", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // Reached when the body is not JSON or a key is missing. response may
                            // still hold the object from an earlier parse, and if that object
                            // carries the known error text an extra toast appears before the
                            // generic one.
                            pd.dismiss();
                            try {
                                if (response != null && response.getString("error").equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(Feedback.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            Toast.makeText(Feedback.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or HTTP failure: the dialog is closed and the Volley error text is
                // shown.
                pd.dismiss();

                Toast.makeText(Feedback.this,
                        volleyError.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        });

        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(Feedback.this);
        requestQueue.add(stringRequest);
    }

}
