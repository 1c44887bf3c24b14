/*
 * Shows one student's monthly attendance on a calendar widget and lets the user apply for a
 * half-day leave. The student names, ids and session ids arrive as parallel lists in the launching
 * intent and feed two spinners, one for the calendar and one for the leave form. Choosing a
 * calendar student or changing month starts NO_OF_total, which fills the summary counts, and
 * NO_OF_Prsnt, which gathers per-day records. When NO_OF_Prsnt succeeds it calls
 * Get_todays_attendance_info, which hands those lists to the calendar view. The shared progress
 * dialog pd, the selected ids and the response field are fields that all the network callbacks
 * read and write.
 */
package com.prirenix.schoolapp.Attendance;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prirenix.library.EventsScreen;
import com.prirenix.library.RobotoCalendarView;
import com.prirenix.schoolapp.R;
import com.prirenix.schoolapp.StudentLeaveRecord;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Attendence extends AppCompatActivity implements EventsScreen.RobotoCalendarListener, RobotoCalendarView.RobotoCalendarListener {
    /**
     * Default crash handler saved before onCreate replaces it; the replacement forwards to it, and
     * onDestroy puts it back.
     */
    Thread.UncaughtExceptionHandler previousHandler;

    SharedPreferences sharedpreferences;
    /**
     * Leave_Session_ID and Leave_Student_ID are set only by the leave spinner; Calendar_Student_ID
     * only by the calendar spinner. Each is placed into a request URL.
     */
    String School_ID, todayDate, Company_ID, Leave_Student_ID, Calendar_Student_ID, Leave_Session_ID, color, textColor, title, Status;
    String ATTENDANCE_DATE, date;
    /**
     * Last JSON parsed by whichever network callback ran most recently; the catch blocks read its
     * "error" key.
     */
    JSONObject response;
    String ANNUAL_TOTAL, ANNUAL_PRESENT, ANNUAL_PERCENT, ABSENT, LEAVE, PRESENTT, TOTAL_COUNT, HOLIDAY_COUNT, TOTAL, PRESENT, STATUS, STUDENT_ID;
    /**
     * ATTENDANCE_DATE_Array, TITLE_DATE_Array and Status_ary are parallel: index i in each comes
     * from the same day record in NO_OF_Prsnt.
     */
    ArrayList<String> STUDENT_FIRST_NAME, session_id, Student_id, NOTICE_TITLE_ary, ATTENDANCE_DATE_Array, TITLE_DATE_Array, Status_ary;
    TextView fromdate, todate, student_name;
    Button submit_btn, applyLeaveButton;
    Spinner name_spinner, name_spinner2;
    TextView students_nameee, a_days, p_days, h_days, l_days, ttwrkngdys, ttpresent, annul_prcntg;
    ProgressDialog pd;
    RelativeLayout studentname, relative, applyLayout;
    EditText rsn_;
    /**
     * 0 until a half is chosen, 1 for the first half, 2 for the second half; sent as one segment
     * of the leave URL.
     */
    int halfflag;
    CheckBox first_half, scnd_half;
    View layout;
    TextView custom_toast_message;
    ImageView backa_btn;

    /**
     * Ids passed to showDialog and matched in onCreateDialog to pick the from-date or to-date
     * picker.
     */
    private static final int DATE_PICKER_ID = 999;
    private static final int DATE_PICKER_ID1 = 1000;

    /**
     * Today's date taken at start-up; month is zero-based as Calendar returns it. Both pickers
     * open on this date.
     */
    private int year, day, month;
    private Calendar calendar;
    private RobotoCalendarView robotoCalendarView;

    /**
     * Binds the views, wires every listener and reads the student lists from the intent. No data
     * is fetched here directly; the first load comes from the calendar spinner's selection
     * callback.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Prints the stack trace first, then delegates so the saved handler still runs. When no
        // handler was saved, only the trace is printed.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                ex.printStackTrace();
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, ex);
                }
            }
        });
        // Sets up font interception for views inflated through the context that attachBaseContext
        // wraps.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .build()))
                .build());


        rsn_ = findViewById(R.id.rsn_);

        scnd_half = (CheckBox) findViewById(R.id.scnd_half);
        halfflag = 0;
        first_half = (CheckBox) findViewById(R.id.first_half);

        // The two checkboxes act as one radio pair: a click checks one and unchecks the other. It
        // also clears the error that submit puts on scnd_half.
        scnd_half.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    halfflag = 2;
                    scnd_half.setChecked(true);
                    first_half.setChecked(false);
                    scnd_half.setError(null);

                }
            });
        first_half.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    halfflag = 1;
                    scnd_half.setChecked(false);
                    first_half.setChecked(true);
                    scnd_half.setError(null);

                }
            });
        LayoutInflater inflater = getLayoutInflater();
        // Custom toast view built once and reused for the leave-success message in
        // leaveapplyrecord.
        layout = inflater.inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.custom_toast_layout));
        custom_toast_message = layout.findViewById(R.id.custom_toast_message);
        studentname = (RelativeLayout) findViewById(R.id.studentname);
        relative = (RelativeLayout) findViewById(R.id.relative);


        student_name = (TextView) findViewById(R.id.students_name);
        students_nameee = (TextView) findViewById(R.id.students_nameee);

        fromdate = (TextView) findViewById(R.id.fromdate);
        todate = (TextView) findViewById(R.id.todate);


        name_spinner = (Spinner) findViewById(R.id.name_spinner);
        name_spinner2 = (Spinner) findViewById(R.id.name_spinner2);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        pd = new ProgressDialog(Attendence.this);
        pd.setMessage("loading");
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Fills fromdate with today's date, so the leave form begins with a from-date already set.
        showDate(year, month, day);

        robotoCalendarView = (RobotoCalendarView) findViewById(R.id.robotoCalendarPicker);
        applyLayout = (RelativeLayout) findViewById(R.id.leave_layout);
        applyLeaveButton = findViewById(R.id.markDayButton);

        submit_btn = (Button) findViewById(R.id.submit_btn);
        ContextCompat.getColor(getApplicationContext(), R.color.errorColor);
        // Marks each missing field, then submits only when the reason is non-empty, todate is no
        // longer the placeholder and one half is checked. fromdate is not tested because it always
        // holds a date.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (todate.getText().toString().equals("please select date")) {

                    // The placeholder is highlighted yellow; showDate1 sets it back to white once
                    // a date is picked.
                    todate.setTextColor(getColor(R.color.coloryellow));
                }
                if (!scnd_half.isChecked() && !first_half.isChecked()) {
                    scnd_half.setError("Please select One Checkbox");
                }

                if (rsn_.getText().toString().length() == 0) {
                    rsn_.setError("please enter reason");
                } else if (!todate.getText().toString().equals("please select date") && (scnd_half.isChecked() || first_half.isChecked())) {
                    leaveapplyrecord();
                }
            }
        });
        ImageView closeLeaveButton = (ImageView) findViewById(R.id.imageView23);

        // The whole row opens the spinner, so the user can tap anywhere on it.
        studentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                name_spinner.performClick();

            }
        });
        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                name_spinner2.performClick();
            }
        });
        // Missing keys fall back to the string "No name defined", which is then sent as-is in the
        // request URLs.
        sharedpreferences = this.getSharedPreferences(
                "PrireNix", Context.MODE_APPEND);
        School_ID = sharedpreferences.getString("School_id", "No name defined");
        Company_ID = sharedpreferences.getString("company_id", "No name defined");
        // getExtras() is dereferenced directly, so the activity needs these extras in its intent.
        // Spinner positions index session_id and Student_id, so these lists must match
        // STUDENT_FIRST_NAME in order and length.
        session_id = getIntent().getExtras().getStringArrayList("session_id");
        todayDate = (String) DateFormat.format("yyyy-MM-dd", new Date().getTime());

        Student_id = getIntent().getExtras().getStringArrayList("student_id");
        STUDENT_FIRST_NAME = getIntent().getExtras().getStringArrayList("student_first_naam");
        // Each spinner gets its own adapter over the same name list, so both show the same
        // students while being selected independently.
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME);
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name_spinner.setAdapter(stringArrayAdapter);
        ArrayAdapter<String> leaveStudentAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME);
        leaveStudentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name_spinner2.setAdapter(leaveStudentAdapter);


        backa_btn = (ImageView) findViewById(R.id.back_btn);
        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });
        // Records which student the leave form is for; these ids are read only when the leave
        // request is built.
        name_spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                students_nameee.setText(STUDENT_FIRST_NAME.get(position));
                Leave_Session_ID = session_id.get(position);
                Leave_Student_ID = Student_id.get(position);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // A Spinner calls onItemSelected for its initial selection, so this also loads data for
        // the first student when the screen opens.
        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                student_name.setText(STUDENT_FIRST_NAME.get(position));


                Calendar_Student_ID = Student_id.get(position);


                // Both requests are sent without waiting for each other and may finish in any
                // order. Each one dismisses the same pd.
                NO_OF_total(RobotoCalendarView.month, RobotoCalendarView.Selected_year);
                NO_OF_Prsnt(RobotoCalendarView.month, RobotoCalendarView.Selected_year);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
        SimpleDateFormat df = new SimpleDateFormat("yyyy");

        date = df.format(new Date());
        // Closing the form hides it and brings back the button that opens it; the two are never
        // visible together.
        closeLeaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLayout.setVisibility(View.GONE);
                applyLeaveButton.setVisibility(View.VISIBLE);
            }
        });

        applyLeaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLayout.setVisibility(View.VISIBLE);
                applyLeaveButton.setVisibility(View.GONE);
            }
        });
        // The summary views live inside the calendar view's layout, so they are looked up there
        // and not on the activity.
        RelativeLayout leave_days = (RelativeLayout) robotoCalendarView.findViewById(R.id.leave_days);

        annul_prcntg = (TextView) robotoCalendarView.findViewById(R.id.annul_prcntg);

        p_days = (TextView) robotoCalendarView.findViewById(R.id.p_days);
        h_days = (TextView) robotoCalendarView.findViewById(R.id.h_days);
        a_days = (TextView) robotoCalendarView.findViewById(R.id.a_days);
        l_days = (TextView) robotoCalendarView.findViewById(R.id.l_days);

        ttwrkngdys = (TextView) robotoCalendarView.findViewById(R.id.ttworking);
        ttpresent = (TextView) robotoCalendarView.findViewById(R.id.ttpresent);
        leave_days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the student ids and names but not the session ids.
                Intent intent = new Intent(Attendence.this, StudentLeaveRecord.class);
                intent.putStringArrayListExtra("student_id", Student_id);
                intent.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });
        // Registering this activity makes the month arrows call onRightButtonClick and
        // onLeftButtonClick.
        robotoCalendarView.setRobotoCalendarListener(this);
        robotoCalendarView.setShortWeekDays(false);
        robotoCalendarView.showDateTitle(true);

    }

    /**
     * Putting back the saved handler limits the crash handler from onCreate to this activity's
     * lifetime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    /**
     * Used through showDialog. Both pickers open on the stored start-up date; any other id gets no
     * dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DATE_PICKER_ID)
            return new DatePickerDialog(this, myDateListener, year, month, day);
        else if (id == DATE_PICKER_ID1)
            return new DatePickerDialog(this, myDateListener1, year, month, day);
        else
            return null;
    }

    /**
     * The from-date picker's result goes to fromdate through showDate.
     */
    private DatePickerDialog.OnDateSetListener myDateListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker,
                                      int selectedYear, int selectedMonth, int selectedDay) {
                    showDate(selectedYear, selectedMonth, selectedDay);

                }
            };
    /**
     * The to-date picker's result goes to todate through showDate1.
     */
    private DatePickerDialog.OnDateSetListener myDateListener1 =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker,
                                      int selectedYear, int selectedMonth, int selectedDay) {
                    showDate1(selectedYear, selectedMonth, selectedDay);

                }
            };


    /**
     * Writes yyyy-MM-d text into todate and turns it white, undoing the yellow placeholder
     * warning. For example, month index 2 and day 5 give "-03-5": the day is not padded. Months 10
     * to 12 take the second branch unchanged.
     */
    private void showDate1(int year, int month, int day) {
        // month is zero-based; shown one-based and padded to two digits
        if (String.valueOf(month + 1).length() == 1) {
            String paddedMonth = "0" + String.valueOf((month + 1));
            todate.setTextColor(Color.WHITE);


            todate.setText(new StringBuilder().append(year).append("-").append(paddedMonth)
                    .append("-").append(day));
        } else {
            if (String.valueOf(month + 1).length() == 2) {
                todate.setTextColor(Color.WHITE);
                todate.setText(new StringBuilder().append(year).append("-")
                        .append(month + 1).append("-").append(day));
            }
        }

    }

    /**
     * Same formatting as showDate1, but it writes fromdate and leaves its colour alone.
     */
    private void showDate(int year, int month, int day) {
        // month is zero-based; shown one-based and padded to two digits
        if (String.valueOf(month + 1).length() == 1) {
            String paddedMonth = "0" + String.valueOf((month + 1));

            fromdate.setText(new StringBuilder().append(year).append("-").append(paddedMonth)
                    .append("-").append(day));
        } else {
            if (String.valueOf(month + 1).length() == 2) {

                fromdate.setText(new StringBuilder().append(year).append("-")
                        .append(month + 1).append("-").append(day));
            }
        }

    }


    /**
     * showDialog returns before the user picks anything, so this text is written first and
     * replaced later by myDateListener. The month is not padded here, so month index 2 shows "-3-"
     * until then.
     */
    public void setDate(View view) {

        showDialog(DATE_PICKER_ID);
        fromdate.setText(new StringBuilder().append(year).append("-")
                .append(this.month + 1).append("-").append(day));

    }

    /**
     * Opens the to-date picker; myDateListener1 writes the chosen date.
     */
    public void toDatefrm(View view) {

        showDialog(DATE_PICKER_ID1);

    }

    /**
     * The wrapped context is what makes the ViewPump set up in onCreate apply to this activity's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Adds the same fade transition used by the back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    /**
     * Required by the listener interfaces; day taps and long presses do nothing here.
     */
    @Override
    public void onDayClick(Calendar daySelected) {
    }

    /**
     * Month arrow: shows the progress dialog, then reloads summary and day list for the month the
     * calendar view now holds in its static fields.
     */
    @Override
    public void onRightButtonClick() {
        pd.show();
        NO_OF_total(RobotoCalendarView.month, RobotoCalendarView.Selected_year);
        NO_OF_Prsnt(RobotoCalendarView.month, RobotoCalendarView.Selected_year);


    }

    /**
     * Same reload as the right arrow, since both read the month from the calendar view.
     */
    @Override
    public void onLeftButtonClick() {
        pd.show();
        NO_OF_total(RobotoCalendarView.month, RobotoCalendarView.Selected_year);
        NO_OF_Prsnt(RobotoCalendarView.month, RobotoCalendarView.Selected_year);

    }

    @Override
    public void onDayLongClick(Calendar daySelected) {


    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Sends the leave request as a GET whose final path segment joins session id, student id,
     * from-date, to-date, halfflag, reason, school id, company id and today's date with
     * underscores, followed by a trailing 3. With halfflag 1 the segment contains "_1_".
     */
    public void leaveapplyrecord() {
        // A new dialog replaces the shared pd, so later dismiss calls from any callback act on
        // this one.
        pd = new ProgressDialog(Attendence.this);
        pd.setMessage("loading");
        pd.show();
        String URL = "https://portal.example/WebServicesNative/public/index.php/InsertStudentApplyLeave/" + Leave_Session_ID + "_" + Leave_Student_ID + "_" + fromdate.getText().toString() + "_" + todate.getText().toString() + "_" + halfflag + "_" + rsn_.getText().toString() + "_" + School_ID + "_" + Company_ID + "_" + todayDate + "_3";
        Log.e("URL", URL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Resetting to an empty object first means that if parsing throws, the catch
                    // block looks up "error" on an empty object. That throws into the inner catch
                    // instead of reading a stale reply.
                    Attendence.this.response = new JSONObject();
                    JSONObject resultObj = new JSONObject(response);
                    Attendence.this.response = resultObj;
                    // Android's getString turns a boolean true into "true", so either a boolean or
                    // a string value passes. A missing "success" key throws into the catch below.
                    if (resultObj.getString("success").equals("true")) {
                        pd.dismiss();
                        custom_toast_message.setText("Leave apply Successfully");
                        Toast toast = new Toast(getApplicationContext());
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setView(layout);
                        toast.show();
                        // On success the form closes and the open-form button returns, the same as
                        // pressing close.
                        applyLayout.setVisibility(View.GONE);
                        applyLeaveButton.setVisibility(View.VISIBLE);
                    } else {
                        pd.dismiss();
                        Toast.makeText(Attendence.this, "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {

                    // A JSONException here means either the body was not JSON or a key was
                    // missing; "Undefined offset: 0" gets its own toast before the general one.
                    pd.dismiss();
                    try {
                        if (Attendence.this.response.getString("error").equals("Undefined offset: 0")) {
                            pd.dismiss();
                            Toast.makeText(Attendence.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Toast.makeText(Attendence.this, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(Attendence.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        // A new request queue is created for every call instead of reusing one.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the month's summary counts for Calendar_Student_ID. month and year are strings taken
     * from the calendar view and put straight into the path.
     */
    public void NO_OF_total(String month, String year) {
        String URL = "https://portal.example/WebServicesNative/public/index.php/getMonthAttendanceInfo/" + year + "/" + month + "/" + Calendar_Student_ID + "_" + School_ID;
        Log.e("URL", URL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Attendence.this.response = new JSONObject();
                    JSONObject resultObj = new JSONObject(response);
                    Attendence.this.response = resultObj;
                    if (resultObj.getString("success").equals("true")) {
                        pd.dismiss();


                        JSONArray array = resultObj.getJSONArray("studentsMonthAttendanceRecords");
                        // Each record overwrites the same fields and views, so with several
                        // records the last one's numbers are what remain. An empty array leaves
                        // the previous values on screen.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject record = array.getJSONObject(i);

                            ANNUAL_TOTAL = record.getString("ANNUAL_TOTAL");

                            ANNUAL_PRESENT = record.getString("ANNUAL_PRESENT");
                            ANNUAL_PERCENT = record.getString("ANNUAL_PERCENT");
                            ABSENT = record.getString("ABSENT");
                            LEAVE = record.getString("LEAVE");
                            PRESENTT = record.getString("PRESENT");
                            TOTAL_COUNT = record.getString("TOTAL_COUNT");
                            HOLIDAY_COUNT = record.getString("HOLIDAY_COUNT");
                            p_days.setText(PRESENTT);
                            a_days.setText(ABSENT);
                            h_days.setText(HOLIDAY_COUNT);
                            l_days.setText(LEAVE);

                            // ANNUAL_PERCENT is shown with " %" added; for example, "85" is shown
                            // as "85 %".
                            annul_prcntg.setText(ANNUAL_PERCENT + " %");
                            ttwrkngdys.setText(ANNUAL_TOTAL);
                            ttpresent.setText(ANNUAL_PRESENT);


                        }

                    } else {
                        pd.dismiss();
                        Toast.makeText(Attendence.this, "error of NO_OF_total", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {

                    pd.dismiss();
                    try {
                        if (Attendence.this.response.getString("error").equals("Undefined offset: 0")) {
                            pd.dismiss();
                            Toast.makeText(Attendence.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Toast.makeText(Attendence.this, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(Attendence.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches per-day records for the month, then chains to today's status. The calendar is only
     * redrawn when both requests succeed.
     */
    public void NO_OF_Prsnt(String month, String year) {
        String URL = "https://portal.example/WebServicesNative/public/index.php/getMonthAttendanceInListInfo/" + year + "/" + month + "/" + Calendar_Student_ID + "_" + School_ID;
        Log.e("URL", URL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The lists are recreated before parsing, so after a failed response they are
                // empty, not left over from the previous month.
                ATTENDANCE_DATE_Array = new ArrayList<>();
                TITLE_DATE_Array = new ArrayList<>();
                pd.dismiss();
                Status_ary = new ArrayList<>();
                try {
                    Attendence.this.response = new JSONObject();
                    JSONObject resultObj = new JSONObject(response);
                    Attendence.this.response = resultObj;
                    if (resultObj.getString("success").equals("true")) {
                        pd.dismiss();


                        JSONObject recordsByStudent = resultObj.getJSONObject("studentsMonthListAttendanceRecords");
                        // Records are grouped by student id, so the array is looked up under the
                        // current Calendar_Student_ID. A missing key throws into the catch, and
                        // the calendar is not updated.
                        JSONArray array = recordsByStudent.getJSONArray(Calendar_Student_ID);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject record = array.getJSONObject(i);

                            // color and textColor are stored in fields but are not passed to the
                            // calendar view.
                            color = record.getString("color");
                            textColor = record.getString("textColor");
                            title = record.getString("title");
                            Status = record.getString("Status");


                            ATTENDANCE_DATE = record.getString("ATTENDANCE_DATE");
                            ATTENDANCE_DATE_Array.add(ATTENDANCE_DATE);
                            TITLE_DATE_Array.add(title);

                            Status_ary.add(Status);

                        }
                        // Runs only after every record has been added, so the calendar gets
                        // complete lists.
                        Get_todays_attendance_info();
                    } else {
                        pd.dismiss();
                        Toast.makeText(Attendence.this, "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {

                    pd.dismiss();
                    try {
                        if (Attendence.this.response.getString("error").equals("Undefined offset: 0")) {
                            pd.dismiss();
                            Toast.makeText(Attendence.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Toast.makeText(Attendence.this, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(Attendence.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Gets today's status for Calendar_Student_ID, then redraws the calendar with it and the lists
     * NO_OF_Prsnt built.
     */
    public void Get_todays_attendance_info() {

        String URL = "https://portal.example/WebServicesNative/public/index.php/getTodayAttendanceInfo/" + Calendar_Student_ID + "_" + School_ID;
        Log.e("URL", URL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Attendence.this.response = new JSONObject();
                    JSONObject resultObj = new JSONObject(response);
                    Attendence.this.response = resultObj;
                    if (resultObj.getString("success").equals("true")) {
                        pd.dismiss();
                        JSONArray array = resultObj.getJSONArray("studentsTodayAttendanceRecords");
                        // STATUS and STUDENT_ID keep the last record's values. With an empty
                        // array, STATUS keeps whatever an earlier call set, which is null if none
                        // did.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject record = array.getJSONObject(i);
                            STUDENT_ID = record.getString("STUDENT_ID");
                            STATUS = record.getString("STATUS");


                        }

                        // The three parallel lists and today's STATUS go to the calendar view
                        // together in one call.
                        robotoCalendarView.updateView(ATTENDANCE_DATE_Array, Status_ary, TITLE_DATE_Array, STATUS);
                    } else {
                        pd.dismiss();
                        Toast.makeText(Attendence.this, "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {

                    pd.dismiss();
                    try {
                        if (Attendence.this.response.getString("error").equals("Undefined offset: 0")) {
                            pd.dismiss();
                            Toast.makeText(Attendence.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Toast.makeText(Attendence.this, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(Attendence.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

}
