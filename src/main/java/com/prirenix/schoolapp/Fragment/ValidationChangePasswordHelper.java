/*
 * Checks that a text field is not blank. When it is blank, the error message is shown on the
 * field's TextInputLayout and the soft keyboard is hidden; otherwise the error area is turned off.
 */
package com.prirenix.schoolapp.Fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class ValidationChangePasswordHelper {

    private Context context;


    public ValidationChangePasswordHelper(Context context) {
        this.context = context;
    }

    /**
     * trim() makes whitespace-only input count as empty, so "  " returns false just like "".
     */
    public Boolean isEditTextFilled(EditText editText, TextInputLayout textInputLayout, String errorMessage) {
        if(editText.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(errorMessage);
            hideKeyboardFrom(editText);
            return false;
        } else {
            textInputLayout.setErrorEnabled(false);
        }

        return true;
    }

    private void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // These flags only hide a keyboard that was shown implicitly, not one the user forced
        // open.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
