/*
 * Runs the parent's main screen after login. It reads the parent and company ids from the shared
 * preferences file and shows the school name fetched by SchoolNameApi in the toolbar. It sets up a
 * sliding drawer whose entries swap fragments into the frame container, and offers logout from
 * both the toolbar and the drawer. ListOfStudentsAPID fetches the parent's children and stores
 * their ids as string sets back into the same preferences file. Both requests use Volley, and
 * their callbacks write into shared activity fields such as response and pd.
 */
package com.prirenix.schoolapp.DashBoard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prirenix.schoolapp.Fragment.ChangePasswordFragment;
import com.prirenix.schoolapp.Fragment.HomeFragment;
import com.prirenix.schoolapp.Fragment.MyprofileFragment;
import com.prirenix.schoolapp.Login;
import com.prirenix.schoolapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;
import nl.psdcompany.duonavigationdrawer.views.DuoMenuView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoard extends AppCompatActivity implements DuoMenuView.OnMenuClickListener {

    private Toolbar mToolbar;
    private DuoDrawerLayout mDuoDrawerLayout;
    private DuoMenuView mDuoMenuView;
    ImageView profile_image;
    JSONObject response;
    TextView name;
    TextView school_name;
    boolean status = false;
    ProgressDialog pd;
    String COMPANY_ID;
    String Company_name;
    ArrayList<String> SESSION_ID;
    ArrayList<String> STUDENT_FIRST_NAME;
    ArrayList<String> STUDENT_MIDDLE_NAME;
    ArrayList<String> STUDENT_LAST_NAME;
    ArrayList<String> STUDENT_FULL_NAME;
    ArrayList<String> STUDENT_ID;
    ArrayList<String> ADHAR_CARD_NO;
    ArrayList<String> EMAIL;
    ArrayList<String> DOB;
    ArrayList<String> GENDER;
    ArrayList<String> BLOOD_GROUP;
    ArrayList<String> CATEGORY_NAME;
    ArrayList<String> MOTHER_TONGUE;
    ArrayList<String> ADDRESS;
    ArrayList<String> HOUSE_NAME;
    ArrayList<String> CITY_NAME;
    ArrayList<String> CITY;
    ArrayList<String> STATE_NAME;
    ArrayList<String> STATE;
    ArrayList<String> PIN_CODE;
    ArrayList<String> COUNTRY_NAME;
    ArrayList<String> COUNTRY;
    ArrayList<String> ACTIVE_MOBILE_NO;
    ArrayList<String> EMERGENCY_CONTACT_NO;
    ArrayList<String> Section_ID;
    ArrayList<String> CLASS_ID;
    ArrayList<String> SECTION_ID;
    ArrayList<String> CLASS_NAME;
    ArrayList<String> SECTION_NAME;
    ArrayList<String> ADAS_ERP_MODULES_ID;
    ArrayList<String> ADMISSION_NUMBER;
    ArrayList<String> DATE_OF_ADMISSION;
    ArrayList<String> NATIONALITY;
    ArrayList<String> IDENTITY_INFO_NUMBER;
    ArrayList<String> GUARDIAN_MOBILE_N;
    ArrayList<String> MOTHER_MOBILE_NO;
    ArrayList<String> FATHER_MOBILE_NO;
    ArrayList<String> COMPANY_NAME;
    ArrayList<String> COMPANY_PARENT_ID;
    ArrayList<String> TO_COMPANY_ID;
    Random random;
    String rand;
    LinearLayout myprofile, home, changepass, logout;
    Set<String> Students_ID_Set;
    Set<String> Student_first_name;
    Set<String> Set_Section;
    Set<String> session_id;
    Set<String> section_id;
    Set<String> class_id;
    ImageView logout_btn;
    ImageView toggal;
    View layout;
    TextView custom_toast_message;

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    String Student_ID;
    String Student_id;
    String Class_id;
    String Section_id;
    String Session_id;
    String STUDENT_first_name;
    String SECTION_name;
    String Class_name;
    String FatherName;
    String Company_ID;
    String Parent_ID;
    String student_status;

    String STUDENT_middle_name;
    String STUDENT_last_name;
    String housename;
    String state;
    String city;
    String dob;
    String gaurdian;
    String mother_toung;
    String pincode;
    String nationality;
    String admission_date;
    String Gander;
    String email;
    String blood_group;
    String countory_name;
    String city_name;
    String state_name;
    String countory;
    String active_mob_no;
    String catogoryname;
    String adhar_no;
    String father_mob_no;
    String mother_mob_no;
    String admission_no;
    String emergency_contact_no;

    boolean connected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board2);
        toggal = (ImageView) findViewById(R.id.toggal);
        school_name = (TextView) findViewById(R.id.school_name);
        logout_btn = (ImageView) findViewById(R.id.logout_btn);
        layout = getLayoutInflater().inflate(R.layout.customtoast, (ViewGroup) findViewById(R.id.custom_toast_layout));
        custom_toast_message = (TextView) layout.findViewById(R.id.custom_toast_message);
        ADAS_ERP_MODULES_ID = getIntent().getStringArrayListExtra("ADAS_ERP_MODULES_ID");

        // Connectivity is checked once at creation. Mobile and Wi-Fi are each tested for a null
        // NetworkInfo before getState(), because a device without that radio returns null.
        final ConnectivityManager connectivityManager = ((ConnectivityManager)

                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
        // The check is true if either transport reports CONNECTED. Otherwise the custom toast
        // layout inflated above is shown centred with the offline message.
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)

                .getState() == NetworkInfo.State.CONNECTED ||

                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

                        .getState() == NetworkInfo.State.CONNECTED)

        {
            connected = true;

        } else {
            custom_toast_message.setText("No internet Connectivity");
            Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setView(layout);
            toast.show();
            connected = false;
        }

        // The same preferences file is opened by the grid adapter and by ListOfStudentsAPID. When
        // the login keys are absent, the fallback text "No name defined" becomes the id and is
        // sent as-is in request URLs.
        sharedpreferences = getApplicationContext().getSharedPreferences("PrireNix", Context.MODE_MULTI_PROCESS);
        editor = sharedpreferences.edit();
        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");
        FatherName = sharedpreferences.getString("Father_Name", "No name defined");
        Company_ID = sharedpreferences.getString("company_id", "No name defined");
        // This runs before the drawer views are bound, so its progress dialog appears while the
        // rest of the screen is still being set up.
        SchoolNameApi();
        logout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // clear() followed by the synchronous commit() wipes every key in the file,
                // including the ids and student sets, before Login starts. Login therefore sees no
                // stored session.
                editor.clear();
                editor.commit();

                Intent in = new Intent(DashBoard.this, Login.class);
                startActivity(in);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Finishing removes the dashboard, so Back from Login does not return here.
                finish();
            }
        });

        mDuoDrawerLayout = (DuoDrawerLayout) findViewById(R.id.drawer);

        profile_image = (ImageView) mDuoDrawerLayout.findViewById(R.id.profile_image);
        name = (TextView) mDuoDrawerLayout.findViewById(R.id.name);
        name.setText("Hi " + FatherName);
        // The three clears followed by the placeholder make sure no earlier image remains. Picasso
        // replaces the placeholder only if the photo download succeeds.
        profile_image.setImageResource(0);
        profile_image.setImageBitmap(null);
        profile_image.setImageDrawable(null);
        profile_image.setImageResource(R.drawable.male);
        // The photo path is built from Parent_ID with an "F_" prefix and a .jpg suffix.
        Picasso.with(this).load("https://portal.schoolerp.example/UI/UserImages/parent-photo/F_" + Parent_ID + ".jpg").into(profile_image);
        myprofile = (LinearLayout) mDuoDrawerLayout.findViewById(R.id.myprofile);
        changepass = (LinearLayout) mDuoDrawerLayout.findViewById(R.id.changepass);
        home = (LinearLayout) mDuoDrawerLayout.findViewById(R.id.home);
        logout = (LinearLayout) mDuoDrawerLayout.findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.clear();
                editor.commit();
                Intent i=new Intent(DashBoard.this,Login.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });
        // Home re-requests the school name and swaps in a fresh HomeFragment without adding to the
        // back stack, so Back from Home leaves the activity.
        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SchoolNameApi();
                HomeFragment mainFragment = new HomeFragment();
                FragmentManager manager = getSupportFragmentManager();
                manager.beginTransaction().replace(R.id.frame, mainFragment).commit();
                mDuoDrawerLayout.closeDrawer(Gravity.START);

            }
        });
        // The initial HomeFragment is also added without a back-stack entry. It is the base that
        // the profile and password fragments return to.
        HomeFragment mainFragment = new HomeFragment();
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().replace(R.id.frame, mainFragment).commit();
        myprofile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyprofileFragment mainFragment = new MyprofileFragment();
                FragmentManager manager = getSupportFragmentManager();
                // addToBackStack lets Back pop this fragment and restore the previous one, instead
                // of finishing the activity.
                manager.beginTransaction().replace(R.id.frame, mainFragment).addToBackStack(null).commit();
                mDuoDrawerLayout.closeDrawer(Gravity.START);

            }
        });
        changepass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChangePasswordFragment mainFragment = new ChangePasswordFragment();
                FragmentManager manager = getSupportFragmentManager();
                manager.beginTransaction().replace(R.id.frame, mainFragment).addToBackStack(null).commit();
                mDuoDrawerLayout.closeDrawer(Gravity.START);

            }
        });

        mDuoMenuView = (DuoMenuView) mDuoDrawerLayout.getMenuView();
        toggal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // status alternates on each tap of the toggle icon: the first tap opens the drawer
                // and the next one closes it.
                if (status == false) {
                    status = true;
                    mDuoDrawerLayout.openDrawer(Gravity.START);
                } else {
                    status = false;
                    mDuoDrawerLayout.closeDrawer(Gravity.START);

                }
            }
        });
    }

    /**
     * The three menu callbacks are empty. Drawer navigation is handled by the click listeners set
     * on the individual layouts in onCreate.
     */
    @Override
    public void onHeaderClicked() {
    }

    @Override
    public void onFooterClicked() {
    }

    @Override
    public void onOptionClicked(int position, Object objectClicked) {
    }

    /**
     * If a fragment is on the back stack, super pops it; otherwise the activity finishes. The fade
     * transition is applied in both cases.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows a progress dialog, then GETs the company record for Company_ID and writes its name
     * into school_name. The dialog is dismissed on every path: success, success flag false, parse
     * failure and network error.
     */
    public void SchoolNameApi() {
        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();
        String url = "https://portal.schoolerp.example/WSNative/v1/service.php/getCompanyName/" + Company_ID;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response_data) {
                        try {
                            // An empty object is assigned first so that response is never null in
                            // the catch block, even when the body below fails to parse.
                            response = new JSONObject();
                            response = new JSONObject(response_data);
                            // getString turns a JSON boolean true into "true", so both a string
                            // and a boolean success flag pass this test.
                            if (response.getString("success").equals("true")) {
                                pd.dismiss();
                                JSONArray jsonArray = response.getJSONArray("parentCompanyRecords");
                                // When several records come back, the last one wins. If the array
                                // is empty, Company_name keeps its previous value, which is null
                                // on the first call, and the label is cleared.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsObj = jsonArray.getJSONObject(i);
                                    COMPANY_ID = jsObj.getString("COMPANY_ID");
                                    Company_name = jsObj.getString("COMPANY_NAME");
                                }
                                school_name.setText(Company_name);
                            } else {
                                pd.dismiss();
                                Toast.makeText(DashBoard.this, "error", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            // This catches both a body that is not JSON and a missing key. In the
                            // first case response is still the empty object, so the lookup of
                            // "error" throws and lands in the inner catch.
                            pd.dismiss();
                            try {
                                if (response.getString("error").equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(DashBoard.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            // The generic error toast is shown whenever parsing fails, even after
                            // the more specific offset message.
                            Toast.makeText(DashBoard.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Toast.makeText(DashBoard.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
        );

        // A new Volley queue is created on each call, with this activity as its context.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Fetches every student linked to Parent_ID and saves their ids, first names, classes,
     * sections and sessions as string sets in the shared preferences file.
     */
    public void ListOfStudentsAPID() {
        random = new Random();
        int low = 999;
        int high = 1000000;
        // random query parameter, presumably to bypass caching
        int result = random.nextInt(high) + 100 + low;
        // nextInt(1000000) yields 0 to 999999, and adding 100 and 999 gives a value from 1099 to
        // 1001098, which is appended as the "rendom" query parameter.
        rand = new Integer(result).toString();
        // This dialog uses the application context and is not shown here; the callbacks below only
        // dismiss it.
        pd = new ProgressDialog(getApplicationContext());
        pd.setMessage("loading");
        String url = "https://portal.schoolerp.example/WSNative/v1/service.php/getAllStudents/" + Parent_ID + "?rendom=" + rand;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response_data) {
                        // The lists and sets are rebuilt on each response, so entries from an
                        // earlier call do not carry over.
                        SESSION_ID = new ArrayList<String>();
                        STUDENT_ID = new ArrayList<String>();
                        Section_ID = new ArrayList<String>();
                        CLASS_ID = new ArrayList<String>();
                        STUDENT_FIRST_NAME = new ArrayList<String>();
                        SECTION_ID = new ArrayList<String>();

                        class_id = new HashSet<>();
                        Student_first_name = new HashSet<>();
                        Set_Section = new HashSet<>();
                        Students_ID_Set = new HashSet<>();
                        session_id = new HashSet<>();
                        section_id = new HashSet<>();

                        try {
                            response = new JSONObject();
                            response = new JSONObject(response_data);
                            // Each student record must have all five keys. A missing key throws
                            // JSONException and skips the saves below for the whole batch.
                            if (response.getString("success").equals("true")) {
                                pd.dismiss();
                                JSONArray jsonArray = response.getJSONArray("students");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsObj = jsonArray.getJSONObject(i);
                                    STUDENT_first_name = jsObj.getString("STUDENT_FIRST_NAME");
                                    Student_id = jsObj.getString("STUDENT_ID");
                                    Class_id = jsObj.getString("CLASS_ID");
                                    Section_id = jsObj.getString("SECTION_ID");
                                    Session_id = jsObj.getString("SESSION_ID");

                                    STUDENT_FIRST_NAME.add(STUDENT_first_name);
                                    CLASS_ID.add(Class_id);
                                    STUDENT_ID.add(Student_id);
                                    SECTION_ID.add(Section_id);
                                    SESSION_ID.add(Session_id);
                                }
                                // Copying the lists into HashSets drops duplicates and order. For
                                // example, two children both in class "5" store Class_ID_Set as
                                // just {"5"}, and the positional link between a student and its
                                // class is lost.
                                Students_ID_Set.addAll(STUDENT_ID);
                                Student_first_name.addAll(STUDENT_FIRST_NAME);
                                section_id.addAll(SECTION_ID);
                                class_id.addAll(CLASS_ID);
                                session_id.addAll(SESSION_ID);
                                // These keys are read elsewhere by name, so renaming one requires
                                // changing its readers too.
                                editor.putStringSet("STUDENT_ID_Set", Students_ID_Set);
                                editor.putStringSet("Section_ID_Set", section_id);
                                editor.putStringSet("Student_FIRST_NAME_Set", Student_first_name);
                                editor.putStringSet("Class_ID_Set", class_id);
                                editor.putStringSet("Session_id", session_id);
                                // commit() writes synchronously, so the sets are on disk before
                                // the toast below is shown.
                                editor.commit();

                                // The toast shows the three saved sets joined by line breaks, in
                                // HashSet order.
                                Toast.makeText(getApplicationContext(), class_id + "\n" + section_id + " \n" + session_id, Toast.LENGTH_SHORT).show();
                            } else {
                                pd.dismiss();
                                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Unlike SchoolNameApi, this catch adds no generic toast. Only the
                            // offset error is reported to the user; other parse failures are only
                            // printed to the log.
                            try {
                                if (response.getString("error").equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(getApplicationContext(), " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network errors show the Volley error text but do not dismiss the dialog.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
        );

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);

    }


}
