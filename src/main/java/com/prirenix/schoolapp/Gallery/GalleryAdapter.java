/*
 * GridView adapter over four index-aligned album lists. Each cell shows a rounded placeholder, the
 * album name and date, then loads the cover with Universal Image Loader from a URL built from the
 * "company_id" preference and the image id. If the cover fails, a server default image is shown
 * instead. A spinner stays visible until loading ends, and tapping the image opens GalleryPrivew
 * for that album.
 */
package com.prirenix.schoolapp.Gallery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirenix.schoolapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {


    String Comopany_id;
    SharedPreferences sharedpreferences;

    ArrayList<String> Album_Names, Image_id_Array;
    ArrayList<String> ALBUM_ID_Array, date;
    String Selected_album_id;
    Context context;

    /**
     * One ImageLoader instance, shared by every cell.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * getCount uses Album_Names, so the id, date and image lists must be at least as long.
     */
    public GalleryAdapter(ArrayList<String> Album_Names, ArrayList<String> ALBUM_ID_Array, ArrayList<String> date, ArrayList<String> Image_id_Array, Context context) {
        this.Album_Names = Album_Names;
        this.ALBUM_ID_Array = ALBUM_ID_Array;
        this.date = date;
        this.Image_id_Array = Image_id_Array;
        this.context = context;
        sharedpreferences = context.getSharedPreferences("PrireNix", Context.MODE_APPEND);
    }

    @Override
    public int getCount() {
        return Album_Names.size();
    }

    /**
     * Returns null and 0. The gallery's item-click handler and this adapter's image click both
     * work from the position instead.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // Reuses the recycled cell when one is passed in. Everything below is reset on each call,
        // so old content from another album does not carry over.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.gallery_grid_view, parent, false);
        }

            Comopany_id = sharedpreferences.getString("company_id", "No name defined");

            final ImageView album_image = (ImageView) view.findViewById(R.id.love);
            TextView albumNameView = (TextView) view.findViewById(R.id.album_name);
            TextView dateView = (TextView) view.findViewById(R.id.date_entry);
            final ProgressBar progressBar2 = (ProgressBar) view.findViewById(R.id.progressBar2);
            progressBar2.setVisibility(View.VISIBLE);





            // The placeholder copies downloaddef into a new bitmap of the same size with rounded
            // corners. The cast requires that drawable to be a plain bitmap.
            Bitmap source = ((BitmapDrawable) view.getResources().getDrawable(R.drawable.downloaddef)).getBitmap();

            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            Canvas canvas = new Canvas(output);

            BitmapShader shader;
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // The tile mode has no visible effect, because the rectangle drawn is exactly the
            // bitmap's size.
            shader = new BitmapShader(source, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
            paint.setShader(shader);
            // For a 200×200 source, the output is 200×200 with corners of radius 60 left
            // unpainted.
            canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), 60, 60, paint);

            album_image.setImageBitmap(output);
            albumNameView.setText(Album_Names.get(position));
            dateView.setText(date.get(position));

            // Covers are drawn with a 35-pixel corner radius, kept in the memory cache and decoded
            // as ARGB_8888.
            final DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(35) {
            }).cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
            // Runs on every getView. ImageLoader keeps its first configuration and ignores later
            // init calls.
            imageLoader.init(new ImageLoaderConfiguration.Builder(context).build());

            // With company_id "C1" and image id "42", this requests PhotoGallery/C1/42.jpg.
            imageLoader.displayImage("https://portal.example/UI/Document/PhotoGallery/"+Comopany_id+"/"+Image_id_Array.get(position)+".jpg", album_image, options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String s, View view) {
                    progressBar2.setVisibility(View.VISIBLE);

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // The fallback load has no listener, so the spinner is hidden right away
                    // rather than when the fallback finishes.
                    imageLoader.displayImage("https://portal.example/UI/Document/PhotoGallery/default.png", album_image, options);
                    progressBar2.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    progressBar2.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    progressBar2.setVisibility(View.GONE);
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, final int current, final int total) {
                    progressBar2.setVisibility(View.VISIBLE);
                }
            });




            // Only the image is clickable here. NEW_TASK is required because context is the
            // application context.
            album_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, GalleryPrivew.class);
                    intent.putExtra("ALBUM_ID", ALBUM_ID_Array.get(position));
                    intent.putExtra("ALBUM_Name", Album_Names.get(position));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }
            });

        return view;
    }
}
