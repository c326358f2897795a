/*
 * Wraps one non-cancelable progress dialog tied to an activity, which callers show before work and
 * hide afterwards; each show and hide call checks the dialog's current state and catches
 * exceptions.
 */
package com.ixnoria.MiniKG19.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogBoxHelper {
    private ProgressDialog pDialog;
    private Context mContext;

    public DialogBoxHelper(Activity context) {
        this.mContext = context;
        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Please Wait...");
        // Not cancelable, so it stays up until hideProgressDialog or dismissProgressDialog runs.
        pDialog.setCancelable(false);
    }

    public void setMessage(String message){
        pDialog.setMessage(message);
    }

    /*Displays the progress dialog*/

    public void showProgressDialog() {
        // Skips show when already visible, so repeated calls open no extra window; a failing show
        // is printed and swallowed.
        if (pDialog != null && !pDialog.isShowing()) {
            try {
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*hides a dialog box*/
    public void hideProgressDialog() {
        if (pDialog != null) {
            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void dismissProgressDialog() {
        if (pDialog != null) {
            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();
            } catch (Exception e) {
                // Same as hideProgressDialog, except that the exception is dropped without being
                // printed.
                e.getMessage();
            }
        }
    }

}
