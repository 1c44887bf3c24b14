/*
 * Turns the parallel lists built by Feedback into list rows and handles the three actions on a
 * row: opening the detail screen, replying with a status, and deleting. getView fills a row from
 * index position of each list and attaches click handlers that capture that position. A reply
 * picks one of five statuses in a dialog and saves the chosen index and text in shared preferences
 * under keys ending in the position. It then sends them, with the parent's name and id, to the
 * update service. Deleting asks for confirmation, sends the id to the delete service and removes
 * the entry from every list at once.
 */
package com.prirenix.schoolapp.PQS;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prirenix.schoolapp.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    /**
     * The same list objects Feedback built. They must all have the same length, because getCount
     * uses only the subject list's size while getView indexes all of them.
     */
    ArrayList<String> FC_SUBJECT_array, FC_DS_array;
    ArrayList<String> FC_ID_array, CREATION_DATE_array, DATE_array;
    /**
     * Display labels and server codes for the reply status, rebuilt in every getView. Label i
     * pairs with code i.
     */
    ArrayList<String> status_list_action;
    ArrayList<String> status_list_action_code;
    Activity mActivity;
    Context context;
    ProgressDialog pd;
    /**
     * indexx and status_code hold the last spinner choice made in any reply dialog and are shared
     * by all rows. The OK handler reads them.
     */
    int indexx;
    JSONObject response;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    AlertDialog.Builder dialogBuilder;
    int feedback_status;
    String feedback_message;
    /**
     * Parent_ID and FatherName are reread from preferences in each getView call and later used by
     * update() to build its path.
     */
    String indexx_ss, Parent_ID, FatherName, status_code, fc_id;
    ArrayList<String> imageId;

    public FeedbackAdapter(Activity mActivity, ArrayList<String> FC_SUBJECT_array_list, ArrayList<String> CREATION_DATE_array_list, ArrayList<String> DATE_array_list, ArrayList<String> FC_ID_array_list, Context context, ArrayList<String> FC_DS_array_list) {
        this.mActivity = mActivity;
        this.FC_SUBJECT_array = FC_SUBJECT_array_list;
        this.CREATION_DATE_array = CREATION_DATE_array_list;
        this.DATE_array = DATE_array_list;
        FC_ID_array = FC_ID_array_list;
        this.context = context;
        this.imageId = imageId;
        this.FC_DS_array = FC_DS_array_list;
        // Uses the same "PrireNix" preferences file as Feedback, so the parent id and father name
        // stored there are visible here.
        sharedpreferences = mActivity.getSharedPreferences("PrireNix", Context.MODE_APPEND);
        editor = sharedpreferences.edit();
    }

    public class Holder {
        TextView subject_name, dattee, date, designation;
        ImageView delete_arrow, update;
        RelativeLayout call;
        Dialog dialog;
        LinearLayout linear_bg;
        CardView card_view;
    }

    @Override
    public int getCount() {
        return FC_SUBJECT_array.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and Holder, so the handlers below always capture this
        // call's position.
        final Holder holder = new Holder();
        View rowView;
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = inflater.inflate(R.layout.feedback_layouttt, null);
        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");
        FatherName = sharedpreferences.getString("Father_Name", "No name defined");
        holder.subject_name = rowView.findViewById(R.id.subject_name);
        holder.dattee = rowView.findViewById(R.id.date);
        holder.delete_arrow = rowView.findViewById(R.id.delete_arrow);
        holder.update = rowView.findViewById(R.id.update);
        status_list_action = new ArrayList<>();
        status_list_action_code = new ArrayList<>();
        // Codes "0" to "4" line up with the five labels below, so spinner index i sends code i.
        // For example, "Satisfied closed" at index 2 sends "2".
        status_list_action_code.add("0");
        status_list_action_code.add("1");
        status_list_action_code.add("2");
        status_list_action_code.add("3");
        status_list_action_code.add("4");
        status_list_action.add("Open");
        status_list_action.add(" Action Taken");
        status_list_action.add("Satisfied closed");
        status_list_action.add("not Satisfied Open");
        status_list_action.add("closed");
        // CREATION_DATE_array holds the day count and DATE_array the raw date. A count of 3
        // therefore reads "3 days ago on (" followed by the raw date and ")".
        holder.dattee.setText(CREATION_DATE_array.get(position) + " days ago on (" + DATE_array.get(position) + ")");
        // Underscores in the stored subject are shown as spaces.
        holder.subject_name.setText(FC_SUBJECT_array.get(position).replaceAll("_", " "));
        holder.card_view = rowView.findViewById(R.id.card_view);
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes only this row's FC_ID to Feedback_Second.
                Intent intent = new Intent(mActivity, Feedback_Second.class);
                intent.putExtra("FC_ID", FC_ID_array.get(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        holder.update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder = new AlertDialog.Builder(mActivity);
                // Restores the status index last saved for this position, defaulting to "0", which
                // is Open.
                indexx_ss = sharedpreferences.getString("feedback_status" + position, "0");
                feedback_message = sharedpreferences.getString("feedback_messageee" + position, "No name defined");
                fc_id = FC_ID_array.get(position);
                View view = mActivity.getLayoutInflater().inflate(R.layout.dilog_layout, null);
                view.setBackgroundResource(android.R.color.transparent);
                RelativeLayout status_layout = view.findViewById(R.id.relativeLayout9);
                final EditText message = view.findViewById(R.id.message);
                // The description is parsed as HTML before it goes into the editable field, so
                // markup is rendered rather than shown as tags.
                message.setText(Html.fromHtml(FC_DS_array.get(position)));
                Button button_ok = view.findViewById(R.id.button_ok);
                final Spinner status_spinner = view.findViewById(R.id.name_spinner);
                final TextView status_name = view.findViewById(R.id.students_name);
                // Tapping anywhere in the status row opens the spinner's drop-down.
                status_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        status_spinner.performClick();
                    }
                });
                ArrayAdapter arrayAdapter = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_item, status_list_action);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                status_spinner.setAdapter(arrayAdapter);
                // Parses the saved string as an index. The spinner reports this selection to
                // onItemSelected, so indexx and status_code start out as the restored choice.
                status_spinner.setSelection(Integer.parseInt(indexx_ss));
                status_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Mirrors the label into the text view and records both the index and the
                        // code for the OK handler.
                        status_name.setText(status_list_action.get(i));
                        indexx = i;
                        status_code = status_list_action_code.get(i);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                dialogBuilder.setView(view);
                final AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
                button_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the chosen index and the edited text under keys suffixed with this
                        // row's position, so reopening this row's dialog restores the status. The
                        // toast shows the saved index number.
                        alertDialog.dismiss();
                        Toast.makeText(context, Integer.toString(indexx), Toast.LENGTH_LONG).show();
                        editor.putString("feedback_status" + position, Integer.toString(indexx));
                        editor.putString("feedback_messageee" + position, message.getText().toString());
                        editor.commit();
                        // fc_id was taken from this row when the dialog opened.
                        update(fc_id, status_code, message.getText().toString());
                    }
                });
            }
        });
        holder.delete_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion waits for confirmation in showDeleteDialog.
                showDeleteDialog(position);
            }

        });
        notifyDataSetChanged();
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return rowView;
    }

    /**
     * Only Yes goes on to deletePqs; No just closes the dialog.
     */
    private void showDeleteDialog(final int position) {
        androidx.appcompat.app.AlertDialog.Builder adb = new androidx.appcompat.app.AlertDialog.Builder(mActivity);
        adb.setTitle("SchoolDesk");
        adb.setMessage("Are you sure You want to delete it?");
        adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deletePqs(position);
            }
        });
        adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adb.create().show();
    }

    private void deletePqs(int position) {
        // The id is read before the removals, because each removal shifts every later entry down
        // by one.
        delete(FC_ID_array.get(position));
        // The same index is removed from all five lists to keep them aligned. This happens at
        // once, whatever the server later answers, and it changes Feedback's lists too because
        // they are the same objects.
        FC_SUBJECT_array.remove(position);
        CREATION_DATE_array.remove(position);
        DATE_array.remove(position);
        FC_ID_array.remove(position);
        FC_DS_array.remove(position);
        // Redraws the rows, so their handlers capture the new positions.
        notifyDataSetChanged();
    }


    /**
     * Sends a GET with the id as the last path segment. Success just closes the dialog and any
     * other outcome shows a toast. The entry already removed locally is not put back.
     */
    public void delete(final String id) {
        pd = new ProgressDialog(mActivity);
        pd.setMessage("loading");
        pd.show();
        String uurl = "https://school.example/WebServicesNative/public/index.php/DeleteFCById/" + id;

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, uurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            response = new JSONObject(s);
                            if (response.getString("success").equals("true")) {
                                pd.dismiss();
                            } else {
                                pd.dismiss();
                                Toast.makeText(mActivity, "error", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            pd.dismiss();
                            try {
                                if (response != null && response.getString("error").equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(mActivity, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            Toast.makeText(mActivity, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();

                Toast.makeText(mActivity,
                        volleyError.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(stringRequest);
    }

    public void update(final String id, String status_code, String feedback_message) {
        pd = new ProgressDialog(mActivity);
        pd.setMessage("loading");
        pd.show();
        // Path segments are id, status code, encoded father name, parent id and reply text. The
        // text is trimmed and its spaces turned into underscores before encoding, so " not
        // resolved yet " becomes "not_resolved_yet".
        String uurl = "https://school.example/WebServicesNative/public/index.php/UpdateFCParentReply/" + id + "/" + status_code + "/" + Uri.encode(FatherName) + "/" + Parent_ID + "/" + Uri.encode(feedback_message.trim().replaceAll(" ", "_"));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, uurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            response = new JSONObject(s);
                            // The toast text "true" is the only sign of a successful update.
                            if (response.getString("success").equals("true")) {
                                pd.dismiss();
                                Toast.makeText(mActivity, "true", Toast.LENGTH_SHORT).show();
                            } else {
                                pd.dismiss();
                                Toast.makeText(mActivity, "error", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // Same handling as in delete: an extra toast appears if the last
                            // parsed object carries the known error text, then the generic error
                            // toast follows.
                            pd.dismiss();
                            try {
                                if (response != null && response.getString("error").equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(mActivity, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            Toast.makeText(mActivity, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();

                Toast.makeText(mActivity,
                        volleyError.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        });
        // As in delete, a new request queue is created for each call.
        Volley.newRequestQueue(mActivity).add(stringRequest);
    }
}
