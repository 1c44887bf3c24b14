/*
 * Shows an animated splash for three seconds, then sends the user to DashBoard when a parent id is
 * stored in preferences or to Login when it is empty. Before routing it checks the
 * external-storage write permission; if that is missing it requests it and stops, and
 * onRequestPermissionsResult does the same routing once the user answers. On a denial it still
 * routes and also shows a toast. Each path finishes the splash so it is left off the back stack.
 */
package com.prirenix.schoolapp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prirenix.schoolapp.DashBoard.DashBoard;

public class SplashScreen extends AppCompatActivity {
    /**
     * Delay in milliseconds before the permission check and routing run.
     */
    private static int SPLASH_TIME_OUT = 3000;
    SharedPreferences sharedpreferences;
    String Parent_ID;
    SharedPreferences.Editor editor;
    /**
     * Passed with the permission request and matched in onRequestPermissionsResult to recognise
     * the answer.
     */
    private static final int REQUEST_CODE_WRITE_STORAGE = 983;
    private ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        Context ctx = getApplicationContext();
        sharedpreferences=getSharedPreferences("PrireNix", Context.MODE_APPEND);
        editor=sharedpreferences.edit();
        // Defaults to an empty string, so a missing key routes to Login.
        Parent_ID = sharedpreferences.getString("parent_id", "");
        // Lets the layout extend under the status bar while keeping the content insets stable.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        RelativeLayout splash_img = (RelativeLayout) findViewById(R.id.splash_img);
        Animation animation = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.fade_out_animation);
        splash_img.startAnimation(animation);


        // The Handler posts to the main thread's looper, so the routing runs on the UI thread
        // after the delay.
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
                // A false result means a request was just issued; nothing is started here and
                // routing continues in onRequestPermissionsResult.
                if (askRuntimePermision()) {
                    if (!Parent_ID.equalsIgnoreCase("")) {
                        Intent i = new Intent(SplashScreen.this, DashBoard.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        Intent i = new Intent(SplashScreen.this, Login.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                    // Finishing keeps the splash off the back stack, so Back from the next screen
                    // does not return here.
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);

    }
    /**
     * Returns true only when the permission is already granted; otherwise it starts the system
     * request and returns false.
     */
    private boolean askRuntimePermision() {
        // Check Permission (just a single runtime Permission)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_WRITE_STORAGE);
            return false;
        }
        return true; // Permission already granted
    }
    // Attach custom action when permission on runtime is allowed or denied by User
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_CODE_WRITE_STORAGE) {
            // Storage permission granted or not
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) //  0 : Permission Granted else Denied
            {
                if (!Parent_ID.equalsIgnoreCase("")) {
                    Intent intent = new Intent(SplashScreen.this, DashBoard.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    Intent intent = new Intent(SplashScreen.this, Login.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                finish();
            }
            else {
                Toast.makeText(this, "Permission denied, Please try again...", Toast.LENGTH_SHORT).show();
                // Routes by the same parent-id rule as the granted branch, so a denial does not
                // block entry to the app.
                startActivity(new Intent(SplashScreen.this, Parent_ID.equalsIgnoreCase("") ? Login.class : DashBoard.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        }
    }
}
