package com.elmefen.videoandaudiocutter.trimmercutter.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.elmefen.videoandaudiocutter.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Home screen: one entry for each screen of the app. It is also where the app gets going: the
 * adapters' ImageLoader is set up here, and the folders that the cut screens write into, since
 * ffmpeg makes no folders.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only the first creation initialises; later onCreate calls, such as after rotation, skip
        // it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        // These paths must match the "%/<folder_name>/Video/%" and ".../Audio/%" filters of the My
        // List tabs.
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.folder_name));
        // mkdirs also returns false when the folder exists; the result is ignored either way.
        new File(folder, "Video").mkdirs();
        new File(folder, "Audio").mkdirs();

        openOnClick(R.id.btnVideoCutter, SelectVideoActivity.class);
        openOnClick(R.id.btnAudioCutter, SelectAudioActivity.class);
        openOnClick(R.id.btnMyList, MyListActivity.class);
        openOnClick(R.id.btnPrivacyPolicy, PrivacyPolicyActivity.class);
    }

    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
