/*
 * Shows one news item whose id arrives as the "NEWS_ID" intent extra, which NewsListAdapter
 * supplies. onCreate reads the id and starts newsdetailapi. Its response fills the title, date and
 * description fields and views, then Picasso loads the image named after the id. The share button
 * sends whatever title, date and description those fields hold when tapped, so before the response
 * arrives they are still null.
 */
package com.prirenix.schoolapp.News;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetails extends AppCompatActivity {
    ImageView back_btn, share_btn;
    TextView class_name, date, news_detail_content;
    String NEWS_ID, NEWS_TITLE, NEWS_DESCRIPTION, NEWS_DATE;
    ProgressDialog pd;
    JSONObject response;
    ImageView news_image;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        news_image = findViewById(R.id.news_image);
        // Hidden until Picasso reports a successful load, so a missing image leaves no empty
        // space.
        news_image.setVisibility(View.GONE);
        back_btn = findViewById(R.id.back_btn);
        share_btn = findViewById(R.id.share_btn);
        class_name = findViewById(R.id.class_name);
        date = findViewById(R.id.date);
        news_detail_content = findViewById(R.id.news_detail_content);

        // getExtras() is dereferenced directly, so starting this activity without extras throws
        // here.
        NEWS_ID = getIntent().getExtras().getString("NEWS_ID");

        newsdetailapi();

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The subject joins the title and date with four spaces, and the body is the
                // description.
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, NEWS_TITLE + "    " + NEWS_DATE);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, NEWS_DESCRIPTION);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

    }

    /**
     * Requests getNewsDetailInfo followed by the id, and fills the screen from the
     * "newsDetailArray" records.
     */
    public void newsdetailapi() {
        pd = new ProgressDialog(NewsDetails.this);
        pd.setMessage("loading");
        pd.show();
        String url = "https://school.portal.example/WebServicesNative/public/index.php/getNewsDetailInfo/" + NEWS_ID;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        try {
                            response = new JSONObject();
                            response = new JSONObject(response1);
                            if (response.getString("success").equals("true")) {
                                pd.dismiss();
                                JSONArray jsonArray = response.getJSONArray("newsDetailArray");
                                // Each record overwrites the fields, so only the last one is
                                // shown. An empty array leaves them null, and the date line then
                                // reads "posted on null".
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    NEWS_TITLE = jsonObject.getString("NEWS_TITLE");
                                    NEWS_DESCRIPTION = jsonObject.getString("NEWS_DESCRIPTION");
                                    NEWS_DATE = jsonObject.getString("NEWS_DATE");

                                }

                                class_name.setText(NEWS_TITLE);
                                date.setText("posted on " + NEWS_DATE);
                                news_detail_content.setText(NEWS_DESCRIPTION);
                                // The image URL is the news id plus ".jpg" under the newsImages
                                // path, so id 42 loads 42.jpg.
                                Picasso.with(getApplicationContext()).load("https://school.portal.example/UI/Document/newsImages/"
                                        + NEWS_ID + ".jpg")
                                        .placeholder(R.drawable.default_emp)  //this is optional the image to display while the url image is downloading
                                        .error(R.drawable.error_image)         //this is also optional if some error has occurred in downloading the image this image would be displayed
                                        .into(news_image, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                news_image.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onError() {
                                                // On failure the view stays hidden, so the error
                                                // drawable set above is not seen.
                                                news_image.setVisibility(View.GONE);
                                            }
                                        });

                            } else {
                                pd.dismiss();
                                Toast.makeText(NewsDetails.this, "error", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            // As in the list screen, a body that failed to parse leaves response
                            // empty, so the inner lookup fails and only the generic toast appears.
                            pd.dismiss();
                            try {
                                if (response.getString("error").equals("Undefined offset: 0")) {
                                    pd.dismiss();
                                    Toast.makeText(NewsDetails.this, " Undefined offset: 0 ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException o) {
                                o.printStackTrace();
                            }
                            Toast.makeText(NewsDetails.this, " error ", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(NewsDetails.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then applies the fade transition also used by the back
        // button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
