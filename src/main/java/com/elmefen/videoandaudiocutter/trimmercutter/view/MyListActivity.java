/*
 * Shows two swipeable tabs, video and audio, and surrounds them with ads. onCreate first starts a
 * full-screen ad and a banner, each falling back from the Facebook ads library to AdMob on error,
 * then creates the wake lock and wires the back button, tab strip and pager. The wake lock must
 * exist before onResume acquires it, and onPause releases it, so the screen is kept on (dimming
 * allowed) only while this screen is in front. callVideo and callAudio are public entry points
 * that start the share screen for one file.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.elmefen.videoandaudiocutter.R;
import com.elmefen.videoandaudiocutter.trimmercutter.tablayout.FragementAudio;
import com.elmefen.videoandaudiocutter.trimmercutter.tablayout.FragmentVideo;
import com.elmefen.videoandaudiocutter.trimmercutter.tablayout.SlidingTabLayout;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MyListActivity extends FragmentActivity {

    private static final int BACK_FROM_VIDEOSHARE = 99;

    Button btnBack;
    /**
     * Indexed by pager position, so the order must match getItem (0 video, 1 audio), and there
     * must be at least PAGE_COUNT entries or getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    CharSequence Titles[] = {"Video", "Audio"};
    TabPagerAdapter tabadpt;
    ViewPager viewPager;
    SlidingTabLayout tabs;
    /**
     * Assigned in facebookInterstitial, and assigned again to a fresh instance if the Facebook
     * interstitial reports an error.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAdadmb;
    private PowerManager powerManager;
    /**
     * Created in onCreate and held between onResume and onPause; each acquire there is matched by
     * exactly one release.
     */
    private PowerManager.WakeLock wakeLock;

    private String TAG = "InterstitialActivity";
    public AdView adView;
    /**
     * Stays null unless the Facebook banner reports an error, which is why onDestroy checks it
     * before destroying.
     */
    public com.google.android.gms.ads.AdView adview_google;

    InterstitialAd interstitialAd;

    @Override
    protected void onResume() {
        // onCreate has already run, so wakeLock is set; it is acquired with no timeout and is held
        // until onPause.
        wakeLock.acquire();
        super.onResume();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_my_video_list);
        // The ad methods run after setContentView because facebookBanner looks up its container
        // view in this layout; before it, findViewById would return null.
        facebookInterstitial();

        facebookBanner();


        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A SCREEN_DIM lock keeps the screen on, possibly dimmed, while held; the tag only labels
        // the lock.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        FindbyId();
    }


    private void FindbyId() {
        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Assiging the Sliding Tab Layout View
        tabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        tabs.setDistributeEvenly(true);

        // Every tab position gets the same yellow indicator and divider, whatever position is
        // passed.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                return Color.YELLOW;
            }

            public int getDividerColor(int position) {
                return Color.YELLOW;
            }
        });


        viewPager = (ViewPager) findViewById(R.id.pager);
        tabadpt = new TabPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(tabadpt);
        tabs.setViewPager(viewPager);
    }


    /**
     * Scales by the screen density and rounds to the nearest pixel, e.g. 16 dp at density 1.5
     * gives round(24.0) = 24 px.
     */
    public int dpToPx(int dp) {
        float density = getApplicationContext().getResources()
                .getDisplayMetrics().density;
        return Math.round(dp * density);
    }


    /**
     * Pages come from getItem, and FragmentPagerAdapter keeps each created fragment in the given
     * FragmentManager.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        final int PAGE_COUNT = 2;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FragmentVideo();
                case 1:
                    return new FragementAudio();

                default:
                    // Not reached by the pager, since getCount limits positions to 0 and 1.
                    return null;
            }
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public int getItemPosition(Object object) {
            // On notifyDataSetChanged the pager treats every existing page as gone and rebuilds
            // each one through getItem, rather than keeping the current fragments.
            return PagerAdapter.POSITION_NONE;
        }


    }


    @Override
    protected void onPause() {
        // Pairs with the acquire in onResume, so the lock is released whenever the screen leaves
        // the foreground.
        wakeLock.release();
        super.onPause();
    }


    //  >>>>>>>>>>>>>>>>  Call Video Player >>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    public void callVideo(String filename) {
        Intent intent = new Intent(getApplicationContext(), ShareVideoActivity.class);
        Bundle bundle = new Bundle();
        // The share screen reads the file name under the "videofilename" key.
        bundle.putString("videofilename", filename);
        bundle.putBoolean("isfrommain", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    //  >>>>>>>>>>>>>>>>>>>>>   Call Audio Player >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    public void callAudio(String audioUrl, String audio_path) {

        Intent intent = new Intent(getApplicationContext(), ShareAudioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("audio_url", audioUrl);
        // Both the URL and the file path are passed, each under its own key.
        bundle.putString("audio_path", audio_path);
        // The same "isfrommain" key as for video; false marks that it was opened from this list.
        bundle.putBoolean("isfrommain", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // Removes the window keep-screen-on flag; the wake lock itself is already released in
        // onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The ads are released with the screen, so their listeners no longer hold it.
        adView.destroy();
        interstitialAd.destroy();
        if (adview_google != null) {
            adview_google.destroy();
        }
        super.onDestroy();
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Finishes this screen first, then brings MainActivity forward; CLEAR_TOP removes any
        // activities above an existing MainActivity in its task.
        finish();

        Intent i = new Intent(MyListActivity.this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }


    public void facebookBanner() {
        // The Facebook banner and any AdMob fallback banner are both added to this one container.
        final RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
        if ("fb".equals("fb")) {

            String appId = getString(R.string.NATIVE_PLACEMENT_Banner__ID);
            // BANNER_HEIGHT_50 gives a banner of fixed 50 dp height.
            adView = new AdView(this,appId, AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);

            adView.loadAd();

            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fallback path: builds an AdMob SMART_BANNER, which sizes itself to the
                    // screen width, adds it to the same container and loads it.
                    Log.d("Enter...Ads..", "Enter...Banner.Ads..onError." + ad);
                    adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
                    adview_google.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    adview_google.setAdUnitId(getString(R.string.admob_banner));
                    adContainer.addView(adview_google);
                    AdRequest adRequest = new AdRequest.Builder().build();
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

        } else {
            adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
            adview_google.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            adview_google.setAdUnitId(getString(R.string.admob_banner));
            adContainer.addView(adview_google);
            AdRequest adRequest = new AdRequest.Builder().build();
            adview_google.loadAd(adRequest);
        }
    }

    public void facebookInterstitial() {
        if ("fb".equals("fb")) {
            Log.d("Enter...Ads..", "Enter...Interstitial.Ads..");
            // The placement id comes from string resources, so it can be changed without touching
            // this code.
            interstitialAd = new InterstitialAd(this, getString(R.string.NATIVE_PLACEMENT_intrestial__ID));

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e(TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e(TAG, "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("Enter...Ads..", "Enter...Interstitial.Ads.adError.." + adError.getErrorMessage());
                    // The request marks one device as a test device.
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                    interstitialAdadmb = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
                    interstitialAdadmb.setAdUnitId(getString(R.string.admob_interstitialad));
                    interstitialAdadmb.loadAd(adRequest);
                    interstitialAdadmb.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {

                            // The fallback interstitial is shown as soon as it loads, with no user
                            // action.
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

        // This AdMob load runs on every call, whatever the Facebook result; if the Facebook ad
        // also fails, its onError handler replaces this instance with a second one.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        interstitialAdadmb = new com.google.android.gms.ads.InterstitialAd(MyListActivity.this);
        interstitialAdadmb.setAdUnitId(getString(R.string.admob_interstitialad));
        interstitialAdadmb.loadAd(adRequest);
        interstitialAdadmb.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

                // Shows as soon as loaded, so both networks' interstitials may appear on the same
                // visit.
                interstitialAdadmb.show();
            }


        });
    }

}
