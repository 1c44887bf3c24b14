/*
 * Builds a parent's dashboard: a grid of module tiles whose set comes from the server, an
 * advertisement banner, and a tile click handler that opens one screen per module with the
 * parent's children's details as intent extras. onCreateView starts a chain of GET requests, each
 * started from the previous one's success callback: NoticeCountApi, then Get_Parents_Modules,
 * which fills the tile lists and sets the grid adapter, then ListOfStudentsAPI, which fills the
 * per-student lists, then AddBanner, which dismisses the progress dialog shown at the start. A
 * push token request runs alongside and, once it succeeds, TOKENApi reports the token. The
 * callbacks share the response and pd fields, and the parent and company ids read from preferences
 * go into most request URLs.
 */
package com.prirenix.schoolapp.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.prirenix.schoolapp.APPUPDATE.GooglePlayStoreAppVersionNameLoader;
import com.prirenix.schoolapp.Attendance.Attendence;
import com.prirenix.schoolapp.ChatActivity;
import com.prirenix.schoolapp.Contacts.Contact;
import com.prirenix.schoolapp.DashBoard.DashBoardGridAdapter;
import com.prirenix.schoolapp.Document.DocumentCenter;
import com.prirenix.schoolapp.Events.Event;
import com.prirenix.schoolapp.Exam.Exam;
import com.prirenix.schoolapp.Faculty.Faculty;
import com.prirenix.schoolapp.Fee.FeesNewActivity;
import com.prirenix.schoolapp.Gallery.Gallery;
import com.prirenix.schoolapp.HWCN.HWCN;
import com.prirenix.schoolapp.Hostel.Hostel;
import com.prirenix.schoolapp.Library.Library;
import com.prirenix.schoolapp.News.News;
import com.prirenix.schoolapp.Notice.Notice;
import com.prirenix.schoolapp.OffSpringg.OffSpring;
import com.prirenix.schoolapp.PQS.Feedback;
import com.prirenix.schoolapp.Poll.Poll;
import com.prirenix.schoolapp.R;
import com.prirenix.schoolapp.Remark.Remark;
import com.prirenix.schoolapp.Task.ClassNotesHomeWork;
import com.prirenix.schoolapp.TimeTable.TimeTable;
import com.prirenix.schoolapp.Transport.Transport;
import com.prirenix.schoolapp.manager.Manager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all screen state in fields that the Volley callbacks fill and later read; Volley delivers
 * these callbacks on the main thread, so the fields and views are written and read from that
 * thread only.
 */
public class HomeFragment extends Fragment {
    /**
     * Default handler in place before onCreate replaced it; the replacement forwards crashes to it
     * and onDestroy puts it back.
     */
    Thread.UncaughtExceptionHandler previousHandler;

    View layout;
    /**
     * Last JSON object parsed by any request callback; each listener assigns it before reading
     * keys, and the catch blocks read its error key.
     */
    JSONObject response;
    /**
     * One progress dialog shared by all requests: NoticeCountApi, Stop_Ad and Update_Click_Count
     * each create a new one and replace this reference, and each callback dismisses whichever
     * dialog the field points to when it runs.
     */
    ProgressDialog pd;
    /**
     * Ids read from shared preferences in onCreateView; when a key is missing they hold the
     * default text "No name defined", and that text is placed into request URLs unchanged.
     */
    String Parent_ID, School_ID, Comopany_id, RefreshedToken;
    /**
     * Per-student values from ListOfStudentsAPI; active_mob_no holds the label naming whose number
     * is active ("Father", "Mother" or other), not a phone number.
     */
    String active_mob_no, father_mob_no, mother_mob_no, gaurdian;
    /**
     * Names of the tiles shown in the grid, in display order; the click listener turns a grid
     * position back into a screen by reading this list at that position.
     */
    ArrayList<String> Module_name;
    /**
     * Names of modules whose STATUS was "1", in server order, at the same indexes as
     * STATUSSS_array.
     */
    ArrayList<String> MODULE_NAME_araay;
    /**
     * Statuses stored beside MODULE_NAME_araay; because only "1" is ever added, every entry here
     * is "1".
     */
    ArrayList<String> STATUSSS_array;
    ArrayList<String> ADAS_ERP_MODULES_ID_array;
    String STATUSSS, MODULE_NAME, ADAS_ERP_MODULES_ID;

    /**
     * Icon resource ids, added in the same branch as each Module_name entry, so index i here is
     * the icon of tile i and both lists have equal length.
     */
    ArrayList<Integer> drawable;
    GridView gridView;

