/*
 * Collects a free-text feedback message and posts it to the server with the user id from
 * UserModel. The button runs validation, which rejects blank input and checks connectivity before
 * makeJsonFeedbackRequest sends the form through CustomRequest. The reply goes to
 * feedbackResponseListener or feedbackErrorListener. A success status, the toolbar and the back
 * key all lead to ChapterActivity.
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
import com.ixnoria.MiniKG19.Models.UserModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;
import com.ixnoria.MiniKG19.helper.CustomRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity {
    Toolbar toolbar;
    EditText editText;
    Button button;
    String feedback;
    UserModel userModel;
    /**
     * Sent unchanged as the appId form field with every feedback post.
     */
    String appId = "8";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // UserModel is built before setContentView; its user id is read later, when the request is
        // made.
        userModel = new UserModel(this);
        setContentView(R.layout.activity_feedback);

        // Tool Bar

        toolbar = findViewById(R.id.toolbar_fd);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        editText = findViewById(R.id.edt_feedback);
        button = findViewById(R.id.btn_feedback);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              validation();
            }
        });
    }

    private void validation(){

        // Trimming first means input made only of spaces counts as empty.
        feedback = editText.getText().toString().trim();
        if(feedback.isEmpty()){
            Toast.makeText(FeedbackActivity.this, R.string.error_feedback, Toast.LENGTH_SHORT).show();
        }else {
            if (ConnectivityHelper.isConnectedToNetwork(this)) {
                makeJsonFeedbackRequest();
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(R.string.internet_error_name)
                        .setPositiveButton(R.string.text_ok, null)
                        .show();
            }
        }
    }

    private void makeJsonFeedbackRequest(){
        Map<String ,String > feedbackMap = new HashMap<>();
        feedbackMap.put("userId",userModel .getUser_id());
        feedbackMap.put("feedback",feedback);
        feedbackMap.put("appId",appId);

        AppController.getInstance().addToRequestQueue(new CustomRequest(Request.Method.POST,
                        "https://learn.example/App/demo/feedback.php",
                        feedbackMap,
                        feedbackResponseListener,
                        feedbackErrorListener),
                "feedback_tag");
    }

    //Response for feedback
    private Response.Listener<JSONObject> feedbackResponseListener =new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            String message;

            try{
                // getString throws JSONException when the key is absent, so a reply without
                // "message" neither navigates nor shows a toast.
                message = response.getString("message");
                // Status "0" means the feedback was accepted, and the screen moves to
                // ChapterActivity and finishes. Any other status keeps the text in place and shows
                // data_not_found.
                if(response.getString("status").equalsIgnoreCase("0"))
                {
                    Intent intent = new Intent(FeedbackActivity.this,ChapterActivity.class);
                    startActivity(intent);
                    finish();
                } else{

                    Toast.makeText(FeedbackActivity.this,R.string.data_not_found,Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Failures are only logged. The screen stays as it is with no message to the user, and the
     * text remains so the button can be pressed again.
     */
    Response.ErrorListener feedbackErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d("response",error.toString());

        }
    };

    @Override
    public void onBackPressed() {
        // Back always starts a new ChapterActivity and closes this screen, discarding any unsent
        // text.
        Intent intent = new Intent(this, ChapterActivity.class);
        startActivity(intent);
        finish();
    }
}
