/*
 * Plays and shares one audio file that the app made. The path comes from the "audio_path" extra.
 * The play button lazily creates a MediaPlayer on its first tap and then toggles between pause and
 * start, switching the button's play and pause images. Sharing sends a media store uri when
 * "audio_url" is present, and otherwise a file uri built from the path. The player is released in
 * onDestroy, and the back action depends on "isfrommain".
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
import android.widget.Toast;

import com.elmefen.videoandaudiocutter.R;

import java.io.File;
import java.io.IOException;

/**
 * Plays an audio file the app has made and shares it with other apps. "audio_url" is its media
 * store uri when My List opens it; "isfrommain" true (from the cut screen) sends back to
 * MainActivity, false back to the list.
 */
public class ShareAudioActivity extends Activity {
    /**
     * Stays null until the first play tap. It is set back to null if loading fails.
     */
    MediaPlayer mediaPlayer;
    View btnPlay;
    String audioPath;
    /**
     * May be null. The share button then builds a file uri from audioPath instead.
     */
    String audioUrl;
    boolean isFromMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_share_audio);
        audioPath = getIntent().getStringExtra("audio_path");
        audioUrl = getIntent().getStringExtra("audio_url");
        // Defaults to false, so back behaves normally when the extra is missing.
        isFromMain = getIntent().getBooleanExtra("isfrommain", false);
        ((TextView) findViewById(R.id.tvFileName)).setText(new File(audioPath).getName());

        btnPlay = findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // prepare runs synchronously on the first tap. Later taps reuse this player
                    // and only toggle it.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(audioPath);
                        mediaPlayer.prepare();
                        // Resets the button to its play image when the track ends. The next tap
                        // restarts it through start().
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                btnPlay.setBackgroundResource(R.drawable.play);
                            }
                        });
                    }
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        btnPlay.setBackgroundResource(R.drawable.play);
                    } else {
                        mediaPlayer.start();
                        btnPlay.setBackgroundResource(R.drawable.pause);
                    }
                } catch (IOException e) {
                    // Clears the half-made player so the next tap tries loading from scratch.
                    mediaPlayer = null;
                    Toast.makeText(getApplicationContext(), "Audio Player Not Supporting", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("audio/*");
                // A content uri is preferred when one was passed in. For example, a My List entry
                // gives its media store uri, while the cut screen passes only a path.
                share.putExtra(Intent.EXTRA_STREAM,
                        audioUrl != null ? Uri.parse(audioUrl) : Uri.fromFile(new File(audioPath)));
                startActivity(Intent.createChooser(share, "Share Audio"));
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only a player that was created needs releasing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        if (isFromMain) {
            // The cut screen has finished, so there is no list to go back to.
            Intent i = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity in the task, so back
            // lands on the home screen.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            // Opened from the list, back simply returns to it.
            super.onBackPressed();
        }
    }
}
