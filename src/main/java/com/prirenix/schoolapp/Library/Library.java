/*
 * Drives a library screen that shows one student's library data in five collapsible sections,
 * fetched from a remote web service with Volley. onCreate reads the school and company ids from
 * shared preferences and the student ids and names from the intent, then fills a spinner. Each
 * spinner selection resets the per-student lists and load flags, collapses every section and
 * fetches the student's library details. Each expandableButton handler fetches its section's data
 * the first time that section is opened after a selection. Every request parses JSON in its
 * callback, writes into shared fields such as pd, response and the row lists, and rebinds a list
 * adapter or sets text on a view.
 */
package com.prirenix.schoolapp.Library;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.gson.Gson;
import com.prirenix.schoolapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all screen state in fields. The network callbacks write to these fields on the main
 * thread, so whichever response arrives last decides what they hold.
 */
public class Library extends AppCompatActivity {
    private ScrollView scrollView;
    /**
     * Holds the progress dialog of the most recent request that created one. libissuerule and
     * libFinerule create no dialog, so their callbacks dismiss whatever dialog another method last
     * stored here.
     */
    ProgressDialog pd;
    ImageView backa_btn;
    ListView book_issue_rule;
    ListView book_fine_rule;
    /**
     * Holds the JSON of the most recently parsed response from any endpoint. The catch blocks read
     * it to look for an "error" key, so it must be assigned before a parse can fail.
     */
    JSONObject response;
    TextView student_name;
    Toolbar toolbar;
    /**
     * student_idd and Std_name follow the spinner selection. School_ID comes from shared
     * preferences. date holds only the four-digit current year, which the issued-book URLs use as
     * a path segment.
     */
    String student_idd, date, School_ID, Std_name;
    Spinner name_spinner;
    /**
     * Parallel lists from the intent extras: index i of Student_ID belongs to the name at index i
     * of STUDENT_FIRST_NAME. The spinner position is used as that index.
     */
    ArrayList<String> Student_ID;
    ArrayList<String> STUDENT_FIRST_NAME;
    /**
     * Rule lists feed the issue-rule and fine-rule adapters. onItemSelected replaces them with new
     * empty lists on every selection, so rows from the previous student are not carried over.
     */
    ArrayList<String> NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME_array;
    ArrayList<String> FIXED_ASSET_BOOK_TYPE_array;
    ArrayList<String> NO_OF_DAYS_array;
    ArrayList<String> LIBRARY_NAMEEE_array;
    ArrayList<String> LIBRARY_NAMEEE_array1;
    ArrayList<String> RULE_START_DATE_array;
    ArrayList<String> RULE_END_DATE_array;
    ArrayList<String> AMOUNT_PER_DATE_array;
    /**
     * Row lists for both issued-book sections. Book_YetToReturn and Book_History each replace them
     * with new lists when their response arrives, so the two sections never share one list
     * instance.
     */
    ArrayList<String> ISSUE_DATEE_aary;
    ArrayList<String> RETURN_DATEE_aary;
    ArrayList<String> RETURNED_DATEE_aary;
    ArrayList<String> TITLEE_aary;
    ArrayList<String> AUTHOR_aary;
    ArrayList<String> STUDENT_NAMEEE_aary;
    ArrayList<String> OVERDUE_STATUS_aary;
    /**
     * Filled in step with LIBRARY_NAME_array by liball, one entry per library record.
     * expandableButton1 uses only its size.
     */
    ArrayList<String> LIBRARY_ID_array;
    ArrayList<String> LIBRARY_NAME_array;
    /**
     * Scratch values that are overwritten for each JSON record. Each holds only the last record's
     * value once a loop ends. FINE_AMOUNT is also read later by the issued-book callbacks.
     */
    String LIBRARY_ID, LIBRARY_NAME, BOOK_COUNT, NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME, FIXED_ASSET_BOOK_TYPE, NO_OF_DAYS, LIBRARY_FINE_RECORD_ID, FINE_AMOUNT
            , STUDENT_FIRST_NAMEE, STUDENT_MIDDLE_NAME, STUDENT_LAST_NAME, TITLE, ISSUE_DATE, RETURN_DATE, RETURNED_DATE,
            ISSUE_DATEE, RETURN_DATEE, RETURNED_DATEE, TITLEE, AUTHOR, STUDENT_FIRST_NAMEEE, STUDENT_MIDDLE_NAMEEE, STUDENT_LAST_NAMEEE, OVERDUE_STATUS,
            st_full_name;
    ListView IssuedBooks;
    ListView IssuedBooksHistory;
    LibraryIssuedBooksAdapter libraryIssuedBooks;
    TextView count, fine, finedetails, fineee;
    ScrollView main_scrollview;
    TextView nodata, nodataaaissue, nodataaafine, nodatatwo;
    /**
     * Sections 1 to 5 show, in order: book count, total fine, fine detail, books yet to return,
     * and issue history. Each has its own load flag and expandableButton handler.
     */
    ExpandableRelativeLayout expandableLayout1, expandableLayout2, expandableLayout3, expandableLayout4, expandableLayout5;
    SharedPreferences sharedpreferences;

