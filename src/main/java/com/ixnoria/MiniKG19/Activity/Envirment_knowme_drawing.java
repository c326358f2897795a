/*
 * Shows a series of drawing pages in a WebView for one book, subject and activity. onCreate reads
 * the ids from the launching Intent, and drawingJson fetches the item list. responseData turns
 * that list into knowList and shows the first item; each Next click then runs getEnviron to show
 * the following one. The index j is shared by both methods and holds the item the next click will
 * show. Once the last item is on screen, the button reads Done and leads back through
 * onBackPressed.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Envirment_knowme_drawing extends AppCompatActivity {

    KnowMeModel knowMeModel;
    List<KnowMeModel> knowList;
    WebView envWeb;
    ProgressDialog progressBar;
    /**
     * j indexes knowList for the next getEnviron call; responseData sets it to 1 after showing
     * item 0.
     */
    int i=0,j,size;
    Toolbar toolbar;
    String subId,wordId,bookId,actId,enId,envirId,enTitle;
    Button btnNextenv;
    TextView textViewTitle;
    String url;
    /**
     * Read from the Intent in onCreate. Both drawingJson and onBackPressed call equalsIgnoreCase
     * on it, so the launching screen is expected to supply a "from" extra.
     */
    String from ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_envirment_knowme_drawing);
        bookId= getIntent().getStringExtra("bookId");
        subId = getIntent().getStringExtra("subId");
        wordId = getIntent().getStringExtra("wordId");
        actId = getIntent().getStringExtra("actId");
        from = getIntent().getStringExtra("from");


        // TOOL Bar
        toolbar = findViewById(R.id.EnToolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        knowList = new ArrayList<>();
        textViewTitle = findViewById(R.id.txtTitlecolor);
        progressBar = new ProgressDialog(this);
        // The request starts before envWeb and btnNextenv are looked up. responseData, which uses
        // both, runs from the Volley listener after onCreate has returned.
        drawingJson();
        envWeb = findViewById(R.id.envWeb);
        btnNextenv = findViewById(R.id.btnEnNext);
        btnNextenv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getEnviron();
            }
        });




    }
    /**
     * Shows a spinner the user cannot dismiss; each caller closes it with cancel once its work
     * ends or fails.
     */
    private void dialogBox(){
        progressBar.setCancelable(false);
        progressBar.setMessage("Please wait ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.show();
    }
    private void drawingJson() {
        dialogBox();
        // On the "Activity" path the request sends optId 0 instead of the passed wordId; otherwise
        // wordId is sent unchanged as optId.
        if(from.equalsIgnoreCase("Activity")) {
            wordId="0";
        }

        // The ids are joined into the query as given, e.g. bookId 3, subId 5, actId 7 and wordId
        // 12 give ?bookId=3&subId=5&actId=7&optId=12.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                "https://learn.example/App/mini-kg/api/canvas.php"+"?bookId="+bookId+"&subId="+subId+"&actId="+actId+"&optId="+wordId,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("response====",""+response);
                responseData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error){
                Log.d("Msg", error.toString());
                // Every failure dismisses the spinner; only a timeout with no network response
                // also shows a message.
                progressBar.cancel();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(Envirment_knowme_drawing.this, "Check your Network Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "Envirment_knowme_drawing");
    }

    @SuppressLint("SetJavaScriptEnabled")
    void responseData(JSONObject response) {

        try {
            // Clearing first means a repeated response replaces the list instead of appending to
            // it.
            if (knowList != null) {
                knowList.clear();
            }
            progressBar.cancel();

            // A status of "0" marks success; any other status shows the server's "msg" text
            // instead.
            if (response.getString("status").equals("0")) {

                JSONArray jsonArray =response.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    enId = jsonObject.getString("id");
                    enTitle = jsonObject.getString("question");
                    knowMeModel = new KnowMeModel(enId, enTitle);
                    knowList.add(knowMeModel);
                }

                // With zero or one item there is nothing to advance to, so the button turns into
                // Done and goes straight back.
                if((knowList.size())<=1)
                {
                    btnNextenv.setText(R.string.done);
                    btnNextenv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });
                }
                j=0;
                // An empty "data" array makes get(0) throw IndexOutOfBoundsException, which the
                // catch below handles: nothing is shown.
                knowMeModel = knowList.get(j);

                textViewTitle.setText(knowMeModel.getTitle());
                envirId = knowMeModel.getId();
                Log.e("envirId====", "" + envirId);
                // The page address depends only on the item id, e.g. id 42 loads draw.php?id=42.
                url="https://learn.example/App/mini-kg/draw.php"+"?id="+envirId;
                Log.e("url====", "" + url);
                envWeb.loadUrl(url);
                Log.e("url", "+++++++++++" + url);
                envWeb.getSettings().setJavaScriptEnabled(true);
                // j becomes 1, so the first Next click shows the second item.
                j++;
            }
            else {
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException | IndexOutOfBoundsException e) {
            progressBar.cancel();
            e.printStackTrace();
        }
    }




    /**
     * Shows knowList[j], then advances j. With three items, responseData showed item 0 and left
     * j=1. The first click shows item 1 and sets j=2. The second click shows item 2; because j
     * equals size-1 the button becomes Done, and j becomes 3. If j is already past the end, only
     * the spinner opened by dialogBox is closed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void getEnviron(){

        dialogBox();


        if(j<knowList.size()) {
            knowMeModel = knowList.get(j);
            textViewTitle.setText(knowMeModel.getTitle());
            envirId = knowMeModel.getId();
            url="https://learn.example/App/mini-kg/draw.php"+"?id="+envirId;
            envWeb.loadUrl(url);
            envWeb.getSettings().setJavaScriptEnabled(true);
            progressBar.cancel();
            if(j==(knowList.size()-1))
            {
                btnNextenv.setText(R.string.done);
                btnNextenv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        onBackPressed();
                    }
                });
            }
            j++;
        }else{
            progressBar.cancel();
        }
    }

    @Override
    public void onBackPressed() {

        // The "from" extra picks the return screen. "Activity" goes to MainActivity; anything else
        // goes to WordsActivity with "from" set to EnvironmentDrawingActivity. Both pass bookId,
        // subId and actId and finish this screen.
        if(from.equalsIgnoreCase("Activity")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("bookId", bookId);
            intent.putExtra("subId", subId);
            intent.putExtra("actId", actId);
            startActivity(intent);
            finish();
        }else{

            Intent intent = new Intent(this,WordsActivity.class);
            intent.putExtra("bookId", bookId);
            intent.putExtra("subId", subId);
            intent.putExtra("actId", actId);
            intent.putExtra("from", "EnvironmentDrawingActivity");
            startActivity(intent);
            finish();
        }
    }
}
