/*
 * Shows the lesson-plan topics for one paper and one student, where the student is picked from a
 * spinner filled from the launching intent. onCreate reads the paper id, the spinner start index
 * and five parallel student lists from the extras. Each spinner selection calls
 * Student_Subject_Details with the ids at that index. That method sends a Volley GET, and its
 * listener copies each entry of the "subject" array into six parallel lists, which it hands to
 * Media_Adptr as the RecyclerView's adapter. A ProgressDialog is shown for each request and
 * dismissed on every response and error path.
 */
package com.prirenix.schoolapp.ShowDetails;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prirenix.schoolapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Media extends Activity {
    TextView student_name,details,nodata;
    Spinner name_spinner;
    ImageView backa_btn;
    RecyclerView list_view;
    /**
     * The four id lists and STUDENT_FIRST_NAME are parallel and indexed by spinner position, so
     * each must be at least as long as STUDENT_FIRST_NAME. The six upper-case *_ARRAY lists are
     * rebuilt on each response and also run in step, one entry per topic.
     */
    ArrayList<String> SECTION_id,class_id,session_id,Student_ID,STUDENT_FIRST_NAME,TOPIC_NAME_ARRAY, TOPIC_DESCRIPTION_ARRAY,MEDIA_TYPE_ARRAY, MEDIA_NAME_ARRAY,MEDIA_LINK_ARRAY,VIEW_DOCUMENT_ARRAY;

    RelativeLayout studentname;
    String paper_iddd,PAPER_NAME,String_session_txt,TOPIC_NAME,TOPIC_DESCRIPTION,MEDIA_TYPE,MEDIA_NAME,MEDIA_LINK,VIEW_DOCUMENT;
    int Indexx;
    MediaController mediaController;
    VideoView videoView;
    ProgressDialog pDialog,pd;
    Uri uri;
    JSONObject response;
    Activity thisActivity;
    String VideoURL = "rtsp://r3---sn-a5mekned.googlevideo.com/Cj0LENy73wIaNAk50lwiQFbFARMYDSANFC3-9zhaMOCoAUIASARgv5r-7_aeruRZigELcUZqMmJUdjFrRWcM/24FF214461E7DD9890458D437C6BEF5733E5066B.3B657BE5BDE5EBC6D2CC60F3D4942ED0975B2FFE/yt6/1/video.3gp";
    /**
     * The Volley listeners are anonymous classes, where this means the listener, so the activity
     * is kept here for passing to Media_Adptr.
     */
    public Media() {
        thisActivity = this;

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_details_vdo);
        list_view=(RecyclerView)findViewById(R.id.list_view);
        backa_btn=(ImageView)findViewById(R.id.back_btn);
        nodata=(TextView)findViewById(R.id.nodata);
        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Applies the same fade used by onBackPressed, so both ways out of the screen look
                // alike.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // getExtras() returns null when the intent carries no extras, so the launcher must always
        // supply them or these lines throw.
        paper_iddd=getIntent().getExtras().getString("paper_id");
        PAPER_NAME=getIntent().getExtras().getString("PAPER_NAME");
        String_session_txt=getIntent().getExtras().getString("String_session_txt");
        // Index of the student to preselect; getInt yields 0 when the key is absent.
        Indexx=getIntent().getExtras().getInt("INDEXXX");

        Student_ID=getIntent().getExtras().getStringArrayList("student_id");
        session_id=getIntent().getExtras().getStringArrayList("session_id");
        SECTION_id=getIntent().getExtras().getStringArrayList("sesection_id");
        class_id=getIntent().getExtras().getStringArrayList("class_id");
        STUDENT_FIRST_NAME=getIntent().getExtras().getStringArrayList("student_first_naam");

        studentname=(RelativeLayout)findViewById(R.id.studentname);
        student_name=(TextView)findViewById(R.id.students_name);
        details=(TextView)findViewById(R.id.details);
        // The header is fixed for the screen; only the student name and the list change with the
        // spinner.
        details.setText("Result Showing for Session "+String_session_txt+ " and Subject  "+PAPER_NAME);
        list_view.setLayoutManager(new LinearLayoutManager(this));
        name_spinner=(Spinner)findViewById(R.id.name_spinner);
        studentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the whole name row open the spinner's dropdown, not just the spinner
                // itself.
                name_spinner.performClick();
            }
        });
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, STUDENT_FIRST_NAME);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name_spinner.setAdapter(dataAdapter);
        // The spinner reports its initial selection once laid out, so the first request comes from
        // the listener below rather than from a direct call in onCreate.
        name_spinner.setSelection(Indexx);
        name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {

                student_name.setText(STUDENT_FIRST_NAME.get(index));
                // The same index picks from all four id lists; for example, index 2 sends the
                // third student's id together with the third class, section and session ids.
                Student_Subject_Details(Student_ID.get(index),class_id.get(index),SECTION_id.get(index),session_id.get(index));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Starts one asynchronous load and returns at once; the list is replaced only in the response
     * callback, on the main thread.
     */
    public void Student_Subject_Details(String student_iddd,String class_id,String section_id,String session_iddd)
    {

        pd = new ProgressDialog(this)  ;
        pd.setMessage("Loading......");
        pd.show();
        // The ids are joined by underscores in the order student, session, section, class, paper,
        // which differs from the parameter order. For example, student 12, session 3, section 5,
        // class 7 and paper 9 give ".../12_3_5_7_9".
        String Url ="https://portal.example/WebServicesNative/public/index.php/getAllLessonPlantopicByPaperId/"+student_iddd+"_"+session_iddd+"_"+section_id+"_"+class_id+"_"+paper_iddd;
        StringRequest stringRequest=new StringRequest(Request.Method.GET, Url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response1) {
                // Fresh lists on each response keep the previous student's topics from being
                // appended to the new ones.
                TOPIC_NAME_ARRAY=new ArrayList<>();
                TOPIC_DESCRIPTION_ARRAY=new ArrayList<>();
                MEDIA_TYPE_ARRAY=new ArrayList<>();
                MEDIA_NAME_ARRAY=new ArrayList<>();
                MEDIA_LINK_ARRAY=new ArrayList<>();
                VIEW_DOCUMENT_ARRAY=new ArrayList<>();
                try {

                    response = new JSONObject(response1);
                    if(response.getString("success").equals("true"))
                    {
                        pd.dismiss();
                        JSONArray response_array = response.getJSONArray("subject");
                        // An empty array hides the list and shows the message. The old adapter
                        // stays attached but invisible.
                        if(response_array.length()==0)
                        {
                            nodata.setVisibility(View.VISIBLE);
                            nodata.setText("Lesson Plan not found");
                            list_view.setVisibility(View.INVISIBLE);
                        }
                        else
                        {
                            for(int i = 0; i < response_array.length(); i++)
                            {
                                // Runs on every pass, but only the first pass changes anything; it
                                // undoes the empty-state view left by an earlier student.
                                nodata.setVisibility(View.INVISIBLE);
                                list_view.setVisibility(View.VISIBLE);
                                JSONObject jsonobject_details = response_array.getJSONObject(i);
                                // getString throws when a key is missing, which jumps to the catch
                                // block. Because the adapter is built only after the loop, none of
                                // the rows read before the failure are shown.
                                TOPIC_NAME = jsonobject_details.getString("TOPIC_NAME");
                                TOPIC_DESCRIPTION = jsonobject_details.getString("TOPIC_DESCRIPTION");
                                MEDIA_TYPE = jsonobject_details.getString("MEDIA_TYPE");
                                MEDIA_NAME = jsonobject_details.getString("MEDIA_NAME");
                                MEDIA_LINK = jsonobject_details.getString("MEDIA_LINK");
                                VIEW_DOCUMENT = jsonobject_details.getString("VIEW_DOCUMENT");

                                TOPIC_NAME_ARRAY.add(TOPIC_NAME);
                                TOPIC_DESCRIPTION_ARRAY.add(TOPIC_DESCRIPTION);
                                MEDIA_TYPE_ARRAY.add(MEDIA_TYPE);
                                MEDIA_NAME_ARRAY.add(MEDIA_NAME);
                                MEDIA_LINK_ARRAY.add(MEDIA_LINK);
                                VIEW_DOCUMENT_ARRAY.add(VIEW_DOCUMENT);
                            }
                            // The lists are passed by reference, and thisActivity is used because
                            // this here is the listener.
                            Media_Adptr media_adptr=new Media_Adptr(TOPIC_NAME_ARRAY,TOPIC_DESCRIPTION_ARRAY,MEDIA_TYPE_ARRAY, MEDIA_NAME_ARRAY,MEDIA_LINK_ARRAY,VIEW_DOCUMENT_ARRAY,thisActivity);
                            list_view.setAdapter(media_adptr);
                        }
                    }
                    else
                    {
                        // Any success value other than "true" ends in a short generic toast and
                        // leaves the previous list on screen.
                        pd.dismiss();
                        Toast.makeText(Media.this, "error", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e)
                {
                    // Reached both when the body is not JSON and when an expected key is missing
                    // from an otherwise parsed body.
                    pd.dismiss();
                    try {
                        // response stays null when the body could not be parsed as JSON
                        if(response != null && response.getString("error").equals("Undefined offset: 0"))
                        {
                            pd.dismiss();
                            Toast.makeText(Media.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // Shown on every JSONException, including right after the specific offset
                    // message above.
                    Toast.makeText(Media.this, " error ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network failures and non-success HTTP statuses; the VolleyError's text is
                // shown as is.
                pd.dismiss();
                Toast.makeText(Media.this,error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // A new request queue is created for every call instead of sharing one.
        Volley.newRequestQueue(this).add(stringRequest);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the transition set afterwards gives
        // the exit a fade.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }
}
