/*
 * Shows the remarks recorded for one student, picked from a spinner of first names. The calling
 * screen passes two parallel lists, student ids and first names, as intent extras. Picking a name
 * at a given position fetches that position's id from the server with a Volley GET. The reply's
 * "studentRemarkArray" is split into parallel lists, one per field, and handed to RemarkAdapter,
 * or a no-data message is shown if the array is empty. The back arrow and the system back key both
 * close the screen with a fade.
 */
package com.prirenix.schoolapp.Remark;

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
import com.prirenix.schoolapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Remark extends AppCompatActivity {
    /**
     * Parallel with STUDENT_FIRST_NAME: index i of both lists is the same student, and spinner
     * positions index into both.
     */
    ArrayList<String> Student_id ;
    ArrayList<String> STUDENT_FIRST_NAME ;

    /**
     * Each *_array list holds one column of the parsed remarks and is rebuilt on every reply; the
     * paired String field holds only the row most recently parsed.
     */
    ArrayList<String> CATEGORY_NAME_ary;
    String CATEGORY_NAME;
    ArrayList<String> REMARK_array;
    String REMARK;
    ArrayList<String> REMARK_DATE_array;
    String REMARK_DATE;
    ArrayList<String> STUDENT_REMARK_ID_array;
    String STUDENT_REMARK_ID;
    ArrayList<String> REMARK_KIND_array;
    String REMARK_KIND;

    ArrayList<String> PARENT_REMARK_array;
    String PARENT_REMARK;
    ArrayList<String> PARENT_REMARK_DATE_array;
    String PARENT_REMARK_DATE;

    /**
     * Last parsed server reply, kept as a field so the JSON error handler can read its "error"
     * entry.
     */
    JSONObject response;

    ListView listView;
    ImageView backa_btn;
   TextView  nodata;

    Spinner name_spinner;
   TextView student_name;
    RelativeLayout studentname;

    /**
     * A new dialog is made on each fetch; every success and error branch dismisses it.
     */
    ProgressDialog pd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);

        nodata=(TextView) findViewById(R.id.nodata);
        listView=(ListView)findViewById(R.id.list_view);
        backa_btn=(ImageView)findViewById(R.id.back_btn);

        // Geting Student  Id List and First Name LIst
        Student_id = getIntent().getExtras().getStringArrayList("student_id");
        STUDENT_FIRST_NAME = getIntent().getExtras().getStringArrayList("student_first_naam");

        studentname = (RelativeLayout) findViewById(R.id.studentname);

        student_name = (TextView) findViewById(R.id.students_name);

        name_spinner = (Spinner) findViewById(R.id.name_spinner);

        // Tapping anywhere on the surrounding row opens the spinner's drop-down.
        studentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_spinner.performClick();
            }
        });

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(Remark.this, android.R.layout.simple_spinner_item,STUDENT_FIRST_NAME);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Once an adapter with at least one name is set, the spinner reports position 0 as
        // selected, so the first student's remarks load with no tap.
        name_spinner.setAdapter(adapter1);
        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For position 1, the second name is shown and the second id is fetched.
                student_name.setText(STUDENT_FIRST_NAME.get(position));
                Remark(Student_id.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }



        });


        // Same exit as onBackPressed: close the activity and fade out.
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
        // Called after finish() so the fade replaces the default close animation.
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    // Method to get remark data from the server by student id
    // Parsing the json and show in ListView
    public void Remark(final String Stdent_id){
        pd = new ProgressDialog(Remark.this);
        pd.setMessage("loading");
        pd.show();

        //Api url
        String remark_url="https://school-portal.example/WebServicesNative/public/index.php/getRemarkByStudentId/"+ Stdent_id;

        // Volley runs both listeners on the main thread, so they can update views directly.
        StringRequest sr = new StringRequest(Request.Method.GET,remark_url, new Response.Listener<String>() {


            @Override
            public void onResponse(String respoce) {
                // New lists on each reply, so switching students does not add rows to the previous
                // student's list.
                STUDENT_REMARK_ID_array = new ArrayList<>();
                CATEGORY_NAME_ary = new ArrayList<>();
                REMARK_array = new ArrayList<>();
                REMARK_DATE_array = new ArrayList<>();
                REMARK_KIND_array = new ArrayList<>();
                PARENT_REMARK_array = new ArrayList<>();
                PARENT_REMARK_DATE_array = new ArrayList<>();
                try {
                    //Checking the response from server

                    response = new JSONObject(respoce);
                    // The check is on text; getString also turns a JSON boolean true into "true".
                    // A missing "success" key throws and goes to the catch block.
                    if (response.getString("success").equals("true")){

                        pd.dismiss();
                        JSONArray jsonArray = response.getJSONArray("studentRemarkArray");
                        // An empty array hides the list and shows the message instead.
                        if (jsonArray.length() == 0){
                            listView.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            nodata.setText("NO REMARK AVAILABLE");
                        }else {

                            // Each element must carry all seven keys; one missing key throws,
                            // which ends the loop and skips setAdapter.
                            for (int i=0; i<jsonArray.length(); i++){
                                nodata.setVisibility(View.INVISIBLE);
                                listView.setVisibility(View.VISIBLE);
                                JSONObject jsonobj=jsonArray.getJSONObject(i);
                                CATEGORY_NAME=jsonobj.getString("CATEGORY_NAME");
                                REMARK=jsonobj.getString("REMARK");
                                REMARK_DATE=jsonobj.getString("REMARK_DATE");
                                STUDENT_REMARK_ID=jsonobj.getString("STUDENT_REMARK_ID");
                                REMARK_KIND=jsonobj.getString("REMARK_KIND");
                                PARENT_REMARK =jsonobj.getString("PARENT_REMARK");
                                PARENT_REMARK_DATE =jsonobj.getString("PARENT_REMARK_DATE");
                                CATEGORY_NAME_ary.add(CATEGORY_NAME);
                                REMARK_array.add(REMARK);
                                REMARK_DATE_array.add(REMARK_DATE);
                                STUDENT_REMARK_ID_array.add(STUDENT_REMARK_ID);
                                REMARK_KIND_array.add(REMARK_KIND);
                                STUDENT_REMARK_ID_array.add(STUDENT_REMARK_ID);
                                PARENT_REMARK_array.add(PARENT_REMARK);
                                PARENT_REMARK_DATE_array.add(PARENT_REMARK_DATE);

                            }

                            // The adapter is built once, after every row has been parsed, and the
                            // student id is passed on with the lists.
                            listView.setAdapter(new RemarkAdapter(Remark.this,CATEGORY_NAME_ary,REMARK_array,REMARK_DATE_array,REMARK_KIND_array,STUDENT_REMARK_ID,PARENT_REMARK_array,PARENT_REMARK_DATE_array,Stdent_id));
                        }


                    }else{
                        // A reply whose success is not "true" only shows a short toast; the list
                        // keeps whatever it showed before.
                        pd.dismiss();

                        Toast.makeText(Remark.this, "error",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // If the reply's "error" text matches the known server message, that text is
                    // shown first; the generic error toast then follows in every case.
                    pd.dismiss();
                    try {
                        if (response != null && response.getString("error").equals("Undefined offset: 0")){
                            pd.dismiss();
                            Toast.makeText(Remark.this, " Undefined offset: 0 ",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    Toast.makeText(Remark.this, " error ",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network and HTTP failures show Volley's error text as the toast.
                        pd.dismiss();
                        Toast.makeText(Remark.this,error.toString(),Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // A new request queue is made for each fetch.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(sr);
    }
}
