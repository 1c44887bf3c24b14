/*
 * Shows a student's leave applications between two chosen dates. The starting intent supplies
 * parallel lists of student ids and first names. The spinner picks a student, and two date pickers
 * fill the from and to views with year-month-day text. Submitting sends one GET request whose path
 * carries the selected id and both date strings. The JSON reply is parsed into four parallel lists
 * that StudentLeaveRecordADPTR turns into rows. A request needs a spinner selection to have set
 * StudentID and a to date to have been picked.
 */
package com.prirenix.schoolapp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentLeaveRecord extends AppCompatActivity {

    ImageView backa_btn;
    Button submit_btnn;
    RelativeLayout applyLayout,studentname;
    TextView student_name,fromdate,todate;
    private Calendar calendar;
    private int year, month, day;
    Spinner name_spinner;
    /**
     * Id of the spinner's current student. It is set only by the selection listener and is read by
     * leaverecord when it builds the request path.
     */
    String StudentID;
    ProgressDialog pd;
    /**
     * Last parsed reply, kept as a field so the JSONException handler can still look up its error
     * key.
     */
    JSONObject response;
    ListView list_view;
    /**
     * Per-item scratch values and the parallel lists they are appended to. Index i of every list
     * belongs to the same leave record.
     */
    String LEAVE_DATES;
    ArrayList<String> LEAVE_DATES_array;
    String LEAVE_STATUS;
    ArrayList<String> LEAVE_STATUS_array;
    String REJECTION_REMARK;
    ArrayList<String> REJECTION_REMARK_ary;
    String LEAVE_APPLIED_DATE;
    ArrayList<String> LEAVE_APPLIED_DATE_ary;
    TextView nodata;
    StudentLeaveRecordADPTR studentLeaveRecordADPTR;
    /**
     * Parallel lists from the intent extras. The name at position i belongs to the id at position
     * i, which the spinner listener relies on.
     */
    ArrayList<String> STUDENT_FIRST_NAME;
    ArrayList<String> Student_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_leave_record);
        nodata=(TextView)findViewById(R.id.nodata);
        submit_btnn=(Button)findViewById(R.id.submit_btnn);
        list_view=(ListView)findViewById(R.id.list_view);
        studentname=(RelativeLayout)findViewById(R.id.studentname);
        student_name=(TextView) findViewById(R.id.students_name);
        name_spinner=(Spinner)findViewById(R.id.name_spinner);
        fromdate=(TextView)findViewById(R.id.fromdate);
        todate=(TextView)findViewById(R.id.todate);

        // Tapping the surrounding layout opens the spinner's dropdown, so the whole row acts as
        // the picker.
        studentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_spinner.performClick();
            }
        });
        // Pre-fills the from date with today. These same year, month and day values are the
        // starting point of both date picker dialogs.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        showDate(year, month, day);
        Bundle ex=getIntent().getExtras();
        // Both extras must be present and of equal length, because the spinner listener indexes
        // the two lists with the same position.
        Student_id = ex.getStringArrayList("student_id");
        STUDENT_FIRST_NAME = ex.getStringArrayList("student_first_naam");
        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Item selected
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                student_name.setText(STUDENT_FIRST_NAME.get(pos));
                // Spinners report the initial item once laid out with a non-empty adapter, so
                // StudentID normally holds the first student before any submit.
                StudentID = Student_id.get(pos);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        backa_btn=(ImageView)findViewById(R.id.back_btn);
        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });
        // Shows the first-name list. Its positions are the ones passed to onItemSelected.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME);
        // Drop down layout style - list view with radio button
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        name_spinner.setAdapter(adapter);

        submit_btnn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the to view still shows its placeholder, no date was picked: the text turns
                // yellow as a prompt and no request is sent. Only the to date is checked because
                // the from date is filled in onCreate.
                if (todate.getText().toString().equals("select date")){
                    todate.setTextColor(getColor(R.color.coloryellow));
                    todate.setText("select date");
                }else {
                    leaverecord();
                }

            }
        });
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids 999 and 1000 come from setDate and toDatefrm. Each builds a picker that starts at
        // today's date, and its listener writes the from or the to view. Any other id yields no
        // dialog.
        if (id == 999) {
            return new DatePickerDialog(this, myDateListener, year, month, day);
        }
        else if (id==1000)  {
            return new DatePickerDialog(this, myDateListener1, year, month, day);
        }
        else {
            return null;
        }
    }
    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker picker,
                                      int selectedYear, int selectedMonth, int selectedDay) {
                    showDate(selectedYear, selectedMonth, selectedDay);
                }
            };
    private DatePickerDialog.OnDateSetListener myDateListener1 = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker,
                                      int selectedYear, int selectedMonth, int selectedDay) {
                    showDate1(selectedYear, selectedMonth, selectedDay);
                }
            };
    /**
     * Formats the date as year-month-day with a two-digit month and day. The picker's month is
     * zero-based, hence the plus one; for example, month index 2 and day 5 give 03 and 05.
     */
    private void showDate(int year, int month, int day) {
        String monthText=String.valueOf(month+1);
        String paddedMonth="";
        if (monthText.length()==1){
            paddedMonth="0"+monthText;//add zero in Month
        }else if (monthText.length()==2){
            paddedMonth=monthText;
        }
        String dayText=String.valueOf(day);
        String paddedDay="";
        if (dayText.length()==1){
            paddedDay="0"+dayText;//add zero in day
        }else if (dayText.length()==2){
            paddedDay=dayText;
        }
        fromdate.setText(new StringBuilder().append(year).append("-")
                .append(paddedMonth).append("-").append(paddedDay));
    }
    /**
     * Writes the picked to date and resets its colour to white, which clears the yellow prompt set
     * by submit. The month is padded as in showDate.
     */
    private void showDate1(int year, int month, int day) {
        String monthText=String.valueOf(month+1);
        String paddedMonth="";
        if (monthText.length()==1){
            paddedMonth="0"+monthText;//add zero in Month
        }else if (monthText.length()==2){
            paddedMonth=monthText;
        }
        todate.setTextColor(Color.parseColor("#ffffff"));
        todate.setText(new StringBuilder().append(year).append("-")
                .append(paddedMonth).append("-").append(day));
    }
    /**
     * Takes a View so it fits a click callback. It opens the from-date picker, id 999; toDatefrm
     * does the same for the to date with 1000.
     */
    public void setDate(View view) {
        showDialog(999);
    }
    public void toDatefrm(View v) {
        showDialog(1000);
    }
    @Override
    public void onBackPressed() {
        // Uses the same fade transition as the back button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Shows a progress dialog, then queues a GET for the selected student and date range. Every
     * branch of both listeners dismisses the dialog.
     */
    public void leaverecord() {
        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();
        String leaveurl="https://school-portal.example/WebServicesNative/public/index.php/getStudentApplyLeaveDetails/";

        // Path is the base, then id, from date and to date separated by slashes, using the
        // displayed text as it stands.
        final String Url = leaveurl+StudentID+"/"+fromdate.getText().toString()+"/"+todate.getText().toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String  responseStr) {
                        // Fresh lists on each reply, so rows from an earlier request never mix
                        // into the new result.
                        LEAVE_APPLIED_DATE_ary = new ArrayList<String>();
                        LEAVE_DATES_array = new ArrayList<String>();
                        LEAVE_STATUS_array = new ArrayList<String>();
                        REJECTION_REMARK_ary = new ArrayList<String>();


                        try {
                            // The empty object stays in place if parsing fails, so the error
                            // lookup in the catch then finds no key and only the generic toast
                            // appears.
                            response = new JSONObject();
                            response = new JSONObject(responseStr);
                            String success=response.getString("success");
                            // Only a success value that reads as the string true leads to the
                            // result; any other value gives an error toast.
                            if (success.equals("true")){
                                pd.dismiss();
                                JSONArray result = response.getJSONArray("result");
                                // An empty result array hides the list and shows the no-data
                                // message instead.
                                if (result.length()==0){

                                    list_view.setVisibility(View.GONE);
                                    nodata.setVisibility(View.VISIBLE);
                                    nodata.setText("There is no leave applied by student");
                                }else {
                                    // Every item must carry all four keys. A missing key throws
                                    // into the catch before the adapter is set, so a partial list
                                    // never reaches the view.
                                    for (int i=0;i<result.length();i++) {
                                        nodata.setVisibility(View.INVISIBLE);
                                        list_view.setVisibility(View.VISIBLE);
                                        JSONObject leaveItem = result.getJSONObject(i);
                                        LEAVE_APPLIED_DATE = leaveItem.getString("LEAVE_APPLIED_DATE");
                                        LEAVE_DATES = leaveItem.getString("LEAVE_DATES");
                                        LEAVE_STATUS = leaveItem.getString("LEAVE_STATUS");
                                        REJECTION_REMARK = leaveItem.getString("REJECTION_REMARK");

                                        LEAVE_APPLIED_DATE_ary .add(LEAVE_APPLIED_DATE);
                                        LEAVE_DATES_array .add(LEAVE_DATES);
                                        LEAVE_STATUS_array.add(LEAVE_STATUS);
                                        REJECTION_REMARK_ary.add(REJECTION_REMARK);
                                    }
                                    // Lists go in the order the adapter's constructor takes them:
                                    // applied date, leave dates, status, remark.
                                    studentLeaveRecordADPTR = new StudentLeaveRecordADPTR(getApplicationContext(), LEAVE_APPLIED_DATE_ary,LEAVE_DATES_array,LEAVE_STATUS_array,REJECTION_REMARK_ary);
                                    list_view.setAdapter(studentLeaveRecordADPTR);

                                }
                            }else {
                                pd.dismiss();
                                Toast.makeText(StudentLeaveRecord.this,  "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            try {
                                String error=response.getString("error");
                                if (error.equals("Undefined offset: 0")){
                                    pd.dismiss();
                                    Toast.makeText(StudentLeaveRecord.this,  " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();

                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            Toast.makeText(StudentLeaveRecord.this,  " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures land here, and the toast shows the Volley error's
                    // text.
                    pd.dismiss();
                          Toast.makeText(StudentLeaveRecord.this,  error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
        // A new request queue is created on every submit.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);


    }
}
