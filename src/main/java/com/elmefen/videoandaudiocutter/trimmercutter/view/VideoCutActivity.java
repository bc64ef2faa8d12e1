/*
 * Lets the user pick a start and end point on a video with a two-thumb slice bar, preview that
 * span, and cut it to a new file by running ffmpeg with stream copy. The video path comes from the
 * launching intent, or from a VideoPlayerState kept across configuration changes. That state
 * object collects the filename, start, stop and current position, and the trim task reads from it.
 * Playback starts at the left thumb, and a Handler polls every 50 ms to move the status thumb and
 * pause at the right thumb. The trim runs in an AsyncTask that turns ffmpeg's stderr time= lines
 * into a percentage for a progress dialog, then indexes the result with the media scanner and
 * opens the share screen.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.elmefen.videoandaudiocutter.R;
import com.elmefen.videoandaudiocutter.trimmercutter.model.VideoPlayerState;
import com.videolib.libffmpeg.FileUtils;
import com.videolib.libffmpeg.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoCutActivity extends Activity{
    private AnimationDrawable Anim;
    View videoControlBtn;
    VideoSliceSeekBar videoSliceSeekBar;
    private TextView detailView;
    private TextView textViewLeft, textViewRight;
    Button btnBack;
    protected final int LOADING_DIALOG = 1;
    ProgressDialog pd;
    /**
     * Formatted thumb times, updated by the seek-bar listener; startTime keeps "00" until a thumb
     * first moves.
     */
    String startTime = "00", endTime;
    String path=null;
    /**
     * Selected span in seconds, written by durationToProgress on the worker thread and read by
     * updateProgress on the main thread.
     */
    private float spanSeconds;
    InterstitialAd interstitialAd;
    com.google.android.gms.ads.InterstitialAd interstitialAdadmb;
    /**
     * FinalVideo is the counter read from preferences in onCreate; videoNumber is the value
     * written back and the number used in the output file name.
     */
    int FinalVideo=0;
    int videoNumber;
    private PowerManager pm;
    /**
     * Held only between onResume and onPause, which acquire and release it as a pair.
     */
    private PowerManager.WakeLock wl;
    /**
     * Percentage from the last ffmpeg line that contained time=, returned again for lines that do
     * not.
     */
    int k=0,last =0;
    boolean ok=false;
    /**
     * Matches ffmpeg progress text such as time=00:01:23.45, giving hours, minutes and seconds
     * with a fraction.
     */
    String timeRe = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * Percentage shown in the progress dialog, written on the main thread by updateProgress.
     */
    double percen =0.0;
    public com.google.android.gms.ads.AdView adview_google;
    public AdView adView;

    @Override
    public
    @SuppressLint("WrongConstant")
    void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(VideoCutActivity.this, SelectVideoActivity.class);
        // The video picker is brought back on top of a cleared stack.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("VideoView", "In on create");
        setContentView(R.layout.lay_cut_video);
        facebookInterstitial();
        facebookBanner();
        // Each onCreate, rotation included, bumps the stored counter: with nothing stored it reads
        // 1, so this run names its output Video_2 and stores 2; the next onCreate uses 3.
        SharedPreferences pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        FinalVideo = pref.getInt("Video", 1);
        videoNumber = FinalVideo + 1;
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("Video", videoNumber);
        editor.apply();
        textViewLeft = (TextView) findViewById(R.id.left_pointer);
        textViewRight = (TextView) findViewById(R.id.right_pointer);
        videoControlBtn = findViewById(R.id.buttonply);
        videoSliceSeekBar = (VideoSliceSeekBar) findViewById(R.id.seek_bar);
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A dim-screen wake lock keeps the screen on, possibly dimmed, while it is held.
        wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        // After a configuration change the retained state is reused, and path is taken from the
        // filename it keeps.
        Object storedState = getLastNonConfigurationInstance();
        if (storedState != null) {
            videoPlayerState = (VideoPlayerState) storedState;
            path = videoPlayerState.getFilename();
        } else {
            // The launching intent must carry extras with a "videofilename" string.
            path = (getIntent().getExtras().getString("videofilename"));
            // videoPlayerState is created at its declaration further down, so it already exists
            // here.
            videoPlayerState.setFilename(path);
        }
        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        videoView = (VideoView) findViewById(R.id.videoView1);
        // The path is set first; the onPrepared callback registered in initVideoView fires once
        // the player has loaded it.
        videoView.setVideoPath(path);
        // Touching the video pauses it and resets the play icon to match. Returning true consumes
        // the event.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (playing) {
                    playing = false;
                    videoControlBtn.setBackgroundResource(R.drawable.play);
                    videoView.pause();
                }
                return true;
            }
        });

        initVideoView();
        findViewById(R.id.trimbut).setOnClickListener(trimClickListener());
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        Log.i("VideoView", "In on retain");
        // Returned to getLastNonConfigurationInstance in the next onCreate, carrying the filename,
        // span and playback position.
        return videoPlayerState;
    }

    private void initVideoView() {
        // Seek-bar and play-button wiring waits for onPrepared, because only then is the real
        // duration available.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoSliceSeekBar.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
                    @Override
                    public void SeekBarValueChanged(int leftThumb, int rightThumb) {
                        // Only dragging the left thumb scrubs the preview. Dragging the other thumb
                        // updates just the labels and the state.
                        if (videoSliceSeekBar.getSelectedThumb() == VideoSliceSeekBar.SELECT_LEFT) {
                            videoView.seekTo(videoSliceSeekBar.getLeftProgress());
                        }
                        textViewLeft.setText(getTimeForTrackFormat(leftThumb, true));
                        textViewRight.setText(getTimeForTrackFormat(rightThumb, true));
                        Log.e("Left",""+ textViewLeft);
                        Log.e("Right",""+ textViewRight);

                        // The strings and startVTime/endVTime mirror the thumbs, but the trim
                        // reads its millisecond values from videoPlayerState.
                        startTime = getTimeForTrackFormat(leftThumb, true);
                        videoPlayerState.setStart(leftThumb);

                        endTime = getTimeForTrackFormat(rightThumb, true);
                        videoPlayerState.setStop(rightThumb);
                        startVTime = leftThumb;
                        endVTime = rightThumb;
                    }
                });
                endTime = getTimeForTrackFormat(mp.getDuration(), true);
                // The bar's range is the video's length in milliseconds, with the thumbs at both
                // ends, so the whole video is selected at first.
                videoSliceSeekBar.setMaxValue(mp.getDuration());
                videoSliceSeekBar.setLeftProgress(0);
                videoSliceSeekBar.setRightProgress(mp.getDuration());
                videoSliceSeekBar.setProgressMinDiff(0);
                // The flag and icon flip first; performVideoViewClick then decides from the
                // player's real state whether to pause or start.
                videoControlBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playing) {
                            videoControlBtn.setBackgroundResource(R.drawable.play);
                            playing = false;

                        } else {
                            videoControlBtn.setBackgroundResource(R.drawable.pause);
                            playing = true;

                        }
                        performVideoViewClick();
                    }
                });
            }
        });
        // onPrepared overwrites this value once the duration is known.
        endTime = getTimeForTrackFormat(videoView.getDuration(), true);
    }

    /**
     * Pausing frees the slice thumbs and hides the playback marker. Starting seeks to the left
     * thumb and begins the 50 ms polling that stops play at the right thumb.
     */
    private void performVideoViewClick() {
        if (videoView.isPlaying()) {
            videoView.pause();
            videoSliceSeekBar.setSliceBlocked(false);
            videoSliceSeekBar.removeVideoStatusThumb();
            return;
        }
        // Playback always resumes from the left thumb, not from where it was paused.
        videoView.seekTo(videoSliceSeekBar.getLeftProgress());
        videoView.start();
        videoSliceSeekBar.videoPlayingProgress(videoSliceSeekBar.getLeftProgress());
        videoStateObserver.startVideoProgressObserving();
    }


    // Returns time in the format hh:mm:ss
    public static String getTimeForTrackFormat(int timeInMillis, boolean display) {
        // Example: 3725000 ms gives hours 1, minutes 62 % 60 = 2, seconds 5000 / 1000 = 5, so
        // "01:02:05" with display and "1:2:05" without. Hours are not wrapped at 24.
        int hours = timeInMillis / (1000 * 60 * 60);
        int minutes = (timeInMillis / (1000 * 60)) % 60;
        int seconds = (timeInMillis % (60 * 1000)) / 1000;
        String timeStr = "";
        // display only pads hours and minutes; seconds are padded either way.
        if (hours < 10 && display) timeStr = "0";
        timeStr += hours + ":";
        if (minutes < 10 && display) timeStr += "0";
        timeStr += minutes % 60 + ":";
        if (seconds < 10) timeStr += "0";
        timeStr += seconds;
        return timeStr;
    }

    @Override
    protected void onResume() {
        super.onResume();
        wl.acquire();
        Log.i("VideoView", "In on resume");
        // Restores the position saved in onPause, which also covers a rotation through the
        // retained state.
        videoView.seekTo(videoPlayerState.getCurrentTime());
    }

    @Override
    protected void onPause() {
        wl.release();
        super.onPause();
        Log.i("VideoView", "In on pause");
        // Saved after super.onPause so onResume or the next instance can seek back here.
        videoPlayerState.setCurrentTime(videoView.getCurrentPosition());
    }

    private View.OnClickListener trimClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.pause();
                // The cut starts only when the state reports a valid span; otherwise the click
                // just pauses.
                if (videoPlayerState.isValid()) {
                    new TrimTask().execute();
                }
            }
        };
    }

    /**
     * Cuts the selected span on a worker thread while a non-cancelable dialog shows progress.
     * onPostExecute publishes the file or reports failure.
     */
    class TrimTask extends AsyncTask<Void, Void, Boolean> {
        String outputpath;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(VideoCutActivity.this);
            pd.setMessage("Cutting Video... " +String.format("%.0f", percen)+"%");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The span is rounded to whole seconds: a start of 1499 ms gives "1", and 1500 ms
            // gives "2".
            String startS = "" + Math.round(videoPlayerState.getStart() / 1000f);
            String durationS = "" + Math.round(videoPlayerState.getDuration() / 1000f);
            String filename = videoPlayerState.getFilename();
            try {

                String filenames = filename.substring(filename.lastIndexOf("/") + 1);
                // The output keeps the source extension and is written as
                // <folder>/Video/Video_<n><ext>. If the name has no '.', the exception is
                // swallowed, outputpath stays null and the cut fails.
                outputpath = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name) + "/Video/" + "Video_" + videoNumber + filenames.substring(filenames.lastIndexOf("."));
            } catch (Exception e) {
            }
            if (outputpath == null) {
                return false;
            }

            // -y overwrites an existing output. -ss placed before -i seeks the input, and -t
            // limits the length. Both streams are copied without re-encoding, so the cut may snap
            // to keyframes.
            String[] cmd = {FileUtils.getFFmpeg(VideoCutActivity.this), "-y", "-ss", startS, "-i", filename, "-t", durationS,
                    "-codec:v", "copy", "-codec:a", "copy", outputpath};
            System.gc();
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(cmd);

                BufferedReader err = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                // stderr is read line by line until the process is done, and each line feeds the
                // progress parser.
                while (!Util.isProcessCompleted(process)) {
                    String line = err.readLine();
                    if (line != null) {
                        Log.e("process", line);
                        durationToProgress(line);

                    }
                }
                // The cut succeeded only if ffmpeg exited with 0.
                return process.exitValue() == 0;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and after an IOException, so the process is torn down either
                // way.
                Util.destroyProcess(process);
            }
            // Reached only after an IOException.
            return false;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(Boolean result) {
            pd.dismiss();
            // A failed cut stays on this screen, with no file to scan or share.
            if (!result) {
                Toast.makeText(getApplicationContext(), "Video Cutting Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // The scan broadcast makes the new file visible to media apps; on KitKat and later the
            // same broadcast is sent again, and older versions get a MEDIA_MOUNTED broadcast for
            // the file instead.
            Intent intent =
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(outputpath));
            intent.setData(uri);
            sendBroadcast(intent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File f = new File(outputpath);
                Uri contentUri = Uri.fromFile(f);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.fromFile(new File(outputpath))));
            }


            // A connection-based scan of the same path also runs, and its callback only logs the
            // resulting path and content URI.
            MediaScannerConnection.scanFile(VideoCutActivity.this,
                    new String[]{outputpath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            // The share screen receives the output path under the same "videofilename" key this
            // screen reads, plus a flag that the call comes from here.
            Intent share = new Intent(VideoCutActivity.this, ShareVideoActivity.class);
            share.putExtra("videofilename", outputpath);
            share.putExtra("isfrommain", true);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(share);
            finish();

        }
    }

    /**
     * Converts one ffmpeg stderr line into a percentage of the selected span and pushes the value
     * to the dialog. With several matches, the last one wins.
     */
    private int durationToProgress(final String s) {
        Pattern p = Pattern.compile(timeRe);
        Matcher m = p.matcher(s);
        // Lines without time= leave last unchanged. A line with time= but no parsable match sets
        // last to 0.
        if (!TextUtils.isEmpty(s) && s.contains("time=")) {
            int progress = 0;
            while (m.find()) {
                String time = m.group();
                time = time.substring(time.lastIndexOf('=') + 1);
                String values[] = time.split(":");
                // Example: time=00:00:12.50 gives 12.5 seconds; with a 50000 ms span, spanSeconds
                // is 50 and progress is 25.
                float totalSecond = (Float.valueOf(values[0]) * 3600 + Float.valueOf(values[1]) * 60 + Float.valueOf(values[2]));
                Log.e("time", "totalSecond:" + totalSecond);
                // ffmpeg's time counts through the output, so the percentage is of the selected
                // span, in seconds. The updateProgress call below reports the same value.
                spanSeconds = videoPlayerState.getDuration() / 1000f;
                progress = (int) (100 * totalSecond / spanSeconds);
                updateProgress(totalSecond);

            }
            last = progress;
            return progress;
        }

        Log.e("time", "not contain time " + s);
        return last;
    }

    /**
     * Posted to the main looper because it is called from doInBackground, and the dialog may only
     * be changed on the UI thread.
     */
    private void updateProgress(final float finalSecond) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                percen = ((finalSecond * 100.0 / spanSeconds));
                // The shown value is offset by 15 points and capped: 25 % becomes 40 %, while 90 %
                // would give 105 and is shown as 100.
                if (percen + 15 > 100)
                    percen = 100;
                else
                    percen = percen + 15;
                pd.setMessage("Cutting Video... " +String.format("%.0f", percen)+"%");
            }
        });
    }

    /**
     * Shared between the UI, the rotation hand-off and TrimTask; it holds the filename, the thumb
     * positions and the playback position.
     */
    private VideoPlayerState videoPlayerState = new VideoPlayerState();
    private VideoView videoView;
    private StateObserver videoStateObserver = new StateObserver();
    /**
     * Main-thread poller that runs while the preview plays: it moves the status thumb and stops
     * playback once the position passes the right thumb.
     */
    private class StateObserver extends Handler {
        /**
         * Keeps at most one poll pending, so repeated start calls do not stack messages.
         */
        private boolean alreadyStarted = false;

        private Runnable observerWork = new Runnable() {
            @Override
            public void run() {
                startVideoProgressObserving();
            }
        };

        private void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }
        @Override
        public void handleMessage(Message msg) {
            // Cleared first so the posted runnable can schedule the next message through
            // startVideoProgressObserving.
            alreadyStarted = false;
            videoSliceSeekBar.videoPlayingProgress(videoView.getCurrentPosition());
            // While the video plays and is still before the right thumb, it polls again 50 ms
            // later. Otherwise polling ends, and only a still-playing video is paused with its
            // icon reset.
            if (videoView.isPlaying() &&
                    videoView.getCurrentPosition() < videoSliceSeekBar.getRightProgress()) {
                postDelayed(observerWork, 50);
            } else {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playing = false;
                    videoControlBtn.setBackgroundResource(R.drawable.play);
                }
                videoSliceSeekBar.setSliceBlocked(false);
                videoSliceSeekBar.removeVideoStatusThumb();
            }
        }
    }

    /**
     * Tracks the play icon; it is changed by the play button, by touching the video and by the
     * observer at the span's end.
     */
    Boolean playing = false;
    private  final String TAG = "InterstitialActivity";
    int endVTime = 0,startVTime =0;


    /**
     * Adds a Facebook banner to the ad container; if it reports an error, an AdMob smart banner is
     * added to the same container and loaded.
     */
    public void facebookBanner() {
        RelativeLayout adContainer = (RelativeLayout)findViewById(R.id.adView);
        if(("fb").equals("fb")) {
            adView = new AdView(this, getString(R.string.NATIVE_PLACEMENT_Banner__ID), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            adView.loadAd();

            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("Enter...Ads..", "Enter...Banner.Ads..onError." + ad);
                    adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
                    adview_google.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    adview_google.setAdUnitId(getString(R.string.admob_banner));
                    adContainer.addView(adview_google);


                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    adview_google.loadAd(adRequest);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

        }else{
            adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
            adview_google.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            adview_google.setAdUnitId(getString(R.string.admob_banner));
            adContainer.addView(adview_google);


            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adview_google.loadAd(adRequest);
        }
    }

    /**
     * Loads a Facebook interstitial and shows it as soon as it loads; on error, an AdMob
     * interstitial is loaded and shown instead.
     */
    public void facebookInterstitial() {
        if(("fb").equals("fb")) {
            Log.d("Enter...Ads..", "Enter...Interstitial.Ads..");
            interstitialAd = new InterstitialAd(this, getString(R.string.NATIVE_PLACEMENT_intrestial__ID));
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e(TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e(TAG, "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("Enter...Ads..", "Enter...Interstitial.Ads.adError.." + adError.getErrorMessage());
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .build();
                    interstitialAdadmb = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
                    interstitialAdadmb.setAdUnitId(getString(R.string.admob_interstitialad));
                    interstitialAdadmb.loadAd(adRequest);
                    interstitialAdadmb.setAdListener(new com.google.android.gms.ads.AdListener() {
                        public void onAdLoaded() {
                            interstitialAdadmb.show();
                        }
                    });
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAG, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "Interstitial ad impression logged!");
                }
            });
            interstitialAd.loadAd();

        }
        // This AdMob interstitial is requested whatever the Facebook result, replaces the field,
        // and is shown as soon as it loads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        interstitialAdadmb = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAdadmb.setAdUnitId(getString(R.string.admob_interstitialad));
        interstitialAdadmb.loadAd(adRequest);
        interstitialAdadmb.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdLoaded() {
                interstitialAdadmb.show();
            }
        });

    }

}
