/*
 * Lists the chapters of one book fetched from the server and sends the user on to the chosen
 * chapter. onCreate reads the book id from the launching intent. When a network is present it
 * shows a blocking spinner and starts a Volley GET through the shared request queue; otherwise it
 * shows only an alert. responseData runs on the reply, rebuilds chapterModelList and attaches a
 * new ChapterAdapter. The adapter calls back through ChapterInterface, and chapterId saves the
 * subject name and opens MainActivity. Back goes to HomeScreen with the book id instead of popping
 * the stack.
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
import com.ixnoria.MiniKG19.Adapter.ChapterAdapter;
import com.ixnoria.MiniKG19.Interface.ChapterInterface;
import com.ixnoria.MiniKG19.Models.ChapterModel;
import com.ixnoria.MiniKG19.Models.UserModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterActivity extends AppCompatActivity implements ChapterInterface {
    RecyclerView recyclerViewChapter;
    /**
     * Filled only by responseData. The adapter attached in onCreate wraps this same list, which is
     * still empty at that point.
     */
    List<ChapterModel> chapterModelList = new ArrayList<>();
    ChapterModel chapterModel;
    private ProgressDialog progressBar;
    UserModel userModel;

    /**
     * chapterName ends up holding the last chapter parsed, and that value is what onBackPressed
     * hands to HomeScreen.
     */
    String chapterName,subject,id,bookId;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        toolbar=findViewById(R.id.toolbar_chap);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // bookId comes from whoever launched this screen. It is sent in the request query and
        // forwarded on every exit.
        bookId=getIntent().getStringExtra("bookId");
        recyclerViewChapter=findViewById(R.id.recyclerViewChapter);
        userModel=new UserModel(ChapterActivity.this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerViewChapter.setLayoutManager(layoutManager);
        if (ConnectivityHelper.isConnectedToNetwork(this)) {
            progressBar = new ProgressDialog(this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Please wait...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setProgress(0);
            progressBar.setMax(100);
            progressBar.show();
            chapterApi();
        }
        else {
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage("No Internet Connection Available. Check your Internet Connection and try again.")
                    .setPositiveButton("Ok",null)
                    .show();
        }
        // Attaching an adapter right away gives the list something to bind until the reply
        // arrives; offline it stays empty.
        ChapterAdapter chapterAdapter=new ChapterAdapter(ChapterActivity.this,chapterModelList,ChapterActivity.this);
        recyclerViewChapter.setAdapter(chapterAdapter);
        chapterAdapter.notifyDataSetChanged();
    }

    private void chapterApi()
    {
        // Volley delivers both the response and the error callbacks on the main thread, so they
        // can touch the dialog and views directly.
        JsonObjectRequest request = new  JsonObjectRequest(Request.Method.GET, "https://www.kids-app.example/app/mini-kg/api/subject.php?bookId="+bookId, null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                Log.e("response====",""+response);
                responseData(response);
            }
        } , new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Msg", error.toString());
                // Every failure closes the dialog; only a timeout with no HTTP response also gets
                // a message.
                progressBar.cancel();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {

                        Toast.makeText(ChapterActivity.this, "Check your Network Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        AppController.getInstance().addToRequestQueue(request, "ChapterActivity");
    }
    /**
     * Required by ChapterInterface; this screen takes no action for it.
     */
    @Override
    public void chapterImage(String image)
    {
    }


    /**
     * Parses the server envelope. Status "0" means success, with a "data" array of objects
     * carrying id, subName and image; any other status shows the server's "msg" text. A missing
     * key throws JSONException, which closes the dialog and leaves the list cleared.
     */
    void responseData(JSONObject response)
    {
        try {
            if(chapterModelList!=null) {
                // Clearing first means a repeated response replaces the rows instead of appending
                // duplicates.
                chapterModelList.clear();
            }
            // The dialog is closed before parsing, so it goes away whether the status is success,
            // failure or malformed.
            progressBar.cancel();
            String status = response.getString("status");
            if(status.equals("0"))
            {
                Log.e("response====",""+response);
                JSONArray dataAry=response.getJSONArray("data");

                for (int i=0;i<dataAry.length();i++)
                {
                    JSONObject objAry= (JSONObject) dataAry.get(i);
                    String chapId=objAry.getString("id");
                    chapterName=objAry.getString("subName");
                    String chapImage=objAry.getString("image");
                    chapterModel=new ChapterModel(chapId,chapterName,chapImage);
                    chapterModelList.add(chapterModel);

                }
                // A fresh adapter over the filled list replaces the empty one from onCreate, so
                // the RecyclerView rebinds every row.
                ChapterAdapter chapterAdapter=new ChapterAdapter(ChapterActivity.this,chapterModelList,this);
                Log.e("homeSize============",""+chapterModelList.size());
                recyclerViewChapter.setAdapter(chapterAdapter);
                chapterAdapter.notifyDataSetChanged();
            }
            else {
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();

            }
        }
        catch (JSONException e)
        {
            progressBar.cancel();
            e.printStackTrace();
        }

    }
    /**
     * Back does not return to the previous screen. It starts HomeScreen with the book and chapter
     * extras and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent i=new Intent(ChapterActivity.this,HomeScreen.class);
        i.putExtra("bookId",bookId);
        i.putExtra("chapterName",chapterName);
        i.putExtra("subId",id);
        startActivity(i);
        finish();
    }

    /**
     * Called by the adapter with the tapped row's sub id and position. The position indexes
     * chapterModelList, so it must match the list the adapter was built on.
     */
    @Override
    public void chapterId(String subId,int position) {
        subject=chapterModelList.get(position).getChapterName();
        // The subject name is saved through UserModel so later screens can read it back;
        // DrawingActivity does this with getsubjectName.
        new UserModel(ChapterActivity.this).setsubjectName(subject);
        Intent intent=new Intent(ChapterActivity.this,MainActivity.class);
        intent.putExtra("subId",subId);
        intent.putExtra("chapterName",subject);
        intent.putExtra("bookId",bookId);

        startActivity(intent);
        finish();


    }
}
