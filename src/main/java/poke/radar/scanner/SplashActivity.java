/*
 * Shows a splash layout for five seconds while an interstitial ad loads. It then opens the map
 * screen, finishes itself, and shows the ad only if loading completed in time.
 */
package poke.radar.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity  extends AppCompatActivity {

    private InterstitialAd iad;
    private Handler handler;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);

        handler=new Handler();
        // Runs on the main thread after 5000 ms. finish follows the start of the map screen, so
        // back does not return to the splash.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent(SplashActivity.this,SatelliteViewActivity.class);
                startActivity(intent);
                finish();
                // The ad is shown after the map screen has been started, so it appears over it; if
                // it is not loaded, it is skipped.
                if (iad.isLoaded()) {
                    iad.show();
                }
            }
        },5000);
    }

    @Override
    protected void onDestroy() {
        // Leaving during the splash cancels the pending start of the map screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
