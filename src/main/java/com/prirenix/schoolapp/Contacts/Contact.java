/*
 * Shows a school's important contact numbers. On creation it reads the saved school id from shared
 * preferences and issues one Volley GET keyed by that id while a progress dialog is shown. The
 * reply's "impNoRecords" array is split into four parallel string lists (title, number,
 * responsible person, email), filled in the same order so that index i in each list describes the
 * same record. Those lists are handed to RecyclerAdapter. An empty array shows the "nodata" text
 * instead, and each failure path dismisses the dialog and shows a toast.
 */
package com.prirenix.schoolapp.Contacts;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contact extends AppCompatActivity {
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    String School_ID;

    RecyclerView recyclerView;
    ProgressDialog pd;
    JSONObject response;
    ImageView back_btn;
    ArrayList<String> RESPONSIBLE_PERSON_ARRAY;
    String RESPONSIBLE_PERSON;
    ArrayList<String> IMP_NUMBER_TITLE_ARRAY;
    String IMP_NUMBER_TITLE;
    ArrayList<String> EMAIL_ID_ARRAY;
    String EMAIL_ID;
    TextView nodata;
    ArrayList<String> IMP_NUMBER_ARRAY;
    String IMP_NUMBER;
    ImageView share_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact2);

        nodata = findViewById(R.id.nodata);

        back_btn = findViewById(R.id.back_btn);

        sharedpreferences = this.getSharedPreferences("PrireNix", MODE_APPEND);
        // When no id has been saved, this fallback string is appended to the request URL as it is.
        School_ID = sharedpreferences.getString("School_id", "No name defined");
        editor = sharedpreferences.edit();


        recyclerView = findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Taps reach an empty handler, so row actions come only from the click listeners the
        // adapter attaches itself.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        }));

        // Runs after the list and the "nodata" view are looked up, since the response callback
        // writes to both.
        ContactApi();

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Each call creates a new progress dialog and a new request queue. Volley delivers both
     * callbacks on the main thread, so they update views directly.
     */
    public void ContactApi() {
        pd = new ProgressDialog(this);
        pd.setMessage("Loading......");
        pd.show();

        String url = "https://school.example/WebServicesNative/public/index.php/getImportantNumberBySchoolId/"+School_ID;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The lists are rebuilt on every response, so a repeated call replaces the earlier
                // rows instead of appending to them.
                IMP_NUMBER_TITLE_ARRAY = new ArrayList<>();
                IMP_NUMBER_ARRAY = new ArrayList<>();
                RESPONSIBLE_PERSON_ARRAY = new ArrayList<>();
                EMAIL_ID_ARRAY = new ArrayList<>();

                try {
                    response = new JSONObject(s);
                    // The flag is read as a string and compared with "true"; any other value takes
                    // the toast branch below.
                    if (response.getString("success").equals("true")) {
                        pd.dismiss();

                        JSONArray jsonArray = response.getJSONArray("impNoRecords");
                        if (jsonArray.length() == 0) {
                            nodata.setVisibility(View.VISIBLE);
                            nodata.setText("Contact not found");
                        } else {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Hides the placeholder once at least one record exists.
                                nodata.setVisibility(View.INVISIBLE);
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // getString throws JSONException when any of the four keys is
                                // missing, which abandons the loop and skips the adapter, so no
                                // rows are shown.
                                IMP_NUMBER_TITLE = jsonObject.getString("IMP_NUMBER_TITLE");
                                IMP_NUMBER = jsonObject.getString("IMP_NUMBER");
                                RESPONSIBLE_PERSON = jsonObject.getString("RESPONSIBLE_PERSON");
                                EMAIL_ID = jsonObject.getString("EMAIL_ID");

                                IMP_NUMBER_TITLE_ARRAY.add(IMP_NUMBER_TITLE);
                                IMP_NUMBER_ARRAY.add(IMP_NUMBER);
                                RESPONSIBLE_PERSON_ARRAY.add(RESPONSIBLE_PERSON);
                                EMAIL_ID_ARRAY.add(EMAIL_ID);

                            }

                            // Argument order (person, title, number, email) matches the adapter's
                            // name, title, phone and email parameters. For example, two records
                            // give four lists of size 2 and two rows.
                            RecyclerAdapter mAdapter = new RecyclerAdapter(RESPONSIBLE_PERSON_ARRAY, IMP_NUMBER_TITLE_ARRAY, IMP_NUMBER_ARRAY, EMAIL_ID_ARRAY, getApplicationContext());
                            recyclerView.setAdapter(mAdapter);
                        }
                    } else {
                        pd.dismiss();
                        Toast.makeText(Contact.this, "error", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON or when a required key is absent. A parsed
                    // reply is then checked for a server "error" message, and when it matches, a
                    // specific toast is shown before the generic one.
                    pd.dismiss();
                    try {
                        // response stays null when the body itself was not valid JSON
                        if (response != null && response.getString("error").equals("Undefined offset: 0")) {
                            pd.dismiss();

                            Toast.makeText(Contact.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();

                        }

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    Toast.makeText(Contact.this, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }


        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Covers network and HTTP failures, showing the Volley error's text.
                pd.dismiss();
                Toast.makeText(Contact.this, volleyError.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }


}