    /**
     * Per-student lists filled by ListOfStudentsAPI in the order of the server's students array;
     * the same index means the same child in each list, and these lists are what the tile screens
     * receive as extras.
     */
    ArrayList<String> SESSION_ID;
    ArrayList<String> SECTION_ID;
    ArrayList<String> CLASS_ID;
    ArrayList<String> CATEGORY_NAME;
    ArrayList<String> STUDENT_ID;
    ArrayList<String> STUDENT_FIRST_NAME;
    ArrayList<String> STUDENT_MIDDLE_NAME;
    ArrayList<String> STUDENT_LAST_NAME;
    /**
     * First, middle and last name joined with single spaces, so an empty middle name leaves two
     * spaces between the other parts.
     */
    ArrayList<String> STUDENT_FULL_NAME;
    ArrayList<String> CLASS_NAME;
    ArrayList<String> SECTION_NAME;
    /**
     * Readable gender text derived from the code: "2" gives Female, "1" gives Male, and any other
     * code gives the text "0".
     */
    ArrayList<String> GENDER;
    ArrayList<String> DOB;
    ArrayList<String> BLOOD_GROUP;
    ArrayList<String> HOUSE_NAME;
    ArrayList<String> NATIONALITY;
    ArrayList<String> MOTHER_TONGUE;
    ArrayList<String> ADMISSION_NUMBER;
    ArrayList<String> DATE_OF_ADMISSION;
    ArrayList<String> ADHAR_CARD_NO;
    ArrayList<String> EMERGENCY_CONTACT_NO;
    ArrayList<String> EMAIL;
    /**
     * The phone number chosen per student from the father, mother or guardian number by the
     * student's active-number label.
     */
    ArrayList<String> ACTIVE_MOBILE_NO;
    /**
     * Eight address parts joined with single spaces: street address, city code and name, state
     * code and name, pin code, country code and name.
     */
    ArrayList<String> ADDRESS;
    /**
     * Filled from each student's IDENTITY_INFO_NUMBER key, then sent to the Offspring screen under
     * the passport_no extra.
     */
    ArrayList<String> passport_no_ARRAY;
    /**
     * Gender codes exactly as the server sent them, kept beside the readable GENDER list and sent
     * only to the Hostel screen.
     */
    ArrayList<String> GENDER_INT_TYPE_;


    /**
     * Scalar temporaries overwritten on every pass of the student loop; after the loop they hold
     * the values of the last student in the array.
     */
    String Student_ID, STUDENT_first_name, STUDENT_middle_name, STUDENT_last_name, Class_name, Class_id, SECTION_name, Section_id,
            Gander, dob, blood_group, passport_no, housename, nationality, mother_toung, admission_no, admission_date, catogoryname
            , adhar_no, emergency_contact_no, email, student_status, Session_id, address, city, city_name, state, state_name, pincode, countory, countory_name;

    /**
     * Preference file opened in onCreateView; ids are read from it and the active mobile number is
     * written back through editor.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    /**
     * Advertisement values overwritten for each entry of the advertisement array, so after the
     * loop they describe the last entry; the banner click reads them at tap time.
     */
    String AD_ADVERTISEMENT_URL, AD_ADVERTISEMENT_STATUS, AD_ADVERTISEMENT_IMG, AD_ADVERTISEMENT_ID;
    /**
     * Banner image and its close control, both from this fragment's layout; the close control's
     * visibility depends on the advertisement status.
     */
    ImageView ads, closse;

    /**
     * Confirmation dialog built anew on each tap of the close control; the No button dismisses
     * whichever dialog this field holds at that moment.
     */
    AlertDialog alertDialog;

    /**
     * Yes and No labels inside that dialog, looked up again from the freshly inflated view every
     * time the dialog is built.
     */
    TextView no, yes;
    /**
     * Found in the hosting activity's layout, not in the view inflated by this fragment, so it
     * requires that activity to contain the school_name view.
     */
    TextView school_name;

    String refreshedToken;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // for all threads: uncaught exceptions are printed, then handed on to the handler in place before
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The handler reads the previousHandler field at crash time, so it forwards to whatever
        // the field holds then, after printing the stack trace.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                ex.printStackTrace();
                // With no earlier handler installed, printing the trace is all this handler does
                // before the thread ends.
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, ex);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restoring the earlier handler removes the process-wide reference to the anonymous
        // handler, which reaches this fragment through its field access.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    /**
     * Inflates the dashboard, reads the stored ids, starts the token request and the request
     * chain, and attaches the tile click handler; the grid shows no tiles until
     * Get_Parents_Modules installs an adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_dash_board_grid, container, false);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        ads = (ImageView) rootView.findViewById(R.id.ads);
        closse = (ImageView) rootView.findViewById(R.id.closse);
        school_name = (TextView) getActivity().findViewById(R.id.school_name);
        // Fixed label text; nothing later in this class changes it, including after the modules
        // load.
        school_name.setText("School Name");
        // The same "PrireNix" preference file holds the ids read here and the Active_Mob_No value
        // that ListOfStudentsAPI writes.
        sharedpreferences = getActivity().getSharedPreferences("PrireNix", 33554432);
        // A missing key yields the default text rather than null, so these reads never return
        // null.
        RefreshedToken = sharedpreferences.getString("RefreshedToken", "No name defined");
        editor = sharedpreferences.edit();
        // Parent_ID must be set before NoticeCountApi runs below, because that call builds its URL
        // from it straight away.
        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");

//----------------Firebase----------------------------------------------------------------------

   FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure the warning is logged and TOKENApi is not called; the
                        // dashboard request chain runs regardless of this outcome.
                        if (!task.isSuccessful()) {
                            Log.w("Rohan", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        Log.d("Rohan", "FCM registration token received");
                        // The token is stored in Manager first because TOKENApi builds its URL
                        // from Manager.getToken(), not from a parameter.
                        Manager.setToken(token);
                        TOKENApi();
                    }
                });

