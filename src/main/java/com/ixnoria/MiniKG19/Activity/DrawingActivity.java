/*
 * Shows one drawing page in a WebView for the chosen subject and activity. onCreate reads the ids
 * from the intent and the subject name saved in UserModel. When online it requests the drawing
 * list and sets up the bottom button: for Mathematics it acts as a back button, and for any other
 * subject it opens MoreAlpha with the ids. responseData loads the first drawing returned. Back
 * removes the stored chapter name and returns to MainActivity with the ids.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixnoria.MiniKG19.Models.DrawingModel;
import com.ixnoria.MiniKG19.Models.UserModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawingActivity extends AppCompatActivity {
    WebView drawWeb;
    String subId, wordId, actId, bookId;
    ProgressDialog progressBar;
    Button btnal;
    TextView textTitle;
    String url, drawId;
    Toolbar toolbar;
    UserModel userModel;
    String subject;
    RelativeLayout btnLayout;
    List<DrawingModel> drawingList;
    DrawingModel drawingModel;
    int i = 0;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        drawingList = new ArrayList<>();
        btnLayout = findViewById(R.id.btnLayout);
        textTitle = findViewById(R.id.drawing_heading);
        bookId = getIntent().getStringExtra("bookId");
        subId = getIntent().getStringExtra("subId");
        wordId = getIntent().getStringExtra("wordId");
        actId = getIntent().getStringExtra("actId");
        drawWeb = findViewById(R.id.drawWeb);
        btnal = findViewById(R.id.btnal);
        userModel = new UserModel(DrawingActivity.this);
        // subject is the name ChapterActivity saved through UserModel when a chapter was picked.
        subject = userModel.getsubjectName();

        // The connectivity result is kept so the spinner further down is shown under the same
        // condition as the request.
        boolean online = ConnectivityHelper.isConnectedToNetwork(this);
        if (online) {
            drawingJson(subId);
            // Mathematics gets its own title and a plain back button. Every other subject makes
            // the button row visible and links on to MoreAlpha.
            if (subject.equalsIgnoreCase("Mathematics")) {
                textTitle.setText(R.string.txt_math_title);
                btnal.setText("Back");
                btnal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } else {
                btnLayout.setVisibility(View.VISIBLE);
                btnal.setVisibility(View.VISIBLE);
                btnal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // MoreAlpha receives wordId twice, under "id" and under "wordId", along
                        // with the book, subject and activity ids. Finishing here means back from
                        // MoreAlpha does not land on this screen.
                        Intent intent = new Intent(DrawingActivity.this, MoreAlpha.class);
                        intent.putExtra("id", wordId);
                        intent.putExtra("bookId", bookId);
                        Log.e("bookId", "====" + bookId);
                        intent.putExtra("subId", subId);
                        Log.e("subId", "====" + subId);
                        intent.putExtra("actId", actId);
                        intent.putExtra("wordId", wordId);
                        startActivity(intent);
                        finish();
                    }
                });

            }
        } else {
            Toast.makeText(this, "Please Check your connection and try again", Toast.LENGTH_SHORT).show();
        }
        toolbar = findViewById(R.id.drawingToolbar);
        btnal = findViewById(R.id.btnal);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The dialog is created after the request is queued; this holds because the Volley
        // response is delivered on the main thread only after onCreate returns. Offline there is
        // no request to dismiss it, so it is only shown when online.
        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(false);
        progressBar.setMessage("Please wait....");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        if (online) progressBar.show();


    }


    /**
     * The parameter overwrites subId before it goes into the query. onCreate passes subId itself,
     * so the value stays the same.
     */
    private void drawingJson(String subChapterId) {
        subId = subChapterId;

        // The intent ids become query parameters, with wordId sent as optId. Both listeners run on
        // the main thread after onCreate has built progressBar.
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
                        Toast.makeText(DrawingActivity.this, "Check your Network Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        AppController.getInstance().addToRequestQueue(request, "DrawingActivity");

    }

    @SuppressLint("SetJavaScriptEnabled")
    void responseData(JSONObject response) {


        try {
            if (drawingList != null) {
                // Clearing before parsing means a repeated response replaces the stored ids
                // instead of adding to them.
                drawingList.clear();
            }
            progressBar.cancel();
            String status = response.getString("status");
            if (status.equals("0")) {
                JSONArray dataArray = response.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) dataArray.get(i);
                    drawId = jsonObject.getString("id");
                    drawingModel = new DrawingModel(drawId);
                    drawingList.add(drawingModel);
                }
                // Only the first drawing is ever shown; an empty "data" array shows none and
                // ends in the catch below.
                drawingModel = drawingList.get(0);
                drawId = drawingModel.getdId();
                // The first drawing's id selects the page. JavaScript is switched on right after
                // the load is issued, as ColorFillingDraing does.
                url = "https://www.kids-app.example/app/mini-kg/draw.php?id=" + drawId;
                drawWeb.loadUrl(url);
                drawWeb.getSettings().setJavaScriptEnabled(true);
            } else {

                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException | IndexOutOfBoundsException e) {
            progressBar.cancel();
            e.printStackTrace();
        }

    }


    /**
     * Back always goes to MainActivity rather than to the previous screen, whichever button or key
     * triggered it.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(DrawingActivity.this, MainActivity.class);
        // The stored chapter name is removed through UserModel before MainActivity is opened with
        // the book, subject and activity ids.
        userModel.removeChapterName();
        i.putExtra("bookId", bookId);
        i.putExtra("subId", subId);
        i.putExtra("actId", actId);
        startActivity(i);
        finish();
    }
}
