/*
 * Runs the login screen: the email and password fields are checked, network access is confirmed,
 * and the credentials are then posted as form parameters through the shared AppController request
 * queue. On a status of "1" the returned user fields are copied into a UserModel and HomeScreen
 * opens; any other status shows the server's "msg" in a dialog. The email and password fields are
 * filled only by the validators and read later by makeJsonLoginRequest, so validation must run
 * before any request is built. The progress dialog is created by makeJsonLoginRequest and closed
 * by whichever of the two Volley listeners runs.
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnoria.MiniKG19.Models.UserModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.CustomRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewLogin extends AppCompatActivity {
    TextView textLogin,textForgot;
    Button textSignUp;
    EditText editEmail, editPassword;
    Button buttonSignIn;
    Toolbar toolbar;
    TextInputLayout edtEmail, edtPassword;
    ConstraintLayout mainLayout;
    /**
     * Trimmed copies of the two inputs, written as a side effect of validateEmail,
     * validatePassword or validate, and sent unchanged as the request parameters.
     */
    private String email, password;
    /**
     * A new dialog is created for each request, and both listeners cancel it, so they depend on
     * makeJsonLoginRequest having run first.
     */
    private ProgressDialog progressBar;
    ToggleButton tg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        toolbar = findViewById(R.id.toolbar_lg);
        // The toolbar's navigation arrow goes through the overridden onBackPressed, so it shows
        // the custom dialog instead of closing the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mainLayout = findViewById(R.id.main_layout);
        editEmail = findViewById(R.id.log_email);
        editPassword = findViewById(R.id.log_password);
        // Both fields share one listener, so pressing the keyboard's done action in either field
        // submits the form.
        editEmail.setOnEditorActionListener(listener);
        editPassword.setOnEditorActionListener(listener);
        textLogin = findViewById(R.id.member_login);
        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);
        textForgot = findViewById(R.id.txt_forgot);
        // Tapping empty space on the layout clears both fields' error messages without running
        // validation again.
        mainLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                edtEmail.setErrorEnabled(false);
                edtPassword.setErrorEnabled(false);
            }
        });
        textSignUp = findViewById(R.id.txt_signUp);
        buttonSignIn = findViewById(R.id.btn_signin);
        buttonSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFormLogin();

            }
        });
        textSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(NewLogin.this, SignUpActivity.class);
                // Calling finish() right after starting SignUpActivity removes this screen from
                // the back stack; the extra tells the sign-up screen which screen opened it.
                in.putExtra("mComingFrom", "NewLogin");
                startActivity(in);
                finish();
            }
        });
        textForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewLogin.this, ForgotPassword.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null) or when that
     * network reports not connected.
     */
    private boolean CheckNetConnectivity() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The checks run in order and stop at the first failure, so only one field shows an error at a
     * time. The network check runs only after both fields pass.
     */
    private void submitFormLogin() {
        if (!validateEmail()) {
            return;
        }

        if (!validatePassword()) {
            return;
        }
        if (CheckNetConnectivity()) {
            makeJsonLoginRequest();
        } else {
            new AlertDialog.Builder(NewLogin.this)
                    .setMessage(R.string.no_internet_connection)
                    .setPositiveButton(R.string.txt_ok, null)
                    .show();
        }
    }

    private boolean validateEmail() {
        email = editEmail.getText().toString().trim();

        if (email.isEmpty()) {
        } else if (!isValidEmail(email)) {
        } else {

            edtEmail.setErrorEnabled(false);
            return true;
        }
        edtEmail.setError(getString(R.string.err_msg_email));
        requestFocus(edtEmail);
        return false;
    }

    /**
     * Only an empty trimmed password is rejected, so "   " fails and any other text passes. The
     * stored value has its surrounding spaces removed.
     */
    private boolean validatePassword() {
        password = editPassword.getText().toString().trim();

        if (password.isEmpty()) {
            if (password.isEmpty()) {
                edtPassword.setError(getString(R.string.err_msg_password));
                requestFocus(edtPassword);
                return false;
            } else {
                edtPassword.setErrorEnabled(false);
            }

        }
            return true;

    }

    /**
     * Returning false lets the keyboard's default handling go on after the submit. Actions other
     * than done are ignored here.
     */
    private TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                // Identifier of the action. This will be either the identifier you supplied,
                // or EditorInfo.IME_NULL if being called due to the enter key
                // being pressed.
                case EditorInfo.IME_ACTION_DONE:
                    submitFormLogin();
                    break;

                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Follows the same path as submitFormLogin, but uses validate(), which checks both fields in a
     * single chain.
     */
    private void submit() {

        if (!validate()) {
            return;
        } else {
            if (CheckNetConnectivity()) {
                makeJsonLoginRequest();
            } else {
                new AlertDialog.Builder(NewLogin.this)
                        .setMessage(R.string.no_internet_connection)
                        .setPositiveButton(R.string.txt_ok, null)
                        .show();
            }
        }
    }

    /**
     * The LinkedHashMap keeps the parameters in insertion order. Because the dialog cannot be
     * cancelled, the user is blocked until one of the listeners closes it. The request is tagged
     * "login" in the shared queue.
     */
    private void makeJsonLoginRequest() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("app", "8");
        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(false);
        progressBar.setMessage("Please wait...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.show();
        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST, "https://api.example/UserApi/auth_user", params,
                loginResponseListener, loginErrorListener);
        AppController.getInstance().addToRequestQueue(jsonObjReq, "login");
    }

    /**
     * Each element of "data" overwrites the same UserModel fields, so with several elements the
     * last one wins. An empty array leaves the model untouched but still opens HomeScreen. A
     * missing key throws JSONException, which closes the dialog and keeps the user on this screen
     * with no message.
     */
    private Response.Listener<JSONObject> loginResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            Log.e("response", "========" + response);

            try {
                // The dialog is closed first, so it goes away whatever the response contains.
                progressBar.cancel();
                UserModel userModel = new UserModel(NewLogin.this);
                if (response.getString("status").equalsIgnoreCase("1")) {
                    JSONArray jsonArray = response.getJSONArray("data");
                    String msg = response.getString("msg");
                    String users_id = "", Name = "", Email = "",state="",district="",city="",school="",mobile="";

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                         Name = jsonObject1.getString("name");
                         users_id = jsonObject1.getString("users_id");
                         Email = jsonObject1.getString("email");
                        state = jsonObject1.getString("state");
                        district = jsonObject1.getString("district");
                        city = jsonObject1.getString("city");
                        school = jsonObject1.getString("school_name");
                        mobile = jsonObject1.getString("mobile");
                        userModel.setUser_name(Name);
                        userModel.setUser_id(users_id);
                        userModel.setUser_mail(Email);
                        userModel.setState(state);
                        userModel.setDistrict(district);
                        userModel.setCity(city);
                        userModel.setSchool(school);
                        userModel.setMobile(mobile);


                    }
                    Log.e("response", "========" + response);
                    Intent intent = new Intent(NewLogin.this, HomeScreen.class);
                    startActivity(intent);
                    finish();

                } else {
                    // Any status other than "1", compared ignoring case, shows the server's own
                    // message.
                    String msg = response.getString("msg");
                    alert(msg);

                }

            } catch (JSONException e) {
                progressBar.cancel();
                e.printStackTrace();
            }
        }
    };

    /**
     * Network and HTTP failures only close the dialog and log the error; the user sees no message.
     */
    Response.ErrorListener loginErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressBar.cancel();
            Log.d("response", error.toString());
        }
    };

    /**
     * The email is checked before the password, so when both are bad only the email error shows.
     * Focus goes to the EditText itself rather than to its TextInputLayout.
     */
    private boolean validate() {

        email = editEmail.getText().toString().trim();
        password = editPassword.getText().toString().trim();

        if (email.isEmpty()) {
        } else if (!isValidEmail(email)) {
        } else if (password.isEmpty()) {
            edtPassword.setError(getString(R.string.err_msg_password));
            requestFocus(editPassword);
            return false;
        } else {
            edtPassword.setErrorEnabled(false);
            edtEmail.setErrorEnabled(false);
            return true;
        }
        edtEmail.setError(getString(R.string.err_msg_email));
        requestFocus(editEmail);
        return false;
    }


    /**
     * TextUtils.isEmpty rejects null and "" before the platform's email pattern is applied.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The keyboard is forced visible only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * super.onBackPressed is not called, so the back key never closes this screen directly. It
     * shows a CustomDialog instead.
     */
    @Override
    public void onBackPressed() {

        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("Mathematics");
        dialog.show();
    }

    /**
     * The message TextView can only be looked up after builder.show() has created the dialog,
     * which is why the centring comes after show.
     */
    void alert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", null);
        AlertDialog alert = builder.show();
        TextView messageText = alert.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
        alert.show();
    }
}
