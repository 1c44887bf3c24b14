/*
 * Shows one child's upcoming, balance and total fees and starts the payment flow. The launching
 * intent supplies parallel lists of names, student ids, session ids, class ids and genders.
 * Picking a spinner entry stores that child's session and student id, loads the child's photo on a
 * background task and fetches the fee figures into the three amount views. Pay checks the total
 * against the balance, then fetches the school's payment gateways, saves their ids in shared
 * preferences and opens Payment with the total and the fee flag left by the latest fee fetch. The
 * report button opens FeeReport with the same lists.
 */
package com.prirenix.schoolapp.Fee;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prirenix.schoolapp.FeeReport;
import com.prirenix.schoolapp.OffSpringg.OffSpring;
import com.prirenix.schoolapp.Payment;
import com.prirenix.schoolapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fee extends AppCompatActivity {
    Spinner name_spinner;
    TextView st_name;
    TextView student_name, upcoming_amnt, balnce_amnt,total_fee_amnt;
    RelativeLayout studentname;
    ImageView student_imag, backa_btn;
    ProgressDialog pd;
    /**
     * Session and Student_id hold the currently selected child's ids and are read by both fetch
     * methods to build their URLs. School_ID and Company_ID come from preferences and fall back to
     * "No name defined" when unset, and that text then goes into the URLs unchanged.
     */
    String Session,Student_id,School_ID,Company_ID;
    /**
     * Shared by both response handlers so that their catch blocks can still read an "error" key
     * from the object parsed last.
     */
    JSONObject response;
    Button fee_report,pay_report;
    /**
     * These lists are parallel: the spinner position i is used as the index into each of them, so
     * entry i of every list must describe the same child.
     */
    ArrayList<String> session_id, STUDENT_FIRST_NAME;
    private ArrayList<String> student_gender = new ArrayList<>();
    ArrayList<String> Student_ID,class_id;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    ArrayList<String> PAYMENT_GATEWAY_ID_array,GATEWAY_URL_array,GATEWAY_NAme_array;
    String PAYMENT_GATEWAY_SCHOOL_DETAILS_ID;
    String PAYMENT_GATEWAY_ID;
    /**
     * These single-value fields are overwritten on each pass over a server array, so after a loop
     * they hold only the last entry's values. OLD_NEW_FLAG, Upcoming_pending and balance_fee come
     * from the fee records, and the rest come from the gateway records.
     */
    String SCHOOL_ID,MERCHANT_ID,CURRENCY_TYPE,SECURITY_ID,CC_PERCENTAGE,SCHOOL_RECEIPT_SEND_EMAIL_ID,
            DC_PERCENTAGE,ONLINE_PERCENTAGE,GATEWAY_NAME,GATEWAY_URL,OLD_NEW_FLAG,Upcoming_pending,balance_fee;
    /**
     * Collects the gateway ids that are written to preferences under "PAYMENT_GATEWAY_ID_Set".
     */
    Set<String> set;
    /**
     * Upcoming plus balance, shown as the total and later sent to Payment through the total view's
     * text.
     */
    int Sum_of_fee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee);
        student_name = findViewById(R.id.students_name);
        studentname = (RelativeLayout) findViewById(R.id.studentname);
        upcoming_amnt = (TextView) findViewById(R.id.upcoming_amnt);
        student_name = (TextView) findViewById(R.id.students_name);
        balnce_amnt = (TextView) findViewById(R.id.balnce_amnt);
        total_fee_amnt = (TextView) findViewById(R.id.total_fee_amnt);
        name_spinner = (Spinner) findViewById(R.id.name_spinner);
        fee_report = (Button) findViewById(R.id.fee_report);
        st_name = (TextView) findViewById(R.id.st_name);
        pay_report = (Button) findViewById(R.id.pay_report);
        backa_btn = (ImageView) findViewById(R.id.back_btn);
        student_imag = (ImageView) findViewById(R.id.student_imag);
        // The company and school ids are read only here in onCreate, so a change to these
        // preferences is not seen until the activity is created again.
        sharedpreferences = getSharedPreferences("PrireNix", Context.MODE_APPEND);
        editor = sharedpreferences.edit();
        Company_ID = sharedpreferences.getString("company_id", "No name defined");
        School_ID = sharedpreferences.getString("School_id", "No name defined");


        studentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the name row opens the spinner's dropdown, so the whole row
                // acts as the child picker.
                name_spinner.performClick();
            }
        });
        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // this chain would throw. Each list is expected to have at least as many entries as the
        // name list that feeds the spinner.
        session_id = this.getIntent().getExtras().getStringArrayList("session_id");
        Student_ID = this.getIntent().getExtras().getStringArrayList("student_id");
        class_id = this.getIntent().getExtras().getStringArrayList("class_id");
        STUDENT_FIRST_NAME = this.getIntent().getExtras().getStringArrayList("student_first_naam");
        student_gender = this.getIntent().getExtras().getStringArrayList("student_gender");


        fee_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intenta = new Intent(Fee.this, FeeReport.class);
                intenta.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);
                intenta.putStringArrayListExtra("student_id", Student_ID);
                intenta.putStringArrayListExtra("session_id", session_id);
                startActivity(intenta);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });

        // The spinner shows first names, and its positions match the indexes of the parallel
        // lists. A spinner with a non-empty adapter reports its initial selection, so the first
        // child's photo and fees load without a tap.
        ArrayAdapter name_adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME);
        name_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name_spinner.setAdapter(name_adapter);
        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For position i this sets both name labels, stores the session and student id
                // used by the fetches, starts the photo load and then the fee fetch. The photo URL
                // is built from the student id.
                student_name.setText(STUDENT_FIRST_NAME.get(i));
                Session = session_id.get(i);
                Student_id = Student_ID.get(i);
                st_name.setText(STUDENT_FIRST_NAME.get(i));
                System.out.println(student_gender.toString());
                String url = "https://school.portal.example/UI/UserImages/student-photo/" + Student_ID.get(i) + ".jpg";
                // The gender code picks only the placeholder drawable used when no photo can be
                // shown. "1" gives male, "2" gives female, and any other value also gives male.
                // All three branches request the same URL.
                if (student_gender.get(i).equalsIgnoreCase("1")) {
                    new AsyncTask<Void, Bitmap, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(Void... voids) {
                            try {
                                // Sends a POST with an empty form body to the photo URL on the
                                // background thread. BitmapFactory.decodeStream returns null when
                                // the bytes are not an image, for example an error page, and
                                // onPostExecute then shows the placeholder.
                                OkHttpClient client = new OkHttpClient();
                                FormBody formBody = new FormBody.Builder()
                                        .build();
                                Request request = new Request.Builder()
                                        .url(url)
                                        .post(formBody)
                                        .build();
                                okhttp3.Response response = client.newCall(request).execute();
                                InputStream inputStream = response.body().byteStream();
                                // throws if OffSpring.url is malformed
                                new URL(OffSpring.url);
                                return BitmapFactory.decodeStream(inputStream);
                            } catch (IOException e) {
                                e.printStackTrace();
                                return null;
                            }
                        }

                        // Runs on the main thread once doInBackground returns, so it can touch the
                        // ImageView directly.
                        protected void onPostExecute(Bitmap result) {
                            if (result == null) {
                                student_imag.setImageResource(R.drawable.male);
                            } else {
                                student_imag.setImageBitmap(result);
                            }
                        }


                    }.execute();
                } else if (student_gender.get(i).equalsIgnoreCase("2")) {
                    // Same download as the first branch, but a missing photo falls back to the
                    // female drawable.
                    new AsyncTask<Void, Bitmap, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(Void... voids) {
                            try {
                                OkHttpClient client = new OkHttpClient();
                                FormBody formBody = new FormBody.Builder()
                                        .build();
                                Request request = new Request.Builder()
                                        .url(url)
                                        .post(formBody)
                                        .build();
                                okhttp3.Response response = client.newCall(request).execute();
                                InputStream inputStream = response.body().byteStream();
                                // throws if OffSpring.url is malformed
                                new URL(OffSpring.url);
                                return BitmapFactory.decodeStream(inputStream);
                            } catch (IOException e) {
                                e.printStackTrace();
                                return null;
                            }
                        }

                        protected void onPostExecute(Bitmap result) {
                            if (result == null) {
                                student_imag.setImageResource(R.drawable.female);
                            } else {
                                student_imag.setImageBitmap(result);
                            }
                        }


                    }.execute();
                } else {
                    // For any gender code other than "1" or "2" the download is the same, and the
                    // fallback is the male drawable.
                    new AsyncTask<Void, Bitmap, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(Void... voids) {
                            try {
                                OkHttpClient client = new OkHttpClient();
                                FormBody formBody = new FormBody.Builder()
                                        .build();
                                Request request = new Request.Builder()
                                        .url(url)
                                        .post(formBody)
                                        .build();
                                okhttp3.Response response = client.newCall(request).execute();
                                InputStream inputStream = response.body().byteStream();
                                // throws if OffSpring.url is malformed
                                new URL(OffSpring.url);
                                return BitmapFactory.decodeStream(inputStream);
                            } catch (IOException e) {
                                e.printStackTrace();
                                return null;
                            }
                        }

                        protected void onPostExecute(Bitmap result) {
                            if (result == null) {
                                student_imag.setImageResource(R.drawable.male);
                            } else {
                                student_imag.setImageBitmap(result);
                            }
                        }


                    }.execute();
                }
                // The fee fetch starts at once and does not wait for the photo task, so the two
                // complete in either order.
                Get_Pending_Upcoming_Fees_Details();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        pay_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pay first requires a non-empty total and rejects a total below the balance. Only
                // then does it fetch the gateways. Both texts must be integer strings, or parseInt
                // throws. Example: balance 500 and upcoming 300 give a total of 800; since 800 is
                // not below 500, the gateway fetch runs.
                if (total_fee_amnt.getText().toString().length() <= 0) {
                    total_fee_amnt.setError("This cant be empty");
                }else if (Integer.parseInt(total_fee_amnt.getText().toString()) < Integer.parseInt(balnce_amnt.getText().toString())){
                    total_fee_amnt.setError("Pay amount can not be lower than Balance fees");
                }else{
                    Get_Pending_getPGDetailBySchId();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen with the same fade animation that the back icon uses.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    /**
     * Fetches the fee summary for the stored company, school, session and student, with a progress
     * dialog showing. When "success" is "true", an empty record list sets every amount to 0.
     * Otherwise the last record supplies the upcoming and balance amounts, and the total is their
     * sum. Example: Upcoming_pending "300" and balance_fee "500" show a total of 800.
     */
    public void Get_Pending_Upcoming_Fees_Details(){

        // Each call builds a new dialog and keeps it in pd. Every path through both listeners
        // dismisses it.
        pd = new ProgressDialog(Fee.this);
        pd.setMessage("loading");
        pd.show();
        String stringUrl = "https://school.portal.example/WSNative/v1/service.php/getPendingUpcomingFeeDetails/"+Company_ID+"/"+School_ID+"/"+Session+"/"+Student_id;
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, stringUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response_) {
                        try {
                            // Assigning an empty object first means that if parsing throws,
                            // response is empty here, the getString("error") lookup in the catch
                            // throws too, and only the generic toast appears.
                            response = new JSONObject();
                            response = new JSONObject(response_);
                            // "success" is compared as the string "true". A missing key throws
                            // JSONException into the catch block below.
                            if (response.getString("success").equals("true")) {
                                pd.dismiss();
                                JSONArray array = response.getJSONArray("studentsFeeRecords");
                                if (array.length()==0){
                                    Toast.makeText(Fee.this, "NO FEE DATA AVAILABLE", Toast.LENGTH_SHORT).show();
                                    upcoming_amnt.setText("0");
                                    balnce_amnt.setText("0");
                                    Sum_of_fee = 0;
                                    total_fee_amnt.setText(String.valueOf(Sum_of_fee));
                                }else {
                                    // Each pass overwrites the three fields, so with several
                                    // records only the last one's values are shown and later
                                    // passed on as OLD_NEW_FLAG.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        OLD_NEW_FLAG = jsonObject.getString("OLD_NEW_FLAG");
                                        balance_fee = jsonObject.getString("balance_fee");
                                        Upcoming_pending = jsonObject.getString("Upcoming_pending");
                                    }
                                    upcoming_amnt.setText(Upcoming_pending);
                                    balnce_amnt.setText(balance_fee);
                                    // The sum is read back from the view texts, so both server
                                    // values must be plain integer strings. Example: "300" plus
                                    // "500" gives 800. A value such as "300.50" makes parseInt
                                    // throw.
                                    Sum_of_fee = Integer.parseInt(upcoming_amnt.getText().toString()) + Integer.parseInt(balnce_amnt.getText().toString());
                                    total_fee_amnt.setText(String.valueOf(Sum_of_fee));
                                }
                            } else {
                                pd.dismiss();
                                Toast.makeText(Fee.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // For a JSON failure, this shows a specific toast when the server's
                            // "error" is "Undefined offset: 0" and then always shows the generic
                            // error toast as well.
                            pd.dismiss();
                            try {
                                if (response.getString("error").equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(Fee.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            Toast.makeText(Fee.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures dismiss the dialog and show Volley's error
                        // text.
                        pd.dismiss();
                        Toast.makeText(Fee.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
        // A new request queue is created for every call.
        Volley.newRequestQueue(Fee.this).add(stringRequest);

    }

    /**
     * Fetches the school's payment gateways. On success it collects every gateway id, stores the
     * distinct ids in preferences and opens Payment. The extras carry the id list, the last
     * gateway's school id, the fee flag, the selected student and session, and the displayed
     * total.
     */
    public void Get_Pending_getPGDetailBySchId(){
        pd = new ProgressDialog(Fee.this);
        pd.setMessage("loading");
        pd.show();
        String stringUrl = "https://school.portal.example/WSNative/v1/service.php/getPGDetailBySchId/"+School_ID;
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, stringUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response_) {
                        // The lists and the set are rebuilt on each response, so ids from an
                        // earlier press do not carry over.
                        PAYMENT_GATEWAY_ID_array = new ArrayList<>();
                        GATEWAY_URL_array = new ArrayList<>();
                        GATEWAY_NAme_array = new ArrayList<>();
                        set = new HashSet<>();
                        try {
                            response = new JSONObject();
                            response = new JSONObject(response_);
                            if (response.getString("success").equals("true")) {
                                pd.dismiss();
                                JSONArray array = response.getJSONArray("paymentGateway");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    PAYMENT_GATEWAY_SCHOOL_DETAILS_ID = jsonObject.getString("PAYMENT_GATEWAY_SCHOOL_DETAILS_ID");
                                    PAYMENT_GATEWAY_ID = jsonObject.getString("PAYMENT_GATEWAY_ID");
                                    SCHOOL_ID = jsonObject.getString("SCHOOL_ID");
                                    MERCHANT_ID = jsonObject.getString("MERCHANT_ID");
                                    CURRENCY_TYPE = jsonObject.getString("CURRENCY_TYPE");
                                    SECURITY_ID = jsonObject.getString("SECURITY_ID");
                                    CC_PERCENTAGE = jsonObject.getString("CC_PERCENTAGE");
                                    DC_PERCENTAGE = jsonObject.getString("DC_PERCENTAGE");
                                    ONLINE_PERCENTAGE = jsonObject.getString("ONLINE_PERCENTAGE");
                                    SCHOOL_RECEIPT_SEND_EMAIL_ID = jsonObject.getString("SCHOOL_RECEIPT_SEND_EMAIL_ID");
                                    GATEWAY_NAME = jsonObject.getString("GATEWAY_NAME");
                                    GATEWAY_URL = jsonObject.getString("GATEWAY_URL");
                                    PAYMENT_GATEWAY_ID_array.add(PAYMENT_GATEWAY_ID);
                                    // The whole list is added to the set on each pass, and the set
                                    // drops duplicates, so after the loop it holds each distinct
                                    // gateway id once. Example: ids "1", "2", "1" end as
                                    // {"1","2"}. commit writes synchronously on every pass.
                                    set.addAll(PAYMENT_GATEWAY_ID_array);
                                    editor.putStringSet("PAYMENT_GATEWAY_ID_Set",set);
                                    editor.commit();


                                }
                                // Payment is opened even when the gateway array is empty. The id
                                // list is then empty, and SCHOOL_ID keeps whatever value it had
                                // before, which is null on the first run.
                                Intent intent = new Intent(Fee.this,Payment.class);
                                // The receiving screen must read the list under the key "pgi "
                                // exactly, including the trailing space.
                                intent.putStringArrayListExtra("pgi ",PAYMENT_GATEWAY_ID_array);
                                intent.putExtra("SCHOOL_ID",SCHOOL_ID );
                                intent.putExtra("OLD_NEW_FLAG",OLD_NEW_FLAG);
                                intent.putExtra("Student_id",Student_id );
                                intent.putExtra("Session",Session );
                                // The amount sent is the total view's current text, which is the
                                // upcoming plus balance sum from the last fee fetch.
                                intent.putExtra("transactionAmount",total_fee_amnt.getText().toString());
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            } else {
                                pd.dismiss();
                                Toast.makeText(Fee.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            try {
                                if (response.getString("error").equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(Fee.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            Toast.makeText(Fee.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed gateway fetch leaves the screen open and shows Volley's error
                        // text.
                        pd.dismiss();
                        Toast.makeText(Fee.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
        Volley.newRequestQueue(Fee.this).add(stringRequest);
    }

}
