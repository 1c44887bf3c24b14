/*
 * Activity that only inflates the activity_fees layout and has no other behaviour.
 */
package com.prirenix.schoolapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Fees extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees);
    }
}
