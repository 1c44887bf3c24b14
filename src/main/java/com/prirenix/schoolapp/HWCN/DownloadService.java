/*
 * Runs on the IntentService worker thread, one intent at a time. A Retrofit client is built for
 * each intent, with its base URL cut down to the scheme and authority of the target address, and
 * the full address is then passed to downloadFileByUrl, so any host can be used. The body is
 * streamed to disk in fixed chunks rather than held in memory. A non-2xx reply or an IOException
 * is only logged, and nothing is reported back to the caller.
 */
package com.prirenix.schoolapp.HWCN;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

// Downloads extra "URI" into the Downloads folder as extra "filename"
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("URI");
        Uri uri = Uri.parse(url);
        RetrofitInterface retrofitInterface = new Retrofit.Builder()
                .baseUrl(uri.getScheme() + "://" + uri.getAuthority() + "/")
                .build().create(RetrofitInterface.class);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The result of mkdirs is not checked, so a folder that can't be created shows up as an
        // IOException when the output file is opened, and the catch below logs it.
        dir.mkdirs();
        try {
            // execute runs the call synchronously, which is fine because onHandleIntent already
            // runs off the main thread.
            Response<ResponseBody> response = retrofitInterface.downloadFileByUrl(url).execute();
            if (!response.isSuccessful()) {
                Log.e("DownloadService", url + ": " + response.code());
                return;
            }
            // Both streams close when the block ends, whether it ends normally or with an
            // exception. The 8192-byte buffer is copied until read returns -1 at the end of the
            // body.
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(new File(dir, intent.getStringExtra("filename")))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            Log.e("DownloadService", url, e);
        }
    }
}
