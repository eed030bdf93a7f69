/*
 * Main screen for the currently selected project. It reads the project name from PrefHandler,
 * shows it as the title, and offers two actions. One opens PermissionWriterActivity with the name
 * passed as the "APP" extra. The other shows the ActivityAdder dialog and, if an interstitial ad
 * has loaded, displays it. A banner is added to the layout hidden and made visible once loaded,
 * both ad objects request again whenever a load fails, and the banner is paused, resumed and
 * destroyed with the activity.
 */
package com.velnorix.aidehelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    /**
     * Root folder for project directories on external storage; the trailing slash lets a project
     * name be appended directly.
     */
    public static String projectsDir = Environment.getExternalStorageDirectory() + "/AppProjects/";
    private AdView adView;
    private AdRequest adrequest;
    private InterstitialAd interstitialAd;

    private PrefHandler pref;

    private String manifestData, packageName;
    private String tempForPackage = "package=";

    private TextView tvAddPermission;
    private TextView tvAddActivity;

    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        MobileAds.initialize(this,
                "YOUR_ADMOB_APP_ID");

        pref = new PrefHandler(this);
        // Final so the click listeners below can capture it.
        final String appName = pref.getAppName();

        tvAddPermission = (TextView) findViewById(R.id.mainPermission);
        tvAddActivity = (TextView) findViewById(R.id.AddActivity);

        layout = (LinearLayout) findViewById(R.id.mainLinearLayout1);

        adView = new AdView(this);
        // GONE until onAdLoaded fires, so the layout reserves no space for a banner that has not
        // arrived.
        adView.setVisibility(View.GONE);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adrequest = new AdRequest.Builder().build();
        adView.loadAd(adrequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Reuses the same request on every failure, with no delay or cap on attempts.
                adView.loadAd(adrequest);
            }
        });
        layout.addView(adView);

        interstitialAd = new InterstitialAd(this);
        interstitialAd
                .setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A fresh request is built for each retry; the ad itself is shown only from the
                // AddActivity click handler.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        final ActivityAdder aa = new ActivityAdder(this);
        // Read once at creation; Reader resolves the manifest from the saved app name and, if it
        // is missing, toasts and returns empty text.
        manifestData = new Reader(this).readMainfest().toString();

        tvAddPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,
                        PermissionWriterActivity.class);
                intent.putExtra("APP", appName);
                startActivity(intent);
            }
        });
        tvAddActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is requested first, then the interstitial is shown only if it
                // finished loading.
                aa.showDialog();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
        setTitle(appName);
    }

    @Override
    protected void onPause() {
        // Pausing the banner before the superclass call lets it suspend its work while the
        // activity is not in the foreground.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (adView != null)
            adView.resume();
        super.onResume();
    }
}
