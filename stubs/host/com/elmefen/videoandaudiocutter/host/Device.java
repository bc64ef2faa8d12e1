/*
 * The device's part under Robolectric, for the tests and the launcher: external storage in a
 * folder of this machine, the media store and its scanner, and background tasks that run when
 * started (their results still come through the main looper).
 */
package com.elmefen.videoandaudiocutter.host;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

public final class Device {
    private Device() {
    }

    public static void start(File storage) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        IntentFilter scanFile = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFile.addDataScheme("file");
        app.registerReceiver(new MediaScanner(), scanFile);
        MediaScanner.scan(app, storage);
        // Tasks run on the calling thread, unlike Android's background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }
}
