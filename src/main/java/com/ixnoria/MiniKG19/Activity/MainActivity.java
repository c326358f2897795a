/*
 * Shows the activities of one subject within a book as a vertical list. onCreate reads bookId,
 * subId, actId and chapterName from the starting Intent, titles the toolbar with the subject name
 * kept by UserModel and attaches an adapter over an empty list. When online it then shows a
 * spinner and issues a GET for the activities. responseData refills the list and swaps in a new
 * adapter. Back, from the toolbar arrow or the device, always leads to ChapterActivity carrying
 * only bookId.
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixnoria.MiniKG19.Adapter.ActivityAdapter;
import com.ixnoria.MiniKG19.Models.ActivityModel;
import com.ixnoria.MiniKG19.Models.UserModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;
import com.ixnoria.MiniKG19.helper.VolleyImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity{
    RecyclerView recyclerView;
    List<ActivityModel> activityList;
    LinearLayoutManager linearLayoutManager;
    ActivityAdapter activityAdapter;
    private ImageLoader imageLoader;
    Toolbar toolbar;
    /**
     * bookId and subId come from the Intent and go into the request URL; actId starts from the
     * Intent but responseData overwrites it with each parsed id.
     */
    String bookId,actId,subId;
    UserModel user;
    private String id="";
    private String name,subject,chapterName;
    private ProgressDialog progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imageLoader = VolleyImageLoader.getInstance(this).getImageLoader();

        toolbar=findViewById(R.id.toolbar_activity);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        user = new UserModel(this);
        recyclerView = findViewById(R.id.mainRecycler);
        activityList = new ArrayList<>();
        bookId=getIntent().getStringExtra("bookId");
        subId=getIntent().getStringExtra("subId");
        actId=getIntent().getStringExtra("actId");
        chapterName=getIntent().getStringExtra("chapterName");


        // The title comes from the subject name stored in UserModel, not from an Intent extra.
        toolbar.setTitle(user.getsubjectName());
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Attached before any data arrives so the list has an adapter while the request is
        // pending.
        activityAdapter=new ActivityAdapter(this,activityList,bookId,subId,actId);
        recyclerView.setAdapter(activityAdapter);

        // checking internet connection
        if (ConnectivityHelper.isConnectedToNetwork(this)) {
            // progressBar
            progressBar = new ProgressDialog(this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Please wait....");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setProgress(0);
            progressBar.setMax(100);
            progressBar.show();

            // custom request activity api
            activityApi();

        } else {
            // if no internet connection
            new AlertDialog.Builder(this).setMessage("No Internet Connection Available. Check your Internet Connection and try again.")
                    .setPositiveButton("Ok", null).show();
        }
    }

    private void activityApi() {
        // bookId and subId are concatenated into the query without URL encoding; a missing extra
        // is null and becomes the text "null" in the URL.
        JsonObjectRequest jsonRequest=new JsonObjectRequest(Request.Method.GET, "https://www.books.example/BookApp/mini-kg/api/actvity.php?bookId=" +bookId+ "&subId=" +subId, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response====",""+response);
                        responseData(response);


                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Msg", error.toString());
                // Every failure dismisses the dialog; only timeouts that arrive with no network
                // response also show a message.
                progressBar.cancel();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        // Show timeout error message
                        Toast.makeText(MainActivity.this, "Check your Network Connection",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // The request goes on the queue that the whole app shares.
        AppController.getInstance().addToRequestQueue(jsonRequest, "MainActivity");
    }


    /**
     * Parses the activity list, where status "0" means success and each element needs string "id",
     * "name" and "image" keys. After the loop, actId holds the last element's id and is passed to
     * the new adapter: ids 4, 7 and 9 leave actId as "9". An empty data array leaves actId
     * unchanged and shows an empty list.
     */
    void responseData(JSONObject jsonObject) {


        try {
            if (activityList != null) {
                // Cleared first so repeated replies do not accumulate rows.
                activityList.clear();
            }
            progressBar.cancel();

            JSONArray jsonArray;
            if (jsonObject.getString("status").equals("0")) {
                jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject job = (JSONObject) jsonArray.get(i);
                     actId = job.getString("id");
                    Log.e("actId","--------------------"+actId);
                    final String actName = job.getString("name");
                    final String actImage = job.getString("image");

                    ActivityModel activityModel = new ActivityModel(actId, actName, actImage);
                    activityList.add(activityModel);
                }
                activityAdapter = new ActivityAdapter(this, activityList,bookId,subId,actId);
                recyclerView.setAdapter(activityAdapter);
                activityAdapter.notifyDataSetChanged();

            } else

            {
                // Any status other than exactly "0" shows the server's msg, even though the list
                // was already cleared above.
                Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            progressBar.cancel();
            e.printStackTrace();
            // A missing key or a malformed reply shows the generic data-not-found message after
            // closing the dialog.
            Toast.makeText(this, R.string.data_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does not call super. It always starts ChapterActivity with just bookId and finishes, and the
     * toolbar arrow routes here too.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MainActivity.this, ChapterActivity.class);
        intent.putExtra("bookId",bookId);
        startActivity(intent);
        finish();
    }


    /**
     * Adds the given space on the left, right and bottom of every item, but on the top of the
     * first item only. With a space of 16, the first item gets 16 above and below, and each later
     * item gets 0 above, so every gap between items is 16 rather than 32.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;


        public SpacesItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view,  RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

// Add top margin only for the first item to avoid double space between items
            if(parent.getChildLayoutPosition(view) == 0)
            {
                outRect.top = space;
            }
            else
            {
                outRect.top = 0;
            }
        }
    }
}
