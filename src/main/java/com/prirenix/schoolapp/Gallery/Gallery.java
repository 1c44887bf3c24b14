/*
 * Activity that fetches the school's album list with a Volley GET, using the "School_id"
 * preference. It parses the "galleryalbum" array into four index-aligned lists and shows them in a
 * GridView through GalleryAdapter, or shows the nodata view when there are none. Tapping a cell
 * opens GalleryPrivew with that album's id and name. The back button and system back both close
 * the screen with a fade.
 */
package com.prirenix.schoolapp.Gallery;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

public class Gallery extends AppCompatActivity {

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    ImageView backa_btn;

    /**
     * Scratch values holding the most recently parsed album before it is appended to the matching
     * list.
     */
    String ALBUM_ID, ALBUM_NAME, ENTRY_DATE, IMAGES_ID;
    ArrayList<String> ALBUM_ID_Array, IMAGES_ID_Array, ALBUM_NAME_Array, ENTRY_DATE_Array;
    JSONObject response;

    GridView galleryView;
    ProgressDialog pd;
    GalleryAdapter galleryAdapter;
    TextView nodata;
    String School_ID, Comopany_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        nodata = (TextView) findViewById(R.id.nodata);

        // Created before the request so the response handler can append. They are never cleared,
        // so calling GallaryApi twice would add every album twice.
        ALBUM_ID_Array = new ArrayList<>();
        IMAGES_ID_Array = new ArrayList<>();
        ALBUM_NAME_Array = new ArrayList<>();
        ENTRY_DATE_Array = new ArrayList<>();

        sharedpreferences = getSharedPreferences("PrireNix", Context.MODE_APPEND);
        // Missing keys give the literal "No name defined", which would then become part of the
        // request URL.
        School_ID = sharedpreferences.getString("School_id", "No name defined");
        Comopany_id = sharedpreferences.getString("company_id", "No name defined");

        backa_btn = (ImageView) findViewById(R.id.back_btn);

        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // Runs before galleryView is assigned below. Volley delivers responses on the main thread
        // after onCreate returns, so galleryView is set by the time the handler uses it.
        GallaryApi();

        galleryView = (GridView) findViewById(R.id.gallery_grid_view);
        galleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid position i matches list index i because the adapter is built from these
                // same lists in the same order.
                Intent intent = new Intent(Gallery.this, GalleryPrivew.class);
                intent.putExtra("ALBUM_ID", ALBUM_ID_Array.get(i));
                intent.putExtra("ALBUM_Name", ALBUM_NAME_Array.get(i));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void GallaryApi() {

        // The dialog is dismissed on every outcome: success, a non-"true" status, a JSON error and
        // a network error.
        pd = new ProgressDialog(this);
        pd.setMessage("Loading.....");
        pd.show();

        // School_ID is appended as the last path segment.
        String url = "https://portal.example/WebServicesNative/public/index.php/getAllAlbum/" + School_ID;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {

                        try {

                            response = new JSONObject(ServerResponse);

                            // getString turns a JSON boolean into its text, so both true and
                            // "true" pass this check.
                            String status = response.getString("success");

                            if (status.equals("true")) {

                                pd.dismiss();

                                JSONArray jsonArray = response.getJSONArray("galleryalbum");

                                // Each entry needs all four keys. A missing one throws
                                // JSONException, which jumps to the catch and leaves the entries
                                // before it in the lists with no adapter attached.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    final JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    ALBUM_ID = jsonObject.getString("ALBUM_ID");
                                    ALBUM_NAME = jsonObject.getString("ALBUM_NAME");
                                    ENTRY_DATE = jsonObject.getString("ENTRY_DATE");
                                    IMAGES_ID = jsonObject.getString("IMAGES_ID");

                                    ALBUM_ID_Array.add(ALBUM_ID);
                                    ALBUM_NAME_Array.add(ALBUM_NAME);
                                    ENTRY_DATE_Array.add(ENTRY_DATE);
                                    IMAGES_ID_Array.add(IMAGES_ID);
                                }


                                // An empty "galleryalbum" array shows the nodata text instead of
                                // the grid.
                                if (ALBUM_ID_Array.size() == 0) {

                                    nodata.setVisibility(View.VISIBLE);
                                    galleryView.setVisibility(View.GONE);

                                } else {
                                    nodata.setVisibility(View.GONE);
                                    galleryView.setVisibility(View.VISIBLE);
                                    // The application context is passed in, which is why
                                    // GalleryAdapter adds FLAG_ACTIVITY_NEW_TASK when it starts an
                                    // activity.
                                    galleryAdapter = new GalleryAdapter(ALBUM_NAME_Array, ALBUM_ID_Array, ENTRY_DATE_Array, IMAGES_ID_Array, getApplicationContext());
                                    galleryView.setAdapter(galleryAdapter);
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                }

                            } else {
                                pd.dismiss();
                                Toast.makeText(Gallery.this, "error", Toast.LENGTH_SHORT).show();


                            }

                        } catch (JSONException e) {
                            pd.dismiss();
                            try {
                                // response is null if the body was not valid JSON. If it parsed
                                // but a required key was missing, the "error" field is checked for
                                // one server message and shown, and the generic toast below is
                                // shown in every case.
                                if(response != null && response.getString("error").equals("Undefined offset: 0")){
                                    pd.dismiss();
                                    Toast.makeText(Gallery.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();


                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            Toast.makeText(Gallery.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        pd.dismiss();
                        // Shows the raw error text, such as a timeout or no-connection error.
                        Toast.makeText(Gallery.this, volleyError.toString(), Toast.LENGTH_SHORT).show();

                    }

                });

        // A new request queue is created on each call.
        com.android.volley.RequestQueue requestQueue = Volley.newRequestQueue(Gallery.this);
        requestQueue.add(stringRequest);
    }
}
