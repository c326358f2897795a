/*
 * Checks form input and reports problems on the given TextInputLayout: each method tests its rules
 * in order, sets the first failing message and returns false, or clears the error and returns
 * true. Passing null as the text being checked throws a NullPointerException, since each method
 * calls a method on it first.
 */
package com.ixnoria.MiniKG19.helper;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.Patterns;

import java.util.regex.Pattern;

public class ValidationHelper {
    private static final Pattern PASSWORD_PATTERN = Pattern.compile(".*\\s.*");
    /**
     * Allows an optional prefix of +91, 91 or 0, then one digit from 6 to 9, then 6 to 14 more
     * digits; the length check below then rejects any prefixed form.
     */
    private static final Pattern MOBILE_NUMBER = Pattern.compile("^([+][9][1]|[9][1]|[0]){0,1}([6-9]{1})([0-9]{6,14})$");
    /**
     * Letters, underscore and space only; digits or hyphens fail, and the empty string would match
     * but is rejected first.
     */
    private static final Pattern USER_NAME = Pattern.compile("^[a-zA-Z_ ]*$");
    private Context context;

    public ValidationHelper(Context _context) {
        this.context = _context;
    }


    // method to validate email using regex
    public boolean validateEmail(String input, TextInputLayout textInputLayout) {
        if (input.isEmpty()) {
            textInputLayout.setError("Email can't be empty");
            return false;
        }
        // Uses Android's built-in email pattern, which must match the whole input.
        if (!Patterns.EMAIL_ADDRESS.matcher(input).matches()) {
            textInputLayout.setError("Enter a valid email");
            return false;
        }
        // Clearing with null removes any message left by an earlier failed check.
        textInputLayout.setError(null);
        return true;
    }


    // method to validate password using regex

    public boolean validatePassword(String input, TextInputLayout textInputLayout) {
        if (input.isEmpty()) {
            textInputLayout.setError("Password can't be empty");
            return false;
        }

        // A match counts as invalid: the pattern matches input that contains white space.
        if (PASSWORD_PATTERN.matcher(input).matches()) {
            textInputLayout.setError("No white space allowed");
            return false;
        }

        textInputLayout.setError(null);
        return true;
    }

    // mobile number validation method
    public boolean validPhoneNumber(String mobile, TextInputLayout textInputLayout) {
        if (mobile.isEmpty()) {
            textInputLayout.setError("Mobile no. can not be empty.");
            return false;
        }
        if (!MOBILE_NUMBER.matcher(mobile).matches()) {
            textInputLayout.setError("Enter Valid mobile number");
            return false;
        }
        // Only bare ten-digit numbers pass both checks: "9876543210" passes, while "09876543210"
        // matches the pattern but has 11 characters and fails here.
        if(mobile.length()!=10){
            textInputLayout.setError("Enter 10 digit mobile number");
            return false;
        }

        textInputLayout.setError(null);
        return true;
    }

    // name validation method
    public boolean validName(String name, TextInputLayout textInputLayout) {
        if (name.isEmpty()) {
            textInputLayout.setError("Name can not be empty.");
            return false;
        }
        if (!USER_NAME.matcher(name).matches()) {
            textInputLayout.setError("Enter alphabets only");
            return false;
        }


        textInputLayout.setError(null);
        return true;
    }

    // confirm  password validation method
    public boolean confirmPassword(String password, String confirm, TextInputLayout textInputLayout) {
        if (confirm.isEmpty()) {
            textInputLayout.setError("Confirm password can not be empty.");
            return false;
        }

        // The comparison is exact, so "Secret" does not confirm "secret".
        if (!confirm.equals(password)) {
            textInputLayout.setError("Password doesn't match");
            return false;
        }
        textInputLayout.setError(null);
        return true;
    }
    // confirm  password validation method
    public boolean confirmPasswordupdate(String password, String confirm, TextInputLayout textInputLayout) {


        // There is no empty check here, so an empty confirm equal to an empty password returns
        // true.
        if (!confirm.equals(password)) {
            textInputLayout.setError("Password doesn't match");
            return false;
        }
        textInputLayout.setError(null);
        return true;
    }


}