//----------------Firebase----------------------------------------------------------------------
        School_ID = sharedpreferences.getString("School_id", "No name defined");
        // Read after the token request starts, but the completion listener runs later on the main
        // thread, once onCreateView has returned, so TOKENApi sees this value.
        Comopany_id = sharedpreferences.getString("company_id", "No name defined");

        LayoutInflater inflater1 = getActivity().getLayoutInflater();
        layout = inflater1.inflate(R.layout.customtoast, (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout));


        // Starts the request chain; the dialog shown by this call is closed by NoticeCountApi on
        // success and dismissed again by AddBanner at the end of a full chain.
        NoticeCountApi();
        // A tile position is looked up in Module_name, the same list handed to the adapter, so
        // position 0 opens the screen for the first kept module; a name matching no case does
        // nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Case labels must match the server's MODULE_NAME text exactly, including case
                // ("NEWS", "Timetable"), just as the names matched in Get_Parents_Modules.
                switch (Module_name.get(position)) {
                    case "NEWS": {
                        Intent intent = new Intent(getActivity(), News.class);
                        startActivity(intent);
                        break;
                    }
                    case "Fees": {
                        Intent intent = new Intent(getActivity(), FeesNewActivity.class);

                        startActivity(intent);
                        break;
                    }
                    case "Faculty": {
                        Intent intent = new Intent(getActivity(), Faculty.class);
                        // Extras are read by key in the receiving screen, so a key spelled here,
                        // such as student_first_naam or sesection_id, must change together with
                        // the screen that reads it.
                        intent.putStringArrayListExtra("student_id", STUDENT_ID);
                        startActivity(intent);

                        break;
                    }
                    case "Notice": {
                        Intent intent = new Intent(getActivity(), Notice.class);
                        startActivity(intent);
                        break;
                    }
                    case "Document": {
                        Intent intent = new Intent(getActivity(), DocumentCenter.class);
                        startActivity(intent);
                        break;
                    }

                    case "Gallery": {
                        Intent intent = new Intent(getActivity(), Gallery.class);
                        startActivity(intent);
                        break;
                    }

                    case "Transport": {
                        Intent intent = new Intent(getActivity(), Transport.class);
                        intent.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);

                        intent.putStringArrayListExtra("student_id", STUDENT_ID);
                        startActivity(intent);

                        break;
                    }

                    case "Library": {
                        Intent intent = new Intent(getActivity(), Library.class);
                        intent.putStringArrayListExtra("student_id", STUDENT_ID);
                        intent.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);

                        startActivity(intent);

                        break;
                    }
                    case "Hostel": {
                        Intent intent = new Intent(getActivity(), Hostel.class);
                        intent.putStringArrayListExtra("student_id", STUDENT_ID);
                        intent.putStringArrayListExtra("session_id", SESSION_ID);
                        // The Hostel screen gets the raw gender codes from GENDER_INT_TYPE_, not
                        // the readable text in GENDER.
                        intent.putStringArrayListExtra("Gender_int_type", GENDER_INT_TYPE_);
                        intent.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);
                        startActivity(intent);

                        break;
                    }
                    case "Remark": {
                        Intent intent = new Intent(getActivity(), Remark.class);
                        intent.putStringArrayListExtra("student_id", STUDENT_ID);
                        intent.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);
                        startActivity(intent);

                        break;
                    }
                    case "Tasks": {
                        Intent intent = new Intent(getActivity(), ClassNotesHomeWork.class);
                        intent.putStringArrayListExtra("student_id", STUDENT_ID);
                        intent.putStringArrayListExtra("class_id", CLASS_ID);
                        // The section ids travel under the key sesection_id, spelled this way in
                        // every case that sends them.
                        intent.putStringArrayListExtra("sesection_id", SECTION_ID);
                        intent.putStringArrayListExtra("session_id", SESSION_ID);
                        intent.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);
                        startActivity(intent);
                        break;
                    }
                    case "Poll": {
                        Intent intent = new Intent(getActivity(), Poll.class);
                        intent.putStringArrayListExtra("student_id", STUDENT_ID);
                        intent.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);

                        startActivity(intent);

                        break;
                    }
                    case "Exam": {
                        Intent intent = new Intent(getActivity(), Exam.class);
                        intent.putStringArrayListExtra("student_id", STUDENT_ID);
                        intent.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);
                        intent.putStringArrayListExtra("class_id", CLASS_ID);
                        intent.putStringArrayListExtra("sesection_id", SECTION_ID);
                        intent.putStringArrayListExtra("session_id", SESSION_ID);
                        startActivity(intent);
                        break;
                    }
                    case "Timetable": {
                        Intent intent = new Intent(getActivity(), TimeTable.class);
                        intent.putStringArrayListExtra("class_id", CLASS_ID);
                        intent.putStringArrayListExtra("sesection_id", SECTION_ID);
                        intent.putStringArrayListExtra("session_id", SESSION_ID);
                        intent.putStringArrayListExtra("student_id", STUDENT_ID);
                        intent.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);
                        startActivity(intent);
                        break;
                    }
                    case "Events": {
                        Intent intent = new Intent(getActivity(), Event.class);
                        intent.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);
                        intent.putStringArrayListExtra("class_id", CLASS_ID);
                        intent.putStringArrayListExtra("sesection_id", SECTION_ID);
                        intent.putStringArrayListExtra("session_id", SESSION_ID);
                        intent.putStringArrayListExtra("student_id", STUDENT_ID);
                        startActivity(intent);

                        break;
                    }
                    case "PQS": {
                        Intent intent = new Intent(getActivity(), Feedback.class);
                        intent.putStringArrayListExtra("student_id", STUDENT_ID);
                        intent.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);
                        startActivity(intent);
                        break;
                    }
                    case "Chat": {
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putStringArrayListExtra("student_id", STUDENT_ID);
                        intent.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);
                        startActivity(intent);
                        break;
                    }
                    case "HWCN": {
                        Intent intent = new Intent(getActivity(), HWCN.class);
                        intent.putStringArrayListExtra("student_id", STUDENT_ID);
                        intent.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);
                        startActivity(intent);
                        break;
                    }
                    case "Contacts": {
                        Intent intent = new Intent(getActivity(), Contact.class);
                        startActivity(intent);

                        break;
                    }

                    case "Offspring": {
                        Intent intent = new Intent(getActivity(), OffSpring.class);
                        // The Offspring screen receives the whole profile, one list per field, all
                        // index-aligned so the screen can read student i at index i of each.
                        intent.putStringArrayListExtra("passport_no", passport_no_ARRAY);

                        intent.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);
                        intent.putStringArrayListExtra("student_full_naam", STUDENT_FULL_NAME);
                        intent.putStringArrayListExtra("claass_name", CLASS_NAME);
                        intent.putStringArrayListExtra("section_name", SECTION_NAME);
                        intent.putStringArrayListExtra("gender", GENDER);
                        intent.putStringArrayListExtra("dob", DOB);
                        intent.putStringArrayListExtra("blood_grp", BLOOD_GROUP);
                        intent.putStringArrayListExtra("house_naaam", HOUSE_NAME);
                        intent.putStringArrayListExtra("nationalty", NATIONALITY);
                        intent.putStringArrayListExtra("mother_toung", MOTHER_TONGUE);
                        intent.putStringArrayListExtra("admsn_no", ADMISSION_NUMBER);
                        intent.putStringArrayListExtra("dateof_admsn", DATE_OF_ADMISSION);
                        intent.putStringArrayListExtra("catogry_name", CATEGORY_NAME);
                        intent.putStringArrayListExtra("adhar_card_no", ADHAR_CARD_NO);
                        intent.putStringArrayListExtra("email", EMAIL);
                        intent.putStringArrayListExtra("emergency_contact_no", EMERGENCY_CONTACT_NO);
                        // Carries the numbers chosen by active-number label, not the label itself.
                        intent.putStringArrayListExtra("active_mob_no", ACTIVE_MOBILE_NO);
                        intent.putStringArrayListExtra("address", ADDRESS);
                        intent.putStringArrayListExtra("student_id", STUDENT_ID);

                        startActivity(intent);
                        break;
                    }

                    case "Attendance": {

                        Intent intent = new Intent(getActivity(), Attendence.class);
                        intent.putStringArrayListExtra("session_id", SESSION_ID);
                        intent.putStringArrayListExtra("student_id", STUDENT_ID);
                        intent.putStringArrayListExtra("student_first_naam", STUDENT_FIRST_NAME);
                        startActivity(intent);
                        break;
                    }

                }

            }
        });


        return rootView;
    }

    /**
     * Fetches the parent's notice count and then calls Get_Parents_Modules; the count comes first
     * because the grid adapter receives it as an argument.
     */
    public void NoticeCountApi() {
        // Creates and shows the progress dialog for the chain; it is stored in pd, where later
        // methods may replace it.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("loading");
        pd.show();

        // The URL path ends with Parent_ID, which holds the default text if the preference was
        // never stored.
        String url = "https://school.portal.example/WebServicesNative/public/index.php/getNoticeCount/" + Parent_ID;
        StringRequest sr = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The fragment may have been detached while the request was in flight; returning
                // early skips all work that needs the activity.
                if (getActivity() == null) {
                    return;
                }
                try {
                    HomeFragment.this.response = new JSONObject(response);

                    String success = HomeFragment.this.response.getString("success");
                    // Compared as text, so only the exact string "true" continues the chain; any
                    // other value dismisses the dialog, shows a toast and stops.
                    if (success.equals("true")) {

                        // Dismissed here although three more requests follow; AddBanner later
                        // calls dismiss on this same dialog again, which has no further visible
                        // effect.
                        pd.dismiss();
                        JSONArray jsonArray = HomeFragment.this.response.getJSONArray("data");

                        // Each entry overwrites NOTICE_COUNT, so with entries "2" then "5" the
                        // field ends as "5"; with an empty array it keeps its earlier value, null
                        // on the first run.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            NOTICE_COUNT = jsonObject.getString("NOTICE_COUNT");
                        }
                        // The next request starts only after a reply with success "true" parsed
                        // without error.
                        Get_Parents_Modules();
                    } else {
                        pd.dismiss();
                        Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    pd.dismiss();
                    Toast.makeText(getActivity(), " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure shows Volley's error text and ends the chain without
                // loading modules.
                pd.dismiss();
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue rQueue = Volley.newRequestQueue(getActivity());
        rQueue.add(sr);

    }


    /**
     * Notice count from the last entry of the notice reply, passed unchanged to the grid adapter.
     */
    String NOTICE_COUNT;

    /**
     * Loads the company's module list, keeps modules with STATUS "1", turns each known name into a
     * tile with an icon, installs the grid adapter and then calls ListOfStudentsAPI.
     */
    public void Get_Parents_Modules() {


        // The URL path ends with Comopany_id; the parent id is not part of this request.
        String url = "https://school.portal.example/WSNative/v1/service.php/getParentModuleNewAndroid/3/" + Comopany_id;
        StringRequest sr = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }
                // All tile lists are replaced with new empty lists before parsing, so a repeated
                // call rebuilds the tiles rather than appending to old ones.
                ADAS_ERP_MODULES_ID_array = new ArrayList<String>();

                Module_name = new ArrayList<String>();
                drawable = new ArrayList<Integer>();
                MODULE_NAME_araay = new ArrayList<String>();
                STATUSSS_array = new ArrayList<String>();


                try {
                    HomeFragment.this.response = new JSONObject(response);

                    String success = HomeFragment.this.response.getString("success");
                    if (success.equals("true")) {

                        JSONArray jsonArray = HomeFragment.this.response.getJSONArray("parentModuleRecords");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);


                            STATUSSS = jsonObject.getString("STATUS");


                            // Only the exact text "1" keeps a module; for example an entry with
                            // STATUS "0" never reaches MODULE_NAME_araay and gets no tile.
                            if (STATUSSS.equals("1")) {

                                ADAS_ERP_MODULES_ID = jsonObject.getString("ADAS_ERP_MODULES_ID");
                                MODULE_NAME = jsonObject.getString("MODULE_NAME");
                                MODULE_NAME_araay.add(MODULE_NAME);
                                STATUSSS_array.add(STATUSSS);

                            }

                        }

                        // Second pass maps kept names to tiles in server order. For kept names
                        // [Fees, Unknown, Exam], Module_name becomes [Fees, Exam] and drawable
                        // [fees, exam]: names without a case are left out of both lists, keeping
                        // them aligned.
                        for (int i = 0; i < MODULE_NAME_araay.size(); i++) {

                            switch (MODULE_NAME_araay.get(i)) {

                                case "Fees":
                                    // Always true here, since STATUSSS_array receives only "1"
                                    // entries in the first loop.
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Fees");
                                        drawable.add(R.drawable.fees);
                                    }

                                    break;
                                case "Transport":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Transport");
                                        drawable.add(R.drawable.transport);
                                    }

                                    break;
                                case "Contacts":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Contacts");
                                        drawable.add(R.drawable.contacts);
                                    }

                                    break;

                                case "Hostel":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Hostel");
                                        drawable.add(R.drawable.hostel);
                                    }
                                    break;
                                case "Document":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Document");
                                        drawable.add(R.drawable.document);
                                    }
                                    break;

                                case "Offspring":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Offspring");
                                        drawable.add(R.drawable.offspring);
                                    }
                                    break;
                                // The PQS tile uses the faq icon; every other case uses the icon
                                // named after its module.
                                case "PQS":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("PQS");
                                        drawable.add(R.drawable.faq);
                                    }
                                    break;

                                case "Faculty":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Faculty");
                                        drawable.add(R.drawable.faculty);
                                    }
                                    break;

                                case "Library":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Library");
                                        drawable.add(R.drawable.library);
                                    }
                                    break;
                                case "Remark":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Remark");
                                        drawable.add(R.drawable.remark);
                                    }
                                    break;
                                case "Tasks":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Tasks");
                                        drawable.add(R.drawable.tasks);
                                    }
                                    break;

                                case "Poll":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Poll");
                                        drawable.add(R.drawable.poll);
                                    }
                                    break;

                                case "Notice":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Notice");
                                        drawable.add(R.drawable.notice);
                                    }
                                    break;
                                case "Events":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Events");
                                        drawable.add(R.drawable.events);
                                    }
                                    break;
                                case "Gallery":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Gallery");
                                        drawable.add(R.drawable.gallery);
                                    }
                                    break;
                                // NEWS is upper case here and in the click switch, so the server
                                // text must be upper case too for this tile to appear.
                                case "NEWS":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("NEWS");
                                        drawable.add(R.drawable.news);
                                    }
                                    break;
                                case "HWCN":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("HWCN");
                                        drawable.add(R.drawable.hwcn);
                                    }
                                    break;
                                case "Chat":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Chat");
                                        drawable.add(R.drawable.chat);
                                    }
                                    break;
                                case "Exam":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Exam");
                                        drawable.add(R.drawable.exam);
                                    }
                                    break;
                                case "Timetable":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Timetable");
                                        drawable.add(R.drawable.timetable);
                                    }
                                    break;
                                case "Attendance":
                                    if (STATUSSS_array.get(i).equals("1")) {
                                        Module_name.add("Attendance");
                                        drawable.add(R.drawable.attendance);
                                    }
                                    break;

                            }

                        }

                        // The adapter receives the filtered tile lists, the kept name and status
                        // lists, the module id list as created above, and the notice count; from
                        // here the grid has items that can be tapped.
                        gridView.setAdapter(new DashBoardGridAdapter(getContext(), Module_name, drawable, MODULE_NAME_araay, STATUSSS_array, ADAS_ERP_MODULES_ID_array, NOTICE_COUNT));
                        // The student list loads after the adapter is set, so the per-student
                        // lists are assigned only once this later reply is parsed.
                        ListOfStudentsAPI();
                    } else {
                        pd.dismiss();
                        Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // On a parse or missing-key failure the error key of the shared response is
                    // read; only the text "Undefined offset: 0" dismisses the dialog with its own
                    // toast, and other errors are only printed.
                    try {
                        String message = HomeFragment.this.response.getString("error");

                        if (message.equals("Undefined offset: 0")) {
                            pd.dismiss();
                            Toast.makeText(getActivity(), " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows Volley's error text and ends the chain before the
                // student list is requested.
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
            }

        });
        RequestQueue rQueue = Volley.newRequestQueue(getActivity());
        rQueue.add(sr);

    }

    /**
     * Fetches all children of the parent, fills the index-aligned per-student lists and stores the
     * active mobile number, then calls AddBanner.
     */
    public void ListOfStudentsAPI() {

        String url = "https://school.portal.example/WSNative/v1/service.php/getAllStudents/" + Parent_ID;
        StringRequest sr = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }

                // Every list is replaced before parsing; if parsing fails part-way, the lists keep
                // only the students added before the failing one.
                SESSION_ID = new ArrayList<String>();
                SECTION_ID = new ArrayList<String>();
                CLASS_ID = new ArrayList<String>();


                STUDENT_ID = new ArrayList<String>();
                STUDENT_FIRST_NAME = new ArrayList<String>();
                STUDENT_FULL_NAME = new ArrayList<String>();
                STUDENT_MIDDLE_NAME = new ArrayList<String>();
                STUDENT_LAST_NAME = new ArrayList<String>();

                CLASS_NAME = new ArrayList<String>();
                SECTION_NAME = new ArrayList<String>();
                GENDER = new ArrayList<String>();
                GENDER_INT_TYPE_ = new ArrayList<String>();
                DOB = new ArrayList<String>();
                BLOOD_GROUP = new ArrayList<String>();

                HOUSE_NAME = new ArrayList<String>();
                NATIONALITY = new ArrayList<String>();
                MOTHER_TONGUE = new ArrayList<String>();
                ADMISSION_NUMBER = new ArrayList<String>();
                DATE_OF_ADMISSION = new ArrayList<String>();
                CATEGORY_NAME = new ArrayList<String>();
                ADHAR_CARD_NO = new ArrayList<String>();
                passport_no_ARRAY = new ArrayList<String>();

                EMERGENCY_CONTACT_NO = new ArrayList<String>();
                EMAIL = new ArrayList<String>();
                ACTIVE_MOBILE_NO = new ArrayList<String>();

                ADDRESS = new ArrayList<String>();


                try {
                    HomeFragment.this.response = new JSONObject(response);

                    String success = HomeFragment.this.response.getString("success");
                    if (success.equals("true")) {

                        JSONArray jsonArray = HomeFragment.this.response.getJSONArray("students");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // getString throws when a key is missing, so every key read below must
                            // exist for each student, or the loop stops and AddBanner is skipped.
                            Student_ID = jsonObject.getString("STUDENT_ID");
                            STUDENT_first_name = jsonObject.getString("STUDENT_FIRST_NAME");
                            STUDENT_middle_name = jsonObject.getString("STUDENT_MIDDLE_NAME");
                            STUDENT_last_name = jsonObject.getString("STUDENT_LAST_NAME");
                            Class_name = jsonObject.getString("CLASS_NAME");
                            SECTION_name = jsonObject.getString("SECTION_NAME");
                            Gander = jsonObject.getString("GENDER");
                            dob = jsonObject.getString("DOB");
                            blood_group = jsonObject.getString("BLOOD_GROUP");
                            housename = jsonObject.getString("HOUSE_NAME");
                            nationality = jsonObject.getString("NATIONALITY");
                            mother_toung = jsonObject.getString("MOTHER_TONGUE");
                            admission_no = jsonObject.getString("ADMISSION_NUMBER");
                            admission_date = jsonObject.getString("DATE_OF_ADMISSION");
                            catogoryname = jsonObject.getString("CATEGORY_NAME");
                            adhar_no = jsonObject.getString("ADHAR_CARD_NO");
                            passport_no = jsonObject.getString("IDENTITY_INFO_NUMBER");
                            address = jsonObject.getString("ADDRESS");
                            city = jsonObject.getString("CITY");
                            city_name = jsonObject.getString("CITY_NAME");
                            state = jsonObject.getString("STATE");
                            state_name = jsonObject.getString("STATE_NAME");
                            pincode = jsonObject.getString("PIN_CODE");
                            countory = jsonObject.getString("COUNTRY");
                            countory_name = jsonObject.getString("COUNTRY_NAME");
                            email = jsonObject.getString("EMAIL");
                            emergency_contact_no = jsonObject.getString("EMERGENCY_CONTACT_NO");
                            active_mob_no = jsonObject.getString("ACTIVE_MOBILE_NO");
                            father_mob_no = jsonObject.getString("FATHER_MOBILE_NO");
                            mother_mob_no = jsonObject.getString("MOTHER_MOBILE_NO");
                            gaurdian = jsonObject.getString("GUARDIAN_MOBILE_NO");

                            student_status = jsonObject.getString("STUDENT_STATUS");
                            Class_id = jsonObject.getString("CLASS_ID");
                            Section_id = jsonObject.getString("SECTION_ID");
                            Session_id = jsonObject.getString("SESSION_ID");

                            // Each student appends exactly one entry to every list that is passed
                            // to another screen, which keeps those lists aligned by index.
                            CLASS_ID.add(Class_id);
                            SECTION_ID.add(Section_id);
                            SESSION_ID.add(Session_id);

                            STUDENT_ID.add(Student_ID);

                            // Example: first "A", middle "", last "B" gives "A  B", with two
                            // spaces where the empty middle name sits.
                            STUDENT_FULL_NAME.add(STUDENT_first_name + (" ") + STUDENT_middle_name + (" ") + STUDENT_last_name);
                            STUDENT_FIRST_NAME.add(STUDENT_first_name);
                            CLASS_NAME.add(Class_name);
                            SECTION_NAME.add(SECTION_name);
                            GENDER_INT_TYPE_.add(Gander);
                            // Example: code "2" adds "Female", "1" adds "Male", and "3" or "" adds
                            // "0"; the raw code was already stored in GENDER_INT_TYPE_.
                            if (Gander.equals("2")) {
                                GENDER.add("Female");
                            } else if (Gander.equals("1")) {
                                GENDER.add("Male");
                            } else {
                                GENDER.add("0");
                            }

                            DOB.add(dob);


                            BLOOD_GROUP.add(blood_group);
                            passport_no_ARRAY.add(passport_no);
                            HOUSE_NAME.add(housename);
                            NATIONALITY.add(nationality);
                            MOTHER_TONGUE.add(mother_toung);
                            ADMISSION_NUMBER.add(admission_no);
                            DATE_OF_ADMISSION.add(admission_date);

                            CATEGORY_NAME.add(catogoryname);
                            ADHAR_CARD_NO.add(adhar_no);
                            EMAIL.add(email);

                            EMERGENCY_CONTACT_NO.add(emergency_contact_no);
                            // "Father" picks the father's number, "Mother" the mother's, and any
                            // other label, including an empty one, the guardian's; each student
                            // commits its choice to Active_Mob_No, so after the loop the stored
                            // value is the last student's number.
                            if (active_mob_no.equals("Father")) {


                                ACTIVE_MOBILE_NO.add(father_mob_no);
                                editor.putString("Active_Mob_No", father_mob_no);
                                editor.commit();
                            } else if (active_mob_no.equals("Mother")) {

                                ACTIVE_MOBILE_NO.add(mother_mob_no);
                                editor.putString("Active_Mob_No", mother_mob_no);
                                editor.commit();
                            } else {

                                ACTIVE_MOBILE_NO.add(gaurdian);
                                editor.putString("Active_Mob_No", gaurdian);
                                editor.commit();
                            }


                            // An empty part still keeps its separating space, so empty city and
                            // state names leave runs of spaces in the joined address.
                            ADDRESS.add(address + (" ") + city + (" ") + city_name + (" ") + state + (" ") + state_name + (" ") + pincode + (" ") + countory + (" ") + countory_name);
                        }

                        // The banner request starts only when every student parsed without a
                        // missing key.
                        AddBanner();
                    } else {
                        pd.dismiss();
                        Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    try {
                        String message = HomeFragment.this.response.getString("error");

                        if (message.equals("Undefined offset: 0")) {
                            pd.dismiss();
                            Toast.makeText(getActivity(), " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
            }

        });
        RequestQueue rQueue = Volley.newRequestQueue(getActivity());
        rQueue.add(sr);
    }

    /**
     * Fetches advertisements for the company and parent, shows the last entry's image, sets the
     * close control's visibility, runs the version check, wires the banner and close taps, and
     * dismisses the progress dialog, which is the normal end of the chain.
     */
    public void AddBanner() {

        String url = "https://school.portal.example/WebServicesNative/public/index.php/getAdvertisement/App/" + Comopany_id + "/" + Parent_ID;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }

                        try {
                            HomeFragment.this.response = new JSONObject(response);
                            String success = HomeFragment.this.response.getString("success");
                            if (success.equals("true")) {
                                JSONArray jsonArray = HomeFragment.this.response.getJSONArray("advertisementArray");
                                // Each entry overwrites the advertisement fields; with two
                                // entries, the second entry's id, image, link and status are the
                                // ones used below.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    AD_ADVERTISEMENT_ID = jsonObject.getString("AD_ADVERTISEMENT_ID");
                                    AD_ADVERTISEMENT_STATUS = jsonObject.getString("STATUS");
                                    AD_ADVERTISEMENT_IMG = jsonObject.getString("AD_ADVERTISEMENT_IMG");
                                    AD_ADVERTISEMENT_URL = jsonObject.getString("AD_ADVERTISEMENT_URL");
                                    // Status "1" hides the close control and any other value shows
                                    // it; each entry sets this again, so the last entry decides.
                                    if (AD_ADVERTISEMENT_STATUS.equals("1")) {
                                        closse.setVisibility(View.GONE);
                                    } else {
                                        closse.setVisibility(View.VISIBLE);
                                    }

                                }

                                // The image file name from the reply is appended to the fixed
                                // image folder path; the placeholder shows while loading and the
                                // error image if the load fails.
                                Picasso.with(getActivity())
                                        .load("https://school.portal.example/UI/Document/AdvetisementImages/" + AD_ADVERTISEMENT_IMG)
                                        .placeholder(R.drawable.default_emp)
                                        .error(R.drawable.error_image)
                                        .into(ads);
                                // The version check runs on every successful banner reply, after
                                // the image load has been requested.
                                forceUpdate();
                                // The listener reads the fields when tapped, so it uses the id and
                                // link they hold at that moment.
                                ads.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Update_Click_Count(AD_ADVERTISEMENT_ID, AD_ADVERTISEMENT_URL);
                                    }
                                });

                                // Tapping close asks for confirmation in a custom dialog before
                                // any request is sent.
                                closse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        // Inflated without a parent view because the dialog
                                        // supplies the window that holds it.
                                        final View alertView = inflater.inflate(R.layout.alert_screen, null);
                                        alertView.setBackgroundResource(android.R.color.transparent);
                                        yes = (TextView) alertView.findViewById(R.id.yes);
                                        no = (TextView) alertView.findViewById(R.id.no);
                                        yes.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                // Confirming sends the stop request; Stop_Ad shows
                                                // its own non-cancelable progress dialog and the
                                                // server's reply text.
                                                Stop_Ad();

                                            }
                                        });

                                        no.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Declining closes the dialog stored in alertDialog,
                                                // which is the one created just below.
                                                alertDialog.dismiss();
                                            }
                                        });

                                        alertDialogBuilder.setView(alertView);
                                        // Stored in the field so the No listener, created before
                                        // this line, can reach the dialog when tapped.
                                        alertDialog = alertDialogBuilder.create();

                                        alertDialog.show();
                                    }
                                });
                                // Closes whichever dialog pd currently holds after the banner is
                                // wired; a reply without success "true" dismisses it in the else
                                // branch instead.
                                pd.dismiss();

                            } else {
                                pd.dismiss();
                                Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            try {
                                String message = HomeFragment.this.response.getString("error");

                                if (message.equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(getActivity(), " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }


                            e.printStackTrace();
                        }
                    }

                }, new com.android.volley.Response.ErrorListener() {
            // A failed banner request shows no message and takes no further step.
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        });
        RequestQueue rQueue;
        //    Create a Request queue
        rQueue = Volley.newRequestQueue(getActivity());
        //    Add the request to the queue
        rQueue.add(stringRequest);
    }

    /**
     * Reports the token held in Manager for this parent and company; it is called only from the
     * token listener, after Manager.setToken.
     */
    public void TOKENApi() {
        Random r = new Random();

        // nextInt(1000000) gives 0 to 999999, so adding 100 and 999 yields 1099 to 1001098; for
        // example 5000 becomes 6099.
        int randomNumber = r.nextInt(1000000) + 100 + 999;

        String rand = new Integer(randomNumber).toString();
        // The number goes into the ramdom query parameter wrapped in literal double quotes, so
        // each call produces a different URL string; the token is appended to the path as is.
        String url = "https://school.portal.example/WebServicesNative/public/index.php/updateParentTokenNo/" + Parent_ID + "/" + Comopany_id + "/" + Manager.getToken() + "?ramdom=" + "\"" + rand + "\"";

        final StringRequest sr = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The reply is parsed and success read, but no value changes what the screen
                    // does; a parse failure is only printed.
                    HomeFragment.this.response = new JSONObject(response);
                    String success = HomeFragment.this.response.getString("success");
                    // Dismisses whichever dialog pd holds when this reply lands, which can be the
                    // dashboard's loading dialog if the chain has not yet finished.
                    pd.dismiss();

                } catch (JSONException e) {
                    pd.dismiss();

                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue rQueue = Volley.newRequestQueue(getActivity());
        rQueue.add(sr);
    }

    /**
     * Sends the advertisement stop request for this parent and company, whose path carries a fixed
     * literal 0, and shows the server's result text in a toast.
     */
    public void Stop_Ad() {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("loading");
        // Non-cancelable, so the back key cannot close it; only the response or error callback
        // dismisses it.
        pd.setCancelable(false);
        pd.show();

        String url = "https://school.portal.example/WebServicesNative/public/index.php/updateAdParent/Action/0/" + Parent_ID + "/" + Comopany_id;
        StringRequest sr = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    HomeFragment.this.response = new JSONObject(response);

                    String success = HomeFragment.this.response.getString("success");

                    // Both success and result must be present; a reply missing result falls into
                    // the catch block and shows no result text.
                    String result = HomeFragment.this.response.getString("result");

                    pd.dismiss();
                    // The result text is shown whatever value success holds.
                    Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    // On failure the dialog is closed first; when the error key reads "Undefined
                    // offset: 0", two toasts follow, that message and then the generic error
                    // toast.
                    pd.dismiss();
                    try {
                        String message = HomeFragment.this.response.getString("error");

                        if (message.equals("Undefined offset: 0")) {
                            pd.dismiss();
                            Toast.makeText(getActivity(), " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    Toast.makeText(getActivity(), " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
            }

        });
        RequestQueue rQueue = Volley.newRequestQueue(getActivity());
        rQueue.add(sr);

    }

    /**
     * Records a click for the given advertisement id and, once the server replies with success and
     * result keys, opens the advertisement link in an external viewer.
     */
    public void Update_Click_Count(String AD_ADVERTISEMENT_ID, final String AD_ADVERTISEMENT_URL) {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("loading");
        pd.setCancelable(false);
        pd.show();

        // The id is followed by a fixed trailing 1 in the path, for example id "7" ends the URL
        // with "/7/1".
        String url = "https://school.portal.example/WebServicesNative/public/index.php/updateAdvertisement/" + AD_ADVERTISEMENT_ID + "/" + 1;
        StringRequest sr = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    HomeFragment.this.response = new JSONObject(response);

                    String success = HomeFragment.this.response.getString("success");

                    String result = HomeFragment.this.response.getString("result");

                    pd.dismiss();
                    Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    // The link opens only after the count request succeeds; on a network error or
                    // an unparsable reply no viewer is started.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AD_ADVERTISEMENT_URL));
                    startActivity(browserIntent);
                } catch (JSONException e) {
                    // A reply missing success or result ends here with a generic toast instead of
                    // opening the link.
                    pd.dismiss();
                    Toast.makeText(getActivity(), " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
            }

        });
        RequestQueue rQueue = Volley.newRequestQueue(getActivity());
        rQueue.add(sr);

    }

    /**
     * Reads the installed app's versionName and passes it, with the activity, to the version
     * loader, which is started with execute().
     */
    public void forceUpdate() {
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flag 0 requests only the basic package details, which already include versionName.
            packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String currentVersion = packageInfo.versionName;
        new GooglePlayStoreAppVersionNameLoader(currentVersion, getActivity()).execute();
    }
}
