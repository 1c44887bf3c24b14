/*
 * Shows one notice from intent extras: the title, two dates rendered as HTML, and the details.
 * When "NOTICE_File" is non-empty, a button hands that file to the system DownloadManager. The
 * file is saved in the public Downloads folder under "NOTICE_FILE_NAME", and a notification
 * appears on completion, so the download carries on outside this activity. Both the back image and
 * the system Back close the screen with a fade.
 */
package com.prirenix.schoolapp;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Notce_In_Detail extends AppCompatActivity {
    ImageView backa_btn;
    TextView tittle, date, due_date, details;
    Button download_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notce_in_detail);

        tittle = (TextView) findViewById(R.id.tittle);
        date = (TextView) findViewById(R.id.date);
        due_date = (TextView) findViewById(R.id.due_date);
        details = (TextView) findViewById(R.id.details);
        download_btn = (Button) findViewById(R.id.download_btn);
        backa_btn = (ImageView) findViewById(R.id.back_btn);

        tittle.setText(getIntent().getStringExtra("tittle"));
        // Html.fromHtml lets the date strings carry markup, and plain text passes through as text.
        date.setText(Html.fromHtml(getIntent().getStringExtra("date")));
        due_date.setText(Html.fromHtml(getIntent().getStringExtra("due_date")));
        details.setText(getIntent().getStringExtra("details"));

        final String NOTICE_File = getIntent().getStringExtra("NOTICE_File");
        final String NOTICE_FILE_NAME = getIntent().getStringExtra("NOTICE_FILE_NAME");
        // isEmpty is true for both a missing extra (null) and "", so in either case the button is
        // hidden and no request is built with a blank file name.
        if (TextUtils.isEmpty(NOTICE_File)) {
            download_btn.setVisibility(View.GONE);
        } else {
            download_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    // The stored file name is appended to the notice-file path unchanged. enqueue
                    // returns at once, and the system performs the transfer.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse("https://portal.example/UI/Document/NoticeFile/" + NOTICE_File));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDescription("Downloading please wait.....");
                    // NOTICE_FILE_NAME also names the saved file, and the toast repeats it so the
                    // user knows which file to look for.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, NOTICE_FILE_NAME);
                    downloadManager.enqueue(request);
                    Toast.makeText(Notce_In_Detail.this, "Downloading " + NOTICE_FILE_NAME, Toast.LENGTH_LONG).show();
                }
            });
        }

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
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
