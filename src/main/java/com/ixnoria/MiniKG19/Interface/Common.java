/*
 * Groups a nested callback, OTPListener, that is handed a single string.
 */
package com.ixnoria.MiniKG19.Interface;

public interface Common {

    interface OTPListener {
        void onOTPReceived(String otp);
    }
}
