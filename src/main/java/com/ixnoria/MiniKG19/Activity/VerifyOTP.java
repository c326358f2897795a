/*
 * Checks a one-time code against the code passed in the launching intent, and on a match posts the
 * registration details to the server. The user types the code, or an OTPListener registered with
 * SMSListener fills the field when a message arrives. The listener is removed after the first
 * message and again in onDestroy. A matching code and a network connection lead to submit(); a
 * server status of 1 opens NewLogin and closes this screen.
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnoria.MiniKG19.Broadcast.SMSListener;
import com.ixnoria.MiniKG19.Interface.Common;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyOTP extends AppCompatActivity {
    private Toolbar toolbar;
    private String otpValue,message;
    private EditText editText;
    private Button btnVerify;
    /**
     * The single-space defaults are replaced in onCreate by getStringExtra, which returns null for
     * a missing extra.
     */
    private String name=" ",email=" ",contact=" ";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);


        toolbar = findViewById(R.id.toolbar_verify);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        editText=findViewById(R.id.edtOtp);
        btnVerify=findViewById(R.id.btnVerify);

        // Expected code, sent by the caller; the click handler calls equalsIgnoreCase on it, so
        // the extra must be present.
        otpValue=getIntent().getStringExtra("otp");
        SMSListener.bindListener(new Common.OTPListener() {
            @Override
            public void onOTPReceived(String message) {
                // The received text goes into the field as is; the user still has to press Verify.
                editText.setText(message);
                // Unbinding after the first delivery keeps later messages from overwriting the
                // field.
                SMSListener.unbindListener();
            }
        });

        name=getIntent().getStringExtra("name");
        email=getIntent().getStringExtra("email");
        contact=getIntent().getStringExtra("contact");

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked first, so an offline user gets the internet error even
                // with a correct code.
                if(ConnectivityHelper.isConnectedToNetwork(VerifyOTP.this)){
                    // The comparison ignores case but not spaces: ab12 matches AB12, but ab12
                    // followed by a space does not.
                    if(otpValue.equalsIgnoreCase(editText.getText().toString())){
                        submit();
                    }else {
                        new AlertDialog.Builder(VerifyOTP.this)
                                .setMessage(R.string.err_msg_number)
                                .setPositiveButton(R.string.text_ok, null)
                                .show();
                    }
                }else{
                    new AlertDialog.Builder(VerifyOTP.this)
                            .setMessage(R.string.internet_error_name)
                            .setPositiveButton(R.string.text_ok, null)
                            .show();
                }
            }
        });
    }

    private void submit() {
        // The code itself is not sent; the server receives only email, name, mobile and the fixed
        // rq_app value.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.otp-portal.example/VivaApp/demo/registration", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);
                    message = obj.getString("msg");

                    //Checking the status and show the message
                    if (obj.getString("status").equals("1")) {
                        // Status 1 means registered: the msg is shown, NewLogin opens, and
                        // finish() removes this screen from the back stack.
                        Log.e("response====",""+response);
                        Intent intent=new Intent(VerifyOTP.this,NewLogin.class);
                        Toast.makeText(VerifyOTP.this,message, Toast.LENGTH_LONG).show();
                        startActivity(intent);
                        finish();
                    }
                    else {
                        // On any other status the server's msg is shown and the user stays here to
                        // retry.
                        String Msg = obj.getString("msg");
                        Toast.makeText(VerifyOTP.this, Msg, Toast.LENGTH_LONG).show();


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(VerifyOTP.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(VerifyOTP.this, R.string.request_failed, Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to registration url
                Map<String, String> params = new HashMap<>();
            params.put("email", email);
            params.put("rq_app", "8");
            params.put("name", name);
            params.put("mobile", contact);

                return params;

            }


        };

        AppController.getInstance().addToRequestQueue(strReq, "VerifyOTP");
    }

    @Override
    protected void onDestroy() {
        // Drops the listener so an SMS that arrives after the activity is gone does not reach its
        // field.
        SMSListener.unbindListener();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
