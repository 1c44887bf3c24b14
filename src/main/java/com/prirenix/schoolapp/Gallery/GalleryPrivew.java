/*
 * Photo grid for the school's gallery, in two modes set by the launching intent. Given ALBUM_ID,
 * it shows the album name and fetches the album's image ids from the server; otherwise it takes a
 * ready list of ids from ALBUM_ID_List. Either way the ids fill IMAGES_ID_Array, and ImageAdapter
 * turns each into a JPEG address under the company's folder and has Picasso load it into a grid
 * cell.
 */
package com.prirenix.schoolapp.Gallery;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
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
import com.prirenix.schoolapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryPrivew extends AppCompatActivity {

    SharedPreferences sharedpreferences;
    ImageView backa_btn;
    TextView album_name;
    GridView galleryView;
    ArrayList<String> IMAGES_ID_Array;
    ProgressDialog pd;
    /**
     * Company id from shared preferences; it is the folder segment of every image address.
     */
    String Comopany_id;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_privew);

        sharedpreferences = getSharedPreferences("PrireNix", Context.MODE_APPEND);
        // A missing company_id falls back to the literal "No name defined", which then lands in
        // image addresses.
        Comopany_id = sharedpreferences.getString("company_id", "No name defined");

        album_name = (TextView) findViewById(R.id.album_name);
        galleryView = (GridView) findViewById(R.id.gallery_grid_view);
        backa_btn = (ImageView) findViewById(R.id.back_btn);
        backa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        String ALBUM_ID = getIntent().getStringExtra("ALBUM_ID");
        // ALBUM_ID decides the mode; its presence wins even if ALBUM_ID_List is also passed.
        if (ALBUM_ID != null) {
            album_name.setText(getIntent().getStringExtra("ALBUM_Name"));
            AlbumImagesApi(ALBUM_ID);
        } else {
            // In this mode the caller must pass ALBUM_ID_List, since ImageAdapter reads the list's
            // size with no null check.
            IMAGES_ID_Array = getIntent().getStringArrayListExtra("ALBUM_ID_List");
            galleryView.setAdapter(new ImageAdapter());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
    }

    public void AlbumImagesApi(String ALBUM_ID) {
        pd = new ProgressDialog(this);
        pd.setMessage("Loading.....");
        pd.show();

        String url = "https://portal.example/WebServicesNative/public/index.php/getAlbumImages/" + ALBUM_ID;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        pd.dismiss();
                        try {
                            JSONObject response = new JSONObject(ServerResponse);
                            // The success value's text must be exactly "true"; missing keys throw
                            // JSONException and show " error ".
                            if (response.getString("success").equals("true")) {
                                JSONArray jsonArray = response.getJSONArray("galleryimages");
                                // A fresh list per response means ids never accumulate across
                                // loads.
                                IMAGES_ID_Array = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    IMAGES_ID_Array.add(jsonArray.getJSONObject(i).getString("IMAGES_ID"));
                                }
                                // The adapter is set only after the list is filled, because
                                // getCount reads IMAGES_ID_Array directly.
                                galleryView.setAdapter(new ImageAdapter());
                            } else {
                                Toast.makeText(GalleryPrivew.this, "error", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(GalleryPrivew.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                        Toast.makeText(GalleryPrivew.this, volleyError.toString(), Toast.LENGTH_SHORT).show();
                    }
                });

        // The queue is made on first use and stopped in onDestroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(GalleryPrivew.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Inner class that reads the activity's IMAGES_ID_Array on every call, so it reflects whatever
     * list the field holds at that moment.
     */
    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return IMAGES_ID_Array.size();
        }

        @Override
        public Object getItem(int position) {
            return IMAGES_ID_Array.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, as the list has no separate ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused; only a null convertView is inflated.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.gallery_privew_item, parent, false);
            }
            // The address is the company id and image id as path segments plus .jpg, e.g. ids 7
            // and 42 end in PhotoGallery/7/42.jpg; the cast needs gallery_privew_item's root to be
            // an ImageView.
            Picasso.with(GalleryPrivew.this).load("https://portal.example/UI/Document/PhotoGallery/" + Comopany_id + "/"
                    + IMAGES_ID_Array.get(position) + ".jpg").into((ImageView) convertView);
            return convertView;
        }
    }
}
