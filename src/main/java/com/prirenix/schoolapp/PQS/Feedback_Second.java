/*
 * Shows one feedback or complaint record. onCreate reads the record id from the intent extras,
 * wires the back button, and starts Feedback_Complaint, which fetches the record from a web
 * service with Volley. The success listener parses the JSON, maps coded type, status and severity
 * values to labels, binds the views with ButterKnife and fills them. Error paths dismiss the
 * progress dialog and show a toast. The fields hold the parsed strings between parsing and
 * display.
 */
package com.prirenix.schoolapp.PQS;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prirenix.schoolapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Feedback_Second extends AppCompatActivity {

    /**
     * Kept as a field so the catch block can read the server's error message from the last parsed
     * body.
     */
    JSONObject response;

    String FC_TYPE;
    @BindView(R.id.fc_type)
    TextView fc_typeee;
    @BindView(R.id.subject)
    TextView subject;
    @BindView(R.id.discription)
    TextView discription;
    @BindView(R.id.statusss)
    TextView statusss;
    @BindView(R.id.child_name)
    TextView child_name;
    @BindView(R.id.servity)
    TextView servity;
    @BindView(R.id.subname)
    TextView subname;
    String CHILD_NAME;
    @BindView(R.id.empname)
    TextView empname;
    String STATUS;
    String SEVERITY;
    String SUB_NAME;
    String EMP_NAME;
    String FC_DESCRIPTION;
    String FC_SUBJECT;
    String FC_ID;
    /**
     * Shown while the request is in flight; every listener path dismisses it.
     */
    ProgressDialog pd;

    ImageView back_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback__second);


        Bundle bundle = getIntent().getExtras();

        // Expects the launching intent to carry the record id as an FC_ID string extra; it becomes
        // the last segment of the request URL.
        FC_ID = bundle.getString("FC_ID");


        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });
        // The request runs asynchronously, so onCreate returns before any view is filled.
        Feedback_Complaint();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    public void Feedback_Complaint() {

        pd = new ProgressDialog(this);
        pd.setMessage("Authenticating...");
        pd.show();

        String fc_view = "https://school.example/WebServicesNative/public/index.php/GetFCDetailsById/" + FC_ID;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, fc_view, new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {

                try {
                    response = new JSONObject(res);


                    // success is compared as the string "true"; any other value takes the error
                    // toast branch.
                    if (response.getString("success").equals("true")) {
                        pd.dismiss();
                        JSONArray arrFCDetails = response.getJSONArray("arrFCDetailsById");


                        // The first entry carries type, subject, description, severity, child name
                        // and status; an empty array makes getJSONObject throw, landing in the
                        // catch block.
                        JSONObject responseRow = arrFCDetails.getJSONObject(0);


                        FC_TYPE = responseRow.getString("FC_TYPE");
                        FC_SUBJECT = responseRow.getString("FC_SUBJECT");
                        FC_DESCRIPTION = responseRow.getString("FC_DESCRIPTION");
                        SEVERITY = responseRow.getString("SEVERITY");
                        CHILD_NAME = responseRow.getString("CHILD_NAME");
                        STATUS = responseRow.getString("STATUS");
                        // Normalises the raw type: "complain" becomes "Complaint", "feedback"
                        // becomes "Feedback", empty becomes the literal "FC_TYPE", and other
                        // values pass through unchanged.
                        if (FC_TYPE.equals("")) {
                            FC_TYPE = "FC_TYPE";
                        } else if (FC_TYPE.equals("complain")) {
                            FC_TYPE = "Complaint";
                        } else if (FC_TYPE.equals("feedback")) {
                            FC_TYPE = "Feedback";
                        }


                        // The @BindView fields stay null until this bind runs, so no view field
                        // may be touched before a successful response.
                        ButterKnife.bind(Feedback_Second.this);

                        // Only a type that ended up as "Feedback" (any case) is labelled
                        // Suggestion; for example "complain" becomes "Complaint" and then shows
                        // "Concern ", and an empty type also shows "Concern ".
                        if (FC_TYPE.equalsIgnoreCase("feedback")) {
                            fc_typeee.setText("Suggestion");
                        } else {
                            fc_typeee.setText("Concern ");
                        }



                        ButterKnife.bind(Feedback_Second.this);
                        subject.setText(Html.fromHtml("<b>SUBJECT : </b>" + FC_SUBJECT));


                        // Status codes 0 to 4 map to labels; any other value leaves the status
                        // view unchanged.
                        if (STATUS.equals("0")) {

                            statusss.setText(Html.fromHtml("<b>STATUS : </b>Open"));

                        } else if (STATUS.equals("1")) {
                            statusss.setText(Html.fromHtml("<b>STATUS : </b>Action Taken"));

                        } else if (STATUS.equals("2")) {
                            statusss.setText(Html.fromHtml("<b>STATUS : </b>Satisfied closed"));

                        } else if (STATUS.equals("3")) {
                            statusss.setText("not Satisfied Open");
                        } else if (STATUS.equals("4")) {
                            statusss.setText(Html.fromHtml("<b>STATUS : </b>closed"));
                        }


                        ButterKnife.bind(Feedback_Second.this);
                        discription.setText(Html.fromHtml("<b>DESCRIPTION : </b>" + FC_DESCRIPTION));

                        // Codes 1 to 6 become names, for example "4" becomes "High"; any other
                        // code is shown as it came.
                        switch (SEVERITY) {
                            case "1":
                                SEVERITY = "None";
                                break;
                            case "2":
                                SEVERITY = "Low";
                                break;
                            case "3":
                                SEVERITY = "Normal";
                                break;
                            case "4":
                                SEVERITY = "High";
                                break;
                            case "5":
                                SEVERITY = "Urgent";
                                break;
                            case "6":
                                SEVERITY = "Immediate";
                                break;

                        }

                        ButterKnife.bind(Feedback_Second.this);
                        servity.setText(Html.fromHtml("<b>SEVERITY :  </b>" + SEVERITY));


                        ButterKnife.bind(Feedback_Second.this);
                        child_name.setText(Html.fromHtml("<b>CHILD NAME : </b>" + CHILD_NAME));


                        // The second array entry carries the subject and employee names
                        JSONObject responseRow1 = arrFCDetails.getJSONObject(1);


                        // If the array has only one entry, getJSONObject(1) throws and the catch
                        // block runs after the earlier views are already filled, so the
                        // subject-name and employee-name views stay unset.
                        SUB_NAME = responseRow1.getString("SUB_NAME");
                        EMP_NAME = responseRow1.getString("EMP_NAME");



                        ButterKnife.bind(Feedback_Second.this);
                        subname.setText(Html.fromHtml("<b>SUBJECT NAME : </b>" + SUB_NAME));





                        ButterKnife.bind(Feedback_Second.this);
                        empname.setText(Html.fromHtml("<b>EMPLOYEE NAME : </b>" + EMP_NAME));




                        Toast.makeText(Feedback_Second.this,"true", Toast.LENGTH_SHORT).show();

                    } else {
                        pd.dismiss();
                        Toast.makeText(Feedback_Second.this, "error", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    // Dismissed first so the dialog closes whatever the inner lookup does.
                    pd.dismiss();
                    try {
                        // response is null when no body has been parsed as JSON yet; when the body
                        // has no "error" key, getString throws and the inner catch swallows it,
                        // and the generic toast below still shows.
                        if (response != null && response.getString("error").equals("Undefined offset: 0")) {
                            pd.dismiss();
                            Toast.makeText(Feedback_Second.this," Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException w) {
                        w.printStackTrace();
                    }
                    Toast.makeText(Feedback_Second.this, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP failures end here; the toast shows the Volley error's text.
                pd.dismiss();
                Toast.makeText(Feedback_Second.this, volleyError.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        // A new queue is created on every call; Volley delivers both listeners on the main thread,
        // so they can update views directly.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

}
