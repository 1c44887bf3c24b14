/*
 * Shows the profile of the parent whose id is stored in the "PrireNix" preferences by chaining two
 * Volley GET requests and handing the results to RecyclerAdapterMyProfile. MyprofileAPI reads the
 * fatherDetail array and, for each record, appends the father's then the mother's values to five
 * parallel lists, so each record yields two rows. Only when that array is non-empty does it call
 * LastLoginAPI, which reads lastLoginRecords, appends each record twice to four login lists so
 * they step in pairs with the parent rows, and then sets the adapter. Parent_ID and Comopany_id
 * are read in onCreateView before the first request, and both handlers share pd and response.
 */
package com.prirenix.schoolapp.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prirenix.schoolapp.Contacts.RecyclerItemClickListener;
import com.prirenix.schoolapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyprofileFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Scratch values overwritten on each loop pass, so after a loop they hold only the last
     * record.
     */
    String father_name, father_designation, father_mobile_no, father_mail_id, father_aadhar_no;
    String mother_name, mother_designation, mother_mobile_no, mother_mail_id, mother_aadhar_no;
    String user_id, Access_time, Log_out, Log_id;
    TextView nodata, school_name;

    ProgressDialog pd;
    ListView listView;
    /**
     * Last parsed reply from either request; the catch blocks read "error" from it, so after a
     * parse failure it still holds the earlier reply, or null if none has parsed yet.
     */
    JSONObject response;
    String Parent_ID, Comopany_id;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    /**
     * Rebuilt on each profile reply; father values sit at even indexes and mother values at the
     * following odd index, e.g. one record gives index 0 father and index 1 mother.
     */
    ArrayList<String> getParents_name_array;
    ArrayList<String> getParents_adharno_array;
    ArrayList<String> getParents_mobile_no_array;
    ArrayList<String> getParents_mailID_array;
    ArrayList<String> getParents_designation_array;

    /**
     * Login record k sits at indexes 2k and 2k+1, beside parent rows 2k and 2k+1.
     */
    ArrayList<String> LOG_ID, USER_ID, ACCESS_TIME, LOGOUT_TIME;


    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View RootView = inflater.inflate(R.layout.fragment_blank, container, false);

        sharedpreferences = getActivity().getSharedPreferences("PrireNix", Context.MODE_APPEND);
        editor = sharedpreferences.edit();

        nodata = (TextView) RootView.findViewById(R.id.nodata);
        recyclerView = (RecyclerView) RootView.findViewById(R.id.list_view);

        // The mail listener is attached inside onItemClick, so it exists on a row's email view
        // only after onItemClick has run for that row, and it sends to the address text read at
        // that moment.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                RecyclerAdapterMyProfile.ViewHolder recyViewHolder = new RecyclerAdapterMyProfile.ViewHolder(v);

                final String mail_ids = recyViewHolder.parents_email.getText().toString();

                recyViewHolder.parents_email.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uri.fromParts encodes the address into a mailto URI; the chooser lets
                        // the user pick a mail app.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto", mail_ids, null));
                        startActivity(Intent.createChooser(intent, "Send email..."));
                    }
                });

            }
        }));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Looked up in the activity's layout, not this fragment's, so the host activity must
        // contain R.id.school_name or setText below throws NullPointerException.
        school_name = (TextView) getActivity().findViewById(R.id.school_name);

        // Missing keys leave the text "No name defined", which is then appended to the request
        // URLs as is.
        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");
        Comopany_id = sharedpreferences.getString("company_id", "No name defined");

        // The request is only queued here; its reply arrives later on the main thread, after
        // onCreateView has returned.
        MyprofileAPI();

        school_name.setText("My Profile");

        return RootView;
    }

    public void MyprofileAPI() {


        pd = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pd.setMessage("Loading.....");
        pd.show();

        String url = "https://portal.example/WebServicesNative/public/index.php/getParentInfo/" + Parent_ID;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }

                // Fresh lists per reply, so a repeated load doesn't add to the rows of an earlier
                // one.
                getParents_name_array = new ArrayList<String>();
                getParents_adharno_array = new ArrayList<String>();
                getParents_mobile_no_array = new ArrayList<String>();
                getParents_mailID_array = new ArrayList<String>();
                getParents_designation_array = new ArrayList<String>();

                try {
                    MyprofileFragment.this.response = new JSONObject(response);
                    if (MyprofileFragment.this.response.getString("success").equals("true")) {
                        pd.dismiss();

                        JSONArray jsonArray = MyprofileFragment.this.response.getJSONArray("fatherDetail");

                        // An empty array shows the nodata message and skips LastLoginAPI, so no
                        // adapter is set and the list keeps what it showed before.
                        if (jsonArray.length() == 0) {
                            nodata.setVisibility(View.VISIBLE);
                            nodata.setText("Profile DATA not found");

                        } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            nodata.setVisibility(View.INVISIBLE);

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            father_name = jsonObject.getString("father_name");
                            father_designation = jsonObject.getString("father_designation");
                            father_mobile_no = jsonObject.getString("father_mobile_no");
                            father_mail_id = jsonObject.getString("father_mail_id");
                            father_aadhar_no = jsonObject.getString("father_aadhar_no");

                            mother_name = jsonObject.getString("mother_name");
                            mother_designation = jsonObject.getString("mother_designation");
                            mother_mobile_no = jsonObject.getString("mother_mobile_no");
                            mother_mail_id = jsonObject.getString("mother_mail_id");
                            mother_aadhar_no = jsonObject.getString("mother_aadhar_no");

                            // Father is always added before mother in each of the five lists,
                            // which keeps all five aligned by index.
                            getParents_name_array.add(father_name);
                            getParents_name_array.add(mother_name);

                            getParents_designation_array.add(father_designation);
                            getParents_designation_array.add(mother_designation);

                            getParents_mobile_no_array.add(father_mobile_no);
                            getParents_mobile_no_array.add(mother_mobile_no);

                            getParents_mailID_array.add(father_mail_id);
                            getParents_mailID_array.add(mother_mail_id);

                            getParents_adharno_array.add(father_aadhar_no);
                            getParents_adharno_array.add(mother_aadhar_no);


                        }
                            // Called after the loop so all parent lists are complete before the
                            // login reply uses them to build the adapter.
                            LastLoginAPI();
                    }
                    }else {
                        pd.dismiss();
                    Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    pd.dismiss();
                    try {
                        String Err = MyprofileFragment.this.response == null ? "" : MyprofileFragment.this.response.getString("error");
                        if (Err.equals("Undefined offset: 0")) {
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
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {

                pd.dismiss();
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();

            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }


    /**
     * Replaces pd with a new dialog; the profile reply has already dismissed the previous one
     * before calling here.
     */
    public void LastLoginAPI() {

        pd = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pd.setMessage("Loading......");
        pd.show();

        // Parent_ID, the fixed segment 3 and Comopany_id are appended without encoding.
        String url = "https://portal.example/WSNative/v1/service.php//getParentLastLoginDetail/" + Parent_ID + "/3/" + Comopany_id;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }

                LOG_ID = new ArrayList<String>();
                USER_ID = new ArrayList<String>();
                ACCESS_TIME = new ArrayList<String>();
                LOGOUT_TIME = new ArrayList<String>();

                try {
                    MyprofileFragment.this.response = new JSONObject(response);
                    if (MyprofileFragment.this.response.getString("success").equals("true")) {
                        pd.dismiss();

                        JSONArray jsonArray = MyprofileFragment.this.response.getJSONArray("lastLoginRecords");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Log_id = jsonObject.getString("LOG_ID");
                            user_id = jsonObject.getString("USER_ID");
                            Access_time = jsonObject.getString("ACCESS_TIME");
                            Log_out = jsonObject.getString("LOGOUT_TIME");


                            // Each record is added twice to every login list; with 1 fatherDetail
                            // record and 1 login record both sides hold 2 entries and the father
                            // and mother rows show the same login, while differing record counts
                            // give lists of different lengths.
                            LOG_ID.add(Log_id);
                            LOG_ID.add(Log_id);

                            USER_ID.add(user_id);
                            ACCESS_TIME.add(Access_time);
                            LOGOUT_TIME.add(Log_out);

                            USER_ID.add(user_id);
                            ACCESS_TIME.add(Access_time);
                            LOGOUT_TIME.add(Log_out);

                        }
                        // Parent lists come from the earlier profile reply held in fields; the
                        // adapter is built only on a successful login reply, so a failed login
                        // request leaves the profile unshown.
                        RecyclerAdapterMyProfile adapter = new RecyclerAdapterMyProfile(getActivity(),getParents_name_array, getParents_designation_array, getParents_mobile_no_array, getParents_mailID_array, getParents_adharno_array,
                                LOG_ID, USER_ID, ACCESS_TIME, LOGOUT_TIME);
                        recyclerView.setAdapter(adapter);
                    } else {
                        pd.dismiss();
                        Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    pd.dismiss();
                    try {
                        String Err = MyprofileFragment.this.response == null ? "" : MyprofileFragment.this.response.getString("error");
                        if (Err.equals("Undefined offset: 0")) {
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
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {

                pd.dismiss();
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }
}
