/*
 * Receives incoming SMS broadcasts, takes the body of the first PDU and hands it to the one
 * statically bound OTPListener, if any is bound. Because the field is static, a screen can call
 * bindListener before a message arrives and unbindListener afterwards, and whichever receiver
 * instance handles the broadcast will reach that listener.
 */
package com.ixnoria.MiniKG19.Broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.ixnoria.MiniKG19.Interface.Common;

public class SMSListener extends BroadcastReceiver {
    /**
     * Holds one listener at a time; binding replaces the previous one.
     */
    private static Common.OTPListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Retrieves a map of extended data from the intent.
        final Bundle bundle = intent.getExtras();

        Object[] pdusArray = new Object[0];

        if (bundle != null) {
            pdusArray = (Object[]) bundle.get("pdus");
        }

        if (pdusArray != null && pdusArray.length > 0) {
            // Only the first PDU of the message is read.
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdusArray[0]);

            String messageBody = smsMessage.getMessageBody();

            if (mListener != null) {
                mListener.onOTPReceived(messageBody);
            }
        }
    }

    public static void bindListener(Common.OTPListener listener) {
        mListener = listener;
    }

    public static void unbindListener() {
        mListener = null;
    }
}
