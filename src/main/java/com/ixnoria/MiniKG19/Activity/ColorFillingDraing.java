/*
 * Walks the user through a series of drawing pages, one per question, each loaded into a WebView.
 * onCreate reads the book, subject, activity and option ids from the intent. When online it shows
 * a spinner and requests the question list; responseData stores the questions in knowList and
 * shows the first. The field j is the shared cursor: responseData leaves it at 1, and each tap on
 * the next button lets getEnviron show item j and advance it. On the last item the button is
 * relabelled and rebound to go back to MainActivity.
 */
package com.ixnoria.MiniKG19.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixnoria.MiniKG19.Models.KnowMeModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColorFillingDraing extends AppCompatActivity {
    String subId, wordId, actId, bookId;
    ProgressDialog progressBar;
    WebView colorWeb;
    String url, envirId;
    TextView txtTitlecolor;
    KnowMeModel knowMeModel;
    List<KnowMeModel> knowList;
    Button btncolorNext;
    String enTitle, enId;
    Toolbar colorToolbar;
    /**
     * j indexes the next question getEnviron will show; it is only set once a successful response
     * has been parsed.
     */
    int i = 0, j;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_filling_draing);
        bookId = getIntent().getStringExtra("bookId");
        subId = getIntent().getStringExtra("subId");
        wordId = getIntent().getStringExtra("wordId");
        actId = getIntent().getStringExtra("actId");
        Log.e("response====", "Envirment_knowme_drawing");
        colorToolbar = findViewById(R.id.colorToolbar);
        colorToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        knowList = new ArrayList<>();
        txtTitlecolor = findViewById(R.id.txtTitlecolor);
        wordId = getIntent().getStringExtra("wordId");
        actId = getIntent().getStringExtra("actId");
        colorWeb = findViewById(R.id.colorWeb);
        btncolorNext = findViewById(R.id.btncolorNext);
        // Offline, no dialog is created and no request is sent, so the title and the page stay
        // blank.
        if (ConnectivityHelper.isConnectedToNetwork(this)) {
            progressBar = new ProgressDialog(this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Please wait......");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setProgress(0);
            progressBar.setMax(100);
            progressBar.show();
            drawingJson();
        }
        // The next button is bound before any data arrives. While knowList is empty, getEnviron's
        // loop body never runs, so a tap does nothing.
        btncolorNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getEnviron();
            }
        });
    }

    private void drawingJson() {

        // The intent ids become query parameters, with wordId sent as optId. Both listeners run on
        // the main thread.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "https://www.kids-app.example/app/mini-kg/api/canvas.php?bookId=" + bookId + "&subId=" + subId + "&actId=" + actId + "&optId=" + wordId, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("response====", "" + response);
                responseData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Msg", error.toString());
                progressBar.cancel();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(ColorFillingDraing.this, "Check your Network Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        AppController.getInstance().addToRequestQueue(request, "ColorFillingDraing");
    }
    @SuppressLint("SetJavaScriptEnabled")
    void responseData(JSONObject response) {
        try {
            if (knowList != null) {
                knowList.clear();
            }
            progressBar.cancel();
            String status = response.getString("status");

            if (status.equals("0")) {
                JSONArray dataArray = response.getJSONArray("data");
                for (int i = 0; i < dataArray.length();i++) {
                    JSONObject object = (JSONObject) dataArray.get(i);
                    enId = object.getString("id");
                    enTitle = object.getString("question");
                    knowMeModel = new KnowMeModel(enId, enTitle);
                    knowList.add(knowMeModel);
                }
                // An empty "data" array makes knowList.get(0) throw IndexOutOfBoundsException,
                // which the catch below handles: nothing is shown.
                j =0;
                knowMeModel = knowList.get(j);
                txtTitlecolor.setText(knowMeModel.getTitle());
                envirId = knowMeModel.getId();
                Log.e("envirId====", "" + envirId);
                // The page URL is built from the question id, the same way getEnviron builds it
                // for later questions.
                url = "https://www.kids-app.example/app/mini-kg/draw.php?id=" + envirId;
                Log.e("url====","" +url);
                colorWeb.loadUrl(url);
                Log.e("url","+++++++++++"+url);
                colorWeb.getSettings().setJavaScriptEnabled(true);
                // Advancing j to 1 here means the first tap on next shows the second question
                // rather than repeating the first.
                j++;
            } else {
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException | IndexOutOfBoundsException e) {
            progressBar.cancel();
            e.printStackTrace();
        }
    }

    // Shows the next drawing; on the last one the button turns into "done" and goes back.
    @SuppressLint("SetJavaScriptEnabled")
    public void getEnviron() {
        // Because of the break, the loop body runs at most once, so it acts as a bounds-checked
        // if: once j is past the end, a tap does nothing. Example with three questions: the first
        // two taps show indices 1 and 2, and showing index 2 also relabels the button.
        for (; j<knowList.size();j++) {
            knowMeModel = knowList.get(j);
            txtTitlecolor.setText(knowMeModel.getTitle());
            envirId = knowMeModel.getId();
            Log.e("envirId====", "" + envirId);
            url = "https://www.kids-app.example/app/mini-kg/draw.php?id=" + envirId;
            Log.e("url====", "" + url);
            colorWeb.loadUrl(url);
            Log.e("url", "+++++++++++" + url);
            colorWeb.getSettings().setJavaScriptEnabled(true);
            progressBar.cancel();
            // Checked before j++ so that j still holds the index just shown. The new listener
            // replaces the one that called getEnviron, so further taps go back instead.
            if(j==knowList.size()-1)
            {
                btncolorNext.setText(R.string.done);
                btncolorNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }
            j++;
            break;
        }
    }



    @Override
    public void onBackPressed() {
        // Back always opens MainActivity with the book, subject and activity ids, whatever screen
        // launched this one, and finishes this screen.
        Intent intent = new Intent(ColorFillingDraing.this, MainActivity.class);
        intent.putExtra("bookId", bookId);
        Log.e("bookId", "====" + bookId);
        intent.putExtra("subId", subId);
        Log.e("subId", "====" + subId);
        intent.putExtra("actId", actId);
        startActivity(intent);
        finish();
    }
}
