package com.ixnoria.MiniKG19.Activity;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks whether to leave the screen that shows it; the caller sets the title. Yes finishes that
 * activity, No only closes the dialog.
 */
public class CustomDialog extends AlertDialog {

    public CustomDialog(final Activity activity) {
        super(activity);
        setMessage("Do you want to leave?");
        // Both buttons act on the activity given here, so build the dialog with the screen that
        // Yes should close.
        setButton(BUTTON_POSITIVE, "Yes", (dialog, which) -> activity.finish());
        setButton(BUTTON_NEGATIVE, "No", (dialog, which) -> dismiss());
    }
}
