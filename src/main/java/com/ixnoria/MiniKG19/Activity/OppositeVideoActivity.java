/*
 * Fetches the two clip paths for one opposites item from the video API and plays them one after
 * the other. onCreate collects the ids. Only if a network is found does it show a progress dialog
 * and send a GET through the shared AppController queue. responseData stores url and url1 and
 * starts the first clip. playVideo is the single step function: completion and Skip both call it,
 * and the flag counter decides whether the next clip plays or the screen exits. The exit goes
 * through onBackPressed, so finishing the clips and pressing Back lead to the same screen.
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.AppController;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;
import com.ixnoria.MiniKG19.helper.DialogBoxHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the two clips of an opposites video, url then url1; Skip moves on to the next clip. After
 * the second, or on Back, it returns to the activity list when opened from there ("Activity"),
 * else to the words list.
 */
public class OppositeVideoActivity extends AppCompatActivity {
    private VideoView videoView;
    private Button btnSkip;
    private DialogBoxHelper progressBar;
    private String bookId, subId, actId, wordId, from, url, url1;
    /**
     * The number of clips started so far.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        bookId = getIntent().getStringExtra("bookId");
        subId = getIntent().getStringExtra("subId");
        actId = getIntent().getStringExtra("actId");
        wordId = getIntent().getStringExtra("wordId");
        from = getIntent().getStringExtra("from");
        // As in Envirment_knowme_drawing, a launch from the activity list asks for optId 0.
        if ("Activity".equalsIgnoreCase(from)) {
            wordId = "0";
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        videoView = findViewById(R.id.video_player);
        btnSkip = findViewById(R.id.btn_Skip_Enviro);
        // Skip stops the current clip before stepping, so playVideo sets the new URI on a stopped
        // player. On the second clip, Skip counts as finishing.
        btnSkip.setOnClickListener(v -> {
            videoView.stopPlayback();
            playVideo();
        });

        if (ConnectivityHelper.isConnectedToNetwork(this)) {
            progressBar = new DialogBoxHelper(this);
            progressBar.showProgressDialog();
            videoApi();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("No Internet Connection Available. Check your Internet Connection and try again.")
                    .setPositiveButton("Ok", null).show();
        }
    }

    private void videoApi() {
        // This local url hides the clip field of the same name and only builds the request
        // address.
        String url = "https://content.example/MiniApp/mini-kg/api/video.php?bookId=" + bookId + "&subId=" + subId + "&actId=" + actId + "&optId=" + wordId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                this::responseData, error -> {
            Log.d("Msg", error.toString());
            // Only a timeout with no HTTP reply hides the dialog and shows a toast; any other
            // error is only logged.
            if (error.networkResponse == null && error.getClass().equals(TimeoutError.class)) {
                progressBar.hideProgressDialog();
                Toast.makeText(this, "Check your Network Connection", Toast.LENGTH_LONG).show();
            }
        });
        // The tag names this screen, so its requests can be singled out in the shared queue.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "OppositeVideoActivity");
    }

    void responseData(JSONObject response) {
        try {
            // The dialog is hidden first, so it goes away whatever the status turns out to be.
            progressBar.hideProgressDialog();
            // Only status "0" leads to playback. Any other status shows the server's msg and plays
            // nothing.
            if (response.getString("status").equalsIgnoreCase("0")) {
                JSONObject data = response.getJSONObject("data");
                url = data.getString("url");
                url1 = data.getString("url1");
                playVideo();
            } else {
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A missing key ends here, with no playback and no message to the user.
            progressBar.hideProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Starts the next clip, or leaves the screen once both have been started.
     */
    private void playVideo() {
        // Worked trace: at flag 0 it plays url and the counter becomes 1; at flag 1 it plays url1
        // and becomes 2. The third call, from the second clip's end or from Skip, sees 2 and
        // leaves.
        if (flag > 1) {
            onBackPressed();
            return;
        }
        String clip = flag == 0 ? url : url1;
        // The counter rises before playback starts, so a Skip while the clip loads still counts
        // this clip as started.
        flag++;
        MediaController mediaController = new MediaController(this);
        videoView.setVideoURI(Uri.parse("https://content.example/MiniApp/mini-kg/mini/" + clip));
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.start();
        // Each completion calls playVideo again, which chains the clips without a loop.
        videoView.setOnCompletionListener(mp -> playVideo());
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        // This is the same "from" check as in onCreate. Only the words list gets a "from" extra,
        // and that value comes from WordsActivity's static field.
        if ("Activity".equalsIgnoreCase(from)) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, WordsActivity.class);
            intent.putExtra("from", WordsActivity.from);
        }
        intent.putExtra("bookId", bookId);
        intent.putExtra("subId", subId);
        intent.putExtra("actId", actId);
        startActivity(intent);
        // finish keeps this screen off the back stack.
        finish();
    }
}
