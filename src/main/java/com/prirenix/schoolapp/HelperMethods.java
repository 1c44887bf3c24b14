/*
 * Static UI helpers shared by activities: a blocking progress dialog held in one static field,
 * short and long toasts, and a connectivity check. showProgressDialog first calls
 * hideProgressDialog, so at most one dialog is open through these helpers at a time.
 * hideProgressDialog always clears the field, even when nothing was showing.
 */
package com.prirenix.schoolapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class HelperMethods {
    /**
     * Shared by every activity, so a hideProgressDialog call from any activity dismisses the
     * current dialog; the activity argument to hideProgressDialog is not used.
     */
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Activity activity) {
        hideProgressDialog(activity);
        progressDialog = new ProgressDialog(activity, R.style.AppTheme_Dark_Dialog);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void showToast_S(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast_L(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static boolean isInternetConnectionWorking(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so the null check must come
        // before isConnected.
        return info != null && info.isConnected();
    }
}
