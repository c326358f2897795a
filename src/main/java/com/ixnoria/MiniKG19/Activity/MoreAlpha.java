/*
 * Shows a series of related words for one book, subject, activity and option, one word at a time
 * with its picture and a spoken clip. onCreate reads the four ids from the launching intent and,
 * when online, shows a progress dialog and requests the word list. responseData fills the parallel
 * title, image and audio arrays and calls Next for the first word. Each later Next tap advances
 * the index i, loads the picture with Picasso and plays the clip through a fresh MediaPlayer. The
 * last word turns the button into a done button that leads back to MainActivity.
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.ixnoria.MiniKG19.Models.MoreAlphaModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAlpha extends AppCompatActivity {

    Toolbar toolbar;
    ImageView img1;
    TextView txt1;
    Button btnNext;
    /**
     * The four ids come from the launching intent. They are sent to the API and passed back to
     * MainActivity when the screen is left.
     */
    String subId,bookId,actId,wordId;
    ProgressDialog progressBar;
    String url;
    /**
     * Parallel arrays from the response: entry n of each belongs to the same word, so all three
     * are read with the same index i.
     */
    JSONArray title, image,audio;
    /**
     * Holds the current clip's player. stopPlaying releases it and clears the field before play
     * creates the next one.
     */
    private MediaPlayer mediaPlayer;
    ConstraintLayout constraintLayout;
    private String strTitle;
    /**
     * Index of the next word that Next will show. It starts at 0 and is advanced after each word
     * is displayed.
     */
    int i=0;
    List<MoreAlphaModel> alphaList;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_alpha);
        subId=getIntent().getStringExtra("subId");
        bookId=getIntent().getStringExtra("bookId");
        actId=getIntent().getStringExtra("actId");
        wordId=getIntent().getStringExtra("wordId");
        constraintLayout=findViewById(R.id.card1);
        toolbar=findViewById(R.id.toolbar_alpha);
        btnNext=findViewById(R.id.btnNext);
        alphaList=new ArrayList<>();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        img1=findViewById(R.id.img1);
        txt1=findViewById(R.id.txt1);
        // Offline, no request is sent and progressBar stays unset. The screen shows only the
        // alert, and button taps return early because title is still null.
        if (ConnectivityHelper.isConnectedToNetwork(MoreAlpha.this)) {
            progressBar=new ProgressDialog(MoreAlpha.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Please wait....");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setProgress(0);
            progressBar.setMax(100);
            progressBar.show();
            moreAlphaApi();
        } else {
            new AlertDialog.Builder(MoreAlpha.this)
                    .setMessage("No Internet Connection Available. Check your Internet Connection and try again.")
                    .setPositiveButton("Ok", null)
                    .show();
        }

        // A tap hides the button until the clip that Next starts has finished playing. The
        // completion listener in play() shows it again, or play() itself when the clip cannot be
        // played.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Log.e("inside Try","");
                   // Next dereferences title, which stays null until the response has arrived, so
                   // a tap before then (or offline) does nothing.
                   if (title == null) return;
                    btnNext.setVisibility(View.INVISIBLE);
                   Next();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        // An empty listener makes the card clickable, so taps on it are taken by the card and do
        // nothing.
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    private void moreAlphaApi() {
        // The ids are concatenated into the query string as they are, with wordId sent as optId.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,"https://content.example/mini-kg/api/related_words.php?"+"bookId="+bookId+"&subId="+subId+"&actId="+actId+"&optId="+wordId
                , null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("response====",""+response);
                responseData(response);
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Msg",error.toString());
                // The dialog is dismissed on every error so the non-cancelable spinner does not
                // stay over the screen.
                progressBar.cancel();
                if(error.networkResponse==null){
                    // Only a timeout with no network response also shows a toast.
                    if(error.getClass().equals(TimeoutError.class)){
                        Toast.makeText(MoreAlpha.this,"Check your Network Connection",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // The request is queued under the tag MoreAlpha on the app-wide queue, and Volley delivers
        // either callback later on the main thread.
        AppController.getInstance().addToRequestQueue(jsObjRequest, "MoreAlpha");
    }

    void responseData(JSONObject response){
        try {
            progressBar.cancel();

            if(alphaList!=null){
                alphaList.clear();

            }
            Log.e("status====for se before",""+response.getString("status"));
            // A status of "0" marks success. Any other status shows the server's msg text and
            // leaves the arrays unset.
            if(response.getString("status").equalsIgnoreCase("0")){
                JSONObject object=response.getJSONObject("data");

                // The three arrays are read by key, so each pass of this loop assigns the same
                // values and the arrays end up as the last pass read them.
                for (int j=0;j<object.length();j++){
                    title = object.getJSONArray("title");
                    image = object.getJSONArray("image");
                    audio = object.getJSONArray("audio");
                }
                try {
                    // The first word is shown and its clip started right away, before any tap,
                    // with i still at 0.
                    Next();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
            else {
                Toast.makeText(this,response.getString("msg"),Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            progressBar.cancel();
            e.printStackTrace();
        }
    }

    /**
     * The remote audio is prepared off the main thread and starts once it is ready. A clip that
     * fails to prepare ends through the completion listener, as there is no error listener; one
     * that cannot be set at all shows the Next button again at once.
     */
    private void play() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            Log.e("url","=========>>>>>>>>>"+url);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | SecurityException | IllegalStateException e) {
            e.printStackTrace();
            btnNext.setVisibility(View.VISIBLE);

        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // The finished player is released here, and the button comes back so the next word
                // can be requested.
                mp.release();
                btnNext.setVisibility(View.VISIBLE);

            }
        });
    }

    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void Next() throws JSONException {


        Log.e("inside Next","");
        if ((i < title.length()) & (title.length() > 0)) {
            // The cast expects each title entry to be a JSON string.
            strTitle = (String) title.get(i);
            txt1.setText(strTitle.toLowerCase());
            txt1.setTextColor(Color.BLACK);
            txt1.setTextSize(22);
            // Image and audio entries are file names appended to the same base URL, and the audio
            // URL is kept in url for play.
            Picasso.with(MoreAlpha.this).load("https://content.example/mini-kg/mini/" + image.get(i)).into(img1);
            url = "https://content.example/mini-kg/mini/" + audio.get(i);

            // last word: the button turns into "done" and leaves the screen
            if(i==title.length()-1){
                btnNext.setText(R.string.done);
                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
            i++;
        }
        // The previous word's player is released before a new one is created for this word's clip.
        stopPlaying();
        play();

    }

    /**
     * Back stops the clip, always starts MainActivity fresh with the four ids passed in, then
     * finishes this activity. It does not simply return to the previous screen.
     */
    @Override
    public void onBackPressed() {
        stopPlaying();
        Intent intent = new Intent(MoreAlpha.this, MainActivity.class);
        intent.putExtra("bookId",bookId);
        Log.e("bookId","===="+bookId);
        intent.putExtra("subId",subId);
        Log.e("subId","===="+subId);
        intent.putExtra("wordId",wordId);
        intent.putExtra("actId",actId);
        startActivity(intent);
        finish();
    }
}
