/*
 * Shows a parent's school documents, event certificates or certificates in one list, chosen from a
 * three-entry spinner. onCreate reads the parent and company IDs from shared preferences, builds
 * the spinner and makes the header text open it; each spinner selection calls one of three
 * loaders. Each loader shows a progress dialog, sends a Volley GET built from the stored IDs,
 * parses the JSON reply into parallel string lists and hands them to a Document_recycl_Adapter
 * with a tag naming the kind of list. The loaders share the pd, response and list fields, so each
 * reply overwrites what an earlier one left there.
 */
package com.prirenix.schoolapp.Document;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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
import com.prirenix.schoolapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentCenter extends AppCompatActivity {

    /**
     * Scratch values for the record being parsed; each loader overwrites them for every JSON
     * record before appending them to the matching list.
     */
    String Parent_ID,Company_ID,EVENT_CERTIFICATE_ID,CERTIFICATE_NAME,CERIFICATE_DESC,ISSUE_DATE,CERTIFICATE_EXT,STUDENT_NAME;
    String DOCUMENT_NAME,DOCUMENT_TOPIC,DOCUMENT_TYPE,DOCUMENT_CATEGORY_NAME,CREATED_TIMESTAMP,STUDENT_NAMEe;
    String DOCUMENTFILE,DOCUMENTFILENAME,ISSUED_TO,ISSUED_TO_MOBILE_NO,ISSUED_TO_EMAIL_ID,CERTIFICATE_TYPE,DOCUMENT_DESCRIPTION,date;
    /**
     * Parallel lists: within one loader, index i of each list belongs to the same row, so every
     * list must get exactly one add per row. ISSUE_DATE_array is filled by both certificate
     * loaders. documentArray holds the spinner labels, whose order fixes the positions handled in
     * onItemSelected.
     */
    ArrayList<String> CERTIFICATE_NAME_ary,CERIFICATE_DESC_array,ISSUE_DATE_array,CERTIFICATE_EXT_NAME_ary,
            STUDENT_NAME_array,EVENT_CERTIFICATE_ID_aray,DOCUMENT_NAME_ary,DOCUMENT_TOPIC_array,DOCUMENT_TYPE_array,
            DOCUMENT_CATEGORY_NAME_ary,CREATED_TIMESTAMP_array,DOCUMENTFILENAME_array,DOCUMENTFILE_array,STUDENT_NAME_a,
            ISSUED_TO_EMAIL_ID_array,CERTIFICATE_TYPE_ary,ISSUED_TO_array, ISSUED_TO_MOBILE_NO_NAME_ary,documentArray;
    RecyclerView docimentList;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    /**
     * One dialog reference shared by all three loaders; each call replaces it before its request
     * starts, and the reply handlers dismiss whatever pd refers to when they run.
     */
    ProgressDialog pd;
    /**
     * Last reply parsed, kept in a field so the JSONException handlers can look for an error
     * message in it.
     */
    JSONObject response;
    Spinner name_spinner;
    TextView document_for,nodata;
    ImageView backa_btn;
    DocumentAdapter documentAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_center);

        // The parent and company IDs come from this store; when a key is absent, the text "No name
        // defined" is used as the ID and goes into the request URLs unchanged.
        sharedpreferences = getSharedPreferences("PrireNix", Context.MODE_APPEND);
        editor = sharedpreferences.edit();

        nodata=findViewById(R.id.nodata);
        backa_btn=findViewById(R.id.back_btn);
        document_for=findViewById(R.id.student_name);
        name_spinner=findViewById(R.id.name_spinner);
        Parent_ID = sharedpreferences.getString("parent_id","No name defined");
        Company_ID = sharedpreferences.getString("company_id","No name defined");
        // Labels are added in the order 0 Documents, 1 Event Certificate, 2 Certificate; the
        // switch below maps those positions to loaders, so reordering here needs the same change
        // there.
        documentArray = new ArrayList<>();
        documentArray.add("Documents");
        // Today's date as year-month-day, taken once here; only document() puts it in its URL, so
        // it stays fixed for the life of this screen.
        date=new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        documentArray.add("Event Certificate");
        documentArray.add("Certificate");
        // Tapping the header text opens the spinner's dropdown, so the header acts as the visible
        // selector.
        document_for.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_spinner.performClick();
            }
        });
        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, documentArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name_spinner.setAdapter(adapter);
        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each case first shows the chosen label in the header, then starts the matching
                // request; the list contents change only when that reply arrives.
                switch (position) {
                    case  0:
                        document_for.setText(documentArray.get(position));
                        document();
                        break;

                    case 1:
                        document_for.setText(documentArray.get(position));
                        Event_Certificate();
                        break;

                    case 2:
                        document_for.setText(documentArray.get(position));
                        Certificate();

                        break;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Volley delivers replies through later callbacks, so the layout manager set here is in
        // place before any adapter is attached.
        docimentList=findViewById(R.id.document_list);
        docimentList.setLayoutManager(new LinearLayoutManager(this));

    }
    @Override
    public void onBackPressed() {
        // Closes the screen with the same fade used by the header's back button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }
    /**
     * Loads general documents for the parent. The URL joins company ID, parent ID, a fixed 3 and
     * today's date with underscores; with company 12 and parent 45 the last path segment starts
     * 12_45_3_ followed by the date.
     */
    public void document(){
        pd= new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();

        String URL="https://app.example/WebServicesNative/public/index.php/getParentDocumentInfo/"+Company_ID+"_"+Parent_ID+"_3_"+date;
        StringRequest sr = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response1) {

                // Lists are rebuilt on each reply so rows from an earlier load are not kept.
                DOCUMENT_NAME_ary= new ArrayList<>();
                 DOCUMENT_TOPIC_array= new ArrayList<>();
                 DOCUMENT_TYPE_array= new ArrayList<>();
                 DOCUMENT_CATEGORY_NAME_ary= new ArrayList<>();
                 CREATED_TIMESTAMP_array= new ArrayList<>();
                 DOCUMENTFILENAME_array= new ArrayList<>();
                 DOCUMENTFILE_array= new ArrayList<>();
                try {
                    // response is reset to an empty object before parsing; if the text is not
                    // valid JSON, the catch block then sees this empty object instead of the
                    // previous reply.
                    response = new JSONObject();
                    response = new JSONObject(response1);
                    // success is compared as a string, so only the text true passes; a missing
                    // success key throws into the catch block.
                    if (response.getString("success").equals("true")) {
                        pd.dismiss();
                        JSONArray jsonArray = response.getJSONArray("studentsDocumentRecords");
                        // An empty record array hides the list and shows the message instead.
                        if (jsonArray.length() == 0) {
                            docimentList.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            nodata.setText("NO DOCUMENT FOUND.  ");

                        }
                        else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                nodata.setVisibility(View.INVISIBLE);
                                docimentList.setVisibility(View.VISIBLE);

                                // getString throws if any of these keys is missing, which abandons
                                // the whole reply in the catch block, not just this record.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                DOCUMENT_NAME = jsonObject.getString("DOCUMENT_NAME");
                                DOCUMENT_TOPIC = jsonObject.getString("DOCUMENT_TOPIC");
                                DOCUMENT_TYPE = jsonObject.getString("DOCUMENT_TYPE");
                                DOCUMENT_CATEGORY_NAME = jsonObject.getString("DOCUMENT_CATEGORY_NAME");
                                CREATED_TIMESTAMP = jsonObject.getString("CREATED_TIMESTAMP");
                                DOCUMENT_DESCRIPTION = jsonObject.getString("DOCUMENT_DESCRIPTION");
                                JSONArray files = jsonObject.getJSONArray("FILES");
                                // one row for each file, and one without a file for a document that has none
                                for (int k = 0; k < Math.max(files.length(), 1); k++) {

                                    // optJSONObject returns null past the end, which is the case
                                    // for k 0 when FILES is empty, so both file fields become
                                    // empty strings. A record with two files gives two rows
                                    // repeating its name, topic, type, category and timestamp; a
                                    // record with none gives one row.
                                    JSONObject files_object = files.optJSONObject(k);
                                    DOCUMENTFILE = files_object == null ? "" : files_object.getString("DOCUMENTFILE");
                                    DOCUMENTFILENAME = files_object == null ? "" : files_object.getString("DOCUMENTFILENAME");

                                    // All seven adds happen together so the lists stay the same
                                    // length.
                                    DOCUMENT_NAME_ary.add(DOCUMENT_NAME);
                                    DOCUMENT_TOPIC_array.add(DOCUMENT_TOPIC);
                                    DOCUMENT_TYPE_array.add(DOCUMENT_TYPE);
                                    DOCUMENT_CATEGORY_NAME_ary.add(DOCUMENT_CATEGORY_NAME);
                                    CREATED_TIMESTAMP_array.add(CREATED_TIMESTAMP);
                                    DOCUMENTFILENAME_array.add(DOCUMENTFILENAME);
                                    DOCUMENTFILE_array.add(DOCUMENTFILE);
                                }


                            }

                            // The last argument tags these lists as documents; the other two
                            // loaders pass different lists in these positions with their own tags,
                            // so argument order differs per tag.
                            Document_recycl_Adapter bAdapter = new Document_recycl_Adapter(getApplicationContext(), DOCUMENT_NAME_ary,DOCUMENT_TOPIC_array,DOCUMENT_TYPE_array,
                                    DOCUMENT_CATEGORY_NAME_ary, CREATED_TIMESTAMP_array,DOCUMENTFILE_array,DOCUMENTFILENAME_array,"DOCUMENT");
                            docimentList.setAdapter(bAdapter);
                        }
                    } else {
                        pd.dismiss();
                        Toast.makeText(DocumentCenter.this, "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    pd.dismiss();
                    // This lookup fails when response has no error key, for example the empty
                    // object left by a failed parse, and that failure is only logged.
                    try {
                        if (response.getString("error").equals("Undefined offset: 0")) {
                            pd.dismiss();
                            Toast.makeText(DocumentCenter.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Toast.makeText(DocumentCenter.this, " error ", Toast.LENGTH_SHORT).show();

                    e.printStackTrace();
                }
                }
            },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(DocumentCenter.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        // A new request queue is created for each load.
        RequestQueue rq = Volley.newRequestQueue(this);
        rq.add(sr);
    }



    /**
     * Loads event certificates by parent ID alone, with no company ID or date in the URL. Each
     * record gives exactly one row, with no per-file expansion.
     */
    public void Event_Certificate(){
        pd= new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();

        String URL="https://app.example/WebServicesNative/public/index.php/getEventCertInfoByParentId/"+Parent_ID;
        StringRequest sr = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response1) {
                // Lists are rebuilt per reply, as in document().
                EVENT_CERTIFICATE_ID_aray=new ArrayList<>();
                CERTIFICATE_NAME_ary=new ArrayList<>();
                CERIFICATE_DESC_array=new ArrayList<>();
                ISSUE_DATE_array=new ArrayList<>();
                CERTIFICATE_EXT_NAME_ary=new ArrayList<>();
                STUDENT_NAME_array=new ArrayList<>();

                try {
                    response = new JSONObject();
                    response = new JSONObject(response1);
                    if (response.getString("success").equals("true")) {
                        pd.dismiss();
                        JSONArray jsonArray= response.getJSONArray("studentsEventCertRecords");
                        if (jsonArray.length() == 0) {
                            docimentList.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            nodata.setText("NO EVENT CERTIFICATE FOUND.");

                        }
                        else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                nodata.setVisibility(View.INVISIBLE);
                                docimentList.setVisibility(View.VISIBLE);

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Six fields per record, each appended to its list in the same
                                // step so index i stays one certificate.
                                EVENT_CERTIFICATE_ID = jsonObject.getString("EVENT_CERTIFICATE_ID");
                                CERTIFICATE_NAME = jsonObject.getString("CERTIFICATE_NAME");
                                CERIFICATE_DESC = jsonObject.getString("CERIFICATE_DESC");
                                ISSUE_DATE = jsonObject.getString("ISSUE_DATE");
                                CERTIFICATE_EXT = jsonObject.getString("CERTIFICATE_EXT");
                                STUDENT_NAME = jsonObject.getString("STUDENT_NAME");
                                EVENT_CERTIFICATE_ID_aray.add(EVENT_CERTIFICATE_ID);
                                CERTIFICATE_NAME_ary.add(CERTIFICATE_NAME);
                                CERIFICATE_DESC_array.add(CERIFICATE_DESC);
                                ISSUE_DATE_array.add(ISSUE_DATE);
                                CERTIFICATE_EXT_NAME_ary.add(CERTIFICATE_EXT);
                                STUDENT_NAME_array.add(STUDENT_NAME);

                            }

                            // Passes name, description, issue date, extension, student name and
                            // certificate ID in that order under the Event_Certificate tag.
                            Document_recycl_Adapter bAdapter = new Document_recycl_Adapter(getApplicationContext(),CERTIFICATE_NAME_ary,CERIFICATE_DESC_array,ISSUE_DATE_array,
                                    CERTIFICATE_EXT_NAME_ary,STUDENT_NAME_array,EVENT_CERTIFICATE_ID_aray,"Event_Certificate");
                            docimentList.setAdapter(bAdapter);
                        }
                    } else {
                        pd.dismiss();
                        Toast.makeText(DocumentCenter.this, "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Same handling as in document(): the Undefined offset check, then the generic
                    // toast.
                    pd.dismiss();
                    try {
                        if (response.getString("error").equals("Undefined offset: 0")) {
                            pd.dismiss();
                            Toast.makeText(DocumentCenter.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Toast.makeText(DocumentCenter.this, " error ", Toast.LENGTH_SHORT).show();

                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses the dialog and shows Volley's error text.
                pd.dismiss();
                Toast.makeText(DocumentCenter.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue rq = Volley.newRequestQueue(this);
        rq.add(sr);
    }
    /**
     * Loads certificates by parent ID. The reply handler reassigns ISSUE_DATE_array, the same
     * field Event_Certificate fills, so after this load that field holds certificate issue dates.
     */
    public void Certificate(){
        pd= new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();

        String URL="https://app.example/WebServicesNative/public/index.php/getCertificateInfo/"+Parent_ID;
        StringRequest sr = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response1) {
                CERTIFICATE_TYPE_ary=new ArrayList<>();
                ISSUED_TO_array=new ArrayList<>();
                ISSUE_DATE_array=new ArrayList<>();
                ISSUED_TO_MOBILE_NO_NAME_ary=new ArrayList<>();
                ISSUED_TO_EMAIL_ID_array=new ArrayList<>();
                ISSUE_DATE_array=new ArrayList<>();
                STUDENT_NAME_a=new ArrayList<>();

                try {
                    response = new JSONObject();
                    response = new JSONObject(response1);
                    if (response.getString("success").equals("true")) {
                        pd.dismiss();
                        // studentsCertRecords is read before the empty check; a missing array
                        // throws into the catch block.
                        JSONArray jsonArray= response.getJSONArray("studentsCertRecords");
                        Iterator<String> iter = response.keys();
                        while(iter.hasNext()){
                            String key = iter.next();
                            boolean isObject = response.get(key) instanceof JSONObject;
                        }
                        response.keys();
                        if (jsonArray.length() == 0) {
                            docimentList.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            nodata.setText("NO CERTIFICATE FOUND.");

                        }
                        else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                nodata.setVisibility(View.INVISIBLE);
                                docimentList.setVisibility(View.VISIBLE);

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // STUDENT_NAMEe and STUDENT_NAME_a are separate from the
                                // event-certificate student fields, so the two loaders don't share
                                // those.
                                STUDENT_NAMEe = jsonObject.getString("STUDENT_NAME");
                                CERTIFICATE_TYPE = jsonObject.getString("CERTIFICATE_TYPE");
                                ISSUED_TO = jsonObject.getString("ISSUED_TO");
                                ISSUED_TO_MOBILE_NO = jsonObject.getString("ISSUED_TO_MOBILE_NO");
                                ISSUED_TO_EMAIL_ID = jsonObject.getString("ISSUED_TO_EMAIL_ID");
                                ISSUE_DATE = jsonObject.getString("ISSUE_DATE");
                                STUDENT_NAME_a.add(STUDENT_NAMEe);
                                CERTIFICATE_TYPE_ary.add(CERTIFICATE_TYPE);
                                ISSUED_TO_array.add(ISSUED_TO);
                                ISSUED_TO_MOBILE_NO_NAME_ary.add(ISSUED_TO_MOBILE_NO);
                                ISSUED_TO_EMAIL_ID_array.add(ISSUED_TO_EMAIL_ID);
                                ISSUE_DATE_array.add(ISSUE_DATE);

                            }

                            // Argument order: student name, type, issued-to, mobile, email, issue
                            // date, under the Certificate tag.
                            Document_recycl_Adapter bAdapter = new Document_recycl_Adapter(getApplicationContext(),STUDENT_NAME_a,CERTIFICATE_TYPE_ary,ISSUED_TO_array,
                                    ISSUED_TO_MOBILE_NO_NAME_ary,ISSUED_TO_EMAIL_ID_array,ISSUE_DATE_array,"Certificate");
                            docimentList.setAdapter(bAdapter);
                        }
                    } else {
                        pd.dismiss();
                        Toast.makeText(DocumentCenter.this, "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Same fallback as the other loaders: dismiss, check for the Undefined offset
                    // message, then the generic toast.
                    pd.dismiss();
                    try {
                        if (response.getString("error").equals("Undefined offset: 0")) {
                            pd.dismiss();
                            Toast.makeText(DocumentCenter.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Toast.makeText(DocumentCenter.this, " error ", Toast.LENGTH_SHORT).show();

                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses the dialog and shows Volley's error text.
                pd.dismiss();
                Toast.makeText(DocumentCenter.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        // As in the other loaders, each call builds its own queue.
        RequestQueue rq = Volley.newRequestQueue(this);
        rq.add(sr);
    }
}
