/*
 * Hides the soft keyboard whenever the user touches anything other than a text box. setupUI walks
 * the view tree from the given root and attaches a touch listener to each non-EditText view.
 * hideSoftKeyboard closes the keyboard for the currently focused view. Call setupUI after the
 * layout is set, so the tree exists.
 */
package com.prirenix.schoolapp;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class HideKeyboard {

    public static void setupUI(final Activity activity, View view) {


        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {

            // This replaces any touch listener the view already had.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {

                    hideSoftKeyboard(activity);
                    // Returning false leaves the touch unconsumed, so clicks and scrolls still
                    // reach the view.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            // Containers get a listener too, since a ViewGroup is not an EditText, and then each
            // child is handled the same way.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(activity, innerView);
            }
        }
    }

    private static void hideSoftKeyboard(Activity activity) {


        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // With no focused view there is no window token to pass, so nothing is hidden.
        if (inputMethodManager != null && activity.getCurrentFocus() != null) {

            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);

        }
    }
}
