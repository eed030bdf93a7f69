/*
 * Lists the project folders under AppProjects on external storage, sorted by name, each with the
 * package that ManifestParser reads for it. Tapping a row saves that project's name and package to
 * prefs and opens MainActivity. The menu opens Ac to create a new project. The list is reloaded on
 * resume and after storage permission is granted, and a banner ad sits above it.
 */
package com.velnorix.aidehelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class AppBrowser extends AppCompatActivity {

    private static final String TAG = "AppBrowser";
    private ListView lv;
	private ArrayList<AppProject> listApps;
	/**
	 * Holds the project names only, for sorting, before they become AppProject rows.
	 */
	private ArrayList<String> tList = new ArrayList<String>();
	private Context context;
	private AppsListAdapter adapter;
	private String manifestData;
	private PrefHandler pref;
    private AdView adView;// Banner ad {320_50}
    private AdRequest adrequest;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout l = new LinearLayout(this);
		lv = new ListView(this);
		lv.setLayoutParams(new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT));
        
        // The ads SDK is initialized before the banner below is created and loaded.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        
        //BANNERAD
        adView = new AdView(this);
        // Hidden until onAdLoaded shows it; a failed load asks again.
        adView.setVisibility(View.GONE);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adrequest = new AdRequest.Builder().build();
        adView.loadAd(adrequest);
        adView.setAdListener(new AdListener() {
				/**
				 * Called when an ad is loaded.
				 */
				@Override
				public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
				}

				/**
				 * Called when an ad failed to load
				 */
				@Override
				public void onAdFailedToLoad(int errorCode) {
					adView.loadAd(adrequest);
				}
			});
		
		/* Set ads here */
        l.setOrientation(LinearLayout.VERTICAL);
        l.addView(adView);
        l.addView(lv);
        setContentView(l);

		context = this;
		pref = new PrefHandler(this);
		listApps = new ArrayList<AppProject>();

        // Check for permissions
        if(isStoragePermissionGranted()) 
            loadList();
		
		// The adapter wraps listApps itself, so loadList must refill that same list in place, and
		// notifyDataSetChanged then shows the change.
		adapter = new AppsListAdapter(this, listApps);
		lv.setAdapter(adapter);
		// Start Main activity which contains the IDE
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					AppProject data = (AppProject)parent.getItemAtPosition(position);
					
					// The selected project's name, and the package re-read from its manifest, are
					// stored before MainActivity starts.
					pref.saveAppName(data.getAppName());
					pref.saveAppPackageName(
                        ManifestParser.getPackageName(
                            data.getAppName()));
				
					Intent intent = new Intent(AppBrowser.this,MainActivity.class);
					startActivity(intent);
				}
			});
    }

	/**
	 * Both lists are emptied first, so a missing or empty folder leaves an empty list.
	 */
	public void loadList() {
		listApps.clear();
		tList.clear();
		/**
		 * List the names of all files in projects folder.
		 */
		File f = new File(Environment.getExternalStorageDirectory() + "/AppProjects/");
		File[] file = f.listFiles();
        // listFiles returns null when the folder does not exist or cannot be read.
        if(file==null) {
            return;
        }
		if(file.length != 0) {
			for(int i=0;i<file.length;i++) {
				String tAppName = file[i].getName();
				// Check if it is a valid app project
				if(!ManifestParser.getPackageName(tAppName).contains("No such file or directory")) {
					// Ignore entries whose names contain a dot.
					if(!tAppName.contains(".")) {
						tList.add(tAppName);
					}
				}
			}
		}
		/* Sort the app list */
		Collections.sort(tList);
        listApps.clear();
		// The package is parsed a second time for each kept name, in sorted order.
		for(int i = 0;i < tList.size();i++) {
			String data = tList.get(i);
			listApps.add(
						 new AppProject(data, // App Name
										ManifestParser.getPackageName(data) // Package Name 
										));
		}
	}

	@Override
	protected void onResume() {
		// Reloads on each resume so projects made in Ac show up on return; storage is read only
		// once the permission is granted.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED)
			loadList();
		// Called on every resume, even without permission, so the adapter matches listApps.
		adapter.notifyDataSetChanged();
        if (adView != null) {
            adView.resume();
        }
		super.onResume();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Opens the wizard; onResume reloads the list on return.
		if(item.getItemId()==R.id.menu_add){
			Intent ac = new Intent(this,Ac.class);
			startActivity(ac);
		}
        return super.onOptionsItemSelected(item);
    }

	public void toast(String data) {
        Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
	}
    
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    
	@Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    
    
    /**
     * From API 23 on, this checks the runtime permission. If it is missing, it requests it with
     * code 1 and returns false, and the list is loaded later in onRequestPermissionsResult. Below
     * API 23 the permission is granted at install, so it returns true.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted");
                return true;

            } else {
                Log.v(TAG,"Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { 
            Log.v(TAG,"Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since only one permission is requested.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            Log.v(TAG,"Permission: "+permissions[0]+ "was "+grantResults[0]);
            //resume tasks needing this permission
            loadList();
            adapter.notifyDataSetChanged();
        }
    }
}
