/*
 * Shows a parent's polls for a chosen academic year. onCreate reads the school, parent and company
 * ids from the "PrireNix" preferences and requests the school's session list, which fills the year
 * spinner. Each spinner selection stores that year in yearStr and fetches the polls again. The
 * poll response's parentPollRecords object is split into a key list and an index-aligned list of
 * option arrays, which go with the shared colors list to PollQusAdapter. An empty or unparseable
 * result shows the nodata text instead.
 */
package com.prirenix.schoolapp.Poll;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Poll extends AppCompatActivity {
    /**
     * Default handler found at creation; the replacement handler delegates to it, and onDestroy
     * puts it back.
     */
    Thread.UncaughtExceptionHandler previousHandler;

    ImageView backa_btn,datepicker;
    TextView nodata,dateView ;
    private JSONObject response;
    Spinner year_spinner;
    RecyclerView recyclerVie;
    String selected_date , Parent_ID,Company_ID;
    private Calendar calendar;
    private int year, month, day;
    private ProgressDialog pd;
    ArrayList<Integer> colors;
    int[] colorsss = {Color.rgb(1, 1, 1), Color.rgb(1, 1, 1), Color.rgb(255, 102, 0), Color.rgb(255, 77, 255)};
    float[] weights = {1.5f,2.5f,3.5f,5.5f};
    String[] blanks = {" "," "," "," "};
    /**
     * Holds only the last session start parsed, while the array keeps all of them in response
     * order and is also the spinner's data, so spinner positions index it directly.
     */
    private String ACADEMIC_YEAR_START = "";
    private ArrayList<String> ACADEMIC_YEAR_START_array = new ArrayList<>();
    private String School_ID = "";
    LinearLayout llYear;
    SharedPreferences sharedpreferences;
    /**
     * Year segment of the poll URL; it stays empty until the spinner reports a selection.
     */
    private String yearStr = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Replaces the handler for every thread in the process. It prints the trace and then hands
        // the throwable to the previous handler, so the default crash handling still runs.
        Thread.setDefaultUncaughtExceptionHandler (new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable e)
            {
                e.printStackTrace();
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, e);
                }
            }
        });
        setContentView(R.layout.activity_poll);
        sharedpreferences = getSharedPreferences("PrireNix",MODE_APPEND);
        // A missing key falls back to the literal "No name defined", which is then placed into
        // request URLs unchanged.
        School_ID = sharedpreferences.getString("School_id", "No name defined" );

        datepicker = (ImageView) findViewById(R.id.datepicker);
        dateView = (TextView) findViewById(R.id.dateview);
        llYear = findViewById(R.id.llYear);

        year_spinner =(Spinner)findViewById(R.id.year_spinner);

        // The request is asynchronous, so the spinner listener below is already attached when the
        // adapter is set in the response.
        Year_Api();

        year_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list that backs the spinner's adapter, so the
                // chosen text and the stored year match.
                yearStr = ACADEMIC_YEAR_START_array.get(position);
                pollApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        llYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere in the year row opens the spinner's dropdown.
                year_spinner.performClick();
            }
        });


        // Today's year, month and day seed the DatePickerDialog built in onCreateDialog.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        sharedpreferences = getSharedPreferences("PrireNix", MODE_APPEND);
        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");
        Company_ID = sharedpreferences.getString("company_id", "No name defined");
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // showDate fires a poll request straight away, before any spinner selection, so yearStr is
        // normally still empty here.
        showDate(year);
        // Volley delivers the response later on the main thread, so nodata and the list are ready
        // by the time pollApi's listener uses them.
        recyclerVie = (RecyclerView) findViewById(R.id.qus_ans_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerVie.setLayoutManager(mLayoutManager);
        recyclerVie.setItemAnimator(new DefaultItemAnimator());
        nodata = (TextView) findViewById(R.id.nodata);
        nodata.setText("Poll not found.");


        // The same list instance is passed to every PollQusAdapter this screen creates.
        colors = new ArrayList<>();

        colors.add(Color.parseColor("#950700"));
        colors.add(Color.parseColor("#e79600"));
        colors.add(Color.parseColor("#f7dda5"));
        colors.add(Color.parseColor("#dd4821"));



        backa_btn = (ImageView)findViewById(R.id.back_btn);
        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the handler saved in onCreate, so the replacement does not outlive this
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        // 999 is the id setDate passes to showDialog; any other id produces no dialog.
        if (id == 999) {
            return new DatePickerDialog(this,
                    myDateListener, year, month, day);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker,
                                      int pickedYear, int pickedMonth, int pickedDay) {
                    // Only the picked year is used; the picked month and day are dropped.
                    showDate(pickedYear);
                }
            };

    /**
     * Resets the label, records the year in selected_date and re-requests polls. The poll URL is
     * built from yearStr, not from selected_date.
     */
    private void showDate(int year) {
        dateView.setText("SELECT YEAR");
        selected_date = String.valueOf(year);
        pollApi();

    }
    public void setDate(View view) {
        showDialog(999);
    }


    private void pollApi() {
        // The path segment joins four values with underscores: parent id, the literal 3, yearStr
        // and company id; for example "P1", "Y" and "C1" give "P1_3_Y_C1".
        String url = "https://api.example/WebServicesNative/public/index.php/getAllPollsInfo/" + Parent_ID + "_" + 3 +"_" + yearStr+"_"+Company_ID;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<String> keyList = new ArrayList<>();
                ArrayList<JSONArray> jsonArrays_options = new ArrayList<>();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString turns a JSON boolean true into "true", so either a string or a
                    // boolean success value passes this test.
                    if (jsonObject.getString("success").equals("true")) {

                        JSONObject parentPollRecords = jsonObject.getJSONObject("parentPollRecords");
                        nodata.setVisibility(View.GONE);

                        // Keys are collected first and arrays are then looked up in the same
                        // order, so keyList.get(i) and jsonArrays_options.get(i) describe the same
                        // poll. The adapter depends on that pairing.
                        Iterator<String> keys = parentPollRecords.keys();
                        while (keys.hasNext()) {
                            keyList.add(keys.next());
                        }

                        for (String key : keyList) {
                            // If a value is not an array, this throws and the catch block shows
                            // nodata.
                            JSONArray jsonArray = parentPollRecords.getJSONArray(key);
                            jsonArrays_options.add(jsonArray);
                        }

                        // A successful response whose parentPollRecords object has no keys counts
                        // as no polls.
                        if (keyList.size() == 0) {
                            nodata.setVisibility(View.VISIBLE);
                            recyclerVie.setVisibility(View.GONE);

                        } else {
                            nodata.setVisibility(View.GONE);
                            recyclerVie.setVisibility(View.VISIBLE);
                            // A new adapter is built for each response, replacing whatever the
                            // list showed before.
                            PollQusAdapter pollQusAdapter = new PollQusAdapter(getApplicationContext(), colors, jsonArrays_options, keyList);
                            recyclerVie.setAdapter(pollQusAdapter);


                        }


                    } else {
                        nodata.setVisibility(View.VISIBLE);
                        recyclerVie.setVisibility(View.GONE);

                    }


                } catch (JSONException e) {
                    // A malformed body or a missing success or parentPollRecords field ends here.
                    nodata.setVisibility(View.VISIBLE);
                    recyclerVie.setVisibility(View.GONE);


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Each call creates its own request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }



    public void Year_Api() {


        // Every path in both listeners below calls dismiss on this dialog.
        pd = new ProgressDialog(Poll.this);
        pd.setMessage("loading");
        String url = "https://api.example/WSNative/v1/service.php/getPCompanyAllSession/"+School_ID;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                // The list is replaced on each response, so the adapter built below and the
                // spinner listener both see the fresh list.
                ACADEMIC_YEAR_START_array = new ArrayList<>();


                try {

                    Poll.this.response = new JSONObject();
                    // The field is first reset to an empty object, so if parsing fails the catch
                    // block sees an empty object rather than an earlier response.
                    Poll.this.response = new JSONObject(response);
                    String status = Poll.this.response.getString("success");

                    if(status.equals("true")){
                        pd.dismiss();
                        JSONArray pCompanyAllSessionRecords = Poll.this.response.getJSONArray("pCompanyAllSessionRecords");
                        // Each session record adds its ACADEMIC_YEAR_START, in array order.
                        for (int i = 0; i < pCompanyAllSessionRecords.length(); i++) {
                            JSONObject c = pCompanyAllSessionRecords.getJSONObject(i);
                            ACADEMIC_YEAR_START = c.getString("ACADEMIC_YEAR_START");
                            ACADEMIC_YEAR_START_array.add(ACADEMIC_YEAR_START);
                        }

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Poll.this,R.layout.simple_spinner_item,ACADEMIC_YEAR_START_array);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        year_spinner.setAdapter(dataAdapter);

                    }else{
                        pd.dismiss();
                        Toast.makeText(Poll.this, "error", Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e) {
                    pd.dismiss();

                    try {
                        // After a parse failure the object is empty, so this getString throws and
                        // the inner catch just prints it. If parsing worked but a later field was
                        // missing, the error text is checked.
                        if(Poll.this.response.getString("error").equals("Undefined offset: 0")){
                            pd.dismiss();
                            Toast.makeText(Poll.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    // The generic toast is shown on every JSON failure, even after the specific
                    // one above.
                    Toast.makeText(Poll.this, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures show Volley's error text.
                pd.dismiss();
                Toast.makeText(Poll.this, error.toString(), Toast.LENGTH_SHORT).show();

            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(Poll.this);
        requestQueue.add(stringRequest);
    }

}
