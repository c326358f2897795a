/*
 * Lists the items of one activity within a book and subject. onCreate reads the ids and the from
 * tag and sets up the RecyclerView with an adapter over an empty list. If a network check passes,
 * it shows a spinner that the user cannot dismiss and requests the list. responseData rebuilds
 * wordsModelList from the data array and puts a new WordsAdapter on the RecyclerView. Back, from
 * the toolbar or the device, opens MainActivity with the same ids.
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixnoria.MiniKG19.Adapter.WordsAdapter;
import com.ixnoria.MiniKG19.Models.WordsModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordsActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    WordsAdapter wordsAdapter;
    WordsModel wordsModel;
    /**
     * Created with the field, filled only by responseData, and shared by both adapters this screen
     * builds.
     */
    List<WordsModel> wordsModelList = new ArrayList<>();
    /**
     * wordId stays null until a response is parsed, then holds the id of the last item in the data
     * array.
     */
    String bookId, subId, actId, wordId;
    /**
     * Static, so other classes can read it, and it keeps the value from the most recently created
     * instance.
     */
    public static String from;
    private ProgressDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words);
        bookId = getIntent().getStringExtra("bookId");
        subId = getIntent().getStringExtra("subId");
        actId = getIntent().getStringExtra("actId");
        // For example, ActivityAdapter sends "coloring fun" when the item with id 2 is tapped.
        from = getIntent().getStringExtra("from");
        Log.e("from", "++++++++++++++++++++++++" + from);

        toolbar = findViewById(R.id.toolbar2);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends toolbar navigation through the same MainActivity jump as the device back
                // key.
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.recycle1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Without a connection no spinner is created and no request is sent, so the list stays
        // empty and progressBar stays null.
        if (ConnectivityHelper.isConnectedToNetwork(this)) {
            progressBar = new ProgressDialog(WordsActivity.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Please wait....");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setProgress(0);
            progressBar.setMax(100);
            progressBar.show();
            // Called after show() so that both callbacks have a spinner to cancel.
            wordApi();
        } else {
            new AlertDialog.Builder(WordsActivity.this)
                    .setMessage("No Internet Connection Available. Check your Internet Connection and try again.")
                    .setPositiveButton("Ok", null)
                    .show();
        }
        // This adapter shows the still-empty list with wordId null; it is replaced once a
        // successful response arrives.
        wordsAdapter = new WordsAdapter(WordsActivity.this, wordsModelList, bookId, subId, actId, wordId, from);
        recyclerView.setAdapter(wordsAdapter);
        wordsAdapter.notifyDataSetChanged();

    }

    private void wordApi() {

        // The ids are concatenated without encoding, so a missing extra appears as the text null.
        String url = "https://content.example/MiniApp/mini-kg/api/activity_list.php?bookId=" + bookId + "&subId=" + subId + "&actId=" + actId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response====", "" + response);
                        responseData(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Msg", error.toString());
                // Every failure cancels the spinner, which the user cannot cancel; only a timeout
                // with no network response also shows a message.
                progressBar.cancel();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(WordsActivity.this, "Check your Network Connection",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "WordsActivity");
    }

    void responseData(JSONObject response) {
        try {

            // Clearing first means a second response replaces the rows instead of adding to them.
            if (wordsModelList != null)
                wordsModelList.clear();
            progressBar.cancel();
            // The status must be exactly "0". Any other status shows the server's msg and leaves
            // the list empty. A missing status, data, id, name or image key throws JSONException,
            // which is caught below.
            if (response.getString("status").equals("0")) {
                JSONArray jsonArray = response.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                    // Overwritten on each pass, so after the loop it holds the last item's id.
                    // With ids "4", "7" and "9" the adapter gets "9", and an empty array leaves
                    // the value unchanged.
                    wordId = jsonObject1.getString("id");
                    Log.e("wordId", ">>>>>>>>>>>>>>>>>>" + wordId);
                    String title = jsonObject1.getString("name");
                    String image = jsonObject1.getString("image");

                    wordsModel = new WordsModel(wordId, title, image);
                    wordsModelList.add(wordsModel);
                }
                // A new adapter replaces the one from onCreate, even though that one already wraps
                // this same list object.
                WordsAdapter adapter = new WordsAdapter(WordsActivity.this, wordsModelList, bookId, subId, actId, wordId, from);
                Log.e("homeSize============", "" + wordsModelList.size());
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else
                Toast.makeText(WordsActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            progressBar.cancel();
            e.printStackTrace();
            Toast.makeText(WordsActivity.this, R.string.data_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to MainActivity with the ids rather than popping the stack, and finishes this
        // screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("subId", subId);
        intent.putExtra("actId", actId);
        startActivity(intent);
        finish();
    }

}
