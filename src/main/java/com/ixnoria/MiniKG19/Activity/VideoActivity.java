/*
 * Plays an intro video for one book, subject, activity and option, then hands off to NextVideo.
 * onCreate shows a spinner that the user cannot dismiss and starts a GET request. responseData
 * stores the video id and the two returned paths, then calls playVideo, which streams the url1
 * video. The flag counter decides what playVideo, the skip button and the completion listener do:
 * at 0 playVideo starts playback and raises it to 1, and from 1 upward each of these paths opens
 * NextVideo with the url path and finishes. The playback position survives recreation through the
 * instance state bundle.
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoActivity extends AppCompatActivity {
    private VideoView videoView;
    private Button btnSkip;
    private Toolbar toolbar;
    /**
     * The url field is the path forwarded to NextVideo, and url1 is the path played here; only
     * responseData fills them. vidId starts as the intent extra and is then replaced by the
     * server's id.
     */
    private String bookId, subId, wordId, vidId, actId, url, url1;
    /**
     * Counts playback steps: 0 before the video starts, 1 while it plays, and 2 after a skip
     * during playback. It is not saved, so it returns to 0 whenever the activity is recreated.
     */
    int flag = 0;
    /**
     * Created in onCreate and closed only by cancel() in the response or error paths.
     */
    private ProgressDialog progressBar;
    // Playback position restored after recreation; applied once the video is set again.
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        bookId = getIntent().getStringExtra("bookId");
        subId = getIntent().getStringExtra("subId");
        actId = getIntent().getStringExtra("actId");
        wordId = getIntent().getStringExtra("wordId");
        vidId = getIntent().getStringExtra("vidId");
        // Hides the status bar while the video screen is shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        videoView = findViewById(R.id.video_player);
        btnSkip = findViewById(R.id.btn_Skip_Enviro);

        //  Loader

        progressBar = new ProgressDialog(VideoActivity.this);
        // Not cancelable, so the spinner stays up until the request either succeeds or fails.
        progressBar.setCancelable(false);
        progressBar.setMessage("Please wait....");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.show();
        // Runs after show(), because both request callbacks cancel the spinner.
        videoApi();
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every branch ends at NextVideo. With flag 2 or more it opens directly. With flag
                // 1 (video playing) the counter moves to 2, and playVideo sees a non-zero flag and
                // opens NextVideo. With flag 0 (response not yet handled) the counter moves to 1
                // and playVideo likewise opens NextVideo, without waiting for the response.
                if (flag > 1) {
                    Intent intent = new Intent(VideoActivity.this, NextVideo.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("subId", subId);
                    intent.putExtra("actId", actId);
                    intent.putExtra("wordId", wordId);
                    intent.putExtra("vidId", vidId);
                    intent.putExtra("from", "vid");
                    intent.putExtra("url", url);
                    startActivity(intent);
                    finish();
                } else if (flag == 1) {
                    flag++;
                    // stopPlayback stops the player and releases it before the screen is left.
                    videoView.stopPlayback();
                    playVideo();
                } else {
                    flag++;
                    videoView.stopPlayback();
                    playVideo();
                }
            }
        });
    }

    private void videoApi() {
        // This local url shadows the field of the same name. wordId is sent as optId, and the ids
        // are concatenated without encoding, so a missing extra appears as the text null.
        String url = "https://content.example/MiniApp/mini-kg/api/video.php?bookId=" + bookId + "&subId=" + subId + "&actId=" + actId + "&optId=" + wordId;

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
                // Every failure closes the spinner; only timeouts with no network response also
                // show a toast.
                progressBar.cancel();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(VideoActivity.this, "Check your Network Connection",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Added to the app-wide Volley queue under the tag "VideoActivity".
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "VideoActivity");
    }

    /**
     * A status of "0" means success and carries the id, url and url1 under data. Any other status
     * shows the server's msg text. A missing key throws JSONException, which closes the spinner
     * and says that the data was not found.
     */
    void responseData(JSONObject response) {

        try {
            // Closed before parsing, so the spinner goes away whatever the status turns out to be.
            progressBar.cancel();

            if (response.getString("status").equalsIgnoreCase("0")){

                JSONObject jsonObject=response.getJSONObject("data");
                vidId=jsonObject.getString("id");
                url=jsonObject.getString("url");
                url1 = jsonObject.getString("url1");
                // On a fresh load flag is still 0 here, so playback starts instead of handing off.
                playVideo();
            }

            else
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();

        } catch (JSONException e) {
            progressBar.cancel();
            e.printStackTrace();
            Toast.makeText(this, R.string.data_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With flag 0 it streams url1 from the mini/ folder, seeks to the saved position and raises
     * flag to 1. With any other flag it forwards the ids and url to NextVideo and finishes. Each
     * call also replaces the completion listener.
     */
    private void playVideo() {
        if (flag == 0) {
            // url1 is appended as is; for example "a/b.mp4" becomes .../mini/a/b.mp4.
            Uri videouri = Uri.parse("https://content.example/MiniApp/mini-kg/mini/" + url1);
            MediaController mediaController = new MediaController(this);
            videoView.setVideoURI(videouri);
            videoView.seekTo(position);
            videoView.start();
            // The anchor view decides where the playback controls appear on screen.
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);

            videoView.start();
            flag++;
        } else {
            Intent intent = new Intent(this, NextVideo.class);
            intent.putExtra("bookId", bookId);
            intent.putExtra("subId", subId);
            intent.putExtra("actId", actId);
            intent.putExtra("wordId", wordId);
            intent.putExtra("vidId", vidId);
            intent.putExtra("from", "vid");
            intent.putExtra("url", url);
            startActivity(intent);
            finish();
        }
        // Set after the branch, so it is installed even on the call that finishes the activity.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // After normal playback flag is 1, so playVideo runs its hand-off branch. Any
                // other value hands off here directly, so both cases reach NextVideo with the same
                // extras.
                if (flag == 1) {
                    playVideo();
                } else {
                    Intent intent = new Intent(VideoActivity.this, NextVideo.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("subId", subId);
                    intent.putExtra("actId", actId);
                    intent.putExtra("wordId", wordId);
                    intent.putExtra("vidId", vidId);
                    intent.putExtra("from", "vid");
                    intent.putExtra("url", url);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // getCurrentPosition is in milliseconds. Pausing keeps the video from running past the
        // saved point.
        outState.putInt("Position", videoView.getCurrentPosition());
        videoView.pause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to 0 if "Position" is absent, which restarts from the beginning. Setting the
        // video again resets it, so playVideo seeks to it once more.
        position = savedInstanceState.getInt("Position");
        videoView.seekTo(position);
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity with the book, subject and activity ids instead of returning to
        // the previous screen. Finishing keeps this screen from staying on the stack.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("subId", subId);
        intent.putExtra("actId", actId);
        startActivity(intent);
        finish();
    }
}
