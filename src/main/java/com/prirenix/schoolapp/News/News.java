/*
 * Shows a school's news list filtered by academic year and month, fetched as JSON over HTTP with
 * Volley. onCreate reads the company and school ids from the "PrireNix" preferences, wires the two
 * spinners and calls Year_Api. When Year_Api's response fills the year spinner, the spinner's
 * first selection triggers NewsApi or NewsApimonth, and later changes to either spinner run one of
 * them again. Both news loaders rebuild parallel id, title and date lists and hand them to
 * NewsListAdapter, whose rows open NewsDetails. The shared ProgressDialog field pd is created by
 * Year_Api and is dismissed and replaced at the start of each news load, so Year_Api must run
 * first.
 */
package com.prirenix.schoolapp.News;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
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
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News extends AppCompatActivity {
    /**
     * Kept so the response callbacks, which are anonymous classes, can pass the activity to
     * NewsListAdapter.
     */
    Activity thisActivity = this;
    ImageView backa_btn;
    SharedPreferences.Editor editor;
    SharedPreferences sharedpreferences;
    /**
     * The ids come from preferences. The NEWS_* and session fields are overwritten for each JSON
     * record, so after a loop they hold only the last record's values.
     */
    String Comopany_id, School_ID, NEWS_ID, NEWS_TITLE, NEWS_DESCRIPTION,
            NEWS_DATE, NEWS_DISPLAY_PRIORITY, NEWS_IMAGE_EXT, SESSION_ID,
            ACADEMIC_YEAR_START;
    ListView listView;
    ProgressDialog pd;
    /**
     * Last parsed response body, shared by all three loaders; the catch blocks read its "error"
     * key after a failure.
     */
    JSONObject response;
    /**
     * Parallel lists: index i of the id, title and date lists describes the same news record, and
     * index i of the year and session lists describes the same session. Each response replaces
     * them with new lists rather than clearing them.
     */
    ArrayList<String> NEWS_ID_ary, NEWS_TITLE_array, NEWS_DATE_array,
            ACADEMIC_YEAR_START_array, SESSION_ID_array;
    RelativeLayout rone, rtwo;
    TextView nodata;
    /**
     * Academic-year start string of the current year spinner choice. It stays null until the first
     * year is selected, which the month listener checks.
     */
    String selected_year;
    Spinner year_spinner, month_spinner;
    /**
     * MonthList and MonthListCode are parallel: the spinner position indexes both, so position 3
     * shows "March" and sends "03".
     */
    ArrayList<String> MonthList;
    ArrayList<String> MonthListCode;
    /**
     * Attached to the dialog built in onCreateDialog.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            // Date selection has no effect
        }
    };
    private Calendar calendar;
    private TextView dateView;
    ImageView datepicker;
    /**
     * Today's date, taken once in onCreate and used as the date picker's initial value.
     */
    private int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        MonthList = new ArrayList<>();
        MonthListCode = new ArrayList<>();

        MonthList.add("All");
        MonthList.add("Jan");
        MonthList.add("Feb");
        MonthList.add("March");
        MonthList.add("April");
        MonthList.add("May");
        MonthList.add("June");
        MonthList.add("July");
        MonthList.add("Aug");
        MonthList.add("Sept");
        MonthList.add("Oct");
        MonthList.add("Nov");
        MonthList.add("Dec");


        // "00" stands for "All" and loads the whole year
        MonthListCode.add("00");
        MonthListCode.add("01");
        MonthListCode.add("02");
        MonthListCode.add("03");
        MonthListCode.add("04");
        MonthListCode.add("05");
        MonthListCode.add("06");
        MonthListCode.add("07");
        MonthListCode.add("08");
        MonthListCode.add("09");
        MonthListCode.add("10");
        MonthListCode.add("11");
        MonthListCode.add("12");

        year_spinner = findViewById(R.id.year_spinner);
        month_spinner = findViewById(R.id.month_spinner);
        rtwo = findViewById(R.id.rtwo);
        rone = findViewById(R.id.rone);
        // The rone and rtwo containers forward taps to the spinners, so tapping anywhere in them
        // opens the year or month dropdown.
        rone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                year_spinner.performClick();
            }
        });
        rtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                month_spinner.performClick();
            }
        });

        nodata = findViewById(R.id.nodata);

        sharedpreferences = getSharedPreferences("PrireNix", Context.MODE_PRIVATE);
        datepicker = findViewById(R.id.datepicker);
        dateView = findViewById(R.id.dateview);


        // Both ids fall back to the literal "No name defined" when the key is absent, and that
        // text then goes into the request URLs unchanged.
        Comopany_id = sharedpreferences.getString("company_id", "No name defined");
        School_ID = sharedpreferences.getString("School_id", "No name defined");

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);


        listView = findViewById(R.id.list_view);
        backa_btn = findViewById(R.id.back_btn);
        // Re-reads the same "PrireNix" file through the application context; the editor comes from
        // this instance.
        sharedpreferences = this.getApplicationContext().getSharedPreferences("PrireNix", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish comes before overridePendingTransition so that the fade animations apply
                // to this exit.
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        ArrayAdapter<String> month_adapter = new ArrayAdapter<String>(News.this, R.layout.simple_spinner_item, MonthList);
        month_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        month_spinner.setAdapter(month_adapter);

        // Also fires for position 0 once the adapter is attached, which is why the null year check
        // below is needed.
        month_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (selected_year == null) {
                    return; // the year spinner loads the news once the years have come
                }
                // Code "00" maps to the year-wide request; any other code, such as "05" for May,
                // narrows the request to that month of the selected year.
                if (MonthListCode.get(position).equals("00")) {
                    NewsApi(selected_year);
                } else {
                    NewsApimonth(selected_year, MonthListCode.get(position));
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The request is only queued here. Volley delivers its response on the main thread after
        // onCreate returns, so the year listener below is already attached when the adapter is set
        // and its first selection fires.
        Year_Api();
        year_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions match because the year adapter is built from this same list. The month
                // spinner's current choice decides which loader runs, so changing the year keeps
                // the month filter.
                selected_year = ACADEMIC_YEAR_START_array.get(position);
                if (MonthListCode.get(month_spinner.getSelectedItemPosition()).equals("00")) {
                    NewsApi(ACADEMIC_YEAR_START_array.get(position));
                } else {
                    NewsApimonth(selected_year, MonthListCode.get(month_spinner.getSelectedItemPosition()));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // 999 is the id setDate passes to showDialog; any other id gets no dialog.
        if (id == 999) {
            return new DatePickerDialog(this,
                    myDateListener, year, month, day);
        }
        return null;
    }

    public void setDate(View view) {
        showDialog(999);

    }

    /**
     * Runs the default back handling, then applies the same fade transition as the back button.
     */
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Loads every news record for one academic year. pd must already exist, because its previous
     * dialog is dismissed without a null check before a new one is shown. With year "Y" the
     * request path is getNewsInfo/Y/DESC/ followed by the company id.
     */
    public void NewsApi(String year) {
        pd.dismiss();
        pd = new ProgressDialog(News.this);
        pd.setMessage("loading");
        pd.show();
        String url = "https://school.portal.example/WebServicesNative/public/index.php/getNewsInfo/" + year +
                "/DESC/" + Comopany_id;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        // New lists are made each time, so the adapter currently on screen keeps
                        // its own lists until a new adapter replaces it.
                        NEWS_ID_ary = new ArrayList<>();
                        NEWS_TITLE_array = new ArrayList<>();
                        NEWS_DATE_array = new ArrayList<>();
                        try {
                            response = new JSONObject();
                            response = new JSONObject(response1);
                            // The flag is compared as the string "true". Any other value shows the
                            // error toast and leaves the previous list on screen.
                            if (response.getString("success").equals("true")) {
                                pd.dismiss();
                                JSONArray jsonArray = response.getJSONArray("parentNewsRecords");
                                // An empty array hides the list and names the year in the message
                                // instead of showing an empty list.
                                if (jsonArray.length() == 0) {
                                    listView.setVisibility(View.GONE);
                                    nodata.setVisibility(View.VISIBLE);
                                    nodata.setText("NO NEWS AVAILABLE FOR " + selected_year);
                                } else {
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        nodata.setVisibility(View.INVISIBLE);
                                        listView.setVisibility(View.VISIBLE);
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        // getString throws JSONException when a key is missing, so
                                        // every record must carry all six keys, including the
                                        // three kept only in fields. One incomplete record sends
                                        // control to the catch block, and no new adapter is set.
                                        NEWS_ID = jsonObject.getString("NEWS_ID");
                                        NEWS_TITLE = jsonObject.getString("NEWS_TITLE");
                                        NEWS_DESCRIPTION = jsonObject.getString("NEWS_DESCRIPTION");
                                        NEWS_DATE = jsonObject.getString("NEWS_DATE");
                                        NEWS_DISPLAY_PRIORITY = jsonObject.getString("NEWS_DISPLAY_PRIORITY");
                                        NEWS_IMAGE_EXT = jsonObject.getString("NEWS_IMAGE_EXT");


                                        NEWS_ID_ary.add(NEWS_ID);
                                        NEWS_TITLE_array.add(NEWS_TITLE);
                                        NEWS_DATE_array.add(NEWS_DATE);
                                    }

                                    // Listview Adapter
                                    NewsListAdapter adapter = new NewsListAdapter(NEWS_TITLE_array, thisActivity, NEWS_DATE_array, NEWS_ID_ary);
                                    listView.setAdapter(adapter);
                                }
                            } else {
                                pd.dismiss();
                                Toast.makeText(News.this, "error", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            // If parsing the body failed, response is still the empty object
                            // created above, so the lookup of "error" throws and is only printed.
                            // The generic error toast appears in every case.
                            pd.dismiss();
                            try {
                                if (response.getString("error").equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(News.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException o) {
                                o.printStackTrace();
                            }
                            Toast.makeText(News.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors arrive here, and the toast shows the Volley error text.
                pd.dismiss();
                Toast.makeText(News.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // A new request queue is created for each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Same flow as NewsApi but for one month: the year and the two-digit month code are joined
     * with a hyphen, so year "Y" and code "03" request getNewsInfo/Y-03/DESC/ followed by the
     * company id.
     */
    public void NewsApimonth(String year, String month) {
        pd.dismiss();
        pd = new ProgressDialog(News.this);
        pd.setMessage("loading");
        pd.show();
        String url = "https://school.portal.example/WebServicesNative/public/index.php/getNewsInfo/" + year + "-" + month +
                "/DESC/" + Comopany_id;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        NEWS_ID_ary = new ArrayList<>();
                        NEWS_TITLE_array = new ArrayList<>();
                        NEWS_DATE_array = new ArrayList<>();
                        try {
                            response = new JSONObject();
                            response = new JSONObject(response1);
                            if (response.getString("success").equals("true")) {
                                pd.dismiss();
                                JSONArray jsonArray = response.getJSONArray("parentNewsRecords");
                                if (jsonArray.length() == 0) {
                                    listView.setVisibility(View.GONE);
                                    nodata.setVisibility(View.VISIBLE);
                                    // The no-data message uses whatever text dateView currently
                                    // shows, not the selected year and month.
                                    nodata.setText("NO NEWS AVAILABLE FOR " + dateView.getText().toString());
                                } else {
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        nodata.setVisibility(View.INVISIBLE);
                                        listView.setVisibility(View.VISIBLE);
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        NEWS_ID = jsonObject.getString("NEWS_ID");
                                        NEWS_TITLE = jsonObject.getString("NEWS_TITLE");
                                        NEWS_DESCRIPTION = jsonObject.getString("NEWS_DESCRIPTION");
                                        NEWS_DATE = jsonObject.getString("NEWS_DATE");
                                        NEWS_DISPLAY_PRIORITY = jsonObject.getString("NEWS_DISPLAY_PRIORITY");
                                        NEWS_IMAGE_EXT = jsonObject.getString("NEWS_IMAGE_EXT");


                                        NEWS_ID_ary.add(NEWS_ID);
                                        NEWS_TITLE_array.add(NEWS_TITLE);
                                        NEWS_DATE_array.add(NEWS_DATE);
                                    }

                                    // Listview Adapter
                                    NewsListAdapter adapter = new NewsListAdapter(NEWS_TITLE_array, thisActivity, NEWS_DATE_array, NEWS_ID_ary);
                                    listView.setAdapter(adapter);
                                }
                            } else {
                                pd.dismiss();
                                Toast.makeText(News.this, "error", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            pd.dismiss();
                            try {
                                if (response.getString("error").equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(News.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException o) {
                                o.printStackTrace();
                            }
                            Toast.makeText(News.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(News.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the school's sessions and fills the year spinner with their start years in response
     * order. It creates pd without showing it, which gives NewsApi and NewsApimonth a dialog to
     * dismiss.
     */
    public void Year_Api() {
        pd = new ProgressDialog(News.this);
        pd.setMessage("loading");

        // Unlike the news URLs, this one is keyed by the school id rather than the company id.
        String url = "https://school.portal.example/WSNative/v1/service.php/getPCompanyAllSession/" + School_ID;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        SESSION_ID_array = new ArrayList<>();
                        ACADEMIC_YEAR_START_array = new ArrayList<>();
                        try {
                            response = new JSONObject();
                            response = new JSONObject(response1);
                            if (response.getString("success").equals("true")) {
                                pd.dismiss();
                                JSONArray jsonArray = response.getJSONArray("pCompanyAllSessionRecords");
                                // An empty session array still sets an empty adapter. No year is
                                // selected then, so no news request follows.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    SESSION_ID = jsonObject.getString("SESSION_ID");
                                    ACADEMIC_YEAR_START = jsonObject.getString("ACADEMIC_YEAR_START");


                                    ACADEMIC_YEAR_START_array.add(ACADEMIC_YEAR_START);
                                    // Session ids are collected in parallel with the years, but
                                    // only the years reach the spinner.
                                    SESSION_ID_array.add(SESSION_ID);


                                }

                                // Year spinner adapter
                                ArrayAdapter<String> year_adapter = new ArrayAdapter<String>(News.this, R.layout.simple_spinner_item, ACADEMIC_YEAR_START_array);
                                year_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // Setting the adapter makes the spinner select position 0, which
                                // runs the year listener and the first news load.
                                year_spinner.setAdapter(year_adapter);
                            } else {
                                pd.dismiss();
                                Toast.makeText(News.this, "error", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            pd.dismiss();
                            try {
                                if (response.getString("error").equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(News.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException o) {
                                o.printStackTrace();
                            }
                            Toast.makeText(News.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(News.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

}
