/*
 * Shows the school transport record of one of the parent's children. The children's ids and first
 * names arrive as parallel intent extras, and the spinner lists the names. Each selection calls
 * TransportApi with the matching id, including the first selection the spinner reports after its
 * adapter is set. TransportApi builds its URL from the company and school ids in the "PrireNix"
 * preferences plus the student id, sends it through one lazily built Volley queue, and fills the
 * route, vehicle, driver, stop and time fields from the first record, or shows "NO TRANSPORT
 * AVAILABLE". onDestroy stops that queue.
 */
package com.prirenix.schoolapp.Transport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

public class Transport extends AppCompatActivity {
    ArrayList<String> Student_id, STUDENT_FIRST_NAME;
    String Company_ID, School_ID;
    TextView route_name, vehicle_no, driver_name, driver_mobile, stop_name, pickup_time, drop_time, nodata, student_name;
    LinearLayout transport_layout;
    ImageView backa_btn;
    Spinner name_spinner;
    RelativeLayout studentname;
    ProgressDialog pd;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport);

        SharedPreferences sharedpreferences = getSharedPreferences("PrireNix", Context.MODE_APPEND);
        // If login never stored these keys, the fallback text ends up in the URL, so the request
        // is still sent rather than failing here.
        Company_ID = sharedpreferences.getString("company_id", "No name defined");
        School_ID = sharedpreferences.getString("School_id", "No name defined");

        nodata = (TextView) findViewById(R.id.nodata);
        transport_layout = (LinearLayout) findViewById(R.id.transport_layout);
        route_name = (TextView) findViewById(R.id.route_name);
        vehicle_no = (TextView) findViewById(R.id.vehicle_no);
        driver_name = (TextView) findViewById(R.id.driver_name);
        driver_mobile = (TextView) findViewById(R.id.driver_mobile);
        stop_name = (TextView) findViewById(R.id.stop_name);
        pickup_time = (TextView) findViewById(R.id.pickup_time);
        drop_time = (TextView) findViewById(R.id.drop_time);
        backa_btn = (ImageView) findViewById(R.id.back_btn);

        // getExtras() is null when the intent carries no extras. Both lists must be present and of
        // the same length, with index i of each describing the same child.
        Student_id = getIntent().getExtras().getStringArrayList("student_id");
        STUDENT_FIRST_NAME = getIntent().getExtras().getStringArrayList("student_first_naam");

        studentname = (RelativeLayout) findViewById(R.id.studentname);
        student_name = (TextView) findViewById(R.id.students_name);
        name_spinner = (Spinner) findViewById(R.id.name_spinner);

        // Tapping anywhere on the name row opens the spinner, so the tap target is larger than the
        // spinner itself.
        studentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_spinner.performClick();
            }
        });

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(Transport.this, android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name_spinner.setAdapter(adapter1);
        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes both lists, because the adapter was built from
                // STUDENT_FIRST_NAME, which is in the same order as Student_id.
                student_name.setText(STUDENT_FIRST_NAME.get(position));
                TransportApi(Student_id.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads of the queue built in TransportApi, so no further queued
        // requests are processed once the activity is gone; the null check covers an activity that
        // never sent a request.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void TransportApi(String Stdent_id) {
        // pd is dismissed in whichever listener runs, so a reply of any kind closes this dialog.
        pd = new ProgressDialog(Transport.this);
        pd.setMessage("loading");
        pd.show();

        // Example: company "3", school "7" and student "42" give
        // .../getStudentTransportInfo/3/7/42.
        String url = "https://portal.example/WebServicesNative/public/index.php/getStudentTransportInfo/" + Company_ID + "/" + School_ID + "/" + Stdent_id;

        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String respoce) {
                pd.dismiss();
                try {
                    JSONObject response = new JSONObject(respoce);
                    // When success is anything other than "true", a generic "error" toast appears
                    // and the layout keeps whatever an earlier selection showed.
                    if (response.getString("success").equals("true")) {
                        JSONArray jsonArray = response.getJSONArray("studentsTransportRecords");
                        // An empty array hides the detail block and shows the no-data text, so
                        // switching to a child without transport clears the previous child's
                        // details from view.
                        if (jsonArray.length() == 0) {
                            transport_layout.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            nodata.setText("NO TRANSPORT AVAILABLE");
                        } else {
                            nodata.setVisibility(View.GONE);
                            transport_layout.setVisibility(View.VISIBLE);
                            // Only the first record is shown, even when the array holds several.
                            JSONObject jsonobj = jsonArray.getJSONObject(0);
                            route_name.setText("Route : " + jsonobj.getString("ROUTE_NAME"));
                            vehicle_no.setText("Vehicle no : " + jsonobj.getString("VEHICLE_NO"));
                            driver_name.setText("Driver : " + jsonobj.getString("DRIVER_NAME"));
                            driver_mobile.setText("Driver mobile : " + jsonobj.getString("DRIVER_MOBILE"));
                            stop_name.setText("Stop : " + jsonobj.getString("STOP_NAME"));
                            pickup_time.setText("Pickup time : " + jsonobj.getString("PICKUP_TIME"));
                            drop_time.setText("Drop time : " + jsonobj.getString("DROP_TIME"));
                        }
                    } else {
                        Toast.makeText(Transport.this, "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Reached on a body that is not JSON or on a missing key. Fields set before
                    // the failing key keep their new text.
                    Toast.makeText(Transport.this, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(Transport.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // The queue is built on first use and reused for later selections; onDestroy stops this
        // same queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(sr);
    }
}
