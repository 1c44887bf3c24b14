/*
 * Loads the signed-in parent's notices from a web service and shows them in a list, then sends a
 * second request tied to the same parent. onCreate reads the parent and company IDs from shared
 * preferences and calls NoticeInfoApi. Its callback parses the JSON into seven index-aligned
 * string lists and hands them to NoticeAdapter. Only when at least one notice arrived does it
 * chain into NoticeCount. Both requests share the pd dialog and the response field, so each
 * callback works on whatever the latest call stored there.
 */
package com.prirenix.schoolapp.Notice;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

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

public class Notice extends AppCompatActivity {

    ListView listView;
TextView nodata;
    ImageView back_btn;
    /**
     * Scratch values for the record currently being parsed; each loop iteration overwrites them
     * before copying them into the lists.
     */
    String NOTICE_ID, NOTICE_TITLE, NOTICE_DATE, NOTICE_DUE_DATE, NOTICE_DETAILS, NOTICE_FILE, NOTICE_FILE_NAME;
    /**
     * Filled in onCreate; if a key was never saved, the literal "No name defined" is used and ends
     * up inside the request URLs.
     */
    String Parent_ID, Comopany_id;

    SharedPreferences sharedpreferences;
    private static final int REQUEST_WRITE_PERMISSION = 786;
    NoticeAdapter noticeAdapter;
    ProgressDialog pd;
    /**
     * Shared by both request callbacks; the catch blocks read it to look for a server "error"
     * field.
     */
    JSONObject response;
    ArrayList<String> NOTICE_FILE_ary;
    /**
     * Parallel lists: index i in every list describes the same notice, and NoticeAdapter relies on
     * that alignment.
     */
    ArrayList<String> NOTICE_TITLE_ary, NOTICE_DATE_ary, NOTICE_ID_array, NOTICE_DUE_DATE_aray, NOTICE_DETAILS_ARAY,NOTICE_FILE_NAME_ary;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        // The storage permissions are requested one after the other with the same request code.
        // Loading continues right away without waiting for the user's answer.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        listView=findViewById(R.id.list_view);
        nodata=findViewById(R.id.nodata);

