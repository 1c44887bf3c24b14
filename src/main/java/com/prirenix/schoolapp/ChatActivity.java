/*
 * Chat screen between the signed-in parent and the school about one child at a time. The parent id
 * comes from shared preferences and the children's ids and names from the launching intent;
 * choosing a child in the spinner stores its id and loads the conversation with ChatApi. Sending a
 * non-empty message calls SendApi, which on success clears the input and calls ChatApi again so
 * the list shows the server's copy. Both calls share one lazily created Volley queue, which
 * onDestroy stops.
 */
package com.prirenix.schoolapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends AppCompatActivity {
    /**
     * Parallel lists from the intent: the name at a spinner position belongs to the id at the same
     * position.
     */
    ArrayList<String> Student_id, STUDENT_FIRST_NAME;
    /**
     * Stdent_id is set only by a spinner selection; the two ids together form the conversation key
     * in the request URLs.
     */
    String Parent_ID, Stdent_id;
    ListView listView;
    EditText chat_text;
    Button send_btn;
    ImageView backa_btn;
    Spinner name_spinner;
    TextView student_name;
    RelativeLayout studentname;
    ProgressDialog pd;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // A missing parent_id falls back to the literal text "No name defined", which then goes
        // into the URLs.
        Parent_ID = getSharedPreferences("PrireNix", Context.MODE_APPEND).getString("parent_id", "No name defined");
        listView = (ListView) findViewById(R.id.list_view);
        chat_text = (EditText) findViewById(R.id.chat_text);
        send_btn = (Button) findViewById(R.id.send_btn);
        backa_btn = (ImageView) findViewById(R.id.back_btn);

        // The launcher must pass extras with both lists; getExtras() is dereferenced without a
        // check.
        Student_id = getIntent().getExtras().getStringArrayList("student_id");
        STUDENT_FIRST_NAME = getIntent().getExtras().getStringArrayList("student_first_naam");

        studentname = (RelativeLayout) findViewById(R.id.studentname);
        student_name = (TextView) findViewById(R.id.students_name);
        name_spinner = (Spinner) findViewById(R.id.name_spinner);

        // Tapping the whole name bar opens the spinner's drop-down.
        studentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_spinner.performClick();
            }
        });

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(ChatActivity.this, android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name_spinner.setAdapter(adapter1);
        // A Spinner also reports its initial selection, so the first child's chat loads without a
        // tap.
        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                student_name.setText(STUDENT_FIRST_NAME.get(position));
                Stdent_id = Student_id.get(position);
                ChatApi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = chat_text.getText().toString().trim();
                // Blank or whitespace-only input is rejected before any request.
                if (message.isEmpty()) {
                    Toast.makeText(ChatActivity.this, "Please enter a message", Toast.LENGTH_SHORT).show();
                } else {
                    SendApi(message);
                }
            }
        });

        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The fade pair replaces the default closing animation, matching the back arrow.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers once the screen is gone.
        if (requestQueue != null) requestQueue.stop();
    }

    // Messages between the parent and the school about the chosen student
    public void ChatApi() {
        pd = new ProgressDialog(ChatActivity.this);
        pd.setMessage("loading");
        pd.show();

        // The key is the parent id and child id joined by an underscore, e.g. 5 and 12 give
        // getParentChat/5_12.
        String url = "https://portal.example/WebServicesNative/public/index.php/getParentChat/" + Parent_ID + "_" + Stdent_id;

        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String respoce) {
                pd.dismiss();
                try {
                    JSONObject response = new JSONObject(respoce);
                    // The success value's text must be exactly "true"; a missing key or field
                    // throws JSONException and shows " error ".
                    if (response.getString("success").equals("true")) {
                        JSONArray jsonArray = response.getJSONArray("chat");
                        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobj = jsonArray.getJSONObject(i);
                            // Each row maps the three server fields to keys that the SimpleAdapter
                            // binds to the sender, message and sent_date views of chat_row.
                            HashMap<String, String> row = new HashMap<>();
                            row.put("SENDER", jsonobj.getString("SENDER"));
                            row.put("MESSAGE", jsonobj.getString("MESSAGE"));
                            row.put("SENT_DATE", jsonobj.getString("SENT_DATE"));
                            rows.add(row);
                        }
                        // A fresh adapter replaces the previous list on every load, so no old rows
                        // linger after the child changes.
                        listView.setAdapter(new SimpleAdapter(ChatActivity.this, rows, R.layout.chat_row,
                                new String[]{"SENDER", "MESSAGE", "SENT_DATE"}, new int[]{R.id.sender, R.id.message, R.id.sent_date}));
                    } else {
                        Toast.makeText(ChatActivity.this, "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(ChatActivity.this, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(ChatActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // The queue is made on first use and reused by both calls.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(sr);
    }

    public void SendApi(String message) {
        pd = new ProgressDialog(ChatActivity.this);
        pd.setMessage("sending");
        pd.show();

        // Uri.encode percent-escapes the message, slashes included, so it travels as a single path
        // segment of a GET request.
        String url = "https://portal.example/WebServicesNative/public/index.php/sendParentChat/" + Parent_ID + "_" + Stdent_id + "/" + Uri.encode(message);

        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String respoce) {
                pd.dismiss();
                try {
                    if (new JSONObject(respoce).getString("success").equals("true")) {
                        chat_text.setText("");
                        // Reloading the chat shows the sent message as the server stored it.
                        ChatApi();
                    } else {
                        Toast.makeText(ChatActivity.this, "error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(ChatActivity.this, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(ChatActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(sr);
    }
}
