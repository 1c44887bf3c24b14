/*
 * Installs MultiDex during attachBaseContext, before other app code runs, then calls
 * Manager.getManager() at that same early point.
 */
package com.prirenix.schoolapp;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.prirenix.schoolapp.manager.Manager;

public class ImsApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        Manager.getManager();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
