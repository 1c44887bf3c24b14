/*
 * Shows a change-password form, checks that the old, new and confirm fields are filled, then sends
 * all three, with the parent id read from the "PrireNix" preferences, as path segments of a Volley
 * GET request. A reply with success "true" and a non-empty PARENT_ID stores that id and the
 * server's message back into the same preferences and shows the message. Unless the message is one
 * of two mismatch texts, it then opens DashBoard and finishes the host activity. Parent_ID is read
 * in onCreateView, so the view must be created before changePasswordApi runs, and pd is recreated
 * for every request.
 */
package com.prirenix.schoolapp.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;
import com.prirenix.schoolapp.DashBoard.DashBoard;
import com.prirenix.schoolapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFragment extends Fragment {

    Button chnage_password_btn;
    EditText old_password, new_password, confirm_new_password;
    ProgressDialog pd;
    /**
     * Read once in onCreateView; when the "parent_id" key is absent it holds the text "No name
     * defined", which then goes into the request URL as is.
     */
    String Parent_ID;
    TextInputLayout text_input_layout_old_password, text_input_layout_new_password, text_input_layout_confirm_new_password;
    View layout;
    /**
     * Last parsed reply, kept in a field so the catch block can look up "error" on it; if parsing
     * the current reply fails it still holds the previous reply's object, or null before any reply
     * has parsed.
     */
    JSONObject response;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;


    private ValidationChangePasswordHelper validation;

    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View RootView = inflater.inflate(R.layout.change_password_layout, container, false);

        validation = new ValidationChangePasswordHelper(getActivity());
        sharedpreferences = getActivity().getSharedPreferences("PrireNix", 33554432);
        editor = sharedpreferences.edit();

        View decorView = getActivity().getWindow().getDecorView();
        // Lay out content behind the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        chnage_password_btn = (Button) RootView.findViewById(R.id.chnage_password_btn);
        old_password = (EditText) RootView.findViewById(R.id.old_password);
        new_password = (EditText) RootView.findViewById(R.id.new_password);
        confirm_new_password = (EditText) RootView.findViewById(R.id.confirm_new_password);
        text_input_layout_old_password = (TextInputLayout) RootView.findViewById(R.id.text_input_layout_old_password);
        text_input_layout_new_password = (TextInputLayout) RootView.findViewById(R.id.text_input_layout_new_password);
        text_input_layout_confirm_new_password = (TextInputLayout) RootView.findViewById(R.id.text_input_layout_confirm_new_password);

        Parent_ID = sharedpreferences.getString("parent_id", "No name defined");

        // Checks run old, new, confirm in that order and the first one that returns false ends the
        // click, so later fields are not checked and no request is sent.
        chnage_password_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!validation.isEditTextFilled(old_password, text_input_layout_old_password, getString(R.string.oldpassword)))
                    return;

                if (!validation.isEditTextFilled(new_password, text_input_layout_new_password, getString(R.string.newpassword)))
                    return;

                if (!validation.isEditTextFilled(confirm_new_password, text_input_layout_confirm_new_password, getString(R.string.newconfirm)))
                    return;

                // The client never compares the new and confirm texts; a mismatch comes back as a
                // server message handled in onResponse.
                changePasswordApi();
            }
        });

        return RootView;
    }

    public void openDialog() {
        Context context = getActivity().getApplicationContext();

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_demo);//custom dialog layout

        final TextView text_view_dialog = (TextView) dialog.findViewById(R.id.dialog_info);

        dialog.setTitle("Checking Internet Connection");

        dialog.show();
    }

    /**
     * Not an override of a Fragment callback; it runs the activity's own back handling, then
     * finishes the activity with a fade transition.
     */
    public void onBackPressed() {
        super.getActivity().onBackPressed();
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void changePasswordApi() {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("Authenticating...");
        pd.show();

        // Each typed value goes through Uri.encode, so a reserved character can't split the path:
        // with Parent_ID 42, old "a/b" and new and confirm "x y", the URL ends in
        // changePassword/42/a%2Fb/x%20y/x%20y. Parent_ID itself is appended without encoding.
        String url = "https://portal.example/WSNative/v1/service.php/changePassword/" + Parent_ID + "/" + Uri.encode(old_password.getText().toString())+ "/"+ Uri.encode(new_password.getText().toString()) + "/" + Uri.encode(confirm_new_password.getText().toString())  ;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            public void onResponse(String response) {
                if (getActivity() == null)
                    return;

                try {
                    ChangePasswordFragment.this.response = new JSONObject(response);
                    // A missing "success" key throws JSONException and lands in the catch block;
                    // any value other than "true" takes the else branch.
                    if (ChangePasswordFragment.this.response.getString("success").equals("true")) {
                        pd.dismiss();
                        JSONObject ChangePass = ChangePasswordFragment.this.response.getJSONObject("ParentPassswordChanges");

                        String PARENT_ID = ChangePass.getString("PARENT_ID");
                        String ChangePassMessage = ChangePass.getString("CHANGEPASSWORDMESSAGE");

                        // With an empty PARENT_ID only the message is toasted; preferences stay
                        // untouched and the user stays on the form.
                        if (PARENT_ID.equalsIgnoreCase("")) {
                            Toast.makeText(getContext(), ChangePassMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            editor.putString("Change_Password_Message", ChangePassMessage);
                            editor.putString("parent_id", PARENT_ID);
                            editor.commit();
                            Toast.makeText(getContext(), ChangePassMessage, Toast.LENGTH_LONG).show();

                            // Only these two exact, case-sensitive texts keep the user on the
                            // form; any other message, including an unexpected one, leads to
                            // DashBoard.
                            if (ChangePassMessage.equals("YOUR OLD PASSWORD DOES NOT MATCH") || ChangePassMessage.equals("YOUR NEW PASSWORD and CONFIRM PASSWORD DOES NOT MATCH")) {

                            } else{
                                Intent in = new Intent(getActivity(), DashBoard.class);
                                startActivity(in);
                                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                getActivity().finish();
                            }
                        }
                    }
                        else {
                            pd.dismiss();
                            Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
                        }
                    }catch(JSONException e){
                        pd.dismiss();
                        try {
                            String Err = ChangePasswordFragment.this.response == null ? "" : ChangePasswordFragment.this.response.getString("error");
                            if (Err.equals("Undefined offset: 0")) {
                                pd.dismiss();
                                Toast.makeText(getContext(), " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        Toast.makeText(getContext(), " error ", Toast.LENGTH_SHORT).show();

                        e.printStackTrace();
                    }

            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null)
                    return;
                pd.dismiss();
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();

            }
        });


        // Sets the first timeout to 30000 ms with Volley's default retry count and backoff
        // multiplier, so a timed-out request can be sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }
}
