/*
 * Shows the privacy policy page bundled in the app's assets in a WebView, with JavaScript enabled.
 * The back image and the system back key do the same thing: bring MainActivity forward with
 * top-clearing flags, then finish this screen.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.elmefen.videoandaudiocutter.R;

public class PrivacyPolicyActivity extends Activity {

    WebView wbPrivacyPolicy;
    ImageView imageViewBack;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_privacy_policy );
        wbPrivacyPolicy = (WebView) findViewById( R.id.privacypolicyweb );
        imageViewBack = (ImageView) findViewById( R.id.back );
        wbPrivacyPolicy.getSettings().setJavaScriptEnabled( true );
        wbPrivacyPolicy.loadUrl( "file:///android_asset/html/privacypolicy.html" );

        imageViewBack.setOnClickListener( new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick( View view ) {
                Intent i = new Intent( PrivacyPolicyActivity.this, MainActivity.class );
                // CLEAR_TOP removes activities above an existing MainActivity instead of stacking
                // a new one.
                i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
                PrivacyPolicyActivity.this.startActivity( i );
                finish();
            }
        } );
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        Intent i = new Intent( PrivacyPolicyActivity.this, MainActivity.class );
        i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
        PrivacyPolicyActivity.this.startActivity( i );
        finish();
    }

}
