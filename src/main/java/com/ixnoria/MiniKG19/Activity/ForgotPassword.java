/*
 * Lets a user ask the server to reset the password for an email address. The reset button first
 * checks for an active network. It then calls submit, which builds a one-field POST body from the
 * text box, shows a modal spinner and queues a CustomRequest on the app-wide queue; the two
 * listener fields take over from there. The progressBar field is the state they share: submit
 * creates it and both listeners cancel it, so neither listener may run before submit. On status
 * "1" the server's msg is shown and the user moves to NewLogin; any other status shows msg and
 * keeps the user here to retry.
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.CustomRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {
    Toolbar toolbar;
    TextView textForgot,textForText;
    EditText editForgot;
    Button buttonRest;
    private ProgressDialog progressBar;
    String email;

    /**
     * Handles a JSON reply. Status is compared with "1" ignoring case, and every other value,
     * including "0", takes the failure branch. A reply without "status" or "msg" throws
     * JSONException, which closes the spinner and prints the trace but shows the user nothing.
     */
    private Response.Listener<JSONObject> forgotpassResponseListener = new Response.Listener<JSONObject>()
    {
        @Override

        public void onResponse(JSONObject response) {


            Log.e("response","========"+response);
            try
            {
                // Cancelled before any parsing, so the non-cancelable dialog closes whichever
                // branch follows.
                progressBar.cancel();

                if(response.getString("status").equalsIgnoreCase("1")){
                    String msg=response.getString("msg");
                    Log.e("response","========"+response);
                    Toast.makeText(ForgotPassword.this, msg, Toast.LENGTH_LONG).show();


                    Intent intent = new Intent(ForgotPassword.this, NewLogin.class);
                    startActivity(intent);
                    // Finishing removes this screen, so pressing back from the login screen does
                    // not return to the reset form.
                    finish();

                }

                else
                {
                    String msg=response.getString("msg");
                    Toast.makeText(ForgotPassword.this, msg, Toast.LENGTH_LONG).show();

                }
            } catch (JSONException e) {
                progressBar.cancel();
                e.printStackTrace();
            }
        }

    };

    /**
     * Network and HTTP failures only close the dialog and log the error, so the spinner simply
     * disappears with no message to the user.
     */
    Response.ErrorListener forgotpassErrorListener= new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressBar.cancel();
            Log.d("response", error.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        toolbar=findViewById(R.id.toolbar_for);



        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        textForgot=findViewById(R.id.txt_fgt_pass);
        textForText=findViewById(R.id.txt_fgt);
        editForgot=findViewById(R.id.edt_fgt);
        buttonRest=findViewById(R.id.btn_rest);
        buttonRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("onClick","======");

                // Checked before submit so no dialog is shown and no request is queued while
                // offline.
                if(CheckNetConnectivity()) {
                    submit();
                }
                else
                {
                    Toast.makeText(ForgotPassword.this,R.string.no_internet_connection,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null) and also
     * when a network exists but is still connecting; true only once it reports connected.
     */
    private boolean CheckNetConnectivity() {
        boolean chkflag = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (null != networkInfo) {
            chkflag = networkInfo.isConnected();
        }
        return chkflag;
    }
    private void submit()
    {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // The field text is sent unchanged, with no trimming or empty check, so an empty box still
        // posts an empty email value.
        params.put("email",editForgot.getText().toString());

        progressBar = new ProgressDialog(this);
        // Non-cancelable, so back cannot dismiss it while the request is pending; only the
        // listeners close it.
        progressBar.setCancelable(false);
        progressBar.setMessage("Sending Password...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.show();
        // The request is tagged "login" on the shared Volley queue, and that tag can be used to
        // cancel it as a group.
        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,"https://accounts.example/UserApi/forgetpassword" ,params, forgotpassResponseListener, forgotpassErrorListener), "login");
    }
}
