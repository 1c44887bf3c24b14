/*
 * Checks text fields that sit inside material TextInputLayouts. Each check trims the input; on
 * failure it shows the given message on the layout and hides the soft keyboard, and on success it
 * disables the layout's error display. It then returns the result.
 */
package com.prirenix.schoolapp;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class ValidationHelper {

    private Context context;


    public ValidationHelper(Context context) {
        this.context = context;
    }

    public Boolean isEditTextFilled(EditText editText, TextInputLayout textInputLayout,
                                    String errorMsg) {
        // Input made only of whitespace counts as empty.
        boolean isFilled = !editText.getText().toString().trim().isEmpty();
        if (!isFilled) {
            textInputLayout.setError(errorMsg);
            hideKeyboardFrom(editText);
        } else {
            textInputLayout.setErrorEnabled(false);
        }
        return isFilled;
    }

    /**
     * Empty input and input that does not match the platform email pattern both fail with the same
     * message.
     */
    public Boolean isEditTextEmail(EditText editText, TextInputLayout textInputLayout,
                                    String errorMsg) {
        boolean isMail = true;
        String mailStr = editText.getText().toString().trim();
        if(mailStr.isEmpty()){
            isMail = false;
            textInputLayout.setError(errorMsg);
            hideKeyboardFrom(editText);
        }else {
            if (!Patterns.EMAIL_ADDRESS.matcher(mailStr).matches()) {
                isMail = false;
                textInputLayout.setError(errorMsg);
                hideKeyboardFrom(editText);
            } else {
                textInputLayout.setErrorEnabled(false);
            }
        }

        return isMail;
    }


    /**
     * Hides the keyboard of the field's window. The implicit-only flag leaves a keyboard that the
     * user opened explicitly on screen.
     */
    private void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