    // Sizes the list to the summed height of its rows so it can sit inside a ScrollView
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Without an adapter there are no rows to measure, so the list keeps its current height.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        // Builds the width spec from the list's current width but in UNSPECIFIED mode. Each row
        // may therefore measure to its natural width, and only its height is used.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passes the previous row view back in as the convertView, so an adapter that recycles
            // views can reuse a single view for every measurement.
            view = listAdapter.getView(i, view, listView);
            // Only the first row gets explicit layout params, before its first measure. A recycled
            // view keeps those params for the later rows.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds a divider between each pair of rows, which makes count minus one dividers. Example:
        // 3 rows of 60 px each with a 2 px divider give 180 + 2 × 2 = 184 px. With zero rows the
        // sum is minus one divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    // Each section loads its data only the first time it is expanded
    Boolean countLoaded = false;
    /**
     * Together with the three flags declared below onBackPressed, these are set to true when a
     * section first loads. onItemSelected sets all five back to false so the next opening fetches
     * data again.
     */
    Boolean fineLoaded = false;
    /**
     * Bound first in onCreate over the empty libraries list. getLibraryDetail replaces it with a
     * new adapter over the same list after each successful response.
     */
    private LibraryDetailAdapter libraryDetailAdapter;

    /**
     * Views are found before the spinner is wired, because the spinner's first selection callback
     * calls getLibraryDetail, which uses book_issue_rule and the shared lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        expandableLayout1 = findViewById(R.id.expandableLayout1);
        expandableLayout2 = findViewById(R.id.expandableLayout2);
        expandableLayout3 = findViewById(R.id.expandableLayout3);
        expandableLayout4 = findViewById(R.id.expandableLayout4);
        expandableLayout5 = findViewById(R.id.expandableLayout5);
        main_scrollview = findViewById(R.id.main_scrollview);
        // Scrolls the outer ScrollView to its top when the screen opens.
        main_scrollview.pageScroll(View.FOCUS_UP);

        nodata = findViewById(R.id.nodata);
        nodataaaissue = findViewById(R.id.nodataaaissue);
        nodataaafine = findViewById(R.id.nodataaafine);
        nodatatwo = findViewById(R.id.nodatatwo);
        // Both values fall back to the placeholder text when the key is absent, and the URLs are
        // then built from that placeholder text.
        sharedpreferences = getSharedPreferences("PrireNix", Context.MODE_APPEND);
        School_ID = sharedpreferences.getString("School_id", "No name defined");
        companyId = sharedpreferences.getString("company_id", "No name defined");
        // Formats only the year, for example a four-digit value such as the current calendar year.
        // It is taken once, when the screen is created.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        date = simpleDateFormat.format(new Date());
        LIBRARY_ID_array = new ArrayList<>();
        count = (TextView) findViewById(R.id.count);
        fine = (TextView) findViewById(R.id.fine);
        finedetails = (TextView) findViewById(R.id.finedetails);
        fineee = (TextView) findViewById(R.id.fineee);
        IssuedBooks = (ListView) findViewById(R.id.issued_book_list);
        IssuedBooksHistory = (ListView) findViewById(R.id.issued_book_history_list);
        book_issue_rule = (ListView) findViewById(R.id.book_issue_rule);
        book_fine_rule = (ListView) findViewById(R.id.book_fine_rule);
        // The fine-rule list stays hidden until libFinerule receives at least one rule record.
        book_fine_rule.setVisibility(View.GONE);
        backa_btn = findViewById(R.id.back_btn);
        // Closes the screen with a fade, using the same animation pair as onBackPressed.
        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        /*Getting student lists from the intent extras*/
        Student_ID = getIntent().getExtras().getStringArrayList("student_id");
        // Both lists must be non-empty and equal in length. onItemSelected indexes into both with
        // the same spinner position.
        STUDENT_FIRST_NAME = getIntent().getExtras().getStringArrayList("student_first_naam");
        RelativeLayout studentname = (RelativeLayout) findViewById(R.id.studentname);
        student_name = (TextView) findViewById(R.id.students_name);
        name_spinner = (Spinner) findViewById(R.id.name_spinner);
        // Tapping anywhere on the name row opens the spinner's dropdown.
        studentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name_spinner.performClick();
            }
        });
        LIBRARY_ID_array = new ArrayList<>();
        LIBRARY_NAME_array = new ArrayList<>();
        // Shows first names only. The matching ids stay in Student_ID at the same positions.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name_spinner.setAdapter(adapter);
        // Stops the enclosing ScrollView from taking touch events that start on this list, so the
        // list can scroll by itself. Returning false lets the list still handle the event
        // normally.
        book_issue_rule.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // libraries is a field initialised at construction, so it already exists as an empty list
        // here.
        libraryDetailAdapter = new LibraryDetailAdapter(this, R.layout.row_library_detail, libraries);
        book_issue_rule.setAdapter(libraryDetailAdapter);
        // Android also calls this for the initial selection once the adapter is set, so the first
        // student's details load without any tap.
        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                student_name.setText(STUDENT_FIRST_NAME.get(i));
                student_idd = Student_ID.get(i);
                Std_name = STUDENT_FIRST_NAME.get(i);
                // New list instances leave any adapter already bound to the old lists untouched,
                // while later rule fetches fill the fresh lists.
                NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME_array = new ArrayList<>();
                FIXED_ASSET_BOOK_TYPE_array = new ArrayList<>();
                NO_OF_DAYS_array = new ArrayList<>();
                LIBRARY_NAMEEE_array = new ArrayList<>();
                LIBRARY_NAMEEE_array1 = new ArrayList<>();
                RULE_START_DATE_array = new ArrayList<>();
                RULE_END_DATE_array = new ArrayList<>();
                AMOUNT_PER_DATE_array = new ArrayList<>();
                RULE_START_DATE_array = new ArrayList<>();
                // Clearing every load flag makes each section fetch data for the newly chosen
                // student the next time it is opened.
                countLoaded = false;
                fineLoaded = false;
                fineDetailLoaded = false;
                issuedLoaded = false;
                historyLoaded = false;
                // Collapsing all sections keeps the previous student's data out of view until the
                // sections are reopened and reloaded.
                expandableLayout1.collapse();
                expandableLayout2.collapse();
                expandableLayout3.collapse();
                expandableLayout4.collapse();
                expandableLayout5.collapse();
                getLibraryDetail();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fetches the number of books available to the selected student and writes a sentence into the
     * count view. It needs student_idd and Std_name, which are set by a spinner selection.
     */
    public void CountApi() {
        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();
        // The student id is appended as the last path segment, so the request fails or returns
        // nothing useful if no student has been selected.
        String url = "https://records.example/WebServicesNative/public/index.php/getTotalAvialableBookInfo/" + student_idd;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        try {
                            // Resetting response to an empty object first means a body that is not
                            // valid JSON leaves response empty. The catch block's lookup of
                            // "error" then throws, and that is caught by the inner handler.
                            response = new JSONObject();
                            response = new JSONObject(response1);
                            pd.dismiss();
                            // The success value is compared as a string, so a boolean true and the
                            // string "true" both match, because getString converts the value to
                            // text.
                            if (response.getString("success").equals("true")) {
                                JSONArray jsonArray = response.getJSONArray("studentsBookRecords");
                                // Each record overwrites the text, so only the last record's count
                                // is shown. An empty array leaves the previous text in place.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    BOOK_COUNT = jsonObject.getString("BOOK_COUNT");
                                    // Html.fromHtml renders the bold count and the coloured
                                    // student name. Example: a count of 12 for a student named A
                                    // gives the sentence with a bold 12 and a coloured A.
                                    String bookCountText = "We are pleased to inform that we have  <b>" + BOOK_COUNT + "</b>  books available for <font color='#b54e04'>" + Std_name + "</font>";
                                    count.setText(Html.fromHtml(bookCountText));
                                }
                            } else {
                                pd.dismiss();
                                Toast.makeText(Library.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // When the body itself parsed but a key was missing, response holds
                            // the server's reply and may carry an "error" message. That message
                            // gets its own toast, followed by the generic one.
                            pd.dismiss();
                            try {
                                String error = response.getString("error");
                                if (error.equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(Library.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            Toast.makeText(Library.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures land here. The toast shows Volley's error
                        // text.
                        pd.dismiss();
                        Toast.makeText(Library.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
        // Each call builds a new Volley queue, which is then used for this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Shared with libraryDetailAdapter. getLibraryDetail clears it and refills it in place, so
     * every adapter built over it sees the same contents.
     */
    ArrayList<LibraryDTO> libraries = new ArrayList<>();
    private String companyId = "";

    /**
     * Fetches library records for the school and student pair and maps each one to a LibraryDTO
     * with Gson. It then rebinds book_issue_rule and resizes that list to fit its rows.
     */
    public void  getLibraryDetail() {
        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();
        // The last path segment joins the school id and student id with an underscore. Example:
        // school 12 and student 7 give ".../12_7".
        String url = "https://records.example/WebServicesNative/public/index.php/getAllLibraryDetails/" + School_ID + "_" + student_idd;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        try {
                            // Clears the list before parsing, so an unsuccessful or malformed
                            // response leaves the list empty rather than holding the previous
                            // student's rows.
                            libraries.clear();
                            response = new JSONObject();
                            response = new JSONObject(response1);
                            pd.dismiss();
                            if (response.getString("success").equals("true")) {
                                JSONArray jsonArray = response.getJSONArray("libraryRecords");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Gson maps the keys of each record onto LibraryDTO's fields.
                                    // Keys with no matching field are ignored.
                                    LibraryDTO libraryDTO = new Gson().fromJson(jsonObject.toString(), LibraryDTO.class);
                                    libraries.add(libraryDTO);
                                }
                                libraryDetailAdapter = new LibraryDetailAdapter(Library.this, R.layout.row_library_detail, libraries);
                                book_issue_rule.setAdapter(libraryDetailAdapter);
                                libraryDetailAdapter.notifyDataSetChanged();
                                // Must run after the adapter is set, because the height is
                                // computed from the adapter's rows.
                                setListViewHeightBasedOnChildren(book_issue_rule);
                            } else {
                                pd.dismiss();
                                Toast.makeText(Library.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            try {
                                String error = response.getString("error");
                                if (error.equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(Library.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            Toast.makeText(Library.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Toast.makeText(Library.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches every library of the school and appends each id and name to LIBRARY_ID_array and
     * LIBRARY_NAME_array in the same order.
     */
    public void liball() {
        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();
        String url = "https://records.example/WebServicesNative/public/index.php/getAllLibraryBySchoolIds/" + School_ID;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        try {
                            response = new JSONObject();
                            response = new JSONObject(response1);
                            pd.dismiss();
                            if (response.getString("success").equals("true")) {
                                JSONArray jsonArray = response.getJSONArray("libraryRecords");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    LIBRARY_ID = jsonObject.getString("LIBRARY_ID");
                                    LIBRARY_NAME = jsonObject.getString("LIBRARY_NAME");
                                    // Nothing in this method clears the two lists, so each call
                                    // appends to whatever the lists already hold.
                                    LIBRARY_NAME_array.add(LIBRARY_NAME);
                                    LIBRARY_ID_array.add(LIBRARY_ID);
                                }
                            } else {
                                pd.dismiss();
                                Toast.makeText(Library.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            try {
                                String error = response.getString("error");
                                if (error.equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(Library.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            Toast.makeText(Library.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Toast.makeText(Library.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the issue rules of one library for the selected student and binds them to
     * book_issue_rule in "issue_rule" mode. No progress dialog is shown for this request.
     */
    public void libissuerule(String libraryId) {
        String url = "https://records.example/WebServicesNative/public/index.php/getLibraryBookIssueRuleInfo/" + libraryId + "/" + student_idd;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        try {
                            response = new JSONObject();
                            response = new JSONObject(response1);
                            if (response.getString("success").equals("true")) {
                                JSONArray jsonArray = response.getJSONArray("studentsFineRulesRecords");
                                // With no rules, the list is hidden and the empty-state text is
                                // shown in its place.
                                if (jsonArray.length() == 0) {
                                    book_issue_rule.setVisibility(View.GONE);
                                    nodataaaissue.setVisibility(View.VISIBLE);
                                    nodataaaissue.setText("Library issue rule nor found");
                                } else {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Visibility is reset on each pass through the loop, but
                                        // the outcome is the same as setting it once: message
                                        // hidden, list shown.
                                        nodataaaissue.setVisibility(View.INVISIBLE);
                                        book_issue_rule.setVisibility(View.VISIBLE);
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        LIBRARY_NAME = jsonObject.getString("LIBRARY_NAME");
                                        NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME = jsonObject.getString("NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME");
                                        FIXED_ASSET_BOOK_TYPE = jsonObject.getString("FIXED_ASSET_BOOK_TYPE");
                                        NO_OF_DAYS = jsonObject.getString("NO_OF_DAYS");
                                        // The four lists grow in step, one entry per rule, so the
                                        // adapter can read position i from each of them.
                                        LIBRARY_NAMEEE_array.add(LIBRARY_NAME);
                                        NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME_array.add(NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME);
                                        FIXED_ASSET_BOOK_TYPE_array.add(FIXED_ASSET_BOOK_TYPE);
                                        NO_OF_DAYS_array.add(NO_OF_DAYS);
                                    }
                                    // This listener replaces the one set in onCreate and blocks
                                    // parent interception only when a finger lifts, not while the
                                    // touch is still moving.
                                    book_issue_rule.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                            }
                                            return false;
                                        }
                                    });
                                    // The final string selects how LibraryIssuedBooksAdapter lays
                                    // out its rows. The same adapter class serves the fine-rule
                                    // and issued-book lists with other mode strings.
                                    LibraryIssuedBooksAdapter libadapter = new LibraryIssuedBooksAdapter(getApplicationContext(),
                                            LIBRARY_NAMEEE_array, NO_OF_BOOKS_CAN_BE_ISSUSED_AT_A_TIME_array, FIXED_ASSET_BOOK_TYPE_array
                                            , NO_OF_DAYS_array, "issue_rule");
                                    book_issue_rule.setAdapter(libadapter);
                                }
                            } else {
                                Toast.makeText(Library.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            try {
                                String error = response.getString("error");
                                if (error.equals("Undefined offset: 0")) {
                                    // This request created no dialog, so this dismisses the dialog
                                    // last stored in pd by another method.
                                    pd.dismiss();
                                    Toast.makeText(Library.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            Toast.makeText(Library.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Toast.makeText(Library.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the fine rules of one library for the selected student and binds them to
     * book_fine_rule in "fine_rule" mode. The list becomes visible only when at least one rule
     * arrives.
     */
    public void libFinerule(String libraryId) {
        String url = "https://records.example/WebServicesNative/public/index.php/getLibraryFineRuleInfo/" + libraryId + "/" + student_idd;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        try {
                            response = new JSONObject();
                            response = new JSONObject(response1);
                            pd.dismiss();
                            if (response.getString("success").equals("true")) {
                                JSONArray jsonArray = response.getJSONArray("studentsFineRulesRecords");
                                // An empty result hides only the fineee heading. The nodataaafine
                                // text and the fine list keep their current visibility.
                                if (jsonArray.length() == 0) {
                                    fineee.setVisibility(View.GONE);
                                } else {
                                    pd.dismiss();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        nodataaafine.setVisibility(View.INVISIBLE);
                                        book_fine_rule.setVisibility(View.VISIBLE);
                                        fineee.setVisibility(View.VISIBLE);
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String libraryName = jsonObject.getString("LIBRARY_NAME");
                                        String ruleStartDate = jsonObject.getString("RULE_START_DATE");
                                        String ruleEndDate = jsonObject.getString("RULE_END_DATE");
                                        String amountPerDate = jsonObject.getString("AMOUNT_PER_DATE");
                                        String bookType = jsonObject.getString("FIXED_ASSET_BOOK_TYPE");
                                        LIBRARY_NAMEEE_array1.add(libraryName);
                                        RULE_START_DATE_array.add(ruleStartDate);
                                        RULE_END_DATE_array.add(ruleEndDate);
                                        AMOUNT_PER_DATE_array.add(amountPerDate);
                                        // FIXED_ASSET_BOOK_TYPE_array is also filled by
                                        // libissuerule, so after both calls for one selection it
                                        // holds issue-rule entries followed by fine-rule entries.
                                        FIXED_ASSET_BOOK_TYPE_array.add(bookType);
                                    }
                                    pd.dismiss();
                                    // The five lists are passed in the order name, start date, end
                                    // date, amount, book type, and this order is what "fine_rule"
                                    // mode reads.
                                    LibraryIssuedBooksAdapter libadapter = new LibraryIssuedBooksAdapter(getApplicationContext(),
                                            LIBRARY_NAMEEE_array1, RULE_START_DATE_array, RULE_END_DATE_array, AMOUNT_PER_DATE_array,
                                            FIXED_ASSET_BOOK_TYPE_array, "fine_rule");
                                    book_fine_rule.setAdapter(libadapter);
                                    book_fine_rule.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            v.getParent().requestDisallowInterceptTouchEvent(true);
                                            return false;
                                        }
                                    });
                                }
                            } else {
                                pd.dismiss();
                                Toast.makeText(Library.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            try {
                                String error = response.getString("error");
                                if (error.equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(Library.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            Toast.makeText(Library.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Toast.makeText(Library.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the selected student's total fine and writes it into the fine view with the amount
     * coloured and prefixed with Rs.
     */
    public void Fine() {
        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();
        String url = "https://records.example/WebServicesNative/public/index.php/getTotalFineInfo/" + student_idd;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        try {
                            response = new JSONObject();
                            response = new JSONObject(response1);
                            pd.dismiss();
                            if (response.getString("success").equals("true")) {
                                JSONArray jsonArray = response.getJSONArray("studentsFineRecords");
                                // Each record overwrites both FINE_AMOUNT and the text, so the
                                // last record decides what is shown. An empty array leaves the
                                // text and FINE_AMOUNT unchanged.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    FINE_AMOUNT = jsonObject.getString("FINE_AMOUNT");
                                    pd.dismiss();
                                    // Example: a FINE_AMOUNT of "50" shows as a coloured "Rs.50"
                                    // after the fixed label.
                                    String amountColor = "<font color='#b54e04'>Rs." + FINE_AMOUNT + "</font>";
                                    fine.setText(Html.fromHtml("Total fine amount to be paid : " + amountColor));
                                }
                            } else {
                                pd.dismiss();
                                Toast.makeText(Library.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            try {
                                String error = response.getString("error");
                                if (error.equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(Library.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            Toast.makeText(Library.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Toast.makeText(Library.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the individual fine records of the selected student and writes one formatted block
     * into finedetails.
     */
    public void FineDetail() {
        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();
        String url = "https://records.example/WebServicesNative/public/index.php/getFineToPayInfo/" + student_idd;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        try {
                            response = new JSONObject();
                            response = new JSONObject(response1);
                            pd.dismiss();
                            if (response.getString("success").equals("true")) {
                                JSONArray jsonArray = response.getJSONArray("studentsIndFineRecords");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // All of these fields are overwritten per record. FINE_AMOUNT
                                    // here is the same field that Fine sets, so whichever response
                                    // arrives last decides its value.
                                    LIBRARY_FINE_RECORD_ID = jsonObject.getString("LIBRARY_FINE_RECORD_ID");
                                    FINE_AMOUNT = jsonObject.getString("FINE_AMOUNT");
                                    STUDENT_FIRST_NAMEE = jsonObject.getString("STUDENT_FIRST_NAME");
                                    STUDENT_MIDDLE_NAME = jsonObject.getString("STUDENT_MIDDLE_NAME");
                                    STUDENT_LAST_NAME = jsonObject.getString("STUDENT_LAST_NAME");
                                    TITLE = jsonObject.getString("TITLE");
                                    ISSUE_DATE = jsonObject.getString("ISSUE_DATE");
                                    RETURN_DATE = jsonObject.getString("RETURN_DATE");
                                    RETURNED_DATE = jsonObject.getString("RETURNED_DATE");
                                    // Lines are joined with br tags, and the title and amount are
                                    // coloured. Because setText runs once per record, only the
                                    // last record's block stays visible.
                                    String Details = "Book title : " + "<font color='#b54e04'>" + TITLE + "</font>" + "<br/>" + "Issued on " + ISSUE_DATE + " was due by " + RETURN_DATE + "<br/>" + " Actual Returned Date " + RETURNED_DATE
                                            + "<br/>" + "Fine Amount : " + "<font color='#b54e04'>Rs." + FINE_AMOUNT + "</font>";
                                    finedetails.setText(Html.fromHtml(Details));
                                }
                            } else {
                                pd.dismiss();
                                Toast.makeText(Library.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            try {
                                String error = response.getString("error");
                                if (error.equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(Library.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            Toast.makeText(Library.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Toast.makeText(Library.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Requests issued books with flag 1 in the path and binds them to IssuedBooks. It shows an
     * empty-state message when there are none.
     */
    public void Book_YetToReturn() {
        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();
        // The path is flag, year, then the student and school ids joined by an underscore.
        // Example: year Y, student 7 and school 12 give ".../1/Y/7_12".
        String url = "https://records.example/WebServicesNative/public/index.php/getIssuedReturnedBookInfo/" + "1/" + date + "/" + student_idd + "_" + School_ID;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        // The lists are rebuilt when the response arrives rather than when the
                        // request is sent, so a slow reply from one issued-book section cannot add
                        // rows to the lists of a reply already bound.
                        ISSUE_DATEE_aary = new ArrayList<>();
                        RETURN_DATEE_aary = new ArrayList<>();
                        RETURNED_DATEE_aary = new ArrayList<>();
                        TITLEE_aary = new ArrayList<>();
                        AUTHOR_aary = new ArrayList<>();
                        STUDENT_NAMEEE_aary = new ArrayList<>();
                        OVERDUE_STATUS_aary = new ArrayList<>();
                        try {
                            response = new JSONObject();
                            response = new JSONObject(response1);
                            pd.dismiss();
                            if (response.getString("success").equals("true")) {
                                JSONArray jsonArray = response.getJSONArray("studentsIssueReturnedRecords");
                                // With no records, the list is hidden and nodata explains that
                                // nothing is due.
                                if (jsonArray.length() == 0) {
                                    IssuedBooks.setVisibility(View.GONE);
                                    nodata.setVisibility(View.VISIBLE);
                                    nodata.setText("NO book found to be returned");
                                } else {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        nodata.setVisibility(View.INVISIBLE);
                                        IssuedBooks.setVisibility(View.VISIBLE);
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        ISSUE_DATEE = jsonObject.getString("ISSUE_DATE");
                                        RETURN_DATEE = jsonObject.getString("RETURN_DATE");
                                        RETURNED_DATEE = jsonObject.getString("RETURNED_DATE");
                                        TITLEE = jsonObject.getString("TITLE");
                                        AUTHOR = jsonObject.getString("AUTHOR");
                                        STUDENT_FIRST_NAMEEE = jsonObject.getString("STUDENT_FIRST_NAME");
                                        STUDENT_MIDDLE_NAMEEE = jsonObject.getString("STUDENT_MIDDLE_NAME");
                                        STUDENT_LAST_NAMEEE = jsonObject.getString("STUDENT_LAST_NAME");
                                        OVERDUE_STATUS = jsonObject.getString("OVERDUE_STATUS");
                                        // The three name parts are joined with single spaces.
                                        // Example: "A", "B", "C" give "A B C". An empty middle
                                        // name leaves two spaces between the other parts.
                                        st_full_name = STUDENT_FIRST_NAMEEE + " " + STUDENT_MIDDLE_NAMEEE + " " + STUDENT_LAST_NAMEEE;
                                        ISSUE_DATEE_aary.add(ISSUE_DATEE);
                                        RETURN_DATEE_aary.add(RETURN_DATEE);
                                        RETURNED_DATEE_aary.add(RETURNED_DATEE);
                                        TITLEE_aary.add(TITLEE);
                                        AUTHOR_aary.add(AUTHOR);
                                        STUDENT_NAMEEE_aary.add(st_full_name);
                                        OVERDUE_STATUS_aary.add(OVERDUE_STATUS);
                                        // Writes into the same fine view that Fine uses, with
                                        // whatever FINE_AMOUNT currently holds. If neither fine
                                        // request has completed yet, the field is still null and
                                        // the text reads "null".
                                        String fineText = "<b>FINE_AMOUNT:  </b>" + FINE_AMOUNT;
                                        fine.setText(Html.fromHtml(fineText));
                                    }
                                    // Seven parallel lists are passed in "BOOK_YET" mode. Each
                                    // list holds one entry per record, in response order.
                                    libraryIssuedBooks = new LibraryIssuedBooksAdapter(getApplicationContext(),
                                            ISSUE_DATEE_aary, RETURN_DATEE_aary, RETURNED_DATEE_aary, TITLEE_aary,
                                            AUTHOR_aary, STUDENT_NAMEEE_aary, OVERDUE_STATUS_aary, "BOOK_YET");
                                    IssuedBooks.setAdapter(libraryIssuedBooks);
                                    IssuedBooks.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            v.getParent().requestDisallowInterceptTouchEvent(true);
                                            return false;
                                        }
                                    });
                                }
                            } else {
                                pd.dismiss();
                                Toast.makeText(Library.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            try {
                                String error = response.getString("error");
                                if (error.equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(Library.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            Toast.makeText(Library.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Toast.makeText(Library.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Same request and parsing as Book_YetToReturn but with flag 0 in the path. The results are
     * bound to IssuedBooksHistory and the empty-state text is nodatatwo.
     */
    public void Book_History() {
        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();
        String url = "https://records.example/WebServicesNative/public/index.php/getIssuedReturnedBookInfo/" + "0/" + date + "/" + student_idd + "_" + School_ID;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        // These fresh lists replace the ones Book_YetToReturn may have built. The
                        // adapter already bound to IssuedBooks keeps its own references.
                        ISSUE_DATEE_aary = new ArrayList<>();
                        RETURN_DATEE_aary = new ArrayList<>();
                        RETURNED_DATEE_aary = new ArrayList<>();
                        TITLEE_aary = new ArrayList<>();
                        AUTHOR_aary = new ArrayList<>();
                        STUDENT_NAMEEE_aary = new ArrayList<>();
                        OVERDUE_STATUS_aary = new ArrayList<>();
                        try {
                            response = new JSONObject();
                            response = new JSONObject(response1);
                            pd.dismiss();
                            if (response.getString("success").equals("true")) {
                                JSONArray jsonArray = response.getJSONArray("studentsIssueReturnedRecords");
                                // With no history records, the list is hidden and nodatatwo shows
                                // the empty-state message.
                                if (jsonArray.length() == 0) {
                                    IssuedBooksHistory.setVisibility(View.GONE);
                                    nodatatwo.setVisibility(View.VISIBLE);
                                    nodatatwo.setText("NO ISSUED BOOK HISTORY AVAILABLE");
                                } else {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        pd.dismiss();
                                        nodatatwo.setVisibility(View.INVISIBLE);
                                        IssuedBooksHistory.setVisibility(View.VISIBLE);
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        ISSUE_DATEE = jsonObject.getString("ISSUE_DATE");
                                        RETURN_DATEE = jsonObject.getString("RETURN_DATE");
                                        RETURNED_DATEE = jsonObject.getString("RETURNED_DATE");
                                        TITLEE = jsonObject.getString("TITLE");
                                        AUTHOR = jsonObject.getString("AUTHOR");
                                        STUDENT_FIRST_NAMEEE = jsonObject.getString("STUDENT_FIRST_NAME");
                                        STUDENT_MIDDLE_NAMEEE = jsonObject.getString("STUDENT_MIDDLE_NAME");
                                        STUDENT_LAST_NAMEEE = jsonObject.getString("STUDENT_LAST_NAME");
                                        OVERDUE_STATUS = jsonObject.getString("OVERDUE_STATUS");
                                        st_full_name = STUDENT_FIRST_NAMEEE + " " + STUDENT_MIDDLE_NAMEEE + " " + STUDENT_LAST_NAMEEE;
                                        ISSUE_DATEE_aary.add(ISSUE_DATEE);
                                        RETURN_DATEE_aary.add(RETURN_DATEE);
                                        RETURNED_DATEE_aary.add(RETURNED_DATEE);
                                        TITLEE_aary.add(TITLEE);
                                        AUTHOR_aary.add(AUTHOR);
                                        STUDENT_NAMEEE_aary.add(st_full_name);
                                        OVERDUE_STATUS_aary.add(OVERDUE_STATUS);
                                        String fineText = "<b>FINE_AMOUNT:  </b>" + FINE_AMOUNT;
                                        pd.dismiss();
                                        fine.setText(Html.fromHtml(fineText));
                                    }
                                    libraryIssuedBooks = new LibraryIssuedBooksAdapter(getApplicationContext(),
                                            ISSUE_DATEE_aary, RETURN_DATEE_aary, RETURNED_DATEE_aary, TITLEE_aary,
                                            AUTHOR_aary, STUDENT_NAMEEE_aary, OVERDUE_STATUS_aary, "BOOK_YET");
                                    // The history list reuses the "BOOK_YET" mode, so its rows use
                                    // the same layout as the books still to be returned.
                                    IssuedBooksHistory.setAdapter(libraryIssuedBooks);
                                    IssuedBooksHistory.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            v.getParent().requestDisallowInterceptTouchEvent(true);
                                            return false;
                                        }
                                    });

                                }
                            } else {
                                Toast.makeText(Library.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            try {
                                String error = response.getString("error");
                                if (error.equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(Library.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            Toast.makeText(Library.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Toast.makeText(Library.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Load flags for sections 3, 4 and 5. Like the flags for sections 1 and 2, they start false
     * and are cleared on each spinner selection.
     */
    Boolean fineDetailLoaded = false;
    Boolean issuedLoaded = false;
    Boolean historyLoaded = false;

    /**
     * Uses the same fade animation pair as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Handlers take a View so they can serve as click callbacks. Each one loads its data only
     * while its flag is false and then toggles its section either way.
     */
    public void expandableButton1(View view) {
        if (countLoaded == false) {
            countLoaded = true;
            CountApi();
            // Calls getLibraryDetail once for each entry currently held in LIBRARY_ID_array, and
            // not at all when that list is empty. Each call clears and refills the shared
            // libraries list.
            for (int i = 0; i < LIBRARY_ID_array.size(); i++) {
                getLibraryDetail();
            }
        } else {
            countLoaded = true;
        }
        // The toggle opens or closes the section. moveChild(0) positions the layout relative to
        // its first child.
        expandableLayout1.toggle();
        expandableLayout1.moveChild(0);
    }

    /**
     * Opens or closes the total-fine section, calling Fine only on the first opening after a
     * selection.
     */
    public void expandableButton2(View view) {
        if (fineLoaded == false) {
            fineLoaded = true;
            Fine();
        } else {
            fineLoaded = true;
        }
        expandableLayout2.toggle();
    }

    /**
     * Opens or closes the fine-detail section, calling FineDetail only on the first opening after
     * a selection.
     */
    public void expandableButton3(View v) {
        if (fineDetailLoaded == false) {
            fineDetailLoaded = true;
            FineDetail();
        } else {
            fineDetailLoaded = true;
        }
        expandableLayout3.toggle();
    }

    /**
     * Opens or closes the books-to-return section, calling Book_YetToReturn only on the first
     * opening after a selection.
     */
    public void expandableButton4(View v) {
        if (issuedLoaded == false) {
            issuedLoaded = true;
            Book_YetToReturn();
        } else {
            issuedLoaded = true;
        }
        expandableLayout4.toggle();
    }

    /**
     * Opens or closes the history section, calling Book_History only on the first opening after a
     * selection.
     */
    public void expandableButton5(View v) {
        if (historyLoaded == false) {
            historyLoaded = true;
            Book_History();
        } else {
            historyLoaded = true;
        }
        expandableLayout5.toggle();
    }

}
