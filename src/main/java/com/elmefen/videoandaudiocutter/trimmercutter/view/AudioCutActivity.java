/*
 * Lets the user mark a start and end point in an audio file, preview that range, and cut it out
 * with an ffmpeg process. The source path arrives in the "song" intent extra. onCreate loads album
 * art from MediaStore, prepares a VideoView as the player, and bumps a saved counter that numbers
 * the output file. The slice bar listener stores the chosen range in milliseconds, StateObserver
 * polls playback every 50 ms to stop at the right thumb, and the done button builds the output
 * path before running CutAudioTask. The task feeds ffmpeg's stderr into a progress dialog and, on
 * success, registers the new file with MediaStore and opens ShareAudioActivity with its path.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.elmefen.videoandaudiocutter.trimmercutter.util.ContentUtill;
import com.videolib.libffmpeg.FileUtils;
import com.videolib.libffmpeg.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AudioCutActivity extends Activity {

    VideoSliceSeekBar videoSliceSeekBar;
    VideoView videoView;
    ImageView ivScreen;
    Button btnPlayVideo;
    /**
     * Range end in milliseconds. It starts at 0 and changes only in the slice bar listener.
     * CutAudioTask reads it to work out the ffmpeg duration.
     */
    int endVTime=0;
    String endTime;
    TextView textViewLeft;
    TextView textViewRight;
    String audioPath;
    /**
     * Last percentage computed by durationToProgress. It is returned again for ffmpeg lines that
     * carry no "time=" token.
     */
    int last = 0;
    ProgressDialog pd = null;
    /**
     * Percentage shown in the progress dialog. It is written on the main thread by updateProgress
     * and also read by onPreExecute, so a second cut starts from the value the previous one left.
     */
    double percen = 0.0;
    Bundle extras;
    /**
     * Selected range in seconds, set in durationToProgress on the worker thread and read by
     * updateProgress's posted Runnable as the divisor.
     */
    private float spanSeconds;
    /**
     * Mirrors the play/pause icon. The toggle and completion handlers keep it in step, but
     * performVideoViewClick decides by videoView.isPlaying(), not by this flag.
     */
    Boolean playing = false;
    Button btn_back, create_done;
    String startTime="00";
    /**
     * Range start in milliseconds, set only by the slice bar listener and turned into whole
     * seconds for ffmpeg's -ss.
     */
    int startVTime=0;
    /**
     * FinalAudio is the counter read from preferences, and audioNumber is that value plus one.
     * audioNumber is both saved back and used in the output file name.
     */
    int FinalAudio;
    int audioNumber;
    /**
     * Destination path of the cut, built when the done button is pressed. It stays null until
     * then, and doInBackground returns false when it is null.
     */
    String  Output;
    private AnimationDrawable Anim;
    /**
     * Finds ffmpeg's progress token such as "time=00:01:30.50". The unescaped dot before the
     * hundredths matches any character.
     */
    String timeRe = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    InterstitialAd interstitialAd;
    com.google.android.gms.ads.InterstitialAd interstitialAdadmb;
    public AdView adView;
    public com.google.android.gms.ads.AdView adview_google;
    /**
     * Collects the file name and the left and right thumb positions. durationToProgress later asks
     * it for the range duration.
     */
    private VideoPlayerState videoPlayerState = new VideoPlayerState();
    /**
     * Created during field initialisation, which runs on the main thread, so its Handler is bound
     * to the main looper and may touch views.
     */
    private StateObserver videoStateObserver = new StateObserver();
    private String TAG = "InterstitialActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lay_cut_audio);

        // Both ad setups run after setContentView because the banner is added to the R.id.adView
        // container from this layout.
        facebookInterstitial();

        facebookBanner();

        // Numbers each output file. With no saved value the default 1 gives audioNumber 2, so the
        // first cut is written as Audio_2 and the next launch uses Audio_3.
        final SharedPreferences mySharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        FinalAudio = mySharedPreferences.getInt("Audio", 1);
        audioNumber = FinalAudio+1;
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();
        myEditor.putInt("Audio",audioNumber);
        // The counter advances on every creation of this screen, whether or not a cut is made, so
        // output numbers can skip.
        myEditor.apply();

        videoSliceSeekBar = (VideoSliceSeekBar)findViewById(R.id.seekBar1);
        videoView = (VideoView)findViewById(R.id.videoView1);
        ivScreen = (ImageView)findViewById(R.id.ivScreen);
        btnPlayVideo = (Button)findViewById(R.id.btnPlayVideo);

        textViewLeft = (TextView)findViewById(R.id.left_pointer);
        textViewRight = (TextView)findViewById(R.id.right_pointer);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        create_done = (Button) findViewById(R.id.trimbut);

        // The "song" extra carries the source path. Without it audioPath stays null and the query
        // and player setup below work on a null path.
        extras = getIntent().getExtras();

        if (extras != null) {
            audioPath = extras.getString("song");
            Log.e("","=== path "+audioPath);
            videoPlayerState.setFilename(audioPath);

        }

        try {

            // Any failure here, including an empty query result or a missing album art image, is
            // swallowed and leaves ivScreen as the layout defines it.
            ThumbAudio(getApplicationContext(),audioPath);


        }catch (Exception e){

        }
        // Player setup runs even when no artwork was found.
        initVideoView();

        btnPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the icon and flag flip here. Whether playback actually starts or pauses is
                // decided inside performVideoViewClick.
                if(playing){
                    btnPlayVideo.setBackgroundResource(R.drawable.play);
                    playing = false;
                }else{
                    btnPlayVideo.setBackgroundResource(R.drawable.pause);
                    playing = true;
                }
                performVideoViewClick();
            }
        });


        create_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preview playback is stopped before the cut so the button icon and flag match a
                // paused player during the task.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    btnPlayVideo.setBackgroundResource(R.drawable.play);
                    playing = false;
                }


                try {
                    // The output keeps the source extension including its dot, e.g. song.mp3 gives
                    // Audio_5.mp3. A path with no dot makes substring throw, the catch swallows
                    // it, Output stays null and the cut fails.
                    String destChunk = audioPath.substring(audioPath.lastIndexOf("/")+1);
                    String ext = destChunk.substring(destChunk.lastIndexOf("."));
                    Output = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name)
                            + "/Audio/Audio_"
                            + audioNumber + ext;

                }catch (Exception e){
                }
                new CutAudioTask().execute();
            }
        });
    }

    /**
     * Looks up the given path in the external audio MediaStore table and, if a row matches, shows
     * that track's album art in ivScreen. If nothing matches, the image is left unchanged.
     */
    public void ThumbAudio(Context context, String path){

        String whereClause  = MediaStore.Audio.Media.DATA+" like ?";

        String[] projection = {MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID};


        String sort = MediaStore.Audio.Media._ID + " DESC";

        // The path is wrapped in % wildcards for LIKE, so any row whose DATA contains it matches.
        // Any % or _ in the path also acts as a wildcard.
        String likes[] = {"%"+path  +"%"};

        Cursor cursor = managedQuery(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                whereClause,
                likes,
                sort);

        Log.e("","count"+cursor.getCount());

        // With _ID DESC sorting, the first row is the most recently added match.
        if (cursor.moveToFirst()){
            Uri music = Uri.withAppendedPath(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    ContentUtill.getLong(cursor));
            String filePath = cursor.getString(
                    cursor.getColumnIndex(MediaStore.Audio.Media.DATA));

            Long albumId =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

            Log.e("","Bitmap"+extras);

            Uri sArtworkUri = Uri
                    .parse("content://media/external/audio/albumart");

            Uri artworkUri = ContentUris.withAppendedId(sArtworkUri, albumId);


            try {
                Log.e("","== ** ==1");
                ivScreen.setImageURI(artworkUri);
            }catch (Exception e){
                Log.e("","== ** ==2");
            }

        }

    }

    /**
     * Loads the audio into the VideoView and wires its listeners. The slice bar only gets its
     * range and change listener once the player reports prepared.
     */
    private void initVideoView() {

        Log.e("","== video path "+audioPath);
        videoView.setVideoPath(audioPath);

        try {
            videoView.seekTo(200);
        }catch (Exception e){

        }

        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener for it.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(getApplicationContext(),"Video Player Not Supproting",Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // When playback reaches the end of the file, the player is paused and the button and flag
        // go back to the play state.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.pause();
                btnPlayVideo.setBackgroundResource(R.drawable.play);
                playing = false;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {


                // Registered only after preparation, so thumb moves before then update neither the
                // labels nor the stored range.
                videoSliceSeekBar.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
                    @Override
                    public void SeekBarValueChanged(int leftThumb, int rightThumb) {
                        Log.e("","Left "+leftThumb);
                        Log.e("","Right "+rightThumb);
                        // Only dragging the left thumb moves playback, so the preview follows the
                        // start point.
                        if (videoSliceSeekBar.getSelectedThumb() == VideoSliceSeekBar.SELECT_LEFT) {
                            videoView.seekTo(videoSliceSeekBar.getLeftProgress());

                        }

                        textViewLeft.setText(getTimeForTrackFormat(leftThumb,true));
                        textViewRight.setText(getTimeForTrackFormat(rightThumb,true));
                        startTime =  getTimeForTrackFormat(leftThumb,true);
                        videoPlayerState.setStart(leftThumb);
                        endTime =  getTimeForTrackFormat(rightThumb,true);
                        videoPlayerState.setStop(rightThumb);

                        // These two values, not startTime and endTime, are what CutAudioTask turns
                        // into the ffmpeg arguments.
                        startVTime = leftThumb;
                        endVTime = rightThumb;

                    }
                });

                endTime =  getTimeForTrackFormat(mp.getDuration(),true);

                // The bar works in milliseconds, with its maximum and right thumb set to the full
                // duration and the left thumb set to 0.
                videoSliceSeekBar.setMaxValue(mp.getDuration());
                videoSliceSeekBar.setLeftProgress(0);
                videoSliceSeekBar.setRightProgress(mp.getDuration());
                // A minimum difference of 0 lets the two thumbs meet, which gives a zero-length
                // range.
                videoSliceSeekBar.setProgressMinDiff(0);
            }
        });
        // Runs before the player is prepared. The prepared listener later overwrites endTime with
        // the real duration.
        endTime =  getTimeForTrackFormat(videoView.getDuration(),true);
    }

    /**
     * Formats milliseconds as HH:MM:SS, or H:M:SS when display is false. For example, 3,725,000 ms
     * gives hours 1, total minutes 62 and seconds 5, so the result is "01:02:05", or "1:2:05"
     * without padding.
     */
    public static String getTimeForTrackFormat(int timeInMills, boolean display) {
        int hours = timeInMills / (1000 * 60 * 60);
        int minutes = (timeInMills) / (60 * 1000);
        // Seconds are taken from what is left after the whole minutes, while hours and minutes %
        // 60 split those minutes for display.
        int seconds = ((timeInMills) - (minutes * 60 * 1000)) / 1000;
        String res;
        if (display) {
            res = ((hours < 10) ? "0" : "") + hours + ":" +
                    ((minutes % 60 < 10) ? "0" : "") + (minutes % 60) + ":";
        } else {
            res = hours + ":" + (minutes % 60) + ":";
        }
        if (seconds < 10) res += "0";
        res += seconds;
        return res;
    }

    /**
     * Pauses if playing and clears the bar's playback thumb. Otherwise it restarts from the left
     * thumb, seeds the playback thumb there and begins polling so playback stops at the right
     * thumb.
     */
    private void performVideoViewClick() {



        if (videoView.isPlaying()) {
            videoView.pause();
            videoSliceSeekBar.setSliceBlocked(false);
            videoSliceSeekBar.removeVideoStatusThumb();
        } else {
            videoView.seekTo(videoSliceSeekBar.getLeftProgress());
            videoView.start();
            videoSliceSeekBar.videoPlayingProgress(videoSliceSeekBar.getLeftProgress());
            videoStateObserver.startVideoProgressObserving();
        }
    }

    /**
     * Polls the player on the main looper and moves the bar's playback thumb until playback passes
     * the right thumb or stops.
     */
    private class StateObserver extends Handler {
        private boolean alreadyStarted = false;

        private Runnable observerWork = new Runnable() {
            @Override
            public void run() {
                startVideoProgressObserving();
            }
        };

        /**
         * The flag keeps repeated calls from queuing parallel polling loops, so only one message
         * is pending at a time.
         */
        private void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // The flag is cleared first so the delayed observerWork can schedule the next message
            // through startVideoProgressObserving.
            alreadyStarted = false;
            videoSliceSeekBar.videoPlayingProgress(videoView.getCurrentPosition());
            // Polling continues every 50 ms while playing inside the range. Reaching the right
            // thumb pauses playback and resets the button.
            if (videoView.isPlaying() &&
                    videoView.getCurrentPosition() < videoSliceSeekBar.getRightProgress()) {
                postDelayed(observerWork, 50);
            } else {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playing = false;
                    btnPlayVideo.setBackgroundResource(R.drawable.play);
                }
                videoSliceSeekBar.setSliceBlocked(false);
                videoSliceSeekBar.removeVideoStatusThumb();
            }
        }
    }


    /**
     * Runs the cut off the main thread behind a non-cancelable progress dialog. It reports success
     * as true only when ffmpeg exits with code 0.
     */
    class CutAudioTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            // Created on the main thread before doInBackground. updateProgress rewrites its
            // message while the task runs.
            pd = new ProgressDialog(AudioCutActivity.this);
            pd.setMessage("Cutting Audio... " + String.format("%.0f", percen) + "%");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {


            if (Output == null) {
                return false;
            }
            // Thumb positions are cut down to whole seconds separately. For example, left 1,500 ms
            // and right 9,800 ms give -ss 1 and -t 9 - 1 = 8.
            int start = (startVTime)/1000;
            int duration = (endVTime/1000)-(startVTime/1000);

            // -y overwrites an existing output, and -acodec copy keeps the audio stream without
            // re-encoding, which is why the output reuses the source extension. Because -ss and -t
            // follow -i, they act on the output.
            String[] command = {
                    FileUtils.getFFmpeg(AudioCutActivity.this),
                    "-y", "-i", audioPath, "-acodec", "copy", "-strict", "experimental", "-ss", start+"", "-t", duration+"", Output
            };

            System.gc();

            Process ffmpeg = null;
            BufferedReader reader;
            try {
                try {
                    ffmpeg = Runtime.getRuntime().exec(command);

                    reader = new BufferedReader(new InputStreamReader(ffmpeg.getErrorStream()));
                    // Each stderr line is logged and parsed for progress. readLine blocks until
                    // ffmpeg writes a line or closes the stream.
                    while (!Util.isProcessCompleted(ffmpeg)) {


                        String line = reader.readLine();
                        if (line != null) {
                            Log.e("process", line);
                            durationToProgress(line);
                        }
                    }
                    // The cut succeeded only if ffmpeg exited with 0.
                    return ffmpeg.exitValue() == 0;

                } catch (IOException e) {
                    e.printStackTrace();
                }


            } finally {
                // The process is destroyed on every exit path, including IOException, which
                // fails the cut.
                Util.destroyProcess(ffmpeg);
            }
            return false;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(Boolean b) {
            pd.dismiss();
            // A failed cut stays on this screen, with no file to register or share.
            if (!b) {
                Toast.makeText(getApplicationContext(), "Audio Cutting Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // The new file is announced to the media scanner in several ways: a scan broadcast
            // here, a direct MediaStore insert in scanMedia, a second broadcast by API level, and
            // MediaScannerConnection below.
            Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile( new File(Output) );
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            scanMedia(Output);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scan.setData(Uri.fromFile(new File(Output)));
                sendBroadcast(scan);
            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,Uri.fromFile(new File(Output))));
            }

            MediaScannerConnection.scanFile(AudioCutActivity.this, new String[]{Output}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });


            // This screen is closed before ShareAudioActivity is started, so going back from the
            // share screen does not return here.
            finish();


            Intent intent = new Intent(AudioCutActivity.this,ShareAudioActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            // ShareAudioActivity receives the output path under "audio_path", plus an "isfrommain"
            // flag set to true.
            bundle.putString("audio_path",Output);
            bundle.putBoolean("isfrommain",true);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();

        }
    }

    /**
     * Registers the given file in MediaStore with a MIME type chosen by its extension, falling
     * back to audio/mpeg. The file is marked as a ringtone and not as music.
     */
    private void scanMedia(String path) {

        String mimeType = "audio/";
        if (path.endsWith(".m4a")) {
            Log.e("", "Select M4A");
            mimeType += "mp4a-latm";
        } else if (path.endsWith(".mp3")) {
            Log.e("", "Select MP3");
            mimeType += "mpeg";
        } else if (path.endsWith(".aac")) {
            Log.e("", "Select AAC");
            mimeType += "aac";
        } else if (path.endsWith(".ogg")) {
            Log.e("", "Select OGG");
            mimeType += "ogg";
        } else {
            mimeType += "mpeg";
        }

        String fileName = path.substring(path.lastIndexOf("/")+1);
        // The title is the file name without its extension, so /x/Audio_5.mp3 gives title
        // "Audio_5" and type audio/mpeg.
        String name = fileName.substring(0,fileName.lastIndexOf("."));
        ContentValues content_values = new ContentValues();
        content_values.put(MediaStore.MediaColumns.DATA, path);
        content_values.put(MediaStore.MediaColumns.TITLE, name);
        content_values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
        content_values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        content_values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        content_values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        content_values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        content_values.put(MediaStore.Audio.Media.IS_ALARM, false);
        content_values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
        // Any existing row with the same DATA path is deleted before the insert, so cutting to the
        // same path again does not leave duplicate rows.
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});

        getApplicationContext().getContentResolver().insert(uri, content_values);
        Log.e("","===== ** new uri ===="+uri);


    }


    // Reads ffmpeg's "time=" output and turns it into a percentage of the selected range
    private int durationToProgress(String line) {
        // timeRe matches ffmpeg's "time=HH:MM:SS.cc" token. For example, time=00:01:30.50 gives
        // 0*3600 + 1*60 + 30.50 = 90.5 s; against a 180,000 ms range (180 s) that is 50%.
        Pattern pattern = Pattern.compile(timeRe);
        Matcher matcher = pattern.matcher(line);

        // The matcher is built for every line but only used when the line is non-empty and
        // contains "time=".
        if (!TextUtils.isEmpty(line) && line.contains("time="))  {
            String totalTime;

            float totalSecond = 0;
            int progress = 0;
            // Every match in the line is processed, so progress reflects the last token and
            // updateProgress is called once per token.
            while (matcher.find()) {
                totalTime = matcher.group();
                // Keeps only the text after '=', turning "time=00:01:30.50" into "00:01:30.50",
                // which splits into hours, minutes and fractional seconds.
                totalTime = totalTime.substring(totalTime.lastIndexOf('=') + 1);
                String[] times = totalTime.split(":");
                totalSecond = Float.valueOf(times[0]) * 3600 + Float.valueOf(times[1]) * 60 + Float.valueOf(times[2]);


                Log.e("time", "totalSecond:" + totalSecond);

                // ffmpeg's time counts through the output, so the divisor is the selected range
                // in seconds.
                spanSeconds = videoPlayerState.getDuration() / 1000f;




                progress = (int) ((totalSecond * 100) / spanSeconds);


                updateProgress(totalSecond);
            }
            // Remembered so later lines without a time token report this same percentage.
            last = progress;
            return progress;
        } else {
            Log.e("time", "not contain time " + line);
            return last;
        }
    }

    /**
     * Called from the worker thread, so the dialog update is posted to the main looper. The
     * displayed value is the elapsed share plus 15 points, capped at 100: 45% shows as 60%, and
     * 90% shows as 100%.
     */
    private void updateProgress(final float finalSecond) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                percen = (100.0 * finalSecond) / spanSeconds;
                // A zero span with positive seconds makes percen infinite, and this cap turns that
                // into 100.
                if(percen+15 >100)
                {
                    percen = 100;
                }else{
                    percen = percen + 15;
                }

                pd.setMessage("Cutting Audio... " + String.format("%.0f", percen) + "%");
            }
        });

    }


    /**
     * Puts a Facebook Audience Network banner into the adView container. If it reports an error,
     * an AdMob smart banner is added to the same container instead.
     */
    public  void  facebookBanner(){
        // Find the Ad Container
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);

        String FACEBOOK_ADS = "fb";
        // FACEBOOK_ADS is the local literal "fb", so this comparison always picks the Facebook
        // branch.
        if (FACEBOOK_ADS.equals("fb")) {

            adView = new AdView(this, getString(R.string.NATIVE_PLACEMENT_Banner__ID), AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            adContainer.addView(adView);

            // Request an ad
            adView.loadAd();

            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("Enter...Ads..", "Enter...Banner.Ads..onError." +ad);

                    // adContainer is captured by this listener, so the AdMob banner lands in the
                    // same layout as the failed Facebook one.
                    adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
                    adview_google.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    adview_google.setAdUnitId(getString(R.string.admob_banner));
                    adContainer.addView(adview_google);
                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                    adview_google.loadAd(adRequest);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

        }else {
            // Add AdView at run time.

            adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
            adview_google.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            adview_google.setAdUnitId(getString(R.string.admob_banner));
            adContainer.addView(adview_google);
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            adview_google.loadAd(adRequest);
        }

    }

    /**
     * Loads a Facebook interstitial that shows as soon as it loads, falling back to an AdMob
     * interstitial on error. After that block, an AdMob interstitial is also requested on its own
     * and shown when it loads.
     */
    public  void  facebookInterstitial(){


        String FACEBOOK_ADS = "fb";
        if (FACEBOOK_ADS.equals("fb")) {
            Log.d("Enter...Ads..", "Enter...Interstitial.Ads..");

            interstitialAd = new InterstitialAd(this, getString(R.string.NATIVE_PLACEMENT_intrestial__ID));

            // Set listeners for the Interstitial Ad
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    Log.e(TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e(TAG, "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    // Add adView at run time

                    Log.d("Enter...Ads..", "Enter...Interstitial.Ads.adError.."+adError.getErrorMessage());

                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                    // Stores into the same interstitialAdadmb field as the request below, so a
                    // fallback load replaces the reference to that earlier AdMob ad.
                    interstitialAdadmb = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
                    interstitialAdadmb.setAdUnitId(getString(R.string.admob_interstitialad));
                    interstitialAdadmb.loadAd(adRequest);
                    interstitialAdadmb.setAdListener(new com.google.android.gms.ads.AdListener(){
                        @Override
                        public void onAdLoaded() {

                            interstitialAdadmb.show();

                        }
                    });
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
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

        // This request is outside the Facebook branch, so it runs on every call, alongside the
        // Facebook load.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        interstitialAdadmb = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAdadmb.setAdUnitId(getString(R.string.admob_interstitialad));
        interstitialAdadmb.loadAd(adRequest);
        interstitialAdadmb.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdLoaded() {

                interstitialAdadmb.show();

            }
        });

    }
}
