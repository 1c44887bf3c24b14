/*
 * Lets a parent request a password reset by email. onCreate wires keyboard hiding, inflates a
 * custom toast layout whose message view is reused for every result, and sets a fixed school id.
 * The submit button checks that the email field is not empty, then calls ForgetpasswordApi.
 * ForgetpasswordApi sends a GET request with the trimmed email and the school id through Volley.
 * The response's STATUS text is shown in the custom toast, and a non-empty USER_ID also opens
 * Login.
 */
package com.prirenix.schoolapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class Forgot_Pass  extends AppCompatActivity {
    ImageView ivBack;
    Button submit_btn;
    EditText edt_email;
    /**
     * Holds the last parsed response as a field so the catch block can still read STATUS after
     * another field is missing.
     */
    JSONObject response;
    TextView custom_toast_message;
    /**
     * Inflated once in onCreate and reused as the view of each new Toast.
     */
    View layout;

    ProgressDialog pd;
    String School_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot__pass);
        //To hide keyboard function
        HideKeyboard.setupUI(Forgot_Pass.this, findViewById(R.id.rlMain));

        LayoutInflater inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.customtoast,
                (ViewGroup) findViewById(R.id.custom_toast_layout));

        // message view of the custom toast
        custom_toast_message = (TextView) layout.findViewById(R.id.custom_toast_message);

        // Fixed school id placed in every request URL from this screen.
        School_id = "992";


        ivBack = (ImageView)findViewById(R.id.ivBack);
        // Lets the layout draw behind the system bars while keeping insets stable.
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        submit_btn = (Button)findViewById(R.id.submit_btn);
        edt_email = (EditText)findViewById(R.id.editText_email);



        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only emptiness is checked; whitespace-only input passes here and becomes an
                // empty path segment once trimmed.
                if(edt_email.getText().length()==0){

                    edt_email.setError("please enter email");

                }

                else {

                    ForgetpasswordApi();
                }

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void ForgetpasswordApi(){

        pd=new ProgressDialog(Forgot_Pass.this);
        pd.setMessage("loading");
        pd.show();

        // The email is trimmed before encoding, so leading or trailing spaces do not change the
        // URL; the path order is email first, then school id.
        String url = "https://portal.example/WSNative/v1/service.php/forgotPasswordParent/"+Uri.encode(edt_email.getText().toString().trim())+"/"+Uri.encode(School_id);



        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // An empty object is stored before parsing so that, if parsing fails,
                            // the catch block reads from it rather than from null or a previous
                            // response.
                            Forgot_Pass.this.response = new JSONObject();
                            Forgot_Pass.this.response = new JSONObject(response);
                            // All three fields must be present, or getString throws into the
                            // catch; NAME is read only as part of that check.
                            String user_ID = Forgot_Pass.this.response.getString("USER_ID");
                            String status = Forgot_Pass.this.response.getString("STATUS");
                            String name = Forgot_Pass.this.response.getString("NAME");

                            // A non-empty USER_ID means an account matched; STATUS is shown in
                            // both branches.
                            if (!user_ID.equalsIgnoreCase("")) {

                                pd.dismiss();
                                custom_toast_message.setText(status);
                                Toast toast = new Toast(getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setView(layout);//setting the view of custom toast layout;
                                toast.show();
                                // Login is started on top of this screen; this activity is not
                                // finished here.
                                Intent i = new Intent(Forgot_Pass.this, Login.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

                            } else {
                                pd.dismiss();

                                custom_toast_message.setText(status);
                                Toast toast = new Toast(getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setView(layout);//setting the view of custom toast layout;
                                toast.show();

                            }

                        }
                        catch (JSONException e) {

                            // Reached when a field is missing or the body is not JSON; a STATUS of
                            // NOTFOUND gets a fixed message, and a missing STATUS falls to the
                            // inner catch with a plain error toast.
                            try {
                                String status = Forgot_Pass.this.response.getString("STATUS");
                                if(status.equals("NOTFOUND")){

                                    pd.dismiss();

                                    custom_toast_message.setText("Entered email id is not correct.");
                                    Toast toast = new Toast(getApplicationContext());
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                    toast.setView(layout);//setting the view of custom toast layout;
                                    toast.show();
                                }
                            }
                            catch (JSONException e1){

                                pd.dismiss();
                                Toast.makeText(Forgot_Pass.this, "error", Toast.LENGTH_SHORT).show();
                                e1.printStackTrace();

                            }

                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Network or server failures land here, and Volley's error text is shown
                        // as is.
                        pd.dismiss();
                        Toast.makeText(Forgot_Pass.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // A fresh queue is created for every submit.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(stringRequest);
    }
}
