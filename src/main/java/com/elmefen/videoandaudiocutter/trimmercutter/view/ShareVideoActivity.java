/*
 * Plays and shares one video that the app made, with the path given by the "videofilename" extra.
 * A VideoView loads the file. The play button toggles start and pause and swaps its image, and the
 * completion listener resets the image when playback ends. Sharing sends a file uri for the path.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.elmefen.videoandaudiocutter.R;

import java.io.File;

/**
 * Plays a video the app has made and shares it with other apps. Opened by VideoCutActivity with
 * "isfrommain" true (back then goes to MainActivity) or by My List with false (back returns to
 * the list).
 */
public class ShareVideoActivity extends Activity {
    VideoView videoView;
    View btnPlay;
    String videoPath;
    boolean isFromMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_share_video);
        // Later used both for playback and for the file uri that gets shared.
        videoPath = getIntent().getStringExtra("videofilename");
        isFromMain = getIntent().getBooleanExtra("isfrommain", false);
        ((TextView) findViewById(R.id.tvFileName)).setText(new File(videoPath).getName());

        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoPath(videoPath);
        // This listener uses btnPlay, which is assigned a few lines below. That works because
        // completion can only fire after onCreate has returned.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                btnPlay.setBackgroundResource(R.drawable.play);
            }
        });

        btnPlay = findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VideoView's own state decides the toggle, so the button image follows what
                // is actually playing.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    btnPlay.setBackgroundResource(R.drawable.play);
                } else {
                    videoView.start();
                    btnPlay.setBackgroundResource(R.drawable.pause);
                }
            }
        });
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                // Always a file uri built from the path. No media store uri is used here.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                startActivity(Intent.createChooser(share, "Share Video"));
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Opened from the cut screen with nothing behind it, so back starts MainActivity with
        // cleared activities above it.
        if (isFromMain) {
            // The cut screen has finished, so there is no list to go back to.
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            // Otherwise a normal back to whoever opened this screen.
            super.onBackPressed();
        }
    }
}
