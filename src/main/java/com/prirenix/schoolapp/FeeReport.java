/*
 * Shows a student's fee report. The student is picked from a spinner, and each pick fetches that
 * student's fee details from a web service, then fills a list and three summary text views.
 * onCreate takes four parallel lists from the launching intent (session ids, student ids, class
 * ids and first names) and reads the school id from shared preferences. The spinner position
 * indexes all four lists. feeDetails sends one GET request through Volley; its callback parses the
 * JSON, writes the text views and hands the fee strings to Fee_Report_Adapter, with a progress
 * dialog shown for each request.
 */
package com.prirenix.schoolapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeReport extends AppCompatActivity {
    RecyclerView list_view;
    RelativeLayout studentname;
    TextView student_name,reciept,pay,tb,tb1,tb2,recieptone,reciepttwo,tb3,payment;
    Activity thisActivity=this;
    ProgressDialog pd;
    /**
     * School_ID is read once in onCreate and reused in every request URL; tbrs and fee hold only
     * the last value parsed in feeDetails.
     */
    String School_ID,tbrs,fee;
    /**
     * fee_ary and key_ary are rebuilt on every response, and fee_ary becomes the adapter's data;
     * the four intent lists must be the same length, since one spinner position indexes them all.
     */
    ArrayList<String> fee_ary,key_ary,session_id,Student_ID,class_id,STUDENT_FIRST_NAME;
    ImageView backa_btn;
    SharedPreferences sharedpreferences;
    /**
     * Holds the last parsed response as a field so the catch block in feeDetails can still look
     * inside it.
     */
    JSONObject response;
    LinearLayout view;
    Spinner name_spinner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_report);


        studentname =findViewById(R.id.studentname);
        student_name = findViewById(R.id.students_name);
        name_spinner = findViewById(R.id.name_spinner);
        tb = findViewById(R.id.tb);
        tb1 = findViewById(R.id.tb1);
        tb2 = findViewById(R.id.tb2);
        list_view  = findViewById(R.id.list_view);

        // If no school id was ever saved, the default text is what ends up as the first path
        // segment of the request URL.
        sharedpreferences = getSharedPreferences("PrireNix",Context.MODE_APPEND);
        School_ID=sharedpreferences.getString("School_id", "No name defined");

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        list_view.setLayoutManager(layoutManager);


        // The intent must carry these extras; the same position in each list describes one
        // student, e.g. position 1 pairs the second name with the second session id and student
        // id.
        session_id=getIntent().getExtras().getStringArrayList("session_id");
        Student_ID=getIntent().getExtras().getStringArrayList("student_id");
        class_id=getIntent().getExtras().getStringArrayList("class_id");
        STUDENT_FIRST_NAME=getIntent().getExtras().getStringArrayList("student_first_naam");
        backa_btn=findViewById(R.id.back_btn);

        // Tapping the name row opens the spinner's dropdown, so the visible label works as the
        // picker.
        studentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name_spinner.performClick();

            }
        });

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        name_spinner.setAdapter(dataAdapter);
        // A selection updates the label and fetches that student's fees; Android also reports the
        // spinner's initial selection, so the first student's report loads without any tap.
        name_spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {

                        student_name.setText(STUDENT_FIRST_NAME.get(position));
                        feeDetails(session_id.get(position),
                                Student_ID.get(position));

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The fade transition is applied right after finish so it replaces the default
                // exit animation.
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the fade animation replaces the standard exit
        // transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Each call creates its own dialog and request queue; session and student_id are URI-encoded,
     * so a value containing a slash becomes %2F and stays one path segment after the school id.
     */
    public void feeDetails(String session, String student_id){

        pd=new ProgressDialog(FeeReport.this);
        pd.setMessage("loading");
        pd.show();

        String url = "https://portal.example/WSNative/v1/service.php/getFeeDetails/"+Uri.encode(School_ID)+"/"+Uri.encode(session)+"/"+Uri.encode(student_id);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        key_ary=new ArrayList<String>();
                        fee_ary=new ArrayList<String>();

                        try {
                            // Setting an empty object before parsing means a parse failure leaves
                            // this field empty rather than null or stale, so the catch block's
                            // lookup of error throws into its inner catch instead of failing.
                            FeeReport.this.response = new JSONObject();
                            FeeReport.this.response = new JSONObject(response);
                            String status = FeeReport.this.response.getString("success");


                            // Only the string true counts as success; anything else dismisses the
                            // dialog and shows the error toast.
                            if (status.equals("true")) {

                                pd.dismiss();

                                // studentsFeeDetails is read by position: index 0 holds an object
                                // of per-period fee arrays, index 1 a string shown in tb and tb2,
                                // and index 2 an object of amount arrays.
                                JSONArray jsonArray = FeeReport.this.response.getJSONArray("studentsFeeDetails");
                                JSONObject month_fees = jsonArray.getJSONObject(0);
                                Iterator<String> itr = month_fees.keys();

                                // Keys are collected first and then read back in the same order,
                                // so fee_ary entry i comes from key i; the adapter labels rows by
                                // this position, not by the key's name.
                                while (itr.hasNext()) {

                                    String key = itr.next();

                                    key_ary.add(key);

                                }

                                for (int i = 0; i < key_ary.size(); i++) {


                                    JSONArray jsonfee_report = month_fees.getJSONArray(key_ary.get(i));

                                    // Only the first element of each key's array is kept; the
                                    // adapter later splits that string on underscores.
                                    fee = jsonfee_report.getString(0);

                                    fee_ary.add(fee);

                                }

                                String useridex = jsonArray.getString(1);


                                JSONObject amounts = jsonArray.getJSONObject(2);

                                Iterator<String> itr1 = amounts.keys();
                                // Each key's first amount overwrites tb1, so only the value of the
                                // last key iterated stays on screen.
                                while (itr1.hasNext()) {

                                    String key = itr1.next();

                                    JSONArray amount = amounts.getJSONArray(key);

                                    tbrs = amount.getString(0);
                                    tb1.setText(tbrs);
                                    Object value = amounts.get(key);
                                    boolean isArray = value instanceof JSONArray;


                                }

                                tb.setText(useridex);
                                tb2.setText(useridex);


                                // A new adapter is set on every successful load, replacing the
                                // previous student's rows.
                                Fee_Report_Adapter mAdapter = new Fee_Report_Adapter(thisActivity,fee_ary);
                                list_view.setAdapter(mAdapter);


                            }

                            else {
                                pd.dismiss();


                                Toast msg = Toast.makeText(FeeReport.this,"error", Toast.LENGTH_SHORT);
                                msg.show();


                            }

                        }
                        catch (JSONException e) {
                               // Reached for a body that is not JSON or lacks an expected field;
                               // when the response carries the specific error text, its toast
                               // appears before the generic one below, so that case shows two
                               // toasts.
                               pd.dismiss();
                            try {
                                if(FeeReport.this.response.getString("error").equals("Undefined offset: 0")){

                                    pd.dismiss();
                                    Toast toast = Toast.makeText(FeeReport.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT);
                                    toast.show();

                                }
                            }
                                catch (JSONException e1){

                                e1.printStackTrace();

                            }
                            Toast toast = Toast.makeText(FeeReport.this, " error ", Toast.LENGTH_SHORT);
                            toast.show();

                            e.printStackTrace();
                            }
                        }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        pd.dismiss();
                        Toast msg = Toast.makeText(FeeReport.this, error.toString(), Toast.LENGTH_SHORT);
                        msg.show();
                    }
                }
        );
        // Volley runs the request off the main thread and calls both listeners back on it, so they
        // can touch views directly.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(stringRequest);
    }
}
