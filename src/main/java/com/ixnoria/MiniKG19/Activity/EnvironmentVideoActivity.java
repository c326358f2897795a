/*
 * Lists the environment videos for one book, subject and activity and opens the chosen one.
 * onCreate attaches EnVideoAdapter to an empty videoList and, when online, videoApi fetches the
 * rows. responseData adds the rows to videoList and notifies the adapter. The adapter is given
 * this activity as its ChapterInterface; chapterId starts EnviroVideo with a row's url and closes
 * this screen.
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixnoria.MiniKG19.Adapter.EnVideoAdapter;
import com.ixnoria.MiniKG19.Interface.ChapterInterface;
import com.ixnoria.MiniKG19.Models.EnVideoModel;
import com.ixnoria.MiniKG19.Models.EnviroVideoModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnvironmentVideoActivity extends AppCompatActivity implements ChapterInterface {

    /**
     * Passed to EnVideoAdapter in onCreate; responseData adds rows to this list and then notifies
     * the adapter.
     */
    private List<EnVideoModel>videoList;
    private RecyclerView enVidRecyclerview;
    private Toolbar enVidToolbar;
    private EnVideoAdapter videoAdapter;
    private ProgressDialog progressBar;
    /**
     * These ids come from the launching Intent. bookId, subId and actId select the videos and are
     * passed on to each screen this one starts.
     */
    private String bookId, subId, wordId, actId,vidId;
    private String id,url,url1,image;
    private String title;
    private EnviroVideoModel videoModel;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_envionment_video);
        progressBar = new ProgressDialog(this);
        enVidRecyclerview = findViewById(R.id.environment_video_recycler_view);
        videoList = new ArrayList<>();
        bookId = getIntent().getStringExtra("bookId");
        subId = getIntent().getStringExtra("subId");
        actId = getIntent().getStringExtra("actId");
        wordId = getIntent().getStringExtra("wordId");
        vidId = getIntent().getStringExtra("vidId");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        enVidRecyclerview.setLayoutManager(layoutManager);
        // The list starts empty; rows appear only after responseData adds them and calls
        // notifyDataSetChanged.
        videoAdapter = new EnVideoAdapter(videoList, this,this);
        enVidRecyclerview.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();
        // When offline, no request is made and the list stays empty behind an alert.
        if(ConnectivityHelper.isConnectedToNetwork(this)) {
            dialogBox();
            videoApi();
        }
        else{
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("No Internet Connection Available. Check your Internet Connection and try again.")
                    .setPositiveButton("Ok", null).show();
        }
    }

    private void dialogBox(){
        progressBar.setCancelable(false);
        progressBar.setMessage("Please wait...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.show();
    }
    private void videoApi() {
        // The query is built by concatenation, e.g. bookId 3, subId 5 and actId 7 give
        // videoEvs.php?bookId=3&subId=5&actId=7; wordId is not sent.
        JsonObjectRequest jsonObjectRequest =new JsonObjectRequest(Request.Method.GET,
                "https://learn.example/App/mini-kg/api/videoEvs.php"+"?bookId="+bookId+"&subId="+subId+"&actId="+actId,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("response====",""+response);
                responseData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Msg", error.toString());
                // Every failure closes the spinner; only timeouts also show a message.
                progressBar.cancel();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(EnvironmentVideoActivity.this, "Check your Network Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "EnvironmentVideoActivity");
    }
    void responseData(JSONObject response){
        try {
            // The spinner closes before parsing, so it goes away on success, on a non-zero status
            // and on a parse failure alike.
            progressBar.cancel();
            // Status "0", compared ignoring case, marks success; otherwise the server's "msg" is
            // shown.
            if(response.getString("status").equalsIgnoreCase("0")){
                JSONArray array = response.getJSONArray("data");

                // Each row must have id, url, url1, image and question. A row missing any of these
                // keys throws JSONException, which skips the adapter refresh below.
                for(int i =0;i<array.length();i++){
                    id = array.getJSONObject(i).getString("id");
                    url = array.getJSONObject(i).getString("url");
                    url1 = array.getJSONObject(i).getString("url1");
                    image = array.getJSONObject(i).getString("image");
                    title = array.getJSONObject(i).getString("question");
                    // The question text becomes the title, and url is what chapterId later hands
                    // to EnviroVideo as vidId.
                    EnVideoModel videoModel1 = new EnVideoModel(id,title,url,image);
                    videoList.add(videoModel1);
                }

                enVidRecyclerview.setAdapter(videoAdapter);
                videoAdapter.notifyDataSetChanged();
            }
            else {
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        }catch (JSONException e){
            progressBar.cancel();
            e.printStackTrace();
        }
    }

    /**
     * position is used as the row index into videoList, so it must lie within the current list
     * size.
     */
    @Override
    public void chapterId(String chapter, int position) {
        // EnviroVideo appends this url to its media base address. This screen finishes, and
        // EnviroVideo's back action starts a new one with the same bookId, subId and actId.
        Intent intent = new Intent(this, EnviroVideo.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("subId", subId);
        intent.putExtra("actId", actId);
        intent.putExtra("wordId", wordId);
        intent.putExtra("vidId", videoList.get(position).getUrl());
        intent.putExtra("from", "EnvironmentVideoActivity");
        startActivity(intent);
        finish();
    }

    @Override
    public void chapterImage(String image) {

    }

    @Override
    public void onBackPressed() {
        // Goes to MainActivity with the three ids and finishes this screen, instead of returning
        // through the back stack.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("subId", subId);
        intent.putExtra("actId", actId);
        startActivity(intent);
        finish();
    }
}
