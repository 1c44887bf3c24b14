/*
 * Fetches the app's store listing on a background thread, pulls out the softwareVersion text and,
 * back on the main thread, shows an Update dialog whenever that text differs from the installed
 * version string.
 */
package com.prirenix.schoolapp.APPUPDATE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

// Reads the app's version from its store page and, when it differs from the installed one, offers the update
public class GooglePlayStoreAppVersionNameLoader extends AsyncTask<Void, Void, String> {
    String currentVersion;
    Activity activity;

    public GooglePlayStoreAppVersionNameLoader(String currentVersion, Activity activity) {
        this.currentVersion = currentVersion;
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // The package name ties the listing to this app; a network, HTTP or parsing failure,
            // or a page without that element, yields null.
            Element version = Jsoup.connect("https://play.google.com/store/apps/details?id=" + activity.getPackageName())
                    .get().selectFirst("[itemprop=softwareVersion]");
            return version == null ? null : version.text().trim();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String storeVersion) {
        // Any string difference prompts, even when the store version is older; a finishing
        // activity is skipped so no dialog appears over a closing screen.
        if (storeVersion == null || storeVersion.equals(currentVersion) || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("A new version " + storeVersion + " of the app is available.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market scheme opens the listing in the store app.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .show();
    }
}
