/*
 * Plays one clip in full screen and then opens the drawing page for the same word. onCreate copies
 * the four ids and the clip path from the launching Intent into fields. openDrawing and
 * onBackPressed later copy those ids into the next Intent. Playback starts only when a network is
 * found; otherwise a notice is shown, and Skip or Back are the ways out. The clip's completion
 * listener and Skip both end in openDrawing, which finishes this screen so it does not stay on the
 * back stack behind the drawing page.
 */
package com.ixnoria.MiniKG19.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixnoria.MiniKG19.R;
import com.ixnoria.MiniKG19.helper.ConnectivityHelper;
import com.ixnoria.MiniKG19.helper.DialogBoxHelper;

/**
 * Plays the word's second clip, the "url" that VideoActivity hands on, from the same media folder
 * as VideoActivity's first clip. When it ends, or on Skip, the word's drawing page opens.
 */
public class NextVideo extends AppCompatActivity {
    private VideoView videoView;
    private Button btnSkip;
    private DialogBoxHelper progressBar;
    private String bookId, subId, actId, wordId, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        bookId = getIntent().getStringExtra("bookId");
        subId = getIntent().getStringExtra("subId");
        actId = getIntent().getStringExtra("actId");
        wordId = getIntent().getStringExtra("wordId");
        url = getIntent().getStringExtra("url");
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        videoView = findViewById(R.id.video_player);
        btnSkip = findViewById(R.id.btn_Skip_Enviro);
        btnSkip.setOnClickListener(v -> openDrawing());

        if (ConnectivityHelper.isConnectedToNetwork(this)) {
            progressBar = new DialogBoxHelper(this);
            progressBar.showProgressDialog();
            playVideo();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("No Internet Connection Available. Check your Internet Connection and try again.")
                    .setPositiveButton("Ok", null).show();
        }
    }

    private void playVideo() {
        MediaController mediaController = new MediaController(this);
        // The path from the Intent is appended to a fixed base address. If the path is null,
        // string concatenation turns it into the text "null".
        videoView.setVideoURI(Uri.parse("https://content.example/MiniApp/mini-kg/mini/" + url));
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.start();
        // The progress dialog is hidden as soon as playback is requested, not when the clip is
        // ready, because start() returns without waiting for buffering.
        progressBar.hideProgressDialog();
        // The listener fires when the clip reaches its end and takes the same path as Skip.
        videoView.setOnCompletionListener(mp -> openDrawing());
    }

    private void openDrawing() {
        Intent intent = new Intent(this, DrawingActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("subId", subId);
        intent.putExtra("actId", actId);
        intent.putExtra("wordId", wordId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // As in VideoActivity, Back returns to the activity list of the same subject.
        Intent intent = new Intent(this, MainActivity.class);
        // Only the book, subject and activity ids go back; wordId is left out.
        intent.putExtra("bookId", bookId);
        intent.putExtra("subId", subId);
        intent.putExtra("actId", actId);
        startActivity(intent);
        finish();
    }
}
