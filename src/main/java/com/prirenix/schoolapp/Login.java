/*
 * Parent sign-in screen. Once the email and password fields pass ValidationHelper, LoginApi sends
 * both as path segments of a Volley GET request. A reply whose "success" is "true" stores the
 * parent's identifiers in the "PrireNix" preferences, then opens DashBoard and finishes this
 * screen. Any other reply shows the server's "msg" as a toast, a reply that is not the expected
 * JSON shows " error ", and a network failure shows the Volley error text. Later screens, such as
 * Transport, read the stored "company_id" and "School_id" keys.
 */
package com.prirenix.schoolapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;
import com.prirenix.schoolapp.DashBoard.DashBoard;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
    EditText edt_email, edt_password;
    TextInputLayout til_email, til_password;
    Button login_btn;
    TextView forgot_pass;
    ValidationHelper validationHelper;
    SharedPreferences sharedpreferences;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        HideKeyboard.setupUI(Login.this, findViewById(R.id.login_main));

        sharedpreferences = getSharedPreferences("PrireNix", Context.MODE_APPEND);
        validationHelper = new ValidationHelper(Login.this);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_password = (EditText) findViewById(R.id.edt_password);
        til_email = (TextInputLayout) findViewById(R.id.til_email);
        til_password = (TextInputLayout) findViewById(R.id.til_password);
        login_btn = (Button) findViewById(R.id.login_btn);
        forgot_pass = (TextView) findViewById(R.id.forgot_pass);

        forgot_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, Forgot_Pass.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && short-circuits, so the password field is only checked after the email
                // passes, and LoginApi runs only when both checks pass.
                if (validationHelper.isEditTextEmail(edt_email, til_email, "Please enter a valid email")
                        && validationHelper.isEditTextFilled(edt_password, til_password, "Please enter your password")) {
                    LoginApi();
                }
            }
        });
    }

    public void LoginApi() {
        // A new dialog is created on each call. Both the success listener and the error listener
        // dismiss it, so every finished request closes it.
        pd = new ProgressDialog(Login.this);
        pd.setMessage("loading");
        pd.show();

        // Uri.encode escapes characters such as '/', '@' and spaces, so each value stays a single
        // path segment. The email is trimmed, but the password is sent exactly as typed.
        String url = "https://portal.example/WSNative/v1/service.php/parentLogin/" + Uri.encode(edt_email.getText().toString().trim())
                + "/" + Uri.encode(edt_password.getText().toString());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String respoce) {
                        pd.dismiss();
                        try {
                            JSONObject response = new JSONObject(respoce);
                            // getString reads the flag as text and compares it with "true". If the
                            // key is missing, a JSONException is thrown and the catch below
                            // handles it.
                            if (response.getString("success").equals("true")) {
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                editor.putString("parent_id", response.getString("PARENT_ID"));
                                editor.putString("School_id", response.getString("SCHOOL_ID"));
                                editor.putString("company_id", response.getString("COMPANY_ID"));
                                editor.putString("Father_Name", response.getString("FATHER_NAME"));
                                editor.putString("father_mail_id", response.getString("FATHER_MAIL_ID"));
                                editor.putString("Login_Message", response.getString("msg"));
                                // commit writes synchronously, so the stored values are in place
                                // before DashBoard is started.
                                editor.commit();
                                startActivity(new Intent(Login.this, DashBoard.class));
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                // finish takes the login screen off the back stack, so Back from
                                // the dashboard does not return here.
                                finish();
                            } else {
                                Toast.makeText(Login.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not JSON or one of the keys read above is
                            // missing; the dialog has already been dismissed at this point.
                            Toast.makeText(Login.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(Login.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // A new request queue is built on every login attempt.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
