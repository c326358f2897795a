/*
 * Plays one video full screen, streamed from the server address with the vidId extra appended.
 * onCreate reads the ids, checks the network and calls playVideo. The skip button, the end of
 * playback and the back key all lead to onBackPressed, which returns to the video list with
 * bookId, subId and actId. The playback position survives recreation under the key "Position".
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixnoria.MiniKG19.Models.EnviroVideoModel;
import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;

import java.util.ArrayList;

public class EnviroVideo extends AppCompatActivity {
    ProgressDialog progressBar;
    VideoView videoViewEnviro;
    ArrayList<EnviroVideoModel>enVList;
    EnviroVideoModel enVideoMOdel;
    Button btnSkip;
    String bookId, subId, wordId, actId,vidId;
    int i=0;
    String url,url1;
    private Button skipButton;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_enviro_video);
        skipButton = findViewById(R.id.btn_Skip_Enviro);
        bookId = getIntent().getStringExtra("bookId");
        subId = getIntent().getStringExtra("subId");
        actId = getIntent().getStringExtra("actId");
        wordId = getIntent().getStringExtra("wordId");
        vidId = getIntent().getStringExtra("vidId");
        enVList = new ArrayList<>();
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        videoViewEnviro = findViewById(R.id.video_player_environment);
        // This uses the same view id as skipButton, so it is the same button; its click listener
        // is the one set on skipButton above.
        btnSkip = findViewById(R.id.btn_Skip_Enviro);
        progressBar = new ProgressDialog(this);
        // Without a connection no video is loaded; only an alert is shown, and the screen stays
        // open.
        if(ConnectivityHelper.isConnectedToNetwork(this)) {
            progressBar.setCancelable(false);
            progressBar.setMessage("Please wait....");
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setProgress(0);
            progressBar.setMax(100);
            progressBar.show();

            playVideo(vidId);
        }else{
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("No Internet Connection Available.Check your Internet Connection and try again.")
                    .setPositiveButton("Ok", null).show();
        }

    }
    private void playVideo(String vidPath) {
        // vidPath is appended to the base address as given, e.g. "env/clip1.mp4" streams from
        // .../mini-kg/mini/env/clip1.mp4.
        Uri uri = Uri.parse("https://learn.example/App/mini-kg/mini/"+vidPath);
        MediaController mediaController = new MediaController(this);
        videoViewEnviro.setVideoURI(uri);
        mediaController.setAnchorView(videoViewEnviro);
        videoViewEnviro.setMediaController(mediaController);
        videoViewEnviro.start();
        // The spinner closes as soon as start is called, without waiting for the video to buffer.
        progressBar.cancel();
        videoViewEnviro.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current position in milliseconds is saved and playback is paused, so a recreated
        // screen can seek back to it.
        outState.putInt("Position", videoViewEnviro.getCurrentPosition());
        videoViewEnviro.pause();
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs after onCreate, which has already set the URI and started
        // playback again when online. Seeking here moves playback to the saved position.
        int position = savedInstanceState.getInt("Position");
        videoViewEnviro.seekTo(position);
    }
    @Override
    public void onBackPressed() {
        // wordId and vidId are not passed back; the list screen is rebuilt from bookId, subId and
        // actId alone.
        Intent intent = new Intent(this, EnvironmentVideoActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("subId", subId);
        intent.putExtra("actId", actId);
        startActivity(intent);
        finish();
    }
}
