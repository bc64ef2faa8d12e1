/*
 * Checks the home screen: each of its four buttons asks for its own screen, startup leaves Video
 * and Audio folders under VideoAudioCutter in external storage, and the privacy-policy screen
 * loads a page bundled in assets. That screen goes home by its back button or by the back key.
 * assertReturnedHome is shared with other tests in this package as the check that a screen went
 * home with FLAG_ACTIVITY_CLEAR_TOP and finished.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.elmefen.videoandaudiocutter.R;
import com.elmefen.videoandaudiocutter.trimmercutter.AppTestBase;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void eachEntryStartsItsScreenAndTheCutFoldersExist() {
        int[] entries = {R.id.btnVideoCutter, R.id.btnAudioCutter, R.id.btnMyList, R.id.btnPrivacyPolicy};
        Class<?>[] screens = {SelectVideoActivity.class, SelectAudioActivity.class, MyListActivity.class,
                PrivacyPolicyActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity takes the queued start off the queue, so each click is
            // checked against its own intent, in order.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoAudioCutter");
        assertTrue(new File(folder, "Video").isDirectory());
        assertTrue(new File(folder, "Audio").isDirectory());
    }

    @Test
    public void privacyPolicyShowsTheBundledPageAndBothBacksReturnHome() throws Exception {
        main.findViewById(R.id.btnPrivacyPolicy).performClick();
        PrivacyPolicyActivity policy = started(PrivacyPolicyActivity.class);
        String url = shadowOf((WebView) policy.findViewById(R.id.privacypolicyweb)).getLastLoadedUrl();
        assertEquals("file:///android_asset/html/privacypolicy.html", url);
        // Opening the asset throws if the page is not bundled; closing releases the stream.
        policy.getAssets().open("html/privacypolicy.html").close();

        policy.findViewById(R.id.back).performClick();
        assertReturnedHome(policy);

        main.findViewById(R.id.btnPrivacyPolicy).performClick();
        policy = started(PrivacyPolicyActivity.class);
        // A full press, down then up, as a real key would send it.
        policy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        policy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertReturnedHome(policy);
    }

    static void assertReturnedHome(Activity screen) {
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The CLEAR_TOP bit must be set in the intent's flags.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }
}
