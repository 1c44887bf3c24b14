/*
 * Exam screen for a parent's children: the spinner picks a child, ExamApi lists that child's
 * exams, and tapping an exam loads its marks into a second, expandable list. The chosen exam
 * travels through the Manager singleton: onExamClickListener stores it and ExamResultApi reads it
 * back, so the store must come first. ExamResultApi groups the paper rows by exam name, in server
 * order, into PEDResult groups of CEDResult children. All requests share one lazily made Volley
 * queue, stopped in onDestroy.
 */
package com.prirenix.schoolapp.Exam;

import android.app.ProgressDialog;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirenix.schoolapp.Exam.adapter.ExamDetailsAdapter;
import com.prirenix.schoolapp.Exam.adapter.RecyclerAdapterExam;
import com.prirenix.schoolapp.Exam.model.CEDResult;
import com.prirenix.schoolapp.Exam.model.EResult;
import com.prirenix.schoolapp.Exam.model.PEDResult;
import com.prirenix.schoolapp.Exam.model.Result;
import com.prirenix.schoolapp.R;
import com.prirenix.schoolapp.manager.Manager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Exam extends AppCompatActivity implements ExamClickListener {
    /**
     * Parallel lists from the intent, indexed by spinner position; all five need an entry for
     * every name.
     */
    ArrayList<String> Student_id, STUDENT_FIRST_NAME, Class_id, Section_id, Session_id;
    /**
     * Exams currently listed; onExamClickListener indexes into it, so it must match the adapter
     * built from it.
     */
    ArrayList<EResult> eResultArrayList;
    RecyclerView listView, exam_details;
    ImageView backa_btn;
    TextView nodata, student_name;
    Spinner name_spinner;
    RelativeLayout studentname;
    ProgressDialog pd;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);

        nodata = (TextView) findViewById(R.id.nodata);
        listView = (RecyclerView) findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        exam_details = (RecyclerView) findViewById(R.id.exam_details);
        exam_details.setLayoutManager(new LinearLayoutManager(this));
        backa_btn = (ImageView) findViewById(R.id.back_btn);

        Student_id = getIntent().getExtras().getStringArrayList("student_id");
        STUDENT_FIRST_NAME = getIntent().getExtras().getStringArrayList("student_first_naam");
        Class_id = getIntent().getExtras().getStringArrayList("class_id");
        // The section list's key is "sesection_id"; the launcher must use that exact key.
        Section_id = getIntent().getExtras().getStringArrayList("sesection_id");
        Session_id = getIntent().getExtras().getStringArrayList("session_id");

        studentname = (RelativeLayout) findViewById(R.id.studentname);
        student_name = (TextView) findViewById(R.id.students_name);
        name_spinner = (Spinner) findViewById(R.id.name_spinner);

        studentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_spinner.performClick();
            }
        });

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(Exam.this, android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name_spinner.setAdapter(adapter1);
        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                student_name.setText(STUDENT_FIRST_NAME.get(position));
                // The four ids are joined by underscores into one path segment, e.g. student 12,
                // class 3, section 1, session 4 give 12_3_1_4.
                ExamApi(Student_id.get(position) + "_" + Class_id.get(position) + "_" + Section_id.get(position) + "_" + Session_id.get(position));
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
        // Stopping the queue halts its dispatchers once the activity is gone.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public void onBackPressed() {
        // Back gives the same fade as the back arrow.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    // Exams of the chosen student
    public void ExamApi(String ids) {
        pd = new ProgressDialog(Exam.this);
        pd.setMessage("loading");
        pd.show();
        // Clearing the details list keeps the previous child's marks from showing under a new
        // child's exams.
        exam_details.setAdapter(null);

        String url = "https://portal.example/WebServicesNative/public/index.php/getExamByStudentId/" + ids;

        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String respoce) {
                pd.dismiss();
                try {
                    JSONObject response = new JSONObject(respoce);
                    // The success value's text must be exactly "true"; otherwise, or on malformed
                    // JSON, a toast shows and the exam list stays as it was.
                    if (response.getString("success").equals("true")) {
                        // Gson maps each element of result into an EResult; an empty array gives
                        // an empty list.
                        eResultArrayList = new Gson().fromJson(response.getJSONArray("result").toString(),
                                new TypeToken<ArrayList<EResult>>() {}.getType());
                        // With no exams the list is hidden and the message shown, otherwise the
                        // reverse, so only one is visible.
                        if (eResultArrayList.size() == 0) {
                            listView.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            nodata.setText("NO EXAM AVAILABLE");
                        } else {
                            nodata.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            RecyclerAdapterExam adapter = new RecyclerAdapterExam(eResultArrayList, Exam.this);
                            // The activity listens for taps, which arrive at onExamClickListener
                            // with the tapped position.
                            adapter.setExamClickListener(Exam.this);
                            listView.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(Exam.this, "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(Exam.this, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(Exam.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // The queue is made on first use and shared with ExamResultApi.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(sr);
    }

    @Override
    public void onExamClickListener(int position) {
        // ExamResultApi takes its ids from Manager, not from a parameter, so this store must
        // precede the call.
        Manager.getManager().setEResult(eResultArrayList.get(position));
        ExamResultApi();
    }

    // Marks of the tapped exam, one group per exam name
    public void ExamResultApi() {
        pd = new ProgressDialog(Exam.this);
        pd.setMessage("loading");
        pd.show();

        EResult eResult = Manager.getManager().getEResult();
        // Exam master id, exam child id and student id joined by underscores form the key.
        String url = "https://portal.example/WebServicesNative/public/index.php/getExamResultByExamId/"
                + eResult.getEXAMMASTERID() + "_" + eResult.getEXAMCHILDID() + "_" + eResult.getSTUDENTID();

        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String respoce) {
                pd.dismiss();
                // The body parses into Result, whose getResult() holds the rows as further Result
                // objects; a body without that list counts as an error.
                Result result = new Gson().fromJson(respoce, Result.class);
                if (result == null || result.getResult() == null) {
                    Toast.makeText(Exam.this, "error", Toast.LENGTH_SHORT).show();
                    return;
                }
                // LinkedHashMap keeps exam names in first-seen order: rows named X, Y, X give
                // group X with two papers, then Y with one.
                LinkedHashMap<String, List<CEDResult>> papers = new LinkedHashMap<>();
                for (Result r : result.getResult()) {
                    if (!papers.containsKey(r.getEXAMNAME())) {
                        papers.put(r.getEXAMNAME(), new ArrayList<CEDResult>());
                    }
                    // Each row becomes a paper entry with its maximum, passing and obtained marks
                    // and weightage.
                    papers.get(r.getEXAMNAME()).add(new CEDResult(r.getSTUDENTID(), r.getPAPERNAME(), r.getMAXMARKS(),
                            r.getPASSINGMARKS(), r.getWEIGHTAGE(), r.getMARKSOBT()));
                }
                List<PEDResult> groups = new ArrayList<>();
                for (String title : papers.keySet()) {
                    // One group per exam name, with the name as title and its papers as children.
                    groups.add(new PEDResult(title, papers.get(title)));
                }
                // A new adapter replaces any details shown for an earlier tap.
                exam_details.setAdapter(new ExamDetailsAdapter(groups));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(Exam.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(sr);
    }
}
