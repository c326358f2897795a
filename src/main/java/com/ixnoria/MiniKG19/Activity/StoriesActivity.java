/*
 * Loads one story page for a book, subject and activity into a WebView. onCreate reads the three
 * ids from the launching intent. When online, it shows a progress dialog and calls storyApi, whose
 * JSON reply goes to responseData; that method loads the story URL at the zoom from getScale. Skip
 * and back both return to MainActivity with the same ids.
 */
package com.ixnoria.MiniKG19.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixnoria.MiniKG19.Models.StoryModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoriesActivity extends Activity {
    /**
     * Only bookId, subId and actId are assigned, from intent extras; a missing extra leaves its
     * field null.
     */
    String bookId, subId, actId,vidId,wordId;
    ProgressDialog progressBar;
    private Toolbar toolbar;
    private Button skipButton;
    private List<StoryModel> storyList;
    private String sUrl;
    private WebView storyWeb;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stories);
        skipButton=findViewById(R.id.btn_skip);
        bookId = getIntent().getStringExtra("bookId");
        subId = getIntent().getStringExtra("subId");
        actId = getIntent().getStringExtra("actId");
        storyList = new ArrayList<>();
        // Skip goes through onBackPressed, so it starts MainActivity with the ids rather than just
        // closing this screen.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        if (ConnectivityHelper.isConnectedToNetwork(this)) {

            progressBar = new ProgressDialog(this);
            // The dialog cannot be dismissed by the user, so every response and error path must
            // cancel it.
            progressBar.setCancelable(false);
            progressBar.setMessage("Please wait....");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setProgress(0);
            progressBar.setMax(100);
            progressBar.show();
            // storyWeb is looked up only on the online path, which is the only path that reaches
            // responseData.
            storyWeb=findViewById(R.id.storyWeb);
            storyApi();

        } else {
            // When offline, a dialog is shown and no request is made, so the WebView stays empty.
            new AlertDialog.Builder(StoriesActivity.this)
                    .setMessage("No Internet Connection Available. Check your Internet Connection and try again.")
                    .setPositiveButton("Ok", null)
                    .show();
        }

    }
    private void storyApi() {

        // The ids are concatenated into the query string without encoding, so they are sent
        // exactly as received in the intent.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://www.content.example/App/mini-kg/api/story.php?bookId=" + bookId + "&subId=" + subId + "&actId=" + actId, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("response====", "" + response);


                responseData(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Msg", error.toString());
                // Every error cancels the progress dialog; a toast appears only for a timeout with
                // no HTTP reply, and other failures are only logged.
                progressBar.cancel();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {

                        Toast.makeText(StoriesActivity.this, "Check your Network Connection", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "StoriesActivity");
    }
    @SuppressLint("SetJavaScriptEnabled")
    void responseData(JSONObject response) {
        try {

            if (storyList != null) {
                storyList.clear();
            }
            // The dialog is cancelled before parsing, so it closes whatever status the reply
            // carries.
            progressBar.cancel();


            // This endpoint reports success with status "0", unlike the sign-up endpoints, which
            // use "1".
            if (response.getString("status").equals("0")) {

                // data is a JSON object holding id and url; the loop runs once per key in that
                // object, and each pass reads the same two fields.
                JSONObject jsonObject = response.getJSONObject("data");
                for (int i = 0; i < jsonObject.length(); i++) {
                    String id = jsonObject.getString("id");
                    String url = jsonObject.getString("url");
                    // url is relative and is joined to the content base path before loading.
                    storyWeb.loadUrl("https://www.content.example/App/mini-kg/mini/"+url);
                    storyWeb.setPadding(0, 0, 0, 0);
                    // setInitialScale takes a percentage, which is the form getScale returns.
                    storyWeb.setInitialScale(getScale());
                    progressBar.cancel();
                    storyWeb.getSettings().setJavaScriptEnabled(true);



                    StoryModel model = new StoryModel(id,url);
                    storyList.add(model); }
            } else {
                // Any other status toasts the server's msg and leaves the WebView blank.
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }



        } catch (JSONException e) {
            // A missing key also cancels the dialog and shows data_not_found instead of the story.
            progressBar.cancel();
            e.printStackTrace();
            Toast.makeText(this, R.string.data_not_found, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Returns the system display height in pixels.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
    /**
     * Percentage ratio of the display width to getScreenHeight's value. Example: 1080 / 1920 =
     * 0.5625, × 100 = 56.25, truncated to 56.
     */
    private int getScale(){
        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        Double val = new Double(width)/new Double(getScreenHeight());
        val = val * 100d;
        return val.intValue();
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity carrying the same three ids and finishes this activity.
        Intent intent= new Intent(StoriesActivity.this,MainActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("subId", subId);
        intent.putExtra("actId", actId);
        startActivity(intent);
        finish();
    }
}