        back_btn=findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // Must run before NoticeInfoApi, because both IDs are concatenated into its URL.
        sharedpreferences = getSharedPreferences("PrireNix", Context.MODE_APPEND);
        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");
        Comopany_id = sharedpreferences.getString("company_id", "No name defined");
        NoticeInfoApi();
    }

    @Override
    public void onBackPressed() {
        // The fade transition is applied after finishing, so leaving by the back key and by
        // back_btn looks the same.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    /**
     * Shows a progress dialog and queues a GET request. The listener either fills the list, shows
     * the "NO NOTICE AVAILABLE" text, or toasts an error. Every path dismisses pd.
     */
    public void NoticeInfoApi() {

        pd = new ProgressDialog(Notice.this);
        pd.setMessage("loading");
        pd.show();
        // The path segment is company ID, underscore, parent ID. For company "7" and parent "42"
        // it ends in getParentNoticeInfo/7_42.
        String url = "https://portal.example/WebServicesNative/public/index.php/getParentNoticeInfo/" + Comopany_id+"_"+Parent_ID;

        StringRequest listnotice = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String data) {
                        // The lists are recreated on every response, so a repeated call replaces
                        // the rows instead of appending to the old ones.
                        NOTICE_TITLE_ary = new ArrayList<>();
                        NOTICE_DATE_ary = new ArrayList<>();
                        NOTICE_ID_array = new ArrayList<>();
                        NOTICE_DUE_DATE_aray = new ArrayList<>();
                        NOTICE_DETAILS_ARAY = new ArrayList<>();
                        NOTICE_FILE_ary=new ArrayList<>();
                        NOTICE_FILE_NAME_ary=new ArrayList<>();

                        try {
                            response = new JSONObject(data);

                            // "success" is read as a string and compared to "true". A missing key
                            // throws JSONException and falls through to the catch block.
                            if (response.getString("success").equals("true")) {
                                pd.dismiss();
                                JSONArray jarray = response.getJSONArray("studentsNoticeRecords");
                                // An empty array hides the list and shows the placeholder text. No
                                // adapter is set and NoticeCount is not called.
                                if( jarray.length()==0){
                                    listView.setVisibility(View.GONE);
                                    nodata.setVisibility(View.VISIBLE);
                                    nodata.setText("NO NOTICE AVAILABLE");
                                }else {
                                    for (int i = 0; i < jarray.length(); i++) {
                                        nodata.setVisibility(View.INVISIBLE);
                                        listView.setVisibility(View.VISIBLE);
                                        // getString throws if any of the seven keys is missing. A
                                        // single bad record sends the whole response to the catch
                                        // block, and no adapter is set.
                                        JSONObject jsonObject = jarray.getJSONObject(i);
                                        NOTICE_ID = jsonObject.getString("NOTICE_ID");
                                        NOTICE_TITLE = jsonObject.getString("NOTICE_TITLE");
                                        NOTICE_DATE = jsonObject.getString("NOTICE_DATE");
                                        NOTICE_DUE_DATE = jsonObject.getString("NOTICE_DUE_DATE");
                                        NOTICE_DETAILS = jsonObject.getString("NOTICE_DETAILS");
                                        NOTICE_FILE = jsonObject.getString("NOTICE_FILE");

                                        NOTICE_FILE_NAME = jsonObject.getString("NOTICE_FILE_NAME");
                                        NOTICE_FILE_ary.add(NOTICE_FILE);


                                        NOTICE_TITLE_ary.add(NOTICE_TITLE);
                                        NOTICE_ID_array.add(NOTICE_ID);
                                        NOTICE_DATE_ary.add(NOTICE_DATE);
                                        NOTICE_DUE_DATE_aray.add(NOTICE_DUE_DATE);
                                        NOTICE_DETAILS_ARAY.add(NOTICE_DETAILS);
                                        NOTICE_FILE_NAME_ary.add(NOTICE_FILE_NAME);
                                    }
                                    // The argument order matches the NoticeAdapter constructor:
                                    // IDs first, then titles, dates, due dates, details, files and
                                    // file names.
                                    noticeAdapter = new NoticeAdapter(Notice.this, NOTICE_ID_array, NOTICE_TITLE_ary, NOTICE_DATE_ary, NOTICE_DUE_DATE_aray, NOTICE_DETAILS_ARAY,NOTICE_FILE_ary,NOTICE_FILE_NAME_ary);
                                    listView.setAdapter(noticeAdapter);
                                    // Reached only after a non-empty list is shown. NoticeCount
                                    // replaces pd with a new dialog, which is safe here because
                                    // the first dialog was already dismissed.
                                    NoticeCount();
                                }
                            } else {
                                pd.dismiss();
                                Toast.makeText(Notice.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            try {
                                if (response != null) {
                                    if (response.getString("error").equals("Undefined offset: 0")) {
                                        pd.dismiss();
                                        Toast.makeText(Notice.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            } catch (JSONException es) {
                                es.printStackTrace();
                            }
                            Toast.makeText(Notice.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called for network failures and non-success HTTP statuses. Volley's error text
                // is shown as is.
                pd.dismiss();
                Toast.makeText(Notice.this, error.toString	(), Toast.LENGTH_SHORT).show();
            }
        }

        );
        // A new Volley queue is created on each call rather than reusing one.
        RequestQueue requestQueue = Volley.newRequestQueue(Notice.this);
        requestQueue.add(listnotice);

    }

    /**
     * Sends a GET to doReadNotice for the current parent with a fixed trailing 0. Success only
     * dismisses the dialog and leaves the UI unchanged.
     */
    public void NoticeCount() {
        pd = new ProgressDialog(Notice.this);
        pd.setMessage("loading");
        pd.show();

        // For parent "42" the URL ends in doReadNotice/42/0. The company ID is not part of this
        // URL.
        String url = "https://portal.example/WebServicesNative/public/index.php/doReadNotice/" + Parent_ID +"/0";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String data) {
                        try {
                            response = new JSONObject(data);
                            // The same string comparison as in NoticeInfoApi; any other value
                            // toasts "error".
                            if (response.getString("success").equals("true")) {
                                pd.dismiss();
                                response.getString("data");

                            } else {
                                pd.dismiss();
                                Toast.makeText(Notice.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // response here is the object just parsed, or the previous one if this
                            // body failed to parse. The generic toast is shown in both cases.
                            pd.dismiss();
                            try {
                                if (response.getString("error").equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(Notice.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();

                                }
                            } catch (JSONException es) {
                                es.printStackTrace();
                            }
                            Toast.makeText(Notice.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(Notice.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }

        );
        RequestQueue requestQueue = Volley.newRequestQueue(Notice.this);
        requestQueue.add(stringRequest);

    }
}
